// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent (plain: a named game event; emitting it is recorded by the level).
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
    public static final GameEvent f_157793_ = new GameEvent("block_close", 16);
    public static final GameEvent f_157796_ = new GameEvent("block_open", 16);

    private final String f_157819_;
    private final int f_157820_;

    public GameEvent(String name, int radius) {
        this.f_157819_ = name;
        this.f_157820_ = radius;
    }

    public String m_157821_() {
        return f_157819_;
    }

    public int m_157827_() {
        return f_157820_;
    }

    @Override
    public String toString() {
        return "Game Event{ " + f_157819_ + " , " + f_157820_ + "}";
    }

    public record Context(@Nullable Entity f_223711_, @Nullable BlockState f_223712_) {
        public static Context m_223717_(@Nullable Entity entity) {
            return new Context(entity, null);
        }

        public static Context m_223722_(@Nullable BlockState state) {
            return new Context(null, state);
        }

        public static Context m_223719_(@Nullable Entity entity, @Nullable BlockState state) {
            return new Context(entity, state);
        }
    }
}
