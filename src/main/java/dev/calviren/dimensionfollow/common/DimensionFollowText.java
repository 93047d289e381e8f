package dev.calviren.dimensionfollow.common;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Builds every player-facing chat message of the mod as a plain literal component, with no
 * translation keys or styling. Callers add colors and the mod-name prefix. Fixed messages come
 * straight from literal, while messages with values go through format, which fills a String.format
 * template.
 */
public final class DimensionFollowText {
    public static MutableComponent acceptPlayersOnly() {
        return literal("Only players can accept Dimension Follow teleports.");
    }

    public static MutableComponent acceptSuccess() {
        return literal("Teleport accepted.");
    }

    public static MutableComponent declinePlayersOnly() {
        return literal("Only players can decline Dimension Follow teleports.");
    }

    public static MutableComponent declineSuccess() {
        return literal("Teleport declined.");
    }

    public static MutableComponent noPendingTeleport() {
        return literal("You do not have a pending Dimension Follow teleport.");
    }

    public static MutableComponent expiredTeleport() {
        return literal("That Dimension Follow teleport request expired.");
    }

    public static MutableComponent destinationUnavailable() {
        return literal("The destination dimension is no longer available.");
    }

    public static MutableComponent configHeader() {
        return literal("Dimension Follow Config:");
    }

    /**
     * Name comes before value here. For example, ("radius", 24.0) gives "Set radius = 24.0".
     */
    public static MutableComponent configSet(String name, Object value) {
        return format("Set %s = %s", name, value);
    }

    /**
     * The name is trimmed and the value comes first in the sentence. For example,
     * ("ignoredDimensions", "minecraft:the_end") gives "Added minecraft:the_end to
     * ignoredDimensions".
     */
    public static MutableComponent configAdd(String name, Object value) {
        return format("Added %s to %s", value, name.trim());
    }

    public static MutableComponent configRemove(String name, Object value) {
        return format("Removed %s from %s", value, name.trim());
    }

    /**
     * The value is quoted so an empty or space-padded id is still visible in the message.
     */
    public static MutableComponent configAlreadyAdded(Object value) {
        return format("'%s' is already in the list.", value);
    }

    public static MutableComponent configAlreadyRemoved(Object value) {
        return format("'%s' is not in the list.", value);
    }

    public static MutableComponent teleportExpired() {
        return literal("Dimension Follow teleport request expired.");
    }

    /**
     * Ends with a newline, so any text appended after it starts on a new line.
     */
    public static MutableComponent confirmation(String leaderName, String dimensionName) {
        return format("%s moved to '%s'. Teleport there?\n", leaderName, dimensionName);
    }

    public static MutableComponent confirmationAccept() {
        return literal("[Teleport]");
    }

    public static MutableComponent confirmationDecline() {
        return literal("[Stay]");
    }

    public static MutableComponent followed(String leaderName, String dimensionName) {
        return format("You followed %s to '%s'", leaderName, dimensionName);
    }

    /**
     * %s prints the int as plain digits. For example, 3 gives "in 3s!".
     */
    public static MutableComponent delayedTeleportWarning(String leaderName, String dimensionName, int delaySeconds) {
        return format("Following %s to '%s' in %ss!", leaderName, dimensionName, delaySeconds);
    }

    public static MutableComponent fallDamageProtectionExpired() {
        return literal("Fall damage protection ran out.");
    }

    private static MutableComponent literal(String text) {
        return Component.literal(text);
    }

    /**
     * Varargs are passed straight to String.format, so each template's %s count must match its
     * caller's arguments.
     */
    private static MutableComponent format(String template, Object... args) {
        // Locale.ROOT keeps number formatting independent of the server's default locale.
        return literal(String.format(Locale.ROOT, template, args));
    }
}
