/*
 * Runs an aged form as a held continuous ability. On the server, a use while the form is off only
 * plays a pose and starts a 10-tick charge. The charge's end event calls the parent use dispatch,
 * which is what starts continuity. The can-use check refuses a start while exhausted or without
 * full conviction. The start event drains a player's conviction, stops the other futures and shows
 * light and sound. Each tick stops the form once its continue time reaches TICKS, and the end
 * event applies the exhaustion effect; isOn lets other code ask whether the equipped instance is
 * running.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Atashi Ga Ichiban Jiyuna Mirai. After a short charge the user holds an aged
 * form that punches harder, moves faster and jumps higher, for at most
 * {@link #TICKS}. Starting it needs full conviction and empties it, ends the
 * other futures, and once it ends the user is exhausted for
 * {@link #EXHAUSTED_TICKS}.
 */
public class FreestFutureAbility extends AwakenZoanAbility {

    /**
     * At 20 ticks per second this is 600 ticks. getContinuityHoldTime returns it, and onTick uses
     * it as its own cutoff.
     */
    public static final int TICKS = 20 * 30;
    /** How long the user is exhausted afterwards. */
    public static final int EXHAUSTED_TICKS = 20 * 30;
    /**
     * Given in ticks, so 6000 is 300 seconds. getCooldownTicks returns it and the tooltip line
     * shows it.
     */
    private static final float COOLDOWN = 6000F;
    // Punch bonus while in form.
    private static final double PUNCH = 16;
    // Movement speed multiplier while in form.
    private static final double SPEED = 0.39;
    /**
     * The tooltip shows it as a negative percent: -Math.round(0.39F * 100) gives -39, with the
     * suffix %. In this class it feeds only that tooltip line.
     */
    public static final float RESIST = 0.39F;

    /**
     * The cost line shows 100, which matches the 100.0F that believes requires. The duration and
     * exhaustion lines divide ticks by 20, so 600 shows as 30s. NPCs use the ability through
     * ZoanForms.Hold, and ToshiHelper.afterAwakening decides when it unlocks.
     */
    public static final RegistryObject<AbilityCore<FreestFutureAbility>> INSTANCE = MissingRegistry.registerAbility("atashi_ga_ichiban_jiyuna_mirai", "Atashi Ga Ichiban Jiyuna Mirai", (abilityId, abilityName) -> (new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, FreestFutureAbility::new))
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                    "The user ages into the freest future they can imagine, like Nika's awakened form, much stronger, faster and tougher, and Tokudai!! \"Nika no Punch\" is open. It needs full conviction and empties it, and afterwards the user is exhausted and cannot take on any future for a while.",
                    null)))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_COST, 100, "", false),
                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_PUNCH, (int) PUNCH, "", true),
                    DistortionFutureAbility.stat(DistortionFutureAbility.STAT_RESIST, -Math.round(RESIST * 100), "%", true),
                    DistortionFutureAbility.stat(MissingRegistry.stat("duration", "Duration"), TICKS / 20, "s", false),
                    DistortionFutureAbility.stat(MissingRegistry.stat("toshi_exhausted", "Exhausted After"), EXHAUSTED_TICKS / 20, "s", false),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/atashi_ga_ichiban_jiyuna_mirai.png"))
            .addGoalWrapper(ZoanForms.Hold::new)
            .setUnlockCheck(ToshiHelper.afterAwakening()).build("inomissing"));

    /**
     * When the charge ends it calls cast, and cast is the only way a server-side use that finds
     * the form off reaches the parent dispatch.
     */
    private final ChargeComponent castComponent;
    private final AnimationComponent animationComponent;

    public FreestFutureAbility(AbilityCore<FreestFutureAbility> core) {
        super(core);

        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::cast);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.castComponent, this.animationComponent);

        // Stronger punch, faster movement, higher jumps and fall resistance while in form.
        MorphStats.on(this.statsComponent, INSTANCE, "Freest Future")
                .punch(PUNCH)
                .movementSpeed(SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .jump(0.65, AttributeModifier.Operation.MULTIPLY_BASE)
                .fallResistance(500);

        // Starting needs full conviction and no exhaustion.
        this.addCanUseCheck(this::believes);

        // The start, tick and end handlers are attached to the continuous component inherited from
        // the parent.
        this.continuousComponent
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // A use during the charge is ignored, so pressing again neither restarts the charge nor
        // starts the form early.
        if (this.castComponent.isCharging()) return;

        // On the server with the form off, a use only starts the 20-tick pose and the 10-tick
        // charge. Any client-side use, and any use while the form is already on, passes straight
        // to the parent dispatch.
        if (!entity.m_9236_().m_5776_() && !this.continuousComponent.isContinuous()) {
            // Pose and charge first; the form starts once the charge ends.
            this.animationComponent.start(entity, MissingAnimations.TOSHI_FREEST, 20);
            this.castComponent.startCharging(entity, 10);
            return;
        }
        super.dispatchUseEvents(entity);
    }

    /**
     * When the charge ends, this checks again that it is on the server, the user is alive and the
     * form is still off. The user may have died, or the form may have started, during the 10
     * ticks.
     */
    private void cast(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !this.continuousComponent.isContinuous())
            super.dispatchUseEvents(entity);
    }

    public MorphInfo getTransformation() {
        return MissingMorphs.TOSHI_FREEST.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /**
     * The 600-tick limit; onTick also enforces it.
     */
    public float getContinuityHoldTime() {
        return TICKS;
    }

    /**
     * Gives false when the entity has no ability capability. It also gives false when nothing is
     * equipped for INSTANCE, because a null from the mapping leaves the Optional empty.
     */
    public static boolean isOn(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(d -> (FreestFutureAbility) d.getEquippedAbility(INSTANCE.get()))
                .map(a -> a.continuousComponent.isContinuous())
                .orElse(false);
    }

    /**
     * While the form runs, or on the client, this passes without checking, so only a server-side
     * start is gated. Exhaustion is checked before conviction, so an exhausted user gets the
     * exhausted message even with full conviction. A user with no conviction ability passes the
     * conviction check.
     */
    private Result believes(LivingEntity entity, IAbility ability) {
        // Only checked when starting, on the server.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_()) return Result.success();

        if (entity.m_21023_(MissingEffects.TOSHI_EXHAUSTED.get()))
            return Result.fail(ToshiTexts.EXHAUSTED);

        ConvictionAbility conviction = ToshiHelper.conviction(entity);
        if (conviction != null && !conviction.has(entity, 100.0F))
            return Result.fail(ToshiTexts.NO_CONVICTION);

        return Result.success();
    }

    /**
     * Outside a ServerLevel nothing happens, so the drain, the stopping and the effects run on the
     * server only.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // A player's conviction is emptied on start.
        ConvictionAbility conviction = ToshiHelper.conviction(entity);
        // Only players are drained; a non-player user keeps its conviction.
        if (conviction != null && entity instanceof Player)
            conviction.drain(entity);

        // Ends the other futures.
        ToshiHelper.stop(entity, ChildSelfAbility.INSTANCE);
        ToshiHelper.stop(entity, NikaFutureAbility.INSTANCE);
        // The distortion future is stopped through its own continuous component, and only when it
        // is equipped and isOn reports it running. A missing capability or an unequipped ability
        // skips this.
        AbilityCapability.get(entity)
                .map(d -> (DistortionFutureAbility) d.getEquippedAbility(DistortionFutureAbility.INSTANCE.get()))
                .filter(DistortionFutureAbility::isOn)
                .ifPresent(distortion -> distortion.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .ifPresent(component -> component.stopContinuity(entity)));

        // A larger burst than the small glow in onTick, centred at half the user's height.
        ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5f, 0), 80, 0.9);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11739_,
                SoundSource.PLAYERS, 1.2f, 1.4f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ends once the hold time has run out.
        if (this.continuousComponent.getContinueTime() >= TICKS && !entity.m_9236_().m_5776_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A little light around the user every few ticks.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 5 == 0)
            ToshiHelper.glow(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.7f, 0), 3, 0.4);
    }

    /**
     * Exhaustion is given on the server whenever the form ends, and believes refuses a new start
     * while it lasts. It runs 600 ticks at amplifier 0, and the flags mean not ambient, no
     * particles, icon shown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // The effect is added directly to the entity, with no source entity.
        entity.m_7292_(new MobEffectInstance(MissingEffects.TOSHI_EXHAUSTED.get(), EXHAUSTED_TICKS, 0, false, false, true));
    }
}
