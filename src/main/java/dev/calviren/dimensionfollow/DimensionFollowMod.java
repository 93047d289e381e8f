/*
 * Holds the mod's identity constants and shared logger, builds one platform instance when the
 * class loads, and logs startup on the common and client paths. xplat() hands out that single
 * instance, whose loader name appears in both startup messages.
 */
package dev.calviren.dimensionfollow;

import dev.calviren.dimensionfollow.platform.Platform;
import dev.calviren.dimensionfollow.platform.neoforge.NeoforgePlatform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DimensionFollowMod {
    public static final String MOD_ID = "dimensionfollow";
    public static final String MOD_VERSION = "1.1.0";
    public static final String MOD_FRIENDLY_NAME = "Dimension Follow";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Set during static initialization, so the platform exists before either initializer reads its
     * loader name.
     */
    private static final Platform PLATFORM = createPlatformInstance();

    public static void onInitialize() {
        LOGGER.info("Initializing {} on {}", MOD_ID, xplat().loader());
        LOGGER.debug("{}: { version: {}; friendly_name: {} }", MOD_ID, MOD_VERSION, MOD_FRIENDLY_NAME);
    }

    public static void onInitializeClient() {
        LOGGER.info("Initializing {} Client on {}", MOD_ID, xplat().loader());
        LOGGER.debug("{}: { version: {}; friendly_name: {} }", MOD_ID, MOD_VERSION, MOD_FRIENDLY_NAME);
    }

    static Platform xplat() {
        return PLATFORM;
    }

    private static Platform createPlatformInstance() {
        return new NeoforgePlatform();
    }
}
