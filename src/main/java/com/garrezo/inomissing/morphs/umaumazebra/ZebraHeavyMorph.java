/*
 * Zebra heavy form: reuses the horse heavy morph and swaps in ZebraHelper.HEAVY_TEXTURE, both when
 * it is built and on every texture lookup.
 */
package com.garrezo.inomissing.morphs.umaumazebra;

import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.morphs.umauma.UmaUmaHorseHeavyMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ZebraHeavyMorph extends UmaUmaHorseHeavyMorphInfo {

    public ZebraHeavyMorph() {
        super("morph.inomissing.uma_uma_zebra_heavy");
        this.texture(ZebraHelper.HEAVY_TEXTURE);
    }

    /**
     * Ignores the entity, so every holder of this form gets the same texture.
     */
    @Override
    public ResourceLocation getTexture(LivingEntity entity) {
        return ZebraHelper.HEAVY_TEXTURE;
    }
}
