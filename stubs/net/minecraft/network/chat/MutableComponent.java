// Stand-in for Minecraft's mutable text component: a translatable text shows English from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>(
            Map.of("gui.done", "Done", "options.generic_value", "%s: %s"));

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Every format, bold included, becomes the colour here; Minecraft sets a non-colour format
        // such as bold as its own style flag.
        return withStyle(style -> style.withColor(format));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : String.format(Locale.ROOT, translate(text),
                Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    private static synchronized String translate(String key) {
        if (!LANGUAGE.containsKey(key)) {
            // The key's text before its first dot picks the file, so 'mymod.title' reads
            // assets/mymod/lang/en_us.json; Minecraft loads all namespaces' language files at
            // once.
            String file = "/assets/" + key.substring(0, Math.max(key.indexOf('.'), 0)) + "/lang/en_us.json";
            try (InputStream in = MutableComponent.class.getResourceAsStream(file)) {
                if (in != null) {
                    LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            LANGUAGE.putIfAbsent(key, key);
        }
        return LANGUAGE.get(key);
    }
}
