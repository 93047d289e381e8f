/*
 * Implements Platform by always naming the loader "NeoForge".
 */
package dev.calviren.dimensionfollow.platform.neoforge;

import dev.calviren.dimensionfollow.platform.Platform;

public class NeoforgePlatform implements Platform {
    @Override
    public String loader() {
        return "NeoForge";
    }
}
