/*
 * Declares the mod's common config spec in a static block, with range-checked values, and keeps it
 * in step with file reloads for this mod only. It also renders every current value as chat text.
 * The event subscriber handles reloading events. asComponent walks the spec's value tree
 * recursively and flattens nested sections into dotted keys.
 */
package dev.calviren.dimensionfollow.common;

import static dev.calviren.dimensionfollow.DimensionFollowMod.MOD_ID;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber
public class Config {
    public static final ModConfigSpec COMMON_SPEC;

    public static final ModConfigSpec.DoubleValue RADIUS;
    public static final ModConfigSpec.BooleanValue TELEPORT_WHOLE_WORLD;
    public static final ModConfigSpec.BooleanValue REQUIRE_CONFIRMATION;
    public static final ModConfigSpec.IntValue CONFIRMATION_TIMEOUT_SECONDS;
    /**
     * Holds dimension identifiers as plain strings, which the commands compare in namespace:path
     * form.
     */
    public static final ModConfigSpec.ConfigValue<ArrayList<String>> IGNORED_DIMENSIONS;
    public static final ModConfigSpec.IntValue FALL_DAMAGE_PROTECTION_TIME;
    public static final ModConfigSpec.IntValue DELAY_TELEPORT_TIME;

    static {
        // Each define call both registers the key and returns the handle used for later reads and
        // writes, so the static fields are bound before build freezes the spec.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        RADIUS = builder
                .defineInRange("radius", 24.0D, 0, 256);
        TELEPORT_WHOLE_WORLD = builder
                .define("teleportWholeWorld", true);
        REQUIRE_CONFIRMATION = builder
                .define("requireConfirmation", true);
        CONFIRMATION_TIMEOUT_SECONDS = builder
                .defineInRange("confirmationTimeoutSeconds", 30, 5, 300);
        IGNORED_DIMENSIONS = builder
                .define("ignoredDimensions", new ArrayList<String>());
        FALL_DAMAGE_PROTECTION_TIME = builder
                .defineInRange("fallDamageProtectionTime", 5, 0, 60);
        DELAY_TELEPORT_TIME = builder
                .defineInRange("delayTeleportTime", 0, 0, 60);

        COMMON_SPEC = builder.build();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // The reloading event fires for any mod's config and any config type, so both checks are
        // needed: only this mod's common file backs COMMON_SPEC.
        if (!event.getConfig().getModId().equals(MOD_ID))
            return;
        if (event.getConfig().getType() != ModConfig.Type.COMMON)
            return;
        // Refreshes the spec's cached values so later get calls see what was reloaded from the
        // file.
        COMMON_SPEC.afterReload();
    }

    public static MutableComponent asComponent() {
        MutableComponent result = Component.empty();
        appendConfigValues(result, COMMON_SPEC.getValues(), "");

        return result;
    }

    /**
     * Calls itself for nested sections, passing the dotted key as the new prefix. For example,
     * value radius inside section a becomes a.radius, and top-level keys get no leading dot.
     */
    private static void appendConfigValues(MutableComponent result, UnmodifiableConfig config, String prefix) {
        int index = 0;

        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            index++;
            String key = prefix.isEmpty() ? entry.getKey() : prefix + "." + entry.getKey();
            Object value = entry.getValue();

            if (value instanceof UnmodifiableConfig nestedConfig) {
                appendConfigValues(result, nestedConfig, key);
                continue;
            }

            // Spec entries hold ConfigValue wrappers, so they are unwrapped to print the current
            // value and not the wrapper object.
            if (value instanceof ModConfigSpec.ConfigValue<?> configValue) {
                value = configValue.get();
            }

            result.append(Component.literal(" - " + key + " = " + value));

            // A newline follows each leaf entry except the last one at this level. index also
            // counts nested sections, which skip this step through continue and so add no
            // separator of their own.
            if (index != config.size()) {
                result.append(Component.literal("\n"));
            }
        }
    }
}
