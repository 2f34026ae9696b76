package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.entities.GunyoGolemEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.NpcTargets;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Shared machinery for the Gunyo Gunyo no Mi fruit's abilities: the clay colour
 * for their effects and the sight aim.
 */
public final class GunyoHelper {

    // -- Palette ----------------------------------------------------------

    /** The clay colour of this fruit's effects. */
    public static final int CLAY = BeastFx.rgb(196, 104, 72);

    // -- Aim ----------------------------------------------------------------------------

    /**
     * The living target in the user's sight within the size-scaled range, or
     * {@code null} when there is none. Golems owned by the user are never picked.
     */
    @Nullable
    public static LivingEntity aim(LivingEntity user, float range, AbilityCore<?> source) {
        double sizedRange = AkumaTargeting.sizedRange(user, range);
        // Mobs pick through NpcTargets with the size-scaled range. Players go through SizeGrabs
        // with the raw range, and only players or mobs qualify.
        if (user instanceof Mob) {
            return NpcTargets.inSight(user, (float) sizedRange, t -> AkumaAim.mayFight(user, t, source));
        }
        // In this branch, golems owned by this user are excluded, so a player never aims at their
        // own squad.
        return SizeGrabs.firstInSight(user, range, source, t -> (t instanceof Player || t instanceof Mob)
                && !(t instanceof GunyoGolemEntity golem && golem.m_21830_(user))
                && AkumaAim.mayFight(user, t, source));
    }

    private GunyoHelper() {}

    /**
     * A burst of clay particles around the given point.
     */
    public static void lumps(ServerLevel level, Vec3 at, int amount, double spread) {
        // The one spread value is used on all three axes.
        ParticleBursts.burst(level, MissingParticles.GUNYO_CLAY, at.f_82479_, at.f_82480_, at.f_82481_, amount, spread, spread, spread, 0.1);
    }
}
