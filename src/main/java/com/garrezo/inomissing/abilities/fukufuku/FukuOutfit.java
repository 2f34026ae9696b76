/*
 * Each outfit is identified by a lowercase id, which builds its two translation keys and lets byId
 * map a stored string back to a constant. pieces builds a fresh four-stack set on every call,
 * ordered head, chest, legs, feet, and dyes the bandit hat before returning it.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.inomissing.init.MissingItems;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import xyz.pixelatedw.mineminenomi.api.items.IMultiChannelColorItem;
import xyz.pixelatedw.mineminenomi.init.ModArmors;

/**
 * The outfits fukufuku dresses in, each with its id and its pieces.
 */
public enum FukuOutfit {

    SAMURAI("samurai"),
    WARM("warm"),
    MARINE("marine"),
    PIRATE("pirate"),
    BANDIT("bandit"),
    REVOLUTIONARY("revolutionary"),
    SHISHI("shishi");

    /** Dye colour of the bandit's hat. */
    private static final int BANDIT_HAT = 0x6A4A2C;

    /**
     * The ids must stay unique, since byId returns the first constant in declaration order whose
     * id matches.
     */
    private final String id;

    FukuOutfit(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * For example, SAMURAI gives the key "outfit.inomissing.samurai".
     */
    public Component title() {
        return Component.m_237115_("outfit.inomissing." + id);
    }

    /** The description of what the outfit does. */
    public Component effect() {
        // For example, WARM gives "outfit.inomissing.warm.effect".
        return Component.m_237115_("outfit.inomissing." + id + ".effect");
    }

    /** The outfit of this id, if there is one. */
    @Nullable
    public static FukuOutfit byId(String id) {
        // This is a linear scan over all seven constants. A null or unknown id matches none,
        // because String.equals is false for null, so the method returns null.
        for (FukuOutfit outfit : values())
            if (outfit.id.equals(id))
                return outfit;

        return null;
    }

    private static ItemStack[] of(ItemLike head, ItemLike chest, ItemLike legs, ItemLike feet) {
        // Each stack is new with a count of one, so a caller can change or hand out the array
        // without affecting later calls.
        return new ItemStack[]{new ItemStack(head), new ItemStack(chest), new ItemStack(legs), new ItemStack(feet)};
    }

    /** The four pieces, head to feet. */
    public ItemStack[] pieces() {
        // The switch expression is exhaustive, so a new constant without a case here fails to
        // compile.
        return switch (this) {
            case SAMURAI -> of(MissingItems.SAMURAI_HELMET.get(), MissingItems.SAMURAI_CUIRASS.get(),
                    MissingItems.SAMURAI_HAKAMA.get(), MissingItems.SAMURAI_SHIN_GUARDS.get());
            case WARM -> of(MissingItems.FUR_HAT.get(), ModArmors.WHITE_WALKIE_COAT.get(),
                    MissingItems.PADDED_TROUSERS.get(), MissingItems.FUR_BOOTS.get());
            case MARINE -> of(ModArmors.MARINE_HEAD.get(), ModArmors.MARINE_CHEST.get(),
                    ModArmors.MARINE_LEGS.get(), ModArmors.MARINE_FEET.get());
            case PIRATE -> of(ModArmors.TRICORNE.get(), ModArmors.PIRATE_CHEST.get(),
                    ModArmors.PIRATE_LEGS.get(), ModArmors.PIRATE_FEET.get());
            /* The bandit's hat is dyed. */
            case BANDIT -> {
                ItemStack[] pieces = of(ModArmors.WIDE_BRIM_HAT.get(), MissingItems.BANDIT_VEST.get(),
                        MissingItems.BANDIT_TROUSERS.get(), MissingItems.BANDIT_BOOTS.get());
                // The dye goes on colour channel 0 of the head piece only, and again on every call
                // because the stacks are fresh.
                IMultiChannelColorItem.dyeArmor(pieces[0], 0, BANDIT_HAT);
                yield pieces;
            }
            case REVOLUTIONARY -> of(ModArmors.SABO_HAT.get(), MissingItems.REVOLUTIONARY_CAPE.get(),
                    MissingItems.REVOLUTIONARY_TROUSERS.get(), MissingItems.REVOLUTIONARY_BOOTS.get());
            case SHISHI -> of(MissingItems.SHISHI_HEAD.get(), MissingItems.SHISHI_COAT.get(),
                    MissingItems.SHISHI_TROUSERS.get(), MissingItems.SHISHI_TABI.get());
        };
    }
}
