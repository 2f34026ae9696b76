/*
 * Lets the user sink into the ground and travel hidden beneath it for up to DIVE_TICKS, then
 * surface. A use starts a passage after recording a fallback position, and a second use during the
 * passage ends it. Per tick, steer turns input or a mob's target into motion that hugs DEPTH
 * blocks under the surface, and onPassageTick checks protection and water, tracks drift, applies
 * the swamp effect and emits particles. wayOut and onPassageEnd pick where to emerge and how.
 * adrift and safe are shared across these calls, and the cooldown grows with how long the dive
 * lasted.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.api.abilities.BlockPassageAbility;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class NumaSensuiAbility extends BlockPassageAbility {
    /**
     * Timing, speed and scan constants, in ticks and blocks; the scan and depth values are
     * multiplied by the entity's SizeScale where they are used.
     */
    private static final int DIVE_TICKS = 160;
    private static final double SPEED = 0.22;
    private static final int DEPTH = 2;
    private static final double SINK = 0.25;
    private static final int SURFACE_SCAN_UP = 4;
    private static final int SURFACE_SCAN_DOWN = 8;
    private static final float MIN_COOLDOWN = 100;
    private static final int ADRIFT_TICKS = 10;
    private static final float NPC_NEAR = 6.0F;
    private static final float NPC_REACH = 20.0F;

    public static final RegistryObject<AbilityCore<NumaSensuiAbility>> INSTANCE = MissingRegistry.registerAbility("numa_sensui", "Numa Sensui", (abilityLoc, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityLoc, ImmutablePair.of("The user sinks into the ground and moves under it while hidden, then comes back up", null));

        return new AbilityCore.Builder<>(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, NumaSensuiAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(MIN_COOLDOWN, 180.0F), ContinuousComponent.getTooltip(DIVE_TICKS), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/numa_sensui.png"))
                .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(NPC_REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Consecutive passage ticks with no surface found above or below; it resets to zero on dive
     * start and whenever a surface is found.
     */
    private int adrift;
    /**
     * Last position where every per-tick check passed, used to teleport back when a check fails
     * and as the base for wayOut's fallback.
     */
    @Nullable
    private Vec3 safe;

    public NumaSensuiAbility(AbilityCore<NumaSensuiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(this::canDive);
        this.addUseEvent(this::onUseEvent);
    }

    /** Needs a solid, dry, unrestricted block underfoot; mobs also need a target that is not too close. */
    private Result canDive(LivingEntity entity, IAbility ability) {
        // Always passes mid-passage so that a second use can reach onUseEvent and end the dive.
        if (this.isPassing()) {
            return Result.success();
        }
        BlockPos floor = entity.m_20183_().m_7495_();
        BlockState state = entity.m_9236_().m_8055_(floor);
        // The block under the feet counts only when it is not air, holds no fluid and is not
        // restricted.
        boolean soft = !state.m_60795_() && state.m_60819_().m_76178_() && !isRestricted(entity.m_9236_(), floor);
        // Mobs fail with no message when they have no target or the target is under NPC_NEAR
        // blocks away; this check overrides the ground result.
        if (entity instanceof Mob mob && (mob.m_5448_() == null || mob.m_20270_(mob.m_5448_()) < NPC_NEAR)) {
            return Result.fail(null);
        }
        return soft ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_ground"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.isPassing()) {
            this.endPassage(entity);
            return;
        }
        // Clears the drift counter left over from a previous dive and seeds safe with the starting
        // spot, so a failure on the first tick returns here.
        this.adrift = 0;
        this.safe = entity.m_20182_();
        this.startPassage(entity, DIVE_TICKS);
        this.animationComponent.start(entity, MissingAnimations.NUMA_SENSUI, 8);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.4F, 0.5F);
        NumaHelper.look(entity, 1, null);

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            ParticleBursts.burst(serverLevel, MissingParticles.NUMA_SPLASH, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 2, 0.2, 0.0, 0.2, 0.05);
        }
    }

    protected Vec3 steer(LivingEntity entity) {
        Level level = entity.m_9236_();
        double speed = SPEED;

        Vec3 flat;
        if (entity instanceof Mob mob && mob.m_5448_() != null) {
            // A mob steers straight at its target along the horizontal plane, normalised and
            // scaled to SPEED.
            flat = mob.m_5448_().m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(speed);
        } else {
            flat = this.walking(entity).m_82490_(speed);
        }

        // Probes three steps ahead (about 0.66 blocks at SPEED 0.22), half a block up; restricted
        // ground or water there cancels horizontal motion but not vertical.
        BlockPos ahead = BlockPos.m_274446_(entity.m_20182_().m_82520_(flat.f_82479_ * 3, 0.5, flat.f_82481_ * 3));
        if (isRestricted(level, ahead) || hasWater(level, ahead, SizeScale.get(entity))) {
            flat = Vec3.f_82478_;
        }

        Integer top = surfaceTop(level, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), SizeScale.get(entity));
        // With no surface found, vertical motion is zero; otherwise it pulls towards top minus
        // DEPTH times scale. At scale 1 and top 64 the target is 62: from y 63 the raw value -0.35
        // clamps to -0.25, and from y 61 it is +0.35.
        float scale = SizeScale.get(entity);
        // pull towards DEPTH blocks below the surface
        double dy = top == null
                ? 0.0
                : Mth.m_14008_((top - DEPTH * scale - entity.m_20186_()) * 0.35, -SINK * scale, 0.5);
        return new Vec3(flat.f_82479_, dy, flat.f_82481_);
    }

    protected void onPassageTick(ServerLevel level, LivingEntity entity) {
        // Protection loss or water anywhere in the column above the feet aborts the dive, first
        // snapping back to the last good position with motion cleared.
        if (!AkumaProtection.canUseAbilityAt(entity, INSTANCE.get()) || hasWater(level, entity.m_20183_(), SizeScale.get(entity))) {
            if (this.safe != null) {
                entity.m_6021_(this.safe.f_82479_, this.safe.f_82480_, this.safe.f_82481_);
                entity.m_20256_(Vec3.f_82478_);
            }
            this.endPassage(entity);
            return;
        }

        // Updated only after the checks above pass, so it never holds a position that failed them.
        this.safe = entity.m_20182_();
        Integer top = surfaceTop(level, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), SizeScale.get(entity));
        this.adrift = top == null ? this.adrift + 1 : 0;

        // Drift ends the dive on the eleventh straight tick without a surface; a mob also surfaces
        // once underTarget holds.
        boolean escape = this.adrift > ADRIFT_TICKS || entity instanceof Mob mob && this.underTarget(mob);
        if (escape) {
            this.endPassage(entity);
            return;
        }

        // The 5-tick effect is reapplied on every tick the entity is below the surface or has
        // none, so it lapses shortly after it stops being refreshed.
        if (top == null || entity.m_20188_() < top) {
            entity.m_7292_(new MobEffectInstance(MissingEffects.IN_THE_SWAMP.get(), 5, 0, false, false, false));
        }

        if (top != null) {
            double spread = 0.4 * SizeScale.get(entity);
            // The first three ticks throw larger clod bursts; afterwards bubbles appear on even
            // ticks, and clods on every sixth tick, which is always even too.
            if (this.passedTicks() <= 3) {
                NumaHelper.clods(level, entity.m_20185_(), top + 0.1, entity.m_20189_(), 4, spread, 0.05, spread, 0.12);
            } else if (this.passedTicks() % 2 == 0) {
                ParticleBursts.burst(level, MissingParticles.NUMA_BUBBLE, entity.m_20185_(), top + 0.05, entity.m_20189_(), 1, spread, 0.0, spread, 0.0);
                if (this.passedTicks() % 6 == 0) {
                    NumaHelper.clods(level, entity.m_20185_(), top + 0.05, entity.m_20189_(), 1, spread, 0.0, spread, 0.03);
                }
            }
        }

        if (top != null && this.passedTicks() % 2 == 0) {
            // top - 1 is the solid block surfaceTop found; if it reads as air, the swamp block's
            // default state stands in for the particle texture.
            BlockPos below = BlockPos.m_274561_(entity.m_20185_(), top - 1, entity.m_20189_());
            BlockState groundState = level.m_8055_(below);
            if (groundState.m_60795_()) {
                groundState = MissingBlocks.NUMA_SWAMP.get().m_49966_();
            }

            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, groundState), entity.m_20185_(), top + 0.1, entity.m_20189_(), 4, 0.4, 0.05, 0.4, 0.0);
        }

        if (this.passedTicks() % 20 == 0) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215712_, SoundSource.PLAYERS, 0.8F, 0.6F);
        }
    }

    /** A mob still heading for its target keeps going; only a target lost or reached ends the dive early. */
    private boolean underTarget(Mob mob) {
        LivingEntity target = mob.m_5448_();
        // Counts as reached when the horizontal squared distance is under 4, that is within 2
        // blocks, ignoring height.
        return target == null || !target.m_6084_() || target.m_20182_().m_82546_(mob.m_20182_()).m_165925_() < 4.0;
    }

    /** Height just above the highest solid block with air over it in a column around the position, or null if none. */
    public static Integer surfaceTop(Level level, BlockPos center, float scale) {
        // Scans top-down from ceil(4*scale) to -ceil(8*scale), 13 blocks at scale 1, so the first
        // match is the highest. A qualifying block is not air, not replaceable and has air
        // directly above.
        for (int dy = Mth.m_14167_(SURFACE_SCAN_UP * scale); dy >= -Mth.m_14167_(SURFACE_SCAN_DOWN * scale); dy--) {
            BlockPos pos = center.m_7918_(0, dy, 0);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_247087_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
                return pos.m_123342_() + 1;
            }
        }
        return null;
    }

    private static boolean hasWater(Level level, BlockPos feet, float scale) {
        // Checks the feet block and ceil(6*scale) blocks above it, seven in all at scale 1, for
        // any fluid.
        int height = Mth.m_14167_(6.0F * scale);
        for (int dy = 0; dy <= height; dy++) {
            if (!level.m_6425_(feet.m_6630_(dy)).m_76178_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Vec3 wayOut(ServerLevel level, LivingEntity entity) {
        // Keeps the base exit unless it lands in fluid or in a protected spot, in which case it
        // looks for room above safe instead. With no safe position it always keeps the base
        // result.
        Vec3 way = super.wayOut(level, entity);
        if (this.safe != null && (!level.m_6425_(BlockPos.m_274446_(way)).m_76178_() || !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(way), INSTANCE.get()))) {
            return AkumaRoom.firstRoomAbove(level, entity, this.safe);
        }
        return way;
    }

    protected void onPassageEnd(LivingEntity entity) {
        // Removed explicitly because the last reapplied instance could still have a few ticks
        // left.
        entity.m_21195_(MissingEffects.IN_THE_SWAMP.get());
        NumaHelper.look(entity, 2, null);

        if (entity.m_9236_() instanceof ServerLevel level) {
            AbilityHelper.setDeltaMovement(entity, 0.0, 0.4, 0.0);
            // Particle spread and height follow the entity's hitbox, so larger entities splash
            // wider.
            double spread = entity.m_20205_() * 0.6;
            ParticleBursts.burst(level, MissingParticles.NUMA_SPLASH, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 10, spread, 0.1, spread, 0.1);
            NumaHelper.clods(level, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 18, spread, entity.m_20206_() * 0.3, spread, 0.15);
            ParticleBursts.burst(level, MissingParticles.NUMA_DRIP, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), 6, spread * 0.6, entity.m_20206_() * 0.3, spread * 0.6, 0.0);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }

        // The cooldown is MIN_COOLDOWN plus half the ticks spent under; a full 160-tick dive gives
        // 100 + 80 = 180.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.passedTicks() / 2F);
    }
}
