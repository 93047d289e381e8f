/*
 * Builds the in-game widgets for four mod settings: a radius slider, two on/off toggles and a
 * confirmation-timeout slider. Each widget starts from the value currently in Config. Each change
 * writes the new value back and saves COMMON_SPEC at once, so the file on disk follows every edit.
 */
package dev.calviren.dimensionfollow.common;

import java.util.Locale;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientConfigOptions {
    /**
     * Each call builds new widgets and reads Config at that moment, so widgets made later start
     * from the latest saved values.
     */
    public static OptionInstance<?>[] getOptions() {
        return new OptionInstance<?>[]{
                new OptionInstance<>(
                        "dimensionfollow.configuration.radius",
                        tooltip("radius"),
                        (caption, value) -> value(caption, String.format(Locale.ROOT, "%.1f", value)),
                        OptionInstance.UnitDouble.INSTANCE.m_231750_(value -> value * 256.0, value -> value / 256.0),
                        Config.RADIUS.get(),
                        value -> {
                            // The slider's 0 to 1 position is multiplied by 256 before it arrives
                            // here, so a position of 0.25 stores 64.0 and the caption shows "64.0"
                            // (one decimal, Locale.ROOT).
                            Config.RADIUS.set(value);
                            Config.COMMON_SPEC.save();
                        }
                ),
                OptionInstance.m_257874_(
                        "dimensionfollow.configuration.teleportWholeWorld",
                        tooltip("teleportWholeWorld"),
                        Config.TELEPORT_WHOLE_WORLD.get(),
                        value -> {
                            Config.TELEPORT_WHOLE_WORLD.set(value);
                            Config.COMMON_SPEC.save();
                        }
                ),
                OptionInstance.m_257874_(
                        "dimensionfollow.configuration.requireConfirmation",
                        tooltip("requireConfirmation"),
                        Config.REQUIRE_CONFIRMATION.get(),
                        value -> {
                            Config.REQUIRE_CONFIRMATION.set(value);
                            Config.COMMON_SPEC.save();
                        }
                ),
                new OptionInstance<>(
                        "dimensionfollow.configuration.confirmationTimeoutSeconds",
                        tooltip("confirmationTimeoutSeconds"),
                        (caption, value) -> value(caption, value),
                        new OptionInstance.IntRange(5, 300),
                        Config.CONFIRMATION_TIMEOUT_SECONDS.get(),
                        value -> {
                            // The slider is an IntRange(5, 300), so timeouts set through this
                            // screen stay within those bounds.
                            Config.CONFIRMATION_TIMEOUT_SECONDS.set(value);
                            Config.COMMON_SPEC.save();
                        }
                )
        };
    }

    /**
     * Tooltip text comes from the setting key plus a .description suffix: "radius" gives
     * "dimensionfollow.configuration.radius.description". The type parameter lets one helper serve
     * both the Double and the Boolean options.
     */
    private static <T> OptionInstance.TooltipSupplier<T> tooltip(String key) {
        return OptionInstance.m_231535_(Component.m_237115_("dimensionfollow.configuration." + key + ".description"));
    }

    /**
     * Shared caption builder that pairs the option caption with the shown value under the
     * "options.generic_value" translation key.
     */
    private static Component value(Component caption, Object value) {
        return Component.m_237110_("options.generic_value", caption, value);
    }
}
