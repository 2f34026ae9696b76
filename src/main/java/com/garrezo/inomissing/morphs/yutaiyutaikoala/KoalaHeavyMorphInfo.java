/*
 * Describes the heavy koala morph. Its constructor hands KoalaHeavyPointAbility.INSTANCE to
 * DataMorphInfo, then chains the texture, collision boxes, eye heights, shadow, scale and mount
 * settings onto this instance. On the client, armour display is routed through ArmourFit.
 */
package com.garrezo.inomissing.morphs.yutaiyutaikoala;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class KoalaHeavyMorphInfo extends DataMorphInfo {

    public static final float GROWTH = 1.5f;
    /**
     * Equal to the standing box height below, but the box is built from its own 3.375 literal, so
     * the two values must be edited together.
     */
    public static final float HEIGHT = 3.375f;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.125f, 3.375f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.125f, 2.85f);
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/yutai_yutai_koala_heavy.png");

    public KoalaHeavyMorphInfo() {
        super(KoalaHeavyPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(3.045f, 2.385f)
                .shadow(0.97499996f)
                .scale(1.875f)
                .partial()
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        // Hands the work to ArmourFit, passing this morph info along with the entity, model and
        // slot it was called with.
        ArmourFit.fit(this, entity, model, slot);
    }
}
