/*
 * Defines a partial morph for TriceratopsHeavyPointAbility with a 0.81-wide box, drawn 1.35 times
 * larger with its arms hidden while the legs stay visible. preRenderCallback hides arm parts and
 * scales the pose each frame. armorVisibilityCallback shifts chest armour to fit and then hands
 * every slot and model to ArmourFit.
 */
package com.garrezo.inomissing.morphs.ryuryutriceratops;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RyuRyuTriceratopsHeavyMorphInfo extends DataMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.81F, 2.43F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.81F, 2.03F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_triceratops_heavy.png");

    public RyuRyuTriceratopsHeavyMorphInfo() {
        super(TriceratopsHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.19F, 1.71F)
                .shadow(0.68F)
                .partial()
                .noMount();

    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Arms are hidden by field on HumanoidModel, and a PlayerModel also has its two sleeve
        // layers hidden, since those are separate parts that would otherwise still draw.
        if (renderer.m_7200_() instanceof HumanoidModel<?> humanoidModel) {
            humanoidModel.f_102811_.f_104207_ = false;
            humanoidModel.f_102812_.f_104207_ = false;
        }
        if (renderer.m_7200_() instanceof PlayerModel<?> playerModel) {
            playerModel.f_103375_.f_104207_ = false;
            playerModel.f_103374_.f_104207_ = false;
        }

        poseStack.m_85841_(1.35F, 1.35F, 1.35F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Only chest armour on a humanoid model is reshaped: body x and z scale are set to 1, and
        // the arms move mirror-wise by 0.75 on x, with both arms at y −3.8 and z +1.5, added to
        // their current positions. Leg and foot armour stays visible here, unlike the spinosaurus
        // heavy form.
        if (slot == EquipmentSlot.CHEST && model instanceof HumanoidModel<?> humanoidModel) {
            final float scale = 1F;
            humanoidModel.f_102810_.f_233553_ = scale;
            humanoidModel.f_102810_.f_233555_ = scale;
            final float offsetX = -0.75F;
            final float offsetY = 3.8F;
            humanoidModel.f_102811_.f_104200_ += offsetX;
            humanoidModel.f_102811_.f_104201_ -= offsetY;
            humanoidModel.f_102811_.f_104202_ += 1.5F;
            humanoidModel.f_102812_.f_104200_ -= offsetX;
            humanoidModel.f_102812_.f_104201_ -= offsetY;
            humanoidModel.f_102812_.f_104202_ += 1.5F;
        }
        // Runs for every slot and model type, including non-humanoid models that the branch above
        // skips.
        ArmourFit.fit(this, entity, model, slot);
    }

}
