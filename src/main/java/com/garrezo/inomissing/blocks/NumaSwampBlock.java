/*
 * Implements a swamp trap block on the Mineminenomi trap base, with a NumaSwampBlockEntity that
 * records what the swamp replaced. A caller places the swamp, then calls remember to store the
 * original state and the maker and to schedule one tick after the lifetime. That tick lifts sunken
 * entities onto the surface and puts the original block back. Entities inside are handled by the
 * trap base, and living ones without the Numa fruit also get a short slowness; boats are left
 * untouched.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.inomissing.abilities.numanuma.NumaHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.blocks.TrapAbilityBlock;

public class NumaSwampBlock extends TrapAbilityBlock implements EntityBlock {

    public NumaSwampBlock() {
        // Hardness -1 makes the swamp unbreakable by hand, and the very large resistance keeps
        // blasts from clearing it.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283907_)
                .m_60910_()
                .m_222994_()
                .m_60913_(-1.0F, 3600000.0F)
                .m_60918_(SoundType.f_222469_)
                );
        setHorizontalFallSpeed(0.3);
        setVerticalFallSpeed(0.35);
        setDamageDealt(1);
        // The supplier gives slowness II for 40 ticks, not ambient, with particles and icon
        // hidden.
        setPotionEffect(() -> new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false, false));
	}

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    	// Boats skip both the trap handling and the extra slowness.
    	if (entity instanceof Boat)
    		return;
    	
    	super.m_7892_(state, level, pos, entity);
    	// On the server, each tick inside gives anyone without the fruit a fresh 20-tick slowness
    	// II with its icon shown, so it lasts about a second after they leave.
    	if (!level.m_5776_() && entity instanceof LivingEntity livingEntity)
    		if (!canWalkOn(livingEntity))
    			livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false, true));
    }
    

    /**
     * Only holders of the Numa fruit escape the extra slowness.
     */
    public boolean canWalkOn(LivingEntity entity) {
        return NumaHelper.hasFruit(entity);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NumaSwampBlockEntity(pos, state);
    }

    /**
     * Remembers which block was here and who made the swamp, then schedules the
     * tick that turns it back after the given number of ticks.
    */
    public static void remember(Level level, BlockPos pos, BlockState original, int lifetime, @Nullable LivingEntity maker) {
        // Without a swamp block entity at pos nothing is stored, and the tick later restores dirt.
        if (level.m_7702_(pos) instanceof NumaSwampBlockEntity be) {
            be.setOriginal(original);
            be.setMaker(maker == null ? null : maker.m_20148_());
        }

        // The tick is scheduled for whatever block stands at pos now, so the swamp must already be
        // placed there. For example, a lifetime of 200 fires after ten seconds at 20 ticks a
        // second.
        level.m_186460_(pos, level.m_8055_(pos).m_60734_(), lifetime);
    }

    /**
     * Lifts everything sunk into the swamp back on top, then restores the
     * original block.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // dropped items are left where they are; living entities are put in the first free space above
        for (Entity e : level.m_6443_(Entity.class, new AABB(pos), e -> e.m_6084_() && !(e instanceof ItemEntity))) {
            // Entities already at or above the top face are left alone; with the swamp at y 64,
            // only entities below y 65 are moved.
            if (e.m_20186_() >= pos.m_123342_() + 1.0) {
                continue;
            }

            // Keeps x and z and puts the feet on the top face; a living entity is instead moved to
            // wherever firstRoomAbove returns from that spot.
            Vec3 landing = new Vec3(e.m_20185_(), pos.m_123342_() + 1.0, e.m_20189_());
            if (e instanceof LivingEntity living) {
                landing = AkumaRoom.firstRoomAbove(level, living, landing);
            }
            e.m_6021_(landing.f_82479_, landing.f_82480_, landing.f_82481_);
            // Resets fall distance so the lift does not turn into fall damage.
            e.f_19789_ = 0;
        }

        // Flag 3 updates neighbours and clients; dirt is used when the block entity is missing.
        level.m_7731_(pos,
                level.m_7702_(pos) instanceof NumaSwampBlockEntity be
                        ? be.getOriginal()
                        : Blocks.f_50493_.m_49966_(),
                3);
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter getter, BlockPos pos) {
        // Sky light does not pass down through the swamp.
        return false;
    }
}
