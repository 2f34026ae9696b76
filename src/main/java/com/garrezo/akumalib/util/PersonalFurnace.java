/*
 * Keeps a three-slot furnace for each player in a PlayerStore and cooks its input at the end of
 * each server-side player tick while the may test passes. The constructor puts the tick listener
 * on the Forge bus. Progress sits in four values per player UUID, which open hands to the
 * FurnaceMenu, so the screen shows the numbers the tick writes. Output is merged only when it is
 * the same item and there is room.
 */
package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A furnace a player carries in itself: three slots (input, fuel, output) kept with the player,
 * opened as a furnace; while the player may use it, it smelts its input as a furnace would (fuel
 * is not needed: the body is the fire).
 */
public class PersonalFurnace {
    /**
     * Ticks to cook one item, also written to value 3 as the total cook time.
     */
    private static final int COOK_TICKS = 200;

    private final String key;
    private final Predicate<LivingEntity> may;
    private final PlayerStore store;
    private final Map<UUID, SimpleContainerData> progress = ServerScopedMap.create();

    public PersonalFurnace(String key, Predicate<LivingEntity> may) {
        this.key = key;
        this.may = may;
        this.store = new PlayerStore(key, 3);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerTick);
    }

    private SimpleContainerData data(Player player) {
        // Four values, read as a furnace menu reads them: 0 and 1 are lit time and lit duration, 2
        // is cook progress, 3 is total cook time.
        return this.progress.computeIfAbsent(player.m_20148_(), id -> new SimpleContainerData(4));
    }

    /** Opens the player's furnace under the title. */
    public void open(ServerPlayer player, Component title) {
        SimpleContainer furnace = this.store.of(player);
        SimpleContainerData data = this.data(player);
        player.m_5893_(new SimpleMenuProvider((id, inventory, holder) -> new FurnaceMenu(id, inventory, furnace, data), title));
    }

    private void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Off the end phase, on the client or while may fails, progress stays where it is.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || !this.may.test(player)) {
            return;
        }
        SimpleContainer furnace = this.store.of(player);
        ItemStack input = furnace.m_8020_(0);
        SimpleContainerData data = this.data(player);
        if (input.m_41619_()) {
            // An empty input resets progress, so the next item starts from zero.
            data.m_8050_(2, 0);
            return;
        }
        Optional<SmeltingRecipe> recipe = player.m_9236_().m_7465_().m_44015_(RecipeType.f_44108_, furnace, player.m_9236_());
        if (recipe.isEmpty()) {
            data.m_8050_(2, 0);
            return;
        }
        ItemStack result = recipe.get().m_8043_(player.m_9236_().m_9598_());
        ItemStack output = furnace.m_8020_(2);
        // A blocked output keeps progress rather than resetting it. Example: 63 of a 64-stack plus
        // a result of 2 makes 65, so it waits.
        if (!output.m_41619_() && (!ItemStack.m_150942_(output, result) || output.m_41613_() + result.m_41613_() > output.m_41741_())) {
            return;
        }
        // Lit values of 1 make the menu show a flame, though no fuel is burned.
        data.m_8050_(0, 1);
        data.m_8050_(1, 1);
        data.m_8050_(3, COOK_TICKS);
        // Example: at 199 done, cooked becomes 200, which is not below COOK_TICKS, so the item
        // finishes; one item takes 200 ticks.
        int cooked = data.m_6413_(2) + 1;
        if (cooked < COOK_TICKS) {
            data.m_8050_(2, cooked);
            return;
        }
        data.m_8050_(2, 0);
        input.m_41774_(1);
        if (output.m_41619_()) {
            furnace.m_6836_(2, result.m_41777_());
        } else {
            output.m_41769_(result.m_41613_());
        }
        // Shrinking and growing the stacks does not notify the store by itself; setChanged fires
        // its listener, which writes the slots into the player's persistent data.
        furnace.m_6596_();
    }
}
