// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.EffectsHelper (plain: effect bookkeeping).
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class EffectsHelper {
    /** Gives the entity the same effect again with a new duration, keeping its level and flags. */
    public static void updateEffectDuration(LivingEntity entity, MobEffectInstance instance, int duration) {
        MobEffectInstance updated = new MobEffectInstance(instance.m_19544_(), duration, instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_());
        entity.m_21195_(instance.m_19544_());
        entity.m_7292_(updated);
    }
}
