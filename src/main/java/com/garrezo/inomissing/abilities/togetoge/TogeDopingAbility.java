/*
 * Runs a timed self-buff: each use toggles a continuous hold of HOLD ticks. Its start event
 * applies the morph, the swell animation, a delayed health cost and two attribute modifiers, and
 * its end event clears them and starts the cooldown. The morph doubles as the on/off flag that
 * isOn exposes, and the thorn handler reads it to decide whether a hand blow gets spiked back.
 * Animation, health cost, sound and modifiers are applied only on a server level, while the morph
 * starts on either side.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Toge Toge Doping: the arms swell, damage and speed rise, and anyone who
 * hits the user by hand gets spiked back. It costs health to use.
 */
public class TogeDopingAbility extends Ability {

  /**
   * Health taken when the spikes go in; the tooltip shows it as a non-buff, and onStart floors the
   * result so it can leave the user at 1 but not lower.
   */
  public static final float HEALTH_COST = 4F;
  public static final double PUNCH = 5D;
  /**
   * Used as a MULTIPLY_TOTAL amount, so 0.2 makes speed 1.2 times its value; the tooltip shows it
   * as +20 % via Math.round(0.2 * 100).
   */
  public static final double SPEED = 0.2D;
  public static final float THORNS = 3F;
  /**
   * Hold length in ticks; the tooltip divides by 20, so 600 shows as 30 s, and COOLDOWN's 2400
   * shows as 120 s.
   */
  public static final float HOLD = 600F;
  private static final float COOLDOWN = 2400F;

  /**
   * Ticks the swell animation is played for, passed to TogeHelper.play.
   */
  private static final int SWELL_TICKS = 24;
  /**
   * Key moment handed to TogeHelper.atKeyMoment: the health cost and sting sound wait for it
   * instead of landing the moment the hold starts.
   */
  private static final int STING = 6;

  /**
   * Fixed modifier IDs, one per attribute; onEnd reuses them so it targets the same modifiers that
   * onStart put.
   */
  private static final UUID PUNCH_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a64");
  private static final UUID SPEED_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a65");

  private static final Component STAT_COST = MissingRegistry.stat("toge_health_cost", "Health Cost");
  private static final Component STAT_PUNCH = MissingRegistry.stat("toge_punch", "Punch Damage");
  private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
  private static final Component STAT_THORNS = MissingRegistry.stat("toge_thorns", "Damage Back to a Hand Blow");
  private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
  private static final Component STAT_COOLDOWN = MissingRegistry.stat("toge_cooldown", "Cooldown");

  public static final RegistryObject<AbilityCore<TogeDopingAbility>> INSTANCE = MissingRegistry.registerAbility("toge_doping", "Toge Toge Doping",
      (abilityName, id) -> new AbilityCore.Builder<TogeDopingAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, TogeDopingAbility::new)
          .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
              Pair.of(
                  "The user stabs spikes into their own shoulders like acupuncture, it hurts them but their arms swell up huge and strong, "
                      + "they hit harder and run faster and the ones who hit them by hand get spiked.",
                  null),
              Pair.of("Stinger Flail can only be used like this.", null)))
          .addAdvancedDescriptionLine(
              AbilityDescriptionLine.NEW_LINE,
              (player, ability) -> new AbilityStat.Builder(STAT_COOLDOWN, COOLDOWN / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
              (player, ability) -> new AbilityStat.Builder(STAT_TIME, HOLD / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
              (player, ability) -> new AbilityStat.Builder(STAT_COST, HEALTH_COST).withBuff(false).build().getStatDescription(),
              (player, ability) -> new AbilityStat.Builder(STAT_PUNCH, (float) PUNCH).withSign("+").build().getStatDescription(),
              (player, ability) -> new AbilityStat.Builder(STAT_SPEED, (int) Math.round(SPEED * 100)).withSign("+").withUnit(Component.m_237113_("%"))
                  .build().getStatDescription(),
              SizeTooltips.damageLine(STAT_THORNS, THORNS))
          .setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_doping.png"))
          .setSourceHakiNature(SourceHakiNature.HARDENING)
          .setSourceType(SourceType.PHYSICAL)
          .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
          .build("inomissing"));

  /**
   * Continuous mode drives the whole lifecycle: onStart and onEnd are hooked here, and onUseEvent
   * only starts or stops it.
   */
  private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addEndEvent(this::onEnd);
  private final AnimationComponent animationComponent = new AnimationComponent(this);
  private final MorphComponent morphComponent = new MorphComponent(this);

  public TogeDopingAbility(AbilityCore<TogeDopingAbility> core) {
    super(core);
    this.addComponents(this.continuousComponent, this.animationComponent, this.morphComponent);
    this.addUseEvent(this::onUseEvent);
  }

  /** True while the doping morph is active. */
  public static boolean isOn(LivingEntity entity) {
    // The morph is the shared state: TogeEvents asks this to pick the doping thorn damage, so the
    // spikes answer only while the morph stays on.
    return MissingMorphs.TOGE_DOPING.get().isActive(entity);
  }

  private void onUseEvent(LivingEntity entity, IAbility ability) {
    // A second use while the hold runs ends it early, which still goes through onEnd and so still
    // starts the full cooldown.
    if (this.continuousComponent.isContinuous())
      this.continuousComponent.stopContinuity(entity);
    else
      this.continuousComponent.startContinuity(entity, HOLD);
  }

  private void onStart(LivingEntity entity, IAbility ability) {
    this.morphComponent.startMorph(entity, MissingMorphs.TOGE_DOPING.get());
    if (entity.m_9236_() instanceof ServerLevel level) {
      TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_DOPING, SWELL_TICKS);
      TogeHelper.atKeyMoment(entity, STING, () -> {
        // Floored at 1: with 3 health the user ends at 1, not -1, so the cost alone never kills.
        entity.m_21153_(Math.max(1F, entity.m_21223_() - HEALTH_COST));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12274_, SoundSource.PLAYERS, 1F, 0.7F);
      });
      // Adds PUNCH flat to the first attribute and SPEED as a total multiplier to the second, each
      // under its fixed ID.
      TimedStats.put(entity, Attributes.f_22281_, PUNCH_ID, "Toge Toge Doping", PUNCH, AttributeModifier.Operation.ADDITION);
      TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Toge Toge Doping", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
  }

  private void onEnd(LivingEntity entity, IAbility ability) {
    this.morphComponent.stopMorph(entity);
    // Puts the same IDs back with amount 0, so both boosts stop adding anything once the hold
    // ends.
    TimedStats.put(entity, Attributes.f_22281_, PUNCH_ID, "Toge Toge Doping", 0D, AttributeModifier.Operation.ADDITION);
    TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Toge Toge Doping", 0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    // The cooldown starts only when the hold ends, whether it ran the full 600 ticks or was
    // stopped by a second use.
    this.cooldownComponent.startCooldown(entity, COOLDOWN);
  }
}
