/*
 * Supplies the Tama Tama rooster form on top of FullFormMorphInfo. The constructor sets texture,
 * standing and crouching boxes, eyes, shadow, zoom and no mounting. Rendering scales the pose
 * stack slightly and copies the flurry and crow values from TamaHelper into a
 * TamaTamaRoosterModel.
 */
package com.garrezo.inomissing.morphs.tamatama;

import com.garrezo.inomissing.abilities.tamatama.TamaHelper;
import com.garrezo.inomissing.models.morphs.TamaTamaRoosterModel;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TamaTamaRoosterMorphInfo extends FullFormMorphInfo {

    /**
     * Crouching is only 0.02 shorter than standing (2.5 versus 2.48), so the crouched rooster
     * keeps almost its full height.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9f, 2.5f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9f, 2.48f);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/morphs/tama_tama_rooster.png");

    public TamaTamaRoosterMorphInfo() {
        super("morph.inomissing.tama_tama_rooster");

        // The eye heights 2.08 and 2.06 sit 0.42 below each box top.
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.08f, 2.06f)
                .shadow(0.58f)
                .zoom(2.7)
                .noMount();
    }

    /**
     * Overrides the inherited choice so held items are not placed at the mouth.
     */
    @Override
    public boolean holdsInMouth() {
        // Held items are not rendered in the beak.
        return false;
    }

    // Render scale of the rooster model.
    public static final float SCALE = 1.046f;

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // Uniform 1.046 scale, about 4.6 percent larger, applied before the model draws.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        // The model fields are refreshed on every render call, so they always match TamaHelper's
        // current values for this entity.
        if (renderer.m_7200_() instanceof TamaTamaRoosterModel model) {
            model.flurry = TamaHelper.flurry(entity);
            model.crow = TamaHelper.crow(entity);
        }
    }
}
