package com.garrezo.inomissing.items;

import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.abilities.kibikibi.KibiSubjects;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A dango bearing the UUID and name of its maker; fed to a mob or a player, it puts them under the maker. */
public class KibiDangoItem extends Item {
   
   private static final String MAKER = "KibiMaker";
   private static final String MAKER_NAME = "KibiMakerName";

   public KibiDangoItem() {
       super(new Item.Properties().m_41487_(16));
   }

   /** Make the kibi dango ``item'' of ``maker''. */
   public static ItemStack make(Item item, LivingEntity maker) {
       ItemStack stack = new ItemStack(item);
       // The maker's UUID and display name are stored under separate keys; makerOf reads only the
       // UUID and the tooltip only the name.
       stack.m_41784_().m_128362_(MAKER, maker.m_20148_());
       stack.m_41784_().m_128359_(MAKER_NAME, maker.m_7755_().getString());

       return stack;
   }

   /** The maker of the dango, or null if none is recorded. */
   @Nullable
   public static UUID makerOf(ItemStack stack) {
       // Answers null both when the stack has no tag and when the tag lacks a UUID under MAKER, so
       // callers cannot tell the two apart.
       return stack.m_41783_() != null && stack.m_41783_().m_128403_(MAKER) ? stack.m_41783_().m_128342_(MAKER) : null;
   }

   /** Consume the dango of ``stack'' and give the ``animal'' to its maker. If KibiHelper gives a refusal reason, the
    *  player is warned with it instead of wasting the dango; true on success. */
   public static boolean feed(ServerLevel level, LivingEntity player, ItemStack stack, Mob animal) {
       UUID maker = makerOf(stack);
       // A maker who is offline or in another dimension is not found by this level, so owner is
       // null and KibiHelper decides what that means.
       LivingEntity owner = maker != null && level.m_8791_(maker) instanceof LivingEntity live ? live : null;
       String refusal = KibiHelper.refusal(owner, animal);
       if (refusal != null) {
           if (player instanceof Player p) p.m_5661_(Component.m_237115_(refusal), true);
           return false;
       }

       KibiHelper.give(animal, owner);
       // Creative-mode players keep their dango; any other feeder, including a non-player entity,
       // always uses one up.
       if (!(player instanceof Player p) || !p.m_150110_().f_35937_) stack.m_41774_(1);
       return true;
   }

   /** Consume the dango of ``stack'' and subdue the ``subject'' under its maker. If KibiSubjects gives a refusal
    *  reason, the player is warned with it instead of wasting the dango; true on success. */
   public static boolean feed(ServerLevel level, LivingEntity player, ItemStack stack, Player subject) {
       UUID maker = makerOf(stack);
       // Same lookup as the mob overload: an unreachable maker reaches KibiSubjects as null.
       LivingEntity makerEntity = maker != null && level.m_8791_(maker) instanceof LivingEntity live ? live : null;
       String refusal = KibiSubjects.refusal(makerEntity, subject);
       // A refusal-free subject that is not a ServerPlayer falls through and returns false without
       // any message or consumption.
       if (refusal == null && subject instanceof ServerPlayer target) {
           KibiSubjects.subdue(target, makerEntity);
           if (!(player instanceof Player p) || !p.m_150110_().f_35937_) stack.m_41774_(1);
           return true;
       }

       // Only a refusal is reported; the non-ServerPlayer case above stays silent.
       if (refusal != null && player instanceof Player p) p.m_5661_(Component.m_237115_(refusal), true);
       return false;
   }

   @Override
   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
       if (stack.m_41783_() != null && stack.m_41783_().m_128441_(MAKER_NAME))
           list.add(Component.m_237110_("item.inomissing.kibi_dango.tooltip", stack.m_41783_().m_128461_(MAKER_NAME)).m_130940_(ChatFormatting.GRAY));
   }

}
