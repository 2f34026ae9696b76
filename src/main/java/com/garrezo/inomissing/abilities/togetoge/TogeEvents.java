package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.inomissing.client.TogeGripJump;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Event handlers for the Toge Toge abilities: keeps the grip working each
 * tick, and spikes anyone who hits a doped or hedgehog user by hand.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TogeEvents {

  /**
   * Set only while a thorn hit is being dealt, so the hit on the attacker cannot start another
   * thorn reply. It is a single static flag for all entities.
   */
  private static boolean answering;

  private TogeEvents() {
  }

  /**
   * Runs the grip each tick while gripping; on the client a held jump lets
   * the user drop.
   */
  @SubscribeEvent
  public static void onGripTicks(LivingEvent.LivingTickEvent event) {
    LivingEntity entity = event.getEntity();
    // Cheap morph check first, so the capability lookup runs only for entities actually gripping.
    if (!TogeGripAbility.isGripping(entity))
      return;

    TogeGripAbility ability = AbilityCapability.get(entity).map(data -> (TogeGripAbility) data.getEquippedAbility(TogeGripAbility.INSTANCE.get()))
        .orElse(null);
    // Null when the morph is on but the grip ability is not equipped; then nothing is done.
    if (ability != null)
      ability.grip(entity, entity.m_9236_().m_5776_() && TogeGripJump.jumping(entity));
  }

  /**
   * A direct blow on a doped or hedgehog user comes back as thorn damage to
   * the striker. The "answering" guard keeps the retaliation from triggering
   * itself.
   */
  @SubscribeEvent
  public static void onSpikesStruck(LivingAttackEvent event) {
    LivingEntity entity = event.getEntity();
    DamageSource source = event.getSource();
    // Only a direct blow counts: the causing entity must also be the direct one, which rules out
    // arrows and other projectiles, and self-damage is ignored.
    if (entity.m_9236_() instanceof ServerLevel level && !answering
        && source.m_7639_() instanceof LivingEntity attacker
        && source.m_7640_() == attacker && attacker != entity) {

      float thorns;
      // Hedgehog takes precedence over doping when both are active, with a fixed 4 instead of
      // THORNS.
      if (StingerHedgehogAbility.isOut(entity))
        thorns = 4F;
      else if (TogeDopingAbility.isOn(entity))
        thorns = TogeDopingAbility.THORNS;
      else
        return;

      // The flag is cleared in finally so a failed hit cannot leave thorns switched off for good.
      answering = true;
      try {
        TogeHelper.hit(entity, attacker,
            StingerHedgehogAbility.isOut(entity) ? StingerHedgehogAbility.INSTANCE.get() : TogeDopingAbility.INSTANCE.get(), thorns);
      } finally {
        answering = false;
      }
    }
  }
}
