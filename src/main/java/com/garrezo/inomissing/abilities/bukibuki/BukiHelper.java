package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.BukiBulletProjectile;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Shared predicates, formulas and world queries for Buki Buki no Mi. */
public final class BukiHelper {

    private BukiHelper() { }

    /** True when the target actually ate the Buki Buki no Mi. */
    public static boolean hasFruit(@Nullable LivingEntity target) {
        return target != null && AkumaDevilFruits.hasFruit(target, MissingItems.BUKI_BUKI_NO_MI.getId());
    }

    /**
     * Every weapon form checked by the form queries below; a form missing from this list neither
     * blocks others nor is stopped by them.
     */
    private static List<RegistryObject<? extends AbilityCore<?>>> formAbilities() {
        return List.of(
                EspadaGirlAbility.INSTANCE,
                RevolverGirlAbility.INSTANCE,
                RevolverLegAbility.INSTANCE, 
                GatlingGirlAbility.INSTANCE,
                FireGirlAbility.INSTANCE,
                MissileGirlAbility.INSTANCE,
                FlyingDiskGirlAbility.INSTANCE
        );
    }

      /**
       * Players always pass; for other users, fail while another equipped weapon form is
       * continuous, with Espada Girl counting only when Espada Girl itself is the one being used.
       */
      public static Result oneFormAtATime(LivingEntity user, IAbility ability) {
        if (user instanceof Player) {
            return Result.success();
        }
        boolean sword = ability.getCore() == EspadaGirlAbility.INSTANCE.get();
        // Without an ability capability the check passes rather than blocking the use.
        return AbilityCapability.get(user).map(a -> {
            for (RegistryObject<? extends AbilityCore<?>> core : formAbilities()) {
                IAbility other = a.getEquippedAbility((AbilityCore<?>) core.get());
                if (other == null || other == ability) continue;
                // An active Espada Girl only blocks when Espada Girl itself is the one being used.
                if (!sword && core == EspadaGirlAbility.INSTANCE) continue;
                // Another form that is continuous right now takes the slot.
                boolean chosen = other.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .map(c -> c.isContinuous())
                        .orElse(false);
                if (chosen) return Result.fail(null);
            }
            return Result.success();
        }).orElse(Result.success());
    }

    /** Body-size multiplier. */
    public static double body(LivingEntity entity) {
        return AkumaSize.size(entity);
    }

    /** True while any weapon form is continuous. */
    public static boolean inWeaponForm(LivingEntity entity) {
        // Returns false when the entity has no ability capability.
        return AbilityCapability.get(entity).map(a -> {
            for (RegistryObject<? extends AbilityCore<?>> core : formAbilities()) {
                IAbility other = a.getEquippedAbility((AbilityCore<?>) core.get());
                if (other == null) continue;
                boolean chosen = other.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .map(c -> c.isContinuous()).orElse(false);
                if (chosen) return true;
            }
            return false;
        }).orElse(false);
    }

    /** Ends every weapon form except {@code keep}. */
    public static void stopOtherForms(LivingEntity entity, IAbility keep) {
        AbilityCapability.get(entity).ifPresent(a -> {
            for (RegistryObject<? extends AbilityCore<?>> core : formAbilities()) {
                IAbility other = a.getEquippedAbility(core.get());
                if (other == null || other == keep) continue;
                // Mark the form as ended by another form before stopping it.
                if (other instanceof BukiFormAbility form) form.endedByHer = true;
                other.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .filter(c -> c.isContinuous())
                        .ifPresent(c -> c.stopContinuity(entity));
            }
        });
    }
    
      /** Spawn a bullet; it strikes a point-blank target at once, otherwise it is launched. */
    public static void fire(LivingEntity shooter, IAbility ability, Vec3 muzzle, float damage,
                         float speed, float accuracy) {
        // The bullet is placed at the muzzle before the point-blank check, so a direct strike
        // starts from the muzzle position too.
        BukiBulletProjectile bullet = new BukiBulletProjectile(MissingProjectiles.BUKI_BULLET.get(),
                shooter.m_9236_(), shooter, ability, damage);
        bullet.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
        LivingEntity point = pointBlank(shooter, muzzle, ability.getCore());
        // A point-blank hit never adds the bullet to the world; strikeAtOnce is the only effect.
        if (point != null) {
            bullet.strikeAtOnce(point);
            return;
        }
        // Sight range scales with speed, e.g. speed 3.0 aims along a line of up to 75 blocks.
        launch(shooter, bullet, muzzle, speed * 25.0F, speed, accuracy);
        shooter.m_9236_().m_7967_(bullet);
    }

    /** Sets the projectile's motion. Users of normal size shoot along their view;
     *  larger users shoot from the muzzle toward whatever the crosshair hits
     *  within {@code range}, falling back to the view direction when that point
     *  is at the muzzle. */
    public static void launch(LivingEntity shooter, Projectile projectile, Vec3 muzzle,
                              double range, float speed, float accuracy) {
        // At size 1.0 or below the muzzle sits close enough to the eyes that plain view-direction
        // shooting lines up with the crosshair.
        if (body(shooter) <= 1.0) {
            projectile.m_37251_(shooter, shooter.m_146909_(), shooter.m_146908_(), 0.0F, speed, accuracy);
            return;
        }
        // The sight line starts at the eyes, not the muzzle, so the aim point matches what the
        // user sees.
        Vec3 from = shooter.m_146892_();

        // a wall caps the sight line...
        Vec3 to = from.m_82549_(shooter.m_20154_().m_82490_(range));
        HitResult wall = shooter.m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        if (wall.m_6662_() != HitResult.Type.MISS) to = wall.m_82450_();

        // ...and so does the first pickable entity in the way
        EntityHitResult actor = ProjectileUtil.m_37304_(shooter.m_9236_(), shooter, from, to,
                new AABB(from, to).m_82400_(1.0),
                e -> e != shooter && e.m_6087_() && !e.m_5833_() && !shooter.m_20365_(e));
        // The entity's box is clipped by the eye line to get the entry point; if the line misses
        // the box, its centre is used.
        if (actor != null) {
            to = actor.m_82443_().m_20191_().m_82371_(from, to)
                    .orElse(actor.m_82443_().m_20191_().m_82399_());
        }

        // Aiming from the muzzle rather than the eyes corrects the parallax of a tall user's
        // offset muzzle.
        Vec3 dir = to.m_82546_(muzzle);
        // target point too close to the muzzle: use the view direction
        if (dir.m_82556_() < 1.0E-4) dir = shooter.m_20154_();
        projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, accuracy);
    }

    /** The closest fightable, visible living entity whose box, grown by 0.3,
     *  contains the muzzle, or null. */
    @Nullable
    private static LivingEntity pointBlank(LivingEntity shooter, Vec3 muzzle, AbilityCore<?> fruit) {
        LivingEntity best = null;
        // The 1.0 search box around the muzzle only gathers candidates; the 0.3-grown hitbox test
        // decides containment.
        for (LivingEntity target : shooter.m_9236_().m_6443_(LivingEntity.class,
                new AABB(muzzle, muzzle).m_82400_(1.0),
                t -> t != shooter && t.m_6084_() && t.m_6087_() && !shooter.m_20365_(t)
                        && t.m_20191_().m_82400_(0.3).m_82390_(muzzle)
                        && AkumaAim.mayFight(shooter, t, fruit)
                        && shooter.m_142582_(t))) {
            // Squared distance is enough for ordering and avoids a square root.
            if (best == null || target.m_20238_(muzzle) < best.m_20238_(muzzle)) {
                best = target;
            }
        }
        return best;
    }
    
    /** Fightable, visible entities in a forward cone within {@code range}. */
    public static List<LivingEntity> cone(LivingEntity attacker, float range, float coneDegrees,
                                          AbilityCore<?> core) {
        // The box query is a coarse prefilter; the exact distance test keeps only a sphere of
        // radius range.
        return attacker.m_9236_().m_6443_(LivingEntity.class, attacker.m_20191_().m_82400_(range),
                t -> t.m_20270_(attacker) <= range
                        && AkumaAim.mayFight(attacker, t, core)
                        && AkumaTargeting.inCone(attacker, t, coneDegrees)
                        && attacker.m_142582_(t));
    }
}
