package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.inomissing.abilities.torotoro.ToroHelper;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Slick ground layer; entities wading in it get the Toro slipping effect.
 */
public class ToroSlickBlock extends GroundLayerBlock {

    // duration of the slipping effect
    private static final int SLIP_TICKS = 16;
    /**
     * Lower than SLIP_TICKS (16), so a wader who keeps standing in it is refreshed about every 8
     * ticks rather than every tick.
     */
    private static final int RENEW_UNDER = 8; // renew the effect once fewer ticks than this remain

    public ToroSlickBlock() {
        this(MapColor.f_283931_, SoundType.f_56750_, ToroHelper::isLiquid);
    }

    public ToroSlickBlock(MapColor color, SoundType sound, Predicate<LivingEntity> slips) {
        super(layer(color, 0.4F, sound), 1.0, null, slips);
    }

    protected void wades(BlockState state, Level level, BlockPos pos, LivingEntity fighter) {
        // Effects are only applied on the server.
        if (level.m_5776_()) return;
        // keep the slipping effect topped up while wading
        MobEffectInstance restore = fighter.m_21124_(MissingEffects.TORO_SLIPPING.get());
        // An effect from another source with 8 or more ticks left stays as it is.
        if (restore == null || restore.m_19557_() < RENEW_UNDER) {
            // Ambient and hidden particles, so the effect doesn't fill the screen while wading.
            fighter.m_7292_(new MobEffectInstance(MissingEffects.TORO_SLIPPING.get(),
                    SLIP_TICKS, 0, true, false, true));
        }
    }
}
