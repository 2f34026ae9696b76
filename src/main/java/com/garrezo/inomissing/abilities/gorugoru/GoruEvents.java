package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NoJump;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Event handlers for the Goru user: statue shells soaking up damage, golems that can't jump or
 * mount, and aliases for merged ability ids.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GoruEvents {

    /** NBT key: the damage a statue shell can still soak up. */
    private static final String STATUE_LEFT = "inomissing_goru_statue_left";

    private GoruEvents() {
    }

    /** Sets how much harm a Goru-set statue (gold or gutsu-cased) can still soak up. */
    public static void shut(LivingEntity entity, float health) {
        entity.getPersistentData().m_128350_(STATUE_LEFT, health);
    }

    /**
     * A Gold Statue or Gutsu-cased shell soaks incoming damage until its stored amount runs out;
     * then the effect is removed and the overflow goes through. The shell's material follows the
     * Gutsu-cased amplifier.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onStatueStruck(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Gold Statue is checked first, so an entity under both effects is treated as a gold
        // shell.
        MobEffect shell = entity.m_21023_(MissingEffects.GOLD_STATUE.get())
                ? MissingEffects.GOLD_STATUE.get()
                : entity.m_21023_(MissingEffects.GUTSU_CASED.get()) ? MissingEffects.GUTSU_CASED.get() : null;
        // Client levels, zero or negative damage and unshelled entities pass through untouched.
        if (!(entity.m_9236_() instanceof ServerLevel world) || event.getAmount() <= 0.0F || shell == null) {
            return;
        }
        // Sources that pass the shell skip it entirely, leaving the stored amount unchanged.
        if (MatterGiantAbility.passesShell(event.getSource())) {
            return;
        }
        Block material = shell == MissingEffects.GOLD_STATUE.get() ? Blocks.f_50074_
                : switch (entity.m_21124_(shell).m_19564_()) {
                    case 1 -> Blocks.f_50074_;
                    case 2 -> Blocks.f_152504_;
                    default -> Blocks.f_50075_;
                };
        // Damage is taken off the stored amount first; a missing key reads as 0, so a shell that
        // was never set by shut breaks on the first hit and the full amount goes through.
        float left = entity.getPersistentData().m_128457_(STATUE_LEFT) - event.getAmount();
        if (shell == MissingEffects.GOLD_STATUE.get()) {
            ParticleBursts.burst(world, MissingParticles.GORU_GOLD, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(),
                    10, entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.1);
        } else {
            world.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, material.m_49966_()), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(),
                    10, entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.1);
        }
        if (left > 0.0F) {
            entity.getPersistentData().m_128350_(STATUE_LEFT, left);
            // Fully absorbed damage is zeroed rather than cancelled, so later listeners still see
            // the event.
            event.setAmount(0.0F);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.6F);
        } else {
            // Cracked right through: the shell comes off and the overflow bites.
            entity.getPersistentData().m_128473_(STATUE_LEFT);
            entity.m_21195_(shell);
            // left is zero or negative here, so -left is the overflow: 8 stored against a 12 hit
            // gives left -4 and the entity takes 4.
            event.setAmount(-left);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11664_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    /** No jumping while a golem is active. */
    @SubscribeEvent
    public static void onGolemJumps(LivingEvent.LivingJumpEvent event) {
        if (GoruHelper.golem(event.getEntity()) != null) {
            NoJump.cancel(event.getEntity());
        }
    }

    /** No mounting while a golem is active. */
    @SubscribeEvent
    public static void onGolemMounts(EntityMountEvent event) {
        // Only mounting is blocked; dismounting stays allowed even with a golem active.
        if (event.isMounting() && event.getEntityMounting() instanceof LivingEntity rider && GoruHelper.golem(rider) != null) {
            event.setCanceled(true);
        }
    }

    // Old ability ids resolve to the ability that absorbed them.
    public static void aliasMergedBlows(RegisterEvent event) {
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())) {
            return;
        }
        // Aliases only apply when the registry is a ForgeRegistry; other registries are left
        // without them.
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "gon_tempesta"), new ResourceLocation("inomissing", "gon_bomba"));
            registry.addAlias(new ResourceLocation("inomissing", "gon_inferno"), new ResourceLocation("inomissing", "gon_bomba"));
        }
    }
}
