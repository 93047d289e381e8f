// Stand-in for Minecraft's permission set of a command source: everything up to its level.
package net.minecraft.server.permissions;

public record PermissionSet(PermissionLevel level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel(PermissionLevel needed) && level.compareTo(needed) >= 0;
    }
}
