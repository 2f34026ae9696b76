/*
 * Fires one SleepRingProjectile along the user's facing when the wind-up reaches its strike tick,
 * for the kirin user in heavy or beast form. The projectile, not this class, decides what the shot
 * hits and puts to sleep. The tooltip borrows the shared sleep lines from LogOutoutoAbility. Mobs
 * use the ability through an area goal between 4 and 24 blocks.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.SleepRingProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class SleepRingsAbility extends WindUpStrikeAbility {
   /**
    * Range shown in the tooltip and used as the mob goal's upper bound. Both places pass 24 as a
    * literal.
    */
   public static final float RANGE = 24.0F;
   public static final int TICKS = 12;
   public static final int STRIKE_TICK = 5;
   /**
    * Launch speed. strike passes the same 2.0F as a literal.
    */
   private static final float SPEED = 2.0F;
   private static final float COOLDOWN = 300.0F;
   public static final RegistryObject<AbilityCore<SleepRingsAbility>> INSTANCE = MissingRegistry.registerAbility(
      "kirin_sleep_rings",
      "Sleep Rings",
      (abilityId, registryName) -> {
         Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
            "The user shoots a beam of rings, the first enemy it meets falls asleep. A blow does not wake it", null
         )});
         return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, SleepRingsAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               new AbilityDescriptionLine.IDescriptionLine[]{
                  AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN),
                  RangeComponent.getTooltip(24.0F, RangeComponent.RangeType.LINE),
                  AkumaSourceTooltip.iconless()
               }
            )
            .addAdvancedDescriptionLine(LogOutoutoAbility.sleepLines())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_sleep_rings.png"))
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(4.0F).setMaxDistance(24.0F)})
            .build("inomissing");
      }
   );

   public SleepRingsAbility(AbilityCore<SleepRingsAbility> core) {
      // 12.0F, 5 and 300.0F match TICKS, STRIKE_TICK and COOLDOWN.
      super(core, 12.0F, 5, 300.0F);
      this.addComponents(new AbilityComponent[]{(AbilityComponent)this.continuousComponent});
      this.addCanUseCheck(KirinHelper.ANY_FORM);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity);
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      // The int argument is Math.ceil(12.0), which is 12.
      SleepRingProjectile shot = new SleepRingProjectile(
         (EntityType)MissingProjectiles.SLEEP_RING.get(), level, entity, this, (int)Math.ceil(12.0)
      );
      // Aims from the user's two rotation values, with 2.0F and zeros for the other two numbers,
      // so every shot follows the user's view the same way.
      shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, 2.0F, 0.0F);
      // The shot is added to the level only after it is aimed, so it enters the world with its aim
      // already set.
      level.m_7967_(shot);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5F, 0.7F);
   }
}
