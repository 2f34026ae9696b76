/*
 * Draws a falling-gate entity with one of two models, chosen when the renderer is built. Each of
 * the two factories pairs a model, its texture and a setter that writes the entity's interpolated
 * down value into a field that only that model has. The render call runs that setter, poses the
 * model on the entity's age, turns it by the entity's yaw, scales it by the entity's scale and
 * draws it. Model, texture and setter never change after construction, so one instance always
 * draws the same gate type.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShiroFallingEntity;
import com.garrezo.inomissing.models.entities.ShiroDrawbridgeModel;
import com.garrezo.inomissing.models.entities.ShiroPortcullisModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.BiConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Shared renderer for the portcullis and drawbridge — one entity, one render path. */
public class ShiroFallingRenderer extends EntityRenderer<ShiroFallingEntity> {

    private final EntityModel<ShiroFallingEntity> model;
    private final ResourceLocation texture;
    /**
     * The setter lets the shared render path reach a field whose name differs between the two
     * model types.
     */
    private final BiConsumer<EntityModel<ShiroFallingEntity>, Float>
            down;

    /**
     * The constructor is private, so instances come only from the two factories, each of which
     * matches the setter's cast to the model it builds.
     */
    private ShiroFallingRenderer(EntityRendererProvider.Context context,
                                 EntityModel<ShiroFallingEntity> model, ResourceLocation texture,
                                 BiConsumer<EntityModel<ShiroFallingEntity>, Float> down) {
        super(context);
        this.model = model;
        this.texture = texture;
        this.down = down;
    }

    /**
     * The setter's cast holds because this factory pairs it with the portcullis model it has just
     * built.
     */
    public static ShiroFallingRenderer portcullis(EntityRendererProvider.Context context) {
        return new ShiroFallingRenderer(context,
                new ShiroPortcullisModel<>(
                        context.m_174023_(ShiroPortcullisModel.LAYER_LOCATION)),
                ShiroPortcullisModel.TEXTURE,
                (m, v) -> ((ShiroPortcullisModel<?>) m).drop = v);
    }

    public static ShiroFallingRenderer drawbridge(EntityRendererProvider.Context context) {
        return new ShiroFallingRenderer(context,
                new ShiroDrawbridgeModel<>(
                        context.m_174023_(ShiroDrawbridgeModel.LAYER_LOCATION)),
                ShiroDrawbridgeModel.TEXTURE,
                (m, v) -> ((ShiroDrawbridgeModel<?>) m).fall = v);
    }

    @Override
    public void m_7392_(ShiroFallingEntity entity, float entityYaw, float partialTick,
                        PoseStack stack, MultiBufferSource source, int light) {
        // Written before the model is posed and drawn, so the pose uses the down value for this
        // partial tick.
        down.accept(model, entity.down(partialTick));
        // Animations run on the entity's own tick clock.
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);

        float scale = entity.scale();
        stack.m_85836_();
        stack.m_252781_(Axis.f_252436_.m_252977_(180 - entity.m_146908_()));
        // Negative x and y flip the model into world orientation and scale it in the same step; a
        // scale of 2 gives (-2, -2, 2).
        stack.m_85841_(-scale, -scale, scale);
        // This shift comes after the flip and scale, so it lifts the model by 1.501 times the
        // entity's scale in world space.
        stack.m_252880_(0, -1.501f, 0);
        model.m_7695_(stack,
                source.m_6299_(RenderType.m_110458_(texture)), light,
                OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Pops the pose pushed above, so the rotation, scale and shift stay out of whatever is
        // drawn next.
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ShiroFallingEntity entity) {
        return texture;
    }
}
