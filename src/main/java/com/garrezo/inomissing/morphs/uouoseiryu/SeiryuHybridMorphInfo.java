/*
 * Seiryu hybrid form: a partial morph whose client callbacks reshape the player model rather than
 * replace it. Before rendering, it hides the limb parts of the renderer's model, then enlarges and
 * raises the pose stack. For armour, it hides leg and foot pieces outright, moves the chest
 * pieces, and leaves the fitting of the chest and all other slots to ArmourFit.
 */
package com.garrezo.inomissing.morphs.uouoseiryu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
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

public class SeiryuHybridMorphInfo extends DataMorphInfo {

    /**
     * Applied on all three axes in preRenderCallback. The 0.96 box width equals 0.6 × SCALE.
     */
    public static final float SCALE = 1.6F;

    /**
     * Applied after SCALE on the same stack, so it moves 0.125 in scaled units, which is 0.2 in
     * unscaled ones (0.125 × 1.6).
     */
    private static final float LIFT = 0.125F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.96F, 3.08F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.96F, 2.6F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/seiryu_hybrid.png");

    public SeiryuHybridMorphInfo() {
        super("morph.inomissing.seiryu_hybrid");
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.792F, 2.232F)
                .shadow(0.8F)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
        // Hide the player's own arms and legs on both sides
        for (HumanoidArm side : HumanoidArm.values()) {
            // The outer loop covers both HumanoidArm values, so left and right parts are each
            // cleared.
            for (ModelPart legPart : RendererHelper.getLegPartsFrom(renderer.m_7200_(), side)) {
                legPart.f_104207_ = false;
            }
            for (ModelPart armPart : RendererHelper.getArmPartsFrom(renderer.m_7200_(), side)) {
                armPart.f_104207_ = false;
            }
        }

        // Scale comes before LIFT because PoseStack operations compose; swapping the two calls
        // would leave the lift at an unscaled 0.125.
        ms.m_85841_(SCALE, SCALE, SCALE);
        ms.m_252880_(0.0F, LIFT, 0.0F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Models that are not a HumanoidModel get no change at all, not even ArmourFit.
        if (model instanceof HumanoidModel<?> humanoid) {
            // Leg and foot armour is not shown on this form
            if (slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
                humanoid.m_8009_(false);
                // Returning here also skips ArmourFit for these two slots.
                return;
            }

            if (slot == EquipmentSlot.CHEST) {
                // Both f_102810_ fields are set to exactly 1 rather than adjusted, so any earlier
                // value is overwritten.
                humanoid.f_102810_.f_233553_ = 1;
                humanoid.f_102810_.f_233555_ = 1;

                float xOffset = 0.75F;
                float yOffset = 4.55F;

                // The x offsets have opposite signs: f_102811_ moves by -0.75 and f_102812_ by
                // +0.75 (minus a negative). Both drop 4.55 on y and gain 1.5 on z, each added to
                // the part's current value.
                humanoid.f_102811_.f_104200_ += -xOffset;
                humanoid.f_102811_.f_104201_ -= yOffset;
                humanoid.f_102811_.f_104202_ += 1.5F;

                humanoid.f_102812_.f_104200_ -= -xOffset;
                humanoid.f_102812_.f_104201_ -= yOffset;
                humanoid.f_102812_.f_104202_ += 1.5F;
            }

            // Runs for the chest after the offsets above, and for every other slot with no changes
            // made first.
            ArmourFit.fit(this, entity, model, slot);
        }
    }

}
