// Stand-in for Minecraft's screen (Forge names): its widgets, drawn as texts.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_96543_;
    protected int f_96544_;

    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() {
    }

    protected void m_232761_() {
        widgets.clear();
        focused = null;
        m_7856_();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T m_7787_(T widget) {
        // This only returns the widget, whereas Minecraft's addWidget also records it among the
        // screen's children for input.
        return widget;
    }

    protected void m_264313_(AbstractWidget widget) {
        focused = widget;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.render(graphics, f_96547_));
    }

    /**
     * This draws nothing, whereas Minecraft draws the screen background.
     */
    public void m_280273_(GuiGraphics graphics) {
    }
}
