// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (plain: the tab list by player id, and the client's
// player joining; no socket).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> f_104892_ = new LinkedHashMap<>();

    public PlayerInfo m_104949_(UUID uniqueId) {
        return this.f_104892_.get(uniqueId);
    }

    /**
     * The client's player joins the client's level (what handleLogin does with the server's login packet): it becomes the
     * client's player, and each creative tab is filled, as before the creative screen shows it.
     */
    public void handleLogin(Minecraft minecraft, GameProfile profile) {
        minecraft.f_91074_ = new LocalPlayer(minecraft, minecraft.f_91073_, this, profile);
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters();
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            tab.m_269498_(parameters);
        }
    }
}
