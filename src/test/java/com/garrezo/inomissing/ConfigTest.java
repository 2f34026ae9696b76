package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.fudefude.NukeSuzumeAbility;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInModLoader;
import net.minecraftforge.fml.config.ModConfig;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** The server config is read from its file, and the rules read it (the client one: ClientTest). */
class ConfigTest {

    /** nomiSatellites set in serverconfig/inomissing-server.toml is the cap /missing nomi info shows. */
    @Test
    void aValueInTheServerConfigFileSetsTheSatelliteCap() throws IOException {
        // Resolved against the working directory, where the game reads its server config.
        Path file = Path.of("serverconfig", "inomissing-server.toml");
        // What was there before is remembered so the finally block restores it: the old contents,
        // or the file and directory removed if this test made them.
        boolean hadDir = Files.isDirectory(file.getParent());
        String had = Files.exists(file) ? Files.readString(file) : null;
        Files.createDirectories(file.getParent());
        Files.writeString(file, "nomiSatellites = 2\n");
        ServerPlayer player = Game.player(-12, 10);
        try {
            // read again here, as when a server starts: the game boots once per JVM, maybe before this file was written
            StandInModLoader.loadConfigs(ModConfig.Type.SERVER);
            MissingItems.NOMI_NOMI_NO_MI.get().m_5922_(new ItemStack(MissingItems.NOMI_NOMI_NO_MI.get()), Game.LEVEL, player);
            Game.command(player, "missing nomi brain @s place");
            Game.told(player);
            assertEquals(1, Game.command(player, "missing nomi info @s"));
            // The caps list that info shows has 2 as its second value, the one written to the
            // file.
            assertTrue(Game.told(player).contains("info.caps [0, 2, "));
        } finally {
            if (had != null) {
                Files.writeString(file, had);
            } else {
                Files.delete(file);
                if (!hadDir) {
                    Files.delete(file.getParent());
                }
            }
            // Read again after restoring, so later tests see the original values.
            StandInModLoader.loadConfigs(ModConfig.Type.SERVER);
            Game.leave(player);
        }
    }

    /** fudeFudeNeedsBrush: a Fude technique is refused without a brush, unless the server config says otherwise. */
    @Test
    void theFudeBrushRuleFollowsTheServerConfig() {
        ServerPlayer player = Game.player(-10, 10);
        MissingItems.FUDE_FUDE_NO_MI.get().m_5922_(new ItemStack(MissingItems.FUDE_FUDE_NO_MI.get()), Game.LEVEL, player);
        NukeSuzumeAbility ability = AbilityCapability.get(player).orElseThrow().getEquippedAbility(NukeSuzumeAbility.INSTANCE.get());
        Game.told(player);
        // Without a brush the use is refused and still starts the cooldown.
        ability.use(player);
        assertTrue(Game.told(player).contains("needs_brush"));
        assertTrue(ability.isOnCooldown());
        // Waits out that cooldown so the second use is not blocked by it.
        Game.tick(12);
        // Set in the running config and restored in finally, so later tests see the default.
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
