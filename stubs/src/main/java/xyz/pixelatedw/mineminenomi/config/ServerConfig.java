// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.config.ServerConfig (plain: the base mod's server settings with their defaults).
package xyz.pixelatedw.mineminenomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ONE_FRUIT_PER_WORLD;
    public static final ForgeConfigSpec.BooleanValue RANDOMIZED_FRUITS;
    public static final ForgeConfigSpec.BooleanValue ABILITY_GRIEFING;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ONE_FRUIT_PER_WORLD = builder.comment("Only one of each devil fruit may exist in a world").define("oneFruitPerWorld", false);
        RANDOMIZED_FRUITS = builder.comment("Each fruit item gives the abilities of another fruit").define("randomizedFruits", false);
        ABILITY_GRIEFING = builder.comment("Abilities may change blocks").define("abilityGriefing", true);
        SPEC = builder.build();
    }

    public static boolean hasOneFruitPerWorldSimpleLogic() {
        return ONE_FRUIT_PER_WORLD.get();
    }

    public static boolean getRandomizedFruits() {
        return RANDOMIZED_FRUITS.get();
    }

    public static boolean isAbilityGriefingEnabled() {
        return ABILITY_GRIEFING.get();
    }
}
