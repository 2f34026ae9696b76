/*
 * Puts the one enemy in the user's sight within 12 blocks to sleep when the wind-up begins, then
 * opens a stronger nightmare hole under it at the strike. The chosen target is kept in dreamer:
 * mayStart sets it, onStart sends it to sleep, and strike reads it. A cast is refused when no
 * target is in sight. The strike does nothing if the target no longer passes m_6084_.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.NightmareHoleEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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

public class OutoutoPutAbility extends WindUpStrikeAbility {
   /**
    * Sight distance. The tooltip, the mob goal and mayStart pass the same 12 as literals.
    */
   public static final float REACH = 12.0F;
   public static final int TICKS = 24;
   public static final int STRIKE_TICK = 14;
   public static final float HEALTH = 60.0F;
   public static final float BLOW = 14.0F;
   private static final float COOLDOWN = 600.0F;
   public static final RegistryObject<AbilityCore<OutoutoPutAbility>> INSTANCE = MissingRegistry.registerAbility(
      "kirin_outouto_put",
      "Outouto Put",
      (abilityId, registryName) -> {
         Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
            "The enemy the user looks at dozes off, and a stronger shadow of what it fears is pulled out of its dream to fight it", null
         )});
         return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, OutoutoPutAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               new AbilityDescriptionLine.IDescriptionLine[]{
                  AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN),
                  RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
                  AkumaSourceTooltip.iconless()
               }
            )
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_outouto_put.png"))
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(12.0F)})
            .build("inomissing");
      }
   );
   /**
    * Target from the latest mayStart. It is not cleared after the strike. It is only replaced on
    * the next start attempt, where a miss sets it back to null.
    */
   @Nullable
   private LivingEntity dreamer;

   public OutoutoPutAbility(AbilityCore<OutoutoPutAbility> core) {
      // 24.0F, 14 and 600.0F match TICKS, STRIKE_TICK and COOLDOWN.
      super(core, 24.0F, 14, 600.0F);
      this.addComponents(new AbilityComponent[]{(AbilityComponent)this.continuousComponent});
      this.addCanUseCheck(KirinHelper.ANY_FORM);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity);
   }

   @Override
   protected boolean mayStart(LivingEntity entity) {
      // Returning false when AkumaAim.inSight finds nothing keeps the ability from starting
      // without a target.
      this.dreamer = AkumaAim.inSight(entity, 12.0F, (AbilityCore)INSTANCE.get());
      return this.dreamer != null;
   }

   @Override
   protected void onStart(LivingEntity entity) {
      // Sleep is applied only on a server level and only while a target is stored.
      if (entity.m_9236_() instanceof ServerLevel level && this.dreamer != null) {
         KirinHelper.sleep(level, this.dreamer, entity);
      }
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      // A local copy, so the null check and every later use read the same reference.
      LivingEntity dreamer = this.dreamer;
      if (dreamer != null && dreamer.m_6084_()) {
         KirinHelper.dreamPuff(level, dreamer, 12);
         // The hole gets 60 health and 14 blow, this class's HEALTH and BLOW, but it reuses
         // NightmareHolesAbility.LIFE for its lifetime.
         NightmareHoleEntity.open(
            level, entity, this, dreamer, dreamer.m_20185_(), dreamer.m_20186_(), dreamer.m_20189_(), 60.0F, 14.0F, NightmareHolesAbility.LIFE
         );
         // The sound plays at the target's position, not at the user's.
         level.m_5594_(null, dreamer.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 1.2F, 0.6F);
      }
   }
}
