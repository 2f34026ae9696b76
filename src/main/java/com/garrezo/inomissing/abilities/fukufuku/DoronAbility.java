/*
 * Lets the user put on the outfit chosen in FukuWardrobe, or take it off, with FukuGarb doing the
 * inventory work. The use event runs on the server side. It reads the chosen and worn outfits and
 * calls FukuGarb.take. Then it either hands the taken item back and stops, or dresses the user
 * from that item or from a seed spent from the bag. The alt-mode component never changes mode and
 * opens the wardrobe screen for server players instead. A use check blocks non-player users
 * whenever they already wear the chosen outfit.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

public class DoronAbility extends Ability {

    /**
     * Cooldown after dressing, also shown in the tooltip; undressing starts the shorter
     * OFF_COOLDOWN instead, so taking an outfit off waits 20 rather than 200.
     */
    private static final float COOLDOWN = 200.0F;
    private static final float OFF_COOLDOWN = 20.0F;

    /**
     * Labels for the two awakened-only tooltip stats, shown with the values 15 and 20 below.
     */
    private static final Component STAT_ARMOUR = MissingRegistry.stat("fuku_outfit_armor", "Outfit Armor");
    private static final Component STAT_SAMURAI = MissingRegistry.stat("fuku_samurai_armor", "Samurai Armor");

    public static final RegistryObject<AbilityCore<DoronAbility>> INSTANCE =
            MissingRegistry.registerAbility("doron", "Doron", (id, name) -> {
                // Entries 4 and 5 are the awakened wording of entries 0 and 1, and each pair is
                // picked through Awakened.either below, so the order of these six pairs must stay
                // in step with the indices used there.
                Component[] d = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user turns a leaf or a stone from their bag into the chosen outfit and wears it in place of their armor, which goes back to the bag.", null),
                        Pair.of("Taking a piece off turns the whole outfit back into the leaf or the stone", null),
                        Pair.of("Used again with the same outfit on, it takes the outfit off", null),
                        Pair.of("The ability mode key opens the wardrobe, where the outfit is chosen", null),
                        Pair.of("The user makes the chosen outfit §6out of nothing §rand wears it in place of their armor, which goes back to the bag.", null),
                        Pair.of("Taking a piece off §6turns the whole outfit back into nothing§r", null));
                // The two armour stat lines give null in the non-awakened branch and a built stat
                // description only in the awakened one.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DoronAbility::new)
                        .addDescriptionLine(
                                Awakened.either(
                                        (entity, ability) -> d[0],
                                        (entity, ability) -> d[4]),
                                Awakened.either(
                                        (entity, ability) -> d[1],
                                        (entity, ability) -> d[5]),
                                (entity, ability) -> d[2],
                                (entity, ability) -> d[3])
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(
                                        (entity, ability) -> null,
                                        (entity, ability) -> new AbilityStat.Builder(STAT_ARMOUR, 15).build().getStatDescription()),
                                Awakened.either(
                                        (entity, ability) -> null,
                                        (entity, ability) -> new AbilityStat.Builder(STAT_SAMURAI, 20).build().getStatDescription()),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/doron.png"))
                        .addGoalWrapper(UseAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Mode of the ability's alt-mode component; switching it opens the wardrobe.
     */
    public enum Wardrobe {
        SHUT, OPEN
    }

    /**
     * Alt mode whose change event opens the wardrobe screen for server players
     * and never actually switches the mode.
     */
    private final AltModeComponent<Wardrobe> wardrobeComponent = new AltModeComponent<>(this, Wardrobe.class, Wardrobe.SHUT)
            .addChangeModeEvent((entity, ability, original) -> {
                if (entity instanceof ServerPlayer player) {
                    FukuWardrobe.open(player);
                }
                return false;
            });

    public DoronAbility(AbilityCore<DoronAbility> core) {
        super(core);
        this.addComponents(this.wardrobeComponent);

        this.addCanUseCheck((entity, ability) -> {
            // Only non-players can fail here: a mob already wearing its chosen outfit is refused,
            // so the wrapper goal added to the core cannot use the ability just to take the outfit
            // off; players always pass, which is what lets them undress by using it again.
            if (!(entity instanceof Player)
                    && FukuGarb.worn(entity) == FukuWardrobe.chosen(entity)) {
                return Result.fail(null);
            }
            return Result.success();
        });

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Nothing runs on the client side; the inventory changes happen only on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Both outfits are read before take is called, so the comparison below uses what was worn
        // before anything was removed.
        FukuOutfit wanted = FukuWardrobe.chosen(entity);
        FukuOutfit wearing = FukuGarb.worn(entity);
        Item removedLeaf = FukuGarb.take(entity);

        if (wearing == wanted) {
            // The chosen outfit is already worn: it only gets taken off.
            FukuGarb.give(entity, removedLeaf);
            // Undressing spends no seed.
            this.cooldownComponent.startCooldown(entity, OFF_COOLDOWN);
            return;
        }

        // Without room the taken item is handed back and the use ends with a message to players
        // and no cooldown.
        if (!FukuGarb.hasRoom(entity)) {
            FukuGarb.give(entity, removedLeaf);
            if (entity instanceof Player player) {
                player.m_5661_(
                        Component.m_237115_("ability.inomissing.no_room_to_dress"), true);
            }
            return;
        }

        // Example: a non-awakened user wearing one outfit who picks another gets the new one made
        // from the item taken off the old, with no seed spent. An awakened user gets that item
        // back and goes on to the seed path instead, as does anyone for whom take gave null or the
        // Items constant checked here.
        if (Awakened.isAwakened(entity)) {
            FukuGarb.give(entity, removedLeaf);
        } else if (removedLeaf != null && removedLeaf != Items.f_41852_) {
            FukuGarb.dress(entity, entity, wanted, removedLeaf);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        // Reached when awakened or when nothing usable was taken; a missing seed ends the use with
        // a message and no cooldown.
        if (!FukuGarb.hasSeed(entity)) {
            if (entity instanceof Player player) {
                player.m_5661_(
                        Component.m_237115_("ability.inomissing.needs_leaf_or_stone"), true);
            }
            return;
        }

        // Players pass the spent seed to dress, while non-players pass the same Items constant
        // checked above in its place.
        Item seed = FukuGarb.spendSeed(entity);
        FukuGarb.dress(entity, entity, wanted,
                entity instanceof Player ? seed : Items.f_41852_);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
