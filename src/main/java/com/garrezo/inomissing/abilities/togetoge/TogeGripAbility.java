/*
 * Keeps the user stuck to a ceiling or a wall while a continuous hold runs. A use check allows a
 * start only with a ceiling in size-scaled reach or a wall at the sides. TogeEvents calls grip
 * every tick while the morph is active, and grip picks hanging, climbing, rising or losing hold.
 * It ends the hold on a cloth ceiling or after too many ticks with nothing to hold. The looping
 * and lost fields are per-instance state shared between grip, loop, onStart and onEnd, and every
 * end clears the animation and morph and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Toge Toge Grip: spikes in, and the user hangs from the ceiling or climbs a
 * wall. Using it again or jumping lets go; crouching holds still on a wall.
 */
public class TogeGripAbility extends Ability {

  /**
   * 80 ticks, shown as 4 s in the tooltip.
   */
  private static final float COOLDOWN = 80F;

  /**
   * Base reach for finding a ceiling; SizeRule.reach scales it per user before ceilingAbove scans.
   */
  public static final double REACH_UP = 3D;
  public static final double CLIMB_SPEED = 0.18D;
  public static final double RISE_SPEED = 0.3D;
  /** Ticks without anything to grip before the spikes give. */
  public static final int LOST_TICKS = 4;
  private static final Component STAT_COOLDOWN = MissingRegistry.stat("toge_cooldown", "Cooldown");
  private static final Component NOTHING_TO_GRIP = Component.m_237115_(MissingRegistry.registerAbilityName("toge_grip.nothing", "No ceiling or wall to grip"));

  public static final RegistryObject<AbilityCore<TogeGripAbility>> INSTANCE = MissingRegistry.registerAbility("toge_grip", "Toge Grip",
      (abilityName, id) -> new AbilityCore.Builder<TogeGripAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, TogeGripAbility::new)
          .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
              Pair.of("The user drives spikes into the ceiling and hangs on it upside down with their hands free, or into a wall and climbs it, "
                  + "crouching holds them still.", null),
              Pair.of("Using it again or jumping lets go.", null)))
          .addAdvancedDescriptionLine(
              AbilityDescriptionLine.NEW_LINE,
              (player, ability) -> new AbilityStat.Builder(STAT_COOLDOWN, COOLDOWN / 20F).withUnit(Component.m_237113_("s")).build()
                  .getStatDescription())
          .setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_grip.png"))
          .build("inomissing"));

  private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addEndEvent(this::onEnd);
  private final MorphComponent morphComponent = new MorphComponent(this);
  private final AnimationComponent animationComponent = new AnimationComponent(this);

  /**
   * Which loop animation runs: 0 none, 1 hang, 2 climb; loop compares against it to avoid
   * restarting the same animation.
   */
  private int looping;
  /**
   * Consecutive server ticks with nothing to hold; reset when hanging, when climbing and at each
   * start.
   */
  private int lost;

  public TogeGripAbility(AbilityCore<TogeGripAbility> core) {
    super(core);
    this.addComponents(this.continuousComponent, this.morphComponent, this.animationComponent);
    // Already holding always passes, so a second use can let go; otherwise a ceiling in scaled
    // reach or a wall is required, else the use fails with NOTHING_TO_GRIP.
    this.addCanUseCheck((player, abilityComponent) -> this.continuousComponent.isContinuous()
        || ceilingAbove(player, SizeRule.reach(player, INSTANCE.get(), REACH_UP)) != null || againstWall(player) ? Result.success()
            : Result.fail(NOTHING_TO_GRIP));
    this.addUseEvent(this::onUseEvent);
  }

  /** True while the grip morph is active. */
  public static boolean isGripping(LivingEntity entity) {
    return MissingMorphs.TOGE_GRIP.get().isActive(entity);
  }

  /** Lets go if the grip is currently held. */
  public static void letGo(LivingEntity entity) {
    // Looks up the equipped instance; does nothing if the ability is not equipped or not currently
    // held.
    TogeGripAbility ability = AbilityCapability.get(entity).map(data -> (TogeGripAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
    if (ability != null && ability.continuousComponent.isContinuous())
      ability.continuousComponent.stopContinuity(entity);
  }

  /** The first solid block overhead within reach, or null. */
  public static BlockPos ceilingAbove(LivingEntity entity, double reach) {
    Level level = entity.m_9236_();
    double y = entity.m_20191_().f_82292_;
    // Samples at the body's x and z centre, from 0.05 above the head upward in 0.5 steps: reach 3
    // checks heights 0.05, 0.55 … 3.05, seven samples, while reach 0.1 checks only 0.05.
    for (double height = 0.05D; height <= reach + 0.05D; height += 0.5D) {
      BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), y + height, entity.m_20189_());
      // A block counts only if its collision shape is not empty, so blocks with no collision are
      // skipped.
      if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_())
        return pos;
    }
    return null;
  }

  /** True while a block touches the sides of the body. */
  public static boolean againstWall(LivingEntity entity) {
    AABB box = entity.m_20191_();
    // Widens the box 0.08 sideways but trims 0.1 off top and bottom, so the floor under the feet
    // or a ceiling at the head does not count as a wall; any collision in that box returns true.
    return !entity.m_9236_().m_45756_(entity,
        new AABB(box.f_82288_ - 0.08D, box.f_82289_ + 0.1D, box.f_82290_ - 0.08D, box.f_82291_ + 0.08D, box.f_82292_ - 0.1D, box.f_82293_ + 0.08D));
  }

  /** True while hanging: gripped with a ceiling just above. */
  public static boolean isHanging(LivingEntity entity) {
    // Reach 0.1 samples only 0.05 above the head, so a ceiling that is in reach but not touching
    // is not hanging.
    return isGripping(entity) && ceilingAbove(entity, 0.1D) != null;
  }

  private void onUseEvent(LivingEntity entity, IAbility ability) {
    // Started with -1 rather than a duration; the hold ends through a second use, letGo, or the
    // checks in grip.
    if (this.continuousComponent.isContinuous())
      this.continuousComponent.stopContinuity(entity);
    else
      this.continuousComponent.startContinuity(entity, -1F);
  }

  private void onStart(LivingEntity entity, IAbility ability) {
    // Clears the miss count left from an earlier hold so the new one does not drop early.
    this.lost = 0;
    this.morphComponent.startMorph(entity, MissingMorphs.TOGE_GRIP.get());
    if (entity.m_9236_() instanceof ServerLevel level)
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 0.8F, 1.6F);
  }

  /** Holds the body against the ceiling or a wall; a jump lets it drop. */
  public void grip(LivingEntity entity, boolean jumping) {
    Vec3 motion = entity.m_20184_();
    // Zeroes fall distance every gripped tick, so time spent rising or hanging is not added to a
    // later fall.
    entity.f_19789_ = 0F;

    BlockPos ceiling = ceilingAbove(entity, SizeRule.reach(entity, INSTANCE.get(), REACH_UP));
    // Server only: a cloth block as the found ceiling ends the hold and tangles the user instead
    // of gripping.
    if (!entity.m_9236_().m_5776_() && ceiling != null && TogeHelper.isCloth(entity.m_9236_().m_8055_(ceiling))) {
      this.continuousComponent.stopContinuity(entity);
      TogeHelper.tangle(entity);
      return;
    }
    // The jump flag can only be true on the client side, as TogeEvents passes it; it pushes down
    // at least 0.2 per tick but does not stop the hold here.
    if (jumping) {
      entity.m_20334_(motion.f_82479_, Math.min(motion.f_82480_, -0.2D), motion.f_82481_);
      return;
    }
    // Hanging is checked before climbing: a touching ceiling zeroes vertical speed and keeps 60%
    // of horizontal speed each tick, so the user drifts to a stop.
    if (ceiling != null && ceilingAbove(entity, 0.1D) != null) {
      this.lost = 0;
      this.loop(entity, 1);
      entity.m_20334_(motion.f_82479_ * 0.6D, 0D, motion.f_82481_ * 0.6D);
    } else if (againstWall(entity)) {
      this.lost = 0;
      this.loop(entity, 2);
      // Sets vertical speed to CLIMB_SPEED each tick, or to 0 while crouching so the user stays
      // put on the wall.
      entity.m_20334_(motion.f_82479_, entity.m_6144_() ? 0D : CLIMB_SPEED, motion.f_82481_);
    } else if (ceiling != null && this.continuousComponent.getContinueTime() < 20F) {
      // Early in the hold, rise toward a ceiling still within reach.
      entity.m_20334_(motion.f_82479_ * 0.5D, RISE_SPEED, motion.f_82481_ * 0.5D);
    } else if (!entity.m_9236_().m_5776_()) {
      // Pre-increment: with LOST_TICKS 4 the hold ends on the fifth tick in a row with nothing to
      // hold; the rise branch neither counts nor resets.
      if (++this.lost > LOST_TICKS)
        this.continuousComponent.stopContinuity(entity);
    }
  }

  private void loop(LivingEntity entity, int looping) {
    // Server only, and it skips when the same mode is still playing so each tick does not restart
    // the animation; a finished animation is replayed.
    if (entity.m_9236_().m_5776_() || (this.looping == looping && this.animationComponent.isPlaying()))
      return;
    this.looping = looping;
    TogeHelper.hold(entity, this.animationComponent, looping == 1 ? MissingAnimations.TOGE_GRIP_HANG : MissingAnimations.TOGE_GRIP_CLIMB);
  }

  private void onEnd(LivingEntity entity, IAbility ability) {
    // Reset so the next hold's first loop call always starts an animation.
    this.looping = 0;
    this.animationComponent.stop(entity);
    this.morphComponent.stopMorph(entity);
    // The cooldown starts on every end path: second use, letGo, lost hold or cloth.
    this.cooldownComponent.startCooldown(entity, COOLDOWN);
  }
}
