/*
 * Owns the per-player Poke pocket: a 54-slot PlayerStore that refuses devil fruit items. On the
 * server, the first pocket() call per container adds a listener that sends the whole pocket to its
 * owner through PocketPacket. On the client, seen() writes those slots into the shared SEEN copy.
 * init() registers an ammo source that reads SEEN on the client, or the real pocket on the server
 * while the player has the fruit. itemOf turns Nu bullet and cannonball projectiles back into
 * items.
 */
package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AmmoSources;
import com.garrezo.akumalib.util.PlayerStore;
import com.garrezo.inomissing.abilities.numanuma.NumaLogiaAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.PocketPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModProjectiles;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public final class PokeHelper {

    public static final int SIZE = 54;

    /**
     * AkumaNoMiItem stacks are refused, so devil fruits cannot be stored in the pocket.
     */
    private static final PlayerStore STORE = new PlayerStore("inomissing:poke_pocket", SIZE).refusing(stack -> stack.m_41720_() instanceof AkumaNoMiItem);

    // Containers we already watch. Weak keys, so they don't keep the containers alive.
    private static final Set<SimpleContainer> WATCHED = Collections.newSetFromMap(new WeakHashMap<>());

    // Client copy of the local player's pocket, filled from 'PocketPacket'.
    private static final SimpleContainer SEEN = new SimpleContainer(SIZE);

    private PokeHelper() {
    }

    /**
     * Registers one anonymous source. Ammo lookups see the pocket only after this has run.
     */
    public static void init() {
        AmmoSources.register(new AmmoSources.Source() {
            @Override
            public List<ItemStack> stacks(Player player) {
                if (player.m_9236_().m_5776_()) {
                    // Client side: the SEEN copy is offered only when m_7578_ is true; otherwise
                    // there is nothing.
                    return player.m_7578_() ? PokeHelper.slots(PokeHelper.SEEN) : List.of();
                }

                // Server side: a player without the fruit gets no ammo from the pocket, even if
                // items remain in it.
                if (!PokeHelper.hasFruit(player)) {
                    return List.of();
                }

                return PokeHelper.slots(PokeHelper.pocket(player));
            }

            @Override
            public void changed(Player player) {
                if (PokeHelper.hasFruit(player)) {
                    // Marking the pocket changed lets the listener added in pocket() resend it
                    // after ammo is taken.
                    PokeHelper.pocket(player).m_6596_();
                }
            }
        });
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity counts as having no fruit.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.POKE_POKE_NO_MI.getId());
    }

    public static SimpleContainer pocket(Player player) {
        SimpleContainer pocket = STORE.of(player);
        // On the server, sync the owner whenever the pocket changes; the listener is added once per container
        if (player instanceof ServerPlayer serverPlayer && WATCHED.add(pocket)) {
            // WATCHED.add returns true only the first time a container is added, which is what
            // limits each container to one listener.
            pocket.m_19164_(modified -> sync(serverPlayer));
        }
        return pocket;
    }

    public static boolean keeps(Player player) {
        return STORE.keeps(player);
    }

    public static void spill(Player player) {
        STORE.spill(player);
    }

    // Sends the whole pocket to the player's own client, once the connection exists
    public static void sync(ServerPlayer player) {
        if (player.f_8906_ == null) {
            return;
        }
        // Going through pocket() here also attaches the listener if this container has not been
        // seen yet.
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PocketPacket(slots(pocket(player))));
    }

    private static List<ItemStack> slots(SimpleContainer container) {
        // Slots are read in index order, sized to the container's slot count.
        List<ItemStack> list = new ArrayList<>(container.m_6643_());
        for (int i = 0; i < container.m_6643_(); i++) {
            list.add(container.m_8020_(i));
        }
        return list;
    }

    // Replaces the client copy with the received slots; missing slots become empty.
    public static void seen(List<ItemStack> slots) {
        // For example, 50 received slots fill 0–49 and leave 50–53 empty, while anything past
        // index 53 is ignored.
        for (int i = 0; i < SIZE; i++) {
            SEEN.m_6836_(i, i < slots.size() ? slots.get(i) : ItemStack.f_41583_);
        }
    }

    /**
     * Keyed by projectile entity type. It is filled on the first Nu projectile, not when the class
     * loads.
     */
    private static final Map<EntityType<?>, Item> SHOT_ITEMS = new WeakHashMap<>();

    // The item a projectile stands for: bullets and cannonballs fired directly by a
    // non-creative player map to their item, other Nu projectiles give an empty stack,
    // anything else is left to NumaLogiaAbility.itemOf
    public static ItemStack itemOf(Projectile projectile) {
        if (projectile instanceof NuProjectileEntity shot) {
            // An empty map means it has not been filled yet, so the three entries are added once.
            if (SHOT_ITEMS.isEmpty()) {
                SHOT_ITEMS.put(ModProjectiles.NORMAL_BULLET.get(), ModItems.BULLET.get());
                SHOT_ITEMS.put(ModProjectiles.KAIROSEKI_BULLET.get(), ModItems.KAIROSEKI_BULLET.get());
                SHOT_ITEMS.put(ModProjectiles.CANNON_BALL.get(), ModItems.CANNON_BALL.get());
            }
            Item item = SHOT_ITEMS.get(shot.m_6095_());
            // For example, a normal bullet with no parent, owned by a non-creative player, gives
            // one BULLET stack. The same shot from a creative player, or one with a parent, gives
            // an empty stack.
            boolean reified = item != null && shot.getParent().isEmpty() && shot.getOwner() instanceof Player player && !player.m_150110_().f_35937_;
            return reified ? new ItemStack(item) : ItemStack.f_41583_;
        }

        // Projectiles that are not Nu projectiles are delegated here.
        return NumaLogiaAbility.itemOf(projectile);
    }
}
