package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The Ratatoskr ice: a held effect plus a movement block, owned by one maker per body. The freeze
 * length scales with the doriki gap between maker and target; only the maker's own hits land on a
 * frozen body, and such a hit breaks the ice for bonus damage.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RisuIce
{
    public static final int MAX_TICKS = 10 * 16;

    /** Doriki gap at which the freeze scaling is maxed out. */
    public static final double FULL_GAP = 10_000;
    /** Gap from which ordinary (non-player, non-boss) targets are frozen indefinitely. */
    public static final double ENDLESS_GAP = 8_000;
    /** Damage multiplier when the maker breaks their own ice. */
    public static final float BREAK_BONUS = 1.5f;
    /** Range in which the maker keeps hold of their frozen bodies. */
    public static final double LEASH = 64;

    public static final Component STAT_FROZEN = MissingRegistry.stat("ratatoskr_frozen", "Frozen (Doriki Gap)");

    /** Description line: freeze span in seconds, from a quarter to 2.5 times the base ticks. */
    public static AbilityDescriptionLine.IDescriptionLine frozenLine(int ticks)
    {
        // The bounds are in seconds at 20 ticks per second. For example, base 100 gives 1.25 s to
        // 12.5 s, the range that iceTicks yields for non-endless player freezes.
        return (entity, ability) -> new AbilityStat.Builder(STAT_FROZEN, ticks * 0.25f / 20f, ticks * 2.5f / 20f)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /** Freeze length for the doriki gap between maker and target; -1 means endless. */
    public static int iceTicks(LivingEntity maker, LivingEntity target, int base)
    {
        // An entity with no stats capability counts as 0 doriki, so it is treated as the weakest
        // possible party.
        double mine = doriki(maker), theirs = doriki(target);
        double gap = mine - theirs;
        // With a negative gap the target is stronger. For base 100 and a gap of -2500, sqrt(0.25)
        // = 0.5, so 100 × (1 − 0.375) = 62 ticks, or 31 for a boss. The floor is 25 ticks once the
        // gap reaches -10000.
        if (gap < 0)
        {
            // A stronger target shortens the freeze down to a quarter; bosses halve it further.
            double shave = base * (1 - Math.sqrt(Math.min(1, -gap / FULL_GAP)) * 0.75);
            return (int) (NemuHelper.boss(target) ? shave / 2.0 : shave);
        }
        // Players are never frozen endlessly. At a gap of 10000 they reach at most 2.5 × base, so
        // base 100 gives 250 ticks.
        if (target instanceof Player) return (int) (base * (1 + 1.5 * Math.sqrt(Math.min(1, gap / FULL_GAP))));
        // Bosses get the player curve at half length, so base 100 at a full gap gives 125 ticks.
        if (NemuHelper.boss(target)) return (int) (base / 2.0 * (1 + 1.5 * Math.sqrt(Math.min(1, gap / FULL_GAP))));
        // Ordinary mobs rise steeply. A gap of 2000 gives sqrt(0.25) = 0.5, so 1 + 3.25 means 4.25
        // × base. Near 8000 the length approaches 7.5 × base, then jumps to -1, which means
        // endless.
        return gap >= ENDLESS_GAP ? -1 : (int) (base * (1 + 6.5 * Math.sqrt(gap / ENDLESS_GAP)));
    }

    private static double doriki(LivingEntity e)
    {
        return EntityStatsCapability.get(e).map(stats -> stats.getDoriki()).orElse(0d);
    }

    /* ---- ownership: the maker is recorded in the body's persistent data ---- */
    private static final String BY = "inomissing.ratatoskr_ice_by";
    /** Game time of the last thaw; a body can't be frozen again within REFREEZE_TICKS of it. */
    private static final String THAWED_AT = "inomissing.ratatoskr_thawed_at";
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    public static final int REFREEZE_TICKS = 60;

    /** Whether the entity carries the Ratatoskr ice effect. */
    public static boolean isFrozen(LivingEntity e)
    {
        return e.m_21023_(MissingEffects.RATATOSKR_ICE.get());
    }

    /** A frozen body whose recorded maker is {@code maker}. */
    public static boolean frozenBy(LivingEntity target, LivingEntity maker)
    {
        // If no maker is recorded, maker() returns null, and equals(null) is false, so ownerless
        // ice never counts as anyone's.
        return isFrozen(target) && maker.m_20148_().equals(maker(target));
    }

    @Nullable
    public static UUID maker(LivingEntity e)
    {
        // The maker UUID is kept in persistent data, so it survives saving and reloading along
        // with the effect.
        return e.getPersistentData().m_128403_(BY) ? e.getPersistentData().m_128342_(BY) : null;
    }

    /** Freeze the target for the maker: the ice effect plus the MOVEMENT_BLOCKED effect. Returns
     *  false when refused (another maker holds it, or it was thawed too recently), true when the
     *  target is held by this maker's ice afterwards. */
    public static boolean freeze(LivingEntity maker, LivingEntity target, int ticks)
    {
        // Freezing happens only on the server. Dead targets are refused, and so is freezing
        // yourself.
        if (!(target.m_9236_() instanceof ServerLevel server) || !target.m_6084_() || target == maker) return false;
        long now = server.m_46467_();
        MobEffectInstance ice = target.m_21124_(MissingEffects.RATATOSKR_ICE.get());
        // A freshly thawed body can't be frozen again right away.
        if (ice == null && now < target.getPersistentData().m_128454_(THAWED_AT) + REFREEZE_TICKS) return false;
        // Ice held by another maker is never taken over or refreshed.
        if (ice != null && !maker.m_20148_().equals(maker(target))) return false;
        int iceTicks = iceTicks(maker, target, ticks);
        // An existing endless ice, or one with at least as long left, is kept as it is. Because it
        // is already ours, the call still reports success. A shorter remaining time gets
        // overwritten below.
        if (ice != null && (ice.m_267577_() || iceTicks != -1 && ice.m_19557_() >= iceTicks)) return true;
        // The maker is recorded before the effects are added, so that handlers reacting to the new
        // effects already see the right owner.
        target.getPersistentData().m_128362_(BY, maker.m_20148_());
        target.m_147207_(new MobEffectInstance(MissingEffects.RATATOSKR_ICE.get(), iceTicks, 0, false, false, true), maker);
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), iceTicks, 0, false, false, false), maker);
        // Horizontal speed is zeroed, and only a downward fall is kept, so the body cannot rise
        // while frozen.
        target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
        // hurtMarked makes the server resend the new velocity to clients immediately.
        target.f_19864_ = true;
        server.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 24, target.m_20205_() * 0.6, target.m_20206_() * 0.4, target.m_20205_() * 0.6, 0.02);
        server.m_5594_(null, target.m_20183_(), SoundEvents.f_11986_, SoundSource.PLAYERS, 1.2f, 0.6f);
        server.m_5594_(null, target.m_20183_(), SoundEvents.f_144205_, SoundSource.PLAYERS, 1, 0.8f);
        return true;
    }

    /** Server-only thaw: removes the ice and its movement block, clears the maker and stamps the thaw time. */
    public static void thaw(LivingEntity e)
    {
        // Does nothing on the client, or when the body is not frozen. That makes repeated thaws
        // harmless.
        if (!(e.m_9236_() instanceof ServerLevel server) || !isFrozen(e)) return;
        // The movement-block owner recorded for the ice, released once the ice is gone.
        int tag = MovementBlocks.ownBy(e, MissingEffects.RATATOSKR_ICE.get());
        e.m_21195_(MissingEffects.RATATOSKR_ICE.get());
        MovementBlocks.release(e, tag);
        e.getPersistentData().m_128473_(BY);
        // Stamping the thaw time starts the REFREEZE_TICKS cooldown that freeze() checks.
        e.getPersistentData().m_128356_(THAWED_AT, server.m_46467_());
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()), e.m_20185_(), e.m_20227_(0.5), e.m_20189_(), 30, e.m_20205_() * 0.5, e.m_20206_() * 0.4, e.m_20205_() * 0.5, 0.1);
        server.m_8767_(ParticleTypes.f_123803_, e.m_20185_(), e.m_20227_(0.6), e.m_20189_(), 12, e.m_20205_() * 0.5, e.m_20206_() * 0.3, e.m_20205_() * 0.5, 0);
        server.m_5594_(null, e.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1, 1.2f);
    }

    /** Every body within LEASH currently frozen by {@code owner}. */
    public static List<LivingEntity> frozenBodies(LivingEntity owner)
    {
        // The search uses a box, so bodies in its corners can be slightly beyond LEASH. onTick
        // trims them later with its spherical check.
        AABB area = owner.m_20191_().m_82400_(LEASH);
        return owner.m_9236_()
                .m_6443_(LivingEntity.class, area, e -> frozenBy(e, owner));
    }

    /** Thaw every body {@code owner} holds on ice. Returns how many were thawed. */
    public static int thawAll(LivingEntity owner)
    {
        // The list is collected first and then thawed, so thawing does not change a search that is
        // still running.
        List<LivingEntity> held = frozenBodies(owner);
        held.forEach(RisuIce::thaw);
        return held.size();
    }

    /** While frozen, hits from anyone but the maker are cancelled (damage types in the exempt tag still pass). */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event)
    {
        LivingEntity target = event.getEntity();
        // HIGH priority cancels outsiders' hits before normal-priority handlers see them.
        // Client-side, unfrozen and exempt-tag hits are let through.
        if (target.m_9236_().m_5776_() || !isFrozen(target) || event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        Entity src = event.getSource().m_7639_();
        UUID by = maker(target);
        // Hits with no attacking entity, such as environmental damage, still land on a frozen
        // body.
        if (src == null || by == null || by.equals(src.m_20148_()))
            return; // no attacker or no recorded maker: the hit passes; the maker's own hits pass too
        event.setCanceled(true);
        if (target.m_9236_() instanceof ServerLevel s)
            s.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 6, target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4, 0.01);
    }

    /** The maker's own hit on a frozen body deals BREAK_BONUS times the damage and thaws it. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingDamageEvent event)
    {
        // LOW priority applies the bonus after most other damage changes. For example, 10 damage
        // becomes 15, and the body is then thawed.
        LivingEntity target = event.getEntity();
        Entity src = event.getSource().m_7639_();
        if (target.m_9236_().m_5776_() || src == null || !isFrozen(target) || !src.m_20148_().equals(maker(target))) return;
        event.setAmount(event.getAmount() * BREAK_BONUS);
        thaw(target);
    }

    /** Every 10 ticks: thaw when the maker is gone, dead, beyond LEASH or no longer has the fruit. */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity target = event.getEntity();
        // Checks run only every 10 ticks, counted by each entity's own tick count, to limit
        // lookups.
        if (!(target.m_9236_() instanceof ServerLevel s) || (target.f_19797_ % 10) != 0 || !isFrozen(target)) return;
        UUID by = maker(target);
        // The maker is looked up only among entities loaded in this level. A maker who has logged
        // out, left the dimension or been unloaded therefore thaws the body.
        if (!((by == null ? null : s.m_8791_(by)) instanceof LivingEntity maker)
                || !maker.m_6084_() || maker.m_20280_(target) > LEASH * LEASH || !RisuHelper.hasFruit(maker))
            thaw(target);
    }

    /** A dying Ratatoskr user releases every body they froze. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event)
    {
        // The thaw runs only for users who still have the fruit when they die.
        if (!event.getEntity().m_9236_().m_5776_() && RisuHelper.hasFruit(event.getEntity())) RisuIce.thawAll(event.getEntity());
    }

    /** When the ice runs out on its own: clear the maker, stamp the thaw time and play the thaw. */
    @SubscribeEvent
    public static void onExpired(MobEffectEvent.Expired event)
    {
        LivingEntity e = event.getEntity();
        // Runs only for the Ratatoskr ice effect. A null instance is skipped.
        if (!(e.m_9236_() instanceof ServerLevel s) || event.getEffectInstance() == null || event.getEffectInstance().m_19544_() != MissingEffects.RATATOSKR_ICE.get())
            return;
        // This mirrors thaw(): the maker is cleared and the time stamped, so the refreeze cooldown
        // also follows a natural expiry.
        e.getPersistentData().m_128473_(BY);
        e.getPersistentData().m_128356_(THAWED_AT, s.m_46467_());
        s.m_8767_(ParticleTypes.f_123803_, e.m_20185_(), e.m_20227_(0.6), e.m_20189_(), 12, e.m_20205_() * 0.5, e.m_20206_() * 0.3, e.m_20205_() * 0.5, 0);
        s.m_5594_(null, e.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8f, 1.4f);
    }
}
