package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Harmful overlay effect: a flushed body colour, and non-player mobs that
 * move sway sideways every few ticks.
 */
public class GabuDrunkEffect extends OverlayEffect {

    /** Flushed, translucent skin pass. */
    private static final Color FLUSH = new Color(235, 120, 80, 90);
    private static final double SWAY = 0.12;
    /**
     * The sway check runs when the remaining duration is a multiple of 10 ticks.
     */
    private static final int EVERY = 10;

    public GabuDrunkEffect() {
        super(MobEffectCategory.HARMFUL, 0xE8A040, false);
    }

    @Nullable
    @Override
    public Color getBodyOverlayColor(int step, int amplifier) {
        return FLUSH;
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return pDuration % EVERY == 0;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        Vec3 motion = living.m_20184_();
        // Players and client-side levels are skipped; near-still mobs are skipped too, since
        // normalising a tiny vector gives no usable direction.
        if (living instanceof Player || living.m_9236_().m_5776_() || motion.m_165925_() < 1.0E-3) {
            return;
        }
        // Push perpendicular to the horizontal motion, to a random side.
        Vec3 swerve = new Vec3(-motion.f_82481_, 0.0, motion.f_82479_).m_82541_()
                .m_82490_(living.m_217043_().m_188499_() ? SWAY : -SWAY);
        // Adds to the current motion; the vertical part is left alone.
        living.m_5997_(swerve.f_82479_, 0.0, swerve.f_82481_);
    }

}
