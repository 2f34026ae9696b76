package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.api.ZoanBeasts;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.OneFruitEntry;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.config.ServerConfig;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Weapons and tools that eat Zoan fruits. The eaten fruit is stored in the item's NBT and
 * released again when the item is destroyed or consumed.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfusedWeapons {

    /** NBT key of the infusion record on an item. */
    public static final String TAG = "inomissingInfusion";
    /** Mod id of Infusion no Mi, also its NBT key on items. */
    public static final String INFUSION_NO_MI = "infusion";
    /** Items that may eat besides tiered, projectile weapon and trident items. */
    public static final TagKey<Item> TOOLS = ItemTags.create(new ResourceLocation("inomissing",
        "infusable_tools"));
    /** How long the beast rests after use, in ticks. */
    public static final long REST_TICKS = 6000L; // 5 minutes
    static final Component NOT_YET = text("infusion_not_yet",
        "Your brain is not big enough yet, infusing a weapon needs 300 knowledge");

    static final Component NEEDS_BOTH = text("infusion_needs_both",
        "Hold a Zoan fruit in one hand and a weapon or tool in the other");
    static final Component NOT_A_ZOAN = text("infusion_not_a_zoan",
        "Only a Zoan fruit can be eaten by a weapon or tool");
    static final Component ALREADY = text("infusion_already", "This item already ate a fruit");
    static final Component STEPS_ASIDE = text("infusion_steps_aside",
        "Infusion no Mi is installed, weapons eat fruits its way here");
    static final String INFUSED = key("infused", "The %s ate the %s (+%s knowledge)");
    static final String TOOLTIP = key("infused_tooltip", "Ate the %s");
    static final String RESTING = key("infused_resting", "Its beast is recovering: %s s");
    static final Component NOT_YOURS = text("infusion_not_yours",
        "This fruit belongs to someone else in this world");
    static final String EMPTIED = key("infused_emptied", "The %s's fruit is no longer in it");

    private static final String LOST_REASON = "Infused weapon destroyed";

    private InfusedWeapons() {
    }

    private static String key(String id, String defaultText) {
        return MissingRegistry.registerAbilityName("message.nomi." + id, defaultText);
    }

    private static Component text(String id, String defaultText) {
        return Component.m_237115_(key(id, defaultText));
    }

    @Nullable
    static CompoundTag data(ItemStack stack) {
        var root = stack.m_41783_();
        return root != null && root.m_128441_(TAG) ? root.m_128469_(TAG) : null;
    }

    /** The eaten fruit, if the item is infused. */
    public static Optional<ResourceLocation> fruit(ItemStack stack) {
        var data = data(stack);
        // An unparsable "Fruit" string gives an empty result, the same as no infusion.
        return data == null ? Optional.empty() : Optional.ofNullable(ResourceLocation
            .m_135820_(data.m_128461_("Fruit")));
    }

    public static boolean isInfused(ItemStack stack) {
        return data(stack) != null;
    }

    /** Active when Infusion no Mi is not installed, or when explicitly enabled alongside it
     *  (nomiInfusionWithInfusionNoMi). */
    public static boolean enabled() {
        // With Infusion no Mi installed, this mod's infusion stays off unless the server config
        // enables it as well.
        return !ModList.get().isLoaded(INFUSION_NO_MI) || MissingServerConfig.nomiInfusionWithInfusionNoMi();
    }

    /** Whether Infusion no Mi infused the item. */
    public static boolean infusedByInfusionNoMi(ItemStack stack) {
        var root = stack.m_41783_();
        // Type 8 is the NBT string type, so only a string "fruit" under Infusion no Mi's key
        // counts.
        return root != null && root.m_128469_(INFUSION_NO_MI).m_128425_("fruit", 8);
    }

    /** Marks the item as already rolled without affinity, so Infusion no Mi does not roll one. */
    static void noInfusionNoMiAffinity(ItemStack stack) {
        var affinity = stack.m_41698_(INFUSION_NO_MI);
        affinity.m_128379_("rolled", true);
        affinity.m_128379_("affinity", false);
    }

    /** The fruit id of a devil fruit stack, following randomized fruits; null for other items. */
    @Nullable
    public static ResourceLocation fruitOf(ItemStack stack) {
        if (stack.m_41720_() instanceof AkumaNoMiItem fruit)
            return ForgeRegistries.ITEMS.getKey(ServerConfig.getRandomizedFruits() ? fruit.getShiftedFruit() : fruit);
        return null;
    }

    /** Whether this item may eat: not infused by either mod yet, and a tool, weapon or tagged item. */
    public static boolean canEat(ItemStack stack) {
        var item = stack.m_41720_();
        // An empty stack can never eat, and neither can one already infused by either mod.
        return !stack.m_41619_() && !isInfused(stack) && !infusedByInfusionNoMi(stack)
            && (stack.m_204117_(TOOLS) || item instanceof TieredItem || item instanceof ProjectileWeaponItem
                || item instanceof TridentItem);
    }

    /** Whether a fruit can be eaten by a weapon: only a Zoan can. */
    public static boolean canBeEaten(@Nullable ResourceLocation fruit) {
        return fruit != null && ZoanBeasts.isZoan(fruit);
    }

    /** Infuses a weapon with the fruit of a fruit stack, consuming one fruit. Returns null,
     *  consuming nothing, when the one fruit per world logic refuses the fruit. */
    @Nullable
    public static ResourceLocation infuse(LivingEntity user, ItemStack weapon, ItemStack fruitStack) {
        return infuse(user, weapon, fruitStack, false);
    }

    /** Same, passing force on to the one fruit per world update. */
    @Nullable
    public static ResourceLocation infuse(LivingEntity user, ItemStack weapon, ItemStack fruitStack,
        boolean force) {
        var fruit = fruitOf(fruitStack);
        // The one fruit per world check runs before any state changes. A refusal leaves the
        // weapon, the fruit stack and the records as they were.
        if (ServerConfig.hasOneFruitPerWorldSimpleLogic() && !OneFruitWorldData.get().updateOneFruit(fruit,
            user.m_20148_(), OneFruitEntry.Status.IN_USE, null, null,
            "Infused into a weapon", force))
            return null;
        var id = UUID.randomUUID();
        var data = new CompoundTag();
        // This assumes fruitOf() found a devil fruit; with any other item fruit is null and this
        // line throws.
        data.m_128359_("Fruit", fruit.toString());
        data.m_128362_("Id", id);
        weapon.m_41784_().m_128365_(TAG, data);
        // This runs after the tag is written, so Infusion no Mi sees the item as already rolled
        // and does not add its own affinity.
        noInfusionNoMiAffinity(weapon);
        InfusionBonuses.stamp(weapon, fruit);
        // The fruit is consumed only after the infusion is fully written.
        fruitStack.m_41774_(1);
        var records = InfusionRecords.get();
        if (records != null)
            records.put(fruit, id);
        return fruit;
    }

    /** Whether the one fruit per world logic already has this fruit in the world. */
    public static boolean taken(ResourceLocation fruit) {
        return ServerConfig.hasOneFruitPerWorldSimpleLogic() && OneFruitWorldData.get().isFruitInWorld(fruit);
    }

    /** Whether the item's infusion is still the recorded one for its fruit; always true when
     *  no records are kept. */
    public static boolean counts(ItemStack stack) {
        var data = data(stack);
        var fruit = data == null ? null : ResourceLocation.m_135820_(data.m_128461_("Fruit"));
        if (fruit == null) return false;
        var records = ServerConfig.hasOneFruitPerWorldSimpleLogic() ? InfusionRecords.get() : null;
        // With records kept, an infusion counts only while its "Id" is the one recorded for its
        // fruit. Without records every infusion counts, so stale copies are never emptied.
        return records == null || data.m_128403_("Id") && data.m_128342_("Id").equals(records.idOf(fruit));
    }

    /** Removes an infusion that no longer counts and tells the entity. Returns whether it did. */
    public static boolean emptyIfStale(ItemStack stack, @Nullable LivingEntity holder) {
        if (!isInfused(stack) || counts(stack)) return false;
        stack.m_41749_(TAG);
        if (holder != null) {
            NomiHelper.tell(holder, Component.m_237110_(EMPTIED, stack.m_41786_()), false);
        }

        return true;
    }

    /** Gives a counting infusion a fresh id and records it, so older copies stop counting. */
    public static void rekey(ItemStack stack) {
        var data = data(stack);
        var fruit = data == null ? null : ResourceLocation.m_135820_(data.m_128461_("Fruit"));
        var records = fruit == null ? null : InfusionRecords.get();
        // Only the copy that still counts is given the new id; a stale copy must not take back the
        // record.
        if (records != null && counts(stack)) {
            var id = UUID.randomUUID();
            // With a new id, every earlier copy of this stack stops counting at the next stale
            // check.
            data.m_128362_("Id", id);
            records.put(fruit, id);
        }
    }

    public static long restLeft(ItemStack stack, Level level) {
        var data = data(stack);
        // "Rest" is an absolute game time. A missing tag reads as 0, so the rest left is 0.
        // Example: rest at tick 1000 gives 7000, and at tick 4000, 3000 ticks are left.
        return data == null ? 0L : Math.max(0L, data.m_128454_("Rest") - level.m_46467_());
    }

    public static void rest(ItemStack stack, Level level) {
        var data = data(stack);
        if (data != null)
            data.m_128356_("Rest", level.m_46467_() + REST_TICKS);
    }

    /** Removes the infusion and, if it counted, releases the fruit in the records and the
     *  world data. */
    public static void lose(ItemStack stack, @Nullable LivingEntity destroyer) {
        var fruit = fruit(stack);
        if (fruit.isEmpty()) return;
        // Whether it counted is read before the tag is removed, since counts() reads that tag.
        var ours = counts(stack);
        var data = data(stack);
        // An infusion without an "Id" passes null to the records removal.
        var id = data.m_128403_("Id") ? data.m_128342_("Id") : null;
        stack.m_41749_(TAG);
        if (ours) {
            var records = InfusionRecords.get();
            if (records != null)
                records.remove(fruit.get(), id);
            // The world data is told the fruit is lost only for the infusion that counts, so
            // emptying an outdated copy frees nothing.
            OneFruitWorldData.get().lostOneFruit(fruit.get(), destroyer, LOST_REASON);
        }
    }

    /** Sum of the item's additive main hand attack damage modifiers. */
    public static double power(ItemStack stack) {
        var power = 0.0D;
        for (var modifier : stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
                power += modifier.m_22218_();
        }

        // Negative additive sums are clamped, so power is never below 0.
        return Math.max(0.0D, power);
    }

    @SubscribeEvent
    public static void onWornOut(PlayerDestroyItemEvent event) {
        // This and the other handlers run on the server only, since the world data and records
        // live there.
        if (event.getEntity().m_9236_().m_5776_()) return;
        lose(event.getOriginal(), event.getEntity());
    }

    /** Releases the fruit of an infused item entity that was destroyed rather than unloaded. */
    @SubscribeEvent
    public static void onItemGone(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof ItemEntity item && !item.m_32055_().m_41619_()
            && isInfused(item.m_32055_()) && destroyed(item))
            lose(item.m_32055_(), null);
    }

    /** Whether the item entity was killed, or discarded by despawning, the void or lost health. */
    static boolean destroyed(ItemEntity item) {
        var reason = item.m_146911_();
        if (reason == Entity.RemovalReason.KILLED) return true;
        return reason == Entity.RemovalReason.DISCARDED
            && (item.m_32059_() >= item.lifespan || item.m_20186_() < item.m_9236_().m_141937_() - 64
                || item.m_20240_(new CompoundTag()).m_128448_("Health") <= 0);
    }

    /** Anvil and grindstone inputs whose infusion does not carry over to the result lose their fruit. */
    @SubscribeEvent
    public static void onAnvil(AnvilRepairEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        eaten(event.getOutput(), event.getEntity(), event.getLeft(), event.getRight());
    }

    @SubscribeEvent
    public static void onGrindstone(GrindstoneEvent.OnTakeItem event) {
        // Both slots must hold an item, and the top item is treated as the output. A grindstone
        // with one input releases nothing here.
        if (EffectiveSide.get().isClient()) return;
        if (event.getTopItem().m_41619_() || event.getBottomItem().m_41619_()) return;
        eaten(event.getTopItem(), null, event.getBottomItem());
    }

    /** Crafting ingredients lose their fruit unless their crafting remainder keeps the same infusion. */
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        var grid = event.getInventory();
        var head = new ItemStack[grid.m_6643_()];
        for (var i = 0; i < head.length; i++) {
            var in = grid.m_8020_(i);
            // An ingredient whose crafting remainder keeps the same infusion id is blanked here,
            // so eaten() does not release its fruit.
            head[i] = sameInfusion(in, in.getCraftingRemainingItem()) ? ItemStack.f_41583_ : in;
        }

        eaten(event.getCrafting(), event.getEntity(), head);
    }

    public static void eaten(ItemStack output, @Nullable LivingEntity destroyer, ItemStack... inputs) {
        for (var in : inputs) {
            if (in != null && isInfused(in) && !sameInfusion(in, output))
                lose(in.m_41777_(), destroyer);
        }
    }

    /** Whether both stacks carry an infusion with the same id. */
    static boolean sameInfusion(ItemStack stack, ItemStack other) {
        // Either stack may be null; two stacks without an "Id" never match, even when both are
        // infused.
        var data = stack == null ? null : data(stack);
        var otherData = other == null ? null : data(other);
        return data != null && otherData != null && data.m_128403_("Id") && otherData.m_128403_("Id")
            && data.m_128342_("Id").equals(otherData.m_128342_("Id"));
    }

    /** Drops the record of a fruit the world lost. */
    @SubscribeEvent
    public static void onFruitLost(LostDevilFruitEvent event) {
        var fruit = event.getItem() == null ? null : ForgeRegistries.ITEMS.getKey(event.getItem());
        var records = fruit == null ? null : InfusionRecords.get();
        if (records != null)
            records.remove(fruit, null);
    }

    /** Every 40 ticks, empties stale infusions in the player's inventory and offhand. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        var player = event.player;
        // The check runs on the server at the end of a tick, only when (tick count % 40) is 7.
        // This is one check every 40 ticks, offset from other periodic work. It only runs under
        // the one fruit per world logic, since stale copies only exist there.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || player.f_19797_ % 40 != 7
            || !ServerConfig.hasOneFruitPerWorldSimpleLogic()) return;

        for (var item : player.m_150109_().f_35974_)
            emptyIfStale(item, player);
        for (var item : player.m_150109_().f_35976_)
            emptyIfStale(item, player);
    }

    /** Keeps Infusion no Mi from rolling an affinity on infused items that enter the world. */
    @SubscribeEvent
    public static void onItemDropped(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof ItemEntity item && isInfused(item.m_32055_())
            && ModList.get().isLoaded(INFUSION_NO_MI))
            noInfusionNoMiAffinity(item.m_32055_());
    }

    /** On login, empties stale infusions in the inventory and re-keys the others. */
    @SubscribeEvent
    public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        var player = event.getEntity();
        if (!player.m_9236_().m_5776_())
            for (var item : player.m_150109_().f_35974_)
                if (!emptyIfStale(item, player))
                    rekey(item);
        // This runs on both login and logout, so the world data keeps the player's infused fruits
        // as in use.
        touch(player);
    }

    @SubscribeEvent
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        touch(event.getEntity());
    }

    /** Refreshes the one fruit per world entries of the fruits in the player's infused items. */
    private static void touch(Player player) {
        if (player.m_9236_().m_5776_()) return;

        for (var item : player.m_150109_().f_35974_)
            fruit(item).ifPresent(fruit -> OneFruitWorldData.get().forceUpdateOneFruit(fruit));
        for (var item : player.m_150109_().f_35976_)
            fruit(item).ifPresent(fruit -> OneFruitWorldData.get().forceUpdateOneFruit(fruit));
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onTooltip(ItemTooltipEvent event) {
        fruit(event.getItemStack()).ifPresent(fruit -> {
            var item = ForgeRegistries.ITEMS.getValue(fruit);
            var name = item == null ? Component.m_237113_(fruit.toString()) : item.m_41466_();
            // directly below the item name
            event.getToolTip()
                .add(1, Component.m_237110_(TOOLTIP, name).m_130940_(ChatFormatting.LIGHT_PURPLE));
            if (event.getEntity() != null) {
                var rest = restLeft(event.getItemStack(), event.getEntity().m_9236_());
                if (rest > 0L)
                    event.getToolTip()
                        .add(2, Component.m_237110_(RESTING, rest / 20L).m_130940_(ChatFormatting.GRAY));
            }
        });
    }
}
