// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkSource (gives out a level's chunks).
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

public abstract class ChunkSource implements AutoCloseable {
    @Nullable
    public abstract ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus status, boolean create);

    public abstract String m_6754_();

    @Override
    public void close() {
    }
}
