/*
 * Registers the first-person arm gestures of many morphs with AkumaLib in one call when client
 * setup fires on the mod bus. Each array entry is the ARMS constant of a per-morph first-person
 * class, and all of them are handed over together rather than one at a time.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Registers each morph's first-person arm gestures with AkumaLib's {@link ArmGestures}. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FirstPersonGestures {

    private FirstPersonGestures() {
    }

    /**
     * Listens on the mod bus, so it runs during client setup rather than on each game tick or
     * frame.
     */
    @SubscribeEvent
    public static void registerFirstPersonGestures(FMLClientSetupEvent event) {
        // Every gesture set goes through this one array and call; a morph's gestures are
        // registered here only if its ARMS constant is listed.
        ArmGestures.register(new ArmGestures[]{
                AmeFirstPerson.ARMS,
                BattoFirstPerson.ARMS,
                AmiFirstPerson.ARMS, AtoFirstPerson.ARMS, BataFirstPerson.ARMS, BisuFirstPerson.ARMS,
                BukiFirstPerson.ARMS, BukuFirstPerson.ARMS, ChokiFirstPerson.ARMS, GashaFirstPerson.ARMS,
                GiroFirstPerson.ARMS, GutsuFirstPerson.ARMS, HobiFirstPerson.ARMS, HoyaFirstPerson.ARMS,
                IshiFirstPerson.ARMS, JukuFirstPerson.ARMS, ToshiFirstPerson.ARMS, KabutomushiFirstPerson.ARMS,
                KamaFirstPerson.ARMS, KoteFirstPerson.ARMS, KyubuFirstPerson.ARMS, MatoFirstPerson.ARMS,
                MoaFirstPerson.ARMS, OshiFirstPerson.ARMS, BijoFirstPerson.ARMS, MoriFirstPerson.ARMS,
                NuiFirstPerson.ARMS, NumaFirstPerson.ARMS, PasaFirstPerson.ARMS, RosaFirstPerson.ARMS,
                SpinoFirstPerson.ARMS, SusuFirstPerson.ARMS, SuzumebachiFirstPerson.ARMS, TonFirstPerson.ARMS,
                ToroFirstPerson.ARMS, UtaFirstPerson.ARMS, WoshuFirstPerson.ARMS,
                ManeFirstPerson.ARMS, MiraFirstPerson.ARMS, TokiFirstPerson.ARMS, GoruFirstPerson.ARMS,
                MemoFirstPerson.ARMS, TriceraFirstPerson.ARMS, PachyFirstPerson.ARMS, SaberTigerFirstPerson.ARMS,
                NidhoggrFirstPerson.ARMS, WapuFirstPerson.ARMS, WolfFirstPerson.ARMS, AlpacaFirstPerson.ARMS,
                NomiFirstPerson.ARMS, IroFirstPerson.ARMS, GunyoFirstPerson.ARMS, ShikuFirstPerson.ARMS,
                KibiFirstPerson.ARMS, AtsuFirstPerson.ARMS,
                RisuFirstPerson.ARMS, SaruFirstPerson.ARMS, ShojoFirstPerson.ARMS});
    }
}
