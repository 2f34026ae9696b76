package com.garrezo.inomissing.abilities.ryuryukirin;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Food pulled out of a sleeper's dream. Each stack is marked with the game
 * time at which it fades: it then vanishes from inventories and from the
 * ground. Eating it leaves the player's saturation as it was before.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class DreamFood {

    /** Ticks a dream food lasts before it fades. */
    public static final int LIFE = 1_200;

    /**
     * NBT keys: the stack's expiry game time, and the saturation stored on the player while
     * eating.
     */
    private static final String UNTIL = "DreamUntil";
    private static final String SATURATION = "DreamSaturation";

    /** The item tag dream foods are drawn from. */
    public static final TagKey<Item> FOODS = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("inomissing", "kirin_dream_foods"));

    private DreamFood() {
    }

    /**
     * Pull a fresh dream dish: drawn at random from the edible items of the
     * food tag and stamped with its expiry. An empty pool falls back to a
     * fixed item.
     */
    public static ItemStack pull(Level level) {
        // Only edible items in the tag are used; non-food tag entries are filtered out.
        List<Item> items = ForgeRegistries.ITEMS.tags().getTag(FOODS).stream()
                .filter(item -> item.m_41472_()).toList();
        // An empty or all-inedible tag still yields a dish, so the pull never returns an empty
        // stack.
        ItemStack stack = new ItemStack(items.isEmpty() ? Items.f_42406_
                : items.get(level.f_46441_.m_188503_(items.size())));
        // Expiry is absolute game time, e.g. pulled at 5000 gives 6200.
        stack.m_41784_().m_128356_(UNTIL, level.m_46467_() + LIFE);
        return stack;
    }

    public static boolean isDream(ItemStack stack) {
        // A stack with the UNTIL key counts as a dream food however it got that tag.
        return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128441_(UNTIL);
    }

    /**
     * Remembers the saturation before a dream food is eaten, so it can be
     * restored once eating finishes.
     */
    @SubscribeEvent
    public static void beforeEating(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player) || !DreamFood.isDream(event.getItem()))
            return;
        // Stored on the player, not the stack, because the stack is used up by the time eating
        // finishes.
        player.getPersistentData().m_128350_(SATURATION, player.m_36324_().m_38722_());
    }

    @SubscribeEvent
    public static void afterEating(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player) || !DreamFood.isDream(event.getItem())
                || player.m_9236_().m_5776_())
            return;

        CompoundTag data = player.getPersistentData();
        // Without a stored value, for example if eating started before this handler existed,
        // saturation is left as it is.
        if (!data.m_128441_(SATURATION))
            return;
        float before = data.m_128457_(SATURATION);
        // The key is removed so a later non-dream meal can never restore a stale value.
        data.m_128473_(SATURATION);

        // Dream food gives no saturation: put back what was there before.
        player.m_36324_().m_38717_(before);
    }

    /**
     * Every ten ticks, removes expired dream foods from the player's
     * inventory with a sound.
     */
    @SubscribeEvent
    public static void fadeInBag(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Runs only on the server, at the end of a tick, every ten ticks; an item can outlive its
        // expiry by up to nine ticks.
        if (event.phase != TickEvent.Phase.END || !(player.m_9236_() instanceof ServerLevel level)
                || player.f_19797_ % 10 != 0)
            return;

        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            // Items with time left are kept; exactly at the expiry tick they fade.
            if (!isDream(stack) || level.m_46467_() < stack.m_41783_().m_128454_(UNTIL))
                continue;
            // Each faded slot plays its own sound, so several expired stacks give several sounds.
            player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.5F, 1.4F);
        }
    }

    /**
     * A dropped dream food despawns when it expires: its lifespan is set to
     * the time it has left, at least one tick.
     */
    @SubscribeEvent
    public static void fadeOnGround(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ItemEntity item))
            return;
        if (event.getLevel().m_5776_() || !isDream(item.m_32055_()))
            return;
        // Lifespan is counted from the item's current age, so the item despawns at expiry.
        // Example: age 100 with 300 ticks left gives a lifespan of 400. Items already expired get
        // one tick.
        item.lifespan = item.m_32059_()
                + (int) Math.max(1L, item.m_32055_().m_41783_().m_128454_(UNTIL) - event.getLevel().m_46467_());
    }

    /** Marks dream foods in their tooltip. */
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // Only marked stacks get the grey line.
        if (DreamFood.isDream(event.getItemStack()))
            event.getToolTip().add(Component.m_237115_("item.inomissing.dream_food.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
