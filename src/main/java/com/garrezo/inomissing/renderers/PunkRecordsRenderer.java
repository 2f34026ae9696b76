/*
 * Draws a floating cranium above a records block. Each frame it reads the block's ACTIVE flag and
 * facing. It bobs the piece on a sine wave only while the block is active, turns it to the facing,
 * and passes the posed stack to NomiCranium with a skin taken from the block entity's stored
 * profile. The stage is computed once from stageAt(300f), so every block of this kind shows the
 * same stage.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.nominomi.NomiKnowledgeAbility;
import com.garrezo.inomissing.blocks.PunkRecordsBlock;
import com.garrezo.inomissing.blocks.PunkRecordsBlockEntity;
import com.garrezo.inomissing.client.NomiCranium;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class PunkRecordsRenderer implements BlockEntityRenderer<PunkRecordsBlockEntity> {
    private static final int STAGE = NomiKnowledgeAbility.stageAt(300f);
    /**
     * BASE is the resting height and BOB the amplitude, both in sixteenths of a block; PERIOD is
     * the length of one bob cycle in ticks.
     */
    private static final float BASE = 5f;
    private static final float BOB = 0.5f;
    private static final float PERIOD = 80f;

    public PunkRecordsRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(PunkRecordsBlockEntity blockEntity, float partialTick, PoseStack stack,
                        MultiBufferSource buffers, int light, int overlay) {
        boolean active = blockEntity.m_58900_().m_61143_(PunkRecordsBlock.ACTIVE);
        // Wrapping game time into one period keeps the value small, so the float conversion stays
        // exact in old worlds. With no level the time is 0, so an active block sits at its resting
        // height.
        float time = blockEntity.m_58904_() == null ? 0f
                : blockEntity.m_58904_().m_46467_() % (long) PERIOD + partialTick;
        // Example: time 20 gives sin(pi/2) = 1 and a bob of 0.5, so the piece sits at (5 + 0.5) /
        // 16 = 0.34375 blocks.
        float bob = active ? BOB * Mth.m_14031_(time * 6.2831855f / PERIOD) : 0f;

        stack.m_85836_();
        stack.m_252880_(0.5f, (BASE + bob) / 16f, 0.5f);
        // A block facing north (yRot 180) gets 0 degrees, and one facing south gets 180.
        stack.m_252781_(Axis.f_252436_.m_252977_(180f
                - blockEntity.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_).m_122435_()));
        // Flips X and Y into model space, so the following +0.375 moves the piece down in world
        // terms.
        stack.m_85841_(-1f, -1f, 1f);
        stack.m_252880_(0f, 0.375f, 0f);
        NomiCranium.renderPiece(stack, buffers, light, OverlayTexture.f_118083_,
                skin(blockEntity.head()), STAGE);
        stack.m_85849_();
    }

    /**
     * Returns the profile's skin when it has a SKIN entry; a null profile or a missing entry falls
     * back to the default player skin.
     */
    private static net.minecraft.resources.ResourceLocation skin(@Nullable GameProfile profile) {
        if (profile != null) {
            SkinManager manager = Minecraft.m_91087_().m_91109_();
            MinecraftProfileTexture texture = manager.m_118815_(profile)
                    .get(MinecraftProfileTexture.Type.SKIN);
            if (texture != null) {
                return manager.m_118825_(texture, MinecraftProfileTexture.Type.SKIN);
            }
        }
        return DefaultPlayerSkin.m_118626_();
    }
}
