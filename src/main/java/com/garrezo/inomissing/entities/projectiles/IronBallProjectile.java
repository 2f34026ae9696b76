/*
 * Heavy physical ball that deals direct damage on contact and area damage around block impacts.
 * Its base damage is realDamage passed through scaledDamage, and the entity hit handler only adds
 * a sound. On a server level, a block hit spawns block particles for a non-air block, calls impact
 * at the hit location, and sometimes plays a sound. impact hurts each fightable entity other than
 * the caster near that point, provided a block clip from just above the point to the entity finds
 * no obstruction.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class IronBallProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 100;

    /** Radius around a block impact in which entities in line of sight are hurt. */
    private static final double IMPACT = 1.25;

    private float realDamage;
    /**
     * Null for instances made through the two-argument constructor; impact passes it to mayFight
     * and SizeRule.hurt as it is.
     */
    private AbilityCore<?> core;

    public IronBallProjectile(EntityType<? extends IronBallProjectile> type, Level level) {
        super(type, level);
    }

    public IronBallProjectile(EntityType<? extends IronBallProjectile> type, Level level, LivingEntity caster, IAbility ability, float realDamage) {
        super(type, level, caster, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        // Contact damage uses the same scaled value that impact later passes to SizeRule.hurt.
        this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
        this.setMaxLife(MAX_LIFE);
        // Noticeable gravity, so the ball falls in an arc, unlike the gravity-free slash and
        // skull.
        this.setGravity(0.06F);
        this.setPhysical();

        this.addBlockHitEvent(100, blockRes -> {
            if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }
            BlockState block = serverLevel.m_8055_(blockRes.m_82425_());
            // Particles use the state of the struck block and are skipped when it is air; they
            // appear at the ball's position, not at the hit point.
            if (!block.m_60795_()) {
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, block), this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.2, 0.1, 0.2, 0.1);
            }
            this.impact(blockRes.m_82450_());
            // The f_19796_.m_188503_(3) == 0 check keeps the sound from playing on every block
            // hit.
            if (this.f_19796_.m_188503_(3) == 0) {
                serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11743_, SoundSource.PLAYERS, 0.9F, 0.6F);
            }
        });
        this.addEntityHitEvent(100, res -> {
            // Plays a sound only; direct damage comes from the base damage set in the constructor.
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 1.4F);
        });
    }

    private void impact(Vec3 at) {
        LivingEntity caster = this.getOwner();
        if (caster == null) {
            return;
        }
        // Any entity whose box reaches into the 2.5-wide cube around the point qualifies; unlike
        // the molten shot's burst, there is no spherical cut.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class,
                new AABB(at, at).m_82400_(IMPACT),
                e -> e != caster && e.m_6084_()
                        && AkumaAim.mayFight(caster, e, this.core)
                        && this.m_9236_().m_45547_(new ClipContext(
                                        at.m_82520_(0, 0.3, 0), e.m_20191_().m_82399_(),
                                        ClipContext.Block.COLLIDER,
                                        ClipContext.Fluid.NONE, this))
                                .m_6662_() == HitResult.Type.MISS)) {
            // Every qualifying entity receives the same scaled damage, whatever its distance from
            // the point.
            SizeRule.hurt(caster, this.core, entity, this.getDamageSource(), AkumaAbilityHelper.scaledDamage(this.realDamage));
        }
    }
}
