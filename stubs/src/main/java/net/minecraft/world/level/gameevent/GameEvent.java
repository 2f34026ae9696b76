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

    @Override
    public String toString() {
        return "Game Event{ " + f_157819_ + " , " + f_157820_ + "}";
    }

    public record Context(@Nullable Entity f_223711_, @Nullable BlockState f_223712_) {
    }
}
