// Stand-in for Minecraft's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<DamageSource> FALL = ResourceKey.create(Identifier.parse("minecraft:fall"));
    public static final ResourceKey<DamageSource> f_268671_ = FALL;
}
