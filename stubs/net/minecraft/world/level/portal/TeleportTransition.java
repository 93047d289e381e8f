// Stand-in for Minecraft's teleport transition: where a teleport goes and what runs after it.
package net.minecraft.world.level.portal;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
        Set<Relative> relatives, PostTeleportTransition postTeleportTransition) {
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = player -> player.connection.send(
            new ClientboundSoundPacket(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.PORTAL_TRAVEL),
                    SoundSource.PLAYERS, player.getX(), player.getY(), player.getZ(), 0.25f, 1f, 0));

    public interface PostTeleportTransition {
        void onTransition(ServerPlayer player);
    }
}
