package com.garrezo.akumalib.init;

import java.util.function.Function;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * A particle type whose options are made from the type alone (colour, size and motion are set on
 * the options afterwards, where they are sent).
 */
public class AkumaParticleType<T extends ParticleOptions> extends ParticleType<T> {
    private final Function<ParticleType<T>, T> factory;
    private final Codec<T> codec;

    public AkumaParticleType(Function<ParticleType<T>, T> factory) {
        // Reading options from command text or a network buffer consumes nothing. Each read
        // returns fresh options from the factory, made from the type alone.
        super(false, new Maker<>(factory));
        this.factory = factory;
        // The unit codec likewise stores nothing and makes fresh options from this type each time
        // it decodes.
        this.codec = Codec.unit(() -> this.factory.apply(this));
    }

    @Override
    public Codec<T> m_7652_() {
        return this.codec;
    }

    private record Maker<T extends ParticleOptions>(Function<ParticleType<T>, T> factory) implements ParticleOptions.Deserializer<T> {
        @Override
        public T m_5739_(ParticleType<T> type, StringReader reader) {
            return this.factory.apply(type);
        }

        @Override
        public T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer) {
            return this.factory.apply(type);
        }
    }
}
