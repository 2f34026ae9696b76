/*
 * Holds the items of one Punk Records brain in a 54-slot container whose usable part grows with
 * the owner's Doriki, and opens it as a chest screen. slots turns Doriki into a count of open
 * slots, open applies it to a player, and insert, the Window slots and shift-clicks all place
 * items only below that count, with Devil Fruit items always refused. Every change runs the
 * brain's changed callback; save and load carry the items by slot index, and spill empties the bag
 * onto the ground, closing the owner's screen first. A Window stays valid only while its player
 * still belongs to the same brain and stays near York or near the brain's block.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * York's bag. 27 slots from the start, one more row (9 slots) at each Doriki
 * threshold, 54 at most. Only its owner opens it, at Punk Records or close to
 * York.
 */
public final class YorkChest extends SimpleContainer {

    /**
     * The container is always built at full size, so items kept above the open count after a loss
     * of Doriki are neither cut off nor lost.
     */
    public static final int SIZE = 54;

    /** Doriki needed for each extra row. */
    public static final double[] TIERS = {3000D, 6000D, 10000D};

    private static final int FIRST = 27;
    private static final int ROW = 9;
    /**
     * Reach in blocks, used squared (64) against squared distances for both York and the block.
     */
    private static final double NEAR = 8D;

    private static final String TITLE = MissingRegistry.registerAbilityName("message.nomi.york.title", "%s's bag");

    private final PunkRecords.Brain brain;
    private final Runnable changed;

    /**
     * The changed callback is run on each change to the contents, so the owner of this chest
     * learns of every edit.
     */
    YorkChest(PunkRecords.Brain brain, Runnable changed) {
        super(SIZE);
        this.brain = brain;
        this.changed = changed;
    }

    @Override
    public void m_6596_() {
        // The parent handling runs first and the callback after it, so the callback sees the chest
        // already marked changed.
        super.m_6596_();
        this.changed.run();
    }

    // ---------- Capacity ----------

    /** How many of the 54 slots are open at the given Doriki. */
    public static int slots(double doriki) {
        // Every threshold reached adds a row: 2999 Doriki gives 27, 3000 gives 36, 7000 gives 45
        // and 10000 or more gives 54.
        int slots = FIRST;
        for (double threshold : TIERS) {
            if (doriki >= threshold) {
                slots += ROW;
            }
        }
        return slots;
    }

    /** How many slots are open to this player - none while the brain is inert. */
    int open(Player player) {
        if (this.brain.inert()) {
            return 0;
        }

        // A player without the stats capability counts as 0 Doriki, which still opens the first 27
        // slots.
        double doriki = EntityStatsCapability.get(player).map(IEntityStats::getDoriki).orElse(0D);
        return slots(doriki);
    }

    public static boolean refuses(ItemStack stack) {
        return stack.m_41720_() instanceof AkumaNoMiItem;
    }

    /** Takes what fits into the open slots and returns the rest. */
    public ItemStack insert(Player player, ItemStack stack) {
        ItemStack remaining = stack.m_41777_();
        // A refused item sees no open slot, so it comes back whole; an inert brain also gives 0
        // and refuses everything.
        int open = refuses(stack) ? 0 : this.open(player);

        // The first pass only tops up matching stacks and the second only fills empty slots, so
        // partial stacks are filled before new slots are used.
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < open && !remaining.m_41619_(); slot++) {
                ItemStack stored = this.m_8020_(slot);

                if (pass == 0 && !stored.m_41619_() && ItemStack.m_150942_(stored, remaining)) {
                    // Room is capped by both the container limit and the item's own limit: 60 of a
                    // 64-stack item with 10 offered gives room 4, leaving 6 for later slots.
                    int room = Math.min(remaining.m_41613_(), Math.min(this.m_6893_(), stored.m_41741_()) - stored.m_41613_());

                    if (room > 0) {
                        stored.m_41769_(room);
                        remaining.m_41774_(room);
                        // Growing a stored stack in place does not go through setItem, so the
                        // change is reported by hand to reach the callback.
                        this.m_6596_();
                    }
                } else if (pass == 1 && stored.m_41619_()) {
                    // Splitting takes at most one full stack out of remaining, shrinking it for
                    // the following slots.
                    this.m_6836_(slot, remaining.m_41620_(Math.min(this.m_6893_(), remaining.m_41741_())));
                }
            }
        }

        return remaining;
    }

    /** At the break: the owner's open bag is closed and everything in it drops at the given position. */
    public void spill(ServerLevel level, BlockPos at) {
        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(this.brain.owner);

        // The owner's screen is closed only when it shows this very chest, so they cannot keep
        // moving items in a bag being emptied.
        if (owner != null && owner.f_36096_ instanceof Window window && window.m_39261_() == this) {
            owner.m_6915_();
        }

        // removeAllItems empties each slot as it returns the stacks, so the bag is left empty
        // after the drop.
        for (ItemStack stack : this.m_19195_()) {
            Containers.m_18992_(level, at.m_123341_(), at.m_123342_(), at.m_123343_(), stack);
        }
    }

    // ---------- Persistence ----------

    ListTag save() {
        ListTag tag = new ListTag();

        // All 54 slots are scanned, not only the open ones, so items above the current count are
        // saved; indexes up to 53 fit in the byte.
        for (int slot = 0; slot < SIZE; slot++) {
            if (!this.m_8020_(slot).m_41619_()) {
                CompoundTag stackTag = this.m_8020_(slot).m_41739_(new CompoundTag());
                stackTag.m_128344_("Slot", (byte) slot);
                tag.add(stackTag);
            }
        }

        return tag;
    }

    void load(ListTag tag) {
        for (Tag stackTag : tag) {
            CompoundTag compound = (CompoundTag) stackTag;
            // Each saved stack goes back to its own slot; slots absent from the list keep whatever
            // they held before the load.
            this.m_6836_(compound.m_128445_("Slot"), ItemStack.m_41712_(compound));
        }
    }

    // ---------- Opening ----------

    public static void open(ServerPlayer player, @Nullable SatelliteEntity york) {
        PunkRecords.Brain brain = PunkRecords.of(player);
        if (brain == null) {
            return;
        }

        YorkChest chest = brain.chest;
        // At least three rows are shown even when the brain is inert: open 0 gives 27/9 = 3, and
        // 3000 Doriki gives 36/9 = 4.
        int rows = Math.max(FIRST, chest.open(player)) / ROW;
        // Rows past the open ones stay visible while they still hold items
        for (int slot = rows * ROW; slot < SIZE; slot++) {
            if (!chest.m_8020_(slot).m_41619_()) {
                // A stack in a locked slot widens the view to include its row: an item in slot 50
                // gives 50/9 + 1 = 6 rows.
                rows = slot / ROW + 1;
            }
        }

        // A final copy of rows, needed by the menu lambda.
        int visible = rows;
        PunkRecords.Satellite data = brain.satellite(SatelliteRole.YORK);
        // The title uses the name stored for York when the brain has one, else the role's default
        // name.
        Component name = data == null ? SatelliteRole.YORK.displayName() : data.displayName();

        player.m_5893_(new SimpleMenuProvider((id, inventory, holder) -> new Window(id, inventory, chest, visible, york),
            Component.m_237110_(TITLE, name)));
    }

    /** A chest menu that refuses the locked slots and stays valid only near York or the Punk Records block. */
    private static final class Window extends ChestMenu {

        private final static MenuType<?>[] TYPES = new MenuType<?>[] {MenuType.f_39959_, MenuType.f_39960_, MenuType.f_39961_, MenuType.f_39962_};

        private final YorkChest chest;

        @Nullable
        private final SatelliteEntity body;

        private final net.minecraft.world.entity.player.Player user;

        private Window(int id, Inventory inventory, YorkChest chest, int rows, @Nullable SatelliteEntity body) {
            // Rows are always 3 to 6, which maps onto the four menu types, index 0 for 3 rows to 3
            // for 6.
            super(TYPES[rows - 3], id, inventory, chest, rows);
            this.chest = chest;
            this.body = body;
            this.user = inventory.f_35978_;

            for (int slot = 0; slot < rows * ROW; slot++) {
                Slot original = this.f_38839_.get(slot);
                // Each bag slot is replaced by one that checks the open count at placement time,
                // so a new Doriki tier or an inert brain takes effect without reopening.
                Slot open = new Slot(chest, slot, original.f_40220_, original.f_40221_) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return this.m_150661_() < chest.open(Window.this.user)
                            && !refuses(stack);
                    }
                };
                // Keeps the replaced slot's place number so the new slot answers to the same
                // position in the menu.
                open.f_40219_ = original.f_40219_;
                this.f_38839_.set(slot, open);
            }
        }

        @Override
        public boolean m_6875_(net.minecraft.world.entity.player.Player player) {
            PunkRecords.Brain brain = this.chest.brain;
            // A dead player, or one whose brain is no longer this chest's brain, loses the screen
            // at once.
            if (!player.m_6084_() || PunkRecords.of(player) != brain) {
                return false;
            }

            if (this.body != null) {
                // Opened through York, the screen lasts while York is not removed, shares the
                // player's level and is within 8 blocks.
                return !this.body.m_213877_() && this.body.m_9236_() == player.m_9236_()
                    && this.body.m_20280_(player) <= NEAR * NEAR;
            }

            return atBlock((ServerPlayer) player, brain);
        }

        /** Shift-clicks move between the bag and the inventory, but never into a slot that is not open. */
        @Override
        public ItemStack m_7648_(net.minecraft.world.entity.player.Player player, int index) {
            Slot slot = this.f_38839_.get(index);
            // Bag slots come first in the menu, so indexes below this are the bag and the rest are
            // the player's inventory.
            int bag = this.m_39265_() * ROW;

            if (!slot.m_6657_()) {
                return ItemStack.f_41583_;
            }

            ItemStack stack = slot.m_7993_();
            ItemStack copy = stack.m_41777_();
            boolean moved;

            if (index < bag) {
                // From the bag, items go to the inventory filling from its end.
                moved = this.m_38903_(stack, bag, this.f_38839_.size(), true);
            } else {
                // Into the bag only below the smaller of the shown and open slot counts, so hidden
                // or locked rows never take items.
                moved = !refuses(stack) && this.m_38903_(stack, 0, Math.min(bag, this.chest.open(player)), false);
            }

            if (!moved) {
                // An empty result tells the caller that nothing more moves, which ends the
                // shift-click.
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            return copy;
        }
    }

    static boolean atBlock(ServerPlayer player, PunkRecords.Brain brain) {
        // Near the block means the brain's block still stands, the player is in its dimension and
        // within 8 blocks of the block's centre.
        return PunkRecords.of(player.f_8924_).stands(player.f_8924_, brain)
            && player.m_9236_().m_46472_() == brain.dimension()
            && player.m_20238_(Vec3.m_82512_(brain.pos())) <= NEAR * NEAR;
    }

}
