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

    public boolean m_143473_(GameType type) {
        if (type == f_9247_) {
            return false;
        }
        this.f_9247_ = type;
        return true;
    }

    public boolean m_9294_() {
        return f_9247_.m_46409_();
    }

    public boolean m_9295_() {
        return f_9247_.m_46408_();
    }
}
