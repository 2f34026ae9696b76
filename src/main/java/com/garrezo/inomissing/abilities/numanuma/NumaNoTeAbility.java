/*
 * Grabs the entity in the user's line of sight plus every swamped entity the user may fight, hits
 * each once, puts a mud arm on each and holds them for HOLD_TICKS. On use the victims are gathered
 * into seized, their arms into arms, and only then does continuity start. Each tick drops victims
 * that are gone, keeps the rest blocked and still, and every BLOCK ticks draws particles on them.
 * When continuity ends the victims are released, the arms sink and the cooldown starts, so the two
 * lists are shared state that runs from one use through to its end.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.NumaEffectEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Numa no Te — mud hands. Grabs the target the user is looking at, and
 * additionally everything standing inside the swamp, damaging each victim and
 * holding it in place for a few seconds.
 */
public class NumaNoTeAbility extends Ability {

    /**
     * Line-of-sight distance for the aimed target; it is also the mob goal's activation distance
     * and the tooltip range.
     */
    private static final float REACH = 12.0F;
    /**
     * Base amount the user's box is grown by when looking for swamped victims; AkumaSize.reach may
     * scale it before use.
     */
    private static final double SWAMP_REACH = 16.0D;
    /**
     * Always passed through AkumaAbilityHelper.scaledDamage, both in the tooltip and in
     * hurtTarget, so the two show the same value.
     */
    private static final float DAMAGE = 18.0F;
    /** How long the victims are held, in ticks. */
    private static final int HOLD_TICKS = 60;
    /** Length of each movement block, and the interval of the particle bursts. */
    private static final int BLOCK = 5;
    /**
     * 60 * 5 = 300 ticks, used for the tooltip and when onEnd starts the cooldown.
     */
    private static final float COOLDOWN = 60 * 5;

    public static final RegistryObject<AbilityCore<NumaNoTeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "numa_no_te", "Numa no Te", (reg, name) -> new AbilityCore.Builder(reg, name, AbilityCategory.DEVIL_FRUITS, NumaNoTeAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", reg, Pair.of("Hands of mud come out of the ground and grab the enemy the user is looking at and all enemies standing in the swamp, damaging them and holding them in place", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    ContinuousComponent.getTooltip(HOLD_TICKS),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/numa_no_te.png"))
            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
            .build("inomissing"));

    /**
     * Ending continuity runs onEnd, and the cooldown starts only there, so it counts from the end
     * of the hold, whether the hold runs its full length or stops early.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Victims of the current grab, with no duplicates; cleared at the start of each use and again
     * in onEnd.
     */
    private final List<LivingEntity> seized = new ArrayList<>();
    /**
     * Arm entities spawned by the current grab, kept so onEnd can sink every one of them.
     */
    private final List<NumaEffectEntity> arms = new ArrayList<>();

    /** May this entity be grappled by the user? */
    private static boolean mayBeSeized(LivingEntity user, LivingEntity entity) {
        // Single gate shared by the aimed search and the swamp search, so both apply the same
        // rule.
        return AkumaAim.mayFight(user, entity, INSTANCE.get());
    }

    @Nullable
    private static LivingEntity aimedAt(LivingEntity user) {
        // Returns null when nothing in reach passes mayBeSeized.
        return AkumaTargeting.firstInSight(user, REACH, entity -> NumaNoTeAbility.mayBeSeized(user, entity));
    }

    /**
     * Returns every other living entity in the grown box that is alive, stands in a swamp and
     * passes mayBeSeized; the user is always left out.
     */
    private static List<LivingEntity> inHisSwamp(LivingEntity user) {
        return user.m_9236_().m_6443_(LivingEntity.class,
                user.m_20191_().m_82400_(AkumaSize.reach(user, AbilityContext.ability(), SWAMP_REACH)),
                entity -> entity != user && entity.m_6084_()
                        && NumaHelper.inSwamp(entity)
                        && NumaNoTeAbility.mayBeSeized(user, entity));
    }

    private static Result hasTarget(LivingEntity user, IAbility ability) {
        // Passes if either source finds someone. onUseEvent repeats both searches and returns
        // early if both come back empty.
        if (aimedAt(user) != null || !inHisSwamp(user).isEmpty()) return Result.success();

        return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    public NumaNoTeAbility(AbilityCore<NumaNoTeAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(NumaNoTeAbility::hasTarget);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returns on the client, and while a hold is running, so a second press cannot restart or
        // stack the grab.
        if (!(entity.m_9236_() instanceof ServerLevel world) || this.continuousComponent.isContinuous()) return;

        // Drops any victims left from an earlier use before the new ones are gathered.
        this.seized.clear();

        LivingEntity target = aimedAt(entity);
        if (target != null) {
            this.seized.add(target);
            // Only the aimed target gets a new swamp under it, lasting as long as the hold; swamp
            // victims already stand in one.
            NumachiAbility.swamp(entity, world, target.m_20183_(), 1, HOLD_TICKS);
        }

        for (LivingEntity swamped : inHisSwamp(entity)) {
            // The contains check stops a double hit: if the aimed target A also stands in the
            // swamp, seized stays [A], not [A, A], so A is damaged once.
            if (!this.seized.contains(swamped)) this.seized.add(swamped);
        }
        // Nothing was found, so no damage is dealt, continuity never starts and, since onEnd never
        // runs, no cooldown begins.
        if (this.seized.isEmpty()) return;

        for (LivingEntity victim : this.seized) {
            this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(DAMAGE));

            NumaEffectEntity arm = NumaEffectEntity.arms(MissingProjectiles.NUMA_EFFECT.get(), victim, HOLD_TICKS);
            world.m_7967_(arm);
            // Recorded so onEnd can sink it when the hold ends.
            this.arms.add(arm);

            world.m_5594_(null, victim.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.4F, 0.5F);
        }

        // Started only after seized is filled, because onTick reads the list from the first tick.
        this.continuousComponent.startContinuity(entity, HOLD_TICKS);
        this.animationComponent.start(entity, MissingAnimations.NUMA_NO_TE, 14);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;

        // Removes victims that are no longer alive or have left this level; if none are left, the
        // hold stops early.
        this.seized.removeIf(e -> !e.m_6084_() || e.m_9236_() != world);
        if (this.seized.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // True on every BLOCK-th tick of the continue time. With HOLD_TICKS 60 and BLOCK 5 that is
        // times 0, 5, 10 and so on, about twelve particle bursts per hold.
        boolean persistent = ((int) this.continuousComponent.getContinueTime()) % BLOCK == 0;

        for (LivingEntity victim : this.seized) {
            // Entities tagged UNHELD are never blocked or stopped, but they still get the
            // particles.
            if (!victim.m_6095_().m_204039_(NumaHelper.UNHELD)) {
                // Lasts only BLOCK ticks but is reapplied every tick, so it never runs out while
                // the hold lasts. The false flags keep it silent and hidden.
                victim.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), BLOCK, 0, false, false, false));
                // Clears any velocity, including knockback from the opening hit, so the victim
                // stays put.
                victim.m_20256_(Vec3.f_82478_);
            }

            if (persistent) {
                // Centred at half the victim's height, with the spread scaled by its width and
                // height so larger victims get a wider burst.
                ParticleBursts.burst(world, MissingParticles.NUMA, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5D, victim.m_20189_(), 3, victim.m_20205_() * 0.6D, victim.m_20206_() * 0.2D, victim.m_20205_() * 0.6D, 0.0D);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        for (LivingEntity victim : this.seized) {
            // Each remaining victim is released with the BLOCK length, the same length used for
            // the effect in onTick.
            MovementBlocks.release(victim, BLOCK);
        }
        this.seized.clear();

        // Arms sink over BLOCK ticks rather than vanishing at once; the list is then emptied so
        // the next use starts fresh.
        this.arms.forEach(arm -> arm.sink(BLOCK));
        this.arms.clear();

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
