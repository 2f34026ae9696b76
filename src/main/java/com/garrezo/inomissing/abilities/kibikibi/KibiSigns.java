/*
 * Tells a master's client which mobs serve it by sending a KibiSignPacket with the mob's id and a
 * marked flag. KibiHelper calls tell() after binding and untell() before release, and onSeen()
 * resends the mark when a player starts tracking a mob. shown() gates every send: the player must
 * be the master, and the mob must not be lent.
 */
package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.inomissing.network.KibiSignPacket;
import com.garrezo.inomissing.network.MissingNetwork;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class KibiSigns {

    private KibiSigns() {
    }

    public static boolean shown(Mob mob, Player player) {
        return KibiHelper.serves(mob, player) && KibiHelper.lentAndOver(mob) == null;
    }

    static void tell(Mob mob) {
        var other = master(mob, KibiHelper.masterOf(mob));
        if (other != null && shown(mob, other)) send(other, mob, true);
    }

    static void untell(Mob mob, @Nullable UUID wasMaster) {
        var whose = master(mob, wasMaster);
        if (whose != null && shown(mob, whose)) send(whose, mob, false);
    }

    @Nullable
    private static ServerPlayer master(Mob mob, @Nullable UUID uuid) {
        // Yields only online players found by UUID in the server's player list, so NPC masters
        // never receive signs.
        return uuid != null && !mob.m_9236_().m_5776_() && mob.m_20194_() != null
                ? mob.m_20194_().m_6846_().m_11259_(uuid) : null;
    }

    private static void send(ServerPlayer player, Mob mob, boolean marked) {
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new KibiSignPacket(mob.m_19879_(), marked));
    }
    @SubscribeEvent
    public static void onSeen(PlayerEvent.StartTracking event) {
        // Resends the mark each time the master starts tracking the mob, because tell() sends only
        // once at binding time.
        if (event.getTarget() instanceof Mob mob && event.getEntity() instanceof ServerPlayer player
                && shown(mob, player))
            send(player, mob, true);
    }
}
