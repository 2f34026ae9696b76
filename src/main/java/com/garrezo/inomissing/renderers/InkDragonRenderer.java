package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.InkDragonBody;
import com.garrezo.inomissing.entities.InkDragonEntity;
import com.garrezo.inomissing.models.entities.FudeDragonModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The ink dragon: the drawn picture while it is still being drawn, then a
 * chain of ten body segments, each placed along the body chain, rising out
 * of the ground and rippling sideways once fully risen.
 */
public class InkDragonRenderer extends EntityRenderer<InkDragonEntity> {

    /** Vertical squash of a segment at the start of the rise. */
    private static final float FLAT = 0.03f;
    /** Amplitude and wavelength of the sideways ripple along the body. */
    private static final double WAVE = 0.22, WAVE_LENGTH = 5.0;
    /** Distance from the head over which the ripple grows to full size. */
    private static final double RAMP = 2.0;

    private final FudeDragonModel<InkDragonEntity> model;
    private final ModelPart[] segments;

    public InkDragonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FudeDragonModel<>(context.m_174023_(FudeDragonModel.LAYER_LOCATION));
        this.segments = new ModelPart[]{model.segment0, model.segment1, model.segment2, model.segment3, model.segment4, model.segment5, model.segment6, model.segment7, model.segment8, model.segment9};
        this.f_114477_ = 0.8f;
    }

    @Override
    public boolean m_5523_(InkDragonEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Without a body chain only the entity box is used for culling.
        BodyChain chain = InkDragonBody.of(entity);
        if (chain == null) {
            return super.m_5523_(entity, frustum, camX, camY, camZ);
        }

        // cull against the box around every segment of the body
        AABB aabb = entity.m_20191_();
        float scale = 1.5f * (float) InkDragonBody.scale(entity);
        for (int index = 0; index < 10; index++) {
            // Grows the box to hold all ten segment positions at full tick, scaled 1.5 times the
            // body scale for margin.
            aabb = aabb.m_82367_(BodyChain.box(chain.at(index, 1f), scale));
        }
        // A further 2 blocks of slack keeps edge segments from popping out of view.
        return frustum.m_113029_(aabb.m_82400_(2.0));
    }

    @Override
    public void m_7392_(InkDragonEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        BodyChain chain = InkDragonBody.of(entity);
        // nothing to draw without a body chain or while invisible
        if (chain == null || entity.m_20145_()) {
            return;
        }

        float scale = (float) InkDragonBody.scale(entity);
        float ink = entity.phase().risen(partialTick);

        InkIdeyo.picture(poseStack, buffers, "dragon", entity.phase(), partialTick, entity.m_146908_(),
                3.2f * scale, 1.4f * scale, 6.8f * scale, light);
        if (entity.phase().isDrawn()) {
            return;
        }
        float fade = InkIdeyo.fade(entity.phase(), partialTick);
        float ageInTicks = entity.f_19797_ + partialTick;

        // Wave and coil are cleared here; the ripple is applied per segment below instead.
        model.wave = 0f;
        model.coil = 0f;
        model.climb = entity.climb(partialTick);
        model.f_102608_ = entity.m_21324_(partialTick);

        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        float headYaw = chain.yaw(0, partialTick);
        // Head yaw is passed relative to body yaw, wrapped to -180..180.
        model.m_6973_(entity, entity.f_267362_.m_267590_(partialTick), entity.f_267362_.m_267711_(partialTick),
                ageInTicks, Mth.m_14177_(bodyYaw - headYaw), 0f);

        Vec3 origin = entity.m_20318_(partialTick);
        int packedOverlay = LivingEntityRenderer.m_115338_(entity, 0f);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        // the ripple's phase advances with the distance travelled and with time
        double travel = chain.travelled(partialTick) / (WAVE_LENGTH * scale) + ageInTicks * 0.006;

        for (int segmentIndex = 0; segmentIndex < 10; segmentIndex++) {
            Vec3 point = chain.at(segmentIndex, partialTick);
            float segYaw = chain.yaw(segmentIndex, partialTick);
            // no pitch while the body is still rising
            float segPitch = ink < 1f ? 0f : chain.pitch(segmentIndex, partialTick);

            // Ripple only when fully risen and not steeply pitched, so near-vertical segments are
            // not swung sideways.
            if (ink >= 1f && Math.abs(segPitch) < 45f) {
                // Segment distance from the head: 0.35 plus 0.65625 per segment, e.g. segment 4
                // sits at 2.975 times scale.
                double distance = (0.35 + segmentIndex * 0.65625) * scale;
                // the ripple grows over RAMP from the head
                double height = WAVE * scale * Math.min(1.0, distance / (RAMP * scale));
                double phase = 2.0 * Math.PI * (distance / (WAVE_LENGTH * scale) - travel);
                // Offsets the point sideways, perpendicular to the segment's yaw.
                point = point.m_82549_(Vec3.m_82498_(0f, segYaw + 90f).m_82490_(height * Math.sin(phase)));
                // turn the segment along the slope of the wave
                segYaw -= (float) Math.toDegrees(Math.atan(
                        height * 2.0 * Math.PI / (WAVE_LENGTH * scale) * Math.cos(phase)));
            }

            // Each segment is lit from its own block, since the body spans many blocks.
            int segLight = LevelRenderer.m_109541_(entity.m_9236_(), BlockPos.m_274446_(point));
            poseStack.m_85836_();
            poseStack.m_85837_(point.f_82479_ - origin.f_82479_, point.f_82480_ - origin.f_82480_,
                    point.f_82481_ - origin.f_82481_);
            if (ink < 1f) {
                // sunk into the ground and squashed flat while rising
                poseStack.m_85837_(0.0, (0.5875 * scale - 0.02) * (ink - 1.0), 0.0);
                poseStack.m_85841_(1f, Mth.m_14179_(ink, FLAT, 1f), 1f);
            }
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - segYaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-segPitch));
            // Negative x and y flip the model upright as entity models are authored.
            poseStack.m_85841_(-scale, -scale, scale);
            segment(segmentIndex, poseStack, consumer, segLight, packedOverlay, fade);
            poseStack.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    /** Renders one segment at the origin with its rotation cleared, hiding
     * the next segment meanwhile, then restores the part's pose. */
    private void segment(int index, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float alpha) {
        ModelPart root = segments[index];
        float x = root.f_104200_, y = root.f_104201_, z = root.f_104202_;
        float pitch = root.f_104203_, yaw = root.f_104204_;
        root.m_104227_(0f, 0f, 0f);
        root.f_104203_ = 0f;
        root.f_104204_ = 0f;
        // The next segment is a child of this one, so it is hidden to avoid drawing it here; the
        // last segment has no child.
        ModelPart child = index + 1 < segments.length ? segments[index + 1] : null;
        boolean visible = child != null && child.f_104207_;
        if (child != null) {
            child.f_104207_ = false;
        }
        root.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1f, 1f, 1f, alpha);
        if (child != null) {
            // Restores the child's earlier visibility, not simply true.
            child.f_104207_ = visible;
        }
        root.m_104227_(x, y, z);
        root.f_104203_ = pitch;
        root.f_104204_ = yaw;
    }

    @Override
    public ResourceLocation m_5478_(InkDragonEntity entity) {
        return FudeDragonModel.TEXTURE;
    }
}
