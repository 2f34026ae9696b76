package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.inomissing.init.MissingEffects;

import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Event handlers for the vampire line: cleanup of the retired Stolen Youth
 * effect and its attribute modifiers, Bat Swarm attack immunity, and feeding
 * damage taken into Darkness.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class VampireEvents {
    /** Ids of leftover attribute modifiers removed from players on login. */
    private static final Map<Attribute, UUID> OLD_YOUTH = Map.of(
            Attributes.f_22281_, UUID.fromString("4e1b6f0c-2a57-4d83-9c16-7f3a5e8d2b40"),
            Attributes.f_22279_, UUID.fromString("8a3d2c71-6b94-4e0f-a5d8-1c7e9f4b3a62"));
    /** Id of the retired "Stolen Youth" effect, kept only so old worlds still load. */
    private static final ResourceLocation STOLEN_YOUTH = new ResourceLocation("inomissing", "stolen_youth");

    private VampireEvents() {}

    /** The retired Stolen Youth effect is gone: its missing mapping is ignored. */
    @SubscribeEvent
    public static void onOldYouthId(MissingMappingsEvent event) {
        // Only the mob effect mappings of this mod are scanned. Any other missing id is left to
        // the default handling.
        event.getMappings(ForgeRegistries.Keys.MOB_EFFECTS, "inomissing").stream()
                .filter(mapping -> mapping.getKey().equals(STOLEN_YOUTH))
                .forEach(MissingMappingsEvent.Mapping::ignore);
    }

    @SubscribeEvent
    public static void onOldYouth(PlayerEvent.PlayerLoggedInEvent event) {
        // Strip the leftover modifiers, if present.
        OLD_YOUTH.forEach((attribute, id) -> {
            AttributeInstance instance = event.getEntity().m_21051_(attribute);
            // The null check skips a player without that attribute.
            if (instance != null) instance.m_22127_(id);
        });
    }

    /** Under Bat Swarm, attacks that don't bypass invulnerability are cancelled. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSwarmStruck(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // Attacks tagged with DamageTypeTags.f_268738_ still go through. Only entities under the
        // Bat Swarm effect are shielded at all.
        if (!entity.m_21023_(MissingEffects.BATTO_SWARM.get()) || event.getSource().m_269533_(DamageTypeTags.f_268738_))
            return;

        event.setCanceled(true);
        // Particles show on only every third tick of entity age, which limits spam when many hits
        // land at once.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 3 == 0)
            VampireHelper.dark(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 8, 0.4);
    }

    /** Passes damage taken on the server on to Darkness. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDarknessStruck(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0) return;
        DarknessAbility.struck(event.getEntity(), event.getAmount());
    }
}
