package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.GutsuMoltenShotProjectile;
import com.garrezo.inomissing.models.projectiles.GutsuMoltenShotModel;
import com.garrezo.inomissing.models.projectiles.GutsuMoltenSphereModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the Gutsu Molten Shot and its sphere variant.
 *
 * <p>While moving, the model spins, stretches in over the first ticks and faces its velocity; at rest it
 * keeps the entity's yaw with no spin or stretch. A self-lit glow pass is drawn over the body.</p>
 */
public class GutsuMoltenShotRenderer extends EntityRenderer<GutsuMoltenShotProjectile> {

    /** Spin per tick of age while moving. */
    private static final float SPIN = 0.5f;
    /** Ticks over which the moving model's stretch eases in ({@code stretch} → 1). */
    private static final float ELONGATE_TICKS = 4.0f;

    private final float scale;
    private final EntityModel<GutsuMoltenShotProjectile> model;
    private final ResourceLocation texture;
    private final ResourceLocation glow;
    /** Ticks over which the model grows to full size (0 = always full size). */
    private final float grows;

    public GutsuMoltenShotRenderer(EntityRendererProvider.Context context) {
        // The default shot draws at 1.4 scale and does not grow in; grows 0 selects full size from
        // the first frame.
        this(context, new GutsuMoltenShotModel(context.m_174023_(GutsuMoltenShotModel.LAYER_LOCATION)),
                GutsuMoltenShotModel.TEXTURE, GutsuMoltenShotModel.GLOW_TEXTURE, 1.4f, 0.0f);
    }

    private GutsuMoltenShotRenderer(EntityRendererProvider.Context context, EntityModel<GutsuMoltenShotProjectile> model,
                                    ResourceLocation texture, ResourceLocation glow, float scale, float grows) {
        super(context);
        this.model = model;
        this.texture = texture;
        this.glow = glow;
        this.scale = scale;
        this.grows = grows;
    }

    /** Renderer for the spherical molten glob (see {@link GutsuMoltenSphereModel}). */
    public static GutsuMoltenShotRenderer sphere(EntityRendererProvider.Context context) {
        // Full scale 1.0, grown in over the first six ticks.
        return new GutsuMoltenShotRenderer(context, new GutsuMoltenSphereModel(context.m_174023_(GutsuMoltenSphereModel.LAYER_LOCATION)),
                GutsuMoltenSphereModel.TEXTURE, GutsuMoltenSphereModel.GLOW_TEXTURE, 1.0f, 6.0f);
    }

    @Override
    public void m_7392_(GutsuMoltenShotProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTicks;
        Vec3 velocity = entity.m_20184_();
        // Squared speed is compared, so the threshold is a speed of 0.01 blocks per tick.
        boolean moving = velocity.m_82556_() > 1.0E-4; // in flight vs at rest

        // Spin and stretch only while moving.
        float spin = moving ? age * SPIN : 0.0f;
        // Stretch ramps linearly over 4 ticks: at age 2 it is 0.5, and from age 4 on it is 1.
        float stretch = moving ? Mth.m_14036_(age / ELONGATE_TICKS, 0.0f, 1.0f) : 0.0f;

        // Pass spin and stretch to whichever model this renderer uses.
        if (this.model instanceof GutsuMoltenSphereModel sphere) {
            sphere.spin = spin;
            sphere.stretch = stretch;
        } else if (this.model instanceof GutsuMoltenShotModel shot) {
            shot.spin = spin;
            shot.stretch = stretch;
        }

        this.model.m_6973_(entity, 0f, 0f, age, 0f, 0f);

        // Face the flight direction while moving; otherwise keep the entity's yaw.
        float yaw = moving ? (float) Math.toDegrees(Math.atan2(-velocity.f_82479_, velocity.f_82481_)) : entity.m_146908_();
        // Pitch is negative when climbing; it is negated again when rotating, so the nose points
        // along the velocity.
        float pitch = moving ? (float) -Math.toDegrees(Math.atan2(velocity.f_82480_,
                Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_))) : 0f;

        // Grow in over the first ticks (grows); full size when not growing.
        float grow = grows > 0f ? Mth.m_14036_(age / grows, 0f, 1f) : 1f;
        float size = scale * grow;

        poseStack.m_85836_();
        // Centre on the entity's mid-height.
        poseStack.m_252880_(0f, entity.m_20206_() * 0.5f, 0f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        poseStack.m_85841_(size, size, size);
        poseStack.m_85841_(-1f, -1f, 1f); // this model's Y renders inverted -- flip up
        // Both passes use the same pose, so the glow lies exactly over the body.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(this.texture)), packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The glow: a self-lit second pass at full brightness.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(this.glow)), 0xF000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(GutsuMoltenShotProjectile entity) {
        return this.texture;
    }
}
