// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos (plain: picks a random spot near a mob, or away from a point).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        double dx = random.m_188503_(2 * horizontal + 1) - horizontal;
        double dy = random.m_188503_(2 * vertical + 1) - vertical;
        double dz = random.m_188503_(2 * horizontal + 1) - horizontal;
        // Never returns null here and skips Minecraft's checks that the spot is reachable and
        // walkable.
        return new Vec3(mob.m_20185_() + dx, mob.m_20186_() + dy, mob.m_20189_() + dz);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        Vec3 away = mob.m_20182_().m_82546_(awayFrom);
        double length = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
        RandomSource random = mob.m_217043_();
        double angle = length < 1.0E-4D ? random.m_188500_() * Math.PI * 2.0D : Math.atan2(away.f_82481_, away.f_82479_) + (random.m_188500_() - 0.5D) * Math.PI / 2.0D;
        double distance = horizontal * (0.5D + random.m_188500_() * 0.5D);
        double dy = random.m_188503_(2 * vertical + 1) - vertical;
        return new Vec3(mob.m_20185_() + Math.cos(angle) * distance, mob.m_20186_() + dy, mob.m_20189_() + Math.sin(angle) * distance);
    }
}
