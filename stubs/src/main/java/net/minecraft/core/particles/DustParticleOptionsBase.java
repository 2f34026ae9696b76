// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptionsBase (a coloured dust particle).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    /**
     * Colour and scale are dropped here; Minecraft's class keeps them.
     */
    public DustParticleOptionsBase(Vector3f color, float scale) {
    }
}
