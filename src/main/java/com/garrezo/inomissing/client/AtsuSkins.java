package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Heat-tinted recolours of an entity's skin, one per heat level: red is
 * pushed toward full while green and blue are dimmed, more so at higher heat.
 */
public final class AtsuSkins {

    private AtsuSkins() {}

    /** @param heat the heat level, clamped to 0..2 */
    public static ResourceLocation of(LivingEntity entity, int heat) {
        // Heat 0, 1 and 2 give glow 0.18, 0.34 and 0.50. At heat 2, a red of 100 becomes 146.5 and
        // a green of 100 becomes 50.
        float glow = 0.18f + 0.16f * Mth.m_14045_(heat, 0, 2);
        // The name uses the clamped heat, so out-of-range values share the name for 0 or 2.
        return MorphSkins.recoloured(entity, "inomissing/atsu_heat_" + Mth.m_14045_(heat, 0, 2),
                (red, green, blue) -> RecolouredSkins.rgb(
                        // Higher heat: red closer to full, green and blue darker.
                        red + (255f - red) * glow * 0.6f,
                        green * (1f - glow),
                        blue * (1f - glow)));
    }
}
