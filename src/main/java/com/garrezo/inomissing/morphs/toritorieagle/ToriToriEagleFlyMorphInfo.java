/*
 * Sets up a full-form eagle flight morph that cannot be mounted. Any rider is placed at a fixed
 * height and at an offset turned by the morph's f_20883_ angle. Two grab offsets are exposed as
 * public constants.
 */
package com.garrezo.inomissing.morphs.toritorieagle;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

public class ToriToriEagleFlyMorphInfo extends FullFormMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.8f, 2.2f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.8f, 2.0f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_eagle_fly.png");
    /**
     * Height added to m_20186_() for the rider.
     */
    private static final double RIDER_Y = 1.422;
    /**
     * Offset along (-sin yaw, cos yaw). Because it is negative, it places the rider on the
     * opposite side of that direction.
     */
    private static final double RIDER_FORWARD = -0.163;
    public static final double GRAB_Y = -0.084;
    public static final double GRAB_FORWARD = 0.063;

    public ToriToriEagleFlyMorphInfo() {
        super("morph.inomissing.tori_tori_eagle_fly");
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.9f, 1.9f).shadow(1.1f).zoom(3.5).scale(1.3f).noMount();
    }

    public void positionRider(LivingEntity living, Entity riding) {
        // Degrees to radians, since the sine and cosine calls take radians.
        float yaw = living.f_20883_ * 0.017453292F;
        // At yaw 0 the x term is 0 and z becomes the morph's value minus 0.163. At yaw 90 degrees
        // x gains 0.163 and z is unchanged.
        double x = living.m_20185_() - Mth.m_14031_(yaw) * RIDER_FORWARD;
        double z = living.m_20189_() + Mth.m_14089_(yaw) * RIDER_FORWARD;
        riding.m_6034_(x, living.m_20186_() + RIDER_Y, z);
    }
}
