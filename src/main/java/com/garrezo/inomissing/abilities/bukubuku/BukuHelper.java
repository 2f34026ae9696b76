package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MovementBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Helpers shared by the Buku abilities.
 */
public final class BukuHelper {
    /** Entity types tagged to never be shut in a book. */
    public static final TagKey<EntityType<?>> NOT_SHUT_IN = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "buku_not_shut_in"));

    /** Health fraction at or below which an entity counts as weakened. */
    public static final float WEAKENED = 0.5F;
    /** Seconds a burning release sets the entity on fire. */
    public static final int BURNT = 3;

    private BukuHelper() {
    }

    /**
     * Starts the cast charge server-side, unless the ability is already
     * continuous.
     *
     * @return {@code true} when a charge is running and swallows the use.
     */
    public static boolean cast(ChargeComponent charge, boolean continuous, LivingEntity entity, int castTicks) {
        // A charge that is already running swallows the use, whatever the continuous state.
        if (charge.isCharging()) {
            return true;
        }
        if (!continuous && !entity.m_9236_().m_5776_()) {
            charge.startCharging(entity, castTicks);
            // Returns the charge state rather than true, so a charge that did not start lets the
            // use through to the caller.
            return charge.isCharging();
        }
        return false;
    }

    /**
     * @return whether the given entity has the Buku Buku no Mi.
     */
    public static boolean hasFruit(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        return AkumaDevilFruits.hasFruit(entity, MissingItems.BUKU_BUKU_NO_MI.getId());
    }

    /** At or below half of max health. */
    public static boolean isWeakened(LivingEntity entity) {
        // With a max health of 20, an entity counts as weakened at 10 or below.
        return entity.m_21223_() <= entity.m_21233_() * WEAKENED;
    }

    /**
     * @return whether the entity has a book to spend — non-players and creative
     * players always do, others need one in their inventory.
     */
    public static boolean hasBook(LivingEntity entity) {
        // Only a regular book item counts; survival players with none in their inventory fail this
        // check.
        return !(entity instanceof Player player) || player.m_150110_().f_35937_
                || player.m_150109_().m_18947_(Items.f_42517_) > 0;
    }

    /**
     * Removes one book from a non-creative player's inventory; creative players
     * and non-players keep theirs.
     */
    public static void takeBook(LivingEntity entity) {
        if (!(entity instanceof Player player) || player.m_150110_().f_35937_) {
            return;
        }

        // Takes from the first slot holding a book, in inventory index order.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42517_)) {
                player.m_150109_().m_8020_(i).m_41774_(1);
                return;
            }
        }
    }

    /** @return whether Book Shut currently holds the entity inside. */
    public static boolean isShut(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.BUKU_SHUT.get());
    }

    /** Shuts an entity in an imprisoning book, no attribution. */
    public static void shut(LivingEntity entity, int duration) {
        shut(entity, duration, null, true);
    }

    /**
     * Shuts an entity in a book: it is dismounted and held in place for
     * {@code duration} ticks. With {@code cover}, a prison {@link BukuBookEntity}
     * credited to {@code attacker} is spawned around it. Does nothing client-side
     * or if the entity is already shut.
     */
    public static void shut(LivingEntity entity, int duration, @Nullable LivingEntity attacker, boolean cover) {
        // Skipping already shut entities keeps a second shut from stacking effects or spawning
        // another prison book.
        if (entity.m_9236_() instanceof ServerLevel level && !isShut(entity)) {
            // Dismounting first, so the movement block holds the entity itself and not its
            // vehicle.
            entity.m_8127_();
            // Visible icon with no particles; while this effect lasts, isShut is true.
            entity.m_7292_(new MobEffectInstance(MissingEffects.BUKU_SHUT.get(), duration, 0, false, false, true));
            entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false));
            if (cover) {
                level.m_7967_(BukuBookEntity.prison(MissingProjectiles.BUKU_BOOK.get(), level, entity, attacker));
                BukuParticles.leaves(level, entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D), 24, 0.4D, SizeScale.get(entity));
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.6F, 0.7F);
        }
    }

    /** Lets a shut entity out without burning it. */
    public static void letOut(LivingEntity entity) {
        letOut(entity, false);
    }

    /**
     * Lets a shut entity out; with {@code burn} it is set on fire on the way.
     * Does nothing if the entity isn't shut.
     */
    public static void letOut(LivingEntity entity, boolean burn) {
        if (!isShut(entity)) {
            return;
        }

        // release the movement block held on behalf of the shut effect
        int blockLeft = MovementBlocks.ownBy(entity, MissingEffects.BUKU_SHUT.get());
        // The owner is read before the effect is removed, because once it is gone the block can no
        // longer be matched to it.
        entity.m_21195_(MissingEffects.BUKU_SHUT.get());
        MovementBlocks.release(entity, blockLeft);
        if (burn) {
            // BURNT is in seconds, so a burning release sets the entity on fire for three seconds.
            entity.m_20254_(BURNT);
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            Vec3 at = entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D);
            BukuParticles.leaves(level, at, 24, 0.5D, SizeScale.get(entity));
            if (burn) {
                BukuParticles.burn(level, at, 8, 0.4D, SizeScale.get(entity));
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.8F, 0.6F);
        }
    }

    /** Leaf particles at unit scale; see {@link BukuParticles}. */
    public static void leaves(ServerLevel level, Vec3 at, int count, double spread) {
        BukuParticles.leaves(level, at, count, spread, 1F);
    }
}
