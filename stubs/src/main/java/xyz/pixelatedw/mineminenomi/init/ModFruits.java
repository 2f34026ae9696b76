// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModFruits (plain: the base mod's devil fruits the addon reuses, each with its abilities).
package xyz.pixelatedw.mineminenomi.init;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.HitoDaibutsuPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.ImpactBlastAbility;
import xyz.pixelatedw.mineminenomi.abilities.kame.KameWalkPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.mogu.MoguHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.nekoleopard.LeopardHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AllosaurusHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AncientBiteAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AncientTailSpinAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioBomberAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioGrabAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachiosaurusHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.BarizodonAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.BeakGrabAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonAssaultPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.TankyudonAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.TempuraudonAbility;
import xyz.pixelatedw.mineminenomi.abilities.sai.SaiHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.AxolotlHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.HeartRegenAbility;
import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.PoisonSpitAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.BlueBirdAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FlamesOfRegenerationAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FujiazamiAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixAssaultPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixGoenAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.TenseiNoSoenAbility;
import xyz.pixelatedw.mineminenomi.abilities.ushibison.BisonHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.ushigiraffe.GiraffeHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.GreatStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.IvoryDartAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.IvoryStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.TrunkShotAbility;
import xyz.pixelatedw.mineminenomi.abilities.zou.ZouHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientStompAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientSweepAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientTrunkShotAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothTrampleAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class ModFruits {
    public static final DeferredRegister<Item> FRUITS = DeferredRegister.create(ForgeRegistries.ITEMS, "mineminenomi");

    /**
     * No abilities are given to this fruit in this stub, unlike the base mod's Gomu Gomu no Mi,
     * which comes with its own abilities.
     */
    public static final RegistryObject<AkumaNoMiItem> GOMU_GOMU_NO_MI = fruit("gomu_gomu_no_mi", 3, FruitType.PARAMECIA);
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI = fruit("hito_hito_no_mi", 2, FruitType.ZOAN);
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI_DAIBUTSU = fruit("hito_hito_no_mi_model_daibutsu", 3, FruitType.MYTHICAL_ZOAN,
            HitoDaibutsuPointAbility.INSTANCE, ImpactBlastAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> ZOU_ZOU_NO_MI = fruit("zou_zou_no_mi", 1, FruitType.ZOAN,
            ZouHeavyPointAbility.INSTANCE, TrunkShotAbility.INSTANCE, GreatStompAbility.INSTANCE, IvoryDartAbility.INSTANCE, IvoryStompAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> ZOU_ZOU_NO_MI_MAMMOTH = fruit("zou_zou_no_mi_model_mammoth", 2, FruitType.ANCIENT_ZOAN,
            MammothHeavyPointAbility.INSTANCE, MammothTrampleAbility.INSTANCE, AncientStompAbility.INSTANCE, AncientSweepAbility.INSTANCE,
            AncientTrunkShotAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_PHOENIX = fruit("tori_tori_no_mi_model_phoenix", 3, FruitType.MYTHICAL_ZOAN,
            PhoenixAssaultPointAbility.INSTANCE, FlamesOfRegenerationAbility.INSTANCE, PhoenixGoenAbility.INSTANCE, TenseiNoSoenAbility.INSTANCE,
            BlueBirdAbility.INSTANCE, FujiazamiAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_ALLOSAURUS = fruit("ryu_ryu_no_mi_model_allosaurus", 2, FruitType.ANCIENT_ZOAN,
            AllosaurusHeavyPointAbility.INSTANCE, AncientBiteAbility.INSTANCE, AncientTailSpinAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_BRACHIOSAURUS = fruit("ryu_ryu_no_mi_model_brachiosaurus", 2, FruitType.ANCIENT_ZOAN,
            BrachiosaurusHeavyPointAbility.INSTANCE, BrachioBomberAbility.INSTANCE, BrachioGrabAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_PTERANODON = fruit("ryu_ryu_no_mi_model_pteranodon", 2, FruitType.ANCIENT_ZOAN,
            PteranodonAssaultPointAbility.INSTANCE, TempuraudonAbility.INSTANCE, BarizodonAbility.INSTANCE, TankyudonAbility.INSTANCE,
            BeakGrabAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> KAME_KAME_NO_MI = fruit("kame_kame_no_mi", 1, FruitType.ZOAN, KameWalkPointAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> SARA_SARA_NO_MI_AXOLOTL = fruit("sara_sara_no_mi_model_axolotl", 1, FruitType.ZOAN,
            AxolotlHeavyPointAbility.INSTANCE, HeartRegenAbility.INSTANCE, PoisonSpitAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_BISON = fruit("ushi_ushi_no_mi_model_bison", 1, FruitType.ZOAN, BisonHeavyPointAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_GIRAFFE = fruit("ushi_ushi_no_mi_model_giraffe", 1, FruitType.ZOAN, GiraffeHeavyPointAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> NEKO_NEKO_NO_MI_LEOPARD = fruit("neko_neko_no_mi_model_leopard", 1, FruitType.ZOAN, LeopardHeavyPointAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> SAI_SAI_NO_MI = fruit("sai_sai_no_mi", 1, FruitType.ZOAN, SaiHeavyPointAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> MOGU_MOGU_NO_MI = fruit("mogu_mogu_no_mi", 1, FruitType.ZOAN, MoguHeavyPointAbility.INSTANCE);

    @SafeVarargs
    private static RegistryObject<AkumaNoMiItem> fruit(String name, int tier, FruitType type, Supplier<? extends AbilityCore<?>>... abilities) {
        return FRUITS.register(name, () -> new AkumaNoMiItem(tier, type, abilities));
    }

    public static void register(IEventBus modBus) {
        FRUITS.register(modBus);
    }
}
