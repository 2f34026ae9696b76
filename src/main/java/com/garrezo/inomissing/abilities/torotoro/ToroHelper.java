package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared state checks, effects and particle drawing for the Toro abilities.
 */
public final class ToroHelper {
    public static final TagKey<Block> FLOWS_THROUGH = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("inomissing", "toro_flows_through"));
    public static final TagKey<Item> JAR = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("inomissing", "toro_jar"));

    /**
     * How long the frozen effect and its movement block last per application.
     */
    public static final int FROZEN_TICKS = 40;
    /**
     * Length of the frozen stiff animation.
     */
    private static final int FROZEN_POSE = 20 * 60;

    /**
     * How long the user stays shut in a jar.
     */
    public static final int JARRED_TICKS = 5 * 20;
    /**
     * Cooldown after a jarring before the user can be jarred again.
     */
    public static final int JAR_AGAIN_TICKS = 20 * 20;
    private static final String JAR_FREE_AT = "inomissing:toro_jar_free_at";

    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private ToroHelper() {
    }

    /**
     * Whether the entity has the Toro logia passive.
     */
    public static boolean isLiquid(LivingEntity entity) {
        // False for entities without ability data, not only for those lacking the passive.
        return AbilityCapability.get(entity).map(data -> data.getPassiveAbility(ToroLogiaAbility.INSTANCE.get()) != null).orElse(false);
    }

    /**
     * Whether the pool morph is active on the entity.
     */
    public static boolean isPool(LivingEntity entity) {
        return MissingMorphs.TORO_POOL.get().isActive(entity);
    }

    public static boolean isFrozen(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.TORO_FROZEN.get());
    }

    /**
     * Powder snow, freezing ticks, or the frozen and frostbite effects.
     */
    public static boolean inTheCold(LivingEntity entity) {
        // Any one of the four conditions counts; freezing ticks count as soon as they are above
        // zero.
        return entity.f_146808_ || entity.m_146888_() > 0 || entity.m_21023_(ModEffects.FROZEN.get())
                || entity.m_21023_(ModEffects.FROSTBITE.get());
    }

    public static boolean isJarred(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.TORO_JARRED.get());
    }

    /**
     * Shuts a pooled user in a jar, unless the jar cooldown is still running.
     */
    public static boolean jar(LivingEntity target) {
        // The cooldown is stored as an absolute game time in persistent data, so it survives
        // reloads; a missing key reads as 0, so a first jarring is never blocked.
        long now = target.m_9236_().m_46467_();
        if (isPool(target) && now >= target.getPersistentData().m_128454_(JAR_FREE_AT)) {
            // The next allowed jarring is set before the effects are applied, so a second call in
            // the same tick is refused.
            target.getPersistentData().m_128356_(JAR_FREE_AT, now + JAR_AGAIN_TICKS);
            // Jarring needs pool form, and the pool checks below refuse while jarred, so the
            // jarred effect and the pool morph go together.
            target.m_7292_(new MobEffectInstance(MissingEffects.TORO_JARRED.get(), JARRED_TICKS, 0, false, false, true));
            // The jarred user cannot move either.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), JARRED_TICKS, 0, false, false, false));
            return true;
        }
        return false;
    }

    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        return seconds(STAT_TIME, ticks);
    }

    /**
     * A description line showing the given tick count in seconds.
     */
    public static AbilityDescriptionLine.IDescriptionLine seconds(Component label, int ticks) {
        // Ticks are shown as seconds with one division by 20, e.g. 100 ticks shows as 5.0 s and 40
        // ticks as 2.0 s.
        return (user, instance) -> new AbilityStat.Builder(label, ticks / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /**
     * Freezes the target in place for {@link #FROZEN_TICKS}.
     */
    public static void freeze(LivingEntity target) {
        // Pool form counts as already stiff, so a pooled user gets the frozen effect without the
        // standing pose animation.
        boolean alreadyIce = isFrozen(target) || isPool(target);
        if (!alreadyIce) {
            // The stiff pose is only started on the first freeze, not on refreshes.
            ModNetwork.sendToAllTrackingAndSelf(SToggleAnimationPacket.playAnimation(target, MissingAnimations.TORO_FROZEN_STIFF, FROZEN_POSE, true),
                    target);
        }
        // Each call restarts both effects at the full 40 ticks, so repeated cold keeps the target
        // frozen for as long as it lasts.
        target.m_7292_(new MobEffectInstance(MissingEffects.TORO_FROZEN.get(), FROZEN_TICKS, 0, false, false, true));
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), FROZEN_TICKS, 0, false, false, false));
    }

    /**
     * Fails while the user is frozen or in pool form.
     */
    public static Result free(LivingEntity target, IAbility ability) {
        // Frozen is checked first, so a user both frozen and pooled sees the frozen message.
        if (isFrozen(target))
            return Result.fail(Component.m_237115_("ability.inomissing.toro_frozen"));
        if (isPool(target))
            return Result.fail(Component.m_237115_("ability.inomissing.toro_pool_cannot_strike"));
        return Result.success();
    }

    /**
     * Succeeds only in pool form, and not while frozen or jarred.
     */
    public static Result pool(LivingEntity target, IAbility ability) {
        // Frozen wins over jarred, and both win over the missing pool, in the message shown.
        if (isFrozen(target))
            return Result.fail(Component.m_237115_("ability.inomissing.toro_frozen"));
        if (isJarred(target))
            return Result.fail(Component.m_237115_("ability.inomissing.toro_jarred"));
        return isPool(target) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.toro_needs_pool"));
    }

    /**
     * The user's equipped Flow ability, if any.
     */
    @Nullable
    public static FlowAbility flow(LivingEntity user) {
        // Empty when the entity has no ability data or has not equipped Flow; callers must check
        // for null.
        return AbilityCapability.get(user).map(data -> data.<FlowAbility>getEquippedAbility(FlowAbility.INSTANCE.get())).orElse(null);
    }

    /**
     * A water jet drawn as particles along the straight line between two points.
     */
    public static void jet(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Very short or zero-length jets draw nothing; this also keeps the division by length
        // below from going to infinity.
        if (length < 0.1)
            return;
        Vec3 dir = delta.m_82490_(1 / length);
        SimpleParticleData jet = new SimpleParticleData(MissingParticles.TORO.get());
        jet.setMotion(dir.f_82479_ * 0.8, dir.f_82480_ * 0.8, dir.f_82481_ * 0.8).setSize(1.2F).setLife(5).setHasMotionDecay(false);
        // One puff every 0.4 blocks, e.g. a 2-block jet draws puffs at 0, 0.4, 0.8, 1.2 and 1.6
        // blocks.
        for (double d = 0; d < length; d += 0.4) {
            Vec3 p = from.m_82549_(dir.m_82490_(d));
            level.m_8767_(jet, p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.05, 0.05, 0.05, 0);
        }
    }

    /**
     * A water pillar: a central rising curtain, a ring of streams around it and a burst at the top.
     */
    public static void column(ServerLevel level, Vec3 base, double height, double radius) {
        SimpleParticleData water = new SimpleParticleData(MissingParticles.TORO.get());
        water.setMotion(0, 0.5, 0).setSize(1.7F).setLife(10).setHasMotionDecay(false);
        // Layers every 0.25 blocks from the base up to and including the height, e.g. a 3-block
        // pillar gets 13 layers.
        for (double h = 0; h <= height; h += 0.25)
            level.m_8767_(water, base.f_82479_, base.f_82480_ + h, base.f_82481_, 8, 0.4, 0.1, 0.4, 0);
        // Ten streams around the edge, up to 40% of the pillar's height.
        SimpleParticleData ring = new SimpleParticleData(MissingParticles.TORO.get());
        ring.setMotion(0, 0.35, 0).setSize(1.3F).setLife(8).setHasMotionDecay(false);
        for (int edge = 0; edge < 10; edge++) {
            // Ten evenly spaced angles, 36 degrees apart, placed on a circle of the given radius
            // around the base.
            double angle = Math.PI * 2 * edge / 10;
            for (double h = 0; h <= height * 0.4; h += 0.3)
                level.m_8767_(ring, base.f_82479_ + Math.cos(angle) * radius,
                        base.f_82480_ + h,
                        base.f_82481_ + Math.sin(angle) * radius,
                        3, 0.15, 0.1, 0.15, 0);
        }
        ParticleBursts.burst(level, MissingParticles.TORO, base.f_82479_, base.f_82480_ + height, base.f_82481_, 48, 0.4, 0.2, 0.4, 0.3);
    }

    /**
     * A splash of droplets with a slowly falling mist.
     */
    public static void splash(ServerLevel level, Vec3 at, int droplets, double radius) {
        ParticleBursts.burst(level, MissingParticles.TORO, at.f_82479_, at.f_82480_, at.f_82481_, droplets, radius, radius * 0.6, radius, 0.08);
        SimpleParticleData mist = new SimpleParticleData(MissingParticles.TORO.get());
        mist.setMotion(0, -0.08, 0).setSize(0.9F).setLife(14).setHasMotionDecay(false);
        // The mist uses a third of the droplet count, at least one, e.g. 12 droplets give 4 mist
        // particles.
        level.m_8767_(mist, at.f_82479_, at.f_82480_, at.f_82481_, Math.max(1, droplets / 3), radius, radius * 0.6, radius, 0);
    }
}
