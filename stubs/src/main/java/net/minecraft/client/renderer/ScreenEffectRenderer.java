// Stand-in for Minecraft's net.minecraft.client.renderer.ScreenEffectRenderer (plain: finds the block, water or fire that would
// cover the first-person view and posts Forge's RenderBlockScreenEffectEvent for it; draws nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Finds a solid block, water or fire that would cover the first-person view and posts Forge's
 * RenderBlockScreenEffectEvent for each one found. Unlike Minecraft, it draws no overlay whether
 * or not the event is cancelled.
 */
public class ScreenEffectRenderer {
    public static void m_110718_(Minecraft minecraft, PoseStack poseStack) {
        Player player = minecraft.f_91074_;
        if (!player.f_19794_) {
            BlockPos covering = coveringPos(player);
            if (covering != null) {
                post(player, poseStack, RenderBlockScreenEffectEvent.OverlayType.BLOCK, player.m_9236_().m_8055_(covering), covering);
            }
        }
        if (!player.m_5833_()) {
            BlockPos eye = BlockPos.m_274561_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            if (player.m_9236_().m_6425_(eye).m_205070_(FluidTags.f_13131_)) {
                post(player, poseStack, RenderBlockScreenEffectEvent.OverlayType.WATER, Blocks.f_49990_.m_49966_(), player.m_20183_());
            }
            if (player.m_6060_()) {
                post(player, poseStack, RenderBlockScreenEffectEvent.OverlayType.FIRE, Blocks.f_50083_.m_49966_(), player.m_20183_());
            }
        }
    }

    /** The first of the eight spots around the eyes whose block blocks the view, or null. */
    private static BlockPos coveringPos(Player player) {
        for (int i = 0; i < 8; ++i) {
            double x = player.m_20185_() + (double) (((float) ((i >> 0) % 2) - 0.5F) * player.m_20205_() * 0.8F);
            double y = player.m_20188_() + (double) (((float) ((i >> 1) % 2) - 0.5F) * 0.1F);
            double z = player.m_20189_() + (double) (((float) ((i >> 2) % 2) - 0.5F) * player.m_20205_() * 0.8F);
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            BlockState state = player.m_9236_().m_8055_(pos);
            if (!state.m_60795_() && state.m_60831_(player.m_9236_(), pos)) {
                return pos;
            }
        }
        return null;
    }

    private static boolean post(Player player, PoseStack poseStack, RenderBlockScreenEffectEvent.OverlayType type, BlockState state, BlockPos pos) {
        return MinecraftForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(player, poseStack, type, state, pos));
    }
}
