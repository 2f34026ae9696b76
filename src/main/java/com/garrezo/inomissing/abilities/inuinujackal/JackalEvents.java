/*
 * Forge event handlers for the jackal model. They block jumps under the HAMSTRUNG effect. For
 * entities that ShinikuGuiAbility reports as scavenging, they deny one effect while an f_42583_
 * item is in use, raise a FoodData value when that item is finished, and heal a killer on each
 * kill. Every handler is static and stateless, so the order of events does not matter.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.NoJump;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class JackalEvents {

    private JackalEvents() {
    }

    @SubscribeEvent
    public static void onHamstrungJumps(LivingEvent.LivingJumpEvent event) {
        // Only entities carrying HAMSTRUNG lose the jump; NoJump.cancel receives the entity, not
        // the event.
        if (event.getEntity().m_21023_(MissingEffects.HAMSTRUNG.get())) {
            NoJump.cancel(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onSick(MobEffectEvent.Applicable event) {
        LivingEntity living = event.getEntity();
        // All four conditions must hold: the effect is f_19612_, m_6117_ passes, the m_21211_
        // stack matches f_42583_, and the entity is scavenging. Only then does DENY block the
        // effect.
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19612_ && living.m_6117_() && living.m_21211_().m_150930_(Items.f_42583_) && ShinikuGuiAbility.isScavenging(living)) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onEaten(LivingEntityUseItemEvent.Finish event) {
        if (event.getItem().m_150930_(Items.f_42583_) && event.getEntity() instanceof Player player) {
            // Only players are handled, and only where m_5776_ is false, so the change lands on
            // one side.
            if (!player.m_9236_().m_5776_() && ShinikuGuiAbility.isScavenging(player)) {
                FoodData food = player.m_36324_();
                // Adds 1.0 to m_38722_ and caps the sum at m_38702_. For example, 4.0 with a cap
                // of 5.0 gives 5.0, and 5.0 stays 5.0.
                food.m_38717_(Math.min(food.m_38722_() + 1.0F, food.m_38702_()));
            }
        }
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Returns when the source has no living m_7639_ entity, and also on self-kills.
        if (!(event.getSource().m_7639_() instanceof LivingEntity killer) || killer == event.getEntity()) {
            return;
        }
        if (killer.m_9236_().m_5776_() || !killer.m_6084_()) {
            return;
        }
        if (ShinikuGuiAbility.isScavenging(killer)) {
            // Passes 3.0 to m_5634_ for each qualifying kill.
            killer.m_5634_(3.0F);
        }
    }
}
