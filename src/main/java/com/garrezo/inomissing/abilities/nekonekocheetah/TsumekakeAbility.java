/*
 * Plays a short trip gesture and, on one fixed tick of it, hurts the nearest living entity in a
 * narrow line ahead. A use resets the tick counter and starts the continuous gesture and its
 * animation with the same length. onTick counts calls and acts only when the counter reaches
 * HIT_AT, and only on the server. If the hurt lands, the target gets a movement block and a longer
 * slow; if it fails, nothing more happens. The cooldown starts when the gesture ends.
 */
package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Tsumekake: a one-target trip. Hits the nearest enemy in front; if the hit lands, the target
 * can't move for a moment and is then left slowed for a while.
 */
public class TsumekakeAbility extends Ability {

    /**
     * Base damage, passed through AkumaAbilityHelper.scaledDamage both for the hit and for the
     * tooltip.
     */
    private static final float DAMAGE = 12.0F;
    /**
     * Length and width of the line searched ahead for a target; the tooltip shows REACH as a line
     * range.
     */
    private static final float REACH = 2.5F;
    private static final double WIDTH = 0.5;
    /** Ticks the tripped target can't move; the slow lasts SLOW_TICKS longer. */
    private static final int DOWN_TICKS = 30;
    /**
     * The slow is given for 30 + 60 = 90 ticks, so it lasts 3 seconds past the 1.5-second movement
     * block.
     */
    private static final int SLOW_TICKS = 60;
    /**
     * Started from the continuous component's end event, so it counts from the end of the gesture.
     */
    private static final float COOLDOWN = 180.0F;
    /**
     * Length of both the continuous gesture and its animation; HIT_AT = 4 falls inside these 8
     * ticks.
     */
    public static final int GESTURE_TICKS = 8;
    /** Tick of the gesture on which the hit lands. */
    private static final int HIT_AT = 4;

    private static final Component STAT_DOWN = MissingRegistry.stat("knocked_down", "Knocked Down");
    private static final Component STAT_SLOW = MissingRegistry.stat("tsumekake_slowed", "Then Slowed");

    /**
     * Tooltip times divide by 20.0F, so DOWN_TICKS 30 shows 1.5 s and SLOW_TICKS 60 shows 3.0 s;
     * the NPC goal wrapper gets an activation distance of 3, a little beyond REACH.
     */
    public static final RegistryObject<AbilityCore<TsumekakeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tsumekake", "Tsumekake", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in a cheetah form, the user hooks the leg of the enemy in front of them with a claw. The enemy falls and can't move for a moment, then it is slow for a while",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TsumekakeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_DOWN, DOWN_TICKS / 20.0F)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s"))
                                        .build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SLOW, SLOW_TICKS / 20.0F)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s"))
                                        .build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/tsumekake.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((npc, ability) -> new OneShotGoals.CloseMelee<>(npc, ability)
                                .setActivationDistance(3.0F))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Its end event, after the gesture, starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    /**
     * Gesture ticks counted since the last use; reset in onUseEvent.
     */
    private int ticks;

    public TsumekakeAbility(AbilityCore<TsumekakeAbility> core) {
        super(core);
        this.addComponents(dealDamageComponent, animationComponent, continuousComponent);
        // Usable from either cheetah form point.
        this.addCanUseCheck(CheetahHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A use during the gesture is ignored, so the gesture cannot restart or be cut short;
     * otherwise the counter resets before the gesture and animation start.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) return;
        ticks = 0;
        this.continuousComponent.startContinuity(entity, GESTURE_TICKS);
        animationComponent.start(entity, MissingAnimations.CHEETAH_TRIP, GESTURE_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The post-increment compares the old value: calls 0 to 3 return, the fifth call (value 4)
        // tries the hit, and later calls return again, so the hit is tried once per gesture.
        if (ticks++ != HIT_AT) return;
        // Hit, effects and sounds run only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 1.5F);
        // Of the candidates ahead, only the one with the smallest squared distance to the user is
        // hit; if none is found, the attempt ends with just the swing sound.
        AkumaAim.ahead(entity, REACH, WIDTH, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(t -> t.m_20280_(entity)))
                .ifPresent(target -> {
                    // A hurt that does not land stops here, so it gives no knockdown, slow,
                    // particle or hit sound.
                    if (!dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) return;
                    // knocked down: movement blocked for a moment...
                    target.m_147207_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(),
                            DOWN_TICKS, 0, false, false, true), entity);
                    // ...and a slow that outlasts it by SLOW_TICKS
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_,
                            DOWN_TICKS + SLOW_TICKS, 1, false, true), entity);
                    // A single particle with no spread, at 0.2 of the target's height, marks the
                    // fall.
                    level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.2),
                            target.m_20189_(), 1, 0, 0, 0, 0);
                    // This sound plays at the target only on a landed hit, apart from the swing
                    // sound played on every attempt.
                    level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.1F);
                });
    }
}
