/*
 * Registers where the awaken smoke appears for a fixed set of the mod's transformed forms, and
 * gives a few of them their own colour, through calls to AwakenSmoke keyed on MissingMorphs
 * entries. Most placements are built with the head helper, a few with the origin helper and one
 * through the Placement constructor directly; each takes three float values. Colours are set in
 * calls separate from placement.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.morph.AwakenSmoke;

/**
 * Placement and colour of the awaken smoke for the mod's transformed forms.
 */
public final class MissingSmoke {

    private MissingSmoke() {
    }

    /**
     * Only morphs listed here get a placement or colour from this class; a newly added transformed
     * form needs its own place call here to get one.
     */
    public static void register() {
        AwakenSmoke.place(MissingMorphs.SUZUMEBACHI_WALK, AwakenSmoke.Placement.head(-0.1F, -0.02F, 0.62F));
        AwakenSmoke.place(MissingMorphs.KABUTOMUSHI_WALK, AwakenSmoke.Placement.head(-0.18F, 0.22F, 0.7F));
        AwakenSmoke.place(MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK, AwakenSmoke.Placement.head(-0.08F, 0.24F, 0.8F));
        AwakenSmoke.place(MissingMorphs.RYU_RYU_TRICERATOPS_GUARD, AwakenSmoke.Placement.head(-0.33F, 0.53F, 1.0F));
        AwakenSmoke.place(MissingMorphs.RISU_RISU_RATATOSKR_WALK, AwakenSmoke.Placement.head(0.3F, 0.02F, 2.0F));
        AwakenSmoke.place(MissingMorphs.NIDHOGGR_DRAGON, AwakenSmoke.Placement.origin(0.0F, 0.0F, 1.0F));
        // Anaconda and king cobra heavy forms share the same three head values, so changing one
        // does not change the other.
        AwakenSmoke.place(MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY, AwakenSmoke.Placement.head(-0.05F, 0.05F, 1.35F));
        AwakenSmoke.place(MissingMorphs.HEBI_HEBI_KING_COBRA_HEAVY, AwakenSmoke.Placement.head(-0.05F, 0.05F, 1.35F));
        AwakenSmoke.place(MissingMorphs.SEIRYU_DRAGON, AwakenSmoke.Placement.origin(-1.0F, 0.4F, 2.4F));
        AwakenSmoke.place(MissingMorphs.USHI_USHI_BULL_WALK, AwakenSmoke.Placement.head(-0.1F, 0.0F, 0.9F));
        AwakenSmoke.place(MissingMorphs.YUTAI_YUTAI_KOALA_WALK, AwakenSmoke.Placement.head(-0.15F, 0.0F, 0.75F));
        AwakenSmoke.place(MissingMorphs.INU_INU_HOUND_WALK, AwakenSmoke.Placement.head(-0.25F, -0.05F, 0.8F));
        AwakenSmoke.place(MissingMorphs.INU_INU_CHIHUAHUA_WALK, AwakenSmoke.Placement.head(-0.1F, 0.0F, 0.45F));
        AwakenSmoke.place(MissingMorphs.MUSHI_MUSHI_CATERPILLAR_WALK, AwakenSmoke.Placement.origin(-0.15F, -0.3F, 1.6F));
        AwakenSmoke.place(MissingMorphs.SARU_SHOJO_WALK, AwakenSmoke.Placement.origin(0.1F, -0.35F, 1.2F));
        AwakenSmoke.place(MissingMorphs.TORI_TORI_NUE_WALK, AwakenSmoke.Placement.head(-0.1F, 0.2F, 1.4F));
        AwakenSmoke.place(MissingMorphs.KUMO_KUMO_ONIGUMO_WALK, AwakenSmoke.Placement.head(-0.2F, 0.0F, 0.85F));
        AwakenSmoke.place(MissingMorphs.RYU_RYU_KIRIN_WALK, AwakenSmoke.Placement.head(-0.65F, -0.2F, 1.3F));
        AwakenSmoke.place(MissingMorphs.RYU_RYU_KIRIN_HEAVY, AwakenSmoke.Placement.head(0.0F, 0.0F, 1.0F));
        AwakenSmoke.place(MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT, AwakenSmoke.Placement.head(0.0F, 0.0F, 1.0F));
        AwakenSmoke.place(MissingMorphs.INU_INU_JACKAL_HEAVY, AwakenSmoke.Placement.head(0.0F, 0.0F, 1.0F));
        AwakenSmoke.place(MissingMorphs.INU_INU_CERBERUS_WALK, AwakenSmoke.Placement.head(0.25F, 0.0F, 1.5F));
        // Each colour call is a separate step from placement; forms without one receive no colour
        // from this class.
        AwakenSmoke.color(MissingMorphs.INU_INU_CERBERUS_WALK, 0x10102A);
        // The Cerberus heavy form builds its Placement directly, with false as its first argument,
        // rather than through the head or origin helpers.
        AwakenSmoke.place(MissingMorphs.INU_INU_CERBERUS_HEAVY, new AwakenSmoke.Placement(false, -0.2F, 0.0F, 0.75F));
        AwakenSmoke.color(MissingMorphs.INU_INU_CERBERUS_HEAVY, 0x10102A);
        // Both Kirin forms take the same colour, set after their placements above.
        AwakenSmoke.color(MissingMorphs.RYU_RYU_KIRIN_WALK, 0xF2F2F2);
        AwakenSmoke.color(MissingMorphs.RYU_RYU_KIRIN_HEAVY, 0xF2F2F2);
    }
}
