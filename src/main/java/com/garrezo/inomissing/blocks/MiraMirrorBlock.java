/*
 * Defines a two-block-tall mirror block that faces its placer and stores whether it is cracked in
 * a BROKEN property, with a block entity that is ticked only on the server. When the block is
 * placed, MiraMirrors is asked to lay a mirror record, and the block is taken back as an item if
 * that fails. Right-clicks on the server, blows, blasts and removal are each passed to
 * MiraMirrors. A whole mirror reports a blow as broken instead of being removed. The static crack
 * step, also called from the block entity's tick, is what later sets BROKEN so that the next blow
 * removes the block.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.miramira.MiraMirrors;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MiraMirrorBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Whether the mirror has cracked; a cracked mirror is no longer kept standing
     * when it is struck.
     */
    public static final BooleanProperty BROKEN = BooleanProperty.m_61465_("broken");

    /**
     * Thin plates 16 wide, 4 thick and 32 high, so the shape reaches into the block above: ALONG_X
     * spans the X axis between z 6 and 10, and ALONG_Z spans the Z axis between x 6 and 10.
     */
    private static final VoxelShape ALONG_X = Block.m_49796_(0, 0, 6, 16, 32, 10);
    private static final VoxelShape ALONG_Z = Block.m_49796_(6, 0, 0, 10, 32, 16);

    public MiraMirrorBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(0.6f)
                .m_60918_(SoundType.f_56744_)
                .m_60955_()
                .m_222994_()
                .m_278166_(PushReaction.BLOCK)
                // a cracked mirror gives no light
                .m_60953_(state -> state.m_61143_(BROKEN) ? 0 : 6)
                // nothing spawns on it
                .m_60922_((state, getter, pos, type) -> false));
        // The default state faces north and is whole; placement later sets the real facing.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(BROKEN, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, BROKEN);
    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext ctx) {
        // The plate runs across the facing, so a mirror facing north or south (axis Z) gets
        // ALONG_X, and one facing east or west gets ALONG_Z.
        return state.m_61143_(f_54117_).m_122434_() == Direction.Axis.Z ? ALONG_X : ALONG_Z;
    }

    /**
     * Right-click with the main hand uses the mirror on the server.
     */
    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Off-hand calls pass, so each click uses the mirror at most once, through the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // Only the server side, with a server player, reaches MiraMirrors; the client just reports
        // the click.
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) {
            MiraMirrors.used(sl, pos, sp);
        }

        // Gives success on the client and consume on the server, whether or not MiraMirrors was
        // called.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The mirror is two blocks tall, so the block above the placement spot must be replaceable
        // by this placement; returning null cancels it.
        BlockState base = ctx.m_43725_().m_8055_(ctx.m_8083_().m_7494_());
        if (!base.m_60629_(ctx)) {
            return null;
        }

        // Facing is the opposite of the placer's horizontal look, so a player looking north gets a
        // mirror facing south, toward them.
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }

        // Without a placing entity no record is laid and the block simply stays; with one, a null
        // from lay means the record could not be made.
        if (entity != null && MiraMirrors.lay(sl, pos, state.m_61143_(f_54117_), entity) == null) {
            // no room for the mirror: take the block back and drop it as an item
            sl.m_7471_(pos, false);
            Block.m_49840_(sl, pos, new ItemStack(this));
            if (entity instanceof ServerPlayer sp) {
                // The translation key is shown on the action bar (true), not in chat.
                sp.m_5661_(Component.m_237115_("ability.inomissing.mira.no_room"), true);
            }
        }
    }

    /**
     * Reports a whole mirror as broken instead of letting it be removed; returns
     * whether it did.
     */
    private boolean shatter(BlockState state, Level level, BlockPos pos) {
        // Already-cracked mirrors and client-side calls return false and fall through to normal
        // removal.
        if (state.m_61143_(BROKEN) || !(level instanceof ServerLevel sl)) {
            return false;
        }

        // The block is left in place here; any change to its state is left to MiraMirrors or a
        // later crack.
        MiraMirrors.broke(sl, pos);
        return true;
    }

    /** Cracks the mirror at the given position if it is still whole. */
    public static void crack(ServerLevel sl, BlockPos pos) {
        var state = sl.m_8055_(pos);
        // Skips positions that no longer hold the mirror and mirrors that are already cracked, so
        // repeated calls crack, play the sound and burst only once.
        if (!state.m_60713_(MissingBlocks.MIRA_MIRROR.get()) || state.m_61143_(BROKEN)) {
            return;
        }

        // Flag 3 updates neighbours and sends the state to clients. The light drops to 0, and
        // since the block stays the same, m_6810_ does not count this as removal.
        sl.m_7731_(pos, state.m_61124_(BROKEN, true), 3);
        sl.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.2f, 0.8f);
        // The burst is centred on x and z and 1.1 above the base, around the middle of the
        // two-block plate.
        ParticleBursts.burst(sl, MissingParticles.MIRA_SHARD,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, 30, 0.3, 0.6, 0.3, 0.05);
    }

    /**
     * Returning false tells the game the block was not removed, so a whole mirror stays where it
     * is.
     */
    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // a whole mirror survives the blow; a cracked one breaks
        return shatter(state, level, pos) ? false : super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // a cracked mirror is left to the blast
        if (!shatter(state, level, pos)) {
            // Runs only when shatter did not report, so a reported mirror is left standing by the
            // blast.
            super.onBlockExploded(state, level, pos, explosion);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // only when the mirror is replaced by another block, not on a state change
        if (!newState.m_60713_(this) && level instanceof ServerLevel sl) {
            MiraMirrors.gone(sl, pos);
        }

        // The base handling still runs on every removal and state change, after the notice.
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every mirror block gets a MiraMirrorBlockEntity, which holds the mirror id set through
        // setMirror.
        return new MiraMirrorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no ticker on the client, and the type check guards the cast to
        // MiraMirrorBlockEntity.
        return !level.m_5776_() && type == MissingBlocks.MIRA_MIRROR_ENTITY.get()
                ? (tickLevel, tickPos, tickState, blockEntity) -> MiraMirrorBlockEntity.serverTick(tickLevel, tickPos, tickState, (MiraMirrorBlockEntity) blockEntity)
                : null;
    }
}
