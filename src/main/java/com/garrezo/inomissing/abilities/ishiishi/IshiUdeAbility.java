/*
 * Casts a stone-arm strike along a line in front of the user. onUseEvent pays the stone cost,
 * plays the swing, starts a 12-tick animation and starts a charge of STRIKE_TICK ticks. Each
 * charge tick runs whileOut, which advances the time marks and puts dust halfway along the arm
 * once the mark at 2 passes. When the charge ends, onCastEnd starts the cooldown and strikes every
 * allowed target in a line of reach by WIDTH. It then queues stone chips 4 ticks later. along
 * turns a fraction of the reach into a world point for all the particle effects.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IshiUdeAbility extends Ability
{
    /**
     * Stone units; the can-use check only tests this amount, and onUseEvent actually takes it
     * through IshiStone.pay.
     */
    private static final int COST = 6;
    private static final float DAMAGE = 12.0F;
    /**
     * REACH is also the AI activation distance in the goal wrapper, even when the entity is
     * awakened and reaches AWAKENED_REACH.
     */
    private static final float REACH = 8.0F;
    private static final float AWAKENED_REACH = 14.0F;
    private static final float WIDTH = 1.5F;
    private static final float COOLDOWN = 200.0F;
    private static final int ANIMATION_TICKS = 12;
    /**
     * Length of the charge in ticks, so the strike lands this many ticks after use while the
     * 12-tick animation keeps playing.
     */
    private static final int STRIKE_TICK = 4;

    public static final RegistryObject<AbilityCore<IshiUdeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ishi_ude", "Ishi Ude", (id, name) -> new AbilityCore.Builder<IshiUdeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, IshiUdeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user's arm stretches out in stone and strikes every enemy in a line in front of them.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(STRIKE_TICK),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            Awakened.either(
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)),
                            IshiStone.cost(COST),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((e, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(e, core).setActivationDistance(REACH)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_ude.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.BLUNT).build("inomissing"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Tracks which charge-time points have been crossed during the current cast; onUseEvent resets
     * it each cast.
     */
    private final TimeMarks marks = new TimeMarks();
    /**
     * whileOut runs on each charging tick and onCastEnd once when the charge finishes, which is
     * where the hit happens.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent(this::whileOut)
            .addEndEvent(this::onCastEnd);

    public IshiUdeAbility(AbilityCore<IshiUdeAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent, this.castComponent, this.rangeComponent, this.dealDamageComponent);

        this.addCanUseCheck(IshiStone.costing(COST));

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns AWAKENED_REACH (14) for awakened entities and REACH (8) otherwise; strike and along
     * both use it.
     */
    public static float reach(LivingEntity entity)
    {
        return Awakened.pick(entity, REACH, AWAKENED_REACH);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // The conditions short-circuit, so pay runs last and stone is taken only on the server and
        // only when no charge is already running. A second use mid-charge would otherwise charge
        // again and restart the charge and marks.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging() || !IshiStone.pay(entity, COST))
            return;

        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144108_, SoundSource.PLAYERS, 1.3F, 0.6F);

        this.animationComponent.start(entity, MissingAnimations.ISHI_UDE, ANIMATION_TICKS);
        // Cleared before charging so the dust mark in whileOut can fire again in this cast.
        this.marks.reset();
        this.castComponent.startCharging(entity, STRIKE_TICK);
    }

    private void whileOut(LivingEntity entity, IAbility ability)
    {
        // Updated before the server check, so the mark state advances on the client too, even
        // though only the server spawns dust.
        this.marks.at(this.castComponent.getChargeTime());

        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (this.marks.passed(2.0F))
            this.dust(entity, level, 0.5);
    }

    private void onCastEnd(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The cooldown starts at the end of the charge, not on use, so the wind-up time is not
        // counted against it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        this.strike(entity, level);

        // Four ticks later, chips appears at 60% of the reach; chips checks the entity again
        // because by then it may have died or changed level.
        AkumaTickQueue.runIn(4, () -> this.chips(entity, level, 0.6, 3));
    }

    private void strike(LivingEntity entity, ServerLevel level)
    {
        // Used directly here and also as a guard shared with dust and chips, which can run from
        // queued or tick callbacks.
        if (!entity.m_6084_() || entity.m_9236_() != level)
            return;

        Vec3 dir = AkumaAim.facing(entity);
        // The line is reach(entity) long and WIDTH wide, and the raw cast treats every result as a
        // LivingEntity.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInLine(entity, reach(entity), WIDTH))
        {
            // Targets that AkumaAim.mayFight rejects for this core take no damage or push.
            if (!AkumaAim.mayFight(entity, target, this.getCore()))
                continue;

            // The shove along the facing direction happens only when hurtTarget reports a hit, so
            // blocked or cancelled hits do not push.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                AkumaMotion.shoveAlong(target, dir, 0.9, 0.3);
        }

        // Fraction 1.0 puts the impact at the far end of the scaled reach.
        Vec3 burst = this.along(entity, 1.0);
        // SizeRule.reach applied to a base of 1.0 gives the size factor for particle spread and
        // scale.
        float scale = (float) SizeRule.reach(entity, this.getCore(), 1.0);

        IshiParticles.impact(level, burst.f_82479_, burst.f_82480_, burst.f_82481_, scale);
        IshiParticles.chips(level, burst.f_82479_, burst.f_82480_, burst.f_82481_, 8, 0.4 * scale, scale);
        level.m_5594_(null, BlockPos.m_274446_(burst), SoundEvents.f_12442_, SoundSource.PLAYERS,
                1.4F, 0.6F);
    }

    private void dust(LivingEntity entity, ServerLevel level, double fraction)
    {
        if (!entity.m_6084_() || entity.m_9236_() != level)
            return;

        Vec3 p = this.along(entity, fraction);
        float scale = (float) SizeRule.reach(entity, this.getCore(), 1.0);
        IshiParticles.dust(level, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.2 * scale, scale);
    }

    private void chips(LivingEntity entity, ServerLevel level, double fraction, int count)
    {
        if (!entity.m_6084_() || entity.m_9236_() != level)
            return;

        Vec3 p = this.along(entity, fraction);
        float scale = (float) SizeRule.reach(entity, this.getCore(), 1.0);
        IshiParticles.chips(level, p.f_82479_, p.f_82480_, p.f_82481_, count, 0.3 * scale, scale);
    }

    /**
     * Starts at m_146892_, lowers it by 0.3 × m_20206_ / 1.8 (0.3 when m_20206_ is 1.8), then adds
     * m_20154_ times SizeRule.reach of reach(entity), times fraction. With fraction 0.5 the point
     * is half the scaled reach, for example 4 of 8.
     */
    private Vec3 along(LivingEntity entity, double fraction)
    {
        return entity.m_146892_()
                .m_82520_(0, -0.3 * entity.m_20206_() / 1.8, 0)
                .m_82549_(entity.m_20154_().m_82490_(SizeRule.reach(entity, this.getCore(), reach(entity)) * fraction));
    }
}
