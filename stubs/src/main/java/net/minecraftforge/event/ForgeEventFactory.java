// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: helpers that post Forge events and hand back
// what listeners decided.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;

public class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    /** The xp a dying entity drops after listeners; 0 when canceled. */
    public static int getExperienceDrop(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience) {
        LivingExperienceDropEvent event = new LivingExperienceDropEvent(entity, attackingPlayer, originalExperience);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return 0;
        }
        return event.getDroppedExperience();
    }

    public static void onPlayerDestroyItem(Player player, ItemStack stack, @Nullable InteractionHand hand) {
        MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, stack, hand));
    }

    /** Posts AttachCapabilitiesEvent for a new object; the providers mods attached, or null when none. */
    @Nullable
    public static <T extends ICapabilityProvider> CapabilityDispatcher gatherCapabilities(Class<? extends T> type, T provider) {
        return gatherCapabilities(type, provider, null);
    }

    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends ICapabilityProvider> CapabilityDispatcher gatherCapabilities(Class<? extends T> type, T provider, @Nullable ICapabilityProvider parent) {
        AttachCapabilitiesEvent<T> event = new AttachCapabilitiesEvent<>((Class) type, provider);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getCapabilities().isEmpty() && parent == null) {
            return null;
        }
        Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
        if (parent != null) {
            // Forge hands the parent to CapabilityDispatcher as a separate argument, but here it
            // goes into the map under the key forge:parent ahead of the attached providers, so an
            // attached provider with that same key replaces it.
            caps.put(new ResourceLocation("forge", "parent"), parent);
        }
        caps.putAll(event.getCapabilities());
        return new CapabilityDispatcher(caps, event.getListeners());
    }
}
