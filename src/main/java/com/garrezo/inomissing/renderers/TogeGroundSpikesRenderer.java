/*
 * Draws the ground-spikes model, textured with the sprite of the block found under the entity and
 * colored with that block's tint. groundUnder picks the block, and the draw method reads that
 * block's baked model and takes its first up-facing quad. The sprite comes from that quad, and the
 * tint comes from the quad's tint index when it has one. A growth value t is set on the model from
 * the entity's fractional age before the draw. The texture location returns the same
 * InventoryMenu.f_39692_ location the draw binds its render type to.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.TogeGroundSpikesEntity;
import com.garrezo.inomissing.models.entities.TogeGroundSpikesModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Renders Toge's ground spikes — the model textured with the sprite and tint
 * of the block beneath the entity.
 */
public class TogeGroundSpikesRenderer extends EntityRenderer<TogeGroundSpikesEntity> {

    private final TogeGroundSpikesModel<TogeGroundSpikesEntity> model;

    public TogeGroundSpikesRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new TogeGroundSpikesModel<>(context.m_174023_(TogeGroundSpikesModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TogeGroundSpikesEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The raw value is the fractional age divided by 24, with bounds 0 and 1 passed to the Mth
        // call. At age 12 with partial tick 0.5 it is 12.5/24 ≈ 0.52, and from age 24 on it
        // reaches 1.
        this.model.t = Mth.m_14036_(
                (entity.f_19797_ + partialTicks) / 24.0F, 0, 1);
        // The fractional age goes in the fourth argument, and the other inputs are zero.
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, 0, 0);

        // The block is looked up on every frame, so the spikes change look if the ground under
        // them changes.
        BlockState state = groundUnder(entity);
        BakedModel baked = Minecraft.m_91087_().m_91289_().m_110910_(state);
        // Only UP-facing quads are read. The fixed seed 42 gives the same quad choice every frame
        // for models with random variants.
        List<BakedQuad> quads = baked.getQuads(state, Direction.UP, RandomSource.m_216335_(42L),
                ModelData.EMPTY, null);
        // A block with no up-facing quad falls back to its particle sprite; otherwise the first
        // quad's sprite is used.
        TextureAtlasSprite sprite = quads.isEmpty()
                ? baked.getParticleIcon(ModelData.EMPTY) : quads.get(0).m_173410_();
        // The value -1 has every byte at 255, so an untinted quad or a block with no quads draws
        // white, with no color change. Otherwise the block color is looked up at the entity's
        // block position with the quad's tint index.
        int tint = quads.isEmpty() || !quads.get(0).m_111304_()
                ? -1 : Minecraft.m_91087_().m_91298_()
                .m_92577_(state, entity.m_9236_(), entity.m_20183_(), quads.get(0).m_111305_());

        poseStack.m_85836_();
        // model space has Y pointing down; flip it upright
        poseStack.m_85841_(-1F, -1F, 1F);
        // This offset comes after the flip, so it moves along the flipped Y axis.
        poseStack.m_252880_(0, -1.501F, 0);
        // The tint is split into bytes; 0x7FB238 gives red 127/255 ≈ 0.50, green 178/255 ≈ 0.70
        // and blue 56/255 ≈ 0.22. The buffer's consumer passes through the sprite before the model
        // draws into it.
        this.model.m_7695_(poseStack,
                sprite.m_118381_(buffer.m_6299_(RenderType.m_110458_(InventoryMenu.f_39692_))),
                packedLight, OverlayTexture.f_118083_,
                ((tint >> 16) & 255) / 255F, ((tint >> 8) & 255) / 255F, (tint & 255) / 255F, 1.0F);
        poseStack.m_85849_();
    }

    /** The first block with a collision shape at or up to three below the origin; stone if none. */
    private static BlockState groundUnder(TogeGroundSpikesEntity entity) {
        // The search starts 0.01 below the entity's Y. An entity standing exactly on a block top
        // at Y 64.0 therefore checks block 63, not block 64 that it stands in.
        BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.01, entity.m_20189_());
        // Four positions are checked, the start and three below it, and the first with a non-empty
        // collision shape wins.
        for (int i = 0; i < 4; i++) {
            BlockState state = entity.m_9236_().m_8055_(pos);
            if (!state.m_60812_(entity.m_9236_(), pos).m_83281_()) return state;
            pos = pos.m_7495_();
        }
        // Stone is used when all four positions are passable, for example over a drop.
        return Blocks.f_50069_.m_49966_();
    }

    @Override
    public ResourceLocation m_5478_(TogeGroundSpikesEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
