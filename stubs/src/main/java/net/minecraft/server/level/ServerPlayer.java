// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (plain: a player on the server; keeps the messages it is sent,
// its game mode and its camera; nothing goes over a network).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec2;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    public net.minecraft.server.network.ServerGamePacketListenerImpl f_8906_;
    private final List<Component> messages = new ArrayList<>();
    @Nullable
    private Entity f_8926_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), level.m_220361_(), profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    private boolean disconnected;
    private boolean f_8927_;

    /**
     * Only false unless set elsewhere, since nothing in this stub ever sets the flag.
     */
    public boolean m_9232_() {
        return disconnected;
    }

    public void m_8959_() {
        this.f_8927_ = false;
    }

    public void m_9174_(int level) {
        this.f_36078_ = level;
    }

    /**
     * Plays nothing, where Minecraft's ServerPlayer sends the sound to the player's client.
     */
    public void m_6330_(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    /**
     * The overlay flag is ignored, so action-bar and chat messages go alike into the list that
     * takeReceivedMessages drains, instead of to a client.
     */
    public void m_240418_(Component message, boolean overlay) {
        messages.add(message);
    }

    /**
     * Always true here, where Minecraft's ServerPlayer answers from the level's command-feedback
     * game rule.
     */
    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), new Vec2(m_146909_(), m_146908_()), m_284548_(), f_8924_.m_129944_(m_36316_()), m_7755_().getString(), m_5446_(), f_8924_, this);
    }

    /** The messages this player was sent, oldest first, taken off the player's list (what a client would have shown). */
    public List<Component> takeReceivedMessages() {
        List<Component> taken = new ArrayList<>(messages);
        messages.clear();
        return taken;
    }

    /** Takes over what a player that died (or came back from the End, keepEverything) keeps, then posts Forge's Clone. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        this.f_8941_.m_143473_(old.f_8941_.m_9290_());
        old.f_8941_.m_9290_().m_46398_(this.m_150110_());
        if (keepEverything) {
            this.m_150109_().m_36006_(old.m_150109_());
            this.m_21153_(old.m_21223_());
            this.f_36097_ = old.f_36097_;
            this.f_36078_ = old.f_36078_;
            this.f_36079_ = old.f_36079_;
            this.f_36080_ = old.f_36080_;
        } else if (this.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_) || old.m_5833_()) {
            this.m_150109_().m_36006_(old.m_150109_());
            this.f_36078_ = old.f_36078_;
            this.f_36079_ = old.f_36079_;
            this.f_36080_ = old.f_36080_;
        }
        this.m_20088_().m_135381_(f_36089_, old.m_20088_().m_135370_(f_36089_));
        net.minecraft.nbt.CompoundTag oldData = old.getPersistentData();
        if (oldData.m_128441_(PERSISTED_NBT_TAG)) {
            this.getPersistentData().m_128365_(PERSISTED_NBT_TAG, oldData.m_128423_(PERSISTED_NBT_TAG));
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(this, old, !keepEverything));
    }

    /** Moves the player to a level and a place; a player changing level leaves the old one's lists and joins the new one's. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        if (level != from) {
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityTravelToDimensionEvent(this, level.m_46472_()))) {
                return;
            }
            this.f_8927_ = true;
            from.removeEntityFromLists(this);
            m_284535_(level);
            m_7678_(x, y, z, yRot, xRot);
            level.m_8834_(this);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }
}
