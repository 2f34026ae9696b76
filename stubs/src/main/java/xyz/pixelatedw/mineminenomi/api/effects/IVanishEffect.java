// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect (plain: an effect that hides its holder).
package xyz.pixelatedw.mineminenomi.api.effects;

import net.minecraft.world.entity.LivingEntity;

public interface IVanishEffect {
    default boolean isVanished(LivingEntity entity, int duration, int amplifier) {
        return true;
    }

    default boolean disableParticles() {
        return true;
    }
}
