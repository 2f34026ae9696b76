// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (a particle showing a block).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    /**
     * Both readers throw here. Vanilla parses block particles from command text and from packets.
     */
    static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) {
            throw new UnsupportedOperationException("Block particles are not read from commands here");
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buffer) {
            throw new UnsupportedOperationException("Block particles are not read from packets here");
        }
    };

    private final ParticleType<BlockParticleOption> type;
    private net.minecraft.core.BlockPos pos;

    /**
     * The block state is dropped. Vanilla keeps it as the block the particle shows.
     */
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return type;
    }

    /** Forge: the position the particle's block is drawn for. */
    public BlockParticleOption setPos(net.minecraft.core.BlockPos pos) {
        this.pos = pos;
        return this;
    }

    public net.minecraft.core.BlockPos getPos() {
        return pos;
    }
}
