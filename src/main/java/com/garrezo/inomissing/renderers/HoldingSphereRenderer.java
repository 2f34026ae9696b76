package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The shared renderer for a holding sphere around its target (see
 * {@link com.garrezo.akumalib.api.entities.HoldingSphereEntity}): it sizes the model to the
 * target's hitbox, scaled by the sphere's closing progress, and centres it on the target's
 * interpolated position.
 *
 * <p>The owning mod supplies the model instance, its texture, and a per-instance {@code pose} hook
 * for animated models (e.g. driving a spin field before each render).</p>
 */
public class HoldingSphereRenderer<T extends HoldingSphereEntity, M extends EntityModel<T>> extends EntityRenderer<T> {

    private final ResourceLocation texture;
    private final boolean translucent;
    private final M model;
    private final BiConsumer<T, M> pose;

    /**
     * @param texture     the sphere's texture location
     * @param translucent whether the texture carries translucent pixels (selects {@code entityTranslucent})
     * @param pose        called before each render to drive animated model fields (pass a no-op for static models)
     */
    public HoldingSphereRenderer(EntityRendererProvider.Context context, M model, ResourceLocation texture, boolean translucent, BiConsumer<T, M> pose) {
        super(context);
        this.texture = texture;
        this.translucent = translucent;
        this.model = model;
        this.pose = pose;
    }

    @Override
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Render whenever there is a target, regardless of the frustum.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }

        // The pose starts at the entity's interpolated position; offset it to the target's.
        Vec3 entityPose = new Vec3(Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        // The target's position is interpolated too, so the sphere follows it smoothly between
        // ticks.
        Vec3 targetPose = target.m_20318_(partialTicks);

        // Width: the larger of 1.6x the target's width plus padding and 0.62x its padded height.
        // Height: the target's padded height. Both scale with the closing progress.
        float close = entity.getClose(partialTicks);
        // For a 0.6 by 1.8 target: width gives 1.36, height gives 1.364, so the radius is 1.364
        // times close.
        float radius = Math.max(target.m_20205_() * 1.6f + 0.4f, 0.62f * (target.m_20206_() + 0.4f)) * close;
        float height = (target.m_20206_() + 0.4f) * close;

        poseStack.m_85836_();
        // Height is half the padded height, so the model centre sits at the target's mid-height.
        poseStack.m_85837_(targetPose.f_82479_ - entityPose.f_82479_,
                targetPose.f_82480_ - entityPose.f_82480_ + height / 2.0f,
                targetPose.f_82481_ - entityPose.f_82481_);
        // Width on X/Z, height on Y; X and Y negated to flip the model into world orientation.
        poseStack.m_85841_(-radius, -height, radius);

        // Let the owner set animated model fields, then set up the model for the current tick age.
        pose.accept(entity, model);
        model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTicks, 0f, 0f);

        // Translucent blends the texture's partial alpha; the cutout type only keeps or drops each
        // pixel.
        RenderType type = translucent ? RenderType.m_110473_(texture) : RenderType.m_110458_(texture);
        model.m_7695_(poseStack, buffer.m_6299_(type), packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }
}
