// Stand-in for Minecraft's damage source: the type of the damage.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageSource> type) {
    public boolean is(ResourceKey<DamageSource> type) {
        return this.type == type;
    }

    public boolean m_276093_(ResourceKey<DamageSource> type) {
        return is(type);
    }
}
