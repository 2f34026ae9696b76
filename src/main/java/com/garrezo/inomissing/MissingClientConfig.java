/*
 * Declares a client-side Forge config spec with one boolean, showPokePokeZips (default true).
 * MissingMod registers it as a CLIENT config, and the private constructor stops the class from
 * being instantiated.
 */
package com.garrezo.inomissing;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MissingClientConfig {

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SHOW_POKE_ZIPS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SHOW_POKE_ZIPS = builder
                .comment("Show the zip on the belly of Poke Poke no Mi users. Default: true")
                .define("showPokePokeZips", true);
        SPEC = builder.build();
    }

    private MissingClientConfig() {
    }
}
