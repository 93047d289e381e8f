// Stand-in for Minecraft's text component (with the Forge names of its factories).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent m_237113_(String text) {
        return literal(text);
    }

    static MutableComponent m_237119_() {
        return empty();
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
