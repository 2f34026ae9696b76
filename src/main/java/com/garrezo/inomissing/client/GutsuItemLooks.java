/*
 * On client setup, registers an item property on the four forged weapons whose value is the look
 * of the metal that GutsuWeaponItem.metalOf reports for each stack, so item models can switch on
 * it. Registration is deferred onto the main thread.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.GutsuWeaponItem;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers the {@code metal} item property on the forged weapons, so their
 * models can pick a look from the metal each stack is made of.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GutsuItemLooks {

    /**
     * One property id is shared by all four items, so their model overrides match on the same key.
     */
    private static final ResourceLocation METAL = new ResourceLocation("inomissing", "metal");

    private GutsuItemLooks() {}

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {

        // enqueueWork runs the registration on the main thread after parallel setup, not on the
        // event's worker thread.
        event.enqueueWork(() -> {

            for (Item item : new Item[]{
                    MissingItems.FORGED_BLADE.get(),
                    MissingItems.FORGED_MAUL.get(),
                    MissingItems.FORGED_SPEAR.get(),
                    MissingItems.FORGED_GUN.get()}) {

                // The value is computed per stack each time overrides resolve. Level, entity and
                // seed are ignored.
                ItemProperties.register(item, METAL,
                        (stack, level, entity, seed) -> GutsuWeaponItem.metalOf(stack).look);
            }
        });
    }
}
