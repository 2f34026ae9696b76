/*
 * Fills two creative tabs in the mineminenomi namespace while their contents are built: the misc
 * tab gets three extra items and the devil fruits tab gets every fruit in FRUITS. addFruits
 * handles each build event. It sorts the fruits with typeRank and then zoanRank, and places each
 * one after the last entry of the same type rank that lastOfType finds; when there is none, it
 * calls m_246342_ on the event instead. Each inserted fruit becomes the new last entry of its
 * rank, so later fruits of that rank follow it and the sorted order holds inside each group.
 */
package com.garrezo.inomissing.init;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Holds only static members and is never instantiated; addFruits is its only public method.
 */
public class MissingCreativeTabs {
    /**
     * Tab keys matched against event.getTabKey(); for any other tab, addFruits adds nothing.
     */
    private static final ResourceKey<CreativeModeTab> DEVIL_FRUITS_TAB
            = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("mineminenomi", "devil_fruits"));
    private static final ResourceKey<CreativeModeTab> MISC_TAB
            = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("mineminenomi", "misc"));

    private MissingCreativeTabs() {
    }

    /**
     * Fruits for the devil fruits tab. Their order here is only a tie-break: Stream.sorted is
     * stable on a list, so fruits with equal typeRank and zoanRank keep this relative order, and
     * every logia and paramecia fruit ties on zoanRank.
     */
    private static final List<RegistryObject<AkumaNoMiItem>> FRUITS = List.of(
        MissingItems.NUMA_NUMA_NO_MI,
        MissingItems.MORI_MORI_NO_MI,
        MissingItems.AME_AME_NO_MI,
        MissingItems.TORO_TORO_NO_MI,
        MissingItems.PASA_PASA_NO_MI,
        MissingItems.SUSU_SUSU_NO_MI,
        MissingItems.FUWA_FUWA_NO_MI,
        MissingItems.GASHA_GASHA_NO_MI,
        MissingItems.KAMA_KAMA_NO_MI,
        MissingItems.CHOKI_CHOKI_NO_MI,
        MissingItems.AMI_AMI_NO_MI,
        MissingItems.TON_TON_NO_MI,
        MissingItems.NUI_NUI_NO_MI,
        MissingItems.PAMU_PAMU_NO_MI,
        MissingItems.ATO_ATO_NO_MI,
        MissingItems.HIRA_HIRA_NO_MI,
        MissingItems.HOBI_HOBI_NO_MI,
        MissingItems.BUKI_BUKI_NO_MI,
        MissingItems.GURU_GURU_NO_MI,
        MissingItems.ISHI_ISHI_NO_MI,
        MissingItems.GIRO_GIRO_NO_MI,
        MissingItems.FUDE_FUDE_NO_MI,
        MissingItems.MAKI_MAKI_NO_MI,
        MissingItems.KIBI_KIBI_NO_MI,
        MissingItems.FUKU_FUKU_NO_MI,
        MissingItems.JUKU_JUKU_NO_MI,
        MissingItems.MANE_MANE_NO_MI,
        MissingItems.TOKI_TOKI_NO_MI,
        MissingItems.GORU_GORU_NO_MI,
        MissingItems.MOSA_MOSA_NO_MI,
        MissingItems.MOA_MOA_NO_MI,
        MissingItems.SHIRO_SHIRO_NO_MI,
        MissingItems.UO_UO_NO_MI_MODEL_SEIRYU,
        MissingItems.RYU_RYU_NO_MI_MODEL_NIDHOGGR,
        MissingItems.KYUBU_KYUBU_NO_MI,
        MissingItems.NOKO_NOKO_NO_MI,
        MissingItems.NUKE_NUKE_NO_MI,
        MissingItems.UTA_UTA_NO_MI,
        MissingItems.KOTE_KOTE_NO_MI,
        MissingItems.MIRA_MIRA_NO_MI,
        MissingItems.KURI_KURI_NO_MI,
        MissingItems.BATA_BATA_NO_MI,
        MissingItems.BUKU_BUKU_NO_MI,
        MissingItems.BISU_BISU_NO_MI,
        MissingItems.MEMO_MEMO_NO_MI,
        MissingItems.GOCHA_GOCHA_NO_MI,
        MissingItems.MOCHI_MOCHI_NO_MI,
        MissingItems.HOYA_HOYA_NO_MI,
        MissingItems.SORU_SORU_NO_MI,
        MissingItems.SHIBO_SHIBO_NO_MI,
        MissingItems.SHIKU_SHIKU_NO_MI,
        MissingItems.WAPU_WAPU_NO_MI,
        MissingItems.RIKI_RIKI_NO_MI,
        MissingItems.GABU_GABU_NO_MI,
        MissingItems.MUCHI_MUCHI_NO_MI,
        MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE,
        MissingItems.INU_INU_NO_MI_MODEL_OKUCHI_NO_MAKAMI,
        MissingItems.RISU_RISU_NO_MI_MODEL_RATATOSKR,
        MissingItems.INU_INU_NO_MI_MODEL_CERBERUS,
        MissingItems.RYU_RYU_NO_MI_MODEL_KIRIN,
        MissingItems.TORI_TORI_NO_MI_MODEL_NUE,
        MissingItems.YUTAI_YUTAI_NO_MI_MODEL_KOALA,
        MissingItems.UMA_UMA_NO_MI_MODEL_PEGASUS,
        MissingItems.SHIMA_SHIMA_NO_MI,
        MissingItems.GUNYO_GUNYO_NO_MI,
        MissingItems.TAMA_TAMA_NO_MI,
        MissingItems.TORI_TORI_NO_MI_MODEL_ALBATROSS,
        MissingItems.MODO_MODO_NO_MI,
        MissingItems.PETO_PETO_NO_MI,
        MissingItems.KORO_KORO_NO_MI,
        MissingItems.ATSU_ATSU_NO_MI,
        MissingItems.GUTSU_GUTSU_NO_MI,
        MissingItems.POKE_POKE_NO_MI,
        MissingItems.BERI_BERI_NO_MI,
        MissingItems.TOGE_TOGE_NO_MI,
        MissingItems.NEMU_NEMU_NO_MI,
        MissingItems.SHARI_SHARI_NO_MI,
        MissingItems.WOSHU_WOSHU_NO_MI,
        MissingItems.JAKE_JAKE_NO_MI,
        MissingItems.IRO_IRO_NO_MI,
        MissingItems.JARA_JARA_NO_MI,
        MissingItems.MATO_MATO_NO_MI,
        MissingItems.OSHI_OSHI_NO_MI,
        MissingItems.NORI_NORI_NO_MI,
        MissingItems.TSUTSU_TSUTSU_NO_MI,
        MissingItems.IBA_IBA_NO_MI,
        MissingItems.IKU_IKU_NO_MI,
        MissingItems.BIJO_BIJO_NO_MI,
        MissingItems.TOSHI_TOSHI_NO_MI,
        MissingItems.NOMI_NOMI_NO_MI,
        MissingItems.RAKI_RAKI_NO_MI,
        MissingItems.ARO_ARO_NO_MI,
        MissingItems.INU_INU_NO_MI_MODEL_WOLF,
        MissingItems.INU_INU_NO_MI_MODEL_TANUKI,
        MissingItems.INU_INU_NO_MI_MODEL_DACHSHUND,
        MissingItems.INU_INU_NO_MI_MODEL_CHIHUAHUA,
        MissingItems.INU_INU_NO_MI_MODEL_HOUND,
        MissingItems.MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR,
        MissingItems.INU_INU_NO_MI_MODEL_JACKAL,
        MissingItems.INU_INU_NO_MI_MODEL_DALMATIAN,
        MissingItems.HEBI_HEBI_NO_MI_MODEL_KING_COBRA,
        MissingItems.HEBI_HEBI_NO_MI_MODEL_ANACONDA,
        MissingItems.UMA_UMA_NO_MI,
        MissingItems.UMA_UMA_NO_MI_MODEL_ZEBRA,
        MissingItems.SARU_SARU_NO_MI_MODEL_SHOJO,
        MissingItems.TORI_TORI_NO_MI_MODEL_FALCON,
        MissingItems.TORI_TORI_NO_MI_MODEL_EAGLE,
        MissingItems.MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI,
        MissingItems.MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI,
        MissingItems.RYU_RYU_NO_MI_MODEL_TRICERATOPS,
        MissingItems.RYU_RYU_NO_MI_MODEL_PACHYCEPHALOSAURUS,
        MissingItems.RYU_RYU_NO_MI_MODEL_SPINOSAURUS,
        MissingItems.NEKO_NEKO_NO_MI_MODEL_SABER_TIGER,
        MissingItems.NEKO_NEKO_NO_MI_MODEL_CHEETAH,
        MissingItems.USHI_USHI_NO_MI_MODEL_ALPACA,
        MissingItems.USHI_USHI_NO_MI_MODEL_BULL,
        MissingItems.RAKO_RAKO_NO_MI,
        MissingItems.BATTO_BATTO_NO_MI,
        MissingItems.INU_INU_NO_MI_MODEL_BAKE_DANUKI,
        MissingItems.KUMO_KUMO_NO_MI_MODEL_ROSAMYGALE,
        MissingItems.KUMO_KUMO_NO_MI_MODEL_ONIGUMO,
        MissingItems.HEBI_HEBI_NO_MI_MODEL_YAMATA_NO_OROCHI,
        MissingItems.HITO_HITO_NO_MI_MODEL_ONYUDO,
        MissingItems.BATTO_BATTO_NO_MI_MODEL_VAMPIRE
    );

    public static void addFruits(BuildCreativeModeTabContentsEvent event) {
        // The misc branch does not return, but the two keys differ, so the devil fruits check
        // below still ends the misc case.
        if (MISC_TAB.equals(event.getTabKey())) {
            event.m_246342_(new ItemStack(MissingItems.MIRA_MIRROR.get()));
            event.m_246342_(new ItemStack(MissingItems.LIQUOR_BOTTLE.get()));
            event.m_246342_(new ItemStack(MissingItems.PORTRAIT_CARD.get()));
        }
        if (!DEVIL_FRUITS_TAB.equals(event.getTabKey())) {
            return;
        }

        // Type rank comes first (logia 0, paramecia 1, the rest 2) and zoan rank second, so inside
        // rank 2 other types come before ancient and then mythical zoans. Each f.get() needs its
        // registry object to be filled by the time the event fires.
        for (var fruitRegistry : FRUITS.stream()
            .sorted(Comparator
                .comparingInt((RegistryObject<AkumaNoMiItem> f) -> typeRank(f.get().getType()))
                .thenComparingInt(f -> zoanRank(f.get().getType())))
            .toList()) {
            ItemStack fruit = new ItemStack(fruitRegistry.get());
            // The anchor is looked up again for every fruit, so it sees fruits inserted earlier in
            // this loop. Example: with entries [logiaA, paraB, zoanC], a logia fruit lands after
            // logiaA and a paramecia fruit after paraB, while a zoan fruit gets null because zoanC
            // is the final entry.
            ItemStack anchor = lastOfType(event, typeRank(fruitRegistry.get().getType()));
            if (anchor != null) {
                event.getEntries().putAfter(anchor, fruit, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            } else {
                event.m_246342_(fruit);
            }
        }
    }

    /**
     * Scans every current entry: current ends on the last entry overall, and last on the last
     * entry whose item is an AkumaNoMiItem of the given rank. Returns null when nothing matches or
     * the tab is empty, since last then stays null. The final test compares references, so it is
     * true only when the matching stack is itself the last entry.
     */
    @Nullable
    private static ItemStack lastOfType(BuildCreativeModeTabContentsEvent event, int rank) {
        ItemStack last = null;
        ItemStack current = null;
        for (var entry : event.getEntries()) {
            current = entry.getKey();
            // Entries whose item is not an AkumaNoMiItem are skipped, and only the type rank is
            // compared, never the zoan rank.
            if (current.m_41720_() instanceof AkumaNoMiItem abilityItem && typeRank(abilityItem.getType()) == rank) {
                last = current;
            }
        }
        // No anchor when the match is already the tab's final entry; the caller then appends.
        return last == current ? null : last;
    }

    /**
     * Serves as both the sort key and the grouping key for the anchor search, so the two always
     * agree: LOGIA and ARTIFICIAL_LOGIA give 0, PARAMECIA and ARTIFICIAL_PARAMECIA give 1, and any
     * other type, ANCIENT_ZOAN and MYTHICAL_ZOAN included, gives 2.
     */
    private static int typeRank(FruitType type) {
        int rank;
        switch (type) {
            case LOGIA, ARTIFICIAL_LOGIA -> rank = 0;
            case PARAMECIA, ARTIFICIAL_PARAMECIA -> rank = 1;
            default -> rank = 2;
        }
        return rank;
    }

    /**
     * Secondary key that only separates fruits inside rank 2: any type other than ANCIENT_ZOAN or
     * MYTHICAL_ZOAN gives 0 and sorts first, then ancient (1), then mythical (2).
     */
    private static int zoanRank(FruitType type) {
        int rank;
        switch (type) {
            case ANCIENT_ZOAN -> rank = 1;
            case MYTHICAL_ZOAN -> rank = 2;
            default -> rank = 0;
        }
        return rank;
    }
}
