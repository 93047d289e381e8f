// Stand-in for NeoForge's ModConfigSpec on night-config: values kept in the bound config, cached until a reload.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.core.InMemoryFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private FileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void acceptConfig(FileConfig config) {
        this.config = config;
        values.forEach(value -> config.add(value.path, value.defaultValue));
        config.save();
        afterReload();
    }

    public void save() {
        config.save();
    }

    public void afterReload() {
        values.forEach(value -> value.cachedValue = null);
    }

    public UnmodifiableConfig getValues() {
        Config result = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        values.forEach(value -> result.set(value.path, value));
        return result;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(name, defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(name, defaultValue, min, max));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        ModConfigSpec spec;
        T cachedValue;

        ConfigValue(String name, T defaultValue) {
            this.path = List.of(name);
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            if (cachedValue == null) {
                Object stored = spec.config.get(path);
                cachedValue = stored == null ? defaultValue : read(stored);
            }
            return cachedValue;
        }

        public void set(T value) {
            spec.config.set(path, value);
            cachedValue = value;
        }

        @SuppressWarnings("unchecked")
        T read(Object stored) {
            return (T) (stored instanceof List<?> list ? new ArrayList<>(list) : stored);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * A stored number outside min to max reads as the default but stays in the file, so 12
         * with range 0 to 10 gives the default; NeoForge corrects such values in the file when it
         * loads. A stored value that is not a number fails the cast here.
         */
        @Override
        Integer read(Object stored) {
            int value = ((Number) stored).intValue();
            return value < min || value > max ? defaultValue : value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String name, double defaultValue, double min, double max) {
            super(name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double read(Object stored) {
            double value = ((Number) stored).doubleValue();
            return value < min || value > max ? defaultValue : value;
        }
    }
}
