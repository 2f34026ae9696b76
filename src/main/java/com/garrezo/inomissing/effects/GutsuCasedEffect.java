package com.garrezo.inomissing.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Metal casing: like the gold statue, but the body texture is picked by the
 * amplifier (iron, gold, copper) and the effect never ticks, so a soak does not
 * remove it.
 */
public class GutsuCasedEffect extends GoldStatueEffect {

    private static final ResourceLocation[] METALS = {
            new ResourceLocation("minecraft", "textures/block/iron_block.png"),
            new ResourceLocation("minecraft", "textures/block/gold_block.png"),
            new ResourceLocation("minecraft", "textures/block/copper_block.png"),
    };

    @Override
    public ResourceLocation getBodyTexture(int ticks, int amplifier) {
        // Clamping keeps any amplifier in range: 0 iron, 1 gold, 2 copper, and 5 still gives
        // copper.
        return METALS[Mth.m_14045_(amplifier, 0, METALS.length - 1)];
    }

    @Override
    public boolean m_6584_(int ticks, int amplifier) {
        // Never ticking means the parent's soak check never runs for this effect.
        return false;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }
}
