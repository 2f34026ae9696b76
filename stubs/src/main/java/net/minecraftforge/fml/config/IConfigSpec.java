// Stand-in for Forge's net.minecraftforge.fml.config.IConfigSpec (a config layout the host can load).
package net.minecraftforge.fml.config;

import java.util.Map;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    @SuppressWarnings("unchecked")
    default T self() {
        return (T) this;
    }

    /**
     * Loads values by dotted path ("section.key"); paths left out, and values of the wrong type or out of range,
     * take their defaults (no file is read: the stand-in saves nothing to disk).
     */
    void acceptConfig(Map<String, Object> data);

    boolean isLoaded();
}
