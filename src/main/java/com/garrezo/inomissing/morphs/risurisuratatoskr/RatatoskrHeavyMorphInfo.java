/*
 * Configures a partial morph on DataMorphInfo, built from RatatoskrHeavyPointAbility.INSTANCE,
 * that hides both arms and legs. It also sets a fixed texture, stance boxes, eye heights, a shadow
 * and no mounting. On the client, per-slot armour visibility goes through ArmourFit with this
 * object, the same route the Rako heavy form takes.
 */
package com.garrezo.inomissing.morphs.risurisuratatoskr;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RatatoskrHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RatatoskrHeavyMorphInfo extends DataMorphInfo {

    /**
     * Boxes are 0.6 wide, 1.8 standing and 1.5 crouching; the eyes at 1.62 and 1.27 sit 0.18 and
     * 0.23 below those tops.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/risu_risu_ratatoskr_heavy.png");

    public RatatoskrHeavyMorphInfo() {
        super(RatatoskrHeavyPointAbility.INSTANCE);
        // Compared with the Rako heavy form, this chain adds hidesArms and hidesLegs and sets no
        // scale.
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.62f, 1.27f)
                .shadow(0.5f).partial().noMount()
                .hidesArms().hidesLegs();
    }

    /**
     * Hands the wearer, the default biped model and the armour slot to ArmourFit together with
     * this info.
     */
    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity wearer, Model defaultBipedModel, EquipmentSlot armorSlot) {
        ArmourFit.fit(this, wearer, defaultBipedModel, armorSlot);
    }
}
