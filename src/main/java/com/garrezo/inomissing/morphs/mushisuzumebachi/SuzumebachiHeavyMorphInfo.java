/*
 * Describes the heavy hornet morph, bound to its point ability, with the same texture, box, shadow
 * and partial setup as the other heavy morphs. Before rendering on the client, a player model has
 * both arms and both legs hidden, and then SuzumePose.tilt transforms the pose stack. Armour
 * fitting is handed entirely to ArmourFit.
 */
package com.garrezo.inomissing.morphs.mushisuzumebachi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.SuzumePose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

public class SuzumebachiHeavyMorphInfo extends DataMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/suzumebachi_heavy.png");

    public SuzumebachiHeavyMorphInfo() {
        super(SuzumebachiHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .shadow(0.5f)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity livingentity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Only player models lose these four part groups. Other entities keep their limbs but are
        // still tilted.
        if (livingentity instanceof AbstractClientPlayer) {
            for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
                part.f_104207_ = false;
            }
            for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
                part.f_104207_ = false;
            }
            // Legs are chosen by passing HumanoidArm as the side selector, which is the same enum
            // used for the arms.
            for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
                part.f_104207_ = false;
            }
            for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
                part.f_104207_ = false;
            }
        }
        // Runs after the limbs are hidden, for every entity type.
        SuzumePose.tilt(livingentity, poseStack, partialTicks);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity livingEntity, Model model, EquipmentSlot slot) {
        // No helmet rescaling follows here, so ArmourFit's result is final.
        ArmourFit.fit(this, livingEntity, model, slot);
    }
}
