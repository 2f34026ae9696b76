package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.inuinuwolf.RankyakuKoroAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfParticles;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A blade that skims the ground in hops: every {@link #SKIP_TICKS} ticks it re-samples the ground line below it and
 * arcs along a sine off that line. Touching a floor from above does not end its flight.
 */
public class KoroBladeProjectile extends KamaBladeProjectile {
    private static final int MAX_LIFE = 30;
    /** Ticks per hop. */
    public static final int SKIP_TICKS = 3;
    /** Hop height in blocks above the ground line, scaled with the blade's size. */
    private static final double HEIGHT = 1.5;
    /** Half-extent of the ground probe, scaled with the blade's size. */
    private static final double STEP = 1.5;

    /** The sampled ground line — NaN till the first probe. */
    private double ground = Double.NaN;

    public KoroBladeProjectile(EntityType<? extends KoroBladeProjectile> type, Level level) {
        super(type, level);
    }

    public KoroBladeProjectile(EntityType<? extends KoroBladeProjectile> type, Level level, LivingEntity owner,
            IAbility core, float damage) {
        super(type, level, owner, core, damage);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0F);
    }

    /** The hop phase, running from 0 to 1 over each {@link #SKIP_TICKS} cycle. */
    public static float hop(Entity entity, float partialTick) {
        // With SKIP_TICKS of 3, tick 7 at partial tick 0.5 gives (7.5 % 3) / 3 = 0.5, the top of
        // the hop.
        return ((entity.f_19797_ + partialTick) % SKIP_TICKS) / SKIP_TICKS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_6084_()) return;

        // The size factor is height over the type's base height; a blade twice as tall probes and
        // hops twice as far.
        double s = this.m_20206_() / this.m_6095_().m_20679_();
        // The ground is sampled at the start of each hop, and on the very first tick whatever the
        // count.
        if (this.f_19797_ % SKIP_TICKS == 0 || Double.isNaN(this.ground)) {
            // Before the first probe the blade's own height is the anchor; after that the last
            // ground line is, so the probe follows slopes without drifting with the hop.
            double anchor = Double.isNaN(this.ground) ? this.m_20186_() : this.ground; // track the slope once grounded
            BlockHitResult down = this.m_9236_().m_45547_(new ClipContext(new Vec3(this.m_20185_(), anchor + STEP * s, this.m_20189_()),
                    new Vec3(this.m_20185_(), anchor - STEP * s, this.m_20189_()), ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, this));
            // With no block within reach the ground line stays at the anchor, so the blade keeps
            // its level over gaps.
            this.ground = down.m_6662_() == HitResult.Type.BLOCK ? down.m_82450_().f_82480_ : anchor;
            // ground particles, server-side
            if (!this.m_9236_().m_5776_() && this.getOwner() != null) {
                WolfParticles.spawn(this.getOwner(),
                        (AbilityCore<?>) RankyakuKoroAbility.INSTANCE.get(),
                        MissingParticles.WOLF_AIR,
                        this.m_20185_(), this.ground + 0.1, this.m_20189_(), 1.0F,
                        8, 1 + this.f_19796_.m_188503_(2), 0.3, 0.0);
            }
        }

        // a sine hop off the sampled ground line
        double y = this.ground + 0.05 + HEIGHT * s * Math.sin(Math.PI * hop(this, 0F));
        Vec3 velocity = this.m_20184_();
        this.m_6034_(this.m_20185_(), y, this.m_20189_());
        this.f_19812_ = true; // sync the moved position to clients
        // The vertical speed is zeroed because the height is set directly each tick and any
        // vertical motion would fight it.
        this.m_20334_(velocity.f_82479_, 0, velocity.f_82481_); // keep the horizontal speed, drop the vertical
    }

    @Override
    public void m_6532_(HitResult hit) {
        // landing on a floor from above does not end the flight; any other block hit does
        if (hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK
                && block.m_82434_() == Direction.UP) return;
        super.m_6532_(hit);
    }
}
