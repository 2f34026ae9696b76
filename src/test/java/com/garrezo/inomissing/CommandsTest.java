/*
 * Drives the addon's /missing nomi commands as an operator would. Each test spawns players at its
 * own spot and issues commands as strings. It checks the integer each command returns, which is 0
 * when the command is refused or does nothing, then checks the state the command changed, and
 * removes its players at the end.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.inomissing.abilities.nominomi.InfusedBeastAbility;
import com.garrezo.inomissing.abilities.nominomi.InfusedWeapons;
import com.garrezo.inomissing.abilities.nominomi.NomiAdmin;
import com.garrezo.inomissing.abilities.nominomi.NomiHelper;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** The addon's four commands, /missing nomi ..., run through the server's dispatcher by an operator. */
class CommandsTest {

    /**
     * Spawns a player who eats the Nomi Nomi fruit, then runs one tick before any command reads
     * the fruit's state.
     */
    private static ServerPlayer nomiUser() {
        ServerPlayer player = Game.player(10, -10);
        MissingItems.NOMI_NOMI_NO_MI.get().m_5922_(new ItemStack(MissingItems.NOMI_NOMI_NO_MI.get()), Game.LEVEL, player);
        Game.tick(1);
        return player;
    }

    @Test
    void knowledgeIsSetAddedWithinItsRangeAndStaged() {
        ServerPlayer player = nomiUser();
        assertEquals(1, Game.command(player, "missing nomi knowledge @s set 150"));
        assertEquals(150F, NomiHelper.knowledge(player).getValue(), 0.01F);
        // A knowledge of 150 falls in stage 2. The add below takes 150 to 300, and setting stage 1
        // brings the value back to 0.
        assertEquals(2, NomiHelper.knowledge(player).stage());
        assertEquals(1, Game.command(player, "missing nomi knowledge @s add 200"));
        assertEquals(300F, NomiHelper.knowledge(player).getValue(), 0.01F);
        assertEquals(1, Game.command(player, "missing nomi knowledge @s stage 1"));
        assertEquals(0F, NomiHelper.knowledge(player).getValue(), 0.01F);

        ServerPlayer fruitless = Game.player(12, -10);
        // Reading the messages once here lets the check below see only what this command sent,
        // where the key no_fruit marks the refusal for a player without the fruit.
        Game.told(fruitless);
        assertEquals(0, Game.command(fruitless, "missing nomi knowledge @s set 10"));
        assertTrue(Game.told(fruitless).contains("no_fruit"));
        Game.leave(player);
        Game.leave(fruitless);
    }

    /** A weapon eats only a Zoan; while infused it unlocks its beast on the bar, and cleared it loses it. */
    @Test
    void aWeaponEatsOnlyAZoanAndIsCleared() {
        ServerPlayer player = Game.player(10, -12);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42713_));
        ResourceLocation wolf = ForgeRegistries.ITEMS.getKey(MissingItems.INU_INU_NO_MI_MODEL_WOLF.get());
        ResourceLocation kama = ForgeRegistries.ITEMS.getKey(MissingItems.KAMA_KAMA_NO_MI.get());

        // Kama Kama is not a Zoan, so without force the infusion is refused and the held item
        // stays uninfused. The wolf model with force is accepted.
        assertEquals(0, Game.command(player, "missing nomi infuse @s " + kama));
        assertFalse(InfusedWeapons.isInfused(player.m_21205_()));
        assertEquals(1, Game.command(player, "missing nomi infuse @s " + wolf + " force"));
        assertEquals(wolf, InfusedWeapons.fruit(player.m_21205_()).orElseThrow());
        IAbilityData data = AbilityCapability.get(player).orElseThrow();
        // Ten ticks pass before each check, giving the per-tick update time to unlock the beast
        // ability or take it away.
        Game.tick(10);
        assertTrue(data.hasUnlockedAbility(InfusedBeastAbility.entries().get(0).get()), "infused_beast locked");
        assertEquals(1, Game.command(player, "missing nomi infuse @s clear"));
        assertFalse(InfusedWeapons.isInfused(player.m_21205_()));
        Game.tick(10);
        assertFalse(data.hasUnlockedAbility(InfusedBeastAbility.entries().get(0).get()), "infused_beast kept");
        // Clearing a weapon that holds no fruit returns 0.
        assertEquals(0, Game.command(player, "missing nomi infuse @s clear"));
        Game.leave(player);
    }

    @Test
    void lineageTraitsAreGraftedListedAndRemoved() {
        ServerPlayer player = Game.player(12, -12);
        // Any registered trait will do. An unknown id returns 0, removing a trait the player lacks
        // returns 0, and clear empties the set.
        ResourceLocation trait = AkumaTraits.all().iterator().next().id();
        assertEquals(0, Game.command(player, "missing nomi lineage @s add inomissing:no_such_trait"));
        assertEquals(1, Game.command(player, "missing nomi lineage @s add " + trait));
        assertTrue(AkumaTraits.of(player).contains(trait));
        Game.told(player);
        assertEquals(1, Game.command(player, "missing nomi lineage @s list"));
        assertTrue(Game.told(player).contains("lineage.list"));
        assertEquals(1, Game.command(player, "missing nomi lineage @s remove " + trait));
        assertEquals(0, Game.command(player, "missing nomi lineage @s remove " + trait));
        // The result is not checked here; the trait is added only so that clear has something to
        // remove.
        Game.command(player, "missing nomi lineage @s add " + trait);
        assertEquals(1, Game.command(player, "missing nomi lineage @s clear"));
        assertTrue(AkumaTraits.of(player).isEmpty());
        Game.leave(player);
    }

    @Test
    void satellitesAreMadeOnceForAPlacedBrain() {
        ServerPlayer fruitless = Game.player(14, -12);
        assertEquals(0, Game.command(fruitless, "missing nomi make @s all"));
        ServerPlayer player = nomiUser();
        // Satellites need a placed brain, so without one make all returns 0 even for a Nomi user.
        // After placing it, make all returns one per SatelliteRole. A second make of a single
        // role, or of an unknown name, then returns 0.
        assertEquals(0, Game.command(player, "missing nomi make @s all"), "no brain placed yet");
        assertEquals(1, Game.command(player, "missing nomi brain @s place"));
        int roles = SatelliteRole.values().length;
        assertEquals(roles, Game.command(player, "missing nomi make @s all"));
        assertEquals(roles, NomiAdmin.made(player));
        assertEquals(0, Game.command(player, "missing nomi make @s atlas"));
        assertEquals(0, Game.command(player, "missing nomi make @s nobody"));
        // Destroying all reports the same count that make all produced.
        assertEquals(roles, Game.command(player, "missing nomi destroy @s all"));
        Game.leave(fruitless);
        Game.leave(player);
    }

    @Test
    void onlyOperatorsMayRunThem() {
        ServerPlayer player = nomiUser();
        // After the player's profile is passed to the server's player list, the set command below
        // must leave knowledge at 0, so it counts as refused.
        Game.SERVER.m_6846_().m_5750_(player.m_36316_());
        Game.command(player, "missing nomi knowledge @s set 150");
        assertEquals(0F, NomiHelper.knowledge(player).getValue(), 0.01F);
        Game.leave(player);
    }
}
