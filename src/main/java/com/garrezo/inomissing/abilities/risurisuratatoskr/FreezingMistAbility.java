/*
 * Runs a channelled ice cone. A continuous component calls onStart once, onTick on every tick
 * while the channel lasts (capped at LENGTH), and onEnd, which starts the cooldown. On each server
 * tick, onTick draws frost particles along the look axis and asks inCone for unfrozen living
 * targets. It counts each target's ticks of exposure in a map keyed by entity id, which onStart
 * and onEnd both clear. A target's first counted tick deals the burst damage, and every counted
 * tick reapplies slowness and chill. Once the count reaches EXPOSURE and RisuIce.freeze reports
 * success, the target's entry is dropped.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Freezing Mist. Channels a cloud of frost in a cone in front of the user.
 * Targets inside take a small hit when first touched and are slowed and
 * chilled every tick; after {@value #EXPOSURE} ticks of accumulated exposure
 * they are frozen for {@link #FREEZE_TICKS} ticks.
 *
 * <p>Usable in either form. Exposure is tracked per target and cleared when the
 * channel starts and ends. The cooldown starts when the channel ends.</p>
 */
public class FreezingMistAbility extends Ability {

    /** Forward reach of the cloud. */
    public static final float RANGE = 8.0F;
    /** Half-angle of the cone, degrees. */
    private static final double HALF_ANGLE = 35.0;
    /** Initial frost-burst damage, fired once when the exposure starts. */
    public static final float DAMAGE = 6.0F;
    /** Ticks of exposure before the target freezes (~1.5 s). */
    public static final int EXPOSURE = 30;
    /** Freeze duration, ≈8 s. */
    public static final int FREEZE_TICKS = 160;
    /** Channel cap, ≈3 s. */
    public static final float LENGTH = 60.0F;
    /**
     * Cooldown in the same tick units as LENGTH, so 300 is fifteen seconds at twenty ticks per
     * second; onEnd starts it, not the use event.
     */
    private static final float COOLDOWN = 300.0F;

    /**
     * Slowness length; since onTick reapplies it on every tick a target stays in the cone, it runs
     * out 30 ticks after the target leaves or the channel ends.
     */
    private static final int SLOW_TICKS = 30;

    /**
     * Registers the core under the id freezing_mist; the advanced tooltip shows the same constants
     * the ability uses, with damage passed through the same scaledDamage call that onTick applies.
     */
    public static final RegistryObject<AbilityCore<FreezingMistAbility>> INSTANCE = MissingRegistry.registerAbility("freezing_mist",
            "Freezing Mist", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user pushes out a cloud of freezing mist in front of them. It chills and "
                                + "slows whoever it touches, and freezes in ice whoever stays in it", null));
                // For mobs, the goal wrapper uses the ability only when the target is between 0
                // and RANGE * 0.7 = 5.6 away, well inside the 8-long cone.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FreezingMistAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(LENGTH),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE),
                                RisuIce.frozenLine(FREEZE_TICKS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/freezing_mist.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.ICE)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<FreezingMistAbility>(mob, core).setMinDistance(0.0F).setMaxDistance(RANGE * 0.7F))
                        .build("inomissing");
            });

    /**
     * onStart runs when the use event opens the channel, onTick on each tick it lasts and onEnd
     * when it stops, so exposure is reset on both sides of every channel.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Exposure ticks accumulated per target id, cleared when the cloud ends. */
    private final Map<Integer, Integer> exposure = new HashMap<>();

    public FreezingMistAbility(AbilityCore<FreezingMistAbility> core) {
        super(core);

        // The form check is added both for starting and for continuing, so it applies while the
        // channel runs as well as at use.
        this.addCanUseCheck(RisuHelper.EITHER_FORM);
        this.addContinueUseCheck(RisuHelper.EITHER_FORM);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);

        // Using the ability only opens the channel with LENGTH as its cap; every effect comes from
        // the continuous component's events.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, LENGTH));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The gesture animation is started for 60 ticks, the same as LENGTH.
        RisuGestures.start(this.animationComponent, entity, MissingAnimations.RISU_FREEZING_MIST, 60);
        this.exposure.clear();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144200_, SoundSource.PLAYERS, 1.5F, 0.5F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.exposure.clear();
        // The cooldown starts only here, so it counts from when the channel stops, however early
        // that is.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Unfrozen living entities inside the forward cone: within range, inside the spread angle. */
    static List<LivingEntity> inCone(LivingEntity caster, double range, AbilityCore<?> core) {
        // Takes entities from AkumaAim.within over a box reaching range on each side of the eye
        // point. It keeps those that are not frozen and whose centre, taken as position plus half
        // height, lies within range plus half their width and within HALF_ANGLE of the look
        // direction.
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        // cos 35° is about 0.819; comparing cosines avoids computing angles, since a larger dot
        // product means a smaller angle.
        double cosLimit = Math.cos(Math.toRadians(HALF_ANGLE));

        return AkumaAim.within(caster, new AABB(eye, eye).m_82400_(range), core).stream()
                .filter(target -> {
                    // Frozen targets are skipped, so they gain no exposure, take no burst and are
                    // not frozen again while still frozen.
                    if (RisuIce.isFrozen(target)) {
                        return false;
                    }
                    Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0).m_82546_(eye);
                    double distance = toTarget.m_82553_();
                    // Half the target's width is added so a wide entity counts once its near side
                    // is in reach; with range 8 and width 0.6 the cut-off is 8.3.
                    if (distance > range + target.m_20205_() / 2.0D) {
                        return false;
                    }
                    // With look a unit vector, the dot product with the normalised offset is the
                    // cosine of the angle to the axis. A target 30° off gives 0.866 and is kept,
                    // while one 45° off gives 0.707 and is rejected. A near-zero offset is
                    // accepted outright, since it cannot be normalised into a direction.
                    return distance < 0.001D || toTarget.m_82541_().m_82526_(look) >= cosLimit;
                })
                .toList();
    }

    private void onTick(LivingEntity caster, IAbility ability) {
        // Effects and exposure counting run only on a server level; client ticks return before
        // touching the map.
        if (!(caster.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The same reach value sizes both the particle line and the target cone, so the visuals
        // match where targets are hit.
        double range = AkumaSize.reachOf(caster, this.getCore(), RANGE);
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();

        // Frost points thrown down the cone's axis, widening with the cone's half-angle.
        if (caster.f_19797_ % 2 == 0) {
            // On even values of the caster's tick counter, six points are placed at range * i / 6;
            // with range 8 they fall at about 1.33, 2.67 and so on up to 8.
            for (int i = 1; i <= 6; i++) {
                double distance = range * i / 6.0D;
                Vec3 point = eye.m_82549_(look.m_82490_(distance));
                // Spread grows at half the cone's tangent: at distance 8, 0.2 + 8 * 0.700 * 0.5
                // gives 3.0, while the first point gets about 0.67.
                double spread = 0.2D + distance * Math.tan(Math.toRadians(HALF_ANGLE)) * 0.5D;
                // Farther points also pass larger values, 3 + i and 1 + 0.15 * i, to the frost
                // helper.
                OkuchiHelper.frost(level, point, look.m_82490_(0.2D), 3 + i, spread, 1.0F + i * 0.15F);
            }
        }
        if (caster.f_19797_ % 20 == 0) {
            // This sound plays once every 20 values of the tick counter while the channel runs.
            level.m_5594_(null, caster.m_20183_(), SoundEvents.f_144205_, SoundSource.PLAYERS, 0.8F, 0.6F);
        }

        // Every target inside gains exposure; the small frost burst fires
        // once, on the tick they are first exposed.
        List<LivingEntity> targets = inCone(caster, range, this.getCore());
        for (LivingEntity target : targets) {
            // merge stores 1 for a new id and otherwise adds 1, so count is this target's total
            // exposure in the current channel; leaving the cone does not reset it.
            int count = this.exposure.merge(target.m_19879_(), 1, Integer::sum);
            // count is 1 only on the first exposed tick, so the burst hits once per channel. The
            // exception is an entry removed by a freeze: a target that thaws and comes back starts
            // again at 1 and takes another burst.
            if (count == 1) {
                AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, caster, target,
                        AkumaAbilityHelper.scaledDamage(DAMAGE));
            }

            // Reapplied every tick at amplifier 2 with a SLOW_TICKS duration, so the slowness
            // stays topped up while the target is inside.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 2, false, false, true), caster);
            // Adds 3 per tick to the target's frozen-tick value without letting it pass the value
            // from m_146891_.
            target.m_146917_(Math.min(target.m_146891_(), target.m_146888_() + 3));

            // The entry is dropped only when RisuIce.freeze returns true. If freezing fails, count
            // stays at or above EXPOSURE and the freeze is retried on each later tick the target
            // is in the cone. A target in the cone from the first tick reaches 30 on the 30th
            // tick, 1.5 seconds in.
            if (count >= EXPOSURE && RisuIce.freeze(caster, target, FREEZE_TICKS)) {
                this.exposure.remove(target.m_19879_());
            }
        }
    }
}
