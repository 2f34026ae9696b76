package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/** Form checks and body chains for the caterpillar model. */
public final class CaterpillarHelper {

    /** Either form of it: for the things both forms can use. */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(
            MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY, MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK);

    /** Each form alone. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK);

    /** Converts offsets in 1/16 block units, shifted by a base offset, to blocks. */
    private static double[] blocks(double[] units, double waist) {
        double[] control = new double[units.length];

        for (int i = 0; i < units.length; i++) {
            // Example: unit 6 with base 4 gives (4 + 6) / 16 = 0.625 blocks.
            control[i] = (waist + units[i]) / 16.0;
        }

        return control;
    }

    /** The body chain drawn for the heavy point. */
    public static final BodyChain.Kind HYBRID_BODY = new BodyChain.Kind(
            blocks(new double[] { 0, 6, 12, 18, 24, 30, 36 }, 4),
            0.0, 1.0, new double[0], new float[0])
            .neck(0.250, false)
            .grows()
            .drawnAt(0.9375);

    /** The body chain drawn for the walk form. */
    public static final BodyChain.Kind WHOLE_BODY = new BodyChain.Kind(
            blocks(new double[] { 0, 10, 20, 30 }, 6),
            0.0, 1.0, new double[0], new float[0])
            .neck(0.375, false)
            .grows();

    private CaterpillarHelper() {
    }

    /** The body chain for the active form, or null when neither form is active. */
    @Nullable
    public static BodyChain.Kind kind(LivingEntity entity) {
        // Walk form is checked first, so if both morphs report active the whole-body chain wins.
        return isBeast(entity) ? WHOLE_BODY : isHeavy(entity) ? HYBRID_BODY : null;
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.MUSHI_MUSHI_CATERPILLAR_HEAVY.get().isActive(entity);
    }

    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK.get().isActive(entity);
    }

    public static boolean isCaterpillar(LivingEntity entity) {
        return isHeavy(entity) || isBeast(entity);
    }

}
