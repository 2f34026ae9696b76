/*
 * Describes a partial bat morph tied to BatAssaultPointAbility.INSTANCE, with a fixed texture, a
 * player-sized box and normal eye heights. Two client-only hooks shape the drawing. Before each
 * render, BattoPose.hybrid sets the pose from the entity and partial tick. ArmourFit.fit decides
 * how armour is shown for each slot, and it is given this morph as well.
 */
package com.garrezo.inomissing.morphs.battobatto;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.battobatto.BatAssaultPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.BattoPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BattoBattoAssaultMorphInfo extends DataMorphInfo {
    /**
     * These are the same 0.6 by 1.8 and 1.5-tall crouching figures a plain player has, so this
     * form keeps an ordinary hitbox.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_assault.png");

    public BattoBattoAssaultMorphInfo() {
        super(BatAssaultPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F, 1.27F)
                .shadow(0.5F)
                .partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // Only the entity and partial tick reach the pose helper; the renderer and pose stack go
        // unused here.
        BattoPose.hybrid(entity, partialTick);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
