/*
 * Defines a partial eagle assault morph with a fixed texture, standing and crouching boxes, eye
 * heights, a 1.3 scale and hidden arms. Armour placement is handed to ArmourFit.
 */
package com.garrezo.inomissing.morphs.toritorieagle;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ToriToriEagleAssaultMorphInfo extends DataMorphInfo {

    /**
     * Both sizes share a width of 0.78; crouching lowers the height from 2.3 to 1.95.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.78f, 2.3f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.78f, 1.95f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_eagle_assault.png");

    public ToriToriEagleAssaultMorphInfo() {
        super("morph.inomissing.tori_tori_eagle_assault");
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.11f, 1.65f).shadow(0.55f).scale(1.3f).hidesArms().partial();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity living, Model model, EquipmentSlot slot) {
        // Passes this morph along with the model and slot so ArmourFit can set armour visibility
        // for this shape.
        ArmourFit.fit(this, living, model, slot);
    }
}
