// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a growable in-memory byte buffer with the
// reader and writer methods packets use (no netty: nothing goes over a socket).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    public FriendlyByteBuf(byte[] bytes) {
        this.data = Arrays.copyOf(bytes, Math.max(bytes.length, 1));
        this.writerIndex = bytes.length;
    }

    private void ensure(int more) {
        if (writerIndex + more > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + more));
        }
    }

    private void need(int count) {
        if (readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + count
                    + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    public int readerIndex() {
        return readerIndex;
    }

    public int writerIndex() {
        return writerIndex;
    }

    /** The bytes written and not yet read. */
    public byte[] array() {
        // A copy of only the unread bytes, unlike netty's array(), which returns the whole backing
        // array.
        return Arrays.copyOfRange(data, readerIndex, writerIndex);
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeShort(int value) {
        writeByte(value >> 8);
        return writeByte(value);
    }

    public short readShort() {
        return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF);
    }

    public FriendlyByteBuf writeInt(int value) {
        writeShort(value >> 16);
        return writeShort(value);
    }

    public int readInt() {
        return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF;
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public FriendlyByteBuf readBytes(byte[] into) {
        need(into.length);
        System.arraycopy(data, readerIndex, into, 0, into.length);
        readerIndex += into.length;
        return this;
    }

    /** writeVarInt(int) */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt() */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    /** writeVarLong(long) */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    /** readVarLong() */
    public long m_130258_() {
        long value = 0L;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) {
                throw new RuntimeException("VarLong too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    /** writeUtf(String) */
    public FriendlyByteBuf m_130070_(String text) {
        return m_130072_(text, 32767);
    }

    /** writeUtf(String, int) */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Throws IllegalArgumentException where Minecraft throws EncoderException, and this stub
        // skips Minecraft's second check, which compares the UTF-8 byte count against three bytes
        // per allowed character.
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readUtf() */
    public String m_130277_() {
        return m_130136_(32767);
    }

    /** readUtf(int) */
    public String m_130136_(int maxLength) {
        // Minecraft checks this length against three bytes per allowed character and rejects
        // negative values before it reads anything, throwing DecoderException; this stub does
        // neither check.
        int length = m_130242_();
        byte[] bytes = new byte[length];
        readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    /** writeByteArray(byte[]) */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readByteArray() */
    public byte[] m_130052_() {
        // No check of the length against the readable bytes, which Minecraft makes before it
        // allocates.
        byte[] bytes = new byte[m_130242_()];
        readBytes(bytes);
        return bytes;
    }

    /** writeVarIntArray(int[]) */
    public FriendlyByteBuf m_130089_(int[] values) {
        m_130130_(values.length);
        for (int value : values) {
            m_130130_(value);
        }
        return this;
    }

    /** readVarIntArray() */
    public int[] m_130100_() {
        // As above, the count is not checked against the readable bytes.
        int[] values = new int[m_130242_()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = m_130242_();
        }
        return values;
    }

    /** writeLongArray(long[]) */
    public FriendlyByteBuf m_130091_(long[] values) {
        m_130130_(values.length);
        for (long value : values) {
            writeLong(value);
        }
        return this;
    }

    /** readLongArray() */
    public long[] m_178381_() {
        // As above, the count is not checked against the readable bytes.
        long[] values = new long[m_130242_()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = readLong();
        }
        return values;
    }

    /** writeBlockPos(BlockPos) */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    /** readBlockPos() */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    /** writeResourceLocation(ResourceLocation) */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** writeEnum(Enum) */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum(Class) */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeCollection(Collection, Writer) */
    public <T> void m_236828_(Collection<T> collection, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(collection.size());
        for (T element : collection) {
            writer.accept(this, element);
        }
    }

    /** readCollection(IntFunction, Reader) */
    public <T, C extends Collection<T>> C m_236838_(IntFunction<C> factory, Function<FriendlyByteBuf, T> reader) {
        int size = m_130242_();
        C collection = factory.apply(size);
        for (int i = 0; i < size; ++i) {
            collection.add(reader.apply(this));
        }
        return collection;
    }

    /** readList(Reader) */
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        return m_236838_(ArrayList::new, reader);
    }

    /** writeItem(ItemStack): the stack's saved tag (item id, count and tag), or nothing for an empty stack. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            return writeBoolean(false);
        }
        // Minecraft writes the item's registry id, a count byte and its share tag instead, so
        // these bytes differ from Minecraft's.
        writeBoolean(true);
        return m_130079_(stack.m_41739_(new CompoundTag()));
    }

    /** readItem() */
    public ItemStack m_130267_() {
        if (!readBoolean()) {
            return ItemStack.f_41583_;
        }
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }

    /** writeId(IdMap, Object): the value's numeric id in the registry. */
    public <T> void m_236818_(Registry<T> idMap, T value) {
        int id = idMap.m_7447_(value);
        if (id == -1) {
            throw new IllegalArgumentException("Can't find id for '" + value + "' in map " + idMap);
        }
        m_130130_(id);
    }

    /** readById(IdMap): the value with the read numeric id, or null. */
    @Nullable
    public <T> T m_236816_(Registry<T> idMap) {
        int id = m_130242_();
        for (T value : idMap) {
            if (idMap.m_7447_(value) == id) {
                return value;
            }
        }
        return null;
    }

    /** writeNbt(CompoundTag) */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        if (tag == null) {
            return writeByte(0);
        }
        writeTag(tag);
        return this;
    }

    /** readNbt() */
    @Nullable
    public CompoundTag m_130260_() {
        // Reads with no size quota, unlike Minecraft's 2 MiB limit.
        int start = readerIndex;
        if (readByte() == 0) {
            return null;
        }
        readerIndex = start;
        return (CompoundTag) readTag();
    }

    /**
     * The byte layout belongs to this stub: VarInt counts and lengths, entry counts where
     * Minecraft uses end markers, no element type on lists, and plain UTF-8 where Minecraft uses
     * modified UTF-8 with a short length, so the bytes do not match Minecraft's NBT stream.
     */
    private void writeTag(Tag tag) {
        writeByte(tag.m_7060_());
        switch (tag.m_7060_()) {
            case 1 -> writeByte(((ByteTag) tag).m_7063_());
            case 2 -> writeShort(((ShortTag) tag).m_7053_());
            case 3 -> writeInt(((IntTag) tag).m_7047_());
            case 4 -> writeLong(((LongTag) tag).m_7046_());
            case 5 -> writeFloat(((FloatTag) tag).m_7057_());
            case 6 -> writeDouble(((DoubleTag) tag).m_7061_());
            case 7 -> m_130087_(((ByteArrayTag) tag).m_128227_());
            case 8 -> m_130070_(tag.m_7916_());
            case 9 -> {
                ListTag list = (ListTag) tag;
                m_130130_(list.size());
                for (Tag element : list) {
                    writeTag(element);
                }
            }
            case 10 -> {
                CompoundTag compound = (CompoundTag) tag;
                m_130130_(compound.m_128440_());
                for (String key : compound.m_128431_()) {
                    m_130070_(key);
                    writeTag(compound.m_128423_(key));
                }
            }
            case 11 -> m_130089_(((IntArrayTag) tag).m_128648_());
            case 12 -> m_130091_(((LongArrayTag) tag).m_128851_());
            default -> {
            }
        }
    }

    private Tag readTag() {
        byte type = readByte();
        return switch (type) {
            case 1 -> ByteTag.m_128266_(readByte());
            case 2 -> ShortTag.m_129258_(readShort());
            case 3 -> IntTag.m_128679_(readInt());
            case 4 -> LongTag.m_128882_(readLong());
            case 5 -> FloatTag.m_128566_(readFloat());
            case 6 -> DoubleTag.m_128500_(readDouble());
            case 7 -> new ByteArrayTag(m_130052_());
            case 8 -> StringTag.m_129297_(m_130277_());
            case 9 -> {
                ListTag list = new ListTag();
                int size = m_130242_();
                for (int i = 0; i < size; ++i) {
                    list.add(readTag());
                }
                yield list;
            }
            case 10 -> {
                CompoundTag compound = new CompoundTag();
                int size = m_130242_();
                for (int i = 0; i < size; ++i) {
                    String key = m_130277_();
                    compound.m_128365_(key, readTag());
                }
                yield compound;
            }
            case 11 -> new IntArrayTag(m_130100_());
            case 12 -> new LongArrayTag(m_178381_());
            // Unknown type ids give the end tag here, whereas Minecraft fails to load them.
            default -> EndTag.f_128534_;
        };
    }
}
