package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.PlayerCopy;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.shiroshiro.ShiroCastle;
import com.garrezo.inomissing.abilities.shiroshiro.ShiroHelper;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Shiro Shiro no Mi's body: an immovable, AI-less copy of a player left
 * standing while that player is inside the castle. Drawn with the player's
 * profile ({@link PlayerCopy}); damage it receives is passed on to its maker.
 */
public class ShiroBodyEntity extends Mob implements PlayerCopy {

    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(ShiroBodyEntity.class,
            EntityDataSerializers.f_135041_);
    /** The copied player's profile, synced to clients. */
    private static final EntityDataAccessor<CompoundTag> PROFILE = SynchedEntityData.m_135353_(ShiroBodyEntity.class,
            EntityDataSerializers.f_135042_);

    @Nullable
    private GameProfile profile;

    public ShiroBodyEntity(EntityType<? extends ShiroBodyEntity> type, Level world) {
        super(type, world);
        // With no AI and persistence set, the body stays put and does not despawn while it stands
        // in.
        this.m_21557_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Makes this body stand for {@code player}: owner, profile and name are
     * copied, and it takes the player's position and look.
     */
    public void standFor(Player player) {
        this.f_19804_.m_135381_(OWNER, Optional.of(player.m_20148_()));
        // The profile is written into synced data so clients can draw the body with the player's
        // skin. The local copy is also set because the change hook may not fire on the server for
        // this set.
        this.f_19804_.m_135381_(PROFILE, PlayerCopy.write(player.m_36316_()));
        this.profile = player.m_36316_();
        this.m_6593_(player.m_5446_());
        this.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        // The body and head yaw are matched to the look so the copy does not turn on its first
        // frame.
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER, Optional.empty());
        this.f_19804_.m_135372_(PROFILE, new CompoundTag());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (PROFILE.equals(key)) // Cache the synced profile.
            this.profile = PlayerCopy.read(this.f_19804_.m_135370_(PROFILE));
    }

    /** The player this body stands for (null if it has none). */
    @Nullable
    public UUID getMaker() {
        return this.f_19804_.<Optional<UUID>>m_135370_(OWNER).orElse(null);
    }

    /** The copied player's profile, for {@link PlayerCopy} rendering. */
    @Nullable
    public GameProfile getMakerProfile() {
        return this.profile;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // Removed once its maker is no longer inside the castle.
        var maker = this.getMaker();
        // A body with no maker is removed on its first server tick.
        if (maker == null || !ShiroCastle.of(level.m_7654_()).isInside(maker))
            this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!(this.m_9236_() instanceof ServerLevel) || this.m_213877_()) return false;
        // These two damage types bypass the pass-on rule and hurt the body itself, which dies
        // through normal handling.
        if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_))
            return super.m_6469_(source, amount); // these damage types still hurt the body itself
        // The two excluded types, zero damage and a body with no maker are simply ignored.
        if (!source.m_276093_(DamageTypes.f_268612_) && !source.m_276093_(DamageTypes.f_268613_)
                && amount > 0 && this.getMaker() != null) {
            // Passed on to the maker on a later tick; the body itself takes none.
            var maker = this.getMaker();
            // The forward is deferred to a later tick and runs there, outside this damage call.
            AkumaTickQueue.run(
                    () -> ShiroHelper.bodyStruck(this.m_9236_().m_7654_(), maker, source, amount));
        }
        // Returns false so the body shows no hurt effect and its health is untouched.
        return false;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Dying discards the body at once with no death animation or drops.
        this.m_146870_();
    }

    /** The body can't be pushed. */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity source) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        var maker = this.getMaker();
        if (maker != null) tag.m_128362_("ShiroOwner", maker);
        tag.m_128365_("ShiroProfile", (Tag) this.f_19804_.<CompoundTag>m_135370_(PROFILE));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("ShiroOwner")) this.f_19804_.m_135381_(OWNER, Optional.of(tag.m_128342_("ShiroOwner")));
        // The profile is read from the tag even when ShiroOwner is absent, so a body saved without
        // a maker still keeps its look.
        this.f_19804_.m_135381_(PROFILE, tag.m_128469_("ShiroProfile"));
        this.profile = PlayerCopy.read(tag.m_128469_("ShiroProfile"));
    }
}
