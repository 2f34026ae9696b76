package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the syrup abilities.
 */
public final class AmeHelper
{
    public static final TagKey<Item> FLOUR = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("inomissing", "ame_flour"));
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
    /**
     * Persistent data key holding the game time until which an entity counts as stuck.
     */
    private static final String STUCK = "inomissing:ame_stuck_until";
    public static final int FLOURED_TICKS = 200;

    private AmeHelper()
    {
    }

    /**
     * Whether {@code entity} has the syrup logia passive.
     */
    public static boolean isSyrup(LivingEntity entity)
    {
        return AbilityCapability.get(entity).map(data -> data.getPassiveAbility(AmeLogiaAbility.INSTANCE.get()) != null).orElse(false);
    }

    /**
     * Whether {@code entity} is floured.
     */
    public static boolean isFloured(LivingEntity entity)
    {
        return entity.m_21023_(MissingEffects.AME_FLOURED.get());
    }

    /**
     * Flours {@code entity} and plays the particles and sound for it.
     */
    public static void flour(LivingEntity entity)
    {
        // The floured effect lasts FLOURED_TICKS; a new flour replaces it at full length.
        entity.m_7292_(new MobEffectInstance(MissingEffects.AME_FLOURED.get(), FLOURED_TICKS, 0, false, false, true));

        if (entity.m_9236_() instanceof ServerLevel level)
        {
            level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6D, entity.m_20189_(), 24, 0.35D, 0.5D, 0.35D, 0.02D);
            level.m_8767_(ParticleTypes.f_123790_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6D, entity.m_20189_(), 30, 0.4D, 0.6D, 0.4D, 0D);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_, SoundSource.PLAYERS, 1.0F, 1.4F);
        }
    }

    /**
     * Holds {@code entity} in place for {@code ticks} ticks and marks it stuck for as long.
     *
     * @param entity the held entity.
     * @param ticks how long the hold lasts.
     */
    public static void hold(LivingEntity entity, int ticks)
    {
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false, true));
        entity.m_7292_(new MobEffectInstance(MissingEffects.AME_HELD.get(), ticks, 0, false, false, false));
        // The stuck mark lasts as long as the hold, but stick never shortens a longer mark already
        // in place.
        stick(entity, ticks);
    }

    /**
     * Marks {@code entity} as stuck for at least {@code ticks} more ticks, never shortening an existing stick.
     *
     * @param entity the stuck entity.
     * @param ticks how long from now it stays stuck.
     */
    public static void stick(LivingEntity entity, int ticks)
    {
        long until = entity.m_9236_().m_46467_() + ticks;
        // A missing key reads as 0, so the first stick simply stores now + ticks. If 50 ticks
        // remain and stick asks for 20, the 50 are kept.
        entity.getPersistentData().m_128356_(STUCK, Math.max(until, entity.getPersistentData().m_128454_(STUCK)));
    }

    /**
     * Whether {@code entity} is currently stuck.
     *
     * @param entity the entity to check.
     * @return whether it is stuck.
     */
    public static boolean isStuck(LivingEntity entity)
    {
        // The comparison is strict, so the entity stops counting as stuck on the exact game tick
        // that was stored.
        return entity.getPersistentData().m_128454_(STUCK) > entity.m_9236_().m_46467_();
    }

    /**
     * A description line showing a duration.
     *
     * @param ticks the duration in ticks.
     * @return the description line.
     */
    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks)
    {
        return seconds(STAT_TIME, ticks);
    }

    /**
     * A description line showing {@code ticks} as seconds under {@code label}.
     *
     * @param label the stat label.
     * @param ticks the time in ticks.
     * @return the description line.
     */
    public static AbilityDescriptionLine.IDescriptionLine seconds(Component label, int ticks)
    {
        // Ticks are shown as seconds at 20 per second: 50 ticks read as 2.5 s. The text is built
        // each time the line is shown.
        return (entity, ability) -> new AbilityStat.Builder(label, ticks / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /**
     * Spawns syrup particles: a burst of blobs and a smaller number of falling drips.
     *
     * @param level the level to spawn in.
     * @param at where to spawn.
     * @param volume how many blobs to spawn.
     * @param spread how far the particles spread.
     */
    public static void drip(ServerLevel level, Vec3 at, int volume, double spread)
    {
        SimpleParticleData lump = new SimpleParticleData(MissingParticles.AME.get());
        lump.setSize(1.3F).setLife(12);
        lump.setAnimationSpeed(4);
        level.m_8767_(lump, at.f_82479_, at.f_82480_, at.f_82481_, volume, spread, spread, spread, 0.06D);
        SimpleParticleData trickle = new SimpleParticleData(MissingParticles.AME.get());
        trickle.setMotion(0D, -0.09D, 0D).setSize(0.9F).setLife(16).setHasMotionDecay(false);
        trickle.setAnimationSpeed(6);
        // There are half as many drips as blobs, but at least one: a volume of 7 gives 3, and a
        // volume of 0 or 1 gives 1.
        level.m_8767_(trickle, at.f_82479_, at.f_82480_, at.f_82481_, Math.max(1, volume / 2), spread, spread, spread, 0D);
    }

    /**
     * The current {@code out()} value of the equipped spike burst, or zero if it is not equipped.
     *
     * @param entity the ability user.
     * @return the value, zero without the ability.
     */
    public static float spikesOut(LivingEntity entity)
    {
        // Zero also results when the entity has no ability capability at all.
        return AbilityCapability.get(entity).map(data -> { SpikeBurstAbility spike = data.getEquippedAbility(SpikeBurstAbility.INSTANCE.get()); return spike == null ? 0F : spike.out(); }).orElse(0F);
    }

    /**
     * The current {@code sweep()} value of the equipped spike burst, or zero if it is not equipped.
     *
     * @param entity the ability user.
     * @return the value, zero without the ability.
     */
    public static float spikesSweep(LivingEntity entity)
    {
        return AbilityCapability.get(entity).map(data -> { SpikeBurstAbility spike = data.getEquippedAbility(SpikeBurstAbility.INSTANCE.get()); return spike == null ? 0F : spike.sweep(); }).orElse(0F);
    }
}
