// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller (names sections of work; the stand-in measures nothing).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
