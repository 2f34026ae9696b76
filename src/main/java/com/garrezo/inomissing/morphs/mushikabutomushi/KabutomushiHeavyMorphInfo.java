/*
 * Describes the heavy beetle morph. The constructor ties it to the point ability and sets its
 * texture, a 0.6-wide box that is 1.8 tall standing and 1.5 crouching, a 0.5 shadow and the
 * partial flag. On the client, the pre-render callback hides both arms on player models and then
 * hands the pose stack to KabutoPose.hybrid. Armour is first fitted by ArmourFit, and then the
 * helmet is widened.
 */
package com.garrezo.inomissing.morphs.mushikabutomushi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.KabutoPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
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

public class KabutomushiHeavyMorphInfo extends DataMorphInfo {

    /**
     * Built with EntityDimensions' scalable factory, so entity scaling can still resize the box.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);

    /**
     * The helmet's head and hat parts take EGG_WIDTH on their x and z scale and EGG_HEIGHT on
     * their y scale.
     */
    private static final float EGG_WIDTH = 1.56f;
    private static final float EGG_HEIGHT = 1.50f;

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kabutomushi_heavy.png");

    public KabutomushiHeavyMorphInfo() {
        super(KabutomushiHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .shadow(0.5f)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity livingentity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Only player renderers lose their arm parts. Other entities go straight to the pose,
        // which is still applied to them.
        if (livingentity instanceof AbstractClientPlayer) {
            for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
                part.f_104207_ = false;
            }
            for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
                part.f_104207_ = false;
            }
        }
        // Runs after the arms are hidden and transforms the pose stack for every entity type.
        KabutoPose.hybrid(livingentity, poseStack, partialTicks);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity livingEntity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, livingEntity, model, slot);

        // The scales multiply whatever value each part already holds, so a part at scale 1.0 ends
        // at 1.56 on x and z and 1.5 on y. Other slots and non-humanoid models keep only what
        // ArmourFit set.
        if (slot == EquipmentSlot.HEAD && model instanceof HumanoidModel humanoidModel) {
            for (ModelPart part : new ModelPart[]{humanoidModel.f_102808_, humanoidModel.f_102809_}) {
                part.f_233553_ *= EGG_WIDTH;
                part.f_233554_ *= EGG_HEIGHT;
                part.f_233555_ *= EGG_WIDTH;
            }
        }
    }
}
