/*
 * Runs a charged wave attack on top of WaveAbility. A use first starts a short charge of CAST
 * ticks and a pose animation, and the charge's end event hands control to the parent's
 * dispatchUseEvents, which runs the wave itself. While the wave runs, the parent calls back the
 * overrides for its timing, width, damage, push, target filter and per-tick effects, and
 * onWaveStart spawns the visible ToroWaveEntity on the server.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.api.abilities.WaveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ToroWaveEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GreatWaveAbility extends WaveAbility {
    /**
     * RUN_TICKS sets the wave's lifetime, and it is also the number shown as line range in the
     * tooltip and the distance at which AI mobs fire it.
     */
    private static final int RUN_TICKS = 12;
    /**
     * The spawned ToroWaveEntity gets this width, while hits use halfWidth() below.
     */
    private static final int HALF_WIDTH = 2;
    private static final float DAMAGE = 18F;
    private static final float COOLDOWN = 300F;
    private static final int CAST = 3;
    private static final int POSE = 12;

    public static final RegistryObject<AbilityCore<GreatWaveAbility>> INSTANCE = MissingRegistry.registerAbility(
            "great_wave", "Great Wave",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GreatWaveAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user sends a great wave of liquid in front of them, which hits all enemies "
                                    + "in its path and sweeps them far away.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RUN_TICKS, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/great_wave.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<GreatWaveAbility>(mob, core)
                            .setActivationDistance(RUN_TICKS))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge does not run the wave itself; when it ends, onCast starts the parent's wave.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCast);

    public GreatWaveAbility(AbilityCore<GreatWaveAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);

        // The ability may always be used again while the wave runs, and otherwise only if
        // ToroHelper.free allows it.
        Ability.ICanUseEvent freeToFire = (entity, ability) ->
                this.isRunning() ? Result.success() : ToroHelper.free(entity, ability);
        this.addCanUseCheck(freeToFire);
        // The same check drives both whether the ability can be used and whether its slot is
        // greyed out, so the two always agree.
        GreyedSlots.unless(this, freeToFire);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Presses during a running wave or an unfinished charge are ignored, so one press cannot
        // start a second charge or restart the animation.
        if (this.isRunning() || this.castComponent.isCharging()) {
            return;
        }

        this.castComponent.startCharging(entity, CAST);
        this.animationComponent.start(entity, MissingAnimations.TORO_GREAT_WAVE, POSE);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // The wave only starts on the server, and only if the caster is still alive after the
        // charge.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) {
            return;
        }
        super.dispatchUseEvents(entity);
    }

    @Override protected int runTicks() { return RUN_TICKS; }
    @Override protected double halfWidth() { return 2.5D; }
    @Override protected float waveDamage() { return DAMAGE; }
    @Override protected float waveCooldown() { return COOLDOWN; }
    @Override protected double wavePush() { return 1.6D; }

    @Override
    protected boolean mayHit(LivingEntity entity, LivingEntity target) {
        return AkumaAim.mayFight(entity, target, INSTANCE.get());
    }

    @Override
    protected void onWaveStart(LivingEntity entity, Vec3 origin, Vec3 flatForward) {
        if (!entity.m_9236_().m_5776_()) {
            // RUN_TICKS + 1 keeps the visual entity alive one tick longer than the wave's own run.
            entity.m_9236_().m_7967_(AkumaSpawnSize.sized(
                    new ToroWaveEntity(MissingProjectiles.TORO_WAVE.get(), entity.m_9236_(),
                            origin, flatForward, RUN_TICKS + 1, HALF_WIDTH), entity, this));
        }
        // The sound is played outside the server check, so it plays on both sides.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_, SoundSource.PLAYERS, 1.8F, 0.6F);
    }

    @Override
    protected void onWaveHit(LivingEntity entity, LivingEntity target) {
        // Each target the wave hits also has its fire put out.
        target.m_20095_();
    }

    @Override
    protected void onWaveTick(ServerLevel level, LivingEntity entity, Vec3 origin, Vec3 flatForward) {
        // With waveScale() at 1, scale is 2 and side takes the values -2, -1, 0, 1 and 2, so each
        // tick makes five splashes. These are offset along flatForward and raised by 0.4.
        double scale = 2.0D * this.waveScale();
        for (double side = -scale; side <= scale; side += 1.0D) {
            ToroHelper.splash(level, origin.m_82549_(flatForward.m_82490_(side)).m_82520_(0.0, 0.4, 0.0), 3, 0.30D);
        }
        // continuousComponent comes from the parent. The sound plays on continue times 0, 4, 8 and
        // so on, once every four ticks.
        if ((int) this.continuousComponent.getContinueTime() % 4 == 0) {
            level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.2F, 0.8F);
        }
    }
}
