/*
 * Eats the addon's devil fruits on test players and exercises their abilities. One test checks
 * that Kama Kama grants its eight abilities, and one that Kuri Kuri's awakened techniques follow
 * the awakened flag. A broad sweep eats every registered addon fruit and uses each technique
 * outside and inside each morph form against a fresh zombie. It gathers thrown and logged errors
 * per fruit into one report.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.kurikuri.FlambageAbility;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Eating fruits: what a fruit gives, and every fruit's abilities used on a target. */
class FruitsTest {

    @Test
    void eatingAFruitGivesItsAbilities() {
        ServerPlayer player = Game.player(-20, -20);
        AkumaNoMiItem fruit = MissingItems.KAMA_KAMA_NO_MI.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(fruit));
        // Uses the held fruit the normal way and waits 40 ticks for eating to finish, unlike the
        // other tests, which call the eat method directly.
        player.m_21120_(InteractionHand.MAIN_HAND).m_41682_(Game.LEVEL, player, InteractionHand.MAIN_HAND);
        Game.tick(40);

        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_(), "the fruit is eaten");
        assertTrue(DevilFruitCapability.hasDevilFruit(player, MissingItems.KAMA_KAMA_NO_MI));
        IAbilityData data = AbilityCapability.get(player).orElseThrow();
        assertEquals(8, fruit.getAbilities().size());
        for (AbilityCore<?> core : fruit.getAbilities()) {
            assertTrue(data.hasUnlockedAbility(core), core.getId());
        }
        Game.leave(player);
    }

    /** Kuri Kuri's awakened techniques come with awakening and go without it. */
    @Test
    void awakenedAbilitiesUnlockOnlyWhileAwakened() {
        ServerPlayer player = Game.player(-20, -16);
        MissingItems.KURI_KURI_NO_MI.get().m_5922_(new ItemStack(MissingItems.KURI_KURI_NO_MI.get()), Game.LEVEL, player);
        IAbilityData data = AbilityCapability.get(player).orElseThrow();
        Game.tick(20);
        assertFalse(data.hasUnlockedAbility(HotCreamAbility.INSTANCE.get()));
        // Awakening is switched on the fruit capability and the unlocks follow on later ticks,
        // hence 20 ticks after each change.
        DevilFruitCapability.get(player).orElseThrow().setAwakenedFruit(true);
        Game.tick(20);
        assertTrue(data.hasUnlockedAbility(HotCreamAbility.INSTANCE.get()));
        assertTrue(data.hasUnlockedAbility(FlambageAbility.INSTANCE.get()));
        DevilFruitCapability.get(player).orElseThrow().setAwakenedFruit(false);
        Game.tick(20);
        assertFalse(data.hasUnlockedAbility(FlambageAbility.INSTANCE.get()));
        Game.leave(player);
    }

    /** The broad run: every fruit of the addon eaten, each of its abilities used on a zombie for some ticks, in and out of its forms. */
    @Test
    void everyFruitsAbilitiesCanBeUsed() {
        List<AkumaNoMiItem> fruits = new ArrayList<>();
        for (Object item : Game.addon(ForgeRegistries.ITEMS)) {
            if (item instanceof AkumaNoMiItem fruit) {
                fruits.add(fruit);
            }
        }
        // The minimum count means a registry filter that finds nothing cannot pass the sweep with
        // no fruits checked.
        assertTrue(fruits.size() >= 100, "fruits registered: " + fruits.size());
        Set<String> failures = new LinkedHashSet<>();
        for (AkumaNoMiItem fruit : fruits) {
            String name = ForgeRegistries.ITEMS.getKey(fruit).m_135815_();
            // Errors logged while the fruit runs count as failures too, each prefixed with the
            // fruit's registry path.
            for (String logged : Game.errorsLoggedBy(() -> eatAndUseAll(fruit, name, failures))) {
                failures.add(name + " logged: " + logged);
            }
        }
        assertTrue(failures.isEmpty(), failures.size() + " failures:\n" + String.join("\n", failures));
    }

    /** Eats the fruit, uses its techniques, then again in each of its forms. */
    private static void eatAndUseAll(AkumaNoMiItem fruit, String name, Set<String> failures) {
        ServerPlayer player = Game.player(0, 0);
        try {
            fruit.m_5922_(new ItemStack(fruit), Game.LEVEL, player);
            // Copied into a new list because removeAll below changes it. Morph abilities are split
            // off so the techniques can be run both outside and inside every form.
            List<IAbility> techniques = new ArrayList<>(AbilityCapability.get(player).orElseThrow().getEquippedAbilities());
            List<IAbility> forms = techniques.stream().filter(MorphAbility.class::isInstance).toList();
            techniques.removeAll(forms);
            useAll(player, techniques, name, failures);
            // Each form is used once to enter it, and the techniques are run with the form's id in
            // their label. The form is then used again and two ticks pass to leave it before the
            // next.
            for (IAbility form : forms) {
                use(player, form, name, failures);
                useAll(player, techniques, name + " in " + form.getCore().getId(), failures);
                form.use(player);
                Game.tick(2);
            }
        } catch (Throwable t) {
            failures.add(name + ": " + Game.describe(t));
        }
        Game.leave(player);
        Game.clear();
    }

    private static void useAll(ServerPlayer player, List<IAbility> abilities, String name, Set<String> failures) {
        for (IAbility ability : abilities) {
            // A fresh zombie per ability gives each one a target; it is removed afterwards so the
            // next ability gets a new one.
            Zombie target = Game.spawn(EntityType.f_20501_, 0, 3);
            // Each ability is used twice, with 12 ticks and then 4, so toggled or charged ones are
            // also switched off or released. A failure of the second use is labelled "again".
            use(player, ability, name, failures);
            try {
                ability.use(player);
                Game.tick(4);
            } catch (Throwable t) {
                failures.add(name + " / " + ability.getCore().getId() + " again: " + Game.describe(t));
            }
            target.m_146870_();
        }
    }

    private static void use(ServerPlayer player, IAbility ability, String name, Set<String> failures) {
        try {
            ability.use(player);
            Game.tick(12);
        } catch (Throwable t) {
            failures.add(name + " / " + ability.getCore().getId() + ": " + Game.describe(t));
        }
    }
}
