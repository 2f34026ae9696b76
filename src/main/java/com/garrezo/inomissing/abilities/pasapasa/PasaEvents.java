/*
 * Ties the paper abilities into global game events. The damage and attack handlers consult
 * PasaHelper's paper, ward, fire and scattered checks, and the damage handler reaches into
 * PaperSwarmAbility.stop. Unlike the other handlers, aliasMergedSefer has no @SubscribeEvent
 * annotation, so it must be added as a listener on the bus that posts RegisterEvent.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Event handlers of the paper style: fire weakness, the smudge's drip particles, the scattered body's immunity to
 * hits, paint-marking, and registry aliases for merged Sefer abilities.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class PasaEvents {

    /**
     * The shared wait for the Sefer abilities; SEFER groups the four Sefer cores through
     * CooldownFamily.apart.
     */
    public static final float SEFER_WAIT = 200.0F;

    public static final CooldownFamily SEFER = CooldownFamily.apart(SeferHaBahirAbility.INSTANCE, SeferAtziluthAbility.INSTANCE,
            SeferBriahAbility.INSTANCE, SeferYetzirahAbility.INSTANCE);

    /**
     * There are no instances; every handler is static.
     */
    private PasaEvents() {
    }

    /** Fire on an unwarded paper user ends the swarm and deals 50% more damage. */
    @SubscribeEvent
    public static void onPaperBurns(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Skips the client side, zero or negative damage, non-fire sources, entities that aren't
        // paper and warded ones.
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0.0F || !PasaHelper.isFire(event.getSource())
                || !PasaHelper.isPaper(entity) || PasaHelper.isWarded(entity)) {
            return;
        }
        PaperSwarmAbility.stop(entity);
        // The swarm is stopped before scaling, so an active swarm ends and the hit still lands:
        // for example, 6 fire damage becomes 9.
        event.setAmount(event.getAmount() * 1.5F);
    }

    /** A smudged, visible entity drips particles every 4 ticks. */
    @SubscribeEvent
    public static void onSmudgedDrips(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // The tick-count test comes first, so the remaining checks run on one tick in four. A
        // single particle is spawned, spread over 0.3 of the width horizontally and 0.25 of the
        // height vertically, with speed 0.
        if (entity.f_19797_ % 4 == 0 && entity.m_9236_() instanceof ServerLevel level
                && PasaHelper.isSmudged(entity) && !entity.m_20145_()) {
            level.m_8767_(ParticleTypes.f_123765_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D,
                    entity.m_20189_(), 1, entity.m_20205_() * 0.3D, entity.m_20206_() * 0.25D, entity.m_20205_() * 0.3D, 0.0D);
        }
    }

    /** A scattered body cancels every attack whose source is not in the excepted damage-type tag, scattering sheets as it does. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onScatteredStruck(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // Sources in the excepted tag still reach a scattered body; every other attack is
        // cancelled at highest priority, ahead of normal-priority listeners.
        if (!PasaHelper.isScattered(entity) || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        event.setCanceled(true);
        // The effects play only when the entity's tick count is a multiple of 3, so hits on other
        // ticks are cancelled silently.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 3 == 0) {
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.6D, 0.0D), 10, entity.m_20205_() * 0.6D);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2F, 1.4F);
        }
    }

    /** Using a paint item on another paper entity smudges it. */
    @SubscribeEvent
    public static void onPaint(PlayerInteractEvent.EntityInteract event) {
        // Requires a living target other than the player, a held item in PasaHelper.PAINT, and a
        // target that is paper.
        if (!(event.getTarget() instanceof LivingEntity target) || target == event.getEntity()
                || !event.getItemStack().m_204117_(PasaHelper.PAINT) || !PasaHelper.isPaper(target)) {
            return;
        }
        // The interaction is consumed with SUCCESS even when smudging has no effect, so nothing
        // else handles the click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The effects play only on the server and only when smudge reports that it took effect.
        if (target.m_9236_() instanceof ServerLevel level && PasaHelper.smudge(target)) {
            PasaHelper.sheets(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D), 12, target.m_20205_() * 0.6D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 1.2F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

    /** Maps the ids of merged Sefer abilities onto the abilities they were merged into. */
    public static void aliasMergedSefer(RegisterEvent event) {
        // Acts only for the mod's ability registry, and only if that registry is a ForgeRegistry,
        // which provides addAlias.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                || !(event.getForgeRegistry() instanceof ForgeRegistry<?> registry)) {
            return;
        }
        // After aliasing, lookups of each old id resolve to the ability it was merged into.
        registry.addAlias(new ResourceLocation("inomissing", "sefer_ha_zohar"), new ResourceLocation("inomissing", "sefer_ha_bahir"));
        registry.addAlias(new ResourceLocation("inomissing", "sefer_assiah"), new ResourceLocation("inomissing", "sefer_atziluth"));
    }
}
