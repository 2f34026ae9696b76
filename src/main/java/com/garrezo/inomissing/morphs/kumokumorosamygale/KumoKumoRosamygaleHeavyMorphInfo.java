/*
 * Heavy Rosamygale form bound to RosamygaleHeavyPointAbility.INSTANCE: a builder chain sets
 * texture, a 1.35-wide hitbox, eyes, shadow, 1.5 scale and flags. Its client armour callback edits
 * the chest armour model directly instead of calling ArmourFit.
 */
package com.garrezo.inomissing.morphs.kumokumorosamygale;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleHeavyPointAbility;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class KumoKumoRosamygaleHeavyMorphInfo extends DataMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.35F, 2.7F);
    /**
     * Crouching drops the height from 2.7 to 1.95 while the width stays 1.35.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.35F, 1.95F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kumo_kumo_rosamygale_heavy.png");

    public KumoKumoRosamygaleHeavyMorphInfo() {
        super(RosamygaleHeavyPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.43F, 1.29F)
                .shadow(1.2F)
                .scale(1.5F)
                .hidesArms()
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity player, Model data, EquipmentSlot slot) {
        // Only the chest slot with a HumanoidModel is touched; other slots and model types pass
        // through unchanged.
        if (slot == EquipmentSlot.CHEST && data instanceof HumanoidModel<?> model) {
            // Sets the same boolean flag to false on two parts of the model.
            model.f_102811_.f_104207_ = false;
            model.f_102812_.f_104207_ = false;
        }
    }
}
