package com.garrezo.inomissing.abilities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.rikiriki.RikiHelper;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.function.DoubleFunction;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * A leap that is charged while the ability is held and launched on release. Subclasses decide what happens on
 * the crouch, the launch and the landing.
 */
public abstract class ChargedLeapAbility extends Ability
{
    /**
     * The longest charge, in ticks.
     */
    public static final float CHARGE = 80F;
    /**
     * Charge ticks that count as a bare tap; the charge share only starts growing after them.
     */
    protected static final float TAP = 4F;
    /**
     * Ticks of spared fall damage and of the window in which the landing still counts.
     */
    protected static final int SPARED = 200;
    /**
     * Stat label for the leap height.
     */
    protected static final Component STAT_HEIGHT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.leap_height", "Leap Height"));

    /**
     * The numbers of one leap: its forward and upward motion across the charge, the cooldown, the fall and
     * impact ranges of the landing, the knockback, and the persistent data key the landing deadline is kept under.
     */
    public record Figures(
            double forward, double fullForward, double up, double fullUp,
            float cooldown, float fullCooldown,
            float leastFall, float topFall,
            float least, float most, double narrow, double wide, double push,
            String landsBy
    )
    {
    }

    private final Figures figures;
    /**
     * The tick event runs onCharge on every charging tick, and the end event runs onRelease when
     * the charge ends; the launch happens in onRelease.
     */
    protected final ChargeComponent chargeComponent = new ChargeComponent(this, false)
            .addTickEvent(this::onCharge)
            .addEndEvent(this::onRelease);
    /**
     * Whether the current charge was started by a use of this ability.
     */
    private boolean pressed;

    protected ChargedLeapAbility(AbilityCore<? extends ChargedLeapAbility> core, Figures figures)
    {
        super(core);
        this.figures = figures;
        this.setOGCD();
        // The use event is the only way a charge starts; a second use while charging releases it
        // instead.
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public boolean isCharging()
    {
        return this.chargeComponent.isCharging();
    }

    /**
     * Whether {@code entity} may start or keep charging the leap.
     */
    protected boolean mayLeap(LivingEntity entity)
    {
        return true;
    }

    /**
     * Whether the flight after the leap should keep resetting {@code entity}'s floating count.
     */
    protected boolean keepsFlying(LivingEntity entity)
    {
        return true;
    }

    /**
     * Whether {@code entity} has moved vertically more than a little away from {@code from}.
     */
    protected static boolean hasLeft(LivingEntity entity, double from)
    {
        return Math.abs(entity.m_20186_() - from) > 0.2D;
    }

    /**
     * Called when the charge starts.
     */
    protected abstract void onCrouch(LivingEntity entity, ServerLevel level);

    /**
     * Called whenever the charge ends, by release or by being cancelled.
     */
    protected void onStand(LivingEntity entity)
    {
    }

    /**
     * Called after the leaper has been launched with a charge of {@code share}.
     */
    protected abstract void onLeapt(LivingEntity entity, ServerLevel level, float share);

    /**
     * The charge time used by non-player users, or 0 to release at once.
     */
    protected int npcCrouch()
    {
        return 0;
    }

    /**
     * How far the charge has progressed, on {@code [0, 1]}.
     */
    protected float share(LivingEntity entity)
    {
        // Worked example: a charge time of 4 or less gives 0, 42 gives (42 - 4) / 76 = 0.5, and 80
        // or more is clamped to 1.
        return Mth.m_14036_((this.chargeComponent.getChargeTime() - TAP) / (CHARGE - TAP), 0F, 1F);
    }

    /**
     * The horizontal part of where {@code entity} looks, scaled to {@code length}.
     */
    protected Vec3 along(LivingEntity entity, double length)
    {
        // The vertical part is zeroed before scaling, so pitch does not shorten the forward push.
        // Looking straight up or down leaves no horizontal direction, so the leap then has no
        // forward part.
        Vec3 look = entity.m_20154_().m_82542_(1D, 0D, 1D);
        return look.m_82541_().m_82490_(length);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (this.chargeComponent.isCharging())
        {
            // A second use releases the charge.
            this.chargeComponent.stopCharging(entity);
            return;
        }

        // Only server levels act. A use is refused while any other equipped leap of the same
        // entity is charging, so two leaps never charge together.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !this.mayLeap(entity) || this.otherCharging(entity))
        {
            return;
        }

        // A short cooldown after a failed ground check keeps repeated presses from repeating the
        // notice.
        if (!AkumaAbilityHelper.ensureOnGroundOrNotify(entity))
        {
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // This marks the charge as coming from this use; onCharge and onRelease refuse any charge
        // without it.
        this.pressed = true;
        // Players charge for as long as they hold; other users charge for npcCrouch() ticks or release at once.
        int crouch = entity instanceof Player ? 0 : this.npcCrouch();
        // Players are capped at CHARGE ticks. Non-players use their own crouch time, if it is
        // positive, as the charge length.
        this.chargeComponent.startCharging(entity, crouch > 0 ? crouch : CHARGE);
        this.onCrouch(entity, level);

        // A non-player with no crouch time starts and stops in the same call, so the release runs
        // at once with a share of 0.
        if (!(entity instanceof Player) && crouch <= 0)
        {
            this.chargeComponent.stopCharging(entity);
        }
    }

    private boolean otherCharging(LivingEntity entity)
    {
        // The check uses identity, so this ability's own charge never counts as another leap
        // charging.
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbilities().stream().anyMatch(ability -> ability != this && ability instanceof ChargedLeapAbility leaper && leaper.isCharging())).orElse(false);
    }

    private void onCharge(LivingEntity entity, IAbility ability)
    {
        // Only the server cancels charges.
        if (entity.m_9236_().m_5776_())
        {
            return;
        }

        // A charge not started by a use, or whose user died or may no longer leap, is cancelled
        // without a launch. onStand is called here directly, and a short cooldown follows.
        if (!this.pressed || !entity.m_6084_() || !this.mayLeap(entity))
        {
            this.chargeComponent.forceStopCharging(entity);
            this.onStand(entity);
            this.cooldownComponent.startCooldown(entity, 10F);
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability)
    {
        // onStand runs first, so the crouch always ends, even when the launch is then refused.
        this.onStand(entity);

        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        if (!this.pressed || !this.mayLeap(entity) || !AkumaAbilityHelper.ensureOnGroundOrNotify(entity))
        {
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // Clearing the flag means one press gives at most one launch.
        this.pressed = false;
        Figures f = this.figures;
        float share = this.share(entity);
        Vec3 flight = this.along(entity, Mth.m_14139_(share, f.forward, f.fullForward));
        // Each axis is blended by the share: with forward 1 and fullForward 3, a share of 0.5
        // gives a horizontal speed of 2.
        AbilityHelper.setDeltaMovement(entity, flight.f_82479_, Mth.m_14139_(share, f.up, f.fullUp), flight.f_82481_);
        SparedFalls.spare(entity, SPARED);
        // The landing only counts until this game time.
        entity.getPersistentData().m_128356_(f.landsBy, level.m_46467_() + SPARED);
        RikiHelper.dust(level, entity.m_20182_(), 20 + (int) (30F * share), 0.5D + share);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144167_, SoundSource.PLAYERS, 1.4F, 0.6F - 0.2F * share);

        if (entity instanceof ServerPlayer player)
        {
            // Only server players get floating-count tracking, for the same SPARED ticks as the
            // spared fall.
            ChargedLeapFlights.start(player, this, SPARED);
        }

        this.onLeapt(entity, level, share);
        // The cooldown also scales with the share, from cooldown at a bare tap to fullCooldown at
        // a full charge.
        this.cooldownComponent.startCooldown(entity, Mth.m_14179_(share, f.cooldown, f.fullCooldown));
    }

    /**
     * Handles the landing of a leap after falling {@code fallen} blocks: hurts and knocks back the entities
     * {@code re} finds within the landing radius, with damage multiplied by {@code amplifier}, and plays the
     * impact effects. Returns whether the landing counted.
     */
    protected static boolean land(LivingEntity entity, float fallen, Figures f, AbilityCore<?> source, float amplifier, DoubleFunction<List<LivingEntity>> re)
    {
        // Without a stored deadline the fall did not come from this leap, so nothing happens.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128441_(f.landsBy))
        {
            return false;
        }

        long diedAt = entity.getPersistentData().m_128454_(f.landsBy);
        // The key is removed before any check, so a leap counts at most one landing, even when
        // that landing is too late or too short.
        entity.getPersistentData().m_128473_(f.landsBy);

        // Too late or too short a fall: no impact.
        if (level.m_46467_() > diedAt || fallen < f.leastFall)
        {
            return false;
        }

        // Worked example: with leastFall 4 and topFall 20, a fall of 12 gives (12 - 4) / 16 = 0.5,
        // and falls of 20 or more give 1.
        float share = Mth.m_14036_((fallen - f.leastFall) / (f.topFall - f.leastFall), 0F, 1F);
        double breadth = Mth.m_14139_(share, f.narrow, f.wide);
        float huge = Mth.m_14179_(share, f.least, f.most) * amplifier;

        // re picks the targets for the given radius; whether the leaper is among them is decided
        // by the caller.
        for (LivingEntity hit : re.apply(breadth))
        {
            // A target the burst does not hurt also gets no knockback.
            if (!AkumaAbilityHelper.hurtBurst(hit, TechniqueSource.of(entity, source), SizeRule.damage(entity, source, AkumaAbilityHelper.scaledDamage(huge))))
            {
                continue;
            }

            // The shove is flat and points away from the leaper. A target standing exactly at the
            // centre gets no horizontal push, only the upward part.
            Vec3 rim = hit.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
            Vec3 shove = rim.m_82541_().m_82490_(f.push + 0.8D * share);
            AbilityHelper.setDeltaMovement(hit, shove.f_82479_, 0.4D + 0.4D * share, shove.f_82481_);

            if (hit instanceof ServerPlayer thrown)
            {
                thrown.f_19864_ = false;
            }
        }

        // Rings of dust spreading out to the landing radius.
        int sparks = 12 + (int) (12F * share);
        for (int i = 0; i < sparks; i++)
        {
            double angle = 2D * Math.PI * i / sparks;

            // Dust is placed every 1.5 blocks out to the radius, so a radius under 1.5 draws no
            // rings.
            for (double offset = 1.5D; offset <= breadth; offset += 1.5D)
            {
                RikiHelper.dust(level, entity.m_20182_().m_82520_(Math.cos(angle) * offset, 0D, Math.sin(angle) * offset), 3, 0.2D);
            }
        }

        Vec3 launch = entity.m_20182_();
        level.m_8767_(ParticleTypes.f_123813_, launch.f_82479_, launch.f_82480_ + 0.5D, launch.f_82481_, 2 + (int) breadth, breadth * 0.3D, 0.2D, breadth * 0.3D, 0D);

        // The extra particle appears only for falls at least halfway through the fall range.
        if (share >= 0.5F)
        {
            level.m_8767_(ParticleTypes.f_123812_, launch.f_82479_, launch.f_82480_ + 0.5D, launch.f_82481_, 1, 0D, 0D, 0D, 0D);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F + 0.8F * share, 0.7F - 0.2F * share);
        return true;
    }
}
