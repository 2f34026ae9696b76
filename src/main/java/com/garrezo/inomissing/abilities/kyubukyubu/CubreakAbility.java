/*
 * Turns breakable blocks near the aimed one into floating cubes for the user, or drops the held
 * cubes when used while crouching. The use check and the use event share touched, which raycasts
 * for a block that ItemKaitenAbility.canRip accepts. loose then searches outward from that block
 * for as many positions as there are empty slots. Each position is paired with the next unoccupied
 * slot from 0 to 5 and becomes a KyubuCubeEntity. The block is replaced by air only where
 * protection, restoring areas and claims allow it. A cooldown follows either branch.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.fuwafuwa.ItemKaitenAbility;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class CubreakAbility extends Ability
{

    /**
     * Raycast length in blocks before SizeRule.aim scales it for the user.
     */
    private static final double REACH = 5;
    /**
     * Largest Manhattan distance from the aimed block that loose will reach, so cubes come only
     * from a small cluster around it.
     */
    private static final int SPREAD = 2;
    private static final float COOLDOWN = 80;
    /**
     * Shorter cooldown used after dropping cubes instead of breaking blocks.
     */
    private static final float DROP_COOLDOWN = 20;

    public static final RegistryObject<AbilityCore<CubreakAbility>> INSTANCE = MissingRegistry.registerAbility("cubreak", "Cubreak", (abilityId, registryName) -> {
        Pair[] desc = new Pair[] {
                ImmutablePair.of("The user breaks the block they are looking at and those around it into cubes that float above them, up to 6 cubes. Only plain blocks no harder than cobblestone can be broken", null),
                ImmutablePair.of("If used while crouching, drops all the cubes", null) };
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, desc);
        return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, CubreakAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cubreak.png"))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public CubreakAbility(final AbilityCore<CubreakAbility> core)
    {
        super(core);

        this.addComponents(animationComponent);

        this.addCanUseCheck(CubreakAbility::hasSomething);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * True only when the position lies in a protected area that restores blocks; with no area
     * there it yields false.
     */
    private static boolean restores(final ServerLevel level, final BlockPos pos)
    {
        return ProtectedAreasData.get(level).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .map(ProtectedArea::canRestoreBlocks).orElse(false);
    }

    /**
     * Raycasts against block outlines from the eyes, ignoring fluids. Returns the hit block only
     * when canRip accepts it, and null on a miss or a block that can't be ripped.
     */
    private static @Nullable BlockPos touched(final LivingEntity entity)
    {
        final Level level = entity.m_9236_();
        Vec3 from = entity.m_146892_();
        Vec3 to = from.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() != HitResult.Type.BLOCK)
            return null;
        BlockPos pos = hit.m_82425_();
        return ItemKaitenAbility.canRip(level, pos, level.m_8055_(pos)) ? pos : null;
    }

    /**
     * Breadth-first search from center over the six face neighbours, keeping only canRip blocks
     * within SPREAD, so the nearest blocks come first and at most limit positions are returned.
     * The block under the user's feet is never returned but is still searched through. Neighbours
     * are marked visited before the canRip test, so a rejected block is not tested twice. center
     * is taken as given from touched and not tested again. A limit of 0 returns an empty list.
     */
    private static List<BlockPos> loose(final LivingEntity entity, final BlockPos center, final int limit)
    {
        final Level level = entity.m_9236_();
        BlockPos support = entity.m_20183_().m_7495_();
        List<BlockPos> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(center);
        visited.add(center);
        while (!queue.isEmpty() && result.size() < limit)
        {
            BlockPos pos = queue.poll();
            if (!pos.equals(support))
                result.add(pos);
            for (Direction dir : Direction.values())
            {
                BlockPos next = pos.m_121945_(dir);
                if (next.m_123333_(center) > SPREAD || !visited.add(next))
                    continue;
                if (ItemKaitenAbility.canRip(level, next, level.m_8055_(next)))
                    queue.add(next);
            }
        }
        return result;
    }

    /**
     * Crouching is checked first so that dropping works even with six cubes held, and it needs
     * only one cube. Otherwise, six held cubes fill every slot. The raycast runs only on the
     * server; on the client the check passes without it.
     */
    private static Result hasSomething(final LivingEntity entity, final IAbility ability)
    {
        int cubes = KyubuHelper.cubes(entity).size();
        if (entity.m_6047_())
            return cubes > 0 ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_cubes"));
        if (cubes >= 6)
            return Result.fail(Component.m_237115_("ability.inomissing.cubes_full"));
        if (!entity.m_9236_().m_5776_() && touched(entity) == null)
            return Result.fail(Component.m_237115_("ability.inomissing.needs_block_in_sight"));
        return Result.success();
    }

    private void onUseEvent(final LivingEntity entity, final IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (entity.m_6047_())
        {
            // Crouching drops every held cube instead of breaking blocks, and uses the shorter
            // cooldown.
            KyubuHelper.dropAll(entity);
            this.cooldownComponent.startCooldown(entity, DROP_COOLDOWN);
            return;
        }

        BlockPos center = touched(entity);
        // With no rippable block in sight, it returns before any cooldown starts.
        if (center == null)
            return;

        // Despite its name, free collects the slots already taken by held cubes.
        Set<Integer> free = new HashSet<>();
        KyubuHelper.cubes(entity).forEach(cube -> free.add(cube.getSlot()));

        // Asks for one position per empty slot; with slots 0 and 2 held, this asks for 4.
        List<BlockPos> positions = loose(entity, center, 6 - free.size());
        int taken = 0;
        // Walks the slots in order, skipping held ones and pairing each empty slot with the next
        // position, so in the example above the positions go to slots 1, 3, 4 and 5. It stops once
        // positions run out, which can leave slots empty.
        for (int slot = 0; slot < 6 && taken < positions.size(); slot++)
        {
            if (free.contains(slot))
                continue;

            BlockPos pos = positions.get(taken++);
            BlockState state = level.m_8055_(pos);

            // The block becomes air only if protection allows breaking there, the area doesn't
            // restore blocks, and a claim check allows placing air. Otherwise the cube is made
            // with its last flag set and the block stays.
            boolean mayReplace = AkumaProtection.canBreakBlocksAt(entity, pos) && !restores(level, pos)
                    && ClaimEvents.allowed(entity, pos, Blocks.f_50016_.m_49966_());

            KyubuCubeEntity cube = new KyubuCubeEntity((EntityType<? extends KyubuCubeEntity>) MissingProjectiles.KYUBU_CUBE.get(), level, pos, state, entity, slot, !mayReplace);
            // If the level refuses the entity, the block is left untouched and this slot stays
            // empty, though the position is already used up.
            if (!level.m_7967_(cube))
                continue;

            if (mayReplace)
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

            // Level event 2001 plays the block's break particles and sound for the state's id. It
            // runs even where the block was kept.
            level.m_46796_(2001, pos, Block.m_49956_(state));
            ParticleBursts.burst(level, MissingParticles.KYUBU_SHARD, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    6, 0.3, 0.3, 0.3, 0.05);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.4f, 0.7f);
        animationComponent.start(entity, MissingAnimations.KYUBU_CUBREAK, 8);
        // The cooldown starts whenever a target block was found, even if no cube was spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
