package com.garrezo.inomissing.abilities.miramira;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Evenements du jeu qui touchent aux pouvoirs de Mira : miroirs retenus, prisonniers et images portees.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MiraEvents {

    /** Intervalle, en ticks, des verifications periodiques. */
    private static final int BEAT = 40;

    private MiraEvents() {

    }

    /** Un utilisateur rendu inconscient libere tout ce qu'il retenait. */
    @SubscribeEvent
    public static void onMiraUserKnockedOut(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        // This skips the client side and entities with no server.
        if (entity.m_9236_().m_5776_() || entity.m_20194_() == null) return;
        // Only the unconscious effect causes a release; other effects are ignored.
        if (event.getEffectInstance().m_19544_() != ModEffects.UNCONSCIOUS.get()) return;
        MiraMirrors.releaseAll(entity.m_20194_(), entity.m_20148_());
    }

    /** A la mort, tout ce que l'entite retenait est libere ; un joueur mort est aussi oublie des miroirs. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMiraDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || entity.m_20194_() == null) return;
        // Running at LOWEST priority lets other handlers cancel the death first, and a cancelled
        // death releases nothing.
        if (event.isCanceled()) return;
        MiraMirrors.releaseAll(entity.m_20194_(), entity.m_20148_());
        // Only players are removed from the mirrors' memory; other entities are only released.
        if (entity instanceof ServerPlayer) MiraMirrors.forget(entity.m_20194_(), entity.m_20148_());
    }

    /** Deconnexion : l'image portee s'efface et tout ce que le joueur retenait est libere. */
    @SubscribeEvent
    public static void onMiraUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MiraImage.off(player);
        MiraMirrors.releaseAll(player.f_8924_, player.m_20148_());
    }

    /** Une entite non joueuse qui a le fruit et quitte le monde libere ce qu'elle retenait. */
    @SubscribeEvent
    public static void onMiraNpcLeaves(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Players are left to the logout handler. Only fruit holders trigger a release.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player) return;
        if (entity.m_20194_() == null || !MiraHelper.hasFruit(entity)) return;
        // Differe : on ne libere pas pendant que l'entite quitte le monde.
        MinecraftServer server = entity.m_20194_();
        UUID uuid = entity.m_20148_();
        // The release is queued as a server task stamped with the current tick, instead of running
        // inside the leave event.
        server.m_6937_(new TickTask(server.m_129921_(), () -> MiraMirrors.releaseAll(server, uuid)));
    }

    /** Previent les miroirs de l'arrivee d'un joueur. */
    @SubscribeEvent
    public static void onMiraPlayerComes(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MiraMirrors.joined(player);
    }

    /**
     * Tous les BEAT ticks : fait avancer les images, puis verifie chaque joueur connecte (prisonnier
     * sorti de la salle des miroirs, image ou miroirs gardes sans le fruit).
     */
    @SubscribeEvent
    public static void onMiraServerTick(TickEvent.ServerTickEvent event) {
        MinecraftServer server = event.getServer();
        // This acts only in the END phase, so it runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // With BEAT at 40, the checks run every 2 s.
        if (server.m_129921_() % BEAT != 0) return;

        // Images advance before the per-player checks.
        MiraImage.pass(server);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            MiraMirrors mirrors = MiraMirrors.of(server);
            // Un prisonnier vivant hors de la salle des miroirs n'est plus retenu.
            if (mirrors.prisoner(player.m_20148_()) != null && !MiraMirrors.isHall(player.m_9236_()) && player.m_6084_())
                MiraMirrors.forget(server, player.m_20148_());
            // Losing the fruit drops both the worn image and everything held, checked every BEAT.
            if (MiraImage.wears(player) && !MiraHelper.hasFruit(player)) MiraImage.off(player);
            if (!mirrors.heldBy(player.m_20148_()).isEmpty() && !MiraHelper.hasFruit(player))
                MiraMirrors.releaseAll(server, player.m_20148_());
        }
    }

    /** Une creature qui choisit une cible peut etre detournee vers une bete qui en porte l'image. */
    @SubscribeEvent
    public static void onMiraImageTargeted(LivingChangeTargetEvent event) {
        LivingEntity ordered = event.getNewTarget();
        if (ordered == null || !(event.getEntity() instanceof Mob mob)) return;
        if (mob.m_9236_().m_5776_()) return;
        LivingEntity stand = MiraImage.instead(mob, ordered);
        // The comparison is by identity. The target is overridden only when MiraImage returns a
        // different entity.
        if (stand != ordered) event.setNewTarget(stand);
    }

    /** Une entite morte perd l'image qu'elle portait. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onMiraImageDies(LivingDeathEvent event) {
        // At LOW priority this runs before onMiraDeath. It does not check cancellation, so even a
        // cancelled death removes the image.
        if (event.getEntity().m_9236_().m_5776_()) return;
        MiraImage.off(event.getEntity());
    }

    /** A l'arret du serveur, toutes les images sont effacees. */
    @SubscribeEvent
    public static void onMiraServerStopping(ServerStoppingEvent event) {
        MiraImage.clear(event.getServer());
    }
}
