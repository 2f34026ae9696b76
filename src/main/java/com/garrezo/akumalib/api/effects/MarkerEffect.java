package com.garrezo.akumalib.api.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * An effect that mostly marks its holder (others read it); it does nothing each tick unless a
 * subclass says so. Only a curable marker is taken away by the usual cures (milk).
 */
public class MarkerEffect extends MobEffect {
    /**
     * Fixed at construction; decides the curative items.
     */
    private final boolean curable;

    public MarkerEffect(MobEffectCategory category, int color, boolean curable) {
        super(category, color);
        this.curable = curable;
    }

    public boolean isCurable() {
        return this.curable;
    }

    /** Whether the effect shows in the inventory. */
    public boolean shouldRender(MobEffectInstance effect) {
        return true;
    }

    /** Whether the effect shows on the HUD. */
    public boolean shouldRenderHUD(MobEffectInstance effect) {
        return true;
    }

    /**
     * False for every duration and amplifier. A subclass that should act each tick overrides this.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no item cures it. A new list is built on each call.
        return this.curable ? super.getCurativeItems() : new ArrayList<>();
    }
}
