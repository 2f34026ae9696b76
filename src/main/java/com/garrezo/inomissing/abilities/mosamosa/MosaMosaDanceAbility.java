/*
 * Grows plants around the user when used. The use event starts a spin animation, then on the
 * server pays the plant cost, scans a box around the user trimmed to a sphere, and bonemeals
 * eligible blocks. Grass blocks and other bonemealable blocks go into separate lists, each sorted
 * nearest first and capped on its own. The can-use check registered in the constructor and the pay
 * call in the use event both use COST, and the cooldown is started only after growth has run on
 * the server.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * A dance that bonemeals the plants and grass around the user.
 */

public class MosaMosaDanceAbility extends Ability {

    public static final int COST = 2;
    private static final int RADIUS = 9;
    /**
     * Separate caps per use: up to 60 non-grass blocks and up to 12 grass blocks, counting only
     * successful growth.
     */
    private static final int MAX_PLANTS = 60;
    private static final int MAX_TURF = 12;
    private static final float COOLDOWN = 300.0F;
    private static final int ANIMATION_TICKS = 20;

    public static final RegistryObject<AbilityCore<MosaMosaDanceAbility>> INSTANCE = MissingRegistry.registerAbility(
        "mosa_mosa_dance",
        "Mosa Mosa Dance",
        (abilityId, abilityName) -> {
            var descriptions = AbilityHelper.registerDescriptionText(
                "inomissing",
                abilityId,
                ImmutablePair.of(
                    "The user dances, making the plants around them grow and covering the grass with tall grass and flowers",
                    null
                )
            );
            return new AbilityCore.Builder<MosaMosaDanceAbility>(
                    abilityId,
                    abilityName,
                    AbilityCategory.DEVIL_FRUITS,
                    MosaMosaDanceAbility::new
                )
                .addDescriptionLine(descriptions)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE)
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mosa_mosa_dance.png"))
                .build("inomissing");
        }
    );

    /**
     * Kept as a field so the use event can start the animation on it.
     */
    private final AnimationComponent animationComponent;

    public MosaMosaDanceAbility(AbilityCore<MosaMosaDanceAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(MosaPlants.PLANTS.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Runs on both client and server, before the server and payment check below.
        this.animationComponent.start(entity, ModAnimations.YAW_SPIN, ANIMATION_TICKS);

        // Pay and grow on the server
        if (!(entity.m_9236_() instanceof ServerLevel level) || !MosaPlants.PLANTS.pay(entity, COST)) {
            // On the client, or when payment fails, the method returns here, so no growth, sound
            // or cooldown follows.
            return;
        }

        // Find the blocks that can grow around the user
        BlockPos center = entity.m_20183_();
        List<BlockPos> vegetation = new ArrayList<>();
        List<BlockPos> turf = new ArrayList<>();
        // reach is RADIUS passed through SizeRule, and its whole-number form reach_h sizes the box
        // in x and z, while the vertical span runs from a scaled 2 below to a scaled 3 above. For
        // example, if reach comes back as 9, the box spans 19 by 19 blocks horizontally.
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        int reach_h = Mth.m_14165_(reach);
        for (BlockPos pos : BlockPos.m_121940_(
            center.m_7918_(-reach_h, -Mth.m_14165_(SizeRule.reach(entity, INSTANCE.get(), 2.0)), -reach_h),
            center.m_7918_(reach_h, Mth.m_14165_(SizeRule.reach(entity, INSTANCE.get(), 3.0)), reach_h)
        )) {
            // Cuts off the box corners by comparing the squared distance with reach squared: with
            // reach 9, an offset of (6,0,6) gives 72 and stays, while (7,0,7) gives 98 and is
            // skipped.
            if (pos.m_123331_(center) > reach * reach) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            // Skip air and blocks that can't be bonemealed
            if (state.m_60795_() || !(state.m_60734_() instanceof BonemealableBlock) ||
                // Skip the heads of growing plants
                state.m_60734_() instanceof GrowingPlantHeadBlock) {
                continue;
            }
            // Make sure the user has permission to alter the block
            if (!AkumaProtection.canAlterBlocksAt(entity, pos) || !ClaimEvents.allowed(entity, pos, state)) {
                continue;
            }
            // GrassBlock positions go to turf and every other eligible block to vegetation, so the
            // two caps apply independently.
            if (state.m_60734_() instanceof GrassBlock) {
                turf.add(pos.m_7949_());
            } else {
                vegetation.add(pos.m_7949_());
            }
        }

        // Closest first
        Comparator<BlockPos> closest = Comparator.comparingDouble(p -> p.m_123331_(center));
        // Sorting by squared distance to center makes the caps take the nearest blocks first when
        // more blocks qualify than the limits allow.
        vegetation.sort(closest);
        turf.sort(closest);

        // Grow the closest plants and grass up to their limits
        grow(level, vegetation, MAX_PLANTS);
        grow(level, turf, MAX_TURF);

        level.m_5594_(null, center, SoundEvents.f_144074_, SoundSource.PLAYERS, 1.4F, 0.9F);

        // The cooldown is reached only after a successful payment on the server, so a use that
        // returned early above starts no cooldown here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Bonemeal the blocks up to the max number
    private static void grow(ServerLevel level, List<BlockPos> positions, int max) {
        int grown = 0;
        for (BlockPos pos : positions) {
            // Stops once max blocks have actually grown; an empty list or a max of zero grows
            // nothing.
            if (grown >= max) {
                break;
            }
            // The state is read again for each position because growing an earlier block may have
            // changed it. Blocks that are no longer bonemealable, are not valid targets, or fail
            // the success roll are skipped without counting.
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof BonemealableBlock plant) {
                if (!plant.m_7370_(level, pos, state, false) || !plant.m_214167_(level, level.f_46441_, pos, state)) {
                    continue;
                }
                plant.m_214148_(level, level.f_46441_, pos, state);
                // Only successful growth increments grown and spawns a burst of 4 leaf particles
                // just above the block's centre.
                grown++;
                ParticleBursts.burst(
                    level,
                    MissingParticles.MOSA_LEAF,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.8,
                    pos.m_123343_() + 0.5,
                    4,
                    0.3,
                    0.3,
                    0.3,
                    0.0
                );
            }
        }
    }
}
