// Stand-in for NeoForge's player events.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final ServerPlayer player;

    protected PlayerEvent(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Typed as LivingEntity here; NeoForge's returns a Player.
     */
    public LivingEntity getEntity() {
        return player;
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from;
        private final ResourceKey<Level> to;

        public PlayerChangedDimensionEvent(ServerPlayer player, ResourceKey<Level> from, ResourceKey<Level> to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public ResourceKey<Level> getFrom() {
            return from;
        }

        public ResourceKey<Level> getTo() {
            return to;
        }
    }
}
