/*
 * A leap-and-plunge attack for the heavy wolf form. A use spends from the shared Shigan pool and
 * starts a 3-tick charge. When the charge ends, onSpring either cancels with a partial cooldown or
 * locks a target, launches the caster and opens a continuous phase of up to 36 ticks. Each tick,
 * onTick tracks leaving and regaining the ground, turns the rise into a dive and tests for
 * contact; the first contact runs strike and ends the phase. onEnd clears per-use state, grants a
 * soft landing and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.GeppoAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Gekko Jusshigan (月虎十指砲, Ten-Finger Lunar Tiger Rifle): leap into the air
 * and plunge onto the first foe in sight, stabbing with all ten claws. Deals
 * more damage at night.
 */
public class GekkoJusshiganAbility extends Ability {

    // Targeting reach in blocks.
    private static final float REACH = 14;

    /**
     * Base damage before AkumaAbilityHelper.scaledDamage. At night strike multiplies it by
     * NIGHT_FACTOR first, so 18 becomes 23.4 before scaling.
     */
    private static final float DAMAGE = 18;

    private static final float NIGHT_FACTOR = 1.3F;

    /**
     * Label for the tooltip stat that shows the night factor as "x1.3".
     */
    private static final Component STAT_NIGHT_DAMAGE_FACTOR = Component.m_237115_(MissingRegistry.registerAbilityName(
            "stat.name.night_damage_factor", "Damage at Night"));

    /**
     * With speed = min(1.5, distance / 6.8), the cap is reached at 10.2 blocks of horizontal
     * distance.
     */
    private static final double LEAP_SPEED = 1.5;   // max horizontal leap speed, blocks/tick
    private static final double LEAP_LIFT = 0.9;    // base upward leap velocity
    private static final double RISE_REACH = 6.8;   // distance over which the horizontal speed scales up
    /**
     * Speed of the dive velocity set once, when the rise turns into the plunge.
     */
    private static final double DIVE_SPEED = 1.6;
    /**
     * Upper bound of the continuous phase. The phase ends sooner on landing, on a hit or when the
     * caster never leaves the ground.
     */
    private static final int LEAP_TICKS = 36;       // max duration of the leap, in ticks

    // Contact reach of the plunge.
    private static final double STRIKE_REACH = 1.8;

    /**
     * The full cooldown, started in onEnd. An interrupted charge gets only a partial share of it,
     * computed by the charge guard.
     */
    private static final float COOLDOWN = 300;

    /**
     * Unlocks after Shigan and Geppo for holders of the wolf fruit, while the constructor's checks
     * also require both to be known at use time. OneShotGoals.Jump lets mobs fire it.
     */
    public static final RegistryObject<AbilityCore<GekkoJusshiganAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gekko_jusshigan", "Gekko Jusshigan", (abilityId, registryName) -> {
                var description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityId,
                        Pair.of("While in the hybrid form, the user springs up off the air and plunges " +
                                "onto the target, stabbing it with all 10 claws. " +
                                "Deals more damage during the night.", null));

                return new AbilityCore.Builder<GekkoJusshiganAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, GekkoJusshiganAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_NIGHT_DAMAGE_FACTOR, NIGHT_FACTOR)
                                        .withSign("x").withBuff(true).build().getStatDescription()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gekko_jusshigan.png"))
                        // Unlocks after Shigan and Geppo.
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit,
                                ShiganAbility.INSTANCE, GeppoAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(OneShotGoals.Jump::new)
                        .build("inomissing");
            });

    /**
     * Covers the whole airborne phase. Every way it ends runs onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The rise animation starts with the charge and runs for RISE_TICKS. The charge's end event is
     * the only path to onSpring.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent((entity, ability) -> animationComponent.start(entity, MissingAnimations.WOLF_GEKKO_RISE, RISE_TICKS))
            .addEndEvent(this::onSpring);

    // Tells whether the charge ran to completion before the leap.
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    /**
     * Per-use state set in onSpring and read on later ticks. struck decides in onEnd whether the
     * strike animation keeps playing.
     */
    private boolean struck;
    /**
     * Counts the ticks of the continuous phase since the spring, starting from 0.
     */
    private int tick;
    @Nullable
    private LivingEntity target;
    /**
     * leapStarted turns true on the first airborne tick, and diving ensures the dive velocity is
     * set only once.
     */
    private boolean leapStarted;
    private boolean diving;

    /**
     * Charge length in ticks before onSpring runs.
     */
    private static final int CAST = 3;
    private static final int RISE_TICKS = 8;
    private static final int STRIKE_TICKS = 8;
    /**
     * How long the caster may stay on the ground after the spring before the leap counts as
     * failed.
     */
    private static final int GROUNDED_TICKS = 10;

    /**
     * All checks must pass before a use: heavy form, a free Shigan pool, knowledge of Shigan and
     * Geppo, and momentum abilities allowed.
     */
    public GekkoJusshiganAbility(AbilityCore<GekkoJusshiganAbility> core) {
        super(core);
        this.addComponents(continuousComponent, dealDamageComponent, animationComponent, chargeComponent);

        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        this.addCanUseCheck(WolfEvents.SHIGAN::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(ShiganAbility.INSTANCE));
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(GeppoAbility.INSTANCE));
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Repeat uses while charging or leaping are ignored, so they do not spend twice or restart
        // the leap.
        if (continuousComponent.isContinuous() || chargeComponent.isCharging()) return;

        // The cost is spent before the charge starts, so it is taken even when the charge is later
        // interrupted.
        WolfEvents.SHIGAN.spend(entity, this, 339.0F);
        chargeComponent.startCharging(entity, CAST);
    }

    private void onSpring(LivingEntity entity, IAbility ability) {
        // An interrupted charge cancels the leap with a partial cooldown.
        if (!chargeGuard.completed()) {
            animationComponent.stop(entity);
            cooldownComponent.startCooldown(entity, chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Only a candidate that AkumaAim.mayFight accepts can become the locked target, and that
        // target is kept until onEnd.
        this.target = AkumaTargeting.firstInSight(entity, REACH,
                candidate -> AkumaAim.mayFight(entity, candidate, this.getCore()));
        // Resets the flags left by the previous use, because the same instance handles every use.
        this.leapStarted = false;
        this.diving = false;
        this.struck = false;

        // Leap towards the target, or towards the aimed point when there is none.
        Vec3 aim = (target != null) ? target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0, 0.0) : AkumaTargeting.aimPoint(entity, REACH);
        Vec3 horizontal = new Vec3(aim.f_82479_ - entity.m_20185_(), 0.0, aim.f_82481_ - entity.m_20189_());
        // Speed grows with distance: a distance of 3.4 gives 0.5, 6.8 gives 1.0, and 14 gives
        // 2.06, capped at 1.5. A squared length under 1e-4 yields zero horizontal motion instead
        // of normalizing a zero vector.
        Vec3 leap = horizontal.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : horizontal.m_82541_().m_82490_(Math.min(LEAP_SPEED, horizontal.m_82553_() / RISE_REACH));
        // The lift adds 8% of the height gained, but only upward. For an aim 5 blocks above it is
        // 0.9 + 0.4 = 1.3; for an aim below it stays 0.9.
        entity.m_20334_(leap.f_82479_, LEAP_LIFT + Math.max(0.0, (aim.f_82480_ - entity.m_20186_()) * 0.08), leap.f_82481_);
        entity.f_19864_ = true;

        this.tick = 0;
        // Clears any running cooldown so the full one counts from onEnd, after the leap.
        cooldownComponent.stopCooldown(entity);
        // The continuity is capped at LEAP_TICKS = 36.
        continuousComponent.startContinuity(entity, LEAP_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The phase advances only on the server, and tick counts server ticks only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        tick++;

        // This field is zeroed on every leap tick and again in onEnd, so nothing builds up in it
        // during the airborne phase.
        entity.f_19789_ = 0.0F;

        // Ends the phase once the caster is back on the ground after being airborne, or if it is
        // still grounded on tick 11.
        if (!entity.m_20096_()) {
            leapStarted = true;
        } else if (leapStarted || tick > GROUNDED_TICKS) {
            // Landed, or never left the ground.
            continuousComponent.stopContinuity(entity);
            return;
        }

        // Start the plunge once the rise has peaked.
        if (!diving && leapStarted && (tick >= 5 || entity.m_20184_().f_82480_ <= 0.0)) {
            diving = true;
            animationComponent.stop(entity);
            animationComponent.start(entity, MissingAnimations.WOLF_GEKKO_DIVE, LEAP_TICKS);
            // Dive at the target when it is below, otherwise straight down.
            Vec3 toCurrent = (target != null && target.m_6084_())
                    ? target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0, 0.0).m_82546_(entity.m_20182_())
                    : Vec3.f_82478_;
            // The dive aims at the live target only when its centre is more than 0.5 blocks below
            // the caster. Otherwise, or with no live target, the caster drops straight down at
            // DIVE_SPEED.
            Vec3 dive = (toCurrent.f_82480_ < -0.5) ? toCurrent.m_82541_() : new Vec3(0.0, -1.0, 0.0);
            entity.m_20256_(dive.m_82490_(DIVE_SPEED));
            entity.f_19864_ = true;
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }

        // A moon particle appears on every second tick of the dive, scaled by the same night check
        // that strike uses for damage.
        if (diving && tick % 2 == 0) {
            WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_MOON,
                    entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(),
                    level.m_46462_() ? NIGHT_FACTOR : 1.0F, 8);
        }

        // Contact is tested on every tick, before and during the dive, within STRIKE_REACH and
        // with the locked target passed in. The first hit sets struck and ends the phase, so at
        // most one foe is hit per use.
        LivingEntity hit = WolfHelper.met(entity, STRIKE_REACH, target, this.getCore());
        if (hit != null) {
            struck = true;
            strike(entity, level, hit);
            continuousComponent.stopContinuity(entity);
        }
    }

    /** Deals the stab damage to the foe and plays the impact effects. */
    private void strike(LivingEntity entity, ServerLevel level, LivingEntity foe) {
        float factor = level.m_46462_() ? NIGHT_FACTOR : 1.0F;

        // The knockdown applies only when hurtBurst returns true. The foe keeps 20% of its
        // horizontal motion and is driven down at 0.8.
        if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, foe, AkumaAbilityHelper.scaledDamage(DAMAGE * factor))) {
            // Slow the foe and drive it down.
            foe.m_20334_(foe.m_20184_().f_82479_ * 0.2, -0.8, foe.m_20184_().f_82481_ * 0.2);
            foe.f_19864_ = true;
        }
        // Slow the caster after the hit.
        SizeMoves.sized(() -> entity.m_20256_(entity.m_20184_().m_82490_(0.2)));
        entity.f_19864_ = true;

        // Replaces the dive animation. onEnd leaves this one running because struck is already
        // true.
        animationComponent.stop(entity);
        animationComponent.start(entity, MissingAnimations.WOLF_GEKKO_STRIKE, STRIKE_TICKS);

        // "Crack" + "dust".
        WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_CRACK,
                foe.m_20185_(), foe.m_20186_() + 0.05, foe.m_20189_(), 1.5F, 16);
        // The dust count is 4 plus a random extra from the level's random source.
        WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_DUST,
                foe.m_20185_(), foe.m_20186_() + 0.2, foe.m_20189_(), 1.0F, 12, 4 + level.m_213780_().m_188503_(3), 0.6, 0.05);
        level.m_5594_(null, foe.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    /**
     * Runs on every exit: landing, no lift-off, the 36-tick cap or a hit.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // A hit leaves the strike animation running.
        if (!struck) {
            animationComponent.stop(entity);
        }
        // Drops the target reference so no entity is held between uses.
        target = null;
        entity.f_19789_ = 0.0F;
        // The soft landing is granted only when this level check is false, and the full cooldown
        // follows in every case.
        if (!entity.m_9236_().m_5776_())
            AbilityLifecycle.grantSoftLanding(entity, "inomissing.wolf_soft_landing");
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
