/*
 * Draws a projectile as a camera-facing cloud sprite that grows with age, plus two smaller bubbles
 * trailing opposite its velocity. The render method gets a size factor from size() and returns
 * early when the camera is near the cloud's centre. Otherwise it calls sprite() once for the cloud
 * and, while the cloud moves, twice more for the bubbles. sprite() turns each quad toward the
 * viewer, and vertex() writes the quad's corners.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.projectiles.ArtCloudProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ArtCloudRenderer extends EntityRenderer<ArtCloudProjectile> {
    private static final ResourceLocation CLOUD =
            new ResourceLocation("inomissing", "textures/models/projectiles/ato_thought_cloud.png");
    private static final ResourceLocation BUBBLE =
            new ResourceLocation("inomissing", "textures/models/projectiles/ato_thought_bubble.png");

    private static final float WIDTH = 1.25F;
    private static final double NEAR = 1.2;

    public ArtCloudRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean m_5523_(ArtCloudProjectile cloud, Frustum frustum, double cx, double cy, double cz) {
        // Returns true whatever the frustum or camera coordinates.
        return true;
    }

    /**
     * Wave clouds grow linearly from 0.5 to 1.4 over 4 ticks. Other clouds ease from 0.45 to 1.0
     * over 2 ticks along a smoothstep curve. At time 1 a non-wave cloud has f = 0.5, a smoothstep
     * of 0.5 and a size of 0.45 + 0.275 = 0.725. A wave cloud at time 2 gets 0.5 + 0.45 = 0.95.
     */
    static float size(boolean wave, float time) {
        if (wave) return 0.5F + 0.9F * Mth.m_14036_(time / 4F, 0F, 1F);
        float f = Mth.m_14036_(time / 2F, 0F, 1F);
        return 0.45F + 0.55F * f * f * (3F - 2F * f);
    }

    @Override
    public void m_7392_(ArtCloudProjectile cloud, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int light) {
        float s = size(cloud.isWave(), cloud.f_19797_ + partialTick);
        float scale = AkumaSpawnSize.get(cloud);
        // Half the entity's height, with the spawn-size scale divided out.
        float low = cloud.m_20206_() / 2F / scale;
        Vec3 at = cloud.m_20318_(partialTick).m_82520_(0, cloud.m_20206_() / 2, 0); // bottom-centre -> centre

        // Skip while the camera is this close to the cloud's centre.
        double near = NEAR * scale;
        // Squared distances are compared. With scale 2 the cutoff is 2.4 blocks, so a camera at
        // squared distance below 5.76 draws nothing this frame.
        if (f_114476_.f_114358_.m_90583_().m_82557_(at) < near * near) return;

        poseStack.m_85836_();
        poseStack.m_252880_(0F, low, 0F);                // cloud centre at half its height
        sprite(poseStack, bufferSource.m_6299_(RenderType.m_110473_(CLOUD)),
                Vec3.f_82478_, WIDTH * s, s, light);
        Vec3 vel = cloud.m_20184_();
        // Only a moving cloud gets bubbles; a resting one draws just its main sprite.
        if (vel.m_82556_() > 1.0E-6) {
            Vec3 dir = vel.m_82541_().m_82490_(-s);      // behind, scaled up with the cloud
            // Both bubbles share this one buffer because they use the same texture.
            VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(BUBBLE));
            // The first bubble sits 0.85s behind and 0.20s below the centre. The second sits
            // farther back (1.35s), lower (0.32s) and smaller, so they trail as a shrinking chain.
            sprite(poseStack, vc, dir.m_82490_(0.85).m_82520_(0, -0.20 * s, 0), 0.24F * s, 0.24F * s, light);
            sprite(poseStack, vc, dir.m_82490_(1.35).m_82520_(0, -0.32 * s, 0), 0.15F * s, 0.15F * s, light);
        }
        poseStack.m_85849_();
    }

    /** Camera-facing sprite centred {@code offset} from the current origin. */
    private void sprite(PoseStack poseStack, VertexConsumer consumer, Vec3 offset,
                        float width, float height, int light) {
        poseStack.m_85836_();
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180F));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float w = width / 2F;
        float h = height / 2F;
        // Corners run from bottom-left round the quad, with v at 1 on the bottom edge and 0 on the
        // top, so the texture stands upright.
        vertex(consumer, matrix, normal, -w, -h, 0F, 1F, light);
        vertex(consumer, matrix, normal, w, -h, 1F, 1F, light);
        vertex(consumer, matrix, normal, w, h, 1F, 0F, light);
        vertex(consumer, matrix, normal, -w, h, 0F, 0F, light);
        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                               float x, float y, float u, float v, int light) {
        // Each vertex is opaque white with no overlay and an upward normal, so only the texture
        // and the passed light shape its colour.
        consumer.m_252986_(matrix, x, y, 0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(normal, 0F, 1F, 0F).m_5752_();
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(ArtCloudProjectile entity) {
        // Only the cloud texture is reported here; the bubble texture is bound directly in the
        // render method.
        return CLOUD;
    }
}
