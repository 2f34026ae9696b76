// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (plain: an arrow that flies, sticks in blocks and hurts by its speed and base damage).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    protected int f_36704_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    public int f_36706_;
    private int life;
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean critArrow;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1F, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = Pickup.ALLOWED;
        }
    }

    /**
     * Registers no synced data in this stub, unlike Minecraft, which syncs the arrow's flags such
     * as crit and its pierce level.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36703_) {
            ++this.life;
            if (this.life >= 1200) {
                this.m_146870_();
            }
            ++this.f_36704_;
            return;
        }
        this.f_36704_ = 0;
        if (this.f_36706_ > 0) {
            --this.f_36706_;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !this.f_19794_) {
            this.onImpact(hit);
            this.f_19812_ = true;
        }
        Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float drag = this.m_20069_() ? this.m_6882_() : 0.99F;
        this.m_20256_(motion.m_82490_(drag));
        if (!this.m_20068_() && !this.f_19794_) {
            Vec3 slowed = this.m_20184_();
            this.m_20334_(slowed.f_82479_, slowed.f_82480_ - 0.05F, slowed.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        float speed = (float) this.m_20184_().m_82553_();
        int damage = Mth.m_14165_(Mth.m_14008_(speed * this.baseDamage, 0.0D, Integer.MAX_VALUE));
        if (this.critArrow) {
            damage = (int) Math.min(this.f_19796_.m_188503_(damage / 2 + 2) + (long) damage, Integer.MAX_VALUE);
        }
        Entity owner = this.m_19749_();
        if (owner instanceof LivingEntity living) {
            living.m_21335_(target);
        }
        // Unlike Minecraft, a burning arrow sets no fire on the target here, and no record of
        // pierced entities is kept.
        if (target.m_6469_(this.m_269291_().m_269418_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) {
                if (this.knockback > 0) {
                    Vec3 push = this.m_20184_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_(this.knockback * 0.6D);
                    if (push.m_82556_() > 0.0D) {
                        living.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
                    }
                }
                this.m_7761_(living);
            }
            if (this.pierceLevel <= 0) {
                this.m_146870_();
            }
        } else {
            // A refused hit only bounces the arrow back here; Minecraft also drops or removes a
            // nearly stopped arrow on the server.
            this.m_20256_(this.m_20184_().m_82490_(-0.1D));
            this.m_146922_(this.m_146908_() + 180.0F);
            this.f_19859_ += 180.0F;
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 at = result.m_82450_().m_82546_(this.m_20182_());
        this.m_20256_(at);
        Vec3 back = at.m_82541_().m_82490_(0.05D);
        this.m_20343_(this.m_20185_() - back.f_82479_, this.m_20186_() - back.f_82480_, this.m_20189_() - back.f_82481_);
        this.f_36703_ = true;
        this.f_36706_ = 7;
        this.critArrow = false;
    }

    protected void m_7761_(LivingEntity target) {
    }

    protected float m_6882_() {
        return 0.6F;
    }

    protected abstract ItemStack m_7941_();

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public double m_36789_() {
        return this.baseDamage;
    }

    public void m_36762_(boolean crit) {
        this.critArrow = crit;
    }

    /**
     * Ignores the shooter's enchantments in this stub, unlike Minecraft, which reads Power, Punch
     * and Flame from it.
     */
    public void m_36745_(LivingEntity shooter, float power) {
        this.m_36781_(power * 2.0F + this.f_19796_.m_216328_(0.0D, 0.25D) + this.m_36789_() - 2.0D);
    }

    /**
     * Minecraft also saves the block the arrow is stuck in and its shake ticks; this stub does
     * not.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128376_("life", (short) this.life);
        tag.m_128379_("inGround", this.f_36703_);
        tag.m_128344_("pickup", (byte) this.f_36705_.ordinal());
        tag.m_128347_("damage", this.baseDamage);
        tag.m_128379_("crit", this.critArrow);
        tag.m_128344_("PierceLevel", this.pierceLevel);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.m_128448_("life");
        this.f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128425_("damage", 99)) {
            this.baseDamage = tag.m_128459_("damage");
        }
        this.f_36705_ = Pickup.m_36808_(tag.m_128445_("pickup"));
        this.critArrow = tag.m_128471_("crit");
        this.pierceLevel = tag.m_128445_("PierceLevel");
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        public static Pickup m_36808_(int ordinal) {
            if (ordinal < 0 || ordinal > values().length) {
                ordinal = 0;
            }
            return values()[ordinal];
        }
    }
}
