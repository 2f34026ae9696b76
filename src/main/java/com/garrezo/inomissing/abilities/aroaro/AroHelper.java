package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers of the Aro Aro fruit: registration of its awakened ability, the fruit
 * check, damage, foe gathering, size scaling, and the strip particles and sounds.
 */
public final class AroHelper {

    private AroHelper() {
    }

    /** Marks Arrow Field as an awakening and rechecks its unlock against the fruit. */
    public static void register() {
        Awakenings.mark(ArrowFieldAbility.INSTANCE);
        // The unlock is rechecked with the fruit test, so Arrow Field stays gated on holding the
        // Aro Aro fruit.
        GatedUnlocks.recheck(player -> hasFruit(player),
                ArrowFieldAbility.INSTANCE);
    }

    public static boolean hasFruit(LivingEntity user) {
        return DevilFruitCapability.get(user)
                .map(fruit -> fruit.hasDevilFruit(MissingItems.ARO_ARO_NO_MI))
                .orElse(false);
    }

    /** Hurts a foe with the scaled damage of the given power, through the size rule. */
    public static boolean hurt(LivingEntity user, AbilityCore<?> core, LivingEntity foe, float damage) {
        // Damage passes through scaledDamage before the size rule, so the raw value given here is
        // not the value dealt.
        return SizeRule.hurt(user, core, foe, TechniqueSource.of(user, core),
                AkumaAbilityHelper.scaledDamage(damage));
    }

    /** The living foes a power may fight, gathered round a point, nearest first. */
    public static List<LivingEntity> foesAround(LivingEntity user, AbilityCore<?> core, Vec3 center, double radius) {
        // The box around the centre is cut down to a sphere by the squared-distance test; the user
        // and dead entities are never included.
        return user.m_9236_().m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(radius),
                foe -> foe != user && foe.m_6084_()
                        && foe.m_20182_().m_82557_(center) <= radius * radius
                        && AkumaAim.mayFight(user, foe, core)
                        && AkumaProtection.canUseAbilityAt(foe, core))
                .stream()
                .sorted(Comparator.comparingDouble(foe -> foe.m_20238_(center)))
                .toList();
    }

    /** A base reach scaled to the user's size. */
    public static double reach(LivingEntity user, AbilityCore<?> core, double base) {
        return SizeRule.reach(user, core, base);
    }

    public static float drawn(LivingEntity user, @Nullable IAbility power) {
        return AkumaSize.factor(user, power, AkumaSize.Family.REACH);
    }

    /** A burst of arrow strips thrown round a point. */
    public static void strips(ServerLevel level, Vec3 around, int count, double spread) {
        RandomSource rand = level.m_213780_();
        for (int i = 0; i < count; i++) {
            double ang = rand.m_188583_();
            // Gaussian samples for up are shifted by 0.3 and scaled by 0.6, which biases the
            // strips upward while still allowing some to point down.
            double up = 0.3D + rand.m_188583_() * 0.6D;
            double side = rand.m_188583_();
            // The direction is normalised, so spread and speed alone set how far out a strip
            // starts and how fast it moves.
            Vec3 dir = new Vec3(ang, up, side).m_82541_();
            Vec3 origin = around.m_82549_(dir.m_82490_(rand.m_188500_() * spread));
            Vec3 motion = dir.m_82490_(0.22D + rand.m_188500_() * 0.12D);
            arrow(level, origin, motion, 14 + rand.m_188503_(6));
        }
    }

    /** A ring of strips flung outward from a point. */
    public static void ring(ServerLevel level, Vec3 origin, double radius) {
        // About four strips per block of radius, kept between 8 and 24; a radius of 3 gives 12
        // points.
        int points = Mth.m_14045_((int) Math.round(radius * 4.0D), 8, 24);
        for (int i = 0; i < points; i++) {
            double ang = i * Math.PI * 2.0D / points;
            Vec3 dir = new Vec3(Math.cos(ang), 0.0D, Math.sin(ang));
            Vec3 from = origin.m_82549_(dir.m_82490_(0.4D)).m_82520_(0.0D, 0.1D, 0.0D);
            // Speed shrinks toward zero as the radius nears 0.4, the starting offset; a radius of
            // 2.9 gives 2.5 / 2.5 = 1 block per tick.
            Vec3 motion = dir.m_82490_(Math.max(0.0D, radius - 0.4D) / 2.5D);
            arrow(level, from, motion, 16);
        }
    }

    /** A puff of strips blown outward and slightly upward around a point. */
    public static void puff(ServerLevel level, Vec3 around, int count, double spread) {
        RandomSource rand = level.m_213780_();
        for (int i = 0; i < count; i++) {
            double ang = rand.m_188500_() * Math.PI * 2.0D;
            Vec3 dir = new Vec3(Math.cos(ang), 0.0D, Math.sin(ang));
            Vec3 origin = around.m_82549_(dir.m_82490_(rand.m_188500_() * spread));
            // Every strip gets the same upward kick of 0.18 on top of its outward motion.
            Vec3 motion = dir.m_82490_(0.16D + rand.m_188500_() * 0.08D).m_82520_(0.0D, 0.18D, 0.0D);
            arrow(level, origin, motion, 14 + rand.m_188503_(6));
        }
    }

    private static void arrow(ServerLevel level, Vec3 origin, Vec3 motion, int life) {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.ARO_STRIP.get());
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(1.0F).setLife(life);
        // The particle is sent to each player in the level separately, with the long-distance flag
        // on.
        for (ServerPlayer to : level.m_6907_()) {
            level.m_8624_(to, data, true, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** A short swish sound at a point. */
    public static void swish(ServerLevel level, Vec3 at, float pitch) {
        sound(level, at, SoundEvents.f_12317_, 0.6F, pitch);
    }

    public static void sound(ServerLevel level, Vec3 at, SoundEvent event, float volume, float pitch) {
        // With no excluded player, every nearby player hears the sound, the user included.
        level.m_5594_(null, BlockPos.m_274446_(at), event, SoundSource.PLAYERS, volume, pitch);
    }

    /** The middle of the body, not its feet. */
    public static Vec3 middle(LivingEntity entity) {
        // Half the body height above the feet; a mob 1.8 blocks tall gives a point 0.9 above its
        // position.
        return entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
    }
}
