/*
 * Lets a living entity curl into a wheel and roll where it faces, damaging and shoving aside each
 * enemy it passes through. One use starts a 28-tick continuous gesture. The ticks counter splits
 * it into a 4-tick curl-up, a 20-tick roll window and a short wind-down. The hoop morph is put on
 * and taken off only on the server. Motion is applied only on the side that simulates the entity.
 * Hits are only dealt on the server, and the struck set keeps them to one per target per roll. A
 * wall in front ends the gesture early, and the end handler always starts the cooldown.
 */
package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The grinding wheel.
 * Hoop on, roll for a second, grind through everything on the road.
 */
public class WheelRollAbility extends Ability {

    // How far the roll goes
    public static final float DISTANCE = 14;
    // Ticks spent rolling
    public static final int TICKS = 20;
    // Length of the whole gesture
    public static final int GESTURE = 28;
    // Tick the hoop goes on and the roll starts
    public static final int IN = 4;
    // Tick the roll ends
    public static final int OUT = GESTURE - IN;

    // Damage to each enemy rolled through
    public static final float DAMAGE = 10;
    /**
     * Cooldown in ticks, started from onEnd however the gesture finishes.
     */
    private static final float COOLDOWN = 200;
    // Reach ahead of the body, and how much the swept box grows sideways
    private static final double MEET = 0.5D;
    private static final double MEET_GROW = 0.2D;

    /**
     * Registers the ability with its description, tooltips and icon, and gives AI users a
     * close-melee goal that fires within 9.8 blocks, well inside the roll distance.
     */
    public static final RegistryObject<AbilityCore<WheelRollAbility>> INSTANCE = MissingRegistry.registerAbility("shari_wheel_roll",
            "Wheel Roll", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user curls up into a whole grinding wheel and rolls fast where they look. "
                                + "They go through every enemy on the way, each one gets hurt and thrown aside. "
                                + "A wall stops the roll", null));
                return (new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        WheelRollAbility::new))
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(DISTANCE, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/shari_wheel_roll.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability)
                                .setActivationDistance(9.8F))
                        .build("inomissing");
            });

    // Runs over the whole gesture
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this, true))
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    // Everyone already hit this roll, so nobody gets hit twice
    private final Set<UUID> struck = new HashSet<>();
    /**
     * Counts onTick calls since onStart; the roll phases are picked by comparing it with IN and IN
     * + TICKS.
     */
    private int ticks;

    public WheelRollAbility(AbilityCore<WheelRollAbility> core) {
        super(core);
        addComponents(continuousComponent, dealDamageComponent, animationComponent);
        addUseEvent(this::onUseEvent);
    }

    /**
     * True while a wheel is on the road.
     */
    public static boolean isRolling(LivingEntity entity) {
        // Looks the ability up through its registered core, so it answers for any entity, not just
        // this instance's user.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only starts the gesture when none is running, so using it again mid-roll does not
        // restart the counter or clear struck.
        if (!this.continuousComponent.isContinuous()) {
            this.continuousComponent.startContinuity(entity, GESTURE);
        }
    }

    /**
     * Players move themselves on their own client, every other entity is moved on the server.
     */
    private static boolean simulates(LivingEntity entity) {
        // Compares two booleans: a player on the client gives true == true, a zombie on the server
        // gives false == false, and a player on the server gives true == false, so it is false
        // there.
        return entity instanceof Player == entity.m_9236_().m_5776_();
    }

    private static void hoopOff(LivingEntity entity) {
        if (ExternalMorphs.has(entity, MissingMorphs.SHARI_HOOP.get())) {
            ExternalMorphs.set(entity, MissingMorphs.SHARI_HOOP.get(), false);
        }
    }

    /**
     * True when there is a wall where the roll is going.
     */
    private static boolean blocked(LivingEntity entity, Vec3 facing) {
        // Moves the bounding box MEET forward along the facing and up by the step height, so a
        // bump the entity could step over does not count as a wall.
        AABB body = entity.m_20191_().m_82383_(facing.m_82490_(MEET)).m_82386_(0D, entity.getStepHeight(), 0D);
        for (VoxelShape shape : entity.m_9236_().m_186434_(entity, body)) {
            // Any non-empty collision shape in that box counts as a wall.
            if (!shape.m_83281_()) {
                return true;
            }
        }
        return false;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Cleared at each start, so every new roll can hit the same targets again.
        this.struck.clear();
        this.ticks = 0;
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.animationComponent.start(entity, MissingAnimations.SHARI_WHEEL_ROLL, GESTURE);
            SparedFalls.spare(entity, 68);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_,
                    SoundSource.PLAYERS, 1.2F, 0.7F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Reads the value before the increment, so the first tick is 0, the hoop goes on at tick 4
        // and comes off at tick 24 (IN + TICKS, the same value as OUT).
        int tick = this.ticks++;
        if (!entity.m_9236_().m_5776_()) {
            if (tick == IN) {
                ExternalMorphs.set(entity, MissingMorphs.SHARI_HOOP.get(), true);
            } else if (tick == IN + TICKS) {
                hoopOff(entity);
            }
        }
        // Nothing to do while curling up, or once the roll is over
        if (!entity.m_6084_() || tick < IN || tick >= IN + TICKS) {
            return;
        }
        Vec3 facing = AkumaAim.facing(entity);
        // Checked on both sides, so the client stops moving the wheel as well; only the server
        // swaps the animation and ends the gesture.
        if (blocked(entity, facing)) {
            if (!entity.m_9236_().m_5776_()) {
                hoopOff(entity);
                this.animationComponent.start(entity, MissingAnimations.SHARI_WHEEL_ROLL_OUT, 4);
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }
        if (simulates(entity)) {
            // Spreads the reach over the rolling ticks, never pushing upward
            double speed = SizeRule.reach(entity, INSTANCE.get(), DISTANCE) / TICKS;
            entity.m_20334_(facing.f_82479_ * speed,
                    Math.min(entity.m_20184_().f_82480_, 0D), facing.f_82481_ * speed);
            // Non-player rollers get their motion sent to the clients
            entity.f_19864_ = !(entity instanceof Player);
        }
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            // Hits are only dealt on the server
            return;
        }
        ShariHelper.sparks(level, entity.m_20182_().m_82520_(0D, 0.1D, 0D), 4, entity.m_20205_() * 0.4D);
        // The whole stretch of road covered this tick is swept, not just where the body stands
        Vec3 move = entity.m_20182_().m_82492_(entity.f_19790_, entity.f_19791_, entity.f_19792_);
        // Shifts the box back by this tick's movement, then stretches it forward by the same
        // amount, so it spans from the old position to the new one; it is widened only sideways.
        AABB road = entity.m_20191_().m_82383_(move.m_82548_()).m_82369_(move)
                .m_82377_(MEET_GROW, 0D, MEET_GROW);
        // The linked set merges both queries without duplicates and keeps the order they were
        // found in.
        Set<LivingEntity> here = new LinkedHashSet<>(AkumaAim.within(entity, road, INSTANCE.get()));
        // Also the ones right in front of the wheel
        here.addAll(AkumaAim.ahead(entity, MEET, MEET_GROW, INSTANCE.get()));
        for (LivingEntity hit : here) {
            // add returns false for a UUID already in the set, so a target hit earlier in this
            // roll is skipped.
            if (!this.struck.add(hit.m_20148_())) {
                continue;
            }
            // A hit that does not land gets no shove and no grind effect, but its UUID stays in
            // struck.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, hit,
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }
            // Flung off to the side it came in from, not out the front, the shortest
            // way around the wheel
            Vec3 away = hit.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
            // Removes the part of the offset that lies along the facing. Facing (1,0,0) and target
            // offset (2,0,1) give a dot product of 2 and side (0,0,1), so it is pushed along +z.
            Vec3 side = away.m_82546_(facing.m_82490_(away.m_82526_(facing)));
            // A target straight ahead leaves a near-zero side vector, so it is pushed along the
            // facing.
            AkumaMotion.shoveAlong(hit, side.m_82556_() > 1.0E-4D ? side.m_82541_() : facing, 0.9D, 0.35D);
            ShariHelper.grind(level, hit, 8);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            hoopOff(entity);
        }
        if (simulates(entity)) {
            // Keeps 30% of the horizontal speed and all of the vertical, so the wheel brakes
            // without stopping a fall.
            entity.m_20256_(entity.m_20184_().m_82542_(0.3D, 1D, 0.3D));
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
