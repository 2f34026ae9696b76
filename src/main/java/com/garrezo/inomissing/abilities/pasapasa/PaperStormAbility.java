/*
 * Runs a toggled storm that damages nearby enemies and swirls particles around the user for up to
 * TICKS ticks. Using the ability calls triggerContinuity, which starts or stops the continuous
 * component. On each server tick, onTick hits every valid entity in range, spawns a ring of
 * particles and plays a sound every sixth tick. The tick ends the storm early when m_6060_ holds
 * and the user is not warded. onEnd, the end event, stops the animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Paper Storm — whirling paper around the user slashing enemies in range. */
public class PaperStormAbility extends Ability {

    /**
     * Maximum storm length, also cast to int for the animation length and the tooltip duration.
     */
    private static final float TICKS = 100.0F;
    /**
     * Horizontal hit radius from the user, widened by half of each target's width.
     */
    private static final double RADIUS = 3.5D;
    private static final float DAMAGE = 4.0F;
    private static final float COOLDOWN = 320.0F;
    /**
     * Particles per tick, spaced evenly around the circle.
     */
    private static final int SHEETS = 22;

    public static final RegistryObject<AbilityCore<PaperStormAbility>> INSTANCE = MissingRegistry.registerAbility(
            "paper_storm", "Paper Storm",
            (id, name) -> {
                var descRef = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Sheets of paper whirl around the user and keep cutting all the enemies close to them. Fire on the user burns the sheets and ends it.", null),
                        ImmutablePair.of("Use the ability again to stop the storm.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PaperStormAbility::new)
                        .addDescriptionLine(descRef)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                PasaHelper.duration((int) TICKS),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_storm.png"))
                        .setSourceType(SourceType.SLASH, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0.0F).setMaxDistance(4.0F))
                        .build("inomissing");
            });

    /**
     * Tick and end events are attached at field initialisation, so they are in place before the
     * constructor registers the component.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PaperStormAbility(AbilityCore<PaperStormAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.animationComponent);

        this.addUseEvent((entity, ability) -> {
            // Toggles the storm; the animation starts only if this call left it running, so using
            // it again to stop it does not replay the animation.
            this.continuousComponent.triggerContinuity(entity, TICKS);
            if (this.continuousComponent.isContinuous())
                this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_STORM, (int) TICKS);
        });
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Damage, particles and sound are all server-side, so ticks on the client do nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Stops the storm when m_6060_ holds unless PasaHelper.isWarded exempts the user;
        // returning skips this tick's hits.
        if (entity.m_6060_() && !PasaHelper.isWarded(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The box grows by RADIUS horizontally and 1 vertically, then each candidate is filtered
        // by squared distance against (RADIUS + half its width) squared; a width of 0.6 gives 3.8
        // squared, which is 14.44.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(RADIUS, 1.0D, RADIUS),
                candidate -> candidate.m_20280_(entity)
                        <= (RADIUS + candidate.m_20205_() * 0.5D) * (RADIUS + candidate.m_20205_() * 0.5D)
                        && AkumaAim.mayFight(entity, candidate, INSTANCE.get()))) {
            // hits keep the victim's previous motion, so the storm cuts without knocking back
            Vec3 preHit = target.m_20184_();
            // Motion is restored only when AkumaSize.hurt returns true; damage is
            // scaledDamage(DAMAGE) on every tick.
            if (AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(DAMAGE)))
                target.m_20256_(preHit);
        }

        // The particle ring radius comes from SizeRule.reach, so it can differ from the fixed
        // damage RADIUS.
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        int tick = entity.f_19797_;
        for (int i = 0; i < SHEETS; i++) {
            // The ring turns 0.5 radians per tick, and the sheets sit 2π/22 apart, about 0.286
            // radians.
            double angle = tick * 0.5D + 2.0D * Math.PI * i / SHEETS;
            // The distance fraction cycles through 0.45, 0.5875, 0.725, 0.8625 and 1.0; for i = 1
            // at tick 10, (7 + 10) % 5 = 2, which gives 0.725.
            double band = 0.45D + 0.55D * ((i * 7 + tick) % 5) / 4.0D;
            SimpleParticleData particle = new SimpleParticleData(MissingParticles.PASA.get());
            // Motion (-sin, cos) is at right angles to the radial offset (cos, sin), so each sheet
            // moves along the circle at speed 0.45 with no decay.
            particle.setMotion(-Math.sin(angle) * 0.45D, 0.03D, Math.cos(angle) * 0.45D)
                    .setSize(2.0F).setLife(6).setHasMotionDecay(false);
            particle.setAnimationSpeed(2);
            // Height depends on i alone: (i * 3) % 7 takes values 0 to 6, which places the sheets
            // from 0.15 to 0.95 of the user's height.
            level.m_8767_(particle, entity.m_20185_() + Math.cos(angle) * reach * band,
                    entity.m_20186_() + entity.m_20206_() * (0.15D + 0.8D * ((i * 3) % 7) / 6.0D),
                    entity.m_20189_() + Math.sin(angle) * reach * band, 1, 0.1D, 0.1D, 0.1D, 0.0D);
        }

        // Uses the user's own tick counter, so the sound plays on every sixth tick.
        if (tick % 6 == 0)
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_,
                    SoundSource.PLAYERS, 1.0F, 1.7F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The cooldown starts from this end event, not from the use event.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
