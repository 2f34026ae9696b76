// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (plain: an owned entity that is shot and hits entities or blocks).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    @Override
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel level) {
            this.cachedOwner = level.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    public Entity m_150173_() {
        return this.m_19749_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
        tag.m_128379_("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128471_("LeftOwner");
        this.hasBeenShot = tag.m_128471_("HasBeenShot");
    }

    @Override
    public void m_8119_() {
        // Only sets the flag in this stub; Minecraft also emits a projectile-shoot game event for
        // the owner the first time.
        if (!this.hasBeenShot) {
            this.hasBeenShot = true;
        }
        if (!this.leftOwner) {
            this.leftOwner = this.checkLeftOwner();
        }
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.m_19749_();
        if (owner != null) {
            for (Entity entity : this.m_9236_().m_6249_(this, this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D), e -> !e.m_5833_() && e.m_6087_())) {
                if (entity.m_20201_() == owner.m_20201_()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy)).m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = motion.m_165924_();
        this.m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / (float) Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(motion.f_82480_, horizontal) * (180F / (float) Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -Mth.m_14031_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
        float y = -Mth.m_14031_((xRot + roll) * ((float) Math.PI / 180F));
        float z = Mth.m_14089_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /**
     * Minecraft also emits a projectile-land game event after each entity or block hit; this stub
     * does not.
     */
    protected void m_6532_(HitResult result) {
        HitResult.Type type = result.m_6662_();
        if (type == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (type == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Empty here, so blocks never react to being hit; in Minecraft the hit block's state gets its
     * own projectile-hit handling.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    protected boolean m_5603_(Entity target) {
        if (!target.m_5833_() && target.m_6084_() && target.m_6087_()) {
            Entity owner = this.m_19749_();
            return owner == null || this.leftOwner || !owner.m_20365_(target);
        }
        return false;
    }

    protected void m_37283_() {
        Vec3 motion = this.m_20184_();
        double horizontal = motion.m_165924_();
        this.m_146926_(m_37273_(this.f_19860_, (float) (Mth.m_14136_(motion.f_82480_, horizontal) * (180F / (float) Math.PI))));
        this.m_146922_(m_37273_(this.f_19859_, (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / (float) Math.PI))));
    }

    protected static float m_37273_(float from, float to) {
        while (to - from < -180.0F) {
            from -= 360.0F;
        }
        while (to - from >= 180.0F) {
            from += 360.0F;
        }
        return Mth.m_14179_(0.2F, from, to);
    }

    protected void onImpact(HitResult result) {
        if (result.m_6662_() == HitResult.Type.MISS) {
            return;
        }
        net.minecraftforge.event.entity.ProjectileImpactEvent event = new net.minecraftforge.event.entity.ProjectileImpactEvent(this, result);
        boolean canceled = net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult impact = event.getImpactResult();
        if (!canceled && impact != net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult.SKIP_ENTITY && impact != net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE) {
            this.m_6532_(result);
        }
    }
}
