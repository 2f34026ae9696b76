/*
 * Renders the giant note entity as a shard cloud plus its model. Each frame it feeds the entity's
 * charge and age into the model's animation and interpolates the facing between the last and
 * current yaw. It then draws the cloud scaled by the entity's spawn size, then the model under a
 * pushed pose with a short pop-in scale. The cloud is drawn at full size from the start and only
 * spreads.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.client.UtaShardsDrawing;
import com.garrezo.inomissing.entities.UtaGiantNoteEntity;
import com.garrezo.inomissing.models.entities.UtaGiantNoteModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The giant note: a shard cloud around the note model, which pops in with a
 * short overshoot when it appears.
 */
public class UtaGiantNoteRenderer extends EntityRenderer<UtaGiantNoteEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/uta_giant_note.png");
    private final UtaGiantNoteModel<UtaGiantNoteEntity> model;

    public UtaGiantNoteRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius used by the base renderer.
        this.f_114477_ = 0.8f;
        this.model = new UtaGiantNoteModel<>(context.m_174023_(UtaGiantNoteModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(UtaGiantNoteEntity entity, float yaw, float partialTick, PoseStack p, MultiBufferSource s, int light) {
        this.model.charge = entity.charge(partialTick);
        this.model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, 0f);

        float age = entity.f_19797_ + partialTick;
        // Interpolates from the previous tick's yaw to the current one, so turning looks smooth
        // between ticks.
        float facing = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());

        // Shard cloud at full size, spreading out over the first 5 ticks.
        UtaShardsDrawing.draw(p, s, light, 1.6f * AkumaSpawnSize.get(entity), facing, 1f,
                Mth.m_14036_(age / 5f, 0f, 1f), age);

        // Scales up to 1.15 over the first part of 2 ticks, then settles back to 1.
        float burst = Mth.m_14036_(age / 2f, 0f, 1f);
        // Worked numbers: at age 0.7, burst is 0.35 and swell 0.575; at age 1.4, burst reaches 0.7
        // and swell peaks at 1.15; at age 2, burst is 1 and swell is 1.15 - 0.15 = 1, where it
        // stays.
        float swell = burst < 0.7f ? burst / 0.7f * 1.15f : 1.15f - (burst - 0.7f) / 0.3f * 0.15f;

        p.m_85836_();
        p.m_252781_(Axis.f_252436_.m_252977_(180f - facing));
        p.m_85841_(swell, swell, swell);
        // Negates X and Y and then lifts by 1.501, the same flip and offset the standard
        // living-entity renderer applies, so the model stands on the entity's origin.
        p.m_85841_(-1f, -1f, 1f);
        p.m_252880_(0f, -1.501f, 0f);
        VertexConsumer vertices = s.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(p, vertices, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        p.m_85849_();
        super.m_7392_(entity, yaw, partialTick, p, s, light);
    }

    @Override
    public ResourceLocation m_5478_(UtaGiantNoteEntity entity) {
        return TEXTURE;
    }
}
