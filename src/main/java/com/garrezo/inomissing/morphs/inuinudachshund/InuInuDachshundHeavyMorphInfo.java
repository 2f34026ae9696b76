/*
 * Describes the heavy dachshund form. The constructor gives the shared morph data base its
 * ability, then sets texture, standing and crouching boxes, shadow and scale in one chained call,
 * so each instance is fully configured once built. A client-only hook passes armour display for
 * each slot to ArmourFit along with this form.
 */
package com.garrezo.inomissing.morphs.inuinudachshund;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuDachshundHeavyMorphInfo extends DataMorphInfo {
    /**
     * Width stays 0.6 in both boxes; crouching only lowers the height from 1.8 to 1.5.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_dachshund_heavy.png");
    public static final float SCALE = 1.0f;

    public InuInuDachshundHeavyMorphInfo() {
        super(DachshundHeavyPointAbility.INSTANCE);
        // The two eyes values pair with the box heights: 1.62 sits 0.18 below the 1.8 standing
        // height, and 1.27 sits 0.23 below the 1.5 crouching height.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.62f, 1.27f).shadow(0.5f).scale(SCALE).hidesArms().partial();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
