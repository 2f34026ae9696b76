/*
 * Fires a timed volley of chain-tipped projectiles. A use starts a continuous window and an
 * animation two ticks longer. On each tick of that window the tick handler compares elapsed time
 * with the shot counter and launches at most one chain. When the window closes, the end handler
 * starts the cooldown. The counter shot is the only state carried between ticks, and each fresh
 * use resets it.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.JaraChainTipProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class MadChainAbility extends Ability {
   /**
    * Chains per use; onTick stops launching once shot reaches this.
    */
   private static final int CHAINS = 8;
   /**
    * Ticks between two chains.
    */
   private static final int BEAT = 4;
   /**
    * Ticks of delay before the first chain. The window is CHAINS * BEAT + AIMED = 34 ticks, so the
    * last chain, due at 2 + 7 * 4 = 30, still falls inside it.
    */
   private static final int AIMED = 2;
   /**
    * The projectile is handed this raw value, while the tooltip shows it through
    * AkumaAbilityHelper.scaledDamage.
    */
   public static final float DAMAGE = 4f;
   private static final float RANGE = 14f;
   /**
    * Launch speed of each chain; the same value is passed to the jangle effect on use.
    */
   private static final float SPEED = 1.3f;
   /**
    * Inaccuracy given to the launch, so the chains scatter around the look direction.
    */
   private static final float SPREAD = 2.0f;
   /**
    * Started only from onEnd, so the cooldown runs after the volley, not from the moment of use.
    */
   private static final float COOLDOWN = 240f;

   /**
    * The description text embeds CHAINS, so changing that constant changes the shown sentence too.
    */
   public static final RegistryObject<AbilityCore<MadChainAbility>> INSTANCE =
         MissingRegistry.registerAbility("mad_chain", "Mad Chain", (id, o) -> {
            var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                  Pair.of("The user shoots " + CHAINS + " chains from their arm where they are looking, each "
                        + "stabbing the first enemy it meets with its sharp tip.", null));
            return new AbilityCore.Builder<>(id, o, AbilityCategory.DEVIL_FRUITS, MadChainAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/mad_chain.png"))
                  .setSourceHakiNature(SourceHakiNature.IMBUING)
                  .setSourceType(SourceType.PROJECTILE)
                  .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                  .build("inomissing");
         });

   private final AnimationComponent animationComponent = new AnimationComponent(this);
   /**
    * Drives the volley: onTick runs on each tick of the window and onEnd runs when it closes.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
         .addTickEvent(this::onTick)
         .addEndEvent(this::onEnd);

   /**
    * Chains fired so far in the current volley, from 0 up to CHAINS.
    */
   private int shot;

   public MadChainAbility(AbilityCore<MadChainAbility> abilityCore) {
      super(abilityCore);
      this.addComponents(this.animationComponent, this.continuousComponent);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility iAbility) {
      // A second use while the volley runs is ignored, so it cannot reset the counter or restart
      // the animation.
      if (this.continuousComponent.isContinuous()) {
         return;
      }
      // Reset here rather than in onEnd, so each new volley counts from zero.
      this.shot = 0;
      int duration = CHAINS * BEAT + AIMED;
      // The animation runs for 36 ticks against the 34-tick window.
      this.animationComponent.start(entity, MissingAnimations.JARA_MAD_CHAIN, duration + 2);
      this.continuousComponent.startContinuity(entity, duration);
      // The jangle is played only when the level is not client side.
      if (!entity.m_9236_().m_5776_()) {
         JaraHelper.jangle(entity, SPEED);
      }
   }

   private void onTick(LivingEntity entity, IAbility iAbility) {
      // Projectiles are spawned only on the server level.
      if (!(entity.m_9236_() instanceof ServerLevel world)) {
         return;
      }
      //one chain every BEAT ticks once the aim delay has passed
      if (!entity.m_6084_() || this.shot >= CHAINS
            || this.continuousComponent.getContinueTime() < AIMED + this.shot * BEAT) {
         return;
      }
      // Counted before spawning, so the next threshold moves on by BEAT; after the first chain at
      // time 2, the next waits until time 6.
      this.shot++;

      var tip = new JaraChainTipProjectile(MissingProjectiles.JARA_CHAIN_TIP.get(), world, entity, this, DAMAGE);
      // Launches along the user's pitch and yaw with no roll, at SPEED and with SPREAD scatter.
      tip.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0f, SPEED, SPREAD);
      world.m_7967_(tip);
      world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11794_, SoundSource.PLAYERS, 0.5f, 1.6f);
   }

   private void onEnd(LivingEntity entity, IAbility iAbility) {
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
