/*
 * Configures the full-form flying pegasus morph in the constructor, with a 1.4-wide box, 3.07 eye
 * height, 1.2 shadow, 7.2 zoom, 2.0 render scale and noMount. It seats each passenger at one of
 * two spots along the body's facing direction, chosen by the passenger's place in the passenger
 * list.
 */
package com.garrezo.inomissing.morphs.umaumapegasus;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

public class UmaUmaPegasusFlyMorphInfo extends FullFormMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4F, 2.2F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4F, 2.0F);
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "minecraft", "textures/entity/horse/horse_white.png"
    );

    private static final double RIDER_Y = 1.375D;
    /**
     * FRONT_FORWARD and REAR_FORWARD have opposite signs, so the same formula puts the two seats
     * 0.525 and 0.45 from the player's centre, on opposite sides.
     */
    private static final double FRONT_FORWARD = 0.525D;
    private static final double REAR_FORWARD = -0.45D;

    public UmaUmaPegasusFlyMorphInfo() {
        super("morph.inomissing.uma_uma_pegasus_fly");
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(3.07F, 3.07F)
                .shadow(1.2F)
                .zoom(7.2D)
                .scale(2.0F)
                .noMount();
    }

    public void positionRider(LivingEntity player, Entity passenger) {
        // The first passenger sits in front, any later one behind.
        double forward = FRONT_FORWARD;
        // indexOf gives 0 for the first passenger and -1 for one not in the list, and both keep
        // FRONT_FORWARD. A second or third passenger, at index 1 or 2, gets REAR_FORWARD.
        if (player.m_20197_().indexOf(passenger) > 0) {
            forward = REAR_FORWARD;
        }

        float yawRadians = player.f_20883_ * ((float) Math.PI / 180F);
        double riderX = player.m_20185_() - Mth.m_14031_(yawRadians) * forward;
        double riderZ = player.m_20189_() + Mth.m_14089_(yawRadians) * forward;
        // Both seats sit RIDER_Y, which is 1.375, above the player's m_20186_() value.
        passenger.m_6034_(riderX, player.m_20186_() + RIDER_Y, riderZ);
    }
}
