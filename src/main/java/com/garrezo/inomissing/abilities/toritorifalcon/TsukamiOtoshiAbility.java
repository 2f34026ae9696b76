/*
 * Lets a flying falcon-form user grab the nearest eligible creature below, carry it, and drop it
 * on a second use or when the hold breaks. A use press starts a short charge; its end event,
 * seize, picks the target and starts a continuous phase of HOLD_TICKS. On each tick, onTick checks
 * the break conditions, moves the held entity to a spot under the user and refreshes the grabbed
 * effect on it. onEnd runs when the continuous phase stops, whichever way it stops, releasing the
 * target and starting the full cooldown. The held reference is shared by these methods and cleared
 * in onEnd.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.entities.ai.AboveTargetAbilityWrapperGoal;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class TsukamiOtoshiAbility extends Ability {

    /**
     * Length of the continuous phase; the hold ends by itself after this even if nothing breaks
     * it.
     */
    private static final int HOLD_TICKS = 120;
    /**
     * Damage budget: the hold breaks once the user's health falls more than this below its value
     * at the grab, e.g. grabbing at 30 breaks below 20.
     */
    private static final float LET_GO = 10.0f;
    /**
     * Base distance the held entity may drift from its carry spot before the hold breaks;
     * SizeRule.reach turns it into the per-user limit.
     */
    private static final double SLIPPED = 3.0;
    /**
     * Half-width of the grab box on both horizontal axes, so targets are searched in a 4 by 4
     * square; also the AI reach and the tooltip range.
     */
    private static final double GRAB_SIDE = 2.0;
    private static final double GRAB_DOWN = 3.0;
    private static final float COOLDOWN = 240.0f;

    public static final RegistryObject<AbilityCore<TsukamiOtoshiAbility>> INSTANCE =
            MissingRegistry.registerAbility("tsukami_otoshi", "Tsukami Otoshi", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText(
                        "inomissing", id,
                        ImmutablePair.of("While in the falcon form, the user grabs the enemy under them with their talons and carries it. Use the ability again to drop it.", null)
                );
                return new AbilityCore.Builder<TsukamiOtoshiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, TsukamiOtoshiAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TICKS),
                                RangeComponent.getTooltip((float) GRAB_SIDE, RangeComponent.RangeType.AOE)
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsukami_otoshi.png"))
                        .addGoalWrapper((mob, core) -> new AboveTargetAbilityWrapperGoal(mob, core)
                                .setReach((float) GRAB_SIDE)
                                .setMinDrop(1.0f))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    private final ChargeGuard castGuard;

    /**
     * Set only by seize and cleared in onEnd; onTick treats null as a reason to stop.
     */
    @Nullable
    private LivingEntity held;
    /**
     * The user's own health when the grab succeeded, the baseline for the LET_GO check.
     */
    private float startHealth;

    public TsukamiOtoshiAbility(AbilityCore<TsukamiOtoshiAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this).addEndEvent(this::seize);
        this.castGuard = new ChargeGuard(this.castComponent);

        super.addComponents(
                this.continuousComponent,
                new PoolComponent(this, ModAbilityPools.GRAB_ABILITY),
                this.animationComponent,
                this.castComponent
        );
        super.addCanUseCheck(FalconHelper.FLY_POINT);
        // This check runs on every use, including the release press, so somethingBelow has to pass
        // while already holding.
        super.addCanUseCheck(TsukamiOtoshiAbility::somethingBelow);
        super.addUseEvent(this::onUseEvent);
    }

    public static boolean isHolding(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private static AABB grabBox(LivingEntity entity) {
        // The box spans from GRAB_DOWN below the user's m_20186_ to 0.5 above it, so a user more
        // than 3 above a target finds nothing.
        return new AABB(
                entity.m_20185_() - GRAB_SIDE, entity.m_20186_() - GRAB_DOWN, entity.m_20189_() - GRAB_SIDE,
                entity.m_20185_() + GRAB_SIDE, entity.m_20186_() + 0.5, entity.m_20189_() + GRAB_SIDE
        );
    }

    @Nullable
    private static LivingEntity below(LivingEntity entity) {
        // Candidates must be strikable, not blocking and pass m_142582_; among them the one with
        // the smallest squared distance to the user wins, and no candidates gives null.
        return entity.m_9236_().m_6443_(LivingEntity.class, grabBox(entity),
                        candidate -> ZoanMounts.mayStrike(entity, candidate, INSTANCE.get())
                                && seizes(candidate)
                                && entity.m_142582_(candidate))
                .stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(entity)))
                .orElse(null);
    }

    private static boolean seizes(LivingEntity entity) {
        // Shield and guard blocking only prevent the grab; once held, only the holdsNoMore
        // conditions free a target.
        return !CombatHelper.isShieldBlocking(entity)
                && !CombatHelper.isGuardBlocking(entity)
                && !holdsNoMore(entity);
    }

    private static boolean holdsNoMore(LivingEntity entity) {
        // Shared by the grab filter and the per-tick check, so dodging or logia blocking both
        // prevents a grab and breaks an existing one.
        return CombatHelper.isDodging(entity) || CombatHelper.isLogiaBlocking(entity);
    }

    private static Result somethingBelow(LivingEntity entity, IAbility ability) {
        TsukamiOtoshiAbility technique = (TsukamiOtoshiAbility) ability;
        // While holding, success is returned without searching, so the release press is never
        // refused for lack of a target below.
        if (technique.continuousComponent.isContinuous() || below(entity) != null) {
            return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.inomissing.nothing_below"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Presses during the charge are ignored so the charge cannot restart.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) {
            return;
        }
        // A press during the hold is the release: stopping continuity triggers onEnd, which drops
        // the target.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // startCharging may be refused, so the seize gesture only plays when a charge actually
        // began.
        this.castComponent.startCharging(entity, 4);
        if (this.castComponent.isCharging()) {
            FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_SEIZE, 6);
        }
    }

    private void seize(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // An unfinished charge never grabs; a finished one searches again, since the target seen
        // by the use check may have moved during the charge.
        this.held = this.castGuard.completed() ? below(entity) : null;
        if (this.held == null) {
            // An early-ended charge and a charge with nothing left below both cost a partial
            // cooldown, and no continuous phase starts, so onEnd does not run.
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        FalconParticles.downs(level, entity, this.held.m_20182_().m_82520_(0.0, this.held.m_20206_(), 0.0), 4);
        // Recorded before the hold starts so damage taken during the carry is measured from this
        // point.
        this.startHealth = entity.m_21223_();
        this.held.m_8127_();
        this.continuousComponent.startContinuity(entity, HOLD_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity held = this.held;
        // Any of these ends the hold: no target, target failing m_6084_ or in another level,
        // falcon fly form inactive, target dodging or logia blocking, or the user down more than
        // LET_GO health.
        if (held == null || !held.m_6084_() || held.m_9236_() != entity.m_9236_()
                || !MissingMorphs.TORI_TORI_FALCON_FLY.get().isActive(entity)
                || holdsNoMore(held) || entity.m_21223_() < this.startHealth - LET_GO) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Direction built from entity.f_20883_; only a 0.047 step of it is used, so the carry spot
        // sits almost straight below the user.
        Vec3 facing = Vec3.m_82498_(0.0f, entity.f_20883_);
        // The spot is offset down by held.m_20206_ and up 0.009; e.g. with an m_20206_ of 1.8 it
        // lies 1.791 below the user's m_20182_.
        Vec3 carryPos = entity.m_20182_().m_82549_(facing.m_82490_(0.047)).m_82520_(0.0, 0.009 - held.m_20206_(), 0.0);
        // The drift test compares squared distances to avoid a square root; with a reach of 3 the
        // hold breaks once the target is more than 3 away, a squared distance above 9.
        if (!Holds.carry(entity, held, carryPos)
                || held.m_20182_().m_82557_(carryPos) > Math.pow(SizeRule.reach(entity, INSTANCE.get(), SLIPPED), 2.0)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        held.m_20256_(Vec3.f_82478_);
        held.f_19789_ = 0.0f;
        held.f_19864_ = true;
        // The GRABBED effect lasts only 2 at amplifier 3 and is reapplied every tick, so it runs
        // out shortly after the hold ends without an explicit removal.
        held.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        LivingEntity held = this.held;
        // Cleared before anything else so the hold state resets whatever stopped the hold.
        this.held = null;
        // Release effects only run for a target still passing m_6084_; the cooldown below applies
        // either way.
        if (held != null && held.m_6084_()) {
            held.m_20256_(entity.m_20184_());
            held.f_19864_ = true;
            entity.m_9236_().m_5594_(null, held.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0f, 1.0f);
            if (entity.m_9236_() instanceof ServerLevel level) {
                FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_RELEASE, 3);
                FalconParticles.feathers(level, entity, held.m_20182_().m_82520_(0.0, held.m_20206_(), 0.0), 3);
            }
        }
        // The full cooldown applies however the hold ended, whether by release press, timeout or a
        // break condition.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
