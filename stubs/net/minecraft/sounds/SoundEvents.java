// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent GLASS_BREAK = new SoundEvent(Identifier.parse("block.glass.break"));
    public static final SoundEvent END_PORTAL_SPAWN = new SoundEvent(Identifier.parse("block.end_portal.spawn"));
}
