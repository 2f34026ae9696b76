/*
 * Describes the heavy jackal form on the shared morph data base. Its tallest box is 2.3 standing
 * and 2.05 crouching, with a width of 0.72. The constructor chains hidesArms, partial and noMount
 * after the size and shadow settings. Armour display for each slot goes to ArmourFit on the
 * client.
 */
package com.garrezo.inomissing.morphs.inuinujackal;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuJackalHeavyMorphInfo extends DataMorphInfo {
    /**
     * Width 0.72 in both boxes; crouching cuts 0.25 from the 2.3 standing height.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72f, 2.3f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 2.05f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_jackal_heavy.png");


    public InuInuJackalHeavyMorphInfo() {
        super(JackalHeavyPointAbility.INSTANCE);
        // The eyes values are 2.08, 0.22 below 2.3 standing, and 1.82, 0.23 below 2.05 crouching.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.08f, 1.82f).shadow(0.55f).hidesArms().partial().noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
