package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.api.races.AkumaBody;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared plumbing for the Ushi Ushi no Mi: Bull — the {@link AkumaBody} shape
 * of the heavy point form and the form-based ability gates.
 */
public final class BullHelper {

    /** Usable in either bull form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates
            .requiring(MissingMorphs.USHI_USHI_BULL_HEAVY, MissingMorphs.USHI_USHI_BULL_WALK);
    /** Usable only in the heavy point form. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.USHI_USHI_BULL_HEAVY);

    /**
     * The humanoid body with a wider chest and a plain waist, used only while the heavy form is
     * active.
     */
    public static final AkumaBody.Shape HYBRID_BODY = AkumaBody.Shape.MAN.chest(3f, 1.5f).waist(1f, 1f);

    private BullHelper() {
    }

    /** Declares the body shape used while the heavy point form is active. */
    public static void register() {
        // Returning null when the entity is not heavy lets other declared shapes or the default
        // body apply.
        AkumaBody.declare(entity -> isHeavy(entity) ? HYBRID_BODY : null);
    }

    public static boolean hasFruit(LivingEntity entity) {
        // Checks the fruit by its item registry id, so it must match the registered Bull model
        // item.
        return AkumaDevilFruits.hasFruit(entity, MissingItems.USHI_USHI_NO_MI_MODEL_BULL.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.USHI_USHI_BULL_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.USHI_USHI_BULL_WALK.get().isActive(entity);
    }

    /** Whether either bull form is out. */
    public static boolean inForm(LivingEntity entity) {
        // True in either form; the abilities use this to stop once the user reverts.
        return isHeavy(entity) || isWalk(entity);
    }
}
