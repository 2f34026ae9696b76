/*
 * Defines a falcon-form ability that charges briefly and then lands a four-strike talon combo on
 * targets in a line ahead. The registered core wires the tooltip, icon, damage source and a
 * close-melee goal for mobs. On use, onUseEvent starts the charge; the charge's end event calls
 * onRelease. onRelease either applies a partial cooldown or schedules each strike through
 * AkumaTickQueue. Every strike runs later and independently, so each one re-checks the user before
 * hitting anything.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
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

/**
 * Kagizume: after a short charge the user strikes everything in a line ahead
 * with alternating talons; the last strike throws the targets upward.
 *
 * <p>Damage goes through {@link AkumaAbilityHelper#scaledDamage(float)}.</p>
 */
public class KagizumeAbility extends Ability {

    /** Strikes in the combo; the last one lifts. */
    private static final int BLOWS = 4;
    /** Ticks between strikes (~0.15 s). */
    private static final int BEAT = 3;

    /**
     * Damage per strike before scaling. The tooltip shows scaledDamage(DAMAGE * BLOWS), which is
     * scaledDamage(16) for the whole combo.
     */
    private static final float DAMAGE = 4.0f;

    /** How far the talons reach, in blocks. */
    private static final float REACH = 3.0f;
    /**
     * Passed to AkumaAim.ahead together with REACH when collecting the targets of each strike.
     */
    private static final double GROW = 0.425;

    /** Upward velocity given by the final strike. */
    private static final double THROW_UP = 1.0;

    /**
     * Full cooldown after a finished charge, and the base value that ChargeGuard.partialCooldown
     * reduces when the charge is cut short.
     */
    private static final float COOLDOWN = 220.0f;

    /**
     * Can-use check shared by every instance; the ability is refused unless MorphGates accepts the
     * TORI_TORI_FALCON_ASSAULT morph.
     */
    private static final ICanUseEvent ASSAULT_POINT =
        MorphGates.requiring(MissingMorphs.TORI_TORI_FALCON_ASSAULT);

    /**
     * The mob goal wrapper uses REACH as its activation distance, so mobs only trigger the combo
     * from within the range that strike actually searches.
     */
    public static final RegistryObject<AbilityCore<KagizumeAbility>> INSTANCE =
        MissingRegistry.registerAbility("kagizume", "Kagizume",
            (abilityId, name) -> new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, KagizumeAbility::new)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                    Pair.of("While in the hybrid form, the user slashes the enemies in front of them a few times"
                        + " with their talons. The last slash sends them in the air.", null)))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * BLOWS)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kagizume.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                    new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH)))
                .build("inomissing"));

    private final RangeComponent rangeComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    /**
     * Wraps castComponent so that onRelease can tell a fully completed charge from an interrupted
     * one.
     */
    private final ChargeGuard castGuard;

    public KagizumeAbility(AbilityCore<KagizumeAbility> core) {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        // The charge's end event is the only path to onRelease, so strikes are scheduled only when
        // a charge ends.
        this.castComponent = new ChargeComponent(this).addEndEvent(this::onRelease);
        this.castGuard = new ChargeGuard(castComponent);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck(ASSAULT_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns early on the client side or while a charge is already running, so a repeated use
     * cannot restart the charge mid-way.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) {
            return;
        }
        this.castComponent.startCharging(entity, 2.0f);
        // Checked again because startCharging may not begin a charge; the gesture animation only
        // plays when it did.
        if (this.castComponent.isCharging()) {
            FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_KAGIZUME, 14);
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // An interrupted charge stops the gesture started in onUseEvent and applies only a partial
        // cooldown, and no strikes are scheduled.
        if (!this.castGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // With BLOWS 4 and BEAT 3, strikes are queued at delays 0, 3, 6 and 9, with blow indices 0
        // to 3.
        for (int i = 0; i < BLOWS; i++) {
            int delay = i * BEAT;
            // A final copy of the loop index is needed for the lambda to capture.
            final int blow = i;
            AkumaTickQueue.runIn(delay, () -> strike(entity, blow));
        }
    }

    /**
     * Runs from the tick queue after a delay, so the user may have died or left the assault form
     * since the release. Any such strike is skipped, and later strikes re-check on their own.
     */
    private void strike(LivingEntity entity, int blow) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !FalconHelper.isAssault(entity)) {
            return;
        }
        // True only for blow 3, the last of the four.
        boolean finisher = blow == BLOWS - 1;
        // Even blows swing the main hand and odd blows the off hand: main, off, main, off.
        entity.m_21011_(blow % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);
        for (LivingEntity target : AkumaAim.ahead(entity, (double) REACH, GROW, INSTANCE.get())) {
            if (!ZoanMounts.mayStrike(entity, target, INSTANCE.get()) || !entity.m_142582_(target)) {
                continue;
            }
            // Motion and particles are applied only to targets that hurtBurst reports as hurt.
            // Skipped targets keep their velocity.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Earlier strikes hold the target in place; the finisher lifts it.
                AbilityHelper.setDeltaMovement(target, 0, finisher ? THROW_UP : 0, 0);
                FalconParticles.kagizume(level, entity, target);
            }
        }
        // Pitch rises with each blow: 1.1, 1.2, 1.3, then 1.4 on the finisher, which also uses a
        // different sound.
        level.m_5594_(null, entity.m_20183_(),
            finisher ? SoundEvents.f_12313_ : SoundEvents.f_12317_,
            SoundSource.PLAYERS, 1.0f, 1.1f + blow * 0.1f);
    }
}
