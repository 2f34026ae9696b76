/*
 * Runs a toggled transformation that first plays a short pose, then engages a morph with a
 * stronger punch, longer reach, higher jump and fall resistance while draining conviction. On the
 * server, dispatchUseEvents starts an animation and a charge; the charge's end calls cast, which
 * hands off to the inherited continuous toggle. That toggle's start, tick and end events pay the
 * starting cost, drain once per second and show effects. The believes check gates only starting,
 * and onTick forces the form off when a drain payment fails. The npc flag is set in onStart and
 * read by getCooldownTicks, so the cooldown follows whoever last started the form.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * "Nika Mitaina Mirai" — the user ages into a Nika-like future self. Cast =
 * transform in, recast = out. Grants longer reach, a stronger punch, higher jump,
 * fall resistance, and it unlocks Tokudai!!.
 */
public class NikaFutureAbility extends AwakenZoanAbility {

    /**
     * Paid once in onStart; believes refuses a start when has(entity, COST) is false.
     */
    public static final float COST = 30f;
    /** Conviction drained per second while Nika is active (20 ticks). */
    public static final float DRAIN = 2f;

    /**
     * Cooldowns in ticks, chosen by the npc flag: 200 is 10 seconds for players and 1200 is 60
     * seconds for other users, at 20 ticks a second.
     */
    private static final float COOLDOWN = 200;
    private static final float NPC_COOLDOWN = 1200;

    /**
     * The tooltip shows PUNCH and REACH through an int cast, so fractional values would be cut
     * down there, e.g. 8.7 would show as 8.
     */
    static final double PUNCH = 8;
    private static final double REACH = 4;
    private static final double JUMP = 0.65;

    /**
     * The goal wrapper lets non-player users hold the form, and the unlock check only offers the
     * ability after Toshi's awakening.
     */
    public static final RegistryObject<AbilityCore<NikaFutureAbility>> INSTANCE =
            MissingRegistry.registerAbility("nika_mitaina_mirai", "Distortion Future: Nika Mitaina Mirai",
                    (name, desc) -> new AbilityCore.Builder<>(name, desc, AbilityCategory.DEVIL_FRUITS, NikaFutureAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    ImmutablePair.of("The user ages into a future like Nika, their arms stretch and their fist inflates, they reach further, jump higher and take no fall damage. It allows Tokudai!! \"Nika no Punch\". It costs conviction to start and every second, and ends when none is left.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_COST, Math.round(COST), "", false),
                                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_DRAIN, Math.round(DRAIN), "", false),
                                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_PUNCH, (int) PUNCH, "", true),
                                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_REACH, (int) REACH, "", true),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nika_mitaina_mirai.png"))
                            .addGoalWrapper(ZoanForms.Hold::new)
                            .setUnlockCheck(ToshiHelper.afterAwakening())
                            .build("inomissing"));

    /** Short pose before the form engages; its end event casts the form. */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::cast);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Non-player users get the longer cooldown. */
    private boolean npc;

    public NikaFutureAbility(AbilityCore<NikaFutureAbility> core) {
        super(core);
        // Registering the charge and animation components with the base class is what lets the
        // pose play and the charge's end event fire.
        this.addComponents(castComponent, animationComponent);
        // Punch, reach, jump and fall resistance while the form is active.
        MorphStats.on(this.statsComponent, INSTANCE, "Nika Future")
                .punch(PUNCH).entityReach(REACH).jump(JUMP, AttributeModifier.Operation.MULTIPLY_BASE)
                .fallResistance(500);
        // Runs before every use, including recasts; believes itself lets those through.
        this.addCanUseCheck(this::believes);
        // The start, tick and end hooks all run on the same continuous component whose state isOn
        // and believes read.
        this.continuousComponent.addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
    }

    /** Server-side activation plays a short pose first; the form engages when the
     *  charge ends. Deactivating is instant. */
    @Override
    public void dispatchUseEvents(net.minecraft.world.entity.LivingEntity entity) {
        // Presses during the pose are ignored, so the charge cannot be restarted or stacked before
        // the form engages.
        if (castComponent.isCharging()) return;
        // On the client, or when the form is already running, the inherited toggle runs directly,
        // so turning the form off skips the pose.
        if (entity.m_9236_().m_5776_() || continuousComponent.isContinuous()) {
            super.dispatchUseEvents(entity);
        } else {
            // The animation is given 16 and the charge 8, so the pose is not cut short by the form
            // engaging.
            this.animationComponent.start(entity, MissingAnimations.TOSHI_FUTURE, 16);
            this.castComponent.startCharging(entity, 8.0F);
        }
    }

    /** ChargeComponent end: engages the form unless it is already running. */
    private void cast(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        // Only a living entity on the server engages the form; an entity that dies mid-pose gets
        // nothing.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) return;
        // Without this guard the inherited dispatch would toggle a running form back off.
        if (this.continuousComponent.isContinuous()) return; // already running
        super.dispatchUseEvents(entity); // the continuous form
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TOSHI_NIKA.get();
    }

    @Override
    public float getCooldownTicks() {
        // Reads the flag onStart last wrote, so before any start it is false and players' 200
        // applies.
        return this.npc ? NPC_COOLDOWN : COOLDOWN;
    }

    /** Whether {@code entity} currently has the Nika form active. */
    public static boolean isOn(LivingEntity entity) {
        // Returns false when the entity has no ability capability, or when the equipped-ability
        // lookup yields null, since Optional.map then gives an empty result.
        return AbilityCapability.get(entity)
                .map(props -> props.getEquippedAbility(INSTANCE.get()))
                .map(a -> a.continuousComponent.isContinuous())
                .orElse(false);
    }

    private Result believes(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        // Starting is blocked while exhausted or while Freest Future is on, and needs
        // enough conviction to pay the starting cost.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_()) {
            // Succeeds while the form runs, so a recast to turn it off is never blocked, and
            // client-side checks always pass.
            return Result.success();
        }
        if (entity.m_21023_(MissingEffects.TOSHI_EXHAUSTED.get()) || FreestFutureAbility.isOn(entity)) {
            return Result.fail(ToshiTexts.EXHAUSTED);
        }
        ConvictionAbility conv = ToshiHelper.conviction(entity);
        // An entity with no conviction ability passes this check and is never charged.
        return conv != null && !conv.has(entity, COST)
                ? Result.fail(ToshiTexts.NO_CONVICTION) : Result.success();
    }

    /**
     * Records whether the user is a player before paying, since getCooldownTicks later reads this
     * flag.
     */
    private void onStart(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        // Pays the starting cost; the per-second drain runs in onTick.
        this.npc = !(entity instanceof Player);
        ConvictionAbility conv = ToshiHelper.conviction(entity);
        // The result of pay is ignored here because believes already required enough conviction
        // for COST.
        if (conv != null && !entity.m_9236_().m_5776_()) conv.pay(entity, COST);
        // Child Self and Distortion Future can't run alongside this form.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Stopping these first keeps at most one Toshi form running; Freest Future is blocked
            // earlier in believes instead.
            ToshiHelper.stop(entity, ChildSelfAbility.INSTANCE);
            ToshiHelper.stop(entity, DistortionFutureAbility.INSTANCE);
            // The glow is centred at half the entity's height above its position; onEnd uses a
            // smaller 20 and 0.4 version.
            ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 40, 0.6);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 1f, 0.9f);
        }
    }

    private void onTick(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Drain once per second.
        if (((int) this.continuousComponent.getContinueTime()) % 20 != 19) {
            // With continue time counting 0, 1, 2 and so on, only 19, 39, 59 and so on get past
            // this point, so DRAIN is paid once every 20 ticks; e.g. 6 conviction lasts three
            // payments, and the fourth fails.
            return;
        }
        ConvictionAbility conv = ToshiHelper.conviction(entity);
        // A failed payment ends the form; an entity without a conviction ability never drains.
        if (conv != null && !conv.pay(entity, DRAIN)) {
            // Out of conviction — force the form off.
            conv.setValue(entity, 0f);
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Runs through the continuous end event, so it fires whether the form was toggled off
            // or drained out.
            ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 20, 0.4);
        }
    }
}
