/*
 * Implements a leaping area strike: a use launches the entity toward a target or aim point and
 * starts a continuous phase whose ticks watch for the landing. On touching down, after leaving the
 * ground or after more than GROUNDED_TICKS without leaving it, the phase stops and a strike is
 * queued a few ticks later that damages and freezes foes within RADIUS. The ticks, airborne and
 * landed fields are reset on each use and shared between onTick and onEnd. onEnd uses landed to
 * decide whether to stop the animation, then grants a soft landing and starts the cooldown. Losing
 * the heavy state on any tick aborts the leap without a strike.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * <b>Himorogiri</b> - the user leaps toward the target while spinning and, on
 * landing, strikes the area around them, damaging and freezing the enemies there.
 */
public class HimorogiriAbility extends Ability
{
    /**
     * Search distance for a target, and also the horizontal distance at which the leap reaches
     * full speed.
     */
    private static final float REACH = 8f;
    private static final float RADIUS = 3f;
    private static final float DAMAGE = 26f;
    private static final int FREEZE_TICKS = 40;
    /**
     * Top horizontal launch speed, reached at REACH or beyond; nearer aims get 40% to 100% of it.
     */
    private static final double LEAP_SPEED = 0.9;
    /**
     * Base upward launch speed, before the bonus for an aim higher than the entity.
     */
    private static final double LEAP_LIFT = 0.8;
    /**
     * Leap window in ticks at size factor 1; it scales with the square of the factor.
     */
    public static final int LEAP_TICKS = 30;
    /**
     * Ticks allowed on the ground without ever leaving it before the landing is taken as reached
     * anyway.
     */
    private static final int GROUNDED_TICKS = 10;
    private static final int STRIKE_DELAY = 3;
    private static final float COOLDOWN = 240f;
    /**
     * Key handed to grantSoftLanding when the leap ends.
     */
    public static final String SOFT_LANDING = "inomissing.okuchi_soft_landing";

    public static final RegistryObject<AbilityCore<HimorogiriAbility>> INSTANCE = MissingRegistry.registerAbility("himorogiri", "Himorogiri",
            (name, id) ->
            {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user leaps, spins their weapon with a swirl of ice round their claws and strikes down from above, freezing the enemies where they land", null),
                        ImmutablePair.of("Only in the hybrid form, the bare claws strike when no weapon is held", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, HimorogiriAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                OkuchiHelper.frozenLine(FREEZE_TICKS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/himorogiri.png"))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.ICE)
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .addGoalWrapper(OneShotGoals.Jump::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Ticks since the current use, counted only on the server.
     */
    private int ticks;
    /**
     * Set once the entity has been off the ground during this leap, so the next grounded tick
     * counts as a landing.
     */
    private boolean airborne;
    /**
     * Set when the strike is queued; onEnd reads it to leave the strike pose running.
     */
    private boolean landed;

    public HimorogiriAbility(AbilityCore<HimorogiriAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        // Both checks must pass before a use: OkuchiHelper.HEAVY_POINT and the momentum condition.
        this.addCanUseCheck(OkuchiHelper.HEAVY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use during the leap does nothing, so the launch cannot be repeated midair.
        if (this.continuousComponent.isContinuous()) return;
        // Without a fightable target in REACH, the leap aims at AkumaTargeting.aimPoint instead.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, prey -> AkumaAim.mayFight(entity, prey, this.getCore()));
        Vec3 aim = target != null ? target.m_20182_() : AkumaTargeting.aimPoint(entity, REACH);
        Vec3 flat = new Vec3(aim.f_82479_ - entity.m_20185_(), 0, aim.f_82481_ - entity.m_20189_());
        // far is the horizontal distance as a fraction of REACH, capped at 1: an aim 4 away gives
        // 0.5 and a speed of 0.9 × (0.4 + 0.6 × 0.5) = 0.63; at 8 or more the speed is the full
        // 0.9.
        double far = Math.min(1.0, flat.m_82553_() / REACH);
        // An aim almost straight above or below gives a near-zero horizontal vector, which is not
        // normalised, leaving the leap purely vertical.
        Vec3 leap = flat.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : flat.m_82541_().m_82490_(LEAP_SPEED * (0.4 + 0.6 * far));
        // Vertical speed adds 0.08 per block the aim is above the entity and nothing when it is
        // below: an aim 5 higher gives 0.8 + 0.4 = 1.2.
        entity.m_20334_(leap.f_82479_, LEAP_LIFT + Math.max(0, (aim.f_82480_ - entity.m_20186_()) * 0.08), leap.f_82481_);
        entity.f_19864_ = true;
        // Per-use state is reset before the phase starts, so a previous leap's landing cannot
        // carry over into this one.
        this.ticks = 0;
        this.airborne = false;
        this.landed = false;
        float factor = AkumaSize.factor(entity, this, AkumaSize.Family.MOVEMENT);
        // The window grows with the square of the movement size factor, rounded up: a factor of 1
        // gives 30 ticks and 1.5 gives ceil(67.5) = 68.
        this.continuousComponent.startContinuity(entity, (float) Math.ceil(LEAP_TICKS * factor * factor));
        // The spin pose gets 400 ticks, far past the window; the landing replaces it with the
        // strike pose, or onEnd stops it.
        OkuchiHelper.pose(this.animationComponent, entity, MissingAnimations.OKUCHI_HIMOROGIRI_SPIN, 400);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4f, 0.7f);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Everything below, the tick count included, runs only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        this.ticks++;
        entity.f_19789_ = 0;
        // Losing the heavy state mid-leap ends the phase with no strike queued, and landed stays
        // false.
        if (!OkuchiHelper.isHeavy(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        //Follows every tick of the spin, small and constant
        OkuchiHelper.shards(level,
                entity.m_20182_()
                        .m_82520_(0, entity.m_20206_() * 0.7, 0)
                        .m_82549_(entity.m_20154_().m_82490_(entity.m_20205_())),
                3, entity.m_20205_() * 0.6);
        if (!entity.m_20096_())
        {
            //Airborne
            this.airborne = true;
        }
        else if (this.airborne || this.ticks > GROUNDED_TICKS)
        {
            //Back on the ground after the leap, or never left it
            OkuchiHelper.pose(this.animationComponent, entity, MissingAnimations.OKUCHI_HIMOROGIRI_STRIKE, 8);
            // The current motion is scaled to 20% inside SizeMoves.sized, so the entity stops
            // where it lands.
            SizeMoves.sized(() -> entity.m_20256_(entity.m_20184_().m_82490_(0.2)));
            entity.f_19864_ = true;
            // Marked before the phase stops, so onEnd leaves the strike pose alone.
            this.landed = true;
            // The strike waits STRIKE_DELAY ticks and is dropped if the entity died or stopped
            // being heavy meanwhile.
            AkumaTickQueue.runIn(STRIKE_DELAY, () ->
            {
                if (entity.m_6084_() && OkuchiHelper.isHeavy(entity))
                    this.strike(entity, level);
            });
            // Stopping at once means at most one strike is queued per leap.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void strike(LivingEntity entity, ServerLevel level)
    {
        // Each entity in RADIUS must pass mayFight; damage is OkuchiHelper.hit of DAMAGE, then
        // scaled, and the freeze follows only a hit that hurtBurst reports as landed.
        for (LivingEntity prey : this.rangeComponent.getTargetsInArea(entity, RADIUS))
            if (AkumaAim.mayFight(entity, prey, INSTANCE.get())
                    && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, prey,
                    AkumaAbilityHelper.scaledDamage(OkuchiHelper.hit(entity, DAMAGE))))
                OkuchiHelper.freeze(entity, prey, FREEZE_TICKS);

        // Shards, frost and sounds play even when nobody was in range.
        Vec3 center = entity.m_20182_().m_82520_(0, 0.2, 0);
        OkuchiHelper.shards(level, center, 30, entity.m_20205_() + 1.0);
        //Frost burst at the feet
        OkuchiHelper.frost(level, center, Vec3.f_82478_, 24, entity.m_20205_() + 1.2, 1.4f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.6f, 0.6f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.4f, 0.6f);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Without a landing, whether from timeout or lost heavy state, the 400-tick spin pose
        // would keep playing, so it is stopped here.
        if (!this.landed) this.animationComponent.stop(entity);
        entity.f_19789_ = 0;
        // The soft landing is granted on the server whether or not a strike happened.
        if (!entity.m_9236_().m_5776_()) AbilityLifecycle.grantSoftLanding(entity, SOFT_LANDING);
        // The full cooldown applies after every leap, whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
