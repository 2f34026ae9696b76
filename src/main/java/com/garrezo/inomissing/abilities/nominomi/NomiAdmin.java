package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.entities.SatelliteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

// Admin operations on a player's Nomi brain and satellites. Methods returning a Component return null
// on success and the refusal message otherwise.
public final class NomiAdmin {

    private static final String KEY = "commands.inomissing.nomi.";

    private NomiAdmin() {
    }

    private static Component text(String key, Object... args) {
        return Component.m_237110_(KEY + key, args);
    }

    // The player's brain record, or null if none has been cut.
    @Nullable
    private static PunkRecords.Brain brain(ServerPlayer op) {
        return PunkRecords.of(op);
    }

    private static PunkRecords records(ServerPlayer op) {
        return PunkRecords.of(op.f_8924_);
    }

    // Refusal when the brain is inert or the player has no fruit with any stage.
    @Nullable
    private static Component fruitless(ServerPlayer op) {
        PunkRecords.Brain brain = brain(op);
        if (brain != null && brain.inert()) return text("inert", op.m_5446_());
        // A fruit with stage 0 counts as no fruit. An inert brain is refused before the fruit
        // check.
        return NomiHelper.hasFruit(op) && NomiHelper.stage(op) > 0 ? null
                : text("knowledge.no_fruit", op.m_5446_());
    }

    // Refusal when the player has no brain record.
    @Nullable
    public static Component uncut(ServerPlayer op) {
        return brain(op) == null ? text("uncut", op.m_5446_()) : null;
    }

    // Refusal when there is no brain, or the records say it is not standing anywhere.
    @Nullable
    private static Component unplaced(ServerPlayer op) {
        Component no = uncut(op);
        // uncut comes first, so stands is never called with a null brain.
        return no != null ? no : records(op).stands(op.f_8924_, brain(op))
                ? null
                : text("unplaced", op.m_5446_());
    }

    // Ends the brain's waits, readies every satellite body and stops the cooldowns of the Cut Brain
    // and Satellites abilities.
    @Nullable
    public static Component reset(ServerPlayer op) {
        PunkRecords.Brain brain = brain(op);
        // With no brain, a stage above 0 still lets the cooldowns be reset even though there are
        // no waits to end.
        if (brain == null && NomiHelper.stage(op) == 0)
            return text("knowledge.no_fruit", op.m_5446_());
        if (brain != null) {
            records(op).endWaits(brain);
            Satellites.bodies(op.m_20148_()).forEach(SatelliteEntity::ready);
        }
        AbilityCapability.get(op).ifPresent(data -> {
            // Only equipped abilities are touched; an unequipped core gives null and is skipped.
            for (AbilityCore<?> core : List.of(NomiCutBrainAbility.INSTANCE.get(),
                    SatellitesAbility.INSTANCE.get()))
                Optional.ofNullable(data.getEquippedAbility(core))
                        .flatMap(ability -> ability.getComponent(ModAbilityComponents.COOLDOWN.get()))
                        .ifPresent(cd -> cd.stopCooldown(op));
        });
        return null;
    }

    // Refusal when a satellite can't be made: no usable fruit, or no placed brain.
    @Nullable
    public static Component unmakeable(ServerPlayer op) {
        Component no = fruitless(op);
        return no != null ? no : unplaced(op);
    }

    // Links the role's satellite with no wait; false if it already exists and is not waiting to come back.
    public static boolean make(ServerPlayer op, SatelliteRole role) {
        // Expects unmakeable to have been checked first: with no brain, this call throws.
        PunkRecords.Satellite satellite = brain(op).satellite(role);
        // backAt at or before now means the satellite is live; a later backAt means it is waiting
        // to come back and may be remade early.
        if (satellite != null && satellite.backAt <= Satellites.now(op.f_8924_)) return false;
        brain(op).link(role).backAt = 0L;
        // Marks the saved data as changed so the new link is written out.
        records(op).m_77762_();
        return true;
    }

    // Whether the player is over their own satellite cap, or over the server-wide cap when one is set.
    public static boolean crowded(ServerPlayer op) {
        int cap = MissingServerConfig.nomiSatellitesPerServer();
        // The player's own satellites are taken out of the server total so they are not counted
        // twice when made is added back.
        int others = Satellites.onServer() - Satellites.count(op.m_20148_());
        // Compares with greater-than, so being exactly at a cap is not crowded. A server cap of 0
        // means no server-wide limit.
        return made(op) > MissingServerConfig.nomiSatellites()
                || cap != 0 && others + made(op) > cap;
    }

    // Kills the role's satellite body if out, otherwise records it as destroyed; false if it doesn't
    // exist or is already waiting to come back.
    public static boolean destroy(ServerPlayer op, SatelliteRole role) {
        PunkRecords.Satellite satellite = brain(op).satellite(role);
        // Expects a brain to exist; satellite is looked up before anything checks for null.
        if (satellite == null || satellite.backAt > Satellites.now(op.f_8924_)) return false;
        SatelliteEntity body = Satellites.out(op.m_20148_(), role);
        // A body that is out is killed, and its own death handling is left to record the loss;
        // only a body not in the world is marked destroyed here.
        if (body != null) body.m_6667_(body.m_269291_().m_287172_());
        else {
            Satellites.destroyed(op.f_8924_, brain(op), satellite);
            satellite.left = false;
        }
        return true;
    }

    // Lays the brain near the player if it isn't already standing somewhere.
    @Nullable
    public static Component place(ServerPlayer op) {
        Component no = fruitless(op);
        if (no != null) return no;
        PunkRecords.Brain brain = brain(op);
        if (brain != null && records(op).stands(op.f_8924_, brain))
            return text("stands", op.m_5446_(), where(brain));
        // The brain is read again after laying because layAnywhere may have just created the
        // record.
        if (op.m_6084_() && NomiCutBrainAbility.layAnywhere(op)) {
            records(op).dropItem(op, brain(op));
            return null;
        }
        return text("no_room", op.m_5446_());
    }

    // Takes the placed brain as an item; dropped when the inventory has no free slot.
    @Nullable
    public static Component take(ServerPlayer op) {
        Component no = unmakeable(op);
        if (no != null) return no;
        PunkRecords.Brain brain = brain(op);
        ItemStack stack = records(op).take(op.f_8924_.m_129880_(brain.dimension()), brain);
        // A negative free-slot result means the inventory is full, so the stack is dropped
        // instead.
        if (op.m_150109_().m_36062_() < 0) op.m_36176_(stack, false);
        else NomiSyringeAbility.give(op, stack);
        return null;
    }

    // Breaks the placed brain: the block if its chunk is loaded, otherwise through the records.
    @Nullable
    public static Component breakIt(ServerPlayer op) {
        Component no = unplaced(op);
        if (no != null) return no;
        PunkRecords.Brain brain = brain(op);
        ServerLevel level = op.f_8924_.m_129880_(brain.dimension());
        BlockPos pos = brain.pos();
        // Only a loaded chunk is broken as a block; otherwise the break is recorded so nothing
        // gets loaded.
        if (level.m_46749_(pos)) level.m_46961_(pos, false);
        else records(op).broken(op.f_8924_, brain);
        return null;
    }

    @Nullable
    public static Component restore(ServerPlayer op) {
        Component no = fruitless(op);
        // Same as forget, but it first requires a usable fruit and a brain that is not inert.
        return no != null ? no : forget(op);
    }

    // Spills the brain's chest at the player, drops the record and resyncs the head.
    @Nullable
    public static Component forget(ServerPlayer op) {
        Component no = uncut(op);
        if (no == null) {
            // The chest is spilled before the record is dropped, because brain(op) becomes null
            // after forget.
            brain(op).chest().spill(op.m_284548_(), op.m_20183_());
            records(op).forget(op.f_8924_, op.m_20148_());
            NomiHelper.sendHead(op);
        }
        return no;
    }

    public static boolean inert(ServerPlayer op) {
        return brain(op) != null && brain(op).inert();
    }

    public static int made(ServerPlayer op) {
        PunkRecords.Brain brain = brain(op);
        return brain == null ? 0 : brain.satellites().size();
    }

    // The brain's position and dimension as text.
    private static Component where(PunkRecords.Brain brain) {
        return Component.m_237113_(brain.pos().m_123344_()
                + " (" + brain.dimension().m_135782_() + ")");
    }

    // A tick count as m:ss, rounded up to whole seconds.
    private static Component left(long ticks) {
        // Adding 19 rounds up: 21 ticks gives 2 seconds, shown as 0:02. Negative counts show as
        // 0:00.
        long seconds = (Math.max(0, ticks) + 19) / 20;
        return Component.m_237113_(String.format(Locale.ROOT, "%d:%02d",
                seconds / 60, seconds % 60));
    }

    // Status lines: knowledge, where the brain is, waits, each satellite role, and the caps.
    public static List<Component> info(ServerPlayer op) {
        MinecraftServer server = op.f_8924_;
        PunkRecords.Brain brain = brain(op);
        List<Component> lines = new ArrayList<>();
        NomiKnowledgeAbility knowledge = NomiHelper.knowledge(op);
        lines.add(knowledge == null
                ? text("knowledge.no_fruit", op.m_5446_())
                : text("info.knowledge", op.m_5446_(),
                        Math.round(knowledge.getValue()), knowledge.stage()));
        if (brain == null) {
            if (knowledge != null) lines.add(text("info.in_head"));
            return lines;
        }
        if (records(op).stands(server, brain)) {
            lines.add(text(server.m_129880_(brain.dimension()).m_46749_(brain.pos())
                    ? "info.placed" : "info.placed_unloaded", where(brain)));
        } else lines.add(text(brain.taken() ? "info.item" : "info.broken",
                left(PunkRecords.remakeLeft(server, brain))));
        if (brain.inert()) lines.add(text("inert", op.m_5446_()));

        long now = Satellites.now(server);
        // Both waits can be in the past; left then clamps them to 0:00.
        lines.add(text("info.waits", left(brain.makeAt - now), left(brain.spareAt - now)));

        for (SatelliteRole role : SatelliteRole.values()) {
            PunkRecords.Satellite satellite = brain.satellite(role);
            SatelliteEntity body = Satellites.out(op.m_20148_(), role);
            if (satellite == null) lines.add(text("info.unmade", role.displayName()));
            else if (body != null) lines.add(text("info.out", satellite.displayName(),
                    Math.round(body.m_21223_()), Math.round(body.m_21233_()),
                    body.m_20183_().m_123344_()));
            else if (satellite.backAt > now)
                lines.add(text("info.destroyed", satellite.displayName(),
                        left(satellite.backAt - now)));
            else lines.add(text(satellite.comesOut ? "info.in" : "info.stays_in",
                    satellite.displayName(), Math.round(satellite.share(now) * 100.0F)));
        }
        // The server-wide cap is only shown when one is configured.
        int cap = MissingServerConfig.nomiSatellitesPerServer();
        lines.add(cap == 0
                ? text("info.caps", Satellites.count(op.m_20148_()),
                        MissingServerConfig.nomiSatellites(), Satellites.onServer())
                : text("info.caps_server", Satellites.count(op.m_20148_()),
                        MissingServerConfig.nomiSatellites(), Satellites.onServer(), cap));
        return lines;
    }
}
