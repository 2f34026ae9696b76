// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (the physical side; the stand-in runs as
// a production game).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Read from a system property here; Forge takes it from the loader.
     */
    public static final boolean production = !Boolean.getBoolean("forge.standin.dev");
    /** Set by the stand-in loader before any mod is constructed. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
