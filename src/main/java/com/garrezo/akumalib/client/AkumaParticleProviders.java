package com.garrezo.akumalib.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle providers that give a plain textured particle a motion of its own: falling under a pull,
 * thrown in an arc, growing as it lives, or pulled back to where it was spawned. Each wraps the particle
 * the plain provider makes and moves it on every tick.
 */
public final class AkumaParticleProviders {

    private AkumaParticleProviders() {
    }

    /** The provider's particles fall (or rise, for a negative pull), gaining {@code gravity} speed a tick. */
    public static ParticleProvider<SimpleParticleData> falling(ParticleProvider<SimpleParticleData> inner, float gravity) {
        // No spawn speed is passed on, so the pull is zero and only gravity adds speed.
        return (data, level, x, y, z, xSpeed, ySpeed, zSpeed) -> wrap(
                inner.m_6966_(data, level, x, y, z, xSpeed, ySpeed, zSpeed), level, x, y, z, 0, 0, 0, gravity, 0.0F, 0.0);
    }

    /** Particles of the texture thrown in an arc: their spawn speed, then a pull of {@code gravity} a tick. */
    public static ParticleProvider<SimpleParticleData> thrown(ResourceLocation texture, double gravity) {
        return falling(new SimpleParticle.Factory(texture), (float) gravity);
    }

    /** Particles of the texture (animated over {@code frames}) that grow by {@code growth} of their size a tick. */
    public static ParticleProvider<SimpleParticleData> growing(ResourceLocation texture, int frames, float growth) {
        ParticleProvider<SimpleParticleData> inner = new SimpleParticle.Factory(texture, frames);
        return (data, level, x, y, z, xSpeed, ySpeed, zSpeed) -> wrap(
                inner.m_6966_(data, level, x, y, z, xSpeed, ySpeed, zSpeed), level, x, y, z, 0, 0, 0, 0.0F, growth, 0.0);
    }

    /**
     * Particles of the texture drawn back the way they were thrown: each tick they lose {@code pull} of
     * their spawn speed, so they slow, stop and come back.
     */
    public static ParticleProvider<SimpleParticleData> pulled(ResourceLocation texture, double pull) {
        ParticleProvider<SimpleParticleData> inner = new SimpleParticle.Factory(texture);
        return (data, level, x, y, z, xSpeed, ySpeed, zSpeed) -> wrap(
                inner.m_6966_(data, level, x, y, z, xSpeed, ySpeed, zSpeed), level, x, y, z, xSpeed, ySpeed, zSpeed, 0.0F, 0.0F, pull);
    }

    @Nullable
    private static Particle wrap(@Nullable Particle particle, ClientLevel level, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed, float gravity, float growth, double pull) {
        // When the plain provider makes no particle, nothing is spawned.
        return particle == null ? null : new Moved(particle, level, x, y, z, xSpeed, ySpeed, zSpeed, gravity, growth, pull);
    }

    /** A particle that ticks and draws the particle it wraps, moving it further on every tick. */
    private static final class Moved extends Particle {

        private final Particle inner;
        private final float gravity;
        private final float growth;
        /** The part of the spawn speed lost every tick. */
        private final double pullX, pullY, pullZ;
        /** The speed added so far, on top of the wrapped particle's own. */
        private double addX, addY, addZ;

        Moved(Particle inner, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                double zSpeed, float gravity, float growth, double pull) {
            // This wrapper's own position is never drawn; ticking and drawing go through the
            // wrapped particle.
            super(level, x, y, z);
            this.inner = inner;
            this.gravity = gravity;
            this.growth = growth;
            // For example, a spawn speed of 0.5 with a pull of 0.1 loses 0.05 a tick. After 10
            // ticks the added speed is -0.5, equal and opposite to the spawn speed.
            this.pullX = xSpeed * pull;
            this.pullY = ySpeed * pull;
            this.pullZ = zSpeed * pull;
        }

        @Override
        public void m_5989_() {
            this.inner.m_5989_();
            // The wrapper dies with the particle it wraps.
            if (!this.inner.m_107276_()) {
                this.m_107274_();
                return;
            }
            this.addX -= this.pullX;
            // Gravity only acts on y. A gravity of 0.04 adds -0.2 after 5 ticks, and a negative
            // gravity makes the particle rise.
            this.addY -= this.pullY + this.gravity;
            this.addZ -= this.pullZ;
            // With nothing added (growing only), the extra move is skipped.
            if (this.addX != 0.0 || this.addY != 0.0 || this.addZ != 0.0) {
                this.inner.m_6257_(this.addX, this.addY, this.addZ);
            }
            if (this.growth != 0.0F) {
                // The factor compounds: a growth of 0.1 makes the particle about 2.59 times its
                // size after 10 ticks.
                this.inner.m_6569_(1.0F + this.growth);
            }
        }

        @Override
        public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
            this.inner.m_5744_(buffer, camera, partialTick);
        }

        @Override
        public ParticleRenderType m_7556_() {
            // The wrapped particle's render type is used, so it is drawn in that particle's batch.
            return this.inner.m_7556_();
        }
    }
}
