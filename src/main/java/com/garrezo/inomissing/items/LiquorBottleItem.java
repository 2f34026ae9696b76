package com.garrezo.inomissing.items;

import com.garrezo.inomissing.entities.projectiles.LiquorBottleProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A bottle filled with liquor. Used, it is thrown and shatters, making the foes around it drunk; used
 * while crouching, it is drunk instead and heals, leaving the empty glass bottle.
 */
public class LiquorBottleItem extends Item {

    /** Health a drink gives back. */
    public static final float HEAL = 4.0F;

    public LiquorBottleItem() {
        // Stacks up to 16 bottles.
        super(new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Crouching picks drinking; otherwise the bottle is thrown.
        if (player.m_6047_()) {
            // Drunk: heals, and the glass bottle is given back.
            if (!level.m_5776_()) {
                player.m_5634_(HEAL);
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 1.0F, 1.0F);
            // Takes one liquor bottle and hands back an empty glass bottle. The result succeeds on
            // both sides.
            return InteractionResultHolder.m_19092_(ItemUtils.m_41813_(held, player, new ItemStack(Items.f_42590_)),
                    level.m_5776_());
        }
        // Thrown: the projectile shatters where it lands.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.5F, 0.6F);
        // The projectile is spawned on the server only, so one bottle flies per throw.
        if (!level.m_5776_()) {
            LiquorBottleProjectile bottle = new LiquorBottleProjectile(level, player);
            bottle.m_37446_(held);
            // The -20 is added to the look pitch, so a level look throws at 20 degrees upward.
            // Speed is 0.6 and inaccuracy 1.
            bottle.m_37251_(player, player.m_146909_(), player.m_146908_(), -20.0F, 0.6F, 1.0F);
            level.m_7967_(bottle);
        }
        // Creative players keep the bottle after a throw.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(held, level.m_5776_());
    }
}
