package com.garrezo.inomissing.abilities.shiroshiro;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Moves a castle already standing in the world from the sixth layout to the
 * current one, changing only cells that still hold what the sixth layout put
 * there.
 */
final class ShiroRefit {

    private final ServerLevel level;
    private final BlockPos centre;

    private ShiroRefit(ServerLevel level, BlockPos centre) {
        this.level = level;
        this.centre = centre;
    }

    static void apply(ServerLevel level, BlockPos centre) {
        new ShiroRefit(level, centre).apply();
    }

    private static BlockState of(BlockState s) {
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    private static BlockState before(BlockPos p) {
        // An empty cell in a layout is compared as air.
        return of(ShiroLayout.sixth(p.m_123341_(), p.m_123342_(), p.m_123343_()));
    }

    private static BlockState after(BlockPos p) {
        return of(ShiroLayout.at(p.m_123341_(), p.m_123342_(), p.m_123343_()));
    }

    private static boolean full(BlockState s) {
        return s.m_60838_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
    }

    private BlockState held(BlockPos local) {
        return level.m_8055_(centre.m_121955_(local));
    }

    private void lay(BlockPos local) {
        // 18: notify clients, skip neighbour shape updates
        level.m_7731_(centre.m_121955_(local), after(local), 18);
    }

    private void apply() {
        Set<BlockPos> ruined = new HashSet<>();
        // The same bounds as the shell in ShiroLayoutV6.
        for (BlockPos p : BlockPos.m_121976_(-30, -2, -31, 34, 13, 25)) {
            BlockState was = before(p), now = after(p);
            // Block states are shared instances, so identity is enough to spot an unchanged cell.
            if (was == now) continue;
            // The iterator reuses one mutable position, so it is copied before being stored in a
            // set.
            BlockPos local = p.m_7949_();
            if (full(was) && !full(now)) {
                ruined.add(local);  // solid cells being opened up are handled together below
                continue;
            }
            if (held(local) != was) continue;  // changed in the world since it was built
            // Filling a cell the old plan left empty: only where nothing is in the way.
            if (was.m_60795_() && !free(local, now)) continue;
            lay(local);
        }
        // The openings: one connected panel of cells at a time, laid whole
        // or not at all.
        while (!ruined.isEmpty()) {
            List<BlockPos> panel = panel(ruined);
            // A panel is skipped entirely if any cell or neighbour was altered in the world, or if
            // a fixture touches it.
            if (panel.stream().allMatch(this::own) && !hung(panel))
                panel.forEach(this::lay);
        }
    }

    /**
     * Whether an empty cell may be filled: nothing hangs there, and the new
     * block is solid or the cell and its neighbours are untouched.
     */
    private boolean free(BlockPos local, BlockState now) {
        if (hung(List.of(local))) return false;
        // A solid new block only has to avoid fixtures. A non-solid one also needs the cell and
        // its neighbours as built.
        return full(now) || own(local);
    }

    private static List<BlockPos> panel(Set<BlockPos> ruined) {
        BlockPos seed = ruined.iterator().next();
        ruined.remove(seed);
        List<BlockPos> panel = new ArrayList<>();
        // Flood fill over the six face neighbours. Removing a cell as it is found prevents it from
        // being visited twice.
        Deque<BlockPos> grow = new ArrayDeque<>(List.of(seed));
        while (!grow.isEmpty()) {
            BlockPos p = grow.poll();
            panel.add(p);
            for (Direction d : Direction.values()) {
                if (ruined.remove(p.m_121945_(d))) grow.add(p.m_121945_(d));
            }
        }
        return panel;
    }

    /** The cell still holds the old layout's block, and each neighbour the old or the new one. */
    private boolean own(BlockPos local) {
        if (held(local) != before(local)) return false;
        for (Direction d : Direction.values()) {
            BlockPos n = local.m_121945_(d);
            BlockState h = held(n);
            if (h != before(n) && h != after(n)) return false;
        }
        return true;
    }

    /**
     * Whether a fixture touches the cells: an armor stand or any other entity
     * that is not living, a projectile or a dropped item.
     */
    private boolean hung(List<BlockPos> panel) {
        AABB box = null;
        for (BlockPos local : panel) {
            AABB cell = new AABB(centre.m_121955_(local));
            box = box == null ? cell : box.m_82367_(cell);
        }
        // Searches the union box of the whole panel, grown by half a block on every side.
        return !level.m_6249_(null, box.m_82400_(0.5),
                e -> e instanceof ArmorStand
                        || !(e instanceof LivingEntity
                                || e instanceof Projectile || e instanceof ItemEntity)).isEmpty();
    }
}
