package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.TechniqueClouds;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared helpers for the Ratatoskr kit: form checks, unarmed blows, partner detection and
 * use gates.
 */
public final class RisuHelper
{
    /** Fruit id of the partner, Nidhoggr. */
    public static final ResourceLocation NIDHOGGR = new ResourceLocation("inomissing", "ryu_ryu_no_mi_model_nidhoggr");

    /** Default partner search radius. */
    public static final double PARTNER_RANGE = 16;

    /** Damage factor for unarmed blows. */
    public static final float FIST = 2f / 3f;

    /** Use gate: either Ratatoskr form active. */
    public static final Ability.ICanUseEvent EITHER_FORM = MorphGates.requiring(MissingMorphs.RISU_RISU_RATATOSKR_HEAVY, MissingMorphs.RISU_RISU_RATATOSKR_WALK);

    /** Search radius for rain clouds around the user. */
    public static final double CLOUD_RANGE = 24;

    /** Storm requirement: rain OR a rain-cloud within CLOUD_RANGE blocks of the user. */
    public static final Ability.ICanUseEvent RAIN_OR_CLOUD = (e, ability) -> TechniqueClouds.rainOrCloudNear(e, ability, CLOUD_RANGE) ? Result.success()
            : Result.fail(Component.m_237115_("ability.inomissing.ragna_izuchi_no_storm"));

    /**
     * Static helpers only; the class is never instantiated.
     */
    private RisuHelper() {}

    /** Whether the entity has the Ratatoskr fruit. */
    public static boolean hasFruit(LivingEntity e)
    {
        return AkumaDevilFruits.hasFruit(e, MissingItems.RISU_RISU_NO_MI_MODEL_RATATOSKR.getId());
    }

    public static boolean isHeavy(LivingEntity e)
    {
        return MissingMorphs.RISU_RISU_RATATOSKR_HEAVY.get().isActive(e);
    }

    public static boolean isWalk(LivingEntity e)
    {
        return MissingMorphs.RISU_RISU_RATATOSKR_WALK.get().isActive(e);
    }

    /** Walk-point form or a blunt weapon in the main hand. */
    public static boolean armed(LivingEntity e)
    {
        // In walk-point form every blow counts as armed, so FIST never reduces the damage there.
        return isWalk(e) || ItemsHelper.isBlunt(e.m_21205_());
    }

    /** Blow damage: full when armed, scaled by FIST otherwise. */
    public static float blow(LivingEntity e, float unarmed)
    {
        // Unarmed damage is scaled by FIST, which is 2/3. For example, 12 becomes 8. Armed damage
        // passes through unchanged.
        return armed(e) ? unarmed : unarmed * FIST;
    }

    /** Is a live, allied Nidhoggr fruit user within reach of {@code self}? */
    public static boolean partnerNear(LivingEntity self)
    {
        // The reach grows from PARTNER_RANGE, 16 blocks, according to the user's size as applied
        // to RagnaGoArrowAbility.
        double reach = AkumaSize.reachOf(self, RagnaGoArrowAbility.INSTANCE.get(), PARTNER_RANGE);
        // The search box is inflated by the reach, which lets its corners reach past that
        // distance. The squared-distance test then trims the result to a true sphere. The user
        // itself and dead entities never count as partners.
        return self.m_9236_().m_6443_(LivingEntity.class, self.m_20191_().m_82400_(reach),
                other -> other != self && other.m_6084_() && other.m_20280_(self) <= reach * reach
                && allied(self, other) && AkumaDevilFruits.hasFruit(other, NIDHOGGR)).size() > 0;
    }

    /** Only allies count as partners. */
    static boolean allied(LivingEntity self, LivingEntity other)
    {
        // Alliance is decided by the entity's own isAlliedTo, so team rules decide who counts as a
        // partner.
        return self.m_7307_(other);
    }

    /** Whether the Haoshoku Haki infusion is running. */
    public static boolean infusing(LivingEntity self)
    {
        // Returns true only while the Haoshoku infusion technique is actually running, not merely
        // when the user has it.
        return Techniques.isRunning(self, HaoshokuHakiInfusionAbility.INSTANCE.get());
    }
}
