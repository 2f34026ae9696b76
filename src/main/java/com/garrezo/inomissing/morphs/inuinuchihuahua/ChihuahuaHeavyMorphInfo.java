/*
 * Heavy-point partial morph for the chihuahua, a little larger than a player: a 0.7 wide box, 2.1
 * tall standing and 1.75 crouching, drawn at 1.15 scale. It is bound to
 * ChihuahuaHeavyPointAbility, cannot be mounted, and fits armour through ArmourFit.
 */
package com.garrezo.inomissing.morphs.inuinuchihuahua;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ChihuahuaHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ChihuahuaHeavyMorphInfo extends DataMorphInfo {
    public static final float HEIGHT = 2.1F;
    public static final float SCALE = 1.15F;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7F, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7F, 1.75F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_chihuahua_heavy.png");

    public ChihuahuaHeavyMorphInfo() {
        super(ChihuahuaHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.86F, 1.5F)
                .shadow(0.6F)
                .scale(SCALE)
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Armour placement for each slot is left to the shared ArmourFit routine.
        ArmourFit.fit(this, entity, model, slot);
    }
}
