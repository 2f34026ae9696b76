package com.garrezo.inomissing.abilities.utauta;

import com.google.common.collect.Sets;
import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.entities.UtaSleeperEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMobs;

import java.util.ArrayList;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Tearing a dream down and returning its walkers: the wake for one player, the
 * dream's whole ending (when its singer loses or the server stops), leaving, and
 * the player-login reconciliation against {@link UtaRecords}.
 */
public final class UtaDreamEnd {

    private UtaDreamEnd() {
    }

    /**
     * Closes a dreamer's record with the given outcome (a BEATEN outcome is never
     * overwritten) and marks it exhausted if asked. If the player is online, they
     * are settled and the record is dropped.
     */
    public static void wake(MinecraftServer server, UUID player, UtaRecords.Outcome outcome, boolean exhausted) {
        UtaRecords ledger = UtaRecords.of(server);
        UtaRecords.Record record = ledger.get(player);
        if (record == null)
            return;

        UtaDreams.Dream dream = UtaDreams.byId(record.dream);
        if (dream != null)
            dream.dreamers.remove(player);

        // BEATEN is final, so a later UNHARMED wake cannot hide a defeat.
        if (record.outcome != UtaRecords.Outcome.BEATEN)
            record.outcome = outcome;
        // Exhaustion builds up through the OR: once set it stays set.
        record.exhausted |= exhausted;
        // Marks the saved data dirty so the changed outcome is written even when the player is
        // offline and the record is kept.
        ledger.m_77762_();

        ServerPlayer online = server.m_6846_().m_11259_(player);
        // Offline or disconnecting players keep their record, and joined() settles them on their
        // next login.
        if (online == null || online.m_9232_())
            return;

        // Still on the stage: show the dream cloud as they leave.
        if (online.m_9236_() instanceof ServerLevel stage && UtaStage.is(stage))
            UtaDreamCloudEntity.about(stage, online, false);

        settle(online, record);
        ledger.remove(player);
    }

    /**
     * Puts the player back where they entered the dream (or the overworld spawn if
     * that world is gone), restores their saved state and applies the wake effects.
     * A beaten player loses a share of their max health.
     */
    static void settle(ServerPlayer player, UtaRecords.Record record) {
        MinecraftServer server = player.f_8924_;

        ServerLevel home = server.m_129880_(record.world);
        Vec3 at = record.at;
        if (home == null) {
            home = server.m_129783_();
            at = Vec3.m_82539_(home.m_220360_());
        }

        player.m_8127_(); // dismount before moving
        // The move is done only when the player is in a different world or more than 0.01 blocks
        // away, which is 1.0E-4 as a squared distance.
        if (player.m_9236_() != home || player.m_20182_().m_82557_(at) > 1.0E-4D)
            UtaDreamEntry.move(player, home, at, record.yaw, record.pitch);
        // The saved state is restored after the move, so it is applied in the home world.
        UtaRecords.restore(player, record.state);

        // Re-apply the game mode's abilities and sync them to the client.
        player.f_8941_.m_9290_().m_46398_(player.m_150110_());
        player.m_6885_();

        player.m_7292_(new MobEffectInstance(MissingEffects.UTA_AWAKE.get(), 600, 0, false, false, true));

        boolean beaten = record.outcome == UtaRecords.Outcome.BEATEN;
        if (beaten) {
            // Defeat costs a fraction of max health; kills if not enough is left.
            float lost = player.m_21233_() * record.defeat;
            // Example: with 20 max health and defeat 0.25, 5 is lost; a player at 5 or less health
            // is killed instead.
            if (player.m_21223_() > lost) {
                player.m_21153_(player.m_21223_() - lost);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1F, 0.8F);
            } else {
                // The damage amount is Float.MAX_VALUE so that the dream damage kills.
                player.m_6469_(new DamageSource(server.m_206579_().m_175515_(Registries.f_268580_).m_246971_(UtaDreams.DREAM_DAMAGE)), Float.MAX_VALUE);
            }

            // The exhausted effect is given only on a beaten wake, and only if the player survived
            // the health loss.
            if (record.exhausted && player.m_6084_())
                player.m_7292_(new MobEffectInstance(MissingEffects.UTA_EXHAUSTED.get(), 200, 0, false, false, true));
        }

        if (record.singer)
            UtaSongAbility.rest(player, record.exhausted);

        if (player.m_6084_())
            player.m_7292_(new MobEffectInstance(MissingEffects.UTA_WOKEN.get(), 60, 0, false, false, true));

        player.m_5661_(Component.m_237115_(beaten ? "ability.inomissing.uta.wakes_beaten" : "ability.inomissing.uta.wakes"), true);
    }

    /**
     * A dreamer was beaten: the singer's defeat ends the dream, anyone else wakes
     * as beaten.
     */
    public static void beaten(ServerPlayer probe) {
        UtaDreams.Dream dream = UtaDreams.dreamOf(probe.m_20148_());
        if (dream == null)
            return;
        if (dream.singer.equals(probe.m_20148_()))
            end(probe.f_8924_, dream, UtaDreams.End.SINGER_BEATEN);
        else
            wake(probe.f_8924_, probe.m_20148_(), UtaRecords.Outcome.BEATEN, false);
    }

    /** Wakes the dreamer as beaten. */
    public static void doubleBeaten(MinecraftServer server, UUID dreamer) {
        wake(server, dreamer, UtaRecords.Outcome.BEATEN, false);
    }

    // ─── Dream-ending plumbing ───────────────────────────────────────────────────────────────

    /**
     * A sleeper body was struck: the singer's body ends the dream, any other
     * dreamer wakes unharmed. A sleeper without a server, dream or maker is removed.
     */
    public static void bodyStruck(UtaSleeperEntity sleeper, DamageSource source) {
        MinecraftServer server = sleeper.m_20194_();
        UtaDreams.Dream dream = UtaDreams.byId(sleeper.dream());
        UUID maker = sleeper.getMaker();
        if (server == null || dream == null || maker == null) {
            // The sleeper is removed when there is no server, dream or maker to act on.
            sleeper.m_146870_(); // orphan: nobody left to notify
            return;
        }
        if (maker.equals(dream.singer))
            end(server, dream, UtaDreams.End.BODY_STRUCK);
        else
            wake(server, maker, UtaRecords.Outcome.UNHARMED, false);
    }

    /** A sleeper body went away without being struck: its dreamer wakes unharmed, unless it is the singer. */
    public static void bodySilenced(UtaSleeperEntity sleeper) {
        MinecraftServer server = sleeper.m_20194_();
        UtaDreams.Dream dream = UtaDreams.byId(sleeper.dream());
        UUID maker = sleeper.getMaker();
        // A silenced singer body does not end the dream; only a struck one does.
        if (server == null || dream == null || maker == null || maker.equals(dream.singer))
            return;
        wake(server, maker, UtaRecords.Outcome.UNHARMED, false);
    }

    /**
     * Ends a dream: every other dreamer wakes unharmed, then the singer wakes
     * according to the {@link UtaDreams.End}. An NPC singer's stand and body are
     * woken, the dream's puppets are removed, brought creatures are sent home, the
     * stage is swept and the sleeping bodies lose their unconsciousness.
     */
    public static void end(MinecraftServer server, UtaDreams.Dream dream, UtaDreams.End how) {
        // Makes the call re-entrant: wakes and removals below can fire body or leave callbacks
        // that call end() again.
        if (dream.ending)
            return;
        dream.ending = true;

        // Wake every other dreamer first.
        for (UUID dreamer : new ArrayList<>(dream.dreamers)) {
            if (!dreamer.equals(dream.singer))
                wake(server, dreamer, UtaRecords.Outcome.UNHARMED, false);
        }

        // A lost dream leaves the singer beaten and exhausted.
        wake(server, dream.singer, how.lost ? UtaRecords.Outcome.BEATEN : UtaRecords.Outcome.UNHARMED, how.lost);

        ServerLevel stage = UtaStage.level(server);
        if (dream.npc)
            wakeNpc(server, stage, dream, how.lost);
        for (UUID puppet : dream.puppets) {
            if (stage != null && stage.m_8791_(puppet) instanceof Mob mob) {
                UtaDreamCloudEntity.about(stage, mob, false);
                mob.m_146870_();
            }
        }

        // Send home the creatures brought into this dream.
        PocketGuests guests = PocketGuests.of(server, "inomissing_uta_creatures");
        for (PocketGuests.Guest guest : guests.of(dream.id))
            UtaDreamEntry.home(server, guests, guest);

        if (stage != null) {
            UtaStage.sweep(stage, dream.centre, dream.scale);
            // Larger stages are queued to be prepared again.
            if (dream.scale > 1)
                UtaDreams.PREPARING.add(new UtaStage.Builder(dream.centre, dream.scale));
        }

        ServerLevel home = server.m_129880_(dream.bodyWorld);
        if (home != null) { // lift the unconsciousness from the sleeping bodies
            // Both sleeping and still-arriving bodies were made unconscious, so both sets are
            // cleared.
            for (UUID sleeper : Sets.union(dream.asleep, dream.coming)) {
                if (home.m_8791_(sleeper) instanceof Mob mob)
                    mob.m_21195_(ModEffects.UNCONSCIOUS.get());
            }
        }

        // The dream leaves LIVE last, so the lookups above still find it.
        UtaDreams.LIVE.remove(dream.id);
    }

    /**
     * Wakes an NPC singer: removes its stand, releases the dream's chunk tickets
     * and wakes its real body. A lost dream defeats and exhausts the body.
     */
    static void wakeNpc(MinecraftServer server, @Nullable ServerLevel stage, UtaDreams.Dream dream, boolean lost) {
        if (stage != null && dream.stand != null && stage.m_8791_(dream.stand) != null)
            stage.m_8791_(dream.stand).m_146870_();
        // Release the chunk tickets held for the dream.
        if (stage != null) {
            // The ticket type, centre, level 2 and dream id must match the values used when the
            // ticket was added, or it is not released.
            stage.m_7726_().m_8438_(UtaDreams.NPC_DREAM, new ChunkPos(BlockPos.m_274446_(UtaStage.singer(dream.centre, dream.scale))), 2, dream.id);
        }

        ServerLevel home = server.m_129880_(dream.bodyWorld);
        if (home == null)
            return;
        home.m_7726_().m_8438_(UtaDreams.NPC_DREAM, new ChunkPos(BlockPos.m_274446_(dream.bodyAt)), 2, dream.id);
        // Nothing more happens if the body is not loaded, not living or already dead.
        if (!(home.m_8791_(dream.singer) instanceof LivingEntity body) || !body.m_6084_())
            return;

        body.m_21195_(ModEffects.UNCONSCIOUS.get());
        if (lost) {
            UtaDreamEntry.defeat(server, body);
            if (body.m_6084_())
                body.m_7292_(new MobEffectInstance(MissingEffects.UTA_EXHAUSTED.get(), 200, 0, false, false, true));
        }
        // rest is called whether or not the dream was lost, passing lost on.
        UtaSongAbility.rest(body, lost);
        if (body.m_6084_())
            body.m_7292_(new MobEffectInstance(MissingEffects.UTA_WOKEN.get(), 60, 0, false, false, true));
    }

    /**
     * The singer's stand fell: every live dream that used this stand ends as if
     * the singer was beaten.
     */
    public static void standBeaten(MinecraftServer server, Entity stand) {
        // Works on a copy because end() removes the dream from LIVE.
        for (UtaDreams.Dream dream : new ArrayList<>(UtaDreams.LIVE.values())) {
            if (stand.m_20148_().equals(dream.stand))
                end(server, dream, UtaDreams.End.SINGER_BEATEN);
        }
    }

    /** Server shutdown: clears the preparation queue and ends every live dream. */
    public static void endAll(MinecraftServer server) {
        UtaDreams.PREPARING.clear();
        for (UtaDreams.Dream dream : new ArrayList<>(UtaDreams.LIVE.values()))
            end(server, dream, UtaDreams.End.SERVER_STOPS);
        // end() already removes each dream; this also clears anything left, including dreams that
        // were already ending.
        UtaDreams.LIVE.clear();
    }

    /**
     * A dreamer left: the singer leaving ends the dream; any other dreamer on the
     * stage leaves a sleeper body behind.
     */
    public static void left(ServerPlayer probe) {
        UtaDreams.Dream dream = UtaDreams.dreamOf(probe.m_20148_());
        // Leaving during end() is ignored so a sleeper is not spawned while the dream is being
        // torn down.
        if (dream == null || dream.ending)
            return;
        if (dream.singer.equals(probe.m_20148_()))
            end(probe.f_8924_, dream, UtaDreams.End.SINGER_LEFT);
        else if (UtaStage.is(probe.m_9236_())) {
            UtaSleeperEntity shell = MissingMobs.UTA_SLEEPER.get().m_20615_(probe.m_284548_());
            if (shell != null) {
                AkumaSpawnSize.bodySized(shell, probe, null);
                // The shell stands for the player for 300 ticks; striking it wakes its maker.
                shell.standFor(probe, dream.id, 300);
                probe.m_284548_().m_7967_(shell);
            }
        }
    }

    // ─── Login reconciliation ────────────────────────────────────────────────────────────────

    /**
     * Checks a logging-in player against their {@link UtaRecords} entry: live
     * dreamers on the stage or arriving are left alone, ended dreamers are settled,
     * and players on the stage without a record are sent to the overworld spawn.
     */
    public static void joined(ServerPlayer player) {
        MinecraftServer server = player.f_8924_;
        UtaRecords ledger = UtaRecords.of(server);
        UtaRecords.Record record = ledger.get(player.m_20148_());

        if (record == null) {
            // No record: anyone but creative and spectator players leaves the stage.
            if (UtaStage.is(player.m_9236_()) && !player.m_7500_() && !player.m_5833_()) {
                ServerLevel overworld = server.m_129783_();
                UtaDreamEntry.move(player, overworld, Vec3.m_82539_(overworld.m_220360_()), player.m_146908_(), 0F);
            }
            return;
        }

        UtaDreams.Dream dream = UtaDreams.byId(record.dream);
        boolean alive = dream != null && record.outcome == UtaRecords.Outcome.DREAMING && dream.dreamers.contains(player.m_20148_());
        // Still dreaming and either on the stage or about to arrive: nothing to do.
        if (alive && (UtaStage.is(player.m_9236_()) || dream.arriving.containsKey(player.m_20148_())))
            return;

        if (record.outcome == UtaRecords.Outcome.DREAMING)
            record.outcome = UtaRecords.Outcome.UNHARMED; // the dream is finished
        if (dream != null)
            dream.dreamers.remove(player.m_20148_());

        settle(player, record);
        ledger.remove(player.m_20148_());
    }


}
