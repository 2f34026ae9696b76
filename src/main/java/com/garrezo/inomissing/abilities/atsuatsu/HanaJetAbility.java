/*
 * Launches the user in a straight jet and keeps them marked as jetting until they land or the time
 * runs out. On the server, use sets one velocity, spares the coming fall and puffs steam. The
 * velocity is aimed along the look vector or, for a mob with a combat target, toward that target.
 * The animation and the continuous phase then start on whichever side ran the use. Each tick
 * leaves a steam trail and ends the phase on landing once the first ticks are past. The end event
 * stops the animation and starts the cooldown, and isJetting exposes the phase to other code.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hana Jet — a jet of steam launches the user where they are looking.
 * <p>
 * The landing after each launch is spared fall damage with {@link AtsuHelper#spareFall}.
 */
public class HanaJetAbility extends Ability {

   private static final double SPEED = 2.1D;
   /**
    * Upper bound of the jet phase in ticks, also used as the animation length.
    */
   private static final float TICKS = 30.0F;
   /**
    * Cooldown in ticks. It starts from the end event, so it counts from landing or timeout.
    */
   private static final float COOLDOWN = 180.0F;

   public static final RegistryObject<AbilityCore<HanaJetAbility>> INSTANCE = MissingRegistry
         .registerAbility("hana_jet", "Atsutto Odoroku Hana Jet", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                  ImmutablePair.of(
                        "A jet of steam throws the user through the air where they are looking. The fall that follows doesn't hurt, and Atsu Atsu Head hits harder during the flight.",
                        null) });
            // Mobs use OneShotGoals.Dash as their goal wrapper; the tooltip lists only the
            // cooldown.
            return new AbilityCore.Builder<HanaJetAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                  HanaJetAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hana_jet.png"))
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .build("inomissing");
         });

   private final AnimationComponent animationComponent = new AnimationComponent(this);

   /**
    * Ending the phase in any way also stops the animation, so a landing at tick 10 cuts the
    * 30-tick animation short.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addTickEvent(this::onTick)
         .addEndEvent((e, a) -> {
            this.animationComponent.stop(e);
            this.cooldownComponent.startCooldown(e, COOLDOWN);
         });

   public HanaJetAbility(AbilityCore<HanaJetAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent, this.animationComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /** True while the jet is firing. */
   public boolean isJetting() {
      // True from startContinuity until the phase ends, either on landing once getContinueTime
      // passes 6 or after TICKS.
      return this.continuousComponent.isContinuous();
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // A use while jetting does nothing, so the velocity and the spare-fall window are not
      // reapplied mid-flight.
      if (this.continuousComponent.isContinuous()) {
         return;
      }
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Fly where the user looks; a mob aims at its combat target instead.
         Vec3 look = (entity instanceof Mob mob) && (mob.m_5448_() != null)
               ? mob.m_5448_().m_20182_().m_82546_(entity.m_20182_()).m_82541_()
               : entity.m_20154_();
         // Keep the look direction and floor the upward push so the jet always climbs.
         double boost = 2.1D;
         // With boost 2.1: looking level gives y = max(0.35, 0) = 0.35, looking straight down
         // gives max(0.35, -2.1) = 0.35, and a look y of 0.5 gives 1.05. The horizontal parts are
         // scaled with no floor.
         double y = Math.max(0.35D, look.f_82480_ * boost);
         AbilityHelper.setDeltaMovement(entity, look.f_82479_ * boost, y, look.f_82481_ * boost);
         // 300 ticks covers the 30-tick jet many times over, which leaves room for the fall after
         // the phase ends.
         AtsuHelper.spareFall(entity, 300); // ~15s
         AtsuHelper.steam(level, entity.m_146892_(), 8, 0.3D);
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS,
               1.6F, 0.5F);
      }
      // These two calls sit outside the server branch, so the animation and the phase start on
      // both sides.
      this.animationComponent.start(entity, MissingAnimations.HANA_JET, (int) TICKS);
      this.continuousComponent.startContinuity(entity, TICKS);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Each tick the phase runs, a puff is placed 0.1 below eye height at the user's x and z.
         AtsuHelper.steam(level, new Vec3(entity.m_20185_(), entity.m_20188_() - 0.1D, entity.m_20189_()), 3, 0.15D);
         // End the jet on landing once the first few ticks have passed.
         if ((int) this.continuousComponent.getContinueTime() > 6 && entity.m_20096_()) {
            this.continuousComponent.stopContinuity(entity);
         }
      }
   }

}
