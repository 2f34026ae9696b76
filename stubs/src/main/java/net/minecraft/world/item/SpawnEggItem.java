// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem (plain: an egg item for a kind of mob, found by that kind).
package net.minecraft.world.item;

import com.google.common.collect.Maps;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = Maps.newIdentityHashMap();
    private final int backgroundColor;
    private final int highlightColor;

    /**
     * Unlike a vanilla spawn egg, this item spawns nothing when used; the mob type serves only as
     * the lookup key.
     */
    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        if (type != null) {
            BY_ID.put(type, this);
        }
    }

    public int m_43211_(int layer) {
        return layer == 0 ? this.backgroundColor : this.highlightColor;
    }

    @Nullable
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        return BY_ID.get(type);
    }
}
