/*
 * Picks the heavy morph's texture per player, passing the player's m_20148_() value through
 * UmaCoat.colour and then UmaCoat.heavyTexture.
 */
package com.garrezo.inomissing.morphs.umauma;

import com.garrezo.inomissing.abilities.umauma.UmaCoat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class UmaHeavyMorph extends UmaUmaHorseHeavyMorphInfo {
    @Override
    public ResourceLocation getTexture(LivingEntity player) {
        return UmaCoat.heavyTexture(UmaCoat.colour(player.m_20148_()));
    }
}
