package com.garrezo.inomissing.abilities.fukufuku;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rules that keep Fuku garb pieces and blades from leaving their intended places, plus
 * the triggers that undo them.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FukuEvents {

    /**
     * Interval in ticks for the costlier maker checks; 20 ticks is one second.
     */
    private static final int CHECK = 20;

    private FukuEvents() {}

    /**
     * Per-tick rule pass for server players: garb found anywhere but the armour slots,
     * or worn garb that no longer forms a valid set, is undone; blades outside the
     * hotbar, of another maker, or whose maker no longer holds are turned back.
     */
    @SubscribeEvent
    public static void onFukuPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side does work, so each player is checked once per
        // tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        Inventory inv = player.m_150109_();
        // Garb on the cursor, in the offhand or in a curios slot counts as outside.
        boolean withOutside = FukuGarb.isGarb(player.f_36096_.m_142621_())
                || FukuGarb.isGarb(inv.f_35976_.get(0))
                || !FukuGarb.curiosPiece(player).m_41619_();
        // A blade on the cursor always counts as out of place.
        boolean bladeOutOfPlace = FukuBlade.isBlade(player.f_36096_.m_142621_());
        ItemStack blade = ItemStack.f_41583_;

        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            FukuGarb.sweep(player, stack);
            withOutside = withOutside || FukuGarb.isGarb(stack);
            if (FukuBlade.isBlade(stack)) {
                // The last blade found wins; an offhand blade below overrides any blade in the
                // main inventory.
                blade = stack;
                // Index 9 and above is outside the hotbar, which forces a turn back.
                bladeOutOfPlace = bladeOutOfPlace || i >= FukuBlade.HOTBAR;
            }
        }

        if (FukuBlade.isBlade(inv.f_35976_.get(0))) {
            blade = inv.f_35976_.get(0);
        }

        int piecesOut = 0;
        ItemStack strayPiece = ItemStack.f_41583_;
        for (ItemStack armorPiece : inv.f_35975_) {
            if (FukuGarb.isGarb(armorPiece)) {
                piecesOut++;
                strayPiece = armorPiece;
            }
        }

        // The crafting grid and foreign slots of an open menu are cleared: garb is
        // removed and counts as outside, a blade goes back to its seed.
        CraftingContainer grid = player.f_36095_.m_39730_();
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack stack = grid.m_8020_(i);
            if (FukuGarb.isGarb(stack)) {
                grid.m_6836_(i, ItemStack.f_41583_);
                withOutside = true;
            } else if (FukuBlade.isBlade(stack)) {
                FukuBlade.back(player, stack);
                grid.m_6836_(i, ItemStack.f_41583_);
            }
        }

        if (player.f_36096_ != player.f_36095_) {
            for (Slot slot : player.f_36096_.f_38839_) {
                // Slots backed by the player's own inventory are skipped, since the main pass
                // already covers them.
                if (slot.f_40218_ != inv && FukuGarb.isGarb(slot.m_7993_())) {
                    slot.m_5852_(ItemStack.f_41583_);
                    withOutside = true;
                } else if (slot.f_40218_ != inv && FukuBlade.isBlade(slot.m_7993_())) {
                    // The seed is handed back before the slot is cleared, while the stack is still
                    // readable.
                    FukuBlade.back(player, slot.m_7993_());
                    slot.m_5852_(ItemStack.f_41583_);
                }
            }
        }

        // Outside garb undoes at once; the maker check runs only every CHECK ticks.
        if (withOutside || piecesOut > 0 && FukuGarb.worn(player) == null) {
            FukuGarb.undo(player);
        } else if (piecesOut > 0 && player.f_19797_ % CHECK == 0
                && !FukuGarb.makerHolds(player.m_284548_(), strayPiece)) {
            FukuGarb.undo(player);
        }

        // A blade turns back when it is out of place, when the player is not its maker, or, every
        // CHECK ticks, when its maker no longer holds.
        if (bladeOutOfPlace
                || !blade.m_41619_() && (!player.m_20148_().equals(FukuBlade.makerOf(blade))
                        || player.f_19797_ % CHECK == 0
                                && !FukuBlade.makerHolds(player.m_284548_(), blade))) {
            FukuBlade.turnBack(player);
        }
    }

    /**
     * Every {@value #CHECK} ticks, undoes garb on non-player entities that no longer
     * forms a valid set or whose maker no longer holds.
     */
    @SubscribeEvent
    public static void onFukuLivingTick(LivingEvent.LivingTickEvent event) {
        // Players are handled by the player tick instead.
        if (event.getEntity() instanceof Player || event.getEntity().f_19797_ % CHECK != 0
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity entity = event.getEntity();
        ItemStack worn = ItemStack.f_41583_;
        for (EquipmentSlot slot : FukuGarb.SLOTS) {
            if (FukuGarb.isGarb(entity.m_6844_(slot))) {
                // Any garb piece is enough for the maker check; the last slot in SLOTS order is
                // used.
                worn = entity.m_6844_(slot);
            }
        }
        if (!worn.m_41619_() && (FukuGarb.worn(entity) == null || !FukuGarb.makerHolds(level, worn))) {
            FukuGarb.undo(entity);
        }
    }

    @SubscribeEvent
    public static void onFukuToss(ItemTossEvent event) {
        ItemStack tossed = event.getEntity().m_32055_();
        if (FukuGarb.isGarb(tossed)) {
            // Cancelling keeps the item out of the world; the garb is then undone instead.
            event.setCanceled(true);
            FukuGarb.undo(event.getPlayer());
        } else if (FukuBlade.isBlade(tossed)) {
            // A tossed blade is turned back into its seed instead of dropping.
            event.setCanceled(true);
            FukuBlade.back(event.getPlayer(), tossed);
            FukuGarb.puff(event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onFukuItemInWorld(EntityJoinLevelEvent event) {
        // Garb or blade item entities are never allowed to spawn on the server, which covers drops
        // that bypass the toss event.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof ItemEntity item
                && (FukuGarb.isGarb(item.m_32055_()) || FukuBlade.isBlade(item.m_32055_()))) {
            event.setCanceled(true);
        }
    }

    /**
     * Any cancelable interaction with a garb piece in hand is blocked and the garb undone.
     */
    @SubscribeEvent
    public static void onFukuPieceInHand(PlayerInteractEvent event) {
        // Non-cancelable interactions are left alone because they cannot be blocked.
        if (!event.getLevel().m_5776_() && event.isCancelable() && FukuGarb.isGarb(event.getItemStack())) {
            event.setCanceled(true);
            FukuGarb.undo(event.getEntity());
        }
    }

    /**
     * Keeps a blade from being handed to item frames, armor stands and allays.
     */
    @SubscribeEvent
    public static void onFukuBladeLeft(PlayerInteractEvent event) {
        if (event.isCancelable() && FukuBlade.isBlade(event.getItemStack())) {
            Entity target = event instanceof PlayerInteractEvent.EntityInteract entity ? entity.getTarget()
                    : event instanceof PlayerInteractEvent.EntityInteractSpecific specific ? specific.getTarget() : null;
            if (target instanceof ItemFrame || target instanceof ArmorStand || target instanceof Allay) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Crafting with a garb piece or blade as ingredient yields nothing.
     */
    @SubscribeEvent
    public static void onFukuCrafted(PlayerEvent.ItemCraftedEvent event) {
        for (int slot = 0; slot < event.getInventory().m_6643_(); slot++) {
            ItemStack ingredient = event.getInventory().m_8020_(slot);
            if (FukuGarb.isGarb(ingredient) || FukuBlade.isBlade(ingredient)) {
                // A count of 0 makes the crafted result an empty stack.
                event.getCrafting().m_41764_(0);
                return;
            }
        }
    }

    /**
     * On death the garb is undone and blades turned back; a fruit user's death also
     * undoes every garb they made.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFukuDeath(LivingDeathEvent event) {
        LivingEntity dying = event.getEntity();
        // The server is needed later to reach every level and player.
        if (dying.m_9236_().m_5776_() || dying.m_20194_() == null) {
            return;
        }
        FukuGarb.undo(dying);
        FukuBlade.turnBack(dying);
        if (FukuGarb.hasFruit(dying)) {
            undoAllOf(dying.m_20194_(), dying.m_20148_());
        }
    }

    /**
     * When a fruit user logs out, their own garb and blades and every garb they made
     * are undone.
     */
    @SubscribeEvent
    public static void onFukuUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        Player user = event.getEntity();
        if (user.m_20194_() != null && FukuGarb.hasFruit(user)) {
            FukuGarb.undo(user);
            FukuBlade.turnBack(user);
            undoAllOf(user.m_20194_(), user.m_20148_());
        }
    }

    /**
     * Undoes garb made by the given user on every player and every living entity in
     * all loaded levels.
     */
    public static void undoAllOf(MinecraftServer server, UUID user) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (wearsOf(player, user)) {
                FukuGarb.undo(player);
            }
        }
        // Collected first so undoing does not run while the entity lists are iterated.
        List<LivingEntity> toRemove = new ArrayList<>();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                // Players were already handled in the loop above and are skipped here.
                if (entity instanceof LivingEntity living && !(living instanceof Player) && wearsOf(living, user)) {
                    toRemove.add(living);
                }
            }
        }
        toRemove.forEach(FukuGarb::undo);
    }

    private static boolean wearsOf(LivingEntity entity, UUID user) {
        for (EquipmentSlot slot : FukuGarb.SLOTS) {
            if (user.equals(FukuGarb.makerOf(entity.m_6844_(slot)))) {
                return true;
            }
        }
        return false;
    }
}
