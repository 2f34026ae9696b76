/*
 * Defines a partial arm morph with a box 0.6 wide, 1.8 tall standing and 1.5 crouching, bound at
 * construction to one of two abilities. During rendering only client player entities have their
 * left arm parts hidden; any other entity draws the full model.
 */
package com.garrezo.inomissing.morphs.sarusarushojo;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.sarusarushojo.FullPowerAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoHeavyPointAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

public class ShojoArmMorphInfo extends DataMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/saru_shojo_arm.png");

    /**
     * true binds FullPowerAbility and false binds ShojoHeavyPointAbility. Texture, box and shadow
     * are the same either way, and unlike the other morphs no eye heights or noMount are set.
     */
    public ShojoArmMorphInfo(boolean fullPower) {
        super(fullPower ? FullPowerAbility.INSTANCE : ShojoHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .shadow(0.5F)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Only the left arm is hidden; the right arm stays visible and the pose stack is not
        // changed.
        if (entity instanceof AbstractClientPlayer) {
            for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
                part.f_104207_ = false;
            }
        }
    }


}
