// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (plain: the serializers the addon names).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/**
 * None of these can write or read a buffer, and none is registered under a network id; Minecraft's
 * serializers do both.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<ItemStack>() {
        @Override
        public ItemStack m_7020_(ItemStack value) {
            return value.m_41777_();
        }
    };
    public static final EntityDataSerializer<net.minecraft.world.level.block.state.BlockState> f_135034_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Optional<net.minecraft.core.BlockPos>> f_135039_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<net.minecraft.nbt.CompoundTag> f_135042_ = new EntityDataSerializer<net.minecraft.nbt.CompoundTag>() {
        @Override
        public net.minecraft.nbt.CompoundTag m_7020_(net.minecraft.nbt.CompoundTag value) {
            return value.m_6426_();
        }
    };
    public static final EntityDataSerializer<Vector3f> f_268676_ = new EntityDataSerializer<Vector3f>() {
        @Override
        public Vector3f m_7020_(Vector3f value) {
            return new Vector3f(value);
        }
    };
}
