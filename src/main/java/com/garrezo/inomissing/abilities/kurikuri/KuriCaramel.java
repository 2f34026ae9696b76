package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.effects.KuriBurnEffect;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The caramel of the boiling cream: it holds a burning enemy for a moment,
 * only by the feet if the enemy is strong-bodied, and then bursts on him.
 */
public final class KuriCaramel {

    /** Ticks the caramel holds an enemy. */
    public static final int HELD = 40;
    /** Ticks it holds a strong-bodied one. */
    public static final int HELD_STRONG = 20;
    /** How many enemies it holds at once. */
    public static final int MOST = 1;
    /**
     * Burst damage before scaling by the user's size and the damage rules.
     */
    public static final float BURST = 16;

    /** Burn left on an enemy when the caramel bursts. */
    private static final int BURN_LEFT = 60;

    /** How many ticks past its time a caught enemy may still burst. */
    private static final int LATE = 20;

    /** Ticks after the release before the same enemy can be caught again. */
    public static final int AGAIN = 200;

    /** Persistent-data key: the tick from which the enemy can be caught again. */
    private static final String FREE_AT = "inomissing.kuri_caramel_free_at";

    private static final net.minecraft.network.chat.Component STAT_HELD = MissingRegistry.stat("kuri_caramel_held", "In Caramel");
    private static final net.minecraft.network.chat.Component STAT_HELD_STRONG = MissingRegistry.stat("kuri_caramel_held_strong", "In Caramel, a Player or a Boss");
    private static final net.minecraft.network.chat.Component STAT_BURST = MissingRegistry.stat("kuri_caramel_burst", "Caramel Burst");

    /** The heat passive this caramel belongs to. */
    private final HotCreamAbility heat;

    /**
     * An enemy held and the tick his hold ends.
     */
    private record Caught(LivingEntity body, long until) {}

    private final List<Caught> caught = new ArrayList<>();

    KuriCaramel(HotCreamAbility heat) {
        this.heat = heat;
    }

    static AbilityDescriptionLine.IDescriptionLine heldLine() {
        return (user, instance) -> new AbilityStat.Builder(STAT_HELD, HELD / 20f)
                .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).build().getStatDescription();
    }

    static AbilityDescriptionLine.IDescriptionLine heldStrongLine() {
        return (user, instance) -> new AbilityStat.Builder(STAT_HELD_STRONG, HELD_STRONG / 20f)
                .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).build().getStatDescription();
    }

    static AbilityDescriptionLine.IDescriptionLine burstLine() {
        return (user, instance) -> new AbilityStat.Builder(STAT_BURST, BURST).build().getStatDescription();
    }

    private static net.minecraft.world.effect.MobEffect mark(LivingEntity target) {
        return StrongBodies.is(target)
                ? MissingEffects.KURI_CARAMEL_FEET.get()
                : MissingEffects.KURI_CARAMEL.get();
    }

    /** Whether someone is already held by either kind of mark. */
    public static boolean isCaught(LivingEntity body) {
        return body.m_21023_(MissingEffects.KURI_CARAMEL.get())
                || body.m_21023_(MissingEffects.KURI_CARAMEL_FEET.get());
    }

    /** Catches the enemy in caramel if there is room and he may be caught. */
    void take(LivingEntity user, LivingEntity body) {
        long now = body.m_9236_().m_46467_();
        // With MOST at 1 only one enemy is held at a time; those fearless of fire, still in
        // cooldown or not to be fought are skipped.
        if (this.caught.size() >= MOST || isCaught(body) || !body.m_6084_()
                || KuriBurnEffect.fearsNoFire(body)
                || now < body.getPersistentData().m_128454_(FREE_AT)
                || !AkumaAim.mayFight(user, body, this.heat.getCore())) {
            return;
        }

        int turns = StrongBodies.is(body) ? HELD_STRONG : HELD;
        this.caught.add(new Caught(body, now + turns));
        // The cooldown counts from the end of the hold, so with 40 ticks held and AGAIN at 200 he
        // is free again 240 ticks after being caught.
        body.getPersistentData().m_128356_(FREE_AT, now + turns + AGAIN);

        // The mark and the movement block last as long as the hold.
        body.m_7292_(new MobEffectInstance(mark(body), turns, 0, false, false, true));
        body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), turns, 0, false, false, false));
        // Upward speed is removed so the enemy can't leap out, but he may still fall.
        body.m_20334_(0, Math.min(0, body.m_20184_().f_82480_), 0);
        // Sends the changed speed to the client.
        body.f_19864_ = true;

        if (body.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, body.m_20183_(), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
    }

    /** Bursts the caught enemies whose time is up, and drops those dead, gone or too late. */
    void tick(LivingEntity user) {
        if (this.caught.isEmpty()) {
            return;
        }
        long now = user.m_9236_().m_46467_();
        List<LivingEntity> bursting = new ArrayList<>();
        Iterator<Caught> iterator = this.caught.iterator();
        while (iterator.hasNext()) {
            Caught caught = iterator.next();
            // Enemies dead, in another level, or more than LATE ticks past their time are dropped
            // without bursting.
            if (!caught.body().m_6084_() || caught.body().m_9236_() != user.m_9236_()
                    || now >= caught.until() + LATE) {
                iterator.remove();
                continue;
            }
            // Bursts are gathered first and run after the loop, so burst can't change the list
            // while it is being walked.
            if (now >= caught.until()) {
                iterator.remove();
                bursting.add(caught.body());
            }
        }
        // Each burst is run for an enemy already out of the list.
        bursting.forEach(body -> this.burst(user, body));
    }

    /** Bursts every caught enemy at once. */
    void burstAll(LivingEntity user) {
        // The enemies are taken before the list is cleared, and only those alive and in the user's
        // level burst.
        List<LivingEntity> bursting = this.caught.stream().map(Caught::body)
                .filter(body -> body.m_6084_() && body.m_9236_() == user.m_9236_()).toList();
        this.caught.clear();
        for (LivingEntity body : bursting) {
            // The movement block is lifted early here, since these enemies burst before their
            // time.
            MovementBlocks.release(body, MovementBlocks.ownBy(body, mark(body)));
            this.burst(user, body);
        }
    }

    private void burst(LivingEntity user, LivingEntity body) {
        body.m_21195_(mark(body));
        KuriHelper.cool(body, BURN_LEFT);
        // The cast relies on tick and burstAll keeping only enemies in the user's level, which is
        // a server level here.
        ServerLevel level = (ServerLevel) body.m_9236_();
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, MissingBlocks.KURI_CARAMEL.get().m_49966_()),
                body.m_20185_(), body.m_20227_(0.5), body.m_20189_(), 30, body.m_20205_() * 0.5, body.m_20206_() * 0.4, body.m_20205_() * 0.5, 0.1);
        level.m_5594_(null, body.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.2F, 0.7F);
        // The check is made again, since who may be fought may have changed while he was held.
        if (AkumaAim.mayFight(user, body, this.heat.getCore())) {
            AkumaAbilityHelper.hurtBurst(body, TechniqueSource.of(user, this.heat.getCore()),
                    SizeRule.damage(user, this.heat.getCore(), AkumaAbilityHelper.scaledDamage(BURST)));
        }
    }
}
