// Stand-in for Forge's net.minecraftforge.fml.config.IConfigSpec (a config layout the host can load).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    @SuppressWarnings("unchecked")
    default T self() {
        return (T) this;
    }

    /**
     * Loads the values of a config read from its file (or an empty one); paths left out, and values of the wrong
     * type or out of range, take their defaults (the stand-in writes nothing back).
     */
    void acceptConfig(CommentedConfig data);

    boolean isLoaded();
}
