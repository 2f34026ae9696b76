package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/**
 * Capa de crema de Kuri Kuri sobre el suelo; quema a quien la vadea.
 */
public class KuriCreamBlock extends GroundLayerBlock {
    /**
     * Cada cuantos ticks quema y cuanto dura la quemadura.
     */
    private static final int EVERY = 10;
    /**
     * Burn duration passed to KuriHelper.burn each time it fires.
     */
    private static final int BURN = 30;

    /** The heat tier the cream was laid at, 0 to 3. */
    public static final IntegerProperty TIER = IntegerProperty.m_61631_("tier", 0, 3);
    /** Hardened into caramel. */
    public static final BooleanProperty HARD = BooleanProperty.m_61465_("hard");
    /** Set alight. */
    public static final BooleanProperty ABLAZE = BooleanProperty.m_61465_("ablaze");

    public KuriCreamBlock() {
        // Fruit holders and entities with the spared effect wade freely and are not slowed.
        super(GroundLayerBlock.layer(MapColor.f_283811_, 0.40F, SoundType.f_56751_), 1.0,
                new Vec3(0.45, 0.70, 0.45),
                wearer -> KuriHelper.hasFruit(wearer) || wearer.m_21023_(MissingEffects.KURI_SPARED.get()));
        m_49959_(this.f_49792_.m_61090_().m_61124_(TIER, 0).m_61124_(HARD, false).m_61124_(ABLAZE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TIER, HARD, ABLAZE);
    }

    /**
     * Quema cada {@link #EVERY} ticks a quien la vadea.
     */
    @Override
    protected void wades(BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        // Uses the entity's own tick count, so each wader burns once every 10 ticks while standing
        // in the cream, only on the server.
        if (!level.m_5776_() && entity.f_19797_ % EVERY == 0) {
            KuriHelper.burn(entity, BURN);
        }
    }
}
