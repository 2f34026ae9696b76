// Stand-in for Minecraft's net.minecraft.world.ticks.LevelTicks (plain: scheduled block ticks, run when their time comes).
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class LevelTicks<T> implements LevelTickAccess<T> {
    private final List<Scheduled<T>> scheduled = new ArrayList<>();
    private long time;

    private record Scheduled<T>(BlockPos pos, T type, long at) {
    }

    @Override
    public boolean m_183588_(BlockPos pos, T type) {
        return scheduled.stream().anyMatch(s -> s.pos.equals(pos) && s.type == type);
    }

    @Override
    public void m_183393_(BlockPos pos, T type, int delay) {
        if (!m_183588_(pos, type)) {
            scheduled.add(new Scheduled<>(pos.m_7949_(), type, time + Math.max(0, delay)));
        }
    }

    public void m_193234_(BoundingBox box) {
        scheduled.removeIf(s -> box.m_71051_(s.pos));
    }

    public void m_193225_(long gameTime, int max, BiConsumer<BlockPos, T> runner) {
        this.time = gameTime;
        List<Scheduled<T>> due = new ArrayList<>();
        // Due ticks are taken and run in the order they were scheduled, while Minecraft's
        // LevelTicks orders them by trigger time, then priority, then sub-tick order.
        for (Iterator<Scheduled<T>> it = scheduled.iterator(); it.hasNext() && due.size() < max; ) {
            Scheduled<T> s = it.next();
            if (s.at <= gameTime) {
                due.add(s);
                it.remove();
            }
        }
        for (Scheduled<T> s : due) {
            runner.accept(s.pos, s.type);
        }
    }
}
