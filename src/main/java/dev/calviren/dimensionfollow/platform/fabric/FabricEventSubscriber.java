/*
 * Connects Fabric server events to the mod's shared handlers. At the end of each server tick, the
 * per-player tick runs for every online player. A player's dimension change is forwarded with its
 * origin and destination dimension keys. Fall damage is cancelled once for players in the shared
 * ignore map, and commands are added to the dispatcher.
 */
package dev.calviren.dimensionfollow.platform.fabric;

import dev.calviren.dimensionfollow.common.Config;
import dev.calviren.dimensionfollow.event.CommandHandler;
import dev.calviren.dimensionfollow.event.DimensionFollowEventHandler;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;

public class FabricEventSubscriber {

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            for(ServerPlayer player : s.getPlayerList().getPlayers()) {
                DimensionFollowEventHandler.onPlayerTick(player);
            }
        });

        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register((player, origin, destination) -> {
            DimensionFollowEventHandler.onLeaderChangedDimension(player, origin.dimension(), destination.dimension());
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, damageSource, damage) -> {
            // not enabled
            if(Config.FALL_DAMAGE_PROTECTION_TIME.get() <= 0)
                return true;
            // Returning true lets the damage apply, so any non-fall damage is never blocked here.
            if(!damageSource.is(DamageTypes.FALL))
                return true;
            // The map entry is removed as the damage is cancelled, so each listed player is spared
            // only one fall.
            if(entity instanceof ServerPlayer && DimensionFollowEventHandler.IGNORE_FALL_DAMAGE_PLAYERS.get(entity.getUUID()) != null) {
                DimensionFollowEventHandler.IGNORE_FALL_DAMAGE_PLAYERS.remove(entity.getUUID());
                return false;
            }
            return true;
        });

        // command registering
        CommandRegistrationCallback.EVENT.register((dispatcher, reg, env) -> {
            CommandHandler.registerCommands(dispatcher);
        });
    }
}
