package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.entities.FukuKigaeEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fuku's Kigae reskin (client half). While the entity carries the draw marker, its armor
 * list is swapped for the outfit's pieces for the render event, then restored.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FukuKigaeLook {

    // Each outfit's pieces are built once and shared across renders.
    private static final Map<FukuOutfit, ItemStack[]> PIECES = new ConcurrentHashMap<>();
    /**
     * Non-null only between a Pre that swapped and the next restore; marks that OWN holds real
     * gear.
     */
    @Nullable private static List<ItemStack> dressed;
    /**
     * Entity's own armor saved in list order, feet first, written back index for index.
     */
    private static final ItemStack[] OWN = new ItemStack[4];

    private FukuKigaeLook() {}

    private static void restore() {
        if (dressed != null) {
            for (int i = 0; i < OWN.length; i++) dressed.set(i, OWN[i]);
            dressed = null;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onKigaeRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        // A later Pre restores a leftover swap first so OWN is never overwritten while still
        // holding real gear.
        restore(); // undo a swap whose Post never came
        LivingEntity entity = event.getEntity();
        FukuOutfit look = event.isCanceled() ? null : FukuKigaeEntity.drawnOn(entity);
        // Only a four-entry mutable List is swapped; other armor iterables are left untouched.
        if (look == null || !(entity.m_6168_() instanceof List<ItemStack> gear)
                || gear.size() != OWN.length) return;
        ItemStack[] pieces = PIECES.computeIfAbsent(look, FukuOutfit::pieces);
        // Pieces come head first, the armor list runs feet first.
        for (int i = 0; i < OWN.length; i++)
            OWN[i] = gear.set(i, pieces[OWN.length - 1 - i]);
        dressed = gear;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKigaeRenderPost(RenderLivingEvent.Post<?, ?> event) {
        restore();
    }
}
