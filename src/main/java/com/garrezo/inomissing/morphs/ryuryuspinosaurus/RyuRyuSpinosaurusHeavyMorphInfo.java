/*
 * Defines a partial morph for SpinosaurusHeavyPointAbility with a narrow 0.78-wide box, drawn 1.3
 * times larger with every arm and leg part hidden. preRenderCallback changes part visibility and
 * the pose stack each frame. armorVisibilityCallback reshapes or hides the humanoid armour model
 * per slot before handing off to ArmourFit.
 */
package com.garrezo.inomissing.morphs.ryuryuspinosaurus;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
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

public class RyuRyuSpinosaurusHeavyMorphInfo extends DataMorphInfo {

    /**
     * Standing and crouching boxes share the 0.78 width; crouching only drops the height from 2.5
     * to 2.11.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.78F, 2.5F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.78F, 2.11F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_spinosaurus_heavy.png");
    /**
     * Offset passed to the pose stack's translate after the 1.3 scale, so its effective size in
     * unscaled space is 0.125 × 1.3 = 0.1625.
     */
    private static final float LIFT = 0.125F;

    public RyuRyuSpinosaurusHeavyMorphInfo() {
        super(SpinosaurusHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.27F, 1.81F)
                .shadow(0.65F)
                .partial()
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Each of the four loops clears the visible flag on whatever parts RendererHelper returns
        // for one limb, so no arm or leg of the renderer's model is drawn.
        for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
            part.f_104207_ = false;
        }
        for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
            part.f_104207_ = false;
        }
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
            part.f_104207_ = false;
        }
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
            part.f_104207_ = false;
        }
        // Scale must come before translate; swapping the two calls would shift by 0.125 instead of
        // 0.1625.
        poseStack.m_85841_(1.3F, 1.3F, 1.3F);
        poseStack.m_252880_(0.0F, LIFT, 0.0F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Non-humanoid armour models are left untouched and never reach ArmourFit.
        if (model instanceof HumanoidModel<?> humanoidModel) {
            // Leg and foot armour is hidden outright and the method returns early, so ArmourFit
            // never sees those slots.
            if (slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
                humanoidModel.m_8009_(false);
                return;
            }
            // For chest armour the body piece's x and z scale are set to 1, and the arms move
            // mirror-wise: right arm x −0.75, left arm x +0.75, both y −5.3 and z +1.5, added to
            // their current positions rather than assigned.
            if (slot == EquipmentSlot.CHEST) {
                final float scale = 1.0F;
                humanoidModel.f_102810_.f_233553_ = scale;
                humanoidModel.f_102810_.f_233555_ = scale;
                final float offsetX = -0.75F;
                final float offsetY = 5.3F;
                humanoidModel.f_102811_.f_104200_ += offsetX;
                humanoidModel.f_102811_.f_104201_ -= offsetY;
                humanoidModel.f_102811_.f_104202_ += 1.5F;
                humanoidModel.f_102812_.f_104200_ -= offsetX;
                humanoidModel.f_102812_.f_104201_ -= offsetY;
                humanoidModel.f_102812_.f_104202_ += 1.5F;
            }
            ArmourFit.fit(this, entity, model, slot);
        }
    }

}
