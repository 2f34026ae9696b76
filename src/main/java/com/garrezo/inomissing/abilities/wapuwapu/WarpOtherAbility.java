/*
 * Lets the user touch the closest creature just ahead of them and move it to the spot they are
 * aiming at. When the gesture reaches its key tick, cast hands off to act, which runs only on the
 * server. act finds the target, turns away non-player strong bodies, asks WapuHelper for a landing
 * point within a size-scaled range, and then warps the target. Each way it can fail sends the user
 * a translated message and a 10-tick cooldown. Only a warp that goes through starts the full
 * COOLDOWN.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Touches the nearest creature in front of the user and warps it to where the user looks.
 * Strong bodies are refused; players are always allowed.
 */
public class WarpOtherAbility extends GestureCastAbility {

   /**
    * Passed to GestureCastAbility as the tick the cast fires on, and shown in the tooltip as the
    * charge time.
    */
   private static final int KEY_TICK = 4;

   /**
    * Length of the WAPU_WARP_OTHER pose that GestureCastAbility plays.
    */
   private static final int POSE_TICKS = 8;

   private static final float COOLDOWN = 240;

   /**
    * Serves as the forward touch reach for picking a target and as the AI goal's maximum distance,
    * so mobs only try it when they are close enough to touch.
    */
   private static final float TOUCH = 3;

   /**
    * Sideways width passed to AkumaAim.ahead when collecting candidates.
    */
   private static final double SIDE = 0.5;

   /**
    * Base warp range; AkumaTargeting.sizedRange scales it to the user before SizeRule.aim uses it.
    */
   private static final double RANGE = 24;

   private static final Component STAT_TOUCH = MissingRegistry.stat("wapu_warp_other_touch", "Touch");

   public static final RegistryObject<AbilityCore<WarpOtherAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_warp_other", "Warp Other",
         (id, name) -> {
            return new AbilityCore.Builder<WarpOtherAbility>(id, name, AbilityCategory.DEVIL_FRUITS, WarpOtherAbility::new)
                  .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The user touches the enemy in front of them and warps "
                        + "it to where they look. In the air, it falls. Bosses are too strong for it", null) }))
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(KEY_TICK),
                        RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_TOUCH, 3)
                              .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_warp_other.png"))
                  .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(TOUCH))
                  .build("inomissing");
         });

   public WarpOtherAbility(AbilityCore<WarpOtherAbility> core) {
      super(core, MissingAnimations.WAPU_WARP_OTHER, POSE_TICKS, KEY_TICK);
      // The animation and cast components come from GestureCastAbility and must be registered here
      // for the gesture to run.
      this.addComponents(this.animationComponent, this.castComponent);
   }

   @Override
   protected void cast(LivingEntity entity, IAbility ability) {
      // All the work is in act, so the can-fail paths can return early.
      act(entity);
   }

   /** Tells the user why nothing happened and puts the ability on a short cooldown. */
   private void refuse(LivingEntity entity, String translationKey) {
      WyHelper.sendMessage(entity, Component.m_237115_(translationKey));
      // A 10-tick cooldown means a failed attempt can be retried almost at once, compared with the
      // full 240 after a warp.
      this.cooldownComponent.startCooldown(entity, 10);
   }

   private void act(LivingEntity entity) {
      // Skips client levels and dead users, so messages, cooldowns and the warp happen only once,
      // on the server.
      if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_()) {
         return;
      }

      // Takes the candidate with the smallest squared distance to the user. For example, bodies 2
      // and 2.5 blocks away give 4 and 6.25, so the first is chosen. An empty list gives null.
      LivingEntity target = AkumaAim.ahead(entity, TOUCH, SIDE, INSTANCE.get()).stream()
            .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
            .orElse(null);
      if (target == null) {
         refuse(entity, "ability.inomissing.nobody_to_touch");
         return;
      }
      // Players are always allowed; other strong bodies are refused.
      if (!(target instanceof Player) && StrongBodies.is(target)) {
         refuse(entity, "ability.inomissing.wapu.too_strong");
         return;
      }

      // SizeRule.aim picks the aim point within the scaled range, and WapuHelper.landing turns it
      // into a standing spot for this target, or null.
      Vec3 landing = WapuHelper.landing(entity, target,
            SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, RANGE)), INSTANCE.get());
      // No landing spot, or one right where the target already stands, means no warp.
      if (landing == null || landing.m_82557_(target.m_20182_()) < 1) {
         refuse(entity, "ability.inomissing.wapu.no_room");
         return;
      }

      // The cooldown starts only after the warp, so a refusal above never costs the full COOLDOWN.
      WapuHelper.warp(target, landing);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

}
