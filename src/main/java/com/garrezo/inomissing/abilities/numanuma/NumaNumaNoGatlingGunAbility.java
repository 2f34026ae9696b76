/*
 * Fires a repeating burst of SHOTS shots, INTERVAL ticks apart, through shoot as the repeater's
 * custom shoot logic. For each shot a player first takes an arrow via NumaHelper.takeArrow; an
 * ArrowItem stack is fired as a real arrow, and anything else, including every shot by a
 * non-player, becomes a mud ball. Each shot aims at the point the user is looking at, traced by
 * aimedPoint, and leaves from a muzzle in front of and to the right of the body, or from the eyes
 * when that point is too close or blocked. The delayed flag is reset by onStart and set by
 * delayFirstShot, so the first shot is held back FIRST_SHOT ticks once per press.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.BaseModAccess;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.NumaMudBallProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Numa Numa no Gatling Gun — a burst of whatever the swamp holds: the
 * arrows swallowed with it, then mud balls.
 */
public class NumaNumaNoGatlingGunAbility extends RepeaterAbility {

    /**
     * The damage tooltip assumes all 16 shots are mud balls: 1.5 * 16 = 24 before scaling.
     */
    private static final int SHOTS = 16;
    /**
     * 16 shots leave 15 gaps of 2 ticks, so the last shot comes 30 ticks after the first.
     */
    private static final int INTERVAL = 2;
    private static final float COOLDOWN = 200.0F;
    private static final float MUD_DAMAGE = 1.5F;
    private static final float ARROW_SPEED = 3.0F;
    private static final float MUD_SPEED = 2.2F;
    /**
     * Same inaccuracy for arrows and mud balls.
     */
    private static final float SPREAD = 4.0F;
    /** Ticks the first shot is held back after the burst starts. */
    private static final int FIRST_SHOT = 3;
    private static final int ANIMATION_TICKS = 37;
    /**
     * Length of the look ray aimedPoint traces when nothing nearer is hit.
     */
    private static final double AIM_REACH = 48D;
    /**
     * Offsets in blocks before muzzle multiplies them by the user's size scale.
     */
    private static final double MUZZLE_RIGHT = 0.25D * 0.375D;
    private static final double MUZZLE_DOWN = 0.4375D;
    private static final double MUZZLE_AHEAD = 1.35D;

    public static final RegistryObject<AbilityCore<NumaNumaNoGatlingGunAbility>> INSTANCE = MissingRegistry.registerAbility(
            "numa_numa_no_gatling_gun", "Numa Numa no Gatling Gun", (reg, name) -> new AbilityCore.Builder(reg, name, AbilityCategory.DEVIL_FRUITS, NumaNumaNoGatlingGunAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", reg, Pair.of("Shoots a burst of the things stored inside the swamp, first the arrows and then mud balls", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(35.0F),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MUD_DAMAGE * 16F)),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/numa_numa_no_gatling_gun.png"))
            .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** Whether the first shot has already been timed for this press. */
    private boolean delayed;

    public NumaNumaNoGatlingGunAbility(AbilityCore<NumaNumaNoGatlingGunAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // onStart resets the per-press flag and starts the animation.
        this.continuousComponent.addStartEvent(this::onStart);
        // Tried both early and late among the start events; the first call that succeeds sets the wait.
        this.continuousComponent.addStartEvent(0, this::delayFirstShot);
        this.continuousComponent.addStartEvent(1000, this::delayFirstShot);
        this.continuousComponent.addEndEvent(this::onEnd);

        // Every trigger of the repeater calls shoot in place of default shooting.
        this.setCustomShootLogic(this::shoot);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Cleared for each press so the first-shot delay applies again.
        this.delayed = false;
        this.animationComponent.start(entity, MissingAnimations.NUMA_GATLING_GUN, ANIMATION_TICKS);
    }

    /** Holds the first shot back by {@link #FIRST_SHOT} ticks, once per press, on the server only. */
    private void delayFirstShot(LivingEntity entity, IAbility ability) {
        // On the client, or once a call has succeeded, this does nothing, so the wait is set at
        // most once per press.
        if (this.delayed || entity.m_9236_().m_5776_()) return;

        // Stays false if setRepeaterWait fails, letting the other registration try again.
        this.delayed = BaseModAccess.setRepeaterWait(this.repeaterComponent, FIRST_SHOT);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The animation is cut only when the burst ended before all shots fired; a full burst lets
        // it play out.
        if (!this.repeaterComponent.hasFinished()) {
            this.animationComponent.stop(entity);
        }
    }

    /**
     * Shoots from the muzzle, unless the target is nearer than it or a block or
     * entity lies between the eyes and the muzzle; then from the eyes.
     */
    private static Vec3 shotOrigin(LivingEntity entity, Vec3 target) {
        Vec3 eye = entity.m_146892_();
        Vec3 muzzle = NumaNumaNoGatlingGunAbility.muzzle(entity);
        // A target no farther from the eyes than the muzzle gets its shot from the eyes, so a shot
        // never starts beyond its target.
        if (target.m_82546_(eye).m_165925_() <= muzzle.m_82546_(eye).m_165925_()) return eye;

        // Block collider ray from eyes to muzzle, fluids ignored; any hit means a wall sits
        // between them.
        boolean blocked = entity.m_9236_().m_45547_(new ClipContext(eye, muzzle, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() != HitResult.Type.MISS;
        // Any entity passing the filter inside the eye-to-muzzle box, grown by 0.5, also sends the
        // shot from the eyes, so projectiles are not spawned inside it.
        boolean claimed = !entity.m_9236_().m_6249_(entity, new AABB(eye, muzzle).m_82400_(0.5D), other -> other.m_6087_() && other.m_6084_()).isEmpty();
        if (blocked || claimed) return eye;

        return muzzle;
    }

    /** The centre of the first entity along the look, otherwise the block hit, otherwise the end of the reach. */
    private static Vec3 aimedPoint(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        // End point AIM_REACH blocks along the look direction.
        Vec3 target = eye.m_82549_(entity.m_20154_().m_82490_(AIM_REACH));

        HitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // Shortens the ray to the block hit, so entities behind a wall are not chosen.
        if (hit.m_6662_() != HitResult.Type.MISS) target = hit.m_82450_();

        // Searches for entities only along the shortened segment, in its box grown by 1.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(entity.m_9236_(), entity, eye, target, new AABB(eye, target).m_82400_(1.0D), other -> other.m_6087_() && other.m_6084_());
        if (entityHit != null) return entityHit.m_82443_().m_20191_().m_82399_();

        return target;
    }

    private static Vec3 muzzle(LivingEntity entity) {
        // At scale 1, s is 0.9375, so the muzzle sits about 0.996 up, 1.266 ahead and 0.088 to the
        // right of the feet.
        double s = SizeScale.get(entity) * 0.9375D;
        // Built from yaw alone with pitch 0, so the muzzle stays level when the user looks up or
        // down.
        Vec3 forward = Vec3.m_82498_(0F, entity.m_146908_());
        // (-z, 0, x) is forward turned 90 degrees in the horizontal plane.
        Vec3 right = new Vec3(-forward.f_82481_, 0D, forward.f_82479_);

        return entity.m_20182_()
                .m_82520_(0D, 1.0625D * s, 0D)
                .m_82549_(forward.m_82490_(MUZZLE_AHEAD * s))
                .m_82549_(right.m_82490_(MUZZLE_RIGHT * s));
    }

    private void shoot(LivingEntity entity) {
        // Non-players never use arrows, so their ammo is always empty.
        ItemStack ammo = entity instanceof Player player ? NumaHelper.takeArrow(player) : ItemStack.f_41583_;

        Vec3 target = aimedPoint(entity);
        Vec3 origin = shotOrigin(entity, target);
        Vec3 aim = target.m_82546_(origin);
        // 57.2957763671875 is 180/π, turning atan2 radians into degrees; the minus 90 moves it to
        // the game's yaw convention.
        float yaw = (float) (Mth.m_14136_(aim.f_82481_, aim.f_82479_) * 57.2957763671875D) - 90F;
        // Negated because in the game upward pitch is negative.
        float pitch = (float) -(Mth.m_14136_(aim.f_82480_, aim.m_165924_()) * 57.2957763671875D);

        // An empty stack or a non-arrow item falls through to a mud ball.
        if (!ammo.m_41619_() && ammo.m_41720_() instanceof ArrowItem item) {
            AbstractArrow arrow = item.m_6394_(entity.m_9236_(), ammo, entity);
            arrow.m_146884_(origin);
            // Direction comes from the pitch and yaw computed from origin, not from the user's
            // look, so shots from the muzzle still converge on the aimed point.
            arrow.m_37251_(entity, pitch, yaw, 0F, ARROW_SPEED, SPREAD);
            // Taken arrows can be picked up again once fired.
            arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
            entity.m_9236_().m_7967_(arrow);
        } else {
            NuProjectileEntity projectile = this.projectileComponent.getNewProjectile(entity);
            projectile.m_146884_(origin);
            this.projectileComponent.shoot(projectile, entity, pitch, yaw, MUD_SPEED, SPREAD);
        }

        if (entity.m_9236_() instanceof ServerLevel world) {
            // Particles are sent only from the server level.
            ParticleBursts.burst(world, MissingParticles.NUMA_SPLASH, origin.f_82479_, origin.f_82480_, origin.f_82481_, 2, 0.05D, 0.05D, 0.05D, 0.05D);
        }

        // Pitch varies from 1.3 to 1.6 so rapid shots don't sound identical.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 0.7F, 1.3F + entity.m_217043_().m_188501_() * 0.3F);
    }

    /**
     * Read by the repeater as the number of shots per press.
     */
    public int getMaxTriggers() {
        return SHOTS;
    }

    public int getTriggerInterval() {
        return INTERVAL;
    }

    public float getRepeaterCooldown() {
        return COOLDOWN;
    }

    @Override
    public NumaMudBallProjectile getProjectileFactory(LivingEntity entity) {
        // Each mud ball carries the unscaled MUD_DAMAGE.
        return new NumaMudBallProjectile(MissingProjectiles.NUMA_MUD_BALL.get(), entity.m_9236_(), entity, this, MUD_DAMAGE, true);
    }
}
