/*
 * Food with a fixed nausea effect whose stack carries an absolute expiry tick in its tag. stamp
 * sets that tick; isOver stamps unstamped stacks on their first check and afterwards compares game
 * time against it. On the server, an expired stack in an inventory empties itself with a sound,
 * and an expired item entity on the ground is discarded.
 */
package com.garrezo.inomissing.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An ink dango: food that gives a short nausea when eaten. It spoils a fixed time
 * after being stamped, vanishing from inventories and the ground alike.
 */
public class InkDangoItem extends Item {

    /** Three minutes of dango. */
    public static final int LIFE = 20 * 60 * 3;

    /** Nausea from eating one, in ticks. */
    public static final int NAUSEA_TICKS = 100;

    /**
     * Tag key for the absolute game tick at which the dango expires.
     */
    private static final String UNTIL = "InkUntil";

    public InkDangoItem() {
        // At most 16 per stack; 5 hunger and 0.6 saturation, with nausea applied every time
        // (chance 1.0).
        super(new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder()
                .m_38760_(5).m_38758_(0.6F)
                .effect(() -> new MobEffectInstance(MobEffects.f_19604_, NAUSEA_TICKS, 0), 1.0F)
                .m_38767_()));
    }

    /** Stamps a dango's expiry tick. */
    public static ItemStack stamp(ItemStack stack, Level level) {
        // A dango stamped at tick 500 expires at tick 4100, since LIFE is 3600.
        stack.m_41784_().m_128356_(UNTIL, level.m_46467_() + LIFE);
        return stack;
    }

    private static boolean isOver(ItemStack stack, Level level) {
        if (stack.m_41783_() == null || !stack.m_41783_().m_128441_(UNTIL)) {
            // A dango without an expiry gets one counted from now.
            stamp(stack, level);
            return false;
        }
        return level.m_46467_() >= stack.m_41783_().m_128454_(UNTIL);
    }

    /**
     * The server check comes before isOver, so an unstamped stack starts its three minutes when it
     * is first ticked in a server inventory.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level instanceof ServerLevel server && isOver(stack, level)) {
            stack.m_41764_(0);
            server.m_5594_(null, entity.m_20183_(), SoundEvents.f_144181_,
                    SoundSource.PLAYERS, 0.5F, 0.6F);
        }
    }

    /**
     * The client check comes first, so stamping never happens client-side; true skips the rest of
     * the discarded entity's update, and false lets it tick normally.
     */
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!entity.m_9236_().m_5776_() && isOver(stack, entity.m_9236_())) {
            entity.m_146870_();
            return true;
        }
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips,
            TooltipFlag flag) {
        tooltips.add(Component.m_237115_("item.inomissing.ink_dango.tooltip")
                .m_130940_(ChatFormatting.GRAY));
    }
}
