/*
 * Registers size data for morph forms with FormSizes and tracks which forms count as growing.
 * declare() fills both: keeps passes a form's id and scale straight to FormSizes.declare, while
 * grows also passes a FormSizes.Mode (ADD unless given) and records the id in GROWS. The public
 * grows(MorphInfo) answers from that set, while isMissing only checks the key's namespace.
 */
package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.garrezo.inomissing.abilities.gashagasha.GashaMech;
import com.garrezo.inomissing.abilities.gorugoru.GoruSize;
import com.garrezo.inomissing.abilities.ishiishi.GiantSize;
import com.garrezo.inomissing.abilities.morimori.MoriGolem;
import com.garrezo.inomissing.morphs.gochagocha.GochaGiantMorphInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public final class MissingFormSizes {
    /**
     * Ids declared through the private grows overloads; only declare() fills it, so
     * grows(MorphInfo) returns false for every form until declare() has run.
     */
    private static final Set<ResourceLocation> GROWS = new HashSet<>();

    private static final float MAN = 1.8f;

    private MissingFormSizes() {
    }

    /**
     * False for a null morph or a null key; true only for ids recorded in GROWS, whatever their
     * namespace.
     */
    public static boolean grows(@Nullable MorphInfo morph) {
        return morph != null && morph.getKey() != null && GROWS.contains(morph.getKey());
    }

    /**
     * Matches on namespace alone by comparing getKey().m_135827_() with "inomissing"; unlike
     * grows, it needs no prior declare().
     */
    public static boolean isMissing(@Nullable MorphInfo morph) {
        return morph != null && morph.getKey() != null && morph.getKey().m_135827_().equals("inomissing");
    }

    /**
     * Declares a size without adding the id to GROWS, so grows(MorphInfo) stays false for that
     * form.
     */
    private static void keeps(RegistryObject<MorphInfo> morph, float scale) {
        FormSizes.declare(morph.getId(), scale);
    }

    /**
     * Two-argument overload used by most entries; the value is declared in ADD mode.
     */
    private static void grows(RegistryObject<MorphInfo> morph, float target) {
        grows(morph, target, FormSizes.Mode.ADD);
    }

    /**
     * Declares first, then records the id; both grows overloads end here.
     */
    private static void grows(RegistryObject<MorphInfo> morph, float value, FormSizes.Mode mode) {
        FormSizes.declare(morph.getId(), value, mode);
        GROWS.add(morph.getId());
    }

    public static void declare() {
        grows(MissingMorphs.GORU_GOLEM, GoruSize.GIANT.scale);
        grows(MissingMorphs.GORU_GOLEM_GREAT, GoruSize.GREAT.scale);
        grows(MissingMorphs.GORU_GOLEM_HUGE, GoruSize.HUGE.scale);

        grows(MissingMorphs.ISHI_GIANT, GiantSize.GIANT.scale);
        grows(MissingMorphs.ISHI_GIANT_GREAT, GiantSize.GREAT.scale);
        grows(MissingMorphs.ISHI_GIANT_HUGE, GiantSize.HUGE.scale);
        grows(MissingMorphs.ISHI_GIANT_COLOSSAL, GiantSize.COLOSSAL.scale);

        grows(MissingMorphs.MORI_GOLEM, MoriGolem.FIGHTING.scale);
        grows(MissingMorphs.MORI_GOLEM_GIANT, MoriGolem.GIANT.scale);

        grows(MissingMorphs.GASHA_MECH, GashaMech.MECH.scale);
        grows(MissingMorphs.GASHA_COLOSSUS, GashaMech.COLOSSUS.scale);

        grows(MissingMorphs.SHIRO_BIG_FATHER, 3.173f);

        for (var m : List.of(MissingMorphs.BISU_ARMOUR_2, MissingMorphs.BISU_ARMOUR_4, MissingMorphs.BISU_ARMOUR_6)) {
            grows(m, 2.2222223f);
        }

        // Positions passed to GochaGiantMorphInfo.scale start at 1: the first giant in the list
        // gets scale(1) and the third gets scale(3); an empty list declares nothing.
        for (int i = 1; i <= MissingMorphs.GOCHA_GIANTS.size(); i++) {
            grows(MissingMorphs.GOCHA_GIANTS.get(i - 1), GochaGiantMorphInfo.scale(i));
        }

        grows(MissingMorphs.PAMU_FASHION_PUNC, 1.6111112f);

        grows(MissingMorphs.TOGE_HEDGEHOG, 1.4444444f);

        grows(MissingMorphs.JARA_GIGANTEA, 2.0f);

        // From here down to the MULTIPLY_BASE block, keeps is used, so these forms get a size but
        // grows(MorphInfo) does not report them.
        keeps(MissingMorphs.KURI_MONSTER, 2.4444447f);

        keeps(MissingMorphs.INU_INU_KYUBI_WALK, 1.7222222f);
        keeps(MissingMorphs.INU_INU_OKUCHI_WALK, 1.6111112f);
        keeps(MissingMorphs.RISU_RISU_RATATOSKR_WALK, 1.388889f);
        keeps(MissingMorphs.INU_INU_CERBERUS_WALK, 3.3333335f);
        keeps(MissingMorphs.RYU_RYU_KIRIN_WALK, 2.5f);
        keeps(MissingMorphs.TORI_TORI_NUE_WALK, 1.3333334f);
        keeps(MissingMorphs.USHI_USHI_BULL_WALK, 1.0555556f);
        keeps(MissingMorphs.KUMO_KUMO_ONIGUMO_WALK, 0.7777778f);
        keeps(MissingMorphs.SARU_SHOJO_WALK, 1.6666667f);

        keeps(MissingMorphs.HEBI_HEBI_OROCHI_GUARD, 1.6666667f);
        keeps(MissingMorphs.RYU_RYU_TRICERATOPS_GUARD, 1.6111112f);
        keeps(MissingMorphs.RYU_RYU_SPINOSAURUS_WALK, 1.5000001f);
        keeps(MissingMorphs.HEBI_HEBI_KING_COBRA_WALK, 1.25f);

        keeps(MissingMorphs.TAMA_TAMA_ROOSTER, 1.388889f);
        keeps(MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK, 1.3333334f);

        keeps(MissingMorphs.TORI_TORI_EAGLE_FLY, 1.2222223f);
        keeps(MissingMorphs.UMA_UMA_PEGASUS_FLY, 1.2222223f);

        keeps(MissingMorphs.INU_INU_DALMATIAN_WALK, 1.0833334f);
        keeps(MissingMorphs.UMA_UMA_WALK, 1.0555556f);
        keeps(MissingMorphs.UMA_UMA_ZEBRA_WALK, 1.0555556f);

        keeps(MissingMorphs.HITO_HITO_ONYUDO_GUARD, 4.3444448f);

        keeps(MissingMorphs.SEIRYU_DRAGON, 1.5f);
        keeps(MissingMorphs.NIDHOGGR_DRAGON, 1.6f);

        // These entries pass MULTIPLY_BASE instead of the default ADD and are still recorded in
        // GROWS, including those with values below 1.
        grows(MissingMorphs.ATO_GIANT, 2.0f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.GUTSU_OVERFED, 1.6f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.PETO_RED_COLLAR, 1.25f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.MODO_YOUTH, 0.6f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.HOBI_CHILD, 0.75f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.TOSHI_MUSCLE, 1.45f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.TOSHI_GIANT, 4.0f, FormSizes.Mode.MULTIPLY_BASE);
        grows(MissingMorphs.TOSHI_CHILD, 0.6f, FormSizes.Mode.MULTIPLY_BASE);
    }
}
