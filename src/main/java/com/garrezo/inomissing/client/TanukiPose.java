package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinutanuki.BurrowAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TailSwipeAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiPlayDeadAbility;
import com.garrezo.inomissing.animations.TanukiArmsAnimation;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuTanukiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuTanukiHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/** Procedural model adjustments for Tanuki's visual-only spells. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class TanukiPose {

    /** Ticks for Play Dead to reach the full lying pose. */
    private static final float LIE_TICKS = 6F;

    /** Depth in blocks the drawn body sinks while burrowed. */
    private static final float SINK = 1.5F;

    private TanukiPose() {
    }

    /**
     * While the heavy tanuki morph is active, the morph arms get the drumming pose and the body
     * takes the Tail Swipe turn.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderTanukiHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        if (!((MorphInfo) MissingMorphs.INU_INU_TANUKI_HEAVY.get()).isActive(entity)
                || !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_TANUKI_HEAVY.get()) instanceof InuInuTanukiHeavyModel hybrid)) {
            return;
        }

        hybrid.drum = TanukiArmsAnimation.drum(entity, event.getPartialTick());

        float turn = turn(entity, event.getPartialTick());

        if (turn > 0.0F) {
            // Rotation about the Y axis, in degrees.
            event.getPoseStack().m_252781_(Axis.f_252436_.m_252977_(turn));
        }
    }

    /** How far the drawn body sinks during Burrow, easing in over the first five ticks. */
    public static float sink(LivingEntity entity, float partialTicks) {
        float time = AbilityProgress.continueTime(entity, BurrowAbility.INSTANCE.get(), partialTicks);

        // A negative time means the ability is not running, and no sink applies; for example time
        // 2.5 gives 0.5 * 1.5 = 0.75 blocks.
        return time < 0.0F ? 0.0F : Math.min(1.0F, time / 5.0F) * SINK;
    }

    /** Burrowed entities show no name tag. */
    @SubscribeEvent
    public static void onTanukiNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof LivingEntity living && BurrowAbility.isBurrowed(living)) {
            // The tag is hidden so a sunk body does not give itself away by its name.
            event.setResult(Event.Result.DENY);
        }
    }

    /** One full turn over the first eight ticks of Tail Swipe. */
    public static float turn(LivingEntity entity, float partialTicks) {
        float progress = AbilityProgress.fraction(entity, TailSwipeAbility.INSTANCE.get(), 8.0F, partialTicks);

        // A zero or negative progress returns no turn, and callers skip the rotation on 0.
        return progress > 0.0F ? progress * 360.0F : 0.0F;
    }

    public static void pose(LivingEntity entity, InuInuTanukiWalkModel<?> model, float partialTicks) {
        float time = AbilityProgress.continueTime(entity, TanukiPlayDeadAbility.INSTANCE.get(), partialTicks);
        // Negative time means not playing dead; the lying pose eases to 1 over LIE_TICKS.
        model.playDead = time < 0F ? 0F : Math.min(1F, time / LIE_TICKS);
    }

    /** Applies the Play Dead pose, the Tail Swipe turn and the Burrow sink to a render. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack pose, float partialTicks) {
        if (renderer.m_7200_() instanceof InuInuTanukiWalkModel<?> model) {
            pose(entity, model, partialTicks);
        }

        // Tail Swipe visibly turns the whole body, with and without a morph model.
        float turn = turn(entity, partialTicks);

        if (turn > 0.0F) {
            pose.m_252781_(Axis.f_252436_.m_252977_(turn));
        }

        // Burrow sinks the drawn body.
        pose.m_252880_(0.0F, -sink(entity, partialTicks), 0.0F);
    }
}
