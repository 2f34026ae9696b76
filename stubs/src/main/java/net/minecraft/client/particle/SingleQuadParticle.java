// Stand-in for Minecraft's net.minecraft.client.particle.SingleQuadParticle (plain: a camera-facing quad particle; nothing is drawn).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.1F * (this.f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /**
     * The body is empty here; Minecraft's version writes four camera-facing vertices with the
     * particle's colour, light and sprite corners.
     */
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
    }

    @Override
    public Particle m_6569_(float scale) {
        this.f_107663_ *= scale;
        return super.m_6569_(scale);
    }
}
