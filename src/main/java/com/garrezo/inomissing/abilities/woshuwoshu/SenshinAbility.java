/*
 * Lets the user wash the heart of a target that WoshuHelper counts as washed and that is within
 * reach, with a different effect for each kind of target. The can-use check blocks a use unless
 * target finds such an entity, but only on the server and only when not already charging. When the
 * gesture's key tick fires, cast looks up the target again, applies washHeart, then plays a
 * sparkle and a sound and starts the full cooldown. washHeart is public and static, so it can be
 * applied to any target and user pair. It calms players, briefly blinds and calms bosses, and
 * makes other mobs peaceful.
 */
package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.abilities.memomemo.MemoHelper;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Washes the heart of a washed target in reach: a creature stops being hostile for a long time,
 * a boss loses its target for a moment, and a player is calmed towards the user.
 */
public class SenshinAbility extends GestureCastAbility {

   /**
    * Base reach used by target, the range tooltip and the AI goal's activation distance.
    */
   public static final float REACH = 6;

   /**
    * Peace length in ticks for ordinary mobs. The tooltip divides by 20, so 6000 shows as 300 s.
    */
   public static final int NEUTRAL = 6000;

   /**
    * Boss duration in ticks, used for both Quarry.blind and WoshuHelper.calm; it shows as 5 s.
    */
   public static final int BOSS = 100;

   /**
    * Player calm length in ticks; it shows as 6 s.
    */
   public static final int CALM = 120;

   private static final float COOLDOWN = 600;

   private static final int POSE_TICKS = 12;

   private static final float KEY_TICK = 6F;

   private static final Component STAT_NEUTRAL = MissingRegistry.stat("woshu_neutral_time", "Creature at Peace For");

   private static final Component STAT_BOSS = MissingRegistry.stat("woshu_boss_time", "Boss Loses its Target For");

   private static final Component STAT_CALM = MissingRegistry.stat("woshu_calm_time", "Player Calmed For");

   public static final RegistryObject<AbilityCore<SenshinAbility>> INSTANCE = MissingRegistry.registerAbility("woshu_senshin", "Senshin",
         (id, name) -> {
            return new AbilityCore.Builder<SenshinAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SenshinAbility::new)
                  .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The user washes the heart of laundry or of someone "
                        + "hung out to dry. A creature stops being hostile for a long time unless it gets hit, a boss only forgets its target for a moment "
                        + "and a player cant hurt the user until the user hits them", null) }))
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(KEY_TICK),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_NEUTRAL, NEUTRAL / 20F)
                              .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_BOSS, BOSS / 20F)
                              .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_CALM, CALM / 20F)
                              .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/woshu_senshin.png"))
                  .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                        new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH)))
                  .build("inomissing");
         });

   public SenshinAbility(AbilityCore<SenshinAbility> core) {
      super(core, MissingAnimations.WOSHU_PALM, POSE_TICKS, KEY_TICK);
      this.addComponents(this.animationComponent, this.castComponent);
      this.addCanUseCheck((entity, ability) -> {
         // Skipped while charging, so the cast is not cancelled when the target leaves reach
         // mid-charge.
         if (!entity.m_9236_().m_5776_() && !this.castComponent.isCharging()
               && target(entity) == null) {
            // Only players get the 10-tick cooldown on failure; mobs simply fail the check.
            if (entity instanceof Player) {
               this.cooldownComponent.startCooldown(entity, 10);
            }
            return Result.fail(Component.m_237115_("ability.inomissing.woshu_needs_washed"));
         }
         return Result.success();
      });
   }

   /** The nearest washed entity the user aims at, if any. */
   @Nullable
   public static LivingEntity target(LivingEntity entity) {
      if (entity instanceof Mob) {
         // Mobs skip the sized reach and sight-line filtering below and take WoshuHelper.aimed's
         // pick with the washed filter. The fallback supplier yields null when nothing qualifies.
         return WoshuHelper.aimed(entity, INSTANCE.get(), REACH, WoshuHelper::washed, () -> null);
      }
      // Half of both widths is added, so bodies count as in reach once their edges are.
      double reach = SizeRule.reach(entity, INSTANCE.get(), REACH);
      // Candidates along the look line are kept only if washed and within the sized reach counted
      // edge to edge, and the nearest by squared distance wins. For example, with reach 6 and two
      // bodies 0.6 wide, the allowed centre distance is 6 + 0.3 + 0.3 = 6.6.
      return AkumaAim.alongLook(entity, REACH, 1, INSTANCE.get()).stream()
            .filter(WoshuHelper::washed)
            .filter(e -> e.m_20270_(entity) <= reach + e.m_20205_() / 2.0 + entity.m_20205_() / 2.0)
            .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
            .orElse(null);
   }

   @Override
   protected void cast(LivingEntity entity, IAbility ability) {
      // Runs only on the server and for a living user, so effects and cooldown are applied once.
      if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
         return;
      }
      LivingEntity target = target(entity);
      // The check is skipped during the charge, so by the key tick the target may be out of reach
      // or no longer washed. That costs only a 10-tick cooldown.
      if (target == null) {
         this.cooldownComponent.startCooldown(entity, 10);
         return;
      }

      washHeart(target, entity);
      WoshuHelper.sparkle(level, target);
      level.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1, 1.4F);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

   /** Calms a player towards the user, briefly blinds a boss, or makes any other mob peaceful. */
   public static void washHeart(LivingEntity target, LivingEntity user) {
      // The order matters: a player is never tested as a boss, and a boss never reaches the peace
      // branch. A target that is neither a player, a boss nor a Mob is left unchanged.
      if (target instanceof Player) {
         WoshuHelper.calm(target, user, CALM);
      } else if (NemuHelper.boss(target)) {
         // Bosses only lose their target for a moment.
         if (target instanceof Mob mob) {
            // Only a boss that is a Mob can be blinded, but the short calm is applied to any boss.
            Quarry.blind(mob, BOSS);
         }
         WoshuHelper.calm(target, user, BOSS);
      } else if (target instanceof Mob mob) {
         MemoHelper.peace(mob, MissingEffects.WOSHU_CLEAN_HEART.get(), NEUTRAL);
      }
   }

}
