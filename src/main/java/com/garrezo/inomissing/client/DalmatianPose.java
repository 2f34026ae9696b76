/*
 * Turns the running state of the Inu-Inu-Dalmatian abilities into pose weights and copies them
 * onto whichever dog model is about to draw. dog() samples each ability's progress at the current
 * partial tick and packs the shared weights into a Dog record. heavy() and rendering() copy those
 * weights into the heavy partial model and the walking model, and heavy() also sets the poses only
 * the heavy body has. PINNED is the only state kept between frames: for each entity it holds the
 * game time at which a Tobikakari pounce turned into a pin.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinudalmatian.BankenAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.HoegoeAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.InazumaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KaeshiKibaAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KamikudakiAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KibaShiganAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.KyokenAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.MiburuiAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.ORankyakuAbility;
import com.garrezo.inomissing.abilities.inuinudalmatian.TobikakariAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuDalmatianWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuDalmatianHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Drives the Inu-Inu-Dalmatian morph's live pose, for both the walking morph and the heavy partial body.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class DalmatianPose {

    /** When each pinning dog first latched on - tells its pounce from its pin, and how long the pin has held. */
    private static final Map<LivingEntity, Long> PINNED = new WeakHashMap<>();

    private DalmatianPose() {
    }

    /**
     * Registers the player pose that mirrors the heavy body's pose onto the player's own model.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {
        }

        @SubscribeEvent
        public static void registerDalmatianPose(FMLClientSetupEvent event) {
            // The callback gets the player and the model being posed, and does nothing unless the
            // heavy morph is active for that player.
            PlayerPoses.register((player, vision) -> {
                // The heavy body is active - mirror its pose onto the player model.
                if (vision instanceof HumanoidModel<?> arms
                        && !(vision instanceof InuInuDalmatianHeavyModel)
                        && MissingMorphs.INU_INU_DALMATIAN_HEAVY.get().isActive(player)) {
                    // The registered partial renderer is only used when it is the heavy model.
                    var heavy = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_DALMATIAN_HEAVY.get());
                    if (heavy instanceof InuInuDalmatianHeavyModel<?> pose) {
                        // This callback is given no partial tick, so the client's current frame
                        // time is used; the heavy model is refreshed first so it holds this
                        // frame's pose.
                        DalmatianPose.heavy(pose, player, Minecraft.m_91087_().m_91296_());
                        // Runs after heavy() so the player model receives this frame's angles
                        // rather than last frame's.
                        InuInuDalmatianHeavyModel.posePlayer(arms, pose);
                    }
                }
            });
        }
    }

    /** When the heavy morph is active, feed its model the current pose. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity player = event.getEntity();
        // Entities without the heavy morph cost one check and are left untouched.
        if (!MissingMorphs.INU_INU_DALMATIAN_HEAVY.get().isActive(player)) {
            return;
        }
        var heavy = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_DALMATIAN_HEAVY.get());
        if (heavy instanceof InuInuDalmatianHeavyModel<?> model) {
            // Lowest priority means the model is fed after every higher-priority listener, just
            // before this entity draws.
            heavy(model, player, event.getPartialTick());
        }
    }

    /**
     * Feeds the walking morph's model the dog's pose when the renderer uses it.
     */
    public static void rendering(LivingEntity player, LivingEntityRenderer<?, ?> built, float partialTick) {
        // Acts only when the renderer's model is the walking Dalmatian model; any other renderer
        // is ignored.
        if (built.m_7200_() instanceof InuInuDalmatianWalkModel<?> morph) {
            Dog dog = dog(player, partialTick);
            morph.bite = dog.bite;
            morph.pounce = dog.pounce;
            morph.pin = dog.pin;
            morph.bark = dog.bark;
            morph.guard = dog.guard;
            morph.growl = dog.growl;
            morph.shake = dog.shake;
            morph.frenzy = dog.frenzy;
            morph.frenzyStrike = dog.frenzyStrike;
            morph.frenzyKind = dog.frenzyKind;
        }
    }

    /**
     * Copies the shared dog weights, then adds the heavy-only poses; every value is recomputed on
     * each call, so a pose drops back to 0 once its ability stops.
     */
    private static void heavy(InuInuDalmatianHeavyModel<?> model, LivingEntity player, float partialTick) {
        Dog dog = dog(player, partialTick);
        model.bite = dog.bite;
        model.pounce = dog.pounce;
        model.pin = dog.pin;
        model.bark = dog.bark;
        model.guard = dog.guard;
        model.growl = dog.growl;
        model.shake = dog.shake;
        model.frenzy = dog.frenzy;
        model.frenzyStrike = dog.frenzyStrike;
        model.frenzyKind = dog.frenzyKind;
        // The heavy body also carries the Shigan, Rankyaku, Kaeshi Kiba and Inazuma poses.
        model.shigan = over(player, KibaShiganAbility.INSTANCE.get(), 6, partialTick);
        // Shigan and Rankyaku both use a 6-tick span for their clamped fraction.
        model.rankyaku = over(player, ORankyakuAbility.INSTANCE.get(), 6, partialTick);
        float kaeshi = AbilityProgress.continueTime(player, KaeshiKibaAbility.INSTANCE.get(), partialTick);
        // A negative continue time means Kaeshi Kiba is not running and gives 0; otherwise tekkai
        // ramps over 2 ticks, so 1 tick in gives 0.5 and anything past 2 stays at 1.
        model.tekkai = kaeshi < 0 ? 0 : Mth.m_14036_(kaeshi / 2.0F, 0.0F, 1.0F);
        // While Kaeshi Kiba runs, kaeshi follows the entity's attack swing progress at this
        // partial tick.
        model.kaeshi = kaeshi < 0 ? 0 : player.m_21324_(partialTick);
        float flash = AbilityProgress.continueTime(player, InazumaAbility.INSTANCE.get(), partialTick);
        // Inazuma repeats every 4 ticks: at flash 9 the value is 1 / 4 = 0.25.
        model.inazuma = flash < 0 ? 0 : (flash % 4) / 4.0F;
        // The side flips with each 4-tick cycle: flash 9 gives (int) 2.25 = 2, so side 0, and
        // flash 13 gives 3, so side 1.
        model.inazumaSide = flash < 0 ? 0 : (int) (flash / 4) % 2;
    }

    /**
     * Weights shared by the walking and heavy models, each kept from 0 to 1 except frenzyKind,
     * which holds what KyokenAbility.kind returns for the current strike.
     */
    private record Dog(float bite, float pounce, float pin, float bark, float guard, float growl, float shake,
                       float frenzy, float frenzyStrike, float frenzyKind) {
    }

    private static Dog dog(LivingEntity player, float partialTick) {
        // Bite uses an 8-tick span.
        float bite = over(player, KamikudakiAbility.INSTANCE.get(), 8, partialTick);
        float pounce = 0;
        float pin = 0;
        float tobikakari = AbilityProgress.continueTime(player, TobikakariAbility.INSTANCE.get(), partialTick);
        if (tobikakari < 0) {
            // Dropping the entry once Tobikakari stops makes the next use start as a pounce again
            // instead of resuming an old pin.
            PINNED.remove(player);
        } else {
            long now = player.m_9236_().m_46467_();
            // A latch needs the ability past 5 ticks and the entity on the ground, so the airborne
            // part of the jump always poses as a pounce.
            if (tobikakari > 5.0F && player.m_20096_()) {
                // putIfAbsent keeps the first latch time, so pin timing counts from the landing
                // and is not restarted on later frames.
                PINNED.putIfAbsent(player, now);
            }
            Long latched = PINNED.get(player);
            if (latched == null) {
                // Pounce ramps over 14 ticks: 7 ticks in gives 0.5.
                pounce = Mth.m_14036_(tobikakari / 14.0F, 0.0F, 1.0F);
            } else {
                // Pin ramps over 3 ticks of game time: latched at 100, now 101 with partial 0.5
                // gives 1.5 / 3 = 0.5; once latched, pounce stays 0 unless Kyoken raises it below.
                pin = Mth.m_14036_((now - latched + partialTick) / 3.0F, 0.0F, 1.0F);
            }
        }
        float banken = AbilityProgress.continueTime(player, BankenAbility.INSTANCE.get(), partialTick);
        // Guard rises over the first 4 ticks of Banken, then holds at 1.
        float guard = banken < 0 ? 0 : Mth.m_14036_(banken / 4.0F, 0.0F, 1.0F);
        // Growl repeats every 40 ticks, ramping over the first 8 of each cycle and 0 for the rest:
        // banken 45 gives 5 / 8 = 0.625, banken 50 gives 0.
        float growl = (banken < 0 || banken % 40.0F >= 8.0F)
                ? 0 : (banken % 40.0F) / 8.0F;
        // Kyoken lunges first, then strikes in a frenzy; each strike's progress and kind come from the
        // ability's own strike schedule.
        float kyoken = AbilityProgress.continueTime(player, KyokenAbility.INSTANCE.get(), partialTick);
        float frenzy = 0;
        float frenzyStrike = 0;
        float frenzyKind = 0;
        if (kyoken >= 0) {
            // The first 12 ticks are the lunge, reusing the pounce weight (6 ticks gives 0.5);
            // Math.max keeps whichever of Tobikakari and Kyoken is further along.
            if (kyoken < 12.0F) {
                pounce = Math.max(pounce, kyoken / 12.0F);
            } else {
                int strike = KyokenAbility.strikeAt(kyoken);
                // Frenzy blends in over 2 ticks after the lunge: kyoken 13 gives 0.5.
                frenzy = Mth.m_14036_((kyoken - 12.0F) / 2.0F, 0.0F, 1.0F);
                // Progress inside the current strike, measured from its start tick over its gap
                // and clamped to 0..1.
                frenzyStrike = Mth.m_14036_((kyoken - KyokenAbility.strikeStart(strike)) / KyokenAbility.gap(strike), 0.0F, 1.0F);
                frenzyKind = KyokenAbility.kind(strike);
            }
        }
        // Shake uses a 12-tick span.
        float shake = over(player, MiburuiAbility.INSTANCE.get(), 12, partialTick);
        // Bark, from Hoegoe, uses an 8-tick span.
        return new Dog(bite, pounce, pin,
                over(player, HoegoeAbility.INSTANCE.get(), 8, partialTick),
                guard, growl, shake, frenzy, frenzyStrike, frenzyKind);
    }

    /**
     * Clamps the ability's progress fraction for the given tick span to 0..1, so no pose weight
     * leaves that range.
     */
    private static float over(LivingEntity player, AbilityCore<?> ability, int time, float partialTick) {
        return Mth.m_14036_(AbilityProgress.fraction(player, ability, time, partialTick), 0.0F, 1.0F);
    }
}
