package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Le Bijo en fantôme : les sommets rendus sont recolorés vers une teinte
 * pâle (interpolation de {@link #WASH}), leur alpha est réduit et leur
 * lumière remplacée par une lumière fixe.
 *
 * <p>Les types de rendu de la texture donnée passent en translucide
 * teinté ; les types de l'atlas bloc passent par {@link #wrapAtlas} ;
 * tout autre type n'est pas dessiné.</p>
 */
public final class BijoShimmer {

    private BijoShimmer() {
    }

    /** Teinte cible (#A6F0D8). */
    private static final float MR = 166 / 255f, MG = 240 / 255f, MB = 216 / 255f;

    /** Part de la teinte cible dans le mélange de couleur. */
    private static final float WASH = 0.5f;

    /** Alpha de base du fantôme. */
    private static final float ALPHA = 0.32f;

    /** Amplitude de la respiration de l'alpha. */
    private static final float BREATH = 0.08f;

    /** Lumière fixe des sommets (bloc 12, ciel 15). */
    private static final int GLOW_LIGHT = LightTexture.m_109885_(12, 15);

    /**
     * Alpha swings between 0.24 and 0.40; the term entity id times 7 shifts the phase so that
     * neighbouring phantoms do not pulse in step.
     */
    public static float alpha(Entity entity, float partialTick) {
        return ALPHA + BREATH * Mth.m_14031_((entity.f_19797_ + partialTick + entity.m_19879_() * 7) * 0.25f);
    }

    /**
     * Buffer du fantôme avec la teinte, le mélange et la lumière par défaut.
     */
    public static MultiBufferSource wrap(MultiBufferSource source, ResourceLocation location, float alpha) {
        return wrap(source, location, alpha, MR, MG, MB, WASH, GLOW_LIGHT);
    }

    /** Buffer paramétré : teinte (rgb), part du mélange et lumière choisies à l'appel (lumière négative = celle d'origine). */
    public static MultiBufferSource wrap(MultiBufferSource source, ResourceLocation location, float alpha,
                                         float tr, float tg, float tb, float wash, int glow) {
        // All the entity render types for this texture are grouped so that any of them can be
        // redirected to a single translucent type.
        Set<RenderType> types = new HashSet<>(List.of(
                RenderType.m_110458_(location),
                RenderType.m_110452_(location),
                RenderType.m_110446_(location),
                RenderType.m_110473_(location),
                RenderType.m_110470_(location),
                RenderType.m_110467_(location),
                RenderType.m_110464_(location)));
        // Types de l'atlas bloc, rendus en pâle via wrapAtlas.
        Set<RenderType> atlasTypes = Set.of(
                Sheets.m_110790_(),
                Sheets.m_110791_(),
                Sheets.m_110792_(),
                Sheets.m_110789_());
        // The pale wrapper for the atlas always uses the default tint, mix and light, no matter
        // what the call passed in.
        MultiBufferSource pale = wrapAtlas(source, alpha);
        return type -> {
            if (types.contains(type)) {
                // Every listed type is drawn as translucent for the texture, so alpha blending
                // applies even to opaque or cutout types.
                return new Faded(source.m_6299_(RenderType.m_110473_(location)), alpha, tr, tg, tb, wash, glow);
            }
            // Any type that is neither the texture's nor a block-atlas type is dropped by the
            // empty consumer.
            return atlasTypes.contains(type) ? pale.m_6299_(type) : NOTHING;
        };
    }

    /** Buffer où tout type est rendu en pâle sur l'atlas bloc. */
    public static MultiBufferSource wrapAtlas(MultiBufferSource source, float alpha) {
        // Whatever type is requested, the result is drawn translucent on the block atlas.
        return type -> new Faded(
                source.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_)),
                alpha, MR, MG, MB, WASH, GLOW_LIGHT);
    }

    /**
     * Teinte + lumière fixe + alpha réduit par-dessus un consommateur ; les
     * UVs passent inchangés.
     */
    private record Faded(VertexConsumer to, float alpha, float tr, float tg, float tb, float wash, int glow) implements VertexConsumer {
        @Override
        public void m_5954_(float x, float y, float z, float r, float g, float b, float a,
                            float u, float v, int overlay, int light,
                            float normalX, float normalY, float normalZ) {
            // Lumière fixe, sauf si glow est négatif.
            int lm = glow < 0 ? light : glow;
            // With wash at 0.5, a red channel of 1 mixed toward the target of 166/255 gives about
            // 0.83.
            to.m_5954_(x, y, z,
                    Mth.m_14179_(wash, r, tr), Mth.m_14179_(wash, g, tg), Mth.m_14179_(wash, b, tb),
                    a * alpha, u, v, overlay, lm, normalX, normalY, normalZ);
        }

        @Override public VertexConsumer m_5483_(double x, double y, double z) { return to.m_5483_(x, y, z); }
        /**
         * This path only scales alpha; colour and light are passed through without the tint.
         */
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return to.m_6122_(r, g, b, (int) (a * alpha)); }
        @Override public VertexConsumer m_7421_(float u, float v) { return to.m_7421_(u, v); }
        @Override public VertexConsumer m_7122_(int u, int v) { return to.m_7122_(u, v); }
        @Override public VertexConsumer m_7120_(int u, int v) { return to.m_7120_(u, v); }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return to.m_5601_(x, y, z); }
        @Override public void m_5752_() { to.m_5752_(); }
        @Override public void m_7404_(int r, int g, int b, int a) { to.m_7404_(r, g, b, a); }
        @Override public void m_141991_() { to.m_141991_(); }
    }

    /** Consommateur vide : les types non gérés ne sont pas dessinés. */
    private static final VertexConsumer NOTHING = new VertexConsumer() {
        // All input is discarded and each call returns this, so chained vertex calls are still
        // valid.
        @Override public void m_5954_(float x, float y, float z, float r, float g, float b, float a,
                                      float u, float v, int overlay, int light,
                                      float nx, float ny, float nz) {
        }

        @Override public VertexConsumer m_5483_(double x, double y, double z) {
            return this;
        }

        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
            return this;
        }

        @Override public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override public VertexConsumer m_5601_(float x, float y, float z) {
            return this;
        }

        @Override public void m_5752_() {
        }

        @Override public void m_7404_(int r, int g, int b, int a) {
        }

        @Override public void m_141991_() {
        }
    };
}
