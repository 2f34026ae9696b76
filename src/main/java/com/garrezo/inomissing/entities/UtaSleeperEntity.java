package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.PlayerCopy;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.utauta.UtaDreamEnd;
import com.garrezo.inomissing.abilities.utauta.UtaDreams;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.init.MissingParticles;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The body a player leaves behind while dreaming. Lying asleep, hits on it are handed to the
 * dream; stood upright ({@linkplain #isFrozen() frozen}) it takes damage itself once its grace
 * period is over. It carries a copy of its maker's profile in synced data.
 */
public class UtaSleeperEntity extends Mob implements PlayerCopy {
    /** The player this body belongs to. */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(UtaSleeperEntity.class, EntityDataSerializers.f_135041_);
    /** The maker's game profile, as NBT. */
    private static final EntityDataAccessor<CompoundTag> PROFILE = SynchedEntityData.m_135353_(UtaSleeperEntity.class, EntityDataSerializers.f_135042_);
    /** Whether the body stands upright instead of lying asleep. */
    private static final EntityDataAccessor<Boolean> FROZEN = SynchedEntityData.m_135353_(UtaSleeperEntity.class, EntityDataSerializers.f_135035_);
    /** Reach, in blocks, around the body within which silencing entities count. */
    private static final double SILENCE_REACH = 8.0;
    /** Base dimensions while lying down: one block wide, half a block tall. */
    private static final EntityDimensions LYING = EntityDimensions.m_20395_(1.0F, 0.5F);
    /** The dream this body belongs to; the body is removed once that dream is no longer live. */
    @Nullable
    private UUID dream;
    /** Ticks left after standing before the body can take hits. */
    private int grace;
    @Nullable
    private GameProfile profile;

    public UtaSleeperEntity(EntityType<? extends UtaSleeperEntity> type, Level level) {
        super(type, level);
        // The body never moves and never despawns while it stands in for the player.
        this.m_21557_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.0).m_22268_(Attributes.f_22278_, 1.0);
    }

    /** Binds the body to {@code player} and {@code dream}, copying the player's profile, name
     * and position. */
    private void bindToPlayer(Player player, UUID dream) {
        this.f_19804_.m_135381_(OWNER, Optional.of(player.m_20148_()));
        this.f_19804_.m_135381_(PROFILE, PlayerCopy.write(player.m_36316_()));
        this.profile = player.m_36316_();
        this.dream = dream;
        this.m_6593_(player.m_5446_());
        this.m_20340_(true);
        this.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    /** Lays the body down asleep for the player's dream. */
    public void sleepFor(ServerPlayer player, UUID dream) {
        bindToPlayer(player, dream);
        this.f_19804_.m_135381_(FROZEN, false);
        this.m_20124_(Pose.SLEEPING);
        this.m_6210_();
    }

    /** Stands the body upright with the player's health and a grace period before it can be
     * killed. */
    public void standFor(ServerPlayer player, UUID dream, int graceTicks) {
        bindToPlayer(player, dream);
        this.f_19804_.m_135381_(FROZEN, true);
        this.grace = graceTicks;
        // Health is clamped to at least 1 so a body stood for a player on zero health is not born
        // dead.
        this.m_21051_(Attributes.f_22276_).m_22100_(Math.max(1.0F, player.m_21233_()));
        this.m_21153_(Math.max(1.0F, player.m_21223_()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER, Optional.empty());
        this.f_19804_.m_135372_(PROFILE, new CompoundTag());
        this.f_19804_.m_135372_(FROZEN, false);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (PROFILE.equals(key)) {
            // Clients only get the profile through synced data, so the cached copy is refreshed
            // whenever it changes.
            this.profile = PlayerCopy.read(this.f_19804_.m_135370_(PROFILE));
        }
        if (FROZEN.equals(key)) {
            this.m_6210_(); // The dimensions depend on the frozen state.
        }
    }

    @Nullable
    public UUID getMaker() { return this.f_19804_.m_135370_(OWNER).orElse(null); }

    @Nullable
    public GameProfile getMakerProfile() { return this.profile; }

    /** Whether the body stands upright instead of lying asleep. */
    public boolean isFrozen() { return this.f_19804_.m_135370_(FROZEN); }

    /** The dream this body belongs to. */
    @Nullable
    public UUID dream() { return this.dream; }

    /** Whether the body is still within its grace period. */
    public boolean inGrace() { return this.grace > 0; }

    /** An upright body uses the normal size for its pose; a sleeping one uses the lying size,
     * scaled by its standing width. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // A sleeping body measures from the standing pose even while its pose is SLEEPING, so the
        // scale above does not pick up the vanilla sleeping size.
        EntityDimensions standing = super.m_6972_(this.isFrozen() ? pose : Pose.STANDING);
        if (this.isFrozen()) return standing;
        // The lying size is scaled by how the current standing width compares to the type's base
        // width, e.g. a standing width of 0.6 on a 0.6 type gives scale 1, so a 1 by 0.5 box.
        return LYING.m_20388_(standing.f_20377_ / this.m_6095_().m_20678_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        UUID maker = this.getMaker();
        // An upright body is removed as soon as its maker is online again, so it only stands in
        // while the maker is away.
        boolean holding = this.isFrozen() && maker != null && level.m_7654_().m_6846_().m_11259_(maker) != null;
        // A body whose maker or dream is missing, or whose dream is no longer live, removes itself
        // on its first server tick.
        if (!UtaDreams.dreaming(maker, this.dream) || holding) {
            this.m_146870_();
            return;
        }
        if (this.grace > 0) this.grace--;
        // A sleeping body checks for silence every ten ticks.
        if (!this.isFrozen() && this.f_19797_ % 10 == 0 && this.silenced(level)) {
            UtaDreamEnd.bodySilenced(this);
        }
        // A music note rises from the sleeping body.
        if (!this.isFrozen() && this.f_19797_ % 30 == 0) {
            ParticleBursts.burst(level,
                    MissingParticles.UTA_NOTE,
                    this.m_20185_(), this.m_20186_() + 0.9, this.m_20189_(), 1, 0.2, 0.1, 0.2, 0.0);
        }
    }

    /** True if the body itself is in silence, or if any other living, non-sleeper entity within
     * {@link #SILENCE_REACH} is in silence and is not an enemy of the online maker. */
    private boolean silenced(ServerLevel level) {
        if (UtaHelper.inSilence(this)) return true;
        UUID maker = this.getMaker();
        ServerPlayer makerPlayer = maker == null ? null : level.m_7654_().m_6846_().m_11259_(maker);
        // With the maker offline there is no one to judge enemies against, so only the body's own
        // silence counts.
        if (makerPlayer == null) return false;
        return !level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(SILENCE_REACH),
                e -> e != this && e.m_6084_() && !(e instanceof UtaSleeperEntity)
                        && e.m_20280_(this) <= SILENCE_REACH * SILENCE_REACH
                        && UtaHelper.inSilence(e)
                        && !AkumaTargeting.isEnemy(e, makerPlayer)).isEmpty();
    }

    /** Void and kill damage always go through. Two other damage types and non-positive amounts
     * are refused. A sleeping body hands the hit to the dream instead of taking it; an upright
     * body takes it once its grace period is over. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!(this.m_9236_() instanceof ServerLevel)) return false;
        if (this.m_213877_()) return false;
        // These two damage types bypass every rule below, so world cleanup can still remove the
        // body.
        if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(source, amount);
        }
        if (source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268613_)) {
            return false;
        }
        if (amount <= 0.0F) return false;
        // A sleeping body never takes damage itself, so its health stays put and only the dream
        // decides the outcome.
        if (!this.isFrozen()) {
            // Handled through the tick queue rather than inside the damage call.
            AkumaTickQueue.run(() ->
                    UtaDreamEnd.bodyStruck(this, source));
            return false;
        }
        // During grace even hits that would kill are refused, so a freshly stood body cannot be
        // beaten at once.
        if (this.inGrace()) return false;
        return super.m_6469_(source, amount);
    }

    /** While the maker's dream is live, a sleeping body's death is handed to the dream and an
     * upright body's death beats the maker. */
    @Override
    public void m_6667_(DamageSource source) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        if (this.m_213877_()) {
            return;
        }
        UUID owner = this.getMaker();
        // Once the dream has ended, death just removes the body without touching the dream.
        if (owner != null && UtaDreams.dreaming(owner, this.dream)) {
            if (!this.isFrozen()) {
                // Handled through the tick queue, as in m_6469_.
                AkumaTickQueue.run(() ->
                        UtaDreamEnd.bodyStruck(this, source));
                return;
            }
            UtaDreamEnd.doubleBeaten(level.m_7654_(), owner);
        }
        this.m_146870_();
    }

    /** No death animation, pushing, leashing, death loot or despawning. */
    @Override protected void m_6153_() { this.m_146870_(); }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_7324_(Entity entity) { }
    @Override public boolean m_6573_(Player player) { return false; }
    @Override protected void m_6668_(DamageSource source) { }
    @Override public boolean m_6785_(double distance) { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID owner = this.getMaker();
        if (owner != null) tag.m_128362_("UtaOwner", owner);
        if (this.dream != null) tag.m_128362_("UtaDream", this.dream);
        tag.m_128365_("UtaProfile", this.f_19804_.m_135370_(PROFILE));
        tag.m_128379_("UtaFrozen", this.isFrozen());
        tag.m_128405_("UtaGrace", this.grace);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("UtaOwner")) this.f_19804_.m_135381_(OWNER, Optional.of(tag.m_128342_("UtaOwner")));
        // A missing dream id leaves the dream null, so the next tick's dreaming check decides
        // whether the body stays.
        this.dream = tag.m_128403_("UtaDream") ? tag.m_128342_("UtaDream") : null;
        this.f_19804_.m_135381_(PROFILE, tag.m_128469_("UtaProfile"));
        this.profile = PlayerCopy.read(tag.m_128469_("UtaProfile"));
        this.f_19804_.m_135381_(FROZEN, tag.m_128471_("UtaFrozen"));
        this.grace = tag.m_128451_("UtaGrace");
        // The pose is not saved on its own, so a sleeping body has to be laid down again on load.
        if (!this.isFrozen()) this.m_20124_(Pose.SLEEPING);
    }
}
