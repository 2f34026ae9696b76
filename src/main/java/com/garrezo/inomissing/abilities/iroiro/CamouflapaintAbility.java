/*
 * Works as a toggle that paints the user and nearby allies with an invisibility-style effect. The
 * first use plays a gesture, sprays paint and charges for KEY ticks. When the charge ends,
 * onCastEnd paints every eligible body, records it in bodies, shakes off pursuers and starts the
 * continuous phase for TICKS. Each tick, onTick drops bodies that died or lost the effect, and
 * ends the phase early once none remain. A second use also ends the phase. onEnd strips the effect
 * from every tracked body and starts a cooldown scaled to how long the paint lasted. The bodies
 * list is the state shared by these three steps.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Paints the user and the allies around them so they can't be seen
 */
public class CamouflapaintAbility extends Ability {

    /**
     * Allies are gathered within this radius of the user.
     */
    public static final float RADIUS = 6.0f;
    public static final int TICKS = 400;
    public static final float COOLDOWN = 800.0f;
    /**
     * The distance handed to Quarry.dropPursuers along with IroHelper::fooled.
     */
    private static final double LOSE = 24.0d;
    /**
     * The effect is given TICKS + MARGIN = 500 ticks, so it cannot expire before the 400-tick
     * phase ends and onEnd removes it itself.
     */
    private static final int MARGIN = 100;

    /**
     * Mobs use the ability through OneShotGoals.ActiveGuard.
     */
    public static final RegistryObject<AbilityCore<CamouflapaintAbility>> INSTANCE = MissingRegistry.registerAbility(
            "camouflapaint",
            "Camouflapaint",
            (abilityId, abilityCore) -> new AbilityCore.Builder(abilityId, abilityCore, AbilityCategory.DEVIL_FRUITS, CamouflapaintAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                            "The user sprays themselves and their allies around with paint the colours of what is behind them, so nobody sees them for a while. "
                                    + "Their crew, the creatures that serve them and their own beasts are painted, an ally player only if they sneak. "
                                    + "Hitting or being hit washes the paint off. Observation Haki sees through it. Use it again to wash all the paint off, "
                                    + "the cooldown is only for the time spent", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            ContinuousComponent.getTooltip(TICKS),
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/camouflapaint.png"))
                    .addGoalWrapper((mobEntity, core) -> new OneShotGoals.ActiveGuard<>(mobEntity, core))
                    .build("inomissing"));

    /**
     * Scales the full cooldown by the fraction of TICKS used, clamped to 0..1. For example,
     * lasting 100 ticks gives 800 * 0.25 = 200, 600 ticks is capped at 800, and a negative value
     * gives 0.
     */
    public static float spentCooldown(float lasted) {
        return COOLDOWN * Math.min(1.0f, Math.max(0.0f, lasted / TICKS));
    }

    /**
     * GESTURE is the animation length in ticks, and KEY is the charge length in ticks before the
     * paint is applied.
     */
    public static final int GESTURE = 24;
    public static final int KEY = 14;

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    private final ContinuousComponent continuousComponent;
    /**
     * Holds the entities painted by the current cast. It is filled in onCastEnd, pruned in onTick
     * and emptied in onEnd.
     */
    private final List<LivingEntity> bodies = new ArrayList<>();

    public CamouflapaintAbility(AbilityCore<CamouflapaintAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false)
                .addEndEvent(this::onCastEnd);
        this.continuousComponent = new ContinuousComponent(this, true)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        addComponents(animationComponent, castComponent, continuousComponent);

        addUseEvent(this::onUseEvent);
    }

    public boolean isOn() {
        return continuousComponent.isContinuous();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability while the paint is active ends it early, which runs onEnd and charges
        // only the partial cooldown.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Only the server starts a cast, and a use during an ongoing charge is ignored so the cast
        // cannot restart.
        if (!(entity.m_9236_() instanceof ServerLevel) || castComponent.isCharging())
            return;
        animationComponent.start(entity, MissingAnimations.IRO_CAMOUFLAGE, GESTURE);
        castComponent.startCharging(entity, KEY);
        // Starts the upward paint jet that accompanies the gesture.
        IroHelper.jet(entity, 6, 16, 7919244, IroHelper.Aim.UP);
    }

    /**
     * Builds a fresh list each call, with the user first and then allies within RADIUS that pass
     * IroHelper.isAlly. Ally players are included only while sneaking, and any other ally is
     * always included.
     */
    public List<LivingEntity> painted(LivingEntity user) {
        List<LivingEntity> bodies = new ArrayList<>();
        bodies.add(user);
        for (LivingEntity near : AkumaTargeting.around(user, this, user.m_20182_(), RADIUS,
                other -> IroHelper.isAlly(user, other))) {
            if (near instanceof Player sneaker && !sneaker.m_6047_())
                continue;
            bodies.add(near);
        }
        return bodies;
    }

    private void onCastEnd(LivingEntity entity, IAbility ability) {
        // If the user died during the charge, nothing is painted and the continuous phase does not
        // start.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_())
            return;
        // Clears the previous cast's bodies so that only this cast's targets are tracked.
        bodies.clear();
        for (LivingEntity body : painted(entity)) {
            // Bodies that already carry HADE_IRO are neither painted nor tracked.
            if (body.m_21023_(MissingEffects.HADE_IRO.get()))
                continue;
            body.m_7292_(new MobEffectInstance(MissingEffects.CAMOUFLAPAINT.get(), TICKS + MARGIN, 0, false, false, true));
            // Each painted body sheds creatures pursuing it within LOSE, as judged by
            // IroHelper::fooled.
            Quarry.dropPursuers(body, LOSE, IroHelper::fooled);
            bodies.add(body);
        }
        // Starting continuity here hands control to onTick and onEnd. If every body was skipped,
        // bodies is empty and the first tick ends the phase.
        continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // Drops bodies that died or whose paint was washed off, so the phase tracks only those
        // still painted.
        bodies.removeIf(b -> !b.m_6084_() || !b.m_21023_(MissingEffects.CAMOUFLAPAINT.get()));
        // Once nobody is painted, the phase stops early, which runs onEnd with the shorter time
        // spent.
        if (bodies.isEmpty())
            continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The elapsed time is read first so the cooldown reflects how long the paint actually ran.
        float lasted = continuousComponent.getContinueTime();
        // Effects are removed and the list is cleared on the server only, while the cooldown
        // starts on both sides.
        if (!entity.m_9236_().m_5776_()) {
            for (LivingEntity body : bodies)
                body.m_21195_(MissingEffects.CAMOUFLAPAINT.get());
            bodies.clear();
        }
        // spentCooldown(0) is 0, so the floor of 1 makes sure a cancel right at the start still
        // starts a cooldown.
        cooldownComponent.startCooldown(entity, Math.max(1.0f, spentCooldown(lasted)));
    }

}
