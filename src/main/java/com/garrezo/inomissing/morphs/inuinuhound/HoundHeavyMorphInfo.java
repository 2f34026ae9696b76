/*
 * Describes the heavy hound form on the shared morph data base. The constructor wires in the hound
 * heavy ability and chains texture, boxes, eye values, shadow, scale, partial and noMount. Unlike
 * the dachshund, dalmatian and jackal heavy forms, it calls neither hidesArms nor hidesLegs.
 * Armour display goes to ArmourFit on the client.
 */
package com.garrezo.inomissing.morphs.inuinuhound;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinuhound.HoundHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class HoundHeavyMorphInfo extends DataMorphInfo {
    /**
     * A public constant that also feeds STANDING_SIZE, so the 2.1 standing height is set in one
     * place.
     */
    public static final float HEIGHT = 2.1f;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7f, HoundHeavyMorphInfo.HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7f, 1.75f);

    /**
     * This is passed to scale() in the constructor. The box heights are literals and are not
     * computed from it.
     */
    public static final float SCALE = 1.15f;

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_hound_heavy.png");

    public HoundHeavyMorphInfo() {
        super(HoundHeavyPointAbility.INSTANCE);
        // The eyes values are 1.86, 0.24 below the 2.1 standing height, and 1.5, 0.25 below the
        // 1.75 crouching height.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.86f, 1.5f).shadow(0.6f).scale(SCALE).partial().noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
