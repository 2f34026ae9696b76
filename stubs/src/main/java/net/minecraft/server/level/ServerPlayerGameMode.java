// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (plain: a player's game mode).
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType f_9247_ = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /** The player breaks a block: Forge's BreakEvent first, then the block's own hooks; drops unless creative. */
    public boolean m_9280_(net.minecraft.core.BlockPos pos) {
        net.minecraft.world.level.Level level = f_9245_.m_9236_();
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, f_9245_))) {
            return false;
        }
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = level.m_7702_(pos);
        net.minecraft.world.level.block.Block block = state.m_60734_();
        boolean removed = block.onDestroyedByPlayer(state, level, pos, f_9245_, !f_9245_.m_7500_(), level.m_6425_(pos));
        if (removed) {
            block.m_6786_(level, pos, state);
            if (!f_9245_.m_7500_()) {
                block.m_6240_(level, f_9245_, pos, state, blockEntity, f_9245_.m_21205_().m_41777_());
            }
        }
        return removed;
    }

    public GameType m_9290_() {
        return f_9247_;
    }

    /**
     * Only the mode and the abilities change: nothing is sent to any client or to the other
     * players' lists, as Minecraft's does.
     */
    public boolean m_143473_(GameType type) {
        if (type == f_9247_) {
            return false;
        }
        this.f_9247_ = type;
        type.m_46398_(this.f_9245_.m_150110_());
        return true;
    }

    public boolean m_9295_() {
        return f_9247_.m_46408_();
    }

    /** The player uses the item in a hand (right click in the air): Forge's RightClickItem first, then the item. */
    public net.minecraft.world.InteractionResult m_6261_(ServerPlayer player, net.minecraft.world.level.Level level, net.minecraft.world.item.ItemStack stack, net.minecraft.world.InteractionHand hand) {
        if (this.f_9247_ == GameType.SPECTATOR || player.m_36335_().m_41519_(stack.m_41720_())) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem event = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        int count = stack.m_41613_();
        int damage = stack.m_41773_();
        net.minecraft.world.InteractionResultHolder<net.minecraft.world.item.ItemStack> holder = stack.m_41682_(level, player, hand);
        net.minecraft.world.item.ItemStack result = holder.m_19095_();
        if (result == stack && result.m_41613_() == count && result.m_41779_() <= 0 && result.m_41773_() == damage) {
            return holder.m_19089_();
        }
        if (holder.m_19089_() == net.minecraft.world.InteractionResult.FAIL && result.m_41779_() > 0 && !player.m_6117_()) {
            return holder.m_19089_();
        }
        if (stack != result) {
            player.m_21008_(hand, result);
        }
        if (this.m_9295_()) {
            result.m_41764_(count);
            if (result.m_41763_() && result.m_41773_() != damage) {
                result.m_41721_(damage);
            }
        }
        if (result.m_41619_()) {
            player.m_21008_(hand, net.minecraft.world.item.ItemStack.f_41583_);
        }
        return holder.m_19089_();
    }

    /** The player uses the item in a hand on a block: Forge's RightClickBlock first, then the block, then the item. */
    public net.minecraft.world.InteractionResult m_7179_(ServerPlayer player, net.minecraft.world.level.Level level, net.minecraft.world.item.ItemStack stack, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraft.core.BlockPos pos = hit.m_82425_();
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        if (this.f_9247_ == GameType.SPECTATOR) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraft.world.item.context.UseOnContext context = new net.minecraft.world.item.context.UseOnContext(player, hand, hit);
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        boolean bypass = player.m_36341_() && holding;
        if (event.getUseBlock() == net.minecraftforge.eventbus.api.Event.Result.ALLOW || event.getUseBlock() != net.minecraftforge.eventbus.api.Event.Result.DENY && !bypass) {
            net.minecraft.world.InteractionResult used = state.m_60664_(level, player, hand, hit);
            if (used.m_19077_()) {
                return used;
            }
        }
        if (event.getUseItem() == net.minecraftforge.eventbus.api.Event.Result.ALLOW || !stack.m_41619_() && !player.m_36335_().m_41519_(stack.m_41720_())) {
            if (event.getUseItem() == net.minecraftforge.eventbus.api.Event.Result.DENY) {
                return net.minecraft.world.InteractionResult.PASS;
            }
            if (this.m_9295_()) {
                int count = stack.m_41613_();
                net.minecraft.world.InteractionResult used = stack.m_41661_(context);
                stack.m_41764_(count);
                return used;
            }
            return stack.m_41661_(context);
        }
        return net.minecraft.world.InteractionResult.PASS;
    }
}
