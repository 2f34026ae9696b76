// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils (UUIDs, positions, block states and profiles to and from tags).
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** createUUID(UUID) */
    public static IntArrayTag m_129226_(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID(Tag) */
    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag array) || array.m_128648_().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag with length 4, but found " + tag);
        }
        int[] ints = array.m_128648_();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    /** writeBlockPos(BlockPos) */
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    /** readBlockPos(CompoundTag) */
    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }

    /** writeBlockState(BlockState): the block's id and its properties by name. */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        tag.m_128359_("Name", String.valueOf(id));
        Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values = state.m_61148_();
        if (!values.isEmpty()) {
            CompoundTag properties = new CompoundTag();
            values.forEach((property, value) -> properties.m_128359_(property.m_61708_(), valueName(property, value)));
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(net.minecraft.world.level.block.state.properties.Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }

    /** readBlockState(HolderGetter, CompoundTag): air when the block is unknown; unknown properties are skipped. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.m_128425_("Name", 8)) {
            return Blocks.f_50016_.m_49966_();
        }
        ResourceLocation id = new ResourceLocation(tag.m_128461_("Name"));
        Optional<? extends Holder<Block>> holder = blocks.m_254902_(ResourceKey.m_135785_(ForgeRegistries.Keys.BLOCKS, id));
        if (holder.isEmpty()) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = holder.get().m_203334_().m_49966_();
        if (tag.m_128425_("Properties", 10)) {
            CompoundTag properties = tag.m_128469_("Properties");
            for (net.minecraft.world.level.block.state.properties.Property<?> property : state.m_61147_()) {
                if (properties.m_128425_(property.m_61708_(), 8)) {
                    state = withValue(state, property, properties.m_128461_(property.m_61708_()));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, net.minecraft.world.level.block.state.properties.Property<T> property, String name) {
        Optional<T> value = property.m_6215_(name);
        // An unknown value name keeps the state unchanged without the warning Minecraft logs.
        return value.isPresent() ? state.m_61124_(property, value.get()) : state;
    }

    /** writeGameProfile(CompoundTag, GameProfile) */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) {
            tag.m_128359_("Name", profile.getName());
        }
        if (profile.getId() != null) {
            tag.m_128362_("Id", profile.getId());
        }
        if (!profile.getProperties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (String key : profile.getProperties().keySet()) {
                ListTag list = new ListTag();
                for (Property property : profile.getProperties().get(key)) {
                    CompoundTag entry = new CompoundTag();
                    entry.m_128359_("Value", property.getValue());
                    if (property.hasSignature()) {
                        entry.m_128359_("Signature", property.getSignature());
                    }
                    list.add(entry);
                }
                properties.m_128365_(key, list);
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** readGameProfile(CompoundTag) */
    @Nullable
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", 8) ? tag.m_128461_("Name") : null;
        UUID id = tag.m_128403_("Id") ? tag.m_128342_("Id") : null;
        try {
            GameProfile profile = new GameProfile(id, name);
            if (tag.m_128425_("Properties", 10)) {
                CompoundTag properties = tag.m_128469_("Properties");
                for (String key : properties.m_128431_()) {
                    ListTag list = properties.m_128437_(key, 10);
                    for (int i = 0; i < list.size(); ++i) {
                        CompoundTag entry = list.m_128728_(i);
                        String value = entry.m_128461_("Value");
                        profile.getProperties().put(key, entry.m_128425_("Signature", 8)
                                ? new Property(key, value, entry.m_128461_("Signature")) : new Property(key, value));
                    }
                }
            }
            return profile;
        } catch (Throwable e) {
            return null;
        }
    }
}
