// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine (plain: the registered particle providers; particles made by it tick and draw nothing).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.state.BlockState;

public class ParticleEngine {
    /**
     * The map is static and keyed by type, so every engine shares one set of providers, while in
     * Minecraft each engine keeps its own.
     */
    private static final Map<ParticleType<?>, ParticleProvider<?>> f_107293_ = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel f_107287_;
    private int destroyed;

    public ParticleEngine(ClientLevel level) {
        this.f_107287_ = level;
    }

    public static <T extends ParticleOptions> void m_107378_(ParticleType<T> type, ParticleProvider<T> provider) {
        f_107293_.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) f_107293_.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, this.f_107287_, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            // A new particle is added at once with no cap; Minecraft queues it until the next tick
            // and keeps at most 16384 per render type, dropping the oldest.
            this.particles.add(particle);
        }
        return particle;
    }

    public void m_107355_(BlockPos pos, BlockState state) {
        this.destroyed++;
    }

    public void m_107388_() {
        this.particles.forEach(Particle::m_5989_);
        this.particles.removeIf(particle -> !particle.m_107276_());
    }

    /** Hands each particle its vertex buffer for the frame (nothing is drawn). */
    public void m_107336_(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LightTexture lightTexture, Camera camera, float partialTick) {
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        for (Particle particle : new ArrayList<>(this.particles)) {
            if (particle.m_7556_() != ParticleRenderType.f_107434_) {
                particle.m_5744_(builder, camera, partialTick);
            }
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
