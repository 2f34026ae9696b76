/*
 * Defines a lava wave ability on top of WaveAbility: the base class runs the wave for RUN_TICKS
 * and asks the hooks here for width, damage, cooldown, push and who may be hit. onWaveStart
 * records the user's power, which waveDamage then reads, spawns the visible wave entity and
 * launches the user. onWaveTick draws the crest, melts blocks and plays sound, and onWaveHit sets
 * each struck target alight. The constructor greys the slot unless lava is near or the wave is
 * already running.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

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
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Net Surfing: standing in or beside lava, the user raises it into a wave and rides it
 * forward, burning and sweeping along the enemies it reaches. The wave itself is a
 * {@link com.garrezo.inomissing.entities.ToroWaveEntity}.
 */
public class NetSurfingAbility extends WaveAbility {
    /**
     * Used as the run length, the line range in the tooltip and the AI's activation distance.
     */
    private static final int RUN_TICKS = 14;
    private static final int HALF_WIDTH = 2;
    /**
     * Base damage before the user's power multiplier is applied in waveDamage.
     */
    private static final float DAMAGE = 16.0f;

    /** How close lava must be to the user to raise a wave. */
    private static final double NEAR = 2.0;

    /**
     * Shared by the tooltip and waveCooldown, so both always show the same value.
     */
    private static final float COOLDOWN = 400.0f;

    /**
     * The tooltip shows the unmultiplied DAMAGE through scaledDamage, so a user's power does not
     * change the listed figure.
     */
    public static final RegistryObject<AbilityCore<NetSurfingAbility>> INSTANCE = MissingRegistry.registerAbility(
            "net_surfing", "Atsu Atsu no Net Surfing",
            (registryName, name) -> new AbilityCore.Builder<>(registryName, name, AbilityCategory.DEVIL_FRUITS, NetSurfingAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            Pair.of("Standing in or beside lava, the user raises it into a wave and "
                                            + "rides it forward, enemies it reaches are burned and swept along.",
                                    null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip((RUN_TICKS), RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/net_surfing.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.FIRE)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                            .setActivationDistance(RUN_TICKS))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Damage multiplier taken from the user when the wave starts. */
    private float power = 1;

    public NetSurfingAbility(AbilityCore<NetSurfingAbility> core) {
        super(core);
        this.addComponents(animationComponent);
        // isRunning is checked first, so a wave already under way keeps its slot usable after it
        // has carried the user away from lava, and the block scan only runs when idle.
        GreyedSlots.silentlyUnless(this, (user, a) -> isRunning() || nearLava(user)
                ? Result.success() : Result.fail(null));
    }

    /** True when any lava lies within reach around the user's bounding box. */
    private static boolean nearLava(LivingEntity user) {
        // NEAR of 2 is adjusted by SizeRule for this user and this ability, so larger users search
        // farther.
        double reach = SizeRule.reach(user, INSTANCE.get(), NEAR);
        // Grows the box by reach sideways but only one block up and down, so lava must be level
        // with the user or just above or below.
        AABB box = user.m_20191_().m_82377_(reach, 1, reach);
        // Walks every block between the floored corners; a player-sized box with reach 2 spans
        // about 5 by 5 columns and 4 to 5 layers. It stops at the first match.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            if (user.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13132_)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int runTicks() {
        return RUN_TICKS;
    }

    @Override
    protected double halfWidth() {
        // The extra half block lets the hit width cover whole blocks: 2 either side plus the
        // centre block gives 5 blocks across.
        return HALF_WIDTH + 0.5;
    }

    @Override
    protected float waveDamage() {
        // With power 1.5 this gives 16 × 1.5 = 24. Before any wave has started, power is 1 and the
        // damage is 16.
        return DAMAGE * power;
    }

    @Override
    protected float waveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double wavePush() {
        // A decent shove as the crest rolls past.
        return 1.4;
    }

    @Override
    protected boolean mayHit(LivingEntity user, LivingEntity target) {
        return AkumaAim.mayFight(user, target, INSTANCE.get());
    }

    @Override
    protected void onWaveStart(LivingEntity user, Vec3 origin, Vec3 forward) {
        // Read once per wave, so changes to the user's power mid-run do not affect the damage.
        power = AtsuHelper.power(user);
        // The entity spawn, launch and fall protection run only on the server side.
        if (!user.m_9236_().m_5776_()) {
            // The entity lives RUN_TICKS + 1 = 15 ticks and gets the integer HALF_WIDTH, not the
            // 2.5 used for hits.
            user.m_9236_().m_7967_(AkumaSpawnSize.sized(new ToroWaveEntity(MissingProjectiles.TORO_WAVE.get(),
                            user.m_9236_(), origin, forward, RUN_TICKS + 1, HALF_WIDTH).ofLava(),
                    user, this));
            // Lift the user onto the wave and spare the landing.
            AbilityHelper.setDeltaMovement(user, forward.f_82479_ * 1.1, 0.45, forward.f_82481_ * 1.1);
            AtsuHelper.spareFall(user, 200);
        }
        // The animation lasts 16 ticks, two more than the run.
        animationComponent.start(user, MissingAnimations.NET_SURFING, 16);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS, 1.8f, 0.6f);
    }

    @Override
    protected void onWaveHit(LivingEntity user, LivingEntity target) {
        // Applied only to targets that passed mayHit.
        target.m_20254_(6);
    }

    @Override
    protected void onWaveTick(ServerLevel level, LivingEntity user, Vec3 origin, Vec3 forward) {
        // The crest: lava and flame particles along the wave.
        double downed = HALF_WIDTH * waveScale();
        // Steps one block at a time from -downed to +downed along forward. With waveScale 1 this
        // is 2, giving five points; with 2.5 it gives six: -2.5 through 2.5.
        for (double side = -downed; side <= downed; side += 1.0) {
            // Lifts each point half a block so the particles sit above the ground.
            Vec3 at = origin.m_82549_(forward.m_82490_(side)).m_82520_(0, 0.5, 0);
            level.m_8767_(ParticleTypes.f_123756_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.3, 0.3, 0.3, 0);
            level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_, 2, 0.3, 0.4, 0.3, 0.01);
        }
        // Melts within radius 3 of the block at the wave's origin on every tick.
        AtsuHelper.melt(level, user, BlockPos.m_274446_(origin), 3);
        // Plays the sound only on ticks whose whole count is a multiple of 4, which keeps it from
        // repeating every tick.
        if ((int) continuousComponent.getContinueTime() % 4 == 0) {
            level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_12032_, SoundSource.PLAYERS, 1.4f, 0.7f);
        }
    }
}
