// Stand-in for the base mod's harmful effects that hurt over time (bleeding, frostbite): one point of damage every interval.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class DamageOverTimeEffect extends ModEffect {
    private final int interval;

    public DamageOverTimeEffect(int color, int interval) {
        super(MobEffectCategory.HARMFUL, color);
        this.interval = interval;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        int every = Math.max(1, this.interval >> amplifier);
        return duration % every == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
    }
}
