/*
 * Draws a stone construct by picking one of five preloaded models from the entity's kind, copying
 * the entity's interpolated rise and strike values into it, and drawing it with a texture chosen
 * per kind. Before the model, a flat square crack grows in under the entity over its first three
 * ticks, except for fists that are not upward. The head kind is drawn in two passes, skin then
 * stone, and can borrow a grey skin from the entity that raised it. Fists take their light from a
 * point 0.8 blocks ahead of or above them. The model instances are shared by every construct this
 * renderer draws, so their fields are overwritten each frame before drawing.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IshiGreySkins;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.models.entities.StoneFistModel;
import com.garrezo.inomissing.models.entities.StoneHeadModel;
import com.garrezo.inomissing.models.entities.StonePillarModel;
import com.garrezo.inomissing.models.entities.StoneSpikeModel;
import com.garrezo.inomissing.models.entities.StoneTentacleModel;
import com.garrezo.inomissing.models.morphs.IshiGiantModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws a stone construct, picking the model that matches its kind, and the
 * ground crack beneath it.
 */
public class StoneConstructRenderer extends EntityRenderer<StoneConstructEntity> {
    /**
     * One model per kind, built once in the constructor and reused for every construct; the switch
     * in the draw method sets its animation fields right before each use.
     */
    private final StoneTentacleModel<StoneConstructEntity> tentacle;
    private final StoneSpikeModel<StoneConstructEntity> spike;
    private final StonePillarModel<StoneConstructEntity> pillar;
    private final StoneHeadModel<StoneConstructEntity> head;
    private final StoneFistModel<StoneConstructEntity> fist;

    public StoneConstructRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.tentacle = new StoneTentacleModel<>(context.m_174023_(StoneTentacleModel.LAYER_LOCATION));
        this.spike = new StoneSpikeModel<>(context.m_174023_(StoneSpikeModel.LAYER_LOCATION));
        this.pillar = new StonePillarModel<>(context.m_174023_(StonePillarModel.LAYER_LOCATION));
        this.head = new StoneHeadModel<>(context.m_174023_(StoneHeadModel.LAYER_LOCATION));
        this.fist = new StoneFistModel<>(context.m_174023_(StoneFistModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(StoneConstructEntity entity, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource source, int light) {
        // Both values are read with the partial tick so the pose moves smoothly between ticks;
        // they must be written into the chosen model each frame because that model is shared.
        float rise = entity.getRise(partialTick);
        float strike = entity.getStrike(partialTick);
        EntityModel<StoneConstructEntity> model;
        switch (entity.getKind()) {
            case TENTACLE:
                this.tentacle.rise = rise;
                this.tentacle.strike = strike;
                model = this.tentacle;
                break;
            case SPIKE:
                this.spike.rise = rise;
                this.spike.strike = strike;
                // Only the spike model also takes the entity's size.
                this.spike.size = entity.getSize();
                model = this.spike;
                break;
            case PILLAR:
                this.pillar.rise = rise;
                this.pillar.strike = strike;
                model = this.pillar;
                break;
            case HEAD:
                this.head.rise = rise;
                this.head.strike = strike;
                model = this.head;
                break;
            case FIST:
                this.fist.rise = rise;
                this.fist.strike = strike;
                model = this.fist;
                break;
            default:
                // Reached only if the kind is none of the five handled cases.
                throw new IncompatibleClassChangeError();
        }
        float scale = entity.getScale();

        // Sideways fists leave no crack; everything else does.
        if (entity.getKind() != StoneConstructEntity.Kind.FIST || entity.isUpward()) {
            // The crack is drawn before the model's own turn and scale are applied, so it gets
            // only the entity's yaw and the scale passed in.
            crack(entity, partialTick, scale, stack, source, light);
        }

        stack.m_85836_();
        // The yaw turn comes before scaling and the upward fist's pitch comes after it, so the
        // fist is pitched within its already turned and scaled frame.
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        stack.m_85841_(scale, scale, scale);
        if (entity.getKind() == StoneConstructEntity.Kind.FIST && entity.isUpward()) {
            stack.m_252781_(Axis.f_252529_.m_252977_(UPWARD_TURN));
            // Lowers the upward fist by half a block.
            stack.m_85837_(0.0, -0.5, 0.0);
        }
        // Mirrors X and Y and shifts by 1.501 in the mirrored frame, so the model, built with Y
        // pointing down, stands on the entity's position.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        stack.m_85837_(0.0, -1.501, 0.0);
        // The animation time is the entity's age in ticks plus the partial tick; the other
        // arguments are all zero.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        if (model == this.head) {
            ResourceLocation texture = m_5478_(entity);
            // A raiser with a grey skin lends it to the head, with the giant overlay on top.
            ResourceLocation greyTexture = entity.getRaiser() instanceof LivingEntity riser
                ? IshiGreySkins.greyOf(riser) : null;
            // Without a grey skin the skin pass uses the kind's own texture instead, and no
            // overlay is drawn.
            if (greyTexture != null) {
                this.head.renderSkin(stack, source.m_6299_(RenderType.m_110458_(greyTexture)),
                    light, OverlayTexture.f_118083_);
                this.head.renderSkin(stack, source.m_6299_(RenderType.m_110473_(IshiGiantModel.OVERLAY)),
                    light, OverlayTexture.f_118083_);
            } else {
                this.head.renderSkin(stack, source.m_6299_(RenderType.m_110458_(texture)),
                    light, OverlayTexture.f_118083_);
            }
            // The stone pass is drawn in both cases, after the skin, with the kind's texture.
            this.head.renderStone(stack, source.m_6299_(RenderType.m_110458_(texture)),
                light, OverlayTexture.f_118083_);
            // The head branch returns early, so it must balance the earlier pose save and call the
            // parent itself.
            stack.m_85849_();
            super.m_7392_(entity, yaw, partialTick, stack, source, light);
            return;
        }
        model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(m_5478_(entity))),
            light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, source, light);
    }

    private static void crack(StoneConstructEntity entity, float partialTick, float scale,
                              PoseStack stack, MultiBufferSource source, int light) {
        // The half-width grows linearly over the first three ticks of age: with scale 2 at age 1.5
        // it is 1.4 * 2 * 0.5 = 1.4, and from age 3 on it stays at 2.8.
        float size = 1.4F * scale * Mth.m_14036_((entity.f_19797_ + partialTick) / 3.0F, 0.0F, 1.0F);
        // At age zero, or with a scale of zero or less, there is nothing to draw.
        if (size <= 0.0F) {
            return;
        }
        stack.m_85836_();
        // Lifted 0.015 above the entity's origin so the decal does not z-fight with the ground
        // surface.
        stack.m_85837_(0.0, 0.015, 0.0);
        // Turned by the negative yaw only, without the 180 degree offset the model gets.
        stack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
        Matrix4f matrix4f = stack.m_85850_().m_252922_();
        Matrix3f matrix3f = stack.m_85850_().m_252943_();
        VertexConsumer consumer = source.m_6299_(RenderType.m_110458_(CRACK));
        // Four corners of a square of half-width size on the ground plane, each mapped to one
        // corner of the texture.
        corner(consumer, matrix4f, matrix3f, -size, -size, 0.0F, 0.0F, light);
        corner(consumer, matrix4f, matrix3f, -size, size, 0.0F, 1.0F, light);
        corner(consumer, matrix4f, matrix3f, size, size, 1.0F, 1.0F, light);
        corner(consumer, matrix4f, matrix3f, size, -size, 1.0F, 0.0F, light);
        stack.m_85849_();
    }

    private static void corner(VertexConsumer consumer, Matrix4f matrix4f, Matrix3f matrix3f,
                               float x, float y, float u, float v, int light) {
        // Every corner sits at height zero in opaque white, with no overlay, the passed light and
        // an upward normal.
        consumer.m_252986_(matrix4f, x, 0.0F, y)
            .m_6122_(255, 255, 255, 255)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
            .m_5752_();
    }

    private static final ResourceLocation CRACK =
        new ResourceLocation("inomissing", "textures/particle/ishi_crack.png");

    @Override
    protected int m_6086_(StoneConstructEntity entity, BlockPos pos) {
        // Both light overrides pass the position from lit to the parent, so both read from the
        // same shifted point.
        return super.m_6086_(entity, lit(entity, pos));
    }

    @Override
    protected int m_114508_(StoneConstructEntity entity, BlockPos pos) {
        return super.m_114508_(entity, lit(entity, pos));
    }

    /**
     * Fists sample light a little ahead of the entity (above it when upward)
     * rather than at its own position.
     */
    private static BlockPos lit(StoneConstructEntity entity, BlockPos pos) {
        if (entity.getKind() != StoneConstructEntity.Kind.FIST) {
            return pos;
        }
        // Upward fists read 0.8 blocks above the entity; other fists read 0.8 blocks along the
        // direction returned by forward().
        return entity.isUpward()
            ? BlockPos.m_274446_(entity.m_20182_().m_82520_(0.0, 0.8, 0.0))
            : BlockPos.m_274446_(entity.m_20182_()
                .m_82549_(entity.forward().m_82490_(0.8)));
    }

    /**
     * Filled once by the static block from each kind's lowercase name, so FIST maps to
     * textures/entity/stone_fist.png.
     */
    private static final Map<StoneConstructEntity.Kind, ResourceLocation> TEXTURES =
        new EnumMap<>(StoneConstructEntity.Kind.class);

    static {
        for (StoneConstructEntity.Kind kind : StoneConstructEntity.Kind.values()) {
            // Locale.ROOT keeps the lowercasing the same whatever the user's locale is.
            TEXTURES.put(kind, new ResourceLocation("inomissing",
                "textures/entity/stone_" + kind.name().toLowerCase(Locale.ROOT) + ".png"));
        }
    }

    @Override
    public ResourceLocation m_5478_(StoneConstructEntity entity) {
        // Every kind gets an entry in the static block, so each kind has a texture.
        return TEXTURES.get(entity.getKind());
    }

    /** Pitch applied to a fist rising out of the ground. */
    private static final float UPWARD_TURN = 90.0F;
}
