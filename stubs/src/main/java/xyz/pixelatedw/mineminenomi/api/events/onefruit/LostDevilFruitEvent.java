// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent (plain: posted when a fruit goes back to the world's pool).
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class LostDevilFruitEvent extends Event {
    @Nullable
    private final Item item;

    public LostDevilFruitEvent(@Nullable Item item) {
        this.item = item;
    }

    @Nullable
    public Item getItem() {
        return this.item;
    }
}
