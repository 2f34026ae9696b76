/*
 * Defines a partial albatross assault morph with a fixed texture, standing and crouching boxes,
 * eye heights, a 1.2 scale and hidden arms. Armour placement is handed to ArmourFit.
 */
package com.garrezo.inomissing.morphs.toritorialbatross;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ToriToriAlbatrossAssaultMorphInfo extends DataMorphInfo {

    /**
     * Both sizes share a width of 0.72; crouching lowers the height from 2.16 to 1.8.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72f, 2.16f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 1.8f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_albatross_assault.png");

    public ToriToriAlbatrossAssaultMorphInfo() {
        super("morph.inomissing.tori_tori_albatross_assault");
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.94f, 1.52f).shadow(0.5f).scale(1.2f).hidesArms().partial();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity living, Model model, EquipmentSlot slot) {
        // Passes this morph along with the model and slot so ArmourFit can set armour visibility
        // for this shape.
        ArmourFit.fit(this, living, model, slot);
    }
}
