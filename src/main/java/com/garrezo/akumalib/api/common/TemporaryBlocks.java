package com.garrezo.akumalib.api.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/**
 * Blocks an ability changes for a while: a group remembers what stood at each spot it changed and
 * puts it all back when removed. Only blocks a rule approves are changed, where the user may alter
 * blocks and claims allow it.
 */
public final class TemporaryBlocks {
    /**
     * Open groups from every level. Every access locks this list.
     */
    private static final List<Group> OPEN = new ArrayList<>();

    private TemporaryBlocks() {
    }

    /** Opens a new group for the user's changes. */
    public static Group open(LivingEntity owner) {
        // A group is bound to the owner's level when opened. Users in another level are refused.
        Group group = new Group(owner.m_9236_());
        synchronized (OPEN) {
            OPEN.add(group);
        }
        return group;
    }

    /** Whether some open group has changed the block at the spot. */
    public static boolean isTemporary(Level level, BlockPos pos) {
        // A group only counts for its own level, so the same position in another level does not
        // match.
        synchronized (OPEN) {
            for (Group group : OPEN) {
                if (group.level == level && group.holds(pos)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One ability's changed blocks. */
    public static final class Group {
        private final Level level;
        /** What stood at each changed spot before, in the order they were changed. */
        private final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();
        /**
         * The state before a clear, for spots not already in placed. A spot is in at most one of
         * the two maps.
         */
        private final Map<BlockPos, BlockState> cut = new LinkedHashMap<>();
        /**
         * Once set, the group changes nothing more.
         */
        private boolean removed;

        private Group(Level level) {
            this.level = level;
        }

        public boolean holds(BlockPos pos) {
            return this.placed.containsKey(pos) || this.cut.containsKey(pos);
        }

        private boolean mayChange(LivingEntity user, BlockPos pos, BlockState now, BlockState to, BlockProtectionRule rule) {
            if (this.removed || user.m_9236_() != this.level) {
                return false;
            }
            // A spot the group already holds skips these checks, so the group may change it again
            // whatever stands there now. A new spot needs the rule to approve the current state,
            // and no other open group may hold it, so two groups never both record one spot's
            // original.
            if (!this.holds(pos) && (!rule.isApproved(now) || TemporaryBlocks.isTemporary(this.level, pos))) {
                return false;
            }
            // Protection and claims are checked on every change, with the state about to be set.
            return AkumaProtection.canAlterBlocksAt(user, pos) && ClaimEvents.allowed(user, pos, to);
        }

        /** Sets the block at the spot if the rule approves what stands there; true when it was set. */
        public boolean place(LivingEntity user, BlockPos pos, BlockState state, BlockProtectionRule rule) {
            BlockPos at = pos.m_7949_();
            BlockState now = this.level.m_8055_(at);
            if (!this.mayChange(user, at, now, state, rule)) {
                return false;
            }
            // Keeps the first state recorded. A spot cut and then placed moves its original from
            // cut to placed; a spot placed twice keeps the state from before the first place.
            this.placed.putIfAbsent(at, this.cut.containsKey(at) ? this.cut.remove(at) : now);
            this.level.m_7731_(at, state, 3);
            return true;
        }

        /** Lays a block on top of the spot (where the rule approves what stands there). */
        public boolean lay(LivingEntity user, BlockPos pos, BlockState state, BlockProtectionRule rule) {
            return this.place(user, pos, state, rule);
        }

        /** Swaps the block at the spot for another; the same as place. */
        public boolean swap(LivingEntity user, BlockPos pos, BlockState state, BlockProtectionRule rule) {
            return this.place(user, pos, state, rule);
        }

        /** Clears the block at the spot (to air), to be put back later; true when it was cleared. */
        public boolean cut(LivingEntity user, BlockPos pos, BlockProtectionRule rule) {
            BlockPos at = pos.m_7949_();
            BlockState now = this.level.m_8055_(at);
            BlockState air = Blocks.f_50016_.m_49966_();
            if (!this.mayChange(user, at, now, air, rule)) {
                return false;
            }
            // A spot already placed keeps its original in placed, so clearing it records nothing
            // new.
            if (!this.placed.containsKey(at)) {
                this.cut.putIfAbsent(at, now);
            }
            this.level.m_7731_(at, air, 3);
            return true;
        }

        /** How many blocks the group has set. */
        public int size() {
            // Counts placed spots only. A spot set and then cleared still counts here.
            return this.placed.size();
        }

        /** How many blocks the group has cleared. */
        public int cutSize() {
            return this.cut.size();
        }

        public boolean isEmpty() {
            return this.placed.isEmpty() && this.cut.isEmpty();
        }

        public List<BlockPos> positions() {
            List<BlockPos> all = new ArrayList<>(this.placed.keySet());
            all.addAll(this.cut.keySet());
            return all;
        }

        /** Puts back everything the group changed (newest first) and closes it. */
        public void remove() {
            if (this.removed) {
                return;
            }
            // Marked first, so a second call returns at once and mayChange refuses further
            // changes.
            this.removed = true;
            // Placed spots are restored first, newest first, then cleared spots, newest first.
            List<Map.Entry<BlockPos, BlockState>> all = new ArrayList<>(this.cut.entrySet());
            all.addAll(this.placed.entrySet());
            for (int i = all.size() - 1; i >= 0; i--) {
                Map.Entry<BlockPos, BlockState> entry = all.get(i);
                // Spots that already hold their recorded state are left untouched.
                if (this.level.m_8055_(entry.getKey()) != entry.getValue()) {
                    this.level.m_7731_(entry.getKey(), entry.getValue(), 3);
                }
            }
            this.placed.clear();
            this.cut.clear();
            synchronized (OPEN) {
                OPEN.remove(this);
            }
        }
    }
}
