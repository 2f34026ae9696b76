package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.ChoiceScreen;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.abilities.fukufuku.FukuWardrobe;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers the dresser for Fuku's wardrobe screen: the chosen outfit is put on the
 * player's armor slots, and the returned closure puts the real armor back.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FukuWardrobeLook {

    private FukuWardrobeLook() {}

    @SubscribeEvent
    public static void registerFukuWardrobeLook(FMLClientSetupEvent event) {
        ChoiceScreen.dresser(FukuWardrobe.SCREEN, (player, choice) -> {
            // The choice index is used directly as an outfit ordinal.
            var pick = FukuOutfit.values()[choice];
            // Pieces come head first, the armor slots run feet first.
            var pieces = pick.pieces();
            var armor = player.m_150109_().f_35975_;
            // Copied before overwriting so the closure can put back the exact original stacks.
            var own = new ItemStack[]{
                    armor.get(0), armor.get(1), armor.get(2), armor.get(3)};
            for (int slot = 0; slot < 4; slot++) {
                // Example: slot 0 (head piece) lands in armor index 3, slot 3 (feet) in index 0.
                armor.set(3 - slot, pieces[slot]);
            }
            return () -> {
                // Restores by the same index it read from, so no reversal is needed here.
                for (int slot = 0; slot < 4; slot++) armor.set(slot, own[slot]);
            };
        });
    }
}
