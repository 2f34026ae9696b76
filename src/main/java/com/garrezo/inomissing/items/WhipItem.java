/*
 * Gives the whip ability's sword a fixed additive entity-reach bonus in the main hand, on top of
 * the parent's main-hand modifiers. The constructor merges both into one immutable multimap, built
 * once and returned for every main-hand query; other slots fall through to the parent.
 */
package com.garrezo.inomissing.items;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.garrezo.inomissing.abilities.muchimuchi.WhipAbility;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

/**
 * The whip of {@link WhipAbility}: an iron-tier {@link AbilitySwordItem} that
 * adds {@link #REACH} entity reach while held in the main hand.
 */
public class WhipItem extends AbilitySwordItem<WhipAbility> {
    /** Entity reach added while held in the main hand. */
    public static final double REACH = 3.0D;

    /**
     * A constant UUID gives the reach modifier the same identity every time it is applied.
     */
    private static final UUID REACH_ID = UUID.fromString("0f6a3c2e-7b19-4d58-a2e4-91c7d5b3f840");

    private final Multimap<Attribute, AttributeModifier> modifiers;

    public WhipItem() {
        super(Tiers.IRON, WhipAbility.INSTANCE, 3);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // This runs after super() has set up the parent, so the base main-hand modifiers are
        // copied in and reach is only added.
        builder.putAll(super.m_7167_(EquipmentSlot.MAINHAND));
        builder.put(ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(REACH_ID, "Whip reach", REACH, AttributeModifier.Operation.ADDITION));
        this.modifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // For example, held in the main hand the whip adds 3.0 reach; held in the off hand it adds
        // none.
        return slot == EquipmentSlot.MAINHAND ? this.modifiers : super.getAttributeModifiers(slot, stack);
    }
}
