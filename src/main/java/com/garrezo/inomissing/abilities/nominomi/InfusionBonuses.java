package com.garrezo.inomissing.abilities.nominomi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * The bonus an infused weapon carries. Data packs declare a bonus per fruit
 * under {@code infusion_bonuses}; a fruit with no declaration falls back to
 * {@link Bonus#DAMAGE}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfusionBonuses {

    public enum Bonus {
        DAMAGE(() -> Attributes.f_22281_, 2.0, AttributeModifier.Operation.ADDITION),
        ATTACK_SPEED(() -> Attributes.f_22283_, 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL),
        REACH(() -> ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION),
        SPEED(() -> Attributes.f_22279_, 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL),
        ARMOR(() -> Attributes.f_22284_, 2.0, AttributeModifier.Operation.ADDITION),
        KNOCKBACK(() -> Attributes.f_22282_, 1.0, AttributeModifier.Operation.ADDITION),
        LUCK(() -> Attributes.f_22286_, 1.0, AttributeModifier.Operation.ADDITION),
        /** Multiplies the wielder's break speed. */
        MINING_SPEED(null, 0.3, null),
        /** Mends the holder's damaged items every {@link #REPAIR_TICKS} ticks. */
        REPAIR(null, 1.0, null);

        /** Resolved lazily so the enum builds before the registries open. */
        private final Supplier<Attribute> attribute;
        /** Base value, scaled by the fruit's tier factor. */
        public final double value;
        private final AttributeModifier.Operation operation;
        private final UUID id;

        Bonus(Supplier<Attribute> attribute, double value, AttributeModifier.Operation operation) {
            this.attribute = attribute;
            this.value = value;
            this.operation = operation;
            // Derived from the enum name alone, so the id is the same on every run and a modifier
            // added for one stack replaces rather than stacks with an earlier one of the same
            // bonus.
            this.id = UUID.nameUUIDFromBytes(("inomissing:infusion_bonus/" + name()).getBytes());
        }

        /** Parses a bonus name, ignoring case and surrounding spaces. */
        static Bonus named(String name) {
            // Throws IllegalArgumentException for a name that matches no constant; callers catch
            // it and treat the bonus as absent or log it.
            return Bonus.valueOf(name.trim().toUpperCase(Locale.ROOT));
        }
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String KEY = "Bonus";

    /** Repair ticks this often. */
    public static final int REPAIR_TICKS = 40;

    /**
     * Replaced whole on each reload with an immutable copy, so readers never see a half-built map;
     * empty until the first data pack load, when every fruit gets DAMAGE.
     */
    private static Map<ResourceLocation, Bonus> declared = Map.of();

    private InfusionBonuses() {
    }

    /**
     * The declared bonus, or {@link Bonus#DAMAGE} for a fruit that has none.
     */
    public static Bonus of(ResourceLocation fruit) {
        return declared.getOrDefault(fruit, Bonus.DAMAGE);
    }

    /** Whether the fruit's bonus has been declared. */
    public static boolean declared(ResourceLocation fruit) {
        return declared.containsKey(fruit);
    }

    /**
     * How much of a bonus a weapon shows for its fruit: 1.0 at tier 1 up to
     * 2.0 at tier 3, and 1.0 for anything that is not a Devil Fruit.
     */
    public static double factor(ResourceLocation fruitId) {
        Item item = ForgeRegistries.ITEMS.getValue(fruitId);
        // The tier is clamped to 1..3 and any non-fruit item, or an id not in the registry, counts
        // as tier 1; tier 2 gives 1 + 0.5 * 1 = 1.5.
        int tier = item instanceof AkumaNoMiItem fruit ? Math.max(1, Math.min(3, fruit.getTier())) : 1;
        return 1 + 0.5 * (tier - 1);
    }

    /** The weapon's bonus, or null if it has none or an unknown one. */
    public static Bonus in(ItemStack weapon) {
        // A weapon with no infusion data reads as an empty name, which maps to no bonus rather
        // than to DAMAGE.
        String name = InfusedWeapons.data(weapon) == null ? "" : InfusedWeapons.data(weapon).m_128461_(KEY);
        try {
            return name.isEmpty() ? null : Bonus.named(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the fruit's bonus onto the weapon. */
    static void stamp(ItemStack weapon, ResourceLocation fruitId) {
        // Stored lower case; named() upper-cases it again on read, so the round trip holds for
        // every constant.
        InfusedWeapons.data(weapon).m_128359_(KEY, of(fruitId).name().toLowerCase(Locale.ROOT));
    }

    @SubscribeEvent
    public static void onAttributes(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlot.MAINHAND) {
            return;
        }
        Bonus bonus = in(event.getItemStack());
        // MINING_SPEED and REPAIR carry no attribute and are handled by their own events instead.
        if (bonus == null || bonus.attribute == null) {
            return;
        }
        double factor = InfusedWeapons.fruit(event.getItemStack())
                .map(InfusionBonuses::factor).orElse(1.0);
        // A DAMAGE weapon from a tier 3 fruit adds 2.0 * 2.0 = 4.0 attack damage.
        event.addModifier(bonus.attribute.get(),
                new AttributeModifier(bonus.id, "Infused Zoan", bonus.value * factor, bonus.operation));
    }

    /** MINING_SPEED multiplies the break speed by its scaled value. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack weapon = event.getEntity().m_21205_();
        if (in(weapon) != Bonus.MINING_SPEED) {
            return;
        }
        double factor = InfusedWeapons.fruit(weapon).map(InfusionBonuses::factor).orElse(1.0);
        // At tier 1 the speed is multiplied by 1 + 0.3 = 1.3; at tier 3 by 1 + 0.6 = 1.6.
        event.setNewSpeed(event.getNewSpeed() * (float) (1 + Bonus.MINING_SPEED.value * factor));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Runs once per player tick, server side only, and only on ticks that are a multiple of
        // REPAIR_TICKS, so mending happens every 40 ticks.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || player.f_19797_ % REPAIR_TICKS != 0) {
            return;
        }
        // Covers the main inventory items; the offhand is not in that list and is mended
        // separately below.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            mend(stack);
        }
        mend(player.m_21206_());
    }

    /** Restores the REPAIR bonus's scaled value in durability. */
    public static void mend(ItemStack stack) {
        // Skips undamaged stacks as well as those without the REPAIR bonus, so no write happens
        // when there is nothing to mend.
        if (!stack.m_41768_() || in(stack) != Bonus.REPAIR) {
            return;
        }
        double factor = InfusedWeapons.fruit(stack).map(InfusionBonuses::factor).orElse(1.0);
        // Tier 1 restores round(1.0) = 1 point, tier 2 round(1.5) = 2, tier 3 2 points.
        int mend = (int) Math.round(Bonus.REPAIR.value * factor);
        // Clamped at 0 so mending never sets a negative damage value.
        stack.m_41721_(Math.max(0, stack.m_41773_() - mend));
    }

    // --- Declared values ------------------------------------------------------

    @SubscribeEvent
    public static void onReload(AddReloadListenerEvent event) {
        event.addListener(new SimpleJsonResourceReloadListener(new Gson(), "infusion_bonuses") {
            @Override
            protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
                Map<ResourceLocation, Bonus> bonuses = new HashMap<>();
                files.forEach((file, json) -> {
                    if (!json.isJsonObject()) {
                        return;
                    }
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        // Keys that are not valid resource locations yield null and are skipped
                        // without a warning.
                        ResourceLocation fruit = ResourceLocation.m_135820_(entry.getKey());
                        try {
                            if (fruit != null) {
                                // A later file declaring the same fruit overwrites the earlier
                                // one, so the last file processed wins.
                                bonuses.put(fruit, Bonus.named(entry.getValue().getAsString()));
                            }
                        } catch (RuntimeException e) {
                            // Catches both unknown bonus names and values that are not JSON
                            // strings, so one bad entry does not drop the rest of the file.
                            LOGGER.warn("infusion_bonuses {}: {} has no bonus named {}", file, entry.getKey(), entry.getValue());
                        }
                    }
                });
                // Published only after every file is read; a pack with no files clears all
                // declarations back to the DAMAGE default.
                declared = Map.copyOf(bonuses);
            }
        });
    }
}
