package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.network.AkumaNetwork;
import com.garrezo.akumalib.network.SyncExternalMorphPacket;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.miramira.MiraImage;
import com.garrezo.inomissing.abilities.ryuryukirin.YumeutsutsuAbility;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Keeps the worn look in step with its wearer: drops it on a blow, on death or when the fruit is gone,
 * resizes the body under it and tells watching players about it.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ManeEvents {

    private ManeEvents() { }

    /**
     * Keeps the player and creature morphs only while a matching look is worn.
     */
    public static void register() {
        // The predicate is re-read each time, so a morph stays only while a look of the matching
        // kind (player or creature) is held; taking the look off lets the morph lapse.
        ExternalMorphs.keep(MissingMorphs.MANE_PLAYER, p -> ManeLook.worn(p) != null && ManeLook.worn(p).player());
        ExternalMorphs.keep(MissingMorphs.MANE_CREATURE, p -> ManeLook.worn(p) != null && !ManeLook.worn(p).player());
    }

    private static final int LOOK_EVERY = 20;

    /**
     * Once a second, a player who no longer has the fruit (and is not held by another look) loses the
     * worn look and the memory.
     */
    @SubscribeEvent
    public static void onManePlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the server acts, and only on ticks divisible by 20, so the check runs once a second
        // rather than every tick.
        if (!(event.player instanceof ServerPlayer root) || root.f_19797_ % LOOK_EVERY != 0) return;
        if (!root.m_6084_() || root.m_213877_()) return;
        if (!DevilFruitCapability.get(root).isPresent()) return;
        // Nothing to undo unless a look is worn or something is remembered.
        if (!(ManeMemory.remembers(root) || ManeLook.worn(root) != null)) return;
        // A player still holding the fruit, or wearing another kind of look, keeps both the worn
        // look and the memory.
        if (ManeMemory.hasFruit(root) || MiraImage.wears(root) || YumeutsutsuAbility.fused(root)) return;
        // The look comes off before the memory is cleared.
        ManeLook.off(root);
        ManeMemory.clear(root);
    }

    /**
     * A blow from someone else takes the look off.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onManeBlow(LivingAttackEvent event) {
        var entity = event.getEntity();
        // Worn looks exist only on the server, so the client side has nothing to remove.
        if (entity.m_9236_().m_5776_()) return;
        if (ManeLook.worn(entity) == null) return;
        if (entity instanceof BakeCloneEntity) return;
        if (YumeutsutsuAbility.fused(entity)) return;
        // The player ability flag checked here exempts that player, so their looks survive blows.
        if (entity instanceof Player p && p.m_150110_().f_35934_) return;
        // A blow with no attacking entity, or one dealt by the wearer itself, leaves the look on.
        if (event.getSource().m_7639_() == null || event.getSource().m_7639_() == entity)
            return;
        ManeLook.off(entity);
    }

    /**
     * Gives the body the size and eye height of the worn look; a clone is scaled by its own spawn size.
     */
    @SubscribeEvent
    public static void onManeSize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        if (entity.m_9236_() == null) return;
        // On the client, an entity not yet added to the world is skipped and keeps its default
        // size.
        if (entity.m_9236_().m_5776_() && !entity.isAddedToWorld()) return;
        ManeMemory.Face look = ManeLook.faceOf(entity);
        EntityDimensions size = look == null ? null : ManeLook.sizeOf(look);
        // A clone's look size is multiplied by its spawn size, so a clone at 0.5 wearing a 2 by 2
        // look becomes 1 by 1.
        if (size != null && entity instanceof BakeCloneEntity) size = size.m_20388_(
                AkumaSpawnSize.get(entity));
        // With no look, or with a player look that has no size, the default size is left alone.
        if (size != null) {
            event.setNewSize(size);
            event.setNewEyeHeight(ManeLook.eyesOf(look, size));
        }
    }

    /**
     * Death takes the look off and forgets who was deceived.
     */
    @SubscribeEvent
    public static void onManeUserDies(LivingDeathEvent event) {
        // Server only, because the look store and the deceit record live there.
        if (!event.getEntity().m_9236_().m_5776_()) {
            ManeLook.off(event.getEntity());
            ManeDeceit.forget(event.getEntity());
        }
    }

    /**
     * A player who starts tracking a wearer is told about the look; for a non-player wearer the morph
     * is sent as well.
     */
    @SubscribeEvent
    public static void onManeUserSeen(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        if (!(event.getEntity() instanceof ServerPlayer watcher)) return;
        if (ManeLook.worn(target) == null) return;
        ManeLook.tell(target, watcher);
        // A player wearer is shown through the look packet alone; other wearers also need the
        // morph sent to this watcher.
        if (!(target instanceof Player)) {
            var morph = ManeLook.morphOf(ManeLook.worn(target));
            AkumaNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> watcher),
                    new SyncExternalMorphPacket(
                            target.m_19879_(), morph.getKey(), true));
        }
    }

    /**
     * Once a second, a non-player that no longer has the fruit loses the worn look and the memory.
     * Clones and fused entities keep theirs.
     */
    @SubscribeEvent
    public static void onManeCreatureTick(LivingEvent.LivingTickEvent event) {
        // Players are handled by the player tick instead.
        if (event.getEntity() instanceof Player) return;
        if (event.getEntity().f_19797_ % LOOK_EVERY != 0) return;
        if (event.getEntity().m_9236_().m_5776_() || !event.getEntity().m_6084_()) return;
        if (ManeLook.worn(event.getEntity()) == null && !ManeMemory.remembers(event.getEntity()))
            return;
        if (ManeMemory.hasFruit(event.getEntity()) || MiraImage.wears(event.getEntity()))
            return;
        // Clones keep their look even without the fruit.
        if (event.getEntity() instanceof BakeCloneEntity) return;
        if (YumeutsutsuAbility.fused(event.getEntity())) return;
        ManeLook.off(event.getEntity());
        ManeMemory.clear(event.getEntity());
    }

    /**
     * A non-player leaving the level no longer holds a look.
     */
    @SubscribeEvent
    public static void onManeCreatureLeaves(EntityLeaveLevelEvent event) {
        // Only the server's look store is touched.
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof LivingEntity creature && !(creature instanceof Player))
            ManeLook.drop(creature.m_20148_());
    }

    /**
     * A non-player that joins without a worn look has any leftover mane morphs removed.
     */
    @SubscribeEvent
    public static void onManeCreatureArrives(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity creature) || creature instanceof Player) return;
        if (ManeLook.worn(creature) != null) return;
        // Removes a morph left on a non-player from an earlier session, since it now has no look
        // to match it.
        for (var marker : new MorphInfo[] { MissingMorphs.MANE_PLAYER.get(), MissingMorphs.MANE_CREATURE.get() })
            if (ExternalMorphs.has(creature, marker)) ExternalMorphs.apply(creature, marker, false);
    }

    /**
     * After a change of dimension the look is sent again.
     */
    @SubscribeEvent
    public static void onManeUserChangesWorld(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer server && ManeLook.worn(server) != null) ManeLook.tell(server);
    }

    /**
     * A player logging out no longer holds a look.
     */
    @SubscribeEvent
    public static void onManeUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the stored look without effects, so it is not kept past logout.
        ManeLook.drop(event.getEntity().m_20148_());
    }
}
