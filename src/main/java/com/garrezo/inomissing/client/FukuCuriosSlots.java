package com.garrezo.inomissing.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * The Curios half of Fuku's dressing room.
 * Called only behind the mod-loaded guard in FukuCuriosLayers.
 */
final class FukuCuriosSlots {

    /**
     * Slot ids compared against Curios identifiers; the mask set adds face for the Shishi outfit.
     */
    private static final Set<String> CLOTHES = Set.of("head", "back");
    private static final Set<String> UNDER_A_MASK = Set.of("head", "back", "face");

    private FukuCuriosSlots() {}

    /**
     * Mutes the given slots' render flags and returns the closures restoring exactly what
     * was muted — so slots a player left hidden by choice stay hidden.
     */
    static List<Runnable> hide(LivingEntity entity, boolean underMask) {
        var restores = new ArrayList<Runnable>();
        var slots = underMask ? UNDER_A_MASK : CLOTHES;
        CuriosApi.getCuriosInventory(entity).ifPresent(inv ->
                inv.getCurios().forEach((id, stacksHandler) -> {
                    if (!slots.contains(id)) return;
                    NonNullList<Boolean> renders = stacksHandler.getRenders();
                    // Bounded by both counts since the render list and slot count are not
                    // guaranteed equal.
                    for (int i = 0; i < stacksHandler.getSlots() && i < renders.size(); i++) {
                        // Slots already hidden are skipped and get no restore, so they stay hidden
                        // afterwards.
                        if (!renders.get(i)) continue;
                        int slot = i;
                        renders.set(slot, false);
                        // Captures the list itself, so the restore writes to the same handler even
                        // if read later.
                        restores.add(() -> renders.set(slot, true));
                    }
                })
        );
        return restores;
    }
}
