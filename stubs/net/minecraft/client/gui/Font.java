// Stand-in for Minecraft's font: every character 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }
}
