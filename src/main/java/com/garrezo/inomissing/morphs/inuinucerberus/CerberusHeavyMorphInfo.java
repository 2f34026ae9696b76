/*
 * Heavy-point partial morph for the cerberus at normal player size: 0.6 wide, 1.8 tall standing
 * and 1.5 crouching. It is bound to CerberusHeavyPointAbility by default and cannot be mounted.
 * Armour for each slot is fitted through ArmourFit.
 */
package com.garrezo.inomissing.morphs.inuinucerberus;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinucerberus.CerberusHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import java.util.function.Supplier;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class CerberusHeavyMorphInfo extends DataMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/inu_inu_cerberus_heavy.png");

    public CerberusHeavyMorphInfo() {
        // The public constructor supplies the default ability. The protected one lets a subclass
        // give the same shape to another ability.
        this(CerberusHeavyPointAbility.INSTANCE);
    }

    protected CerberusHeavyMorphInfo(RegistryObject<? extends AbilityCore<?>> ability) {
        // The raw Supplier cast passes the registry object to the base constructor as a plain
        // supplier.
        super((Supplier) ability);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F, 1.27F)
                .shadow(0.5F)
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Armour placement is left to ArmourFit, which gets this morph and the slot being drawn.
        ArmourFit.fit(this, entity, model, slot);
    }
}
