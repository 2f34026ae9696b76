package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * All handlers are static and registered with the event bus for the inomissing mod.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FudeEvents {

    private FudeEvents() {
    }

    /** Mobs cannot pick a flattened user as their target. */
    @SubscribeEvent
    public static void onFlatArtistTargeted(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewTarget();
        // Only client-side targets are skipped; on the server a new target that is flat is
        // refused, and clearing a target (null) stays allowed.
        if (target != null && !target.m_9236_().m_5776_() && FlatHidingAbility.isFlat(target)) {
            event.setCanceled(true);
        }
    }

    /** Using any other ability while flat ends Flat Hiding. */
    @SubscribeEvent
    public static void onFlatArtistCasts(AbilityUseEvent.Post event) {
        LivingEntity entity = event.getEntity();
        // Using Flat Hiding itself, for example to stop it, must not reveal the user through this
        // handler.
        if (entity.m_9236_().m_5776_() || event.getAbility() instanceof FlatHidingAbility) {
            return;
        }
        if (FlatHidingAbility.isFlat(entity)) {
            FlatHidingAbility.reveal(entity);
        }
    }

    /**
     * Refuses Fude techniques used without a brush when one is required, and ink weapons
     * drawn without enough ink or without an empty main hand.
     */
    @SubscribeEvent
    public static void onFudeTechniqueUsed(AbilityUseEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        IAbility ability = event.getAbility();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Only abilities of the Fude Fude no Mi are checked, and the item is cast to read its
        // ability list.
        if (!((AkumaNoMiItem) MissingItems.FUDE_FUDE_NO_MI.get()).getAbilities().contains(ability.getCore())) {
            return;
        }
        // Stopping a running technique needs no brush, except for Sumigumo.
        boolean release = ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(continuous -> continuous.isContinuous()).orElse(false);
        // A player who must carry a brush and has none is refused for a start, and for any use of
        // Sumigumo.
        if (FudeHelper.needsBrush(entity) && !FudeHelper.holdsBrush(entity) && (!release || ability instanceof SumigumoAbility)) {
            refuse(event, "ability.inomissing.needs_brush");
            return;
        }
        // Drawing an ink weapon needs ink and an empty main hand.
        if (ability instanceof InkWeaponAbility weapon && !weapon.isHeld()) {
            InkAbility holder = FudeHelper.ink(entity);
            // Users with no ink pool are not held back by ink; standing where Ukiyo-e no Kuni
            // paints also waives the cost of 15 ink.
            if (holder != null && !holder.has(15.0F) && !UkiyoENoKuniAbility.paints(entity, entity.m_20182_())) {
                refuse(event, "ability.inomissing.needs_ink");
                return;
            }
            // The brush alone in the main hand gets its own message asking to move it to the off
            // hand.
            if (entity.m_21205_().m_150930_(Items.f_271356_) && entity.m_21206_().m_41619_()) {
                refuse(event, "ability.inomissing.needs_brush_off_hand");
                return;
            }
            // Anything else in the main hand blocks the weapon from being drawn.
            if (!entity.m_21205_().m_41619_()) {
                refuse(event, "ability.inomissing.needs_empty_hand");
            }
        }
    }

    /** Tells the player why, puts the ability on a short cooldown and cancels the use. */
    private static void refuse(AbilityUseEvent.Pre event, String key) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
        // The 10-tick cooldown limits repeated refused tries; abilities without a cooldown
        // component skip it.
        event.getAbility().getComponent(ModAbilityComponents.COOLDOWN.get()).ifPresent(cooldown -> cooldown.startCooldown(entity, 10.0F));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Waves advance once per server tick, after that tick's world updates.
            UkiyoENoKuniAbility.tickWaves();
        }
    }

    /** Drops all running waves when the server stops. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Waves are cleared so none are left over for the next server start in the same process.
        UkiyoENoKuniAbility.clearWaves();
    }

    /** Name tags cannot be used on drawings. */
    @SubscribeEvent
    public static void onDrawingNamed(PlayerInteractEvent.EntityInteract event) {
        // The use is cancelled with FAIL so no name is set and the interaction does not go on.
        if (event.getTarget() instanceof InkDrawing && event.getItemStack().m_150930_(Items.f_42656_)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }
}
