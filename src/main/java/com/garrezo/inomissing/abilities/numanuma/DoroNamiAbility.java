/*
 * Sends a mud wave forward by supplying WaveAbility's overridable values: a 10-tick run, a
 * half-width of 2.5, 14 damage and a 240 cooldown. At the start it spawns a NumaEffectEntity,
 * starts the animation and plays two sounds. Per tick it turns the ground at the wave position
 * into swamp, sprays mud particles across the width and every third tick plays a sound. Each hit
 * target gets MobEffects.f_19597_, and targets are filtered through AkumaAim.mayFight.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.api.abilities.WaveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.NumaEffectEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Numa Numa No Mi — DORO NAMI: the mud wave. Damages and slows everything in
 * front and leaves swamp behind it.
 */
public class DoroNamiAbility extends WaveAbility {

    /**
     * Run length in ticks. It also sets the LINE range tooltip (10 * 1.0 = 10), the
     * NumaEffectEntity argument RUN_TICKS + 1 = 11 and the animation length RUN_TICKS + 4 = 14.
     */
    private static final int RUN_TICKS = 10;
    /**
     * The swamp radius is this value rounded up, ceil(2.5) = 3. The particle row uses
     * sizedHalfWidth() instead.
     */
    private static final double HALF_WIDTH = 2.5;
    private static final float DAMAGE = 14f;
    private static final int SLOW_TICKS = 80;
    private static final int SWAMP_TICKS = 120;
    private static final float COOLDOWN = 240f;

    /**
     * The damage tooltip shows AkumaAbilityHelper.scaledDamage(DAMAGE) rather than the raw 14.
     * Mobs use the ability through a CloseMelee goal with an activation distance of 10.
     */
    public static final RegistryObject<AbilityCore<DoroNamiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "doro_nami", "Doro Nami", (item, settings) ->
                    new AbilityCore.Builder<>(item, settings, AbilityCategory.DEVIL_FRUITS, DoroNamiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", item,
                                    ImmutablePair.of("The user sends a wave of mud in front of them, damaging all "
                                            + "enemies in its path, pushing them back and slowing them. The wave "
                                            + "leaves a swamp behind it for a while", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip(RUN_TICKS * 1.0f, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/doro_nami.png"))
                            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(10))
                            .build("inomissing"));

    /**
     * Created in the constructor and added as a component, then started in onWaveStart.
     */
    private final AnimationComponent animationComponent;

    public DoroNamiAbility(AbilityCore<DoroNamiAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
    }

    @Override protected int runTicks() { return RUN_TICKS; }
    @Override protected double halfWidth() { return HALF_WIDTH; }
    @Override protected float waveDamage() { return DAMAGE; }
    @Override protected float waveCooldown() { return COOLDOWN; }

    @Override
    protected boolean mayHit(LivingEntity entity, LivingEntity target) {
        // A target is hit only when AkumaAim.mayFight allows it for this ability's core.
        return AkumaAim.mayFight(entity, target, INSTANCE.get());
    }

    @Override
    protected void onWaveStart(LivingEntity entity, Vec3 origin, Vec3 forward) {
        // The entity is spawned only when m_5776_() is false. The animation and the sounds below
        // run either way.
        if (!entity.m_9236_().m_5776_()) {
            EntityType<NumaEffectEntity> type = (EntityType<NumaEffectEntity>) MissingProjectiles.NUMA_EFFECT.get();
            // The entity gets RUN_TICKS + 1 = 11, one more than the wave's run.
            // AkumaSpawnSize.sized receives the user and this ability.
            entity.m_9236_().m_7967_(AkumaSpawnSize.sized(
                    NumaEffectEntity.wave(type, entity.m_9236_(), origin, forward, RUN_TICKS + 1), entity, this));
        }
        this.animationComponent.start(entity, MissingAnimations.DORO_NAMI, RUN_TICKS + 4);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.8f, 0.4f);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_, SoundSource.PLAYERS, 1.0f, 0.5f);
    }

    @Override
    protected void onWaveHit(LivingEntity entity, LivingEntity target) {
        // Amplifier 1 is level II of the effect for 80 ticks, and the user is passed as its
        // source.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1), entity);
    }

    @Override
    protected void onWaveTick(ServerLevel level, LivingEntity entity, Vec3 pos, Vec3 dir) {
        // Turns the ground under the wave front into swamp.
        NumachiAbility.swamp(entity, level, BlockPos.m_274446_(pos), (int) Math.ceil(HALF_WIDTH), SWAMP_TICKS);

        // The particle row spans sizedHalfWidth() in steps of 1.0. For a half-width of 2.5 that
        // gives six bursts, at side values -2.5, -1.5, -0.5, 0.5, 1.5 and 2.5, each column
        // computed from pos, dir and side.
        double width = this.sizedHalfWidth();
        for (double side = -width; side <= width; side += 1.0) {
            Vec3 column = pos.m_82549_(dir.m_82490_(side));
            ParticleBursts.burst(level, MissingParticles.NUMA, column.f_82479_, column.f_82480_ + 0.3, column.f_82481_, 4, 0.3, 0.2, 0.3, 0.1);
        }
        // The continue time is truncated to int, so the sound plays only on multiples of 3 (0, 3,
        // 6, 9) instead of every tick.
        if ((int) this.continuousComponent.getContinueTime() % 3 == 0) {
            level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_215712_, SoundSource.PLAYERS, 1.6f, 0.5f);
        }
    }
}
