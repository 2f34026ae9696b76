/*
 * Defines the heavy-point morph for the bake danuki, bound to BakeHeavyPointAbility. The
 * constructor sets the texture, box, eye heights and shadow once. On each client render pass it
 * hides leg parts on the current model. Armour placement for each slot goes to the shared
 * ArmourFit routine.
 */
package com.garrezo.inomissing.morphs.inuinubakedanuki;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeHeavyPointAbility;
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

/**
 * Partial morph at normal player size: 1.8 high standing and 1.5 crouching. Eye heights sit 0.18
 * and 0.23 below those tops. The arms are hidden by the builder flag, the legs by the per-frame
 * model changes below.
 */
public class BakeDanukiHeavyMorphInfo extends DataMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_bake_danuki_heavy.png");

    public BakeDanukiHeavyMorphInfo() {
        super(BakeHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F, 1.27F)
                .shadow(0.5F)
                .hidesArms()
                .partial();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
            float partialRenderTick) {
        // The base callback runs first, so the leg hiding below is the last change this method
        // makes for the frame.
        super.preRenderCallback(entity, renderer, matrixStack, partialRenderTick);
        // These are two separate checks because a PlayerModel is also a HumanoidModel. A player
        // renderer gets both pairs of parts hidden, any other humanoid model only the first pair,
        // and a non-humanoid model is left as it is.
        if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
            model.f_102813_.f_104207_ = false;
            model.f_102814_.f_104207_ = false;
        }
        if (renderer.m_7200_() instanceof PlayerModel<?> model) {
            model.f_103377_.f_104207_ = false;
            model.f_103376_.f_104207_ = false;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Hands this morph, the entity, the model and the slot being drawn to ArmourFit, which
        // decides the armour's fit.
        ArmourFit.fit(this, entity, model, slot);
    }
}
