// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (plain: a client-side player whose skin and cape come from its tab-list entry, or the default skin).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private PlayerInfo f_108546_;
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // The player starts at the origin facing angle 0; Minecraft uses the level's shared spawn
        // position and angle.
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }

    /**
     * This is always false, as is creative below; Minecraft reads both from the game mode in the
     * player's tab-list entry.
     */
    @Override
    public boolean m_5833_() {
        return false;
    }

    @Override
    public boolean m_7500_() {
        return false;
    }

    public boolean m_108555_() {
        return this.m_108558_() != null;
    }

    protected PlayerInfo m_108558_() {
        if (this.f_108546_ == null) {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            this.f_108546_ = connection == null ? null : connection.m_104949_(this.m_20148_());
        }
        return this.f_108546_;
    }

    public boolean m_108559_() {
        return this.m_108558_() != null;
    }

    public ResourceLocation m_108560_() {
        PlayerInfo info = this.m_108558_();
        return info == null ? DefaultPlayerSkin.m_118627_(this.m_20148_()) : info.m_105337_();
    }

    public ResourceLocation m_108561_() {
        PlayerInfo info = this.m_108558_();
        return info == null ? null : info.m_105338_();
    }

    public String m_108564_() {
        PlayerInfo info = this.m_108558_();
        return info == null ? DefaultPlayerSkin.m_118629_(this.m_20148_()) : info.m_105336_();
    }
}
