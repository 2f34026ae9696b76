/*
 * Keeps the per-player mapping from the infused-beast bar slots to bonded items and mirrors it
 * into ability unlocks and icons. Items carry a random bond UUID in their infused data, and the
 * player's persistent data holds a tag mapping each slot number to a bond. On one server tick in
 * ten, sync rebuilds the mapping from the bag and any beast that is out. It frees invalid or
 * excess slots, fills free slots lowest first, then updates unlocks and equipped icons, and sends
 * the ability data only when something changed. bondOf and item let InfusedBeastAbility find a
 * slot's item.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.entities.InfusedBeastEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.ZoanBeastKits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfusedBeastBar {

    /**
     * Key of the compound in the entity's persistent data whose entries map slot numbers, written
     * as strings, to bond UUIDs.
     */
    private static final String KEY = "inomissingBeastBar";
    /**
     * Key of the bond UUID inside an item's infused data tag.
     */
    private static final String BOND = "Bond";

    // Cache of bar icons by fruit id.
    private static final Map<ResourceLocation, ResourceLocation> ICONS = new HashMap<>();

    private InfusedBeastBar() {
    }

    @Nullable
    public static UUID bond(ItemStack stack) {
        CompoundTag data = InfusedWeapons.data(stack);
        return data != null && data.m_128403_(BOND) ? data.m_128342_(BOND) : null;
    }

    /**
     * Creates and stores a random bond on the first call, so the same stack keeps one bond
     * afterwards. It expects InfusedWeapons.data(stack) to be present, and sync calls it only for
     * stacks for which InfusedWeapons.fruit reported a fruit.
     */
    static UUID bondOrNew(ItemStack stack) {
        UUID bond = bond(stack);
        if (bond == null) {
            bond = UUID.randomUUID();
            InfusedWeapons.data(stack).m_128362_(BOND, bond);
        }
        return bond;
    }

    /**
     * Creates the tag on first access, so even a read adds an empty compound to the persistent
     * data.
     */
    private static CompoundTag ties(LivingEntity entity) {
        CompoundTag persistent = entity.getPersistentData();
        if (!persistent.m_128441_(KEY)) {
            persistent.m_128365_(KEY, new CompoundTag());
        }
        return persistent.m_128469_(KEY);
    }

    /** The weapon bonded to a bar slot, if any. */
    @Nullable
    public static UUID bondOf(LivingEntity entity, int slot) {
        CompoundTag ties = ties(entity);
        // Slots are keyed by their number as a string, e.g. slot 3 under "3".
        String key = Integer.toString(slot);
        return ties.m_128403_(key) ? ties.m_128342_(key) : null;
    }

    /** The bonded weapon of a slot, if it is in the bag. Null once it is gone. */
    @Nullable
    public static ItemStack item(LivingEntity entity, int slot) {
        UUID bond = bondOf(entity, slot);
        // Only players are searched, so any other entity gets null.
        if (bond == null || !(entity instanceof Player player)) {
            return null;
        }
        for (ItemStack stack : bag(player)) {
            if (bond.equals(bond(stack))) {
                return stack;
            }
        }
        return null;
    }

    private static List<ItemStack> bag(Player player) {
        // A fresh list combining both inventory lists. It holds the same stack objects, so writes
        // such as bondOrNew reach the real items.
        List<ItemStack> bag = new ArrayList<>(player.m_150109_().f_35974_);
        bag.addAll(player.m_150109_().f_35976_);
        return bag;
    }

    /** Whether a bar slot is unlocked: from the ability data on the client, from the ties on the server. */
    static boolean unlocked(LivingEntity entity, int slot) {
        if (entity.m_9236_().m_5776_()) {
            IAbilityData data = AbilityCapability.get(entity).orElse(null);
            return data != null && data.hasUnlockedAbility(InfusedBeastAbility.entries().get(slot).get());
        }
        return bondOf(entity, slot) != null;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END
                && event.player instanceof ServerPlayer player
                && player.f_19797_ % 10 == 3) {
            sync(player);
        }
    }

    /**
     * Reconciles the bar ties with the bag, updates unlocks and icons, and syncs any change
     * to the client.
     */
    public static void sync(ServerPlayer player) {
        IAbilityData data = AbilityCapability.get(player).orElse(null);
        if (data == null) {
            return;
        }
        // Linked, so bag order decides which new items get the lowest free slots. bondOrNew gives
        // every stack with a fruit a bond as a side effect.
        Map<UUID, ResourceLocation> worthy = new LinkedHashMap<>();
        for (ItemStack stack : bag(player)) {
            InfusedWeapons.fruit(stack).ifPresent(fruit -> worthy.put(bondOrNew(stack), fruit));
        }
        // The out beast's item keeps its slot while it is away from the bag.
        InfusedBeastEntity out = InfusedBeastEntity.of(player);
        if (out != null && bond(out.weapon()) != null && out.fruit() != null) {
            worthy.put(bond(out.weapon()), out.fruit());
        }
        CompoundTag ties = ties(player);
        int slots = InfusedBeastAbility.ENTRIES;
        int capacity = MissingServerConfig.infusedBeastEntries();
        // Zero or less means no configured limit. Capacity 0 gives 37, 5 gives 5, and 50 is
        // clamped to 37.
        int allowed = capacity <= 0 ? slots : Math.min(capacity, slots);
        Map<UUID, Integer> bonded = new HashMap<>();
        // This first pass keeps valid ties in slot order, so when over the limit the lowest slots
        // survive. With allowed 2 and slots 0, 1 and 4 tied to distinct worthy bonds, slot 4 is
        // freed.
        for (int slot = 0; slot < slots; slot++) {
            UUID bond = bondOf(player, slot);
            if (bond != null && (!worthy.containsKey(bond) || bonded.containsKey(bond)
                    || bonded.size() >= allowed)) {
                // Item gone or no longer infused, a duplicate bond or over the configured
                // limit: the slot is freed.
                ties.m_128473_(Integer.toString(slot));
            } else if (bond != null) {
                bonded.put(bond, slot);
            }
        }
        // This second pass gives each worthy bond without a slot the lowest free slot, and stops
        // adding once allowed slots are used.
        for (UUID bond : worthy.keySet()) {
            if (bonded.containsKey(bond) || bonded.size() >= allowed) {
                continue;
            }
            for (int slot = 0; slot < slots; slot++) {
                if (bondOf(player, slot) == null) {
                    ties.m_128362_(Integer.toString(slot), bond);
                    bonded.put(bond, slot);
                    break;
                }
            }
        }
        boolean dirty = false;
        // This third pass makes unlocks match the ties and sets the icon of equipped entries. A
        // bonded slot's fruit comes from worthy, which holds every bond the first pass kept.
        for (int i = 0; i < slots; i++) {
            RegistryObject<AbilityCore<InfusedBeastAbility>> entry = InfusedBeastAbility.entries().get(i);
            UUID bond = bondOf(player, i);
            if (bond != null && !data.hasUnlockedAbility(entry.get())) {
                // dirty is set from the value these calls return, so a call reporting false does
                // not force a sync.
                dirty |= data.addUnlockedAbility(entry.get(), AbilityUnlock.PROGRESSION);
            } else if (bond == null && data.hasUnlockedAbility(entry.get())) {
                dirty |= data.removeUnlockedAbility(entry.get());
            }
            InfusedBeastAbility ability = (InfusedBeastAbility) data.getEquippedAbility(entry.get());
            if (ability == null) {
                continue;
            }
            ResourceLocation icon = bond == null ? InfusedBeastAbility.FALLBACK_ICON
                    : formIcon(worthy.get(bond));
            // Compared against the current icon, so an unchanged icon does not mark the data
            // dirty.
            if (!icon.equals(ability.getIcon(player))) {
                ability.setDisplayIcon(icon);
                dirty = true;
            }
        }
        if (dirty) {
            // Sends at most one packet per call, and only when an unlock or icon changed.
            ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
        }
    }

    /**
     * The bar icon for a fruit: a fixed one for some fruits, otherwise the icon of the fruit's
     * morph ability for its whole form, or the fallback.
     */
    public static ResourceLocation formIcon(@Nullable ResourceLocation fruit) {
        if (fruit == null) {
            return InfusedBeastAbility.FALLBACK_ICON;
        }
        // computeIfAbsent caches the result, including the fallback, so the abilities below are
        // created only on the first lookup of each fruit.
        return ICONS.computeIfAbsent(fruit, id -> {
            if (id.equals(ModFruits.HITO_HITO_NO_MI.getId())) {
                return new ResourceLocation("inomissing", "textures/abilities/infused_beast_hito.png");
            }
            if (id.equals(MissingItems.TAMA_TAMA_NO_MI.getId())) {
                return new ResourceLocation("inomissing", "textures/abilities/infused_beast_tama.png");
            }
            MorphInfo morph = ZoanBeastKits.wholeForm(id);
            // The morph ability must use the very same MorphInfo instance, compared with ==, and
            // must have an icon. The first such core in the fruit's ability list wins.
            if (morph != null && ForgeRegistries.ITEMS.getValue(id) instanceof AkumaNoMiItem item) {
                for (AbilityCore<?> core : item.getAbilities()) {
                    if (core.createAbility() instanceof MorphAbility ma
                            && ma.getTransformation() == morph && core.getIcon() != null) {
                        return core.getIcon();
                    }
                }
            }
            return InfusedBeastAbility.FALLBACK_ICON;
        });
    }

}
