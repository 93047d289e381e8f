// Stand-in for Minecraft's GUI drawing (Forge names): records each text drawn, with its position and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<Text> texts = new ArrayList<>();

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        texts.add(new Text(text.getString(), centerX, y, color));
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    public List<Text> texts() {
        return texts;
    }

    public record Text(String text, int x, int y, int color) {
    }
}
