package com.garrezo.inomissing.abilities.fudefude;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** An ink drawing that comes to life as an entity. */
public interface InkLiving extends InkDrawing {

    /** Draws it at the given spot for the given number of ticks. */
    void draw(LivingEntity artist, Vec3 at, int lifeTicks);

    /** Dissolves the drawing. */
    void dissolve();
}
