// Stand-in for Minecraft's net.minecraft.util.profiling.InactiveProfiler (a profiler that records nothing).
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler f_18554_ = new InactiveProfiler();

    @Override
    public void m_6180_(String name) {
    }

    @Override
    public void m_7238_() {
    }

    @Override
    public void m_6182_(String name) {
    }
}
