// Stand-in for Minecraft's registry access while commands are built.
package net.minecraft.commands;

public interface CommandBuildContext {
}
