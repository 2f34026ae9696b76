// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkSource (gives out a level's chunks).
package net.minecraft.world.level.chunk;

public abstract class ChunkSource implements AutoCloseable {
    @Override
    public void close() {
    }
}
