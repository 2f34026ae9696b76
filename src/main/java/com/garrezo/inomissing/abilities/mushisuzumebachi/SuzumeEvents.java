/*
 * Cancels a mob's change to a non-null target while its persistent BLINDED_UNTIL value is greater
 * than m_46467_() of its level, skipping non-mobs and levels where m_5776_() is true.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class SuzumeEvents {

    static final String BLINDED_UNTIL = "inomissing_venom_blinded_until";

    private SuzumeEvents() {}

    @SubscribeEvent
    public static void onSuzumeBlindedTarget(LivingChangeTargetEvent event) {
        // A null new target passes, so a blinded mob can still drop its current target.
        if (event.getNewTarget() == null) {
            return;
        }
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (mob.m_9236_().m_5776_()) {
            return;
        }
        if (mob.getPersistentData().m_128454_(BLINDED_UNTIL) > mob.m_9236_().m_46467_()) {
            event.setCanceled(true);
        }
    }
}
