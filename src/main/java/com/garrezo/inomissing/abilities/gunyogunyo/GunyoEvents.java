package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Game-bus events for the Gunyo Gunyo no Mi. Lives beside the ability so the
 * ability class stays pure mechanics.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GunyoEvents {

    /**
     * Maps the old separate giant golem ability id onto the merged Golems ability, so
     * saved data that still uses the old id resolves to it.
     */
    public static void aliasMergedGiant(RegisterEvent event) {
        // This method has no @SubscribeEvent, so the class annotation does not register it; it
        // acts only once handed to a bus. Only a ForgeRegistry offers addAlias, hence the pattern
        // check.
        if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                && event.getForgeRegistry() instanceof ForgeRegistry<?> forge) {
            forge.addAlias(new ResourceLocation("inomissing", "gunyo_giant_golem"),
                    new ResourceLocation("inomissing", "gunyo_golems"));
        }
    }

    /**
     * Attribute modifier ids an older clay armour left on players; removed on login.
     */
    private static final Map<Attribute, UUID> OLD_CLAY_ARMOUR = Map.of(
            Attributes.f_22284_, UUID.fromString("7c3e1b52-9d40-4f6a-a2b8-5e1c7d3f9a04"),
            Attributes.f_22285_, UUID.fromString("2a9d6e18-4b7c-4c35-8f21-6d0b3e9c7f52"),
            Attributes.f_22279_, UUID.fromString("d5f1a83c-2e6b-4790-b3c4-9a7e0f1d2b68"));

    @SubscribeEvent
    public static void onOldClayArmour(PlayerEvent.PlayerLoggedInEvent event) {
        // Runs on every login, not once per player. A player without one of these attributes gets
        // null, and that attribute is skipped.
        OLD_CLAY_ARMOUR.forEach((attrib, id) -> {
            AttributeInstance instance = event.getEntity().m_21051_(attrib);
            if (instance != null) {
                instance.m_22127_(id);
            }
        });
    }

    /**
     * Falling onto clay costs no fall damage.
     */
    @SubscribeEvent
    public static void onFallsOnClay(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        // Checks both the block at the feet and the one below, so landing on clay and sinking into
        // it both count. Cancelling drops the whole fall, not just its damage.
        if (entity.m_9236_().m_8055_(entity.m_20183_()).m_60713_(MissingBlocks.GUNYO_CLAY.get())
                || entity.m_9236_().m_8055_(entity.m_20183_().m_7495_()).m_60713_(MissingBlocks.GUNYO_CLAY.get())) {
            event.setCanceled(true);
        }
    }

    // a buried entity can neither strike nor deal hits
    @SubscribeEvent
    public static void onBuriedStrikes(AttackEntityEvent event) {
        if (event.getEntity().m_21023_(MissingEffects.GUNYO_BURIED.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBuriedHits(LivingAttackEvent event) {
        // Covers every attacker whose hit traces to a buried living entity, mobs included.
        // AttackEntityEvent above fires only for players.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker.m_21023_(MissingEffects.GUNYO_BURIED.get())) {
            event.setCanceled(true);
        }
    }

    private GunyoEvents() {}
}
