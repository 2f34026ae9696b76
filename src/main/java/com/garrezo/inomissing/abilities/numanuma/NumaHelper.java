package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.PlayerStore;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.NumaLookPacket;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Shared helpers for the Numa Numa no Mi abilities: who may be held, the user's
 * item store ("Numa Kura"), the swamp blocks, clod particles and look packets.
 */
public final class NumaHelper {

    /** Slots of the Numa Kura. */
    public static final int STORE_SIZE = 54;

    /**
     * Key under which PlayerStore keeps the store on the player; renaming it cuts players off from
     * stored items.
     */
    private static final String STORE_KEY = "inomissing:numa_kura";

    private NumaHelper() {
    }

    /** Entity types that can't be held. */
    public static final TagKey<EntityType<?>> UNHELD = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "numa_unheld"));

    /** Whether {@code user} may hold {@code target}: it must be fightable and not tagged {@link #UNHELD}. */
    public static boolean mayHold(LivingEntity user, LivingEntity target, AbilityCore<?> core) {
        if (!AkumaAim.mayFight(user, target, core) || target.m_6095_().m_204039_(UNHELD))
            return false;
        return true;
    }

    // ---- the store -----------------------------------------------------------------------------

    // devil fruits can't be put in the store
    private static final PlayerStore STORE = new PlayerStore(STORE_KEY, STORE_SIZE)
            .refusing(stack -> stack.m_41720_() instanceof AkumaNoMiItem);

    /** Whether {@code player} keeps a Numa Kura. */
    public static boolean keeps(Player player) {
        return STORE.keeps(player);
    }

    public static boolean hasFruit(@Nullable LivingEntity user) {
        return user != null && AkumaDevilFruits.hasFruit(user, MissingItems.NUMA_NUMA_NO_MI.getId());
    }

    /** The player's Numa Kura. */
    public static SimpleContainer store(Player player) {
        return STORE.of(player);
    }

    /** Puts the stack into the store; the stack is left with what didn't fit. Returns whether all of it fit. */
    public static boolean swallow(Player player, ItemStack stack) {
        // The copy is inserted so the caller's stack is only changed through setCount to the
        // leftover amount.
        var rest = store(player).m_19173_(stack.m_41777_());
        stack.m_41764_(rest.m_41613_());
        return rest.m_41619_();
    }

    /** Takes one arrow out of the store, or an empty stack if there is none. */
    public static ItemStack takeArrow(Player player) {
        var store = store(player);
        for (int slot = 0; slot < store.m_6643_(); ++slot) {
            var stack = store.m_8020_(slot);
            if (stack.m_41720_() instanceof ArrowItem) {
                // The slot's stack is reduced by one, and setChanged keeps the store's save state
                // in line.
                var shot = stack.m_41620_(1);
                store.m_6596_();
                return shot;
            }
        }
        // The shared empty stack, so callers test with isEmpty, not null.
        return ItemStack.f_41583_;
    }

    /** Spills the player's store. */
    public static void spill(Player player) {
        STORE.spill(player);
    }

    // ---- the swamp -----------------------------------------------------------------------------

    /** Whether the entity stands in or on a Numa swamp block. */
    public static boolean inSwamp(LivingEntity entity) {
        // Checks both the feet block and the one below, so standing on top of swamp counts.
        return entity.m_9236_().m_8055_(entity.m_20183_()).m_60713_(MissingBlocks.NUMA_SWAMP.get())
                || entity.m_9236_().m_8055_(entity.m_20183_().m_7495_()).m_60713_(MissingBlocks.NUMA_SWAMP.get());
    }

    /**
     * Can this block be made numa? It has to be in the {@code inomissing:swampable} tag,
     * pass the shape check, have no block entity and no waterlogged property.
     */
    public static boolean isSwampable(BlockState state, ServerLevel level, BlockPos pos) {
        // Waterlogged blocks are excluded, as are blocks with block entities, whose data the swap
        // would lose.
        return state.m_204336_(MissingBlocks.SWAMPABLE)
                && state.m_60838_(level, pos)
                && !state.m_155947_()
                && !state.m_61138_(BlockStateProperties.f_61362_);
    }

    /** Bursts {@code count} clod particles, spread evenly over the clod kinds. */
    public static void clods(ServerLevel level, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        var burst = MissingParticles.NUMA_CLODS;
        for (int i = 0; i < burst.size(); ++i)
            ParticleBursts.burst(level, burst.get(i), x, y, z, count / burst.size() + (i < count % burst.size() ? 1 : 0), dx, dy, dz, speed);
    }

    /** Tells the entity and everyone tracking it that it looks at {@code target} in the given mode. */
    public static void look(LivingEntity entity, int mode, @Nullable LivingEntity target) {
        // Sent from the server only; -1 means no target.
        if (!entity.m_9236_().m_5776_())
            MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    new NumaLookPacket(mode, entity.m_19879_(), target == null ? -1 : target.m_19879_()));
    }
}
