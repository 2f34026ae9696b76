// Stand-in for Minecraft's net.minecraft.util.profiling.InactiveProfiler (a profiler that records nothing).
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler f_18554_ = new InactiveProfiler();
}
