/*
 * Runs the addon's abilities in one game world driven by the Game helper and checks their effects.
 * Players are placed at coordinates that no other test here uses. Most tests give a player a fruit
 * through eat to get the equipped ability, use it, and advance the world with Game.tick. They then
 * compare a target's m_21223_ with its m_21233_, or check positions, morphs, effects, blocks, or
 * the ability's charging, continuous and cooldown state. A few drive projectiles, goals or NPC
 * users directly, and tests end with Game.leave, Game.clear or both.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.inomissing.abilities.gashagasha.CanonArmadoAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MetalCasingAbility;
import com.garrezo.inomissing.abilities.hirahira.ArmyBanderaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.ShippuAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfWalkPointAbility;
import com.garrezo.inomissing.abilities.kamakama.KamaitachiAbility;
import com.garrezo.inomissing.abilities.makimaki.ScrollStorage;
import com.garrezo.inomissing.abilities.matomato.MatoShots;
import com.garrezo.inomissing.abilities.matomato.NikudanAbility;
import com.garrezo.inomissing.abilities.modomodo.EntombAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkSpitAbility;
import com.garrezo.inomissing.abilities.numanuma.NumachiAbility;
import com.garrezo.inomissing.abilities.pamupamu.FashionPuncAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrFlyPointAbility;
import com.garrezo.inomissing.abilities.shimashima.ShimaMergeAbility;
import com.garrezo.inomissing.abilities.sorusoru.GeburtstagAbility;
import com.garrezo.inomissing.abilities.tonton.ViseAbility;
import com.garrezo.inomissing.abilities.torotoro.PressureJetAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuFlyPointAbility;
import com.garrezo.inomissing.entities.BisuSoldierEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.entities.projectiles.GashaShellProjectile;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.entities.projectiles.SilkSpitProjectile;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Abilities do what they say: charge, projectile, cooldown; continuous falls that hurt; forms; dashes. */
class AbilitiesTest {

    /**
     * Calls the fruit item's m_5922_ with a fresh stack of that fruit in Game.LEVEL, then looks
     * the core up among the player's equipped abilities. orElseThrow turns a player without the
     * ability capability into a test failure, and the type parameter returns the concrete ability
     * class without a cast.
     */
    private static <A extends IAbility> A eat(ServerPlayer player, Supplier<AkumaNoMiItem> fruit, Supplier<AbilityCore<A>> ability) {
        fruit.get().m_5922_(new ItemStack(fruit.get()), Game.LEVEL, player);
        return AbilityCapability.get(player).orElseThrow().getEquippedAbility(ability.get());
    }

    /** A zombie standing still where it is put. */
    private static Zombie target(double x, double z) {
        // Tests count a hit when the zombie's m_21223_ drops below its m_21233_.
        Zombie zombie = Game.spawn(EntityType.f_20501_, x, z);
        zombie.m_21557_(true);
        return zombie;
    }

    @Test
    void kamaitachiChargesThenFiresABladeAndCoolsDown() {
        ServerPlayer player = Game.player(-20, -4);
        KamaitachiAbility ability = eat(player, MissingItems.KAMA_KAMA_NO_MI, KamaitachiAbility.INSTANCE);
        Zombie zombie = target(-20, 2);
        // The first use only starts the charge, so no KamaBladeProjectile may exist in the level
        // yet.
        ability.use(player);
        assertTrue(ability.isCharging());
        assertTrue(Game.LEVEL.entitiesInLevel().stream().noneMatch(KamaBladeProjectile.class::isInstance));
        // Four ticks end the charge and start the cooldown together. The next ten ticks give the
        // blade time to cover the six blocks from the player at z -4 to the zombie at z 2.
        Game.tick(4);
        assertFalse(ability.isCharging());
        assertTrue(ability.isOnCooldown());
        Game.tick(10);
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the blade missed");
        Game.clear();
        ability.use(player);
        assertFalse(ability.isCharging(), "used while cooling down");
        Game.leave(player);
    }

    /**
     * Ticks one at a time, for at most 40 ticks, until the drop stops being continuous, and fails
     * if it never does. It then runs one extra tick before callers read health and cooldown.
     */
    private static void land(ViseAbility vise) {
        for (int i = 0; i < 40 && vise.isContinuous(); i++) {
            Game.tick(1);
        }
        assertFalse(vise.isContinuous(), "never landed");
        Game.tick(1);
    }

    @Test
    void viseDropsOnWhoIsBelowAndSparesTheUserTheFall() {
        ServerPlayer player = Game.player(20, -4);
        ViseAbility vise = eat(player, MissingItems.TON_TON_NO_MI, ViseAbility.INSTANCE);
        Zombie zombie = target(20, -4);
        // Lifting the player 10 blocks straight above the zombie's column puts the zombie right
        // under the drop. One tick passes after the move and before use.
        player.m_6034_(20, Game.Y + 10, -4);
        Game.tick(1);
        vise.use(player);
        assertTrue(vise.isContinuous());
        land(vise);
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "nobody below was hurt");
        // Equal m_21223_ and m_21233_ readings show that the 10-block landing cost the user
        // nothing.
        assertEquals(player.m_21233_(), player.m_21223_(), 0.01F);
        assertTrue(vise.isOnCooldown());
        Game.leave(player);
        Game.clear();
    }

    @Test
    void viseNeedsAirAndHurtsTheUserOnAMiss() {
        ServerPlayer player = Game.player(16, -4);
        ViseAbility vise = eat(player, MissingItems.TON_TON_NO_MI, ViseAbility.INSTANCE);
        // Five ticks pass on the ground first, so the first use is made standing and must not
        // start the drop.
        Game.tick(5);
        vise.use(player);
        assertFalse(vise.isContinuous(), "dropped from the ground");
        player.m_6034_(16, Game.Y + 10, -4);
        Game.tick(1);
        vise.use(player);
        land(vise);
        // A miss from 10 blocks with nobody below leaves the user exactly 2.0 under m_21233_,
        // within 0.01.
        assertEquals(player.m_21233_() - 2.0F, player.m_21223_(), 0.01F);
        Game.leave(player);
        Game.clear();
    }

    @Test
    void wolfFormsChangeTheBodyAndShippuDashesOnlyInWalkPoint() {
        ServerPlayer player = Game.player(0, -20);
        WolfHeavyPointAbility heavy = eat(player, MissingItems.INU_INU_NO_MI_MODEL_WOLF, WolfHeavyPointAbility.INSTANCE);
        // The attribute is recorded before the form so the heavy point is measured as a
        // difference: exactly 9 more while active, and back to the start once the second use ends
        // it.
        double armor = player.m_21133_(Attributes.f_22284_);
        heavy.use(player);
        Game.tick(2);
        assertTrue(DevilFruitCapability.get(player).orElseThrow().getActiveMorphs().contains(MissingMorphs.INU_INU_WOLF_HEAVY.get()));
        assertEquals(armor + 9, player.m_21133_(Attributes.f_22284_), 1e-6);
        heavy.use(player);
        Game.tick(2);
        // An empty morph set after the second use shows that the same ability both starts and ends
        // the heavy form.
        assertTrue(DevilFruitCapability.get(player).orElseThrow().getActiveMorphs().isEmpty());
        assertEquals(armor, player.m_21133_(Attributes.f_22284_), 1e-6);

        ShippuAbility shippu = AbilityCapability.get(player).orElseThrow().getEquippedAbility(ShippuAbility.INSTANCE.get());
        shippu.use(player);
        assertFalse(shippu.isContinuous(), "dashed outside Walk Point");
        // Walk Point starts before the zombie is spawned, 3 blocks from the player (z -17 against
        // the player's z -20).
        AbilityCapability.get(player).orElseThrow().getEquippedAbility(WolfWalkPointAbility.INSTANCE.get()).use(player);
        Game.tick(2);
        Zombie zombie = target(0, -17);
        double z = player.m_20189_();
        shippu.use(player);
        Game.tick(14);
        // Moving more than 3 blocks in z within 14 ticks carries the player past the zombie's z of
        // -17, which the hit check that follows also relies on.
        assertTrue(player.m_20189_() > z + 3, "no dash: " + z + " -> " + player.m_20189_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the dash hit nobody");
        assertTrue(shippu.isOnCooldown());
        Game.leave(player);
        Game.clear();
    }

    @Test
    void numachiTurnsTheGrassAroundTheUserIntoSwamp() {
        ServerPlayer player = Game.player(-12, 12);
        NumachiAbility numachi = eat(player, MissingItems.NUMA_NUMA_NO_MI, NumachiAbility.INSTANCE);
        // The blocks are checked right after use with no tick, so the swamp must be laid during
        // the use call. It must appear under the user's feet and 4 blocks off in x, and not 8
        // blocks off in z.
        numachi.use(player);
        assertTrue(Game.LEVEL.m_8055_(new BlockPos(-12, Game.Y - 1, 12)).m_60713_(MissingBlocks.NUMA_SWAMP.get()), "no swamp underfoot");
        assertTrue(Game.LEVEL.m_8055_(new BlockPos(-8, Game.Y - 1, 12)).m_60713_(MissingBlocks.NUMA_SWAMP.get()), "no swamp around");
        assertFalse(Game.LEVEL.m_8055_(new BlockPos(-12, Game.Y - 1, 20)).m_60713_(MissingBlocks.NUMA_SWAMP.get()), "swamp past the radius");
        Game.leave(player);
        Game.clear();
    }

    /** Merged into the island, the user flies where they sank (they do not fall through the ground), then rises onto it. */
    @Test
    void shimaMergeHoldsTheUserInTheGroundUntilTheyRise() {
        ServerPlayer player = Game.player(12, -12);
        ShimaMergeAbility merge = eat(player, MissingItems.SHIMA_SHIMA_NO_MI, ShimaMergeAbility.INSTANCE);
        Game.tick(2);
        merge.use(player);
        // Waits 100 ticks beyond the cast time, so the merge has finished starting and has held
        // for a while before the checks.
        Game.tick(ShimaMergeAbility.CAST + 100);
        assertTrue(player.m_21023_(MissingEffects.SHIMA_MERGED.get()), "not merged");
        // Any y above Game.Y - 1 means the player has not sunk a whole block below the surface
        // they stood on.
        assertTrue(player.m_20186_() > Game.Y - 1, "fell while merged: y " + player.m_20186_());
        merge.use(player);
        Game.tick(60);
        assertFalse(player.m_21023_(MissingEffects.SHIMA_MERGED.get()), "still merged");
        // The second use plus 60 ticks must both end the effect and bring the player back to
        // exactly Game.Y.
        assertEquals(Game.Y, player.m_20186_(), 0.01, "not back on the ground");
        Game.leave(player);
        Game.clear();
    }

    /** A form with a hold time ends by itself, then cools down before it can be used again. */
    @Test
    void fashionPuncDeflatesAfterItsHoldAndCoolsDown() {
        ServerPlayer player = Game.player(-12, -12);
        FashionPuncAbility punc = eat(player, MissingItems.PAMU_PAMU_NO_MI, FashionPuncAbility.INSTANCE);
        punc.use(player);
        // The checks straddle the hold: with a hold of 100 ticks, the form must still be on at
        // tick 90, and off with the cooldown running at tick 110.
        Game.tick(FashionPuncAbility.HOLD_TICKS - 10);
        assertTrue(MissingMorphs.PAMU_FASHION_PUNC.get().isActive(player), "the swell ended early");
        Game.tick(20);
        assertFalse(MissingMorphs.PAMU_FASHION_PUNC.get().isActive(player), "the swell never ends");
        assertTrue(punc.isOnCooldown(), "no cooldown after the swell");
        Game.leave(player);
        Game.clear();
    }

    /** The Seiryu's dragon form starts for a user standing on the ground in the open. */
    @Test
    void seiryuFlyPointTurnsAUserOnTheGroundIntoTheDragon() {
        ServerPlayer player = Game.player(0, 12);
        SeiryuFlyPointAbility fly = eat(player, MissingItems.UO_UO_NO_MI_MODEL_SEIRYU, SeiryuFlyPointAbility.INSTANCE);
        Game.tick(2);
        fly.use(player);
        Game.tick(2);
        assertTrue(MissingMorphs.SEIRYU_DRAGON.get().isActive(player), "no dragon form");
        fly.use(player);
        Game.leave(player);
        Game.clear();
    }

    /** What goes into the storage scroll after its user respawns is kept with the user, not the old body. */
    @Test
    void theStorageScrollKeepsWhatIsPutInAfterARespawn() {
        ServerPlayer player = Game.player(4, 20);
        // Slot 0 is filled through the body from before the respawn, and slot 1 through fresh, the
        // player returned by the player list's m_11236_ call.
        ScrollStorage.store(player).m_6836_(0, new ItemStack(Items.f_42416_));
        ServerPlayer fresh = Game.SERVER.m_6846_().m_11236_(player, false);
        ScrollStorage.store(fresh).m_6836_(1, new ItemStack(Items.f_42417_));
        // Two entries in the Items list under inomissing:storage_scroll in fresh's persistent data
        // show that the first item was carried over and not left with the old body.
        assertEquals(2, fresh.getPersistentData().m_128469_("inomissing:storage_scroll").m_128437_("Items", 10).size());
        Game.leave(fresh);
    }

    /** The wave of a user twice the normal size reaches twice as far, so an enemy past the base radius is hit. */
    @Test
    void armyBanderaOfABigUserHitsOutToItsScaledRadius() {
        ServerPlayer player = Game.player(-16, -16);
        ArmyBanderaAbility bandera = eat(player, MissingItems.HIRA_HIRA_NO_MI, ArmyBanderaAbility.INSTANCE);
        // With the size attribute at 2.0 and a base radius of, say, 5, the zombie stands 8 blocks
        // off in z: outside 5 but inside the scaled 10.
        player.m_21051_(AkumaAttributes.SIZE.get()).m_22100_(2.0D);
        Zombie zombie = target(-16, -16 + ArmyBanderaAbility.RADIUS + 3);
        Game.tick(2);
        bandera.use(player);
        Game.tick(40);
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the wave missed an enemy inside its scaled radius");
        Game.leave(player);
        Game.clear();
    }

    /** Two users fly a creature at each other; the landing that kills one ends that user's own flight too. */
    @Test
    void nikudanLandingThatKillsAThrowerEndsTheirFlight() {
        ServerPlayer thrower = Game.player(-16, 8);
        ServerPlayer other = Game.player(-16, 18);
        NikudanAbility nikudan = eat(thrower, MissingItems.MATO_MATO_NO_MI, NikudanAbility.INSTANCE);
        Zombie towardThrower = target(-16, 16);
        Zombie towardOther = target(-16, 17.4);
        // other is set to 1.0 with m_21153_, so one landing is enough to kill, as the first check
        // expects.
        other.m_21153_(1.0F);
        // Each zombie flies toward one user: towardThrower starts at z 16 heading for the thrower
        // at z 8. towardOther starts at z 17.4, only 0.6 from other at z 18, so it lands within
        // the single tick.
        MatoShots.send(towardThrower, other, thrower, nikudan);
        MatoShots.send(towardOther, thrower, other, nikudan);
        Game.tick(1);
        assertFalse(other.m_6084_(), "the landing did not kill");
        // The flight the dead user took part in must already be over within that same tick.
        assertFalse(MatoShots.flying(towardThrower), "the dead user's flight goes on");
        Game.leave(thrower);
        Game.leave(other);
        Game.clear();
    }

    /** The jet keeps hitting an enemy on its line tick after tick, not once per immunity window. */
    @Test
    void pressureJetHitsTheSameEnemyOnFollowingTicks() {
        ServerPlayer player = Game.player(20, 10);
        PressureJetAbility jet = eat(player, MissingItems.TORO_TORO_NO_MI, PressureJetAbility.INSTANCE);
        Zombie zombie = target(20, 14);
        jet.use(player);
        Game.tick(1);
        // The reading after the first tick is kept, so the next check needs a fresh hit within the
        // following 3 ticks rather than just the first one.
        float afterOne = zombie.m_21223_();
        assertTrue(afterOne < zombie.m_21233_(), "the jet missed");
        Game.tick(3);
        assertTrue(zombie.m_21223_() < afterOne, "no hit after the first");
        Game.leave(player);
        Game.clear();
    }

    /** A foe standing in lava is held on top of the rock it hardens into, not inside it. */
    @Test
    void entombLiftsTheFoeOntoTheHardenedLava() {
        ServerPlayer player = Game.player(-20, 10);
        EntombAbility entomb = eat(player, MissingItems.MODO_MODO_NO_MI, EntombAbility.INSTANCE);
        // Lava is placed at Game.Y in the block where the zombie will stand, 3 blocks from the
        // player, before the zombie is spawned into it.
        Game.LEVEL.m_46597_(new BlockPos(-20, Game.Y, 13), Blocks.f_49991_.m_49966_());
        Zombie zombie = target(-20, 13);
        entomb.use(player);
        assertFalse(Game.LEVEL.m_8055_(new BlockPos(-20, Game.Y, 13)).m_60713_(Blocks.f_49991_), "the lava did not harden");
        // This is checked without a tick: use both hardens the lava and puts the zombie at Game.Y
        // + 1, on top of that block.
        assertEquals(Game.Y + 1, zombie.m_20186_(), 0.01, "left inside the rock");
        Game.leave(player);
        Game.clear();
    }

    @Test
    void aGashaShellSparesTheShootersOwnToy() {
        ServerPlayer player = Game.player(-4, -20);
        CanonArmadoAbility cannon = eat(player, MissingItems.GASHA_GASHA_NO_MI, CanonArmadoAbility.INSTANCE);
        ToyEntity toy = Game.spawn(MissingMobs.TOY.get(), -4, -17);
        toy.m_21557_(true);
        // The toy is given the player's m_20148_ value, which the test treats as the shooter
        // owning it.
        toy.m_21816_(player.m_20148_());
        GashaShellProjectile shell = new GashaShellProjectile(MissingProjectiles.GASHA_SHELL.get(), Game.LEVEL, player, cannon, 10F, false);
        // The shell starts 1.5 blocks short of the toy at z -17, low at Game.Y + 0.3, and moves 1
        // block a tick in +z, so it reaches the toy within two of the five ticks.
        shell.m_6034_(-4, Game.Y + 0.3, -18.5);
        shell.m_20256_(new Vec3(0, 0, 1));
        Game.LEVEL.m_7967_(shell);
        Game.tick(5);
        // m_213877_ being true is taken as the shell having hit and ended. The toy's unchanged
        // reading then shows the hit spared it.
        assertTrue(shell.m_213877_(), "the shell never hit");
        assertEquals(toy.m_21233_(), toy.m_21223_(), 1e-6, "the shell hurt its shooter's own toy");
        Game.leave(player);
        Game.clear();
    }

    @Test
    void silkSpitOnTheFloorLaysItsWebOnTheFloor() {
        ServerPlayer player = Game.player(4, -20);
        SilkSpitAbility silk = eat(player, MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR, SilkSpitAbility.INSTANCE);
        SilkSpitProjectile spit = new SilkSpitProjectile(MissingProjectiles.SILK_SPIT.get(), Game.LEVEL, player, silk, 1F, 100);
        // Dropping straight down from Game.Y + 1 at 0.5 blocks a tick, the spit meets the floor in
        // column x 4.5, z -17.5. Coordinates round down, so that is block (4, Game.Y, -18).
        spit.m_6034_(4.5, Game.Y + 1, -17.5);
        spit.m_20256_(new Vec3(0, -0.5, 0));
        Game.LEVEL.m_7967_(spit);
        Game.tick(5);
        assertTrue(Game.LEVEL.m_8055_(new BlockPos(4, Game.Y, -18)).m_60713_(Blocks.f_50033_), "no web on the floor");
        Game.leave(player);
        Game.clear();
    }

    /** An NPC given its far form's goal (min 15, max 0: no upper bound) starts it while its target is 20 blocks off. */
    @Test
    void anNpcStartsItsFarFormsGoalWhileItsTargetIsFar() {
        Zombie npc = Game.spawn(EntityType.f_20501_, -20, 0);
        MissingItems.INU_INU_NO_MI_MODEL_DALMATIAN.get().eat(npc);
        // The zombie eats through the item's eat, and the form's goal wrappers go into
        // npc.f_21345_ at priority 2. The target is then set at (0, 0), 20 blocks away and past
        // the minimum of 15.
        DalmatianWalkPointAbility.INSTANCE.get().getGoalWrappers(npc).forEach(goal -> npc.f_21345_.m_25352_(2, goal));
        npc.m_6710_(target(0, 0));
        Game.tick(5);
        // After 5 ticks, some entry from m_25386_ must wrap a ZoanForms.Hold goal.
        assertTrue(npc.f_21345_.m_25386_().anyMatch(g -> g.m_26015_() instanceof ZoanForms.Hold), "the far form's goal never started");
        Game.clear();
    }

    /** A mob that starts heating a foe's metal armour turns to casing for its next use. */
    @Test
    void aMobThatStartsHeatingMetalTurnsToCasing() {
        Zombie npc = target(8, 20);
        MissingItems.GUTSU_GUTSU_NO_MI.get().eat(npc);
        MetalCasingAbility casing = AbilityCapability.get(npc).orElseThrow().getEquippedAbility(MetalCasingAbility.INSTANCE.get());
        AltModeComponent<?> mode = casing.getComponent(AltModeComponent.KEY).orElseThrow();
        // One step of the cycle sets the mode before use. Use against a foe in metal armour must
        // then leave it at CASING.
        mode.setNextInCycle(npc);
        Zombie foe = target(8, 16);
        foe.m_8061_(EquipmentSlot.CHEST, new ItemStack(new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties())));
        npc.m_6710_(foe);
        casing.use(npc);
        assertTrue(casing.isContinuous(), "the heating never started");
        assertEquals("CASING", mode.getCurrentMode().name(), "the mob stayed in heat mode");
        Game.clear();
    }

    /** A user with only their own last soul is refused Geburtstag and lives, as the homie abilities refuse it. */
    @Test
    void geburtstagKeepsTheUsersLastSoul() {
        ServerPlayer player = Game.player(12, 20);
        GeburtstagAbility geburtstag = eat(player, MissingItems.SORU_SORU_NO_MI, GeburtstagAbility.INSTANCE);
        BisuSoldierEntity soldier = MissingMobs.BISU_SOLDIER.get().m_20615_(Game.LEVEL);
        // The soldier is formed with a standing zombie at (14, 24) and the point (12, Game.Y, 22),
        // and spawned before use is tried.
        soldier.form(target(14, 24), new Vec3(12, Game.Y, 22));
        Game.LEVEL.m_7967_(soldier);
        geburtstag.use(player);
        assertTrue(player.m_6084_(), "the user spent their last soul and died");
        Game.leave(player);
        Game.clear();
    }

    /** In the Nidhoggr's dragon form the eyes stay inside the body's box. */
    @Test
    void theNidhoggrDragonsEyesAreInsideItsBox() {
        ServerPlayer player = Game.player(-8, 20);
        NidhoggrFlyPointAbility fly = eat(player, MissingItems.RYU_RYU_NO_MI_MODEL_NIDHOGGR, NidhoggrFlyPointAbility.INSTANCE);
        Game.tick(2);
        fly.use(player);
        Game.tick(2);
        assertTrue(MissingMorphs.NIDHOGGR_DRAGON.get().isActive(player), "no dragon form");
        // m_20192_ must be below m_20206_ while the dragon form is active; on failure the message
        // prints both.
        assertTrue(player.m_20192_() < player.m_20206_(), "eyes at " + player.m_20192_() + " over a box " + player.m_20206_() + " tall");
        fly.use(player);
        Game.leave(player);
        Game.clear();
    }
}
