/*
 * Runs a decoy mob that pulls nearby mobs toward itself every ten ticks, for as long as its maker
 * lives and its life counter lasts. The maker and the kind are kept in synced entity data that
 * stand() sets. The owner lookup finds the maker by UUID in the server level. Each server tick,
 * life counts down. Every CALL ticks, call() picks mobs by range, line of sight and works(), then
 * each kind either freezes them, walks them in, or turns their attack on the decoy. Death, running
 * out of life, or a lost maker all end in go(), which scatters glints and discards the entity.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.bijobijo.BijoHelper;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A stationary decoy that draws the mobs in range to itself for a limited
 * time. Its {@link BijoDecoyEntity.Kind} decides how: mobs stop and stare,
 * walk up to it, or attack it. Companions owned by the maker are left alone.
 */
public class BijoDecoyEntity extends PathfinderMob implements TraceableEntity {

    /** Ticks until the decoy fades on its own — fifteen seconds. */
    public static final int LIFE = 6 * 50;
    /** How far mobs are drawn toward the decoy. */
    public static final double RANGE = 12;
    /** Maximum health of the decoy. */
    public static final float HEALTH = 6;

    public enum Kind {
        FLOWERS,
        FOOD,
        CROWD
    }

    /**
     * The kind is stored as its ordinal in a byte, so the order of the Kind constants is part of
     * both the synced and the saved format.
     */
    private static final EntityDataAccessor<Byte> KIND = SynchedEntityData.m_135353_(BijoDecoyEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> MAKER =
            SynchedEntityData.m_135353_(BijoDecoyEntity.class, EntityDataSerializers.f_135041_);

    /** Ticks between re-stamping the mobs in range. */
    private static final int CALL = 10;

    /**
     * Remaining ticks. It counts down once per server tick, but only while the maker is alive, and
     * it is saved under Life.
     */
    private int life = LIFE;

    public BijoDecoyEntity(EntityType<? extends BijoDecoyEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // A movement speed of zero keeps the decoy in place, and a knockback resistance of 1 keeps
        // hits from shoving it.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Call this after spawning. Until then MAKER is empty, the owner lookup returns null, and the
     * next server tick removes the decoy.
     */
    public void stand(LivingEntity maker, Kind kind, int life) {
        this.f_19804_.m_135381_(MAKER, Optional.of(maker.m_20148_()));
        this.f_19804_.m_135381_(KIND, (byte) kind.ordinal());
        this.life = life;
    }

    public Kind kind() {
        Kind[] kinds = Kind.values();
        // floorMod maps any stored byte into range, so an odd value read from a tag still picks a
        // kind: 4 gives FOOD and -1 gives CROWD.
        return kinds[Math.floorMod(this.f_19804_.m_135370_(KIND), kinds.length)];
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(KIND, (byte) 0);
        this.f_19804_.m_135372_(MAKER, Optional.empty());
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public @Nullable Entity m_19749_() {
        UUID maker = this.f_19804_.m_135370_(MAKER).orElse(null);
        // The maker is resolved only on the server; on the client this always returns null.
        if (maker == null || !(this.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        return level.m_8791_(maker);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_()) {
            return;
        }
        LivingEntity maker = this.m_19749_() instanceof LivingEntity living ? living : null;
        // Because of short-circuiting, life is decremented only when the maker is present and
        // alive. A missing or dead maker removes the decoy at once, whatever life is left.
        if (maker == null || !maker.m_6084_() || --this.life <= 0) {
            this.go(level);
            return;
        }
        // With CALL at 10, mobs are lured again twice a second, which pulls back any that picked
        // up a new target between calls.
        if (this.f_19797_ % CALL == 0) {
            this.call(level, maker);
            BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    this.m_20205_(), this.m_20206_(), 2);
        }
    }

    private void call(ServerLevel level, LivingEntity maker) {
        double range = AkumaSpawnSize.reach(this, RANGE);
        Kind kind = this.kind();
        // The box query is a cube, and the squared-distance check trims it to a sphere of radius
        // range. Line of sight is required, and other decoys and clones are never lured.
        for (Mob mob : level.m_6443_(Mob.class, this.m_20191_().m_82400_(range), mob ->
                mob.m_6084_() && !(mob instanceof BijoDecoyEntity) && !(mob instanceof BakeCloneEntity)
                        && mob.m_20280_(this) <= range * range
                        && mob.m_142582_(this)
                        && works(maker, mob, kind))) {
            switch (kind) {
                case FLOWERS -> {
                    // Flowers: mobs drop their target, stop and look at the decoy.
                    mob.m_6710_(null);
                    // Erases the same brain memory that the CROWD case sets to the decoy, so the
                    // mob's brain loses its target as well as its goal-level target.
                    mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                    mob.m_21573_().m_26573_();
                    mob.m_21563_().m_24960_(this, 30, 30);
                }
                case FOOD -> {
                    // Food: mobs drop their target and walk up to the decoy.
                    mob.m_6710_(null);
                    mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                    // A squared distance above 4 means more than two blocks away. Mobs that are
                    // closer are not given a path and only turn to look.
                    if (mob.m_20280_(this) > 4) {
                        mob.m_21573_().m_5624_(this, 1.2);
                    }
                    mob.m_21563_().m_24960_(this, 30, 30);
                }
                case CROWD -> {
                    // Crowd: mobs attack the decoy.
                    if (mob.m_5448_() != this) {
                        mob.m_6710_(this);
                        mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, this);
                    }
                }
            }
        }
    }

    private boolean works(LivingEntity maker, Mob mob, Kind kind) {
        // Companions whose owner UUID matches the maker are never lured, whatever the kind.
        if (mob instanceof OwnableEntity ownable && maker.m_20148_().equals(ownable.m_21805_())) {
            return false;
        }
        // FOOD also draws animals that are not enemies; every other case falls back to the enemy
        // check.
        if (kind == Kind.FOOD && mob instanceof Animal) {
            return true;
        }
        return AkumaTargeting.isEnemy(maker, mob);
    }

    /** Removes the decoy in a burst of glints. */
    public void go(ServerLevel level) {
        BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                this.m_20205_(), this.m_20206_(), 8);
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity maker = this.m_19749_();
        if (maker != null && source.m_7639_() == maker) {
            return false; // the maker cannot hurt its own decoy
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6153_() {
        // Replaces the usual death handling. On the server it plays a sound and discards the decoy
        // at once, and the removed check stops this from running twice.
        if (this.m_9236_() instanceof ServerLevel && !this.m_213877_()) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144242_, SoundSource.PLAYERS, 0.8f, 1.4f);
            this.go((ServerLevel) this.m_9236_());
        }
    }

    /**
     * Left empty so a dead decoy drops nothing.
     */
    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The maker is not written, so a decoy loaded from a tag has no maker and is removed on
        // its first server tick.
        tag.m_128405_("Life", this.life);
        tag.m_128344_("Kind", this.f_19804_.m_135370_(KIND));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.m_128451_("Life");
        this.f_19804_.m_135381_(KIND, tag.m_128445_("Kind"));
    }

}
