// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect (plain: block-breaking bits at the given positions; draws nothing).
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BreakingBlocksParticleEffect extends ParticleEffect<BreakingBlocksParticleEffect.Details> {
    public BreakingBlocksParticleEffect() {
        super(() -> new Details(10));
    }

    @Override
    public void spawn(Entity entity, Level level, double x, double y, double z, Details details) {
        // Particles only exist on the client; nothing is drawn by the stand-in.
    }

    public static class Details extends ParticleEffect.Details {
        private final int amount;
        private List<BlockPos> positions = new ArrayList<>();

        public Details(int amount) {
            this.amount = amount;
        }

        public int getAmount() {
            return this.amount;
        }

        public void setPositions(List<BlockPos> positions) {
            this.positions = positions;
        }

        @Override
        public void save(CompoundTag nbt) {
            nbt.m_128405_("amount", this.amount);
            nbt.m_128356_("count", this.positions.size());
        }
    }
}
