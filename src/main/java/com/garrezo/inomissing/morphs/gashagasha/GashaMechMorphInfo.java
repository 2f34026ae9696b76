/*
 * Builds Gasha's mech morph, whose hitbox, eye heights, shadow, camera zoom and render scale all
 * grow with one factor. The colossus flag picks the texture and the extra render state. Each frame
 * the render callback scales the pose stack. When the renderer's model is a GashaMechModel, it
 * also writes tint, wind-up, faust, assembly progress and the vein texture into that model's
 * public fields for the model to read during the same draw.
 */
package com.garrezo.inomissing.morphs.gashagasha;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.gashagasha.UltimateFaustAbility;
import com.garrezo.inomissing.abilities.gashagasha.UnionArmadoAbility;
import com.garrezo.inomissing.client.GashaLook;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.models.morphs.GashaMechModel;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Gasha's mech, in its normal or colossus form. The colossus form tints the
 * model with the palette from {@link GashaLook} and draws the vein texture.
 */
public class GashaMechMorphInfo extends DataMorphInfo {

    /** Uniform render scale of the model, multiplied by the factor. */
    public static final float SCALE = 1.8f;
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/gasha_mech.png");
    public static final ResourceLocation COLOSSUS_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/gasha_colossus.png");
    public static final ResourceLocation COLOSSUS_VEINS = new ResourceLocation("inomissing",
            "textures/models/morphs/gasha_colossus_veins.png");

    /** Multiplier applied to every world dimension and to the render scale. */
    private final float factor;
    /**
     * When true, this selects the colossus texture, the GashaLook tint, the Ultimate Faust values
     * and the vein overlay. When false, those become TEXTURE, GashaLook.NONE, zero and null.
     */
    private final boolean colossus;

    public GashaMechMorphInfo(float factor, boolean colossus) {
        super(UnionArmadoAbility.INSTANCE);
        // With factor 2 the box is 5.0 wide and 10.8 tall, both eye heights are 5.52, the shadow
        // is 3.0 and the zoom is 8.0.
        this.box(EntityDimensions.m_20395_(2.5f * factor, 5.4f * factor))
                .eyes(2.76f * factor, 2.76f * factor).shadow(1.5f * factor).zoom(4.0 * factor).noMount();
        this.factor = factor;
        this.colossus = colossus;
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return this.colossus ? COLOSSUS_TEXTURE : TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack matrixStack, float limbSwing) {
        return HeldItemRules.notHeldItems(layer);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
                                  float partialTicks) {
        // Factor 1 gives a scale of 1.8 on each axis and factor 2 gives 3.6, so the drawn model
        // grows with the hitbox.
        matrixStack.m_85841_(SCALE * this.factor, SCALE * this.factor, SCALE * this.factor);

        // Any other model type gets only the scale, since the tint and animation fields exist only
        // on GashaMechModel.
        if (renderer.m_7200_() instanceof GashaMechModel model) {
            // The array holds red, green and blue at indexes 0 to 2.
            float[] tint = this.colossus ? GashaLook.tintOf(entity) : GashaLook.NONE;
            model.tintRed = tint[0];
            model.tintGreen = tint[1];
            model.tintBlue = tint[2];
            // Every field is written on each call, with neutral values for the normal form.
            // Nothing left on the model by an earlier colossus draw carries into this one.
            model.windup = this.colossus ? UltimateFaustAbility.windup(entity) : 0f;
            model.faust = this.colossus ? UltimateFaustAbility.faust(entity, partialTicks) : 0f;
            // Assembly progress is set for both forms, unlike the colossus-only values around it.
            model.assemble = UnionArmadoAbility.assembly(entity);
            model.veins = this.colossus ? COLOSSUS_VEINS : null;
        }
    }

}
