// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.particles.SimpleParticle (plain: a client particle driven by SimpleParticleData; draws nothing).
package xyz.pixelatedw.mineminenomi.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class SimpleParticle extends TextureSheetParticle {
    private final ResourceLocation texture;

    public SimpleParticle(ClientLevel level, double x, double y, double z, SimpleParticleData data, ResourceLocation texture, int frames) {
        super(level, x, y, z, data.getMotionX(), data.getMotionY(), data.getMotionZ());
        this.texture = texture;
        this.f_107215_ = data.getMotionX();
        this.f_107216_ = data.getMotionY();
        this.f_107217_ = data.getMotionZ();
        this.f_107225_ = data.getLife();
        this.f_107663_ = data.getSize();
        this.f_107227_ = data.getRed();
        this.f_107228_ = data.getGreen();
        this.f_107229_ = data.getBlue();
    }

    public ResourceLocation getTexture() {
        return this.texture;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /** Makes a SimpleParticle from the data with a texture (and its number of animation frames). */
    public static class Factory implements ParticleProvider<SimpleParticleData> {
        private final ResourceLocation texture;
        private final int frames;

        public Factory(ResourceLocation texture) {
            this(texture, 1);
        }

        public Factory(ResourceLocation texture, int frames) {
            this.texture = texture;
            this.frames = frames;
        }

        @Override
        public Particle m_6966_(SimpleParticleData data, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SimpleParticle(level, x, y, z, data, this.texture, this.frames);
        }
    }
}
