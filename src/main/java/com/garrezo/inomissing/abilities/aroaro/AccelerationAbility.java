/*
 * Gives the user a charge of three stronger hits. Using the ability fills the stacks, applies an
 * open-ended effect and starts an untimed continuous state. boost, called per hit with attacker
 * and target, spends one stack, returns the damage factor and throws the target along the flat
 * line between them. The effect's amplifier is rewritten after each hit as hits left minus one.
 * The charge ends on reuse or when boost spends the last stack, and onEnd then sets a cooldown in
 * proportion to the hits spent and refills the stacks.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Acceleration: after use, the user's next 3 blows are stronger and throw the target along the
 * line of the hit. Using it again stops it; the cooldown grows with the hits used.
 */
public class AccelerationAbility extends Ability {

    /**
     * Hits per charge; also the stack capacity, the base of the effect amplifier (BLOWS - 1) and
     * the divisor in the cooldown formula.
     */
    public static final int BLOWS = 3;
    /**
     * Damage multiplier boost returns for a charged hit; a hit with no charge gets 1.
     */
    public static final float POWER = 1.5f;
    /**
     * THROW is the strength passed to shoveAlong for the target; SURGE is the horizontal speed
     * given to the user along the same direction.
     */
    public static final double THROW = 2.0;
    public static final double SURGE = 1.4;
    /**
     * Full cooldown, charged only when all BLOWS hits were spent; MIN_COOLDOWN is the floor, so
     * stopping before any hit gives max(20, 0) = 20.
     */
    public static final float COOLDOWN = 320f;
    public static final float MIN_COOLDOWN = 20f;

    private static final Component STAT_POWER = MissingRegistry.stat("aro_acceleration_power", "Damage Multiplier");

    public static final RegistryObject<AbilityCore<AccelerationAbility>> INSTANCE = MissingRegistry.registerAbility("acceleration",
            "Acceleration", (abilityId, registryName) -> new AbilityCore.Builder<>(
            abilityId, registryName, AbilityCategory.DEVIL_FRUITS, AccelerationAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                    Pair.of("The user sets an arrow for the next blows to follow. Up to 3 hits,"
                            + " bare-handed or with the lance, are faster and stronger and throw"
                            + " enemies further. Using it again stops it, and the cooldown grows"
                            + " with the hits used.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), StackComponent.getTooltip(BLOWS),
                    (player, ability) -> new AbilityStat.Builder(STAT_POWER, POWER).withUnit(Component.m_237113_("x"))
                            .build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/acceleration.png"))
            .addGoalWrapper((mob, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(4)))
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Holds the hits left, but left() reads it only while the continuous component runs.
     */
    private final StackComponent stackComponent = new StackComponent(this, BLOWS);
    /**
     * No tick event; every way of stopping the charge runs onEnd, which is where the cooldown is
     * set.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent(this::onEnd);

    public AccelerationAbility(AbilityCore<AccelerationAbility> core) {
        super(core);
        this.addComponents(animationComponent, stackComponent, continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // active: stop it
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Refilled first, so a new charge always starts at three hits whatever was left before.
        stackComponent.setStacks(entity, this, BLOWS);
        // Duration -1 keeps the effect until it is removed; amplifier BLOWS - 1 = 2 stands for
        // three hits left, the same count boost rewrites after each hit.
        entity.m_7292_(new MobEffectInstance(MissingEffects.ACCELERATED.get(), -1, BLOWS - 1, false, false, true));
        // an arrow set on the next blows
        AroHelper.strips(level, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(1.5)), 8, 0.3);
        AroHelper.sound(level, entity.m_20182_(), SoundEvents.f_11674_, 0.9f, 1.8f);
        animationComponent.start(entity, MissingAnimations.ARO_STEER, 10);
        // Duration -1: the charge lasts until it is reused or runs out of hits, never on a timer.
        continuousComponent.startContinuity(entity, -1);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.m_21195_(MissingEffects.ACCELERATED.get());
        // cooldown grows with the hits used, never below the minimum
        int used = BLOWS - stackComponent.getStacks();
        cooldownComponent.startCooldown(entity, Math.max(MIN_COOLDOWN, COOLDOWN * used / BLOWS));
        // Refilled only after the cooldown is priced, since the cooldown formula reads the spent
        // count.
        stackComponent.setStacks(entity, this, BLOWS);
    }

    /** Whether the entity has hits left on an active Acceleration. */
    public static boolean armed(LivingEntity entity) {
        // When the equipped lookup gives null, Optional.map turns it into an empty result, so an
        // entity without the ability reads as not armed.
        return AbilityCapability.get(entity).map(d -> (AccelerationAbility) d.getEquippedAbility(INSTANCE.get()))
                .map(a -> a.left() > 0).orElse(false);
    }

    public int left() {
        // Outside an active charge the stacks are ignored, so a refilled but idle stack reads as
        // 0.
        return continuousComponent.isContinuous() ? stackComponent.getStacks() : 0;
    }

    /**
     * Per-hit hook: returns the damage factor for the caller to apply and, on the server, spends a
     * hit and moves both entities.
     */
    public static float boost(LivingEntity entity, LivingEntity target) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return 1f;
        AccelerationAbility ability = AbilityCapability.get(entity)
                .map(d -> (AccelerationAbility) d.getEquippedAbility(INSTANCE.get())).orElse(null);
        if (ability == null || ability.left() <= 0) {
            // no hits left: clear the effect, no boost
            entity.m_21195_(MissingEffects.ACCELERATED.get());
            return 1f;
        }
        // Stacks are written before stopContinuity below, so onEnd sees the spent hit: the third
        // hit leaves 0, used becomes 3 and the cooldown is the full 320.
        int left = ability.left() - 1;
        ability.stackComponent.setStacks(entity, ability, left);
        // The effect is removed and re-added rather than edited, so its amplifier follows left -
        // 1: two hits left gives amplifier 1.
        entity.m_21195_(MissingEffects.ACCELERATED.get());
        if (left > 0) {
            entity.m_7292_(new MobEffectInstance(MissingEffects.ACCELERATED.get(), -1, left - 1, false, false, true));
        } else {
            ability.continuousComponent.stopContinuity(entity);
        }
        // Punch or kick animation, chosen from the user's ground and stance state.
        ability.animationComponent.start(entity, entity.m_20096_() && !entity.m_6047_()
                ? MissingAnimations.ARO_PUNCH : MissingAnimations.ARO_KICK, 10);
        // shove the target away horizontally and carry the user after it
        Vec3 dir = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
        // Multiplying by (1, 0, 1) drops the height difference; the length check skips the throw
        // when both stand at the same x and z, where there is no horizontal direction to push
        // along.
        if (dir.m_82556_() > 1.0E-4) {
            dir = dir.m_82541_();
            AkumaMotion.shoveAlong(target, dir, THROW, 0.25);
            // The user's motion becomes the unit direction times SURGE, 1.4, so they follow the
            // thrown target.
            AbilityHelper.setDeltaMovement(entity, dir.m_82490_(AccelerationAbility.SURGE), true);
        }
        AroHelper.strips(level, AroHelper.middle(target), 6, 0.2);
        AroHelper.sound(level, target.m_20182_(), SoundEvents.f_12314_, 1.0f, 0.8f);
        return POWER;
    }
}
