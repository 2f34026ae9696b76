// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (plain: the client's own player; each living tick reads its input and posts Forge's MovementInputUpdateEvent).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft f_108619_;
    public final ClientPacketListener f_108617_;
    public Input f_108618_ = new Input();

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
        this.f_108617_ = connection;
    }

    @Override
    public void m_8107_() {
        this.f_108618_.m_214106_(this.m_6047_(), 0.3F);
        // Slow movement uses crouching and a fixed 0.3 here, while Minecraft adds the swift sneak
        // bonus to 0.3, clamped to 1.
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, this.f_108618_));
        super.m_8107_();
    }
}
