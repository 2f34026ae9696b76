/*
 * Configures a partial morph tied to TanukiHeavyPointAbility, scaled through the builder's scale
 * call and with hidesArms set. Armour handling goes to ArmourFit.
 */
package com.garrezo.inomissing.morphs.inuinutanuki;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuTanukiHeavyMorphInfo extends DataMorphInfo {

    /**
     * The values 0.54, 1.62 and 1.35 equal 0.6, 1.8 and 1.5 times SCALE (0.9). The eye values 1.46
     * and 1.14 round 1.62 and 1.27 times 0.9.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.54f, 1.62f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.54f, 1.35f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_tanuki_heavy.png");

    public static final float SCALE = 0.9F;

    public InuInuTanukiHeavyMorphInfo(){
        super(TanukiHeavyPointAbility.INSTANCE);
        // SCALE goes to the builder instead of a render callback, since this class overrides no
        // preRenderCallback.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.46f, 1.14f).shadow(0.45f).scale(SCALE).hidesArms().partial();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
