package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.atoato.AtoHelper;
import com.garrezo.inomissing.abilities.atoato.AtoParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Ato-Ato's art cloud, as one projectile. Thrown, it turns the body it
 * hits into art. As a {@link #wave wave} it passes through everything and
 * instead turns the bodies carried on it into art when their time comes.
 */
public class ArtCloudProjectile extends NuProjectileEntity {

    private static final EntityDataAccessor<Boolean> WAVE = SynchedEntityData.m_135353_(ArtCloudProjectile.class, EntityDataSerializers.f_135035_);

    private static final int MAX_LIFE = 24;
    /** Lifetime of a wave. */
    public static final int WAVE_TICKS = 4;
    private static final int SHARDS = 16;

    /** A body to reach at a given tick, and how long its art lasts. */
    private record Reached(LivingEntity body, int tick, int artTicks) {}

    private final List<Reached> carried = new ArrayList<>();

    public ArtCloudProjectile(EntityType<? extends ArtCloudProjectile> type, Level level) {
        super(type, level);
    }

    public ArtCloudProjectile(EntityType<? extends ArtCloudProjectile> type, Level level, LivingEntity owner, IAbility ability) {
        super(type, level, owner, ability);

        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);

        // A thrown cloud turns the body it hits into art.
        this.addEntityHitEvent(100, (result) -> {
            LivingEntity shooter = this.getOwner();
            // A wave never acts on direct hits; it only reaches bodies queued with carry().
            if (!this.isWave() && this.m_9236_() instanceof ServerLevel server && shooter != null
                    && result.m_82443_() instanceof LivingEntity body
                    && AkumaAim.mayFight(shooter, body, ability.getCore())) {
                AtoHelper.makeArt(shooter, body, 600);
                AtoParticles.shards(server, body.m_20182_().m_82520_(0, body.m_20206_() * 0.6, 0), AkumaSpawnSize.get(this), SHARDS);
            }
        });
        // Each tick, reach the carried bodies whose time has come.
        this.addTickEvent(100, () -> reach(false));
    }

    /**
     * A wave: a short-lived projectile that passes through bodies and
     * blocks and only reaches the bodies carried on it.
     */
    public static ArtCloudProjectile wave(EntityType<? extends ArtCloudProjectile> type, Level level, LivingEntity owner, IAbility ability) {
        ArtCloudProjectile wave = new ArtCloudProjectile(type, level, owner, ability);
        // The wave flag is synced so clients can tell a wave from a thrown cloud.
        wave.f_19804_.m_135381_(WAVE, true);
        wave.setMaxLife(WAVE_TICKS);
        wave.setPassThroughEntities(true);
        wave.setPassThroughBlocks(true);
        return wave;
    }

    /** Queues a body to be made art at {@code tick}, for {@code artTicks}. */
    public void carry(LivingEntity body, int tick, int artTicks) {
        // The tick is compared against this projectile's own age, e.g. tick 2 reaches the body on
        // its third tick of life.
        this.carried.add(new Reached(body, tick, artTicks));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(WAVE, false);
    }

    public boolean isWave() {
        return this.f_19804_.m_135370_(WAVE);
    }

    /**
     * Turn the carried bodies whose time has come into art. Runs for all
     * of them as the projectile is removed, even when removed early, so a
     * body never escapes its art.
     */
    private void reach(boolean finishAll) {
        // Nothing is reached without an owner, and an ownerless removal leaves queued bodies
        // untouched.
        if (this.carried.isEmpty() || !(this.m_9236_() instanceof ServerLevel level) || this.getOwner() == null) {
            return;
        }
        LivingEntity shooter = this.getOwner();
        this.carried.removeIf(r -> {
            if (!finishAll && r.tick() > this.f_19797_) {
                return false;
            }
            // Dead bodies are dropped from the queue without being made art.
            if (r.body().m_6084_()) {
                AtoHelper.makeArt(shooter, r.body(), r.artTicks());
                AtoParticles.shards(level, r.body().m_20182_().m_82520_(0, r.body().m_20206_() * 0.6, 0), AkumaSpawnSize.get(this), SHARDS);
            }
            return true;
        });
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Reaches every queued body before removal, whatever its tick.
        this.reach(true);
        super.m_142687_(reason);
    }
}
