package dev.calviren.dimensionfollow.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Pairs a dimension key with exact coordinates as one immutable value.
 */
public record LastKnownPosition(ResourceKey<Level> dimension, double x, double y, double z) {
}
