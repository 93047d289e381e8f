// Stand-in for Minecraft's server: its levels, players and tick count; what players receive goes to one output.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /**
     * ServerPlayer.teleport calls this when a player changes level, passing the level left.
     */
    public BiConsumer<ServerPlayer, ServerLevel> levelChangeListener = (player, origin) -> { };

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Consumer<String> output;
    private int tickCount;

    public MinecraftServer(Consumer<String> output, List<ResourceKey<Level>> dimensions) {
        this.output = output;
        dimensions.forEach(dimension -> levels.put(dimension, new ServerLevel(this, dimension)));
    }

    /**
     * Only counts; Minecraft also ticks its levels and players here.
     */
    public void tick() {
        tickCount++;
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public Set<ResourceKey<Level>> m_129784_() {
        return levelKeys();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void send(String line) {
        output.accept(line);
    }
}
