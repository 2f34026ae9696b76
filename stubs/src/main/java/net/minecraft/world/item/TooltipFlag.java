// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (plain: whether tooltips are advanced and in creative).
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false, false);
    Default f_256730_ = new Default(true, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
