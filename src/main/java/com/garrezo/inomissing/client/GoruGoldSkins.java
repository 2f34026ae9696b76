package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Recolours an entity's skin, by brightness, into a gold ramp, so shading survives the
 * recolour.
 */
public final class GoruGoldSkins
{
    private GoruGoldSkins()
    {
    }

    /** Brightness stops; each one maps to the tone at the same index. */
    private static final float[] STOP = {0.0F, 0.30F, 0.60F, 0.85F, 1.00F};

    /**
     * RGB values from 0 to 255, darkest to brightest. There must be as many rows as STOP has
     * entries.
     */
    private static final float[][] TONE =
    {
        {110, 70,  12},
        {186, 134, 28},
        {240, 192, 60},
        {255, 228, 130},
        {255, 248, 214}
    };

    @Nullable
    public static ResourceLocation goldOf(LivingEntity entity)
    {
        return MorphSkins.recoloured(entity, "inomissing/goru_gold", (R, G, B) ->
        {
            float luminance = RecolouredSkins.luminance(R, G, B) / 255.0F;

            int stop = 0;

            /* Walk to the bracket the brightness falls between. */
            while (stop < STOP.length - 2 && luminance > STOP[stop + 1])
                stop++;

            // For example, luminance 0.45 falls in the bracket from 0.30 to 0.60, giving t = 0.5,
            // which is halfway between tones 1 and 2: (213, 163, 44).
            float t = Mth.m_14036_((luminance - STOP[stop]) / (STOP[stop + 1] - STOP[stop]), 0.0F, 1.0F);

            return RecolouredSkins.rgb(
                    Mth.m_14179_(t, TONE[stop][0], TONE[stop + 1][0]),
                    Mth.m_14179_(t, TONE[stop][1], TONE[stop + 1][1]),
                    Mth.m_14179_(t, TONE[stop][2], TONE[stop + 1][2]));
        });
    }
}
