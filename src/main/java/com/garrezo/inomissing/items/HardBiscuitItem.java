/*
 * A biscuit that, when used while the player's view hits a water source block, plays a sound and
 * trades one biscuit for a soaked biscuit; any other use passes.
 */
package com.garrezo.inomissing.items;

import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A hard biscuit. Used while looking at a water source within reach, it turns
 * into a soaked biscuit.
 */
public class HardBiscuitItem extends Item {

    public HardBiscuitItem() {
        super(new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Only source blocks count, so flowing water is never hit.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        // A miss, a non-block hit, or a source block that isn't water all pass without consuming
        // anything.
        if (hit.m_6662_() != HitResult.Type.BLOCK
                || !level.m_6425_(hit.m_82425_()).m_205070_(FluidTags.f_13131_)) {
            return InteractionResultHolder.m_19098_(held);
        }
        level.m_5594_(player, player.m_20183_(), SoundEvents.f_11770_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
        // ItemUtils shrinks the held stack and returns or hands over the soaked biscuit; the
        // result is success on the client and consume on the server.
        return InteractionResultHolder.m_19092_(
                ItemUtils.m_41813_(held, player,
                        new ItemStack((ItemLike) MissingItems.SOAKED_BISCUIT.get())),
                level.m_5776_());
    }
}
