// Stand-in for Minecraft's options sub-screen (Forge names): returns to the screen it was opened from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
    protected final Screen f_96281_;
    protected final Options f_96282_;

    public OptionsSubScreen(Screen parent, Options options, Component title) {
        super(title);
        this.f_96281_ = parent;
        this.f_96282_ = options;
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(f_96281_);
    }

    protected void m_280419_(GuiGraphics graphics, OptionsList list, int mouseX, int mouseY, float partialTick) {
        // The list passed in is never drawn here, whereas Minecraft renders it between the
        // background and the title.
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
