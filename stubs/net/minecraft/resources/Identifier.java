// Stand-in for Minecraft's identifier: namespace:path, the namespace defaulting to minecraft.
package net.minecraft.resources;

import java.util.function.BiFunction;

public class Identifier {
    private final String namespace;
    private final String path;

    protected Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier parse(String id) {
        Identifier identifier = tryParse(id);
        if (identifier == null) {
            throw new IllegalArgumentException("Invalid identifier: " + id);
        }
        return identifier;
    }

    public static Identifier tryParse(String id) {
        return tryParse(id, Identifier::new);
    }

    static <T extends Identifier> T tryParse(String id, BiFunction<String, String, T> factory) {
        int colon = id.indexOf(':');
        // An id that starts with a colon gets an empty namespace here and is rejected; Minecraft
        // reads it as minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+")
                ? factory.apply(namespace, path) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier identifier && toString().equals(identifier.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
