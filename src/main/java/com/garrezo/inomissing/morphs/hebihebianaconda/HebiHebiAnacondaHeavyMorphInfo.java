/*
 * Describes the anaconda heavy morph as a partial morph with its own texture and separate standing
 * and crouching boxes. At render time it hides the renderer model's leg parts, then shrinks the
 * pose stack to 0.85 and shifts it by LIFT. The armour callback hides the whole humanoid armour
 * model, but only for the legs and feet slots.
 */
package com.garrezo.inomissing.morphs.hebihebianaconda;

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
 * Anaconda heavy form: the legs and leg armour are hidden, and the body is
 * shrunk and lifted.
 */
public class HebiHebiAnacondaHeavyMorphInfo extends DataMorphInfo {

    /** Vertical offset applied to the body when rendering. */
    private static final float LIFT = 1.0f;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.765f, 3.417f);
    /**
     * The crouching box is 0.3825 shorter than standing, and the crouching eye height is 0.44625
     * lower.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.765f, 3.0345001f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/hebi_hebi_anaconda_heavy.png");

    public HebiHebiAnacondaHeavyMorphInfo() {
        super("morph.inomissing.hebi_hebi_anaconda_heavy");
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.93165f, 2.4854002f)
                .shadow(0.85f)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
                                  float partialTicks) {
        // Leg parts are fetched one side at a time, so both the right and the left set are made
        // invisible.
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT))
            part.f_104207_ = false;
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT))
            part.f_104207_ = false;

        // Scaling comes before the shift, so the LIFT of 1.0 is measured in the shrunk space. It
        // moves the model 0.85 units of the unscaled stack.
        matrixStack.m_85841_(0.85f, 0.85f, 0.85f);
        matrixStack.m_252880_(0f, LIFT, 0f);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Head and chest slots return here, so helmets and chestplates stay visible.
        if (slot != EquipmentSlot.LEGS && slot != EquipmentSlot.FEET)
            return;

        // Hides every part of a humanoid armour model; other model types are left unchanged.
        if (model instanceof HumanoidModel<?> humanoid)
            humanoid.m_8009_(false);
    }

}
