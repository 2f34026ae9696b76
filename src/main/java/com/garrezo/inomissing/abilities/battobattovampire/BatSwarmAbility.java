/*
 * Turns the user into a swarm of bats for a short time. A use that passes
 * VampireHelper.EITHER_POINT applies the BATTO_SWARM effect and the MobEffects.f_19609_ effect,
 * and starts a continuity of the same length: 40 ticks, or 80 when VampireHelper.isNight is true.
 * Each tick of the continuity draws a ring of eight bat particles circling the user. The end event
 * clears the effects, bursts more bats and starts the cooldown. Effects, particles and sounds are
 * only produced when the level is a ServerLevel.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class BatSwarmAbility extends Ability {
    private static final float TICKS = 2 * 20F;
    /**
     * Kept as floats for the tooltip; they are cast to int for the effect durations, which is
     * exact because both are whole numbers (40 and 80).
     */
    private static final float NIGHT_TICKS = TICKS * 2;
    private static final int BATS = 8;
    /**
     * 500 ticks, which is 25 seconds, counted from when the swarm ends.
     */
    private static final float COOLDOWN = 25 * 20F;

    public static final RegistryObject<AbilityCore<BatSwarmAbility>> INSTANCE = MissingRegistry.registerAbility("bat_swarm", "Swarm of Bats", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BatSwarmAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    Pair.of("The user bursts into a swarm of bats, every attack goes through them for a short time, even those imbued with Haki", null),
                    Pair.of("At night or in the dark, it lasts twice as long", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(TICKS, NIGHT_TICKS))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/bat_swarm.png"))
            .addGoalWrapper((entity, core) -> new OneShotGoals.ActiveGuard<>(entity, core).setMinDistance(4.0F))
            .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public BatSwarmAbility(AbilityCore<BatSwarmAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // While the swarm is active this check always passes, so a repeated use reaches onUseEvent
        // and returns there without re-applying anything. EITHER_POINT only gates starting the
        // swarm.
        this.addCanUseCheck((entity, ability) -> continuousComponent.isContinuous() ? Result.success() : VampireHelper.EITHER_POINT.canUse(entity, ability));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) return;
        // One duration drives both effects and the continuity, so at night all three last 80 ticks
        // and run out together.
        float duration = VampireHelper.isNight(entity) ? NIGHT_TICKS : TICKS;
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Created with ambient and particles off but the icon shown; the second effect also
            // hides its icon.
            entity.m_7292_(new MobEffectInstance(MissingEffects.BATTO_SWARM.get(), (int) duration, 0, false, false, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, (int) duration, 0, false, false, false));
            bats(level, entity, 30);
            VampireHelper.dark(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 24, 0.5);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11735_, SoundSource.PLAYERS, 1.6F, 0.8F);
        }
        this.continuousComponent.startContinuity(entity, duration);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        int t = entity.f_19797_;
        // This is the base orbit radius; for a 0.6-wide entity it is 0.6 * 0.9 + 0.3 = 0.84.
        double reach = entity.m_20205_() * 0.9 + 0.3;
        for (int i = 0; i < BATS; ++i) {
            // Bats sit 2π/8 (45°) apart, and the whole ring advances 0.5 radians per tick.
            double phase = t * 0.5 + Math.PI * 2 * i / BATS;
            // ((i*5 + t) % 4) / 3 cycles through 0, 1/3, 2/3 and 1, so each bat's radius steps
            // between half and all of reach; with reach 0.84 that is 0.42 to 0.84.
            double wander = reach * (0.5 + 0.5 * ((i * 5 + t) % 4) / 3.0);
            SimpleParticleData bat = new SimpleParticleData(MissingParticles.BATTO_BAT.get());
            // The motion (-sin, cos) is perpendicular to the position offset (cos, sin) used
            // below, so each particle drifts along the ring with a small vertical bob.
            bat.setMotion(-Math.sin(phase) * 0.3, 0.06 * Math.sin(t * 0.9 + i), Math.cos(phase) * 0.3)
                    .setSize(1.8F).setLife(6).setHasMotionDecay(false);
            level.m_8767_(bat,
                    entity.m_20185_() + Math.cos(phase) * wander,
                    entity.m_20186_() + entity.m_20206_() * (0.15 + 0.8 * ((i * 3) % 7) / 6.0),
                    entity.m_20189_() + Math.sin(phase) * wander,
                    1, 0.08, 0.08, 0.08, 0.0);
        }
        // The flapping sound plays on every eighth tick, not on every tick.
        if (t % 8 == 0) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11734_, SoundSource.PLAYERS, 0.6F, 1.2F);
        }
    }

    /**
     * Shared burst used at the start (30 bats) and the end (20 bats), centred at 0.6 of the
     * entity's height with a spread scaled to its width and height.
     */
    private static void bats(ServerLevel level, LivingEntity entity, int count) {
        ParticleBursts.burst(level, MissingParticles.BATTO_BAT,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), count,
                entity.m_20205_() * 0.5, entity.m_20206_() * 0.35, entity.m_20205_() * 0.5, 0.25);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Clears the swarm effect even if it still has time left, so it cannot outlast the
            // continuity.
            entity.m_21195_(MissingEffects.BATTO_SWARM.get());
            bats(level, entity, 20);
            MobEffectInstance vision = entity.m_21124_(MobEffects.f_19609_);
            // Removes the f_19609_ effect only when it lacks the m_19572_ flag and has at most
            // NIGHT_TICKS left, which holds for the copy applied at use. A copy from elsewhere
            // that lasts longer or carries that flag is kept.
            if (vision != null && !vision.m_19572_() && vision.m_19557_() <= NIGHT_TICKS) {
                entity.m_21195_(MobEffects.f_19609_);
            }
            VampireHelper.dark(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 16, 0.4);
        }
        // The cooldown starts here, after the swarm, so it is not reduced by the swarm's length.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
