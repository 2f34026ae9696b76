/*
 * An airborne dive strike built on DiveStrikeAbility. A use only starts a short charge. When the
 * charge ends, dive either hands over to the base class's use path, which starts the dive, or
 * charges part of the cooldown if the cast was interrupted. The subclass feeds the engine its
 * numbers through the protected overrides. It also supplies the hooks: findQuarry picks the
 * target, mayStrike filters hits, onDiveStart plays a sound, and onStrike throws the target back.
 * A trail tick on the inherited continuous component draws the wake. The static isDiving lets
 * other code ask whether an entity's equipped Bat Dive is mid-dive.
 */
package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Bat Dive — usable only while airborne: after a short cast the user dives
 * claws first at the first target in sight and throws it back. Built on the
 * {@link DiveStrikeAbility} dive engine; the strike counts as
 * {@link SourceHakiNature#HARDENING hardening} physical damage.
 */
public class BatDiveAbility extends DiveStrikeAbility {

    /**
     * Used twice: as the search distance in findQuarry and as the engine's diveReach. The
     * tooltip's line range shows the same value.
     */
    private static final float REACH = 20.0F;
    /**
     * The tooltip shows AkumaAbilityHelper.scaledDamage of this value, while diveDamage hands the
     * engine the unscaled number.
     */
    private static final float DAMAGE = 18.0F;
    private static final double DIVE_SPEED = 2.2D;
    private static final int DIVE_TICKS = 30;
    private static final double STRIKE_REACH = 1.6D;
    /**
     * Charge length in ticks, passed to startCharging when a use begins.
     */
    public static final int CAST = 4;
    /**
     * The full cooldown given to the engine through diveCooldown. An interrupted cast instead
     * starts castGuard.partialCooldown of this value.
     */
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<BatDiveAbility>> INSTANCE = MissingRegistry.registerAbility("bat_dive", "Dive",
            (identifier, displayName) -> new AbilityCore.Builder<>(identifier, displayName, AbilityCategory.DEVIL_FRUITS, BatDiveAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", identifier,
                            Pair.of("While in the air, the user dives at the target claws first and throws it back.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bat_dive.png"))
                    .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .build("inomissing"));

    /** Short cast before the dive starts. */
    private final ChargeComponent castComponent = new ChargeComponent(this).addEndEvent(this::dive);
    /**
     * Wraps the cast component so dive can tell a finished cast from one cut short.
     */
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    public BatDiveAbility(AbilityCore<BatDiveAbility> core) {
        super(core);
        this.addComponents(this.castComponent);
        // The can-use check refuses the ability unless BattoHelper.AIRBORNE passes.
        this.addCanUseCheck(BattoHelper.AIRBORNE);

        // trail is hooked onto the base class's continuous component, not onto the cast component.
        this.continuousComponent.addTickEvent(this::trail);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // The base use path is overridden, so a use never dives at once. It does nothing on the
        // client, while a cast is already charging, or while a dive is running. Repeated presses
        // therefore cannot restart either phase.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging() || isDiving()) {
            return;
        }
        BattoHelper.ensureForm(entity);
        // BattoHelper.ensureForm runs before the charge begins.
        this.castComponent.startCharging(entity, CAST);
    }

    private void dive(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // A cast cut short costs part of the cooldown instead of diving.
        if (!this.castGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // The base class's dispatchUseEvents is reached only here, after a completed cast.
        // Skipping this call would leave the charge with no dive after it.
        super.dispatchUseEvents(entity);
    }

    /** Particle wake behind the diver. */
    private void trail(LivingEntity entity, IAbility ability) {
        // Particles are spawned only on the server level.
        if (entity.m_9236_() instanceof ServerLevel world) {
            BattoParticles.wake(world, entity);
        }
    }

    /** Whether the entity's equipped Bat Dive is currently diving. */
    public static boolean isDiving(LivingEntity entity) {
        // If the entity has no ability capability, the result is false. If getEquippedAbility
        // gives null, Optional.map turns it into an empty Optional, so the result is also false.
        return AbilityCapability.get(entity)
                .map(data -> (BatDiveAbility) data.getEquippedAbility(INSTANCE.get()))
                .map(DiveStrikeAbility::isDiving)
                .orElse(false);
    }

    /**
     * These six overrides are how the DiveStrikeAbility engine reads this ability's tuning, each
     * returning one of the constants above.
     */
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

    /** Whether the dive may strike the given target. */
    @Override
    protected boolean mayStrike(LivingEntity entity, LivingEntity target) {
        // Target filtering is delegated to ZoanMounts with this ability's core.
        return ZoanMounts.mayStrike(entity, target, INSTANCE.get());
    }

    /** The first target in sight within reach that may be fought. */
    @Override
    protected LivingEntity findQuarry(LivingEntity entity) {
        // The candidate must be the first in sight within REACH and also pass AkumaAim.mayFight
        // for this core.
        return AkumaTargeting.firstInSight(entity, REACH,
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
    }

    @Override
    protected void onDiveStart(LivingEntity entity) {
        // With a null player, the sound is sent to everyone nearby, the diver included, at the
        // diver's block.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_,
                SoundSource.PLAYERS, 1.0F, 1.5F);
    }

    /** Throws the target back horizontally, away from the diver (or along the diver's facing if they overlap). */
    @Override
    protected void onStrike(ServerLevel world, LivingEntity entity, LivingEntity quarry) {
        // Multiplying by (1, 0, 1) drops the height difference. For example, diver (0, 70, 0) and
        // target (3, 68, 4) give (3, 0, 4), which normalizes to (0.6, 0, 0.8).
        Vec3 flung = quarry.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        // A squared length under 1.0E-4 means less than 0.01 blocks of horizontal separation. In
        // that case the diver's facing is used, so a near-zero vector is never normalized.
        AkumaMotion.shoveAlong(quarry, flung.m_82556_() < 1.0E-4D ? AkumaAim.facing(entity) : flung.m_82541_(),
                1.2D, 0.3D);
        // The impact sound plays at the struck target's block, not the diver's.
        world.m_5594_(null, quarry.m_20183_(), SoundEvents.f_12313_,
                SoundSource.PLAYERS, 1.2F, 0.9F);
    }
}
