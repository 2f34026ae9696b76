/*
 * An item, holding one per stack, that is eaten to copy a Zoan. Use starts only when the stack
 * names a Zoan and Smiles.canEat allows the player, so a body already holding a fruit or SMILE is
 * refused before the eating animation begins. When the eat finishes, the server hands the stack to
 * Smiles.eat and the stack shrinks by one. The tooltip hides which Zoan the item copies until
 * Smiles.isIdentified reports the stack identified.
 */
package com.garrezo.akumalib.api.smile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A SMILE: an artificial fruit copying one Zoan, eaten like a devil fruit. */
public class SmileItem extends Item {
    public SmileItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (Smiles.zoanOf(stack).isEmpty() || !Smiles.canEat(player)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.m_5776_()) {
            // Only the server records the meal. Smiles.eat checks canEat again, so an eater who
            // gained a fruit during the use is left unchanged.
            Smiles.eat(entity, stack);
        }
        // Shrinks on both sides so the client and server stacks stay alike.
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Use time in ticks, 1.6 seconds at 20 ticks per second.
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        Smiles.zoanOf(stack).ifPresent(zoan -> {
            if (!Smiles.isIdentified(stack)) {
                tooltip.add(Component.m_237113_("Unidentified").m_130940_(ChatFormatting.GRAY));
                return;
            }
            Item fruit = ForgeRegistries.ITEMS.getValue(zoan);
            Component name = fruit == null ? Component.m_237113_(zoan.toString()) : fruit.m_41466_();
            tooltip.add(Component.m_237113_("Copy of ").m_7220_(name).m_130940_(ChatFormatting.GRAY));
        });
    }
}
