/*
 * Runs a toggled, timed buff with two modes chosen through an alternate-mode component: FEET only
 * raises movement speed, while STILTS also raises step height, plays rise and stride animations
 * and tramples nearby entities every 10 ticks while the user moves. Using it starts a 300-tick
 * continuity, or ends it early as a deliberate step down. The start event applies the morph and
 * attribute modifiers under fixed UUIDs, and the end event writes those same modifiers back to
 * zero. Cloth underfoot or a leather-wearing target ends it with a tangle. Mode changes are
 * refused while active, and mobs pick their mode from their distance to their target.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class SewingStingerAbility extends Ability {

   public static final double FEET_SPEED = 0.4D;
   public static final double STILTS_SPEED = 0.3D;
   public static final float STILT_HEIGHT = 1.5F;
   public static final float STEP_DAMAGE = 4.0F;
   public static final int STEP_GAP = 10;
   private static final float HOLD = 300.0F;
   private static final float COOLDOWN = 500.0F;
   private static final int RISE_TICKS = 8;
   /**
    * The same two ids are passed to TimedStats in onStart and onEnd, so the zero amounts written
    * at the end address the same modifiers the start applied.
    */
   private static final UUID SPEED_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a62");
   private static final UUID STEP_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a63");
   private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
   private static final Component STAT_STEP = MissingRegistry.stat("toge_step_damage", "Damage per Step");
   private static final Component STAT_HEIGHT = MissingRegistry.stat("toge_height", "Height");
   private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
   private static final Component STAT_COOLDOWN = MissingRegistry.stat("toge_cooldown", "Cooldown");
   public static final RegistryObject<AbilityCore<SewingStingerAbility>> INSTANCE = MissingRegistry.registerAbility("toge_sewing_stinger", "Sewing Stinger", (id, name) -> {
      Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{(Pair) ImmutablePair.of("The user grows short spikes under their feet and runs faster.", null), (Pair) ImmutablePair.of("A long spike grows under each foot, the user walks up high on them like stilts and tramples the enemies under and next to their feet.", null)});
      return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SewingStingerAbility::new)).addDescriptionLine(description).setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_sewing_stinger.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[]{SourceType.PHYSICAL}).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{ActiveBuffAbilityWrapperGoal::new}).build("inomissing");
   });
   private final AltModeComponent<Mode> modeComponent;
   private final ContinuousComponent continuousComponent;
   private final AnimationComponent animationComponent;
   private final MorphComponent morphComponent;
   /**
    * The position recorded at the last stride check, used to decide whether the user moved between
    * strides.
    */
   private Vec3 lastStep;
   /**
    * Counts ticks spent in STILTS mode since the current activation started, driving both
    * animation timing and the 10-tick stride rhythm.
    */
   private int onStilts;
   /**
    * Set only when the user toggles the ability off, so onEnd treats that stop as a completed run.
    */
   private boolean steppingDown;

   /**
    * Reads whether the stilts morph is active on the entity. onEnd uses it to choose between the
    * step-down animation and an immediate morph removal.
    */
   public static boolean onStilts(LivingEntity entity) {
      return ((MorphInfo)MissingMorphs.TOGE_STILTS.get()).isActive(entity);
   }

   public Mode getMode() {
      return (Mode) this.modeComponent.getCurrentMode();
   }

   public SewingStingerAbility(AbilityCore<SewingStingerAbility> core) {
      super(core);
      // The listener vetoes switching while the buff is running. When a switch is accepted, it
      // also renames the ability to the new mode.
      this.modeComponent = (new AltModeComponent(this, Mode.class, Mode.FEET)).addChangeModeEvent((entity, ability, newMode) -> this.canChangeMode(entity, ability, (Mode)newMode));
      this.continuousComponent = (new ContinuousComponent(this)).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
      this.animationComponent = new AnimationComponent(this);
      this.morphComponent = new MorphComponent(this);
      this.lastStep = Vec3.f_82478_;
      this.addComponents(new AbilityComponent[]{this.modeComponent, this.continuousComponent, this.animationComponent, this.morphComponent});
      // For non-player mobs that are not already active and have a target, picks STILTS when the
      // target is within 6 blocks and FEET otherwise, e.g. a target 4 blocks away gives STILTS.
      this.addUseEvent(10, (entity, ability) -> {
         if (!(entity instanceof Player) && !this.continuousComponent.isContinuous() && entity instanceof Mob mob) {
            if (mob.m_5448_() != null) {
               this.modeComponent.setMode(entity, mob.m_20270_(mob.m_5448_()) <= 6.0F ? Mode.STILTS : Mode.FEET);
            }
         }

      });
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * Builds one tooltip page per mode. The 25 s and 15 s shown are COOLDOWN and HOLD in ticks
    * divided by 20, and the speed lines show mode speed times 100, e.g. 0.4 gives +40%.
    */
   public void appendDescription(Player entity, AbilityTooltip tooltip) {
      ModeTooltips.pages(this, entity, tooltip, this.modeComponent, (mode) -> {
         return mode.displayName;
      }, (mode) -> {
         return ModeTooltips.text("inomissing", "toge_sewing_stinger", new int[]{mode.ordinal()});
      }, (mode) -> {
         return mode == Mode.FEET ? new AbilityDescriptionLine.IDescriptionLine[]{(e, a) -> {
            return (new AbilityStat.Builder(STAT_COOLDOWN, 25.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription();
         }, (e, a) -> {
            return (new AbilityStat.Builder(STAT_TIME, 15.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription();
         }, (e, a) -> {
            return (new AbilityStat.Builder(STAT_SPEED, (int)Math.round(0.4D * 100.0D))).withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription();
         }} : new AbilityDescriptionLine.IDescriptionLine[]{(e, a) -> {
            return (new AbilityStat.Builder(STAT_COOLDOWN, 25.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription();
         }, (e, a) -> {
            return (new AbilityStat.Builder(STAT_TIME, 15.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription();
         }, (e, a) -> {
            return (new AbilityStat.Builder(STAT_SPEED, (int)Math.round(0.3D * 100.0D))).withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription();
         }, (e, a) -> {
            return (new AbilityStat.Builder(STAT_HEIGHT, 1.5F)).withSign("+").withUnit(Component.m_237113_("blocks")).build().getStatDescription();
         }, SizeTooltips.damageLine(STAT_STEP, 4.0F), AkumaSourceTooltip.iconless()};
      });
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (this.continuousComponent.isContinuous()) {
         // The flag is set before stopping so that the end event sees a voluntary stop and plays
         // the step-down.
         this.steppingDown = true;
         this.continuousComponent.stopContinuity(entity);
      } else {
         this.continuousComponent.startContinuity(entity, 300.0F);
      }
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      Mode mode = (Mode) this.getMode();
      this.morphComponent.startMorph(entity, (MorphInfo)(mode == Mode.STILTS ? (MorphInfo) MissingMorphs.TOGE_STILTS.get() : (MorphInfo)MissingMorphs.TOGE_FEET.get()));
      // Per-activation state is reset here, so a fresh run starts its stride distance from the
      // current position and its stilts counter at zero.
      this.lastStep = entity.m_20182_();
      this.onStilts = 0;
      this.steppingDown = false;
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Releases any grip from TogeGripAbility before the buff is applied.
         TogeGripAbility.letGo(entity);
         // MULTIPLY_TOTAL scales the final speed by 1 plus the amount: FEET gives x1.4 and STILTS
         // gives x1.3.
         TimedStats.put(entity, (Attribute)Attributes.f_22279_, SPEED_ID, "Sewing Stinger", mode.speed, AttributeModifier.Operation.MULTIPLY_TOTAL);
         // Only STILTS gains extra step height, sized to the entity through SizedStep. FEET writes
         // 0.
         TimedStats.put(entity, (Attribute)ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Sewing Stinger", mode == Mode.STILTS ? SizedStep.of(entity, 1.0D) : 0.0D, AttributeModifier.Operation.ADDITION);
         if (mode == Mode.STILTS) {
            TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_SEWING_STINGER, 8);
         }

         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12516_, SoundSource.PLAYERS, 1.0F, 1.3F);
      }

   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Probes a 0.8-wide box from 0.2 below to 0.1 above the feet. Cloth there ends the buff
         // in either mode and tangles the user.
         if (TogeHelper.touchesCloth(level, new AABB(entity.m_20185_() - 0.4D, entity.m_20186_() - 0.2D, entity.m_20189_() - 0.4D, entity.m_20185_() + 0.4D, entity.m_20186_() + 0.1D, entity.m_20189_() + 0.4D))) {
            this.continuousComponent.stopContinuity(entity);
            TogeHelper.tangle(entity);
         } else if (this.getMode() == Mode.STILTS) {
            ++this.onStilts;
            // The rise animation is started with a length of 8, so the looping stride is held only
            // after those ticks and only if nothing else is playing.
            if (this.onStilts > 8 && !this.animationComponent.isPlaying()) {
               TogeHelper.hold(entity, this.animationComponent, MissingAnimations.TOGE_STRIDE);
            }

            // Strides happen every 10th stilts tick, matching STEP_GAP.
            if (this.onStilts % 10 == 0) {
               Vec3 pos = entity.m_20182_();
               // The squared horizontal distance must exceed 0.04, i.e. the user moved more than
               // 0.2 blocks since the last stride. lastStep is updated even when standing still.
               boolean moved = pos.m_82546_(this.lastStep).m_165925_() > 0.04D;
               this.lastStep = pos;
               if (!moved) {
                  return;
               }

               // The trample box spans 1.2 blocks each way horizontally, from 0.6 below to 1.2
               // above the feet.
               List<LivingEntity> trampled = (List<LivingEntity>) (List) AkumaAim.within(entity, new AABB(pos.f_82479_ - 1.2D, pos.f_82480_ - 0.6D, pos.f_82481_ - 1.2D, pos.f_82479_ + 1.2D, pos.f_82480_ + 1.2000000000000002D, pos.f_82481_ + 1.2D), (AbilityCore)INSTANCE.get());

               for (LivingEntity target : trampled) {
                  // A leather-wearing target ends the buff immediately. Targets earlier in the
                  // list have already been hit, and later ones are not.
                  if (TogeHelper.wearsLeather(target)) {
                     this.continuousComponent.stopContinuity(entity);
                     TogeHelper.tangle(entity);
                     return;
                  }

                  // No hit tracker is used, so the same target can take 4 damage on every stride.
                  TogeHelper.hit(entity, target, (AbilityCore)INSTANCE.get(), 4.0F);
               }

               level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 0.5F, 1.5F);
            }
         }
      }

   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      // A run counts as completed when the user stepped down or it lasted close to the full 300
      // ticks. Cloth, leather and other early stops do not count.
      boolean completed = this.steppingDown || this.continuousComponent.getContinueTime() >= 299.0F;
      if (!entity.m_9236_().m_5776_()) {
         // A completed run that is still on stilts, with a living user, plays the 8-tick step-down
         // and removes the morph 8 ticks later through the tick queue. Any other ending removes it
         // at once.
         if (completed && onStilts(entity) && entity.m_6084_()) {
            TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_SEWING_STINGER_DOWN, 8);
            AkumaTickQueue.runIn(8, () -> {
               this.morphComponent.stopMorph(entity);
            });
         } else {
            this.animationComponent.stop(entity);
            this.morphComponent.stopMorph(entity);
         }
      }

      // These resets sit outside the side check, so they run on both sides and zero both modifiers
      // whatever the mode.
      TimedStats.put(entity, (Attribute)Attributes.f_22279_, SPEED_ID, "Sewing Stinger", 0.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
      TimedStats.put(entity, (Attribute)ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Sewing Stinger", 0.0D, AttributeModifier.Operation.ADDITION);
      // Clears the accumulated fall distance so the drop from stilt height does not feed into fall
      // damage.
      entity.f_19789_ = 0.0F;
      // The full cooldown starts on every end, including an early or forced stop.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

   private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode newMode) {
      if (this.continuousComponent.isContinuous()) {
         return false;
      } else {
         this.setDisplayName(newMode.displayName);
         return true;
      }
   }

   /**
    * Each mode carries its speed multiplier amount and a display name registered under the key
    * toge_sewing_stinger.mode.feet or toge_sewing_stinger.mode.stilts.
    */
   public static enum Mode {
      FEET("feet", "Spiked Soles", 0.4D), STILTS("stilts", "Sewing Stinger", 0.3D);

      public final Component displayName;
      public final double speed;

      private Mode(String variant, String text, double speed) {
         this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("toge_sewing_stinger.mode." + variant, text));
         this.speed = speed;
      }
   }
}
