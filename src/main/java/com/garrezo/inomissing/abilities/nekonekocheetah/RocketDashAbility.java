/*
 * A use starts a short charge; when it ends on the server, a completed charge starts a timed dash
 * and a cut-short one only a partial cooldown. Each dash tick keeps the user sprinting and adds
 * the speed boost on the first tick. While the user moves, each tick also hurts and shoves aside
 * living entities in the swept lane or just ahead. The struck set, reset at dash start, limits
 * each entity to one hit per dash. A second use, leaving the walk form or the dash running out
 * removes the boost and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Sanbai-soku Rocket Dash: after a short charge, the user in the cheetah walk form runs at a greatly
 * raised speed for a few seconds. Entities passed through are hurt once each and shoved aside.
 */
public class RocketDashAbility extends Ability {

    /** How long the dash lasts. */
    private static final int TICKS = 80;
    public static final int GESTURE_TICKS = 8;
    /**
     * Length of the charge before the dash, also shown in the charge tooltip.
     */
    public static final int LAUNCH_TICKS = 6;
    /** Speed bonus, as a fraction of the current movement speed. */
    private static final double SPEED = 1.2;
    /**
     * Base damage per struck entity; both the hit and the tooltip pass it through
     * AkumaAbilityHelper.scaledDamage.
     */
    private static final float DAMAGE = 10.0F;
    /** Reach ahead of the user, and the sideways widening of the hit area. */
    private static final double MEET = 0.6;
    private static final double MEET_GROW = 0.2;
    /**
     * Threshold on a horizontal squared distance per tick: 0.01 means about 0.1 blocks per tick,
     * so slower movement counts as standing still.
     */
    private static final double MOVING = 0.01;
    /**
     * Full cooldown, started when the dash ends; a cut-short charge starts only the share that
     * ChargeGuard works out from it.
     */
    private static final float COOLDOWN = 300.0F;
    /**
     * Fixed id for the speed modifier, so the modifier given on the first dash tick can be found
     * and taken away again in onEnd.
     */
    private static final UUID SPEED_ID = UUID.fromString("5c1e7a42-8b3d-4e91-a6f0-2d9c4b8e1f31");

    private static final Component STAT_SPEED = MissingRegistry.stat("rocket_dash_speed", "Speed");
    private static final Component STAT_TIME = MissingRegistry.stat("rocket_dash_time", "Lasts");

    /**
     * Tooltip stats: Math.round(SPEED * 100) shows +120%, and TICKS / 20 is integer division, so
     * 80 / 20 shows 4 seconds; a TICKS value not divisible by 20 would be shown rounded down.
     */
    public static final RegistryObject<AbilityCore<RocketDashAbility>> INSTANCE = MissingRegistry.registerAbility(
            "sanbai_soku_rocket_dash", "Sanbai-soku Rocket Dash", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the full cheetah form, the user runs more than twice as fast for a few seconds and turns sharp where they look, the tail keeps them on course. Enemies on the way get hurt and thrown aside",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RocketDashAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(LAUNCH_TICKS),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round(SPEED * 100.0))
                                        .withSign("+").withUnit(net.minecraft.network.chat.Component.m_237113_("%"))
                                        .withBuff(true).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TIME, TICKS / 20)
                                        .withUnit(net.minecraft.network.chat.Component.m_237113_("s"))
                                        .build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/sanbai_soku_rocket_dash.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((npc, ability) -> new OneShotGoals.CloseMelee<>(npc, ability)
                                .setActivationDistance(30.0F))
                        .build("inomissing");
            });

    /**
     * Drives the dash itself; its start, tick and end events are onStart, onTick and onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * The charge ends into onLaunch, which chooses between dash and partial cooldown; castGuard
     * reads this component's state to make that choice.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onLaunch);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    /**
     * UUIDs of entities already hit in the current dash.
     */
    private final Set<UUID> struck = new HashSet<>();
    /**
     * Ticks since the dash started; the first tick (0) applies the speed boost and plays the start
     * sound.
     */
    private int ticks;

    public RocketDashAbility(AbilityCore<RocketDashAbility> core) {
        super(core);
        this.addComponents(continuousComponent, dealDamageComponent, castComponent);
        // Use is allowed only from the cheetah walk form point and only when momentum abilities
        // may be used.
        this.addCanUseCheck(CheetahHelper.WALK_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the entity is mid-dash. */
    public static boolean isRunning(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * A use while dashing ends the dash early, which runs onEnd and its full cooldown; a use while
     * charging does nothing; otherwise the charge begins.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        if (castComponent.isCharging()) return;
        castComponent.startCharging(entity, LAUNCH_TICKS);
    }

    /**
     * Ends the charge. {@link ChargeGuard} tells a completed charge from one that was cut short: a cut-short
     * charge starts a partial cooldown and no dash, a completed one starts the dash.
     */
    private void onLaunch(LivingEntity entity, IAbility ability) {
        // Only the server decides the outcome, so the client never starts the dash or a cooldown
        // from here.
        if (entity.m_9236_().m_5776_()) return;
        if (!castGuard.completed()) {
            cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Any running cooldown is cleared, so the next one starts from onEnd after the dash.
        cooldownComponent.stopCooldown(entity);
        continuousComponent.startContinuity(entity, TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        struck.clear();
        ticks = 0;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The counter advances before any early return, so tick 0 is always the first call of the
        // dash even when later checks skip the rest.
        final int tick = ticks++;
        if (!entity.m_6084_()) return;
        // keep the user sprinting for the whole dash
        entity.m_6858_(true);
        // Sound, stats, particles and hits below run only on the server; the sprint flag above is
        // set on both sides.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!CheetahHelper.isWalk(entity)) {
            // no longer in the walk form, so the dash ends
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Runs once per dash. With MULTIPLY_TOTAL an amount of 1.2 scales the final speed by 2.2,
        // so a speed of 0.1 becomes 0.22.
        if (tick == 0) {
            // boosts the current speed (SPEED is a bonus fraction of it), not an absolute value
            TimedStats.give(entity, Attributes.f_22279_, SPEED_ID, "Sanbai-soku Rocket Dash",
                    SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL, 100);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 1.4F);
        }

        // nothing more happens while standing still
        Vec3 step = entity.m_20182_().m_82492_(entity.f_19790_, entity.f_19791_, entity.f_19792_);
        // The step is the move since the previous tick; the tick is skipped only when both it and
        // the velocity are at or under the threshold, so a user still carried by motion keeps
        // hitting.
        if (step.m_165925_() <= MOVING && entity.m_20184_().m_165925_() <= MOVING) return;

        // Dust at the feet and a streak at mid-height mark the run on each moving tick.
        ParticleBursts.burst(level, MissingParticles.CHEETAH_DUST,
                entity.m_20185_(), entity.m_20186_() + 0.15, entity.m_20189_(), 3, 0.25, 0.05, 0.25, 0.0);
        ParticleBursts.burst(level, MissingParticles.CHEETAH_STREAK,
                entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), 1, 0.3, 0.3, 0.3, 0.0);

        // hit what you swept through and what is directly in your path
        Vec3 facing = AkumaAim.facing(entity);
        // The box is moved back by this tick's step and then stretched forward by it, so it spans
        // from the last position to the current one, widened by 0.2 on each horizontal side and
        // not vertically.
        AABB lane = entity.m_20191_().m_82383_(step.m_82548_()).m_82369_(step).m_82377_(MEET_GROW, 0.0, MEET_GROW);
        // A LinkedHashSet merges the lane and ahead results without duplicates, keeping lane hits
        // first.
        Set<LivingEntity> hit = new LinkedHashSet<>(AkumaAim.within(entity, lane, INSTANCE.get()));
        hit.addAll(AkumaAim.ahead(entity, MEET, MEET_GROW, INSTANCE.get()));
        for (LivingEntity target : hit) {
            // add returns false for a UUID already struck this dash; an entity is marked even when
            // the hurt below fails, so it is not tried again in this dash.
            if (!struck.add(target.m_20148_())) continue;
            if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Horizontal offset from user to target; removing its part along facing leaves the
                // sideways part. Example: facing (1,0,0) and offset (2,0,0.5) give side (0,0,0.5),
                // so the target is shoved along +z.
                Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                Vec3 side = away.m_82546_(facing.m_82490_(away.m_82526_(facing)));
                // A target almost dead ahead has a sideways length of 0.01 or less, so it is
                // shoved along the facing direction instead.
                Vec3 dir = side.m_82556_() > 0.0001 ? side.m_82541_() : facing;
                AkumaMotion.shoveAlong(target, dir, 1.0, 0.35);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Reached on every end path (second use, leaving the walk form, time running out): the
        // sprint forced in onTick is turned off, the server takes off the boost and the full
        // cooldown starts.
        entity.m_6858_(false);
        if (!entity.m_9236_().m_5776_()) TimedStats.take(entity, Attributes.f_22279_, SPEED_ID);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
