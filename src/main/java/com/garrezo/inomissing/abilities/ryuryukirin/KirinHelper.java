package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.entities.DreamCloudEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers of the Ryu Ryu no Mi, Model Kirin: its two forms, putting
 * targets to sleep, and the dream and nightmare particles.
 */
public final class KirinHelper {

    /** Base sleep time against non-players; players get the shorter one. */
    public static final int SLEEP_TICKS = 160;
    /**
     * Players sleep for 60 ticks and other entities for 160, both before NemuHelper adjusts the
     * time.
     */
    public static final int PLAYER_TICKS = 60;

    /** Kirin abilities require the heavy point or the walk point form. */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(
            MissingMorphs.RYU_RYU_KIRIN_HEAVY, MissingMorphs.RYU_RYU_KIRIN_WALK);

    private KirinHelper() {
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.RYU_RYU_NO_MI_MODEL_KIRIN.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.RYU_RYU_KIRIN_HEAVY.get().isActive(entity);
    }

    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.RYU_RYU_KIRIN_WALK.get().isActive(entity);
    }

    /**
     * Walk point wins when active; otherwise the heavy value is returned, including when neither
     * form is active.
     */
    public static float pick(LivingEntity entity, float heavyPoint, float walkingPoint) {
        return isBeast(entity) ? walkingPoint : heavyPoint;
    }

    /** Sleep duration for the given target, computed by {@link NemuHelper}. */
    public static int sleepTicks(LivingEntity entity) {
        return NemuHelper.sleepTicks(entity, entity instanceof Player ? PLAYER_TICKS : SLEEP_TICKS);
    }

    /** Knocks the target unconscious, blinds it if it is a mob, and puts a dream cloud over it. */
    public static void sleep(ServerLevel level, LivingEntity target, LivingEntity source) {
        // The same tick count drives both the unconscious effect and the blindness, so they end
        // together.
        int ticks = sleepTicks(target);
        // Ambient is false and particles and icon are both hidden; the source is credited as the
        // one who applied the effect.
        target.m_147207_(new MobEffectInstance(ModEffects.UNCONSCIOUS.get(), ticks, 0, false, false, false), source);
        if (target instanceof Mob mob)
            Quarry.blind(mob, ticks);
        DreamCloudEntity.over(level, target);
        dreamPuff(level, target, 6);
    }

    public static boolean sleeper(LivingEntity entity) {
        return NemuHelper.sleeper(entity);
    }

    public static void dreamPuff(ServerLevel level, LivingEntity entity, int amount) {
        // Particles spawn 0.3 blocks above the head, spread to 40% of body width.
        level.m_8767_(new SimpleParticleData(MissingParticles.KIRIN_DREAM.get()),
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.3D, entity.m_20189_(),
                amount, entity.m_20205_() * 0.4D, 0.2D, entity.m_20205_() * 0.4D, 0.01D);
    }

    public static void nightmarePuff(ServerLevel level, double chestX, double chestY, double chestZ,
            double spread, int amount) {
        level.m_8767_(new SimpleParticleData(MissingParticles.KIRIN_NIGHTMARE.get()),
                chestX, chestY, chestZ, amount, spread, spread * 0.6D, spread, 0.02D);
    }
}
