package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** "Flag Body": while falling (and not sneaking) the user's body flattens like a flag and floats
 * down slowly. Uses the {@link MissingMorphs#HIRA_FLAG_BODY} morph together with short slow falling
 * grants; the morph ends on crouching, swimming, gliding or after a few ticks on the ground. */
public class FlagBodyAbility extends PassiveAbility {

   public static final RegistryObject<AbilityCore<FlagBodyAbility>> INSTANCE = MissingRegistry.registerAbility("flag_body", "Flag Body", (id, name) -> {
      var desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
            "While falling the user's body flattens like a flag and floats down slowly. Crouch to fall normally", null));
      return new AbilityCore.Builder<FlagBodyAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FlagBodyAbility::new)
            .addDescriptionLine(desc)
            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/flag_body.png"))
            .build("inomissing");
   });

   private static final float FLOAT_AFTER = 3.0F;   // fall distance before the float starts
   private static final int GRANT_TICKS = 6;        // how long each slow falling grant lasts
   /** Ticks on the ground after which the morph ends. */
   private static final int LAND_TICKS = 4;

   private final MorphComponent morphComponent = new MorphComponent(this);
   private int landed;

   public FlagBodyAbility(AbilityCore<FlagBodyAbility> core) {
      super(core);
      this.addComponents(this.morphComponent);
      this.addDuringPassiveEvent(this::duringPassive);
      // The morph is stopped when the ability is removed, so the flag body never outlives the
      // ability.
      this.addRemoveEvent((entity, instance) -> this.morphComponent.stopMorph(entity));
   }

   private void duringPassive(LivingEntity entity) {
      // Only the server side drives the float, so the morph, effect grants, sound and particles
      // come from one place.
      if (!(entity.m_9236_() instanceof ServerLevel level)) return;
      if (this.morphComponent.isMorphed()) {
         // Crouching, swimming or gliding ends the float at once; standing on the ground ends it after a few ticks.
         boolean grounded = entity.m_6144_() || entity.m_20069_() || entity.m_21255_();
         // Counts consecutive grounded ticks and resets to 0 on any tick off the ground, so brief
         // touches while bouncing do not end the morph.
         this.landed = entity.m_20096_() ? this.landed + 1 : 0;
         // With LAND_TICKS 4 the morph ends on the fifth grounded tick in a row.
         if (grounded || this.landed > LAND_TICKS) this.morphComponent.stopMorph(entity);
      }
      // A zero or upward vertical speed also returns here, so the float never starts on a jump's
      // way up.
      if (entity.m_20096_() || entity.m_6144_() || entity.m_20069_() || entity.m_21255_()
            || entity.m_20184_().f_82480_ >= 0.0) return;   // falling only

      // Whether the slow falling effect is absent tells this tick apart from one that continues a
      // float already running.
      boolean noLev = !entity.m_21023_(MobEffects.f_19591_);
      // Only start floating once the user has fallen a little.
      if (noLev && entity.f_19789_ < FLOAT_AFTER) return;

      MobEffectInstance lev = entity.m_21124_(MobEffects.f_19591_);
      // Grants last only GRANT_TICKS and are renewed every tick, so the effect ends within 6 ticks
      // of the user landing, crouching or stopping the fall.
      if (lev == null || lev.m_19557_() <= GRANT_TICKS) {
         entity.m_7292_(new MobEffectInstance(MobEffects.f_19591_, GRANT_TICKS, 0, false, false, false));
      }
      // Resetting the counter before morphing keeps ground ticks from an earlier float from ending
      // this one early.
      if (!this.morphComponent.isMorphed()) {
         this.landed = 0;
         this.morphComponent.startMorph(entity, MissingMorphs.HIRA_FLAG_BODY.get());
      }
      if (noLev) {
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.5F, 1.8F);  // only when the float starts
      }
      // Particles spawn on every third tick to limit how many are sent.
      if (entity.f_19797_ % 3 == 0) {
         level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 1, 0.4, 0.4, 0.4, 0.0);
      }
   }
}
