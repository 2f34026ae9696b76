/*
 * Describes a heavy wolf form for the morph system: the constructor binds it to
 * WolfHeavyPointAbility.INSTANCE and sets texture, hitbox, eye heights, shadow, scale and flags in
 * one chained builder call. The client-only armour callback hands this instance, the entity, model
 * and slot to ArmourFit.
 */
package com.garrezo.inomissing.morphs.inuinuwolf;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuWolfHeavyMorphInfo extends DataMorphInfo {
    /**
     * Width stays 0.9 in both sizes and only the height changes, from 2.7 standing to 2.2
     * crouching.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, 2.7F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 2.2F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_wolf_heavy.png");

    public InuInuWolfHeavyMorphInfo() {
        super(WolfHeavyPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.39F, 1.9F)
                .shadow(0.6F)
                .scale(1.5F)
                .hidesArms()
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model data, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, data, slot);
    }
}
