/*
 * Draws the Jake ningyo morph on any LivingEntity with JakeNingyoModel and adds two extras around
 * the normal morph render. Before that render it draws a flight effect through JakeLooks, and
 * after the model pass it draws the jacket through JakeJacketFit once the look's age has passed
 * the arrival time that JakeLooks computes. Both extras look the JakeNingyoLook up again from the
 * entity on each call through JakeNingyoLook.of. Both are skipped when that lookup returns null or
 * m_20145_ is true.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.JakeJacketFit;
import com.garrezo.inomissing.client.JakeLooks;
import com.garrezo.inomissing.client.JakeNingyoLook;
import com.garrezo.inomissing.models.entities.JakeNingyoModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class JakeNingyoMorphRenderer extends MorphRenderer<LivingEntity, JakeNingyoModel<LivingEntity>> {

    public JakeNingyoMorphRenderer(EntityRendererProvider.Context ctx, MorphInfo morphInfo) {
        super(ctx, morphInfo, new JakeNingyoModel<>(ctx.m_174023_(JakeNingyoModel.LAYER_LOCATION)));
    }

    @Override
    public void m_7392_(LivingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        JakeNingyoLook look = JakeNingyoLook.of(entity);
        // The flight effect is issued before super, and it is gated by the same pair of checks, a
        // non-null look and m_20145_ false, that gates the jacket in renderModel.
        if (look != null && !entity.m_20145_()) {
            JakeLooks.renderFlight(entity, entity, look.start(), look.age(partialTicks),
                    entity.m_20318_(partialTicks), poseStack, buffer, packedLight, partialTicks);
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7523_(LivingEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTickTime) {
        // The caller's rotationYaw is discarded and replaced by a value that m_14189_ computes
        // from partialTickTime and the entity's f_20886_ and f_20885_ fields, so the body follows
        // those fields instead.
        super.m_7523_(entity, poseStack, ageInTicks,
                Mth.m_14189_(partialTickTime, entity.f_20886_, entity.f_20885_), partialTickTime);
    }

    @Override
    protected void renderModel(LivingEntity entity, PoseStack poseStack, int packedLight, MultiBufferSource buffer,
                               float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        super.renderModel(entity, poseStack, packedLight, buffer, limbSwing, limbSwingAmount, partialTicks,
                ageInTicks, netHeadYaw, headPitch);
        JakeNingyoLook look = JakeNingyoLook.of(entity);
        // The jacket fades in once the form has arrived.
        float lodged = look == null ? -1f : look.age(partialTicks) - JakeLooks.arrives(look.start(), entity, partialTicks);
        // lodged is the number of ticks since arrival. A null look yields -1, so this early return
        // also covers the case with no look.
        if (lodged < 0f || entity.m_20145_()) return;
        // The fade runs over six ticks: lodged 3 gives 0.5 and lodged 6 or more gives 1, since
        // m_14036_ bounds the value to 0 and 1.
        float light = Mth.m_14036_(lodged / 6f, 0f, 1f);
        // light feeds two arguments: m_14179_ with 0.12 and 1, and 1 - light, which falls from 1
        // to 0 as the jacket arrives. At light 0.5 the second argument is 0.5.
        JakeJacketFit.render(poseStack, buffer, packedLight, m_7200_(), JakeLooks.skin(entity), JakeLooks.slim(entity),
                Mth.m_14179_(light, 0.12f, 1f), 1f - light, -1f);
    }
}
