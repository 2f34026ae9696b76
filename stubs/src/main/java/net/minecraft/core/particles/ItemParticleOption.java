// Stand-in for Minecraft's net.minecraft.core.particles.ItemParticleOption (a particle showing an item).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    static final ParticleOptions.Deserializer<ItemParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public ItemParticleOption m_5739_(ParticleType<ItemParticleOption> type, StringReader reader) {
            throw new UnsupportedOperationException("Item particles are not read from commands here");
        }

        @Override
        public ItemParticleOption m_6507_(ParticleType<ItemParticleOption> type, FriendlyByteBuf buffer) {
            throw new UnsupportedOperationException("Item particles are not read from packets here");
        }
    };

    private final ParticleType<ItemParticleOption> type;

    /**
     * The item stack is dropped. Vanilla keeps it as the item to draw, and its two readers parse
     * input instead of throwing.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() {
        return type;
    }
}
