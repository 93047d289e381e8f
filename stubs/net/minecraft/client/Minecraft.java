// Stand-in for Minecraft's client (Forge names): options, font, the open screen and the single-player server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;

    private final IntegratedServer server;

    public Minecraft(IntegratedServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            // The screen is always sized 400 by 240, whereas Minecraft passes the window's scaled
            // size.
            screen.m_6575_(this, 400, 240);
        }
    }

    public IntegratedServer m_91092_() {
        return server;
    }
}
