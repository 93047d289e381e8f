// Stand-in for Minecraft's text box (Forge names): shows the text typed into it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
    }

    public void m_94199_(int maxLength) {
        // A current value longer than the new limit is left as it is, whereas Minecraft's text box
        // cuts it to the new length.
        this.maxLength = maxLength;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String value) {
        this.value = value.substring(0, Math.min(value.length(), maxLength));
    }

    @Override
    public Component getMessage() {
        return Component.literal(value);
    }
}
