// Stand-in for Minecraft's button (Forge names): a text that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public Component getMessage() {
        return message;
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Without a m_252987_ call these stay 0, whereas Minecraft's builder defaults to 150 wide
         * and 20 high.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
