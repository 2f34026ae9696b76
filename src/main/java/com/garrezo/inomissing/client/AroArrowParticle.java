package com.garrezo.inomissing.client;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * The arrow strips of the Aro fruit: small arrow-shaped strips flying off along the motion, size and
 * life their data carries.
 */
public final class AroArrowParticle {

    /** The strip's picture. */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/particle/aro_strip.png");

    private AroArrowParticle() {
    }

    /** Makes the strips: a plain textured particle moving as its data says. */
    public static class Factory implements ParticleProvider<SimpleParticleData> {

        /**
         * All the work goes to SimpleParticle.Factory with the strip texture; motion, size and
         * life come from the data.
         */
        private final ParticleProvider<SimpleParticleData> strip = new SimpleParticle.Factory(TEXTURE);

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleData data, ClientLevel level, double x, double y, double z, double xSpeed,
                double ySpeed, double zSpeed) {
            // May give null, as the annotation allows, when the wrapped factory makes none.
            return this.strip.m_6966_(data, level, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }
}
