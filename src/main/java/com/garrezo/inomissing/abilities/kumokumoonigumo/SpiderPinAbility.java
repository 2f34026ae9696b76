/*
 * Runs a charged grab that, once fully charged, pins the first entity in sight in front of the
 * user for HOLD ticks. Using the ability starts a GRAB-tick charge, and the charge end event
 * onGrab decides the outcome: a partial cooldown if the charge was cut short, a quarter cooldown
 * on a miss, or the start of the continuous hold. While the hold runs, onHold runs each tick on
 * the server and drags the target to a point ahead of the user, along the direction captured at
 * grab time. It stills the target and keeps re-applying a movement block. The held and ahead
 * fields carry state from onGrab into onHold, and onRelease clears held, starts the full cooldown
 * and lifts the block.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The spider-man grab: after a short charge the user catches the enemy in front and holds it pinned
 * out in front of them for a few seconds, its movement blocked, while the user's own hands stay free.
 */
public class SpiderPinAbility extends Ability {
    /**
     * Charge length in ticks, used both for startCharging and for the tooltip.
     */
    public static final int GRAB = 4;
    /**
     * Length of the pin in ticks. onHold can end it sooner.
     */
    public static final int HOLD = 60;
    /**
     * Duration of each movement-block effect. It is longer than the 10-tick re-arm cadence in
     * onHold, so consecutive applications overlap.
     */
    private static final int BLOCK = 12;
    /**
     * Search distance for the grab target and the activation distance of the mob goal.
     */
    private static final float REACH = 3.0F;
    private static final float COOLDOWN = 360.0F;
    /**
     * Base hold distance, scaled through SizeRule.reach in onHold.
     */
    private static final double AHEAD = 1.3;
    public static final RegistryObject<AbilityCore<SpiderPinAbility>> INSTANCE = MissingRegistry.registerAbility("spider_pin", "Spider Pin",
            (id, name) -> {
                Component[] descComponents = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While a spider-man, the user grabs the enemy in front with the six spider arms"
                                + " and pins it to the ground for a few seconds. It cannot move, and the"
                                + " user's own hands stay free to strike it.", null));
                // Mobs use this through a CloseMelee goal that fires within REACH.
                return new AbilityCore.Builder<SpiderPinAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SpiderPinAbility::new)
                        .addDescriptionLine(descComponents)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(GRAB),
                                ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spider_pin.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<SpiderPinAbility>(mob, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The tick event drives the pin, and the end event runs onRelease.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onHold)
            .addEndEvent(this::onRelease);
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onGrab);
    /**
     * Reports whether the charge ran its full GRAB ticks and computes the reduced cooldown when it
     * did not.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    /**
     * The pinned entity. It is null before any grab, after a miss and after release.
     */
    @Nullable
    private LivingEntity held;
    /**
     * Horizontal facing captured at grab time, so the target stays on that line even if the user
     * turns. It points along +Z until the first grab.
     */
    private Vec3 ahead = new Vec3(0, 0, 1);

    public SpiderPinAbility(AbilityCore<SpiderPinAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.chargeComponent);
        // Heavy form is required to start, and onHold also ends the pin if the user leaves it.
        this.addCanUseCheck(OnigumoHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores presses while charging or pinning, so a second use cannot restart the charge
        // mid-ability.
        if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging())
            return;

        this.chargeComponent.startCharging(entity, GRAB);
    }

    /** Grab the target in front and start the pin. A miss costs a quarter of the cooldown. */
    private void onGrab(LivingEntity entity, IAbility ability) {
        //A grab released before the charge completes only pays part of the cooldown.
        if (!this.chargeGuard.completed()) {
            // The guard derives the partial cooldown from COOLDOWN, and no target is searched for.
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Returns null when nothing valid lies within REACH in sight.
        this.held = AkumaAim.inSight(entity, REACH, this.getCore());
        this.ahead = AkumaAim.facing(entity);
        // Clears any running cooldown so that a miss pays only the quarter below and a hit runs
        // with none until onRelease.
        this.cooldownComponent.stopCooldown(entity);
        if (this.held == null) {
            // A miss costs 360 × 0.25 = 90.
            this.cooldownComponent.startCooldown(entity, COOLDOWN * 0.25f);
            return;
        }
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    /** The channel: carry the target out in front and pin it. */
    private void onHold(LivingEntity entity, IAbility ability) {
        // Only the server moves the target, and only when a grab actually landed.
        if (!(entity.m_9236_() instanceof ServerLevel) || this.held == null)
            return;
        LivingEntity held = this.held;
        // Ends the pin early if the target dies or the user leaves heavy form.
        if (!held.m_6084_() || !OnigumoHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Takes the larger of the size-scaled reach and the sum of both half-widths, so wide
        // bodies never overlap. For example, two entities 0.6 wide need 0.6, so a reach of 1.3
        // wins.
        double dist = Math.max(SizeRule.reach(entity, this.getCore(), AHEAD), entity.m_20205_() / 2.0 + held.m_20205_() / 2.0);
        // Moves the target position dist blocks along the stored facing from the user's position.
        Vec3 into = entity.m_20182_().m_82549_(this.ahead.m_82490_(dist));
        // The target keeps its own height unless that is more than 0.5 above the user's feet,
        // which caps it there. If carrying fails, the pin ends.
        if (!Holds.carry(entity, held, new Vec3(into.f_82479_, Math.min(held.m_20186_(), entity.m_20186_() + 0.5), into.f_82481_))) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        //Keep the held target still, letting it only fall.
        held.m_20334_(0, Math.min(0, held.m_20184_().f_82480_), 0);
        // Marks the entity so its changed motion is sent to clients.
        held.f_19864_ = true;

        //Re-arm the movement block on a cadence (extends past its last application, so an unbroken pin never gaps open).
        if ((int) this.continuousComponent.getContinueTime() % 10 == 0)
            held.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), BLOCK, 0, false, false, true), entity);
    }

    /**
     * Clears held before anything else, so a new grab starts from a clean state.
     */
    private void onRelease(LivingEntity entity, IAbility ability) {
        LivingEntity heldEntity = this.held;
        this.held = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // The movement block is lifted only on the server and only for a target still alive.
        if (heldEntity != null && heldEntity.m_6084_() && !entity.m_9236_().m_5776_())
            MovementBlocks.release(heldEntity, BLOCK);
    }

    /** Whether the arms are currently pinning a target. */
    public boolean isPinning() {
        // True only while the pin runs, and false during the charge.
        return this.continuousComponent.isContinuous();
    }
}
