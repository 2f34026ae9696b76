// Stand-in for Minecraft's net.minecraft.world.level.LevelTimeAccess (the time of day and the moon).
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long m_8044_();

    /**
     * Ignores any fixed time the dimension has, which Minecraft's version applies.
     */
    default float m_46942_(float partialTick) {
        double frac = ((m_8044_() % 24000L) / 24000.0D) - 0.25D;
        if (frac < 0.0D) {
            frac += 1.0D;
        }
        double angle = 0.5D - Math.cos(frac * Math.PI) / 2.0D;
        return (float) ((frac * 2.0D + angle) / 3.0D);
    }
}
