/*
 * Turns a player's empty glass bottles into liquor bottles when the ability is used. onUseEvent
 * calls fill, which takes up to BOTTLES matching items from the inventory slots in index order. It
 * then gives back the same number of liquor bottles, plays a sound and starts the full cooldown.
 * When nothing was taken, which includes any user that is not a Player, it sends a message and
 * starts a cooldown of only 10 instead.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * On use, converts empty glass bottles from the player's inventory into liquor
 * bottles (1:1, up to {@link #BOTTLES} at a time). If none are available the
 * user is told so and the ability goes on a short cooldown.
 */
public class TokkuriAbility extends Ability {

    /**
     * Cap on bottles converted per use, also shown as the Bottles stat in the advanced tooltip.
     */
    private static final int BOTTLES = 4;
    /**
     * Cooldown started after a successful fill; a failed use starts one of only 10.
     */
    private static final float COOLDOWN = 600f;
    private static final Component STAT_BOTTLES = MissingRegistry.stat("gabu_bottles", "Bottles");

    public static final RegistryObject<AbilityCore<TokkuriAbility>> INSTANCE = MissingRegistry.registerAbility("gabu_tokkuri", "Tokkuri",
            (abilityId, abilityName) -> {
                Component[] mainDescription = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[]{ImmutablePair.of("The user fills the empty glass bottles of their inventory with liquor. A bottle is thrown to make enemies drunk, or drunk while crouching to heal", null)});

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, TokkuriAbility::new)
                        .addDescriptionLine(mainDescription)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (user, ability) -> new AbilityStat.Builder(STAT_BOTTLES, BOTTLES).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_tokkuri.png"))
                        .build("inomissing");
            });

    public TokkuriAbility(AbilityCore<TokkuriAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // When m_5776_ is true the method returns at once, so the inventory changes and the item
        // grant run only where that check is false.
        if (entity.m_9236_().m_5776_())
            return;

        // Non-player entities count as zero filled and fall into the no-bottle branch below.
        int filled = entity instanceof Player player ? fill(player.m_150109_()) : 0;
        if (filled == 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.gabu.no_bottle"));
            // A failed use gets this short cooldown rather than COOLDOWN, so an empty inventory
            // costs little waiting.
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        // This cast cannot fail, because filled is above zero only when entity matched Player
        // above.
        Player player = (Player) entity;
        // One liquor bottle is made for each bottle taken, so 3 empties give a stack of 3.
        ItemStack stack = new ItemStack(MissingItems.LIQUOR_BOTTLE.get(), filled);
        // When m_36054_ returns false, the same stack is passed to m_36176_. The empties have
        // already been taken by this point, so this is the only other route for the new bottles.
        if (!player.m_150109_().m_36054_(stack))
            player.m_36176_(stack, false);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 1f, 0.8f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Removes up to {@link #BOTTLES} empty glass bottles; returns how many were taken. */
    private static int fill(Inventory inventory) {
        int made = 0;
        // The loop stops as soon as BOTTLES have been taken, even if more matching stacks remain
        // in later slots.
        for (int i = 0; i < inventory.m_6643_() && made < BOTTLES; i++) {
            ItemStack slot = inventory.m_8020_(i);
            if (slot.m_150930_(Items.f_42590_)) {
                // Only what is still needed is taken. With matching stacks of 3 and 5, the first
                // gives 3 and the second gives min(5, 1) = 1, for a total of 4.
                int take = Math.min(slot.m_41613_(), BOTTLES - made);
                slot.m_41774_(take);
                made += take;
            }
        }
        return made;
    }
}
