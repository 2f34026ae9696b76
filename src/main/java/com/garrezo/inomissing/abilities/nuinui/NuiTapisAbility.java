/*
 * Runs an awakened-only area ability. A first use plays a pose and starts a short charge, and a
 * completed charge starts a timed hold that spawns a cloth entity at the user's feet. While the
 * hold runs, rings of stitches sweep outward from that fixed centre, hurting targets and tacking
 * them in place. When the hold ends, from a second use or from running out, targets in range take
 * a burst and are put in a shared drag list. tickDrags then moves each of them toward the centre.
 * onStart must run before onTick, because it sets the level, cloth, centre, tick counter and hit
 * map that the hold reads.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.NuiTapisEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class NuiTapisAbility extends Ability {
   /**
    * Base radius. SizeRule.reach scales it for the ring sweep, the pull and the cloth size.
    */
   public static final float RADIUS = 24F;
   /**
    * Base vertical half-height of the search box, scaled the same way as the radius.
    */
   public static final double HEIGHT = 4.0D;
   public static final int HOLD = 300;
   /**
    * Length of one row cycle in ticks. Only the first RUN ticks of each cycle move the ring, and
    * the rest are idle.
    */
   public static final int EVERY = 60;
   /**
    * Also splits the reach into RUN steps, so the ring reaches the edge on the last moving tick.
    */
   public static final int RUN = 20;
   public static final float ROW = 5F;
   public static final float PULL = 40F;

   /**
    * Tack time passed to NuiHelper.tack. The tooltip shows it as 20 / 20 = 1 s.
    */
   public static final int SEWN = 20;

   public static final float COOLDOWN = 1200F;

   private static final double FRONT = 2.0D;

   /**
    * A drag entry expires this many game ticks after the pull, even if the body has not arrived.
    */
   private static final int DRAG_TICKS = 25;
   private static final double DRAG_SPEED = 1.6D;

   /**
    * A drag stops once the body is closer than this to the centre.
    */
   private static final double DRAGGED = 1.5D;

   private static final int POSE_TICKS = 10;
   private static final int POSE_KEY = 8;
   private static final int SNIP_TICKS = 6;

   /**
    * Static, so it is shared by every instance and level and outlives any single ability. pull
    * fills it, tickDrags drains it and clearDrags empties it.
    */
   private static final List<Drag> DRAGS = new ArrayList<>();

   private static final Component STAT_EVERY = MissingRegistry.stat("nui_tapis_every", "A Row Every");
   private static final Component STAT_SEWN = MissingRegistry.stat("nui_tapis_sewn", "Sewn For");
   private static final Component STAT_PULL = MissingRegistry.stat("nui_tapis_pull", "Thread Pulled");

   /**
    * The tooltip stats turn ticks into seconds by dividing by 20, so EVERY shows as 3 s.
    */
   public static final RegistryObject<AbilityCore<NuiTapisAbility>> INSTANCE = MissingRegistry.registerAbility("nui_nui_tapis", "Nui Nui: Tapis",
           (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, NuiTapisAbility::new)
                   .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of("Awakened. The ground around where the"
                           + " user stands becomes a cloth. Rows of stitches run through it, hurting the enemies standing on it and sewing them to"
                           + " it for a moment. At the end, or when used again, the thread is pulled and all the enemies on it are hurt and dragged"
                           + " to the middle.", null)))
                   .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                           CooldownComponent.getTooltip(COOLDOWN),
                           ChargeComponent.getTooltip(POSE_KEY),
                           ContinuousComponent.getTooltip(HOLD),
                           DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(ROW)),
                           RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                           (entity, abl) -> new AbilityStat.Builder(STAT_EVERY, EVERY / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                           (entity, abl) -> new AbilityStat.Builder(STAT_SEWN, SEWN / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                           (entity, abl) -> new AbilityStat.Builder(STAT_PULL, PULL).build().getStatDescription(),
                           AkumaSourceTooltip.iconless())
                   .setUnlockCheck(Awakened.afterAwakening(MissingItems.NUI_NUI_NO_MI))
                   .setIcon(new ResourceLocation("inomissing", "textures/abilities/nui_nui_tapis.png"))
                   .setSourceHakiNature(SourceHakiNature.SPECIAL).build("inomissing"));

   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
           .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
   private final AnimationComponent animationComponent = new AnimationComponent(this);
   /**
    * The end event fires whether the charge finished or was cut short; castGuard tells onSewn
    * which one happened.
    */
   private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onSewn);
   private final ChargeGuard castGuard = new ChargeGuard(castComponent);

   @Nullable
   private ServerLevel level;
   @Nullable
   private NuiTapisEntity cloth;

   /**
    * Fixed when the hold starts. Rings, the search box and the pull all measure from here, not
    * from where the user stands now.
    */
   private Vec3 centre = Vec3.f_82478_;
   private int ticks;

   /**
    * Game time of the last handled tick. onTick compares against it so a second tick event in the
    * same game tick does nothing.
    */
   private long lastTick;

   /**
    * Set only when a second use ends the hold. onEnd then pulls no matter how much time is left.
    */
   private boolean pressed;
   /**
    * Maps each target to the last row that hit it. The ring passes over a spot on two straight
    * ticks, and this map keeps that to one hit per row.
    */
   private final Map<UUID, Integer> struck = new HashMap<>();

   public NuiTapisAbility(AbilityCore<NuiTapisAbility> core) {
      super(core);
      addComponents(continuousComponent, dealDamageComponent, animationComponent, castComponent);

      addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
              : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
      addCanUseCheck(AbilityUseConditions::requiresOnGround);
      addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Presses during the cast are ignored, so the charge cannot restart.
      if (castComponent.isCharging()) return;

      // A second press while the hold runs ends it early and marks it as pressed, which makes
      // onEnd pull.
      if (continuousComponent.isContinuous()) {
         pressed = true;
         continuousComponent.stopContinuity(entity);
         return;
      }

      animationComponent.start(entity, MissingAnimations.NUI_TSUKUROI_MEND, POSE_TICKS);
      castComponent.startCharging(entity, POSE_KEY);
   }

   private void onSewn(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_().m_5776_()) return;

      // The hold starts only if the cast completed and the user is still awakened and holds the
      // fruit. It clears the cooldown first so the hold is not blocked.
      if (castGuard.completed() && Awakened.isAwakened(entity) && NuiHelper.hasFruit(entity)) {
         cooldownComponent.stopCooldown(entity);
         continuousComponent.startContinuity(entity, HOLD);
      } else {
         animationComponent.stop(entity);
         // A cut-short cast stops the pose and costs only the part of the cooldown that castGuard
         // works out.
         cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
      }
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      this.level = entity.m_9236_() instanceof ServerLevel world ? world : null;
      // Cleared before the level check so a stale press never carries into a later hold.
      pressed = false;

      if (this.level == null) return;

      centre = entity.m_20182_();
      ticks = 0;
      lastTick = -1L;
      // Row numbers start again at 0, so the hits from the last hold must be dropped.
      struck.clear();

      cloth = new NuiTapisEntity(MissingProjectiles.NUI_TAPIS.get(), this.level, centre,
              (float) SizeRule.reach(entity, getCore(), RADIUS));
      // Called here and on every tick, so the cloth stays alive while the hold runs.
      cloth.keep();
      this.level.m_7967_(cloth);

      this.level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 2.0F, 0.7F);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_().m_5776_()) return;

      // Ends the hold if the user changed level or lost awakening. The end callback then decides
      // whether to pull.
      if (level == null || entity.m_9236_() != level || !Awakened.isAwakened(entity)) {
         continuousComponent.stopContinuity(entity);
         return;
      }
      if (level.m_46467_() == lastTick) return;
      lastTick = level.m_46467_();
      cloth.keep();

      // Worked case: ticks 0 to 19 sew row 0 with slots 0 to 19, ticks 20 to 59 are idle, and tick
      // 60 starts row 1 at slot 0.
      int phase = ticks % EVERY;
      if (phase < RUN) {
         sewRow(entity, ticks / EVERY, phase);
         // Hurting a target can end the hold, and onEnd clears level, so later steps must not run.
         if (level == null) return;
      }
      // Plays a sound once, at the start of each cycle.
      if (phase == 0) {
         level.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                 SoundEvents.f_12641_, SoundSource.PLAYERS, 1.5F, 1.5F);
      }
      ticks++;
   }

   private void sewRow(LivingEntity entity, int row, int slot) {
      double reach = SizeRule.reach(entity, getCore(), RADIUS);
      // With reach 24, step is 24 / 20 = 1.2. Slot 0 puts the outer edge at 1.2 and slot 19 puts
      // it at 24.
      double step = reach / RUN;
      double edge = step * (slot + 1);

      // The row is a ring two steps wide moving outward; each target is hit once per row
      for (LivingEntity target : within(entity, level, reach)) {
         double dist = target.m_20182_().m_82546_(centre).m_165924_();
         // Keeps targets in the band (edge - 2 * step, edge], which is 2.4 wide with step 1.2.
         // Each distance falls in two slots in a row.
         if (dist > edge || dist <= edge - step * 2.0D) continue;
         if (!target.m_20096_()) continue;
         // put always records the current row and returns the row stored before. If that matches,
         // the target was already hit by this row.
         if (Integer.valueOf(row).equals(struck.put(target.m_20148_(), row))) continue;
         // The tack is applied only when the damage lands.
         if (dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(ROW))) {
            NuiHelper.tack(entity, target, SEWN);
         }
         // Same guard as in onTick: a hit that ends the hold leaves level null.
         if (level == null) return;
      }
   }

   private List<LivingEntity> within(LivingEntity entity, ServerLevel level, double range) {
      double reach = SizeRule.reach(entity, getCore(), HEIGHT);
      // The box reaches range across and the scaled HEIGHT up and down from the centre.
      AABB aabb = new AABB(centre, centre).m_82377_(range, reach, range);
      List<LivingEntity> found = AbilityContext.fixed(() -> AkumaAim.within(entity, aabb, getCore()));
      return found.stream()
              .filter(target -> target.m_6084_()
                      && target.m_20182_().m_82546_(centre).m_165925_() <= range * range)
              .toList();
   }

   /**
    * The burst hits everyone within the scaled radius. Only targets that took the hit and are
    * still alive are released from their tack, dismounted, pulled and queued for dragging.
    */
   private void pull(LivingEntity entity, ServerLevel level) {
      float scale = SizeScale.get(entity);
      for (LivingEntity target : within(entity, level, SizeRule.reach(entity, getCore(), RADIUS))) {
         if (!AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target,
                 AkumaAbilityHelper.scaledDamage(PULL))) continue;
         if (!target.m_6084_()) continue;

         NuiHelper.letGo(entity, target);
         if (target.m_20159_()) target.m_8127_();

         NuiHelper.pulled(level, target, centre, entity);
         NuiParticles.crash(level, target, scale);
         // The entry expires DRAG_TICKS, which is 25 game ticks, after the pull.
         DRAGS.add(new Drag(target, level, centre, level.m_46467_() + DRAG_TICKS));
      }
      level.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_,
              SoundEvents.f_12314_, SoundSource.PLAYERS, 2.0F, 0.7F);
      level.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_,
              SoundEvents.f_12639_, SoundSource.PLAYERS, 2.0F, 0.6F);
   }

   /**
    * Stops this entity's equipped hold and returns whether it was running. It returns false when
    * there is no capability or no equipped instance. It does not set pressed, so onEnd pulls only
    * if the hold was near its end.
    */
   static boolean unpick(LivingEntity entity) {
      return AbilityCapability.get(entity)
              .map(data -> (NuiTapisAbility) data.getEquippedAbility(INSTANCE.get()))
              .map(abl -> {
                 boolean held = abl.continuousComponent.isContinuous();
                 if (held) abl.continuousComponent.stopContinuity(entity);
                 return held;
              }).orElse(false);
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      // The full cooldown starts on every end, whether or not a pull follows.
      cooldownComponent.startCooldown(entity, COOLDOWN);
      ServerLevel level = this.level;
      // Cleared before anything else, so tick and row code that checks level sees that the hold is
      // over.
      this.level = null;

      if (cloth != null) {
         cloth.undo();
         cloth = null;
      }

      // The thread is pulled when used again or when the hold ran to its end
      boolean burst = pressed
              || continuousComponent.getContinueTime() >= continuousComponent.getThresholdTime() - 2.0F;
      pressed = false;
      // No pull if the hold never had a level, the user died or changed level, or lost awakening.
      if (level == null || !burst || !entity.m_6084_() || entity.m_9236_() != level
              || !Awakened.isAwakened(entity)) return;

      animationComponent.start(entity, MissingAnimations.NUI_HODOKI_SNIP, SNIP_TICKS);
      pull(entity, level);
   }

   /**
    * Goes through every queued drag and removes it when the body is dead, removed, on another
    * level, close enough, expired or standing where the ability is not allowed. Any other body
    * gets a new velocity toward the centre.
    */
   static void tickDrags() {
      DRAGS.removeIf(drag -> {
         LivingEntity body = drag.body;
         // Only the horizontal gap is measured, so the height difference never counts toward the
         // distance.
         Vec3 vec = new Vec3(drag.to.f_82479_ - body.m_20185_(), 0.0D,
                 drag.to.f_82481_ - body.m_20189_());
         double len = vec.m_82553_();
         if (!body.m_6084_() || body.m_213877_() || body.m_9236_() != drag.level
                 || len < DRAGGED
                 || drag.level.m_46467_() >= drag.until
                 || !AkumaProtection.canUseAbilityAt(body, INSTANCE.get())) {
            return true;
         }
         // Speed is min(1.6, 0.4 × len). At len 10 it is capped at 1.6, and at len 3 it is 1.2.
         // Dividing by len first turns the gap into a unit direction.
         Vec3 pull = vec.m_82490_(Math.min(DRAG_SPEED, len * 0.4D) / len);
         body.m_20334_(pull.f_82479_,
                 Math.max(body.m_20184_().f_82480_, 0.12D), pull.f_82481_);
         body.f_19864_ = true;
         return false;
      });
   }

   /**
    * Drops every pending drag at once, on all levels.
    */
   static void clearDrags() {
      DRAGS.clear();
   }

   /**
    * One pending drag: the body, the level it must stay on, the centre to pull toward and the game
    * time it expires.
    */
   private record Drag(LivingEntity body, ServerLevel level, Vec3 to, long until) {}
}
