/*
 * Registers the soul sword's soru_look item property once, during client setup, so its models can
 * switch on the value that SoulSwordItem.lookOf returns for each stack.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.SoulSwordItem;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers the soul sword's {@code soru_look} model predicate, whose value
 * comes from {@link SoulSwordItem#lookOf}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SoruSwordLooks {

    /**
     * Model override files must use this id to read the predicate.
     */
    private static final ResourceLocation LOOK =
            new ResourceLocation("inomissing", "soru_look");

    private SoruSwordLooks() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread after the parallel setup step.
        // The lambda ignores level, entity and seed, so every holder and context sees the same
        // value for a given stack.
        event.enqueueWork(() -> ItemProperties.register(MissingItems.SOUL_SWORD.get(), LOOK,
                (stack, level, entity, seed) -> SoulSwordItem.lookOf(stack)));
    }
}
