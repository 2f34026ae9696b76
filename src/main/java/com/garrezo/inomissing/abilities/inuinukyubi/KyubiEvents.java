/*
 * Removes the Kyubi vanish effect on the server whenever the vanished living entity is the entity
 * of the damage source in a LivingAttackEvent, so striking ends the vanish.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class KyubiEvents {

    private KyubiEvents() {
    }

    @SubscribeEvent
    public static void onUnseenStrikes(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity living) {
            // Client-side levels are skipped, so only the server removes the effect.
            if (!living.m_9236_().m_5776_() && living.m_21023_((MobEffect) MissingEffects.KYUBI_VANISHED.get())) {
                living.m_21195_((MobEffect) MissingEffects.KYUBI_VANISHED.get());
            }

        }
    }
}
