// Stand-in for Minecraft's connection of a player on the server: a sound is received as its id.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(ClientboundSoundPacket packet) {
        player.receive("(sound) " + packet.sound().value().location());
    }
}
