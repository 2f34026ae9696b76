package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Shared helpers for the Ishi Ishi abilities.
 */
final class IshiHelper {

    private IshiHelper() {
    }

    /**
     * The size of the stone giant {@code user} has raised, or null when the
     * equipped giant ability is missing or no giant is up.
     */
    @Nullable
    static GiantSize giant(LivingEntity user) {
        // Only the equipped giant ability counts; an unequipped one yields null, the same as
        // having no giant up.
        IshiGiantAbility giant = AbilityCapability.get(user)
                .<IshiGiantAbility>map(data -> (IshiGiantAbility) data.getEquippedAbility(IshiGiantAbility.INSTANCE.get()))
                .orElse(null);
        return giant != null && giant.isGiant() ? (GiantSize) giant.getSize() : null;
    }

    /** Whether the user is merged inside a logia block. */
    static boolean merged(LivingEntity user) {
        // With no devil fruit capability the user counts as not merged.
        return DevilFruitCapability.get(user).map(fruit -> fruit.isInsideLogiaBlock()).orElse(false);
    }

    /** True when nothing solid stands between {@code user}'s eyes and {@code point}. */
    private static boolean sees(LivingEntity user, Vec3 point) {
        // Only colliding blocks stop the line; fluids are ignored, so a target under water can
        // still be seen.
        return user.m_9236_().m_45547_(new ClipContext(user.m_146892_(), point,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null)).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * The first creature in the user's sight within {@code range} that the user
     * may fight, or null. Unless merged, the eyes or the middle of the target
     * must be visible; on a server the target must also stand where entities tick.
     */
    @Nullable
    static LivingEntity target(LivingEntity user, float range, AbilityCore<?> ability) {
        // The first creature found along the sight line is chosen before any visibility test, so a
        // hidden creature in front blocks the aim instead of letting a visible one behind it be
        // picked.
        LivingEntity hit = AkumaTargeting.firstInSight(user, range,
                entity -> AkumaAim.mayFight(user, entity, ability));
        if (hit == null)
            return null;
        // Both the eyes AND the middle being blocked is a wall
        if (!merged(user)
                && !sees(user, hit.m_146892_()) && !sees(user, hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.5, 0)))
            return null;
        // A target in a chunk that is loaded but not ticking is dropped on the server; the client
        // skips this check.
        return user.m_9236_() instanceof ServerLevel level && !level.m_143340_(hit.m_20183_()) ? null : hit;
    }

    /** The skills refuse up front when the crosshair holds nothing to point them at. */
    static Result hasTarget(LivingEntity user, float range, AbilityCore<?> ability) {
        return target(user, range, ability) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    /** The point under the crosshair: the first block hit along the sight line,
     *  or the end of the line when nothing is hit. Merged users use
     *  {@link AkumaTargeting#aimPoint}. */
    static Vec3 aim(LivingEntity user, double range) {
        if (merged(user))
            return AkumaTargeting.aimPoint(user, range);
        Vec3 eye = user.m_146892_();
        // The line's length comes from SizeRule.aim, not from the range directly, so a sized user
        // aims farther or nearer.
        Vec3 end = eye.m_82549_(user.m_20154_().m_82490_(SizeRule.aim(user, range)));
        HitResult hit = user.m_9236_().m_45547_(
                new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
    }

    /** The ground under {@code near}, when found — else {@code near} untouched. */
    static Vec3 ground(Level level, Vec3 near) {
        // Searches around near's Y (the arguments 3 and 8 are the FuwaLionEntity search window);
        // NaN means no ground was found.
        double top = FuwaLionEntity.groundAt(level, near.f_82479_, near.f_82480_, near.f_82481_, 3, 8);
        return Double.isNaN(top) ? near : new Vec3(near.f_82479_, top, near.f_82481_);
    }

    /**
     * The ground in {@code near}'s column searched from {@code snapY}. When that
     * ground lies more than 1.5 blocks from {@code snapY}, the point stays at
     * {@code snapY} instead.
     */
    static Vec3 groundNear(Level level, Vec3 near, double snapY) {
        Vec3 ground = ground(level, new Vec3(near.f_82479_, snapY, near.f_82481_));
        // Keeps a cast from jumping down a cliff or up a wall: ground 2 blocks below snapY is
        // rejected and the point stays at snapY.
        return Math.abs(ground.f_82480_ - snapY) > 1.5
                ? new Vec3(near.f_82479_, snapY, near.f_82481_) : ground;
    }

    /**
     * Spawns a stone construct at {@code from}, turned to face {@code to} and
     * scaled by the user's reach; optionally moved down onto the ground first.
     */
    static StoneConstructEntity raise(ServerLevel level, StoneConstructEntity.Kind kind, Vec3 from, Vec3 to,
            LivingEntity user, AbilityCore<?> ability, float strength, Set<UUID> sharedHits, boolean snapToGround) {
        float scale = (float) SizeRule.reach(user, ability, 1.0);
        Vec3 direction = to.m_82546_(from);
        // atan2 gives radians; multiplying by 180/π converts to degrees. X is negated to match
        // Minecraft's yaw convention.
        float yaw = (float) (Mth.m_14136_(-direction.f_82479_, direction.f_82481_) * 57.2957763671875);
        StoneConstructEntity construct = (StoneConstructEntity) ((EntityType<?>) MissingProjectiles.STONE_CONSTRUCT.get())
                .m_20615_(level);
        construct.setup(kind, snapToGround ? ground(level, from) : from, yaw, user, ability, strength)
                .sharing(sharedHits).scaled(scale);
        level.m_7967_(construct);
        return construct;
    }

    /**
     * A stone surface near the user:
     * <ul>
     *   <li>SIDE — the nearest open horizontal face of a stone block within
     *       {@code radius}, in front of the user's chest and within
     *       {@code 3.3 * growth} of it;</li>
     *   <li>FLOOR — otherwise, the stone under the feet, searched up to two
     *       blocks down.</li>
     * </ul>
     * Null when neither is found, or the first solid block underfoot isn't stone.
     */
    @Nullable
    static Face stoneFaceNear(Level level, LivingEntity user, int radius, float growth) {
        double reach = 3.3 * growth;
        BlockPos center = user.m_20183_();
        // Distances are measured from the chest, not the feet
        Vec3 chest = user.m_20182_().m_82520_(0, user.m_20206_() * 0.4, 0);
        Vec3 side = null;
        double bestSide = Double.MAX_VALUE;
        for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-radius, -2, -radius),
                center.m_7918_(radius, 2, radius))) {
            if (!level.m_8055_(at).m_204336_(IshiStone.STONE_BLOCKS))
                continue;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                // Only faces opening onto a block without collision
                BlockPos neighbor = at.m_121945_(dir);
                // A face counts only if the block beside it has an empty collision shape, so faces
                // against other blocks are never chosen.
                if (!level.m_8055_(neighbor).m_60812_(level, neighbor).m_83281_())
                    continue;
                // The point sits on the face's surface and 0.45 below the block's center, near its
                // bottom edge.
                Vec3 face = Vec3.m_82512_(at).m_82520_(dir.m_122429_() * 0.5, -0.45, dir.m_122431_() * 0.5);
                Vec3 fromChest = chest.m_82546_(face);
                // Projects the chest offset onto the face normal; the chest must be more than half
                // a block out in front, so faces seen edge-on or from behind are skipped.
                if (fromChest.f_82479_ * dir.m_122429_() + fromChest.f_82481_ * dir.m_122431_() <= 0.5)
                    continue; // the chest isn't in front of this face
                double d = fromChest.m_82556_();
                // Squared distances are compared, so reach is squared too; growth 1 allows 3.3
                // blocks, about 10.9 squared.
                if (d < bestSide && d <= reach * reach) {
                    bestSide = d;
                    side = face;
                }
            }
        }
        if (side != null)
            return new Face(side, false);
        // The first solid block under the feet decides
        BlockPos.MutableBlockPos under = new BlockPos.MutableBlockPos();
        // Subtracting 0.01 makes a user standing exactly on a block top check that block, not the
        // air above it.
        int feetY = Mth.m_14107_(user.m_20186_() - 0.01);
        // Checks the feet block and the two below it; a non-stone solid block found first returns
        // null, with no search further down.
        for (int dy = feetY; dy >= feetY - 2; dy--) {
            under.m_122178_(user.m_146903_(), dy, user.m_146907_());
            if (!level.m_8055_(under).m_60812_(level, under).m_83281_())
                return level.m_8055_(under).m_204336_(IshiStone.STONE_BLOCKS)
                        ? new Face(new Vec3(user.m_20185_(), dy + 1.0, user.m_20189_()), true) : null;
        }
        return null;
    }

    /** A stone surface point, and whether it is the floor under the feet. */
    record Face(Vec3 at, boolean floor) {
    }
}
