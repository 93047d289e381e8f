/*
 * NeoForge entry point that the loader constructs with the mod's event bus and container. It
 * registers the common config spec first, then runs the shared initialisation.
 */
package dev.calviren.dimensionfollow.platform.neoforge;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.Config;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("dimensionfollow")
public class NeoforgeEntrypoint {
    public NeoforgeEntrypoint(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        DimensionFollowMod.onInitialize();
    }
}
