package com.garrezo.inomissing.abilities.kibikibi;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The servant chases its target and bites it whenever it is in reach.
 */
public class ServantBiteGoal extends Goal implements KibiHelper.ServantGoal {
    /** Base damage per bite. */
    public static final float DAMAGE = 2.0f;

    /** Extra bite damage per level of Strength on the servant. */
    private static final float PER_STRENGTH = 3.0f;

    /** Ticks between bites. */
    private static final int BEAT = 20;
    /** Chase speed. */
    private static final double SPEED = 1.4;

    private final Mob servant;
    private int wait;
    private int recalc;

    public ServantBiteGoal(Mob servant) {
        this.servant = servant;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity quarry = servant.m_5448_();
        return quarry != null && quarry.m_6084_();
    }

    @Override
    public void m_8041_() {
        servant.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity quarry = servant.m_5448_();
        if (quarry == null) return;

        servant.m_21563_().m_24960_(quarry, 30.0f, 30.0f);
        // The path is recomputed every few ticks, not every tick.
        if (--recalc <= 0) {
            // After 6 ticks the path is recomputed, whether or not the servant bites on this tick.
            recalc = 6;
            servant.m_21573_().m_5624_(quarry, SPEED);
        }
        // The cooldown is counted down before reach is checked, so bites come at least 20 ticks
        // apart.
        if (wait > 0) {
            wait--;
            return;
        }

        // Bite reach: both half-widths plus a margin.
        double range = servant.m_20205_() / 2.0 + quarry.m_20205_() / 2.0 + 0.9;
        if (servant.m_20280_(quarry) <= range * range && servant.m_142582_(quarry)) {
            wait = BEAT;
            servant.m_6674_(InteractionHand.MAIN_HAND);

            // Strength makes the bite stronger.
            MobEffectInstance struck = servant.m_21124_(MobEffects.f_19600_);
            quarry.m_6469_(servant.m_269291_().m_269333_(servant), DAMAGE
                    + (struck == null ? 0.0f : PER_STRENGTH * (struck.m_19564_() + 1)));
        }
    }
}
