// Stand-in for Minecraft's option (Forge names): a captioned value on a button; set stores it and calls back.
package net.minecraft.client;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
    private final String captionKey;
    private final Component caption;
    private final CaptionBasedToString<T> toString;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
            ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        // The tooltip and the value set are ignored here, whereas Minecraft shows the tooltip and
        // checks values against the set.
        this.captionKey = captionKey;
        this.caption = Component.m_237115_(captionKey);
        this.toString = toString;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static OptionInstance<Boolean> m_257874_(String captionKey, TooltipSupplier<Boolean> tooltip,
            boolean initialValue, Consumer<Boolean> onValueUpdate) {
        // This shows literal ON and OFF, whereas Minecraft uses the translated on and off texts.
        return m_260965_(captionKey, tooltip, (caption, value) -> Component.literal(value ? "ON" : "OFF"),
                initialValue, onValueUpdate);
    }

    public static OptionInstance<Boolean> m_260965_(String captionKey, TooltipSupplier<Boolean> tooltip,
            CaptionBasedToString<Boolean> toString, boolean initialValue, Consumer<Boolean> onValueUpdate) {
        return new OptionInstance<>(captionKey, tooltip, (caption, value) ->
                Component.m_237110_("options.generic_value", caption, toString.toString(caption, value)),
                new ValueSet<>() { }, initialValue, onValueUpdate);
    }

    public static <T> TooltipSupplier<T> m_231535_(Component tooltip) {
        return value -> tooltip;
    }

    public String captionKey() {
        return captionKey;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // The callback runs on every set, even when the value is unchanged, whereas Minecraft
        // calls back only when the value changes.
        this.value = value;
        onValueUpdate.accept(value);
    }

    public AbstractWidget createButton(int x, int y, int width) {
        return new Widget(x, y, width);
    }

    public class Widget extends AbstractWidget {
        Widget(int x, int y, int width) {
            super(x, y, width, 20);
        }

        public OptionInstance<T> option() {
            return OptionInstance.this;
        }

        @Override
        public Component getMessage() {
            return toString.toString(caption, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onPress() {
            // A non-Boolean value is left as it is, whereas Minecraft's option buttons cycle or
            // slide through their values.
            if (value instanceof Boolean on) {
                set((T) (Boolean) !on);
            }
        }
    }

    public interface TooltipSupplier<T> {
        Component apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueSet<T> {
    }

    public enum UnitDouble implements ValueSet<Double> {
        INSTANCE;

        public <R> ValueSet<R> m_231750_(Function<Double, R> to, Function<R, Double> from) {
            return new ValueSet<>() { };
        }
    }

    public record IntRange(int min, int max) implements ValueSet<Integer> {
    }
}
