/*
 * Spreads the user's hood in a hiss that frightens every entity found around them. A use starts a
 * short continuous phase that only shows the hood; while it runs, further uses do nothing, and its
 * end starts the cooldown. On the server, each entity within RADIUS goes through frighten.
 * frighten marks the target with a frightened effect, then sends small pathfinding mobs fleeing
 * and weakens and slows everything else. frighten is static and package-private, so other code in
 * this package can apply the same fear without an instance.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Hood-spread hiss. Frightens nearby enemies; Modoku's poison lasts twice
 *  as long on the frightened. */
public class IkakuAbility extends Ability {

   /**
    * Used both for the search around the user and as the AI goal's maximum distance, so NPCs only
    * hiss when something is within range.
    */
   public static final float RADIUS = 8F;
   /**
    * Duration in ticks of every effect frighten applies; the tooltip shows FEAR_TICKS / 20,
    * integer division, so 80 shows as 4s.
    */
   public static final int FEAR_TICKS = 80;
   /**
    * Base size limit, in blocks, for prey that flees instead of being weakened.
    */
   public static final double SMALL = 1;
   private static final float COOLDOWN = 400F;
   /**
    * Length of the continuous hood phase; the cooldown only starts once it ends.
    */
   public static final int HOOD_TICKS = 24;
   /* Display-only stats for the ability card. */
   private static final Component STAT_RADIUS = MissingRegistry.stat("ikaku_radius", "Hiss Radius");
   private static final Component STAT_FEAR = MissingRegistry.stat("ikaku_fear", "Frightened");

   public static final RegistryObject<AbilityCore<IkakuAbility>> INSTANCE = MissingRegistry.registerAbility("ikaku",
         "Ikaku", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                  "The user spreads their hood and hisses. Nearby enemies are frightened. Small creatures run away and the others are weakened and slowed. Modoku's poison lasts twice as long on a frightened enemy", null));
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IkakuAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(STAT_RADIUS, RADIUS).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_FEAR, FEAR_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/ikaku.png"))
                  .addGoalWrapper((Mob mob, AbilityCore<IkakuAbility> cap) ->
                        new OneShotGoals.Area<IkakuAbility>(mob, cap).setMinDistance(0).setMaxDistance(RADIUS))
                  .build("inomissing");
         });

   /**
    * Starting the cooldown from the end event keeps the ability off cooldown for the whole hood
    * phase.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
         .addEndEvent((entity, instance) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

   public IkakuAbility(AbilityCore<IkakuAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent);
      // Only use gate; unlike the other cobra abilities there is no haki cost or hardening check.
      this.addCanUseCheck(CobraHelper.EITHER_POINT);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // A second use during the hood phase returns here, so it neither restarts the phase nor
      // frightens again.
      if (this.continuousComponent.isContinuous()) return;
      this.continuousComponent.startContinuity(entity, HOOD_TICKS);

      // Continuity starts on both sides, but the area search, effects and sounds run only on the
      // server.
      if (entity.m_9236_() instanceof ServerLevel level) {
         for (LivingEntity prey : AkumaAim.around(entity, RADIUS, this.getCore())) {
            frighten(entity, prey);
         }
         // The deep hiss is loud and low-pitched; the second, quiet high-pitched sound is layered
         // over it.
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_, SoundSource.PLAYERS, 2.5F, 0.5F);
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.4F, 1.9F);
      }
   }

   /** Frighten one victim: small prey flees, others are weakened + slowed. */
   static void frighten(LivingEntity user, LivingEntity target) {
      // Applied to every target, small or not, with the user as the effect's source.
      target.m_147207_(new MobEffectInstance(MissingEffects.COBRA_FRIGHTENED.get(), FEAR_TICKS, 0), user);
      /* Small = at most SMALL blocks, scaled up by the user's size outside their form. */
      double smallBox = SMALL * Math.max(1F, SizeScale.outsideForm(user));
      // Small means width and height both within the size limit, with 0.01 of slack for
      // floating-point sizes. At scale 1 the limit is 1 block; a user scaled 2.5 outside their
      // form makes it 2.5. Only a PathfinderMob can flee; a small non-pathfinding entity falls
      // through to the weaken-and-slow branch.
      if (target instanceof PathfinderMob mob && target.m_20205_() <= smallBox + 0.01D && target.m_20206_() <= smallBox + 0.01D) {
         // Fear and blindness last the same FEAR_TICKS, so the flight ends when the fear wears
         // off.
         Quarry.blind(mob, FEAR_TICKS);
         mob.m_6703_(user); // run away from the hisser
         // Picks a random spot up to 16 blocks out and 7 up or down, away from the user's
         // position; the search can return null.
         Vec3 away = DefaultRandomPos.m_148407_(mob, 16, 7, user.m_20182_());
         // With no spot found the mob is not ordered to move; it still has the fear and blindness.
         if (away != null) mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.6D);
      } else {
         target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, FEAR_TICKS, 0), user); // weak
         target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, FEAR_TICKS, 0), user); // slow
      }
   }
}
