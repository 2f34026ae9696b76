package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.util.ColdHalving;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModFactions;

/**
 * Effects of an outfit worn by choice: mobs of the outfit's faction, or monsters for the
 * shishi outfit, do not target the wearer until the wearer attacks one of them. The warm
 * outfit eases cold effects.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FukuOutfitEvents {

    /** Ticks a wearer stays exposed after attacking a fooled mob. */
    public static final int GIVEN_AWAY = 1200;
    /** Entity types the shishi outfit fools besides enemies. */
    public static final TagKey<EntityType<?>> SHISHI_FOOLS = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "fuku_shishi_fools"));
    /** Radius in which fooled pursuers are called off. */
    private static final double LOSE_RANGE = 40.0D;
    /** Entity types no outfit fools. */
    public static final TagKey<EntityType<?>> SEES_THROUGH = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "fuku_costume_sees_through"));

    private FukuOutfitEvents() {
    }

    /** The faction of this outfit, where the outfit has one. */
    @Nullable
    static Faction factionOf(@Nullable FukuOutfit outfit) {
        if (outfit == null)
            return null;

        return switch (outfit) {
            case MARINE -> ModFactions.MARINE.get();
            case PIRATE -> ModFactions.PIRATE.get();
            case BANDIT -> ModFactions.BANDIT.get();
            case REVOLUTIONARY -> ModFactions.REVOLUTIONARY_ARMY.get();
            default -> null;
        };
    }

    /** The faction in a body's stats, if it has one. */
    @Nullable
    static Faction factionOf(LivingEntity entity) {
        return EntityStatsCapability.get(entity)
                .flatMap(stats -> stats.getFaction())
                .orElse(null);
    }

    /** Whether the body recently gave its disguise away by attacking. */
    public static boolean isGivenAway(LivingEntity entity) {
        // A body that was never exposed defaults to Long.MIN_VALUE, which is always in the past.
        // This uses the current level's clock, so it can be off across dimensions.
        return FukuOutfitEvents.EXPOSED.getOrDefault(entity.m_20148_(), Long.MIN_VALUE) > entity.m_9236_().m_46467_();
    }

    /**
     * Whether the outfit the body wears fools this mob: the shishi outfit fools monsters,
     * a faction outfit fools mobs of that faction. Mobs that see through costumes or
     * belong to somebody are never fooled.
     */
    public static boolean fools(LivingEntity entity, Mob mob) {
        FukuOutfit outfit = FukuGarb.worn(entity);
        // The checks run in order, so a forced outfit, exposure or ownership overrides whatever
        // the outfit would fool.
        if (outfit == null
                // An outfit put on by force fools no one.
                || FukuKigae.of(entity) != null
                || FukuOutfitEvents.isGivenAway(entity)
                || mob.m_6095_().m_204039_(SEES_THROUGH)
                || FukuOutfitEvents.isSomebodys(mob))
            return false;

        if (outfit == FukuOutfit.SHISHI)
            return FukuOutfitEvents.monster(mob);

        Faction faction = FukuOutfitEvents.factionOf(outfit);
        // Compares by reference; this depends on faction registry entries being single instances.
        return faction != null && faction == FukuOutfitEvents.factionOf(mob);
    }

    /** Whether the mob is a monster without a faction. */
    static boolean monster(Mob mob) {
        // A monster that has a faction is judged by its faction instead.
        return (mob instanceof Enemy || mob.m_6095_().m_204039_(SHISHI_FOOLS)) && factionOf(mob) == null;
    }

    /** Whether the mob has a master or is under an attack command. */
    static boolean isSomebodys(Mob mob) {
        if (Masters.of(mob) != null)
            return true;

        // A mob ordered to attack serves someone, so no costume stops it.
        return CommandReceiverCapability.get(mob)
                .map(recv -> recv.getCurrentCommand() == NPCCommand.ATTACK)
                .orElse(false);
    }

    /** Calls off the mobs within LOSE_RANGE that the body's outfit fools. */
    public static void loseThem(LivingEntity entity) {
        Quarry.dropPursuers(entity, LOSE_RANGE, mob -> FukuOutfitEvents.fools(entity, mob));
    }

    /** A fooled mob does not take the wearer as its target. */
    @SubscribeEvent
    public static void onFukuTargetChosen(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();

        if (newTarget == null
                || !(event.getEntity() instanceof Mob mob)
                || mob.m_9236_().m_5776_()
                || !FukuOutfitEvents.fools(newTarget, mob))
            return;

        // Cancelling keeps the mob's previous target instead of the wearer.
        event.setCanceled(true);
    }

    /**
     * Attacking a fooled mob that counts the wearer as an enemy gives the disguise away
     * for GIVEN_AWAY ticks, and the mob targets the wearer.
     */
    @SubscribeEvent
    public static void onFukuWearerStrikes(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker &&
                event.getEntity() instanceof Mob mob &&
                FukuOutfitEvents.fools(attacker, mob)))
            return;

        // Only a mob that counts the wearer as an enemy sees through the disguise.
        if (!AkumaTargeting.isEnemy(mob, attacker))
            return;

        // The expiry is stored as an absolute game time: struck at 5000, exposed until 6200.
        FukuOutfitEvents.EXPOSED.put(attacker.m_20148_(), attacker.m_9236_().m_46467_() + GIVEN_AWAY);
        mob.m_6710_(attacker);
    }

    /** A cold effect landing on a body in the warm outfit is halved. */
    @SubscribeEvent
    public static void onFukuColdLands(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !ColdHalving.isCold(event.getEffectInstance().m_19544_()))
            return;

        if (FukuGarb.worn(entity) == FukuOutfit.WARM)
            ColdHalving.landed(entity, event.getEffectInstance());
    }

    /** A chilled body in the warm outfit is warmed each tick. */
    @SubscribeEvent
    public static void onFukuWarmTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !ColdHalving.chilled(entity))
            return;

        if (FukuGarb.worn(entity) == FukuOutfit.WARM)
            ColdHalving.warm(entity);
    }

    /**
     * Declared after the methods that use it, but a static field is created when the class loads,
     * before any of those methods can run.
     */
    private static final Map<UUID, Long> EXPOSED = ServerScopedMap.create();
}
