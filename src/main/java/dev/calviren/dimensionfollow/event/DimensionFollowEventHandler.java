/*
 * Makes players near a player who changes dimension follow that player, either at once, after a
 * set delay, or after they accept a clickable prompt. All state lives in static maps and a set
 * keyed by player UUID, shared between the per-tick handler and the dimension-change handler.
 * onLeaderChangedDimension picks the followers and sends each one to sendConfirmation,
 * delayTeleport or teleportFollower. onPlayerTick records positions, expires prompts and fall
 * protection, and fires delayed teleports. teleportFollower marks each follower as suppressed
 * before moving it, so the follower's own dimension change does not start another round of
 * following.
 */
package dev.calviren.dimensionfollow.event;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.Config;
import dev.calviren.dimensionfollow.common.DimensionFollowText;
import dev.calviren.dimensionfollow.common.LastKnownPosition;
import dev.calviren.dimensionfollow.common.PendingTeleport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class DimensionFollowEventHandler {
    /**
     * Overwritten on every tick with the player's dimension and coordinates.
     * onLeaderChangedDimension reads it to find where the leader stood in the origin dimension,
     * because the leader is already elsewhere when that handler runs.
     */
    public static final Map<UUID, LastKnownPosition> LAST_POSITIONS = new HashMap<>();
    /**
     * Followers whose next dimension change comes from teleportFollower. The first
     * dimension-change event for each one consumes its entry.
     */
    public static final Set<UUID> SUPPRESSED_PLAYERS = new HashSet<>();
    /**
     * Prompts waiting for an answer, one per follower. A new prompt replaces the older one.
     */
    public static final Map<UUID, PendingTeleport> PENDING_TELEPORTS = new HashMap<>();
    /**
     * Delayed teleports per follower. Each holds the leader's coordinates taken at the change and
     * the server tick at which it fires.
     */
    public static final Map<UUID, PendingTeleport> PENDING_DELAYED_TELEPORTS = new HashMap<>();
    /**
     * Server tick at which each follower's fall-damage protection ends. onPlayerTick removes
     * entries once that tick is reached.
     */
    public static final Map<UUID, Integer> IGNORE_FALL_DAMAGE_PLAYERS = new HashMap<>();

    /**
     * Handles server-side per-player tick work.
     *
     * <p>This method performs lightweight player state monitoring only.
     * It does NOT perform world scans or expensive computations.
     *
     * <p>Responsibilities:
     * <ul>
     *     <li>Record the player's last known dimension and position.</li>
     *     <li>Expire pending confirmation-based teleports if their timeout elapsed.</li>
     *     <li>Expire or remove fall-damage immunity if the protection duration ended.</li>
     *     <li>Check for players who are scheduled for a delayed teleport and
     *     execute the teleport once the delay period has passed.</li>
     *     <li>Send delayed-teleport warning messages to players nearing the time of the teleportation</li>
     * </ul>
     *
     * <p>This method runs every server tick and must remain efficient.
     *
     * @param player the player executing a server-side tick
     */
    public static void onPlayerTick(ServerPlayer player) {
        LAST_POSITIONS.put(player.getUUID(), new LastKnownPosition(player.level().dimension(), player.getX(), player.getY(), player.getZ()));

        PendingTeleport pendingTeleport = PENDING_TELEPORTS.get(player.getUUID());
        // Compared against the server tick count, the same clock sendConfirmation used to compute
        // expiresAtTick.
        if (pendingTeleport != null && pendingTeleport.isExpired(player.level().getServer().getTickCount())) {
            PENDING_TELEPORTS.remove(player.getUUID());
            player.sendSystemMessage(
                    DimensionFollowText.teleportExpired()
                            .withStyle(style -> style.withColor(ChatFormatting.YELLOW))
            );
        }

        Integer fallDamageProtectionExpiresAtTick = IGNORE_FALL_DAMAGE_PLAYERS.get(player.getUUID());
        // Example: 5 seconds of protection granted at server tick 1000 gives 1100, so protection
        // ends on tick 1100 itself.
        if (fallDamageProtectionExpiresAtTick != null && player.level().getServer().getTickCount() >= fallDamageProtectionExpiresAtTick) {
            IGNORE_FALL_DAMAGE_PLAYERS.remove(player.getUUID());
            // The sound and message are only sent while the player is still in the air, where
            // losing protection can matter.
            if (!player.onGround()) {
                player.connection.send(new ClientboundSoundPacket(
                        BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.GLASS_BREAK),
                        SoundSource.PLAYERS,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        0.5f,
                        0.5f,
                        player.getRandom().nextLong()
                ));
                player.sendOverlayMessage(
                        DimensionFollowText.fallDamageProtectionExpired()
                                .withStyle(ChatFormatting.GRAY)
                );
            }
        }

        // With the delay set to zero or less, delayed entries are not processed here and stay
        // queued until the delay is positive again.
        if (Config.DELAY_TELEPORT_TIME.get() <= 0) {
            return;
        }

        PendingTeleport pendingDelayedTeleport = PENDING_DELAYED_TELEPORTS.get(player.getUUID());
        // Runs once per 20 player ticks, about once a second. Because of this, a delayed teleport
        // can fire up to 19 ticks after it expires.
        if (pendingDelayedTeleport != null && player.tickCount % 20 == 0) {
            String leaderName = pendingDelayedTeleport.leaderName();
            ServerLevel destinationLevel = player.level().getServer().getLevel(pendingDelayedTeleport.dimension());
            int currentTick = player.level().getServer().getTickCount();
            if (pendingDelayedTeleport.isExpired(currentTick)) {
                PENDING_DELAYED_TELEPORTS.remove(player.getUUID());
                // Uses the coordinates stored when the leader changed dimension, not where the
                // leader is now.
                teleportFollower(player, destinationLevel, pendingDelayedTeleport.x(), pendingDelayedTeleport.y(), pendingDelayedTeleport.z(), leaderName);
                return;
            }

            int remainingTicks = pendingDelayedTeleport.expiresAtTick() - currentTick;
            // Rounds up to whole seconds. For example, 21 remaining ticks gives (21+19)/20 = 2,
            // and 20 ticks gives 1.
            int timeLeftInSeconds = (remainingTicks + 19) / 20;
            if (timeLeftInSeconds <= 5) {
                // Pitch rises as the countdown ends: 5 seconds gives 1.0, 1 second gives 1.4.
                float pitch = (float) (-0.1*timeLeftInSeconds + 1.5);
                player.connection.send(new ClientboundSoundPacket(
                        BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.END_PORTAL_SPAWN),
                        SoundSource.PLAYERS,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        0.5f,
                        pitch,
                        player.getRandom().nextLong()
                ));
            }

            // split(":")[1] keeps only the path of the namespaced id, so "minecraft:the_nether"
            // becomes "the_nether".
            player.sendOverlayMessage(
                    DimensionFollowText.delayedTeleportWarning(leaderName, destinationLevel.dimension().identifier().toString().split(":")[1], timeLeftInSeconds)
                            .withStyle(ChatFormatting.GOLD)
            );
        }
    }

    /**
     * Handles server-side dimension change logic when the leader changes dimension.
     *
     * <p>Any players in the origin dimension within the configured radius of the leader's last known position
     * (or all of them, if {@link Config#TELEPORT_WHOLE_WORLD} is enabled) are prompted, scheduled or teleported
     * based on config settings including confirmation prompts and teleport delays.
     *
     * <p>The leader itself is skipped. If the leader is in the {@link #SUPPRESSED_PLAYERS} set, its dimension
     * change was caused by a follow teleport; it is removed from the set and nothing else happens.
     *
     * @param leader the player who changed dimension
     */
    public static void onLeaderChangedDimension(ServerPlayer leader, ResourceKey<Level> from, ResourceKey<Level> to) {
            UUID leaderUuid = leader.getUUID();

            // remove returns true only if the UUID was present, so one call both checks and clears
            // the entry. A teleport-caused change is ignored exactly once.
            if (SUPPRESSED_PLAYERS.remove(leaderUuid)) {
                return;
            }

            String leaderName = leader.getPlainTextName();
            // Fall back to the leader's previous-tick position if no recorded position in the origin dimension exists
            LastKnownPosition leaderLastPos = LAST_POSITIONS.get(leaderUuid);
            if (leaderLastPos == null || leaderLastPos.dimension() != from) {
                leaderLastPos = new LastKnownPosition(from, leader.xo, leader.yo, leader.zo);
            }
            ServerLevel originLevel = leader.level().getServer().getLevel(from);
            ServerLevel destinationLevel = leader.level().getServer().getLevel(to);
            // Without the origin level there is no player list to search.
            if (originLevel == null) {
                return;
            }

            // Matches the full namespaced id string of the destination, such as
            // "minecraft:the_end", against the configured list.
            if (Config.IGNORED_DIMENSIONS.get().contains(destinationLevel.dimension().identifier().toString())) {
                return;
            }

            double radius = Config.RADIUS.get();
            // Squared distances avoid a square root. For example, a radius of 16 is compared as
            // 256.
            double radiusSquared = radius * radius;

            int teleportedCount = 0;
            int promptedCount = 0;

            // Iterates over a copy, because teleporting followers out removes them from the origin
            // level's player list during the loop.
            for (ServerPlayer follower : new ArrayList<>(originLevel.players())) {
                if (follower.getUUID() == leaderUuid) continue;  // Avoid selecting the leader
                // Distance is measured from the leader's position in the origin dimension. The
                // teleport target is the leader's current coordinates in the destination.
                if (!Config.TELEPORT_WHOLE_WORLD.get() && follower.distanceToSqr(new Vec3(leaderLastPos.x(), leaderLastPos.y(), leaderLastPos.z())) > radiusSquared) continue;

                // Confirmation takes precedence over delay, and delay takes precedence over an
                // immediate teleport.
                if (Config.REQUIRE_CONFIRMATION.get()) {
                    sendConfirmation(follower, destinationLevel, leader);
                    promptedCount++;
                } else if (Config.DELAY_TELEPORT_TIME.get() > 0) {
                    delayTeleport(follower, destinationLevel, leader.getX(), leader.getY(), leader.getZ(), leaderName);
                } else {
                    teleportFollower(follower, destinationLevel, leader.getX(), leader.getY(), leader.getZ(), leaderName);
                    teleportedCount++;
                }
            }
            // Only immediate teleports increment teleportedCount, so a log line is written only
            // when at least one follower was moved at once.
            if (teleportedCount > 0) {
                if (promptedCount > 0) {
                DimensionFollowMod.LOGGER.info("Teleporting {} player(s) ({} prompted) to {}'s dimension '{}' from '{}'", teleportedCount, promptedCount, leaderName, destinationLevel.dimension(), originLevel.dimension());
                } else {
                DimensionFollowMod.LOGGER.info("Teleporting {} player(s) to {}'s dimension '{}' from '{}'", teleportedCount, leaderName, destinationLevel.dimension().identifier(), originLevel.dimension().identifier());
                }
            }
    }

    public static void sendConfirmation(ServerPlayer follower, ServerLevel destinationLevel, ServerPlayer leader) {
        String leaderName = leader.getPlainTextName();
        // Seconds are converted to ticks at 20 per second. For example, 30 seconds at tick 1000
        // expires at tick 1600.
        int expiresAtTick = follower.level().getServer().getTickCount() + Config.CONFIRMATION_TIMEOUT_SECONDS.get() * 20;
        // The leader's coordinates are captured now, so accepting later sends the follower here
        // even if the leader has moved on.
        PENDING_TELEPORTS.put(follower.getUUID(), new PendingTeleport(destinationLevel.dimension(), leader.getX(), leader.getY(), leader.getZ(), expiresAtTick, leaderName));

        MutableComponent message = DimensionFollowText.confirmation(leaderName, destinationLevel.dimension().identifier().toString().split(":")[1])
                .withStyle(ChatFormatting.YELLOW);
        MutableComponent accept = DimensionFollowText.confirmationAccept()
                .withStyle(style -> style.withColor(ChatFormatting.GREEN)
                        .withClickEvent(new ClickEvent.RunCommand("/dimensionfollow accept"))
                );
        MutableComponent decline = DimensionFollowText.confirmationDecline()
                .withStyle(style -> style.withColor(ChatFormatting.RED)
                        .withClickEvent(new ClickEvent.RunCommand("/dimensionfollow decline"))
                );

        // append changes message and returns it, so the chain builds one line: prompt, accept, a
        // space, then decline.
        follower.sendSystemMessage(message
                .append(accept)
                .append(Component.literal(" "))
                .append(decline)
        );
    }

    public static void delayTeleport(ServerPlayer follower, ServerLevel destinationLevel, double x, double y, double z, String leaderName) {
        // put replaces any earlier delayed teleport for this follower, so only the latest leader
        // move is kept.
        PENDING_DELAYED_TELEPORTS.put(follower.getUUID(), new PendingTeleport(
                destinationLevel.dimension(),
                x, y, z,
                follower.level().getServer().getTickCount() + Config.DELAY_TELEPORT_TIME.get() * 20,
                leaderName
        ));

    }

    public static void teleportFollower(ServerPlayer follower, ServerLevel level, double x, double y, double z, String leaderName) {
        // The follower is marked only for a cross-dimension move. A same-dimension teleport fires
        // no change event, so an entry added then would suppress a later genuine change.
        if (follower.level() != level) {
            SUPPRESSED_PLAYERS.add(follower.getUUID());
        }
        follower.setPortalCooldown();
        if (Config.FALL_DAMAGE_PROTECTION_TIME.get() > 0) {
            // Measured on the server tick clock, which is also what onPlayerTick compares against.
            int protectionExpiresAt = follower.level().getServer().getTickCount() + Config.FALL_DAMAGE_PROTECTION_TIME.get() * 20;
            IGNORE_FALL_DAMAGE_PLAYERS.put(follower.getUUID(), protectionExpiresAt);
        }
        float yRot = follower.getYRot();
        float xRot = follower.getXRot();

        // Sent before the teleport, while the follower is still connected to the origin level.
        follower.sendOverlayMessage(
                DimensionFollowText.followed(leaderName, level.dimension().identifier().toString().split(":")[1])
                        .withStyle(ChatFormatting.GOLD)
        );

        // Vec3.ZERO clears the follower's velocity, so the follower arrives without carrying
        // momentum.
        follower.teleport(new TeleportTransition(level, new Vec3(x, y, z),
                Vec3.ZERO,
                yRot, xRot,
                Relative.ROTATION,
                TeleportTransition.PLAY_PORTAL_SOUND
        ));
    }
}
