/*
 * Two-step syrup trap. The first use charges for CAST ticks and then lays a temporary disc of
 * syrup blocks on the ground under the aim point. It holds whoever is caught for CAUGHT_TICKS and
 * starts a continuity of TICKS. A second use while that continuity runs sets hardened and stops
 * it. onEnd then damages everyone standing in the pool and spawns the spike entity, doing so when
 * hardened or when the user is not a player. onEnd always drops the placed blocks and starts the
 * full cooldown. The pool, middle and hardened fields carry state from spread through spareAllies
 * to onEnd.
 */
package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.api.common.AkumaShapes;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.AmePoolSpikesEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Syrup Pool: spreads a pool of syrup on the ground the user is looking at;
 * whoever is caught in it is stuck. Using it again while the pool stands
 * hardens it into spikes that hit every enemy standing in it.
 */
public class SyrupPoolAbility extends Ability {
    /**
     * Aim distance before size scaling; also the mob goal's activation distance.
     */
    private static final float REACH = 10.0F;
    /**
     * Radius of the laid disc in blocks; catching uses RADIUS + 0.5 so entities on the rim still
     * count.
     */
    private static final int RADIUS = 4;
    /**
     * How long the pool stands if it is not hardened first.
     */
    private static final int TICKS = 160;
    private static final float DAMAGE = 14.0F;
    private static final float COOLDOWN = 240.0F;
    /**
     * Ticks each entity caught at spread time is held.
     */
    private static final int CAUGHT_TICKS = 30;
    /**
     * Cast charge length in ticks, for both laying and hardening.
     */
    private static final int CAST = 3;
    /**
     * Animation length passed to both the laying and the hardening pose.
     */
    private static final int POSE = 10;

    public static final RegistryObject<AbilityCore<SyrupPoolAbility>> INSTANCE = MissingRegistry.registerAbility(
            "syrup_pool", "Syrup Pool", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{
                        ImmutablePair.of("The user spreads a pool of syrup on the ground where the user is looking. Whoever steps in it is stuck.", null),
                        ImmutablePair.of("Using it again hardens the pool into spikes that hit every enemy standing in it.", null)});
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        SyrupPoolAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                AmeHelper.duration(TICKS),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/syrup_pool.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Each tick of an active pool runs spareAllies, and its end, whether timed out or stopped by
     * hardening, runs onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::spareAllies)
            .addEndEvent(this::onEnd);
    /**
     * When the cast charge finishes, onCast decides between laying a pool and hardening it.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCast);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Group holding the placed syrup blocks; it is null whenever no pool stands and is removed in
     * onEnd.
     */
    @Nullable
    private TemporaryBlocks.Group pool;
    /**
     * Ground point the pool was laid on, used as the centre for catching, sparing and the final
     * burst.
     */
    @Nullable
    private Vec3 middle;
    /**
     * Set by a second cast and reset by each new spread; onEnd reads it to decide whether the
     * spikes fire.
     */
    private boolean hardened;

    public SyrupPoolAbility(AbilityCore<SyrupPoolAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.castComponent, this.animationComponent);
        // Checked only on the server and only when no pool is active, so a second use to harden
        // never needs ground in reach.
        this.addCanUseCheck((entity, ability) -> {
            if (!entity.m_9236_().m_5776_() && !this.continuousComponent.isContinuous()
                    && ground(entity) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    // the ground under the aimed point, or null if there is none in reach
    @Nullable
    private static Vec3 ground(LivingEntity entity) {
        // The aim point uses size-scaled reach, and the search starts half a block above it and
        // looks down a scaled distance of 6.
        Vec3 aim = AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH));
        double down = SizeRule.reach(entity, INSTANCE.get(), 6.0) / AbilityContext.factor();
        return AkumaAim.groundUnder(entity, aim.m_82520_(0.0, 0.5, 0.0), down);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during the cast charge is ignored, so the charge cannot restart.
        if (this.castComponent.isCharging()) {
            return;
        }
        this.castComponent.startCharging(entity, CAST);
        // The pose depends on whether a pool already stands: hardening if so, laying if not.
        this.animationComponent.start(entity,
                this.continuousComponent.isContinuous() ? MissingAnimations.AME_SYRUP_POOL_HARDEN
                        : MissingAnimations.AME_SYRUP_POOL, POSE);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Stopping continuity here runs onEnd, which fires the spikes because hardened is now
        // true.
        if (this.continuousComponent.isContinuous()) {
            this.hardened = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.spread(entity);
    }

    private void spread(LivingEntity entity) {
        // Ground is found again at cast end because the aim may have moved during the charge; with
        // none, the user gets a message and only a 10-tick cooldown.
        Vec3 ground = ground(entity);
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (ground == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // A fresh pool starts unhardened.
        this.hardened = false;
        this.middle = ground;
        this.pool = TemporaryBlocks.open(entity);
        BlockState syrup = MissingBlocks.AME_SYRUP.get().m_49966_();
        // just above the ground point
        BlockPos seat = BlockPos.m_274561_(ground.f_82479_, ground.f_82480_ + 0.1, ground.f_82481_);
        AkumaShapes.layDisc(this.pool, entity, this, level, seat, RADIUS, syrup, 2, 2);
        // If no block could be placed, the empty group is removed and the use fails like having no
        // ground.
        if (this.pool.isEmpty()) {
            this.pool.remove();
            this.pool = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Entities inside the pool at the moment it forms are held straight away.
        for (LivingEntity mired : this.caught(level, entity)) {
            AmeHelper.hold(mired, CAUGHT_TICKS);
        }
        AmeHelper.drip(level, ground.m_82520_(0.0, 0.2, 0.0), 40, SizeRule.reach(entity, this.getCore(), RADIUS) * 0.5);
        level.m_5594_(null, BlockPos.m_274446_(ground), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.6F, 0.7F);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Returns an empty list when no centre is set. Otherwise it tests a vertical cylinder: a box
     * of ±2.5 height, filtered by horizontal distance. With an unscaled radius of 4.5, a target at
     * dx 3, dz 3 (18 ≤ 20.25) is caught, but one at dx 4, dz 3 (25) is not, though both sit in the
     * box. Targets that AmeHelper.isSyrup reports, or that may not be fought, are left out.
     */
    private List<LivingEntity> caught(ServerLevel level, LivingEntity entity) {
        Vec3 center = this.middle;
        if (center == null) {
            return List.of();
        }
        double radius = SizeRule.reach(entity, this.getCore(), RADIUS + 0.5);
        return AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(center, center).m_82377_(radius, 2.5, radius), target -> {
                    double dx = target.m_20185_() - center.f_82479_;
                    double dz = target.m_20189_() - center.f_82481_;
                    return dx * dx + dz * dz <= radius * radius
                            && !AmeHelper.isSyrup(target)
                            && AkumaAim.mayFight(entity, target, this.getCore());
                }));
    }

    // every 5 ticks, allies around the pool get the spared effect
    private void spareAllies(LivingEntity entity, IAbility ability) {
        // Does nothing on the client or without a pool centre.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.middle == null) {
            return;
        }
        // Runs only on ticks where the user's tick count is a multiple of 5.
        if (entity.f_19797_ % 5 != 0) {
            return;
        }
        // Allies are entities within 7 blocks that are not the user and may not be fought.
        GroundLayers.spareAround(level, this.middle, 7.0, MissingEffects.AME_SPARED.get(),
                target -> target != entity && !AkumaAim.mayFight(entity, target, this.getCore()));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // On the client only the state is cleared and the cooldown started; blocks and damage are
        // handled on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            this.pool = null;
            this.middle = null;
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }
        // For non-player users the spikes fire at the end even without hardening, so their pools
        // always burst when the time runs out.
        if (this.hardened || !(entity instanceof Player)) {
            Vec3 center = this.middle;
            if (center != null) {
                // The victims are collected again at the end, so whoever stands in the pool now is
                // hit, not who was caught when it formed.
                for (LivingEntity target : this.caught(level, entity)) {
                    if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, this.getCore()),
                            AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                        AmeHelper.drip(level, target.m_20182_().m_82520_(0.0, 0.5, 0.0), 10, 0.3);
                    }
                }
                level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_144050_, SoundSource.PLAYERS,
                        1.8F, 0.6F);
                // Spawns the spike visual entity at the pool centre with the size-scaled radius.
                level.m_7967_(new AmePoolSpikesEntity(
                        MissingProjectiles.AME_POOL_SPIKES.get(), level, center,
                        (float) SizeRule.reach(entity, this.getCore(), RADIUS)));
                AmeHelper.drip(level, center.m_82520_(0.0, 0.4, 0.0), 50, SizeRule.reach(entity, this.getCore(), RADIUS) * 0.5);
            }
        }
        // The syrup blocks are removed whether or not the spikes fired.
        if (this.pool != null) {
            this.pool.remove();
        }
        this.pool = null;
        this.middle = null;
        // The full cooldown starts once the pool ends, however it ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
