/*
 * Configures the heavy horse morph through chained builder calls in the constructor: texture, a
 * 0.75-wide box, eye heights, shadow and partial. Before each render it hides four parts of a
 * humanoid base model and four more of a player model, then enlarges the whole draw by a quarter.
 * Armour fitting goes to ArmourFit, with this morph passed as context.
 */
package com.garrezo.inomissing.morphs.umauma;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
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

public class UmaUmaHorseHeavyMorphInfo extends DataMorphInfo {
    /**
     * The standing and crouching boxes share the 0.75 width and differ only in height, 2.25
     * against 1.88.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.75F, 2.25F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.75F, 1.88F);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/morphs/uma_uma_horse_heavy.png"
    );

    public UmaUmaHorseHeavyMorphInfo() {
        this("morph.inomissing.uma_uma_horse_heavy");
    }

    /**
     * Lets a subclass register under its own id while keeping the same size, eyes, shadow and
     * texture; the public constructor passes the heavy horse id.
     */
    protected UmaUmaHorseHeavyMorphInfo(String inId) {
        super(inId);
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.03F, 1.59F)
                .shadow(0.6F)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity player, LivingEntityRenderer<?, ?> renderer,
                                  PoseStack matrixStack, float partialTicks) {
        if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
            // Hide these parts of the base model under the morph.
            model.f_102811_.f_104207_ = false;
            model.f_102812_.f_104207_ = false;
            model.f_102813_.f_104207_ = false;
            model.f_102814_.f_104207_ = false;
        }
        // PlayerModel is a HumanoidModel, so for a player both blocks run and eight parts end up
        // hidden.
        if (renderer.m_7200_() instanceof PlayerModel<?> model) {
            model.f_103375_.f_104207_ = false;
            model.f_103374_.f_104207_ = false;
            model.f_103377_.f_104207_ = false;
            model.f_103376_.f_104207_ = false;
        }
        // Scaling comes after the hiding and multiplies each axis by 1.25, so a part 1.6 units
        // tall draws 2.0 units tall.
        matrixStack.m_85841_(1.25F, 1.25F, 1.25F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity player, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, player, model, slot);
    }
}
