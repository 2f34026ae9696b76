package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.inomissing.entities.SoulHomieEntity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The names players give their Soru homies.
 *
 * <p>Names are kept per entity type in the player's persisted data, so they
 * outlive every homie they have.</p>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SoruNames {

    /**
     * Kept under the PlayerPersisted compound; the Forge player clone copies that compound on
     * respawn.
     */
    private static final String NAMES = "inomissing.soru_names";

    private SoruNames() {
    }

    /** The name this person gave this kind of homie, if they gave one. */
    @Nullable
    public static Component of(LivingEntity player, EntityType<?> type) {
        // Only players have names; any other entity gets null.
        if (!(player instanceof Player)) {
            return null;
        }

        CompoundTag names = player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(NAMES);
        String id = EntityType.m_20613_(type).toString();

        // Names are stored as component JSON under the entity type's registry id.
        return names.m_128441_(id) ? Component.Serializer.m_130701_(names.m_128461_(id)) : null;
    }

    /** Keeps or forgets a name, across respawns. {@code null} forgets it. */
    public static void keep(Player player, EntityType<?> type, @Nullable Component name) {
        // m_128469_ returns an empty, unattached compound when the key is missing. Hence the
        // writes back into the parent tags at the end.
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        CompoundTag names = persisted.m_128469_(NAMES);
        String id = EntityType.m_20613_(type).toString();

        if (name == null) {
            names.m_128473_(id);
        } else {
            names.m_128359_(id, Component.Serializer.m_130703_(name));
        }

        persisted.m_128365_(NAMES, names);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    /**
     * Using a name tag on a Soul homie is handled here instead of the vanilla
     * name tag use.
     */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract interact) {
        ItemStack stack = interact.getItemStack();

        if (!(interact.getTarget() instanceof SoulHomieEntity homie) || !stack.m_150930_(Items.f_42656_)) {
            return;
        }

        Player player = interact.getEntity();

        // Canceled even when naming is refused, so the vanilla name tag never acts on a Soul
        // homie.
        interact.setCanceled(true);

        if (!homie.nameable() || !homie.m_21830_(player)) {
            // Only a nameable homie owned by this player may be named.
            interact.setCancellationResult(InteractionResult.PASS);

            return;
        }

        // Both sides return a result, but the name is only set on the server.
        if (!player.m_9236_().m_5776_()) {
            name(player, homie, stack);
        }

        // Success on the client (hand swing) and consume on the server.
        interact.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().m_5776_()));
    }

    public static void name(Player player, SoulHomieEntity homie, net.minecraft.world.item.ItemStack tag) {
        // A tag with no custom name clears the homie's name and forgets the stored one.
        Component name = tag.m_41788_() ? tag.m_41786_() : null;

        homie.m_6593_(name);
        keep(player, homie.m_6095_(), name);

        // Only a tag that actually named the homie is used up, and never in creative mode.
        if (name != null && !player.m_150110_().f_35937_) {
            tag.m_41774_(1);
        }
    }
}
