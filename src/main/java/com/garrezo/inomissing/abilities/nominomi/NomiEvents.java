/*
 * Forge event handlers for the knowledge abilities. onPickup notes which player picked up XP and
 * in which tick; onXp then raises the next positive XP change for that player in that same tick by
 * 25% if they have perfect memory, and onDoriki raises kill doriki by 25%. Every 40 ticks the
 * player tick keeps Punk Records in step with fruit ownership and records new biomes. Players
 * learn a technique by seeing it used within 16 blocks or by being hit by it. Other handlers scale
 * damage through satellites and send head data on login, respawn, dimension change and tracking.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.events.stats.DorikiEvent;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class NomiEvents {

    /**
     * Radius used both to grow the caster's box and as the exact distance limit for watchers.
     */
    public static final double TECHNIQUE_SIGHT = 16;

    private static final String BIOME = MissingRegistry.registerAbilityName("message.nomi.biome", "A new biome studied: %s (+%s knowledge)"), TECHNIQUE = MissingRegistry.registerAbilityName("message.nomi.technique",
            "A technique studied: %s (+%s knowledge)");

    private NomiEvents() {
    }

    /**
     * A single slot shared by all players, so only the latest pickup can be matched.
     * Long.MIN_VALUE keeps any game time from matching before the first pickup.
     */
    private static UUID picking;
    private static long pickingTick = Long.MIN_VALUE;

    @SubscribeEvent
    public static void onPickup(PlayerXpEvent.PickupXp xp) {
        if (xp.getEntity().m_9236_().m_5776_()) return;
        picking = xp.getEntity().m_20148_();
        pickingTick = xp.getEntity().m_9236_().m_46467_();
    }

    @SubscribeEvent
    public static void onXp(PlayerXpEvent.XpChange change) {
        // Positive XP changes only, on the server, for a perfect-memory player whose pickup was
        // recorded in this same game tick.
        if (change.getAmount() <= 0 || change.getEntity().m_9236_().m_5776_() || !NomiPerfectMemoryAbility.has(change.getEntity())
                || !change.getEntity().m_20148_().equals(picking) || change.getEntity().m_9236_().m_46467_() != pickingTick) return;
        // Cleared so only one XP change per pickup gets the bonus.
        picking = null;
        // The fraction of the bonus becomes a chance of one more point: 7 XP gives a bonus of
        // 1.75, so 1 extra always and a second with 75% chance, for 8 or 9.
        var bonus = change.getAmount() * 0.25;
        var whole = (int) bonus;
        change.setAmount(change.getAmount() + whole + (change.getEntity().m_217043_().m_188500_() < bonus - whole ? 1 : 0));
    }

    @SubscribeEvent
    public static void onDoriki(DorikiEvent.Pre pre) {
        if (pre.getDoriki() <= 0) return;
        // Only kills of NPCs or players with a positive gain are raised, by 25%.
        if ((pre.getSource() == StatChangeSource.KILL_NPC || pre.getSource() == StatChangeSource.KILL_PLAYER) && NomiPerfectMemoryAbility.has(pre.getEntity()))
            pre.setDoriki(pre.getDoriki() * 1.25);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        var player = event.player;
        // Server only, END phase, and only when f_19797_ is a multiple of 40.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || player.f_19797_ % 40 != 0) return;
        var knowledge = NomiHelper.knowledge(player);
        if (knowledge == null) return;
        // Punk Records is told whether the player still has the fruit, so it can give knowledge
        // back or keep it.
        if (NomiHelper.hasFruit(player)) PunkRecords.back(player, knowledge);
        else PunkRecords.lost(player, knowledge);
        var biome = player.m_9236_().m_204166_(player.m_20183_()).m_203543_();
        biome.ifPresent(key -> {
            var id = key.m_135782_();
            // Each biome counts once; learn gives the whole amount gained, which the message
            // shows.
            if (!knowledge.knows(NomiKnowledgeAbility.Study.BIOME, id)) {
                var whole = knowledge.learn(player, NomiKnowledgeAbility.Study.BIOME, id);
                NomiHelper.tell(player, Component.m_237110_(BIOME, Component.m_237115_("biome." + id.m_135827_() + "." + id.m_135815_()),
                        NomiHelper.whole(whole)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            }
        });
    }

    @SubscribeEvent
    public static void onTechniqueSeen(AbilityUseEvent.Post post) {
        var caster = post.getEntity();
        if (caster.m_9236_().m_5776_() || post.getAbility() == null) return;
        var core = post.getAbility().getCore();
        // Every player except the caster inside the grown box and within 16 blocks learns the
        // technique.
        for (var watcher : caster.m_9236_().m_6443_(Player.class, caster.m_20191_().m_82400_(TECHNIQUE_SIGHT),
                other -> other != caster && other.m_20270_(caster) <= TECHNIQUE_SIGHT))
            studyTechnique(watcher, core);
    }

    @SubscribeEvent
    public static void onTechniqueTaken(LivingHurtEvent event) {
        // Only ability damage with a core counts, not self-inflicted damage, and only on the
        // server.
        if (!(event.getSource() instanceof AbilityDamageSource damage) || damage.getAbilityCore() == null
                || damage.m_7639_() == event.getEntity() || event.getEntity().m_9236_().m_5776_()) return;
        studyTechnique(event.getEntity(), damage.getAbilityCore());
    }

    @SubscribeEvent
    public static void onMarked(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer caster)) return;
        var shaka = Satellites.out(caster.m_20148_(), SatelliteRole.SHAKA);
        // An active SHAKA satellite of the attacker multiplies the damage by its factor for that
        // target.
        if (shaka != null) event.setAmount(event.getAmount() * shaka.against(event.getEntity()));
    }

    /**
     * Lowest priority so it sees the amount after other handlers, including onMarked; only
     * positive damage counts.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onStruck(LivingDamageEvent event) {
        if (event.getAmount() > 0 && event.getEntity() instanceof ServerPlayer player) Satellites.struck(player);
    }

    static void studyTechnique(LivingEntity entity, AbilityCore<?> core) {
        var knowledge = NomiHelper.knowledge(entity);
        // No knowledge or no registered key for the core means nothing is learned.
        var id = knowledge == null ? null : WyRegistry.ABILITIES.get().getKey(core);
        if (id == null) return;
        var whole = knowledge.learn(entity, NomiKnowledgeAbility.Study.TECHNIQUE, id);
        // A message appears only when learn reports a gain above zero.
        if (whole > 0) NomiHelper.tell(entity, Component.m_237110_(TECHNIQUE, core.getLocalizedName(), NomiHelper.whole(whole))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        head(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        head(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangeWorld(PlayerEvent.PlayerChangedDimensionEvent event) {
        head(event.getEntity());
    }

    @SubscribeEvent
    public static void onSeen(PlayerEvent.StartTracking tracking) {
        // Head data is sent only to the player who starts tracking, and only for targets with a
        // stage above zero.
        if (tracking.getTarget() instanceof LivingEntity target && tracking.getEntity() instanceof ServerPlayer player && NomiHelper.stage(target) > 0)
            NomiHelper.sendHead(target, player);
    }

    private static void head(LivingEntity entity) {
        if (!entity.m_9236_().m_5776_()) NomiHelper.sendHead(entity);
    }

}
