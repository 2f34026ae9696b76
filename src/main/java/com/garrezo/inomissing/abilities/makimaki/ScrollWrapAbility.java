/*
 * Finds the first living entity within 12 blocks of the user's sight that AkumaAim.mayFight
 * allows, and wraps it in a MakiWrapEntity. The same prey lookup runs in the can-use check and
 * again in the use event, so a use with nothing in sight is refused with the needs_target message.
 * INSTANCE registers the ability core with its description, tooltips, source settings and a mob
 * goal limited to the same 12 blocks. The cooldown starts only when a wrap is actually spawned.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.MakiWrapEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Winds a scroll around the first valid target in the user's line of sight.
public class ScrollWrapAbility extends Ability {
   private static final float REACH = 12.0F;
   private static final float COOLDOWN = 300.0F;

   /**
    * Registers the core under the id scroll_wrap. The lambda builds it from the id and title that
    * the registry passes in.
    */
   public static final RegistryObject<AbilityCore<ScrollWrapAbility>> INSTANCE = MissingRegistry.registerAbility(
      "scroll_wrap",
      "Scroll Wrap",
      (id, title) -> {
         // Registers both description lines under the mod's namespace. The second element of each
         // pair is null.
         Component[] desc = AbilityHelper.registerDescriptionText(
            "inomissing",
            id,
            (Pair[])(new Pair[]{
               ImmutablePair.of(
                  "The user winds a long scroll around the enemy they are looking at, it can't move and is squeezed 4 times.", null
               ),
               ImmutablePair.of("Hokan lets its attacks out against a wrapped enemy", null)
            })
         );
         return new AbilityCore.Builder(id, title, AbilityCategory.DEVIL_FRUITS, ScrollWrapAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               AbilityDescriptionLine.NEW_LINE,
               CooldownComponent.getTooltip(COOLDOWN),
               DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(2.5F)),
               RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
               AkumaSourceTooltip.iconless()
            )
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/scroll_wrap.png"))
            .setSourceType(new SourceType[]{SourceType.INDIRECT})
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper(
               new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> (AbilityWrapperGoal)new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(12.0F)}
            )
            .build("inomissing");
      }
   );

   private final AnimationComponent animationComponent = new AnimationComponent(this);

   public ScrollWrapAbility(AbilityCore<ScrollWrapAbility> core) {
      super(core);
      this.addComponents(this.animationComponent);
      // When no prey is in sight, the use fails with the needs_target translation key.
      this.addCanUseCheck(
         (entity, ability) -> prey(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target"))
      );
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * Returns null when no entity within 12 blocks along the user's sight passes the mayFight
    * filter against this ability's core.
    */
   private static LivingEntity prey(LivingEntity entity) {
      return AkumaTargeting.firstInSight(
         entity, 12.0F, target -> AkumaAim.mayFight(entity, target, (AbilityCore<?>)INSTANCE.get())
      );
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Searches again instead of reusing the check's result. If the target is lost in between,
         // nothing spawns and no cooldown starts.
         LivingEntity target = prey(entity);
         if (target != null) {
            MakiWrapEntity wrap = new MakiWrapEntity(
               (EntityType)MissingProjectiles.MAKI_WRAP.get(), level, entity, target, (AbilityCore<?>)INSTANCE.get()
            );
            level.m_7967_(wrap);
            // Hands the user and the newly spawned wrap to MakiHelper.wrap.
            MakiHelper.wrap(entity, wrap);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.5F);
            // Plays both sounds at the target's position, not the user's.
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12087_, SoundSource.PLAYERS, 1.2F, 0.8F);
            this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
            // Reached only on success, so a use that finds no target costs no cooldown.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
         }
      }
   }
}
