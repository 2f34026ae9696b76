package com.garrezo.inomissing.abilities.atsuatsu;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Passive effects of the Atsu Atsu no Mi body: two tagged kinds of damage are ignored by a fruit
 * holder, fire on a fruit holder is put out, a heated body burns whoever strikes it, and jumps are
 * passed on to {@link NetTireAbility#bound}.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AtsuEvents {

    private AtsuEvents() {
    }

    @SubscribeEvent
    public static void onHeatBodyHurt(LivingAttackEvent event) {
        // Either tag is enough; both are ignored only while the entity holds the Atsu fruit.
        boolean fireOrFreezing = event.getSource().m_269533_(DamageTypeTags.f_268745_) || event.getSource().m_269533_(DamageTypeTags.f_268419_);
        if (fireOrFreezing && AtsuHelper.hasFruit(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHeatBodyStruck(LivingDamageEvent event) {
        // Only on the server and only while a heat level is raised does a hit burn the striker.
        if (!event.getEntity().m_9236_().m_5776_() && AtsuHelper.heat(event.getEntity()) != null) {
            NetsuryoUpAbility.burnStriker(event.getEntity(), event.getSource());
        }
    }

    @SubscribeEvent
    public static void onTireJumps(LivingEvent.LivingJumpEvent event) {
        NetTireAbility.bound(event.getEntity());
    }

    @SubscribeEvent
    public static void onHeatBodyLives(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Checked every 10 ticks rather than every tick.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 10 != 0) {
            return;
        }
        if (entity.m_6060_() || entity.m_146888_() > 0) {
            if (AtsuHelper.hasFruit(entity)) {
                entity.m_20095_();
                // Clearing both the burning flag and the frozen ticks puts out fire and thaws the
                // holder.
                entity.m_146917_(0);
            }
        }
    }
}
