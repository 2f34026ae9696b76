package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.hebihebiorochi.EightLivesAbility;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.HebiHebiOrochiGuardModel;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiOrochiHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;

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
 * Poses the Eight Lives necks on the Orochi models from the synced {@link EightLivesAbility} gauge:
 * a {@link PlayerPoses} hook for the player model while the heavy morph is active, and a pass on
 * {@link RenderLivingEvent.Pre} that copies the animated look into the heavy partial model.
 * The same look drives the Guard model through {@link #pose} and {@link #rendering}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class OrochiPose {

    // Size of every per-neck array here and in the models; the copies below always move exactly
    // this many entries, so the model arrays must hold at least NECKS.
    private static final int NECKS = 8;

    /** Ticks a pose eases in from rest / out back to rest. */
    private static final float RISE = 3f;
    // RISE and FALL are divisors in the weight, so both must stay non-zero.
    private static final float FALL = 5f;
    /** Pitch (rad) every neck bows by in pose 5. */
    private static final float GUARD_BOW = 0.7f;
    /** Tick at which the jaw closes and the grip takes over in pose 6. */
    private static final float GRAB_SHUT = 3f;
    /** Pitch (rad) the gripping neck lifts by in pose 6. */
    private static final float GRAB_LIFT = 0.6f;

    private OrochiPose() {}

    /** Per-neck pitch, reach, jaw and grip plus the sweep, the shape both render paths consume. */
    private static final class Look {
        /**
         * Starts at the full count so a look built without a gauge still reports every neck.
         */
        int heads = NECKS;
        final float[] pitch = new float[NECKS];
        final float[] reach = new float[NECKS];
        final float[] jaw = new float[NECKS];
        final float[] grip = new float[NECKS];
        float sweep;
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerOrochiPose(FMLClientSetupEvent event) {
            // Runs for every posed player model; the heavy partial model is skipped because it is
            // posed from the render event instead.
            PlayerPoses.register((entity, model) -> {
                if (model instanceof HumanoidModel<?> humanoid
                        && !(model instanceof HebiHebiOrochiHeavyModel)
                        && MissingMorphs.HEBI_HEBI_OROCHI_HEAVY.get().isActive(entity)) {
                    HebiHebiOrochiHeavyModel.posePlayer(humanoid);
                }
            });
        }
    }

    /**
     * Builds the look at {@code partialTick} from the gauge's current pose. Elapsed ticks run from
     * {@code poseAt}; the pose eases in over RISE ticks and out over FALL ticks past its length.
     * Returns the resting look while no pose is playing or once it has faded out.
     * {@code southErect} is the neck that single-neck poses act on.
     */
    private static Look look(LivingEntity entity, float partialTick, int southErect) {
        Look look = new Look();
        EightLivesAbility ability = OrochiHelper.gauge(entity);
        if (ability == null) return look;
        look.heads = ability.count();
        // Elapsed mixes the level's game time with the partial tick, so the pose advances smoothly
        // between ticks.
        float elapsed = entity.m_9236_().m_46467_() - ability.poseAt() + partialTick;
        int pose = ability.pose();
        // Past poseTicks + FALL the pose has fully faded, so the resting look is returned rather
        // than a zero-weight one.
        if (pose == 0 || elapsed < 0f || elapsed >= ability.poseTicks() + FALL) return look;
        // Weight is the smaller of the rise ramp and the fall ramp, clamped to 0..1. With
        // poseTicks 10: at elapsed 1.5 it is 0.5, at 12.5 it is (15 - 12.5) / 5 = 0.5.
        float weight = Mth.m_14036_(Math.min(elapsed / RISE, (ability.poseTicks() + FALL - elapsed) / FALL), 0f, 1f);
        switch (pose) {
            case 1 -> { Arrays.fill(look.reach, weight); Arrays.fill(look.jaw, weight); }
            // southErect indexes the arrays directly, so it must lie in 0..NECKS-1.
            case 2 -> { look.reach[southErect] = weight; look.jaw[southErect] = weight; }
            case 3 -> {
                look.reach[southErect] = weight;
                // The jaw opens for the first half of the pose, then closes while the grip takes
                // over at the same weight.
                boolean clamped = elapsed >= ability.poseTicks() * 0.5f;
                look.jaw[southErect] = clamped ? 0f : weight;
                look.grip[southErect] = clamped ? weight : 0f;
            }
            case 4 -> {
                // Each neck in turn, 3 ticks apart, bites in a 4.5-tick triangle pulse.
                for (int head = 0; head < NECKS; head++) {
                    // Pulse runs 0..1 over 4.5 ticks starting 3 ticks later per neck; the eighth
                    // neck starts at tick 21, so the pose needs about 25.5 ticks to finish every
                    // bite.
                    float pulse = (elapsed - head * 3f) / 4.5f;
                    // Triangle peaking at 1 when pulse is 0.5; for neck 0 at elapsed 2.25 bite is
                    // 1, at 1.125 it is 0.5. Weight is not applied, so the fade does not soften
                    // it.
                    float bite = (pulse <= 0f || pulse >= 1f) ? 0f : 1f - Math.abs(pulse * 2f - 1f);
                    // Necks are counted from southErect and wrap past NECKS.
                    look.reach[(southErect + head) % NECKS] = bite;
                    look.jaw[(southErect + head) % NECKS] = bite;
                }
            }
            case 5 -> Arrays.fill(look.pitch, weight * GUARD_BOW);
            case 6 -> {
                look.reach[southErect] = weight;
                boolean clamped = elapsed >= GRAB_SHUT;
                look.jaw[southErect] = clamped ? 0f : weight;
                look.grip[southErect] = clamped ? weight : 0f;
                // The lift starts only once the jaw shuts and reaches full height 6 ticks after
                // GRAB_SHUT, scaled by the fade weight.
                look.pitch[southErect] = -GRAB_LIFT * weight * Mth.m_14036_((elapsed - GRAB_SHUT) / 6f, 0f, 1f);
            }
            // Sweep is plain progress through the pose, unweighted; Math.max guards against a
            // zero-length pose.
            case 7 -> look.sweep = Mth.m_14036_(elapsed / Math.max(1, ability.poseTicks()), 0f, 1f);
            default -> {}
        }
        return look;
    }

    /**
     * Copies the look into the heavy morph's partial model before each render, with neck 1 as the
     * acting neck.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderOrochiHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Skips entities without the heavy morph before touching the shared renderer instance.
        if (!MissingMorphs.HEBI_HEBI_OROCHI_HEAVY.get().isActive(entity)) return;
        // The partial renderer is one shared instance, so its arrays are overwritten for each
        // entity right before that entity renders.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.HEBI_HEBI_OROCHI_HEAVY.get())
                instanceof HebiHebiOrochiHeavyModel heavy)) return;
        // Neck 1 acts here, while the Guard model uses neck 0.
        Look look = look(entity, event.getPartialTick(), 1);
        heavy.heads = look.heads;
        // Yaw is cleared every frame so no earlier value carries over.
        Arrays.fill(heavy.neckYaw, 0f);
        System.arraycopy(look.pitch, 0, heavy.neckPitch, 0, NECKS);
        System.arraycopy(look.reach, 0, heavy.neckReach, 0, NECKS);
        // Grip and sweep are not copied into the heavy model.
        System.arraycopy(look.jaw, 0, heavy.jaw, 0, NECKS);
    }

    // Writes the full look, including grip and sweep, into the Guard model; acting neck is 0.
    public static void pose(LivingEntity entity, HebiHebiOrochiGuardModel<?> model, float partialTick) {
        Look look = look(entity, partialTick, 0);
        model.heads = look.heads;
        Arrays.fill(model.neckYaw, 0f);
        System.arraycopy(look.pitch, 0, model.neckPitch, 0, NECKS);
        System.arraycopy(look.reach, 0, model.neckReach, 0, NECKS);
        System.arraycopy(look.jaw, 0, model.jaw, 0, NECKS);
        System.arraycopy(look.grip, 0, model.grip, 0, NECKS);
        model.sweep = look.sweep;
    }

    /**
     * Poses the renderer's model when it is the Guard model.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // Other renderer models are left untouched.
        if (renderer.m_7200_() instanceof HebiHebiOrochiGuardModel<?> guard) {
            pose(entity, guard, partialTick);
        }
    }
}
