// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (plain: finds what a moving entity hits along its path).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        HitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0D), filter);
        if (entityHit != null) {
            hit = entityHit;
        }
        return hit;
    }

    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistSq) {
        Level level = shooter.m_9236_();
        double best = maxDistSq;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : level.m_6249_(shooter, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(entity.m_6143_());
            Optional<Vec3> clip = box.m_82371_(from, to);
            if (box.m_82390_(from)) {
                if (best >= 0.0D) {
                    found = entity;
                    foundAt = clip.orElse(from);
                    best = 0.0D;
                }
            } else if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best || best == 0.0D) {
                    if (entity.m_20201_() == shooter.m_20201_()) {
                        if (best == 0.0D) {
                            found = entity;
                            foundAt = clip.get();
                        }
                    } else {
                        found = entity;
                        foundAt = clip.get();
                        best = d;
                    }
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        return m_150175_(level, projectile, from, to, area, filter, 0.3F);
    }

    @Nullable
    public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity entity : level.m_6249_(projectile, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(margin);
            Optional<Vec3> clip = box.m_82371_(from, to);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) {
                    found = entity;
                    best = d;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }

    public static void m_37284_(Entity entity, float turn) {
        Vec3 motion = entity.m_20184_();
        if (motion.m_82556_() == 0.0D) {
            return;
        }
        double horizontal = motion.m_165924_();
        entity.m_146922_((float) (Mth.m_14136_(motion.f_82481_, motion.f_82479_) * (180F / (float) Math.PI)) + 90.0F);
        entity.m_146926_((float) (Mth.m_14136_(horizontal, motion.f_82480_) * (180F / (float) Math.PI)) - 90.0F);
        while (entity.m_146909_() - entity.f_19860_ < -180.0F) {
            entity.f_19860_ -= 360.0F;
        }
        while (entity.m_146909_() - entity.f_19860_ >= 180.0F) {
            entity.f_19860_ += 360.0F;
        }
        while (entity.m_146908_() - entity.f_19859_ < -180.0F) {
            entity.f_19859_ -= 360.0F;
        }
        while (entity.m_146908_() - entity.f_19859_ >= 180.0F) {
            entity.f_19859_ += 360.0F;
        }
        entity.m_146926_(Mth.m_14179_(turn, entity.f_19860_, entity.m_146909_()));
        entity.m_146922_(Mth.m_14179_(turn, entity.f_19859_, entity.m_146908_()));
    }

    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack stack, float power) {
        ArrowItem item = (ArrowItem) (stack.m_41720_() instanceof ArrowItem ? stack.m_41720_() : Items.f_42412_);
        AbstractArrow arrow = item.m_6394_(shooter.m_9236_(), stack, shooter);
        // Minecraft also copies a tipped arrow stack's potion effects onto the arrow at this
        // point; this stub returns the arrow without them.
        arrow.m_36745_(shooter, power);
        return arrow;
    }
}
