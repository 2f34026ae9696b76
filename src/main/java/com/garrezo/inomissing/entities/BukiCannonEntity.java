package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.projectiles.BukiBulletProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModItems;

/**
 * A turret that fires bullets from its ammunition at targets in range.
 */
public class BukiCannonEntity extends GashaTurretEntity {

    public static final float DAMAGE = 8f;
    public static final double RANGE = 20;

    private static final float SPEED = 3.0f;
    /** Point the barrel turns around, and the muzzle end of the cannon, at size 1. */
    private static final Vec3 PIVOT = new Vec3(0, 1.0, 0);
    private static final Vec3 MUZZLE = new Vec3(0, 1.0, 17.0 / 32.0);

    /** Ability credited for each bullet. */
    @Nullable
    private IAbility ability;

    public BukiCannonEntity(EntityType<? extends BukiCannonEntity> type, Level level) {
        super(type, level);
    }

    public void arm(LivingEntity owner, IAbility ability, Vec3 at, int lifetime) {
        // Loads 64 bullets. The ability is set only after assembly, so shoot does nothing until
        // arm has finished.
        assemble(owner, at, new ItemStack(ModItems.BULLET.get(), 64), lifetime, true);
        this.ability = ability;
    }

    @Override
    protected void shoot(ServerLevel level, LivingEntity owner, LivingEntity target) {
        // Without a credited ability, for example before arm, nothing is fired.
        if (ability == null)
            return;
        BukiBulletProjectile bullet = new BukiBulletProjectile(MissingProjectiles.BUKI_BULLET.get(), level,
                owner, ability, DAMAGE);
        // Rotate the muzzle offset around the pivot by the clamped pitch, then by the body yaw.
        float pitch = Mth.m_14036_(m_146909_() * 0.017453292F, -0.5f, 0.35f);
        // The muzzle is taken relative to the pivot, so the rotation swings it around the pivot
        // and not around the feet.
        Vec3 offset = MUZZLE.m_82546_(PIVOT).m_82496_(-pitch).m_82524_(-m_6080_() * 0.017453292F);
        // The rotated offset is put back onto the pivot and scaled by spawn size. At size 1, level
        // and facing yaw 0, the spawn point is 1 up and 17/32 forward.
        Vec3 spawn = m_20182_().m_82549_(PIVOT.m_82549_(offset).m_82490_(AkumaSpawnSize.get(this)));
        // Aims from the spawn point at 60% of the target's height.
        Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0).m_82546_(spawn);
        bullet.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        bullet.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, SPEED, 0.5F);
        level.m_7967_(bullet);
        level.m_7605_(this, (byte) 60);
        level.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5f, 1.4f);
    }

    @Override
    protected double range() {
        return RANGE;
    }

    // Only worth keeping before it is added to the world and while not arriving.
    @Override
    public boolean m_142391_() {
        // Once added to the world, or while arriving, this is always false.
        return !isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    // Nothing is written unless the cannon has been added to the world.
    @Override
    public boolean m_20086_(CompoundTag nbt) {
        // Returns false, writing nothing, until the cannon is in the world.
        return isAddedToWorld() && super.m_20086_(nbt);
    }
}
