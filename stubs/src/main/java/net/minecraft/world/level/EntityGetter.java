// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter (finds entities by box, class and predicate, and players).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface EntityGetter {
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate);

    <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate);

    default <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
        return m_142425_(EntityTypeTest.m_156916_(clazz), box, predicate);
    }

    List<? extends Player> m_6907_();

    default List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    default boolean m_5450_(@Nullable Entity except, VoxelShape shape) {
        if (shape.m_83281_()) {
            return true;
        }
        for (Entity entity : m_45933_(except, shape.m_83215_())) {
            // The game also ignores entities that do not block building, such as dropped items.
            if (!entity.m_213877_() && (except == null || !entity.m_20365_(except))
                && shape.m_83299_().stream().anyMatch(b -> b.m_82381_(entity.m_20191_()))) {
                return false;
            }
        }
        return true;
    }

    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) {
        return m_6443_(clazz, box, e -> true);
    }

    default List<VoxelShape> m_183134_(@Nullable Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (Entity other : m_45933_(entity, box.m_82400_(1.0E-7D))) {
            // Given no entity, the game keeps only entities that can be collided with, and it
            // always drops spectators.
            if (entity == null || entity.m_7337_(other)) {
                shapes.add(Shapes.m_83064_(other.m_20191_()));
            }
        }
        return shapes;
    }

    @Nullable
    default Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) {
            if (uuid.equals(player.m_20148_())) {
                return player;
            }
        }
        return null;
    }
}
