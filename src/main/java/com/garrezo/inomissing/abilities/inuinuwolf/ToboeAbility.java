/*
 * Runs a howl ability used from the walk or heavy wolf form. A use starts a short charge that
 * plays the howl gesture; when the charge ends, onHowl either aborts with a partial cooldown or
 * applies the two debuffs to every fightable entity in RADIUS. At night it also grants the timed
 * attack and speed boost, then starts a continuous phase. Each tick of that phase emits growing
 * howl particles, and the full cooldown starts only when the continuous phase ends.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Toboe: a howl that inflicts Weakness and Slowness on nearby enemies. At
 * night it also grants the user a temporary damage and speed boost.
 */
public class ToboeAbility extends Ability {

    private static final float RADIUS = 12;
    private static final int FEAR_TICKS = 100;
    /** Length of the night hunt boost, in ticks (30 seconds). */
    private static final int HUNT_TICKS = 600;
    /**
     * Worked as 20 × 20 = 400; the tooltip and the full startCooldown call both use this value, so
     * the shown and applied cooldowns agree.
     */
    private static final float COOLDOWN = 20 * 20;

    /**
     * Charge length passed to startCharging; onHowl runs when this charge ends.
     */
    private static final int CAST = 6;
    private static final int HOWL_END = 4 * 6;
    /**
     * Length given to the gesture animation that the charge start event plays.
     */
    private static final int GESTURE_TICKS = 30;

    /**
     * Added flat to attack damage (ADDITION), shown in the tooltip as +3.0.
     */
    private static final double HUNT_BLOW = 3.0;
    /**
     * Applied with MULTIPLY_TOTAL, so 0.2 scales speed by 1.2; the tooltip rounds 0.2 × 100 to
     * show +20%.
     */
    private static final double HUNT_SPEED = 0.2;
    /** Stable modifier ids, so the boost can be removed again. */
    private static final UUID HUNT_BLOW_ID = UUID.fromString("6d2f8b13-4c7a-4e95-a1d0-3b9e5f7c2a41");
    /**
     * Differs from HUNT_BLOW_ID so both modifiers can sit on the entity at once, and endHunt can
     * remove each by its own id.
     */
    private static final UUID HUNT_SPEED_ID = UUID.fromString("6d2f8b13-4c7a-4e95-a1d0-3b9e5f7c2a42");

    /**
     * These three keys are registered with English defaults and used only as labels for the stat
     * lines in the advanced tooltip.
     */
    private static final Component STAT_BLOW = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.night_damage", "Attack Damage at Night"));
    private static final Component STAT_SPEED = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.night_speed", "Speed at Night"));
    private static final Component STAT_HUNT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.night_hunt", "Hunt at Night"));

    // @formatter:off
    public static final RegistryObject<AbilityCore<ToboeAbility>> INSTANCE = MissingRegistry.registerAbility(
        "toboe", "Toboe",
        (id, name) -> {
            // Registers the plain description text under the "inomissing" namespace for this
            // ability id.
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user howls, weakening and slowing all nearby enemies. During "
                    + "the night the user also hits harder and runs faster for a while.", null)
            );
            // The advanced tooltip shows the cooldown, the AOE radius and three stat lines; the
            // hunt line shows HUNT_TICKS / 20 = 30 with an "s" unit. The goal wrapper lets mobs
            // cast this ability at distances from 0 up to RADIUS.
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ToboeAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    (entity, ability) -> new AbilityStat.Builder(STAT_BLOW, (float) HUNT_BLOW)
                        .withSign("+").withBuff(true).build().getStatDescription(),
                    (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round(HUNT_SPEED * 100))
                        .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                    (entity, ability) -> new AbilityStat.Builder(STAT_HUNT, HUNT_TICKS / 20)
                        .withUnit(Component.m_237113_("s")).build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/toboe.png"))
                .addGoalWrapper((mob, core) -> new OneShotGoals.Area<ToboeAbility>(mob, core).setMinDistance(0).setMaxDistance(RADIUS))
                .build("inomissing");
        }
    );
    // @formatter:on

    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    /**
     * Wraps the charge so onHowl can tell a finished charge from an interrupted one and can scale
     * the cooldown for an interrupted charge.
     */
    private final ChargeGuard chargeGuard;
    private final ContinuousComponent continuousComponent;

    /**
     * Wires the flow: a use starts the charge, the charge start plays the gesture, the charge end
     * runs onHowl, and the continuous end starts the full cooldown.
     */
    public ToboeAbility(AbilityCore<ToboeAbility> core) {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.chargeComponent = new ChargeComponent(this)
            .addStartEvent((entity, ability) -> this.animationComponent.start(
                entity, MissingAnimations.WOLF_TOBOE, GESTURE_TICKS))
            .addEndEvent(this::onHowl);
        this.chargeGuard = new ChargeGuard(this.chargeComponent);
        this.continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onHowlTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        
        this.addComponents(
            this.rangeComponent,
            this.animationComponent,
            this.chargeComponent,
            this.continuousComponent
        );
        // Blocks use unless the walk or heavy wolf form is active.
        this.addCanUseCheck(WolfHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }
    
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a new use while charging or howling, so the charge or howl in progress is not
        // restarted.
        if (chargeComponent.isCharging() || continuousComponent.isContinuous()) {
            return;
        } else if (entity.m_9236_().m_5776_()) {
            return;
        }

        chargeComponent.startCharging(entity, CAST);
    }

    private void onHowl(LivingEntity entity, IAbility ability) {
        // Covers an interrupted charge and a non-server level: the gesture is stopped and only a
        // partial cooldown applies. On success, the pattern binds level for the sound and the
        // night check below.
        if (!chargeGuard.completed() || !(entity.m_9236_() instanceof ServerLevel level)) {
            animationComponent.stop(entity);
            cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Fear — every enemy caught in the howl
        for (LivingEntity target : rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Skips any entity in the area that AkumaAim does not allow this user to fight with
            // this ability.
            if (!AkumaAim.mayFight(entity, target, getCore())) {
                continue;
            }
            // Each effect lasts FEAR_TICKS at amplifier 0, with the ambient flag off and particles
            // visible.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, FEAR_TICKS, 0, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FEAR_TICKS, 0, false, true));
        }

        // Night — Toboe runs wild
        if (level.m_46462_()) {
            // Both boosts are timed through TimedStats for HUNT_TICKS, under the ids that endHunt
            // later removes.
            TimedStats.give(entity, Attributes.f_22281_, HUNT_BLOW_ID,
                "Toboe hunt", HUNT_BLOW, AttributeModifier.Operation.ADDITION, HUNT_TICKS);
            TimedStats.give(entity, Attributes.f_22279_, HUNT_SPEED_ID,
                "Toboe hunt", HUNT_SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL, HUNT_TICKS);
        }

        // With a null player, nobody is excluded from hearing the sound; it plays at volume 3 and
        // pitch 0.8 at the user's block.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 3, 0.8F);

        // The howl keeps going for a while after the charge completes
        cooldownComponent.stopCooldown(entity);
        // Any running cooldown is cleared first, so the user is not marked as cooling during the
        // howl; the continuous end event starts the full cooldown later.
        continuousComponent.startContinuity(entity, 18.0F);
    }

    private void onHowlTick(LivingEntity entity, IAbility ability) {
        // The continuous time is cut to an int, so only whole values count toward the
        // every-third-tick check.
        int tick = (int) this.continuousComponent.getContinueTime();
        // Emits a puff only on ticks 0, 3, 6 and so on, spacing out the particles.
        if (tick % 3 != 0) {
            return;
        }
        // The howl comes from just in front of the user's eyes, scaled to
        // the body's width.
        Vec3 mouth = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(entity.m_20205_() * 0.6D));
        // The size grows with the howl: at tick 9 it is 1 + 9 / 18 = 1.5, and at tick 18 it
        // reaches 2.0. Each puff lives for 8 ticks.
        WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_HOWL,
            mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 1.0F + tick / 18.0F, 8);
    }

    /** Removes the night hunt boost. */
    static void endHunt(LivingEntity entity) {
        // Removes both boost modifiers by their fixed ids; WolfEvents calls this on login to drop
        // a boost left from an earlier session.
        TimedStats.take(entity, Attributes.f_22281_, HUNT_BLOW_ID);
        TimedStats.take(entity, Attributes.f_22279_, HUNT_SPEED_ID);
    }
}
