package com.garrezo.inomissing.init;

import com.garrezo.inomissing.abilities.aroaro.AccelerationAbility;
import com.garrezo.inomissing.abilities.aroaro.AloeAbility;
import com.garrezo.inomissing.abilities.aroaro.ArrowFieldAbility;
import com.garrezo.inomissing.abilities.aroaro.ArrowFistAbility;
import com.garrezo.inomissing.abilities.aroaro.ArrowLanceAbility;
import com.garrezo.inomissing.abilities.aroaro.ArrowPathAbility;
import com.garrezo.inomissing.abilities.aroaro.ArrowShotAbility;
import com.garrezo.inomissing.abilities.aroaro.ConstrictionAbility;
import com.garrezo.inomissing.abilities.aroaro.GuideAbility;
import com.garrezo.inomissing.abilities.bisubisu.CrushBiscuitAbility;
import com.garrezo.inomissing.abilities.fudefude.FlatHidingAbility;
import com.garrezo.inomissing.abilities.fudefude.InkAbility;
import com.garrezo.inomissing.abilities.fudefude.InkDoubleAbility;
import com.garrezo.inomissing.abilities.fudefude.InkFoodAbility;
import com.garrezo.inomissing.abilities.fudefude.InkSnakesAbility;
import com.garrezo.inomissing.abilities.fudefude.InkWeaponAbility;
import com.garrezo.inomissing.abilities.fudefude.KazenboAbility;
import com.garrezo.inomissing.abilities.fudefude.NoboriRyuAbility;
import com.garrezo.inomissing.abilities.fudefude.NukeSuzumeAbility;
import com.garrezo.inomissing.abilities.fudefude.SumigumoAbility;
import com.garrezo.inomissing.abilities.fudefude.UkiyoENoKuniAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHeavyPointAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaWalkPointAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.DaijaShimeAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.HeavySlamAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.KamiyoseAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.ShimetsukeAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHeavyPointAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraWalkPointAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.HeavyStickAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.IkakuAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.MakitsukiAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.ModokuAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.SalamanderAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.DreadGazeAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.EarthSplitterAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.GiantsStompAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.GreatSweepAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.LongThrustAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.MonksGuardAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoGuardPointAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ChihuahuaHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ChihuahuaWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.LittleTyrantAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ScruffHoldAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ShiversAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.SnapAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.YappingAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.BadgerHuntAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.BigBarkAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.LowRunAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.WontLetGoAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.BankenAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.HoegoeAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.InazumaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KaeshiKibaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KamikudakiAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KibaShiganAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KyokenAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.MiburuiAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.ORankyakuAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.TobikakariAbility;
import com.garrezo.inomissing.abilities.inuinuhound.BayingAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HoldFastAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HoundHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HoundWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HuntingRunAbility;
import com.garrezo.inomissing.abilities.inuinuhound.PhantomPackAbility;
import com.garrezo.inomissing.abilities.inuinuhound.PreyMarkAbility;
import com.garrezo.inomissing.abilities.inuinuhound.TheKillAbility;
import com.garrezo.inomissing.abilities.inuinujackal.AnubisuNoShinpanAbility;
import com.garrezo.inomissing.abilities.inuinujackal.ChoyakuAbility;
import com.garrezo.inomissing.abilities.inuinujackal.HikagamiGariAbility;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinujackal.JackalWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinujackal.NarikibaAbility;
import com.garrezo.inomissing.abilities.inuinujackal.SabakuBashiriAbility;
import com.garrezo.inomissing.abilities.inuinujackal.ShinikuGuiAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyBashAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyDrumAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BurrowAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.ScurryAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TailSwipeAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiBiteAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiPlayDeadAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiWalkPointAbility;
import com.garrezo.inomissing.abilities.kibikibi.KibiDanBoshiAbility;
import com.garrezo.inomissing.abilities.kibikibi.KibiDangoAbility;
import com.garrezo.inomissing.abilities.makimaki.BunshinNoJutsuAbility;
import com.garrezo.inomissing.abilities.makimaki.DelugeAbility;
import com.garrezo.inomissing.abilities.makimaki.HokanAbility;
import com.garrezo.inomissing.abilities.makimaki.KatonAbility;
import com.garrezo.inomissing.abilities.makimaki.MakiMakiNoJutsuAbility;
import com.garrezo.inomissing.abilities.makimaki.ScrollWrapAbility;
import com.garrezo.inomissing.abilities.makimaki.StorageScrollAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarHeavyPointAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarWalkPointAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CrawlerChargeAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.GnawAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.NettleHairsAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkPrisonAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkSpitAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkWrapAbility;
import com.garrezo.inomissing.abilities.rakiraki.InsolentLuckAbility;
import com.garrezo.inomissing.abilities.rakiraki.LuckTheftAbility;
import com.garrezo.inomissing.abilities.rakiraki.StrokeOfLuckAbility;
import com.garrezo.inomissing.abilities.rakiraki.ThrownCoinAbility;
import com.garrezo.inomissing.items.FukuGarbItem;
import com.garrezo.inomissing.items.HardBiscuitItem;
import com.garrezo.inomissing.items.InkDangoItem;
import com.garrezo.inomissing.items.InkSpearItem;
import com.garrezo.inomissing.items.KibiDangoItem;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

public class MissingItems
{

    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI_MODEL_ONYUDO = MissingRegistry.registerFruitItem("Hito Hito no Mi, Model: Onyudo", 3, FruitType.MYTHICAL_ZOAN, OnyudoHeavyPointAbility.INSTANCE, OnyudoGuardPointAbility.INSTANCE, GreatSweepAbility.INSTANCE, LongThrustAbility.INSTANCE, MonksGuardAbility.INSTANCE, GiantsStompAbility.INSTANCE, DreadGazeAbility.INSTANCE, EarthSplitterAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_TANUKI = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Tanuki", 1, FruitType.ZOAN, TanukiHeavyPointAbility.INSTANCE, TanukiWalkPointAbility.INSTANCE, TanukiBiteAbility.INSTANCE, TailSwipeAbility.INSTANCE, BellyDrumAbility.INSTANCE, BellyBashAbility.INSTANCE, ScurryAbility.INSTANCE, TanukiPlayDeadAbility.INSTANCE, BurrowAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_DACHSHUND = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Dachshund", 1, FruitType.ZOAN, DachshundHeavyPointAbility.INSTANCE, DachshundWalkPointAbility.INSTANCE, BadgerHuntAbility.INSTANCE, BigBarkAbility.INSTANCE, WontLetGoAbility.INSTANCE, LowRunAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_CHIHUAHUA = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Chihuahua", 1, FruitType.ZOAN, ChihuahuaHeavyPointAbility.INSTANCE, ChihuahuaWalkPointAbility.INSTANCE, YappingAbility.INSTANCE, SnapAbility.INSTANCE, LittleTyrantAbility.INSTANCE, ShiversAbility.INSTANCE, ScruffHoldAbility.INSTANCE);

    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_HOUND = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Hound", 2, FruitType.ZOAN, HoundHeavyPointAbility.INSTANCE, HoundWalkPointAbility.INSTANCE, PreyMarkAbility.INSTANCE, HuntingRunAbility.INSTANCE, HoldFastAbility.INSTANCE, BayingAbility.INSTANCE, TheKillAbility.INSTANCE, PhantomPackAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR = MissingRegistry.registerFruitItem("Mushi Mushi no Mi, Model: Caterpillar", 1, FruitType.ZOAN, CaterpillarHeavyPointAbility.INSTANCE, CaterpillarWalkPointAbility.INSTANCE, SilkSpitAbility.INSTANCE, SilkWrapAbility.INSTANCE, NettleHairsAbility.INSTANCE, CrawlerChargeAbility.INSTANCE, GnawAbility.INSTANCE, SilkPrisonAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_JACKAL = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Jackal", 2, FruitType.ZOAN, JackalHeavyPointAbility.INSTANCE, JackalWalkPointAbility.INSTANCE, NarikibaAbility.INSTANCE, ChoyakuAbility.INSTANCE, HikagamiGariAbility.INSTANCE, AnubisuNoShinpanAbility.INSTANCE, SabakuBashiriAbility.INSTANCE, ShinikuGuiAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_DALMATIAN = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Dalmatian", 1, FruitType.ZOAN, DalmatianHeavyPointAbility.INSTANCE, DalmatianWalkPointAbility.INSTANCE, KamikudakiAbility.INSTANCE, TobikakariAbility.INSTANCE, HoegoeAbility.INSTANCE, BankenAbility.INSTANCE, MiburuiAbility.INSTANCE, KyokenAbility.INSTANCE, KibaShiganAbility.INSTANCE, ORankyakuAbility.INSTANCE, KaeshiKibaAbility.INSTANCE, InazumaAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_KING_COBRA = MissingRegistry.registerFruitItem("Hebi Hebi no Mi, Model: King Cobra", 2, FruitType.ZOAN, CobraHeavyPointAbility.INSTANCE, CobraWalkPointAbility.INSTANCE, ModokuAbility.INSTANCE, HeavyStickAbility.INSTANCE, MakitsukiAbility.INSTANCE, IkakuAbility.INSTANCE, SalamanderAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_ANACONDA = MissingRegistry.registerFruitItem("Hebi Hebi no Mi, Model: Anaconda", 2, FruitType.ZOAN, AnacondaHeavyPointAbility.INSTANCE, AnacondaWalkPointAbility.INSTANCE, HeavySlamAbility.INSTANCE, SnakeDanceAbility.INSTANCE, ShimetsukeAbility.INSTANCE, KamiyoseAbility.INSTANCE, DaijaShimeAbility.INSTANCE);

    public static final RegistryObject<AbilitySwordItem<InkWeaponAbility>> INK_SABRE = MissingRegistry.registerItem("Ink Sabre", () -> new AbilitySwordItem<>(MissingTiers.INK, InkWeaponAbility.INSTANCE, 8));
    public static final RegistryObject<InkSpearItem<InkWeaponAbility>> INK_SPEAR = MissingRegistry.registerItem("Ink Spear", () -> new InkSpearItem<>(MissingTiers.INK, InkWeaponAbility.INSTANCE, 9, -2.9F));

    public static final RegistryObject<InkDangoItem> INK_DANGO = MissingRegistry.registerItem("Ink Dango", InkDangoItem::new);

    public static final RegistryObject<AbilitySwordItem<CrushBiscuitAbility>> BISCUIT_PRETZEL = MissingRegistry.registerItem("Biscuit Pretzel", () -> new AbilitySwordItem<>(MissingTiers.BISCUIT, CrushBiscuitAbility.INSTANCE, 8));

    public static final RegistryObject<HardBiscuitItem> HARD_BISCUIT = MissingRegistry.registerItem("Hard Biscuit", HardBiscuitItem::new);

    public static final RegistryObject<Item> SOAKED_BISCUIT = MissingRegistry.registerItem("Soaked Biscuit", () -> new Item(new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.6F).m_38767_())));
    public static final RegistryObject<AkumaNoMiItem> FUDE_FUDE_NO_MI = MissingRegistry.registerFruitItem("Fude Fude no Mi", 2, FruitType.PARAMECIA, InkAbility.INSTANCE, NukeSuzumeAbility.INSTANCE, NoboriRyuAbility.INSTANCE, KazenboAbility.INSTANCE, InkDoubleAbility.INSTANCE, SumigumoAbility.INSTANCE, FlatHidingAbility.INSTANCE, InkWeaponAbility.INSTANCE, InkFoodAbility.INSTANCE, InkSnakesAbility.INSTANCE, UkiyoENoKuniAbility.INSTANCE);

    public static final RegistryObject<AkumaNoMiItem> MAKI_MAKI_NO_MI = MissingRegistry.registerFruitItem("Maki Maki no Mi", 1, FruitType.PARAMECIA, MakiMakiNoJutsuAbility.INSTANCE, HokanAbility.INSTANCE, ScrollWrapAbility.INSTANCE, KatonAbility.INSTANCE, DelugeAbility.INSTANCE, StorageScrollAbility.INSTANCE, BunshinNoJutsuAbility.INSTANCE);
    public static final RegistryObject<KibiDangoItem> KIBI_DANGO = MissingRegistry.registerItem("Kibi Dango", KibiDangoItem::new);

    public static final RegistryObject<Item> LUCKY_COIN = MissingRegistry.registerItem("Lucky Coin", () -> new Item(new Item.Properties()));

    public static final RegistryObject<AkumaNoMiItem> RAKI_RAKI_NO_MI = MissingRegistry.registerFruitItem("Raki Raki no Mi", 2, FruitType.PARAMECIA, InsolentLuckAbility.INSTANCE, LuckTheftAbility.INSTANCE, ThrownCoinAbility.INSTANCE, StrokeOfLuckAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> ARO_ARO_NO_MI = MissingRegistry.registerFruitItem("Aro Aro no Mi", 3, FruitType.PARAMECIA, AloeAbility.INSTANCE, ArrowShotAbility.INSTANCE, ConstrictionAbility.INSTANCE, ArrowLanceAbility.INSTANCE, ArrowPathAbility.INSTANCE, AccelerationAbility.INSTANCE, GuideAbility.INSTANCE, ArrowFistAbility.INSTANCE, ArrowFieldAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> KIBI_KIBI_NO_MI = MissingRegistry.registerFruitItem("Kibi Kibi no Mi", 1, FruitType.PARAMECIA, KibiDangoAbility.INSTANCE, KibiDanBoshiAbility.INSTANCE);

    public static final RegistryObject<FukuGarbItem> SAMURAI_HELMET = MissingRegistry.registerItem("Samurai Helmet", () -> new FukuGarbItem("samurai", ArmorItem.Type.HELMET, FukuGarbItem.Cloth.PLATE));
    public static final RegistryObject<FukuGarbItem> SAMURAI_CUIRASS = MissingRegistry.registerItem("Samurai Cuirass", () -> new FukuGarbItem("samurai", ArmorItem.Type.CHESTPLATE, FukuGarbItem.Cloth.PLATE));
    public static final RegistryObject<FukuGarbItem> SAMURAI_HAKAMA = MissingRegistry.registerItem("Samurai Hakama", () -> new FukuGarbItem("samurai", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.PLATE));
}
