package dev.calviren.dimensionfollow.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Holds an offered teleport's destination, leader name and expiry tick.
 */
public record PendingTeleport(
        ResourceKey<Level> dimension,
        double x,
        double y,
        double z,
        int expiresAtTick,
        String leaderName) {
    /**
     * Inclusive: with expiresAtTick 600, tick 600 already counts as expired.
     */
    public boolean isExpired(int currentTick) {
        return currentTick >= expiresAtTick;
    }
}
