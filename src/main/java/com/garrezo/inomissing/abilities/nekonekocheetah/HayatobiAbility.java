package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Hayatobi (Cheetah Form).
 *
 * <p>The user leaps at the aimed (or nearest) target and strikes it on contact. The hit deals
 * more damage if the user was running when the ability was used. Damage:
 * {@link SourceType#PHYSICAL} + {@link SourceHakiNature#HARDENING}.</p>
 */
public class HayatobiAbility extends Ability
{
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    @Nullable
    private LivingEntity aimed;

    private boolean running;
    // The leap's unit heading (XZ) and the tick counter, reset in onUseEvent.
    private Vec3 heading = Vec3.f_82478_;
    private int ticks;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HayatobiAbility(AbilityCore<HayatobiAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(CheetahHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability)
    {
        // A repeat use while the leap runs is ignored, so the target, heading and counter are
        // never reset mid-leap.
        if (this.continuousComponent.isContinuous())
            return;

        // Running is sampled only at use, so the bonus depends on the state at cast time, not at
        // impact.
        this.running = CheetahHelper.isRunning(user);
        this.aimed = AkumaAim.inSight(user, REACH, this.getCore());
        this.ticks = 0;
        // Start from the user's facing; the heading follows the aimed target once the leap begins.
        this.heading = AkumaAim.facing(user);
        // The ability runs for 18 ticks (14 + 4). That leaves the leap window from tick 4 to tick
        // 17, after which the end event starts the cooldown.
        this.continuousComponent.startContinuity(user, GESTURE_TICKS + 4);
        this.animationComponent.start(user, MissingAnimations.CHEETAH_POUNCE, GESTURE_TICKS);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11789_, SoundSource.PLAYERS, 0.8f, 1.3f);
    }

    private void onTick(LivingEntity user, IAbility ability)
    {
        // The counter advances before the side check, so client and server count the same ticks.
        // The tick number is the value before the increment, so the first tick is 0.
        final int tick = this.ticks++;
        if (!(user.m_9236_() instanceof ServerLevel serverLevel))
            return;
        // The ticks before LEAP_AT are the wind-up of the pounce. With LEAP_AT = 4, nothing moves
        // on ticks 0 to 3.
        if (tick < LEAP_AT)
            return;

        // Steer toward the aimed target while it lives, otherwise keep the last heading.
        Vec3 dir = this.aimed != null && this.aimed.m_6084_()
                ? this.aimed.m_20182_().m_82546_(user.m_20182_()) : this.heading;
        final Vec3 base = new Vec3(dir.f_82479_, 0.0D, dir.f_82481_);
        // A squared length under 1.0E-4 (a length under 0.01) happens when the target is almost
        // straight above or below. Normalising that would give an unstable direction, so the last
        // heading is kept instead.
        if (base.m_82556_() > 1.0E-4D)
            this.heading = base.m_82541_();
        // For example, a heading of (0.6, 0, 0.8) times 1.3 gives a leap velocity of (0.78, 0,
        // 1.04).
        Vec3 leapVel = this.heading.m_82490_(LEAP_SPEED);

        // Launch happens on exactly one tick. The return skips the strike check on that tick, so
        // the first contact check runs one tick after liftoff.
        if (tick == LEAP_AT)
        {
            // Liftoff: launch the leap and kick up dust.
            AbilityHelper.setDeltaMovement(user, leapVel.f_82479_, LEAP_LIFT, leapVel.f_82481_);
            ParticleBursts.burst(serverLevel, MissingParticles.CHEETAH_DUST, user.m_20185_(), user.m_20186_() + 0.1D, user.m_20189_(), 4, 0.3D, 0.05D, 0.3D, 0.0D);
            return;
        }

        // No fall damage from the leap.
        user.f_19789_ = 0.0F;
        // Any touched entity can be struck, not only the aimed one. The aimed target wins when
        // several are in reach.
        final LivingEntity struck = met(user, STRIKE_REACH, this.aimed, this.getCore());
        if (struck != null)
        {
            this.strike(user, serverLevel, struck);
            // Stopping after the first hit means each use strikes at most once.
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // No hit yet: keep closing the distance to the aimed target.
        if (this.aimed != null && this.aimed.m_6084_())
        {
            // Only the horizontal velocity is steered; the vertical part is kept so the arc
            // continues. With no live target, the user flies on its own momentum.
            AbilityHelper.setDeltaMovement(user, leapVel.f_82479_, user.m_20184_().f_82480_, leapVel.f_82481_);
        }
    }

    /** Damages the target, slows the user down to 0.2 of its velocity and plays the impact effects. **/
    private void strike(LivingEntity user, ServerLevel serverLevel, LivingEntity target)
    {
        // For example, a running hit is 14 × 1.5 = 21 before scaling, and a walking hit is 14.
        final float damage = AkumaAbilityHelper.scaledDamage(DAMAGE * (this.running ? RUN_BONUS : 1.0F));
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, damage);
        // Scaling the velocity by 0.2 turns a horizontal speed of 1.3 into 0.26, which stops the
        // user near the target.
        SizeMoves.sized(() -> user.m_20256_(user.m_20184_().m_82490_(0.2D)));
        user.f_19864_ = true;
        // Impact burst; larger when the user was running.
        serverLevel.m_8767_(this.running ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), this.running ? 20 : 10, 0.3D, 0.3D, 0.3D, 0.2D);
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 0.9f);
    }

    private void onEnd(LivingEntity user, IAbility ability)
    {
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * The entity the user touches: among those from {@link AkumaAim#within} in the user's box
     * inflated by {@code meet} and in line of sight, {@code aimed} if present, otherwise the nearest.
     */
    @Nullable
    static LivingEntity met(LivingEntity user, double meet, @Nullable LivingEntity aimed, AbilityCore<?> core)
    {
        LivingEntity nearest = null;
        for (LivingEntity target : AkumaAim.within(user, user.m_20191_().m_82400_(meet), core))
        {
            // Entities out of line of sight are skipped, so nothing is struck through a wall.
            if (!user.m_142582_(target))
                continue;
            // The aimed target is returned at once, even if a nearer entity was seen earlier in
            // the loop.
            if (target == aimed)
                return target;
            // Squared distances are compared. On a tie, the entity found first is kept.
            if (nearest == null || target.m_20280_(user) < nearest.m_20280_(user))
                nearest = target;
        }
        // This is null when no visible entity is in the inflated box.
        return nearest;
    }

    private static final float REACH = 10.0f;
    private static final float DAMAGE = 14.0f;
    // Damage multiplier when the user was running.
    public static final float RUN_BONUS = 1.5f;
    // Horizontal launch speed of the leap.
    private static final double LEAP_SPEED = 1.3D;
    private static final double LEAP_LIFT = 0.3D;
    private static final int LEAP_TICKS = 14;
    private static final float COOLDOWN = 160.0f;

    // Length of the pounce animation, and the tick on which the leap starts.
    public static final int GESTURE_TICKS = 14;
    private static final int LEAP_AT = 4;

    // Inflation of the user's box when looking for a target to strike.
    private static final double STRIKE_REACH = 1.4D;

    public static final RegistryObject<AbilityCore<HayatobiAbility>> INSTANCE = MissingRegistry.registerAbility("hayatobi", "Hayatobi", ((abilityId, entry) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.<String, Object>of("While in a cheetah form, the user leaps on the target and strikes it. Deals more damage if the user was running", null)
        );
        return new AbilityCore.Builder<>(abilityId, entry, AbilityCategory.DEVIL_FRUITS, HayatobiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE * RUN_BONUS)),
                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hayatobi.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                // One-shot AI goal: approach within REACH, then use the ability once.
                .addGoalWrapper((goalEntity, goalCore) -> new OneShotGoals.CloseMelee<>(goalEntity, goalCore)
                        .setActivationDistance(REACH))
                .build("inomissing");
    }));
}
