package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.kumokumorosamygale.HardGumAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.IkidomariaAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.MarianetteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.OshizumariaAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.VenomBiteAbility;
import com.garrezo.inomissing.abilities.kumokumorosamygale.WallWalkerAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.KumoKumoRosamygaleWalkModel;
import com.garrezo.inomissing.models.morphs.partials.KumoKumoRosamygaleHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;

import net.minecraft.client.model.EntityModel;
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

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client side of the Kumo Kumo Rosamygale poses:
 *
 * <ul>
 *   <li>{@link #pose(LivingEntity, KumoKumoRosamygaleWalkModel, float)} - the Venom Bite
 *       threat/fang flags on the walking body.</li>
 *   <li>{@link #climbTilt(LivingEntity, PoseStack, float)} - tilts the entity onto the
 *       surface while Wall Walker is climbing.</li>
 *   <li>{@code onRenderRosaHybrid} - drives the weave and wall flags of the
 *       {@link KumoKumoRosamygaleHeavyModel}.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RosaPose {

    private static final float CLIMB_TILT = 90.0F;
    private static final float CLIMB_PIVOT = 0.55F;

    private RosaPose() {}

    /**
     * Registers the player pose used while the heavy form is active.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {}

        @SubscribeEvent
        public static void registerRosaPose(FMLClientSetupEvent event) {
            // Poses any biped model other than the heavy model itself while the heavy form is active.
            PlayerPoses.register((entity, model) -> {
                // Excluding the heavy model keeps its own parts from being repositioned by the
                // player pose.
                if (model instanceof HumanoidModel<?> h && !(model instanceof KumoKumoRosamygaleHeavyModel)
                        && MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get().isActive(entity))
                    KumoKumoRosamygaleHeavyModel.posePlayer(h);
            });
        }
    }

    /**
     * LOWEST priority so this runs after other Pre handlers and its flags are the last written
     * before rendering.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderRosaHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get().isActive(entity)) return;
        // Without a heavy model registered for this morph there is nothing to pose.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get()) instanceof KumoKumoRosamygaleHeavyModel model)) return;

        float partialTicks = event.getPartialTick();
        // Hard Gum, Ikidomaria or Oshizumaria running, or Marianette in its first 10 ticks, sets the weave pose.
        boolean weaving = AbilityProgress.continueTime(entity, HardGumAbility.INSTANCE.get(), partialTicks) >= 0f
                || AbilityProgress.continueTime(entity, IkidomariaAbility.INSTANCE.get(), partialTicks) >= 0
                || AbilityProgress.continueTime(entity, OshizumariaAbility.INSTANCE.get(), partialTicks) >= 0f
                || weaving(AbilityProgress.continueTime(entity, MarianetteAbility.INSTANCE.get(), partialTicks), 10);
        // Flags are all-or-nothing; the model receives 1 or 0 and no blend.
        model.weave = weaving ? 1f : 0f;
        model.wall = WallWalkerAbility.isClimbing(entity) ? 1f : 0f;
        // Clear any extra arm swing.
        Arrays.fill(model.extraArmSwing, 0f);
    }

    /** Tilts the entity onto a climbed surface while Wall Walker is climbing. */
    public static void climbTilt(LivingEntity entity, PoseStack poseStack, float partialTicks) {
        if (!WallWalkerAbility.isClimbing(entity)) return;
        // Pitch the body about a raised pivot, around the body's facing.
        float yaw = 180 - Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
        // Translate up, rotate, then translate back so the 90-degree pitch turns about a point
        // CLIMB_PIVOT above the origin, not the feet.
        poseStack.m_252880_(0, CLIMB_PIVOT, 0);
        // Yaw in, pitch, yaw back out: the pitch applies about the body's own side axis regardless
        // of facing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(CLIMB_TILT));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_252880_(0, -CLIMB_PIVOT, 0);
    }

    /** Whether a continuous ability's time lies within its first {@code ticks} ticks. */
    private static boolean weaving(float time, int ticks) {
        // Upper bound is exclusive: with ticks 10, times 0 through 9.99 count.
        return time >= 0f && time < ticks;
    }

    /** Venom Bite (base spider): threat pose for the first 5 ticks, fangs after. */
    public static void pose(LivingEntity entity, KumoKumoRosamygaleWalkModel<?> model, float partialTicks) {
        float vb = AbilityProgress.continueTime(entity, VenomBiteAbility.INSTANCE.get(), partialTicks);
        // The threat and fang flags are exclusive; at 5 ticks fangs take over, and a negative time
        // clears both.
        model.threat = vb >= 0f && vb < 5f ? 1f : 0f;
        model.fangs = vb >= 5f ? 1f : 0f;
    }

    /** Rendering hook. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        EntityModel<?> m = renderer.m_7200_();
        if (m instanceof KumoKumoRosamygaleWalkModel<?> km) pose(entity, km, partialTicks);
        // Tilt applies whatever the model, so non-walk renderers still lean while climbing.
        climbTilt(entity, poseStack, partialTicks);
    }
}
