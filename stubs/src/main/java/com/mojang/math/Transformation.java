// Stand-in for Mojang's com.mojang.math.Transformation (plain: a translation, rotations and scale, composed into a joml matrix).
package com.mojang.math;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class Transformation {
    /** Writes the record form: translation and scale as [x, y, z], the rotations as [x, y, z, w]. */
    public static final Codec<Transformation> f_268620_ = new Codec<>() {
        // Only encode is given here, so parsing gives an error; Minecraft's codec also reads the
        // four fields back.
        @Override
        public <T> DataResult<T> encode(Transformation input, DynamicOps<T> ops, T prefix) {
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("translation"), floats(ops, input.f_252412_.x(), input.f_252412_.y(), input.f_252412_.z()));
            map.put(ops.createString("left_rotation"), floats(ops, input.f_252505_.x(), input.f_252505_.y(), input.f_252505_.z(), input.f_252505_.w()));
            map.put(ops.createString("scale"), floats(ops, input.f_252449_.x(), input.f_252449_.y(), input.f_252449_.z()));
            map.put(ops.createString("right_rotation"), floats(ops, input.f_252411_.x(), input.f_252411_.y(), input.f_252411_.z(), input.f_252411_.w()));
            return DataResult.success(ops.createMap(map));
        }
    };

    private final Matrix4f f_121078_;
    private final Vector3f f_252412_;
    private final Quaternionf f_252505_;
    private final Vector3f f_252449_;
    private final Quaternionf f_252411_;

    public Transformation(Matrix4f matrix) {
        this.f_121078_ = matrix == null ? new Matrix4f() : new Matrix4f(matrix);
        this.f_252412_ = this.f_121078_.getTranslation(new Vector3f());
        // Left rotation stays identity and scale comes from column lengths here; Minecraft splits
        // the matrix into left rotation, scale and right rotation by singular value decomposition.
        this.f_252505_ = new Quaternionf();
        this.f_252449_ = this.f_121078_.getScale(new Vector3f());
        this.f_252411_ = this.f_121078_.getUnnormalizedRotation(new Quaternionf());
    }

    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.f_252412_ = translation != null ? new Vector3f(translation) : new Vector3f();
        this.f_252505_ = leftRotation != null ? new Quaternionf(leftRotation) : new Quaternionf();
        this.f_252449_ = scale != null ? new Vector3f(scale) : new Vector3f(1.0F, 1.0F, 1.0F);
        this.f_252411_ = rightRotation != null ? new Quaternionf(rightRotation) : new Quaternionf();
        this.f_121078_ = new Matrix4f().translation(this.f_252412_).rotate(this.f_252505_).scale(this.f_252449_).rotate(this.f_252411_);
    }

    private static <T> T floats(DynamicOps<T> ops, float... values) {
        Stream.Builder<T> list = Stream.builder();
        for (float value : values) {
            list.add(ops.createFloat(value));
        }
        return ops.createList(list.build());
    }
}
