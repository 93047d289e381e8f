/*
 * On the client only, once client setup fires, runs the mod's shared client initialisation. It
 * then registers a factory so the mod's config button opens ConfigScreen with the current screen
 * as its parent.
 */
package dev.calviren.dimensionfollow.platform.neoforge;

import dev.calviren.dimensionfollow.DimensionFollowMod;
import dev.calviren.dimensionfollow.common.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@EventBusSubscriber(modid = "dimensionfollow", value = Dist.CLIENT)
public class NeoforgeClientEventSubscriber {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        DimensionFollowMod.onInitializeClient();

        // orElseThrow stops client setup if no mod with this id is loaded. The id must match the
        // one in the annotation.
        ModContainer modContainer = ModList.get().getModContainerById("dimensionfollow").orElseThrow();
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, parent) -> new ConfigScreen(Minecraft.getInstance(), parent));
    }
}
