/*
 * Connects server-side Forge events to the ride sessions that NoriHelper keeps. Each living tick
 * steers a ridden mount, and one tick after a rider gets off on her own, the tick also sets her
 * down beside the mount stored in SETTING_DOWN. The target, attack and explosion handlers stop a
 * mount from harming its own rider. Logout and dimension change end the ride through
 * NoriHelper.leave.
 */
package com.garrezo.inomissing.abilities.norinori;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side events for Nori's riding: steering, sparing the rider and
 * ending rides on dismount, logout and dimension change.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NoriEvents {
    // === RIDING ===

    private NoriEvents() {}
    /** Riders who got off on their own, with the mount to set them down beside on their next tick. */
    private static final java.util.Map<LivingEntity, Entity> SETTING_DOWN = new java.util.WeakHashMap<>();

    @SubscribeEvent
    public static void onNoriTick(LivingEvent.LivingTickEvent event) {
        var entity = event.getEntity();
        // Every handler returns early on the client, so sessions and set-downs only change on the
        // server.
        if (entity.m_9236_().m_5776_())
            return;
        if (entity.m_20160_()) {
            NoriHelper.steer(entity);
            MountsWeaponsAbility.tickPending(entity);
        }

        SquireRiderAbility.tickLeap(entity);

        // Removing the entry before checking it means each queued set-down is tried at most once.
        // If she has mounted again by then, the entry is dropped without moving her.
        var mount = SETTING_DOWN.remove(entity);
        if (mount != null && !entity.m_20159_())
            NoriHelper.setDown(entity, mount);
    }

    // The mount never targets its rider; one ridden by a non-mob targets nothing.
    @SubscribeEvent
    public static void onNoriMountTargets(LivingChangeTargetEvent event) {
        var entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (!entity.m_20160_()) return;

        var riderEntity = NoriHelper.riderOf(entity);

        // A player rider's mount is cleared whatever it picks, for example a zombie. A mob rider's
        // mount keeps any target except the rider.
        if (riderEntity != null && (event.getNewTarget() == riderEntity || !(riderEntity instanceof Mob)))
            event.setNewTarget(null);
    }

    // === SPARING THE RIDER ===

    @SubscribeEvent
    public static void onNoriSpared(LivingAttackEvent event) {
        var entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        // The cancel holds only when the attacker is her current vehicle and that vehicle is her
        // live ride, not any entity she happens to sit on.
        var source = event.getSource().m_7639_();

        // The mount cannot hurt its rider, unless the mount is a player
        if (source != null && !(source instanceof Player) && source == entity.m_20202_() && NoriHelper.ride(entity) != null)
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onNoriBlast(ExplosionEvent.Detonate detonate) {
        var explosion = detonate.getExplosion();
        var source = explosion.m_252906_();

        if (source == null || detonate.getLevel().m_5776_()) return;

        // Spares a riding entity in both directions: the rider of the exploding source, and the
        // source's own first passenger.
        detonate.getAffectedEntities().removeIf(affected ->
                affected instanceof LivingEntity livingEntity &&
                (affected.m_20202_() == source || source.m_146895_() == affected) &&
                NoriHelper.ride(livingEntity) != null);
    }

    @SubscribeEvent
    public static void onNoriFall(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;

        // A multiplier of zero leaves no fall damage for riders SquireRiderAbility spares.
        if (SquireRiderAbility.spared(event.getEntity()))
            event.setDamageMultiplier(0.0F);
    }

    // === LOSSES ===

    @SubscribeEvent
    public static void onNoriDismount(EntityMountEvent event) {
        if (!event.isDismounting() || event.getLevel().m_5776_()) return;
        if (!(event.getEntityMounting() instanceof LivingEntity livingEntity)) return;
        // Skips dismounts from anything other than the ride's own mount, so other vehicles leave
        // the session alone.
        if (NoriHelper.ride(livingEntity) == null || event.getEntityBeingMounted() != NoriHelper.mountOf(livingEntity))
            return;
        // NoriHelper.leave sets leaving and sets her down itself. Only a dismount she makes on her
        // own drops the session here and waits for the next tick to set her down.
        if (!NoriHelper.leaving) {
            NoriHelper.forget(livingEntity);
            SETTING_DOWN.put(livingEntity, event.getEntityBeingMounted());
        }
        if (event.getEntityBeingMounted() instanceof net.minecraft.world.entity.monster.Creeper)
            SquireRiderAbility.grace(livingEntity);
    }

    @SubscribeEvent
    public static void onNoriLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        NoriHelper.leave(event.getEntity());
        SquireRiderAbility.forget(event.getEntity());
    }

    @SubscribeEvent
    public static void onNoriDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        NoriHelper.leave(event.getEntity());
        SquireRiderAbility.forget(event.getEntity());
    }
}
