// Stand-in for NeoForge's mod config: binds a spec to the TOML file config/<fileName> in the working folder.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final String modId;
    private final FileConfig file;

    public ModConfig(Type type, ModConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.modId = modId;
        Path path = Path.of("config", fileName);
        path.getParent().toFile().mkdirs();
        this.file = FileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        // The file is read as soon as the config is registered; NeoForge reads a common config
        // later during mod loading.
        file.load();
        spec.acceptConfig(file);
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return modId;
    }

    public void reload() {
        file.load();
    }

    public enum Type {
        COMMON
    }
}
