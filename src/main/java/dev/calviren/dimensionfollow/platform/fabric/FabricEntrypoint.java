/*
 * Fabric common entry point: registers the common config file, runs shared mod initialization,
 * then hooks server events.
 */
package dev.calviren.dimensionfollow.platform.fabric;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.Config;

import fuzs.forgeconfigapiport.fabric.api.v5.ConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.config.ModConfig;

public class FabricEntrypoint implements ModInitializer {

    @Override
    public void onInitialize() {
        // Done first so the config spec is registered before the event handlers that read Config
        // values are attached.
        ConfigRegistry.INSTANCE.register("dimensionfollow", ModConfig.Type.COMMON, Config.COMMON_SPEC,
                "dimensionfollow-common.toml");
        DimensionFollowMod.onInitialize();
        FabricEventSubscriber.registerEvents();
    }
}
