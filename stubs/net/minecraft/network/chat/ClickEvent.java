// Stand-in for Minecraft's click event of a text.
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {
    }
}
