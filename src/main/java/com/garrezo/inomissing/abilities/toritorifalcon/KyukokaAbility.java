/*
 * Implements an airborne dive: after a charge, the user is driven straight down to a ground point
 * found below, and damage is dealt around the landing. Use starts a charge whose end event, stoop,
 * records the start height and ground point and starts a continuous phase. onTick applies the
 * downward velocity on the side that owns the entity's motion: the client for players, the server
 * for mobs. On the server, onTick also detects landing and sets the landed flag. onEnd zeroes
 * motion and, only on the server and only after landing, deals damage scaled by the drop. It then
 * starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.entities.ai.AboveTargetAbilityWrapperGoal;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.abilities.amiami.AmiParticles;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Kyukoka: a straight dive down onto the ground below the user.
 *
 * <p><b>Mechanics:</b> the user must be airborne with ground within
 * {@link #DROP} blocks below. After a short charge the user is forced down
 * toward that ground point at up to {@link #DIVE_SPEED} blocks/tick, ending on
 * landing or after {@link #DIVE_TICKS} ticks. On landing, targets within
 * {@link #RADIUS} blocks take {@code 10} damage plus {@link #PER_BLOCK} per
 * block dropped, capped at {@link #MAX_DAMAGE}, and are shoved outward from the
 * user. An incomplete charge starts a partial cooldown.</p>
 */
public class KyukokaAbility extends Ability {

    /** How far below the user to look for ground. */
    private static final double DROP = 64.0;

    /** Dive speed, blocks per tick. */
    private static final double DIVE_SPEED = 2.2;

    /** Maximum dive duration, ticks. */
    private static final int DIVE_TICKS = 40;

    /**
     * Damage at zero drop. With PER_BLOCK 0.5, the cap of MAX_DAMAGE is reached after a 20-block
     * drop (10 + 0.5 × 20 = 20).
     */
    private static final float MIN_DAMAGE = 10.0f;
    /** Damage added per block of drop. */
    private static final float PER_BLOCK = 0.5f;
    private static final float MAX_DAMAGE = 20.0f;
    /**
     * Radius of the landing area. The mob goal uses RADIUS - 1, which is 3 blocks, as its reach.
     */
    private static final float RADIUS = 4.0f;
    private static final float COOLDOWN = 300.0f;

    /**
     * The tooltip shows the scaled damage range from MIN_DAMAGE to MAX_DAMAGE. The mob goal
     * wrapper triggers above a target with a reach of 3 and a minimum drop of 2.
     */
    public static final RegistryObject<AbilityCore<KyukokaAbility>> INSTANCE =
        MissingRegistry.registerAbility("kyukoka", "Kyukoka",
            (abilityId, name) -> new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, KyukokaAbility::new)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                    Pair.of("While in the air, the user dives straight down at very high speed, damaging all enemies"
                        + " around the impact and sending them flying. The higher the dive, the bigger the damage.", null)))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MIN_DAMAGE),
                        AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyukoka.png"))
                .addGoalWrapper((mob, core) -> new AboveTargetAbilityWrapperGoal(mob, core)
                    .setReach(RADIUS - 1.0f).setMinDrop(2.0f))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .build("inomissing"));

    /**
     * Drives the dive: ticks call onTick, and both landing and timeout end it through onEnd.
     */
    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;
    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    private final ChargeGuard castGuard;

    /** Where the dive heads (the ground under the user). */
    private Vec3 spot = Vec3.f_82478_;
    /**
     * User's height when the dive starts; onEnd subtracts the final height from it to get the
     * drop.
     */
    private double startY;
    /**
     * Counts server ticks of the current dive. It gates the landing test and feeds the trail
     * particles.
     */
    private int ticks;
    /**
     * Set only by onTick when landing is detected. onEnd reads it, so a dive that ends without
     * landing deals no damage.
     */
    private boolean landed;

    public KyukokaAbility(AbilityCore<KyukokaAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this).addEndEvent(this::stoop);
        this.castGuard = new ChargeGuard(castComponent);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent,
            this.animationComponent, this.castComponent);
        this.addCanUseCheck(FalconHelper.EITHER_POINT);
        this.addCanUseCheck(FalconHelper.AIRBORNE);
        // Uses the ground check below, which also passes during a running dive.
        this.addCanUseCheck(KyukokaAbility::hasGround);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the user is currently mid-dive. */
    public static boolean isStooping(LivingEntity entity) {
        // Delegates to Techniques.isRunning for this ability's core.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** The ground point directly beneath the user (null if none within the drop). */
    @Nullable
    private static Vec3 under(LivingEntity entity) {
        // Searches at most DROP (64) blocks below the user's position; returns null when nothing
        // is found.
        return AkumaAim.groundUnder(entity, entity.m_20182_(), DROP);
    }

    /**
     * While the dive is running, the check passes without looking for ground. Otherwise it fails
     * with a translated message when under finds nothing.
     */
    private static Result hasGround(LivingEntity entity, IAbility ability) {
        return ((KyukokaAbility) ability).continuousComponent.isContinuous() || under(entity) != null
            ? Result.success()
            : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_below"));
    }

    /**
     * Ignores use on the client side, during a dive, or while a charge is already running, so
     * neither phase can be restarted.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous()
                || this.castComponent.isCharging()) {
            return;
        }
        // Charges for 4.0, twice the charge length that KagizumeAbility passes.
        this.castComponent.startCharging(entity, 4.0f);
    }

    private void stoop(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // An interrupted charge gives a partial cooldown and no dive.
        if (!this.castGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Ground is looked up again at release because the user may have moved. If none is found,
        // the method returns with no dive and no cooldown.
        Vec3 ground = under(entity);
        if (ground == null) {
            return;
        }
        // Resets all per-dive state before starting, so values left from an earlier dive cannot
        // affect this one.
        this.spot = ground;
        this.startY = entity.m_20186_();
        this.ticks = 0;
        this.landed = false;
        this.continuousComponent.startContinuity(entity, (float) DIVE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_,
            SoundSource.PLAYERS, 1.4f, 0.7f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        boolean client = entity.m_9236_().m_5776_();
        // Players are moved by their client and other entities by the server. A player on the
        // client and a mob on the server are authoritative; a mob on the client returns at once; a
        // player on the server goes on for the landing logic only.
        boolean authoritative = entity instanceof Player ? client : !client;
        if (client && !authoritative) {
            return;
        }
        // On the client, refresh the ground point during the first ticks of the dive.
        if (client && this.continuousComponent.getContinueTime() < 2) {
            Vec3 updated = under(entity);
            this.spot = updated != null ? updated : entity.m_20182_();
        }

        // Zeroed every tick of the dive and again in onEnd.
        entity.f_19789_ = 0.0f;
        // Example: a user at y 80 over a spot at y 60 gets a velocity of -2.2. At 1.0 above the
        // spot it gets -1.0, so the last step does not pass the ground point.
        double toSpot = entity.m_20186_() - this.spot.f_82480_;
        if (authoritative && toSpot > 0.05) {
            entity.m_20334_(0, -Math.min(DIVE_SPEED, toSpot), 0);
            // Set to true for non-players and false for players, both here and in onEnd.
            entity.f_19864_ = !(entity instanceof Player);
        }
        if (client) {
            return;
        }

        // Runs only on the server, so landing and the damage that follows are decided there.
        this.ticks++;
        FalconParticles.trail((ServerLevel) entity.m_9236_(), entity, this.ticks);
        // The first two server ticks are never treated as landing. After that, the dive ends on
        // m_20096_() or when within 0.6 blocks of the spot. Ending here also routes through onEnd.
        if (this.ticks > 2 && (entity.m_20096_() || toSpot < 0.6)) {
            this.landed = true;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * Runs on both sides when the dive stops, whether by landing or after DIVE_TICKS.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.f_19789_ = 0.0f;
        boolean client = entity.m_9236_().m_5776_();
        boolean authoritative = entity instanceof Player ? client : !client;
        if (authoritative) {
            entity.m_20256_(Vec3.f_82478_);
            entity.f_19864_ = !(entity instanceof Player);
        }

        if (entity.m_9236_() instanceof ServerLevel level && this.landed) {
            // Clamped at 0 if the user ends higher than they started. Example: from y 80 to y 61,
            // the drop is 19, so damage is min(20, 10 + 9.5) = 19.5 before scaling.
            double drop = Math.max(0.0, this.startY - entity.m_20186_());
            float damage = (float) Math.min(MAX_DAMAGE, MIN_DAMAGE + PER_BLOCK * drop);
            for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
                if (!ZoanMounts.mayStrike(entity, target, INSTANCE.get()) || !entity.m_142582_(target)) {
                    continue;
                }
                if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage))) {
                    // Horizontal direction from the user to the target; the vertical part is
                    // zeroed.
                    Vec3 outward = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                    // If the target stands almost exactly on the user (squared length 1.0e-4 or
                    // less), the vector from m_20154_() is used instead.
                    AkumaMotion.shoveAlong(target, outward.m_82556_() > 1.0e-4 ? outward : entity.m_20154_(),
                        0.9, 0.5);
                }
            }
            FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_STOOP_LAND, 8);
            FalconParticles.feathers(level, entity,
                entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 6);
            // Dust spread is RADIUS scaled by the entity's REACH size factor. The last value is
            // the square root of the size, capped at 2.
            AmiParticles.dust(level, entity.m_20182_().m_82520_(0, 0.1, 0), 12,
                RADIUS * AkumaSize.factor(entity, this, AkumaSize.Family.REACH),
                Math.min(2.0f, (float) Math.sqrt(AkumaSize.size(entity))));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 1.2f, 0.9f);
        }
        // Started at the end of every dive, including one that timed out without landing.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
