package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A gust blown in front of the user: everyone it may strike within the (size-scaled) range and
 * the half angle of the user's facing is hurt and blown away; shots it turns back fly back where
 * they came from. Then the cooldown starts.
 */
public abstract class GustAbility extends Ability {
    protected GustAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.addUseEvent(this::blow);
    }

    protected abstract float gustRange();

    /** Half the gust's opening, in degrees. */
    protected abstract float gustHalfAngle();

    protected abstract float gustDamage();

    protected abstract float gustCooldown();

    protected abstract double gustPush();

    /** The upward part of the gust's push. */
    protected double gustLift() {
        return 0.2D;
    }

    protected abstract boolean mayStrike(LivingEntity user, LivingEntity target);

    /** Whether the gust turns this projectile back (none by default). */
    protected boolean turnsBack(LivingEntity user, Projectile projectile) {
        return false;
    }

    /** The gust's look and sound. */
    protected void onGust(ServerLevel level, LivingEntity user) {
    }

    /** Called for each target the gust hurt. */
    protected void onGustHit(LivingEntity user, LivingEntity target) {
    }

    private void blow(LivingEntity user, IAbility ability) {
        // Only the server blows the gust; on the client the use does nothing, not even the
        // cooldown.
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double range = AkumaSize.reach(user, this, this.gustRange());
        float damage = AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(this.gustDamage()));
        Vec3 centre = user.m_20182_();
        // The box only narrows the search. Distance decides, with half the target's width added so
        // a wide body touching the edge is still caught.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(range),
                target -> target != user && target.m_6084_() && target.m_20270_(user) <= range + target.m_20205_() / 2.0D
                        && AkumaTargeting.inCone(user, target, this.gustHalfAngle()) && this.mayStrike(user, target))) {
            // The push and onGustHit follow only a hurt that landed.
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(user, this.getCore()), damage)) {
                Vec3 away = target.m_20182_().m_82546_(centre);
                // A target standing on the user (under about 0.01 blocks away) is pushed along the
                // user's look, since the offset has no usable direction.
                AkumaMotion.shoveAlong(target, away.m_82556_() < 1.0E-4D ? user.m_20154_() : away, this.gustPush(), this.gustLift());
                this.onGustHit(user, target);
            }
        }
        // Shots are picked by the box and the cone alone, with no distance check, so shots in the
        // box corners just past the range are turned too.
        for (Projectile shot : level.m_6443_(Projectile.class, user.m_20191_().m_82400_(range),
                shot -> AkumaTargeting.inCone(user, shot, this.gustHalfAngle()) && this.turnsBack(user, shot))) {
            Shots.turnBack(shot, user);
        }
        // The look, sound and cooldown come even when nothing was hit.
        this.onGust(level, user);
        this.cooldownComponent.startCooldown(user, this.gustCooldown());
    }
}
