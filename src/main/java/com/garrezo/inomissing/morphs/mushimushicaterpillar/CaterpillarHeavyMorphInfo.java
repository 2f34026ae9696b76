/*
 * Partial caterpillar morph tied to CaterpillarHeavyPointAbility, on a 0.6 wide box that is 1.8
 * high standing and 1.5 crouching. Before each render, both legs of the renderer's model are
 * hidden. Legs and feet armour is hidden on humanoid armour models, and every other case is passed
 * to ArmourFit. The base preRenderCallback is not called.
 */
package com.garrezo.inomissing.morphs.mushimushicaterpillar;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarHeavyPointAbility;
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

public class CaterpillarHeavyMorphInfo extends DataMorphInfo {
    public static final float HEIGHT = 1.8F;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/mushi_mushi_caterpillar_heavy.png");

    public CaterpillarHeavyMorphInfo() {
        super(CaterpillarHeavyPointAbility.INSTANCE);
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F, 1.3F)
                .shadow(0.6F)
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTick) {
        // RendererHelper picks the leg parts out of whatever model the renderer holds, right side
        // then left. Each of them has its visible flag cleared on every frame.
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
            part.f_104207_ = false;
        }
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
            part.f_104207_ = false;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // For LEGS or FEET on a HumanoidModel, every part is hidden and the method returns early,
        // so ArmourFit never handles those slots. A non-humanoid model in those slots still falls
        // through to ArmourFit.
        if ((slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) && model instanceof HumanoidModel<?> humanoidModel) {
            humanoidModel.m_8009_(false);
            return;
        }

        ArmourFit.fit(this, entity, model, slot);
    }
}
