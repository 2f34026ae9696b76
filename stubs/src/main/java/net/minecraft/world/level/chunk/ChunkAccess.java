// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess (a 16x16 column of a level).
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    protected final java.util.Map<Heightmap.Types, Heightmap> f_187608_ = new java.util.EnumMap<>(Heightmap.Types.class);

    protected ChunkAccess(ChunkPos pos) {
        this.f_187604_ = pos;
    }

    public ChunkPos m_7697_() {
        return f_187604_;
    }

    @Nullable
    public abstract BlockState m_6978_(BlockPos pos, BlockState state, boolean moving);

    public abstract int m_5885_(Heightmap.Types type, int x, int z);

    public Heightmap m_6005_(Heightmap.Types type) {
        return f_187608_.computeIfAbsent(type, t -> new Heightmap(this, t));
    }
}
