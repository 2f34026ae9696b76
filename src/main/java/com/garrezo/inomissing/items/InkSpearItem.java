/*
 * An ability-bound sword whose main-hand attribute modifiers are the parent's plus a fixed
 * additive entity-reach bonus of REACH blocks; other slots get the parent's modifiers unchanged.
 */
package com.garrezo.inomissing.items;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

/**
 * An ability sword that adds extra entity reach while held in the main hand.
 */
public class InkSpearItem<A extends IAbility> extends AbilitySwordItem<A> {

    /** Extra entity reach, in blocks. */
    public static final double REACH = 1.5D;

    /**
     * A fixed id, so the reach modifier is the same one each time the map is rebuilt.
     */
    private static final UUID REACH_ID = UUID.fromString("5d6f1a52-6c1b-4b0e-9a57-2f1d3c8e7a41");

    public InkSpearItem(Tier tier, Supplier<AbilityCore<A>> ability, int attackDamage, float attackSpeed) {
        super(tier, ability, attackDamage, attackSpeed);
    }

    /**
     * Builds a new immutable map from the parent's modifiers and the reach entry instead of
     * changing the map the parent returned.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot,
            ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = super.getAttributeModifiers(slot, stack);
        if (slot != EquipmentSlot.MAINHAND) {
            return modifiers;
        }
        return ImmutableMultimap.<Attribute, AttributeModifier>builder().putAll(modifiers).put(
            ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_ID, "Ink spear reach",
            REACH, AttributeModifier.Operation.ADDITION)
        ).build();
    }
}
