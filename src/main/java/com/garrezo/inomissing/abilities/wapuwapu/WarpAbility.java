/*
 * Registers a devil-fruit ability that moves its user in an instant along their line of sight. On
 * use, the server scales the range by the user's size, caps it for a mob that has a target, and
 * asks WapuHelper.landing for a spot the user's hitbox can occupy. If one is found,
 * WapuHelper.warp moves the user there and the full cooldown starts. With no spot, or one under a
 * block away, the use is refused with a message and a short cooldown. Mobs use it through a
 * projectile-style goal between 8 and RANGE blocks from their target.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Warp — the user teleports to where they look, landing on the ground or in the air at the end
 * of their sight. The range follows the user's size.
 */
public class WarpAbility extends Ability {

   /**
    * Cooldown started only after a successful warp; the tooltip shows this same value.
    */
   private static final float COOLDOWN = 80.0F;
   /**
    * Base range in blocks before size scaling; it also sets the tooltip range and the mob goal's
    * maximum distance.
    */
   private static final double RANGE = 40.0;

   public static final RegistryObject<AbilityCore<WarpAbility>> INSTANCE =
         MissingRegistry.registerAbility("wapu_warp", "Warp",
               (abilityId, registryName) -> {

                  Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[]{ImmutablePair.of("The user warps in an instant to where they look."
                              + " They land on the ground, or in the air at the end of their sight and fall", null)});

                  return new AbilityCore.Builder<WarpAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, WarpAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                              AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN),
                              RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE),
                              AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_warp.png"))
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(
                              mob, core).setMinDistance(8F).setMaxDistance((float) RANGE))
                        .build("inomissing");
               });

   public WarpAbility(AbilityCore<WarpAbility> core) {
      super(core);
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * Refuses the warp with a message to the caster and a short cooldown.
    */
   private void refuse(LivingEntity entity, String key) {
      WyHelper.sendMessage(entity, Component.m_237115_(key));
      cooldownComponent.startCooldown(entity, 10F);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Only the server computes and performs the warp.
      if (!(entity.m_9236_() instanceof ServerLevel sl)) return;

      // The range follows the user's size; a mob stops two blocks short of its current target.
      double range = SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, RANGE));
      // Keeps a mob two blocks short of its target: range 40 with the target 10 away gives min(40,
      // 8) = 8; a target 1 away gives -1, clamped to 0, so the sight line has no length.
      if (entity instanceof Mob mob && mob.m_5448_() != null) {
         range = Math.max(0, Math.min(range, mob.m_20270_(mob.m_5448_()) - 2.0));
      }

      Vec3 to = WapuHelper.landing(entity, entity, range, INSTANCE.get());
      // m_82557_ is a squared distance, so the limit of 1.0 means one block.
      if (to == null || to.m_82557_(entity.m_20182_()) < 1.0) {
         // Nowhere to land, or too close to be worth a warp.
         refuse(entity, "ability.inomissing.wapu.no_room");
         return;
      }

      WapuHelper.warp(entity, to);
      // Reached only after the move, so a refused use never costs the full cooldown.
      cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
