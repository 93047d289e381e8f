// Stand-in for Minecraft's resource key: one key per identifier, so keys compare with ==.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    /**
     * Keys hold no registry, so equal identifiers give one key whatever its type, unlike
     * Minecraft.
     */
    private static final Map<Identifier, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();

    private final Identifier identifier;

    private ResourceKey(Identifier identifier) {
        this.identifier = identifier;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(Identifier identifier) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(identifier, ResourceKey::new);
    }

    public Identifier identifier() {
        return identifier;
    }

    public Identifier m_135782_() {
        return identifier;
    }
}
