// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect (plain: a named burst of particles with its details; draws nothing).
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class ParticleEffect<D extends ParticleEffect.Details> {
    private final Supplier<D> detailsFactory;

    @SuppressWarnings("unchecked")
    public ParticleEffect() {
        this(() -> (D) new NoDetails());
    }

    public ParticleEffect(Supplier<D> detailsFactory) {
        this.detailsFactory = detailsFactory;
    }

    public D createDetails() {
        return this.detailsFactory.get();
    }

    public abstract void spawn(Entity entity, Level level, double x, double y, double z, D details);

    /** Extra values an effect needs, saved so they can be sent along with it. */
    public static class Details {
        public void save(CompoundTag nbt) {
        }

        public void load(CompoundTag nbt) {
        }
    }

    public static class NoDetails extends Details {
    }
}
