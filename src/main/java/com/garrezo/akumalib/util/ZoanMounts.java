package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Zoan users that others can ride: each mount form pairs a test for the form with the ability that
 * makes it rideable. A player who interacts with a free mount boards it as its first rider; a
 * mount and its rider never strike each other.
 */
public final class ZoanMounts {
    /**
     * rideable may not be present in the registry; isMount skips such an entry rather than
     * failing.
     */
    private record Mount(Predicate<LivingEntity> inForm, RegistryObject<? extends AbilityCore<?>> rideable) {
    }

    /**
     * Tested in registration order; the first form whose rideable passive is usable makes the
     * entity a mount.
     */
    private static final List<Mount> MOUNTS = new ArrayList<>();

    private ZoanMounts() {
    }

    public static void register(Predicate<LivingEntity> inForm, RegistryObject<? extends AbilityCore<?>> rideable) {
        MOUNTS.add(new Mount(inForm, rideable));
    }

    /** Whether the entity is in a registered mount form and that form's rideable passive can be used. */
    public static boolean isMount(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        for (Mount mount : MOUNTS) {
            if (!mount.inForm().test(entity) || !mount.rideable().isPresent()) {
                continue;
            }
            // The rideable passive must be there and usable now (its own form check passes).
            IAbility rideable = Techniques.equipped(entity, mount.rideable().get());
            if (rideable != null && rideable.canUse(entity).isSuccess()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the two ride one another (one is the other's rider or mount). */
    public static boolean riding(Entity a, Entity b) {
        // Only a direct link between the two counts: each one's m_20202_() is compared with the
        // other.
        return a.m_20202_() == b || b.m_20202_() == a;
    }

    /** As AkumaAim.mayFight, but a mount and its rider never strike each other. */
    public static boolean mayStrike(LivingEntity user, @Nullable Entity target, @Nullable AbilityCore<?> core) {
        // A null target is never struck. A rider and its mount are refused before AkumaAim's rules
        // are asked.
        if (target == null || riding(user, target)) {
            return false;
        }
        return AkumaAim.mayFight(user, target, core);
    }

    /** A mount refuses riders while it crouches. */
    public static boolean refused(LivingEntity mount, LivingEntity rider) {
        return mount.m_6144_();
    }

    /**
     * The first rider: a player interacting with a mount in its mount form that has no rider yet
     * boards it (server side, main hand only); everyone tracking the mount sees the new rider.
     */
    public static void board(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        // Main hand only, so one click boards once; the client side returns here, so boarding
        // happens on the server.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.m_9236_().m_5776_()
                || !(event.getTarget() instanceof LivingEntity mount) || mount == player) {
            return;
        }
        // Per the class rule: a player already riding, a mount that already has a rider, a body
        // not in mount form, or a crouching mount all end here.
        if (player.m_20159_() || mount.m_20160_() || !isMount(mount) || refused(mount, player)) {
            return;
        }
        if (player.m_7998_(mount, true)) {
            if (player.m_9236_() instanceof ServerLevel level) {
                // Sent to everyone tracking the mount so they see the new rider.
                level.m_7726_().m_8394_(mount, new ClientboundSetPassengersPacket(mount));
            }
            // Cancelled only when boarding succeeded; a failed boarding lets the interaction go on
            // as usual.
            event.setCanceled(true);
        }
    }
}
