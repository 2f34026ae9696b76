// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.particles.effects.LogiaParticleEffect (plain: particles of one type around an entity; draws nothing).
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class LogiaParticleEffect extends ParticleEffect<ParticleEffect.NoDetails> {
    private final Supplier<? extends ParticleType<SimpleParticleData>> particle;

    public LogiaParticleEffect(Supplier<? extends ParticleType<SimpleParticleData>> particle) {
        this.particle = particle;
    }

    public ParticleType<SimpleParticleData> getParticleType() {
        return this.particle.get();
    }

    @Override
    public void spawn(Entity entity, Level level, double x, double y, double z, NoDetails details) {
        if (!level.m_5776_()) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            SimpleParticleData data = new SimpleParticleData(this.getParticleType());
            double ox = (level.m_213780_().m_188500_() - 0.5D) * entity.m_20205_();
            double oy = level.m_213780_().m_188500_() * entity.m_20206_();
            double oz = (level.m_213780_().m_188500_() - 0.5D) * entity.m_20205_();
            data.setMotion(0.0D, 0.02D, 0.0D).setSize(1.0F).setLife(10);
            level.m_7106_(data, x + ox, y + oy, z + oz, 0.0D, 0.0D, 0.0D);
        }
    }
}
