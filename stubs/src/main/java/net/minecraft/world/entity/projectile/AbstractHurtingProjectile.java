// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile (plain: a powered projectile that speeds along its heading, like a fireball).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_20011_(this.m_142242_());
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length != 0.0D) {
            this.f_36813_ = dx / length * 0.1D;
            this.f_36814_ = dy / length * 0.1D;
            this.f_36815_ = dz / length * 0.1D;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        this.m_5602_(shooter);
        this.m_19915_(shooter.m_146908_(), shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Unlike Minecraft, it never sets itself burning, spawns no trail particles and does not
     * vanish when its owner is gone.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.onImpact(hit);
        }
        Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        float inertia = this.m_20069_() ? 0.8F : this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
        this.m_6034_(x, y, z);
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("power", this.newDoubleList(new double[] {this.f_36813_, this.f_36814_, this.f_36815_}));
    }

    private net.minecraft.nbt.ListTag newDoubleList(double[] values) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (double v : values) {
            list.add(net.minecraft.nbt.DoubleTag.m_128500_(v));
        }
        return list;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        net.minecraft.nbt.ListTag power = tag.m_128437_("power", 6);
        if (power.size() == 3) {
            this.f_36813_ = power.m_128772_(0);
            this.f_36814_ = power.m_128772_(1);
            this.f_36815_ = power.m_128772_(2);
        }
    }

    /**
     * Can be hit, but unlike Minecraft, hitting it does not turn it back toward the attacker,
     * since hurt is not overridden here.
     */
    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public float m_6143_() {
        return 1.0F;
    }
}
