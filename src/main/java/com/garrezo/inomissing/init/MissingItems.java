/*
 * Registers the mod's devil fruits and their related items through MissingRegistry, keeping each
 * result as a public static final RegistryObject handle for other code to read. Fruit handles come
 * from registerFruitItem, which takes a display name, a number from 1 to 3, a FruitType and a
 * varargs list of ability INSTANCE objects. Every other item comes from registerItem, which takes
 * a name and a supplier. All of this runs during class initialization, in textual order: the
 * fields at the top, the lineage static block, the fields after it, and then the closing static
 * block that assigns the blank finals.
 */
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
import com.garrezo.inomissing.abilities.batabata.BurningButterAbility;
import com.garrezo.inomissing.abilities.batabata.ButterCuffsAbility;
import com.garrezo.inomissing.abilities.batabata.ButterLumpAbility;
import com.garrezo.inomissing.abilities.batabata.ButterSlideAbility;
import com.garrezo.inomissing.abilities.batabata.ButterWrapAbility;
import com.garrezo.inomissing.abilities.batabata.StickySheetAbility;
import com.garrezo.inomissing.abilities.beriberi.BerryRainAbility;
import com.garrezo.inomissing.abilities.beriberi.BounceAbility;
import com.garrezo.inomissing.abilities.beriberi.CannonballAbility;
import com.garrezo.inomissing.abilities.beriberi.GrapeAbility;
import com.garrezo.inomissing.abilities.beriberi.SwarmAbility;
import com.garrezo.inomissing.abilities.bijobijo.PhantomDragonAbility;
import com.garrezo.inomissing.abilities.bijobijo.PhantomizeAbility;
import com.garrezo.inomissing.abilities.bijobijo.PortraitAbility;
import com.garrezo.inomissing.abilities.bijobijo.ShowDecoysAbility;
import com.garrezo.inomissing.abilities.bisubisu.BiscuitArmourAbility;
import com.garrezo.inomissing.abilities.bisubisu.BiscuitHeiAbility;
import com.garrezo.inomissing.abilities.bisubisu.BiscuitRationsAbility;
import com.garrezo.inomissing.abilities.bisubisu.BiscuitWallAbility;
import com.garrezo.inomissing.abilities.bisubisu.CrumbBurstAbility;
import com.garrezo.inomissing.abilities.bisubisu.DoubleRollPretzelAbility;
import com.garrezo.inomissing.abilities.bisubisu.HardBiscuitAbility;
import com.garrezo.inomissing.abilities.bisubisu.HoneyPretzelAbility;
import com.garrezo.inomissing.abilities.bukubuku.BookBarrageAbility;
import com.garrezo.inomissing.abilities.bukubuku.BookFlightAbility;
import com.garrezo.inomissing.abilities.bukubuku.BookWallAbility;
import com.garrezo.inomissing.abilities.bukubuku.CuttingPageAbility;
import com.garrezo.inomissing.abilities.bukubuku.FlyingBookAbility;
import com.garrezo.inomissing.abilities.bukubuku.HonNoSekaiAbility;
import com.garrezo.inomissing.abilities.bukubuku.ImprisonAbility;
import com.garrezo.inomissing.abilities.bukubuku.SwallowingBookAbility;
import com.garrezo.inomissing.abilities.gabugabu.SakeShibukiAbility;
import com.garrezo.inomissing.abilities.gabugabu.SakedeppoAbility;
import com.garrezo.inomissing.abilities.gabugabu.ShugoRoppuAbility;
import com.garrezo.inomissing.abilities.gabugabu.ShukiAbility;
import com.garrezo.inomissing.abilities.gabugabu.SuikenAbility;
import com.garrezo.inomissing.abilities.gabugabu.TokkuriAbility;
import com.garrezo.inomissing.abilities.gochagocha.GattaiAbility;
import com.garrezo.inomissing.abilities.gochagocha.GreatWeaponAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.BuryAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.ClayArmourAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.ClayBridgeAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.ClayWallAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.ClayWeaponAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.GolemsAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.GunyoNoSuAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.NyudoGunyoAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieCommandAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieGrabAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieLifeAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieShieldAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GenieSmokeAbility;
import com.garrezo.inomissing.abilities.hoyahoya.GreatGenieAbility;
import com.garrezo.inomissing.abilities.hoyahoya.MajiGirenAbility;
import com.garrezo.inomissing.abilities.hoyahoya.MajinSaidanAbility;
import com.garrezo.inomissing.abilities.ibaiba.GurenJigokuAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbaGramAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbaLauncherAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbaShibariAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbaWhipAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbaranKiryuAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbarideGrapnelAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbarideSerpentAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbarrierAbility;
import com.garrezo.inomissing.abilities.ibaiba.IbarushAbility;
import com.garrezo.inomissing.abilities.ikuiku.GiantsWeaponAbility;
import com.garrezo.inomissing.abilities.ikuiku.GrowBlockAbility;
import com.garrezo.inomissing.abilities.ikuiku.GrowObjectAbility;
import com.garrezo.inomissing.abilities.ikuiku.TerritoryAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.AttackLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeDisguiseAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.CloneLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.DarknessLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HengeAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HyakkiYakoAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.ItemLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.MedicineLeafAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.BlackFlameFangsAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.CerberusHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.CerberusWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.FlyingPackAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.ScrambleAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.SmokeLeashAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.SpikedCollarsAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.TripleBiteAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.TripleHowlAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.FoxFireAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.FoxFireRingAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiDisguiseAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiTailSweepAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.NineTailsAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.VanishAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.FrostWeaponAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.HimorogiriAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.KagamiyamaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.NamujiHyogaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiIceWallAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiWalkPointAbility;
import com.garrezo.inomissing.abilities.iroiro.CamouflapaintAbility;
import com.garrezo.inomissing.abilities.iroiro.CopyPaintAbility;
import com.garrezo.inomissing.abilities.iroiro.HadeIroAbility;
import com.garrezo.inomissing.abilities.iroiro.MigawariNuriAbility;
import com.garrezo.inomissing.abilities.jakejake.NingyoAbility;
import com.garrezo.inomissing.abilities.jakejake.NininBaoriAbility;
import com.garrezo.inomissing.abilities.jakejake.PossessionAbility;
import com.garrezo.inomissing.abilities.jakejake.RararaRanboAbility;
import com.garrezo.inomissing.abilities.jarajara.ChainHammerAbility;
import com.garrezo.inomissing.abilities.jarajara.ChainLockAbility;
import com.garrezo.inomissing.abilities.jarajara.GiganteaAbility;
import com.garrezo.inomissing.abilities.jarajara.MadAnchorAbility;
import com.garrezo.inomissing.abilities.jarajara.MadChainAbility;
import com.garrezo.inomissing.abilities.jarajara.MadCollarAbility;
import com.garrezo.inomissing.abilities.jarajara.TreasureChainAbility;
import com.garrezo.inomissing.abilities.kotekote.AJienTeAbility;
import com.garrezo.inomissing.abilities.kotekote.GauntletGrabAbility;
import com.garrezo.inomissing.abilities.kotekote.GauntletHammerAbility;
import com.garrezo.inomissing.abilities.kotekote.GauntletLiftAbility;
import com.garrezo.inomissing.abilities.kotekote.GauntletPunchAbility;
import com.garrezo.inomissing.abilities.kotekote.GauntletViseAbility;
import com.garrezo.inomissing.abilities.kotekote.GrandeAbility;
import com.garrezo.inomissing.abilities.kotekote.LightningBarrierAbility;
import com.garrezo.inomissing.abilities.kotekote.SolmenteAbility;
import com.garrezo.inomissing.abilities.kotekote.TenseiHoshiAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamBallAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamBodyAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamFloodAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamGrabAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamMonsterAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamShellAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamWaveAbility;
import com.garrezo.inomissing.abilities.kurikuri.FlambageAbility;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.abilities.manemane.FaceTouchAbility;
import com.garrezo.inomissing.abilities.matomato.HakobuneAbility;
import com.garrezo.inomissing.abilities.matomato.MatoNageAbility;
import com.garrezo.inomissing.abilities.matomato.MatoTsukeAbility;
import com.garrezo.inomissing.abilities.matomato.NikudanAbility;
import com.garrezo.inomissing.abilities.matomato.TobiNoriAbility;
import com.garrezo.inomissing.abilities.memomemo.CutAbility;
import com.garrezo.inomissing.abilities.memomemo.ForgottenSkillAbility;
import com.garrezo.inomissing.abilities.memomemo.MemoriesFilFlashbackAbility;
import com.garrezo.inomissing.abilities.memomemo.PasteAbility;
import com.garrezo.inomissing.abilities.memomemo.RewindAbility;
import com.garrezo.inomissing.abilities.miramira.AskTheMirrorsAbility;
import com.garrezo.inomissing.abilities.miramira.DecoysAbility;
import com.garrezo.inomissing.abilities.miramira.MirroWorldAbility;
import com.garrezo.inomissing.abilities.miramira.MirrorAbility;
import com.garrezo.inomissing.abilities.miramira.MirrorImageAbility;
import com.garrezo.inomissing.abilities.miramira.ReflectionAbility;
import com.garrezo.inomissing.abilities.mochimochi.AmadareMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.ChikaraMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.ExtraArmsAbility;
import com.garrezo.inomissing.abilities.mochimochi.FlowingBodyAbility;
import com.garrezo.inomissing.abilities.mochimochi.KagamiMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.KakuMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.KashiwaMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.KuriMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.KuzuMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiBodyAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiGinchakuAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiHadanAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiLumpAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiTsukiAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiWallAbility;
import com.garrezo.inomissing.abilities.mochimochi.MusoDonutsAbility;
import com.garrezo.inomissing.abilities.mochimochi.NagareMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.NaguriMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.StretchingArmAbility;
import com.garrezo.inomissing.abilities.mochimochi.ToriMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.YakiMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.YanagiMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.ZanGiriMochiAbility;
import com.garrezo.inomissing.abilities.muchimuchi.BackAbility;
import com.garrezo.inomissing.abilities.muchimuchi.CloseInAbility;
import com.garrezo.inomissing.abilities.muchimuchi.HaltAbility;
import com.garrezo.inomissing.abilities.muchimuchi.KneelAbility;
import com.garrezo.inomissing.abilities.muchimuchi.MoveAbility;
import com.garrezo.inomissing.abilities.muchimuchi.ObeyAbility;
import com.garrezo.inomissing.abilities.muchimuchi.StandAbility;
import com.garrezo.inomissing.abilities.muchimuchi.WhipAbility;
import com.garrezo.inomissing.abilities.muchimuchi.WhipLashAbility;
import com.garrezo.inomissing.abilities.nemunemu.KomoriutaAbility;
import com.garrezo.inomissing.abilities.nemunemu.OmokageAbility;
import com.garrezo.inomissing.abilities.nemunemu.SaiminAbility;
import com.garrezo.inomissing.abilities.nemunemu.YumeKuiAbility;
import com.garrezo.inomissing.abilities.nemunemu.YumeNoSekaiAbility;
import com.garrezo.inomissing.abilities.nominomi.InfusedBeastAbility;
import com.garrezo.inomissing.abilities.nominomi.LineageTraitAbility;
import com.garrezo.inomissing.abilities.nominomi.VanillaLineages;
import com.garrezo.inomissing.abilities.norinori.ForcedRideAbility;
import com.garrezo.inomissing.abilities.norinori.MountsWeaponsAbility;
import com.garrezo.inomissing.abilities.norinori.SquireRiderAbility;
import com.garrezo.inomissing.abilities.oshioshi.RollingGroundAbility;
import com.garrezo.inomissing.abilities.oshioshi.ThroughTheWeaponAbility;
import com.garrezo.inomissing.abilities.oshioshi.TunnelAbility;
import com.garrezo.inomissing.abilities.oshioshi.UpturnedStreetAbility;
import com.garrezo.inomissing.abilities.pokepoke.PocketsAbility;
import com.garrezo.inomissing.abilities.pokepoke.StoreAbility;
import com.garrezo.inomissing.abilities.pokepoke.SwallowingPocketAbility;
import com.garrezo.inomissing.abilities.rikiriki.ChargedPunchAbility;
import com.garrezo.inomissing.abilities.rikiriki.ClapAbility;
import com.garrezo.inomissing.abilities.rikiriki.GroundSlamAbility;
import com.garrezo.inomissing.abilities.rikiriki.LeapAbility;
import com.garrezo.inomissing.abilities.rikiriki.LiftAbility;
import com.garrezo.inomissing.abilities.rikiriki.MountainThrowAbility;
import com.garrezo.inomissing.abilities.rikiriki.PillarSweepAbility;
import com.garrezo.inomissing.abilities.rikiriki.RockVolleyAbility;
import com.garrezo.inomissing.abilities.rikiriki.StrengthAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.FreezingMistAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.NiflheimAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RagnaGoArrowAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RagnaIzuchiAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RatatoskrHeavyPointAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RatatoskrWalkPointAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.ThawAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.DreamFeastAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinFlightAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinWalkPointAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.LogOutoutoAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.MineikaAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.MuleKickAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.NightmareHolesAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.OutoutoPutAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.QilinStrengthAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.SleepRingsAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.YumeutsutsuAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrClawsAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrCrushAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrFlightAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrFlyPointAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrStormAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.RagnaJinheimAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.ThorheimAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ChestDrumAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.FullPowerAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.GorillaFistAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.GripAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.PoundingAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoHeavyPointAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoLeapAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoSmashAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoWalkPointAbility;
import com.garrezo.inomissing.abilities.sharishari.GreatWheelAbility;
import com.garrezo.inomissing.abilities.sharishari.SpinningTopAbility;
import com.garrezo.inomissing.abilities.sharishari.WheelArmsAbility;
import com.garrezo.inomissing.abilities.sharishari.WheelFeetAbility;
import com.garrezo.inomissing.abilities.sharishari.WheelRollAbility;
import com.garrezo.inomissing.abilities.shiboshibo.JuiceDrainAbility;
import com.garrezo.inomissing.abilities.shiboshibo.JuicyGiantAbility;
import com.garrezo.inomissing.abilities.shiboshibo.SelfWringAbility;
import com.garrezo.inomissing.abilities.shiboshibo.WringAbility;
import com.garrezo.inomissing.abilities.shiboshibo.WringingBladeAbility;
import com.garrezo.inomissing.abilities.shikushiku.CoughingFitAbility;
import com.garrezo.inomissing.abilities.shikushiku.EpidemicAbility;
import com.garrezo.inomissing.abilities.shikushiku.FeminizationAbility;
import com.garrezo.inomissing.abilities.shikushiku.FeverAbility;
import com.garrezo.inomissing.abilities.shikushiku.WastingAbility;
import com.garrezo.inomissing.abilities.shimashima.ArmSwarmAbility;
import com.garrezo.inomissing.abilities.shimashima.FaceBiteAbility;
import com.garrezo.inomissing.abilities.shimashima.IslandArmAbility;
import com.garrezo.inomissing.abilities.shimashima.IslandFaceAbility;
import com.garrezo.inomissing.abilities.shimashima.IslandHandAbility;
import com.garrezo.inomissing.abilities.shimashima.RisingGroundAbility;
import com.garrezo.inomissing.abilities.shimashima.ShimaItchAbility;
import com.garrezo.inomissing.abilities.shimashima.ShimaMergeAbility;
import com.garrezo.inomissing.abilities.shiroshiro.BigFatherAbility;
import com.garrezo.inomissing.abilities.shiroshiro.BigVolleyAbility;
import com.garrezo.inomissing.abilities.shiroshiro.BodyCannonsAbility;
import com.garrezo.inomissing.abilities.shiroshiro.CastleTankAbility;
import com.garrezo.inomissing.abilities.shiroshiro.DrawbridgeAbility;
import com.garrezo.inomissing.abilities.shiroshiro.OpenDoorsAbility;
import com.garrezo.inomissing.abilities.shiroshiro.PortcullisAbility;
import com.garrezo.inomissing.abilities.sorusoru.GeburtstagAbility;
import com.garrezo.inomissing.abilities.sorusoru.MiseryAbility;
import com.garrezo.inomissing.abilities.sorusoru.SacrificeAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoulPocusAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoulSwordAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoulsAbility;
import com.garrezo.inomissing.abilities.sorusoru.SunAbility;
import com.garrezo.inomissing.abilities.sorusoru.ThundercloudAbility;
import com.garrezo.inomissing.abilities.tamatama.ChickDashAbility;
import com.garrezo.inomissing.abilities.tamatama.CrowAbility;
import com.garrezo.inomissing.abilities.tamatama.PeckAbility;
import com.garrezo.inomissing.abilities.tamatama.TamaLivesAbility;
import com.garrezo.inomissing.abilities.tamatama.WingFlurryAbility;
import com.garrezo.inomissing.abilities.togetoge.SeaUrchinStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.SewingStingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerFingerAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerFlailAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerHedgehogAbility;
import com.garrezo.inomissing.abilities.togetoge.StingerStepAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeDopingAbility;
import com.garrezo.inomissing.abilities.togetoge.TogeGripAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossAssaultPointAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossFlightAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossRideableAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.BeakStrikeAbility;
import com.garrezo.inomissing.abilities.toritorialbatross.WingWallAbility;
import com.garrezo.inomissing.abilities.toritorieagle.CarryOffAbility;
import com.garrezo.inomissing.abilities.toritorieagle.EagleAssaultPointAbility;
import com.garrezo.inomissing.abilities.toritorieagle.EagleFlightAbility;
import com.garrezo.inomissing.abilities.toritorieagle.EagleFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorieagle.ScreechAbility;
import com.garrezo.inomissing.abilities.toritorieagle.TalonStrikeAbility;
import com.garrezo.inomissing.abilities.toritorieagle.WingGustAbility;
import com.garrezo.inomissing.abilities.toritorinue.AbductionAbility;
import com.garrezo.inomissing.abilities.toritorinue.MansionRaidAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueFlightAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueHeavyPointAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueRideableAbility;
import com.garrezo.inomissing.abilities.toritorinue.NueWalkPointAbility;
import com.garrezo.inomissing.abilities.toritorinue.OminousCryAbility;
import com.garrezo.inomissing.abilities.toritorinue.SnakeTailAbility;
import com.garrezo.inomissing.abilities.toritorinue.ThunderOfTheNueAbility;
import com.garrezo.inomissing.abilities.toritorinue.TigerClawsAbility;
import com.garrezo.inomissing.abilities.toritorinue.YokaiFlamesAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.CannonFieldAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.CannonShotAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.GrandCannonAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.MortarShotAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.TsutsuHeatAbility;
import com.garrezo.inomissing.abilities.tsutsutsutsu.VolleyAbility;
import com.garrezo.inomissing.abilities.umauma.KakeashiAbility;
import com.garrezo.inomissing.abilities.umauma.UmaHeavyPointAbility;
import com.garrezo.inomissing.abilities.umauma.UmaKamitsukiAbility;
import com.garrezo.inomissing.abilities.umauma.UmaRideableAbility;
import com.garrezo.inomissing.abilities.umauma.UmaWalkPointAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusAssaultPointAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusChargeAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusDiveAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusFeatherVolleyAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusFlightAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusFlyPointAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusHoofKickAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusRearingAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusRideableAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusTailwindAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusWingGustAbility;
import com.garrezo.inomissing.abilities.umaumazebra.UshirogeriAbility;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHeavyPointAbility;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraWalkPointAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.BoloBreathAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonBiteAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonClawsAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonTailSweepAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.KaenDaikoAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.KaifuAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuFlightAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuFlyPointAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHeavyPointAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuScalesAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuStormAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuTatsumakiAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.TailGrabAbility;
import com.garrezo.inomissing.abilities.wapuwapu.BehindTheBackAbility;
import com.garrezo.inomissing.abilities.wapuwapu.CatchAbility;
import com.garrezo.inomissing.abilities.wapuwapu.GroupWarpAbility;
import com.garrezo.inomissing.abilities.wapuwapu.ReflexWarpAbility;
import com.garrezo.inomissing.abilities.wapuwapu.ScatterAbility;
import com.garrezo.inomissing.abilities.wapuwapu.WarpAbility;
import com.garrezo.inomissing.abilities.wapuwapu.WarpOtherAbility;
import com.garrezo.inomissing.abilities.wapuwapu.WarpShotAbility;
import com.garrezo.inomissing.abilities.woshuwoshu.SenshinAbility;
import com.garrezo.inomissing.abilities.woshuwoshu.SentakuAbility;
import com.garrezo.inomissing.abilities.woshuwoshu.TenpiboshiAbility;
import com.garrezo.inomissing.abilities.woshuwoshu.ZokinShiboriAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.EucalyptusAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.JailerBeatingAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaClawAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaHeavyPointAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaHugAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaScentAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaWalkPointAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.TreeClimbAbility;
import com.garrezo.inomissing.items.BukuPrisonBookItem;
import com.garrezo.inomissing.items.ClayMorningStarItem;
import com.garrezo.inomissing.items.LineageSampleItem;
import com.garrezo.inomissing.items.LiquorBottleItem;
import com.garrezo.inomissing.items.MemoReelItem;
import com.garrezo.inomissing.items.PortraitCardItem;
import com.garrezo.inomissing.items.PunkRecordsItem;
import com.garrezo.inomissing.items.SoulSwordItem;
import com.garrezo.inomissing.items.WhipItem;
import net.minecraft.world.item.BlockItem;
import xyz.pixelatedw.mineminenomi.abilities.CommandAbility;
import com.garrezo.inomissing.abilities.numanuma.DoroNamiAbility;
import com.garrezo.inomissing.abilities.numanuma.HakiDashiAbility;
import com.garrezo.inomissing.abilities.numanuma.HikizuriKomiAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaKuraAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaKyuAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaLogiaAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaNoTeAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaNumaNoGatlingGunAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaSensuiAbility;
import com.garrezo.inomissing.abilities.numanuma.NumachiAbility;
import com.garrezo.inomissing.abilities.numanuma.SokonashiNumaAbility;
import com.garrezo.inomissing.abilities.morimori.BokarinAbility;
import com.garrezo.inomissing.abilities.morimori.EdayariAbility;
import com.garrezo.inomissing.abilities.morimori.HanagurumaAbility;
import com.garrezo.inomissing.abilities.morimori.HishoAbility;
import com.garrezo.inomissing.abilities.morimori.HosakuAbility;
import com.garrezo.inomissing.abilities.morimori.JukonAbility;
import com.garrezo.inomissing.abilities.morimori.JurinHekiAbility;
import com.garrezo.inomissing.abilities.morimori.KinnikuMoriMoriAbility;
import com.garrezo.inomissing.abilities.morimori.KogoseiAbility;
import com.garrezo.inomissing.abilities.morimori.KonwanAbility;
import com.garrezo.inomissing.abilities.morimori.MoriLogiaAbility;
import com.garrezo.inomissing.abilities.morimori.SenbonKuiAbility;
import com.garrezo.inomissing.abilities.morimori.WakagiAbility;
import com.garrezo.inomissing.abilities.ameame.AmeLogiaAbility;
import com.garrezo.inomissing.abilities.ameame.SlingshotAbility;
import com.garrezo.inomissing.abilities.ameame.SpikeBurstAbility;
import com.garrezo.inomissing.abilities.ameame.SpikedChargeAbility;
import com.garrezo.inomissing.abilities.ameame.SyrupPoolAbility;
import com.garrezo.inomissing.abilities.ameame.SyrupSpearAbility;
import com.garrezo.inomissing.abilities.torotoro.FlowAbility;
import com.garrezo.inomissing.abilities.torotoro.GeyserAbility;
import com.garrezo.inomissing.abilities.torotoro.GreatWaveAbility;
import com.garrezo.inomissing.abilities.torotoro.LiquidBlastAbility;
import com.garrezo.inomissing.abilities.torotoro.LiquidSphereAbility;
import com.garrezo.inomissing.abilities.torotoro.PressureJetAbility;
import com.garrezo.inomissing.abilities.torotoro.SlickAbility;
import com.garrezo.inomissing.abilities.torotoro.ToroLogiaAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperBladesAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperFlightAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperMummyAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperStormAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperSwarmAbility;
import com.garrezo.inomissing.abilities.pasapasa.PaperWallAbility;
import com.garrezo.inomissing.abilities.pasapasa.PasaLogiaAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferAtziluthAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferBriahAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferHaBahirAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferYetzirahAbility;
import com.garrezo.inomissing.abilities.pasapasa.WardingPageAbility;
import com.garrezo.inomissing.abilities.susususu.GokuroAbility;
import com.garrezo.inomissing.abilities.susususu.KarasuHikoAbility;
import com.garrezo.inomissing.abilities.susususu.KarasuRenkonAbility;
import com.garrezo.inomissing.abilities.susususu.KarasusuAbility;
import com.garrezo.inomissing.abilities.susususu.ObelisusuAbility;
import com.garrezo.inomissing.abilities.susususu.ShokuroAbility;
import com.garrezo.inomissing.abilities.susususu.SusuFlyAbility;
import com.garrezo.inomissing.abilities.susususu.SusuLogiaAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.ChimakiAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.FusenAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.FuyuAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.ItemKaitenAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.RyukiAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.ShishiFunjinAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.ShishiOdoshiAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.TatsumakiAbility;
import com.garrezo.inomissing.abilities.fuwafuwa.ZanpaAbility;
import com.garrezo.inomissing.abilities.gashagasha.BlindadoAbility;
import com.garrezo.inomissing.abilities.gashagasha.CanonArmadoAbility;
import com.garrezo.inomissing.abilities.gashagasha.DesmontarAbility;
import com.garrezo.inomissing.abilities.gashagasha.DetSterkesteStrikeAbility;
import com.garrezo.inomissing.abilities.gashagasha.GashaPartsAbility;
import com.garrezo.inomissing.abilities.gashagasha.MurallaAbility;
import com.garrezo.inomissing.abilities.gashagasha.SoldadoAbility;
import com.garrezo.inomissing.abilities.gashagasha.TallerAbility;
import com.garrezo.inomissing.abilities.gashagasha.TorretaAbility;
import com.garrezo.inomissing.abilities.gashagasha.UltimateFaustAbility;
import com.garrezo.inomissing.abilities.gashagasha.UnionArmadoAbility;
import com.garrezo.inomissing.abilities.kamakama.EnbuAbility;
import com.garrezo.inomissing.abilities.kamakama.KamaTsumeAbility;
import com.garrezo.inomissing.abilities.kamakama.KamaitachiAbility;
import com.garrezo.inomissing.abilities.kamakama.KamaitachiMidareuchiAbility;
import com.garrezo.inomissing.abilities.kamakama.KiriHaraiAbility;
import com.garrezo.inomissing.abilities.kamakama.RenzanAbility;
import com.garrezo.inomissing.abilities.kamakama.TsujiGiriAbility;
import com.garrezo.inomissing.abilities.kamakama.TsumujikazeAbility;
import com.garrezo.inomissing.abilities.chokichoki.DaiSetsudanAbility;
import com.garrezo.inomissing.abilities.chokichoki.HasamiAbility;
import com.garrezo.inomissing.abilities.chokichoki.KamiHashiAbility;
import com.garrezo.inomissing.abilities.chokichoki.KamikiriAbility;
import com.garrezo.inomissing.abilities.chokichoki.KeepOutAbility;
import com.garrezo.inomissing.abilities.chokichoki.KirikabeAbility;
import com.garrezo.inomissing.abilities.chokichoki.KirisakiAbility;
import com.garrezo.inomissing.abilities.chokichoki.OKanabashiAbility;
import com.garrezo.inomissing.abilities.amiami.MillionetAbility;
import com.garrezo.inomissing.abilities.amiami.MuchoChoShiMoAbility;
import com.garrezo.inomissing.abilities.amiami.MuchoKajiMoAbility;
import com.garrezo.inomissing.abilities.amiami.MuchoNetoNetAbility;
import com.garrezo.inomissing.abilities.amiami.MuchoTetsujoMoAbility;
import com.garrezo.inomissing.abilities.amiami.NetoNetHosoMoAbility;
import com.garrezo.inomissing.abilities.amiami.NoShockTaimoAbility;
import com.garrezo.inomissing.abilities.tonton.FloatAbility;
import com.garrezo.inomissing.abilities.tonton.HeavyBodyAbility;
import com.garrezo.inomissing.abilities.tonton.HyakutonStompAbility;
import com.garrezo.inomissing.abilities.tonton.JuryokuAbility;
import com.garrezo.inomissing.abilities.tonton.MantonTackleAbility;
import com.garrezo.inomissing.abilities.tonton.SentonKnuckleAbility;
import com.garrezo.inomissing.abilities.tonton.SentonPressAbility;
import com.garrezo.inomissing.abilities.tonton.ViseAbility;
import com.garrezo.inomissing.abilities.nuinui.HauteCouturePatchworkAbility;
import com.garrezo.inomissing.abilities.nuinui.HodokiAbility;
import com.garrezo.inomissing.abilities.nuinui.NuiTapisAbility;
import com.garrezo.inomissing.abilities.nuinui.NuiTobiAbility;
import com.garrezo.inomissing.abilities.nuinui.NuiawaseAbility;
import com.garrezo.inomissing.abilities.nuinui.NuitsukeAbility;
import com.garrezo.inomissing.abilities.nuinui.TsukuroiAbility;
import com.garrezo.inomissing.abilities.nuinui.UdeNuiAbility;
import com.garrezo.inomissing.abilities.pamupamu.BracchiumAbility;
import com.garrezo.inomissing.abilities.pamupamu.CatapultPuncAbility;
import com.garrezo.inomissing.abilities.pamupamu.FashionPuncAbility;
import com.garrezo.inomissing.abilities.pamupamu.JiraiPuncAbility;
import com.garrezo.inomissing.abilities.pamupamu.MetPuncAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncBalaAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncFieldAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncHairAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncRockFestAbility;
import com.garrezo.inomissing.abilities.pamupamu.PuncRockSuperArenaAbility;
import com.garrezo.inomissing.abilities.atoato.AtoNoGaleriaAbility;
import com.garrezo.inomissing.abilities.atoato.BrokenFuArtAbility;
import com.garrezo.inomissing.abilities.atoato.DyingArtAbility;
import com.garrezo.inomissing.abilities.atoato.FukugenAbility;
import com.garrezo.inomissing.abilities.atoato.HeavensDoArtAbility;
import com.garrezo.inomissing.abilities.atoato.MosaicArtAbility;
import com.garrezo.inomissing.abilities.atoato.PanoramaArtAbility;
import com.garrezo.inomissing.abilities.atoato.ReadymadeArtAbility;
import com.garrezo.inomissing.abilities.atoato.StillLifeArtAbility;
import com.garrezo.inomissing.abilities.hirahira.ArmaBanderaAbility;
import com.garrezo.inomissing.abilities.hirahira.ArmyBanderaAbility;
import com.garrezo.inomissing.abilities.hirahira.DeathEnjambreAbility;
import com.garrezo.inomissing.abilities.hirahira.FlagBodyAbility;
import com.garrezo.inomissing.abilities.hirahira.GlaiveAbility;
import com.garrezo.inomissing.abilities.hirahira.GranBanderaAbility;
import com.garrezo.inomissing.abilities.hirahira.LockAbility;
import com.garrezo.inomissing.abilities.hirahira.SteelCapeAbility;
import com.garrezo.inomissing.abilities.hobihobi.AtamawariNingyoAbility;
import com.garrezo.inomissing.abilities.hobihobi.KaijoAbility;
import com.garrezo.inomissing.abilities.hobihobi.KeiyakuAbility;
import com.garrezo.inomissing.abilities.hobihobi.LittleBlackBearsAbility;
import com.garrezo.inomissing.abilities.hobihobi.NoroiAbility;
import com.garrezo.inomissing.abilities.hobihobi.OmochaAbility;
import com.garrezo.inomissing.abilities.hobihobi.OmochaNoKuniAbility;
import com.garrezo.inomissing.abilities.hobihobi.ZettaiMeireiAbility;
import com.garrezo.inomissing.abilities.bukibuki.ArsenalAbility;
import com.garrezo.inomissing.abilities.bukibuki.EspadaGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.FireGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.FlyingDiskGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.GatlingGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.MissileGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.RevolverGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.RevolverLegAbility;
import com.garrezo.inomissing.abilities.bukibuki.SickleGirlAbility;
import com.garrezo.inomissing.abilities.guruguru.GuruGuruToshahoAbility;
import com.garrezo.inomissing.abilities.guruguru.HikoAbility;
import com.garrezo.inomissing.abilities.guruguru.KaitenNingenAbility;
import com.garrezo.inomissing.abilities.guruguru.PuroperaAbility;
import com.garrezo.inomissing.abilities.guruguru.SenpuAbility;
import com.garrezo.inomissing.abilities.guruguru.SuketoAbility;
import com.garrezo.inomissing.abilities.guruguru.TaifuAbility;
import com.garrezo.inomissing.abilities.guruguru.ToppuMatasaburoAbility;
import com.garrezo.inomissing.abilities.ishiishi.BitestoneAbility;
import com.garrezo.inomissing.abilities.ishiishi.CharlestoneAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiGiantAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiKobushiAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiNoKuniAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiStoneAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiTravelAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiUdeAbility;
import com.garrezo.inomissing.abilities.ishiishi.IshiusuAbility;
import com.garrezo.inomissing.abilities.ishiishi.PulpostoneAbility;
import com.garrezo.inomissing.abilities.girogiro.GiroInsightAbility;
import com.garrezo.inomissing.abilities.girogiro.GiroVisionAbility;
import com.garrezo.inomissing.abilities.girogiro.KiokuAbility;
import com.garrezo.inomissing.abilities.girogiro.MekujiraAbility;
import com.garrezo.inomissing.abilities.girogiro.PeepingMindAbility;
import com.garrezo.inomissing.abilities.girogiro.SenriganAbility;
import com.garrezo.inomissing.abilities.fukufuku.DoronAbility;
import com.garrezo.inomissing.abilities.fukufuku.DressUpAbility;
import com.garrezo.inomissing.abilities.fukufuku.GarbBladeAbility;
import com.garrezo.inomissing.abilities.fukufuku.GofukutenAbility;
import com.garrezo.inomissing.abilities.fukufuku.KigaeAbility;
import com.garrezo.inomissing.abilities.jukujuku.AgingTouchAbility;
import com.garrezo.inomissing.abilities.jukujuku.DecayingTouchAbility;
import com.garrezo.inomissing.abilities.jukujuku.KareSanSuiAbility;
import com.garrezo.inomissing.abilities.jukujuku.RipenAbility;
import com.garrezo.inomissing.abilities.jukujuku.RotGearAbility;
import com.garrezo.inomissing.abilities.jukujuku.SinkholeAbility;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.abilities.tokitoki.JumpAheadAbility;
import com.garrezo.inomissing.abilities.tokitoki.PostponeAbility;
import com.garrezo.inomissing.abilities.tokitoki.SendAheadAbility;
import com.garrezo.inomissing.abilities.tokitoki.ShelterAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldDustAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldHoardAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenArmourAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenSensesAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenStatueAbility;
import com.garrezo.inomissing.abilities.gorugoru.GoldenTesoroAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonBombaAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonFrenesiaAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonFuocoDiDioAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonIncantesimoAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonInfernoAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonLanciaAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonLiraDiDioAbility;
import com.garrezo.inomissing.abilities.gorugoru.GonTempestaAbility;
import com.garrezo.inomissing.abilities.mosamosa.DevouringPlantAbility;
import com.garrezo.inomissing.abilities.mosamosa.GreenWallAbility;
import com.garrezo.inomissing.abilities.mosamosa.GreeneryAbility;
import com.garrezo.inomissing.abilities.mosamosa.MosaMosaDanceAbility;
import com.garrezo.inomissing.abilities.mosamosa.MosaMosaKuzushiAbility;
import com.garrezo.inomissing.abilities.mosamosa.RootBridgeAbility;
import com.garrezo.inomissing.abilities.mosamosa.ThornWhipAbility;
import com.garrezo.inomissing.abilities.mosamosa.VineGripAbility;
import com.garrezo.inomissing.abilities.moamoa.GekitsuiAbility;
import com.garrezo.inomissing.abilities.moamoa.GojubaiHoAbility;
import com.garrezo.inomissing.abilities.moamoa.HyakubaiGanAbility;
import com.garrezo.inomissing.abilities.moamoa.HyakubaiGiriAbility;
import com.garrezo.inomissing.abilities.moamoa.HyakubaiSokuRendaAbility;
import com.garrezo.inomissing.abilities.moamoa.JubaiSandanAbility;
import com.garrezo.inomissing.abilities.moamoa.MoaSokuAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.AirCubeAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.CubeRideAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.CubeWallAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.CuboosterAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.CubreakAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.LivingCubeAbility;
import com.garrezo.inomissing.abilities.kyubukyubu.TotemCubeAbility;
import com.garrezo.inomissing.abilities.nokonoko.CrossShadeAbility;
import com.garrezo.inomissing.abilities.nokonoko.FatalBombAbility;
import com.garrezo.inomissing.abilities.nokonoko.LotStiffenAbility;
import com.garrezo.inomissing.abilities.nokonoko.RunHyphaAbility;
import com.garrezo.inomissing.abilities.nokonoko.ShadeDanceAbility;
import com.garrezo.inomissing.abilities.nokonoko.SnowSporeAbility;
import com.garrezo.inomissing.abilities.nokonoko.SpinDrillAbility;
import com.garrezo.inomissing.abilities.nukenuke.BottomlessHellAbility;
import com.garrezo.inomissing.abilities.nukenuke.PassThroughAbility;
import com.garrezo.inomissing.abilities.nukenuke.TakeAlongAbility;
import com.garrezo.inomissing.abilities.nukenuke.ThroughIllusionAbility;
import com.garrezo.inomissing.abilities.nukenuke.UntouchedAbility;
import com.garrezo.inomissing.abilities.utauta.DreamOverflowAbility;
import com.garrezo.inomissing.abilities.utauta.KnightFormAbility;
import com.garrezo.inomissing.abilities.utauta.NoteSoldiersAbility;
import com.garrezo.inomissing.abilities.utauta.ParadeFloatAbility;
import com.garrezo.inomissing.abilities.utauta.TotMusicaAbility;
import com.garrezo.inomissing.abilities.utauta.TrickOrTreatAbility;
import com.garrezo.inomissing.abilities.utauta.UtaHealAbility;
import com.garrezo.inomissing.abilities.utauta.UtaSongAbility;
import com.garrezo.inomissing.abilities.utauta.UtaStaffAbility;
import com.garrezo.inomissing.abilities.utauta.UtaVoiceAbility;
import com.garrezo.inomissing.abilities.modomodo.BackToLavaAbility;
import com.garrezo.inomissing.abilities.modomodo.EntombAbility;
import com.garrezo.inomissing.abilities.modomodo.ModoModoAbility;
import com.garrezo.inomissing.abilities.modomodo.ModoModoShotAbility;
import com.garrezo.inomissing.abilities.modomodo.OwnYouthAbility;
import com.garrezo.inomissing.abilities.modomodo.RenewAbility;
import com.garrezo.inomissing.abilities.petopeto.CollarAbility;
import com.garrezo.inomissing.abilities.petopeto.FullStrengthAbility;
import com.garrezo.inomissing.abilities.petopeto.LevitationAbility;
import com.garrezo.inomissing.abilities.petopeto.OrderAbility;
import com.garrezo.inomissing.abilities.petopeto.RecallAbility;
import com.garrezo.inomissing.abilities.petopeto.RedCollarAbility;
import com.garrezo.inomissing.abilities.petopeto.ReleaseAbility;
import com.garrezo.inomissing.abilities.korokoro.BakudanAmeAbility;
import com.garrezo.inomissing.abilities.korokoro.RailJumpAbility;
import com.garrezo.inomissing.abilities.korokoro.RamAbility;
import com.garrezo.inomissing.abilities.korokoro.SkidAbility;
import com.garrezo.inomissing.abilities.korokoro.SpinAbility;
import com.garrezo.inomissing.abilities.korokoro.WheelsAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuAtsuHeadAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuAtsuNoGatlingAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuGeshoAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuageAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuyakiTamagoAbility;
import com.garrezo.inomissing.abilities.atsuatsu.HanaJetAbility;
import com.garrezo.inomissing.abilities.atsuatsu.NetSurfingAbility;
import com.garrezo.inomissing.abilities.atsuatsu.NetTireAbility;
import com.garrezo.inomissing.abilities.atsuatsu.NetsuryoUpAbility;
import com.garrezo.inomissing.abilities.atsuatsu.SlipperySlipperyAbility;
import com.garrezo.inomissing.abilities.atsuatsu.SteamIronAbility;
import com.garrezo.inomissing.abilities.atsuatsu.SteamIronPressAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.ArmTheCrewAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.BellyOvenAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.ForgeAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.FurnaceAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MetalCasingAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MetalCoatAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MoltenShotAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.MoltenStreamAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.OverfedAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.SmeltAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ChildSelfAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ConvictionAbility;
import com.garrezo.inomissing.abilities.toshitoshi.DistortionFutureAbility;
import com.garrezo.inomissing.abilities.toshitoshi.FreestFutureAbility;
import com.garrezo.inomissing.abilities.toshitoshi.NdeAbility;
import com.garrezo.inomissing.abilities.toshitoshi.NikaFutureAbility;
import com.garrezo.inomissing.abilities.toshitoshi.NikaPunchAbility;
import com.garrezo.inomissing.abilities.toshitoshi.OilShockAbility;
import com.garrezo.inomissing.abilities.toshitoshi.OldAgeWaveAbility;
import com.garrezo.inomissing.abilities.toshitoshi.RejuvenationAbility;
import com.garrezo.inomissing.abilities.toshitoshi.RoshiAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiTsukiAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiAnalysisAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiCutBrainAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiInfusionAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiKnowledgeAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiLineageGraftAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiLineagePurgeAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiPerfectMemoryAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiSmileMakingAbility;
import com.garrezo.inomissing.abilities.nominomi.NomiSyringeAbility;
import com.garrezo.inomissing.abilities.nominomi.SatellitesAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHeavyPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfWalkPointAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.GekkoJusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.JusshiganAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.KamitsukiAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.KyukakuAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RankyakuKoroAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RogaNoKamaeAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.RokaruAreaNetworkAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.ShippuAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.TekkaiKenpoAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.ToboeAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.YakoAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconFlyPointAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconAssaultPointAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconFlightAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconRideableAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.HaneArashiAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.HaneTsubuteAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.HayabusaNoMeAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.KagizumeAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.KyukokaAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.TobizumeAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.TsukamiOtoshiAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiHeavyPointAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiWalkPointAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.BeetleRamAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.BeetleUpperAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.FourArmRushAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.GreatHornChargeAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.HornDiveAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.HornTossAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiFlightAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiRideableAbility;
import com.garrezo.inomissing.abilities.mushikabutomushi.ShellGuardAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiHeavyPointAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiWalkPointAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.MandibleBiteAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.NeedleDashAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.NumbingStingAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.PinkHornetsAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.StingerAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiFlightAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.VenomSprayAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHeavyPointAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahWalkPointAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.HayatobiAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.KagitsukeAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.RocketDashAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.TsumekakeAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.ZebraRushAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaHeavyPointAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaWalkPointAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaSpitAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.GuardStompAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.NeckRamAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.SpitVolleyAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.ThickWoolAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.WoollyKickAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BullHeavyPointAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BullWalkPointAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BellowAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BullHornChargeAbility;
import com.garrezo.inomissing.abilities.ushiushibull.ChokeholdAbility;
import com.garrezo.inomissing.abilities.ushiushibull.HoofStompAbility;
import com.garrezo.inomissing.abilities.ushiushibull.JoinedFistsAbility;
import com.garrezo.inomissing.abilities.ushiushibull.ScentAbility;
import com.garrezo.inomissing.abilities.ushiushibull.SuddenRushAbility;
import com.garrezo.inomissing.abilities.rakorako.RakoHeavyPointAbility;
import com.garrezo.inomissing.abilities.rakorako.RakoWalkPointAbility;
import com.garrezo.inomissing.abilities.rakorako.DenseFurAbility;
import com.garrezo.inomissing.abilities.rakorako.RakkoHammerAbility;
import com.garrezo.inomissing.abilities.rakorako.ShellBreakerAbility;
import com.garrezo.inomissing.abilities.battobatto.BatFlyPointAbility;
import com.garrezo.inomissing.abilities.battobatto.BatAssaultPointAbility;
import com.garrezo.inomissing.abilities.battobatto.BatDiveAbility;
import com.garrezo.inomissing.abilities.battobatto.BatFlightAbility;
import com.garrezo.inomissing.abilities.battobatto.SleepBiteAbility;
import com.garrezo.inomissing.abilities.battobatto.ThermalVisionAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoHeavyPointAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoWalkPointAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.DemonSpiderThrustAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.EightArmFlurryAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPinAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPounceAbility;
import com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderWhirlAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleHeavyPointAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleWalkPointAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.CocoonAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.HardGumAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.IkidomariaAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.MarianetteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.ThreadPullAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.VenomBiteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.VenomLegsAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.WallWalkerAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerHeavyPointAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerWalkPointAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ClawRakeAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.EvasiveLeapAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.GaganAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.PounceAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.RoarAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberBiteAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ShiganMadaraAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.TekkaiKibasenAbility;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ThroatHoldAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusWalkPointAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.BoundingLeapAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PinDownAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.SkullBarrageAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.SkullSmashAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.TailSweepAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.ThickSkullAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlMeteorAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlZuganAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.WallBreakerAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusWalkPointAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ClingAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.CrushingLeapAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.FrenzyAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.JawCrushAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.PaddleTailAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.RendingClawAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ShredAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsHeavyPointAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsGuardPointAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.FrillFlightAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.GroundStompAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HeliceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornChargeAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornLiftAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.MagnumceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TamaceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.ThickHideAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsFlightAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiHeavyPointAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiGuardPointAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.CoiledGuardAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.DevourAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.EightLivesAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.EightfoldStrikeAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.JawGrabAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.LongNeckAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.MultiBiteAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.ThrashAbility;
import com.garrezo.inomissing.abilities.battobattovampire.VampireFlyPointAbility;
import com.garrezo.inomissing.abilities.battobattovampire.VampireAssaultPointAbility;
import com.garrezo.inomissing.abilities.battobattovampire.BatSwarmAbility;
import com.garrezo.inomissing.abilities.battobattovampire.DarkShotAbility;
import com.garrezo.inomissing.abilities.battobattovampire.DarknessAbility;
import com.garrezo.inomissing.abilities.battobattovampire.DrainingBiteAbility;
import com.garrezo.inomissing.abilities.battobattovampire.EcholocationAbility;
import com.garrezo.inomissing.abilities.battobattovampire.GiveBackAbility;
import com.garrezo.inomissing.abilities.battobattovampire.RedDashAbility;
import com.garrezo.inomissing.abilities.battobattovampire.VampireFlightAbility;
import com.garrezo.inomissing.abilities.battobattovampire.WingSlashAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuWeapon;
import com.garrezo.inomissing.items.GutsuWeaponItem;

/**
 * Has only static members, so its whole state is the set of handles filled in while the class
 * initializes, and none of them is reassigned afterwards. In Forge, get() on a RegistryObject
 * returns the item only after its registry has been filled. Other code should therefore hold these
 * handles and call get() later, not during this class's loading.
 */
public class MissingItems
{

    /**
     * This is the first registration in the class, so it is the first call made into
     * MissingRegistry when initialization starts. The number argument is 3 for every MYTHICAL_ZOAN
     * and every LOGIA call here, 2 for every ANCIENT_ZOAN call, and 1 or 2 for ZOAN calls, so a
     * new fruit's value should follow the grouping of its FruitType. Onyudo passes eight
     * abilities. Its list starts with a HeavyPoint and a GuardPoint rather than a WalkPoint, a
     * pairing shared only with Triceratops and Yamata no Orochi.
     */
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI_MODEL_ONYUDO = MissingRegistry.registerFruitItem("Hito Hito no Mi, Model: Onyudo", 3, FruitType.MYTHICAL_ZOAN, OnyudoHeavyPointAbility.INSTANCE, OnyudoGuardPointAbility.INSTANCE, GreatSweepAbility.INSTANCE, LongThrustAbility.INSTANCE, MonksGuardAbility.INSTANCE, GiantsStompAbility.INSTANCE, DreadGazeAbility.INSTANCE, EarthSplitterAbility.INSTANCE);
    /**
     * Nine abilities, led by TanukiHeavyPoint and TanukiWalkPoint. Every ZOAN-family call in this
     * class except Tama Tama no Mi puts two *PointAbility INSTANCE objects at the front of its
     * list, before the attacks. A new animal fruit should keep that layout, and its remaining
     * abilities can follow in any order the author picks.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_TANUKI = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Tanuki", 1, FruitType.ZOAN, TanukiHeavyPointAbility.INSTANCE, TanukiWalkPointAbility.INSTANCE, TanukiBiteAbility.INSTANCE, TailSwipeAbility.INSTANCE, BellyDrumAbility.INSTANCE, BellyBashAbility.INSTANCE, ScurryAbility.INSTANCE, TanukiPlayDeadAbility.INSTANCE, BurrowAbility.INSTANCE);
    /**
     * Six abilities, which is the shortest list among the Inu Inu fruits registered as plain ZOAN
     * here. The others are Tanuki with nine, Chihuahua with seven, Hound and Jackal with eight,
     * Dalmatian with twelve and Wolf with thirteen. Each class is imported from the
     * inuinudachshund package, so a same-named class in another model's package would need a fully
     * qualified name here.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_DACHSHUND = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Dachshund", 1, FruitType.ZOAN, DachshundHeavyPointAbility.INSTANCE, DachshundWalkPointAbility.INSTANCE, BadgerHuntAbility.INSTANCE, BigBarkAbility.INSTANCE, WontLetGoAbility.INSTANCE, LowRunAbility.INSTANCE);
    /**
     * Seven abilities with number 1, after the two Chihuahua point abilities. Because
     * registerFruitItem takes varargs, an ability is added or removed by importing its class and
     * editing this argument list alone. Nothing else in this class has to change to match.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_CHIHUAHUA = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Chihuahua", 1, FruitType.ZOAN, ChihuahuaHeavyPointAbility.INSTANCE, ChihuahuaWalkPointAbility.INSTANCE, YappingAbility.INSTANCE, SnapAbility.INSTANCE, LittleTyrantAbility.INSTANCE, ShiversAbility.INSTANCE, ScruffHoldAbility.INSTANCE);

    /**
     * The first ZOAN call with number 2 rather than 1, passing eight abilities. The number does
     * not follow from the length of the list. Dalmatian passes twelve abilities with 1, while
     * Hound passes eight with 2, so the value has to be chosen per fruit.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_HOUND = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Hound", 2, FruitType.ZOAN, HoundHeavyPointAbility.INSTANCE, HoundWalkPointAbility.INSTANCE, PreyMarkAbility.INSTANCE, HuntingRunAbility.INSTANCE, HoldFastAbility.INSTANCE, BayingAbility.INSTANCE, TheKillAbility.INSTANCE, PhantomPackAbility.INSTANCE);
    /**
     * The first Mushi Mushi model registered here, with number 1 and eight abilities. The three
     * Silk abilities (SilkSpit, SilkWrap, SilkPrison) are separate classes, each with its own
     * INSTANCE. Merging or renaming any of them means updating this list together with the
     * caterpillar import block.
     */
    public static final RegistryObject<AkumaNoMiItem> MUSHI_MUSHI_NO_MI_MODEL_CATERPILLAR = MissingRegistry.registerFruitItem("Mushi Mushi no Mi, Model: Caterpillar", 1, FruitType.ZOAN, CaterpillarHeavyPointAbility.INSTANCE, CaterpillarWalkPointAbility.INSTANCE, SilkSpitAbility.INSTANCE, SilkWrapAbility.INSTANCE, NettleHairsAbility.INSTANCE, CrawlerChargeAbility.INSTANCE, GnawAbility.INSTANCE, SilkPrisonAbility.INSTANCE);
    /**
     * Eight abilities with number 2, the same number Hound uses. All six non-point classes come
     * from inuinujackal. If any of them shares a simple name with a class from another imported
     * package, this reference would need a fully qualified name, as the Cerberus, Koala and
     * Nidhoggr calls below already do.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_JACKAL = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Jackal", 2, FruitType.ZOAN, JackalHeavyPointAbility.INSTANCE, JackalWalkPointAbility.INSTANCE, NarikibaAbility.INSTANCE, ChoyakuAbility.INSTANCE, HikagamiGariAbility.INSTANCE, AnubisuNoShinpanAbility.INSTANCE, SabakuBashiriAbility.INSTANCE, ShinikuGuiAbility.INSTANCE);
    /**
     * Twelve abilities with number 1, the longest list among the fruits declared before INK_SABRE.
     * KibaShigan and ORankyaku are separate classes in inuinudalmatian, not shared with the wolf
     * or saber-tiger packages. Their INSTANCE objects belong to this fruit alone.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_DALMATIAN = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Dalmatian", 1, FruitType.ZOAN, DalmatianHeavyPointAbility.INSTANCE, DalmatianWalkPointAbility.INSTANCE, KamikudakiAbility.INSTANCE, TobikakariAbility.INSTANCE, HoegoeAbility.INSTANCE, BankenAbility.INSTANCE, MiburuiAbility.INSTANCE, KyokenAbility.INSTANCE, KibaShiganAbility.INSTANCE, ORankyakuAbility.INSTANCE, KaeshiKibaAbility.INSTANCE, InazumaAbility.INSTANCE);
    /**
     * Both Hebi Hebi ZOAN models, King Cobra here and Anaconda next, pass number 2 and seven
     * abilities. Each uses its own HeavyPoint and WalkPoint classes rather than a shared pair. A
     * change to one snake model therefore does not reach the other.
     */
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_KING_COBRA = MissingRegistry.registerFruitItem("Hebi Hebi no Mi, Model: King Cobra", 2, FruitType.ZOAN, CobraHeavyPointAbility.INSTANCE, CobraWalkPointAbility.INSTANCE, ModokuAbility.INSTANCE, HeavyStickAbility.INSTANCE, MakitsukiAbility.INSTANCE, IkakuAbility.INSTANCE, SalamanderAbility.INSTANCE);
    /**
     * Seven abilities from hebihebianaconda. HeavySlamAbility here is a different class from the
     * HeavyStickAbility used by King Cobra and the GroundSlamAbility used by Riki Riki. Swapping
     * one for another changes which behavior this fruit receives.
     */
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_ANACONDA = MissingRegistry.registerFruitItem("Hebi Hebi no Mi, Model: Anaconda", 2, FruitType.ZOAN, AnacondaHeavyPointAbility.INSTANCE, AnacondaWalkPointAbility.INSTANCE, HeavySlamAbility.INSTANCE, SnakeDanceAbility.INSTANCE, ShimetsukeAbility.INSTANCE, KamiyoseAbility.INSTANCE, DaijaShimeAbility.INSTANCE);

    /**
     * Registered as an AbilitySwordItem typed to InkWeaponAbility. The diamond picks up the type
     * from InkWeaponAbility.INSTANCE, which is the same object passed to FUDE_FUDE_NO_MI, so the
     * sword and the fruit refer to one ability object. The item is built inside the lambda, so
     * construction is left to whenever the registry runs the supplier. The tier MissingTiers.INK
     * and the value 8 are given as they stand.
     */
    public static final RegistryObject<AbilitySwordItem<InkWeaponAbility>> INK_SABRE = MissingRegistry.registerItem("Ink Sabre", () -> new AbilitySwordItem<>(MissingTiers.INK, InkWeaponAbility.INSTANCE, 8));
    /**
     * Shares MissingTiers.INK and InkWeaponAbility.INSTANCE with INK_SABRE but uses the mod's own
     * InkSpearItem, which takes an extra float argument. That gives 9 and -2.9F against the
     * sabre's single 8. The generic parameter on the handle has to match the type built in the
     * lambda, or the field declaration will not compile.
     */
    public static final RegistryObject<InkSpearItem<InkWeaponAbility>> INK_SPEAR = MissingRegistry.registerItem("Ink Spear", () -> new InkSpearItem<>(MissingTiers.INK, InkWeaponAbility.INSTANCE, 9, -2.9F));

    /**
     * The InkDangoItem::new reference serves as the supplier. It needs a no-argument constructor,
     * and each time the supplier runs it produces a fresh InkDangoItem.
     */
    public static final RegistryObject<InkDangoItem> INK_DANGO = MissingRegistry.registerItem("Ink Dango", InkDangoItem::new);

    /**
     * Built the same way as INK_SABRE, as an AbilitySwordItem with the value 8, but with
     * MissingTiers.BISCUIT and CrushBiscuitAbility.INSTANCE. That ability object also appears in
     * BISU_BISU_NO_MI's list in the closing static block, so the sword and that fruit share it.
     */
    public static final RegistryObject<AbilitySwordItem<CrushBiscuitAbility>> BISCUIT_PRETZEL = MissingRegistry.registerItem("Biscuit Pretzel", () -> new AbilitySwordItem<>(MissingTiers.BISCUIT, CrushBiscuitAbility.INSTANCE, 8));

    /**
     * Uses the mod's own HardBiscuitItem class through a constructor reference.
     * HardBiscuitAbility, passed to BISU_BISU_NO_MI, is a separate class, and this handle is its
     * own registry entry.
     */
    public static final RegistryObject<HardBiscuitItem> HARD_BISCUIT = MissingRegistry.registerItem("Hard Biscuit", HardBiscuitItem::new);

    /**
     * A plain vanilla Item with no subclass, configured entirely through the Item.Properties
     * chain. The chain receives 16, and a FoodProperties built from 4 and 0.6F is attached to the
     * same properties object. The whole chain sits inside the lambda, so the properties are only
     * created when the supplier runs.
     */
    public static final RegistryObject<Item> SOAKED_BISCUIT = MissingRegistry.registerItem("Soaked Biscuit", () -> new Item(new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.6F).m_38767_())));
    /**
     * Eleven abilities with PARAMECIA and number 2. InkWeaponAbility.INSTANCE appears both here
     * and in the INK_SABRE and INK_SPEAR suppliers. Removing it from this list does not remove
     * those items, and they keep referring to the ability.
     */
    public static final RegistryObject<AkumaNoMiItem> FUDE_FUDE_NO_MI = MissingRegistry.registerFruitItem("Fude Fude no Mi", 2, FruitType.PARAMECIA, InkAbility.INSTANCE, NukeSuzumeAbility.INSTANCE, NoboriRyuAbility.INSTANCE, KazenboAbility.INSTANCE, InkDoubleAbility.INSTANCE, SumigumoAbility.INSTANCE, FlatHidingAbility.INSTANCE, InkWeaponAbility.INSTANCE, InkFoodAbility.INSTANCE, InkSnakesAbility.INSTANCE, UkiyoENoKuniAbility.INSTANCE);

    /**
     * Seven abilities with number 1. The first entry is MakiMakiNoJutsuAbility, and the other six
     * come from the same makimaki package.
     */
    public static final RegistryObject<AkumaNoMiItem> MAKI_MAKI_NO_MI = MissingRegistry.registerFruitItem("Maki Maki no Mi", 1, FruitType.PARAMECIA, MakiMakiNoJutsuAbility.INSTANCE, HokanAbility.INSTANCE, ScrollWrapAbility.INSTANCE, KatonAbility.INSTANCE, DelugeAbility.INSTANCE, StorageScrollAbility.INSTANCE, BunshinNoJutsuAbility.INSTANCE);
    /**
     * Registered through a KibiDangoItem constructor reference. KibiDangoAbility, passed to
     * KIBI_KIBI_NO_MI two lines below, is a different class. The item is declared before that
     * fruit, so its registerItem call runs first.
     */
    public static final RegistryObject<KibiDangoItem> KIBI_DANGO = MissingRegistry.registerItem("Kibi Dango", KibiDangoItem::new);

    /**
     * The only item here built from a bare new Item with default Item.Properties. It needs no
     * custom class, so any behavior it has must come from code outside this registration.
     */
    public static final RegistryObject<Item> LUCKY_COIN = MissingRegistry.registerItem("Lucky Coin", () -> new Item(new Item.Properties()));

    /**
     * Four abilities with number 2. ThrownCoinAbility and LUCKY_COIN are separate objects. Nothing
     * in this call links the coin item to any of the abilities.
     */
    public static final RegistryObject<AkumaNoMiItem> RAKI_RAKI_NO_MI = MissingRegistry.registerFruitItem("Raki Raki no Mi", 2, FruitType.PARAMECIA, InsolentLuckAbility.INSTANCE, LuckTheftAbility.INSTANCE, ThrownCoinAbility.INSTANCE, StrokeOfLuckAbility.INSTANCE);
    /**
     * Nine abilities with number 3, which makes Aro Aro one of the PARAMECIA fruits at the top
     * value. The list opens with AloeAbility, and the other entries come from the aroaro package.
     */
    public static final RegistryObject<AkumaNoMiItem> ARO_ARO_NO_MI = MissingRegistry.registerFruitItem("Aro Aro no Mi", 3, FruitType.PARAMECIA, AloeAbility.INSTANCE, ArrowShotAbility.INSTANCE, ConstrictionAbility.INSTANCE, ArrowLanceAbility.INSTANCE, ArrowPathAbility.INSTANCE, AccelerationAbility.INSTANCE, GuideAbility.INSTANCE, ArrowFistAbility.INSTANCE, ArrowFieldAbility.INSTANCE);
    /**
     * Two abilities with number 1, the shortest fruit list in this group. The same length is
     * shared only by Mane Mane and Gocha Gocha further down.
     */
    public static final RegistryObject<AkumaNoMiItem> KIBI_KIBI_NO_MI = MissingRegistry.registerFruitItem("Kibi Kibi no Mi", 1, FruitType.PARAMECIA, KibiDangoAbility.INSTANCE, KibiDanBoshiAbility.INSTANCE);

    /**
     * The four samurai pieces pass the string "samurai" with all four ArmorItem.Type slots,
     * HELMET, CHESTPLATE, LEGGINGS and BOOTS. They are the only garb set here using
     * FukuGarbItem.Cloth.PLATE, while every other set uses CLOTH.
     */
    public static final RegistryObject<FukuGarbItem> SAMURAI_HELMET = MissingRegistry.registerItem("Samurai Helmet", () -> new FukuGarbItem("samurai", ArmorItem.Type.HELMET, FukuGarbItem.Cloth.PLATE));
    /**
     * The chest slot of the samurai set. Keeping the first argument identical across the set
     * ("samurai") is what groups these four registrations together, so a typo in that string would
     * split one piece off from the rest.
     */
    public static final RegistryObject<FukuGarbItem> SAMURAI_CUIRASS = MissingRegistry.registerItem("Samurai Cuirass", () -> new FukuGarbItem("samurai", ArmorItem.Type.CHESTPLATE, FukuGarbItem.Cloth.PLATE));
    /**
     * The leggings slot of the samurai set, using the same "samurai" string and PLATE cloth as the
     * other three pieces.
     */
    public static final RegistryObject<FukuGarbItem> SAMURAI_HAKAMA = MissingRegistry.registerItem("Samurai Hakama", () -> new FukuGarbItem("samurai", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.PLATE));

    /**
     * This completes the samurai set with the BOOTS slot, so the set covers all four
     * ArmorItem.Type values in the usual head-to-feet order.
     */
    public static final RegistryObject<FukuGarbItem> SAMURAI_SHIN_GUARDS = MissingRegistry.registerItem("Samurai Shin Guards", () -> new FukuGarbItem("samurai", ArmorItem.Type.BOOTS, FukuGarbItem.Cloth.PLATE));

    /**
     * The "warm" set registers HELMET, LEGGINGS and BOOTS only, with no CHESTPLATE, and all its
     * pieces use CLOTH.
     */
    public static final RegistryObject<FukuGarbItem> FUR_HAT = MissingRegistry.registerItem("Fur Hat", () -> new FukuGarbItem("warm", ArmorItem.Type.HELMET, FukuGarbItem.Cloth.CLOTH));
    /**
     * The leggings of the "warm" set. The set jumps straight from FUR_HAT to this piece because it
     * has no chest item.
     */
    public static final RegistryObject<FukuGarbItem> PADDED_TROUSERS = MissingRegistry.registerItem("Padded Trousers", () -> new FukuGarbItem("warm", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.CLOTH));
    /**
     * The only FukuGarbItem registration here that passes a fourth argument, true. Every other
     * garb call uses the three-argument constructor, so FukuGarbItem must provide both forms.
     */
    public static final RegistryObject<FukuGarbItem> FUR_BOOTS = MissingRegistry.registerItem("Fur Boots", () -> new FukuGarbItem("warm", ArmorItem.Type.BOOTS, FukuGarbItem.Cloth.CLOTH, true));

    /**
     * The "bandit" set covers CHESTPLATE, LEGGINGS and BOOTS and has no helmet. It uses the same
     * three slots as the revolutionary set, and all three bandit pieces are CLOTH.
     */
    public static final RegistryObject<FukuGarbItem> BANDIT_VEST = MissingRegistry.registerItem("Bandit Vest", () -> new FukuGarbItem("bandit", ArmorItem.Type.CHESTPLATE, FukuGarbItem.Cloth.CLOTH));
    /**
     * The bandit leggings. The matching "bandit" string is all that ties this piece to BANDIT_VEST
     * and BANDIT_BOOTS.
     */
    public static final RegistryObject<FukuGarbItem> BANDIT_TROUSERS = MissingRegistry.registerItem("Bandit Trousers", () -> new FukuGarbItem("bandit", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.CLOTH));
    /**
     * The bandit boots, which close a three-piece set that has no HELMET entry.
     */
    public static final RegistryObject<FukuGarbItem> BANDIT_BOOTS = MissingRegistry.registerItem("Bandit Boots", () -> new FukuGarbItem("bandit", ArmorItem.Type.BOOTS, FukuGarbItem.Cloth.CLOTH));

    /**
     * The "revolutionary" set also skips the helmet, passing CHESTPLATE, LEGGINGS and BOOTS with
     * CLOTH. Its chest piece is named a cape, but it is still registered with
     * ArmorItem.Type.CHESTPLATE.
     */
    public static final RegistryObject<FukuGarbItem> REVOLUTIONARY_CAPE = MissingRegistry.registerItem("Revolutionary Cape", () -> new FukuGarbItem("revolutionary", ArmorItem.Type.CHESTPLATE, FukuGarbItem.Cloth.CLOTH));
    /**
     * The revolutionary leggings, using the same string and cloth as the other two pieces of the
     * set.
     */
    public static final RegistryObject<FukuGarbItem> REVOLUTIONARY_TROUSERS = MissingRegistry.registerItem("Revolutionary Trousers", () -> new FukuGarbItem("revolutionary", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.CLOTH));
    /**
     * The revolutionary boots, which complete the three-slot set.
     */
    public static final RegistryObject<FukuGarbItem> REVOLUTIONARY_BOOTS = MissingRegistry.registerItem("Revolutionary Boots", () -> new FukuGarbItem("revolutionary", ArmorItem.Type.BOOTS, FukuGarbItem.Cloth.CLOTH));

    /**
     * The "shishi" set is the second one, after samurai, to cover all four slots, but it uses
     * CLOTH rather than PLATE. Its head item is registered as ArmorItem.Type.HELMET.
     */
    public static final RegistryObject<FukuGarbItem> SHISHI_HEAD = MissingRegistry.registerItem("Shishi Head", () -> new FukuGarbItem("shishi", ArmorItem.Type.HELMET, FukuGarbItem.Cloth.CLOTH));
    /**
     * The shishi coat fills the CHESTPLATE slot of a CLOTH set.
     */
    public static final RegistryObject<FukuGarbItem> SHISHI_COAT = MissingRegistry.registerItem("Shishi Coat", () -> new FukuGarbItem("shishi", ArmorItem.Type.CHESTPLATE, FukuGarbItem.Cloth.CLOTH));
    /**
     * The shishi trousers fill the LEGGINGS slot of the same set.
     */
    public static final RegistryObject<FukuGarbItem> SHISHI_TROUSERS = MissingRegistry.registerItem("Shishi Trousers", () -> new FukuGarbItem("shishi", ArmorItem.Type.LEGGINGS, FukuGarbItem.Cloth.CLOTH));
    /**
     * The shishi tabi fill the BOOTS slot and complete the four-piece shishi set.
     */
    public static final RegistryObject<FukuGarbItem> SHISHI_TABI = MissingRegistry.registerItem("Shishi Tabi", () -> new FukuGarbItem("shishi", ArmorItem.Type.BOOTS, FukuGarbItem.Cloth.CLOTH));

    /**
     * The four forged weapons share GutsuWeaponItem and differ only in the GutsuWeapon constant
     * passed in: BLADE, MAUL, SPEAR and GUN. They are registered before GUTSU_GUTSU_NO_MI, so
     * their registerItem calls run before that fruit's registerFruitItem call.
     */
    public static final RegistryObject<GutsuWeaponItem> FORGED_BLADE = MissingRegistry.registerItem("Forged Blade", () -> new GutsuWeaponItem(GutsuWeapon.BLADE));
    /**
     * Same constructor as FORGED_BLADE, using GutsuWeapon.MAUL. Adding a new weapon kind needs
     * both a new GutsuWeapon constant and a new registration like this one.
     */
    public static final RegistryObject<GutsuWeaponItem> FORGED_MAUL = MissingRegistry.registerItem("Forged Maul", () -> new GutsuWeaponItem(GutsuWeapon.MAUL));
    /**
     * A GutsuWeaponItem built with GutsuWeapon.SPEAR. It is unrelated to INK_SPEAR, which uses its
     * own InkSpearItem class.
     */
    public static final RegistryObject<GutsuWeaponItem> FORGED_SPEAR = MissingRegistry.registerItem("Forged Spear", () -> new GutsuWeaponItem(GutsuWeapon.SPEAR));
    /**
     * The last of the forged set, built with GutsuWeapon.GUN. All four handles share the type
     * RegistryObject<GutsuWeaponItem>, so callers tell them apart only by which field they read.
     */
    public static final RegistryObject<GutsuWeaponItem> FORGED_GUN = MissingRegistry.registerItem("Forged Gun", () -> new GutsuWeaponItem(GutsuWeapon.GUN));

    /**
     * The first of six LOGIA fruits, all of which pass number 3, and each of which includes its
     * own *LogiaAbility somewhere in its list. Here that is NumaLogiaAbility, sixth of eleven. The
     * list is in ASCII order of class name, which is why NumaSensui comes before Numachi: an
     * uppercase S sorts before a lowercase c.
     */
    public static final RegistryObject<AkumaNoMiItem> NUMA_NUMA_NO_MI = MissingRegistry.registerFruitItem("Numa Numa no Mi", 3, FruitType.LOGIA, DoroNamiAbility.INSTANCE, HakiDashiAbility.INSTANCE, HikizuriKomiAbility.INSTANCE, NumaKuraAbility.INSTANCE, NumaKyuAbility.INSTANCE, NumaLogiaAbility.INSTANCE, NumaNoTeAbility.INSTANCE, NumaNumaNoGatlingGunAbility.INSTANCE, NumaSensuiAbility.INSTANCE, NumachiAbility.INSTANCE, SokonashiNumaAbility.INSTANCE);
    /**
     * Thirteen abilities, MoriLogiaAbility among them. This is one of the longest lists in the
     * class, matched by Wolf and Seiryu and exceeded only by Goru Goru's fourteen and Mochi
     * Mochi's twenty-three.
     */
    public static final RegistryObject<AkumaNoMiItem> MORI_MORI_NO_MI = MissingRegistry.registerFruitItem("Mori Mori no Mi", 3, FruitType.LOGIA, BokarinAbility.INSTANCE, EdayariAbility.INSTANCE, HanagurumaAbility.INSTANCE, HishoAbility.INSTANCE, HosakuAbility.INSTANCE, JukonAbility.INSTANCE, JurinHekiAbility.INSTANCE, KinnikuMoriMoriAbility.INSTANCE, KogoseiAbility.INSTANCE, KonwanAbility.INSTANCE, MoriLogiaAbility.INSTANCE, SenbonKuiAbility.INSTANCE, WakagiAbility.INSTANCE);
    /**
     * Six abilities with AmeLogiaAbility first. It is the shortest of the LOGIA lists: Toro and
     * Susu have eight, Numa eleven, Pasa twelve and Mori thirteen.
     */
    public static final RegistryObject<AkumaNoMiItem> AME_AME_NO_MI = MissingRegistry.registerFruitItem("Ame Ame no Mi", 3, FruitType.LOGIA, AmeLogiaAbility.INSTANCE, SlingshotAbility.INSTANCE, SpikeBurstAbility.INSTANCE, SpikedChargeAbility.INSTANCE, SyrupPoolAbility.INSTANCE, SyrupSpearAbility.INSTANCE);
    /**
     * Eight abilities, ending with ToroLogiaAbility. Its position in the list does not have to
     * match the other LOGIA calls, since each places its logia class where its alphabetical order
     * falls.
     */
    public static final RegistryObject<AkumaNoMiItem> TORO_TORO_NO_MI = MissingRegistry.registerFruitItem("Toro Toro no Mi", 3, FruitType.LOGIA, FlowAbility.INSTANCE, GeyserAbility.INSTANCE, GreatWaveAbility.INSTANCE, LiquidBlastAbility.INSTANCE, LiquidSphereAbility.INSTANCE, PressureJetAbility.INSTANCE, SlickAbility.INSTANCE, ToroLogiaAbility.INSTANCE);
    /**
     * Twelve abilities, including PasaLogiaAbility and the four Sefer abilities as separate
     * classes. PaperFlightAbility here and BookFlightAbility in BUKU_BUKU_NO_MI are different
     * types.
     */
    public static final RegistryObject<AkumaNoMiItem> PASA_PASA_NO_MI = MissingRegistry.registerFruitItem("Pasa Pasa no Mi", 3, FruitType.LOGIA, PaperBladesAbility.INSTANCE, PaperFlightAbility.INSTANCE, PaperMummyAbility.INSTANCE, PaperStormAbility.INSTANCE, PaperSwarmAbility.INSTANCE, PaperWallAbility.INSTANCE, PasaLogiaAbility.INSTANCE, SeferAtziluthAbility.INSTANCE, SeferBriahAbility.INSTANCE, SeferHaBahirAbility.INSTANCE, SeferYetzirahAbility.INSTANCE, WardingPageAbility.INSTANCE);
    /**
     * The last LOGIA registration in the class, with eight abilities including SusuLogiaAbility
     * and SusuFlyAbility. Any LOGIA added later should still pass 3 to keep the grouping that
     * holds for all six.
     */
    public static final RegistryObject<AkumaNoMiItem> SUSU_SUSU_NO_MI = MissingRegistry.registerFruitItem("Susu Susu no Mi", 3, FruitType.LOGIA, GokuroAbility.INSTANCE, KarasuHikoAbility.INSTANCE, KarasuRenkonAbility.INSTANCE, KarasusuAbility.INSTANCE, ObelisusuAbility.INSTANCE, ShokuroAbility.INSTANCE, SusuFlyAbility.INSTANCE, SusuLogiaAbility.INSTANCE);
    /**
     * Nine abilities with PARAMECIA and 2. TatsumakiAbility comes from fuwafuwa and is distinct
     * from SeiryuTatsumakiAbility, which is passed to UO_UO_NO_MI_MODEL_SEIRYU.
     */
    public static final RegistryObject<AkumaNoMiItem> FUWA_FUWA_NO_MI = MissingRegistry.registerFruitItem("Fuwa Fuwa no Mi", 2, FruitType.PARAMECIA, ChimakiAbility.INSTANCE, FusenAbility.INSTANCE, FuyuAbility.INSTANCE, ItemKaitenAbility.INSTANCE, RyukiAbility.INSTANCE, ShishiFunjinAbility.INSTANCE, ShishiOdoshiAbility.INSTANCE, TatsumakiAbility.INSTANCE, ZanpaAbility.INSTANCE);
    /**
     * Eleven abilities with number 3. All of them come from the gashagasha package, imported one
     * class at a time.
     */
    public static final RegistryObject<AkumaNoMiItem> GASHA_GASHA_NO_MI = MissingRegistry.registerFruitItem("Gasha Gasha no Mi", 3, FruitType.PARAMECIA, BlindadoAbility.INSTANCE, CanonArmadoAbility.INSTANCE, DesmontarAbility.INSTANCE, DetSterkesteStrikeAbility.INSTANCE, GashaPartsAbility.INSTANCE, MurallaAbility.INSTANCE, SoldadoAbility.INSTANCE, TallerAbility.INSTANCE, TorretaAbility.INSTANCE, UltimateFaustAbility.INSTANCE, UnionArmadoAbility.INSTANCE);
    /**
     * Eight kamakama abilities with number 2. KamaTsumeAbility sorts before KamaitachiAbility
     * because uppercase T precedes lowercase i in ASCII, which is the order the list follows.
     */
    public static final RegistryObject<AkumaNoMiItem> KAMA_KAMA_NO_MI = MissingRegistry.registerFruitItem("Kama Kama no Mi", 2, FruitType.PARAMECIA, EnbuAbility.INSTANCE, KamaTsumeAbility.INSTANCE, KamaitachiAbility.INSTANCE, KamaitachiMidareuchiAbility.INSTANCE, KiriHaraiAbility.INSTANCE, RenzanAbility.INSTANCE, TsujiGiriAbility.INSTANCE, TsumujikazeAbility.INSTANCE);
    /**
     * Eight abilities with number 2. KamikiriAbility here and KamikudakiAbility in the Dalmatian
     * list are unrelated classes from different packages.
     */
    public static final RegistryObject<AkumaNoMiItem> CHOKI_CHOKI_NO_MI = MissingRegistry.registerFruitItem("Choki Choki no Mi", 2, FruitType.PARAMECIA, DaiSetsudanAbility.INSTANCE, HasamiAbility.INSTANCE, KamiHashiAbility.INSTANCE, KamikiriAbility.INSTANCE, KeepOutAbility.INSTANCE, KirikabeAbility.INSTANCE, KirisakiAbility.INSTANCE, OKanabashiAbility.INSTANCE);
    /**
     * Seven abilities, four of which share the Mucho prefix. Each is still its own class with its
     * own INSTANCE.
     */
    public static final RegistryObject<AkumaNoMiItem> AMI_AMI_NO_MI = MissingRegistry.registerFruitItem("Ami Ami no Mi", 2, FruitType.PARAMECIA, MillionetAbility.INSTANCE, MuchoChoShiMoAbility.INSTANCE, MuchoKajiMoAbility.INSTANCE, MuchoNetoNetAbility.INSTANCE, MuchoTetsujoMoAbility.INSTANCE, NetoNetHosoMoAbility.INSTANCE, NoShockTaimoAbility.INSTANCE);
    /**
     * Eight abilities with number 2. HeavyBodyAbility and ViseAbility belong only to this fruit.
     * GauntletViseAbility, used by Kote Kote, is a separate class.
     */
    public static final RegistryObject<AkumaNoMiItem> TON_TON_NO_MI = MissingRegistry.registerFruitItem("Ton Ton no Mi", 2, FruitType.PARAMECIA, FloatAbility.INSTANCE, HeavyBodyAbility.INSTANCE, HyakutonStompAbility.INSTANCE, JuryokuAbility.INSTANCE, MantonTackleAbility.INSTANCE, SentonKnuckleAbility.INSTANCE, SentonPressAbility.INSTANCE, ViseAbility.INSTANCE);
    /**
     * Eight nuinui abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> NUI_NUI_NO_MI = MissingRegistry.registerFruitItem("Nui Nui no Mi", 2, FruitType.PARAMECIA, HauteCouturePatchworkAbility.INSTANCE, HodokiAbility.INSTANCE, NuiTapisAbility.INSTANCE, NuiTobiAbility.INSTANCE, NuiawaseAbility.INSTANCE, NuitsukeAbility.INSTANCE, TsukuroiAbility.INSTANCE, UdeNuiAbility.INSTANCE);
    /**
     * Ten abilities with number 3. Seven of them carry "Punc" in the class name, along with
     * BracchiumAbility, FashionPunc and the two PuncRock classes.
     */
    public static final RegistryObject<AkumaNoMiItem> PAMU_PAMU_NO_MI = MissingRegistry.registerFruitItem("Pamu Pamu no Mi", 3, FruitType.PARAMECIA, BracchiumAbility.INSTANCE, CatapultPuncAbility.INSTANCE, FashionPuncAbility.INSTANCE, JiraiPuncAbility.INSTANCE, MetPuncAbility.INSTANCE, PuncBalaAbility.INSTANCE, PuncFieldAbility.INSTANCE, PuncHairAbility.INSTANCE, PuncRockFestAbility.INSTANCE, PuncRockSuperArenaAbility.INSTANCE);
    /**
     * Nine atoato abilities with number 2, including FukugenAbility. Despite the similar name,
     * that class is not part of the fukufuku package.
     */
    public static final RegistryObject<AkumaNoMiItem> ATO_ATO_NO_MI = MissingRegistry.registerFruitItem("Ato Ato no Mi", 2, FruitType.PARAMECIA, AtoNoGaleriaAbility.INSTANCE, BrokenFuArtAbility.INSTANCE, DyingArtAbility.INSTANCE, FukugenAbility.INSTANCE, HeavensDoArtAbility.INSTANCE, MosaicArtAbility.INSTANCE, PanoramaArtAbility.INSTANCE, ReadymadeArtAbility.INSTANCE, StillLifeArtAbility.INSTANCE);
    /**
     * Eight hirahira abilities with number 2. LockAbility here is distinct from ChainLockAbility
     * in JARA_JARA_NO_MI.
     */
    public static final RegistryObject<AkumaNoMiItem> HIRA_HIRA_NO_MI = MissingRegistry.registerFruitItem("Hira Hira no Mi", 2, FruitType.PARAMECIA, ArmaBanderaAbility.INSTANCE, ArmyBanderaAbility.INSTANCE, DeathEnjambreAbility.INSTANCE, FlagBodyAbility.INSTANCE, GlaiveAbility.INSTANCE, GranBanderaAbility.INSTANCE, LockAbility.INSTANCE, SteelCapeAbility.INSTANCE);
    /**
     * Eight hobihobi abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> HOBI_HOBI_NO_MI = MissingRegistry.registerFruitItem("Hobi Hobi no Mi", 2, FruitType.PARAMECIA, AtamawariNingyoAbility.INSTANCE, KaijoAbility.INSTANCE, KeiyakuAbility.INSTANCE, LittleBlackBearsAbility.INSTANCE, NoroiAbility.INSTANCE, OmochaAbility.INSTANCE, OmochaNoKuniAbility.INSTANCE, ZettaiMeireiAbility.INSTANCE);
    /**
     * Nine abilities with number 2. RevolverLegAbility sits between the Girl classes because the
     * list is alphabetical by class name.
     */
    public static final RegistryObject<AkumaNoMiItem> BUKI_BUKI_NO_MI = MissingRegistry.registerFruitItem("Buki Buki no Mi", 2, FruitType.PARAMECIA, ArsenalAbility.INSTANCE, EspadaGirlAbility.INSTANCE, FireGirlAbility.INSTANCE, FlyingDiskGirlAbility.INSTANCE, GatlingGirlAbility.INSTANCE, MissileGirlAbility.INSTANCE, RevolverGirlAbility.INSTANCE, RevolverLegAbility.INSTANCE, SickleGirlAbility.INSTANCE);
    /**
     * Eight guruguru abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> GURU_GURU_NO_MI = MissingRegistry.registerFruitItem("Guru Guru no Mi", 2, FruitType.PARAMECIA, GuruGuruToshahoAbility.INSTANCE, HikoAbility.INSTANCE, KaitenNingenAbility.INSTANCE, PuroperaAbility.INSTANCE, SenpuAbility.INSTANCE, SuketoAbility.INSTANCE, TaifuAbility.INSTANCE, ToppuMatasaburoAbility.INSTANCE);
    /**
     * Ten ishiishi abilities with number 3.
     */
    public static final RegistryObject<AkumaNoMiItem> ISHI_ISHI_NO_MI = MissingRegistry.registerFruitItem("Ishi Ishi no Mi", 3, FruitType.PARAMECIA, BitestoneAbility.INSTANCE, CharlestoneAbility.INSTANCE, IshiGiantAbility.INSTANCE, IshiKobushiAbility.INSTANCE, IshiNoKuniAbility.INSTANCE, IshiStoneAbility.INSTANCE, IshiTravelAbility.INSTANCE, IshiUdeAbility.INSTANCE, IshiusuAbility.INSTANCE, PulpostoneAbility.INSTANCE);
    /**
     * Six girogiro abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> GIRO_GIRO_NO_MI = MissingRegistry.registerFruitItem("Giro Giro no Mi", 1, FruitType.PARAMECIA, GiroInsightAbility.INSTANCE, GiroVisionAbility.INSTANCE, KiokuAbility.INSTANCE, MekujiraAbility.INSTANCE, PeepingMindAbility.INSTANCE, SenriganAbility.INSTANCE);
    /**
     * Five fukufuku abilities with number 1. The FukuGarbItem registrations above do not reference
     * any of these ability classes.
     */
    public static final RegistryObject<AkumaNoMiItem> FUKU_FUKU_NO_MI = MissingRegistry.registerFruitItem("Fuku Fuku no Mi", 1, FruitType.PARAMECIA, DoronAbility.INSTANCE, DressUpAbility.INSTANCE, GarbBladeAbility.INSTANCE, GofukutenAbility.INSTANCE, KigaeAbility.INSTANCE);
    /**
     * Six jukujuku abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> JUKU_JUKU_NO_MI = MissingRegistry.registerFruitItem("Juku Juku no Mi", 1, FruitType.PARAMECIA, AgingTouchAbility.INSTANCE, DecayingTouchAbility.INSTANCE, KareSanSuiAbility.INSTANCE, RipenAbility.INSTANCE, RotGearAbility.INSTANCE, SinkholeAbility.INSTANCE);
    /**
     * Two abilities with number 1. FaceTouchAbility.INSTANCE also appears in
     * INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE, so both fruits hold the same ability object, and a
     * change to that class affects both.
     */
    public static final RegistryObject<AkumaNoMiItem> MANE_MANE_NO_MI = MissingRegistry.registerFruitItem("Mane Mane no Mi", 1, FruitType.PARAMECIA, FaceTouchAbility.INSTANCE, ManeManeMemoryAbility.INSTANCE);
    /**
     * Four tokitoki abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> TOKI_TOKI_NO_MI = MissingRegistry.registerFruitItem("Toki Toki no Mi", 1, FruitType.PARAMECIA, JumpAheadAbility.INSTANCE, PostponeAbility.INSTANCE, SendAheadAbility.INSTANCE, ShelterAbility.INSTANCE);
    /**
     * Fourteen abilities with number 3. Six of them start with Gold and eight with Gon, and it is
     * the second-longest list after Mochi Mochi's twenty-three.
     */
    public static final RegistryObject<AkumaNoMiItem> GORU_GORU_NO_MI = MissingRegistry.registerFruitItem("Goru Goru no Mi", 3, FruitType.PARAMECIA, GoldDustAbility.INSTANCE, GoldHoardAbility.INSTANCE, GoldenArmourAbility.INSTANCE, GoldenSensesAbility.INSTANCE, GoldenStatueAbility.INSTANCE, GoldenTesoroAbility.INSTANCE, GonBombaAbility.INSTANCE, GonFrenesiaAbility.INSTANCE, GonFuocoDiDioAbility.INSTANCE, GonIncantesimoAbility.INSTANCE, GonInfernoAbility.INSTANCE, GonLanciaAbility.INSTANCE, GonLiraDiDioAbility.INSTANCE, GonTempestaAbility.INSTANCE);
    /**
     * Eight mosamosa abilities with number 2. VineGripAbility is one of several Grip classes in
     * this class, alongside TogeGrip and the Shojo GripAbility, and each is a distinct type.
     */
    public static final RegistryObject<AkumaNoMiItem> MOSA_MOSA_NO_MI = MissingRegistry.registerFruitItem("Mosa Mosa no Mi", 2, FruitType.PARAMECIA, DevouringPlantAbility.INSTANCE, GreenWallAbility.INSTANCE, GreeneryAbility.INSTANCE, MosaMosaDanceAbility.INSTANCE, MosaMosaKuzushiAbility.INSTANCE, RootBridgeAbility.INSTANCE, ThornWhipAbility.INSTANCE, VineGripAbility.INSTANCE);
    /**
     * Seven moamoa abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> MOA_MOA_NO_MI = MissingRegistry.registerFruitItem("Moa Moa no Mi", 2, FruitType.PARAMECIA, GekitsuiAbility.INSTANCE, GojubaiHoAbility.INSTANCE, HyakubaiGanAbility.INSTANCE, HyakubaiGiriAbility.INSTANCE, HyakubaiSokuRendaAbility.INSTANCE, JubaiSandanAbility.INSTANCE, MoaSokuAbility.INSTANCE);
    /**
     * Seven kyubukyubu abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> KYUBU_KYUBU_NO_MI = MissingRegistry.registerFruitItem("Kyubu Kyubu no Mi", 2, FruitType.PARAMECIA, AirCubeAbility.INSTANCE, CubeRideAbility.INSTANCE, CubeWallAbility.INSTANCE, CuboosterAbility.INSTANCE, CubreakAbility.INSTANCE, LivingCubeAbility.INSTANCE, TotemCubeAbility.INSTANCE);
    /**
     * Seven nokonoko abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> NOKO_NOKO_NO_MI = MissingRegistry.registerFruitItem("Noko Noko no Mi", 2, FruitType.PARAMECIA, CrossShadeAbility.INSTANCE, FatalBombAbility.INSTANCE, LotStiffenAbility.INSTANCE, RunHyphaAbility.INSTANCE, ShadeDanceAbility.INSTANCE, SnowSporeAbility.INSTANCE, SpinDrillAbility.INSTANCE);
    /**
     * Five nukenuke abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> NUKE_NUKE_NO_MI = MissingRegistry.registerFruitItem("Nuke Nuke no Mi", 1, FruitType.PARAMECIA, BottomlessHellAbility.INSTANCE, PassThroughAbility.INSTANCE, TakeAlongAbility.INSTANCE, ThroughIllusionAbility.INSTANCE, UntouchedAbility.INSTANCE);
    /**
     * Ten utauta abilities with number 3.
     */
    public static final RegistryObject<AkumaNoMiItem> UTA_UTA_NO_MI = MissingRegistry.registerFruitItem("Uta Uta no Mi", 3, FruitType.PARAMECIA, DreamOverflowAbility.INSTANCE, KnightFormAbility.INSTANCE, NoteSoldiersAbility.INSTANCE, ParadeFloatAbility.INSTANCE, TotMusicaAbility.INSTANCE, TrickOrTreatAbility.INSTANCE, UtaHealAbility.INSTANCE, UtaSongAbility.INSTANCE, UtaStaffAbility.INSTANCE, UtaVoiceAbility.INSTANCE);
    /**
     * Six modomodo abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> MODO_MODO_NO_MI = MissingRegistry.registerFruitItem("Modo Modo no Mi", 1, FruitType.PARAMECIA, BackToLavaAbility.INSTANCE, EntombAbility.INSTANCE, ModoModoAbility.INSTANCE, ModoModoShotAbility.INSTANCE, OwnYouthAbility.INSTANCE, RenewAbility.INSTANCE);
    /**
     * Seven petopeto abilities with number 2. CollarAbility and RedCollarAbility are separate
     * classes, and MadCollarAbility in Jara Jara is a third one.
     */
    public static final RegistryObject<AkumaNoMiItem> PETO_PETO_NO_MI = MissingRegistry.registerFruitItem("Peto Peto no Mi", 2, FruitType.PARAMECIA, CollarAbility.INSTANCE, FullStrengthAbility.INSTANCE, LevitationAbility.INSTANCE, OrderAbility.INSTANCE, RecallAbility.INSTANCE, RedCollarAbility.INSTANCE, ReleaseAbility.INSTANCE);
    /**
     * Six korokoro abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> KORO_KORO_NO_MI = MissingRegistry.registerFruitItem("Koro Koro no Mi", 1, FruitType.PARAMECIA, BakudanAmeAbility.INSTANCE, RailJumpAbility.INSTANCE, RamAbility.INSTANCE, SkidAbility.INSTANCE, SpinAbility.INSTANCE, WheelsAbility.INSTANCE);
    /**
     * Twelve atsuatsu abilities with number 3. SteamIronAbility and SteamIronPressAbility are two
     * separate INSTANCE objects.
     */
    public static final RegistryObject<AkumaNoMiItem> ATSU_ATSU_NO_MI = MissingRegistry.registerFruitItem("Atsu Atsu no Mi", 3, FruitType.PARAMECIA, AtsuAtsuHeadAbility.INSTANCE, AtsuAtsuNoGatlingAbility.INSTANCE, AtsuGeshoAbility.INSTANCE, AtsuageAbility.INSTANCE, AtsuyakiTamagoAbility.INSTANCE, HanaJetAbility.INSTANCE, NetSurfingAbility.INSTANCE, NetTireAbility.INSTANCE, NetsuryoUpAbility.INSTANCE, SlipperySlipperyAbility.INSTANCE, SteamIronAbility.INSTANCE, SteamIronPressAbility.INSTANCE);
    /**
     * Ten abilities with number 3. The gutsugutsu package also supplies the GutsuWeapon enum used
     * by the FORGED_* items. Those items are registered earlier in this class than the fruit
     * itself.
     */
    public static final RegistryObject<AkumaNoMiItem> GUTSU_GUTSU_NO_MI = MissingRegistry.registerFruitItem("Gutsu Gutsu no Mi", 3, FruitType.PARAMECIA, ArmTheCrewAbility.INSTANCE, BellyOvenAbility.INSTANCE, ForgeAbility.INSTANCE, FurnaceAbility.INSTANCE, MetalCasingAbility.INSTANCE, MetalCoatAbility.INSTANCE, MoltenShotAbility.INSTANCE, MoltenStreamAbility.INSTANCE, OverfedAbility.INSTANCE, SmeltAbility.INSTANCE);
    /**
     * Twelve abilities with number 3, in ASCII order of class name from ChildSelfAbility to
     * ToshiTsukiAbility.
     */
    public static final RegistryObject<AkumaNoMiItem> TOSHI_TOSHI_NO_MI = MissingRegistry.registerFruitItem("Toshi Toshi no Mi", 3, FruitType.PARAMECIA, ChildSelfAbility.INSTANCE, ConvictionAbility.INSTANCE, DistortionFutureAbility.INSTANCE, FreestFutureAbility.INSTANCE, NdeAbility.INSTANCE, NikaFutureAbility.INSTANCE, NikaPunchAbility.INSTANCE, OilShockAbility.INSTANCE, OldAgeWaveAbility.INSTANCE, RejuvenationAbility.INSTANCE, RoshiAbility.INSTANCE, ToshiTsukiAbility.INSTANCE);
    /**
     * Ten abilities with number 3. The nominomi package also holds InfusedBeastAbility,
     * LineageTraitAbility and VanillaLineages, which the first static block touches. This fruit is
     * registered before that block runs, because static initializers execute in textual order.
     */
    public static final RegistryObject<AkumaNoMiItem> NOMI_NOMI_NO_MI = MissingRegistry.registerFruitItem("Nomi Nomi no Mi", 3, FruitType.PARAMECIA, NomiAnalysisAbility.INSTANCE, NomiCutBrainAbility.INSTANCE, NomiInfusionAbility.INSTANCE, NomiKnowledgeAbility.INSTANCE, NomiLineageGraftAbility.INSTANCE, NomiLineagePurgeAbility.INSTANCE, NomiPerfectMemoryAbility.INSTANCE, NomiSmileMakingAbility.INSTANCE, NomiSyringeAbility.INSTANCE, SatellitesAbility.INSTANCE);
    /**
     * Thirteen abilities with ZOAN and number 1. After WolfHeavyPoint and WolfWalkPoint, the
     * eleven remaining classes follow in alphabetical order. KamitsukiAbility from inuinuwolf is a
     * different class from UmaKamitsukiAbility.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_WOLF = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Wolf", 1, FruitType.ZOAN, WolfHeavyPointAbility.INSTANCE, WolfWalkPointAbility.INSTANCE, GekkoJusshiganAbility.INSTANCE, JusshiganAbility.INSTANCE, KamitsukiAbility.INSTANCE, KyukakuAbility.INSTANCE, RankyakuKoroAbility.INSTANCE, RogaNoKamaeAbility.INSTANCE, RokaruAreaNetworkAbility.INSTANCE, ShippuAbility.INSTANCE, TekkaiKenpoAbility.INSTANCE, ToboeAbility.INSTANCE, YakoAbility.INSTANCE);
    /**
     * Eleven abilities, led by FalconFlyPoint and FalconAssaultPoint. Flying models here use a
     * FlyPoint and AssaultPoint pair in place of HeavyPoint and WalkPoint, and the order of the
     * pair varies between calls.
     */
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_MODEL_FALCON = MissingRegistry.registerFruitItem("Tori Tori no Mi, Model: Falcon", 1, FruitType.ZOAN, FalconFlyPointAbility.INSTANCE, FalconAssaultPointAbility.INSTANCE, FalconFlightAbility.INSTANCE, FalconRideableAbility.INSTANCE, HaneArashiAbility.INSTANCE, HaneTsubuteAbility.INSTANCE, HayabusaNoMeAbility.INSTANCE, KagizumeAbility.INSTANCE, KyukokaAbility.INSTANCE, TobizumeAbility.INSTANCE, TsukamiOtoshiAbility.INSTANCE);
    /**
     * Eleven abilities with number 1. It is the only Mushi Mushi model here that includes a
     * Rideable ability.
     */
    public static final RegistryObject<AkumaNoMiItem> MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI = MissingRegistry.registerFruitItem("Mushi Mushi no Mi, Model: Kabutomushi", 1, FruitType.ZOAN, KabutomushiHeavyPointAbility.INSTANCE, KabutomushiWalkPointAbility.INSTANCE, BeetleRamAbility.INSTANCE, BeetleUpperAbility.INSTANCE, FourArmRushAbility.INSTANCE, GreatHornChargeAbility.INSTANCE, HornDiveAbility.INSTANCE, HornTossAbility.INSTANCE, KabutomushiFlightAbility.INSTANCE, KabutomushiRideableAbility.INSTANCE, ShellGuardAbility.INSTANCE);
    /**
     * Ten abilities with number 1. The class named SuAbility is passed as it stands, and it is a
     * different type from the SusuLogia or SusuFly classes.
     */
    public static final RegistryObject<AkumaNoMiItem> MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI = MissingRegistry.registerFruitItem("Mushi Mushi no Mi, Model: Suzumebachi", 1, FruitType.ZOAN, SuzumebachiHeavyPointAbility.INSTANCE, SuzumebachiWalkPointAbility.INSTANCE, MandibleBiteAbility.INSTANCE, NeedleDashAbility.INSTANCE, NumbingStingAbility.INSTANCE, PinkHornetsAbility.INSTANCE, StingerAbility.INSTANCE, SuAbility.INSTANCE, SuzumebachiFlightAbility.INSTANCE, VenomSprayAbility.INSTANCE);
    /**
     * Seven nekonekocheetah abilities with number 1. ZebraRushAbility belongs to this package, not
     * to umaumazebra.
     */
    public static final RegistryObject<AkumaNoMiItem> NEKO_NEKO_NO_MI_MODEL_CHEETAH = MissingRegistry.registerFruitItem("Neko Neko no Mi, Model: Cheetah", 1, FruitType.ZOAN, CheetahHeavyPointAbility.INSTANCE, CheetahWalkPointAbility.INSTANCE, HayatobiAbility.INSTANCE, KagitsukeAbility.INSTANCE, RocketDashAbility.INSTANCE, TsumekakeAbility.INSTANCE, ZebraRushAbility.INSTANCE);
    /**
     * Eight ushiushialpaca abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_MODEL_ALPACA = MissingRegistry.registerFruitItem("Ushi Ushi no Mi, Model: Alpaca", 1, FruitType.ZOAN, AlpacaHeavyPointAbility.INSTANCE, AlpacaWalkPointAbility.INSTANCE, AlpacaSpitAbility.INSTANCE, GuardStompAbility.INSTANCE, NeckRamAbility.INSTANCE, SpitVolleyAbility.INSTANCE, ThickWoolAbility.INSTANCE, WoollyKickAbility.INSTANCE);
    /**
     * Nine abilities. BellowAbility is resolved here through the ushiushibull import. That is why
     * the Koala registration spells out its own BellowAbility with a fully qualified name.
     */
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_MODEL_BULL = MissingRegistry.registerFruitItem("Ushi Ushi no Mi, Model: Bull", 1, FruitType.ZOAN, BullHeavyPointAbility.INSTANCE, BullWalkPointAbility.INSTANCE, BellowAbility.INSTANCE, BullHornChargeAbility.INSTANCE, ChokeholdAbility.INSTANCE, HoofStompAbility.INSTANCE, JoinedFistsAbility.INSTANCE, ScentAbility.INSTANCE, SuddenRushAbility.INSTANCE);
    /**
     * Five rakorako abilities with number 1: the two points and three others.
     */
    public static final RegistryObject<AkumaNoMiItem> RAKO_RAKO_NO_MI = MissingRegistry.registerFruitItem("Rako Rako no Mi", 1, FruitType.ZOAN, RakoHeavyPointAbility.INSTANCE, RakoWalkPointAbility.INSTANCE, DenseFurAbility.INSTANCE, RakkoHammerAbility.INSTANCE, ShellBreakerAbility.INSTANCE);
    /**
     * Six abilities with number 1, led by BatFlyPoint and BatAssaultPoint. The vampire model below
     * uses its own point classes and does not reuse these.
     */
    public static final RegistryObject<AkumaNoMiItem> BATTO_BATTO_NO_MI = MissingRegistry.registerFruitItem("Batto Batto no Mi", 1, FruitType.ZOAN, BatFlyPointAbility.INSTANCE, BatAssaultPointAbility.INSTANCE, BatDiveAbility.INSTANCE, BatFlightAbility.INSTANCE, SleepBiteAbility.INSTANCE, ThermalVisionAbility.INSTANCE);
    /**
     * Seven kumokumoonigumo abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> KUMO_KUMO_NO_MI_MODEL_ONIGUMO = MissingRegistry.registerFruitItem("Kumo Kumo no Mi, Model: Onigumo", 1, FruitType.ZOAN, OnigumoHeavyPointAbility.INSTANCE, OnigumoWalkPointAbility.INSTANCE, DemonSpiderThrustAbility.INSTANCE, EightArmFlurryAbility.INSTANCE, SpiderPinAbility.INSTANCE, SpiderPounceAbility.INSTANCE, SpiderWhirlAbility.INSTANCE);
    /**
     * The first of five ANCIENT_ZOAN registrations, all of which pass number 2. It starts with
     * RosamygaleHeavyPoint and RosamygaleWalkPoint and continues with classes from
     * kumokumorosamygale.
     */
    public static final RegistryObject<AkumaNoMiItem> KUMO_KUMO_NO_MI_MODEL_ROSAMYGALE = MissingRegistry.registerFruitItem("Kumo Kumo no Mi, Model: Rosamygale", 2, FruitType.ANCIENT_ZOAN, RosamygaleHeavyPointAbility.INSTANCE, RosamygaleWalkPointAbility.INSTANCE, CocoonAbility.INSTANCE, HardGumAbility.INSTANCE, HardGumAbility.INSTANCE, IkidomariaAbility.INSTANCE, MarianetteAbility.INSTANCE, MarianetteAbility.INSTANCE, ThreadPullAbility.INSTANCE, VenomBiteAbility.INSTANCE, VenomLegsAbility.INSTANCE, WallWalkerAbility.INSTANCE);
    /**
     * Eleven abilities with ANCIENT_ZOAN and 2. The simple name PounceAbility resolves to the
     * nekonekosabertiger import. That is why the Cerberus call has to write the inuinucerberus
     * class out in full.
     */
    public static final RegistryObject<AkumaNoMiItem> NEKO_NEKO_NO_MI_MODEL_SABER_TIGER = MissingRegistry.registerFruitItem("Neko Neko no Mi, Model: Saber Tiger", 2, FruitType.ANCIENT_ZOAN, SaberTigerHeavyPointAbility.INSTANCE, SaberTigerWalkPointAbility.INSTANCE, ClawRakeAbility.INSTANCE, EvasiveLeapAbility.INSTANCE, GaganAbility.INSTANCE, PounceAbility.INSTANCE, RoarAbility.INSTANCE, SaberBiteAbility.INSTANCE, ShiganMadaraAbility.INSTANCE, TekkaiKibasenAbility.INSTANCE, ThroatHoldAbility.INSTANCE);
    /**
     * Eleven abilities. TailSweepAbility here is the ryuryupachycephalosaurus class, which is
     * distinct from KyubiTailSweepAbility and DragonTailSweepAbility.
     */
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_MODEL_PACHYCEPHALOSAURUS = MissingRegistry.registerFruitItem("Ryu Ryu no Mi, Model: Pachycephalosaurus", 2, FruitType.ANCIENT_ZOAN, PachycephalosaurusHeavyPointAbility.INSTANCE, PachycephalosaurusWalkPointAbility.INSTANCE, BoundingLeapAbility.INSTANCE, PinDownAbility.INSTANCE, SkullBarrageAbility.INSTANCE, SkullSmashAbility.INSTANCE, TailSweepAbility.INSTANCE, ThickSkullAbility.INSTANCE, UlMeteorAbility.INSTANCE, UlZuganAbility.INSTANCE, WallBreakerAbility.INSTANCE);
    /**
     * Nine ryuryuspinosaurus abilities with ANCIENT_ZOAN and 2.
     */
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_MODEL_SPINOSAURUS = MissingRegistry.registerFruitItem("Ryu Ryu no Mi, Model: Spinosaurus", 2, FruitType.ANCIENT_ZOAN, SpinosaurusHeavyPointAbility.INSTANCE, SpinosaurusWalkPointAbility.INSTANCE, ClingAbility.INSTANCE, CrushingLeapAbility.INSTANCE, FrenzyAbility.INSTANCE, JawCrushAbility.INSTANCE, PaddleTailAbility.INSTANCE, RendingClawAbility.INSTANCE, ShredAbility.INSTANCE);
    /**
     * Eleven abilities, led by a HeavyPoint and a GuardPoint as in Onyudo. HornChargeAbility is
     * the triceratops class, separate from BullHornChargeAbility and GreatHornChargeAbility.
     */
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_MODEL_TRICERATOPS = MissingRegistry.registerFruitItem("Ryu Ryu no Mi, Model: Triceratops", 2, FruitType.ANCIENT_ZOAN, TriceratopsHeavyPointAbility.INSTANCE, TriceratopsGuardPointAbility.INSTANCE, FrillFlightAbility.INSTANCE, GroundStompAbility.INSTANCE, HeliceratopsAbility.INSTANCE, HornChargeAbility.INSTANCE, HornLiftAbility.INSTANCE, MagnumceratopsAbility.INSTANCE, TamaceratopsAbility.INSTANCE, ThickHideAbility.INSTANCE, TriceratopsFlightAbility.INSTANCE);
    /**
     * Ten abilities with MYTHICAL_ZOAN and 3, again led by a HeavyPoint and GuardPoint pair.
     */
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_YAMATA_NO_OROCHI = MissingRegistry.registerFruitItem("Hebi Hebi no Mi, Model: Yamata no Orochi", 3, FruitType.MYTHICAL_ZOAN, OrochiHeavyPointAbility.INSTANCE, OrochiGuardPointAbility.INSTANCE, CoiledGuardAbility.INSTANCE, DevourAbility.INSTANCE, EightLivesAbility.INSTANCE, EightfoldStrikeAbility.INSTANCE, JawGrabAbility.INSTANCE, LongNeckAbility.INSTANCE, MultiBiteAbility.INSTANCE, ThrashAbility.INSTANCE);
    /**
     * Eleven abilities with MYTHICAL_ZOAN and 3. It shares no ability object with
     * BATTO_BATTO_NO_MI, since every class here comes from battobattovampire.
     */
    public static final RegistryObject<AkumaNoMiItem> BATTO_BATTO_NO_MI_MODEL_VAMPIRE = MissingRegistry.registerFruitItem("Batto Batto no Mi, Model: Vampire", 3, FruitType.MYTHICAL_ZOAN, VampireFlyPointAbility.INSTANCE, VampireAssaultPointAbility.INSTANCE, BatSwarmAbility.INSTANCE, DarkShotAbility.INSTANCE, DarknessAbility.INSTANCE, DrainingBiteAbility.INSTANCE, EcholocationAbility.INSTANCE, GiveBackAbility.INSTANCE, RedDashAbility.INSTANCE, VampireFlightAbility.INSTANCE, WingSlashAbility.INSTANCE);

    // Set in the static block below.
    public static final RegistryObject<AkumaNoMiItem> TOGE_TOGE_NO_MI;
    /**
     * A blank final, declared here but assigned only in the closing static block after every field
     * initializer above and below has run. The compiler requires exactly one assignment before
     * initialization finishes. Until that point the field holds null, as seen by code that reads
     * it through another class or through a qualified name during this class's initialization.
     */
    public static final RegistryObject<MemoReelItem> MEMORY_REEL;
    /**
     * Assigned right after MEMORY_REEL in the closing block, so the reel item is registered first
     * and the fruit second.
     */
    public static final RegistryObject<AkumaNoMiItem> MEMO_MEMO_NO_MI;
    /**
     * Blank final. Like the other handles here, it is filled only when the closing static block
     * runs.
     */
    public static final RegistryObject<AkumaNoMiItem> GOCHA_GOCHA_NO_MI;
    /**
     * Blank final for the fruit with the longest ability list in the class. It is assigned in the
     * closing static block.
     */
    public static final RegistryObject<AkumaNoMiItem> MOCHI_MOCHI_NO_MI;
    /**
     * Blank final. Its fruit's list includes CrushBiscuitAbility.INSTANCE, which BISCUIT_PRETZEL
     * is built from much earlier in the file.
     */
    public static final RegistryObject<AkumaNoMiItem> BISU_BISU_NO_MI;
    /**
     * Blank final, assigned in the closing static block.
     */
    public static final RegistryObject<AkumaNoMiItem> HOYA_HOYA_NO_MI;
    /**
     * Blank final for the only ZOAN fruit whose list has no *PointAbility.
     */
    public static final RegistryObject<AkumaNoMiItem> TAMA_TAMA_NO_MI;
    /**
     * Blank final for a flying model, whose list is led by an AssaultPoint and a FlyPoint.
     */
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_MODEL_ALBATROSS;
    /**
     * Blank final, assigned right after the Albatross handle in the closing block.
     */
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_MODEL_EAGLE;
    /**
     * Blank final for a PARAMECIA fruit that uses number 3.
     */
    public static final RegistryObject<AkumaNoMiItem> SHIRO_SHIRO_NO_MI;
    /**
     * Blank final for a MYTHICAL_ZOAN fruit whose list is led by a HeavyPoint and a FlyPoint.
     */
    public static final RegistryObject<AkumaNoMiItem> UO_UO_NO_MI_MODEL_SEIRYU;
    /**
     * Blank final. Its fruit refers to a RagnaGoArrowAbility by fully qualified name, to avoid the
     * imported ratatoskr class of the same name.
     */
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_MODEL_NIDHOGGR;
    /**
     * The last blank final, and the last registration in class initialization, so it is the final
     * call made into MissingRegistry from here.
     */
    public static final RegistryObject<AkumaNoMiItem> SARU_SARU_NO_MI_MODEL_SHOJO;

    /** Loads the class, so every item above is registered. */
    public static void init() {
    }

    static {
        // The lineage classes are touched here so they are set up before any fruit is registered.
        InfusedBeastAbility.entries().forEach(MissingRegistry::grantedElsewhere);
        // The loop above hands every entry of InfusedBeastAbility.entries() to
        // MissingRegistry::grantedElsewhere. The size() call discards its result. Reading the
        // static KINDS field is enough to make the JVM initialize LineageTraitAbility, if it has
        // not already, before the next statement runs. By the time this block executes, every
        // fruit declared above it is already registered, and the registrations from
        // LINEAGE_FACTOR_SAMPLE onward run after it.
        LineageTraitAbility.KINDS.size();
        // Runs last of the three statements in this block, after the InfusedBeastAbility entries
        // have been passed on and LineageTraitAbility has been touched, so whatever it sets up
        // runs with those two already loaded.
        VanillaLineages.init();
    }

    /**
     * The first registration after the lineage block, so LineageSampleItem is built by a supplier
     * registered after all three lineage classes have been touched.
     */
    public static final RegistryObject<LineageSampleItem> LINEAGE_FACTOR_SAMPLE = MissingRegistry.registerItem("Lineage Factor Sample", LineageSampleItem::new);

    /**
     * Ten kotekote abilities with number 2. The arguments are split across several lines only for
     * width, and the order in which they are listed is the order they are passed.
     */
    public static final RegistryObject<AkumaNoMiItem> KOTE_KOTE_NO_MI = MissingRegistry.registerFruitItem("Kote Kote no Mi", 2, FruitType.PARAMECIA,
            GauntletPunchAbility.INSTANCE, GauntletHammerAbility.INSTANCE, GauntletGrabAbility.INSTANCE, LightningBarrierAbility.INSTANCE,
            TenseiHoshiAbility.INSTANCE, GrandeAbility.INSTANCE, GauntletViseAbility.INSTANCE, GauntletLiftAbility.INSTANCE, SolmenteAbility.INSTANCE, AJienTeAbility.INSTANCE
    );
    /**
     * Calls MissingBlocks.PUNK_RECORDS.get() inside the lambda rather than at field
     * initialization. In Forge, get() on a block RegistryObject fails before the block registry is
     * filled, so moving that call out of the supplier would break loading of this class.
     */
    public static final RegistryObject<PunkRecordsItem> PUNK_RECORDS = MissingRegistry.registerItem("Punk Records", () -> new PunkRecordsItem(MissingBlocks.PUNK_RECORDS.get()));

    /**
     * A vanilla BlockItem wrapping MissingBlocks.MIRA_MIRROR with default properties. It keeps the
     * block lookup inside the supplier for the same reason as PUNK_RECORDS.
     */
    public static final RegistryObject<BlockItem> MIRA_MIRROR = MissingRegistry.registerItem("Mira Mirror", () -> new BlockItem(MissingBlocks.MIRA_MIRROR.get(), new Item.Properties()));
    /**
     * Six miramira abilities with number 1. DecoysAbility is a separate class from
     * ShowDecoysAbility, which Bijo Bijo uses.
     */
    public static final RegistryObject<AkumaNoMiItem> MIRA_MIRA_NO_MI = MissingRegistry.registerFruitItem("Mira Mira no Mi", 1, FruitType.PARAMECIA,
            ReflectionAbility.INSTANCE, MirrorAbility.INSTANCE, MirroWorldAbility.INSTANCE, MirrorImageAbility.INSTANCE,
            DecoysAbility.INSTANCE, AskTheMirrorsAbility.INSTANCE
    );
    /**
     * Nine kurikuri abilities with number 2, with the Cream classes first and HotCream and
     * Flambage last.
     */
    public static final RegistryObject<AkumaNoMiItem> KURI_KURI_NO_MI = MissingRegistry.registerFruitItem("Kuri Kuri no Mi", 2, FruitType.PARAMECIA,
            CreamBallAbility.INSTANCE, CreamGrabAbility.INSTANCE, CreamWaveAbility.INSTANCE, CreamFloodAbility.INSTANCE,
            CreamMonsterAbility.INSTANCE, CreamShellAbility.INSTANCE, CreamBodyAbility.INSTANCE, HotCreamAbility.INSTANCE,
            FlambageAbility.INSTANCE
    );
    /**
     * Six batabata abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> BATA_BATA_NO_MI = MissingRegistry.registerFruitItem("Bata Bata no Mi", 1, FruitType.PARAMECIA,
            ButterLumpAbility.INSTANCE, ButterCuffsAbility.INSTANCE, ButterWrapAbility.INSTANCE, StickySheetAbility.INSTANCE,
            ButterSlideAbility.INSTANCE, BurningButterAbility.INSTANCE
    );
    /**
     * Five shikushiku abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> SHIKU_SHIKU_NO_MI = MissingRegistry.registerFruitItem("Shiku Shiku no Mi", 2, FruitType.PARAMECIA,
            FeverAbility.INSTANCE, WastingAbility.INSTANCE, CoughingFitAbility.INSTANCE, FeminizationAbility.INSTANCE,
            EpidemicAbility.INSTANCE
    );
    /**
     * Eight wapuwapu abilities with number 2. Each Warp variant (Warp, WarpOther, GroupWarp,
     * WarpShot, ReflexWarp) is its own class.
     */
    public static final RegistryObject<AkumaNoMiItem> WAPU_WAPU_NO_MI = MissingRegistry.registerFruitItem("Wapu Wapu no Mi", 2, FruitType.PARAMECIA,
            WarpAbility.INSTANCE, WarpOtherAbility.INSTANCE, GroupWarpAbility.INSTANCE, CatchAbility.INSTANCE,
            WarpShotAbility.INSTANCE, ReflexWarpAbility.INSTANCE, BehindTheBackAbility.INSTANCE, ScatterAbility.INSTANCE
    );
    /**
     * Nine rikiriki abilities with number 2. LiftAbility here is distinct from GauntletLiftAbility
     * in Kote Kote and from HornLiftAbility in Triceratops.
     */
    public static final RegistryObject<AkumaNoMiItem> RIKI_RIKI_NO_MI = MissingRegistry.registerFruitItem("Riki Riki no Mi", 2, FruitType.PARAMECIA,
            StrengthAbility.INSTANCE, MountainThrowAbility.INSTANCE, LiftAbility.INSTANCE, GroundSlamAbility.INSTANCE,
            ChargedPunchAbility.INSTANCE, LeapAbility.INSTANCE, PillarSweepAbility.INSTANCE, RockVolleyAbility.INSTANCE,
            ClapAbility.INSTANCE
    );
    /**
     * Six gabugabu abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> GABU_GABU_NO_MI = MissingRegistry.registerFruitItem("Gabu Gabu no Mi", 1, FruitType.PARAMECIA,
            SuikenAbility.INSTANCE, ShugoRoppuAbility.INSTANCE, SakeShibukiAbility.INSTANCE, ShukiAbility.INSTANCE,
            SakedeppoAbility.INSTANCE, TokkuriAbility.INSTANCE
    );
    /**
     * Registered through a LiquorBottleItem constructor reference, right after GABU_GABU_NO_MI.
     * Nothing in this call ties the bottle to any ability.
     */
    public static final RegistryObject<LiquorBottleItem> LIQUOR_BOTTLE = MissingRegistry.registerItem("Liquor Bottle", LiquorBottleItem::new);
    /**
     * Registered through a WhipItem constructor reference. It is a different type from
     * WhipAbility, which is passed to MUCHI_MUCHI_NO_MI next.
     */
    public static final RegistryObject<WhipItem> WHIP = MissingRegistry.registerItem("Whip", WhipItem::new);
    /**
     * Nine muchimuchi abilities with number 2. The one-word classes Move, Back, Stand, Halt and
     * Kneel are simple names imported from muchimuchi, so any future import with the same simple
     * name would clash with them.
     */
    public static final RegistryObject<AkumaNoMiItem> MUCHI_MUCHI_NO_MI = MissingRegistry.registerFruitItem("Muchi Muchi no Mi", 2, FruitType.PARAMECIA,
            WhipAbility.INSTANCE, WhipLashAbility.INSTANCE, ObeyAbility.INSTANCE, MoveAbility.INSTANCE,
            CloseInAbility.INSTANCE, BackAbility.INSTANCE, StandAbility.INSTANCE, HaltAbility.INSTANCE,
            KneelAbility.INSTANCE
    );
    /**
     * Nine abilities with MYTHICAL_ZOAN and 3. It reuses FaceTouchAbility.INSTANCE from the
     * manemane package, the same object MANE_MANE_NO_MI receives.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Kyubi no Kitsune", 3, FruitType.MYTHICAL_ZOAN,
            KyubiHeavyPointAbility.INSTANCE, KyubiWalkPointAbility.INSTANCE, FaceTouchAbility.INSTANCE, KyubiDisguiseAbility.INSTANCE,
            KyubiTailSweepAbility.INSTANCE, NineTailsAbility.INSTANCE, FoxFireAbility.INSTANCE, FoxFireRingAbility.INSTANCE,
            VanishAbility.INSTANCE
    );
    /**
     * Seven inuinuokuchi abilities with number 3. FrostWeaponAbility and OkuchiIceWallAbility come
     * from this package and are not shared.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_OKUCHI_NO_MAKAMI = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Okuchi no Makami", 3, FruitType.MYTHICAL_ZOAN,
            OkuchiHeavyPointAbility.INSTANCE, OkuchiWalkPointAbility.INSTANCE, NamujiHyogaAbility.INSTANCE, KagamiyamaAbility.INSTANCE,
            HimorogiriAbility.INSTANCE, FrostWeaponAbility.INSTANCE, OkuchiIceWallAbility.INSTANCE
    );
    /**
     * Seven abilities with number 3. The simple name RagnaGoArrowAbility resolves to the
     * risurisuratatoskr import, which is why Nidhoggr qualifies its own class of the same name.
     */
    public static final RegistryObject<AkumaNoMiItem> RISU_RISU_NO_MI_MODEL_RATATOSKR = MissingRegistry.registerFruitItem("Risu Risu no Mi, Model: Ratatoskr", 3, FruitType.MYTHICAL_ZOAN,
            RatatoskrHeavyPointAbility.INSTANCE, RatatoskrWalkPointAbility.INSTANCE, NiflheimAbility.INSTANCE, FreezingMistAbility.INSTANCE,
            RagnaIzuchiAbility.INSTANCE, RagnaGoArrowAbility.INSTANCE, ThawAbility.INSTANCE
    );
    /**
     * Ten abilities. The Pounce class is written with its full package, because the simple name
     * PounceAbility is already imported from nekonekosabertiger. Shortening it would still compile
     * but would silently pass the saber tiger's ability instead.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_CERBERUS = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Cerberus", 3, FruitType.MYTHICAL_ZOAN,
            CerberusHeavyPointAbility.INSTANCE, CerberusWalkPointAbility.INSTANCE, TripleBiteAbility.INSTANCE, SpikedCollarsAbility.INSTANCE,
            TripleHowlAbility.INSTANCE, com.garrezo.inomissing.abilities.inuinucerberus.PounceAbility.INSTANCE, ScrambleAbility.INSTANCE,
            BlackFlameFangsAbility.INSTANCE, SmokeLeashAbility.INSTANCE, FlyingPackAbility.INSTANCE
    );
    /**
     * Twelve ryuryukirin abilities with number 3. FruitType is placed on the next line, but the
     * argument order is the same as in every other call.
     */
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_MODEL_KIRIN = MissingRegistry.registerFruitItem("Ryu Ryu no Mi, Model: Kirin", 3,
            FruitType.MYTHICAL_ZOAN, KirinHeavyPointAbility.INSTANCE, KirinWalkPointAbility.INSTANCE, LogOutoutoAbility.INSTANCE, SleepRingsAbility.INSTANCE,
            NightmareHolesAbility.INSTANCE, OutoutoPutAbility.INSTANCE, MineikaAbility.INSTANCE, QilinStrengthAbility.INSTANCE,
            MuleKickAbility.INSTANCE, YumeutsutsuAbility.INSTANCE, DreamFeastAbility.INSTANCE, KirinFlightAbility.INSTANCE
    );
    /**
     * Eleven toritorinue abilities with number 3. This model ends with NueFlight and NueRideable,
     * while its list is led by a HeavyPoint and WalkPoint pair rather than a fly pair.
     */
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_MODEL_NUE = MissingRegistry.registerFruitItem("Tori Tori no Mi, Model: Nue", 3, FruitType.MYTHICAL_ZOAN,
            NueHeavyPointAbility.INSTANCE, NueWalkPointAbility.INSTANCE, TigerClawsAbility.INSTANCE, SnakeTailAbility.INSTANCE,
            AbductionAbility.INSTANCE, MansionRaidAbility.INSTANCE, OminousCryAbility.INSTANCE, YokaiFlamesAbility.INSTANCE,
            ThunderOfTheNueAbility.INSTANCE, NueFlightAbility.INSTANCE, NueRideableAbility.INSTANCE
    );
    /**
     * Nine abilities with ZOAN and 1. BellowAbility is written with the yutaiyutaikoala package
     * because the plain name is imported from ushiushibull. Dropping the qualifier would hand this
     * fruit the bull's ability.
     */
    public static final RegistryObject<AkumaNoMiItem> YUTAI_YUTAI_NO_MI_MODEL_KOALA = MissingRegistry.registerFruitItem("Yutai Yutai no Mi, Model: Koala", 1, FruitType.ZOAN,
            KoalaHeavyPointAbility.INSTANCE, KoalaWalkPointAbility.INSTANCE, KoalaClawAbility.INSTANCE, JailerBeatingAbility.INSTANCE, KoalaHugAbility.INSTANCE,
            EucalyptusAbility.INSTANCE, com.garrezo.inomissing.abilities.yutaiyutaikoala.BellowAbility.INSTANCE, KoalaScentAbility.INSTANCE,
            TreeClimbAbility.INSTANCE
    );
    /**
     * Ten inuinubakedanuki abilities with number 3. It is the last MYTHICAL_ZOAN before the run of
     * plain PARAMECIA fruits that follows.
     */
    public static final RegistryObject<AkumaNoMiItem> INU_INU_NO_MI_MODEL_BAKE_DANUKI = MissingRegistry.registerFruitItem("Inu Inu no Mi, Model: Bake-danuki", 3, FruitType.MYTHICAL_ZOAN,
            BakeHeavyPointAbility.INSTANCE, BakeWalkPointAbility.INSTANCE, ItemLeafAbility.INSTANCE, CloneLeafAbility.INSTANCE,
            AttackLeafAbility.INSTANCE, BakeDisguiseAbility.INSTANCE, DarknessLeafAbility.INSTANCE,
            HengeAbility.INSTANCE, MedicineLeafAbility.INSTANCE, HyakkiYakoAbility.INSTANCE
    );

    /**
     * Five nemunemu abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> NEMU_NEMU_NO_MI = MissingRegistry.registerFruitItem("Nemu Nemu no Mi", 1, FruitType.PARAMECIA, KomoriutaAbility.INSTANCE, YumeKuiAbility.INSTANCE, SaiminAbility.INSTANCE, OmokageAbility.INSTANCE, YumeNoSekaiAbility.INSTANCE);

    /**
     * Five sharishari abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> SHARI_SHARI_NO_MI = MissingRegistry.registerFruitItem("Shari Shari no Mi", 1, FruitType.PARAMECIA, WheelArmsAbility.INSTANCE, WheelFeetAbility.INSTANCE, WheelRollAbility.INSTANCE, SpinningTopAbility.INSTANCE, GreatWheelAbility.INSTANCE);

    /**
     * Four woshuwoshu abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> WOSHU_WOSHU_NO_MI = MissingRegistry.registerFruitItem("Woshu Woshu no Mi", 1, FruitType.PARAMECIA, SentakuAbility.INSTANCE, TenpiboshiAbility.INSTANCE, ZokinShiboriAbility.INSTANCE, SenshinAbility.INSTANCE);

    /**
     * Five matomato abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> MATO_MATO_NO_MI = MissingRegistry.registerFruitItem("Mato Mato no Mi", 1, FruitType.PARAMECIA, MatoTsukeAbility.INSTANCE, MatoNageAbility.INSTANCE, NikudanAbility.INSTANCE, TobiNoriAbility.INSTANCE, HakobuneAbility.INSTANCE);

    /**
     * Four iroiro abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> IRO_IRO_NO_MI = MissingRegistry.registerFruitItem("Iro Iro no Mi", 1, FruitType.PARAMECIA, CamouflapaintAbility.INSTANCE, CopyPaintAbility.INSTANCE, MigawariNuriAbility.INSTANCE, HadeIroAbility.INSTANCE);

    /**
     * Seven jarajara abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> JARA_JARA_NO_MI = MissingRegistry.registerFruitItem("Jara Jara no Mi", 2, FruitType.PARAMECIA, ChainHammerAbility.INSTANCE, MadChainAbility.INSTANCE, ChainLockAbility.INSTANCE, MadAnchorAbility.INSTANCE, MadCollarAbility.INSTANCE, TreasureChainAbility.INSTANCE, GiganteaAbility.INSTANCE);

    /**
     * Four oshioshi abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> OSHI_OSHI_NO_MI = MissingRegistry.registerFruitItem("Oshi Oshi no Mi", 1, FruitType.PARAMECIA, TunnelAbility.INSTANCE, UpturnedStreetAbility.INSTANCE, ThroughTheWeaponAbility.INSTANCE, RollingGroundAbility.INSTANCE);

    /**
     * Three norinori abilities with number 1, one of the shortest lists. Only the two-entry fruits
     * are shorter.
     */
    public static final RegistryObject<AkumaNoMiItem> NORI_NORI_NO_MI = MissingRegistry.registerFruitItem("Nori Nori no Mi", 1, FruitType.PARAMECIA, ForcedRideAbility.INSTANCE, MountsWeaponsAbility.INSTANCE, SquireRiderAbility.INSTANCE);

    /**
     * Six tsutsutsutsu abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> TSUTSU_TSUTSU_NO_MI = MissingRegistry.registerFruitItem("Tsutsu Tsutsu no Mi", 1, FruitType.PARAMECIA, CannonShotAbility.INSTANCE, VolleyAbility.INSTANCE, MortarShotAbility.INSTANCE, GrandCannonAbility.INSTANCE, TsutsuHeatAbility.INSTANCE, CannonFieldAbility.INSTANCE);

    /**
     * Four ikuiku abilities with number 1. GiantsWeaponAbility is a separate class from
     * GreatWeaponAbility in Gocha Gocha.
     */
    public static final RegistryObject<AkumaNoMiItem> IKU_IKU_NO_MI = MissingRegistry.registerFruitItem("Iku Iku no Mi", 1, FruitType.PARAMECIA, TerritoryAbility.INSTANCE, GrowObjectAbility.INSTANCE, GrowBlockAbility.INSTANCE, GiantsWeaponAbility.INSTANCE);

    /**
     * Ten ibaiba abilities with number 3.
     */
    public static final RegistryObject<AkumaNoMiItem> IBA_IBA_NO_MI = MissingRegistry.registerFruitItem("Iba Iba no Mi", 3, FruitType.PARAMECIA, IbarrierAbility.INSTANCE, IbarushAbility.INSTANCE, IbaShibariAbility.INSTANCE, IbaWhipAbility.INSTANCE, GurenJigokuAbility.INSTANCE, IbaGramAbility.INSTANCE, IbarideGrapnelAbility.INSTANCE, IbaLauncherAbility.INSTANCE, IbarideSerpentAbility.INSTANCE, IbaranKiryuAbility.INSTANCE);

    /**
     * Four bijobijo abilities with number 2. PORTRAIT_CARD is registered right after this fruit,
     * but this call does not reference it.
     */
    public static final RegistryObject<AkumaNoMiItem> BIJO_BIJO_NO_MI = MissingRegistry.registerFruitItem("Bijo Bijo no Mi", 2, FruitType.PARAMECIA, PhantomizeAbility.INSTANCE, PortraitAbility.INSTANCE, ShowDecoysAbility.INSTANCE, PhantomDragonAbility.INSTANCE);

    /**
     * Registered through a PortraitCardItem constructor reference. It is a different type from
     * PortraitAbility.
     */
    public static final RegistryObject<PortraitCardItem> PORTRAIT_CARD = MissingRegistry.registerItem("Portrait Card", PortraitCardItem::new);

    /**
     * Four jakejake abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> JAKE_JAKE_NO_MI = MissingRegistry.registerFruitItem("Jake Jake no Mi", 2, FruitType.PARAMECIA, PossessionAbility.INSTANCE, NininBaoriAbility.INSTANCE, RararaRanboAbility.INSTANCE, NingyoAbility.INSTANCE);

    /**
     * Eleven abilities with MYTHICAL_ZOAN and 3, led by PegasusAssaultPoint and PegasusFlyPoint.
     * Every other class carries the Pegasus prefix, so none is shared with UMA_UMA_NO_MI.
     */
    public static final RegistryObject<AkumaNoMiItem> UMA_UMA_NO_MI_MODEL_PEGASUS = MissingRegistry.registerFruitItem("Uma Uma no Mi, Model: Pegasus", 3, FruitType.MYTHICAL_ZOAN, PegasusAssaultPointAbility.INSTANCE, PegasusFlyPointAbility.INSTANCE, PegasusFlightAbility.INSTANCE, PegasusRideableAbility.INSTANCE, PegasusChargeAbility.INSTANCE, PegasusHoofKickAbility.INSTANCE, PegasusWingGustAbility.INSTANCE, PegasusDiveAbility.INSTANCE, PegasusRearingAbility.INSTANCE, PegasusTailwindAbility.INSTANCE, PegasusFeatherVolleyAbility.INSTANCE);
    /**
     * Five abilities with ZOAN and 2. UmaRideableAbility, UmaKamitsukiAbility and KakeashiAbility
     * are passed again to the Zebra model, so the two fruits hold the same three ability objects.
     */
    public static final RegistryObject<AkumaNoMiItem> UMA_UMA_NO_MI = MissingRegistry.registerFruitItem("Uma Uma no Mi", 2, FruitType.ZOAN, UmaHeavyPointAbility.INSTANCE, UmaWalkPointAbility.INSTANCE, UmaRideableAbility.INSTANCE, UmaKamitsukiAbility.INSTANCE, KakeashiAbility.INSTANCE);
    /**
     * Six abilities. This model reuses three of UMA_UMA_NO_MI's ability objects, adds its own
     * ZebraHeavyPoint and ZebraWalkPoint, and appends UshirogeriAbility. A change to any shared
     * class reaches both horse fruits.
     */
    public static final RegistryObject<AkumaNoMiItem> UMA_UMA_NO_MI_MODEL_ZEBRA = MissingRegistry.registerFruitItem("Uma Uma no Mi, Model: Zebra", 2, FruitType.ZOAN, ZebraHeavyPointAbility.INSTANCE, ZebraWalkPointAbility.INSTANCE, UmaRideableAbility.INSTANCE, UmaKamitsukiAbility.INSTANCE, KakeashiAbility.INSTANCE, UshirogeriAbility.INSTANCE);

    /**
     * Eight shimashima abilities with number 3.
     */
    public static final RegistryObject<AkumaNoMiItem> SHIMA_SHIMA_NO_MI = MissingRegistry.registerFruitItem("Shima Shima no Mi", 3, FruitType.PARAMECIA, ShimaMergeAbility.INSTANCE, IslandArmAbility.INSTANCE, IslandHandAbility.INSTANCE, ArmSwarmAbility.INSTANCE, IslandFaceAbility.INSTANCE, FaceBiteAbility.INSTANCE, RisingGroundAbility.INSTANCE, ShimaItchAbility.INSTANCE);

    /**
     * Eight gunyogunyo abilities with number 2. CLAY_MORNING_STAR is registered right after this
     * fruit.
     */
    public static final RegistryObject<AkumaNoMiItem> GUNYO_GUNYO_NO_MI = MissingRegistry.registerFruitItem("Gunyo Gunyo no Mi", 2, FruitType.PARAMECIA, GolemsAbility.INSTANCE, NyudoGunyoAbility.INSTANCE, GunyoNoSuAbility.INSTANCE, ClayWeaponAbility.INSTANCE, ClayWallAbility.INSTANCE, BuryAbility.INSTANCE, ClayArmourAbility.INSTANCE, ClayBridgeAbility.INSTANCE);
    /**
     * Registered through a ClayMorningStarItem constructor reference, after GUNYO_GUNYO_NO_MI.
     */
    public static final RegistryObject<ClayMorningStarItem> CLAY_MORNING_STAR = MissingRegistry.registerItem("Clay Morning Star", ClayMorningStarItem::new);

    /**
     * Registered through a BukuPrisonBookItem constructor reference, just before BUKU_BUKU_NO_MI,
     * so the item is registered before the fruit.
     */
    public static final RegistryObject<BukuPrisonBookItem> BUKU_PRISON_BOOK = MissingRegistry.registerItem("Buku Prison Book", BukuPrisonBookItem::new);
    /**
     * Eight bukubuku abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> BUKU_BUKU_NO_MI = MissingRegistry.registerFruitItem("Buku Buku no Mi", 2, FruitType.PARAMECIA, CuttingPageAbility.INSTANCE, BookBarrageAbility.INSTANCE, BookWallAbility.INSTANCE, SwallowingBookAbility.INSTANCE, FlyingBookAbility.INSTANCE, HonNoSekaiAbility.INSTANCE, ImprisonAbility.INSTANCE, BookFlightAbility.INSTANCE);
    /**
     * Registered through a SoulSwordItem constructor reference, before SORU_SORU_NO_MI. It is a
     * different type from SoulSwordAbility.
     */
    public static final RegistryObject<SoulSwordItem> SOUL_SWORD = MissingRegistry.registerItem("Soul Sword", SoulSwordItem::new);
    /**
     * Nine abilities with number 3. CommandAbility is the only ability in the whole class taken
     * from the mineminenomi library rather than from this mod's packages. Its INSTANCE object is
     * therefore shared with whatever else in that library uses it.
     */
    public static final RegistryObject<AkumaNoMiItem> SORU_SORU_NO_MI = MissingRegistry.registerFruitItem("Soru Soru no Mi", 3, FruitType.PARAMECIA, SoulsAbility.INSTANCE, SoulPocusAbility.INSTANCE, ThundercloudAbility.INSTANCE, SunAbility.INSTANCE, SoulSwordAbility.INSTANCE, MiseryAbility.INSTANCE, CommandAbility.INSTANCE, SacrificeAbility.INSTANCE, GeburtstagAbility.INSTANCE);

    /**
     * Five shiboshibo abilities with number 2.
     */
    public static final RegistryObject<AkumaNoMiItem> SHIBO_SHIBO_NO_MI = MissingRegistry.registerFruitItem("Shibo Shibo no Mi", 2, FruitType.PARAMECIA, WringingBladeAbility.INSTANCE, WringAbility.INSTANCE, SelfWringAbility.INSTANCE, JuiceDrainAbility.INSTANCE, JuicyGiantAbility.INSTANCE);

    /**
     * Three pokepoke abilities with number 1.
     */
    public static final RegistryObject<AkumaNoMiItem> POKE_POKE_NO_MI = MissingRegistry.registerFruitItem("Poke Poke no Mi", 1, FruitType.PARAMECIA, PocketsAbility.INSTANCE, SwallowingPocketAbility.INSTANCE, StoreAbility.INSTANCE);

    /**
     * Five beriberi abilities with number 1. This is the last field initializer in the class, so
     * the closing static block runs immediately after it.
     */
    public static final RegistryObject<AkumaNoMiItem> BERI_BERI_NO_MI = MissingRegistry.registerFruitItem("Beri Beri no Mi", 1, FruitType.PARAMECIA, GrapeAbility.INSTANCE, SwarmAbility.INSTANCE, CannonballAbility.INSTANCE, BounceAbility.INSTANCE, BerryRainAbility.INSTANCE);

    static {
        // The closing static block fills the blank finals in the order written, and each one is
        // assigned once, as the compiler requires. This is the first of them: eight togetoge
        // abilities with PARAMECIA and 1.
        TOGE_TOGE_NO_MI = MissingRegistry.registerFruitItem("Toge Toge no Mi", 1, FruitType.PARAMECIA, StingerFingerAbility.INSTANCE, StingerHedgehogAbility.INSTANCE, SewingStingerAbility.INSTANCE, StingerStepAbility.INSTANCE, SeaUrchinStingerAbility.INSTANCE, TogeDopingAbility.INSTANCE, StingerFlailAbility.INSTANCE, TogeGripAbility.INSTANCE);

        // Assigned just before MEMO_MEMO_NO_MI, so registerItem for the reel runs before that
        // fruit is registered.
        MEMORY_REEL = MissingRegistry.registerItem("Memory Reel", MemoReelItem::new);
        // Five memomemo abilities with number 1.
        MEMO_MEMO_NO_MI = MissingRegistry.registerFruitItem("Memo Memo no Mi", 1, FruitType.PARAMECIA, MemoriesFilFlashbackAbility.INSTANCE, CutAbility.INSTANCE, PasteAbility.INSTANCE, ForgottenSkillAbility.INSTANCE, RewindAbility.INSTANCE);

        // Two abilities with number 1, the same length as Kibi Kibi and Mane Mane.
        GOCHA_GOCHA_NO_MI = MissingRegistry.registerFruitItem("Gocha Gocha no Mi", 1, FruitType.PARAMECIA, GattaiAbility.INSTANCE, GreatWeaponAbility.INSTANCE);

        // Twenty-three mochimochi abilities with number 3, the longest list in the class by a wide
        // margin. Goru Goru is next with fourteen. Unlike the alphabetical lists near the top of
        // the class, these entries are not sorted by class name.
        MOCHI_MOCHI_NO_MI = MissingRegistry.registerFruitItem("Mochi Mochi no Mi", 3, FruitType.PARAMECIA, StretchingArmAbility.INSTANCE, MochiLumpAbility.INSTANCE, FlowingBodyAbility.INSTANCE, ExtraArmsAbility.INSTANCE, KakuMochiAbility.INSTANCE, NaguriMochiAbility.INSTANCE, YakiMochiAbility.INSTANCE, YanagiMochiAbility.INSTANCE, ToriMochiAbility.INSTANCE, MochiTsukiAbility.INSTANCE, MochiHadanAbility.INSTANCE, ZanGiriMochiAbility.INSTANCE, MochiWallAbility.INSTANCE, NagareMochiAbility.INSTANCE, KagamiMochiAbility.INSTANCE, AmadareMochiAbility.INSTANCE, MusoDonutsAbility.INSTANCE, ChikaraMochiAbility.INSTANCE, MochiGinchakuAbility.INSTANCE, KuzuMochiAbility.INSTANCE, KashiwaMochiAbility.INSTANCE, KuriMochiAbility.INSTANCE, MochiBodyAbility.INSTANCE);

        // Nine bisubisu abilities with number 2. CrushBiscuitAbility.INSTANCE here is the same
        // object BISCUIT_PRETZEL was built with, even though the sword was registered long before
        // this fruit.
        BISU_BISU_NO_MI = MissingRegistry.registerFruitItem("Bisu Bisu no Mi", 2, FruitType.PARAMECIA, BiscuitHeiAbility.INSTANCE, HardBiscuitAbility.INSTANCE, BiscuitWallAbility.INSTANCE, BiscuitArmourAbility.INSTANCE, DoubleRollPretzelAbility.INSTANCE, HoneyPretzelAbility.INSTANCE, CrushBiscuitAbility.INSTANCE, CrumbBurstAbility.INSTANCE, BiscuitRationsAbility.INSTANCE);

        // Nine hoyahoya abilities with number 2.
        HOYA_HOYA_NO_MI = MissingRegistry.registerFruitItem("Hoya Hoya no Mi", 2, FruitType.PARAMECIA, GenieAbility.INSTANCE, GenieCommandAbility.INSTANCE, MajiGirenAbility.INSTANCE, MajinSaidanAbility.INSTANCE, GenieGrabAbility.INSTANCE, GenieShieldAbility.INSTANCE, GenieSmokeAbility.INSTANCE, GreatGenieAbility.INSTANCE, GenieLifeAbility.INSTANCE);

        // Five abilities with ZOAN and 1. It is the only ZOAN-family fruit in the class that
        // passes no *PointAbility at all, so its list starts straight with PeckAbility.
        TAMA_TAMA_NO_MI = MissingRegistry.registerFruitItem("Tama Tama no Mi", 1, FruitType.ZOAN, PeckAbility.INSTANCE, ChickDashAbility.INSTANCE, WingFlurryAbility.INSTANCE, CrowAbility.INSTANCE, TamaLivesAbility.INSTANCE);

        // Six abilities with number 1, led by AlbatrossAssaultPoint and AlbatrossFlyPoint in that
        // order. Falcon puts its FlyPoint first, so the order of the pair is not fixed.
        TORI_TORI_NO_MI_MODEL_ALBATROSS = MissingRegistry.registerFruitItem("Tori Tori no Mi, Model: Albatross", 1, FruitType.ZOAN, AlbatrossAssaultPointAbility.INSTANCE, AlbatrossFlyPointAbility.INSTANCE, AlbatrossFlightAbility.INSTANCE, AlbatrossRideableAbility.INSTANCE, BeakStrikeAbility.INSTANCE, WingWallAbility.INSTANCE);
        // Seven abilities with number 2, led by EagleAssaultPoint and EagleFlyPoint.
        // WingGustAbility comes from toritorieagle and is separate from PegasusWingGustAbility.
        TORI_TORI_NO_MI_MODEL_EAGLE = MissingRegistry.registerFruitItem("Tori Tori no Mi, Model: Eagle", 2, FruitType.ZOAN, EagleAssaultPointAbility.INSTANCE, EagleFlyPointAbility.INSTANCE, EagleFlightAbility.INSTANCE, TalonStrikeAbility.INSTANCE, CarryOffAbility.INSTANCE, WingGustAbility.INSTANCE, ScreechAbility.INSTANCE);

        // Seven shiroshiro abilities with PARAMECIA and 3.
        SHIRO_SHIRO_NO_MI = MissingRegistry.registerFruitItem("Shiro Shiro no Mi", 3, FruitType.PARAMECIA, OpenDoorsAbility.INSTANCE, BodyCannonsAbility.INSTANCE, PortcullisAbility.INSTANCE, DrawbridgeAbility.INSTANCE, CastleTankAbility.INSTANCE, BigFatherAbility.INSTANCE, BigVolleyAbility.INSTANCE);

        // Thirteen abilities with MYTHICAL_ZOAN and 3, led by SeiryuHeavyPoint and SeiryuFlyPoint.
        // SeiryuTatsumakiAbility is separate from the Fuwa Fuwa TatsumakiAbility.
        UO_UO_NO_MI_MODEL_SEIRYU = MissingRegistry.registerFruitItem("Uo Uo no Mi, Model: Seiryu", 3, FruitType.MYTHICAL_ZOAN, SeiryuHeavyPointAbility.INSTANCE, SeiryuFlyPointAbility.INSTANCE, SeiryuScalesAbility.INSTANCE, SeiryuFlightAbility.INSTANCE, BoloBreathAbility.INSTANCE, KaifuAbility.INSTANCE, TailGrabAbility.INSTANCE, DragonBiteAbility.INSTANCE, DragonClawsAbility.INSTANCE, DragonTailSweepAbility.INSTANCE, SeiryuTatsumakiAbility.INSTANCE, SeiryuStormAbility.INSTANCE, KaenDaikoAbility.INSTANCE);

        // Nine abilities. The RagnaGoArrow class is written with the ryuryunidhoggr package,
        // because the simple name is imported from risurisuratatoskr. Shortening it would still
        // compile but would pass the Ratatoskr ability to this fruit.
        RYU_RYU_NO_MI_MODEL_NIDHOGGR = MissingRegistry.registerFruitItem("Ryu Ryu no Mi, Model: Nidhoggr", 3, FruitType.MYTHICAL_ZOAN, NidhoggrHeavyPointAbility.INSTANCE, NidhoggrFlyPointAbility.INSTANCE, NidhoggrFlightAbility.INSTANCE, NidhoggrStormAbility.INSTANCE, ThorheimAbility.INSTANCE, RagnaJinheimAbility.INSTANCE, com.garrezo.inomissing.abilities.ryuryunidhoggr.RagnaGoArrowAbility.INSTANCE, NidhoggrClawsAbility.INSTANCE, NidhoggrCrushAbility.INSTANCE);

        // Nine sarusarushojo abilities with MYTHICAL_ZOAN and 3. This is the last assignment in
        // class initialization, so once it returns every handle in this class has been set.
        SARU_SARU_NO_MI_MODEL_SHOJO = MissingRegistry.registerFruitItem("Saru Saru no Mi, Model: Shojo", 3, FruitType.MYTHICAL_ZOAN, ShojoHeavyPointAbility.INSTANCE, ShojoWalkPointAbility.INSTANCE, GorillaFistAbility.INSTANCE, PoundingAbility.INSTANCE, GripAbility.INSTANCE, ShojoLeapAbility.INSTANCE, ChestDrumAbility.INSTANCE, FullPowerAbility.INSTANCE, ShojoSmashAbility.INSTANCE);
    }
}
