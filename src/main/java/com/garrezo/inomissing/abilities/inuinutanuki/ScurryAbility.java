/*
 * Gives the tanuki walk point a short, low dash that trips enemies. Using it clears the per-dash
 * hit set, starts continuity for RUN_TICKS and pushes the user along their facing. While
 * continuity lasts, onTick runs on the server, leaves a particle trail and damages and slows each
 * living entity just ahead that has not been hit yet this dash. The tripped set is the state that
 * the use event and the tick handler share. The dash stops early if the user leaves the walk
 * point, and the continuity end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Scurry — Inu Inu no Mi tanuki attack. Dash forward low along the ground,
 * hitting each enemy in the way once (damage + brief Slowness).
 */
public class ScurryAbility extends Ability
{
    private static final float DAMAGE = 4F;
    private static final double SPEED = 1.5D;
    // Small upward push so the dash skims the ground.
    private static final double LIFT = 0.1D;
    public static final int RUN_TICKS = 10;
    private static final int TRIP_TICKS = 40;
    private static final float COOLDOWN = 140F;

    /**
     * The tooltip shows the scaled value of DAMAGE, not the raw 4, so it matches what hurtTarget
     * deals. The AI goal wrapper lets mobs holding this ability use it from up to 20 blocks away,
     * which fits a dash that closes the distance.
     */
    public static final RegistryObject<AbilityCore<ScurryAbility>> INSTANCE = MissingRegistry.registerAbility("scurry", "Scurry", (abilityId, properties) ->
            new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, ScurryAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.of("While in the full tanuki form, the user dashes forward low to the ground, running between the enemies in their way, hitting and slowing them", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/scurry.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(20F))
                    .build("inomissing"));

    /**
     * onTick runs on each tick of the dash, and the end event starts the COOLDOWN (140). The
     * cooldown therefore counts from the end of the run, not from its start.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Holds the UUIDs of entities already hit in the current dash, so nobody is hit twice by one
     * run. It is only reset when a new dash starts.
     */
    private final Set<UUID> tripped = new HashSet<>();

    public ScurryAbility(AbilityCore<ScurryAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);

        // Both checks must pass before a use. The dash needs the walk point and a state that
        // allows momentum abilities.
        this.addCanUseCheck(TanukiHelper.WALK_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use during an active dash returns here. That keeps the dash from restarting and
        // keeps its hit set from being wiped mid-run.
        if (this.continuousComponent.isContinuous())
            return;

        this.tripped.clear();
        // Continuity starts before the level check below, so it begins whatever that check
        // returns. The push and the sound only run when the check is false.
        this.continuousComponent.startContinuity(entity, RUN_TICKS);

        if (entity.m_9236_().m_5776_())
            return;

        // Give the dash its forward push.
        Vec3 dir = AkumaAim.facing(entity);
        // Only the horizontal facing components are scaled by SPEED. For example, facing straight
        // along +x gives a motion of (1.5, 0.1, 0), a flat skim with a small lift.
        AbilityHelper.setDeltaMovement(entity, dir.f_82479_ * SPEED, LIFT, dir.f_82481_ * SPEED);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS, 1.2F, 1.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Hits and particles are handled only on a ServerLevel and only while m_6084_ is true for
        // the user.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // If the user leaves the walk point mid-run, the dash is cut short instead of running out
        // its ticks.
        if (!TanukiHelper.isWalk(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Particle trail along the run.
        level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20186_() + LIFT, entity.m_20189_(),
                2, 0.15D, 0.05D, 0.15D, 0.01D);

        // Hit anyone close ahead of the running tanuki, once each per dash.
        List<LivingEntity> targets = AkumaAim.ahead(entity, 0.75D, 0.25D, INSTANCE.get());

        for (LivingEntity target : targets)
        {
            // Set.add returns false for a UUID that is already present, so a target still ahead on
            // later ticks is skipped.
            if (!this.tripped.add(target.m_20148_()))
                continue;

            // The trip only applies when hurtTarget reports a hit. Math.min keeps only a falling
            // vertical speed: a target rising at 0.3 is set to 0, while one falling at -0.2 keeps
            // -0.2. Horizontal motion is zeroed either way.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                // Trip them: stop their horizontal motion and slow them.
                AbilityHelper.setDeltaMovement(target, 0.0D, Math.min(0.0D, target.m_20184_().f_82480_), 0.0D);
                // Amplifier 1 is the second level of the effect, and it lasts TRIP_TICKS (40
                // ticks).
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, TRIP_TICKS, 1, false, true), entity);
            }
        }
    }
}
