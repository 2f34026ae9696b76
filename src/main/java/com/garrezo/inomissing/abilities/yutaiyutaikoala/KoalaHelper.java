/*
 * Gathers the koala checks that the ability classes share. hasFruit tests for the koala model
 * fruit by its item id, isHeavy and isBeast each ask one morph whether it is active on the entity,
 * and isKoala combines the two.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public final class KoalaHelper {
    /** Either koala form — used to gate the abilities that belong to the line. */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(MissingMorphs.YUTAI_YUTAI_KOALA_HEAVY, MissingMorphs.YUTAI_YUTAI_KOALA_WALK);

    private KoalaHelper() {}

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.YUTAI_YUTAI_NO_MI_MODEL_KOALA.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.YUTAI_YUTAI_KOALA_HEAVY.get().isActive(entity);
    }

    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.YUTAI_YUTAI_KOALA_WALK.get().isActive(entity);
    }

    /**
     * True in either form; KoalaHugAbility uses it as the condition its hold keeps checking.
     */
    public static boolean isKoala(LivingEntity entity) {
        return isHeavy(entity) || isBeast(entity);
    }
}
