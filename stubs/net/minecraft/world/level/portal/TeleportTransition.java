// Stand-in for Minecraft's teleport transition: where a teleport goes and what runs after it (no sound here).
package net.minecraft.world.level.portal;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
        Set<Relative> relatives, PostTeleportTransition postTeleportTransition) {
    /**
     * Plays nothing here, unlike Minecraft's.
     */
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = player -> { };

    public interface PostTeleportTransition {
        void onTransition(ServerPlayer player);
    }
}
