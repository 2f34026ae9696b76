// Stand-in for the base mod's particle types carrying SimpleParticleData (plain: the options are made from the type, their look is set on them).
package xyz.pixelatedw.mineminenomi.particles.types;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class SimpleParticleDataType extends ParticleType<SimpleParticleData> {
    private final Codec<SimpleParticleData> codec;

    public SimpleParticleDataType() {
        super(false, SimpleParticleData.DESERIALIZER);
        this.codec = Codec.unit(() -> new SimpleParticleData(this));
    }

    @Override
    public Codec<SimpleParticleData> m_7652_() {
        return this.codec;
    }
}
