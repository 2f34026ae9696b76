/*
 * Defines a grab ability. Use starts a 4-tick charge. When the charge ends, onGrab has three
 * outcomes: an interrupted charge gets a partial cooldown; no target in sight within 3 blocks gets
 * a cooldown of 90; otherwise the target is stored in held and a 60-tick hold begins. Each hold
 * tick on the server places the held entity at a point ahead of and above the holder through
 * Holds.carry and resets its movement fields. Every 20 ticks the tick also deals scaled squeeze
 * damage. The held, ahead and component states are shared across onGrab, onHold and onRelease.
 * onRelease always clears held and starts the full 360 cooldown.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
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

import org.apache.commons.lang3.tuple.ImmutablePair;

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

public class ScruffHoldAbility extends Ability {

    /**
     * Charge length before the grab resolves. It also feeds the charge tooltip.
     */
    public static final int GRAB = 4;
    public static final int HOLD = 60;
    /**
     * Damage interval in hold ticks; see the modulus test in onHold.
     */
    private static final int EVERY = 20;
    private static final float REACH = 3.0F;
    private static final float SQUEEZE = 2.0F;
    private static final float COOLDOWN = 360F;
    // Offsets of the hold point from the holder's feet, scaled by the holder's height / 2.1.
    private static final double HANDS_UP = 1.69D;
    private static final double HANDS_AHEAD = 0.53D;
    /**
     * Minimum lift of the hold point, scaled by size, so a tall target is never placed lower than
     * this above the holder's feet.
     */
    private static final double LIFT = 0.4D;

    public static final RegistryObject<AbilityCore<ScruffHoldAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_scruff_hold",
            "Scruff Hold", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("While a chihuahua-man, the user grabs the enemy in front by the scruff and holds it up at arm's length"
                                + " for a few seconds, shaking it, before dropping it.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ScruffHoldAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(GRAB),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SQUEEZE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_scruff_hold.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Ticks drive onHold while the hold lasts, and the end event runs onRelease however the hold
     * ended.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onHold)
            .addEndEvent(this::onRelease);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onGrab);
    /**
     * Wraps the charge component so onGrab can tell a fully completed charge from an interrupted
     * one and get the partial cooldown for the latter.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    /**
     * Set in onGrab, read each hold tick, and cleared in onRelease. Null means nothing is held,
     * and onHold then does nothing.
     */
    @Nullable
    private LivingEntity held;
    /**
     * Captured once at grab time. The hold point keeps following the holder's position but keeps
     * the direction faced when the grab happened.
     */
    private Vec3 ahead = new Vec3(0, 0, 1);

    public ScruffHoldAbility(AbilityCore<ScruffHoldAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.dealDamageComponent, this.chargeComponent);
        addCanUseCheck(ChihuahuaHelper.HEAVY_POINT);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Use is ignored during both the charge and the hold, so a second press cannot restart
        // either.
        if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging()) {
            return;
        }
        this.chargeComponent.startCharging(entity, GRAB);
    }

    private void onGrab(LivingEntity entity, IAbility ability) {
        // An interrupted charge gets only the guard's partial cooldown and never looks for a
        // target.
        if (!this.chargeGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // The target is chosen once, when the charge completes. The result is null if nothing in
        // sight lies within REACH.
        this.held = AkumaAim.inSight(entity, REACH, this.getCore());
        this.ahead = AkumaAim.facing(entity);
        // Any running cooldown is cleared first. A miss then gets the short 90 cooldown, and a
        // successful grab gets none until release.
        this.cooldownComponent.stopCooldown(entity);
        if (this.held == null) {
            this.cooldownComponent.startCooldown(entity, 90F);
            return;
        }
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1F, 1.5F);
    }

    private void onHold(LivingEntity entity, IAbility ability) {
        // Client side, or nothing held: the hold logic runs only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel) || this.held == null) {
            return;
        }
        // The hold stops as soon as held.m_6084_() is false or the holder no longer passes
        // ChihuahuaHelper.isHeavy.
        if (!this.held.m_6084_() || !ChihuahuaHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Example: a holder of height 2.1 gives size 1.0, so the constants apply unscaled; height
        // 4.2 doubles them.
        double size = entity.m_20206_() / 2.1F;
        // The forward distance is at least half of each entity's width added together, so wide
        // bodies do not overlap. Example: widths 0.6 and 0.6 give 0.6, which beats 0.53 × 1.0.
        double reach = Math.max(HANDS_AHEAD * size, entity.m_20205_() / 2.0D + this.held.m_20205_() / 2.0D);
        Vec3 hold = entity.m_20182_().m_82549_(this.ahead.m_82490_(reach))
                .m_82520_(0, Math.max(LIFT * size, HANDS_UP * size - this.held.m_20206_() * 0.85D), 0);
        // If Holds.carry refuses the move, the hold ends rather than leaving the target stuck
        // mid-way.
        if (!Holds.carry(entity, this.held, hold)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // These fields are reset on every hold tick, so nothing builds up on the held entity
        // between ticks while it hangs at the hold point.
        this.held.m_20256_(Vec3.f_82478_);
        this.held.f_19789_ = 0;
        this.held.f_19864_ = true;

        // Damage lands when the continue time has remainder 19 modulo 20. If it counts 19, 39 and
        // 59 inside the 60-tick hold, the target takes up to three squeezes.
        if ((int) this.continuousComponent.getContinueTime() % EVERY == EVERY - 1) {
            this.dealDamageComponent.hurtTarget(entity, this.held, AkumaAbilityHelper.scaledDamage(SQUEEZE));
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        // The field is copied and nulled before any check, so it is cleared even when the early
        // return below is taken.
        LivingEntity held = this.held;
        this.held = null;
        // The full cooldown starts on every release, whether by timeout, death, losing heavy form
        // or a failed carry.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // Release effects apply only to a held entity that still passes m_6084_(), on the server
        // side, in the holder's own level.
        if (held == null || !held.m_6084_() || entity.m_9236_().m_5776_() || held.m_9236_() != entity.m_9236_()) {
            return;
        }
        held.m_20256_(Vec3.f_82478_);
        held.f_19864_ = true;
        entity.m_9236_().m_5594_(null, held.m_20183_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1F, 1F);
    }

    /**
     * Reports only the hold phase; during the 4-tick charge this returns false.
     */
    public boolean isHolding() {
        return this.continuousComponent.isContinuous();
    }
}
