/*
 * Runs a two-stage attack. A use starts a gesture animation and a CAST-length charge. When the
 * charge ends, a completed cast starts a HOLD-length continuous rush, while an interrupted cast
 * stops the animation and applies only part of the cooldown. Each rush tick pushes the user along
 * its look direction, sprays gust particles behind it, and sweeps a box around it for living
 * targets. The struck set and last position persist across the ticks of one rush and are reset in
 * onStart, so each target is hit at most once per rush; the full cooldown starts when the rush
 * ends.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Hybrid-form charge: after a short cast the user rushes along its look
 * direction, striking and launching every entity in its path once.
 */
public class BeetleUpperAbility extends Ability
{
    /**
     * HOLD is passed to startContinuity, CAST to startCharging and the charge tooltip, and GESTURE
     * to the animation start in onUseEvent.
     */
    private static final float HOLD = 10, CAST = 2.0F;
    private static final int GESTURE = 14;
    // Forward speed multiplier during the rush.
    private static final double SPEED = 1.5;
    /**
     * Base damage, always passed through AkumaAbilityHelper.scaledDamage, both for the tooltip and
     * on each hit.
     */
    private static final float DAMAGE = 16.0F;
    /**
     * LAUNCH is the last argument to shoveAlong on a landed hit; SWEEP and AWAKENED_SWEEP are how
     * far the user's hit box is inflated on every side, the larger one used when
     * Awakened.isAwakened is true.
     */
    private static final double LAUNCH = 1.3, SWEEP = 0.8, AWAKENED_SWEEP = 1.8;
    /**
     * Ability piercing added to the damage source for awakened users; the tooltip multiplies it by
     * 100 and rounds it, so 0.40 shows as 40 with a percent unit.
     */
    private static final float AWAKENED_PIERCING = 0.40F;
    private static final net.minecraft.network.chat.Component STAT_PIERCING = MissingRegistry.stat("beetle_upper_piercing", "Through Armour");
    private static final net.minecraft.network.chat.Component STAT_SWEEP = MissingRegistry.stat("beetle_upper_sweep", "Horn Sweep");
    private static final float COOLDOWN = 220.0F;

    /**
     * Each Awakened.either pairs a variant that yields null with one that yields a stat line, so
     * the sweep and piercing stats appear in the tooltip in only one of its two cases.
     */
    public static final RegistryObject<AbilityCore<BeetleUpperAbility>> INSTANCE = MissingRegistry.registerAbility("beetle_upper",
            "Beetle Upper", (id, name) ->
            {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While in the hybrid form, the user rushes forward at full speed while spinning and headbutts all enemies in their path, launching them into the air.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BeetleUpperAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                Awakened.either((entity, ability) -> null, (entity, ability) -> new AbilityStat.Builder(STAT_SWEEP, (float) AWAKENED_SWEEP).withUnit(Component.m_237113_("blocks")).build().getStatDescription()),
                                Awakened.either((entity, ability) -> null, (entity, ability) -> new AbilityStat.Builder(STAT_PIERCING, Math.round(AWAKENED_PIERCING * 100)).withUnit(Component.m_237113_("%")).build().getStatDescription()),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/beetle_upper.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    private final ChargeGuard castGuard;
    /**
     * UUIDs of entities already hit during the current rush, checked in the target filter so no
     * entity is struck twice.
     */
    private final java.util.Set<UUID> struck = new java.util.HashSet<>();
    /**
     * Position at the previous rush tick, or null before the first tick; used to stretch the hit
     * box over the ground crossed between ticks.
     */
    private @Nullable Vec3 last;

    public BeetleUpperAbility(AbilityCore<BeetleUpperAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this)
                .addEndEvent(this::onLaidDown);
        // Wraps the charge component so onLaidDown can tell a finished cast from an interrupted
        // one and get the partial cooldown.
        this.castGuard = new ChargeGuard(this.castComponent);

        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck(KabutoHelper.HEAVY_POINT);
        this.addCanUseCheck(KabutoHelper.NOT_GUARDING);
        this.addCanUseCheck(KabutoHelper.NOT_CHARGING);

        GreyedSlots.unless(this, KabutoHelper.NOT_CHARGING);
        GreyedSlots.unless(this, KabutoHelper.NOT_GUARDING);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use while casting or rushing does nothing, so the cast cannot restart and the
        // animation is not started again mid-attack.
        if (this.castComponent.isCharging() || this.continuousComponent.isContinuous())
        {
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.KABUTO_BEETLE_UPPER, GESTURE);
        // Short cast; once it completes, the rush begins.
        this.castComponent.startCharging(entity, CAST);
    }

    private void onLaidDown(LivingEntity entity, IAbility ability)
    {
        // The charge end event also fires for a cast cut short; then the rush never starts and
        // only castGuard.partialCooldown of COOLDOWN is applied.
        if (!this.castGuard.completed())
        {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Clears any cooldown running from the cast before the rush; the full COOLDOWN is applied
        // later in onEnd.
        this.cooldownComponent.stopCooldown(entity);
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Per-rush state is reset here so a new rush can strike the previous rush's targets again
        // and does not stretch its first box from an old position.
        this.struck.clear();
        this.last = null;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11690_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Drive along the look direction, keeping any higher vertical speed.
        // Players are moved client-side, other entities server-side.
        Vec3 heading = entity.m_20154_();
        // Vertical speed takes the larger of the scaled look component and the current vertical
        // speed: looking down at y -0.5 gives -0.75, and with a current vertical speed of -0.1 the
        // -0.1 is kept, so looking down never speeds up a fall.
        if (entity instanceof Player ? entity.m_9236_().m_5776_() : !entity.m_9236_().m_5776_())
        {
            entity.m_20334_(heading.f_82479_ * SPEED, Math.max(heading.f_82480_ * SPEED, entity.m_20184_().f_82480_), heading.f_82481_ * SPEED);
            if (!(entity instanceof Player))
            {
                // Marks the server-side velocity change so it is sent to clients.
                entity.f_19864_ = true;
            }
        }
        // Fall distance is zeroed on both sides every tick, so the rush itself builds up no fall
        // damage.
        entity.f_19789_ = 0;

        // Particles, hit detection and damage below run only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // Gust particles behind the user.
        Vec3 back = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.45, 0).m_82546_(heading.m_82490_(entity.m_20205_() + SizeRule.reach(entity, this.getCore(), 0.6)));
        // The gust point sits at 45% of the user's height, moved back against the look direction
        // by the user's width plus a size-scaled reach.
        KabutoParticles.gust(entity, this.getCore(), back.f_82479_, back.f_82480_, back.f_82481_);
        KabutoParticles.gust(entity, this.getCore(), back.f_82479_, back.f_82480_, back.f_82481_);

        // Stretch the hit box back over the distance moved since the last
        // tick, unless that distance exceeds the size-scaled limit.
        double sweep = Awakened.isAwakened(entity) ? AWAKENED_SWEEP : SWEEP;
        AABB sweepBox = entity.m_20191_().m_82400_(sweep);
        // The step points from the current position back to the previous one, so expanding by it
        // covers the path since the last tick; on the first tick it is zero.
        Vec3 step = this.last == null ? Vec3.f_82478_ : this.last.m_82546_(entity.m_20182_());
        this.last = entity.m_20182_();
        // The check uses squared length: with a reach of 6 the limit is 36, so a step of 5 blocks
        // (25) stretches the box and a step of 7 blocks (49) leaves it unstretched.
        if (step.m_82556_() < Math.pow(SizeRule.reach(entity, this.getCore(), 6.0), 2))
        {
            sweepBox = sweepBox.m_82369_(step);
        }

        // A candidate must not have been hit this rush, must pass ZoanMounts.mayStrike and must be
        // in the user's line of sight.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, sweepBox,
                candidate -> !this.struck.contains(candidate.m_20148_()) && ZoanMounts.mayStrike(entity, candidate, INSTANCE.get()) && entity.m_142582_(candidate)))
        {
            // The UUID is recorded before damage is tried, so a target whose hit fails is still
            // not tried again this rush.
            this.struck.add(target.m_20148_());

            AbilityDamageSource source = ModDamageSources.getInstance().ability(entity, entity, this.getCore());
            if (Awakened.isAwakened(entity))
            {
                // Piercing is added only for awakened users, matching the awakened tooltip stat.
                IDamageSourceHandler.getHandler(source).addAbilityPiercing(AWAKENED_PIERCING, this.getCore());
            }
            // Knockback, hit particles and the impact sound follow only when AkumaSize.hurt
            // reports that the hit landed.
            if (AkumaSize.hurt(entity, this, target, source, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                AkumaMotion.shoveAlong(target, heading, 0.4, LAUNCH);
                KabutoParticles.hit(entity, this.getCore(), target, 1);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 1.3F);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Stops the animation and starts the full cooldown when the rush ends.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
