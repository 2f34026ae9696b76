// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (a level as blocks, entities, time, sounds and events see it).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;

public interface LevelAccessor extends CommonLevelAccessor, LevelTimeAccess {
    LevelTickAccess<Block> m_183326_();

    default void m_186460_(BlockPos pos, Block block, int delay) {
        // Passes the raw delay on; Minecraft first builds a scheduled tick from the game time plus
        // the delay and a sub-tick order.
        m_183326_().m_183393_(pos, block, delay);
    }

    Difficulty m_46791_();

    ChunkSource m_7726_();

    @Nullable
    MinecraftServer m_7654_();

    RandomSource m_213780_();

    void m_6289_(BlockPos pos, Block block);

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    void m_5898_(@Nullable Player player, int type, BlockPos pos, int data);

    default void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context);

    default void m_220407_(GameEvent event, Vec3 pos, GameEvent.Context context) {
        m_214171_(event, pos, context);
    }

    default void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
        m_220407_(event, Vec3.m_82512_(pos), new GameEvent.Context(entity, null));
    }
}
