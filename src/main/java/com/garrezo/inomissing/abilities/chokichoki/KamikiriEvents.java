package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** The Kamikiri passive. While the scissors are active and the main hand is empty, a right click
 *  cuts the clicked block, or toggles the two door kinds the scissors can pick.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KamikiriEvents
{
    /** Minimum ticks between cuts. */
    static final int CUT_INTERVAL = 4;
    /**
     * Last cut tick per player UUID, held per server. It is only written after the cancel, so
     * client calls never touch it.
     */
    private static final ServerScopedMap<UUID, Long> LAST_CUT = ServerScopedMap.perPlayer();

    /** Blocks the scissors never cut. */
    public static final TagKey<Block> NOT_CUT = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("inomissing", "kamikiri_not_cut"));

    private KamikiriEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event)
    {
        Player player = event.getEntity();
        // Main hand only, bare-handed, and only with Kamikiri.
        if (event.getHand() != InteractionHand.MAIN_HAND || !player.m_21205_().m_41619_() || !hasKamikiri(player))
            return;
        // Only while the scissors are out.
        if (!HasamiAbility.isActive(player))
            return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        // These two are toggled rather than cut.
        boolean opens = state.m_60713_(Blocks.f_50166_) || state.m_60713_(Blocks.f_50376_);
        if (!opens && !cuttable(level, pos, state))
            return;

        // Cancelled before the server-side check so both sides consume the click and the held or
        // used item is not applied afterwards.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!(player instanceof ServerPlayer serverPlayer))
            return;

        // At most one cut every CUT_INTERVAL ticks; a clock that went backwards does not block.
        long now = level.m_46467_();
        Long last = LAST_CUT.get(player.m_20148_());
        // Example with interval 4: a cut at tick 100 blocks ticks 100 to 103 and allows tick 104.
        // If now is below last, the clock went back and the click passes.
        if (last != null && now >= last && now - last < CUT_INTERVAL)
            return;
        // Recorded before the claim check and break attempt, so a refused click still uses up the
        // interval.
        LAST_CUT.put(player.m_20148_(), now);

        if (opens)
        {
            // Toggling skips the interaction manager, so claim protection is checked here by hand.
            if (ClaimEvents.allowed(player, pos, state))
                pick(serverPlayer, level, pos, state);
        }
        else if (serverPlayer.f_8941_.m_9280_(pos)) // Break it as the player would, so protection and drops apply
        {
            // The snip and sound only follow a break that succeeded.
            AbilityCapability.get(player).map(ability -> ability.<KamikiriAbility>getPassiveAbility(KamikiriAbility.INSTANCE.get())).ifPresent(ability -> ability.snip(player));
            level.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0F, 1.1F + level.f_46441_.m_188501_() * 0.2F);
        }
    }

    /**
     * Toggles the door or trapdoor, then plays the snip.
     */
    private static void pick(ServerPlayer player, Level level, BlockPos pos, BlockState state)
    {
        if (state.m_60734_() instanceof DoorBlock door)
        {
            // Passes the inverse of the current open state, so each click flips the door.
            door.m_153165_(player, level, state, pos, !state.m_61143_(DoorBlock.f_52727_));
        }
        else
        {
            BlockState toggled = state.m_61122_(TrapDoorBlock.f_57514_);
            boolean open = toggled.m_61143_(TrapDoorBlock.f_57514_);
            // Flag 2 sends the change to clients without a neighbour update.
            level.m_7731_(pos, toggled, 2);
            level.m_5594_(null, pos, open ? SoundEvents.f_12012_ : SoundEvents.f_12011_, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.m_142346_(player, open ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        }
        AbilityCapability.get(player).map(ability -> ability.<KamikiriAbility>getPassiveAbility(KamikiriAbility.INSTANCE.get())).ifPresent(ability -> ability.snip(player));
        level.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    private static boolean hasKamikiri(Player player)
    {
        return AbilityCapability.get(player).map(data -> data.getPassiveAbility(KamikiriAbility.INSTANCE.get()) != null).orElse(false);
    }

    /**
     * Whether the scissors may cut this block: not one of the excluded tags, not a lever, not in
     * {@link #NOT_CUT}, and accepted by {@link HasamiEvents#scissorsCut}.
     */
    static boolean cuttable(Level level, BlockPos pos, BlockState state)
    {
        // Air, block entities and unbreakable blocks are never cut.
        if (state.m_60795_() || state.m_155947_() || state.m_60800_(level, pos) < 0.0F)
            return false;
        // Checked after the cheap air, block entity and hardness tests. Levers are excluded by
        // class, the rest by tag.
        if (state.m_204336_(BlockTags.f_13103_) || state.m_204336_(BlockTags.f_13036_)
                || state.m_204336_(BlockTags.f_13055_) || state.m_204336_(BlockTags.f_13093_)
                || state.m_60734_() instanceof LeverBlock || state.m_204336_(NOT_CUT))
            return false;
        return HasamiEvents.scissorsCut(state);
    }
}
