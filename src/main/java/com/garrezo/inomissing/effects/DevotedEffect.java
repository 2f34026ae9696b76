/*
 * Neutral effect with no modifiers or tick behaviour.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class DevotedEffect extends MobEffect {

    public DevotedEffect() {
        super(MobEffectCategory.NEUTRAL, 0xF7DC9C);
    }

    /**
     * Returning a fresh empty list means no item, milk included, can cure it.
     */
    @Override
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

}
