// Stand-in for Forge's net.minecraftforge.fml.ModContainer (one loaded mod: its id and configs).
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.fml.config.ModConfig;

public abstract class ModContainer {
    protected final String modId;
    protected final Map<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);

    protected ModContainer(String modId) {
        this.modId = modId;
    }

    public final String getModId() {
        return modId;
    }

    public void addConfig(ModConfig modConfig) {
        configs.put(modConfig.getType(), modConfig);
    }

    /** The configs this mod registered, by type. */
    public Map<ModConfig.Type, ModConfig> getConfigs() {
        return configs;
    }
}
