package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.init.MissingItems;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/// Static helpers shared by the Shima Shima no Mi abilities: the merge state, the
/// land's pivot and size, aiming, sounds, the damage share and the tracked arm and
/// face parts.
public final class ShimaHelper {
    private ShimaHelper() {
    }

    /// Radius of the land around its pivot.
    public static final double LAND = 128.0;
    /// Fraction of a blow that is passed on through the damage share.
    public static final float SHARE = 0.5f;

    /**
     * Allows use only while merged, and fails with the merged-only message.
     */
    public static final Ability.ICanUseEvent MERGED = (entity, ability) ->
            isMerged(entity)
                    ? Result.success()
                    : Result.fail(Component.m_237115_("ability.inomissing.shima.merged_only"));

    /// Players may always use the ability; other users only while merged.
    public static final Ability.ICanUseEvent NPC_MERGED = (entity, ability) ->
            entity instanceof Player || isMerged(entity)
                    ? Result.success()
                    : Result.fail(null);

    /**
     * Both maps key owners by UUID to entity id; entries live until clear() or setArm/setFace
     * replaces them.
     */
    private static final Map<UUID, Integer> ARMS = ServerScopedMap.create();
    private static final Map<UUID, Integer> FACES = ServerScopedMap.create();

    /// True while share() is relaying damage.
    private static boolean sharing = false;

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.SHIMA_SHIMA_NO_MI.getId());
    }

    public static boolean isMerged(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(cap -> (ShimaMergeAbility) cap.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
                .map(ShimaMergeAbility::isMerged)
                .orElse(false);
    }

    @Nullable
    public static Vec3 pivot(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(cap -> (ShimaMergeAbility) cap.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
                .filter(ShimaMergeAbility::isMerged)
                .map(ShimaMergeAbility::pivot)
                .orElse(null);
    }

    public static ShimaSize size(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(cap -> (ShimaMergeAbility) cap.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
                .filter(ShimaMergeAbility::isMerged)
                .map(ShimaMergeAbility::size)
                .orElse(ShimaSize.NORMAL);
    }

    /// How the body is actually drawn: the land size times Akuma Lib's spawn size.
    public static float drawn(LivingEntity entity) {
        // For example, a land scale of 2 with a spawn size of 1.5 gives a drawn size of 3.
        return size(entity).scale * AkumaSpawnSize.of(entity, null);
    }

    /// True when the entity is merged and the point lies within LAND blocks of the
    /// pivot.
    public static boolean onHisLand(LivingEntity entity, Vec3 point) {
        Vec3 pivot = pivot(entity);
        // Uses straight-line distance, so the land is a sphere of radius 128 around the pivot, not
        // a column.
        return pivot != null && point.m_82554_(pivot) <= LAND;
    }

    /// Hands reach up to 256 blocks.
    public static double reach(LivingEntity entity) {
        return 256.0;
    }

    /// Refuses with the standard message while unmerged. Returns true when it
    /// refused.
    public static boolean refuseUnmerged(Ability ability, LivingEntity entity) {
        if (isMerged(entity)) {
            return false;
        }
        IslandArmAbility.refuse(ability, entity, "ability.inomissing.shima.merged_only");
        return true;
    }

    /// Where the hands should go, and who they meant: the entity the view ray (or
    /// a mob's own target) points at within reach, else the first solid block
    /// ahead after open space, else null. `lockedOn` (when given a 1-length array)
    /// receives the living entity that was hit, never a block.
    @Nullable
    public static Vec3 aim(LivingEntity entity, @Nullable LivingEntity[] lockedOn) {
        Level level = entity.m_9236_();
        // A mob aims at its live target within reach and in line of sight, and skips the ray
        // entirely; a player always takes the ray path.
        if (entity instanceof Mob mob && mob.m_5448_() != null
                && mob.m_5448_().m_6084_()
                && mob.m_20270_(mob.m_5448_()) <= reach(entity)
                && mob.m_142582_(mob.m_5448_())) {
            if (lockedOn != null) lockedOn[0] = mob.m_5448_();
            return mob.m_5448_().m_20182_();
        }
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        double reach = reach(entity);
        Vec3 blockHit = null;
        boolean openSeen = false;
        // Marches the view ray in quarter-block steps, so a block or entity thinner than 0.25
        // along the ray can be skipped; 256 blocks of reach means up to 1025 samples.
        for (double t = 0.0; t <= reach; t += 0.25) {
            Vec3 sample = eye.m_82549_(look.m_82490_(t));
            BlockPos pos = BlockPos.m_274446_(sample);
            // Stops at the first unloaded position; blockHit then stays null and the entity sweep
            // runs to full reach.
            if (!level.m_46805_(pos)) {
                break;
            }
            boolean solid = !(level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                    && level.m_6425_(pos).m_76178_());
            // A hit counts only after open space has been seen, so an aim that starts inside solid
            // blocks passes through them instead of stopping at once.
            if (solid && openSeen) {
                blockHit = sample;
                break;
            }
            if (!solid) {
                openSeen = true;
            }
        }
        // The entity sweep ends at the block hit when one was found, so a creature behind that
        // block is not picked. Other ShimaPart entities are excluded so the hands do not aim at
        // the user's own arm or face.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(level, entity, eye,
                blockHit != null ? blockHit : eye.m_82549_(look.m_82490_(reach)),
                entity.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0),
                hit -> hit instanceof LivingEntity && hit != entity
                        && !hit.m_5833_() && hit.m_6087_()
                        && !(hit instanceof ShimaPart));
        if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity livingHit) {
            if (lockedOn != null) lockedOn[0] = livingHit;
            return livingHit.m_20182_();
        }
        return blockHit;
    }

    /// The ground below a point, as found by FuwaLionEntity.groundAt. Null when none
    /// is found or the spot is in fluid.
    @Nullable
    public static Vec3 ground(Level level, Vec3 point) {
        // Starts half a block above the point, so a point lying exactly on a surface still finds
        // that surface.
        double y = FuwaLionEntity.groundAt(level, point.f_82479_, point.f_82480_ + 0.5, point.f_82481_, 3, 8);
        if (Double.isNaN(y)) {
            return null;
        }
        BlockPos standing = BlockPos.m_274561_(point.f_82479_, y, point.f_82481_);
        // The fluid check is at the found height, so ground under water or lava returns null.
        if (!level.m_6425_(standing).m_76178_()) {
            return null;
        }
        return new Vec3(point.f_82479_, y, point.f_82481_);
    }

    /// The map color of the block under a point, grey when it has none.
    public static int tint(Level level, Vec3 point) {
        BlockPos under = BlockPos.m_274561_(point.f_82479_, point.f_82480_ - 0.5, point.f_82481_);
        int color = level.m_8055_(under).m_284242_(level, under).f_283871_;
        // A map color of 0 is replaced by grey, so callers always get a colour they can draw.
        return color != 0 ? color : 0x8F8F8F;
    }

    /// The map color one block further below the point.
    public static int under(Level level, Vec3 pivot) {
        return tint(level, pivot.m_82492_(0.0, 1.0, 0.0));
    }

    /// Plays a sound loud enough to reach the origin entity: the volume grows with
    /// the origin's land size and with its distance to the point.
    public static void sound(Level level, @Nullable LivingEntity origin, Vec3 point,
                              SoundEvent event, float volume, float pitch) {
        // With an origin the volume is the larger of the scaled volume and distance/8 + 1; for
        // example, a point 80 blocks away gives at least 11.
        float v = origin == null ? volume
                : Math.max(volume * size(origin).scale,
                (float) (origin.m_20182_().m_82554_(point) * 2.0 / 16.0) + 1.0f);
        level.m_6263_(null, point.f_82479_, point.f_82480_, point.f_82481_,
                event, SoundSource.PLAYERS, v, pitch);
    }

    /// Deals shared damage to the target, ignoring its invulnerability frames;
    /// `sharing` marks the relay while it runs.
    public static void share(LivingEntity target, float amount, Entity cause, LivingEntity attacker) {
        // Zero or negative amounts and dead targets are ignored, so the flag is never raised for a
        // blow that cannot land.
        if (amount <= 0.0f || !target.m_6084_()) return;
        // The flag is reset in finally so an exception thrown by the hurt call cannot leave
        // isSharing() stuck at true.
        sharing = true;
        try {
            // Clearing the invulnerability timer lets the shared blow land even when the target
            // was just hit in the same tick.
            target.f_19802_ = 0;
            target.m_6469_(target.m_269291_().m_269104_(cause, attacker), amount);
        } finally {
            sharing = false;
        }
    }

    public static boolean isSharing() {
        return sharing;
    }

    @Nullable
    public static Entity arm(LivingEntity owner) {
        Integer id = ARMS.get(owner.m_20148_());
        // Only the numeric entity id is stored, so the lookup is made in the owner's current level
        // and yields null once that entity is gone there.
        return id == null ? null : owner.m_9236_().m_6815_(id);
    }

    /// Records a fresh arm entity and crumbles any previous one still tracked.
    public static void setArm(LivingEntity owner, Entity arm) {
        Entity previous = arm(owner);
        // The previous part is not crumbled when the same entity is registered again, so
        // re-recording an arm keeps it alive.
        if (previous instanceof ShimaPart part && previous != arm) {
            part.crumble();
        }
        ARMS.put(owner.m_20148_(), arm.m_19879_());
    }

    /// On the server the tracked face is checked; on the client the nearby living
    /// face entities owned by the owner are searched instead.
    public static boolean hasFace(LivingEntity owner) {
        // The id maps are filled on the side that calls setFace, so the client falls back to a box
        // search of LAND blocks around the owner.
        if (!owner.m_9236_().m_5776_()) {
            return face(owner) instanceof ShimaFaceEntity entity && entity.m_6084_();
        }
        return !owner.m_9236_().m_6443_(ShimaFaceEntity.class,
                owner.m_20191_().m_82400_(LAND),
                face -> face.m_6084_() && face.owner() == owner).isEmpty();
    }

    public static Entity face(LivingEntity owner) {
        Integer id = FACES.get(owner.m_20148_());
        return id == null ? null : owner.m_9236_().m_6815_(id);
    }

    public static void setFace(LivingEntity owner, Entity face) {
        Entity previous = face(owner);
        // As with setArm, the face already tracked is kept when it is passed in again.
        if (previous instanceof ShimaPart part && previous != face) {
            part.crumble();
        }
        FACES.put(owner.m_20148_(), face.m_19879_());
    }

    /// Crumbles both tracked parts and forgets them.
    public static void clear(LivingEntity owner) {
        if (arm(owner) instanceof ShimaPart part) part.crumble();
        if (face(owner) instanceof ShimaPart part) part.crumble();
        // The entries are removed even when the entity lookup found nothing, so a stale id does
        // not linger.
        ARMS.remove(owner.m_20148_());
        FACES.remove(owner.m_20148_());
    }

    /// Marker for the entities this mod materializes around its owner.
    public interface ShimaPart {
        void crumble();
    }
}
