/*
 * Gives the king cobra heavy morph: a partial morph with its own texture and a taller standing box
 * than its crouching one. Before rendering it hides both sets of leg parts on the renderer's
 * model, then scales the pose stack by 0.85 and shifts it by LIFT. Armour for the legs and feet is
 * hidden as a whole humanoid model, while other slots are left alone.
 */
package com.garrezo.inomissing.morphs.hebihebikingcobra;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

/**
 * King cobra heavy form: the legs and leg armour are hidden, and the body is
 * shrunk and lifted.
 */
public class HebiHebiKingCobraHeavyMorphInfo extends DataMorphInfo {

    /** Vertical offset applied to the body when rendering. */
    private static final float LIFT = 1.0f;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.765f, 3.077f);
    /**
     * Crouching removes 0.3825 from the 3.077 standing height, and the eye height drops by
     * 0.44625, from 2.59675 to 2.1505.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.765f, 2.6945002f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/hebi_hebi_king_cobra_heavy.png");

    public HebiHebiKingCobraHeavyMorphInfo() {
        super("morph.inomissing.hebi_hebi_king_cobra_heavy");
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.59675f, 2.15050f)
                .shadow(0.85f)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
                                  float partialTicks) {
        // The right and left sides are queried separately, and every part returned for either side
        // is set invisible on each render call.
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT))
            part.f_104207_ = false;
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT))
            part.f_104207_ = false;

        // Because the scale is applied first, the following shift of 1.0 counts in scaled units,
        // which equals 0.85 units before scaling.
        matrixStack.m_85841_(0.85f, 0.85f, 0.85f);
        matrixStack.m_252880_(0f, LIFT, 0f);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Only legs and feet armour is hidden; for the head and chest slots the method returns
        // without touching the model.
        if (slot != EquipmentSlot.LEGS && slot != EquipmentSlot.FEET)
            return;

        // Non-humanoid armour models pass through unchanged; humanoid ones have all their parts
        // hidden.
        if (model instanceof HumanoidModel<?> humanoid)
            humanoid.m_8009_(false);
    }

}
