/*
 * Holds the helpers the wolf abilities share. It provides use checks that require a wolf morph,
 * checks for the fruit and active form, a reader of pose animation progress, and a target finder
 * that prefers a given entity. All members are static, and the class cannot be instantiated.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.animations.SaberTigerPoseAnimation;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/** Shared bits for the Wolf zoan's abilities. */
public final class WolfHelper {

    /*
     * Use checks that require one of the given wolf forms.
     */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.INU_INU_WOLF_HEAVY);
    /**
     * Passes when either the walk morph or the heavy morph is active.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.INU_INU_WOLF_WALK,
            MissingMorphs.INU_INU_WOLF_HEAVY);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.INU_INU_WOLF_WALK);

    private WolfHelper() {
    }

    /**
     * Checks for the fruit by the wolf model item's registry id.
     */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_WOLF.getId());
    }

    /**
     * True for the walk form or the heavy form.
     */
    public static boolean isWolf(LivingEntity entity) {
        return MissingMorphs.INU_INU_WOLF_WALK.get().isActive(entity) || isHeavy(entity);
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_WOLF_HEAVY.get().isActive(entity);
    }

    /**
     * Progress of the given pose animation while it is playing on the
     * entity, otherwise -1.
     */
    public static float poseT(LivingEntity entity, AnimationId<SaberTigerPoseAnimation> id, float partialTick) {
        // Returns -1 unless the entity's current animation is a SaberTigerPoseAnimation that is
        // playing and has exactly this id (compared by reference). Otherwise it returns that
        // animation's t at partialTick.
        return AnimationCapability.getAnimation(entity) instanceof SaberTigerPoseAnimation animation
                && animation.isPlaying() && animation.getId() == id
                        ? animation.t(partialTick)
                        : -1;
    }

    /**
     * Finds a visible enemy in range: the preferred target if it is among
     * them, otherwise the nearest one.
     */
    @Nullable
    public static LivingEntity met(LivingEntity entity, double range, @Nullable LivingEntity preferred, AbilityCore<?> core) {
        // Stays null if no entity passes the filter.
        LivingEntity nearest = null;
        // The search box is the entity's bounds grown by range on every side, so it is a box
        // rather than a sphere. The filter keeps only entities this core may fight that the user
        // has line of sight to.
        for (LivingEntity candidate : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                target -> AkumaAim.mayFight(entity, target, core) && entity.m_142582_(target))) {
            // The preferred entity is returned at once if it passes the filter, even when another
            // candidate is closer.
            if (candidate == preferred) {
                return candidate;
            } else if (nearest == null || candidate.m_20280_(entity) < nearest.m_20280_(entity)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

}
