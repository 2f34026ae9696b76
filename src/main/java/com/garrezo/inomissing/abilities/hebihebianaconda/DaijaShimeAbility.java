package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Daija Shime (daija_shime).
 *
 * The user coils their body into a ring in front of them. Every foe inside the
 * ring when it is cast stays caught: for 4 seconds the ring tightens, pulling
 * them towards its centre, while four body thumps hit them.
 *
 *   ring -> tightens -> thumps
 */
public class DaijaShimeAbility extends Ability
{
    /** Ring radius (blocks) once fully open, for each body form. */
    public static final double RADIUS_HYBRID = 4D;
    /**
     * The ranges run from 4 to 7 blocks before body scale. onUseEvent multiplies the chosen radius
     * by the body scale.
     */
    public static final double RADIUS_ANACONDA = 7D;

    /** Duration in ticks (4 seconds). */
    public static final int TICKS = 80;

    /** Ticks at which the body thumps land. */
    public static final int[] AT = {16, 33, 50, 66};

    /** Damage of each thump, before {@link AkumaAbilityHelper#scaledDamage}. */
    public static final float[] BEATS = {4F, 6F, 8F, 12F};

    /** Extra distance, per unit of body scale, between the user and the ring's edge. */
    public static final double NOSE = 0.375D;

    /** The ring tightens to this fraction of its starting radius. */
    public static final double NARROWEST = 0.35D;

    private static final float COOLDOWN = 800F;

    public static final RegistryObject<AbilityCore<DaijaShimeAbility>> INSTANCE = MissingRegistry.registerAbility("daija_shime", "Daija Shime",
            (String id, String name) -> new AbilityCore.Builder(id, name,
                    AbilityCategory.DEVIL_FRUITS, DaijaShimeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user coils their body into a huge ring around them, then tightens it more and more. The enemies inside cant get out and get crushed together in the middle", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(total())),
                            RangeComponent.getTooltip((float) RADIUS_HYBRID, (float) RADIUS_ANACONDA, RangeComponent.RangeType.AOE),
                            ContinuousComponent.getTooltip((float) TICKS), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/daija_shime.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    // Mobs cast it once they are close to their target.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<DaijaShimeAbility>(mob, core)
                            .setActivationDistance(3.5F))
                    .build("inomissing"));

    private final TimeMarks marks = new TimeMarks();
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final List<LivingEntity> caught = new ArrayList<>();

    private Vec3 centre = Vec3.f_82478_;
    private double radius;

    public DaijaShimeAbility(AbilityCore<DaijaShimeAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(AnacondaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    public static float total()
    {
        float sum = 0F;
        for (float beat : BEATS) sum += beat;
        return sum;
    }

    /** The ring's opening radius for the body form — from {@link AnacondaHelper#reach}. */
    public static double radius(LivingEntity entity)
    {
        return AnacondaHelper.reach(entity, RADIUS_HYBRID, RADIUS_ANACONDA);
    }

    /**
     * The ring's radius at a given fraction of the hold ("it tightens it more
     * and more").
     */
    public static double ringAt(double base, float progress)
    {
        // Eases from the full radius down to the narrowest one between 0.33 and 0.83 of the hold.
        final double narrow = base * NARROWEST;
        // The ease starts at progress 0.33 and finishes at 0.83. Over an 80-tick hold, that is
        // ticks 26.4 to 66.4. At progress 0.58 the smoothstep gives 0.5, so a base of 4 eases to
        // 2.7.
        final double ease = smooth((progress - 0.33) / 0.50);
        // A brief extra squeeze of up to 0.25 blocks between 0.8 and 0.87 of the hold.
        final double snap = Math.sin(Math.PI * Math.max(0D, Math.min(1D, (progress - 0.8) / 0.07)));
        // The squeeze adds to the ease, so the ring can dip 0.25 below the narrowest radius. For a
        // base of 4 that low point is 1.15 at progress 0.835. onTick clamps the result to the cast
        // radius, since negative progress cannot happen there.
        return base + (narrow - base) * ease - 0.25D * snap;
    }

    /** Smoothstep, clamped to [0, 1]. */
    private static double smooth(double t)
    {
        // The clamp keeps inputs outside the window flat at 0 or 1. Without it the cubic would
        // overshoot and the ring would grow again.
        t = Math.max(0D, Math.min(1D, t));
        return t * t * (3D - 2D * t);
    }

    /**
     * The ring's centre: the reach plus {@link #NOSE} ahead of the start
     * position.
     */
    public static Vec3 middle(Vec3 start, Vec3 ahead, double reach)
    {
        return middle(start, ahead, reach, 1D);
    }

    /** {@link #middle(Vec3, Vec3, double)} with {@link #NOSE} multiplied by the body scale. */
    public static Vec3 middle(Vec3 start, Vec3 ahead, double reach, double scale)
    {
        // NOSE scales with body size, so a larger body pushes the ring further out. With a reach
        // of 4, a scale of 2 and facing (1,0,0), the centre is 4.75 blocks ahead.
        return start.m_82549_(ahead.m_82490_(reach + NOSE * scale));
    }

    // -- cast --

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Recasting while the hold runs is ignored, so the caught list and centre are not reset
        // mid-squeeze. Client sides never pick victims.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_()) return;
        final double scale = AnacondaHelper.isAnaconda(entity) ? AnacondaHelper.BODY.scale(entity) : SizeScale.outsideForm(entity);
        // The radius is fixed at cast. Later form or scale changes do not resize the ring; they
        // only end it through the isEither check.
        this.radius = radius(entity) * scale;
        this.centre = middle(entity.m_20182_(), AkumaAim.facing(entity), this.radius, scale);
        this.caught.clear();
        // The search radius covers the far edge of a ring whose centre sits radius + NOSE·scale
        // ahead. The loop below then filters by the real circle.
        for (LivingEntity target : AkumaAim.around(entity, this.radius * 2.0D + NOSE * scale, this.getCore()))
        {
            // The vertical window is ±3 blocks per unit of scale, measured from the user's feet
            // rather than the ring centre.
            if (Math.abs(target.m_20186_() - entity.m_20186_()) > 3.0D * scale) continue;
            // The test is horizontal distance to the centre only. The y band above already covers
            // height.
            if (Math.hypot(target.m_20185_() - this.centre.f_82479_, target.m_20189_() - this.centre.f_82481_) > this.radius) continue;
            this.caught.add(target);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 1.5F, 0.4F);
        // The marks must reset before continuity starts, or thumps already passed in the last cast
        // would count as passed again.
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!AnacondaHelper.isEither(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The MOVEMENT_BLOCKED effect lasts 5 ticks and is renewed every tick, so the user stays
        // rooted only while the ability runs.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false));

        this.marks.at(this.continuousComponent.getContinueTime());
        final int tick = (int) this.continuousComponent.getContinueTime();
        // The min keeps the ring from ever exceeding the cast radius. Progress is the tick count
        // divided by 80.
        final double ring = Math.min(this.radius, ringAt(this.radius, tick / (float) TICKS));

        // Which body thump lands this tick, by index.
        int beat = -1;
        // If several marks pass on one tick, the highest index wins and only that one thump lands.
        for (int i = 0; i < AT.length; i++) if (this.marks.passed(AT[i])) beat = i;

        // This drops dead victims and those who changed dimension before they are pulled or hurt.
        // Victims are never added after cast.
        this.caught.removeIf(victim -> !victim.m_6084_() || victim.m_9236_() != entity.m_9236_());
        for (LivingEntity victim : this.caught)
        {
            // Keeps the caught foe coiled.
            victim.m_147207_(new MobEffectInstance(MissingEffects.COBRA_COILED.get(), 5, 0, false, false, true), entity);

            // Drawn to the centre as the loop shrinks, so the closing ring
            // actually shuts on them — and pinned there between thumps.
            final Vec3 offset = new Vec3(victim.m_20185_() - this.centre.f_82479_, 0D, victim.m_20189_() - this.centre.f_82481_);
            // The limit allows for half the victim's width plus a 0.3 gap, and never goes below
            // 0.4. For a ring of 2.7 and width 0.6, the limit is 2.1.
            final double limit = Math.max(0.4D, ring - victim.m_20205_() / 2D - 0.3D);
            if (offset.m_82553_() > limit)
            {
                // A near-zero offset cannot be normalised, so it pulls to the exact centre.
                final Vec3 pull = offset.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : offset.m_82541_().m_82490_(limit);
                Holds.carry(entity, victim, new Vec3(this.centre.f_82479_ + pull.f_82479_, victim.m_20186_(), this.centre.f_82481_ + pull.f_82481_));
                // Horizontal motion is cleared and upward motion is capped at 0, so a pulled
                // victim cannot jump free; falling is kept.
                AbilityHelper.setDeltaMovement(victim, 0D, Math.min(0D, victim.m_20184_().f_82480_), 0D);
            }

            if (beat < 0) continue;
            // Particles only show when the hit lands. With damage 4, 6, 8 and 12, total() is 30
            // before scaling.
            if (this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(BEATS[beat])))
            {
                serverLevel.m_8767_(ParticleTypes.f_123797_, victim.m_20185_(), victim.m_20227_(0.5D), victim.m_20189_(),
                        6, 0.3D, 0.3D, 0.3D, 0.1D);
            }
        }

        if (beat >= 0)
        {
            // Pitch rises with each thump: 0.3, 0.4, 0.5, then 0.6.
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.5F, 0.3F + 0.1F * beat);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        for (LivingEntity victim : this.caught)
        {
            victim.m_21195_(MissingEffects.COBRA_COILED.get());
        }
        this.caught.clear();
        // The cooldown starts only on end, so the full 800 waits until after the 80-tick hold or
        // an early stop.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
