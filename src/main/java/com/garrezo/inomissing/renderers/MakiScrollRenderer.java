/*
 * Draws a scroll entity as a model that can unroll, either lying flat on the ground or held in
 * front of its user, with a seal texture drawn over it for seal ids 1 to 3. Each frame writes
 * length, unroll, full, snap and flutter into the model and picks the pose for the laid or held
 * case. When the viewer is the scroll's own user in first person, it fades the whole scroll to 0.3
 * alpha. The fade switches both the scroll draw and the seal draw to another render layer through
 * one helper.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.models.entities.MakiScrollModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Maki scroll, either laid flat or held in front of its user, with an optional seal. */
public class MakiScrollRenderer extends EntityRenderer<MakiScrollEntity> {

    // Seal textures by seal id; id 0 has none.
    private static final ResourceLocation[] SEALS = {
            null,
            new ResourceLocation("inomissing", "textures/models/entities/maki_seal_strike.png"),
            new ResourceLocation("inomissing", "textures/models/entities/maki_seal_fire.png"),
            new ResourceLocation("inomissing", "textures/models/entities/maki_seal_water.png")
    };

    /**
     * Alpha for a held scroll seen by its own user in first person.
     */
    private static final float OWN_ALPHA = 0.3f;

    private final MakiScrollModel<MakiScrollEntity> model;

    public MakiScrollRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Bakes two layers: the scroll body and the seal.
        this.model = new MakiScrollModel<>(ctx.m_174023_(MakiScrollModel.LAYER_LOCATION),
                ctx.m_174023_(MakiScrollModel.SEAL_LAYER));
    }

    @Override
    public void m_7392_(MakiScrollEntity scroll, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        float wide = scroll.wide();
        // The rotation lerp wraps around 360, so going from 350 to 10 at half a tick gives 0
        // rather than 180.
        float yaw = Mth.m_14189_(partialTicks, scroll.f_19859_, scroll.m_146908_());
        // Segment length is height over width, clamped to 1..16: tall 3 with wide 0.5 gives 6.
        model.length = Mth.m_14036_(scroll.tall() / wide, 1f, 16f);
        model.unroll = scroll.unrolled(partialTicks);
        model.full = scroll.isFull() ? 1f : 0f;
        model.snap = scroll.snapped(partialTicks);
        boolean laid = scroll.isLaid();
        // Only held scrolls flutter.
        model.flutter = laid ? 0f : 1f;

        // Fade a held scroll when its user views it in first person.
        Minecraft minecraft = Minecraft.m_91087_();
        // Requires all three: the scroll is held, the camera is in first person, and the camera
        // entity is the scroll's user, compared by reference.
        boolean ownView = !laid && minecraft.f_91066_.m_92176_().m_90612_()
                && minecraft.m_91288_() != null && minecraft.m_91288_() == scroll.user();
        float alpha = ownView ? OWN_ALPHA : 1f;

        pose.m_85836_();
        // Orient to yaw; laid scrolls lie flat, held ones sit at lift/ahead.
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        if (laid) {
            // A laid scroll rises with its width (wide 1 sits at 0.07), then tips -90 degrees
            // about x to lie flat.
            pose.m_252880_(0.0f, 0.04f + 0.03f * wide, 0.0f);
            pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        } else {
            // Held offsets come from the entity: lift raises the scroll and ahead moves it along
            // the turned forward axis.
            pose.m_252880_(0.0f, scroll.lift(), scroll.ahead());
        }
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        // Width sets the uniform scale, with x and y flipped into the model's axes.
        pose.m_85841_(-wide, -wide, wide);
        pose.m_252880_(0.0f, -1.501f, 0.0f);

        model.m_6973_(scroll, 0, 0, scroll.f_19797_ + partialTicks, 0, 0);
        model.m_7695_(pose, buffers.m_6299_(layer(MakiScrollModel.TEXTURE, ownView)),
                packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
        byte seal = scroll.seal();
        // The bounds check keeps the empty slot 0 and unknown ids from being drawn.
        if (seal > 0 && seal < SEALS.length) {
            model.renderSeal(pose, buffers.m_6299_(layer(SEALS[seal], ownView)),
                    packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
        }
        pose.m_85849_();
    }

    // Translucent layer when faded, cutout otherwise.
    private static RenderType layer(ResourceLocation texture, boolean ownView) {
        // Faded draws need a layer that blends alpha; the other layer is used when the scroll is
        // fully opaque.
        return ownView ? RenderType.m_234338_(texture) : RenderType.m_110458_(texture);
    }

    @Override
    public ResourceLocation m_5478_(MakiScrollEntity scroll) {
        return MakiScrollModel.TEXTURE;
    }
}
