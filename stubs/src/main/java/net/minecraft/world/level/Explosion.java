// Stand-in for Minecraft's net.minecraft.world.level.Explosion (plain: hurts and pushes entities within twice its radius,
// then breaks the blocks within its radius that resist less than its power, unless it keeps blocks).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final boolean f_46009_;
    private final BlockInteraction f_46010_;
    private final RandomSource f_46012_ = RandomSource.m_216327_();
    private final Level f_46013_;
    private final double f_46014_;
    private final double f_46015_;
    private final double f_46016_;
    @Nullable
    private final Entity f_46017_;
    private final float f_46018_;
    private final DamageSource f_46019_;
    private final ExplosionDamageCalculator f_46020_;
    private final List<BlockPos> f_46021_ = new ArrayList<>();
    private final Map<Player, Vec3> f_46022_ = new HashMap<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this(level, source, null, null, x, y, z, radius, fire, interaction);
    }

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.f_46013_ = level;
        this.f_46017_ = source;
        this.f_46018_ = radius;
        this.f_46014_ = x;
        this.f_46015_ = y;
        this.f_46016_ = z;
        this.f_46009_ = fire;
        this.f_46010_ = interaction;
        this.f_46019_ = damageSource == null ? level.m_269111_().m_269036_(source, m_252906_()) : damageSource;
        this.f_46020_ = calculator == null ? new ExplosionDamageCalculator() : calculator;
    }

    /** Gathers the blocks to break and hurts and pushes the entities in reach. */
    public void m_46061_() {
        // Every block within the radius is tested on its own, with no rays, unlike Minecraft,
        // which walks rays out from the centre and spends power at each step and on each block
        // crossed. Because of that, a block that other blocks shield is spared in Minecraft but
        // can break here.
        int r = Mth.m_14167_(f_46018_);
        BlockPos centre = BlockPos.m_274561_(f_46014_, f_46015_, f_46016_);
        for (BlockPos pos : BlockPos.m_121976_(centre.m_123341_() - r, centre.m_123342_() - r, centre.m_123343_() - r, centre.m_123341_() + r, centre.m_123342_() + r, centre.m_123343_() + r)) {
            double dist = Math.sqrt(pos.m_203202_(f_46014_, f_46015_, f_46016_));
            if (dist > f_46018_) {
                continue;
            }
            BlockState state = f_46013_.m_8055_(pos);
            if (state.m_60795_() || !f_46013_.m_46739_(pos)) {
                continue;
            }
            float power = (float) ((f_46018_ - dist) * (0.7F + f_46012_.m_188501_() * 0.6F));
            float resistance = f_46020_.m_6617_(this, f_46013_, pos, state, state.m_60819_()).orElse(0.0F);
            power -= (resistance + 0.3F) * 0.3F;
            if (power > 0.0F && f_46020_.m_6714_(this, f_46013_, pos, state, power)) {
                f_46021_.add(pos);
            }
        }
        float reach = f_46018_ * 2.0F;
        AABB box = new AABB(f_46014_ - reach - 1.0D, f_46015_ - reach - 1.0D, f_46016_ - reach - 1.0D, f_46014_ + reach + 1.0D, f_46015_ + reach + 1.0D, f_46016_ + reach + 1.0D);
        List<Entity> entities = f_46013_.m_45933_(f_46017_, box);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Detonate(f_46013_, this, entities));
        Vec3 centreVec = new Vec3(f_46014_, f_46015_, f_46016_);
        // Minecraft skips entities that ignore explosions and lowers knockback through protection
        // enchantments. Neither happens here.
        for (Entity entity : entities) {
            double distance = Math.sqrt(entity.m_20238_(centreVec)) / reach;
            if (distance > 1.0D) {
                continue;
            }
            double dx = entity.m_20185_() - f_46014_;
            double dy = entity.m_20188_() - f_46015_;
            double dz = entity.m_20189_() - f_46016_;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len == 0.0D) {
                continue;
            }
            dx /= len;
            dy /= len;
            dz /= len;
            double exposure = m_46064_(centreVec, entity);
            double impact = (1.0D - distance) * exposure;
            entity.m_6469_(f_46019_, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D)));
            Vec3 push = new Vec3(dx * impact, dy * impact, dz * impact);
            entity.m_20256_(entity.m_20184_().m_82549_(push));
            if (entity instanceof Player player) {
                f_46022_.put(player, push);
            }
        }
    }

    /** The share of the entity's box corners and centre that the blast can see (a clip from the blast to each point). */
    public static float m_46064_(Vec3 from, Entity entity) {
        // Clips are taken only from the box centre and its eight corners, unlike Minecraft, which
        // samples a grid of points spread over the box.
        AABB box = entity.m_20191_();
        int seen = 0;
        int total = 0;
        double[] xs = {box.f_82288_, box.f_82291_};
        double[] ys = {box.f_82289_, box.f_82292_};
        double[] zs = {box.f_82290_, box.f_82293_};
        List<Vec3> points = new ArrayList<>();
        points.add(box.m_82399_());
        for (double x : xs) {
            for (double y : ys) {
                for (double z : zs) {
                    points.add(new Vec3(x, y, z));
                }
            }
        }
        for (Vec3 point : points) {
            total++;
            if (entity.m_9236_().m_45547_(new ClipContext(point, from, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS) {
                seen++;
            }
        }
        return total == 0 ? 0.0F : (float) seen / total;
    }

    /** Breaks the gathered blocks (unless the explosion keeps blocks) and lights fires if it makes fire. */
    public void m_46075_(boolean spawnParticles) {
        // spawnParticles is ignored, while Minecraft plays the explosion sound and shows
        // particles.
        if (m_254884_()) {
            for (BlockPos pos : f_46021_) {
                BlockState state = f_46013_.m_8055_(pos);
                if (!state.m_60795_()) {
                    // Only DESTROY drops items here, while Minecraft also drops them for
                    // DESTROY_WITH_DECAY, with fewer items surviving.
                    if (f_46010_ == BlockInteraction.DESTROY) {
                        Block.m_49881_(state, f_46013_, pos, f_46013_.m_7702_(pos), f_46017_, net.minecraft.world.item.ItemStack.f_41583_);
                    }
                    state.m_60734_().onBlockExploded(state, f_46013_, pos, this);
                }
            }
        }
        if (f_46009_) {
            for (BlockPos pos : f_46021_) {
                if (f_46012_.m_188503_(3) == 0 && f_46013_.m_8055_(pos).m_60795_() && f_46013_.m_8055_(pos.m_7495_()).m_60804_(f_46013_, pos.m_7495_())) {
                    f_46013_.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
    }

    public boolean m_254884_() {
        return f_46010_ != BlockInteraction.KEEP;
    }

    @Nullable
    public LivingEntity m_252906_() {
        if (f_46017_ == null) {
            return null;
        }
        if (f_46017_ instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    public List<BlockPos> m_46081_() {
        return f_46021_;
    }

    // ---- Forge

    public Vec3 getPosition() {
        return new Vec3(f_46014_, f_46015_, f_46016_);
    }

    public float getRadius() {
        return f_46018_;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}
