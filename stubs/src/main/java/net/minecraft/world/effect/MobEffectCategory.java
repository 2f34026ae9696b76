// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (plain: good, bad or neutral).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL;
}
