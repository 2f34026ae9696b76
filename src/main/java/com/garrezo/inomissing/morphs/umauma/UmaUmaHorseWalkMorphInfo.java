/*
 * Configures the full-form walking horse morph in the constructor, with a 1.0-wide box, eye
 * height, shadow, camera zoom, 1.80 render scale and noMount. It also places a rider relative to
 * the direction the player's body faces.
 */
package com.garrezo.inomissing.morphs.umauma;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

public class UmaUmaHorseWalkMorphInfo extends FullFormMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.0F, 1.9F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.0F, 1.7F);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "minecraft", "textures/entity/horse/horse_brown.png"
    );

    /**
     * RIDER_Y is added to the player's m_20186_() value, and RIDER_FORWARD shifts the rider along
     * the facing direction.
     */
    private static final double RIDER_Y = 1.114D;
    private static final double RIDER_FORWARD = 0.1969D;

    public UmaUmaHorseWalkMorphInfo() {
        this("morph.inomissing.uma_uma_horse_walk");
    }

    protected UmaUmaHorseWalkMorphInfo(String inId) {
        super(inId);
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.44F, 2.44F)
                .shadow(0.75F)
                .zoom(4.0D)
                .scale(1.80F)
                .noMount();
    }

    public void positionRider(LivingEntity player, Entity passenger) {
        // Converts f_20883_ from degrees to radians, so 90 becomes about 1.5708. The two Mth calls
        // on that angle then split RIDER_FORWARD between the x and z shifts.
        float yawRadians = player.f_20883_ * ((float) Math.PI / 180F);
        double riderX = player.m_20185_() - Mth.m_14031_(yawRadians) * RIDER_FORWARD;
        double riderZ = player.m_20189_() + Mth.m_14089_(yawRadians) * RIDER_FORWARD;
        passenger.m_6034_(riderX, player.m_20186_() + RIDER_Y, riderZ);
    }
}
