package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;

/**
 * Guards and checks shared by the RAKO RAKO abilities. Abilities reach the two otter forms by
 * registry object.
 */
public final class RakoHelper {

    /**
     * Static helpers only.
     */
    private RakoHelper() {
    }

    /** Either otter form is out. */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.RAKO_RAKO_OTTER_HEAVY, MissingMorphs.RAKO_RAKO_OTTER_WALK);

    /** The heavy point is out — the hammer's gate. */
    public static final Ability.ICanUseEvent HEAVY_POINT =
            MorphGates.requiring(MissingMorphs.RAKO_RAKO_OTTER_HEAVY);

    /** Whether @p entity holds the Rako Rako devil fruit. */
    public static boolean hasFruit(LivingEntity entity) {
        // Matched by the fruit item's registry id.
        return AkumaDevilFruits.hasFruit(entity, MissingItems.RAKO_RAKO_NO_MI.getId());
    }

    /**
     * True only while the heavy otter morph is active on this entity.
     */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.RAKO_RAKO_OTTER_WALK.get().isActive(entity);
    }

    /**
     * Either form counts. This is what DenseFurAbility.furred relies on.
     */
    public static boolean inForm(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

    /** Whether @p entity's main hand holds any blunt weapon — the hammer's gate. */
    public static boolean holdsBlunt(LivingEntity entity) {
        // Only the main hand is checked. A blunt weapon held in the off hand does not count.
        return ItemsHelper.isBlunt(entity.m_21205_());
    }
}
