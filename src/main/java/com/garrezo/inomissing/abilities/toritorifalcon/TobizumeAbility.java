/*
 * Turns the base dive strike into a two-stage technique: a use press starts a short charge, and
 * the inherited dive runs only when that charge ends complete. The constructor wires the charge's
 * end event to dive, which either applies a partial cooldown from the guard or hands off to the
 * base class's use dispatch. The remaining overrides give the base class its reach, speed,
 * duration, strike distance, damage and cooldown. They also supply hooks for choosing a target,
 * filtering strikes and playing effects at dive start and on impact. The inherited continuous
 * component drives trail particles on each of its ticks.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class TobizumeAbility extends DiveStrikeAbility {

    /**
     * Used as the dive reach, as the search radius in findQuarry and as the line range in the
     * tooltip, so changing it moves all three together.
     */
    private static final float REACH = 24.0f;
    /**
     * Raw damage handed to the base class; the tooltip shows it after
     * AkumaAbilityHelper.scaledDamage, so the listed number can differ from this value.
     */
    private static final float DAMAGE = 12.0f;
    private static final double DIVE_SPEED = 2.6;
    private static final int DIVE_TICKS = 30;
    private static final double STRIKE_REACH = 1.6;
    /**
     * Full cooldown handed to the base class as diveCooldown; a charge that ends short only costs
     * the share that castGuard.partialCooldown computes from it.
     */
    private static final float COOLDOWN = 160.0f;

    public static final RegistryObject<AbilityCore<TobizumeAbility>> INSTANCE =
            MissingRegistry.registerAbility("tobizume", "Tobizume", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText(
                        "inomissing", id,
                        ImmutablePair.of("While in the air, the user dives at the target and slashes it with their talons.", null)
                );
                return new AbilityCore.Builder<TobizumeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, TobizumeAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tobizume.png"))
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    private final ChargeGuard castGuard;

    public TobizumeAbility(AbilityCore<TobizumeAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        // The charge's end event is the only path into the actual dive, so removing it leaves the
        // ability charging without ever diving.
        this.castComponent = new ChargeComponent(this).addEndEvent(this::dive);
        // The guard watches castComponent so dive can tell a finished charge from one cut short.
        this.castGuard = new ChargeGuard(this.castComponent);

        super.addComponents(this.animationComponent, this.castComponent);
        // Both checks must pass before any use, so the dive is refused while grounded even with a
        // target in reach.
        super.addCanUseCheck(FalconHelper.EITHER_POINT);
        super.addCanUseCheck(FalconHelper.AIRBORNE);
        // continuousComponent comes from DiveStrikeAbility; hooking its tick here adds the trail
        // without changing the base dive loop.
        this.continuousComponent.addTickEvent(this::trail);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Ignoring presses while charging or already diving stops a second press from restarting
        // the charge or stacking a dive; the m_5776_ test keeps charging to one side.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging() || this.isDiving()) {
            return;
        }
        // Starts a charge of 4; nothing dives until this charge's end event reaches dive.
        this.castComponent.startCharging(entity, 4);
    }

    private void dive(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // A charge that ended early still costs time: the guard turns COOLDOWN into a partial
        // value instead of allowing a free retry.
        if (!this.castGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Calling the base dispatch directly bypasses this class's override, so the charge is not
        // started a second time.
        super.dispatchUseEvents(entity);
    }

    private void trail(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The elapsed continue time is truncated to an int and passed along, telling
            // FalconParticles.trail how far into the dive this tick is.
            FalconParticles.trail(level, entity, (int) this.continuousComponent.getContinueTime());
        }
    }

    /**
     * Looks up the entity's equipped instance of this ability through the ability capability; an
     * entity without the capability reads as not diving.
     */
    public static boolean isDiving(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> (TobizumeAbility) data.getEquippedAbility(INSTANCE.get()))
                .map(DiveStrikeAbility::isDiving)
                .orElse(false);
    }

    @Override
    protected float diveReach() {
        return REACH;
    }

    @Override
    protected double diveSpeed() {
        return DIVE_SPEED;
    }

    @Override
    protected int diveTicks() {
        return DIVE_TICKS;
    }

    @Override
    protected double strikeReach() {
        return STRIKE_REACH;
    }

    @Override
    protected float diveDamage() {
        return DAMAGE;
    }

    @Override
    protected float diveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected boolean mayStrike(LivingEntity entity, LivingEntity target) {
        return ZoanMounts.mayStrike(entity, target, INSTANCE.get());
    }

    @Override
    protected LivingEntity findQuarry(LivingEntity entity) {
        // Only the first entity in sight within REACH that passes AkumaAim.mayFight becomes the
        // dive target.
        return AkumaTargeting.firstInSight(entity, REACH,
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
    }

    @Override
    protected void onDiveStart(LivingEntity entity) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.2f, 1.2f);
    }

    @Override
    protected void onStrike(ServerLevel level, LivingEntity entity, LivingEntity target) {
        FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_DIVE_STRIKE, 6);
        // Feathers appear offset upward by 0.6 of target.m_20206_; for example a value of 1.8 puts
        // them 1.08 above target.m_20182_.
        FalconParticles.feathers(level, entity, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 5);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2f, 1.1f);
    }
}
