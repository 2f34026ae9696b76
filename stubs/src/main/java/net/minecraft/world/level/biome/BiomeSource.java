// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (where a generator's biomes come from; the
// stand-in's levels have one biome, so a source only records its type).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public abstract class BiomeSource {
    /** Reads a biome source by its "type" (e.g. minecraft:fixed). */
    public static final Codec<BiomeSource> f_47888_ = new Codec<>() {
        @Override
        public <T> DataResult<BiomeSource> parse(DynamicOps<T> ops, T input) {
            // Keeps only the type name; Minecraft's codec also reads each source type's own
            // fields.
            return ops.get(input, "type").flatMap(ops::getStringValue).map(type -> new BiomeSource() {
                @Override
                public String toString() {
                    return "BiomeSource[" + type + "]";
                }
            });
        }
    };
}
