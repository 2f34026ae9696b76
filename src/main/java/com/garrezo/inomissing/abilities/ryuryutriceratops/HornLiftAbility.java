/*
 * Runs a guard-form horn strike that hits every living entity in a forward arc in front of the
 * user and throws each one forward and upward. WindUpStrikeAbility receives the hold time, strike
 * tick and cooldown, and calls back into inForm, onStart and strike. strike first gathers
 * candidates from a box around the user, then keeps only those within reach and inside the arc.
 * Each kept target takes scaled damage, and only a target whose hit lands is shoved and given the
 * white hit effect.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** Horn strike into a forward arc that throws the enemies hit up into the air. */
public class HornLiftAbility extends WindUpStrikeAbility {

   /**
    * Base reach in blocks. The registry tooltip shows this raw value, while strike runs it through
    * SizeRule.reach, so a larger user reaches farther than the tooltip says.
    */
   private static final float REACH = 5.0F;
   /** Half-angle of the forward arc, in degrees. */
   private static final float HALF_ARC = 50.0F;
   /**
    * Hold time passed to WindUpStrikeAbility as its first number. It is public, so other classes
    * can read it.
    */
   public static final float HOLD = 12.0F;

   /**
    * Tick of the wind-up at which the base class calls strike.
    */
   private static final int STRIKE_TICK = 5;
   /**
    * Raw damage. At hit time it passes through AkumaAbilityHelper.scaledDamage and then
    * AkumaSize.damage, and the tooltip shows only the scaledDamage value.
    */
   private static final float DAMAGE = 20.0F;
   private static final float COOLDOWN = 200.0F;

   /**
    * Builds the ability core. It sets the description, the cooldown, the scaled damage and REACH
    * as a line range in the tooltip, a physical source with hardening haki nature, and an AI goal
    * that fires CloseMelee once the target is within REACH.
    */
   public static final RegistryObject<AbilityCore<HornLiftAbility>> INSTANCE = MissingRegistry.registerAbility("horn_lift",
         "Horn Lift", (abilityId, abilityName) -> {
            return new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, HornLiftAbility::new)
                  .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
                        "The user puts their horns under the enemies in front of them and throws them in the air.", null)}))
                  .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()})
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/horn_lift.png"))
                  .setSourceType(new SourceType[]{SourceType.PHYSICAL})
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] {
                        (mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH),})
                  .build("inomissing");
         });

   /**
    * Passes the three timing constants to the wind-up base and adds its continuousComponent.
    * Adding GUARD_POINT means the ability can be started only in the Guard form.
    */
   public HornLiftAbility(AbilityCore<HornLiftAbility> core) {
      super(core, HOLD, STRIKE_TICK, COOLDOWN);
      this.addComponents(new AbilityComponent[]{this.continuousComponent});
      this.addCanUseCheck(TriceraHelper.GUARD_POINT);
   }

   /**
    * Uses the same Guard-form test that GUARD_POINT gates on, so the base class sees the user as
    * in form under the same rule.
    */
   @Override
   protected boolean inForm(LivingEntity entity) {
      return TriceraHelper.isGuard(entity);
   }

   @Override
   protected void onStart(LivingEntity entity) {
      entity.m_21011_(InteractionHand.MAIN_HAND, true);
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      // The arc is built from where the user aims, not from which way the body faces.
      Vec3 facing = AkumaAim.facing(entity);
      // A near-zero aim vector ends the strike with no damage and no sound.
      if (facing.m_82556_() < 1.0E-4D) {
         return;
      }
      Vec3 forward = facing.m_82541_();
      double minDot = Math.cos(Math.toRadians(HALF_ARC));
      double reach = SizeRule.reach(entity, INSTANCE.get(), REACH);

      // The box grows by the scaled reach on both horizontal axes, but vertically only by 1.5
      // scaled the same way. Entities well above or below the user are never candidates, even
      // though the arc test ignores height.
      List<LivingEntity> targets = AbilityContext
            .fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                  entity.m_20191_().m_82377_(reach, SizeRule.reach(entity, INSTANCE.get(), 1.5D), reach),
                  candidate -> AkumaAim.canStrike(entity, candidate, INSTANCE.get())));

      for (LivingEntity target : targets) {
         Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
         // Horizontal distance measured from the edge of the user's hitbox.
         double distance = toTarget.m_82553_() - entity.m_20205_() / 2.0D;
         // Example with an unscaled reach of 5 and a user width of 0.6: a target 5.2 blocks away
         // horizontally gives 5.2 − 0.3 = 4.9, which is kept, while one 5.4 away gives 5.1 and is
         // skipped.
         if (distance > reach) {
            continue;
         }
         // Directly above/below counts as in the arc.
         if (toTarget.m_82556_() > 1.0E-4D && toTarget.m_82541_().m_82526_(forward) < minDot) {
            continue;
         }
         // If hurtBurst reports that the hit did not land, the loop skips the shove and the
         // particles for that target.
         if (!AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity,
               this.getCore()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
            continue;
         }
         // Shoves the target along the user's aim direction. The two magnitudes, 0.35 and 0.95,
         // are passed to AkumaMotion.shoveAlong.
         AkumaMotion.shoveAlong(target, forward, 0.35D, 0.95D);
         BeastFx.hit(level, target, BeastFx.WHITE);
      }
      // The sound plays once per strike at pitch 0.8, whether or not any target was hit.
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.0F, 0.8F);
   }
}
