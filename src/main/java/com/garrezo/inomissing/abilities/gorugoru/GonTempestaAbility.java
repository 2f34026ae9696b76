/*
 * Runs Gon Tempesta as a continuous ability that lasts HOLD ticks. A use starts the gauntlet
 * morph, the animation and the continuity. Each tick checks the gold and waits out WINDUP, and the
 * end event undoes the morph and starts the cooldown. The struck flag allows one strike per use.
 * The strike first hurts and launches foes in a short reach ahead and gathers them in a set, then
 * shoves everyone else in the cone without damage. While it runs, goldHeld reports COST as held.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Gon Tempesta!</b> The user uppercuts the enemies in front of them with
 * their golden gauntlet, launching them into the air. The gust it creates
 * pushes the enemies further along a cone away.
 *
 * Continuous: the uppercut lands {@link #WINDUP} ticks in, and the gauntlet
 * is worn and the gold held for the whole time.
 */
public class GonTempestaAbility extends Ability implements GoruGold.Holder {

    /** The gold held while the ability runs. */
    public static final int COST = GoruGold.INGOT * 2;

    /**
     * REACH, GUST and the uppercut width are multiplied by GoruHelper.reach of the user at strike
     * time. With a factor of 1, the uppercut reaches 3 and the gust 8.
     */
    private static final float REACH = 3.0F;
    private static final float GUST = 8.0F;
    /**
     * Passed to AkumaTargeting.inCone as the half angle, so the cone opens twice this wide.
     */
    private static final float GUST_HALF_ANGLE = 35.0F;
    /**
     * The strike happens on the first tick whose continue time reaches 6. That is inside the
     * 16-tick hold, which leaves 10 ticks for the animation to finish.
     */
    private static final int WINDUP = 6;
    private static final int HOLD = 16;
    /**
     * Goes through AkumaAbilityHelper.scaledDamage both in the tooltip and in the hit, so the
     * shown and dealt damage use the same scaling.
     */
    private static final float DAMAGE = 16.0F;

    private static final float COOLDOWN = 240.0F;

    /**
     * The builder lambda receives the id and display name and builds the description, tooltip
     * lines, icon, haki nature and source type. It also adds a mob goal wrapper whose activation
     * distance is 4.
     */
    public static final RegistryObject<AbilityCore<GonTempestaAbility>> INSTANCE = MissingRegistry.registerAbility("gon_tempesta",
            "Gon Tempesta",
            (id, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user uppercuts the enemies in front of them with a golden gauntlet, launching them in the air, the gust it creates pushes back the enemies further away", null)
                );
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, GonTempestaAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                GoruGold.heldTooltip(COST),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(GUST, RangeComponent.RangeType.CONE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_tempesta.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .addGoalWrapper((mob, abilityCore) -> new OneShotGoals.CloseMelee<>(mob, abilityCore).setActivationDistance(4))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Each tick runs onTick. The end of continuity, whether by timing out or by stopContinuity,
     * runs onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * True once this use has struck or been cancelled, so later ticks of the same hold do nothing.
     * It is cleared at each fresh use.
     */
    private boolean struck;

    public GonTempestaAbility(AbilityCore<GonTempestaAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.morphComponent, this.dealDamageComponent, this.continuousComponent);

        // GoruGold.costing gates use on COST before onUseEvent runs.
        this.addCanUseCheck(GoruGold.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public int goldHeld() {
        // Gold counts as held only while continuous, so it is released as soon as the hold ends.
        return this.continuousComponent.isContinuous() ? COST : 0;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the hold is running returns here, so it neither resets struck nor restarts
        // the animation or hold.
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        this.struck = false;

        // A user who is already gold skips the gauntlet morph, and onEnd then finds nothing
        // morphed to undo.
        if (!GoruHelper.isGold(entity)) {
            this.morphComponent.startMorph(entity, MissingMorphs.GORU_GAUNTLET.get());
        }

        this.animationComponent.start(entity, MissingAnimations.GON_TEMPESTA, HOLD);
        this.continuousComponent.startContinuity(entity, HOLD);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 1.4F, 0.9F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Before the strike, lacking gold marks the use as struck so no strike follows.
        // stopContinuity then ends the hold early, which still runs onEnd and its cooldown.
        if (!this.struck && !entity.m_9236_().m_5776_() && GoruGold.lacking(entity)) {
            this.struck = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Waits until a server level is at hand and the continue time has reached WINDUP.
        if (this.struck
                || !(entity.m_9236_() instanceof ServerLevel level)
                || this.continuousComponent.getContinueTime() < WINDUP) {
            return;
        }

        // Set before the entity check, so the strike is spent on this tick even when that check
        // returns early, and no later tick retries it.
        this.struck = true;
        if (!entity.m_6084_()) {
            return;
        }

        // For example, a factor of 1.5 gives an uppercut reach of 4.5, a width of 0.75 and a gust
        // range of 12.
        float scale = GoruHelper.reach(entity);
        double range = GUST * scale;
        Vec3 facing = AkumaAim.facing(entity);
        Set<LivingEntity> hit = new HashSet<>();

        // The uppercut itself: hurts and launches those right in front.
        for (LivingEntity target : AkumaAim.ahead(entity, REACH * scale, 0.5 * scale, this.getCore())) {
            if (!AkumaAim.mayFight(entity, target, this.getCore()) || !entity.m_142582_(target)) {
                continue;
            }
            // Added to hit before the damage call, so a target whose hurtBurst returns false is
            // neither launched nor later pushed by the gust.
            hit.add(target);

            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE), TechniqueSource.of(entity, this.getCore()))) {
                AkumaMotion.shoveAlong(target, facing, 0.35, 0.85);
            }
        }

        // The gust pushes those further along the cone back, without hurting them.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(range),
                candidate -> candidate != entity
                        && !hit.contains(candidate)
                        && candidate.m_20280_(entity) <= range * range
                        && AkumaTargeting.inCone(entity, candidate, GUST_HALF_ANGLE)
                        && AkumaAim.mayFight(entity, candidate, this.getCore())
                        && entity.m_142582_(candidate))) {
            // Candidates come from a box grown by range around the user, then are kept only within
            // range squared, inside the cone and not already in hit. The gust shove uses a larger
            // first and smaller second value than the uppercut shove.
            AkumaMotion.shoveAlong(target, facing, 0.8, 0.3);
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Particle bursts start at half the user's height and step one unit along facing up to
        // range. With range 8 there are 8 bursts, and the last is raised and spread by 0.96, so
        // the trail climbs and widens.
        Vec3 mouth = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
        for (double along = 1; along <= range; along++) {
            Vec3 at = mouth.m_82549_(facing.m_82490_(along));
            level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_ + along * 0.12, at.f_82481_, 5, along * 0.12, 0.3, along * 0.12, 0.02);
        }

        // Both sounds play only on the single server tick that struck.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 1.1F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.3F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only a morph that this use started is stopped here.
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        }

        this.animationComponent.stop(entity);
        // Starting the cooldown here applies it whether the hold ran its full 16 ticks or was cut
        // short for lack of gold.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
