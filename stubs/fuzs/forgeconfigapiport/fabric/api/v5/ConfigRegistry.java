// Stand-in for Forge Config API Port's config registry on Fabric.
package fuzs.forgeconfigapiport.fabric.api.v5;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public ModConfig register(String modId, ModConfig.Type type, ModConfigSpec spec, String fileName) {
        return new ModConfig(type, spec, modId, fileName);
    }
}
