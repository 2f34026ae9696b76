/*
 * Draws the shell model tinted by colours that KuriHelper derives from the entity's tier. Each
 * frame, rise and wobble are written to the shared model before its animation is set up, so the
 * pose always reflects the entity being drawn. The shell is never culled.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.garrezo.inomissing.entities.KuriShellEntity;
import com.garrezo.inomissing.models.entities.KuriShellModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the shell: it rises over its first ticks, wobbles, and is tinted
 * by its tier.
 */
public class KuriShellRenderer extends EntityRenderer<KuriShellEntity> {
    /**
     * Rise grows linearly over these ticks. For example, age 2.5 gives 0.25, and from age 10 it
     * stays at 1.
     */
    private static final float RISE_TICKS = 10F;

    /**
     * One model instance serves every shell, so its fields are overwritten on each draw.
     */
    private final KuriShellModel<KuriShellEntity> model;

    public KuriShellRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KuriShellModel<>(context.m_174023_(KuriShellModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(KuriShellEntity entity) {
        return KuriShellModel.TEXTURE;
    }

    // Never frustum-culled.
    @Override
    public boolean m_5523_(KuriShellEntity entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
        return true;
    }

    @Override
    public void m_7392_(KuriShellEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight) {
        float age = entity.f_19797_ + partialTicks;

        this.model.rise = Mth.m_14036_(age / RISE_TICKS, 0, 1);
        // Wobble comes from the entity itself at the current partial tick.
        this.model.wobble = entity.quiver(partialTicks);
        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        stack.m_85836_();

        // Flip into model space and drop the model onto the entity's position.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        // The flip runs first, so this shift acts in flipped space. A model point at y = 1.5 lands
        // 0.001 above the entity's position, and a point at y = 0 lands 1.501 above it.
        stack.m_252880_(0F, -1.501F, 0F);

        // Each colour channel is looked up separately from the same tier. Alpha stays 1 and the
        // world light is passed through.
        this.model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(KuriShellModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, KuriHelper.red(entity.tier()), KuriHelper.green(entity.tier()), KuriHelper.blue(entity.tier()), 1F);
        stack.m_85849_();
    }
}
