/*
 * Holds the flow shared by every net ability; subclasses only supply kind, material, damage, hold,
 * burn and cooldown. Two can-use checks gate each use: the material must be present, and an NPC
 * must wait its turn among its equipped nets. The use event takes the material and starts a throw
 * or spit animation plus a charge. When the charge ends, onRelease starts the cooldown, picks a
 * spawn point and launches the NetProjectile built by createProjectile, adding particles and a
 * sound. Every net ability joins the same THROWN_NETS pool.
 */
package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.NetProjectile;
import com.garrezo.inomissing.init.MissingAnimations;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Base for the net abilities. Each concrete ability sets kind, material,
 * damage, hold, burn and cooldown; the shared flow — material check, charge,
 * throw or spit animation, and launching the net projectile — lives here.
 */
public abstract class NetAbility extends Ability {

    /**
     * Passed as the velocity to the projectile component's shoot call, with zero inaccuracy.
     */
    private static final float SPEED = 1.6F;
    private static final int SPIT_TICKS = 16;
    /**
     * Spit release tick. The net leaves at tick 10 of the 16-tick spit animation, and at tick 7 of
     * 12 for a throw.
     */
    private static final int SPIT_TICK = 10;
    private static final int THROW_TICKS = 12;
    private static final int THROW_TICK = 7;

    /** Distance ahead of the eyes where the net spawns, scaled by size. */
    private static final double AHEAD = 0.8D;

    public static final float RANGE = 22.4F;

    /**
     * One static pool shared by all subclasses, since each instance's PoolComponent registers
     * against it.
     */
    public static final AbilityPool THROWN_NETS = new AbilityPool();

    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Gives each instance its own PoolComponent, registered against the shared THROWN_NETS pool.
     */
    private final PoolComponent poolComponent = new PoolComponent(this, THROWN_NETS);
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addEndEvent(this::onRelease);

    protected NetAbility(AbilityCore<? extends NetAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.animationComponent, this.poolComponent, this.chargeComponent);
        this.addCanUseCheck(NetAbility::hasMaterial);
        this.addCanUseCheck(NetAbility::npcTurn);
        this.addUseEvent(this::onUseEvent);
    }

    /** Non-players may only use a net once every other equipped net has been
     *  used at least as recently; players throw at will. */
    private static Result npcTurn(LivingEntity entity, IAbility ability) {
        // Players skip the turn rule entirely.
        if (entity instanceof Player)
            return Result.success();
        // Example: nets A and B were last used at 100 and 150. For A, every net (itself included)
        // is at or after 100, so A passes. For B, A's 100 is below 150, so B fails. The least
        // recently used net always goes next, and ties all pass.
        long lastTime = ((NetAbility) ability).getLastUseGametime();
        boolean turnIsMine = AbilityCapability.get(entity)
                .map(capability -> capability.getEquippedAbilities().stream()
                        .filter(NetAbility.class::isInstance)
                        .allMatch(other -> ((NetAbility) other).getLastUseGametime() >= lastTime))
                .orElse(true);
        // Failure carries no message, since it only paces NPCs.
        return turnIsMine ? Result.success() : Result.fail(null);
    }

    protected abstract NetKind kind();

    /** True: the net is spat out with the swallow animation. False: it is thrown. */
    protected boolean swallowed() {
        return false;
    }

    /** The material consumed per use, or null when none is needed. */
    protected abstract @Nullable NetMaterial material();

    protected abstract float damage();

    protected abstract int hold();

    protected float damagePerSecond() {
        return 0F;
    }

    protected int burnSeconds() {
        return 0;
    }

    protected abstract float cooldown();

    private static Result hasMaterial(LivingEntity entity, IAbility ability) {
        @Nullable
        NetMaterial needs = ((NetAbility) ability).material();
        // A subclass returning null material always passes this check.
        return needs == null ? Result.success() : needs.check(entity);
    }

    /**
     * The projectile component's factory, called from getNewProjectile. It copies the subclass's
     * current values into each new projectile.
     */
    private NuProjectileEntity createProjectile(LivingEntity entity) {
        return new NetProjectile(entity.m_9236_(), entity, this, this.kind(),
                this.damage(), this.hold(), this.damagePerSecond(), this.burnSeconds());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Prevents a repeated use during the charge from taking more material or restarting the
        // animation.
        if (this.chargeComponent.isCharging())
            return;
        @Nullable
        NetMaterial needs = this.material();
        // Material is taken at use time, not at release.
        if (needs != null)
            needs.consume(entity);

        boolean swallowed = this.swallowed();
        this.animationComponent.start(entity, swallowed ? MissingAnimations.AMI_SWALLOW_SPIT : MissingAnimations.AMI_NET_THROW, swallowed ? SPIT_TICKS : THROW_TICKS);
        // Both animation and charge pick their tick counts from the same swallowed flag, so spit
        // and throw keep their own release timing.
        this.chargeComponent.startCharging(entity, swallowed ? SPIT_TICK : THROW_TICK);
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        // Runs only on the server and only while the user is alive. The pattern binding also
        // supplies the ServerLevel that the particle helpers need.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        boolean swallowed = this.swallowed();
        this.cooldownComponent.startCooldown(entity, this.cooldown());

        // Spawn just ahead of the eyes, or at the eyes when a block or entity is in the way.
        float scale = SizeScale.get(entity);
        Vec3 look = entity.m_20154_();
        // Used only as the particle origin: 0.2 below the eyes for a spit and 0.5 for a throw,
        // scaled by size.
        Vec3 mouth = entity.m_146892_().m_82492_(0D, (swallowed ? 0.2D : 0.5D) * scale, 0D);
        Vec3 start = entity.m_146892_();
        // Example: at scale 1 the net would spawn 0.8 along the look vector from the eyes.
        Vec3 launch = start.m_82549_(look.m_82490_(AHEAD * scale));
        // Any block collider, or any pickable living entity other than the user, in the
        // eye-to-launch segment moves the spawn back to the eyes. This keeps the net from starting
        // past or inside what is directly in front. Entities are searched in the segment's box
        // grown by 1.
        if (level.m_45547_(new ClipContext(start, launch, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() != HitResult.Type.MISS
                || ProjectileUtil.m_37304_(level, entity, start, launch, new AABB(start, launch).m_82400_(1D), other -> other != entity && other instanceof LivingEntity && other.m_6087_()) != null)
            launch = start;

        NuProjectileEntity projectile = this.projectileComponent.getNewProjectile(entity);
        // The position is set before shoot so the shot starts from the chosen launch point.
        projectile.m_146884_(launch);
        this.projectileComponent.shoot(projectile, entity, entity.m_146909_(), entity.m_146908_(), SPEED, 0F);

        // Thrown nets always get threads of their kind. A swallowed net gets steam if boiling or
        // embers if fire, and a swallowed sticky or barbed net gets no particles.
        if (!swallowed) {
            AmiParticles.threads(level, mouth.m_82549_(look.m_82490_(0.4D * scale)),
                    look.m_82490_(0.12D), 6, this.kind(), scale);
        } else if (this.kind() == NetKind.BOILING) {
            AmiParticles.steam(level, mouth.m_82549_(look.m_82490_(0.3D * scale)),
                    look.m_82490_(0.1D), 6, 0.04D, scale);
        } else if (this.kind() == NetKind.FIRE) {
            AmiParticles.embers(level, mouth.m_82549_(look.m_82490_(0.3D * scale)),
                    look.m_82490_(0.1D), 7, 0.04D, scale);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

}
