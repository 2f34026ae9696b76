/*
 * Checks the addon's mob effects on live entities: the cream burn's exact bite period, the golden
 * statue's hold on movement speed, and the web trap applying the base mod's movement block. A
 * final sweep applies every addon effect to a player and a zombie and collects each throwable
 * instead of stopping at the first.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.effects.KuriBurnEffect;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** The addon's effects act on who has them. */
class EffectsTest {

    @Test
    void creamBurnBitesEveryTwentyTicks() {
        Zombie zombie = Game.spawn(EntityType.f_20501_, -20, 20);
        zombie.m_7292_(new MobEffectInstance(MissingEffects.KURI_BURN.get(), 200));
        float health = zombie.m_21223_();
        // The loop ticks until the first bite, for at most EVERY ticks, so the test does not
        // depend on which tick the timer started. The next EVERY − 1 ticks must then leave health
        // unchanged and the one after must bite, which pins the period exactly.
        for (int i = 0; i < KuriBurnEffect.EVERY && zombie.m_21223_() == health; i++) {
            Game.tick(1);
        }
        assertTrue(zombie.m_21223_() < health, "no bite in " + KuriBurnEffect.EVERY + " ticks");
        health = zombie.m_21223_();
        Game.tick(KuriBurnEffect.EVERY - 1);
        assertEquals(health, zombie.m_21223_(), 0.001F);
        Game.tick(1);
        assertTrue(zombie.m_21223_() < health, "no second bite");
        zombie.m_146870_();
    }

    @Test
    void theGoldenStatueCannotWalkUntilItEnds() {
        Zombie zombie = Game.spawn(EntityType.f_20501_, -20, 18);
        double speed = zombie.m_21133_(Attributes.f_22279_);
        zombie.m_7292_(new MobEffectInstance(MissingEffects.GOLD_STATUE.get(), 100));
        Game.tick(1);
        assertTrue(zombie.m_21133_(Attributes.f_22279_) <= 0, "still walks");
        // Removing the effect must restore the original speed to within 1e-6, not just make it
        // positive again.
        zombie.m_21195_(MissingEffects.GOLD_STATUE.get());
        assertEquals(speed, zombie.m_21133_(Attributes.f_22279_), 1e-6);
        zombie.m_146870_();
    }

    @Test
    void aWebTrapBindsThePlayerStandingInIt() {
        ServerPlayer player = Game.player(-12, 20);
        // The trap is placed in the player's own block position, and two ticks are given for it to
        // catch them.
        Game.LEVEL.m_46597_(player.m_20183_(), MissingBlocks.WEB_TRAP.get().m_49966_());
        Game.tick(2);
        assertTrue(player.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()), "not caught");
        Game.leave(player);
        Game.clear();
    }

    /** Every effect of the addon, on a player and on a mob, for some ticks and then taken off. */
    @Test
    void everyEffectTicksAndEnds() {
        Set<String> failures = new LinkedHashSet<>();
        for (MobEffect effect : Game.addon(ForgeRegistries.MOB_EFFECTS)) {
            ServerPlayer player = Game.player(-16, 16);
            Zombie zombie = Game.spawn(EntityType.f_20501_, -16, 18);
            try {
                // Both get 30 ticks at amplifier 1. After 20 ticks the player's effect is removed
                // by hand, while the zombie's runs out on its own during the next 15, so both ways
                // an effect can end are exercised.
                player.m_7292_(new MobEffectInstance(effect, 30, 1));
                zombie.m_7292_(new MobEffectInstance(effect, 30, 1));
                Game.tick(20);
                player.m_21195_(effect);
                Game.tick(15);
            } catch (Throwable t) {
                failures.add(ForgeRegistries.MOB_EFFECTS.getKey(effect) + ": " + Game.describe(t));
            }
            // Cleanup sits outside the try, so a failing effect still has its player removed
            // before the next effect is tried.
            Game.leave(player);
            Game.clear();
        }
        assertTrue(failures.isEmpty(), failures.size() + " failures:\n" + String.join("\n", failures));
    }
}
