package com.garrezo.inomissing.models.morphs;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix3f;
import org.joml.Vector3f;

/**
 * Moves a part's yaw onto the vertical axis of the frame formed by the given parent parts,
 * keeping its pitch and roll, and writes the resulting Euler angles back to the part.
 */
public final class UprightTurn {

    private UprightTurn() {}

    /**
     * Returns without change when the body has no yaw, so an unturned part is never rewritten.
     */
    public static void level(ModelPart body, ModelPart... legs) {
        float yaw = body.f_104204_;

        if (yaw == 0.0F) {
            return;
        }

        Matrix3f spine = new Matrix3f();

        // Composes the rotations of the parts in the order given, so order of the arguments
        // changes the frame.
        for (ModelPart leg : legs) {
            spine.rotateZYX(leg.f_104205_, leg.f_104204_, leg.f_104203_);
        }

        // Conjugates a yaw turn by the frame: the yaw is applied about the frame's vertical axis,
        // then the body's own pitch and roll are reapplied.
        Vector3f levelled = new Matrix3f(spine).invert().rotateY(yaw).mul(spine)
                .rotateZYX(body.f_104205_, 0.0F, body.f_104203_)
                .getEulerAnglesZYX(new Vector3f());

        body.f_104203_ = levelled.x;
        body.f_104204_ = levelled.y;
        body.f_104205_ = levelled.z;
    }
}
