// Stand-in for Minecraft's relative teleport flags.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

public enum Relative {
    Y_ROT, X_ROT;

    public static final Set<Relative> ROTATION = EnumSet.of(Y_ROT, X_ROT);
}
