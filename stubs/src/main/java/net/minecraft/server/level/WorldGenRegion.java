// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion (plain: the area of a level handed to world generation;
// every read and write goes to the level itself, as the stand-in level keeps no chunks apart).
package net.minecraft.server.level;

import net.minecraft.world.level.WorldGenLevel;

/**
 * Nothing is kept to the region's chunks: every call reaches the whole level, so writes outside
 * the generating area succeed.
 */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel f_9479_;

    public WorldGenRegion(ServerLevel level) {
        this.f_9479_ = level;
    }

    @Override
    public net.minecraft.world.level.block.entity.BlockEntity m_7702_(net.minecraft.core.BlockPos pos) {
        return f_9479_.m_7702_(pos);
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) {
        return f_9479_.m_8055_(pos);
    }

    @Override
    public net.minecraft.world.level.material.FluidState m_6425_(net.minecraft.core.BlockPos pos) {
        return f_9479_.m_6425_(pos);
    }

    @Override
    public int m_141928_() {
        return f_9479_.m_141928_();
    }

    @Override
    public int m_141937_() {
        return f_9479_.m_141937_();
    }

    @Override
    public java.util.List<net.minecraft.world.entity.Entity> m_6249_(net.minecraft.world.entity.Entity except, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super net.minecraft.world.entity.Entity> predicate) {
        return f_9479_.m_6249_(except, box, predicate);
    }

    @Override
    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> m_142425_(net.minecraft.world.level.entity.EntityTypeTest<net.minecraft.world.entity.Entity, T> test, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super T> predicate) {
        return f_9479_.m_142425_(test, box, predicate);
    }

    @Override
    public java.util.List<? extends net.minecraft.world.entity.player.Player> m_6907_() {
        // Lists the level's players, where Minecraft's WorldGenRegion gives an empty list.
        return f_9479_.m_6907_();
    }

    @Override
    public net.minecraft.world.level.chunk.ChunkAccess m_6325_(int chunkX, int chunkZ) {
        return f_9479_.m_6325_(chunkX, chunkZ);
    }

    @Override
    public int m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return f_9479_.m_6924_(type, x, z);
    }

    @Override
    public boolean m_5776_() {
        return f_9479_.m_5776_();
    }

    @Override
    public net.minecraft.world.level.dimension.DimensionType m_6042_() {
        return f_9479_.m_6042_();
    }

    @Override
    public net.minecraft.core.RegistryAccess m_9598_() {
        return f_9479_.m_9598_();
    }

    @Override
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> m_204166_(net.minecraft.core.BlockPos pos) {
        return f_9479_.m_204166_(pos);
    }

    @Override
    public boolean m_6933_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags, int recursionLeft) {
        return f_9479_.m_6933_(pos, state, flags, recursionLeft);
    }

    @Override
    public boolean m_7471_(net.minecraft.core.BlockPos pos, boolean isMoving) {
        return f_9479_.m_7471_(pos, isMoving);
    }

    @Override
    public boolean m_7740_(net.minecraft.core.BlockPos pos, boolean drop, net.minecraft.world.entity.Entity entity, int recursionLeft) {
        return f_9479_.m_7740_(pos, drop, entity, recursionLeft);
    }

    @Override
    public boolean m_7967_(net.minecraft.world.entity.Entity entity) {
        return f_9479_.m_7967_(entity);
    }

    @Override
    public long m_8044_() {
        return f_9479_.m_8044_();
    }

    @Override
    public net.minecraft.world.ticks.LevelTickAccess<net.minecraft.world.level.block.Block> m_183326_() {
        return f_9479_.m_183326_();
    }

    @Override
    public net.minecraft.world.Difficulty m_46791_() {
        return f_9479_.m_46791_();
    }

    @Override
    public net.minecraft.world.level.chunk.ChunkSource m_7726_() {
        return f_9479_.m_7726_();
    }

    @Override
    public net.minecraft.server.MinecraftServer m_7654_() {
        return f_9479_.m_7654_();
    }

    @Override
    public net.minecraft.util.RandomSource m_213780_() {
        return f_9479_.m_213780_();
    }

    @Override
    public void m_6289_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.Block block) {
        // Forwarded, so the level reacts to the update, where Minecraft's WorldGenRegion does
        // nothing here.
        f_9479_.m_6289_(pos, block);
    }

    @Override
    public void m_5594_(net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        // Sound, particle, level-event and game-event calls are all forwarded to the level, where
        // Minecraft's WorldGenRegion drops them.
        f_9479_.m_5594_(player, pos, sound, source, volume, pitch);
    }

    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        f_9479_.m_7106_(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void m_5898_(net.minecraft.world.entity.player.Player player, int type, net.minecraft.core.BlockPos pos, int data) {
        f_9479_.m_5898_(player, type, pos, data);
    }

    @Override
    public void m_214171_(net.minecraft.world.level.gameevent.GameEvent event, net.minecraft.world.phys.Vec3 pos, net.minecraft.world.level.gameevent.GameEvent.Context context) {
        f_9479_.m_214171_(event, pos, context);
    }
}
