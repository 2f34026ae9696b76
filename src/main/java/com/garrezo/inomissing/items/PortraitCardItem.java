/*
 * Saves a ManeMemory.Face as a compound under FACE and loads it back to name the card and fill its
 * tooltip. face gives null for other items or blank cards, and both the name and the tooltip fall
 * back in that case. A drawn card also lists the weapon BijoHelper returns for the face, unless
 * that stack is empty.
 */
package com.garrezo.inomissing.items;

import com.garrezo.inomissing.abilities.bijobijo.BijoHelper;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A card holding a portrait face, named after it, and showing the weapon bound to it. */
public class PortraitCardItem extends Item {

    /**
     * Public tag key holding the saved face compound.
     */
    public static final String FACE = "Portrait";

    public PortraitCardItem() {
        super(new Item.Properties().m_41487_(16));
    }

    /** The ``item'' holding the ``face''. */
    public static ItemStack of(Item item, ManeMemory.Face face) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128365_(FACE, face.save());

        return stack;
    }

    /** The portrait of the ``stack''. */
    @Nullable
    public static ManeMemory.Face face(ItemStack stack) {
        // Loads a new Face from the tag on every call; another item, an untagged stack or a
        // missing key gives null.
        return stack.m_41720_() instanceof PortraitCardItem && stack.m_41782_() && stack.m_41783_().m_128441_(FACE)
                ? ManeMemory.Face.load(stack.m_41783_().m_128469_(FACE)) : null;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        ManeMemory.Face face = face(stack);

        // Blank cards keep the item's default name.
        return face != null ? Component.m_237110_("item.inomissing.portrait_card.of", face.name()) : super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
        list.add(Component.m_237115_(face(stack) != null ? "item.inomissing.portrait_card.drawn" : "item.inomissing.portrait_card.blank")
                .m_130940_(ChatFormatting.GRAY));

        ManeMemory.Face face = face(stack);
        // A blank card uses the empty stack, so the weapon line is skipped; it is also skipped
        // when BijoHelper returns an empty stack for the face.
        ItemStack weapon = face == null ? ItemStack.f_41583_ : BijoHelper.weapon(face);
        if (!weapon.m_41619_())
            list.add(Component.m_237110_("item.inomissing.portrait_card.holds", weapon.m_41786_()).m_130940_(ChatFormatting.GRAY));
    }

}
