package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Who holds whose will: players bound to a lord by a kibi dango, and for how
 * long.
 */
public final class KibiSubjects {
    private KibiSubjects() {
    }

    /** subject -> lord. */
    private static final Map<UUID, UUID> LORDS = ServerScopedMap.create();

    /** How long an order holds, in ticks. */
    public static final int HOLD_TICKS = 100;

    /** After release, how many ticks a man cannot be taken again. */
    public static final int GRACE_TICKS = HOLD_TICKS * 2;

    /** subject -> server tick until which the order holds. */
    private static final Map<UUID, Integer> UNTIL = ServerScopedMap.create();

    /** freed subject -> tick on which their grace runs out. */
    private static final Map<UUID, Integer> SPARED = ServerScopedMap.create();

    @Nullable
    public static UUID lordOf(Player subject) {
        return LORDS.get(subject.m_20148_());
    }

    /** Does this man answer to that one? */
    public static boolean obeys(LivingEntity subject, LivingEntity lord) {
        // Compared in this order so that a subject with no lord, and so a null lookup, gives false
        // without a null check.
        return lord.m_20148_().equals(LORDS.get(subject.m_20148_()));
    }

    public static boolean isSubject(LivingEntity subject) {
        return LORDS.containsKey(subject.m_20148_());
    }

    /** Does this man hold anyone's will? */
    public static boolean hasSubjects(LivingEntity lord) {
        // A scan of every bond, so the cost grows with the number of subjects held across the
        // server.
        return LORDS.containsValue(lord.m_20148_());
    }

    /** Every subject of this lord. */
    public static List<UUID> of(LivingEntity lord) {
        List<UUID> out = new ArrayList<>();
        // A fresh list, so the caller may release subjects while walking it without changing the
        // map under the loop.
        LORDS.forEach((subject, master) -> {
            if (master.equals(lord.m_20148_())) out.add(subject);
        });
        return out;
    }

    /**
     * Translation key of the reason this man may not be taken, or {@code null}
     * if he may be.
     *
     * @param maker the one offering the dango, or {@code null}
     */
    @Nullable
    public static String refusal(@Nullable LivingEntity maker, Player target) {
        if (maker == null || !KibiHelper.hasFruit(maker)) return "item.inomissing.kibi_dango.no_maker";
        // A player in creative, a spectator, or one with no Smile can never be taken.
        if (target == maker || target.m_7500_() || target.m_5833_()
                || Smiles.of(target).isEmpty()) {
            return "item.inomissing.kibi_dango.not_smile";
        }
        if (!KibiHelper.mayFight(maker, target)
                || !AkumaProtection.canUseAbilityAt(target,
                        KibiDangoAbility.INSTANCE.get())) {
            return "item.inomissing.kibi_dango.not_here";
        }
        UUID heldBy = LORDS.get(target.m_20148_());
        // A recently freed man cannot be taken again until his grace runs out.
        if (heldBy == null && SPARED.getOrDefault(target.m_20148_(), Integer.MIN_VALUE)
                > target.m_20194_().m_129921_()) {
            return "item.inomissing.kibi_dango.not_yet";
        }
        if (heldBy != null) {
            return heldBy.equals(maker.m_20148_())
                    ? "item.inomissing.kibi_dango.obeys_already"
                    : "item.inomissing.kibi_dango.taken";
        }
        // Bonds held through Masters count too, so a player already held that way is refused as
        // taken.
        return Masters.isHeld(target, maker) ? "item.inomissing.kibi_dango.taken" : null;
    }

    /** Binds a player to a lord for {@link #HOLD_TICKS}. */
    public static void subdue(ServerPlayer subject, LivingEntity lord) {
        // A second subdue overwrites the lord and restarts the timer; refusal is what keeps a
        // bound player from being taken twice.
        LORDS.put(subject.m_20148_(), lord.m_20148_());
        // Server tick plus 100, so an order laid on tick 1000 ends on tick 1100.
        UNTIL.put(subject.m_20148_(), subject.f_8924_.m_129921_() + HOLD_TICKS);
        mark(subject);

        subject.m_284548_().m_8767_(ParticleTypes.f_123750_, subject.m_20185_(),
                subject.m_20186_() + subject.m_20206_() * 0.8, subject.m_20189_(), 7, 0.3, 0.3, 0.3, 0.0);
        subject.m_284548_().m_5594_(null, subject.m_20183_(), SoundEvents.f_11912_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        subject.m_5661_(Component.m_237110_(
                "item.inomissing.kibi_dango.you_obey", lord.m_7755_()), true);
        if (lord instanceof Player master) {
            master.m_5661_(Component.m_237110_(
                    "item.inomissing.kibi_dango.obeys_you", subject.m_7755_()), true);
        }
    }

    /** Has this subject's order run out? */
    public static boolean over(ServerPlayer subject) {
        Integer until = UNTIL.get(subject.m_20148_());
        // No entry means no order, never a spent one.
        return until != null && subject.f_8924_.m_129921_() >= until;
    }

    /** Gives a subject the devotion effect for whatever ticks remain, if he lacks it. */
    public static void mark(ServerPlayer subject) {
        // A subject with no order gets left below 0 and is skipped, since the default is 0.
        int left = UNTIL.getOrDefault(subject.m_20148_(), 0) - subject.f_8924_.m_129921_();
        if (left <= 0 || subject.m_21023_(MissingEffects.DEVOTED.get())) return;

        subject.m_7292_(new MobEffectInstance(MissingEffects.DEVOTED.get(), left,
                0, false, false, true));
    }

    /** Lets an order go, broken or spent, and gives the freed man a grace period. */
    public static void release(MinecraftServer server, UUID subject) {
        UNTIL.remove(subject);
        // UNTIL is cleared even for someone who was not bound; grace and the freedom message come
        // only to one who was.
        if (LORDS.remove(subject) == null) return;
        // With GRACE_TICKS at 200, a man freed on tick 1100 can be taken again from tick 1300.
        SPARED.put(subject, server.m_129921_() + GRACE_TICKS);

        // A subject offline when freed keeps the bond's end and grace, but gets no effect removal,
        // particles or message.
        ServerPlayer player = server.m_6846_().m_11259_(subject);
        if (player == null) return;
        player.m_21195_(MissingEffects.DEVOTED.get());

        player.m_284548_().m_8767_(ParticleTypes.f_123759_, player.m_20185_(),
                player.m_20186_() + 1.0, player.m_20189_(), 8, 0.3, 0.4, 0.3, 0.02);
        player.m_5661_(Component.m_237115_("item.inomissing.kibi_dango.you_are_free"), true);
    }

    /** Frees every subject of this lord. */
    public static void releaseAllOf(MinecraftServer server, LivingEntity master) {
        for (UUID subject : of(master)) release(server, subject);
    }
}
