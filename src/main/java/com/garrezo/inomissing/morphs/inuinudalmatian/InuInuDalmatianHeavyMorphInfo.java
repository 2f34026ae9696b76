/*
 * Describes the heavy dalmatian form on the shared morph data base. It uses the dalmatian heavy
 * ability, a 0.72-wide box and a chained constructor setup. Unlike the heavy dachshund it calls
 * hidesLegs rather than hidesArms, and it adds noMount. Armour display for each slot goes to
 * ArmourFit on the client.
 */
package com.garrezo.inomissing.morphs.inuinudalmatian;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuDalmatianHeavyMorphInfo extends DataMorphInfo {
    /**
     * Width 0.72 in both boxes; crouching lowers the height from 2.15 to 1.9.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72f, 2.15f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 1.9f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_dalmatian_heavy.png");

    public InuInuDalmatianHeavyMorphInfo() {
        super(DalmatianHeavyPointAbility.INSTANCE);
        // The eyes values track the box heights: 1.93 is 0.22 below 2.15 standing, and 1.67 is
        // 0.23 below 1.9 crouching.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.93f, 1.67f).shadow(0.55f).hidesLegs().partial().noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
