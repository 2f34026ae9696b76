// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (the mod being loaded, and its configs).
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One shared instance here; Forge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        activeContainer.addConfig(new ModConfig(type, spec, activeContainer));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        activeContainer.addConfig(new ModConfig(type, spec, activeContainer, fileName));
    }
}
