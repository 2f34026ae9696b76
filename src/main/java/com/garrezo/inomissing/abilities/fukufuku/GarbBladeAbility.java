/*
 * Runs the Garb Blade use event on the server: a use first tries to turn an existing katana back,
 * which costs only the short cooldown, and otherwise needs a leaf or stone, finds room for the
 * katana, spends the seed into it and starts the full cooldown. The room check comes before the
 * seed is spent, so a use that finds no free slot costs neither seed nor cooldown.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <p><b>Garb Blade.</b> A leaf, or a stone from the bag, becomes a katana, in the
 * hand or in a hotbar slot. With the awakening, the katana is a master's, from
 * nothing at all.</p>
 *
 * <p>Used again, the katana is turned back.</p>
 */
public class GarbBladeAbility extends Ability {

    /**
     * Cooldown after a katana is made, ten times the one after turning it back.
     */
    private static final float COOLDOWN = 200F;

    /** The cooldown after turning the katana back. */
    private static final float OFF_COOLDOWN = 20F;

    /**
     * Label of the awakened tooltip stat, shown as +3 katana damage.
     */
    private static final Component STAT_DAMAGE = MissingRegistry.stat("fuku_blade_damage", "Katana Damage");

    public static final RegistryObject<AbilityCore<GarbBladeAbility>> INSTANCE = MissingRegistry.registerAbility("garb_blade", "Garb Blade",
            (name, displayName) -> {
                // Entries 0 to 2 are the plain lines and entries 3 and 4 the awakened ones; entry
                // 2 is shown in both cases.
                var text = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user turns a leaf or a stone from their bag into a katana, in their hand or their hotbar.", null),
                        ImmutablePair.of("Put away in the bag, in a chest, or thrown, it turns back into the leaf or the stone", null),
                        ImmutablePair.of("Used again, it turns the katana back", null),
                        ImmutablePair.of("The user makes a §6master's §rkatana §6out of nothing§r, in their hand or their hotbar.", null),
                        ImmutablePair.of("Put away in the bag, in a chest, or thrown, it §6disappears§r", null)
                );
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, GarbBladeAbility::new)
                        .addDescriptionLine(
                                Awakened.either(
                                        (entity, ability) -> text[0],
                                        (entity, ability) -> text[3]),
                                Awakened.either(
                                        (entity, ability) -> text[1],
                                        (entity, ability) -> text[4]),
                                (entity, ability) -> text[2])
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(
                                        (entity, ability) -> null,
                                        (entity, ability) -> new AbilityStat.Builder(STAT_DAMAGE, 3F).withSign("+").build().getStatDescription()),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/garb_blade.png"))
                        .build("inomissing");
            });

    public GarbBladeAbility(AbilityCore<GarbBladeAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Nothing happens on the client side, so the inventory is changed by the server alone.
        if (entity.m_9236_().m_5776_()) return;

        // Checked before the seed, so a second use reverts the katana rather than making another.
        if (FukuBlade.turnBack(entity)) {
            cooldownComponent.startCooldown(entity, OFF_COOLDOWN);
            return;
        }

        // Without a seed the user is told why, and no cooldown starts.
        if (!FukuGarb.hasSeed(entity)) {
            say(entity, "ability.inomissing.needs_leaf_or_stone");
            return;
        }

        // For a player, the katana goes in the hand when it is free, in the first
        // empty hotbar slot when it is not.
        int slot = -1;
        if (entity instanceof Player player) {
            Inventory inventory = player.m_150109_();

            // The selected hotbar slot wins when empty; otherwise the loop stops at the lowest
            // empty slot among 0 to 8, e.g. selected slot 4 full and slots 0 to 2 full gives slot
            // 3.
            if (inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
                slot = inventory.f_35977_;
            }
            for (int i = 0; i < 9 && slot < 0; i++) {
                if (inventory.f_35974_.get(i).m_41619_()) {
                    slot = i;
                }
            }
            // A full hotbar ends the use here, before spendSeed, so nothing is consumed.
            if (slot < 0) {
                say(entity, "ability.inomissing.no_free_hand");
                return;
            }
        } else if (!entity.m_21205_().m_41619_()) {
            // A non-player holding something in its main hand is turned away silently, with no
            // seed spent and no cooldown.
            return;
        }

        // The spent seed is handed to the katana being made.
        ItemStack blade = FukuBlade.make(entity, FukuGarb.spendSeed(entity));

        if (entity instanceof Player player) {
            // The slot was found empty above, so nothing held is overwritten.
            player.m_150109_().f_35974_.set(slot, blade);
        } else {
            entity.m_21008_(InteractionHand.MAIN_HAND, blade);
        }

        FukuGarb.puff(entity);
        // The full cooldown starts only once the katana is placed.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Only players get the action-bar message; other entities fail without a word.
     */
    private static void say(LivingEntity entity, String key) {
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
