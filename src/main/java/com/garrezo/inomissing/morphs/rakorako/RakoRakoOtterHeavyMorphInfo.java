/*
 * Sets up a scaled, partial morph on DataMorphInfo, built from RakoHeavyPointAbility.INSTANCE. The
 * constructor chains a fixed texture, two stance boxes, eye heights, a shadow, no mounting and a
 * scale. On the client, armour visibility for each equipment slot is passed to ArmourFit along
 * with this info object.
 */
package com.garrezo.inomissing.morphs.rakorako;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.rakorako.RakoHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RakoRakoOtterHeavyMorphInfo extends DataMorphInfo {

    /**
     * Public, so other code can read the same 1.1 factor that the constructor applies at the end
     * of its chain.
     */
    public static final float SCALE = 1.1f;

    /**
     * Width stays 0.66 in both stances; crouching takes 0.33 off the 1.98 height, and the eyes
     * drop from 1.78 to 1.4.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.66f, 1.98f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.66f, 1.65f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/rako_rako_otter_heavy.png");

    public RakoRakoOtterHeavyMorphInfo() {
        super(RakoHeavyPointAbility.INSTANCE);
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.78f, 1.4f).shadow(0.5f)
                .partial().noMount().scale(SCALE);
    }

    /**
     * Passes the wearer, the default biped model and the slot to ArmourFit together with this
     * instance; any per-slot decision is made inside ArmourFit.
     */
    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity wearer, Model defaultBipedModel, EquipmentSlot armorSlot) {
        ArmourFit.fit(this, wearer, defaultBipedModel, armorSlot);
    }
}
