package com.garrezo.akumalib.client;

import com.garrezo.akumalib.api.smile.Smiles;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * A SMILE gives its eater the zoan's form in another colour: the form's texture with its hues turned
 * by an amount that stays the same for each eater. Everyone else gets the texture as it is.
 */
public final class SmileColours {

    /** Recoloured textures by source texture and hue turn. */
    private static final Map<String, ResourceLocation> BUILT = new HashMap<>();

    private SmileColours() {
    }

    /**
     * The texture {@code entity}'s form is drawn with. {@code models} are the models drawn with it; until
     * they all exist (baked) the plain texture is used.
     */
    public static ResourceLocation texture(LivingEntity entity, ResourceLocation base, Object... models) {
        if (entity == null || Smiles.of(entity).isEmpty()) {
            return base;
        }
        for (Object model : models) {
            // A missing model gives the plain texture without building or caching, so the copy is
            // made once all the models exist.
            if (model == null) {
                return base;
            }
        }
        float turn = turn(entity);
        // Float bits keep the exact turn in the key.
        String key = base + "|" + Float.floatToIntBits(turn);
        ResourceLocation known = BUILT.get(key);
        if (known != null) {
            return known;
        }
        // Dots become underscores in the last segments of the name.
        ResourceLocation name = new ResourceLocation("akumalib", "smile/" + base.m_135827_() + "/"
                + base.m_135815_().replace('.', '_') + "/" + Integer.toHexString(Float.floatToIntBits(turn)));
        ResourceLocation made = SkinPixels.recolour(base, name, (x, y, width, argb) -> {
            float[] hsb = Color.RGBtoHSB((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, null);
            // The hue wraps: 0.9 turned by 0.5 gives 0.4.
            int rgb = Color.HSBtoRGB((hsb[0] + turn) % 1.0F, hsb[1], hsb[2]);
            return (argb & 0xFF000000) | (rgb & 0xFFFFFF);
        });
        // Nothing is cached on failure, so it is tried again on a later call.
        if (made == null) {
            return base;
        }
        BUILT.put(key, made);
        return made;
    }

    /** The hue turn of an eater: between 0.15 and 0.85 of a full turn, fixed by its UUID. */
    static float turn(LivingEntity entity) {
        int bits = entity.m_20148_().hashCode();
        // The low 16 bits of the hash: 0 gives 0.15 and 65535 gives 0.85, so the turn is never a
        // whole turn.
        return 0.15F + 0.7F * ((bits & 0xFFFF) / 65535.0F);
    }
}
