// Stand-in for Minecraft's widget: a box showing a text, which can be pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * This gives empty text, whereas Minecraft's widget returns the message it was built with.
     */
    public Component getMessage() {
        return Component.empty();
    }

    public void onPress() {
    }

    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280653_(font, getMessage(), x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
