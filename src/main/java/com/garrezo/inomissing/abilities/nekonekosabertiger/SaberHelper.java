package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Shared context for the Saber Tiger set: Model: Saber transformations, shared
 * gates and the pounce/ambush logic.
 */
public final class SaberHelper {

    /** Bonus multiplier for ambush strikes. */
    public static final float AMBUSH_BONUS = 1.5f;

    /** How recent a Pounce must be (in ticks) for a follow-up strike to count as an ambush. */
    public static final int POUNCE_WINDOW = 60;

    /** Recently-pounced target per attacker: target and the tick it was struck at. */
    private static final Map<LivingEntity, Pounced> POUNCED = new WeakHashMap<>();

    /**
     * The prey is held weakly as well, so an attacker's entry never keeps a despawned or unloaded
     * target alive; the WeakHashMap does the same for the attacker key.
     */
    private record Pounced(WeakReference<LivingEntity> prey, long time) {}

    /* Shared gates. */

    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY, MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK);
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK);

    /**
     * Only static helpers and shared gates; never instantiated.
     */
    private SaberHelper() {
    }

    /** True if the entity has the Model: Saber Tiger fruit. */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.NEKO_NEKO_NO_MI_MODEL_SABER_TIGER.getId());
    }

    /** True if the entity is in the Saber Tiger Heavy Point form. */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get().isActive(entity);
    }

    /** True if the entity is in the Saber Tiger Walk Point form. */
    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK.get().isActive(entity);
    }

    /** True if the entity is in any Saber Tiger form. */
    public static boolean isSaber(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

    /** Records that attacker just Pounced onto target, opening an ambush window. */
    public static void markPounced(LivingEntity attacker, LivingEntity target) {
        // A new pounce replaces any earlier one, so each attacker tracks only its latest target;
        // the time is the level's game time in ticks.
        POUNCED.put(attacker, new Pounced(new WeakReference<>(target), attacker.m_9236_().m_46467_()));
    }

    /** The target attacker just Pounced, if still valid and inside the ambush window, else null. */
    @Nullable
    public static LivingEntity pouncedPrey(LivingEntity attacker) {
        Pounced pounced = POUNCED.get(attacker);
        LivingEntity prey = pounced == null ? null : pounced.prey().get();
        // The prey must still be alive and in the attacker's level, since game times from
        // different levels are not comparable. A pounce at tick 1000 counts through tick 1060
        // inclusive.
        return prey != null && prey.m_6084_() && prey.m_9236_() == attacker.m_9236_()
                && attacker.m_9236_().m_46467_() - pounced.time() <= POUNCE_WINDOW
                ? prey : null;
    }

    /** True if the entity is sneaking in a saber tiger form. */
    public static boolean isStalking(LivingEntity entity) {
        return entity.m_6047_() && isSaber(entity);
    }

    /** True if the user is stalking or is behind the target. */
    public static boolean ambushes(LivingEntity user, LivingEntity target) {
        if (isStalking(user)) {
            return true;
        }
        // Horizontal offset from target to user; the Y component is zeroed so height differences
        // do not affect the behind test.
        Vec3 toTarget = user.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
        // Unit look vector from the target's yaw alone, with no pitch, to match the flattened
        // offset.
        Vec3 targetLook = Vec3.m_82498_(0, target.m_6080_());
        // A negative dot product means the user is in the half-plane behind the target. Near-zero
        // offsets are rejected first because normalizing them gives no usable direction.
        return toTarget.m_82556_() > 1.0E-4 && toTarget.m_82541_().m_82526_(targetLook) < 0.0;
    }
}
