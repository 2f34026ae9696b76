package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.inomissing.abilities.sarusarushojo.ShojoLeapAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerFlyableFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Forge event wiring for Riki's Riki Riki.
 *
 * Doubles bare-hand break speed for strong users, passes landings from both the
 * living fall event and the flyable fall event on to the leap abilities, and
 * ignores the old torn-ground entity id in saves.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RikiEvents {
    private static final ResourceLocation OLD_MASS = new ResourceLocation("inomissing", "torn_ground");

    private RikiEvents() {
    }

    /**
     * Saves may still hold the old torn-ground entity id; those missing
     * mappings are ignored.
     */
    @SubscribeEvent
    public static void onOldMassId(MissingMappingsEvent event) {
        // Only mappings in this mod's namespace are looked at, and only the one old id is ignored;
        // any other missing entity type is left to the default handling.
        event.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, "inomissing").stream()
                .filter(mapping -> mapping.getKey().equals(OLD_MASS))
                .forEach(MissingMappingsEvent.Mapping::ignore);
    }

    /** With an empty main hand and Strength active, blocks break faster. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Only an empty main hand counts, so tools and held items keep their normal speed even for
        // strong users.
        if (event.getEntity().m_21205_().m_41619_() && StrengthAbility.isStrong(event.getEntity())) {
            // Multiplies the speed already set by earlier handlers rather than the base speed;
            // with DIG at 2, a hand speed of 1.0 becomes 2.0.
            event.setNewSpeed(event.getNewSpeed() * StrengthAbility.DIG);
        }
    }

    /**
     * Passes the landing on to the leap abilities. Runs on receiveCanceled so the
     * landing is handled even when the fall event has been cancelled.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onLand(LivingFallEvent event) {
        // Both leap abilities see every landing; each decides on its own whether the landing
        // belongs to it.
        LeapAbility.land(event.getEntity(), event.getDistance());
        ShojoLeapAbility.land(event.getEntity(), event.getDistance());
    }

    /**
     * Players who are allowed to fly get this event instead of the living fall
     * event, so their landing is handled here as well.
     */
    @SubscribeEvent
    public static void onFlyableLand(PlayerFlyableFallEvent event) {
        // Same hand-off as the living fall handler, so a leap ends the same way whether or not the
        // player can fly.
        LeapAbility.land(event.getEntity(), event.getDistance());
        ShojoLeapAbility.land(event.getEntity(), event.getDistance());
    }
}
