/*
 * Turns how long each alpaca ability has been continuing into gesture progress values and writes
 * them into the walk model or the heavy partial model before they are drawn. The heavy model is a
 * single instance taken from the partial morph renderer map. Its fields are therefore rewritten
 * for each entity just before use, both in a pre-render event and in a player pose callback. The
 * walk model is filled by rendering. Each value is 0 outside its gesture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaSpitAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.GuardStompAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.NeckRamAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.SpitVolleyAbility;
import com.garrezo.inomissing.abilities.ushiushialpaca.WoollyKickAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.UshiUshiAlpacaWalkModel;
import com.garrezo.inomissing.models.morphs.partials.UshiUshiAlpacaHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

// Feeds the alpaca models their gesture progress values from the abilities' continue times,
// for both the walk morph and the heavy partial morph.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AlpacaPose {
    private AlpacaPose() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        /**
         * Registered once at client setup on the mod bus. The callback skips the heavy model
         * itself and poses a humanoid model only while the heavy morph is active and its
         * registered renderer is the heavy model. It refreshes the heavy values before posePlayer
         * reads them, using a partial tick read from the client because the callback receives
         * none.
         */
        @SubscribeEvent
        public static void registerAlpacaPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                if (model instanceof HumanoidModel<?> humanoid
                        && !(model instanceof UshiUshiAlpacaHeavyModel<?>)
                        && MissingMorphs.USHI_USHI_ALPACA_HEAVY.get().isActive(entity)
                        && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                        .get(MissingMorphs.USHI_USHI_ALPACA_HEAVY.get()) instanceof UshiUshiAlpacaHeavyModel<?> heavy) {
                    heavy(heavy, entity, Minecraft.m_91087_().m_91296_());
                    UshiUshiAlpacaHeavyModel.posePlayer(humanoid, heavy);
                }
            });
        }
    }

    /**
     * Lowest priority runs this after other handlers of the same event, so the shared heavy values
     * are set for this entity as late as possible before it renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (MissingMorphs.USHI_USHI_ALPACA_HEAVY.get().isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.USHI_USHI_ALPACA_HEAVY.get()) instanceof UshiUshiAlpacaHeavyModel<?> heavy) {
            heavy(heavy, entity, event.getPartialTick());
        }
    }

    /**
     * Fills the walk model for this entity and must run before that model is posed; renderers with
     * any other model are left untouched.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        if (!(renderer.m_7200_() instanceof UshiUshiAlpacaWalkModel model)) return;
        model.spit = spit(entity, partialTick);
        model.kick = kick(entity, partialTick);
        model.volley = volley(entity, partialTick);
        model.ram = ram(entity, partialTick);
        model.stomp = stomp(entity, partialTick);
        model.pronk = pronk(entity, partialTick);
    }

    private static void heavy(UshiUshiAlpacaHeavyModel<?> model, LivingEntity entity, float partialTick) {
        model.spit = spit(entity, partialTick);
        model.kick = kick(entity, partialTick);
        model.volley = volley(entity, partialTick);
        model.ram = ram(entity, partialTick);
        model.stomp = stomp(entity, partialTick);
        model.pronk = pronk(entity, partialTick);
    }

    static float spit(LivingEntity entity, float partialTick) {
        return OkuchiPose.gesture(entity, AlpacaSpitAbility.INSTANCE.get(), 6, 12, partialTick);
    }

    static float volley(LivingEntity entity, float partialTick) {
        return OkuchiPose.gesture(entity, SpitVolleyAbility.INSTANCE.get(), 14, 30, partialTick);
    }

    /**
     * Linear progress over the first 14 ticks: time 7 gives 0.5, while a negative time or 14 and
     * beyond gives 0.
     */
    static float kick(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, WoollyKickAbility.INSTANCE.get(), partialTick);
        if (time < 0.0F || time >= 14.0F) return 0.0F;
        return time / 14.0F;
    }

    /**
     * Same scheme over 10 ticks, so time 5 gives 0.5.
     */
    static float ram(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, NeckRamAbility.INSTANCE.get(), partialTick);
        if (time < 0.0F || time >= 10.0F) return 0.0F;
        return time / 10.0F;
    }

    // Stomp and pronk share one ability; its pronk flag decides which of the two is posed
    static float stomp(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, GuardStompAbility.INSTANCE.get(), partialTick);
        // During a pronk this returns 0, so only the pronk value is posed.
        if (time < 0.0F || time >= 14.0F || pronking(entity)) return 0.0F;
        return time / 14.0F;
    }

    // Ramps up over the first four ticks, then holds; higher once landed after tick six
    static float pronk(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, GuardStompAbility.INSTANCE.get(), partialTick);
        if (time < 0.0F || !pronking(entity)) return 0.0F;
        // Time 2 gives 0.125, rising to 0.25 by tick 4 before the value jumps to the 0.5 hold.
        if (time < 4.0F) return 0.25F * time / 4.0F;
        // There is no upper time bound, so in the air the value stays at 0.5 for as long as the
        // ability continues.
        if (entity.m_20096_() && time > 6.0F) return 0.85F;
        return 0.5F;
    }

    /**
     * A missing capability, or a null result from getEquippedAbility, becomes false through the
     * Optional chain.
     */
    private static boolean pronking(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(GuardStompAbility.INSTANCE.get()))
                .map(GuardStompAbility::isPronk).orElse(false);
    }
}
