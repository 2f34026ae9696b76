package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.abilities.miramira.MiraHelper;
import com.garrezo.inomissing.abilities.miramira.MiraMirrors;
import com.garrezo.inomissing.init.MissingBlocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class MiraMirrorBlockEntity extends BlockEntity {

    /**
     * Radius in blocks around the mirror block used to find nearby players.
     */
    private static final double SIGHT = 6;
    /** Sight is checked once every this many ticks. */
    private static final int BEAT = 20;

    /**
     * Id of the mirror record this block belongs to; null until set after laying.
     */
    @Nullable
    private UUID mirror;

    public MiraMirrorBlockEntity(BlockPos pos, BlockState state) {
        super(MissingBlocks.MIRA_MIRROR_ENTITY.get(), pos, state);
    }

    @Nullable
    public UUID mirror() {
        return this.mirror;
    }

    public void setMirror(UUID mirror) {
        this.mirror = mirror;
        // Marks the entity changed so the id is saved with the chunk.
        this.m_6596_();
    }

    /**
     * Runs once every {@link #BEAT} ticks per mirror: removes the block when its
     * mirror is gone, cracks it when the mirror is broken, and otherwise records
     * the players near it.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, MiraMirrorBlockEntity be) {
        // Each mirror ticks on its own slot in the twenty-tick cycle, picked from its position
        // hash; floorMod keeps a negative hash in 0 to 19, so with hash -3 the mirror runs when
        // game time mod 20 is 17.
        if (!(level instanceof ServerLevel sl) || (sl.m_46467_() % BEAT != Math.floorMod(pos.hashCode(), BEAT))) {
            return;
        }
        // A block with no mirror id has nothing to look up.
        if (be.mirror == null) {
            return;
        }

        var mirrors = MiraMirrors.of(sl.m_7654_());
        var rec = mirrors.get(be.mirror);
        if (rec == null) {
            // the mirror no longer exists, so the block goes too
            sl.m_7471_(pos, false);
            return;
        }

        // the mirror is broken: crack the block (and keep it cracked)
        if (rec.broken) {
            if (!state.m_61143_(MiraMirrorBlock.BROKEN)) {
                MiraMirrorBlock.crack(sl, pos);
            }
            return;
        }

        // Spectators are excluded from the nearby players.
        for (ServerPlayer player : sl.m_6443_(ServerPlayer.class,
                new AABB(pos).m_82400_(SIGHT), p -> !p.m_5833_())) {
            // the fruit user is remembered by when she was last near, inside or outside the hall
            if (MiraHelper.hasFruit(player)) {
                // The fruit user is never also recorded as a viewer.
                if (MiraMirrors.isHall(sl)) {
                    rec.herAtDoor = sl.m_46467_();
                } else {
                    rec.herAtMirror = sl.m_46467_();
                }
                continue;
            }

            // outside the hall, other players are recorded as having seen the mirror
            if (!MiraMirrors.isHall(sl)) {
                mirrors.saw(rec, player.m_36316_().getName(), sl.m_46467_());
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The Mirror key is absent when no id is set, and loading then reads null.
        if (this.mirror != null) {
            tag.m_128362_("Mirror", this.mirror);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.mirror = tag.m_128403_("Mirror") ? tag.m_128342_("Mirror") : null;
    }
}
