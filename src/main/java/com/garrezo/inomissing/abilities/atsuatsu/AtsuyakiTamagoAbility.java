/*
 * Throws one heat ball from the user on each use. The use event runs only on a server level. It
 * builds an AtsuHeatBallProjectile whose damage is the base DAMAGE times AtsuHelper.power of the
 * user, aims it along the user's rotation at SPEED, and adds it to the level. It then plays a
 * sound, starts a short animation and starts the cooldown at once. No state is kept between uses
 * beyond the animation component.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.AtsuHeatBallProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Atsuyaki Tamago — throws a ball of heat that burns what it hits and melts ice and snow where it lands.
 */
public class AtsuyakiTamagoAbility extends Ability {

   /**
    * Base damage before the power multiplier. The tooltip shows AkumaAbilityHelper.scaledDamage of
    * this base, not the value the ball is thrown with.
    */
   private static final float DAMAGE = 8.0F;
   /**
    * Launch speed passed to the projectile's aim call.
    */
   private static final float SPEED = 2.2F;
   /**
    * Cooldown in ticks. It starts straight after the throw because this ability has no continuous
    * phase.
    */
   private static final float COOLDOWN = 100.0F;

   public static final RegistryObject<AbilityCore<AtsuyakiTamagoAbility>> INSTANCE = MissingRegistry
         .registerAbility("atsuyaki_tamago", "Atsuyaki Tamago", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                  ImmutablePair.of(
                        "The user throws a ball of heat that burns what it hits and melts ice and snow where it lands.",
                        null) });
            // Mobs get a projectile goal wrapper with its max distance set to 20.
            return new AbilityCore.Builder<AtsuyakiTamagoAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                  AtsuyakiTamagoAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN),
                              DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                              AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/atsuyaki_tamago.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.FIRE)
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core)
                              .setMaxDistance(20.0F))
                        .build("inomissing");
         });

   private final AnimationComponent animationComponent = new AnimationComponent(this);

   public AtsuyakiTamagoAbility(AbilityCore<AtsuyakiTamagoAbility> core) {
      super(core);
      this.addComponents(this.animationComponent);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // On any other level the method returns before the cooldown line, so the cooldown is started
      // only on the server.
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      // damage scales with the user's heat power
      AtsuHeatBallProjectile ball = new AtsuHeatBallProjectile(MissingProjectiles.ATSU_HEAT_BALL.get(), level,
            entity, this, DAMAGE * AtsuHelper.power(entity), 4, false);
      // For example, a power of 1.5 turns the base 8 into 12 damage at throw time. The ball is
      // aimed from the user's two rotation angles with SPEED 2.2, and the two other arguments are
      // zero.
      ball.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.0F);
      // The ball is added only after it is aimed, so it enters the level already carrying its
      // launch motion.
      level.m_7967_(ball);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 1.2F);
      // The animation lasts 12 ticks, independent of the 100-tick cooldown.
      this.animationComponent.start(entity, MissingAnimations.ATSUYAKI_TAMAGO, 12);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

}
