/*
 * Renders homie entities by choosing, on each frame, a calm or a fighting look from the entity's
 * fighting flag. The render override stores that look in the shared field now, swaps in its model,
 * poses it through the Pose callback and only then hands off to the parent render. During that
 * parent render, the layer added in the constructor reads now and draws each of the look's lights
 * as an extra pass, with its own texture and a clamped brightness. The two factory methods build
 * the thundercloud and sun renderers from their looks, lights and posing.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulSunEntity;
import com.garrezo.inomissing.entities.SoulThundercloudEntity;
import com.garrezo.inomissing.models.entities.SoulSunCalmModel;
import com.garrezo.inomissing.models.entities.SoulSunModel;
import com.garrezo.inomissing.models.entities.SoulThundercloudCalmModel;
import com.garrezo.inomissing.models.entities.SoulThundercloudModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * One renderer for every homie:
 * <ul>
 *   <li><b>Distinct look per state</b> - each homie has a calm look and a
 *       fighting look, each with its own model and texture, and renders
 *       the one matching its current state.</li>
 *   <li><b>Stacked lights</b> - each look carries a list of
 *       {@linkplain Light lights}, glowing passes drawn over its model,
 *       each with its own texture and brightness curve.</li>
 * </ul>
 */
public class SoulHomieRenderer<E extends SoulHomieEntity> extends MobRenderer<E, EntityModel<E>> {

    /**
     * A state's model, base texture and glowing passes.
     */
    public record Look<E extends SoulHomieEntity>(EntityModel<E> model, ResourceLocation texture, List<Light<E>> lights) {
    }

    /**
     * One glowing pass over the current look's model, its texture
     * and its brightness picked per entity and partial tick.
     */
    public record Light<E extends SoulHomieEntity>(BiFunction<E, Float, ResourceLocation> texture, BiFunction<E, Float, Float> brightness) {

        /**
         * A light with a fixed texture whose brightness is always 1.0, so it is drawn at full
         * strength on every frame.
         */
        static <E extends SoulHomieEntity> Light<E> always(ResourceLocation texture) {
            return new Light<>((homie, partial) -> texture, (homie, partial) -> 1.0F);
        }
    }

    /**
     * Per-entity, per-tick posing of the current look's model, called
     * right before it renders.
     */
    public interface Pose<E extends SoulHomieEntity> {
        /**
         * Called from the render override after the model swap and before the parent render, so
         * the posed values are in place when the model draws.
         */
        void pose(EntityModel<E> model, E homie, float partial);
    }

    private final Look<E> calm;
    private final Look<E> fighting;
    private final Pose<E> pose;
    /**
     * The look picked by the last render call, which the glow layer reads during that same call.
     * It starts as fighting to match the model handed to the parent constructor.
     */
    private Look<E> now;

    public SoulHomieRenderer(EntityRendererProvider.Context ctx, Look<E> calm, Look<E> fighting, float shadow, Pose<E> pose) {
        super(ctx, fighting.model(), shadow);
        this.calm = calm;
        this.fighting = fighting;
        this.pose = pose;
        this.now = fighting;
        this.m_115326_(new RenderLayer<>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, E homie, float limbSwing, float limbSwingAmount, float partial, float ageInTicks, float netHeadYaw, float headPitch) {
                for (Light<E> light : now.lights()) {
                    ResourceLocation texture = light.texture().apply(homie, partial);
                    // Brightness is clamped to the range 0 to 1. For example, 1.3 becomes 1.0, and
                    // -0.2 becomes 0, which skips the pass.
                    float brightness = Mth.m_14036_(light.brightness().apply(homie, partial), 0.0F, 1.0F);
                    // A null texture or a zero brightness skips the pass entirely, so lights can
                    // switch themselves off per entity.
                    if (texture != null && brightness > 0.0F) {
                        // Using the brightness as the red, green and blue tint dims the whole glow
                        // texture evenly, while alpha stays at 1.
                        m_117386_().m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110488_(texture)),
                                packedLight, OverlayTexture.f_118083_, brightness, brightness, brightness, 1.0F);
                    }
                }
            }
        });
    }

    @Override
    public void m_7392_(E homie, float yRot, float partial, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The look must be set before super runs, because the glow layer reads now inside the
        // parent render.
        now = homie.fighting() ? fighting : calm;
        // Swapping the parent's model field makes both the body and the layer draw with the
        // current look's model.
        f_115290_ = now.model();
        pose.pose(f_115290_, homie, partial);
        super.m_7392_(homie, yRot, partial, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(E homie) {
        // The look is recomputed from the entity instead of read from now, so the result also
        // holds when this is called outside a render.
        return (homie.fighting() ? fighting : calm).texture();
    }

    @Override
    @Nullable
    protected RenderType m_7225_(E homie, boolean visible, boolean translucent, boolean glowing) {
        // Visible homies use the look's base texture. Invisible ones defer to the parent with
        // visible forced to false.
        return visible ? net.minecraft.client.renderer.RenderType.m_110458_(m_5478_(homie)) : super.m_7225_(homie, false, translucent, glowing);
    }

    public static SoulHomieRenderer<SoulThundercloudEntity> thundercloud(EntityRendererProvider.Context ctx) {
        Look<SoulThundercloudEntity> calm = new Look<>(new SoulThundercloudCalmModel<>(ctx.m_174023_(SoulThundercloudCalmModel.LAYER_LOCATION)),
                SoulThundercloudCalmModel.TEXTURE, List.of());
        Look<SoulThundercloudEntity> fighting = new Look<>(new SoulThundercloudModel<>(ctx.m_174023_(SoulThundercloudModel.LAYER_LOCATION)),
                SoulThundercloudModel.TEXTURE,
                List.of(
                        Light.always(SoulThundercloudModel.GLOW_TEXTURE),
                        new Light<SoulThundercloudEntity>((homie, partial) -> SoulThundercloudModel.CHARGE_TEXTURE, (homie, partial) -> homie.cast(partial))));
        return new SoulHomieRenderer<>(ctx, calm, fighting, 1.0F, (model, homie, partial) -> {
            // The instanceof check leaves the calm model unposed, because only the fighting model
            // has these fields.
            if (model instanceof SoulThundercloudModel m) {
                float cast = homie.cast(partial);
                m.mouthOpen = cast;
                m.charge = cast;
                // Puff grows with the cast. For example, a cast of 0.5 gives 0.3 + 0.2 = 0.5.
                m.puff = 0.3F + 0.4F * cast;
                m.cast = homie.castTimeline(partial, 16.0F);
            }
        });
    }

    public static SoulHomieRenderer<SoulSunEntity> sun(EntityRendererProvider.Context ctx) {
        Look<SoulSunEntity> calm = new Look<>(new SoulSunCalmModel<>(ctx.m_174023_(SoulSunCalmModel.LAYER_LOCATION)),
                SoulSunCalmModel.TEXTURE, List.of(Light.always(SoulSunCalmModel.GLOW_TEXTURE)));
        Look<SoulSunEntity> fighting = new Look<>(new SoulSunModel<>(ctx.m_174023_(SoulSunModel.LAYER_LOCATION)),
                SoulSunModel.TEXTURE, List.of(Light.always(SoulSunModel.GLOW_TEXTURE)));
        return new SoulHomieRenderer<>(ctx, calm, fighting, 0.8F, (model, homie, partial) -> {
            if (model instanceof SoulSunModel m) {
                float cast = homie.cast(partial);
                // Adding the partial tick to the tick count gives a time that advances smoothly
                // between ticks.
                float flickerTime = homie.f_19797_ + partial;
                for (int i = 0; i < m.flicker.length; i++) {
                    // Each entry's phase is shifted by 1.7 per index, so the flicker values do not
                    // move in step.
                    m.flicker[i] = Mth.m_14031_(flickerTime * 0.31F + i * 1.7F) * 0.5F;
                }
                m.flare = cast;
                m.mouthOpen = cast;
            }
        });
    }
}
