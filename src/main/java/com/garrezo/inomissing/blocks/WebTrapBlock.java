package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.kumokumorosamygale.GumWebs;
import com.garrezo.inomissing.init.MissingBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A thin gum web lying on a solid block. Non-spider enemies that walk into it
 * are held in place and the web spreads hardened gum around it.
 */
public class WebTrapBlock extends GumBlock {

    /** How long a caught entity is held. */
    public static final int HOLD_TICKS = 80;

    /** Duration handed to {@link GumWebs#relay} along with the hardened gum. */
    private static final int WEB_TICKS = 200;

    /**
     * A flat 1/16-block slab on the floor, used only as the outline shape.
     */
    private static final VoxelShape SHAPE = m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public WebTrapBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_)
                .m_60910_()
                .m_60955_()
                .m_222994_()
                .m_60966_()
                .m_60918_(SoundType.f_56745_)
                .m_278166_(PushReaction.DESTROY));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The web needs a full top face below; anything else can't support it.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only losing the support below makes the web break; other sides go to the parent class.
        return facing == Direction.DOWN && !state.m_60710_(level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, facing, neighbor, level, pos, neighborPos);
    }

    /** Catches living non-spider enemies that touch the web. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Server only, and only living, alive entities that aren't spiders are caught.
        if (level.m_5776_() || !(entity instanceof LivingEntity body) || !body.m_6084_()
                || isSpider(body)) return;
        // Creative and spectator players are never held.
        if (body instanceof Player player && (player.m_7500_() || player.m_5833_())) return;
        // allies of whoever laid the web are not caught
        LivingEntity spider = GumWebs.layer(level, pos);
        // With no known layer, every non-spider is caught.
        if (spider != null && !AkumaTargeting.isEnemy(spider, body)) return;
        // Held for 80 ticks; the effect is non-ambient with no particles but shows an icon.
        body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HOLD_TICKS, 0, false, false, true));
        GumWebs.markCaught(body, HOLD_TICKS);
        // Hard gum takes the web's place, so the web catches only once.
        GumWebs.relay(level, pos, MissingBlocks.HARD_GUM.get().m_49966_(), WEB_TICKS);
        level.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 1.0F, 0.6F);
    }
}
