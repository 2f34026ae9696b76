/*
 * Implements a two-phase charge attack. A use starts a 6-tick charge. When the charge ends, onCast
 * either applies a partial cooldown for an interrupted charge or starts a 60-tick horizontal dash
 * with a matching continuous run. On each run tick, onRun checks that the user is alive, on the
 * server and still in a bull form, kicks up dust and looks for the nearest target just ahead. The
 * first successful hit shoves that target, plays effects and stops the run, and the end of the run
 * ends the dash and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Bull Horn Charge — after a short wind-up the bull dashes forward at
 * {@value #SPEED} speed; the first target met ahead takes {@value #DAMAGE}
 * scaled damage, is shoved along the user's facing, and the run ends.
 */
public class BullHornChargeAbility extends Ability {

    /**
     * CAST is the charge length in ticks. RUN sets both the dash and the continuity length, so
     * they end on the same tick unless a hit or a form loss stops the run early.
     */
    public static final int CAST = 6;
    public static final int RUN = 60;
    public static final int TOSS = 6;

    /**
     * SPEED is the dash speed; WIDTH is passed with the 1.5 reach to AkumaAim.ahead when probing
     * for targets.
     */
    private static final float SPEED = 0.75f;
    private static final double WIDTH = 0.4D;
    /**
     * DAMAGE is not used raw: the tooltip and the hit both pass it through
     * AkumaAbilityHelper.scaledDamage, so they show and deal the same amount.
     */
    private static final float DAMAGE = 22f;

    private static final float COOLDOWN = 300f;

    @SuppressWarnings("unchecked")
    public static final RegistryObject<AbilityCore<BullHornChargeAbility>> INSTANCE =
            MissingRegistry.registerAbility("bull_horn_charge", "Horn Charge", (name, def) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[] { ImmutablePair.of("The user lowers the head and charges horns first. The first enemy met is gored and tossed up into the air.",
                                null) });
                return new AbilityCore.Builder<BullHornChargeAbility>(name, def, AbilityCategory.DEVIL_FRUITS,
                        BullHornChargeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_horn_charge.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(18f))
                        .build("inomissing");
            });

    /**
     * The end event runs when the run ends, whether the 60 ticks pass or onRun stops it. It is the
     * only place the full COOLDOWN is started.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onRun)
            .addEndEvent((entity, ability) -> {
                Techniques.endDash(this.dashComponent, entity);
                cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onCast);
    /**
     * Wraps the charge component so onCast can tell a finished charge from an interrupted one and
     * size the cooldown to match.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);
    private final DashComponent dashComponent = new DashComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BullHornChargeAbility(AbilityCore<BullHornChargeAbility> core) {
        super(core);

        this.addComponents(continuousComponent, chargeComponent, dashComponent, dealDamageComponent);

        this.addCanUseCheck(BullHelper.EITHER_POINT);
        // Besides needing a bull form, the user must pass the library's momentum-ability
        // condition.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Repeated presses during the charge or the run are ignored, so neither phase restarts.
        if (continuousComponent.isContinuous() || chargeComponent.isCharging())
            return;

        // Starts the 6-tick charge, and onCast runs when it ends.
        chargeComponent.startCharging(entity, CAST);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.9f,
                1.1f);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // An interrupted charge stops here with a partial cooldown and no dash.
        if (!chargeGuard.completed()) {
            cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Clears any cooldown already running, so none is active during the run; the full cooldown
        // is applied later by the continuous end event.
        cooldownComponent.stopCooldown(entity);
        // The dash and the continuity share RUN, so the run's per-tick checks cover the whole
        // dash.
        dashComponent.timedDashXZ(entity, SPEED, RUN);
        continuousComponent.startContinuity(entity, RUN);
    }

    private void onRun(LivingEntity entity, IAbility ability) {
        // The run logic acts only on the server; on a client level, or for a dead user, the tick
        // does nothing.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Leaving the bull form mid-run ends the run, which also ends the dash and starts the
        // cooldown through the end event.
        if (!BullHelper.inForm(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        // Spawns one small dust puff on every second tick of the run.
        if ((int) continuousComponent.getContinueTime() % 2 == 0)
            BullParticles.dust(level, entity, INSTANCE.get(), 1, 0.9f);

        // Among the candidates ahead, picks the one with the smallest squared distance to the
        // user. Squared distance gives the same order without taking a square root.
        LivingEntity target = AkumaAim.ahead(entity, 1.5D, WIDTH, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(entity))).orElse(null);

        if (target == null)
            return;

        // If the hit is refused, the run continues, so a later tick can still catch this target or
        // another.
        if (!dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            return;

        AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.0D, 1.1D);
        BeastFx.hit(level, target, BeastFx.WHITE);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1f, 0.7f);
        // A landed hit ends the run, so at most one target is struck per charge.
        continuousComponent.stopContinuity(entity);
    }

    /** Whether the head is lowered, while charging or running. */
    public boolean isHeadDown() {
        // True through both the wind-up and the run, and false once the run ends.
        return chargeComponent.isCharging() || continuousComponent.isContinuous();
    }
}
