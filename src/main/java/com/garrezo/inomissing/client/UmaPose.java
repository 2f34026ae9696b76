/*
 * Drives the horse and zebra morph models, and the player under the heavy point, from the
 * abilities an entity is using. A PlayerPoses callback registered at client setup spreads the arms
 * and applies the kick, bite and buck to the player's humanoid body. Before each living entity
 * renders, the matching heavy model is chosen (zebra or horse) and its kick, bite and buck are
 * set. rendering fills in a walk model and eases its trample and gallop blends one step per game
 * tick, keeping that state per entity in EASED.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.inomissing.abilities.umauma.KakeashiAbility;
import com.garrezo.inomissing.abilities.umauma.UmaHelper;
import com.garrezo.inomissing.abilities.umauma.UmaKamitsukiAbility;
import com.garrezo.inomissing.abilities.umaumazebra.UshirogeriAbility;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.UmaUmaHorseWalkModel;
import com.garrezo.inomissing.models.morphs.partials.UmaUmaHorseHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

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

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the horse morphs, and the player under the heavy point, from their abilities.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class UmaPose {
    private UmaPose() {
    }

    /**
     * Per-tick step of the trample and gallop blends.
     */
    private static final float EASE = 0.25f;
    /**
     * Each entry holds trample in [0], the last tick counted in [1] and gallop in [2], all
     * starting at 0.
     */
    private static final Map<LivingEntity, float[]> EASED = new WeakHashMap<>();

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerUmaPose(final FMLClientSetupEvent event) {
            // Spreads the arms and poses the kick, bite and buck under the heavy point.
            PlayerPoses.register((entity, model) -> {
                // Every step below applies only while UmaHelper reports the entity as heavy.
                if (model instanceof HumanoidModel<?> humanoid && UmaHelper.isHeavy(entity)) {
                    UmaUmaHorseHeavyModel.spreadArms(humanoid);
                    // The kick uses entity.f_20921_ only for a Black Leg user; anyone else gets 0.
                    UmaUmaHorseHeavyModel.poseKick(humanoid, ArmCoating.isBlackLeg(entity) ? entity.f_20921_ : 0);
                    UmaUmaHorseHeavyModel.poseBite(humanoid,
                            UmaKamitsukiAbility.progress(entity, 1));
                    UmaUmaHorseHeavyModel.poseBuck(humanoid,
                            UshirogeriAbility.raw(entity, 1));
                    // The extra player pose is added only when the model is not the heavy model
                    // itself.
                    if (!(model instanceof UmaUmaHorseHeavyModel)) {
                        UmaUmaHorseHeavyModel.posePlayer(humanoid);
                    }
                }
            });
        }
    }

    /**
     * Feeds the heavy model its kick, bite and buck state before it renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderUmaHybrid(final RenderLivingEvent.Pre<?, ?> pre) {
        var entity = pre.getEntity();
        // A zebra in heavy point gets the zebra heavy morph; every other entity is checked against
        // the horse heavy morph.
        MorphInfo info = ZebraHelper.isHeavy(entity)
                ? MissingMorphs.UMA_UMA_ZEBRA_HEAVY.get()
                : MissingMorphs.UMA_UMA_HEAVY.get();

        if (info.isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(info) instanceof UmaUmaHorseHeavyModel model) {
            // Here the kick uses m_21324_ with the partial tick, where the registered callback
            // reads f_20921_ and passes 1 to the others.
            model.kick = ArmCoating.isBlackLeg(entity) ? entity.m_21324_(pre.getPartialTick()) : 0;
            model.bite = UmaKamitsukiAbility.progress(entity, pre.getPartialTick());
            model.buck = UshirogeriAbility.raw(entity, pre.getPartialTick());
        }
    }

    /**
     * Feeds the walk model its bite, kick, trample and gallop state.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        if (renderer.m_7200_() instanceof UmaUmaHorseWalkModel model) {
            model.bite = UmaKamitsukiAbility.progress(entity, partialTick);
            model.kick = UshirogeriAbility.progress(entity, partialTick);

            var running = KakeashiAbility.isRunning(entity);
            // Trampling needs running and an equipped Kakeashi that reports trampling; with no
            // ability capability it is false.
            var trampling = running && AbilityCapability.get(entity)
                    .map(data -> (KakeashiAbility) data.getEquippedAbility(KakeashiAbility.INSTANCE.get()))
                    .map(KakeashiAbility::isTrampling)
                    .orElse(false);

            // Trample and gallop step toward their targets once per tick.
            float[] state = EASED.computeIfAbsent(entity, e -> new float[3]);
            // Comparing with the stored tick means that several frames in one tick move the blends
            // only once.
            if (state[1] != entity.f_19797_) {
                state[1] = entity.f_19797_;
                // From 0, four ticks of trampling add 0.25 each to reach 1; once trampling stops,
                // each tick takes 0.25 back off.
                state[0] = Mth.m_14036_(state[0] + (trampling ? EASE : -EASE), 0, 1);
                // Gallop follows running in the same way, with the result passed through
                // Mth.m_14036_ with bounds 0 and 1.
                state[2] = Mth.m_14036_(state[2] + (running ? EASE : -EASE), 0, 1);
            }
            // The stored values are written on every frame, even when the tick has not changed.
            model.trample = state[0];
            model.gallop = state[2];
        }
    }
}
