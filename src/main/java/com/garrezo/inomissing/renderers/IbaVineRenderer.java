/*
 * Draws a vine from its hooked end at the target point back to the entity it comes from. If there
 * is no source entity, only the base renderer runs. Both ends are turned into model-space offsets
 * from the vine's interpolated position. The hook is placed at the far end and aimed toward the
 * anchor, then scaled by thickness. Segments are stacked along the aimed axis, with the last one
 * shortened to fit the length.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaVineEntity;
import com.garrezo.inomissing.models.entities.IbaVineModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class IbaVineRenderer extends EntityRenderer<IbaVineEntity> {

    private final IbaVineModel<IbaVineEntity> model;

    public IbaVineRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new IbaVineModel<>(ctx.m_174023_(IbaVineModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IbaVineEntity vine, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        Entity anchor = vine.getFrom();
        if (anchor != null) {
            // Light is taken from the anchor instead of the vine's own position, and this value is
            // also what super receives.
            packedLight = f_114476_.m_114394_(anchor, partial);
            Vec3 here = vine.m_20318_(partial);
            Vec3 toOffset = vine.getToPoint().m_82546_(here);
            Vec3 backOffset = anchor.m_7398_(partial).m_82546_(here);

            // Offsets go to model units by multiplying by 16, with x and y negated like the other
            // renderers.
            Vector3f to = new Vector3f((float) -toOffset.f_82479_, (float) -toOffset.f_82480_, (float) toOffset.f_82481_).mul(16f);
            Vector3f back = new Vector3f((float) -backOffset.f_82479_, (float) -backOffset.f_82480_, (float) backOffset.f_82481_).mul(16f);

            float length = to.distance(back);
            float thick = vine.getThick();

            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(
                    IbaLooks.texture(IbaVineModel.TEXTURE, vine.isHaki())));
            pose.m_85836_();
            IbaChain.modelSpace(pose);

            IbaChain.place(pose, to.x, to.y, to.z, IbaChain.aimX(to, back), IbaChain.aimY(to, back), 0f);
            // Thickness scales only the cross-section; z stays 1, so segment lengths stay in whole
            // units.
            pose.m_85841_(thick, thick, 1f);
            model.hook.m_104306_(pose, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

            // One segment per 16 units of length, the last one shortened
            int segments = Mth.m_14167_(length / 16f);
            for (int s = 0; s < segments; s++) {
                float seg = length - 16f * s;
                pose.m_85836_();
                // Each segment is shifted s along z in the aimed, scaled pose. Its z scale is
                // capped at 1, so only the final remainder shrinks.
                pose.m_252880_(0f, 0f, s);
                pose.m_85841_(1f, 1f, Math.min(1f, seg / 16f));
                model.segment.m_104306_(pose, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
                pose.m_85849_();
            }

            pose.m_85849_();
        }
        super.m_7392_(vine, yaw, partial, pose, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(IbaVineEntity vine) {
        return IbaVineModel.TEXTURE;
    }
}
