package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.events.SizeKnockback;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A sickle thrown on a chain: it hits the first body it meets, pulls that body toward the thrower
 * if it is out of reach, and is then removed.
 */
public class BukiSickleProjectile extends RealDamageProjectile {

    public static final int MAX_LIFE = 16;
    /** Upward speed given to a pulled body. */
    private static final double LIFT = 0.5;
    /** Horizontal distance beyond reach per unit of pull speed. */
    private static final double CARRY = 7.3;
    /**
     * Base reach passed to AkumaSpawnSize.reach; a body within the result is not pulled.
     */
    private static final double SHORT = 1.5;
    /** Chain line drawn from the thrower's hand. */
    private static final LineStyle CHAIN = LineStyle.builder()
            .color(-7695972).width(0.07f).taut().striped(true).lifetime(14).fadeOut(4).build();

    public BukiSickleProjectile(EntityType<? extends BukiSickleProjectile> type, Level world) {
        super(type, world);
    }

    public BukiSickleProjectile(EntityType<? extends BukiSickleProjectile> type, Level world,
                                LivingEntity thrower, IAbility ability, float realDamage) {
        super(type, world, thrower, ability, realDamage);
        setDamage(0.0f);
        setMaxLife(MAX_LIFE);
        // Light gravity so the sickle droops slightly over its 16-tick life.
        setGravity(0.01f);
        // The chain is opened at spawn to follow the sickle; after a hit a second line is drawn to
        // the bitten body.
        AkumaLines.open(world, LineAnchor.hand(thrower), LineAnchor.entity(this), CHAIN);
        addEntityHitEvent(100, this::bite);
    }

    private void bite(EntityHitResult result) {
        LivingEntity body = firstBody(result);
        if (body == null) return;
        LivingEntity thrower = getOwner();
        SizeRule.hurt(thrower, core, body, ModDamageSources.getInstance().ability(this, thrower, core),
                AkumaAbilityHelper.scaledDamage(realDamage));
        // Pull the body toward the thrower when it is beyond reach.
        Vec3 toThrower = thrower.m_20182_().m_82546_(body.m_20182_());
        double dist = toThrower.m_82553_();
        double carry = AkumaSpawnSize.reach(this, SHORT);
        if (dist > carry) {
            Vec3 flat = new Vec3(toThrower.f_82479_, 0.0, toThrower.f_82481_);
            // Pull speed grows with distance past reach, capped at 2, then divided by the body's
            // sturdiness. With carry 1.5 and 16.1 blocks flat distance: (16.1-1.5)/7.3 = 2.0.
            double forward = Math.min(2.0, (flat.m_82553_() - carry) / CARRY) / SizeKnockback.sturdiness(body);
            Vec3 pull = flat.m_82541_().m_82490_(forward);
            // Horizontal speed comes from the pull but the vertical is always LIFT; setting
            // velocity replaces the body's current motion.
            body.m_20334_(pull.f_82479_, LIFT, pull.f_82481_);
            // Flags the motion change so it is sent to clients.
            body.f_19864_ = true;
        }
        AkumaLines.open(m_9236_(), LineAnchor.hand(thrower), LineAnchor.center(body), CHAIN);
        m_9236_().m_5594_(null, body.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.2f, 0.8f);
        // Removed after the first body, so the sickle bites only once.
        m_146870_();
    }
}
