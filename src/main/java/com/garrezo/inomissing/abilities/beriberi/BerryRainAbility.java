/*
 * Runs a continuous devil-fruit ability that rains balls onto a chosen ground spot. onUseEvent
 * finds the spot with zone, stores it in centre and runs the continuous component for TOTAL ticks.
 * onStart resets volley, stops a split Grape and starts the scattered morph. onTick lifts the user
 * for the first RISE ticks, then spawns one ball every BEAT ticks above centre until BALLS have
 * fallen. onEnd stops the morph, brings the user back at centre, clears it and starts the full
 * cooldown. centre and volley are the state the three events share; every ball of one rain gets
 * the same volley map.
 */
package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Berry Rain — the user rises as scattered balls and drops them on where they look as a hail of cannonballs, then forms again
 * at the centre. Nothing can reach the user while they are in the air. The balls: {@link BeriBallEntity#rain}
 *
 * Nature: Hardening.
 * Type: Blunt.
 *
 * @see BeriBallEntity
 */
public class BerryRainAbility extends Ability {
    /**
     * Base damage of one ball hit; the tooltips multiply it by the hit caps, giving 3 × 5 = 15 per
     * target and 6 × 5 = 30 at the centre.
     */
    public static final float DAMAGE = 5.0F;
    public static final int BALLS = 12;
    public static final int HITS_PER_TARGET = 3; // Max hits per target
    public static final int HITS_IN_THE_MIDDLE = 6;
    public static final double RADIUS = 6.0D; // Radius of the hail
    public static final double MIDDLE = 2.0D; // Radius of the inner ring
    public static final double SPLASH = 1.6D;

    private static final float REACH = 20.0F; // Aim range
    private static final int RISE = 20; // First tick balls spawn (ticks)
    private static final int BEAT = 3; // Ticks between shots
    private static final int TOTAL = 60; // Duration in ticks
    /**
     * Height above centre at which balls spawn, scaled through SizeRule.reach like the two radii.
     */
    private static final double HIGH = 12.0D;
    /**
     * Started in onEnd after every rain; a failed aim starts only a 10-tick cooldown instead.
     */
    private static final float COOLDOWN = 800.0F;
    /**
     * Chosen by shot index modulo its length, so shots 0, 1, 2, 3, 4 get 8, 1, 2, 4, 8; the value
     * is passed as the last argument of BeriBallEntity.rain.
     */
    private static final int[] BALL_PARTS = new int[] {8, 1, 2, 4};
    private static final Component STAT_BALLS = MissingRegistry.stat("beri_balls", "Balls");
    private static final Component STAT_MAX = MissingRegistry.stat("beri_max_target", "Max Damage per Target");
    private static final Component STAT_MIDDLE = MissingRegistry.stat("beri_max_middle", "Max Damage at the Centre");
    private static final Component STAT_RADIUS = MissingRegistry.stat("beri_radius", "Radius");

    /**
     * The AI wrapper uses this ability only when at least two targets are within 16 blocks.
     */
    public static final RegistryObject<AbilityCore<BerryRainAbility>> INSTANCE = MissingRegistry.registerAbility("beri_berry_rain", "Berry Rain", (abilityId, registryName) ->
        new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BerryRainAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user rises up as berry balls and falls down on the place they look at as a hail of cannonballs, then takes shape again in the middle of it", null),
                ImmutablePair.of("Nothing can touch the user while they are in the air", null),
                ImmutablePair.of("The hail is the whole body but the head, it flies back to the user after they land and must all be back to use it again", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                (player, ability) -> new AbilityStat.Builder(STAT_BALLS, BALLS).build().getStatDescription(),
                (player, ability) -> new AbilityStat.Builder(STAT_RADIUS, (float) RADIUS).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                SizeTooltips.damageLine(STAT_MAX, HITS_PER_TARGET * DAMAGE),
                SizeTooltips.damageLine(STAT_MIDDLE, HITS_IN_THE_MIDDLE * DAMAGE),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/beri_berry_rain.png")).setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(new SourceType[] { SourceType.BLUNT })
            .addGoalWrapper((entity, core) ->
                new OneShotGoals.Area<>(entity, core).setMinDistance(0.0F).setMaxDistance(16.0F).setMinTargetsRequired(2))
            .build("inomissing"));

    /**
     * triggerContinuity in onUseEvent runs this component for TOTAL ticks, and it calls onStart,
     * onTick and onEnd in that order.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
        .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);
    /**
     * Null while idle; onUseEvent sets it before continuity starts, because onTick does nothing
     * and onEnd skips the landing without it.
     */
    private @Nullable Vec3 centre;
    /**
     * Replaced with a fresh map at every start so hit counts from an earlier rain do not cap the
     * new one.
     */
    private Map<UUID, Integer> volley = new HashMap<>();

    public BerryRainAbility(AbilityCore<BerryRainAbility> core) {
        super(core);
        BeriBody.needs(this, 15);
        this.addComponents(this.continuousComponent, this.morphComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the rain is currently going on */
    public boolean isRaining() {
        return this.continuousComponent.isContinuous();
    }

    /**
     * Gives null when the entity has no ability capability or the equipped lookup yields null, so
     * callers must check it.
     */
    public static @Nullable BerryRainAbility of(LivingEntity entity) {
        return AbilityCapability.get(entity)
            .map(data -> (BerryRainAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
    }

    /** Finds the ground spot to rain on, from a mob's target or where the user looks */
    private static @Nullable Vec3 zone(LivingEntity entity) {
        // A mob with a target aims just above that target; anything else aims along its view
        // within REACH scaled by its size.
        Vec3 spot = entity instanceof Mob mob && mob.m_5448_() != null
            ? mob.m_5448_().m_20182_().m_82520_(0, 0.5D, 0)
            : AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH));
        Vec3 ground = AkumaAim.groundUnder(entity, spot, 8.0D);
        // Rejects the spot when no ground is found, when the block 0.05 below the ground point
        // fails the emptiness check, or when the user would not fit there; the caller then shows
        // the no-ground message.
        if (ground == null
            || !entity.m_9236_().m_6425_(BlockPos.m_274446_(ground.m_82520_(0, -0.05D, 0))).m_76178_()
            || !AkumaRoom.fits(entity.m_9236_(), entity, ground))
            return null;
        return ground;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignored while a rain is running, so a second use cannot move centre in mid-rain.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_())
            return;
        Vec3 spot = zone(entity);
        if (spot == null) {
            WyHelper.sendMessage(entity, Component.m_237115_(MissingRegistry.registerAbilityName("beri_rain_no_ground", "No ground to fall on there")));
            // Short cooldown so a miss is not punished with the full 800 ticks.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Must come before triggerContinuity, since onStart and onTick read centre.
        this.centre = spot;
        this.continuousComponent.triggerContinuity(entity, TOTAL);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset before the level check, so the map is fresh on any side.
        this.volley = new HashMap<>();
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A split Grape is stopped before the body scatters
        GrapeAbility grapes = AbilityCapability.get(entity)
            .map(data -> (GrapeAbility) data.getEquippedAbility(GrapeAbility.INSTANCE.get())).orElse(null);
        if (grapes != null && grapes.isSplit())
            grapes.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(component -> component.stopContinuity(entity));
        this.morphComponent.startMorph(entity, MissingMorphs.BERI_GRAPE_SCATTERED.get());
        entity.m_20242_(true);
        BeriHelper.burst(level, entity.m_20182_().m_82520_(0, 0.9D, 0), 30, 0.6D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.centre == null)
            return;
        // Ticks since the rain started, driving both the rise and the shot schedule.
        int age = (int) this.continuousComponent.getContinueTime();
        // Vertical value is 0.35 while age < RISE and 0 afterwards, horizontal always 0; it is set
        // every tick so nothing else moves the user during the rain.
        entity.m_20334_(0, age < RISE ? 0.35D : 0.0D, 0);
        entity.m_6842_(age >= RISE);
        entity.f_19864_ = true;
        // Zeroed every tick here and once more in onEnd.
        entity.f_19789_ = 0;

        // Example: age 26 gives shot 2 with remainder 0 and fires; age 27 has remainder 1 and
        // skips; age 53 fires shot 11, the last; age 56 gives shot 12 and stops, four ticks before
        // TOTAL.
        int shot = (age - RISE) / BEAT;
        if (age < RISE || (age - RISE) % BEAT != 0 || shot >= BALLS)
            return;
        // Every other ball falls within the inner ring
        double distance = SizeRule.reach(entity, INSTANCE.get(), shot % 2 == 0 ? RADIUS : RADIUS / 3D) * Math.sqrt(entity.m_217043_().m_188500_());
        // Uniform angle from 0 to 2π around centre.
        float angle = entity.m_217043_().m_188501_() * ((float) Math.PI * 2F);
        // Offset horizontally by distance along that angle and raised by the scaled HIGH, so each
        // ball falls back toward centre.
        Vec3 spawn = this.centre.m_82520_(Mth.m_14089_(angle) * distance, SizeRule.reach(entity, INSTANCE.get(), HIGH), Mth.m_14031_(angle) * distance);
        // Every ball of this rain receives the same volley map, so the per-target cap counts hits
        // from all of them together.
        level.m_7967_(BeriBallEntity.rain(entity, INSTANCE.get(), spawn, this.centre, this.volley, BALL_PARTS[shot % BALL_PARTS.length]));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.m_20242_(false);
        entity.m_6842_(false);
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.morphComponent.stopMorph(entity);
            if (this.centre != null) {
                // Uses the spot zone already checked for room when the rain began.
                entity.m_6021_(this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_);
                BeriHelper.burst(level, this.centre.m_82520_(0, 0.9D, 0), 24, 0.5D);
                level.m_5594_(null, BlockPos.m_274446_(this.centre), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.2F, 0.8F);
            }
            // Cleared once more after the landing; see the reset in onTick.
            entity.f_19789_ = 0;
        }
        // Cleared so a stale spot never leaks into the next use.
        this.centre = null;
        // Runs whenever the rain ends, however it was stopped.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
