// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.config.GeneralConfig (plain: the base mod's general settings with their defaults).
package xyz.pixelatedw.mineminenomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class GeneralConfig {
    public static final ForgeConfigSpec SPEC;
    /** Whether a player keeps their devil fruit when they die. */
    public static final ForgeConfigSpec.BooleanValue DEVIL_FRUIT_KEEP;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        DEVIL_FRUIT_KEEP = builder.comment("Keep the devil fruit after death").define("devilFruitKeep", false);
        SPEC = builder.build();
    }
}
