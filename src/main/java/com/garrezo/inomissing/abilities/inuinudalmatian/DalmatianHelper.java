package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Form checks, ally checks and launch / reach helpers for the Dalmatian abilities. */
public final class DalmatianHelper {

    /**
     * Banken uses this gate for both starting and continuing, so dropping out of both forms ends
     * it.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.INU_INU_DALMATIAN_HEAVY, MissingMorphs.INU_INU_DALMATIAN_WALK);

    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
            MissingMorphs.INU_INU_DALMATIAN_HEAVY);

    private DalmatianHelper() {
    }

    /** Does the entity have the Dalmatian model fruit? */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_DALMATIAN.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_DALMATIAN_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.INU_INU_DALMATIAN_WALK.get().isActive(entity);
    }

    public static boolean isDalmatian(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

    /** Crewmates and entities tamed by the user both read as allies here. */
    public static boolean isAlly(LivingEntity entity, LivingEntity other) {
        // The tamed case is one-way: other must be owned by entity. The crew test comes first.
        return GutsuHelper.isCrew(entity, other)
                || (other instanceof TamableAnimal tamable && tamable.m_21830_(entity));
    }

    /**
     * Launch the entity's body at a target:
     * {@code horizontal} is the speed along the target bearing (or the horizontal look
     * direction without a target), {@code vertical} replaces the current vertical
     * velocity.
     */
    public static void springAt(LivingEntity entity, @Nullable LivingEntity target,
                                double horizontal, double vertical) {
        Vec3 dir;
        if (target != null && target.m_6084_()) {
            // The bearing runs between entity positions; its vertical part is dropped below.
            dir = target.m_20182_().m_82546_(entity.m_20182_());
        } else {
            dir = entity.m_20154_();
        }
        Vec3 flat = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        // A flat length squared under 1.0e-4 (under 0.01 blocks) gives zero horizontal speed
        // instead of normalising a near-zero vector. Looking straight up or down does the same.
        // With a bearing of (3, _, 4) and horizontal 1.5, the velocity is (0.9, vertical, 1.2).
        Vec3 vel = flat.m_82556_() < 1.0e-4 ? Vec3.f_82478_ : flat.m_82541_().m_82490_(horizontal);
        AbilityHelper.setDeltaMovement(entity, vel.f_82479_, vertical, vel.f_82481_);
    }

    /** Is a living target inside the attacker's size-ruled reach, and may they fight? */
    public static boolean reaches(LivingEntity attacker, @Nullable LivingEntity target,
                                  double maxReach, AbilityCore<?> core) {
        // A null or dead target fails first. Reach is measured box edge to box edge: the target's
        // box is inflated by the size-ruled reach and tested against the attacker's box. mayFight
        // runs last, only once the target is in reach.
        return target != null && target.m_6084_() && target.m_9236_() == attacker.m_9236_()
                && target.m_20191_().m_82400_(SizeRule.reach(attacker, core, maxReach))
                .m_82381_(attacker.m_20191_())
                && AkumaAim.mayFight(attacker, target, core);
    }
}
