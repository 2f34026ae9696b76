package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.network.JukuSwirlPacket;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.RotStagePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/**
 * Tracks the blocks being rotted, per level, stage by stage until they
 * crumble, and the rotted blocks that were dropped as falling rubble until
 * they land.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class JukuRot {

    /**
     * How many stages a block goes through before it crumbles.
     */
    public static final int STAGES = 4;

    /**
     * Blocks the rot refuses to take.
     */
    public static final TagKey<Block> SPARED =
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "juku_spared"));

    /**
     * Ticks per stage: a base, plus this much per point of block hardness.
     */
    private static final int STAGE_BASE = 6;
    private static final float STAGE_PER_HARDNESS = 6.0F;

    /**
     * Most ticks per stage from hardness, and least once the speed is applied.
     */
    private static final int STAGE_MAX = 200;
    private static final int STAGE_LEAST = 2;

    private static final BlockProtectionRule ANYTHING = new BlockProtectionRule.Builder().setEverythingFlag().build();
    private static final int GONE = 259;

    /**
     * Called when a block finishes its last stage. Returning true means it was
     * handled; otherwise the block crumbles.
     */
    public interface End {
        boolean of(ServerLevel level, LivingEntity user, BlockPos pos, BlockState state);
    }

    private static final class Rot {
        final UUID maker;
        final Block block;
        final int stageTicks;
        final End end;

        /** {@code -1} while waiting, {@code 0..STAGES-1} once the stages begin. */
        int stage = -1;
        /** Ticks until the next stage. */
        int wait;

        Rot(UUID maker, Block block, int stageTicks, int wait, End end) {
            this.maker = maker;
            this.block = block;
            this.stageTicks = stageTicks;
            this.wait = wait;
            this.end = end;
        }
    }

    /** Rotting blocks, per level. */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Rot>> ROTS = new HashMap<>();

    /** A rotted block that is still falling. */
    private static final class Rubble {
        final FallingBlockEntity falling;
        final UUID maker;
        final float damage;
        /** Last position it was seen at. */
        BlockPos last;

        Rubble(FallingBlockEntity falling, UUID maker, float damage) {
            this.falling = falling;
            this.maker = maker;
            this.damage = damage;
            this.last = falling.m_20183_();
        }
    }

    private static final List<Rubble> RUBBLE = new ArrayList<>();

    private JukuRot() {}

    // -------------------------------------------------------------------------
    // What it is allowed to take
    // -------------------------------------------------------------------------

    /** Real blocks only: no air, nothing unbreakable, no block entities, not on the list. */
    public static boolean canRot(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_()
                && !state.m_278721_()
                && state.m_60800_(level, pos) >= 0.0F
                && !state.m_155947_()
                && !state.m_204336_(SPARED);
    }

    /** {@link #canRot} plus "this user gets to alter the land there". */
    public static boolean canRot(ServerLevel level, LivingEntity user, BlockPos pos) {
        return canRot(level, pos) && AkumaProtection.canAlterBlocksAt(user, pos);
    }

    public static boolean isRotting(ServerLevel level, BlockPos pos) {
        Map<BlockPos, Rot> rots = ROTS.get(level.m_46472_());
        return rots != null && rots.containsKey(pos);
    }

    public static int count(ServerLevel level) {
        Map<BlockPos, Rot> rots = ROTS.get(level.m_46472_());
        return rots == null ? 0 : rots.size();
    }

    // -------------------------------------------------------------------------
    // Starting it
    // -------------------------------------------------------------------------

    public static boolean start(ServerLevel level, LivingEntity user, BlockPos pos, int wait) {
        return start(level, user, pos, wait, null);
    }

    public static boolean start(ServerLevel level, LivingEntity user, BlockPos pos, int wait, End end) {
        return start(level, user, pos, wait, end, 1f);
    }

    /**
     * Put {@code pos} into the rot: its first stage comes after {@code wait}
     * ticks, each next one after a time set by the block's hardness, divided
     * by {@code speed}.
     *
     * <p>Returns true when it actually started.  A spot already rotting, or one
     * the rot cannot take, is left alone rather than restarted: the first caster
     * owns it.
     */
    public static boolean start(ServerLevel level, LivingEntity user, BlockPos pos, int wait, End end, float speed) {
        if (!canRot(level, user, pos) || isRotting(level, pos)) {
            return false;
        }

        BlockState state = level.m_8055_(pos);
        // Hardness sets the ticks per stage, kept between STAGE_BASE and STAGE_MAX, then divided
        // by speed and held at STAGE_LEAST or more. Stone at hardness 1.5 gives 6 + 9 = 15 ticks,
        // and at speed 3 that is 5 ticks. Speed must be above zero, or the division gives infinity
        // or a negative count.
        int stageTicks = Math.max(STAGE_LEAST,
                Math.round(Mth.m_14045_(Math.round(STAGE_BASE + state.m_60800_(level, pos) * STAGE_PER_HARDNESS), STAGE_BASE, STAGE_MAX) / speed));
        // The key is stored immutable, so a mutable position passed in cannot later move its entry
        // in the map. A wait below 1 is raised to 1 so the first stage always comes on a later
        // tick.
        ROTS.computeIfAbsent(level.m_46472_(), k -> new HashMap<>())
                .put(pos.m_7949_(), new Rot(user.m_20148_(), state.m_60734_(), stageTicks, Math.max(1, wait), end));
        return true;
    }

    // -------------------------------------------------------------------------
    // Client notifications
    // -------------------------------------------------------------------------

    /**
     * Send a swirl effect at {@code pos} to everyone watching its chunk.
     */
    static void swirl(ServerLevel level, BlockPos pos, Direction dir, double size, int stage) {
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(pos)),
                new JukuSwirlPacket(pos, dir, (float) size, stage));
    }

    /** Tell everyone watching the chunk {@code pos} is in. */
    private static void tell(ServerLevel level, BlockPos pos, int stage) {
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(pos)),
                new RotStagePacket(pos, stage));
    }

    /**
     * Anyone who starts watching a chunk we are rotting gets the current stage
     * of every block rotting in it.
     */
    @SubscribeEvent
    public static void onJukuChunkWatched(ChunkWatchEvent.Watch event) {
        Map<BlockPos, Rot> rots = ROTS.get(event.getLevel().m_46472_());
        if (rots == null || rots.isEmpty()) {
            return;
        }

        ChunkPos chunk = event.getPos();
        ServerPlayer player = event.getPlayer();
        for (Map.Entry<BlockPos, Rot> entry : rots.entrySet()) {
            BlockPos pos = entry.getKey();
            // Only spots whose stages have begun are sent. Block coordinates shifted right by 4
            // give the chunk coordinates, so a block at x = -1 falls in chunk -1.
            if (entry.getValue().stage < 0 || pos.m_123341_() >> 4 != chunk.f_45578_ || pos.m_123343_() >> 4 != chunk.f_45579_) {
                continue;
            }
            MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new RotStagePacket(pos, entry.getValue().stage));
        }
    }

    // -------------------------------------------------------------------------
    // Ticking
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onJukuLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        land(level);

        Map<BlockPos, Rot> rots = ROTS.get(level.m_46472_());
        if (rots == null || rots.isEmpty()) {
            return;
        }

        List<BlockPos> done = new ArrayList<>();
        // This loops over a copy because the loop removes unloaded spots from the map as it goes.
        // Ended spots are gathered in done and removed after the loop.
        for (Map.Entry<BlockPos, Rot> entry : List.copyOf(rots.entrySet())) {
            BlockPos pos = entry.getKey();
            Rot rot = entry.getValue();
            // The wait counts down on every tick, even while a block is still in its first wait,
            // and nothing else is checked until it reaches zero.
            if (--rot.wait > 0) {
                continue;
            }

            // A spot whose chunk is unloaded is dropped without telling clients. Nobody is
            // watching it, and onJukuChunkWatched only resends spots that are still tracked.
            if (!level.m_46749_(pos)) {
                rots.remove(pos);
                continue;
            }

            // The maker has to be a living entity in this level. If they log out or change
            // dimension, all their rots end on the next due tick.
            LivingEntity user = level.m_8791_(rot.maker) instanceof LivingEntity living ? living : null;
            if (user == null || !level.m_8055_(pos).m_60713_(rot.block) || !canRot(level, pos)) {
                // Maker gone, block replaced, or no longer rottable.
                done.add(pos);
                continue;
            }

            // Going from -1 to 0 is the first visible stage, so a block gets STAGES ticks of stage
            // updates and ends on the step after the last one.
            rot.stage++;
            if (rot.stage < STAGES) {
                rot.wait = rot.stageTicks;
                tell(level, pos, rot.stage);

                if (rot.stage == 0) {
                    level.m_5594_(null, pos, SoundEvents.f_215753_, SoundSource.BLOCKS, 0.5F, 0.7F);
                }
                continue;
            }

            done.add(pos);
            BlockState state = level.m_8055_(pos);
            // The end callback can take the block over; if it declines or there is none, the block
            // crumbles. In either case the spot is removed.
            if (rot.end == null || !rot.end.of(level, user, pos, state)) {
                crumble(level, user, pos, state);
            }
        }

        for (BlockPos pos : done) {
            rots.remove(pos);
            // Stage -1 is sent even after a crumble, which already sent -2, so every client drops
            // its overlay for the spot.
            tell(level, pos, -1); // clear it everywhere it shows
        }
    }

    // -------------------------------------------------------------------------
    // Ending
    // -------------------------------------------------------------------------

    /**
     * Take the block out, leaving only its fluid behind.
     */
    public static boolean remove(ServerLevel level, LivingEntity user, BlockPos pos, BlockState state) {
        // The block is replaced with the block form of its fluid state, so a waterlogged block
        // leaves water behind and a dry one leaves air. The flags and the everything rule are
        // passed as they are to the world call.
        return NuWorld.setBlockState(user, pos, state.m_60819_().m_76188_(), GONE, ANYTHING);
    }

    /** The last stage: take it out and tell the clients it crumbled. */
    public static boolean crumble(ServerLevel level, LivingEntity user, BlockPos pos, BlockState state) {
        if (!remove(level, user, pos, state)) {
            return false;
        }

        tell(level, pos, -2);

        level.m_5594_(null, pos, SoundEvents.f_144206_, SoundSource.BLOCKS, 0.7F, 0.6F);
        return true;
    }

    /** Track a dropped rotted block so it hurts what it lands on. */
    public static void rubble(ServerLevel level, BlockPos pos, FallingBlockEntity falling, LivingEntity user, float damage) {
        tell(level, pos, -3);
        RUBBLE.add(new Rubble(falling, user.m_20148_(), damage));
    }

    /**
     * A fallen block hurts what lies under it once it has come to rest, and
     * shows itself breaking there.
     */
    private static void land(ServerLevel level) {
        Iterator<Rubble> it = RUBBLE.iterator();
        while (it.hasNext()) {
            Rubble rubble = it.next();
            FallingBlockEntity falling = rubble.falling;
            // The rubble list is shared by every level, so each level's tick handles only its own
            // entries.
            if (falling.m_9236_() != level) {
                continue;
            }

            if (falling.m_213877_()) {
                it.remove();
                // Only rubble discarded above the bottom of the level counts as landed.
                if (falling.m_146911_() != Entity.RemovalReason.DISCARDED || rubble.last.m_123342_() < level.m_141937_()) {
                    continue;
                }

                // The maker gets the credit for the hit.
                Entity maker = level.m_8791_(rubble.maker);
                DamageSource source = new DamageSource(
                        level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268659_), falling, maker);
                // Living entities inside the falling block's box when it is removed are hit, each
                // with the damage fixed when it was dropped.
                for (LivingEntity living : level.m_6443_(LivingEntity.class, falling.m_20191_(), LivingEntity::m_6084_)) {
                    AkumaSize.hurtOf(maker, KareSanSuiAbility.INSTANCE.get(), living, source, rubble.damage);
                }

                // Block-break effect and a puff of rot particles.
                level.m_46796_(2001, rubble.last, Block.m_49956_(falling.m_31980_()));
                ParticleBursts.burst(level, MissingParticles.JUKU_ROT, rubble.last.m_123341_() + 0.5, rubble.last.m_123342_() + 0.3, rubble.last.m_123343_() + 0.5,
                        8, 0.4, 0.2, 0.4, 0);
                continue;
            }

            // The position is recorded every tick while the block falls, so the landing effects
            // appear where it was last alive.
            rubble.last = falling.m_20183_();
        }
    }

    @SubscribeEvent
    public static void onJukuWorldStopped(ServerStoppedEvent event) {
        // Both stores are static and outlive a single server, so they are cleared when the server
        // stops. Otherwise a later world would tick stale entries.
        ROTS.clear();
        RUBBLE.clear();
    }
}
