/*
 * Runs a timed ice shield. A use stores a size-scaled absorb pool in left and starts a continuous
 * phase of HOLD ticks. While that phase is active, the damage hook finds this instance through
 * worn and passes each hit through take, which lowers the body's share. The phase can end in
 * several ways: take drains the pool, the ability is used again, or onTick sees OkuchiHelper.isGod
 * fail. Each of these calls stopContinuity, whose end event is onBreak; onBreak zeroes the pool,
 * starts the cooldown and bursts damage and slowness within BURST_RADIUS.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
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
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Kagamiyama - while active, a layer of ice absorbs harm instead of the body;
 * when the ice breaks (or the ability is stopped), the user blasts out an icy
 * burst, hurting and slowing nearby enemies.
 *
 * <p>The layer absorbs a size-scaled pool so it tracks the user's body, and
 * once it shatters there is a long cooldown. Using it again while it is up is
 * how the burst is triggered voluntarily.
 */
public class KagamiyamaAbility extends Ability {
    // how long the ice holds, in ticks
    private static final int HOLD = 400;
    /** how much harm the ice takes before shattering. */
    public static final float SHIELD = 30.0f;
    /**
     * Burst reach in blocks; onBreak uses it for the area query and the tooltip uses it for the
     * AOE range, so the two always agree.
     */
    private static final float BURST_RADIUS = 4.0f;
    /**
     * Base burst damage, passed through AkumaAbilityHelper.scaledDamage for both the tooltip and
     * the real hit in onBreak.
     */
    private static final float BURST_DAMAGE = 8.0f;
    /**
     * Length of the slow in ticks, applied at amplifier 1 only to targets the burst actually hurt.
     */
    private static final int SLOW_TICKS = 60;
    // a long wait before the layer can be raised again
    private static final float COOLDOWN = 1000f;

    /**
     * Tooltip label for the SHIELD line, which shows the flat value and not the size-scaled pool
     * that onUseEvent stores.
     */
    private static final Component STAT_SHIELD = MissingRegistry.stat("kagamiyama_shield", "Harm Taken by the Ice");

    /**
     * worn and onBreak both resolve this with INSTANCE.get(), so the entry has to be registered
     * before any damage event or burst can run.
     */
    public static final RegistryObject<AbilityCore<KagamiyamaAbility>> INSTANCE = MissingRegistry.registerAbility("kagamiyama", "Kagamiyama", (abilityId, registryName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user coats themselves in ice that takes the blows for them. "
                        + "While it holds, their other abilities hit harder and freeze longer", null),
                ImmutablePair.of("When it breaks, or when the ability is used again, it cracks off like glass, hurting and "
                        + "slowing the enemies around. Only in the hybrid or the wolf form", null));

        return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, KagamiyamaAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD),
                        (entity, a) -> new AbilityStat.Builder(STAT_SHIELD, SHIELD).build().getStatDescription(),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BURST_DAMAGE)),
                        RangeComponent.getTooltip(BURST_RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kagamiyama.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceElement(SourceElement.ICE)
                .setSourceType(SourceType.INDIRECT)
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
    });

    /**
     * The end event is the only link between the ice ending and the burst, so every stopContinuity
     * call below leads into onBreak.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onBreak);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // how much of the ice still stands
    private float left;

    public KagamiyamaAbility(AbilityCore<KagamiyamaAbility> core) {
        super(core);
        // cooldownComponent, used in onBreak, is not added here; it is inherited from Ability.
        addComponents(continuousComponent, rangeComponent, dealDamageComponent, animationComponent);
        addCanUseCheck(OkuchiHelper.EITHER_POINT);
        addUseEvent(this::onUseEvent);
    }

    /**
     * The worn layer, if this is active on {@code entity} - the static hook the
     * damage events use to find the ice.
     */
    @Nullable
    public static KagamiyamaAbility worn(LivingEntity entity) {
        // The equipped ability is cast to this class; if it is not equipped, map yields an empty
        // Optional. If it is equipped but not continuous, filter drops it. Both cases return null,
        // and the damage hook then leaves the hit untouched.
        return AbilityCapability.get(entity)
                .map(props -> (KagamiyamaAbility) props.getEquippedAbility(INSTANCE.get()))
                .filter(a -> a.continuousComponent.isContinuous())
                .orElse(null);
    }

    /**
     * Let the ice take {@code amount}, returning whatever is left for the
     * wearer's body. Breaking the last of it shatters the ice.
     */
    public float take(LivingEntity entity, float amount) {
        // Soaks at most what the pool holds. With left 30, a hit of 10 leaves 20 and returns 0; a
        // later hit of 50 soaks 20, leaves 0 and returns 30 to the body.
        float soaked = Math.min(left, amount);
        left -= soaked;

        // Crack sound and shards play on every soaked hit, including the one that empties the
        // pool, before the break check below.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11985_, SoundSource.PLAYERS, 1.2f, 1.2f);
            OkuchiHelper.shards(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 4, entity.m_20205_() * 0.5);
        }

        // Using <= means a pool already at 0 still ends the phase instead of lingering with
        // nothing to absorb.
        if (left <= 0.0f) {
            continuousComponent.stopContinuity(entity);
        }
        return amount - soaked;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the ice is up ends it at once, which runs onBreak and triggers the
        // burst by choice.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        // The pool is set before startContinuity so take never sees a stale value. With a factor
        // of 1.5, for example, 30 becomes 45.
        this.left = SHIELD * AkumaSize.factor(entity, AkumaSize.Family.HEALTH);
        continuousComponent.startContinuity(entity, HOLD);
        OkuchiHelper.pose(animationComponent, entity, MissingAnimations.OKUCHI_KAGAMIYAMA, 12);

        if (entity.m_9236_() instanceof ServerLevel level) {
            OkuchiHelper.frost(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), Vec3.f_82478_, 30,
                    entity.m_20205_() * 0.6, 1.4f);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11986_, SoundSource.PLAYERS, 1.5f, 0.6f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ticks on a non-server level do nothing, so both the end check and the frost only run
        // server-side.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Failing OkuchiHelper.isGod mid-phase ends the ice, and with it triggers the burst and
        // cooldown.
        if (!OkuchiHelper.isGod(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Only ticks where f_19797_ is a multiple of 6 spawn frost, so the idle effect stays
        // sparse.
        if (entity.f_19797_ % 6 == 0) {
            OkuchiHelper.frost(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), new Vec3(0, 0.02, 0), 2,
                    entity.m_20205_() * 0.6, 0.8f);
        }
    }

    /** The icy burst when the ice ends. */
    private void onBreak(LivingEntity entity, IAbility ability) {
        // Zeroes the pool so any remaining take call soaks nothing.
        left = 0.0f;
        // The cooldown starts before the side and m_6084_ check, so it applies even when the burst
        // itself is skipped.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        // Each target in range must pass AkumaAim.mayFight before it takes the scaled burst
        // damage.
        for (LivingEntity target : rangeComponent.getTargetsInArea(entity, BURST_RADIUS)) {
            if (AkumaAim.mayFight(entity, target, INSTANCE.get())
                    && AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(BURST_DAMAGE))) {
                // The slow is applied only when hurtBurst returns true, so targets the hit did not
                // land on are not slowed.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1), entity);
            }
        }

        // Break shards and sound play once, after every target is handled.
        OkuchiHelper.shards(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 40, entity.m_20205_() * 0.8);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 2.0f, 0.8f);
    }
}
