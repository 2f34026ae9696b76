package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Chokehold — while a bull-man, grab the foe in front by the throat, lift it
 * up close, squeeze it for a while, then throw it aside.
 *
 * Heavy-point only. A short charge commits the grab, then the victim is
 * carried right in front of the user for the hold and squeezed at intervals.
 */
public class ChokeholdAbility extends Ability {

    /** Commit-to-grab wind-up, in ticks. */
    public static final int GRAB = 4;
    /** How long a caught target is held, in ticks. */
    public static final int HOLD = 60;

    /** Squeeze a hit off this often, in ticks. */
    private static final int EVERY = 10;
    /** Front-cone reach for the grab. */
    private static final float REACH = 3f;
    /** Damage per squeeze hit. */
    private static final float SQUEEZE = 4f;

    /**
     * In ticks, as the other timings are; a whiff starts only a quarter of this (90).
     */
    private static final float COOLDOWN = 360f;

    /**
     * Carry height above the user's feet, relative to the user's height scale,
     * before the victim's own height is taken off.
     */
    private static final double HANDS_UP = 1.44;

    /** Lowest carry height, relative to the user's height scale. */
    private static final double MIN_LIFT = 0.40;

    /** Carry distance in front of the user, relative to the user's height scale. */
    private static final double GRIP = 0.79;

    /**
     * The tooltip lines read COOLDOWN, GRAB, SQUEEZE and REACH directly, so changing a constant
     * changes the shown stats with it.
     */
    public static final RegistryObject<AbilityCore<ChokeholdAbility>> INSTANCE = MissingRegistry
            .registerAbility("bull_chokehold", "Chokehold",
                    (id, name) -> {
                        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                                Pair.of(
                                        "While a bull-man, the user grabs the enemy in front by the throat, lifts it and chokes it for a few seconds before throwing it aside.",
                                        null));

                        return new AbilityCore.Builder<ChokeholdAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ChokeholdAbility::new)
                                .addDescriptionLine(descriptionText)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(GRAB),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SQUEEZE)),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_chokehold.png"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.PHYSICAL)
                                .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<ChokeholdAbility>(entity, ability)
                                        .setActivationDistance(REACH))
                                .build("inomissing");
                    });

    /**
     * Runs the hold: ticks onHold and ends in onRelease, whether by timeout or by an early stop.
     */
    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;
    private final ChargeComponent chargeComponent;
    /**
     * Wraps the charge so onGrab can tell a completed wind-up from one cut short.
     */
    private final ChargeGuard chargeGuard;

    /** The victim gripped at the grab and carried for the hold; null until caught. */
    @Nullable
    private LivingEntity held;

    /**
     * Facing captured at the grab and kept for the whole hold and the throw, so the carry point
     * does not swing with the user's head; it starts as +Z until the first grab.
     */
    private Vec3 ahead = new Vec3(0, 0, 1);

    public ChokeholdAbility(AbilityCore<ChokeholdAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this).addTickEvent(this::onHold).addEndEvent(this::onRelease);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.chargeComponent = new ChargeComponent(this).addEndEvent(this::onGrab);
        this.chargeGuard = new ChargeGuard(this.chargeComponent);

        // The ChargeGuard is not added as a component; it only reads chargeComponent.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.chargeComponent);
        this.addCanUseCheck(BullHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a press while charging or holding, so one use can never restart the wind-up or
        // the hold.
        if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging()) return;
        this.chargeComponent.startCharging(entity, GRAB);
    }

    /** Wind-up done — commit the grab on whoever is in front; nothing caught is a whiff. */
    private void onGrab(LivingEntity entity, IAbility ability) {
        // A charge that did not complete is charged a partial cooldown scaled from COOLDOWN and
        // grabs nothing.
        if (!this.chargeGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Target and facing are fixed at this moment; held stays null on a miss.
        this.held = AkumaAim.inSight(entity, REACH, this.getCore());
        this.ahead = AkumaAim.facing(entity);
        // Clears any cooldown left from an earlier step so that exactly one of the two cooldowns
        // below applies.
        this.cooldownComponent.stopCooldown(entity);

        // Whiff
        if (this.held == null) {
            // A miss costs a quarter cooldown, 360 / 4 = 90 ticks.
            this.cooldownComponent.startCooldown(entity, COOLDOWN / 4f);
            return;
        }

        // The release cooldown is started in onRelease, not here.
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12362_, SoundSource.PLAYERS, 1.0F, 0.9F);
    }

    /** Keep the victim carried up at the user's throat and squeeze with damage. */
    private void onHold(LivingEntity entity, IAbility ability) {
        // Runs on the server only; the client side returns before moving anything.
        if (!(entity.m_9236_() instanceof ServerLevel) || this.held == null) return;

        LivingEntity victim = this.held;
        // Drops the hold early when the victim dies or the user leaves heavy point; stopping runs
        // onRelease.
        if (!victim.m_6084_() || !BullHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // user's height scale
        double r = entity.m_20206_() / 2.25F;
        // effective grip radius: can't sit inside the scaled hulls
        double grip = Math.max(GRIP * r, (entity.m_20205_() / 2.0) + (victim.m_20205_() / 2.0));
        // hold around body centre in front, lifted.
        Vec3 hold = entity.m_20182_()
                .m_82549_(this.ahead.m_82490_(grip))
                .m_82520_(0, Math.max(MIN_LIFT * r, HANDS_UP * r - victim.m_20206_() * 0.85), 0);

        // keep the carry, or stop holding if it can't be carried
        if (!Holds.carry(entity, victim, hold)) {
            // If carry fails, the hold ends and the throw in onRelease still runs.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Zeroes velocity and fall distance and marks the victim on the ground each tick, so no
        // fall damage builds up while it is held aloft.
        victim.m_20256_(Vec3.f_82478_);
        victim.f_19789_ = 0;
        victim.f_19864_ = true;

        // Squeeze a hit
        if ((int) this.continuousComponent.getContinueTime() % EVERY == EVERY - 1) {
            this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(SQUEEZE));
        }
    }

    /** Drop the victim, throwing it clear off to one side. */
    private void onRelease(LivingEntity entity, IAbility ability) {
        LivingEntity victim = this.held;
        // Cleared before any early return, so a later grab never sees a stale victim.
        this.held = null;
        // The full cooldown starts on every release, including early stops.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // No throw for a missing or dead victim, on the client, or across dimensions.
        if (victim == null || !victim.m_6084_() || entity.m_9236_().m_5776_() || victim.m_9236_() != entity.m_9236_()) return;

        // The sideways vector (−z, 0, x) plus the facing gives a diagonal forward to one side,
        // then normalised. Example: ahead (0,0,1) gives (−1,0,1)/√2.
        Vec3 side = new Vec3(-this.ahead.f_82481_, 0, this.ahead.f_82479_).m_82549_(this.ahead).m_82541_();
        AkumaMotion.shoveAlong(victim, side, 1.2, 0.4);
        entity.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    /**
     * True while a caught target is being held (continuous component active).
     */
    public boolean isHolding() {
        return this.continuousComponent.isContinuous();
    }
}
