/*
 * Spawns the Baying cry particles on the server: four hound-bay particles at one point just ahead
 * of the user's eyes, each larger and faster than the one before, all moving along the given
 * direction.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

final class HoundFx {

    private static final float[] CRY = {1.0F, 0.87058824F, 0.627451F};

    private HoundFx() {}

    static void bay(ServerLevel level, LivingEntity entity, Vec3 vec, AbilityCore<?> core) {
        // Size factor from SizeRule.reach with a base of 1.0, applied to every particle's size.
        float scale = (float) SizeRule.reach(entity, core, 1.0);
        // The point sits half the user's width plus 0.3 blocks ahead of the eyes.
        Vec3 origin = entity.m_146892_().m_82549_(vec.m_82490_(entity.m_20205_() / 2.0 + 0.3));

        for (int i = 0; i < 4; i++) {
            SimpleParticleData data = new SimpleParticleData(MissingParticles.HOUND_BAY.get());
            // For i = 0 to 3, speeds are 0.35, 0.43, 0.51 and 0.59, and sizes are 5, 6.75, 8.5 and
            // 10.25 times scale; the extra 0.02 adds a slight rise.
            double spread = 0.35 + i * 0.08;
            data.setColor(CRY[0], CRY[1], CRY[2])
                    .setMotion(vec.f_82479_ * spread, vec.f_82480_ * spread + 0.02, vec.f_82481_ * spread)
                    .setSize((1.0F + i * 0.35F) * 5.0F * scale)
                    .setLife(16)
                    .setAnimationSpeed(2);
            level.m_8767_(data, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
