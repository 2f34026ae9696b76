/*
 * Forge event handlers that enforce and end the Bata Bata butter states. A held attacker's strikes
 * are cancelled, and damage from others wears down the LEFT budget until the target is freed. A
 * periodic tick check can free the target early, and an expiring effect clears LEFT once no butter
 * remains. When the user dies or logs out, everyone they hold nearby is freed.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handlers for the Bata Bata butter effects: blocking attacks from held
 * entities, wearing the butter down, and freeing held entities.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BataEvents {

    /** How often a held one is checked for fire. */
    private static final int EVERY = 10;

    private BataEvents() {}

    /**
     * Counts only non-burning butter, since isCuffed and isWrapped reject effects with an
     * amplifier above zero.
     */
    private static boolean inButter(LivingEntity target) {
        return BataHelper.isCuffed(target) || BataHelper.isWrapped(target);
    }

    @SubscribeEvent
    public static void onButteredStrikes(LivingAttackEvent event) {
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) {
            return;
        }
        // Cancels only when both entity lookups on the source return the same butter-held
        // attacker; a source whose two entities differ is let through.
        if (attacker == event.getSource().m_7639_() && inButter(attacker)) {
            event.setCanceled(true);
        }
    }

    /**
     * LOWEST priority lets other handlers change the amount first, so LEFT is reduced by the final
     * figure.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onButteredStruck(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }
        // Damage whose source yields no entity, or yields the target itself, does not wear the
        // butter down.
        if (!inButter(target) || event.getSource().m_7639_() == null || event.getSource().m_7639_() == target) {
            return;
        }

        // Example: with 20 left, an 8 damage hit stores 12; a later 15 damage hit stores -3 and
        // frees the target.
        float left = target.getPersistentData().m_128457_(BataHelper.LEFT) - event.getAmount();
        target.getPersistentData().m_128350_(BataHelper.LEFT, left);

        if (left <= 0 || event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            // Freeing is queued one tick later instead of happening inside the damage event.
            AkumaTickQueue.runIn(1, () -> BataHelper.free(target));
        }
    }

    @SubscribeEvent
    public static void onButteredTick(LivingEvent.LivingTickEvent event) {
        LivingEntity target = event.getEntity();
        // Uses the entity's own tick count, so each entity is checked on ticks 0, 10, 20 and so
        // on.
        if (target.m_9236_().m_5776_() || target.f_19797_ % EVERY != 0) {
            return;
        }
        if (target.m_6060_() && inButter(target)) {
            BataHelper.free(target);
        }
    }

    @SubscribeEvent
    public static void onButterUserDies(LivingDeathEvent event) {
        release(event.getEntity());
    }

    @SubscribeEvent
    public static void onButterExpires(MobEffectEvent.Expired expired) {
        MobEffectInstance effect = expired.getEffectInstance();
        LivingEntity target = expired.getEntity();
        if (effect == null) {
            return;
        }
        // LEFT is cleared only when the expiring effect leaves no other active butter; if a cuff
        // expires while a wrap remains, the budget stays.
        boolean oneEffectGone = (effect.m_19544_() == MissingEffects.BATA_CUFFED.get() && !BataHelper.isWrapped(target))
                || (effect.m_19544_() == MissingEffects.BATA_WRAPPED.get() && !BataHelper.isCuffed(target));
        if (oneEffectGone) {
            target.getPersistentData().m_128473_(BataHelper.LEFT);
        }
    }

    @SubscribeEvent
    public static void onButterUserMadeAgain(PlayerEvent.Clone clone) {
        AttributeInstance speed = clone.getEntity().m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(ButterSlideAbility.SPEED);
        }
    }

    @SubscribeEvent
    public static void onButterUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        release(event.getEntity());
    }

    private static void release(LivingEntity user) {
        if (!(user.m_9236_() instanceof ServerLevel level) || !BataHelper.hasFruit(user)) {
            return;
        }
        // Frees every living entity inside the ROUND box around the user that this user's own
        // butter holds.
        BataHelper.hers(level, user).forEach(BataHelper::free);
    }
}
