/*
 * Bull heavy form: a partial morph tied to BullHeavyPointAbility.INSTANCE, with its standing
 * height exposed as HEIGHT. Before each client render, it hides four parts on the humanoid model
 * and four on the player model. It then scales the pose stack by 1.2 on every axis, and armour is
 * delegated to ArmourFit.
 */
package com.garrezo.inomissing.morphs.ushiushibull;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ushiushibull.BullHeavyPointAbility;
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

public class BullHeavyMorphInfo extends DataMorphInfo {

    /**
     * Only the standing box reads HEIGHT. The crouching height 1.9 is a separate literal, so
     * changing HEIGHT does not move it.
     */
    public static final float HEIGHT = 2.25F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 1.9F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_bull_heavy.png");

    public BullHeavyMorphInfo() {
        super(BullHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.93F, 1.6F)
                .shadow(0.6F)
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
        // Clears f_102811_ and f_102812_ as well as the f_102813_ and f_102814_ pair that the
        // alpaca heavy form clears. For a PlayerModel, which extends HumanoidModel, both blocks
        // run.
        if (renderer.m_7200_() instanceof HumanoidModel<?> hm) {
            hm.f_102811_.f_104207_ = false;
            hm.f_102812_.f_104207_ = false;

            hm.f_102813_.f_104207_ = false;
            hm.f_102814_.f_104207_ = false;
        }
        if (renderer.m_7200_() instanceof PlayerModel<?> hm) {
            hm.f_103375_.f_104207_ = false;
            hm.f_103374_.f_104207_ = false;

            hm.f_103377_.f_104207_ = false;
            hm.f_103376_.f_104207_ = false;
        }

        // The 1.2 scale is a literal and is not tied to HEIGHT or to the box sizes.
        ms.m_85841_(1.2F, 1.2F, 1.2F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Leaves every armour slot to ArmourFit unchanged.
        ArmourFit.fit(this, entity, model, slot);
    }
}
