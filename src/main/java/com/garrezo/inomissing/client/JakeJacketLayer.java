package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the jacket over a living entity that wears one: fitted to the
 * entity's model parts where they can be found, otherwise as a whole player
 * model scaled to the entity's bounds.
 */
@OnlyIn(Dist.CLIENT)
public class JakeJacketLayer<T extends LivingEntity, M extends EntityModel<T>>
        extends RenderLayer<T, M> {

    /** Length of the glint cycle, in ticks. */
    public static final float GLINT_LOOP = 30.0F;

    public JakeJacketLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light,
                        T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        // Only an entity carrying a jacket that has a user is drawn; invisible entities are
        // skipped.
        JakeJacketEntity jacket = JakeLooks.seatOn(entity);
        LivingEntity rider = jacket == null ? null : jacket.user();
        if (rider == null || entity.m_20145_()) {
            return;
        }

        // Age counts from arrival, so a jacket that has not arrived yet gives a negative age and
        // draws nothing.
        float age = jacket.f_19797_ + partialTick - JakeLooks.arrives(jacket, partialTick);
        if (age < 0.0F) {
            return;
        }
        // the jacket closes over 6 ticks, then the glint starts cycling
        float zip = Mth.m_14036_(age / 6.0F, 0.0F, 1.0F);
        float lift = Mth.m_14179_(zip, JakeJacketFit.FLAT, 1.0F);
        // Kind 1 never shows a glint; -1 tells render to skip it.
        float glint = jacket.kind() != 1 && zip >= 1.0F
                ? age % GLINT_LOOP / GLINT_LOOP : -1.0F;
        if (JakeJacketFit.fits(m_117386_())) {
            JakeJacketFit.render(pose, buffers, light, m_117386_(),
                    JakeLooks.skin(rider), JakeLooks.slim(rider), lift, 1.0F - zip,
                    glint);
        } else {
            JakeJacketFit.renderBoxed(pose, buffers, light, entity,
                    JakeLooks.skinModel(JakeLooks.slim(rider)),
                    JakeLooks.skin(rider));
        }
    }
}
