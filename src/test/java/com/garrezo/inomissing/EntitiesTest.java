/*
 * Integration tests that run the addon's entities inside a live game level through the Game
 * helper. Each test places players or mobs at fixed coordinates, advances the level by a set
 * number of ticks, and then asserts on the outcome. The first test sweeps every addon entity type.
 * The others cover a toy's combat, a toxic cloud's damage, and a note soldier's save-and-load
 * cycle. Tests that create players call Game.leave for each of them and Game.clear before ending.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.hebihebikingcobra.ModokuAbility;
import com.garrezo.inomissing.entities.CobraToxicCloudEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** The addon's entities and mobs spawn, tick and fight. */
class EntitiesTest {

    /** Every entity type of the addon made, put in the level beside a player and ticked. */
    @Test
    void everyEntityTypeSpawnsAndTicks() {
        // A LinkedHashSet keeps the failures in the order they were found and drops exact
        // duplicate lines.
        Set<String> failures = new LinkedHashSet<>();
        var player = Game.player(20, 20);
        for (EntityType<?> type : Game.addon(ForgeRegistries.ENTITY_TYPES)) {
            String name = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type));
            // Throwable is caught so that one broken type is recorded without stopping the sweep,
            // and all failures appear in a single assertion.
            try {
                Entity entity = Game.spawn(type, 20, 23);
                if (entity instanceof LivingEntity && !DefaultAttributes.m_22301_(type)) {
                    failures.add(name + ": no attributes registered");
                }
                Game.tick(20);
            } catch (Throwable t) {
                failures.add(name + ": " + Game.describe(t));
            }
            // This runs after the catch, so it is reached on both success and failure for every
            // type.
            Game.clear();
        }
        Game.leave(player);
        assertTrue(failures.isEmpty(), failures.size() + " failures:\n" + String.join("\n", failures));
    }

    @Test
    void aToyHasItsAttributesAndAttacksItsTarget() {
        Game.boot();
        ToyEntity toy = Game.spawn(MissingMobs.TOY.get(), 18, -20);
        // Both attribute checks allow a difference of up to 1e-6 from the expected values.
        assertEquals(8.0, toy.m_21133_(Attributes.f_22276_), 1e-6);
        assertEquals(2.0, toy.m_21133_(Attributes.f_22281_), 1e-6);
        Zombie zombie = Game.spawn(EntityType.f_20501_, 18, -18);
        toy.m_6710_(zombie);
        // Sixty ticks give the toy time to reach the zombie two blocks away and strike it.
        Game.tick(60);
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the toy never hit");
        Game.clear();
    }

    @Test
    void aCobraCloudPoisonsWhoStaysInIt() {
        ServerPlayer owner = Game.player(14, -14);
        ServerPlayer victim = Game.player(14, -10);
        // The cloud is owned by one player and placed at a second player's position, so the damage
        // must land on someone other than the owner.
        Game.LEVEL.m_7967_(new CobraToxicCloudEntity(MissingProjectiles.COBRA_TOXIC_CLOUD.get(), Game.LEVEL, victim.m_20182_(),
                owner, ModokuAbility.INSTANCE.get(), 3F, 120));
        Game.tick(60);
        assertTrue(victim.m_21223_() < victim.m_21233_(), "the poison never hurt");
        Game.leave(owner);
        Game.leave(victim);
        Game.clear();
    }

    /** A soldier saved while scattered and loaded again reforms and can be hurt, not immune for good. */
    @Test
    void aNoteSoldierSavedWhileScatteredCanBeHurtAfterLoading() {
        ServerPlayer owner = Game.player(-14, 14);
        // The orElseThrow on the next line fails the test outright if the owner has no devil fruit
        // capability.
        MissingItems.UTA_UTA_NO_MI.get().m_5922_(new ItemStack(MissingItems.UTA_UTA_NO_MI.get()), Game.LEVEL, owner);
        DevilFruitCapability.get(owner).orElseThrow().setAwakenedFruit(true);
        UtaNoteSoldierEntity soldier = Game.spawn(MissingMobs.UTA_NOTE_SOLDIER.get(), -14, 18);
        soldier.form(owner, soldier.m_20182_(), 2000, false);
        // Ticking two past BORN ensures the soldier is past that count before it is hit.
        Game.tick(UtaNoteSoldierEntity.BORN + 2);
        soldier.m_6469_(Game.LEVEL.m_269111_().m_269264_(), 1000F);
        assertTrue(soldier.isScattered(), "never scattered");
        // The original is discarded and ticked once, leaving only the copy rebuilt from this tag.
        CompoundTag saved = soldier.m_20240_(new CompoundTag());
        soldier.m_146870_();
        Game.tick(1);
        UtaNoteSoldierEntity loaded = MissingMobs.UTA_NOTE_SOLDIER.get().m_20615_(Game.LEVEL);
        loaded.m_20258_(saved);
        loaded.m_21816_(owner.m_20148_()); // the owner the game's own save keeps
        Game.LEVEL.m_7967_(loaded);
        // Waiting past BORN plus SCATTER_TICKS, with five spare ticks, lets any scatter period
        // restored from the tag run out.
        Game.tick(UtaNoteSoldierEntity.BORN + UtaNoteSoldierEntity.SCATTER_TICKS + 5);
        // The assertion requires this call to return true for one point of damage.
        assertTrue(loaded.m_6469_(Game.LEVEL.m_269111_().m_269264_(), 1F), "the loaded soldier can't be hurt");
        Game.leave(owner);
        Game.clear();
    }
}
