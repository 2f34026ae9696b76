/*
 * Butter Lump projectile with two setups. The plain one deals scaled base damage, and on a living
 * hit the owner may fight it adds slowness and, in a server level, particles. The ammo one deals
 * no damage, flies a short gravity-free life and, on the server, hands the owner and target to a
 * caller callback. The overridden entity-hit method removes the lump server-side. throwFrom places
 * and launches a lump: mobs aim at their target's box center, and other shooters aim through
 * sighted, which traces the look line for the first living body.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.batabata.BataParticles;
import com.garrezo.inomissing.abilities.batabata.ButterLumpAbility;

import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A lump thrown by Butter Lump. It is removed on the first entity it hits.
 */
public class BataLumpProjectile extends NuProjectileEntity {

    /**
     * Lifetime set by the plain constructor.
     */
    public static final int MAX_LIFE = 30;

    /** Throw speed. */
    public static final float BALL_SPEED = 2.5f;

    /**
     * Lifetime of the ammo variant; with gravity off it travels only a short straight distance.
     */
    private static final int BALL_LIFE = 5;

    public BataLumpProjectile(EntityType<? extends BataLumpProjectile> type, Level world) {
        super(type, world);
    }

    /** Plain lump: applies slowness on hit. */
    public BataLumpProjectile(EntityType<? extends BataLumpProjectile> type, Level world, LivingEntity shooter,
                              IAbility ability, float damage) {
        super(type, world, shooter, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            // The fight check uses the Butter Lump core here, while the ammo variant checks the
            // core of the ability it was given.
            if (result.m_82443_() instanceof LivingEntity target && owner != null
                    && AkumaAim.mayFight(owner, target, ButterLumpAbility.INSTANCE.get())) {
                // Slowness for 60 ticks at amplifier 2 (level III), with hidden particles but a
                // shown icon.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, true));
                if (this.m_9236_() instanceof ServerLevel server) {
                    // Burst at the target's mid-height, sized by the owner's size scale.
                    BataParticles.lumpHit(server, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0),
                            SizeScale.get(owner));
                }
            }
        });
    }

    /** Ammo variant: deals zero damage and runs the {@code onHit} callback instead. */
    public BataLumpProjectile(EntityType<? extends BataLumpProjectile> type, Level world, LivingEntity shooter,
                              IAbility ability, BiConsumer<LivingEntity, LivingEntity> onHit) {
        super(type, world, shooter, ability);
        this.setDamage(0.0f);
        this.setMaxLife(BALL_LIFE);
        this.setGravity(0.0f);
        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            // The callback runs only server-side and only with a known owner.
            if (this.m_9236_().m_5776_() || owner == null) return;
            if (result.m_82443_() instanceof LivingEntity target
                    && AkumaAim.mayFight(owner, target, ability.getCore())) {
                onHit.accept(owner, target);
            }
        });
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        // The base handling runs before removal, and removal happens only off the client.
        super.m_5790_(result);
        if (!this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    /**
     * Point where the shooter's line of sight first meets a living body, or {@code aimPoint} if it meets none.
     */
    private Vec3 sighted(LivingEntity shooter, Vec3 origin, Vec3 aimPoint) {
        // The look direction is scaled to the aim distance plus one block, so an aim point 10
        // blocks away gives a segment end 11 blocks along the look.
        Vec3 far = origin.m_82549_(shooter.m_20154_().m_82490_(origin.m_82554_(aimPoint) + 1.0));
        // Only pickable living entities count, excluding the shooter and this lump; the search box
        // is the segment's bounds grown by one.
        EntityHitResult hit = ProjectileUtil.m_37304_(this.m_9236_(), shooter, origin, far,
                new AABB(origin, far).m_82400_(1.0),
                candidate -> candidate != shooter && candidate != this &&
                        candidate instanceof LivingEntity && candidate.m_6087_());
        // The result is where the segment enters the body's box, or the box center if the segment
        // does not cross it.
        return hit != null
                ? hit.m_82443_().m_20191_().m_82371_(origin, far).orElse(hit.m_82443_().m_20191_().m_82399_())
                : aimPoint;
    }

    /**
     * Places the lump at {@code origin} and throws it at the aimed point with the given speed.
     */
    public void throwFrom(LivingEntity shooter, Vec3 origin, @Nullable LivingEntity aimAt, double aimedReach, float speed) {
        Vec3 eyes = shooter.m_146892_();
        // Spawn at the eyes if a block lies between them and the throw point
        if (this.m_9236_().m_45547_(new ClipContext(eyes, origin, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, shooter)).m_6662_() != HitResult.Type.MISS) {
            origin = eyes;
        }

        // Mobs aim at their target's center; everyone else along their line of sight.
        boolean tracking = shooter instanceof Mob && aimAt != null;
        // The aim is a direction from the actual spawn point. A non-mob, or a mob with no target,
        // aims at the reach-based aim point, cut short at the first body on the look line traced
        // from the eyes.
        Vec3 aim = (tracking ? aimAt.m_20191_().m_82399_()
                : sighted(shooter, eyes, AkumaTargeting.aimPoint(shooter, aimedReach)))
                .m_82546_(origin);
        // A squared length under 1.0E-4 (length under 0.01) gives no usable direction, for example
        // when the aim point sits on the spawn point, so the look direction is used instead.
        if (aim.m_82556_() < 1.0E-4) {
            aim = shooter.m_20154_();
        }

        // Lowered by half its height so the lump's middle sits on origin.
        this.m_6034_(origin.f_82479_, origin.f_82480_ - this.m_20206_() * 0.5, origin.f_82481_);
        // Launched along aim at the given speed with zero inaccuracy.
        this.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, speed, 0.0f);
    }
}
