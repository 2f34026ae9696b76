// Stand-in for Minecraft's net.minecraft.world.level.SignalGetter (redstone: no signals in the stand-in world).
package net.minecraft.world.level;

public interface SignalGetter extends BlockGetter {
}
