package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Nidhoggr event hooks: a Wounded target heals much less, and a storming user draws storm clouds
 * above themselves and now and then strikes one random enemy inside the storm.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NidhoggrEvents {
  private NidhoggrEvents() {
  }

  /** 40% healing for a Wounded target. */
  @SubscribeEvent
  public static void onWoundedHeal(LivingHealEvent event) {
    // A heal of 10 becomes 4; the cut applies to every heal source while the effect lasts, and
    // stacking or amplifier does not change the 0.4 factor.
    if (event.getEntity().m_21023_(MissingEffects.NIDHOGGR_WOUND.get())) {
      event.setAmount(event.getAmount() * 0.4F);
    }
  }

  /**
   * While the storm is active, clouds roll above the user every 10 ticks; every 80 ticks one
   * random enemy within reach is struck by lightning.
   */
  @SubscribeEvent
  public static void onStormTick(LivingEvent.LivingTickEvent event) {
    var user = event.getEntity();
    // Client copies are skipped so clouds, bolts and damage happen once; the tick-count check runs
    // before the storming check so that lookup costs only every tenth tick.
    if (!(user.m_9236_() instanceof ServerLevel level) || user.f_19797_ % 10 != 0 || !NidhoggrStormAbility.storming(user)) {
      return;
    }
    double extent = SizeRule.reach(user, NidhoggrStormAbility.INSTANCE.get(), 24.0);
    // Clouds sit above the head at height plus a size-scaled 6, spread over 60% of the scaled
    // reach; with reach 24 that is a 14.4 radius.
    NidhoggrHelper.storm(level, user.m_20182_().m_82520_(0, user.m_20206_() + SizeRule.reach(user, NidhoggrStormAbility.INSTANCE.get(), 6.0), 0), extent * 0.6, 6);
    // 80 is a multiple of 10, so a strike tick is always also a cloud tick and passed the checks
    // above.
    if (user.f_19797_ % 80 != 0) {
      return;
    }
    // The box query gathers a cube; the distance filter trims it to a sphere of the same extent.
    var targets = AbilityContext.fixed(() -> AkumaAim.within(user, user.m_20191_().m_82400_(extent), NidhoggrStormAbility.INSTANCE.get())).stream()
        .filter(entity -> entity.m_20270_(user) <= extent && isEnemy(user, entity)).toList();
    if (targets.isEmpty()) {
      return;
    }
    // One target is chosen uniformly at random, so a crowd does not raise the damage dealt per
    // strike.
    var target = targets.get(level.m_213780_().m_188503_(targets.size()));
    NidhoggrHelper.skyBolt(level, target.m_20182_());
    // Damage is credited to the user as a storm technique, so kill credit and technique rules
    // follow the user.
    SizeRule.hurt(user, NidhoggrStormAbility.INSTANCE.get(), target, TechniqueSource.of(user, user, NidhoggrStormAbility.INSTANCE.get()), AkumaAbilityHelper.scaledDamage(6.0F));
    level.m_5594_(null, target.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 1.0F, 1.2F);
  }

  private static boolean isEnemy(LivingEntity user, LivingEntity entity) {
    // Hostile mobs always count; otherwise only entities locked in a fight with the user, either
    // one having last hurt the other or a mob targeting the user.
    return entity instanceof Enemy || entity instanceof Mob mob && mob.m_5448_() == user || entity.m_21188_() == user || user.m_21188_() == entity;
  }
}
