/*
 * Declares a single method, loader(), that names the mod loader in use.
 */
package dev.calviren.dimensionfollow.platform;

public interface Platform {
    String loader();
}
