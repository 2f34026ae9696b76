package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHelper;
import com.garrezo.inomissing.abilities.hebihebikingcobra.IkakuAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.MakitsukiAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.ModokuAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiKingCobraHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class CobraTailLayer {

    private CobraTailLayer() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerCobraPose(FMLClientSetupEvent event) {
            // Poses a hybrid's humanoid body from the live ability progress each frame.
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid)) {
                    return;
                }
                // The heavy morph's own model is posed in onRenderPre instead.
                if (model instanceof HebiHebiKingCobraHeavyModel || !CobraHelper.isHybrid(entity)) {
                    return;
                }
                // The pose callback gets no partial tick, so it reads the client's current one to
                // match what the render events use.
                float ticks = Minecraft.m_91087_().m_91296_();
                HebiHebiKingCobraHeavyModel.posePlayer(humanoid,
                        spit(entity, ticks),
                        stick(entity, ticks),
                        embrace(entity, ticks));
            });
        }
    }

    // Runs last so the heavy model receives this frame's pose values right before it renders.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!CobraHelper.isHybrid(entity)) {
            return;
        }
        // The heavy renderer is looked up from the shared partial-morph map each frame, so nothing
        // happens if another model is registered under this morph.
        if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.HEBI_HEBI_KING_COBRA_HEAVY.get()) instanceof HebiHebiKingCobraHeavyModel heavy) {
            float ticks = event.getPartialTick();
            heavy.spit = spit(entity, ticks);
            heavy.stick = stick(entity, ticks);
            heavy.embrace = embrace(entity, ticks);
            // Only the heavy model takes hiss; the humanoid pose registered in Setup is given
            // spit, stick and embrace only.
            heavy.hiss = hiss(entity, ticks);
        }
    }

    // Draws the tail after the body; invisible entities get no tail.
    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The tail is drawn after the body so it shares the body's pose stack and buffers for this
        // frame.
        if (!entity.m_20145_() && CobraHelper.isHybrid(entity)) {
            CobraBodyDrawing.drawTail(event.getPoseStack(), event.getMultiBufferSource(), entity, event.getPartialTick());
        }
    }

    /** Modoku progress over its 16-tick window, clamped to 0 when inactive. */
    static float spit(LivingEntity entity, float ticks) {
        return Math.max(0.0F, AbilityProgress.fraction(entity, ModokuAbility.INSTANCE.get(),
                16.0F, ticks));
    }

    /** Thrust amount from the body drawing, clamped to 0 when inactive. */
    static float stick(LivingEntity entity, float ticks) {
        // A negative thrust means inactive and is clamped to 0, so the pose never bends the
        // opposite way.
        return Math.max(0.0F, CobraBodyDrawing.thrust(entity, ticks));
    }

    /** Embrace amount while Makitsuki is holding, otherwise 0. */
    static float embrace(LivingEntity entity, float ticks) {
        // The 10 passed in is handed straight to the body drawing's embrace amount.
        return MakitsukiAbility.isHolding(entity) ? CobraBodyDrawing.embrace(entity, ticks, 10) : 0.0F;
    }

    /** Ikaku hiss over a 24-tick window: fades in over the first 15% and out over the last 20%. */
    public static float hiss(LivingEntity entity, float ticks) {
        // Fraction is negative while Ikaku is inactive; at 0.5 the fade-in gives 3.33 and the
        // fade-out 2.5, so the cap keeps the middle at 1.
        float fraction = AbilityProgress.fraction(entity, IkakuAbility.INSTANCE.get(),
                24.0F, ticks);
        if (fraction < 0.0F) {
            return 0.0F;
        }
        // Worked numbers: fraction 0.075 gives 0.5 while fading in, and fraction 0.9 gives 0.1/0.2
        // = 0.5 while fading out.
        return Math.min(1.0F, Math.min(fraction / 0.15F,
                (1.0F - fraction) / 0.2F));
    }
}
