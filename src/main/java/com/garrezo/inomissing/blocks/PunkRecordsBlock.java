/*
 * Implements a two-block-tall block whose lower position is the key for a per-server PunkRecords
 * brain, and every lookup goes through base so either half finds the same brain. A player placing
 * it stacks the upper half with crown and reports the placement. Scheduled ticks remove a block
 * whose brain is gone, copy the brain's inert flag into ACTIVE and refresh the stored head while
 * the owner is online. The halves keep each other alive through neighbour updates, which also copy
 * ACTIVE across. Using the block serves the owner or names the brain, and a high-priority break
 * listener cancels breaks that mayBreak refuses.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.abilities.nominomi.PunkRecords;
import com.garrezo.inomissing.abilities.nominomi.Satellites;
import com.garrezo.inomissing.abilities.nominomi.YorkChest;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Punk Records block. Two blocks tall and not pushable; the lower half carries a
 * {@link PunkRecordsBlockEntity} holding the owner's head and is the position
 * {@link PunkRecords} looks its brain up at.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public class PunkRecordsBlock extends BaseEntityBlock {

    /**
     * Which of the two stacked halves a state is; only the LOWER half gets a block entity and acts
     * as the brain's key.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    /** {@code true} while the brain is not inert; also lights the block. */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    /**
     * Both keys take the brain's name in place of %s when the block is used, and the inert form is
     * chosen while the brain is inert.
     */
    private static final String OF = MissingRegistry.registerAbilityName("message.nomi.punk.of", "Punk Records of %s");
    private static final String OF_INERT = MissingRegistry.registerAbilityName("message.nomi.punk.of_inert", "Punk Records of %s (inert)");
    /**
     * Sent to the action bar when onBreak cancels a break.
     */
    private static final Component PROTECTED = net.minecraft.network.chat.Component.m_237115_(
            MissingRegistry.registerAbilityName("message.nomi.punk.protected", "This Punk Records can not be broken now"));

    public PunkRecordsBlock() {
        // Strength 50 with resistance 1200, piston pushes blocked, and light level 6 only while
        // ACTIVE is true, 0 otherwise.
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
                .m_60913_(50.0F, 1200.0F).m_60999_()
                .m_60918_(SoundType.f_56744_).m_60955_().m_222994_().m_278166_(PushReaction.BLOCK)
                .m_60953_(s -> s.m_61143_(ACTIVE) ? 6 : 0)
                .m_60922_((s, b, p, e) -> false));
        // Placement starts from this default through facing(), so a new block is active and lower
        // until a tick or neighbour update says otherwise.
        m_49959_(f_49792_.m_61090_().m_61124_(ACTIVE, true)
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The default state above sets all three properties, so each must be declared here.
        builder.m_61104_(ACTIVE, HorizontalDirectionalBlock.f_54117_, HALF);
    }

    /** The lower half's position, given either half. */
    public static BlockPos base(BlockState state, BlockPos pos) {
        // For example, an upper half at y=65 gives y=64, the lower half's position.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
    }

    /** Places the upper half above a freshly-placed lower half. */
    public static void crown(Level level, BlockPos lower, BlockState state) {
        // Copies facing and ACTIVE from the lower state and only flips HALF; placement has already
        // checked roomAbove in m_5573_.
        level.m_7731_(lower.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    /** Whether the block above {@code lower} is inside the build height and empty. */
    public static boolean roomAbove(Level level, BlockPos lower) {
        // Refuses the top of the build height as well as any non-empty block above.
        return !level.m_151570_(lower.m_7494_()) && level.m_8055_(lower.m_7494_()).m_60795_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos nPos) {
        // Only the partner side matters: UP for the lower half, DOWN for the upper; other
        // neighbours leave the state unchanged.
        if (facing != (state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)) return state;
        // A matching partner passes its ACTIVE across; anything else turns this half into air, so
        // losing one half, e.g. breaking the lower, makes the upper vanish on the next update.
        return neighbor.m_60713_(this) && neighbor.m_61143_(HALF) != state.m_61143_(HALF)
                ? state.m_61124_(ACTIVE, neighbor.m_61143_(ACTIVE)) : Blocks.f_50016_.m_49966_();
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Returning null refuses placement when there is no room. With no placing player NORTH is
        // passed, which facing() turns into SOUTH.
        return roomAbove(context.m_43725_(), context.m_8083_()) ? facing(context.m_43723_() == null ? Direction.NORTH : context.m_8125_()) : null;
    }

    /** The default state turned to face opposite the given direction. */
    public BlockState facing(Direction horizontal) {
        // Turning opposite the given direction makes the front face the placer; a player looking
        // north gets a block facing south.
        return m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, horizontal.m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock would otherwise render nothing, so the block model is requested
        // explicitly.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand acts, so one click does not run the logic twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (level instanceof ServerLevel server) {
            PunkRecords.Brain brain = PunkRecords.of(server.m_7654_()).at(level, base(state, pos));
            if (brain != null) {
                // For the owner, working satellites take priority over the chest.
                if (player instanceof ServerPlayer sp && sp.m_20148_().equals(brain.owner) && Satellites.working(sp)) {
                    Satellites.show(sp);
                    return InteractionResult.CONSUME;
                }
                // An inert brain still lets its owner reach a non-empty chest.
                if (player instanceof ServerPlayer sp && sp.m_20148_().equals(brain.owner)
                        && brain.inert() && !brain.chest().m_7983_()) {
                    YorkChest.open(sp, null); // inert, but the chest still holds items
                    return InteractionResult.CONSUME;
                }
                // Everyone else, and the owner when neither case applies, gets the brain's name on
                // the action bar; no brain means no message.
                player.m_5661_(net.minecraft.network.chat.Component.m_237110_(
                        brain.inert() ? OF_INERT : OF, brain.name), true);
            }
        }
        // Success on the client and consume on the server, whether or not anything happened.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only a player placer on the server triggers the upper half and the report to
        // PunkRecords.
        if (level instanceof ServerLevel server && placer instanceof Player player) {
            crown(level, pos, state);
            PunkRecords.of(server.m_7654_()).placed(player, server, pos);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ticks scheduled on either half look up the same lower position.
        PunkRecords.Brain brain = PunkRecords.of(level.m_7654_()).at(level, base(state, pos));
        if (brain == null) { // no brain here any more: remove the block
            // Removing this half also clears the other one through the neighbour update in
            // m_7417_.
            level.m_7471_(pos, false);
            return;
        }
        // keep ACTIVE in step with the brain, and refresh the head while the owner is online
        if (state.m_61143_(ACTIVE) == brain.inert()) {
            level.m_7731_(pos, state.m_61124_(ACTIVE, !brain.inert()), 3);
        }
        // Null while the owner is offline, leaving the last stored head in place.
        net.minecraft.world.entity.player.Player owner = level.m_7654_().m_6846_().m_11259_(brain.owner);
        // Only the lower half has a block entity, so on the upper half this step does nothing.
        if (owner != null && level.m_7702_(pos) instanceof PunkRecordsBlockEntity be) {
            be.setHead(owner.m_36316_());
        }
    }

    /** Tells {@link PunkRecords} when the block is replaced by something else. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
        // Replacement by another state of this block, such as an ACTIVE change, is not reported as
        // gone.
        if (!replacement.m_60713_(this) && level instanceof ServerLevel server) {
            PunkRecords.of(server.m_7654_()).gone(server, pos);
        }
        // The super call still runs in every case so the block entity is removed with the block.
        super.m_6810_(state, level, pos, replacement, moved);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The upper half carries no block entity.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new PunkRecordsBlockEntity(pos, state) : null;
    }

    /**
     * Breakable without a brain, while inert, by the owner, or by a creative player with permission level 2;
     * otherwise only when the config allows it and the owner is online.
     */
    public static boolean mayBreak(Player player, @Nullable PunkRecords.Brain brain) {
        // Any one of these allows the break; creative mode alone is not enough without permission
        // level 2.
        if (brain == null || brain.inert() || player.m_20148_().equals(brain.owner)
                || player.m_7500_() && player.m_20310_(2)) return true;
        // Otherwise the config must allow it, the player's server must pass its check and the
        // owner must be online, so an offline owner's active brain stays protected.
        return MissingServerConfig.nomiPunkRecordsBreakable() && player.m_20194_() != null
                && player.m_20194_().m_129799_()
                && player.m_20194_().m_6846_().m_11259_(brain.owner) != null;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Other blocks and client levels are ignored.
        if (!(event.getState().m_60734_() instanceof PunkRecordsBlock)
                || !(event.getLevel() instanceof ServerLevel server)) return;
        PunkRecords.Brain brain = PunkRecords.of(server.m_7654_())
                .at(server, base(event.getState(), event.getPos()));
        // With no brain found mayBreak returns true and the break goes ahead.
        if (!mayBreak(event.getPlayer(), brain)) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(PROTECTED, true);
        }
    }
}
