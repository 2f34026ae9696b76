/*
 * Book wall that, when killed, does not disappear at once but stamps the tick its fall began in
 * synced data and plays collapse effects once. From then on it stops being collidable or pickable,
 * and it is removed FALLS ticks later. While standing, the server tick emits particles for three
 * layers as the wall forms. It also starts the collapse when the wall burns or touches fire or
 * lava. Fire damage only ignites the wall, so that check catches it on a later tick.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.bukubuku.BukuParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Dinding buku; runtuh bila dihancurkan atau terbakar.
 */
public class BukuWallEntity extends MosaWallEntity {

    /** Jumlah tick antara mulai runtuh dan hilang. */
    public static final int FALLS = 7;

    /**
     * Tick the collapse started; 0 means standing, which is why every stamp is clamped to at least
     * 1.
     */
    private static final EntityDataAccessor<Integer> FALL = SynchedEntityData.m_135353_(BukuWallEntity.class, EntityDataSerializers.f_135028_);

    /** Runtuh karena api/lava; menambah partikel api saat runtuh. */
    private boolean burnt;

    public BukuWallEntity(EntityType<? extends BukuWallEntity> type, Level level) {
        super(type, level);
    }

    public BukuWallEntity(EntityType<? extends BukuWallEntity> type, Level level, double posX, double posY, double posZ, float yawDegrees, int coverVariant) {
        super(type, level, posX, posY, posZ, yawDegrees, coverVariant);
    }

    @Override
    protected void m_8097_() {
        // Parent data is defined first, then FALL.
        super.m_8097_();
        f_19804_.m_135372_(FALL, 0);
    }

    public int fallAt() {
        return f_19804_.m_135370_(FALL);
    }

    /** Posisi dunia dari offset lokal dinding. */
    private Vec3 at(double right, double up, double fwd) {
        // Same local-to-world mapping as BukuBookEntity.frame(), using the wall's yaw and size.
        return this.m_20182_().m_82549_(BukuBookEntity.frame(this.m_146908_(), right, up, fwd, AkumaSpawnSize.get(this)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server runs this logic, and not after removal.
        if (m_9236_() instanceof ServerLevel serverLevel && !this.m_213877_()) {
            if (fallAt() > 0) {
                // Example: a collapse stamped at tick 20 removes the wall at tick 27.
                if (this.f_19797_ - fallAt() >= FALLS) this.m_146870_();
                return;
            }
            // partikel muncul per lapis saat dinding terbentuk
            for (int i = 0; i < 3; i++) {
                // Layers i = 0, 1 and 2 fire at ticks round(2.5), round(5.0) and round(7.5), which
                // are 3, 5 and 8, each one block higher.
                if (this.f_19797_ == Math.round(2.5F * (i + 1))) {
                    float size = AkumaSpawnSize.get(this);
                    BukuParticles.dust(serverLevel, at(0, i + 0.05, 0), 2, size);
                    BukuParticles.glints(serverLevel, at(0, i + 0.6, 0.2), 3, size);
                }
            }
            // terbakar atau menyentuh api/lava: dinding runtuh
            if (this.m_6084_() && (this.m_6060_()
                    || this.f_19797_ % 5 == 0 && m_9236_().m_46847_(this.m_20191_().m_82406_(0.1))
                    .anyMatch(s -> s.m_204336_(BlockTags.f_13076_) || s.m_60713_(Blocks.f_49991_)))) {
                // burnt is set before the kill so that onFall(), run inside it, adds fire
                // particles; the field is not synced and is only set on the server.
                burnt = true;
                m_6074_();
            }
        }
    }

    @Override
    public void m_6074_() {
        // Only the first call stamps FALL and plays the effects; later calls, client-side calls
        // and calls on a removed wall do nothing, and nothing here removes the wall at once.
        if (m_9236_() instanceof ServerLevel serverLevel && !this.m_213877_() && fallAt() == 0) {
            f_19804_.m_135381_(FALL, Math.max(1, this.f_19797_));
            onFall(serverLevel);
        }
    }

    @Override
    public boolean m_5829_() {
        // A falling wall no longer blocks movement or can be targeted.
        return fallAt() == 0;
    }

    @Override
    public boolean m_6087_() {
        return fallAt() == 0;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            // Fire damage only sets the wall alight for a second, and the on-fire check in a
            // following server tick then starts the collapse; all damage is reported as not taken.
            this.m_20254_(1);
        }
        return false;
    }

    /** Efek server saat dinding mulai runtuh. */
    @Override
    protected void onFall(ServerLevel level) {
        float size = AkumaSpawnSize.get(this);
        BukuParticles.leaves(level, at(0, 1.5, -0.4), 4, 0.4, size);
        BukuParticles.dust(level, at(0, 0.1, -0.8), 3, size);
        if (burnt)
            BukuParticles.burn(level, at(0, 1.5, 0), 8, 0.5, size);
        // Played at the wall's block position with no excluded player, at pitch 0.6.
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11713_, SoundSource.BLOCKS, 1.0F, 0.6F);
    }
}
