// Stand-in for Minecraft's net.minecraft.nbt.NbtOps (the NBT form of the serialization library's ops).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.f_128534_;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.m_128500_(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.m_128266_(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.m_128679_(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.m_128566_(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.m_128500_(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.m_128273_(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.m_129297_(value);
    }

    /** A list of bytes, ints or longs becomes the array tag of that kind (as vanilla's ops write them); anything else a ListTag. */
    @Override
    public Tag createList(Stream<Tag> input) {
        List<Tag> values = input.toList();
        // Minecraft's ops choose the array kind from the first element alone; this stub makes an
        // array only when every element shares that type, and otherwise falls through to a
        // ListTag.
        if (!values.isEmpty() && values.stream().allMatch(t -> t.m_7060_() == values.get(0).m_7060_())) {
            List<Number> numbers = new ArrayList<>();
            for (Tag value : values) {
                if (value instanceof NumericTag numeric) {
                    numbers.add(numeric.m_8103_());
                }
            }
            switch (values.get(0).m_7060_()) {
                case 1:
                    return new ByteArrayTag(numbers);
                case 3:
                    return new IntArrayTag(numbers);
                case 4:
                    return new LongArrayTag(numbers);
                default:
                    break;
            }
        }
        ListTag list = new ListTag();
        for (Tag value : values) {
            // End tags are passed on to the list here, unlike Minecraft's ops, which leave them
            // out.
            list.add(value);
        }
        return list;
    }

    /** A compound of the entries; keys must be strings. */
    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<Tag, Tag> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof StringTag key)) {
                throw new IllegalArgumentException("Not a string key: " + entry.getKey());
            }
            if (entry.getValue() != EndTag.f_128534_) {
                tag.m_128365_(key.m_7916_(), entry.getValue());
            }
        }
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag numeric ? DataResult.success(numeric.m_8103_()) : DataResult.error(() -> "Not a number");
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.m_7916_()) : DataResult.error(() -> "Not a string");
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof CollectionTag<?> collection) {
            return DataResult.success(collection.stream().map(t -> (Tag) t));
        }
        return DataResult.error(() -> "Not a list");
    }

    @Override
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        return DataResult.success(new MapLike<>() {
            @Override
            public Tag get(Tag key) {
                return key instanceof StringTag string ? compound.m_128423_(string.m_7916_()) : null;
            }

            @Override
            public Tag get(String key) {
                return compound.m_128423_(key);
            }
        });
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
