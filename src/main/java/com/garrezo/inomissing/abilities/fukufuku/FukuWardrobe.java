package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.api.common.ChoiceScreens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * <p><b>The remembered wardrobe.</b> The outfit the user is dressed in is chosen
 * once, on a choice screen, and kept in the player's persisted data.</p>
 *
 * <p>The screen is opened under the name {@link #SCREEN}, and answers with the
 * index of the chosen row, read back through the handler this class registers.</p>
 */
public final class FukuWardrobe {

    /**
     * The tag key under the player's "PlayerPersisted" compound that holds the chosen outfit's id.
     */
    private static final String KEY = "inomissing:fuku_outfit";

    /** The choice screen's name, as the ability hands it to {@link ChoiceScreens}. */
    public static final ResourceLocation SCREEN =
            new ResourceLocation("inomissing", "fuku_wardrobe");

    private FukuWardrobe() {}

    /** The outfit {@code entity} answers with, the samurai armour when nothing is chosen. */
    public static FukuOutfit chosen(LivingEntity entity) {
        if (entity instanceof Player player) {
            // An id that is absent or no longer names an outfit gives null here, so a stale or
            // empty entry falls back to the samurai armour.
            FukuOutfit outfit = FukuOutfit.byId(player.getPersistentData()
                    .m_128469_("PlayerPersisted").m_128461_(KEY));
            if (outfit != null) return outfit;
        }
        return FukuOutfit.SAMURAI;
    }

    /** Remembers the choice on the player. */
    public static void choose(Player player, FukuOutfit outfit) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128359_(KEY, outfit.id());
        // Put back explicitly, so the choice is stored under "PlayerPersisted" even where the read
        // above handed back a new compound not yet attached.
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    static {
        // Handles the row picked on the wardrobe screen.
        ChoiceScreens.register(SCREEN, (player, chosen) -> {
            // The screen's answer is checked again here, since a player without the fruit could
            // still send a pick for this screen.
            if (!FukuGarb.hasFruit(player)) return false;   // only a fruit user may choose
            FukuOutfit[] outfits = FukuOutfit.values();
            // The index comes from the client, so anything outside the outfit array is refused
            // rather than thrown on.
            if (chosen < 0 || chosen >= outfits.length) return false;
            FukuOutfit outfit = outfits[chosen];
            choose(player, outfit);
            player.m_5661_(
                    Component.m_237110_("ability.inomissing.outfit_chosen", new Object[]{outfit.title()}),
                    true);
            return true;
        });
    }

    /**
     * Opens the wardrobe on the player, one row per outfit, the chosen one ringed.
     */
    public static void open(ServerPlayer player) {
        List<ChoiceScreens.Choice> choices = new ArrayList<>();
        for (FukuOutfit outfit : FukuOutfit.values()) {
            choices.add(new ChoiceScreens.Choice(outfit.title(), outfit.effect(), -1, List.of()));
        }
        // The ringed row is the chosen outfit's ordinal, which matches the rows only because they
        // are built in values() order above.
        ChoiceScreens.open(player, SCREEN,
                Component.m_237115_("gui.inomissing.wardrobe"), chosen(player).ordinal(),
                choices);
    }
}
