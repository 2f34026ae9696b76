package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.items.KibiDangoItem;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Event rules for Kibi-Kibi subjects and their lords: a subject may not harm
 * its lord, and orders end when the lord dies, leaves, loses the fruit or has
 * its power cut, or when the subject's time runs out.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KibiSubjectEvents {
    private KibiSubjectEvents() {
    }

    /** Re-check held orders every second. */
    private static final int CHECK = 20;
    /** An effect within this many ticks of a subject's cast is that cast's work. */
    private static final int CAST_TICKS = 5;
    /** Base range within which a casting subject is blamed for an effect. */
    private static final double CAST_RANGE = 8.0;

    /** The tick at which a subject's blow on its lord was last stopped. */
    private static final Map<UUID, Long> STOPPED = ServerScopedMap.create();

    /** The tick each subject last used an ability. */
    private static final Map<UUID, Long> CAST = ServerScopedMap.create();

    private static Set<MobEffect> fromTheWorld() {
        // Effects that a subject's cast never excuses.
        return Set.of(ModEffects.WATER_WEAKNESS.get(), ModEffects.KAIROSEKI_WEAKNESS.get(),
                ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    private static Set<MobEffect> cuttingEffects() {
        // A fresh one of these on a lord frees all of his subjects.
        return Set.of(ModEffects.UNCONSCIOUS.get(), ModEffects.WATER_WEAKNESS.get(),
                ModEffects.KAIROSEKI_WEAKNESS.get(), ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    /** Holding a dango out to a player feeds it to them instead of the usual interaction. */
    @SubscribeEvent
    public static void onDangoHeldOutToPlayer(PlayerInteractEvent.EntityInteract interact) {
        ItemStack stack = interact.getItemStack();
        if (!(stack.m_41720_() instanceof KibiDangoItem)
                || !(interact.getTarget() instanceof Player target)) {
            return;
        } else if (interact.getLevel() instanceof ServerLevel level) {
            KibiDangoItem.feed(level, interact.getEntity(), stack, target);
        }
        // Both the fed and the unfed case end here: a dango held out to a player never falls
        // through to the usual interaction, even on the client where feed is not called.
        interact.setCanceled(true);
        // Reports success on the client side and consume on the server, as the level's client flag
        // decides.
        interact.setCancellationResult(InteractionResult.m_19078_(interact.getLevel().m_5776_()));
    }

    /** A subject's blows on its own lord are stopped. */
    @SubscribeEvent
    public static void onBlow(LivingAttackEvent event) {
        LivingEntity hurt = event.getEntity();
        if (hurt.m_9236_().m_5776_()) {
            return;
        } else if (!(event.getSource().m_7639_() instanceof Player master)) {
            return;
        } else if (KibiSubjects.obeys(master, hurt)) {
            event.setCanceled(true);
            // Keyed by the lord, not the subject, so onEffectComes can find it by the target's id
            // on this tick or the next.
            STOPPED.put(hurt.m_20148_(), hurt.m_9236_().m_46467_());
        }
    }

    /** Remembers when a subject last used an ability. */
    @SubscribeEvent
    public static void onCast(AbilityUseEvent.Post event) {
        LivingEntity lord = event.getEntity();
        if (!lord.m_9236_().m_5776_() && KibiSubjects.isSubject(lord)) {
            // Keyed by the caster; onEffectComes reads it for every subject of the lord it checks.
            CAST.put(lord.m_20148_(), lord.m_9236_().m_46467_());
        }
    }

    /**
     * Harmful effects on a lord are denied right after one of his subjects'
     * blows on him was stopped, or when a nearby subject has just cast an
     * ability, unless the effect comes from the world itself.
     */
    @SubscribeEvent
    public static void onEffectComes(MobEffectEvent.Applicable event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()
                || event.getEffectInstance().m_19544_().m_19483_() != MobEffectCategory.HARMFUL
                || !KibiSubjects.hasSubjects(target)
                || !(target.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        // Long.MIN_VALUE / 2 as the default keeps now minus it from overflowing, so a lord with no
        // stopped blow is never denied. The window covers the same tick and the one after.
        if (now - STOPPED.getOrDefault(target.m_20148_(), Long.MIN_VALUE / 2) <= 1L) {
            event.setResult(Event.Result.DENY);
            return;
        }
        // Checked after the stopped-blow rule, so a world effect arriving in that same window is
        // still denied.
        if (fromTheWorld().contains(event.getEffectInstance().m_19544_())) {
            return;
        }
        // A subject in reach that has just cast takes the blame.
        for (UUID id : KibiSubjects.of(target)) {
            // Subjects are players, so an offline one comes back null and is skipped by the check
            // below.
            ServerPlayer who = level.m_7654_().m_6846_().m_11259_(id);
            // The null branch only gives reach a value; a null subject never passes the test that
            // follows.
            double reach = who == null ? CAST_RANGE
                    : SizeRule.reach(who, null, CAST_RANGE);
            if (who != null && who.m_9236_() == level
                    && who.m_20280_(target) <= reach * reach
                    && now - CAST.getOrDefault(id, Long.MIN_VALUE / 2) <= CAST_TICKS) {
                event.setResult(Event.Result.DENY);
                return;
            }
        }
    }

    /**
     * Strips harmful effects a subject laid on its lord, and frees all subjects
     * of a lord when a cutting effect first lands on him.
     */
    @SubscribeEvent
    public static void onEffectLaid(MobEffectEvent.Added event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        MobEffect effect = event.getEffectInstance().m_19544_();
        if (effect.m_19483_() == MobEffectCategory.HARMFUL
                && event.getEffectSource() instanceof Player master
                && KibiSubjects.obeys(master, target)) {
            // Removed on a later tick, not inside the event that adds it.
            AkumaTickQueue.run(() -> target.m_21195_(effect));
        }

        // A fresh cutting effect closes the order; a refresh of an old one does not.
        if (event.getOldEffectInstance() == null
                && cuttingEffects().contains(effect)
                && KibiSubjects.hasSubjects(target)) {
            KibiSubjects.releaseAllOf(target.m_20194_(), target);
        }
    }

    /**
     * A dead entity can be both lord and subject; both checks run, so each side of its bonds is
     * let go.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Releasing needs the server for the grace tick and the player lookup.
        if (dead.m_9236_().m_5776_() || dead.m_20194_() == null) return;
        // A dead lord frees his subjects, and a dead subject is freed.
        if (KibiSubjects.hasSubjects(dead)) {
            KibiSubjects.releaseAllOf(dead.m_20194_(), dead);
        }
        if (KibiSubjects.isSubject(dead)) {
            KibiSubjects.release(dead.m_20194_(), dead.m_20148_());
        }
    }

    /** A lord logging out frees his subjects. */
    @SubscribeEvent
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity().m_20194_() != null && KibiSubjects.hasSubjects(event.getEntity())) {
            KibiSubjects.releaseAllOf(event.getEntity().m_20194_(), event.getEntity());
        }
    }

    /** A non-player lord leaving the level frees his subjects. */
    @SubscribeEvent
    public static void onLordLeaves(EntityLeaveLevelEvent event) {
        // Players are left to onLogOut and onDeath; this covers every other living lord unloading
        // or being removed.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof LivingEntity lord
                && !(lord instanceof Player) && lord.m_20194_() != null
                && KibiSubjects.hasSubjects(lord)) {
            KibiSubjects.releaseAllOf(lord.m_20194_(), lord);
        }
    }

    /** Non-player lords drop their orders once the fruit is gone or its power cut. */
    @SubscribeEvent
    public static void onLordTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Tick counts that are multiples of 20 only, so the fruit and power checks run once a
        // second per entity.
        if (entity instanceof Player || entity.f_19797_ % CHECK != 0
                || entity.m_9236_().m_5776_() || entity.m_20194_() == null) return;

        if (KibiSubjects.hasSubjects(entity)
                && (KibiHelper.lostFruit(entity) || powerCut(entity))) {
            KibiSubjects.releaseAllOf(entity.m_20194_(), entity);
        }
    }

    /** Ends spent orders, drops a player lord's orders when his power goes, and keeps the devotion mark in step. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Subjects are only ever players, so the expiry check lives in the player tick, which runs
        // on every END phase, not only once a second.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;

        // An order whose time ran out ends.
        if (KibiSubjects.over(player)) {
            KibiSubjects.release(player.f_8924_, player.m_20148_());
        }

        // Expiry above is checked every tick; the costlier checks below run once a second.
        if (player.f_19797_ % CHECK != 0) return;

        if (KibiSubjects.hasSubjects(player)
                && (KibiHelper.lostFruit(player) || powerCut(player))) {
            KibiSubjects.releaseAllOf(player.f_8924_, player);
        }

        if (KibiSubjects.isSubject(player)) {
            // Gives back the devotion effect if it was cleared while the order still holds; mark
            // does nothing once no ticks remain.
            KibiSubjects.mark(player);
        } else if (player.m_21023_(MissingEffects.DEVOTED.get())) {
            // A player no longer bound loses any leftover devotion effect.
            player.m_21195_(MissingEffects.DEVOTED.get());
        }
    }

    /** Is this entity's Kibi Dango ability currently disabled? */
    private static boolean powerCut(LivingEntity entity) {
        // An entity with no ability data, or no equipped Kibi Dango ability, counts as not cut.
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAndPassiveAbilities(
                        ability -> ability.getCore() == KibiDangoAbility.INSTANCE.get()))
                .map(set -> set.stream().anyMatch(KibiSubjectEvents::disabled))
                .orElse(false);
    }

    private static boolean disabled(IAbility ability) {
        return ability.getComponent(ModAbilityComponents.DISABLE.get())
                .map(DisableComponent::isDisabled)
                .orElse(false);
    }
}
