// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (a registered kind of particle).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    /**
     * The deserializer is ignored; Minecraft's stores it.
     */
    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
    }

    /** getOverrideLimiter() */
    public boolean m_123742_() {
        return overrideLimiter;
    }

    /** codec() */
    public abstract Codec<T> m_7652_();
}
