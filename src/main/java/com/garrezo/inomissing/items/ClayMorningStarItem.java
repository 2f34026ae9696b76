package com.garrezo.inomissing.items;

import com.garrezo.inomissing.abilities.gunyogunyo.ClayWeaponAbility;

import net.minecraft.world.item.Tiers;

import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

/**
 * The clay morning star, the weapon of the clay weapon ability.
 */
public class ClayMorningStarItem extends AbilitySwordItem<ClayWeaponAbility> {

    /**
     * Extra attack damage passed to the ability sword on top of the diamond tier.
     */
    public static final int EXTRA = 5;

    public ClayMorningStarItem() {
        super(Tiers.DIAMOND, ClayWeaponAbility.INSTANCE, EXTRA);
    }
}
