/*
 * Forge entry point for the "dimensionfollow" mod. It registers the shared spec as a COMMON config
 * in dimensionfollow-common.toml, then runs DimensionFollowMod's initialiser.
 */
package dev.calviren.dimensionfollow.platform.forge;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.Config;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("dimensionfollow")
public class ForgeEntrypoint {
	public ForgeEntrypoint() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC, "dimensionfollow-common.toml");
		DimensionFollowMod.onInitialize();
	}
}
