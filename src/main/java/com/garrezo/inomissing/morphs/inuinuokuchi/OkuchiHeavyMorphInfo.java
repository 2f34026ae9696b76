/*
 * Configures a partial morph tied to OkuchiHeavyPointAbility, with texture, two sizes, eye values,
 * shadow, hidesLegs, partial and noMount. Armour handling goes to ArmourFit, and the class has no
 * render callback of its own.
 */
package com.garrezo.inomissing.morphs.inuinuokuchi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OkuchiHeavyMorphInfo extends DataMorphInfo {
    /**
     * No SCALE constant is defined here and the builder chain has no scale call, so these sizes
     * are set directly rather than as multiples of a scale.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72f, 2.15f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 1.9f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/okuchi_heavy.png");

    public OkuchiHeavyMorphInfo() {
        super(OkuchiHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.93f, 1.67f).shadow(0.55f).hidesLegs().partial().noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
