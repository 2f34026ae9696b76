/*
 * Beneficial effect with no modifiers or tick behaviour. Its empty curative list means neither
 * milk nor any other item removes it.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

/**
 * Beneficial sight effect that no item cures.
 */
public class GiroSightEffect extends MobEffect {

    public GiroSightEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB07CD8);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

}
