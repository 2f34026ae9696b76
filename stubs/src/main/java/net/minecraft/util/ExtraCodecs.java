// Stand-in for Minecraft's net.minecraft.util.ExtraCodecs (plain: codecs for joml vectors).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.List;
import org.joml.Vector3f;

public class ExtraCodecs {
    /** A vector written as a list of three floats. */
    public static final Codec<Vector3f> f_252432_ = Codec.FLOAT.listOf().xmap(
            list -> new Vector3f(list.get(0), list.get(1), list.get(2)),
            vector -> List.of(vector.x(), vector.y(), vector.z()));
}
