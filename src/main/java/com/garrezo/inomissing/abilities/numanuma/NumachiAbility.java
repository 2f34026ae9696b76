/*
 * Turns the ground in a disc around the user into swamp blocks for a limited time. On the server
 * only, onUseEvent calls swamp, then plays the animation and sounds and sets a cooldown based on
 * how many blocks changed. swamp walks a square clipped to a circle and asks surface, with dry's
 * help, for one convertible block per column. It places the swamp block under RULE and hands the
 * original state and a jittered lifetime to NumaSwampBlock.remember. swamp is static and takes its
 * centre, radius and lifetime as parameters.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.blocks.NumaSwampBlock;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

public class NumachiAbility extends Ability {
    private static final int RADIUS = 6;
    private static final int LIFETIME = 300;
    private static final int LIFETIME_SPREAD = 20;
    private static final int SCAN_UP = 2;
    private static final int SCAN_DOWN = 4;
    private static final float COOLDOWN = 400;

    /**
     * Protection rule passed to every block placement in swamp.
     */
    private static final BlockProtectionRule RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.CORE_FOLIAGE_ORE).build();

    public static final RegistryObject<AbilityCore<NumachiAbility>> INSTANCE = MissingRegistry.registerAbility("numachi", "Numachi", (abilityLoc, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityLoc, ImmutablePair.of("Turns the ground around the user into a swamp for a while, everyone else sinks in it and is slowed.", null));

        return new AbilityCore.Builder<>(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, NumachiAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(LIFETIME), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/numachi.png"))
                .addGoalWrapper((entity, ability) -> new OneShotGoals.Area<>(entity, ability).setMinDistance(0.0F).setMaxDistance(RADIUS))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NumachiAbility(AbilityCore<NumachiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The client does nothing, not even start a cooldown; all the work and the count come from
        // the server.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        int filled = swamp(entity, serverLevel, entity.m_20183_(), RADIUS, LIFETIME);

        this.animationComponent.start(entity, MissingAnimations.NUMACHI, 16);
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.6F, 0.5F);
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11774_, SoundSource.PLAYERS, 1.2F, 0.6F);

        // a use that turns nothing into swamp only gets a short cooldown
        this.cooldownComponent.startCooldown(entity, filled > 0 ? COOLDOWN : 20);
    }

    /** Turns the ground in a disc around the point into swamp for a while. Returns how many blocks were turned. */
    static int swamp(LivingEntity entity, ServerLevel level, BlockPos center, int radius, int lifetime) {
        BlockState state = MissingBlocks.NUMA_SWAMP.get().m_49966_();
        int filled = 0;

        // Radius and scan heights are scaled by AkumaSize.reach. For a range of 6, extent is 6 and
        // the loop covers a 13-by-13 square, keeping only dx²+dz² ≤ 36: (6,0) stays and (5,4), at
        // 41, is skipped.
        double range = AkumaSize.reach(entity, AbilityContext.ability(), radius);
        int extent = Mth.m_14165_(range);
        int up = Mth.m_14165_(AkumaSize.reach(entity, AbilityContext.ability(), SCAN_UP));
        int down = Mth.m_14165_(AkumaSize.reach(entity, AbilityContext.ability(), SCAN_DOWN));

        for (int dx = -extent; dx <= extent; dx++) {
            for (int dz = -extent; dz <= extent; dz++) {
                if (dx * dx + dz * dz > range * range) {
                    continue;
                }

                BlockPos top = surface(level, center.m_7918_(dx, 0, dz), up, down);
                if (top == null) {
                    continue;
                }

                // Read before the placement overwrites it, so the remembered state is the real
                // original.
                BlockState original = level.m_8055_(top);
                // A refused placement skips the column and is not counted.
                if (!NuWorld.setBlockState(entity, top, state, 3, RULE)) {
                    continue;
                }

                // Adds 0 to 19 ticks per block, so with LIFETIME 300 each block gets a value from
                // 300 to 319 and the disc does not all share one timer.
                NumaSwampBlock.remember(level, top, original, lifetime + level.f_46441_.m_188503_(LIFETIME_SPREAD), entity);
                filled++;
                // Particles are shown for about one column in three.
                if (level.f_46441_.m_188503_(3) == 0) {
                    ParticleBursts.burst(level, MissingParticles.NUMA, top.m_123341_() + 0.5, top.m_123342_() + 1.05, top.m_123343_() + 0.5, 3, 0.3, 0.05, 0.3, 0.0);
                }
            }
        }

        return filled;
    }

    private static boolean dry(ServerLevel level, BlockPos pos) {
        // Dry means no fluid directly above and none in the four horizontal neighbours; the block
        // below is not checked.
        if (!level.m_6425_(pos.m_7494_()).m_76178_()) {
            return false;
        }

        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (!level.m_6425_(pos.m_121945_(dir)).m_76178_()) {
                return false;
            }
        }

        return true;
    }

    /** Highest solid block of a short column; null unless it has room above, no fluid beside it and can become swamp. */
    private static BlockPos surface(ServerLevel level, BlockPos pos, int up, int down) {
        // Probes dy - 1, so up 2 and down 4 test offsets from +1 to -5. It stops at the first
        // block that is neither air nor replaceable, so if that block fails a check, no lower
        // block in the column is tried.
        for (int dy = up; dy >= -down; dy--) {
            BlockPos below = pos.m_7918_(0, dy - 1, 0);
            BlockState state = level.m_8055_(below);
            if (state.m_60795_() || state.m_247087_()) {
                continue;
            }

            BlockState above = level.m_8055_(below.m_7494_());
            // Headroom accepts a replaceable block above as well as air.
            boolean headroom = above.m_60795_() || above.m_247087_();
            return headroom && dry(level, below) && NumaHelper.isSwampable(state, level, below) ? below : null;
        }

        return null;
    }
}
