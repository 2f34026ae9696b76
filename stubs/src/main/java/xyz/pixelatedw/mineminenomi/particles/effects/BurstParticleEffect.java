// Stand-in for the base mod's burst-shaped particle effects (shockwave, stomp, fire, splash): particles of one type thrown out from a point on the client; draws nothing.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class BurstParticleEffect extends ParticleEffect<ParticleEffect.NoDetails> {
    private final Supplier<? extends ParticleType<SimpleParticleData>> particle;
    private final int count;
    private final double speed;

    public BurstParticleEffect(Supplier<? extends ParticleType<SimpleParticleData>> particle, int count, double speed) {
        this.particle = particle;
        this.count = count;
        this.speed = speed;
    }

    @Override
    public void spawn(Entity entity, Level level, double x, double y, double z, NoDetails details) {
        if (!level.m_5776_()) {
            return;
        }
        for (int i = 0; i < this.count; i++) {
            double angle = Math.PI * 2 * i / this.count;
            SimpleParticleData data = new SimpleParticleData(this.particle.get());
            data.setMotion(Math.cos(angle) * this.speed, 0.05D, Math.sin(angle) * this.speed).setLife(15).setSize(1.5F);
            level.m_7106_(data, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }
}
