// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (plain: the players on the server, by UUID and name).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PlayerList {
    private final MinecraftServer f_11195_;
    private final List<ServerPlayer> f_11196_ = new ArrayList<>();
    private final Map<UUID, ServerPlayer> f_11197_ = new LinkedHashMap<>();
    private final java.util.Set<UUID> ops = new java.util.HashSet<>();
    protected final int f_11193_;

    public PlayerList(MinecraftServer server, int maxPlayers) {
        this.f_11195_ = server;
        this.f_11193_ = maxPlayers;
    }

    /** A player joins: added to the list and to its level (what placeNewPlayer does once a connection is made). */
    public void placeNewPlayer(ServerPlayer player) {
        new net.minecraft.server.network.ServerGamePacketListenerImpl(f_11195_, player);
        f_11196_.add(player);
        f_11197_.put(player.m_20148_(), player);
        ServerLevel level = player.m_284548_();
        level.m_8834_(player);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void m_11286_(ServerPlayer player) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().m_143261_(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        f_11196_.remove(player);
        f_11197_.remove(player.m_20148_());
    }

    /**
     * Respawns a player (after death, or back from the End when keepEverything): a new player object takes the
     * old one's place in the list and in the level, with what it keeps (Forge's Clone), then Forge's respawn event.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        f_11196_.remove(player);
        player.m_284548_().m_143261_(player, Entity.RemovalReason.DISCARDED);
        // Always the overworld here; Minecraft uses the player's respawn dimension and position.
        ServerLevel level = f_11195_.m_129783_();
        ServerPlayer fresh = new ServerPlayer(f_11195_, level, player.m_36316_());
        fresh.f_8906_ = player.f_8906_;
        if (fresh.f_8906_ != null) {
            fresh.f_8906_.f_9743_ = fresh;
        }
        fresh.m_9015_(player, keepEverything);
        fresh.m_20234_(player.m_19879_());
        for (String tag : player.m_19880_()) {
            fresh.m_20049_(tag);
        }
        level.m_8834_(fresh);
        f_11196_.add(fresh);
        f_11197_.put(fresh.m_20148_(), fresh);
        fresh.m_21153_(fresh.m_21223_());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }

    public List<ServerPlayer> m_11314_() {
        return f_11196_;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        return f_11197_.get(uuid);
    }

    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : f_11196_) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Ops live only in this set here; Minecraft also saves them and updates the player's
     * permission level.
     */
    public void m_5749_(com.mojang.authlib.GameProfile profile) {
        ops.add(profile.getId());
    }

    public void m_5750_(com.mojang.authlib.GameProfile profile) {
        ops.remove(profile.getId());
    }

    public boolean m_11303_(com.mojang.authlib.GameProfile profile) {
        return ops.contains(profile.getId());
    }

    /**
     * Empty here; Minecraft disconnects every player.
     */
    public void m_11288_() {
    }
}
