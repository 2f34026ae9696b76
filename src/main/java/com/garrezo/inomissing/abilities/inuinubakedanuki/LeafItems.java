package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.InfestedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Leaf items: temporary copies of items, marked with an {@code inomissing:leaf_item}
 * compound holding their owner and the game tick they expire at. A spent leaf item
 * leaves the inventory in a puff of leaves. Leaf items cannot be tossed
 * ({@link #onToss}), are never dropped on death ({@link #onDrops}), yield nothing
 * when crafted with ({@link #onCrafted}) and cannot be used on entities or on
 * container-like blocks. Blocks placed from a leaf item are recorded in
 * {@link Placed} and vanish when the item's time runs out.
 *
 * Allowed items: the {@link #ALLOWED} tag, minus block items whose block is in the
 * excluded block tag.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "inomissing")
public final class LeafItems {

    public static final TagKey<Item> ALLOWED = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("inomissing", "bake_leaf_items"));

    public static final String MARK = "inomissing:leaf_item";

    private LeafItems() {}

    /** A leaf copy of {@code material}, owned by {@code owner}, spent after {@code ticks}. EMPTY when the item is not allowed. */
    public static ItemStack make(LivingEntity owner, Item material, int count, int ticks) {
        ItemStack stack = new ItemStack(material, count);
        // The item is checked on the built stack, so tag membership and the block exclusion see
        // exactly what would be handed out; callers must handle EMPTY.
        if (!allowed(stack)) return ItemStack.f_41583_;
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Owner", owner.m_20148_());
        // Until is an absolute game time, so expiry survives saves and does not need a countdown;
        // e.g. made at tick 1000 with ticks 600, spent from tick 1600.
        tag.m_128356_("Until", owner.m_9236_().m_46467_() + ticks);
        stack.m_41784_().m_128365_(MARK, tag);
        return stack;
    }

    /** The tag, except block items whose block is in the excluded block tag. */
    public static boolean allowed(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_204117_(ALLOWED)) return false;
        return !(stack.m_41720_() instanceof BlockItem blockItem)
                || !blockItem.m_40614_().m_49966_().m_204336_(BlockTags.f_13046_);
    }

    public static boolean isLeaf(ItemStack stack) {
        // Any stack carrying the MARK compound counts, whatever its contents, so a leaf with a
        // damaged compound is still swept and still blocked.
        return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128441_(MARK);
    }

    /** Has the tick reached this leaf's {@code Until}? A missing holder, or one who is not the owner, also spends it. */
    public static boolean spent(ItemStack stack, @Nullable LivingEntity slot, long gameTime) {
        CompoundTag tag = stack.m_41783_().m_128469_(MARK);
        // A missing Until reads as 0, so such a stack is spent on the first check.
        if (gameTime >= tag.m_128454_("Until")) return true;
        // Ownership is checked on every sweep, so a leaf that ends up with another player is
        // removed on that player's next tick even before its time runs out.
        return slot == null || !tag.m_128403_("Owner") || !tag.m_128342_("Owner").equals(slot.m_20148_());
    }

    public static long until(ItemStack stack) { return stack.m_41783_().m_128469_(MARK).m_128454_("Until"); }

    /** Sweeps a player's inventory and cursor of every leaf item, unconditionally. */
    public static int clear(Player player) {
        int removed = 0;
        Inventory inventory = player.m_150109_();
        // Removes leaf items whether spent or not, unlike sweep.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (isLeaf(inventory.m_8020_(i))) {
                inventory.m_6836_(i, ItemStack.f_41583_);
                removed++;
            }
        }
        if (isLeaf(player.f_36096_.m_142621_())) {
            player.f_36096_.m_142503_(ItemStack.f_41583_);
            removed++;
        }
        return removed;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs every server tick at END, after the player's own tick logic has moved items.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) sweep(player);
    }

    /** Sweeps the container being closed as well. */
    @SubscribeEvent
    public static void onMenuClosed(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player) sweep(player, event.getContainer());
    }

    /** Removes spent leaf items from the player's inventory and open menu, with a puff of leaves. */
    public static void sweep(ServerPlayer player) { sweep(player, player.f_36096_); }

    private static void sweep(ServerPlayer player, AbstractContainerMenu container) {
        long gameTime = player.m_9236_().m_46467_();
        boolean gone = false;
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (isLeaf(stack) && spent(stack, player, gameTime)) {
                inventory.m_6836_(i, ItemStack.f_41583_);
                gone = true;
            }
        }
        // Leaf items in the menu's own slots (not the player inventory's) are
        // removed whether spent or not; the cursor only once spent.
        for (Slot slot : container.f_38839_) {
            // Slots backed by the player's own inventory were already handled by the spent check
            // above; only the menu's other slots are emptied unconditionally, so leaf items never
            // stay behind in a container.
            if (slot.f_40218_ != inventory && isLeaf(slot.m_7993_())) {
                slot.m_5852_(ItemStack.f_41583_);
                gone = true;
            }
        }
        if (isLeaf(container.m_142621_()) && spent(container.m_142621_(), player, gameTime)) {
            container.m_142503_(ItemStack.f_41583_);
            gone = true;
        }
        if (gone) {
            // Only synced when something was removed.
            container.m_38946_();
            BakeHelper.leafPuff((ServerLevel) player.m_9236_(), player);
        }
    }

    /** A leaf item cannot be tossed; the tossed stack vanishes in a puff. */
    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        ItemEntity entity = event.getEntity();
        if (isLeaf(entity.m_32055_())) {
            event.setCanceled(true);
            if (entity.m_9236_() instanceof ServerLevel level)
                BakeHelper.leafPuff(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0.5F);
        }
    }

    /** Leaf items are never dropped on death. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDrops(LivingDropsEvent event) {
        // LOWEST priority runs after other listeners have added drops, so leaf items they add are
        // also removed.
        event.getDrops().removeIf(drop -> isLeaf(drop.m_32055_()));
    }

    /**
     * A craft that used a leaf item yields nothing: the result count is set to zero
     * and the leaf ingredients are cleared from the grid.
     */
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        for (int i = 0; i < event.getInventory().m_6643_(); i++) {
            if (isLeaf(event.getInventory().m_8020_(i))) {
                // The result count is zeroed whenever any ingredient is a leaf item; every leaf
                // ingredient is also cleared, not just the first.
                event.getCrafting().m_41764_(0);
                event.getInventory().m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    /** Leaf items cannot be used on entities. */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (isLeaf(event.getItemStack())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (isLeaf(event.getItemStack())) event.setCanceled(true);
    }

    /** Leaf items cannot be used on blocks with a block entity, composters or flower pots. */
    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!isLeaf(event.getItemStack())) return;
        BlockState target = event.getLevel().m_8055_(event.getPos());
        // Any block with a block entity is covered, which takes in chests, furnaces and similar;
        // composters and pot blocks are listed because they have none.
        if (target.m_155947_()
                || target.m_60734_() instanceof ComposterBlock || target.m_60734_() instanceof FlowerPotBlock)
            event.setUseBlock(Event.Result.DENY);
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onTooltip(ItemTooltipEvent event) {
        if (isLeaf(event.getItemStack()) && event.getEntity() != null) {
            // Remaining ticks are clamped at zero and shown in whole seconds at 20 ticks each;
            // e.g. 130 ticks left reads 6.
            long seconds = Math.max(0L, until(event.getItemStack()) - event.getEntity().m_9236_().m_46467_()) / 20L;
            event.getToolTip().add(1, Component.m_237110_("item.inomissing.leaf_item", seconds).m_130940_(ChatFormatting.GREEN));
        }
    }

    // --- arrows ---

    /**
     * The tick each player last loosed a bow with leaf ammunition. Arrows of that
     * player joining the world on that tick can only be picked up in creative.
     */
    private static final Map<UUID, Long> LEAF_SHOTS = ServerScopedMap.create();

    @SubscribeEvent
    public static void onLoose(ArrowLooseEvent event) {
        Player player = event.getEntity();
        // Only the server records the shot; the recorded tick links it to the arrow that spawns on
        // that same tick.
        if (!player.m_9236_().m_5776_() && isLeaf(player.m_6298_(event.getBow())))
            LEAF_SHOTS.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /** The arrow a leaf shot spawns cannot be picked up outside creative. */
    @SubscribeEvent
    public static void onArrow(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow) || event.getLevel().m_5776_()
                || !(arrow.m_19749_() instanceof Player player)) return;
        Long shot = LEAF_SHOTS.get(player.m_20148_());
        // Only arrows spawned on the same tick as the leaf shot.
        if (shot != null && shot == event.getLevel().m_46467_()) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
    }

    /** An uncharged crossbow cannot be loaded with leaf ammunition. */
    @SubscribeEvent
    public static void onCrossbowLoad(LivingEntityUseItemEvent.Stop event) {
        // Only while the crossbow is still uncharged, which is when the stop event loads
        // ammunition; cancelling keeps leaf ammunition out of it.
        if (event.getItem().m_41720_() instanceof CrossbowItem && !CrossbowItem.m_40932_(event.getItem())
                && event.getEntity() instanceof Player player && isLeaf(player.m_6298_(event.getItem())))
            event.setCanceled(true);
    }

    // --- placed blocks ---

    /** A block placed from a leaf item is recorded with the item's {@code Until} and the placed state. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player player) || !(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack allowedInHand = leafBlockInHand(player);
        if (allowedInHand != null) {
            Placed.of(level).add(event.getPos(), until(allowedInHand), event.getPlacedBlock());
        }
    }

    /** The main hand's block item if it holds one, else the offhand's; null unless it is a leaf item. */
    @Nullable
    private static ItemStack leafBlockInHand(Player entity) {
        ItemStack inHand = entity.m_21205_();
        // A block item in the main hand decides alone, even if it is not a leaf, matching which
        // hand placed the block.
        if (inHand.m_41720_() instanceof BlockItem) return isLeaf(inHand) ? inHand : null;
        inHand = entity.m_21206_();
        return inHand.m_41720_() instanceof BlockItem && isLeaf(inHand) ? inHand : null;
    }

    /** Breaking a leaf-placed block is cancelled: it poofs, and gives back nothing. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreak(BlockEvent.BreakEvent event) {
        // HIGH priority cancels before normal listeners see the break; remove returns false for
        // unrecorded positions, so ordinary blocks are untouched.
        if (event.getLevel() instanceof ServerLevel level && Placed.of(level).remove(event.getPos())) {
            event.setCanceled(true);
            vanish(level, event.getPos());
        }
    }

    /** Item drops of a recorded block's item at its position are cancelled. */
    @SubscribeEvent
    public static void onBlockDrop(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ItemEntity item) || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = Placed.of(level).stateAt(item.m_20183_());
        // An item entity of the recorded block's item appearing at that position is taken to be
        // its drop and cancelled, whatever its source.
        if (state != null && item.m_32055_().m_150930_(state.m_60734_().m_5456_())) event.setCanceled(true);
    }

    /** Whether the current block is still the recorded one, counting an infested block as its host block. */
    static boolean matches(BlockState current, BlockState recorded) {
        // The host block of an infested block still counts as the recorded block, so infesting it
        // does not clear its record.
        Block block = current.m_60734_() instanceof InfestedBlock infested ? infested.m_54192_() : current.m_60734_();
        return block == recorded.m_60734_();
    }

    /** A recorded position is forgotten once its block has changed. */
    @SubscribeEvent
    public static void onBlockChanged(BlockEvent.NeighborNotifyEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Placed placed = Placed.of(level);
        BlockState recorded = placed.stateAt(event.getPos());
        // Keeps the record only while the same block stays there; once it is replaced, its
        // position is no longer protected.
        if (recorded != null && !matches(level.m_8055_(event.getPos()), recorded))
            placed.remove(event.getPos());
    }

    /** Leaf blocks caught in an explosion are forgotten and set to air instead of being blown up. */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Placed placed = Placed.of(level);
        event.getAffectedBlocks().removeIf(pos -> {
            if (placed.remove(pos)) {
                // Air is set here instead of letting the explosion break it, so it drops nothing;
                // flag 3 updates neighbours and clients.
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                return true;
            }
            return false;
        });
    }

    /** Pistons cannot push or destroy leaf blocks. */
    @SubscribeEvent
    public static void onPiston(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level) || event.getStructureHelper() == null
                || !event.getStructureHelper().m_60422_()) return;
        Placed placed = Placed.of(level);
        if (event.getStructureHelper().m_60436_().stream().anyMatch(placed::has)
                || event.getStructureHelper().m_60437_().stream().anyMatch(placed::has))
            event.setCanceled(true);
    }

    /** Every 10 ticks, expired leaf blocks in loaded chunks are forgotten and vanish if still in place. */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        // Checked every 10 ticks, so a block can outlast its Until by up to 9 ticks.
        if (level.m_46467_() % 10 != 0) return;
        Placed placed = Placed.of(level);
        if (placed.blocks.isEmpty()) return;
        long gameTime = level.m_46467_();
        boolean expired = false;
        for (Iterator<Map.Entry<BlockPos, Leaf>> it = new HashMap<>(placed.blocks).entrySet().iterator(); it.hasNext();) {
            Map.Entry<BlockPos, Leaf> entry = it.next();
            // Positions in unloaded chunks are kept until their chunk is loaded, so expiry never
            // loads chunks.
            if (gameTime >= entry.getValue().until() && level.m_46749_(entry.getKey())) {
                placed.blocks.remove(entry.getKey());
                expired = true;
                // A block that changed since placing is forgotten without being removed.
                if (matches(level.m_8055_(entry.getKey()), entry.getValue().state())) vanish(level, entry.getKey());
            }
        }
        // Marked dirty once per pass, after iteration, because entries are removed from the map
        // directly and not through remove.
        if (expired) placed.m_77762_();
    }

    private static void vanish(ServerLevel level, BlockPos pos) {
        // false: no drops when the block is removed.
        level.m_7471_(pos, false);
        BakeHelper.leafPuff(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0.6F);
    }

    record Leaf(long until, BlockState state) {}

    /** The leaf-placed blocks in this dimension: pos → {@code Until} and placed state. */
    public static final class Placed extends SavedData {
        private static final String NAME = "inomissing_leaf_blocks";
        final Map<BlockPos, Leaf> blocks = new HashMap<>();

        public static Placed of(ServerLevel level) {
            return level.m_8895_().m_164861_(Placed::load, Placed::new, NAME);
        }

        static Placed load(CompoundTag tag) {
            Placed placed = new Placed();
            ListTag list = tag.m_128437_("Blocks", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                placed.blocks.put(NbtUtils.m_129239_(entry.m_128469_("Pos")),
                        new Leaf(entry.m_128454_("Until"),
                                NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), entry.m_128469_("State"))));
            }
            return placed;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag list = new ListTag();
            blocks.forEach((pos, leaf) -> {
                CompoundTag entry = new CompoundTag();
                entry.m_128365_("Pos", NbtUtils.m_129224_(pos));
                entry.m_128356_("Until", leaf.until());
                // The placed state is stored so expiry can check the block is still the same.
                entry.m_128365_("State", NbtUtils.m_129202_(leaf.state()));
                list.add(entry);
            });
            tag.m_128365_("Blocks", list);
            return tag;
        }

        public void add(BlockPos pos, long until, BlockState state) {
            // The immutable copy is stored because the event's position may be a mutable one that
            // changes later.
            blocks.put(pos.m_7949_(), new Leaf(until, state));
            m_77762_();
        }

        /** The recorded state at {@code pos}, or null when none is recorded. */
        public @Nullable BlockState stateAt(BlockPos pos) {
            Leaf leaf = blocks.get(pos);
            return leaf == null ? null : leaf.state();
        }

        public boolean has(BlockPos pos) { return blocks.containsKey(pos); }

        public boolean remove(BlockPos pos) {
            if (blocks.remove(pos) != null) {
                m_77762_();
                return true;
            }
            return false;
        }
    }
}
