/*
 * Runs a held damage-reduction stance. Using it charges shared Tekkai time through
 * WolfEvents.TEKKAI and starts a hold of up to HOLD_TIME ticks. The start event applies two
 * attribute modifiers, starts the hold pose and plays a sound. The tick event restores the hold
 * pose after a flick gesture and spawns iron particles. The end event removes the modifiers, plays
 * the release pose, starts a cooldown that grows with time held, and settles the Tekkai charge.
 * While held, onHurt cuts avoidable damage. held(), takeFlick() and flickGesture() let callers
 * find the active instance, rate-limit flicks through lastFlick and swap the pose through
 * flickEnd.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SixPowersTechniques;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Tekkai Kenpo: Roga no Kamae (鉄塊拳法狼の構), Tekkai's hybrid form.
 *
 * While held the user takes less damage and no knockback but moves slower.
 * Their punches become Okami Hajiki, which sends the target flying.
 */
public class RogaNoKamaeAbility extends Ability {

    /**
     * Longest hold, passed to triggerContinuity and used as the length of each hold animation; the
     * Tekkai charge at use is this plus 80, so 380.
     */
    private static final float HOLD_TIME = 300;
    /**
     * Added to the time actually held in onEnd, so a hold of 120 ticks gives a cooldown of 200.
     */
    private static final float BASE_COOLDOWN = 80;
    /** Share of incoming damage blocked while held */
    private static final float REDUCTION = 0.4f;

    /** Damage bonus of an Okami Hajiki punch */
    public static final float FLICK_BONUS = 3.0f;
    /** Horizontal speed a flicked target gets */
    public static final double FLICK_PUSH = 1.6;
    /** Minimum ticks between flicks */
    public static final int FLICK_INTERVAL = 20;
    /** Length of the release animation */
    private static final int LET_GO_TICKS = 4;
    /**
     * Length of the flick animation, and the offset from the current level time at which onTick
     * puts the hold pose back.
     */
    private static final int FLICK_TICKS = 8;
    /**
     * Iron particles spawn when the hold time is a multiple of this: at 0, 10, 20 and so on.
     */
    private static final int IRON_EVERY = 10;

    /**
     * These labels are used only by the tooltip lines built at registration.
     */
    private static final Component STAT_DAMAGE_TAKEN = MissingRegistry.stat("damage_taken", "Damage Taken");
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
    private static final Component STAT_FLICK = MissingRegistry.stat("okami_hajiki_damage", "Okami Hajiki Damage");

    /**
     * The tooltip prints REDUCTION * 100 rounded, so "-40%", and a fixed 35 that matches the -0.35
     * of SLOW. The ability unlocks only when WolfHelper::hasFruit passes and Tekkai is known.
     */
    public static final RegistryObject<AbilityCore<RogaNoKamaeAbility>> INSTANCE = MissingRegistry.registerAbility("tekkai_kenpo_roga_no_kamae", "Tekkai Kenpo: Roga no Kamae", (abilityId, registryName) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("While in the hybrid form, the user hardens their body like iron, taking less damage and no knockback but moving slower. Their punches become Okami Hajiki, which sends the target flying.", null)
        );
        return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, RogaNoKamaeAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        ContinuousComponent.getTooltip(HOLD_TIME),
                        (e, a) -> new AbilityStat.Builder(STAT_DAMAGE_TAKEN, Math.round(REDUCTION * 100))
                                .withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_SPEED, 35)
                                .withSign("-").withUnit(Component.m_237113_("%")).withBuff(false).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_FLICK, FLICK_BONUS)
                                .withSign("+").withBuff(true).build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/tekkai_kenpo_roga_no_kamae.png"))
                .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit, TekkaiAbility.INSTANCE))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /**
     * MULTIPLY_TOTAL with -0.35 scales the final attribute value by 0.65, so 0.1 becomes 0.065.
     * The fixed UUID lets removeModifiers take off the same modifier it applied.
     */
    private static final AbilityAttributeModifier SLOW = new AbilityAttributeModifier(UUID.fromString("0c9a6a3e-8e71-4a8f-9f53-2b7c55d1e4a1"), INSTANCE, "Roga no Kamae Speed", -0.35, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Adds a flat 1 to attribute f_22278_ while the modifiers are applied.
     */
    private static final AbilityAttributeModifier ANCHOR = new AbilityAttributeModifier(UUID.fromString("5d2f0b77-3c1e-4c55-a0d6-9e8b4f2a7c13"), INSTANCE, "Roga no Kamae Knockback", 1, AttributeModifier.Operation.ADDITION);

    /**
     * Wires the hold's start, per-tick and end steps to this instance's handlers.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    /**
     * Sends every hit on the user through onHurt, which returns the damage actually taken.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnHurtEvent(this::onHurt);

    /**
     * Starts at -FLICK_INTERVAL so a first flick at tick 0 passes: 0 - (-20) = 20, which is not
     * below 20.
     */
    private long lastFlick = -FLICK_INTERVAL;
    /** Tick when the flick gesture ends and the hold pose resumes, 0 if none. */
    private long flickEnd;

    /**
     * The modifiers are registered here and are only applied and removed by onStart and onEnd.
     * HEAVY_POINT is checked both to start and to keep holding.
     */
    public RogaNoKamaeAbility(AbilityCore<RogaNoKamaeAbility> core) {
        super(core);

        this.statsComponent.addAttributeModifier(Attributes.f_22279_, SLOW);
        this.statsComponent.addAttributeModifier(Attributes.f_22278_, ANCHOR);

        this.addComponents(this.continuousComponent, this.statsComponent, this.damageTakenComponent, this.animationComponent);

        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        this.addCanUseCheck(WolfEvents.TEKKAI::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(TekkaiAbility.INSTANCE));
        this.addContinueUseCheck(WolfHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** The entity's equipped Roga no Kamae if it is currently active, otherwise null. */
    public static RogaNoKamaeAbility held(LivingEntity entity) {
        // Yields null when the entity has no ability capability, does not have this ability
        // equipped, or is not holding it.
        return AbilityCapability.get(entity)
                .map(data -> (RogaNoKamaeAbility) data.getEquippedAbility(INSTANCE.get()))
                .filter(a -> a.continuousComponent.isContinuous())
                .orElse(null);
    }

    /** Claims a flick if at least FLICK_INTERVAL ticks passed since the last one. */
    public boolean takeFlick(long tick) {
        // With lastFlick = 100, tick 115 gives 15 < 20 and is refused. Tick 120 succeeds and moves
        // lastFlick to 120. The value lives on the instance and is not reset when the hold ends.
        if (tick - this.lastFlick < FLICK_INTERVAL) {
            return false;
        }
        this.lastFlick = tick;
        return true;
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        // Tekkai time is charged only when a hold begins. triggerContinuity is still called when
        // the hold is already running.
        if (!this.continuousComponent.isContinuous()) {
            WolfEvents.TEKKAI.spend(entity, this, HOLD_TIME + 80.0f);

        }
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    /** Plays the Okami Hajiki gesture; the hold pose resumes once it ends. */
    public void flickGesture(LivingEntity entity) {
        // Stopping first lets the flick replace the running hold pose. flickEnd records when
        // onTick must restore it.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.WOLF_OKAMI_HAJIKI, FLICK_TICKS);
        this.flickEnd = entity.m_9236_().m_46467_() + FLICK_TICKS;
    }

    private void onStart(LivingEntity entity, IAbility iAbility) {
        // Modifiers go on before the pose and sound, and stay until onEnd.
        this.statsComponent.applyModifiers(entity);
        this.animationComponent.start(entity, MissingAnimations.WOLF_ROGA_NO_KAMAE, (int) HOLD_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.6f);
    }

    private void onTick(LivingEntity entity, IAbility iAbility) {
        // Returns early when m_5776_ on the entity's level is true, so the pose swap and particles
        // run only when it is false.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // A flickEnd of 0 means no flick is pending. Once the level time reaches it, the value is
        // cleared so the swap happens only once per flick.
        if (this.flickEnd > 0 && entity.m_9236_().m_46467_() >= this.flickEnd) {
            this.flickEnd = 0;
            this.animationComponent.stop(entity);
            this.animationComponent.start(entity, MissingAnimations.WOLF_ROGA_NO_KAMAE_HOLD, (int) HOLD_TIME);
        }

        // The hold time is truncated to int before the modulo, so the check matches at whole
        // multiples of IRON_EVERY.
        if ((int) this.continuousComponent.getContinueTime() % IRON_EVERY == 0) {

            WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_IRON, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(), 0.5f, 8, 1, entity.m_20205_() * 0.5, 0);
        }
    }

    private void onEnd(LivingEntity entity, IAbility iAbility) {
        this.statsComponent.removeModifiers(entity);
        // Clearing flickEnd keeps a pending pose swap from firing during a later hold.
        this.flickEnd = 0;
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.WOLF_ROGA_NO_KAMAE_END, LET_GO_TICKS);

        // A full hold of 300 ticks gives 380, the same amount charged to Tekkai at use. settle
        // receives the real figure after a shorter hold.
        float cooldown = BASE_COOLDOWN + this.continuousComponent.getContinueTime();
        this.cooldownComponent.startCooldown(entity, cooldown);
        WolfEvents.TEKKAI.settle(entity, this, cooldown);
    }

    /** Knockback is already handled by the ADDITION resistance modifier. */
    private float onHurt(LivingEntity entity, IAbility iAbility, DamageSource source, float damage) {
        // Only applies while holding. Unavoidable damage passes in full; other damage is scaled by
        // 0.6, so 10 becomes 6.
        if (this.continuousComponent.isContinuous()) {
            if (!IDamageSourceHandler.getHandler(source).isUnavoidable()) {
                return damage * 0.6f;
            }
        }
        return damage;
    }
}
