package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * The particles behind Rakko Hammer. A shock ring looms where the hammer lands and a low cloud
 * of dust rolls out over the ground; tinted and size-scaled.
 */
public final class RakoFx {

    /**
     * Static helpers only.
     */
    private RakoFx() {
    }

    /**
     * The shock of a hammer falling: a tinted ring at @p pos, a puff of dust rolling out, and
     * a scatter of the ground broken underfoot.
     */
    public static void impact(ServerLevel level, Vec3 pos, double radius) {
        SimpleParticleData ring = new SimpleParticleData(AkumaParticles.RING.get());
        // The ring's size is the diameter times 5, so a radius of 2 gives size 20. Its life of 8
        // keeps it a brief flash.
        ring.setColor(0.78F, 0.7F, 0.58F).setMotion(0.0, 0.0, 0.0).setSize((float) (radius * 2.0 * 5.0)).setLife(8);
        // A single ring particle, raised 0.1 so it does not sit inside the ground.
        level.m_8767_(ring, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);

        SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
        // The puff is never smaller than size 1, even for tiny radii.
        puff.setColor(0.72F, 0.66F, 0.56F).setMotion(0.0, 0.04, 0.0).setSize((float) Math.max(1.0, radius)).setLife(16);
        // Five puffs spread over 0.35 of the radius horizontally. At radius 2 that is about 0.7
        // blocks.
        level.m_8767_(puff, pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_, 5, radius * 0.35, 0.1, radius * 0.35, 0.0);

        // The ground the hammer broke — cracks rolling out under the swing.
        BlockState ground = level.m_8055_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.5, pos.f_82481_));
        // Nothing is emitted over air, since there is no ground to break.
        if (!ground.m_60795_()) {
            // At least 12 fragments are emitted, scaling with radius: radius 2 gives 24, spread
            // over 0.4 of the radius.
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_,
                    (int) (12.0 * Math.max(1.0, radius)), radius * 0.4, 0.1, radius * 0.4, 0.15);
        }
    }
}
