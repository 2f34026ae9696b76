package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.IPlayerAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shared bits for the Uma Uma no Mi Pegasus path: Fly Point and Assault Point. Moves usable in
 * either point check {@link #EITHER_POINT}.
 */
public final class PegasusHelper {
    private PegasusHelper() {}

    /**
     * Passes when either Pegasus morph is active; the order of the two morphs has no effect on the
     * result.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.UMA_UMA_PEGASUS_ASSAULT, MissingMorphs.UMA_UMA_PEGASUS_FLY);

    /** Requires the Fly Point form. */
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(MissingMorphs.UMA_UMA_PEGASUS_FLY);

    /**
     * True only while the Fly Point morph is active on this entity; false in Assault Point or out
     * of form.
     */
    public static boolean isFly(LivingEntity entity) {
        return MissingMorphs.UMA_UMA_PEGASUS_FLY.get().isActive(entity);
    }

    public static boolean isAssault(LivingEntity entity) {
        return MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get().isActive(entity);
    }

    /**
     * Stops a player's movement while his custom flight is on.
     */
    static void settle(LivingEntity entity) {
        // Only players with custom flight on are stopped; any other entity is left moving.
        if (entity instanceof Player player
                && ((IPlayerAbilities) player.m_150110_()).hasCustomFlight()) {
            AbilityHelper.setDeltaMovement(entity, 0.0, 0.0, 0.0);
        }
    }

    /** Count of <b>additional</b> players carried at once. */
    public static final int RIDERS = 2;

    /** The entity‑or‑block trace along the look direction. Range is scaled by the Size Rule;
     *  with nothing hit, the result sits at the end of the range. */
    public static HitResult aim(LivingEntity entity, double range) {
        // The range is scaled first so the end point, the block clip and the entity sweep box all
        // use the same scaled length.
        range = SizeRule.aim(entity, range);
        Vec3 eye = entity.m_146892_();
        Vec3 view = entity.m_20154_();
        Vec3 end = eye.m_82549_(view.m_82490_(range));

        BlockHitResult blockHit = entity.m_9236_().m_45547_(
                new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // Entity search stops at the first block hit, so an entity behind a wall is not returned.
        Vec3 limit = (blockHit.m_6662_() != HitResult.Type.MISS) ? blockHit.m_82450_() : end;

        // The filter skips the user, its vehicle and its passengers, spectators, and anything that
        // cannot be picked.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                entity.m_9236_(), entity, eye, limit,
                entity.m_20191_().m_82369_(view.m_82490_(range)).m_82400_(1.0D),
                (foe) -> foe instanceof LivingEntity && foe != entity && foe.m_20202_() != entity && entity.m_20202_() != foe && !foe.m_5833_() && foe.m_6087_());

        // Entity hit wins over block hit. On a full miss, an EntityHitResult on the user itself is
        // placed at the range end, so callers must not read its entity as a target.
        return (entityHit != null ? entityHit : (blockHit.m_6662_() != HitResult.Type.MISS ? blockHit : new EntityHitResult(entity, end)));
    }

    /**
     * Ends Pegasus flight through the flight ability core; the Fly Point end event calls this when
     * the form is left.
     */
    static void land(LivingEntity entity) {
        AkumaFlight.land(entity, PegasusFlightAbility.INSTANCE);
    }
}
