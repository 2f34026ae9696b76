package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.fukufuku.FukuGarb;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.entities.FukuKigaeEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * While an entity is drawn in a Fuku outfit, its Curios head/back slot renders are turned
 * off for the render event, then restored. Shishi also hides the face slot. Inert without
 * Curios.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FukuCuriosLayers {

    /**
     * Closures from the last Pre, each turning one muted render flag back on; emptied by every
     * restore so a flag is re-enabled at most once.
     */
    private static final List<Runnable> HIDDEN = new ArrayList<>();

    private FukuCuriosLayers() {}

    private static void restore() {
        if (!HIDDEN.isEmpty()) {
            HIDDEN.forEach(Runnable::run);
            HIDDEN.clear();
        }
    }

    /**
     * LOWEST so it runs after other Pre listeners have had the chance to cancel; a cancelled
     * render gets nothing muted.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFukuRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        restore(); // undo anything whose Post never came
        if (event.isCanceled() || !ModList.get().isLoaded("curios")) return;
        var outfit = FukuKigaeEntity.drawnOn(event.getEntity());
        // A Kigae draw marker takes precedence over the worn garb when both are present.
        if (outfit == null) outfit = FukuGarb.worn(event.getEntity());
        if (outfit != null) {
            HIDDEN.addAll(FukuCuriosSlots.hide(event.getEntity(), outfit == FukuOutfit.SHISHI));
        }
    }

    /**
     * HIGHEST so flags are back before other Post listeners see the entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFukuRenderPost(RenderLivingEvent.Post<?, ?> event) {
        restore();
    }
}
