// Stand-in for Minecraft's integrated (single-player) server.
package net.minecraft.client.server;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Consumer<String> output, List<ResourceKey<Level>> dimensions) {
        super(output, dimensions);
    }
}
