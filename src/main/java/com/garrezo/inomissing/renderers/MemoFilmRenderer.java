package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.models.entities.MemoFilmModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the film strip from its head to the hand holding it. The transform is rebuilt every
 * frame from where both ends are.
 */
public class MemoFilmRenderer extends EntityRenderer<MemoFilmEntity> {

    /**
     * Ticks over which the strip stretches to its full length, and the age from which a cut
     * or false film shows as such.
     */
    private static final float PULLED = 6;
    private static final float DONE = 14;

    /** Ages during which a pulled strip scrolls, one segment every READ_FRAME ticks. */
    private static final float READ_FROM = 5;
    private static final float READ_TO = 18;
    private static final float READ_FRAME = 4;

    private final MemoFilmModel<MemoFilmEntity> model;

    public MemoFilmRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MemoFilmModel<>(context.m_174023_(MemoFilmModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MemoFilmEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // The strip can reach far from the entity's own position, so it is never culled.
        return true;
    }

    @Override
    public void m_7392_(MemoFilmEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Not drawn in first person for the camera entity it is pulled from.
        Minecraft minecraft = Minecraft.m_91087_();
        // Skipped only in first person; in third person the holder sees the strip.
        if (minecraft.f_91066_.m_92176_().m_90612_() && entity.isPulledFrom(minecraft.m_91288_())) {
            return;
        }

        Vec3 head = entity.headAt(partialTick);
        Vec3 hand = entity.handAt(partialTick);

        if (head == null || hand == null) {
            return;
        }

        float age = entity.f_19797_ + partialTick;
        Vec3 between = hand.m_82546_(head);
        double straight = between.m_82553_();

        // Strips shorter than 0.2 blocks are not drawn; this also keeps the later divisions by
        // straight away from zero.
        if (straight < 0.2D) {
            return;
        }

        // The strip grows to its full length over the first PULLED ticks.
        double length = straight * Mth.m_14036_(age / PULLED, 0.1F, 1.0F);
        // One segment per block of length, rounded and held between 1 and 8.
        int segments = Mth.m_14045_((int) Math.round(length), 1, 8);

        this.model.length = segments;
        // A cut strip shows a gap at its middle segment from age 14, and only once it has two or
        // more segments.
        this.model.cut = entity.kind() == MemoFilmEntity.Kind.CUT && age >= DONE && segments >= 2
                ? segments / 2
                : -1;

        for (int segment = 0; segment < this.model.wave.length; segment++) {
            float phase = segment * 0.9F;
            // Neighbouring segments wave in opposite directions, each 0.9 radians out of phase
            // with the previous one.
            this.model.wave[segment] = (segment % 2 == 0 ? 1 : -1) * 0.12F * Mth.m_14031_(age * 0.45F + phase);
        }

        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        poseStack.m_85836_();

        Vec3 own = entity.m_20318_(partialTick);
        Vec3 offset = head.m_82546_(own);

        // Between ages 5 and 18 a pulled strip slides back toward its head by up to one segment,
        // repeating every 4 ticks so it appears to scroll.
        if (entity.kind() == MemoFilmEntity.Kind.PULLED && age >= READ_FROM && age <= READ_TO) {
            double step = length / segments;
            offset = offset.m_82546_(between.m_82490_(((age - READ_FROM) % READ_FRAME) / READ_FRAME * step / straight));
        }

        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        // Yaw then pitch aim the model's Z axis along the head-to-hand direction.
        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) Mth.m_14136_(-between.f_82479_, -between.f_82481_)));
        poseStack.m_252781_(Axis.f_252529_.m_252961_((float) Math.asin(between.f_82480_ / straight)));
        // Stretches the model's built span for this segment count to the actual length.
        poseStack.m_85841_(1, 1, (float) (length / MemoFilmModel.span(segments)));
        // Flips X and Y as entity models are built upside down, leaving the length direction
        // untouched.
        poseStack.m_85841_(-1, -1, 1);
        poseStack.m_252880_(0, -1.501F, 0);

        this.model.m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110458_(this.m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1, 1, 1, 1);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MemoFilmEntity entity) {
        // A false film switches texture at the same age a cut one shows its gap.
        return entity.kind() == MemoFilmEntity.Kind.FALSE && entity.f_19797_ >= DONE
                ? MemoFilmModel.TEXTURE_FALSE
                : MemoFilmModel.TEXTURE;
    }
}
