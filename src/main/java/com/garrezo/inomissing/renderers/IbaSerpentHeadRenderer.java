package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaSerpentHeadEntity;
import com.garrezo.inomissing.models.entities.IbaSerpentModel;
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

import org.joml.Vector3f;

/**
 * Draws a serpent head rising out of the ground along a fixed track, followed by a chain of body links.
 */
public class IbaSerpentHeadRenderer extends EntityRenderer<IbaSerpentHeadEntity> {

    /** How far up the mouth sits, in blocks. */
    public static final double MOUTH_UP = 2.9;

    /** How far ahead the mouth sits, in blocks. */
    public static final double MOUTH_AHEAD = 3.9;

    /**
     * Built once and shared by all serpent heads, so it must never be changed in place.
     */
    private static final float[][] PATH = path();

    private static final float OUT = 96F;

    private static final float DEEP = 30F;

    /** How many body links are drawn along the path. */
    private static final int SEGMENTS = 13;

    /** Model px between successive links. */
    private static final float STEP = 8F;

    private final IbaSerpentModel<IbaSerpentHeadEntity> model;

    public IbaSerpentHeadRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IbaSerpentModel<>(context.m_174023_(IbaSerpentModel.LAYER_LOCATION));
    }

    /**
     * The track in model pixels, starting at the head's resting spot: a short straight run, a
     * quarter-circle bend, then straight down far into the ground.
     */
    private static float[][] path() {
        // Holds 2 straight points, 9 arc points and 1 end point, 12 in all.
        float[][] path = new float[12][];
        path[0] = new float[] { 0F, -48F, -DEEP };
        path[1] = new float[] { 0F, -48F, -14F };

        // the quarter-circle bend, radius 14, in 10 degree steps
        for (int i = 1; i <= 9; i++) {
            float angle = i * 10F * 0.017453292F;
            // At i = 9 (90 degrees) the point is (0, -34, 0), straight above the origin, where the
            // path turns down.
            path[1 + i] = new float[] { 0F, -(34F + 14F * Mth.m_14089_(angle)), -14F + 14F * Mth.m_14031_(angle) };
        }

        // straight down into the ground
        path[11] = new float[] { 0F, 300F, 0F };
        return path;
    }

    public void m_7392_(IbaSerpentHeadEntity head, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float emerge = head.emerge(partialTick);

        if (emerge > 0F) {
            float bite = head.recoil(partialTick);
            float scale = head.getScale();

            // The mouth opens with the recoil, or briefly while emerging.
            float snap = Math.max(bite, 0.45F * Mth.m_14031_(3.1415927F * emerge));

            // Distance along the track: far down while emerging, pushed back a little by the recoil.
            float driven = (1F - emerge) * 126F + bite * 4F;

            VertexConsumer vertex = buffer.m_6299_(RenderType.m_110458_(IbaLooks.texture(IbaSerpentModel.TEXTURE, head.isHaki())));

            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180F - Mth.m_14189_(partialTick, head.f_19859_, head.m_146908_())));
            poseStack.m_85841_(scale, scale, scale);
            IbaChain.modelSpace(poseStack);

            Vector3f head3 = IbaChain.along(PATH, driven, new Vector3f());
            // The mouth point sits one STEP further along, giving the direction the head faces.
            Vector3f mouth = IbaChain.along(PATH, driven + STEP, new Vector3f());

            // The head is only drawn once it is above the cull height.
            if (head3.y < 16F) {
                poseStack.m_85836_();
                // aim along the track, tipped back by the recoil
                IbaChain.place(poseStack, head3.x, head3.y, head3.z, IbaChain.aimX(head3, mouth) + bite * 10F * 0.017453292F, IbaChain.aimY(head3, mouth), 0F);
                model.mouth(snap);
                model.head.m_104306_(poseStack, vertex, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
                poseStack.m_85849_();
            }

            // Body links lying entirely below the ground line are skipped.
            IbaChain.chain(poseStack, PATH, driven, SEGMENTS, STEP, model.segment, null, 8F, vertex, packedLight, OverlayTexture.f_118083_, 1F);

            poseStack.m_85849_();
        }

        super.m_7392_(head, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public ResourceLocation m_5478_(IbaSerpentHeadEntity head) {
        return IbaSerpentModel.TEXTURE;
    }
}
