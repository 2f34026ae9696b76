/*
 * Sets up the heavy spider form bound to OnigumoHeavyPointAbility.INSTANCE, with a 0.6 by 1.8
 * hitbox, armour fitting through ArmourFit, and a client pre-render hook that turns the model by
 * an angle read from OnigumoPose on each call. The hook only touches the pose stack when that
 * angle is non-zero.
 */
package com.garrezo.inomissing.morphs.kumokumoonigumo;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.OnigumoPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OnigumoHeavyMorphInfo extends DataMorphInfo {
    /**
     * Public standing height of 1.8, also used for STANDING_SIZE, so changing it changes the
     * standing hitbox.
     */
    public static final float HEIGHT = 1.8F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kumo_kumo_onigumo_heavy.png");

    public OnigumoHeavyMorphInfo() {
        super(OnigumoHeavyPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F, 1.27F)
                .shadow(0.6F)
                .partial()
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model data, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, data, slot);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack pose, float frame) {
        // The angle is computed on each call from the entity and the frame value, so it can differ
        // from frame to frame.
        float whirlAngle = OnigumoPose.whirlAngle(entity, frame);
        // A zero angle skips the rotation entirely and leaves the pose untouched.
        if (whirlAngle != 0F) {
            pose.m_252781_(Axis.f_252436_.m_252977_(whirlAngle));
        }
    }
}
