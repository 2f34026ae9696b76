package com.garrezo.inomissing.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ToyLandEntity extends SilkPrisonEntity {
    public ToyLandEntity(EntityType<? extends ToyLandEntity> type, Level level) {
        super(type, level);
    }

    public ToyLandEntity(EntityType<? extends ToyLandEntity> type, Level level, Vec3 around, float yaw) {
        super(type, level, around, yaw);
    }

    // Scale factors applied to an extent: half of it upward, a third of it downward.
    public static double up(double extent) {
        // Example: an extent of 6 gives 3 upward and 2 downward.
        return extent * 0.5;
    }

    public static double down(double extent) {
        return extent / 3.0;
    }
}
