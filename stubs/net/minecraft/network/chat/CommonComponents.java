// Stand-in for Minecraft's common texts (Forge names).
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130655_ = Component.m_237115_("gui.done");
}
