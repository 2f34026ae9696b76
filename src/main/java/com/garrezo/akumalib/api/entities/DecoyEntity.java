package com.garrezo.akumalib.api.entities;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A decoy standing in for a player: it looks like its maker, draws the mobs hunting the maker within
 * its call range to itself, and lasts for its time; a blow strikes it down at once.
 */
public abstract class DecoyEntity extends PathfinderMob implements PlayerCopy {
    /**
     * Synched so both sides can read the maker. Empty until standFor.
     */
    private static final EntityDataAccessor<Optional<UUID>> MAKER = SynchedEntityData.m_135353_(DecoyEntity.class, EntityDataSerializers.f_135041_);
    /**
     * The maker's profile, kept as a tag. The tag is empty until standFor.
     */
    private static final EntityDataAccessor<CompoundTag> PROFILE = SynchedEntityData.m_135353_(DecoyEntity.class, EntityDataSerializers.f_135042_);

    /**
     * Ticks of work before fading. 200 unless standFor or a load sets it.
     */
    private int life = 200;
    /**
     * Counts only ticks on which keeps() said yes.
     */
    private int lived;

    protected DecoyEntity(EntityType<? extends DecoyEntity> type, Level level) {
        super(type, level);
    }

    /** The attributes of a decoy with this much health. */
    public static AttributeSupplier.Builder createDecoyAttributes(double health) {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MAKER, Optional.empty());
        this.f_19804_.m_135372_(PROFILE, new CompoundTag());
    }

    /** Stands in for the player at the spot, facing the yaw, for the ticks. */
    public void standFor(Player player, Vec3 pos, float yaw, int ticks) {
        this.f_19804_.m_135381_(MAKER, Optional.of(player.m_20148_()));
        this.f_19804_.m_135381_(PROFILE, PlayerCopy.write(player.m_36316_()));
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0.0F);
        // Resetting lived gives a decoy reused through standFor its full time again.
        this.life = ticks;
        this.lived = 0;
    }

    @Override
    @Nullable
    public UUID getMaker() {
        return this.f_19804_.m_135370_(MAKER).orElse(null);
    }

    @Override
    @Nullable
    public GameProfile getMakerProfile() {
        return PlayerCopy.read(this.f_19804_.m_135370_(PROFILE));
    }

    /** The maker, when it is in this level. */
    @Nullable
    protected Player findMaker() {
        UUID maker = this.getMaker();
        // Null with no maker, or when the lookup in this level finds none.
        return maker == null ? null : this.m_9236_().m_46003_(maker);
    }

    /**
     * Whether the decoy does its work this tick (draws mobs and counts down its time); a decoy that
     * should go away for good removes itself (or starts going) before it says no.
     */
    protected boolean keeps(ServerLevel level) {
        return true;
    }

    /** How far mobs are drawn from. */
    protected double callRange() {
        return 16.0D;
    }

    /** Whether this mob falls for the decoy. */
    protected boolean fools(Mob mob) {
        return true;
    }

    /**
     * Its time is over: it fades away. Called each tick until it is gone;
     * by default it vanishes at once, a subclass may let it go its own way (and remove it itself).
     */
    protected void fade(ServerLevel level) {
        this.m_146870_();
    }

    /**
     * A blow struck it down; afterwards the decoy is dying (its health drops to nothing) unless this
     * removed it already. By default it vanishes at once.
     */
    protected void struckDown(ServerLevel level) {
        this.m_146870_();
    }

    /** Called every tick on both sides, dead or alive, before the decoy's own upkeep. */
    protected void onDecoyTick() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.onDecoyTick();
        // Upkeep runs on the server only, while the decoy is alive and not removed. onDecoyTick
        // has already run on both sides.
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_() || this.m_213877_()) {
            return;
        }
        // While keeps() says no, the time is paused and no mobs are drawn.
        if (!this.keeps(level)) {
            return;
        }
        // Counts before comparing. With life 200 the decoy works 200 ticks and fades on the 201st;
        // lived keeps growing, so fade is called on every later tick.
        if (++this.lived > this.life) {
            this.fade(level);
            return;
        }
        UUID maker = this.getMaker();
        // Draws mobs once every 10 ticks (on worked ticks 1, 11, 21...), starting with the first
        // tick it works.
        if (maker != null && this.lived % 10 == 1) {
            for (Mob mob : level.m_6443_(Mob.class, this.m_20191_().m_82400_(this.callRange()),
                    mob -> mob.m_5448_() != null && maker.equals(mob.m_5448_().m_20148_()) && this.fools(mob))) {
                mob.m_6710_(this);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // On the server, while alive, any source it does not ignore strikes it down whatever the
        // amount, and the hit counts as taken. Other cases get the usual handling.
        if (this.m_9236_() instanceof ServerLevel level && this.m_6084_() && !this.m_6673_(source)) {
            this.struckDown(level);
            // If struckDown left it in place and alive, its health drops to 0.
            if (!this.m_213877_() && this.m_6084_()) {
                this.m_21153_(0.0F);
            }
            return true;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving life and lived lets a reloaded decoy resume its count.
        tag.m_128405_("DecoyLife", this.life);
        tag.m_128405_("DecoyLived", this.lived);
        UUID maker = this.getMaker();
        if (maker != null) {
            tag.m_128362_("DecoyMaker", maker);
        }
        tag.m_128365_("DecoyProfile", this.f_19804_.m_135370_(PROFILE));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.m_128451_("DecoyLife");
        this.lived = tag.m_128451_("DecoyLived");
        // Without a saved maker the decoy keeps no maker, so it draws no mobs.
        if (tag.m_128403_("DecoyMaker")) {
            this.f_19804_.m_135381_(MAKER, Optional.of(tag.m_128342_("DecoyMaker")));
        }
        this.f_19804_.m_135381_(PROFILE, tag.m_128469_("DecoyProfile"));
    }
}
