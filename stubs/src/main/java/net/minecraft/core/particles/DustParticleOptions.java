// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions (redstone-like dust of a colour).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;

import org.joml.Vector3f;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

public class DustParticleOptions extends DustParticleOptionsBase {
    static final ParticleOptions.Deserializer<DustParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public DustParticleOptions m_5739_(ParticleType<DustParticleOptions> type, StringReader reader) {
            // Vanilla reads three colour floats and a scale from the command text. Here the reader
            // throws instead.
            throw new UnsupportedOperationException("Dust particles are not read from commands here");
        }

        @Override
        public DustParticleOptions m_6507_(ParticleType<DustParticleOptions> type, FriendlyByteBuf buffer) {
            return new DustParticleOptions(new Vector3f(buffer.readFloat(), buffer.readFloat(), buffer.readFloat()), buffer.readFloat());
        }
    };

    public static final Vector3f f_175788_ = Vec3.m_82501_(0xFF0000).m_252839_();
    public static final DustParticleOptions f_123656_ = new DustParticleOptions(f_175788_, 1.0F);

    /**
     * The colour and scale go to a base constructor that stores neither, so these options carry no
     * colour or size. Vanilla keeps both and clamps the scale.
     */
    public DustParticleOptions(Vector3f color, float scale) {
        super(color, scale);
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.f_123811_;
    }
}
