/*
 * Picks a recoloured player skin on the client. At client setup a lookup is registered with
 * SkinSwaps at priority 100. Each lookup walks a fixed, ordered list of Tint records and tests
 * each predicate against the player. It returns the RecolouredSkins texture for the first tint
 * that passes, or null when none do. Most tints are static fields built once, while the Kuri tiers
 * and horse coats come from small factory methods that capture their tier or variant inside the
 * predicate.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;
import com.garrezo.akumalib.client.SkinSwaps;
import com.garrezo.inomissing.abilities.battobattovampire.VampireHelper;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHelper;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHelper;
import com.garrezo.inomissing.abilities.inuinuhound.HoundHelper;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHelper;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHelper;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachyHelper;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinoHelper;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceraHelper;
import com.garrezo.inomissing.abilities.toritorinue.NueHelper;
import com.garrezo.inomissing.abilities.umauma.UmaCoat;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.abilities.ushiushibull.BullHelper;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Variant;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Registers the fixed skin recolours for morphs: each entry pairs a predicate with a {@link RecolouredSkins} recipe,
    including one per horse coat variant read through {@link UmaCoat}. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SkinTints
{
    /**
     * One fixed recolour: who it applies to, the texture name, and the recipe.
     */
    public record Tint(Predicate<LivingEntity> who, String name, RecolouredSkins.SkinTint tint)
    {
    }

    /**
     * The hybrid cobra and anaconda tints use the four-argument SkinTint constructor with their
     * own mask texture, while most later tints use the skin, skinAndHair or spotted factories
     * instead.
     */
    public static final Tint KING_COBRA = new Tint(CobraHelper::isHybrid, "inomissing/king_cobra", new RecolouredSkins.SkinTint(0xECD678, new ResourceLocation("inomissing", "textures/models/morphs/hebi_hebi_king_cobra_skin_mask.png"), 0x967832, true));
    public static final Tint ANACONDA = new Tint(AnacondaHelper::isHybrid, "inomissing/anaconda", new RecolouredSkins.SkinTint(0xD6D8C4, new ResourceLocation("inomissing", "textures/models/morphs/hebi_hebi_anaconda_skin_mask.png"), 0x787C64, true));
    /**
     * Per-variant horse recolours, matched against the player's coat variant.
     */
    public static final List<Tint> UMA = List.of(
            uma(Variant.WHITE, 0xBCBCBC, 0x717171),
            uma(Variant.CREAMY, 0x794E1E, 0x492F12),
            uma(Variant.CHESTNUT, 0x672718, 0x3E170E),
            uma(Variant.BROWN, 0x491F09, 0x2C1305),
            uma(Variant.BLACK, 0x1C1E24, 0x111216),
            uma(Variant.GRAY, 0x505050, 0x303030),
            uma(Variant.DARK_BROWN, 0x28140D, 0x180C08));
    /**
     * Each tint's string name is passed with its recipe to RecolouredSkins.tinted, and every name
     * in this class is distinct, including the generated Kuri and horse names.
     */
    public static final Tint JACKAL = new Tint(JackalHelper::isHeavy, "inomissing/jackal", new RecolouredSkins.SkinTint(0x1E1A18, new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_jackal_heavy_skin_mask.png"), 0x141210, true));
    public static final Tint OKUCHI = new Tint(OkuchiHelper::isHeavy, "inomissing/okuchi", RecolouredSkins.SkinTint.skinAndHair(0xF2F0F8, 0xF4F3FA));
    public static final Tint CHEETAH = new Tint(CheetahHelper::isHeavy, "inomissing/cheetah", RecolouredSkins.SkinTint.skinAndHair(0xE9B84A, 0x78542E));
    /**
     * Zebra reuses the same horse heavy mask texture that uma() builds for every coat variant, but
     * it has its own predicate and name.
     */
    public static final Tint ZEBRA = new Tint(ZebraHelper::isHeavy, "inomissing/zebra", new RecolouredSkins.SkinTint(0xBCBCBC, new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_horse_heavy_skin_mask.png"), 0x717171, true));
    public static final Tint SPINO = new Tint(SpinoHelper::isHeavy, "inomissing/spino", RecolouredSkins.SkinTint.skin(0x7C485C));
    public static final Tint TRICERA = new Tint(TriceraHelper::isHeavy, "inomissing/tricera", RecolouredSkins.SkinTint.skin(0x7E8C40));
    public static final Tint PACHY = new Tint(PachyHelper::isHeavy, "inomissing/pachy", RecolouredSkins.SkinTint.skin(0xBFBB4F));
    public static final Tint BULL = new Tint(BullHelper::isHeavy, "inomissing/bull", RecolouredSkins.SkinTint.spotted(0xF0EEE6, new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_bull_heavy_skin_mask.png"), 0x4A4854));
    public static final Tint NUE = new Tint(NueHelper::isHeavy, "inomissing/nue", RecolouredSkins.SkinTint.skin(0xE45460));
    /**
     * These lambdas call MissingMorphs get() each time the predicate runs, so the morph is looked
     * up when a player is tested rather than when the field is built.
     */
    public static final Tint ALBATROSS = new Tint(e -> MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT.get().isActive(e), "inomissing/albatross", RecolouredSkins.SkinTint.skin(0xECE2CC));
    public static final Tint VAMPIRE = new Tint(VampireHelper::isAssault, "inomissing/vampire", RecolouredSkins.SkinTint.skin(0xD6CCCF));
    public static final Tint OTTER = new Tint(e -> MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get().isActive(e), "inomissing/otter", RecolouredSkins.SkinTint.skin(0x966E4E));
    public static final Tint KYUBI = new Tint(e -> MissingMorphs.INU_INU_KYUBI_HEAVY.get().isActive(e), "inomissing/kyubi", RecolouredSkins.SkinTint.skin(0xF0C03C));
    public static final Tint TANUKI = new Tint(e -> MissingMorphs.INU_INU_TANUKI_HEAVY.get().isActive(e), "inomissing/tanuki", RecolouredSkins.SkinTint.skin(0x99613C));
    public static final Tint PEGASUS = new Tint(e -> MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get().isActive(e), "inomissing/pegasus", RecolouredSkins.SkinTint.skin(0xE2E8EE));
    public static final Tint DALMATIAN = new Tint(e -> MissingMorphs.INU_INU_DALMATIAN_HEAVY.get().isActive(e), "inomissing/dalmatian", RecolouredSkins.SkinTint.skin(0xF2EFE8));
    public static final Tint DACHSHUND = new Tint(e -> MissingMorphs.INU_INU_DACHSHUND_HEAVY.get().isActive(e), "inomissing/dachshund", RecolouredSkins.SkinTint.skin(0x918D54));
    public static final Tint RATATOSKR = new Tint(e -> MissingMorphs.RISU_RISU_RATATOSKR_HEAVY.get().isActive(e), "inomissing/ratatoskr", RecolouredSkins.SkinTint.skin(0xEEF3FA));
    public static final Tint SABER_TIGER = new Tint(e -> MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get().isActive(e), "inomissing/saber_tiger", RecolouredSkins.SkinTint.skin(0xE0A838));
    public static final Tint EAGLE = new Tint(e -> MissingMorphs.TORI_TORI_EAGLE_ASSAULT.get().isActive(e), "inomissing/eagle", RecolouredSkins.SkinTint.skin(0xD9A448));
    /** Kuri's base cream (Hot Cream tier 0). */
    public static final Tint KURI = kuri(0, "", 0xFFFFFF, 0xF5E4E2);
    /**
     * Kuri's recolours for Hot Cream tiers 1 to 3.
     */
    public static final List<Tint> KURI_HOT =
            List.of(
                    kuri(1, "_hot", 0xFFF8DC, 0xF8DC94),
                    kuri(2, "_boiling", 0xF0B873, 0xC57F3A),
                    kuri(3, "_scalding", 0xFFC24A, 0xF06A1E));
    /**
     * ALL is built from these fields during static initialisation, which runs in textual order. A
     * new tint field must be declared above ALL, or it is still null when the list is built, and
     * that fails either at KURI_HOT.stream() or later at tint.who() in texture.
     */
    public static final Tint HOUND = new Tint(HoundHelper::isHeavy, "inomissing/hound", RecolouredSkins.SkinTint.skin(0x9E4E2C));
    /** Every tint, searched in order until one matches the player. */
    private static final List<Tint> ALL =
            java.util.stream.Stream.concat(
                            Stream.of(
                                    KING_COBRA,
                                    ANACONDA,
                                    JACKAL,
                                    OKUCHI,
                                    CHEETAH,
                                    ZEBRA,
                                    SPINO,
                                    TRICERA,
                                    PACHY,
                                    BULL,
                                    NUE,
                                    ALBATROSS,
                                    VAMPIRE,
                                    OTTER,
                                    KYUBI,
                                    TANUKI,
                                    PEGASUS,
                                    DALMATIAN,
                                    DACHSHUND,
                                    RATATOSKR,
                                    SABER_TIGER,
                                    EAGLE,
                                    KURI,
                                    HOUND),
                            java.util.stream.Stream.concat(KURI_HOT.stream(), UMA.stream()))
                    .toList();

    /**
     * All members are static, so no instances are created.
     */
    private SkinTints()
    {
    }

    /**
     * The predicate passes only when the entity has the fruit and HotCreamAbility.tier returns
     * exactly this tier, so tiers 0 to 3 never match the same entity at once. The suffix is
     * appended to the name; for example, tier 2 gives "inomissing/kuri_boiling". All four tiers
     * share the kuri mask through the spotted factory.
     */
    private static Tint kuri(int tier, String suffix, int skin, int cream)
    {
        return new Tint(e -> KuriHelper.hasFruit(e) && HotCreamAbility.tier(e) == tier, "inomissing/kuri" + suffix, RecolouredSkins.SkinTint.spotted(skin, new ResourceLocation("inomissing", "textures/models/morphs/kuri_skin_mask.png"), cream));
    }

    /** A horse tint for one coat variant, using the module's horse skin mask. */
    private static Tint uma(Variant variant, int skin, int mane)
    {
        // Short-circuit && checks the coat only while the heavy horse morph is active. The name
        // suffix is the string from variant.m_7912_(), so each of the seven coats gets its own
        // texture name. The mane colour goes in as the third constructor argument.
        return new Tint(e -> MissingMorphs.UMA_UMA_HEAVY.get().isActive(e) && UmaCoat.colour(e.m_20148_()) == variant, "inomissing/uma_" + variant.m_7912_(), new RecolouredSkins.SkinTint(skin, new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_horse_heavy_skin_mask.png"), mane, true));
    }

    @SubscribeEvent
    public static void registerSkinTints(final FMLClientSetupEvent event)
    {
        // The class is fully initialised before this static handler runs, so ALL is already
        // complete when texture is registered at priority 100.
        SkinSwaps.register(100, SkinTints::texture);
    }

    /** The first matching fixed tint for this player, or null. */
    @Nullable
    public static ResourceLocation texture(AbstractClientPlayer player)
    {
        // Predicates are tested in list order and the loop stops at the first match. When more
        // than one entry could pass, the earlier one wins: first the named fields, then the Kuri
        // hot tiers, then the horse coats.
        for (Tint tint : ALL)
        {
            if (tint.who().test(player))
            {
                // The player, the tint's name and its recipe are handed to RecolouredSkins.tinted,
                // and that result is returned unchanged.
                return RecolouredSkins.tinted(player, tint.name(), tint.tint());
            }
        }
        // This null is returned only after every entry in ALL has failed its test.
        return null;
    }
}
