/*
 * Forwards NeoForge events to the mod's shared logic: post-tick player updates, dimension changes,
 * command registration and an incoming-damage filter. The entity handlers act only on ServerPlayer
 * instances. The damage filter cancels one hit of type DamageTypes.f_268671_ for a player listed
 * in DimensionFollowEventHandler.IGNORE_FALL_DAMAGE_PLAYERS, then drops that player from the map.
 */
package dev.calviren.dimensionfollow.platform.neoforge;

import dev.calviren.dimensionfollow.common.Config;
import dev.calviren.dimensionfollow.event.CommandHandler;
import dev.calviren.dimensionfollow.event.DimensionFollowEventHandler;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "dimensionfollow")
public class NeoforgeEventSubscriber {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        DimensionFollowEventHandler.onPlayerTick(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer leader)) return;

        ResourceKey<Level> from = event.getFrom();
        ResourceKey<Level> to = event.getTo();

        DimensionFollowEventHandler.onLeaderChangedDimension(leader, from, to);
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // A FALL_DAMAGE_PROTECTION_TIME of 0 or less turns the filter off entirely, even for
        // players still in the map.
        if (Config.FALL_DAMAGE_PROTECTION_TIME.get() <= 0) return;
        if (!event.getSource().m_276093_(DamageTypes.f_268671_)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Only presence in the map counts here; the stored value is read only for its null check.
        if (DimensionFollowEventHandler.IGNORE_FALL_DAMAGE_PLAYERS.get(player.m_20148_()) == null) return;

        // Removing the entry makes the protection one-shot, so the next hit of this type is not
        // cancelled.
        DimensionFollowEventHandler.IGNORE_FALL_DAMAGE_PLAYERS.remove(player.m_20148_());
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandHandler.registerCommands(event.getDispatcher());
    }
}
