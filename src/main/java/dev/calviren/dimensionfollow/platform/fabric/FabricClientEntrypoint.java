/*
 * Fabric client entry point that simply delegates client initialization to the shared mod class.
 */
package dev.calviren.dimensionfollow.platform.fabric;

import dev.calviren.dimensionfollow.DimensionFollowMod;

import net.fabricmc.api.ClientModInitializer;

public class FabricClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        DimensionFollowMod.onInitializeClient();
    }
}
