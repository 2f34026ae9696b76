/*
 * Lets the entity pass through blocks in the IshiStone.STONE_BLOCKS tag, using the block bypassing
 * from LogiaBlockBypassingAbility, but never while it is in giant form. The during-passive event
 * sets the giant flag, and canGoThrough, which gets only a block state, reads it. spawnParticles
 * runs only on the server, at most on one value of f_19797_ in four, and only when the block at
 * the m_146892_ position is not stone. It then puts block particles of the block at the entity's
 * position around the entity.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaBlockBypassingAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IshiTravelAbility extends LogiaBlockBypassingAbility
{
    public static final RegistryObject<AbilityCore<IshiTravelAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ishi_travel", "Stone Assimilation", (id, name) -> new AbilityCore.Builder<IshiTravelAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, IshiTravelAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user merges with stone, crouch on a stone block to enter it and then move freely through the stone.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_travel.png")).build("inomissing"));

    /**
     * Holds the result of the last passive tick, because canGoThrough has no entity to ask; it is
     * true when IshiHelper.giant returned non-null.
     */
    private boolean giant;

    public IshiTravelAbility(AbilityCore<IshiTravelAbility> core)
    {
        super(core);

        this.addDuringPassiveEvent(entity -> this.giant = IshiHelper.giant(entity) != null);
    }

    @Override
    public boolean canGoThrough(BlockState state)
    {
        // Both conditions must hold: not giant, and the state is in the stone tag.
        return !this.giant && state.m_204336_(IshiStone.STONE_BLOCKS);
    }

    @Override
    public void spawnParticles(LivingEntity entity)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Thins the particles: for example, values 0, 4 and 8 emit particles and values 1 to 3 do
        // not.
        if (entity.f_19797_ % 4 != 0)
            return;
        // No particles while the block at the m_146892_ position is itself stone.
        if (level.m_8055_(BlockPos.m_274446_(entity.m_146892_())).m_204336_(IshiStone.STONE_BLOCKS))
            return;

        // The particles take the texture of the block at m_20183_, so they match what the entity
        // is moving through.
        BlockState state = level.m_8055_(entity.m_20183_());
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 4, 0.3, 0.5, 0.3, 0.05);
    }
}
