/*
 * Shared logic of the Raki fruit: finding the luck passive, jinxing, random mishaps, coin
 * accidents and particles. jinx stores the jinxer's UUID in the victim's persistent data, and
 * jinxer resolves it later, so mishap damage can be credited to the caster. A MISS mishap stores a
 * game-time deadline that missesNow reads and clears on the next attack, which RakiEvents checks.
 * Damage goes through hurt, which flags dealingMishap for Luck Theft damage so RakiEvents does not
 * treat it as a Stroke of Luck critical. Without a jinxer, hurt falls back to unscaled generic
 * damage.
 */
package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.woshuwoshu.ZokinShiboriAbility;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers of the Raki fruit: the luck passive lookup, jinxing, the mishap and accident tables, and particles.
 *
 * <p>The jinxer is kept as a UUID in the victim's persistent data, so mishaps can be credited to it.</p>
 */
public final class RakiHelper {

        /**
         * glints and puff write these same color channels as literal fractions, so changing these
         * constants does not change those particles.
         */
        public static final int GOLD = 0xFFD447;
        public static final int JINX = 0x3A3446;
        /**
         * Base values. hurt scales them only when an attacker exists; with no jinxer they apply as
         * given.
         */
        public static final float TRIP_DAMAGE = 2.0F;
        public static final float FALL_DAMAGE = 3.0F;

        /**
         * At 20 ticks a second, 100 game ticks gives a 5 s window for the forced miss.
         */
        private static final int MISS_WAIT = 100;

        /**
         * Persistent data keys: MISS holds a game-time deadline as a long, and JINXER holds the
         * jinxer's UUID.
         */
        private static final String MISS = "inomissing.rakiMiss";
        private static final String JINXER = "inomissing.rakiJinxer";

        /** Set while a Luck Theft mishap deals its damage, so that damage does not trigger Stroke of Luck. */
        static boolean dealingMishap;

        private RakiHelper() {
        }

        @Nullable
        public static InsolentLuckAbility luck(LivingEntity entity) {
                // Returns null when the entity has no ability capability or does not hold the
                // Insolent Luck passive.
                IAbilityData data = AbilityCapability.get(entity).orElse(null);
                return data == null ? null : data.getPassiveAbility(InsolentLuckAbility.INSTANCE.get());
        }

        public static boolean hasFruit(LivingEntity entity) {
                // Fruit ownership is judged only by whether the luck passive is present.
                return luck(entity) != null;
        }

        @Nullable
        public static LivingEntity jinxer(LivingEntity victim) {
                // Returns null off the server, when no jinxer was stored, when the UUID finds no
                // living entity, or when m_6084_ is false for it. The stored UUID is left in place
                // either way.
                if (!(victim.m_9236_() instanceof ServerLevel level)
                                || !victim.getPersistentData().m_128403_(JINXER)) {
                        return null;
                }

                return level.m_8791_(victim.getPersistentData().m_128342_(JINXER)) instanceof LivingEntity entity
                                && entity.m_6084_() ? entity : null;
        }

        /** Jinxes {@code target} with Unlucky and Bad Luck, remembering {@code jinxer} as the source. */
        public static void jinx(LivingEntity jinxer, LivingEntity target, int ticks) {
                // Overwrites any earlier jinxer, so the most recent jinxer gets the credit.
                target.getPersistentData().m_128362_(JINXER, jinxer.m_20148_());
                // Both effects share the same duration and amplifier 0 and name the jinxer as
                // their source.
                target.m_147207_(new MobEffectInstance(MissingEffects.UNLUCKY.get(), ticks, 0, false, true, true), jinxer);
                target.m_147207_(new MobEffectInstance(MobEffects.f_19590_, ticks, 0, false, true, true), jinxer);
        }

        // Mishap rolls

        public enum Mishap {
                /** The victim's next swing misses. */
                MISS,
                /** The victim trips and tumbles over. */
                TRIP,
                /** The item in the victim's main hand is dropped. */
                DROP,
                /** The victim catches fire. */
                BURN,
                /** Something falls on the victim's head! */
                FALL
        }

        /** Gives the victim a random mishap among those that fit its current state. */
        public static void mishap(LivingEntity victim) {
                // No mishap happens off the server or when m_6084_ is false for the victim.
                if (!(victim.m_9236_() instanceof ServerLevel level) || !victim.m_6084_()) {
                        return;
                }

                // MISS, TRIP and FALL are always possible. DROP is added when the held stack is
                // not empty, and BURN when both m_20071_ and m_5825_ are false. The pick is
                // uniform: with all five options each has a 1/5 chance, and with only three each
                // has 1/3.
                List<Mishap> options = new ArrayList<>(List.of(Mishap.MISS, Mishap.TRIP, Mishap.FALL));
                if (!victim.m_21205_().m_41619_()) {
                        options.add(Mishap.DROP);
                }
                if (!victim.m_20071_() && !victim.m_5825_()) {
                        options.add(Mishap.BURN);
                }

                mishap(victim, options.get(level.m_213780_().m_188503_(options.size())));
        }

        /** Applies the given {@code mishap} to {@code entity}. */
        public static void mishap(LivingEntity entity, Mishap mishap) {
                if (!(entity.m_9236_() instanceof ServerLevel level)) {
                        return;
                }

                // Resolved once for every branch. It may be null, and hurt then deals unscaled
                // damage with no attacker.
                LivingEntity jinxer = jinxer(entity);
                switch (mishap) {
                        case MISS -> {
                                // Marks a deadline of now + 100 ticks; for example, a mark at game
                                // time 2000 is stored as 2100. missesNow consumes it on the
                                // victim's next attack.
                                entity.getPersistentData().m_128356_(MISS, level.m_46467_() + MISS_WAIT);
                                puff(level, entity);
                        }
                        case TRIP -> {
                                hurt(jinxer, LuckTheftAbility.INSTANCE.get(), entity, TRIP_DAMAGE);
                                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false, true));
                                // Turns the victim's yaw 90 degrees left or right at random and
                                // scales that direction by 0.3, giving a sideways shove with 0.25
                                // upward.
                                Vec3 shove = Vec3.m_82498_(0F, entity.m_146908_()
                                                + (level.m_213780_().m_188499_() ? 90F : -90F)).m_82490_(0.3D);
                                AbilityHelper.setDeltaMovement(entity, shove.f_82479_, 0.25D, shove.f_82481_);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11916_, SoundSource.PLAYERS, 1F, 0.8F);
                                puff(level, entity);
                        }
                        case DROP -> {
                                InteractionHand hand = InteractionHand.MAIN_HAND;
                                // The drop is credited to the jinxer when one is known, otherwise
                                // to the victim itself.
                                ZokinShiboriAbility.drop(entity, hand, jinxer != null ? jinxer : entity);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.5F, 1.4F);
                                puff(level, entity);
                        }
                        case BURN -> {
                                // Calls m_20254_ with 2. This branch is offered only when both
                                // checks in the mishap roll passed.
                                entity.m_20254_(2);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11942_, SoundSource.PLAYERS, 1F, 1F);
                        }
                        case FALL -> {
                                // Deals FALL_DAMAGE; the block particles appear 0.2 above the
                                // victim's height.
                                hurt(jinxer, LuckTheftAbility.INSTANCE.get(), entity, FALL_DAMAGE);
                                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49994_.m_49966_()),
                                                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.2D, entity.m_20189_(),
                                                12, 0.2D, 0.1D, 0.2D, 0.1D);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_271369_, SoundSource.PLAYERS, 1F, 1F);
                        }
                }
        }

        /** Whether {@code entity}'s current attack misses; a pending miss is used up by this check. */
        public static boolean missesNow(LivingEntity entity) {
                // Zero means no pending miss, which is also what reading an absent key gives.
                long until = entity.getPersistentData().m_128454_(MISS);
                if (until == 0L) {
                        return false;
                }

                // The key is removed before the deadline test, so one attack uses up the marker
                // even when it has expired.
                entity.getPersistentData().m_128473_(MISS);
                // The comparison includes the deadline itself: with a deadline of 2100, an attack
                // at tick 2100 misses and one at 2101 lands.
                return until >= entity.m_9236_().m_46467_();
        }

        // The accident table

        /** Hurts {@code entity} and plays one of three accidents, chosen by {@code roll}. */
        public static void accident(LivingEntity attacker, LivingEntity entity, float damage, int roll) {
                if (!(entity.m_9236_() instanceof ServerLevel level)) {
                        return;
                }

                // Accidents are always credited to the Thrown Coin core. dealingMishap is not set
                // for them, so a waiting Stroke of Luck critical can double them.
                hurt(attacker, ThrownCoinAbility.INSTANCE.get(), entity, damage);

                double x = entity.m_20185_(), y = entity.m_20186_(), z = entity.m_20189_();
                // floorMod keeps the case in 0..2 for any roll: a roll of 4 gives 1, and a roll of
                // -1 gives 2, which takes the default branch.
                switch (Math.floorMod(roll, 3)) {
                        case 0 -> {
                                level.m_8767_(ParticleTypes.f_123813_, x, y + 0.5D, z, 1, 0D, 0D, 0D, 0D);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 1.3F);
                        }
                        case 1 -> {
                                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50352_.m_49966_()),
                                                x, y + entity.m_20206_() + 0.2D, z, 16, 0.25D, 0.1D, 0.25D, 0.1D);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_271369_, SoundSource.PLAYERS, 1F, 0.9F);
                        }
                        default -> {
                                // Keeps 20% of the horizontal speed and sets the upward speed to
                                // 0.45.
                                AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_ * 0.2D, 0.45D,
                                                entity.m_20184_().f_82481_ * 0.2D);
                                level.m_8767_(ParticleTypes.f_123796_, x, y + 0.1D, z, 8, 0.3D, 0.05D, 0.3D, 0.02D);
                                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11916_, SoundSource.PLAYERS, 1F, 0.7F);
                        }
                }

                glints(level, entity.m_20185_(), entity.m_20227_(0.5F), entity.m_20189_(), 4);
        }

        private static void hurt(@Nullable LivingEntity attacker, AbilityCore<?> core, LivingEntity entity, float damage) {
                // Only Luck Theft damage raises dealingMishap. The finally block clears the flag
                // even if hurtOf throws.
                if (attacker != null && core == LuckTheftAbility.INSTANCE.get()) {
                        dealingMishap = true;
                        try {
                                AkumaSize.hurtOf(attacker, core, entity, TechniqueSource.of(attacker, core),
                                                AkumaAbilityHelper.scaledDamage(damage));
                        } finally {
                                dealingMishap = false;
                        }
                } else if (attacker != null) {
                        AkumaSize.hurtOf(attacker, core, entity, TechniqueSource.of(attacker, core),
                                        AkumaAbilityHelper.scaledDamage(damage));
                } else {
                        // With no attacker, the damage is applied unscaled through m_6469_, with a
                        // source taken from m_269291_.
                        entity.m_6469_(entity.m_269291_().m_269425_(), damage);
                }
        }

        // Particles

        public static void glints(ServerLevel level, double x, double y, double z, int count) {
                // The glint uses the gold channels: 1 for 0xFF, 0xD4 / 255 and 0x47 / 255.
                SimpleParticleData glint = new SimpleParticleData(AkumaParticles.GLINT.get());
                glint.setColor(1F, 0xD4 / 255F, 0x47 / 255F);
                glint.setSize(1.8F).setLife(16);
                level.m_8767_(glint, x, y, z, count, 0.35D, 0.35D, 0.35D, 0D);
        }

        public static void puff(ServerLevel level, LivingEntity entity) {
                SimpleParticleData smoke = new SimpleParticleData(AkumaParticles.PUFF.get());
                smoke.setColor(0x3A / 255F, 0x34 / 255F, 0x46 / 255F);
                smoke.setSize(1.4F).setLife(24);
                // Spawned 0.35 above the top of the entity's height, spread mostly sideways.
                level.m_8767_(smoke, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.35D, entity.m_20189_(),
                                5, 0.25D, 0.05D, 0.25D, 0D);
        }
}
