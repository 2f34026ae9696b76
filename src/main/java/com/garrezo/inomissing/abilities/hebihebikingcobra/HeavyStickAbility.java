/*
 * Registers a hardened tail-thrust ability and resolves its single hit. The static registration
 * builds the ability core with tooltip lines, hardening haki nature, a post-hardening unlock check
 * and an AI goal that uses it in close melee. Each instance hands the thrust length and strike
 * tick to WindUpStrikeAbility, and onEnd resolves the strike itself if the thrust stops before it
 * struck. strike picks the nearest entity on the look line within a form-dependent reach, marks
 * the thrust tip, then damages that entity and shoves it horizontally.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Hardened tail thrust along the look direction. Hybrid reach 8 blocks, cobra
 *  10 blocks, damage + knockback. Mastery-gated, hardened-only, wind-up strike. */
public class HeavyStickAbility extends WindUpStrikeAbility {

   /**
    * Base damage, always passed through AkumaAbilityHelper.scaledDamage, both in the tooltip and
    * in the real hit, so the two show the same figure.
    */
   public static final float DAMAGE = 22F;
   /** Forward reach (blocks) — hybrid / cobra. */
   public static final double REACH_HYBRID = 8;
   /**
    * reach() returns this instead of REACH_HYBRID when CobraHelper.isCobra is true for the user.
    */
   public static final double REACH_COBRA = 10;
   /**
    * Length of the horizontal push on a hit target; the vertical part is a fixed 0.4 set in
    * strike.
    */
   private static final double KNOCKBACK = 2.2D;
   private static final float COOLDOWN = 240F;
   private static final int HAKI = 60;
   /**
    * Thrust length and strike tick, both in ticks, handed to the WindUpStrikeAbility constructor;
    * onEnd covers the case where the thrust ended before the strike happened.
    */
   public static final int THRUST_TICKS = 14;
   public static final int STRIKE_AT = 6;
   private static final Component STAT_REACH = MissingRegistry.stat("heavy_stick_reach", "Thrust Reach");

   public static final RegistryObject<AbilityCore<HeavyStickAbility>> INSTANCE = MissingRegistry.registerAbility(
         "heavy_stick", "Heavy Stick", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                  "The user hardens their tail with Armament Haki and thrusts it straight where they look, far ahead, into the first enemy in its way. Needs Armament Haki hardening unlocked", null
            ));
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HeavyStickAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        HakiCost.MASTERY,
                        HakiCost.tooltip(HAKI),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        (e, a) -> new AbilityStat.Builder(STAT_REACH, (float) REACH_HYBRID, (float) REACH_COBRA).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/heavy_stick.png"))
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .setSourceType(SourceType.PHYSICAL)
                  .setUnlockCheck(CobraHelper.afterHardening())
                  .addGoalWrapper((Mob mob, AbilityCore<HeavyStickAbility> cap) ->
                        new OneShotGoals.CloseMelee<HeavyStickAbility>(mob, cap).setActivationDistance(8F))
                  .build("inomissing");
         });

   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

   public HeavyStickAbility(AbilityCore<HeavyStickAbility> core) {
      super(core, THRUST_TICKS, STRIKE_AT, COOLDOWN);
      // continuousComponent is the one inherited from WindUpStrikeAbility, registered here
      // together with the damage component used by strike.
      this.addComponents(this.dealDamageComponent, this.continuousComponent);
      this.addCanUseCheck(CobraHelper.EITHER_POINT);
      // Both checks must pass before use; the haki cost from HakiCost.perUse is charged on each
      // use.
      this.addCanUseCheck(CobraHelper::hardenedForNpc);
      HakiCost.perUse(this, HAKI);
   }

   /**
    * Static, so it needs no ability instance: 10 blocks in cobra form, 8 otherwise.
    */
   public static double reach(LivingEntity entity) {
      return CobraHelper.isCobra(entity) ? REACH_COBRA : REACH_HYBRID;
   }

   /**
    * Returns true for every entity; the form requirements here come from the can-use checks added
    * in the constructor.
    */
   @Override
   protected boolean inForm(LivingEntity entity) {
      return true;
   }

   /** If the thrust ends before it struck, resolve the strike now. */
   @Override
   protected void onEnd(LivingEntity entity) {
      // The ServerLevel pattern match keeps the strike server-side; on a client level nothing is
      // resolved.
      if (!this.struck() && entity.m_9236_() instanceof ServerLevel level) {
         this.strike(entity, level);
      }
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      Vec3 look = entity.m_20154_();
      // The filter widens reach by half of each entity's width, so bodies that touch at the edge
      // still count: reach 8 with two 0.6-wide entities allows a distance of 8.6. Of the entities
      // left, the one with the smallest squared distance wins.
      double reach = reach(entity);

      /* The nearest target along the look line within reach. */
      LivingEntity target = AkumaAim.alongLook(entity, reach, 0.6D, this.getCore()).stream()
            .filter(t -> t.m_20270_(entity) <= reach + t.m_20205_() / 2D + entity.m_20205_() / 2D)
            .min(Comparator.comparingDouble(t -> t.m_20280_(entity))).orElse(null);

      // The whoosh plays and the particles spawn whether or not anything was hit.
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 0.6F);
      // The tip sits at the target's distance along the look line, or at full reach on a miss: 8
      // blocks out for a hybrid that finds nothing.
      Vec3 tip = entity.m_146892_().m_82549_(look.m_82490_(target != null ? target.m_20270_(entity) : reach));
      level.m_8767_(ParticleTypes.f_123797_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 10, 0.3D, 0.3D, 0.3D, 0.3D);
      if (target == null) return;

      // Knockback and the hit sound follow only when hurtBurst reports the damage landed.
      if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
         Vec3 horiz = new Vec3(look.f_82479_, 0D, look.f_82481_);
         // Only the flattened look direction is used: looking (0.6, -0.8, 0) gives (0.6, 0, 0),
         // normalised to (1, 0, 0) and scaled to (2.2, 0, 0). Looking almost straight down leaves
         // a near-zero vector that cannot be normalised, so the push is zero.
         Vec3 push = horiz.m_82556_() < 1e-4D ? Vec3.f_82478_ : horiz.m_82541_().m_82490_(KNOCKBACK);
         // The fixed 0.4 upward part lifts the target even when the horizontal push is zero.
         AbilityHelper.setDeltaMovement(target, push.f_82479_, 0.4D, push.f_82481_);
         level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.7F, 1.4F);
      }
   }
}
