// Stand-in for Minecraft's level: a dimension, never on the client here.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Identifier.parse("minecraft:overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Identifier.parse("minecraft:the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Identifier.parse("minecraft:the_end"));

    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Always false here, unlike Minecraft's client levels.
     */
    public boolean m_5776_() {
        return false;
    }
}
