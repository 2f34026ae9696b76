package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.tsutsutsutsu.TsutsuHelper;
import com.garrezo.inomissing.entities.projectiles.TsutsuShellProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModItems;

/**
 * Tsu Tsu: a barrel turret that fires explosive shells at targets within range,
 * armed with bullets by its owner's ability.
 */
public class TsutsuBarrelEntity extends GashaTurretEntity {
    /** Shell damage and blast size, firing range, and ticks between shots. */
    public static final float DAMAGE = 6.0F;
    public static final float BLAST = 1.5F;
    public static final double RANGE = 16.0;
    public static final int EVERY = 40;
    public static final float HEALTH = 20.0F;

    private static final float SPEED = 2.0F;
    /** Shell lifetime in ticks. */
    private static final int LIFE = 20;
    private static final float GRAVITY = 0.005F;

    /** Barrel pivot and muzzle offsets relative to the entity's feet, before scaling. */
    public static final Vec3 PIVOT = new Vec3(0, 1, 0);
    public static final Vec3 MUZZLE = new Vec3(0, 1, 0.59375);

    @Nullable
    private IAbility ability;

    public TsutsuBarrelEntity(EntityType<? extends TsutsuBarrelEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return GashaTurretEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22277_, RANGE);
    }

    /** Sets up the barrel for its owner at the given position and facing, loaded with bullets. */
    public void arm(LivingEntity owner, IAbility ability, Vec3 at, float yaw, int bullets) {
        // The 64-bullet stack and the bullet count go to the turret setup together. The last
        // argument is passed as true.
        assemble(owner, at, new ItemStack(ModItems.BULLET.get(), 64), bullets, true);
        this.ability = ability;
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0.0F);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    @Override
    protected void shoot(ServerLevel level, LivingEntity owner, LivingEntity target) {
        // The ability is not written to saved data here, so a barrel without one never fires.
        if (this.ability == null) return;

        // Muzzle position from the clamped pitch and the head rotation, scaled to the turret size.
        float pitch = Mth.m_14036_(this.m_146909_() * 0.017453292F, -0.7F, 0.6F);
        // The muzzle offset is rotated about the pivot, then the pivot is added back before
        // scaling.
        Vec3 nozzle = MUZZLE.m_82546_(PIVOT).m_82496_(-pitch)
                .m_82524_(-this.m_6080_() * 0.017453292F);
        float scale = AkumaSpawnSize.get(this);
        Vec3 start = this.m_20182_().m_82549_(PIVOT.m_82549_(nozzle).m_82490_(scale));

        // Aim at the target's mid-height.
        Vec3 bore = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(start);

        TsutsuShellProjectile shot = new TsutsuShellProjectile(MissingProjectiles.TSUTSU_SHELL.get(),
                level, owner, this.ability, DAMAGE, BLAST, LIFE, GRAVITY);

        // The shell is lowered by half its height so that its centre sits on the muzzle.
        shot.m_7678_(start.f_82479_, start.f_82480_ - shot.m_20206_() * 0.5, start.f_82481_,
                this.m_6080_(), this.m_146909_());
        // The direction is normalized, so shell speed is SPEED blocks per tick whatever the target
        // distance.
        shot.m_20256_(bore.m_82541_().m_82490_(SPEED));
        shot.sparesBlocks();
        level.m_7967_(shot);

        // Muzzle flash slightly ahead of the barrel, scaled to the turret size.
        TsutsuHelper.muzzleFlash(level, start.m_82549_(bore.m_82541_().m_82490_(0.3 * scale)), scale);
        level.m_7605_(this, (byte) 60);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 1.5F);
    }

    @Override
    protected int reloadTicks() {
        return EVERY;
    }

    @Override
    protected double range() {
        return RANGE;
    }

    /** Breaks apart with block particles and a sound, then removes the barrel. */
    @Override
    public void dismantle() {
        // This skips clients and barrels already removed, so particles and sound play only once.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) {
            return;
        }
        Vec3 center = this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.4, 0.0);
        double spread = this.m_20205_() * 0.4;

        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                center.f_82479_, center.f_82480_, center.f_82481_, 14, spread, spread, spread, 0.1);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50546_.m_49966_()),
                center.f_82479_, center.f_82480_, center.f_82481_, 10, spread, spread, spread, 0.1);

        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.0F, 0.8F);
        this.m_146870_();
    }

    @Override
    public boolean m_142391_() {
        // Once added to the world, this always returns false. Before that it returns false while a
        // player is nearby, and otherwise defers to the superclass.
        return !isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Save data is written only while the barrel is in the world.
        return isAddedToWorld() && super.m_20086_(tag);
    }
}
