// Stand-in for Minecraft's command source: a player or, with no player, the server console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionLevel level) {
        this.server = server;
        this.player = player;
        this.permissions = new PermissionSet(level);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored, whereas Minecraft also relays the message to operators
        // when it is true.
        sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        // The message is sent unstyled, whereas Minecraft colours failure messages red.
        sendSystemMessage(message);
    }

    public void sendSystemMessage(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.send("[console] " + message.getString());
        }
    }
}
