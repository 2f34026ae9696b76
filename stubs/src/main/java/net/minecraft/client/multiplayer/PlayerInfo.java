// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo (plain: a tab-list entry with its profile and default skin).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final ResourceLocation skin;
    private final String skinModel;

    public PlayerInfo(GameProfile profile, ResourceLocation skin, String skinModel) {
        this.skin = skin;
        this.skinModel = skinModel;
    }

    public String m_105336_() {
        return this.skinModel;
    }

    public ResourceLocation m_105337_() {
        return this.skin;
    }

    /**
     * This is always null here, unlike Minecraft, which gives the profile's cape texture once it
     * is loaded.
     */
    public ResourceLocation m_105338_() {
        return null;
    }
}
