// Stand-in for Forge's net.minecraftforge.event.GrindstoneEvent (grindstone input placed and output taken).
package net.minecraftforge.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class GrindstoneEvent extends Event {
    private final ItemStack top;
    private final ItemStack bottom;

    /**
     * xp is dropped, while Forge keeps it for getXp and setXp.
     */
    protected GrindstoneEvent(ItemStack top, ItemStack bottom, int xp) {
        this.top = top;
        this.bottom = bottom;
    }

    public ItemStack getTopItem() {
        return top;
    }

    public ItemStack getBottomItem() {
        return bottom;
    }

    /** The grindstone's output is taken (canceling keeps the inputs as they are). */
    @Cancelable
    public static class OnTakeItem extends GrindstoneEvent {
        public OnTakeItem(ItemStack top, ItemStack bottom, int xp) {
            super(top, bottom, xp);
        }
    }
}
