/*
 * Defines a Nue-form claw swipe. A static registration builds its core with the description,
 * tooltips, icon, haki nature, physical source type and an AI goal. Each instance hurts the
 * targets in a short, wide box in front of the user. The timing and cooldown are left to
 * WindUpStrikeAbility, which gets the tick numbers from the constructor, and this class supplies
 * only the form test and the hit. The tooltip and the strike read the same constants, so changing
 * a value keeps both in step.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class TigerClawsAbility extends WindUpStrikeAbility {

   /**
    * Both values go to the superclass constructor as the action length and the tick of the hit.
    */
   public static final int TICKS = 16;
   public static final int STRIKE_TICK = 10;

   private static final float REACH = 3F;
   private static final float WIDE = 1F;
   private static final float DAMAGE = 22F;
   private static final float COOLDOWN = 160F;

   /**
    * The AI goal's activation distance is REACH, the same distance the strike searches ahead, so
    * mobs begin the swing at the range the claws cover.
    */
   public static final RegistryObject<AbilityCore<TigerClawsAbility>> INSTANCE = MissingRegistry.registerAbility(
           "nue_tiger_claws",
           "Tiger Claws",
           (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TigerClawsAbility::new)
                   .addDescriptionLine(
                           AbilityHelper.registerDescriptionText("inomissing", id, new ImmutablePair<>(
                                   "The user slashes twice with tiger claws at the enemies in front of them.", null)))
                   .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                           CooldownComponent.getTooltip(COOLDOWN),
                           DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                           RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                           AkumaSourceTooltip.iconless())
                   .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_tiger_claws.png"))
                   .setSourceHakiNature(SourceHakiNature.HARDENING)
                   .setSourceType(SourceType.PHYSICAL)
                   .addGoalWrapper((entity, core) ->
                           new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(REACH))
                   .build("inomissing"));

   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

   public TigerClawsAbility(AbilityCore<TigerClawsAbility> core) {
      super(core, TICKS, STRIKE_TICK, COOLDOWN);
      this.addComponents(this.continuousComponent, this.dealDamageComponent);
      this.addCanUseCheck(NueHelper.EITHER_POINT);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      return NueHelper.inForm(entity);
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      // Searches REACH (3) blocks ahead and WIDE (1) across. Because of &&, hurtTarget runs only
      // for targets that pass canStrike, and the hit effect shows only when hurtTarget reports
      // damage dealt. The damage is the same scaledDamage(22) shown in the tooltip.
      for (LivingEntity target : AkumaAim.ahead(entity, REACH, WIDE, INSTANCE.get())) {
         if (AkumaAim.canStrike(entity, target, INSTANCE.get())
                 && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            BeastFx.hit(level, target, BeastFx.WHITE);
         }
      }
      // The sound plays once per strike, whether or not anything was hit.
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
              SoundSource.PLAYERS, 1.2F, 0.7F);
   }
}
