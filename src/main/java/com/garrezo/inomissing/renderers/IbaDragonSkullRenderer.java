package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.projectiles.IbaDragonSkullProjectile;
import com.garrezo.inomissing.models.projectiles.IbaDragonSkullModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Draws the dragon skull projectile with its jaw opening, trailed by a weaving chain of links that is
 * computed each frame from the projectile's age.
 */
public class IbaDragonSkullRenderer extends EntityRenderer<IbaDragonSkullProjectile> {

    /** Scale applied to the model when drawn. */
    public static final float SCALE = 1.5F;

    /** Ticks for the jaw to open fully. */
    public static final float JAW_TICKS = 8F;

    /** Most links in the trail. */
    private static final int TRAIL = 14;

    /** Model px between successive links. */
    private static final float STEP = 8F;

    private final IbaDragonSkullModel<IbaDragonSkullProjectile> model;

    public IbaDragonSkullRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IbaDragonSkullModel<>(context.m_174023_(IbaDragonSkullModel.LAYER_LOCATION));
    }

    /** How far open the jaw is at the given age of the projectile. */
    public static float jaw(float age) {
        // Smooth clamps its input, so the jaw is shut at age 0, fully open from age 8, and half
        // open at age 4.
        return IbaChain.smooth(age / JAW_TICKS);
    }

    public void m_7392_(IbaDragonSkullProjectile projectile, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = projectile.f_19797_ + partialTick;
        // The brighter of the packed light and the light one block above the projectile is used,
        // so it never renders darker than either.
        int light = Math.max(packedLight, LevelRenderer.m_109541_(projectile.m_9236_(), projectile.m_20183_().m_7494_()));
        VertexConsumer vertex = buffer.m_6299_(RenderType.m_110458_(IbaLooks.texture(IbaDragonSkullModel.TEXTURE, projectile.isHaki())));

        poseStack.m_85836_();
        // Centre on the projectile and aim along its flight.
        poseStack.m_252880_(0F, projectile.m_20206_() * 0.5F, 0F);
        IbaChain.modelSpace(poseStack);
        // The aim is applied after the flip into model space, so it uses model axes.
        IbaThornRenderer.aimAlongFlight(poseStack, projectile);
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        this.model.jaw(jaw(age));
        this.model.skull.m_104306_(poseStack, vertex, light, OverlayTexture.f_118083_, 1, 1, 1, 1);

        // The trail behind the skull grows out with age; links taper toward the tail.
        int count = Math.min(TRAIL, 2 + (int) (age * 1.5F));
        float phase = age * 0.5F;
        Vector3f a = new Vector3f();
        Vector3f b = new Vector3f();
        for (int i = 0; i < count; i++) {
            wave(i, phase, a);
            wave(i + 1, phase, b);
            // The taper narrows toward the tail; the last link, i = 13, scales by 1 - 0.55 *
            // (13/14)^2, about 0.53, before the odd-link pinch.
            float taper = (i % 2 == 1 ? 0.97F : 1F) * (1F - 0.55F * Mth.m_14207_(i / (float) TRAIL));
            poseStack.m_85836_();
            IbaChain.place(poseStack, a.x, a.y, a.z, IbaChain.aimX(a, b), IbaChain.aimY(a, b), 0F);
            // The link model spans STEP px, so z is scaled by the real gap over STEP.
            poseStack.m_85841_(taper, taper, a.distance(b) / STEP); // stretched to reach the next point
            this.model.trail.m_104306_(poseStack, vertex, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
            poseStack.m_85849_();
        }
        poseStack.m_85849_();

        // The boosted light is also passed on to super.
        super.m_7392_(projectile, entityYaw, partialTick, poseStack, buffer, light);
    }

    /**
     * One point on the trail: {@code z} steps back by {@link #STEP} per link, while x and y weave with
     * the phase.
     */
    private static Vector3f wave(int i, float phase, Vector3f out) {
        // The point at the skull stays fixed so the trail joins the skull at any phase.
        if (i == 0) // the first link starts at the skull
            return out.set(0F, 0F, 0F);
        return out.set(
            Mth.m_14031_(i * 0.55F + phase) * 7F * Math.min(1F, i / 3F), // side to side, easing in near the skull
            Mth.m_14031_(i * 0.4F + phase * 0.7F) * 3F,                  // up and down
            i * STEP);
    }

    public ResourceLocation m_5478_(IbaDragonSkullProjectile projectile) {
        return IbaDragonSkullModel.TEXTURE;
    }
}
