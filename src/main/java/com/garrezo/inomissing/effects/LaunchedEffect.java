/*
 * A beneficial effect whose only change from a plain MobEffect is its empty cure list.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class LaunchedEffect extends MobEffect {

    public LaunchedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x5877AA);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // With an empty list no item, milk included, cures this effect; each call builds a new
        // list.
        return new ArrayList<>();
    }

}
