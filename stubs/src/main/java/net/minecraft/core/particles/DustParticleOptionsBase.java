// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptionsBase (a coloured dust particle).
package net.minecraft.core.particles;

import org.joml.Vector3f;

import net.minecraft.network.FriendlyByteBuf;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptionsBase(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    /** getColor() */
    public Vector3f m_252837_() {
        return color;
    }

    /** getScale() */
    public float m_175813_() {
        return scale;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(color.x());
        buffer.writeFloat(color.y());
        buffer.writeFloat(color.z());
        buffer.writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        return String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f %.2f", color.x(), color.y(), color.z(), scale);
    }
}
