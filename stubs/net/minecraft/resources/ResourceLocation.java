// Stand-in for Minecraft's resource location, the Forge-era name of an identifier.
package net.minecraft.resources;

public class ResourceLocation extends Identifier {
    private ResourceLocation(String namespace, String path) {
        super(namespace, path);
    }

    public static ResourceLocation m_135820_(String id) {
        return tryParse(id, ResourceLocation::new);
    }
}
