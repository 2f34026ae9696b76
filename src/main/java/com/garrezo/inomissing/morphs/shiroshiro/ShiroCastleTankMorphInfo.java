/*
 * Supplies the Shiro Shiro castle tank form as a partial morph that hides the legs. It uses
 * separate standing and crouching boxes and eye heights. Its armour callback hides leg and foot
 * armour to match.
 */
package com.garrezo.inomissing.morphs.shiroshiro;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ShiroCastleTankMorphInfo extends DataMorphInfo {

    /**
     * Standing is 0.6 wide by 1.8 tall and crouching drops to 1.5; the eye heights 1.62 and 1.27
     * follow the same order.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/morphs/shiro_castle_tank.png");

    public ShiroCastleTankMorphInfo() {
        super("morph.inomissing.shiro_castle_tank");

        // Size and eye values are given standing first, then crouching.
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62f, 1.27f)
                .shadow(0.5f)
                .hidesLegs()
                .partial();
    }

    /**
     * Chest and head armour pass through untouched; only the LEGS and FEET slots are hidden, and
     * only on humanoid armour models.
     */
    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // The legs are hidden by the morph, so leg and foot armor is hidden too.
        if (slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
            if (model instanceof HumanoidModel<?> humanoid) {
                humanoid.m_8009_(false);
            }
        }
    }
}
