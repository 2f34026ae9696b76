package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.fudefude.NukeSuzumeAbility;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** The server config loads with its defaults (the client one: ClientTest), and the rules read it. */
class ConfigTest {

    @Test
    void configsLoadWithTheirDefaults() {
        Game.boot();
        assertTrue(MissingServerConfig.SPEC.isLoaded());
        assertEquals(6, MissingServerConfig.NOMI_SATELLITES.get());
        assertEquals(6, MissingServerConfig.nomiSatellites());
        assertEquals(0, MissingServerConfig.nomiSatellitesPerServer());
        assertEquals(0, MissingServerConfig.infusedBeastEntries());
        assertTrue(MissingServerConfig.fudeNeedsBrush());
        assertFalse(MissingServerConfig.nomiInfusionWithInfusionNoMi());
        assertTrue(MissingServerConfig.nomiPunkRecordsBreakable());
        assertTrue(MissingServerConfig.nomiYorkPickup());
    }

    /** fudeFudeNeedsBrush: a Fude technique is refused without a brush, unless the server config says otherwise. */
    @Test
    void theFudeBrushRuleFollowsTheServerConfig() {
        ServerPlayer player = Game.player(-10, 10);
        MissingItems.FUDE_FUDE_NO_MI.get().m_5922_(new ItemStack(MissingItems.FUDE_FUDE_NO_MI.get()), Game.LEVEL, player);
        NukeSuzumeAbility ability = AbilityCapability.get(player).orElseThrow().getEquippedAbility(NukeSuzumeAbility.INSTANCE.get());
        Game.told(player);
        ability.use(player);
        assertTrue(Game.told(player).contains("needs_brush"));
        assertTrue(ability.isOnCooldown());
        Game.tick(12);
        MissingServerConfig.FUDE_NEEDS_BRUSH.set(false);
        try {
            ability.use(player);
            assertFalse(Game.told(player).contains("needs_brush"));
        } finally {
            MissingServerConfig.FUDE_NEEDS_BRUSH.set(true);
            Game.leave(player);
        }
    }
}
