/*
 * Performs a single melee bite that damages one target, ages it and gives the user a stacking,
 * timed boost. Use is allowed only when VampireHelper.EITHER_POINT passes and target finds
 * someone: the fightable entity in sight first, otherwise the nearest one in a cone in front. On a
 * hit, onUseEvent applies AGED, records the target in bitten, cancels the knockback, heals the
 * user and adds a youth stack through TimedStats. The sounds, animation and cooldown follow
 * whether or not the hit landed. bite reads the cooldown to report animation progress, and
 * takeBitten hands out and empties the recorded targets.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.TimedStats;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class DrainingBiteAbility extends Ability {

   /**
    * REACH is widened by the user's size before use; BEFORE_HIM is the cone passed to inCone;
    * NIGHT_DAMAGE and NIGHT_HEAL replace DAMAGE and HEAL when VampireHelper.isNight holds.
    */
   private static final float REACH = 3.5F, BEFORE_HIM = 45F, DAMAGE = 10F, NIGHT_DAMAGE = 15F, HEAL = 8F, NIGHT_HEAL = 12F;
   /**
    * Strong bodies stay aged 200 ticks instead of 400; YOUTH_TICKS is shown in the tooltip as 1200
    * / 20 = 60 s; MOST_YOUTH caps the stacks.
    */
   private static final int AGED_TICKS = 400, STRONG_TICKS = 200, YOUTH_TICKS = 1200, MOST_YOUTH = 5;
   /**
    * Per-stack fractions applied with MULTIPLY_TOTAL and shown in the tooltip as 10% and 5%; at
    * the cap of 5 stacks they total 0.50 and 0.25.
    */
   private static final double YOUTH_DAMAGE = 0.10, YOUTH_SPEED = 0.05;
   /**
    * Fixed ids let youth find the damage modifier again and let giveYouthBack remove both.
    */
   private static final UUID YOUTH_DAMAGE_ID = UUID.fromString("2f6c8a14-9d3e-4b57-a1c0-7e5b3d9f6a21"),
      YOUTH_SPEED_ID = UUID.fromString("b81e4d07-3a6f-4c92-8e15-5d0a7c2f9b43");
   /**
    * BITE_TICKS sets both the animation length and the span over which bite fades.
    */
   private static final float COOLDOWN = 240F, BITE_TICKS = 12F;

   private static final Component STAT_YOUTH_DAMAGE = MissingRegistry.stat("youth_attack_damage", "Attack Damage per Bite");
   private static final Component STAT_YOUTH_SPEED = MissingRegistry.stat("youth_movement_speed", "Movement Speed per Bite");
   private static final Component STAT_MOST_BITES = MissingRegistry.stat("youth_most_bites", "Bites at Most");
   private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

   /**
    * The advanced tooltip joins the fixed lines, Ageing.bodyLines and the iconless source line
    * into one array.
    */
   public static final RegistryObject<AbilityCore<DrainingBiteAbility>> INSTANCE = MissingRegistry.registerAbility("draining_bite", "Draining Bite",
      (id, name) -> new AbilityCore.Builder<DrainingBiteAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DrainingBiteAbility::new)
         .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
            Pair.of("The user bites the enemy in front of them and drains their youth, the enemy grows old, slower and weaker while the user is healed and becomes stronger and faster. Each bite makes the user stronger", null),
            Pair.of("At night or in the dark, the bite deals more damage and heals more", null)))
         .addAdvancedDescriptionLine(ArrayUtils.addAll(
            new AbilityDescriptionLine.IDescriptionLine[]{ AbilityDescriptionLine.NEW_LINE,
               CooldownComponent.getTooltip(COOLDOWN),
               DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(NIGHT_DAMAGE)),
               RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
               (e, a) -> new AbilityStat.Builder(STAT_YOUTH_DAMAGE, (int)Math.round(YOUTH_DAMAGE * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
               (e, a) -> new AbilityStat.Builder(STAT_YOUTH_SPEED, (int)Math.round(YOUTH_SPEED * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
               (e, a) -> new AbilityStat.Builder(STAT_MOST_BITES, MOST_YOUTH).build().getStatDescription(),
               (e, a) -> new AbilityStat.Builder(STAT_TIME, YOUTH_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription() },
            ArrayUtils.addAll(Ageing.bodyLines(), new AbilityDescriptionLine.IDescriptionLine[]{ AkumaSourceTooltip.iconless() })))
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/draining_bite.png"))
         .setSourceType(SourceType.FIST).setSourceHakiNature(SourceHakiNature.HARDENING)
         .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
         .build("inomissing"));

   /** The entities bitten since they were last taken. */
   private final Set<UUID> bitten = new HashSet<>();
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   public DrainingBiteAbility(AbilityCore<DrainingBiteAbility> core) {
      super(core);
      this.addCanUseCheck(VampireHelper.EITHER_POINT);
      // When m_5776_ is true the check passes without searching; otherwise a target must exist
      // right now.
      this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || target(entity) != null
         ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
      this.addComponents(this.animationComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * The first fightable living entity in sight; otherwise the closest one within
    * reach inside a cone in front of the user.
    */
   private static LivingEntity target(LivingEntity entity) {
      // The sight search uses only sizedRange and mayFight; a result here skips the cone,
      // m_142582_ and protection checks below.
      LivingEntity sight = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
         t -> AkumaAim.mayFight(entity, t, INSTANCE.get()));
      if (sight != null) return sight;
      // The fallback reach adds the m_20188_ minus m_20186_ difference and half of m_20205_ to the
      // scaled REACH; for example 3.5 + 1.5 + 0.3 = 5.3.
      double reach = SizeRule.reach(entity, INSTANCE.get(), REACH) + (entity.m_20188_() - entity.m_20186_()) + entity.m_20205_() / 2D;
      // A candidate must pass every test: squared distance within reach, mayFight, inside the
      // BEFORE_HIM cone, m_142582_ and AkumaProtection.
      List<LivingEntity> near = AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
         entity.m_20191_().m_82400_(reach), t -> t.m_20280_(entity) <= reach * reach && AkumaAim.mayFight(entity, t, INSTANCE.get())
            && AkumaTargeting.inCone(entity, t, BEFORE_HIM) && entity.m_142582_(t)
            && AkumaProtection.canUseAbilityAt(t, INSTANCE.get())));
      // The nearest by squared distance wins; null when nothing passes, which makes the can-use
      // check fail.
      return near.stream().min(Comparator.comparingDouble(t -> t.m_20280_(entity))).orElse(null);
   }

   /** How far into the bite the user is, fading over the first ticks of the cooldown; 0 when not cooling down. */
   public float bite() {
      // Elapsed ticks are getStartCooldown minus getCooldown; a cooldown started at 240 that now
      // reads 236 passes 4 of 12 to fading.
      return this.cooldownComponent.isOnCooldown()
         ? VampireHelper.fading(this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown(), BITE_TICKS) : 0F;
   }

   /** The entities bitten so far; the set is cleared once taken. */
   Set<UUID> takeBitten() {
      // The caller gets a copy, and later bites go into the emptied set; a target bitten twice
      // before a take appears only once.
      Set<UUID> taken = new HashSet<>(this.bitten);
      this.bitten.clear();
      return taken;
   }

   /**
    * Lets callers check for bites without emptying the set.
    */
   boolean hasBitten() { return !this.bitten.isEmpty(); }

   public static int youth(LivingEntity entity) {
      // The damage modifier's amount divided by YOUTH_DAMAGE, rounded so floating error cannot
      // drop a stack: 0.30000000000000004 / 0.10 rounds to 3.
      return (int)Math.round(TimedStats.amount(entity, Attributes.f_22281_, YOUTH_DAMAGE_ID) / YOUTH_DAMAGE);
   }

   public static void drinkYouth(LivingEntity entity) {
      // The next level is capped: from 2 it becomes 3, giving 0.30 and 0.15; at 5 it stays 5 and
      // both modifiers are given again at 0.50 and 0.25.
      int level = Math.min(MOST_YOUTH, youth(entity) + 1);
      // Each call sets the whole amount for the level under the same id, not a per-bite increment.
      TimedStats.give(entity, Attributes.f_22281_, YOUTH_DAMAGE_ID, "Stolen Youth", YOUTH_DAMAGE * level, AttributeModifier.Operation.MULTIPLY_TOTAL, YOUTH_TICKS);
      TimedStats.give(entity, Attributes.f_22279_, YOUTH_SPEED_ID, "Stolen Youth", YOUTH_SPEED * level, AttributeModifier.Operation.MULTIPLY_TOTAL, YOUTH_TICKS);
   }

   public static void giveYouthBack(LivingEntity entity) {
      // Removing by id drops every stack at once.
      TimedStats.take(entity, Attributes.f_22281_, YOUTH_DAMAGE_ID);
      TimedStats.take(entity, Attributes.f_22279_, YOUTH_SPEED_ID);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // The target is searched again, since it may differ from the one found by the can-use check;
      // a null target or a non-server level returns before the sounds, animation and cooldown.
      LivingEntity target = target(entity);
      if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) return;
      // Decided once, before the hit, and used for both the damage and the heal.
      boolean night = VampireHelper.isNight(entity);
      // Saved before the hurt so it can be restored afterwards.
      Vec3 before = target.m_20184_();
      // The base or night damage passes through scaledDamage and then AkumaSize.damage; the block
      // below runs only if hurtBurst returns true.
      if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
            AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(night ? NIGHT_DAMAGE : DAMAGE)))) {
         // Strong bodies stay aged for a shorter time.
         target.m_147207_(new MobEffectInstance(MissingEffects.AGED.get(), StrongBodies.is(target) ? STRONG_TICKS : AGED_TICKS, 0, false, false, true), entity);
         // Stored by UUID, so the same entity counts once until the set is taken.
         this.bitten.add(target.m_20148_());
         // Undo the knockback of the hit.
         target.m_20256_(before);
         // Heals 8, or 12 at night.
         entity.m_5634_(night ? NIGHT_HEAL : HEAL);
         // One stack per landed bite.
         drinkYouth(entity);
         // Blood appears at 0.85 of the target's m_20206_ above its m_20182_ point.
         VampireHelper.blood(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.85, 0), 14, 0.2);
         level.m_5594_(null, target.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 1.2F, 0.6F);
      }
      // This sound plays even when the hit fails.
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_, SoundSource.PLAYERS, 1.2F, 0.8F);
      // Runs for 12 ticks, matching the span over which bite fades.
      this.animationComponent.start(entity, MissingAnimations.VAMPIRE_POSES, (int)BITE_TICKS);
      // Every use that found a target starts the cooldown, hit or miss, and bite measures its
      // progress from this start.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
