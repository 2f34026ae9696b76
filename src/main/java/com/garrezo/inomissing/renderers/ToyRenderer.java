/*
 * Draws every toy kind with one renderer by keeping one model per kind and swapping the active
 * model before each draw. Each model is wrapped in Tinted, which forwards preparation and setup to
 * the wrapped model and multiplies the draw color by a stored RGB. The draw sets that RGB just
 * before drawing: the entity's tint for plushes and white for every other kind. The texture is
 * looked up in a table built once at class load, indexed by kind ordinal and by variant wrapped
 * into three slots.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.models.entities.HobiBlackBearModel;
import com.garrezo.inomissing.models.entities.HobiToyDuckModel;
import com.garrezo.inomissing.models.entities.HobiToyPlushModel;
import com.garrezo.inomissing.models.entities.HobiToyPuppetModel;
import com.garrezo.inomissing.models.entities.HobiToyRobotModel;
import com.garrezo.inomissing.models.entities.HobiToyRockingHorseModel;
import com.garrezo.inomissing.models.entities.HobiToySoldierModel;
import com.garrezo.inomissing.models.entities.HobiToyWindupModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders all eight toys from one entity type — the model swaps on the
 * kind and the texture varies per variant.
 */
public class ToyRenderer extends MobRenderer<ToyEntity, EntityModel<ToyEntity>> {

    /**
     * Every kind gets an entry in the constructor, and the exhaustive switch below proves there
     * are exactly these eight kinds, so the lookup in the draw finds a wrapper for every kind.
     */
    private final Map<ToyEntity.Kind, Tinted> models = new EnumMap<>(ToyEntity.Kind.class);

    public ToyRenderer(EntityRendererProvider.Context context) {
        // The soldier wrapper goes to the super constructor as the first active model.
        super(context, new Tinted(new HobiToySoldierModel<>(context.m_174023_(HobiToySoldierModel.LAYER_LOCATION))), 0.35f);
        // SOLDIER reuses the instance the super constructor received, so no second soldier model
        // is built. The cast holds because a Tinted was passed.
        this.models.put(ToyEntity.Kind.SOLDIER, (Tinted) this.f_115290_);
        this.models.put(ToyEntity.Kind.PLUSH, new Tinted(new HobiToyPlushModel<>(context.m_174023_(HobiToyPlushModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.WINDUP, new Tinted(new HobiToyWindupModel<>(context.m_174023_(HobiToyWindupModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.BEAR, new Tinted(new HobiBlackBearModel<>(context.m_174023_(HobiBlackBearModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.DUCK, new Tinted(new HobiToyDuckModel<>(context.m_174023_(HobiToyDuckModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.PUPPET, new Tinted(new HobiToyPuppetModel<>(context.m_174023_(HobiToyPuppetModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.ROCKING_HORSE, new Tinted(new HobiToyRockingHorseModel<>(context.m_174023_(HobiToyRockingHorseModel.LAYER_LOCATION))));
        this.models.put(ToyEntity.Kind.ROBOT, new Tinted(new HobiToyRobotModel<>(context.m_174023_(HobiToyRobotModel.LAYER_LOCATION))));
    }

    @Override
    public void m_7392_(ToyEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // One wrapper serves every entity of its kind, so its color must be set on every draw, not
        // once.
        Tinted current = this.models.get(entity.getKind());
        // only plushes are tinted; every other kind renders untinted
        current.set(entity.getKind() == ToyEntity.Kind.PLUSH ? entity.getTint() : 0xFFFFFF);
        // The active model has to be swapped before the super call, which draws with the value
        // held in this inherited field.
        this.f_115290_ = current;
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ToyEntity entity) {
        // floorMod keeps negative variants in range: variant -1 maps to slot 2 and variant 4 to
        // slot 1. Slot 0 is the texture without a suffix.
        return TEXTURES[entity.getKind().ordinal()][Math.floorMod(entity.getVariant(), TEXTURE_VARIANTS)];
    }

    /** Forwards to a model instance, multiplying its color by a tint — used for plush colors. */
    static final class Tinted extends EntityModel<ToyEntity> {
        private final EntityModel<ToyEntity> inner;
        private float r = 1f, g = 1f, b = 1f;

        Tinted(EntityModel<ToyEntity> inner) {
            this.inner = inner;
        }

        /**
         * The masks split 0xRRGGBB into factors from 0 to 1, and any bits above the low 24 are
         * dropped. For example, 0xFF8000 gives r 1.0, g 128/255 ≈ 0.50 and b 0.
         */
        void set(int color) {
            this.r = ((color >> 16) & 0xFF) / 255f;
            this.g = ((color >> 8) & 0xFF) / 255f;
            this.b = (color & 0xFF) / 255f;
        }

        @Override
        public void m_6839_(ToyEntity entity, float limbSwing, float limbSwingAmount, float partialTick) {
            // The wrapper's three fields are copied into the inner model before forwarding,
            // because whatever sets them sets them on the wrapper, not on the inner model.
            this.inner.f_102608_ = this.f_102608_;
            this.inner.f_102609_ = this.f_102609_;
            this.inner.f_102610_ = this.f_102610_;
            this.inner.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        }

        @Override
        public void m_6973_(ToyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                              float netHeadYaw, float headPitch) {
            this.inner.f_102608_ = this.f_102608_;
            this.inner.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                                    float red, float green, float blue, float alpha) {
            // The tint multiplies whatever color the caller passes, so a caller color of 1, 1, 1
            // gives exactly the stored tint.
            this.inner.m_7695_(pose, consumer, light, overlay, red * this.r, green * this.g, blue * this.b, alpha);
        }
    }

    // ------------------------------------------------------------------ variants
    private static final int TEXTURE_VARIANTS = 3;
    /**
     * This holds three texture locations per kind, indexed by kind ordinal and then by variant.
     */
    private static final ResourceLocation[][] TEXTURES = new ResourceLocation[ToyEntity.Kind.values().length][TEXTURE_VARIANTS];
    static {
        // The switch has no default, so it must name every kind, and an added kind won't compile
        // until it is given a texture name.
        for (ToyEntity.Kind kind : ToyEntity.Kind.values()) {
            String name = switch (kind) {
                case SOLDIER -> "hobi_toy_soldier";
                case PLUSH -> "hobi_toy_plush";
                case WINDUP -> "hobi_toy_windup";
                case BEAR -> "hobi_black_bear";
                case DUCK -> "hobi_toy_duck";
                case PUPPET -> "hobi_toy_puppet";
                case ROCKING_HORSE -> "hobi_toy_rocking_horse";
                case ROBOT -> "hobi_toy_robot";
            };
            for (int variant = 0; variant < TEXTURE_VARIANTS; variant++) {
                // For the duck this yields hobi_toy_duck.png, hobi_toy_duck_v1.png and
                // hobi_toy_duck_v2.png under textures/entity in the inomissing namespace.
                TEXTURES[kind.ordinal()][variant] = new ResourceLocation("inomissing",
                        "textures/entity/" + name + (variant > 0 ? "_v" + variant : "") + ".png");
            }
        }
    }
}
