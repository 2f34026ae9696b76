// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ShulkerBullet (plain: a slow bullet that homes in on its target and makes it levitate).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
    @Nullable
    private Entity finalTarget;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Unlike Minecraft, the axis argument is ignored, so no first move direction is picked from
     * it.
     */
    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        this(EntityType.f_20522_, level);
        this.m_5602_(shooter);
        net.minecraft.core.BlockPos pos = shooter.m_20183_();
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, this.m_146908_(), this.m_146909_());
        this.finalTarget = target;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            if (this.finalTarget != null && (!this.finalTarget.m_6084_() || this.finalTarget instanceof net.minecraft.world.entity.player.Player player && player.m_5833_())) {
                this.finalTarget = null;
            }
            Vec3 motion = this.m_20184_();
            if (this.finalTarget != null) {
                // Minecraft moves the bullet in axis-aligned steps; here it turns straight at the
                // target's middle each tick.
                Vec3 wanted = new Vec3(this.finalTarget.m_20185_() - this.m_20185_(), this.finalTarget.m_20186_() + this.finalTarget.m_20206_() * 0.5D - this.m_20186_(), this.finalTarget.m_20189_() - this.m_20189_());
                double length = wanted.m_82553_();
                if (length > 1.0E-4D) {
                    wanted = wanted.m_82490_(0.15D / length);
                }
                motion = motion.m_82549_(wanted.m_82546_(motion).m_82490_(0.2D));
            } else {
                // Unlike Minecraft, this pull runs even though the bullet was made with no
                // gravity; Minecraft adds it only to a bullet that has gravity.
                motion = motion.m_82520_(0.0D, -0.04D, 0.0D);
            }
            this.m_20256_(motion);
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                this.onImpact(hit);
            }
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        ProjectileUtil.m_37284_(this, 0.5F);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        LivingEntity livingOwner = owner instanceof LivingEntity living ? living : null;
        boolean hurt = target.m_6469_(this.m_269291_().m_269299_(this, livingOwner), 4.0F);
        if (hurt && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19620_, 200), (Entity) this.m_150173_());
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        this.m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }
}
