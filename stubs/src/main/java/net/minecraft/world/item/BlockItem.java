// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (plain: an item that places its block where it is used).
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        // What Forge's item registry callback does on registration (registerBlocks into BY_BLOCK); done here so
        // Block.asItem finds the item however it was registered.
        if (block != null) {
            Item.f_41373_.putIfAbsent(block, this);
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return this.m_40576_(new BlockPlaceContext(context));
    }

    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = this.m_5965_(context);
        if (state == null || !this.m_40610_(context, state)) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // This stub plays no placement sound, copies no block-entity data from the stack and fires
        // no advancement trigger, all of which Minecraft does when a block is placed.
        state.m_60734_().m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Nullable
    protected BlockState m_5965_(BlockPlaceContext context) {
        return this.m_40614_().m_5573_(context);
    }

    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        // Always true in this stub, whereas Minecraft also requires that the state can survive at
        // the position and that no entity obstructs it.
        return true;
    }

    public Block m_40614_() {
        return this.block;
    }

    @Override
    public String m_5524_() {
        return this.m_40614_().m_7705_();
    }
}
