/*
 * Static checks shared by the alpaca abilities: whether an entity holds the alpaca model fruit and
 * which of the two alpaca morphs is active. EITHER_POINT is the can-use gate that
 * AlpacaSpitAbility adds in its constructor, and inForm is the check its cast repeats before
 * spitting.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BackKick;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Only static members and a private constructor, so the class is never instantiated.
 */
public final class AlpacaHelper {

    // usable only while in either alpaca point
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.USHI_USHI_ALPACA_HEAVY, MissingMorphs.USHI_USHI_ALPACA_WALK);

    private AlpacaHelper() { }

    // whether the entity has the alpaca model fruit
    public static boolean hasFruit(LivingEntity entity) {
        // The fruit is matched by the item's registry id, not by an item instance.
        return AkumaDevilFruits.hasFruit(entity, MissingItems.USHI_USHI_NO_MI_MODEL_ALPACA.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        // Each check asks the morph's own info whether it is active on the entity, so both checks
        // read the same morph objects that EITHER_POINT gates on.
        return MissingMorphs.USHI_USHI_ALPACA_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.USHI_USHI_ALPACA_WALK.get().isActive(entity);
    }

    public static boolean inForm(LivingEntity entity) {
        // True when either form is active; both false means the entity is untransformed.
        return isHeavy(entity) || isWalk(entity);
    }

    // delegates to BackKick
    public static Vec3 behind(LivingEntity entity) {
        return BackKick.behind(entity);
    }
}
