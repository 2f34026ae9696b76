/*
 * Draws a clothesline whose model takes its half-length, drop, thickness and pegs from the entity
 * on each frame. Pegs come from a search of living entities in the entity's box widened by 0.1,
 * keeping those that pass a check against MissingEffects.WOSHU_HUNG_OUT. Each peg becomes an
 * offset along the line's axis: x when alongX() is true and z otherwise, with the model turned 90
 * degrees in the z case. The line rises in over three ticks and sways on a small sine.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.WoshuClotheslineEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.WoshuClotheslineModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/** Renders a clothesline, with a peg at each nearby entity that is hung out on it. */
public class WoshuClotheslineRenderer extends EntityRenderer<WoshuClotheslineEntity>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/woshu_clothesline.png");
    private static final float RISE_TICKS = 3.0F;

    private final WoshuClotheslineModel<WoshuClotheslineEntity> model;

    public WoshuClotheslineRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new WoshuClotheslineModel<>(context.m_174023_(WoshuClotheslineModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(WoshuClotheslineEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight)
    {
        float age = entity.f_19797_ + partialTicks;
        boolean along = entity.alongX();
        List<LivingEntity> hung = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(0.1D), (pending) -> pending.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get()));
        // One peg per matching entity; an empty search gives an empty array and no pegs.
        float[] pegs = new float[hung.size()];

        for (int i = 0; i < pegs.length; i++)
        {
            LivingEntity pegged = hung.get(i);

            // The two axes use opposite signs: along x the offset is line minus entity, along z it
            // is entity minus line. An entity at x 10.5 on a line at x 12 gives 1.5.
            pegs[i] = along ? (float) (entity.m_20185_() - pegged.m_20185_()) : (float) (pegged.m_20189_() - entity.m_20189_());
        }

        this.model.half = entity.half();
        this.model.drop = entity.drop();
        this.model.thick = entity.size();
        // rise grows by a third per tick and reaches 1 after RISE_TICKS.
        this.model.rise = Mth.m_14036_(age / RISE_TICKS, 0.0F, 1.0F);
        // sway swings between -0.05 and 0.05.
        this.model.sway = 0.05F * Mth.m_14031_(age * 0.4F);
        this.model.pegs = pegs;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        stack.m_85836_();

        if (!along)
        {
            // No turn is needed when the line runs along x; the 90 degree turn lines the model up
            // with z.
            stack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        }

        // Flips x and y; the pegs' signs above are set in the same space.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);

        this.model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, stack, source, packedLight);
    }

    @Override
    public boolean m_5523_(WoshuClotheslineEntity entity, Frustum frustum, double camX, double camY, double camZ)
    {
        /* The line sags below its box: cull around its full drop */
        return frustum.m_113029_(entity.m_20191_().m_82363_(0, -entity.drop(), 0).m_82400_(0.5D));
    }

    @Override
    public ResourceLocation m_5478_(WoshuClotheslineEntity entity)
    {
        return TEXTURE;
    }
}
