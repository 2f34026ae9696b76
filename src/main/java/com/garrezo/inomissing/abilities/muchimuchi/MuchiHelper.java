package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.WhipLashEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.items.WhipItem;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared helpers for the muchi whip abilities: checking the whip in hand,
 * aiming, and the lash with its sounds and particles.
 */
public final class MuchiHelper
{
    /**
     * Distance in blocks for aiming, lashing and the AI goal range; a miss lands at 60% of it, 7.2
     * blocks.
     */
    public static final float REACH = 12.0F;
    /** Wait the order abilities share after one of them is used. */
    public static final float ORDERS_WAIT = 80.0F;
    /**
     * Tooltip label for the shared wait that ORDERS_WAIT sets on the other order abilities.
     */
    public static final Component STAT_ORDERS_WAIT = MissingRegistry.stat("muchi_orders_wait", "Other order waits");
    /**
     * Halt and Kneel share one cooldown family, so using either holds the other for ORDERS_WAIT.
     */
    public static final CooldownFamily ORDERS = CooldownFamily.apart(HaltAbility.INSTANCE, KneelAbility.INSTANCE);

    private MuchiHelper()
    {
    }

    public static boolean hasWhip(LivingEntity user)
    {
        // Only the main hand counts; a whip in the off hand does not enable the abilities.
        return user.m_21205_().m_41720_() instanceof WhipItem;
    }

    /** Reason a muchi ability is not usable without the whip out. */
    public static Result whipInHand(LivingEntity user, IAbility ability)
    {
        // The failure carries the translated message the player sees when the whip is not out.
        return hasWhip(user) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.muchi.needs_whip"));
    }

    public static boolean hasFruit(LivingEntity user)
    {
        // Whether the user ate the fruit; the lash entity is told this, so a user without it gets
        // a different lash.
        return AkumaDevilFruits.hasFruit(user, MissingItems.MUCHI_MUCHI_NO_MI.getId());
    }

    /** Player or mob in sight within reach that the user may fight. */
    @Nullable
    public static LivingEntity aim(LivingEntity user, AbilityCore<?> ability)
    {
        // Only players and mobs qualify; other living entities in sight are passed over even if
        // they may be fought.
        return NpcTargets.inSight(user, REACH,
                entity -> (entity instanceof Player || entity instanceof Mob) && AkumaAim.mayFight(user, entity, ability));
    }

    /** Block the whip points at, or null; a mob close to its target aims just below it. */
    @Nullable
    public static BlockHitResult ground(LivingEntity user)
    {
        // The ray starts at the eyes, so the hit is what the user's view crosses first.
        Vec3 from = user.m_146892_();
        // Reach is scaled by the user's size before it is applied to the look vector.
        Vec3 to = from.m_82549_(user.m_20154_().m_82490_(SizeRule.aim(user, REACH)));
        // A mob whose target is within reach aims at it instead of where it looks, since a mob's
        // look can be off.
        if (user instanceof Mob mob && mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) <= REACH)
        {
            // Half a block below the target's feet, so the ray meets the block the target stands
            // on.
            to = mob.m_5448_().m_20182_().m_82520_(0.0D, -0.5D, 0.0D);
        }
        BlockHitResult hit = user.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        // A miss gives null, so callers test only for null and never for the miss type.
        return hit.m_6662_() == HitResult.Type.MISS ? null : hit;
    }

    /** Reach for raising walls; a mob near its target uses at most half the distance to it. */
    public static float wallReach(LivingEntity user)
    {
        // Starts from the size-scaled reach, the same as ground.
        float reach = (float) SizeRule.aim(user, REACH);
        // This applies up to twice REACH, 24 blocks, a wider band than the one ground uses.
        if (user instanceof Mob mob && mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) < REACH * 2.0F)
        {
            // Target 10 blocks away: the wall rises within 5, between the mob and its target
            // instead of behind it.
            reach = Math.min(reach, mob.m_20270_(mob.m_5448_()) * 0.5F);
        }
        return reach;
    }

    /** Sends the lash out with its sounds and sparks. */
    public static void lash(ServerLevel level, LivingEntity user, @Nullable Entity entity, Vec3 point)
    {
        // The lash entity may get a null target, as when a miss only marks a point.
        level.m_7967_(new WhipLashEntity(MissingProjectiles.WHIP_LASH.get(), level, user, entity, point, hasFruit(user)));
        // One sound plays at the user and another at the lash point, so both ends are heard.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.6F);
        level.m_5594_(null, BlockPos.m_274446_(point), SoundEvents.f_11939_, SoundSource.PLAYERS, 1.2F, 0.6F);
        ParticleBursts.burst(level, MissingParticles.MUCHI_SPARK, point.f_82479_, point.f_82480_, point.f_82481_, 5, 0.15D, 0.15D, 0.15D, 0.05D);
    }

    /** Marks whoever obeys with particles above its head. */
    public static void obeys(ServerLevel level, LivingEntity target)
    {
        // Placed 0.4 above the top of the hitbox, so it clears the head whatever the size.
        ParticleBursts.burst(level, MissingParticles.MUCHI_MARK, target.m_20185_(),
                target.m_20186_() + target.m_20206_() + 0.4D, target.m_20189_(), 3, 0.2D, 0.1D, 0.2D, 0.02D);
    }
}
