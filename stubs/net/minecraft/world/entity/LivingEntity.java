// Stand-in for Minecraft's living entity: its UUID, kept in one field.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity {
    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() {
        return uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
