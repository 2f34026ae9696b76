// Part of the stand-in for the base mod (plain: the deferred register that puts the base mod's own abilities into the ability registry).
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiFullBodyHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiImbuingAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility;
import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.HitoDaibutsuPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.ImpactBlastAbility;
import xyz.pixelatedw.mineminenomi.abilities.kame.KameWalkPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.mogu.MoguHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.nekoleopard.LeopardHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.GeppoAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.SoruAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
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
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Collects the base mod's abilities in one DeferredRegister keyed to the ability registry.
 * register(id, ...) adds an entry whose supplier builds an AbilityCore from the id, name, category
 * and factory under the base mod id. register(modBus) first reads each ability's static INSTANCE,
 * which loads those classes so that their static initializers call the first overload. Only after
 * that does it hook the register to the bus.
 */
public final class BaseAbilities
{
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = DeferredRegister.create(WyRegistry.Keys.ABILITIES, WyRegistry.MOD_ID);

    private BaseAbilities()
    {
    }

    /**
     * Adds a base mod ability, built from its id, English name, category and factory, to the register.
     */
    public static <A extends IAbility> RegistryObject<AbilityCore<A>> register(String id, String name, AbilityCategory category, AbilityCore.IFactory<A> factory)
    {
        return ABILITIES.register(id, () -> new AbilityCore.Builder<>(id, name, category, factory).build(WyRegistry.MOD_ID));
    }

    /**
     * Loads every base mod ability class (so each adds itself) and hooks the register to the mod bus; the host
     * calls this with the base mod's bus, before the registry events.
     */
    public static void register(IEventBus modBus)
    {
        Object[] all = {
                BusoshokuHakiFullBodyHardeningAbility.INSTANCE, BusoshokuHakiHardeningAbility.INSTANCE, BusoshokuHakiImbuingAbility.INSTANCE,
                HaoshokuHakiAbility.INSTANCE, HaoshokuHakiInfusionAbility.INSTANCE, KenbunshokuHakiAuraAbility.INSTANCE,
                KenbunshokuHakiFutureSightAbility.INSTANCE, HitoDaibutsuPointAbility.INSTANCE, ImpactBlastAbility.INSTANCE,
                KameWalkPointAbility.INSTANCE, MoguHeavyPointAbility.INSTANCE, LeopardHeavyPointAbility.INSTANCE,
                GeppoAbility.INSTANCE, RankyakuAbility.INSTANCE, ShiganAbility.INSTANCE, SoruAbility.INSTANCE, TekkaiAbility.INSTANCE,
                AllosaurusHeavyPointAbility.INSTANCE, AncientBiteAbility.INSTANCE, AncientTailSpinAbility.INSTANCE,
                BrachioBomberAbility.INSTANCE, BrachioGrabAbility.INSTANCE, BrachiosaurusHeavyPointAbility.INSTANCE,
                BarizodonAbility.INSTANCE, BeakGrabAbility.INSTANCE, PteranodonAssaultPointAbility.INSTANCE, TankyudonAbility.INSTANCE,
                TempuraudonAbility.INSTANCE, SaiHeavyPointAbility.INSTANCE, AxolotlHeavyPointAbility.INSTANCE, HeartRegenAbility.INSTANCE,
                PoisonSpitAbility.INSTANCE, BlueBirdAbility.INSTANCE, FlamesOfRegenerationAbility.INSTANCE, FujiazamiAbility.INSTANCE,
                PhoenixAssaultPointAbility.INSTANCE, PhoenixGoenAbility.INSTANCE, TenseiNoSoenAbility.INSTANCE,
                BisonHeavyPointAbility.INSTANCE, GiraffeHeavyPointAbility.INSTANCE, GreatStompAbility.INSTANCE, IvoryDartAbility.INSTANCE,
                IvoryStompAbility.INSTANCE, TrunkShotAbility.INSTANCE, ZouHeavyPointAbility.INSTANCE, AncientStompAbility.INSTANCE,
                AncientSweepAbility.INSTANCE, AncientTrunkShotAbility.INSTANCE, MammothHeavyPointAbility.INSTANCE,
                MammothTrampleAbility.INSTANCE, CommandAbility.INSTANCE};
        ABILITIES.register(modBus);
    }
}
