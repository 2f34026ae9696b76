/*
 * Records a living entity's UUID and display name on a single-item reel stack and reads the UUID
 * back, falling back to the NOBODY constant instead of null when none is stored. The tooltip shows
 * the recorded name, if any, and a usage hint.
 */
package com.garrezo.inomissing.items;

import com.garrezo.inomissing.init.MissingItems;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** A memory reel recording the UUID and name of an entity, its quarrel. */
public class MemoReelItem extends Item {

   /**
    * Public so other code can read or write the same tag keys.
    */
   public static final String QUARREL = "Quarrel";
   public static final String NAME = "QuarrelName";
   private static final UUID NOBODY = new UUID(0, 0);

   public MemoReelItem() {
       super(new Item.Properties().m_41487_(1));
   }

   /** Make a memory reel of the ``quarrel''. */
   public static ItemStack of(LivingEntity quarrel) {
       // Always makes the registered MEMORY_REEL item, unlike factories that take the item as a
       // parameter.
       ItemStack reel = new ItemStack((ItemLike) MissingItems.MEMORY_REEL.get());
       reel.m_41784_().m_128362_(QUARREL, quarrel.m_20148_());
       reel.m_41784_().m_128359_(NAME, quarrel.m_7755_().getString());

       return reel;
   }

   /** The UUID of the quarrel, or a nil UUID if the reel records none. */
   public static UUID quarrel(ItemStack stack) {
       // Never null: a reel without a QUARREL UUID returns the shared NOBODY instance.
       return stack.m_41783_() != null && stack.m_41783_().m_128403_(QUARREL) ? stack.m_41783_().m_128342_(QUARREL) : NOBODY;
   }

   @Override
   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
       if (stack.m_41783_() != null && stack.m_41783_().m_128441_(NAME))
           list.add(Component.m_237110_("item.inomissing.memory_reel.of", stack.m_41783_().m_128461_(NAME)).m_130940_(ChatFormatting.GRAY));
       // The hint line is added even for a blank reel.
       list.add(Component.m_237115_("item.inomissing.memory_reel.hint").m_130940_(ChatFormatting.DARK_GRAY));
   }

}
