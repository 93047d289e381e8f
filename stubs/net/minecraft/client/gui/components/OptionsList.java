// Stand-in for Minecraft's list of option buttons (Forge names), one row each.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class OptionsList extends AbstractWidget {
    private final List<AbstractWidget> rows = new ArrayList<>();
    private final int itemHeight;

    public OptionsList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        super(0, y0, width, y1 - y0);
        this.itemHeight = itemHeight;
    }

    public void m_232528_(OptionInstance<?> option) {
        // Rows are placed once at fixed heights, whereas Minecraft's list scrolls and lays rows
        // out each time it draws.
        rows.add(option.createButton(width / 2 - 155, y + 4 + rows.size() * itemHeight, 310));
    }

    public List<AbstractWidget> rows() {
        return rows;
    }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        rows.forEach(row -> row.render(graphics, font));
    }
}
