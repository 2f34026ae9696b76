/*
 * Boots the game and checks the addon's registrations: every entry of each listed deferred
 * register lives in the mod's namespace and is present, one item resolves through Forge's registry
 * to the same object, and old ids of renamed content are remapped or ignored.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.hirahira.GlaiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;

/** The mod loads and registers its content under "inomissing". */
class RegistrationTest {

    @Test
    void everyDeferredEntryIsRegisteredUnderTheModId() {
        // Its body is empty, but calling it initializes Game, which loads the mods and starts the
        // server once per JVM.
        Game.boot();
        // Only the registers listed here are checked; a new one in MissingRegistry needs adding to
        // this list.
        List<DeferredRegister<?>> registers = List.of(MissingRegistry.ABILITIES, MissingRegistry.ITEMS, MissingRegistry.BLOCKS,
                MissingRegistry.BLOCK_ENTITY_TYPES, MissingRegistry.EFFECTS, MissingRegistry.ENTITY_TYPES, MissingRegistry.MORPHS,
                MissingRegistry.SOUNDS, MissingRegistry.REGISTRY.CHUNK_GENERATORS);
        for (DeferredRegister<?> register : registers) {
            assertTrue(register.getEntries().size() > 0, register.getRegistryKey() + " is empty");
            for (RegistryObject<?> entry : register.getEntries()) {
                assertEquals(MissingMod.MODID, entry.getId().m_135827_(), entry.getId().toString());
                assertTrue(entry.isPresent(), entry.getId() + " not registered");
            }
        }
        // Identity, not equality: the registry lookup by id must give the very object held by the
        // RegistryObject.
        assertSame(ForgeRegistries.ITEMS.getValue(Game.id("kama_kama_no_mi")), com.garrezo.inomissing.init.MissingItems.KAMA_KAMA_NO_MI.get());
    }

    /** Renamed abilities keep their old ids as aliases; an old entity id in a save is ignored, others are not. */
    @Test
    void oldIdsOfRenamedContentResolve() {
        Game.boot();
        assertSame(GlaiveAbility.INSTANCE.get(), WyRegistry.ABILITIES.get().getValue(Game.id("corrida_glaive")));
        // Results are read by position, first for torn_ground and then for never_was, in the order
        // the ids are passed.
        List<MissingMappingsEvent.Mapping<net.minecraft.world.entity.EntityType<?>>> mappings = GameData.fireMissingMappings(
                ForgeRegistries.Keys.ENTITY_TYPES, List.of(Game.id("torn_ground"), Game.id("never_was")));
        assertEquals(MissingMappingsEvent.Action.IGNORE, mappings.get(0).getAction());
        assertEquals(MissingMappingsEvent.Action.DEFAULT, mappings.get(1).getAction());
    }
}
