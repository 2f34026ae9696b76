/*
 * Timed area attack started by each use through a continuous component. The start event morphs the
 * arms and resets a tick counter. The tick event counts up and, on the server, hits and pushes
 * each valid target within RADIUS once every PULSE ticks. The counter ends the ability itself
 * after HOLD ticks, and the end event undoes the morph and starts the cooldown. With the constants
 * below, that gives six hits over 60 ticks, followed by a 240-tick cooldown.
 */
package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Senpu - the user's arms become rotors that repeatedly hit every nearby enemy.
 */
public class SenpuAbility extends Ability {

    /** In ticks. */
    private static final float HOLD = 60.0f;
    /** Ticks between hits. */
    private static final int PULSE = 10;
    /** Hit radius around the user. */
    private static final float RADIUS = 2.6f;
    /** Base damage per hit, before scaling. */
    private static final float DAMAGE = 8.0f;
    /** In ticks. */
    private static final float COOLDOWN = 240.0f;

    /**
     * The advanced tooltip lines are built from the same constants the tick logic uses, so
     * changing HOLD, DAMAGE, RADIUS or COOLDOWN also changes what the tooltip shows.
     */
    public static final RegistryObject<AbilityCore<SenpuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "senpu",
            "Senpu",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user's arms becomes rotors that spins around them, hitting all nearby enemies multiple times.", null));

                // The mob goal wrapper activates at a distance of 3.0, a little beyond the 2.6 hit
                // RADIUS.
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, SenpuAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(3.0f))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/senpu.png"))
                        .setSourceType(SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
        .addStartEvent(this::onStart)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);

    /**
     * Counts ticks since onStart, which resets it to 0. onTick increments it first thing, so the
     * first tick sees 1.
     */
    private int spun;

    public SenpuAbility(AbilityCore<SenpuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent);

        // HOLD is passed here as the duration and is also checked against spun in onTick.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // This reset makes each activation count from zero. Without it, a second use would begin
        // past HOLD and stop at once.
        this.spun = 0;

        this.morphComponent.startMorph(entity, MissingMorphs.GURU_ARMS.get());
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.7F, 2.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The counter is incremented before the server check, so it advances on both client and
        // server.
        int tick = ++this.spun;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
        }

        // Stop once the hold time is over
        if (tick > HOLD) {
            // Tick 61 is the first one with tick > 60. The ability then stops itself, which fires
            // onEnd.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Hits land only on ticks 1, 11, 21, 31, 41 and 51, which gives six pulses, and the first
        // comes on the very first tick.
        if (tick % PULSE != 1) {
			return;
        }

        level.m_8767_(ParticleTypes.f_123766_, entity.m_20185_(), entity.m_20186_() + 1.1, entity.m_20189_(), 3, 1.0D, 0.2D, 1.0D, 0.0D);

        // The box search is inflated by RADIUS on each side, and the distance check then trims it
        // to targets within 2.6. A target must also pass mayFight and m_142582_ to be hit.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(RADIUS), e -> e.m_20270_(entity) <= RADIUS
                && AkumaAim.mayFight(entity, e, this.getCore())
                && entity.m_142582_(e))) {
            // Each target takes the scaled DAMAGE once per pulse, so a target in range for the
            // whole hold is hit up to six times.
            AkumaSize.hurt(entity, this, target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE));

            // This is the direction from the user to the target with the vertical part zeroed, so
            // the push is horizontal.
            Vec3 out = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // A target almost straight above or below gives a vector shorter than 0.01, which has
            // no usable direction. Such a target is hit but not pushed.
            if (out.m_82556_() > 1.0E-4) {
                AkumaMotion.nudgeAlong(target, out, 0.6, 0.1);
            }
        }

        // Sweep sound every other hit
        if (tick % (PULSE * 2) == 1) {
			// Only ticks 1, 21 and 41 satisfy tick % 20 == 1, so the sweep sound plays three times
			// per use.
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.morphComponent.stopMorph(entity);
        // COOLDOWN is 240 ticks, which is twelve seconds at 20 ticks per second.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
