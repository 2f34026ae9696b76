package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyBashAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.BellyDrumAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiBiteAbility;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiHelper;
import com.garrezo.inomissing.models.morphs.partials.InuInuTanukiHeavyModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Arm and head poses for the heavy-Tanuki abilities, applied only while the entity is in heavy form:
 *
 * <ul>
 *   <li><b>Belly Drum:</b> a repeating drum cycle driven by the time since the ability was used,
 *       see {@link #drum(LivingEntity, float)}.</li>
 *   <li><b>Tanuki Bite:</b> the bite pose.</li>
 *   <li><b>Belly Bash:</b> a quick forearm sweep.</li>
 * </ul>
 */
public class TanukiArmsAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /** Arms raised across the body for Belly Bash (radians ≈ 63°). */
    private static final float BASH_ARMS = 1.1f;
    /** Arms spread clear of the torso (±radians). */
    private static final float BASH_SPREAD = 0.35f;
    /** Head pitch (negative = looking down at the body). */
    private static final float BASH_HEAD = -0.25f;

    public TanukiArmsAnimation(AnimationId<TanukiArmsAnimation> id) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                angles(entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    /**
     * Belly Drum's cycle progress. Derived from the time since Belly Drum was used: while that time is
     * between 0 and 20 ticks, it repeats a 0→1 cycle every 10 ticks; otherwise it is 0.
     */
    public static float drum(LivingEntity entity, float partialTick) {
        float hold = AbilityProgress.continueTime(entity, BellyDrumAbility.INSTANCE.get(), partialTick);
        // The cycle runs only inside the first 20 ticks; at 20 or more, or before use, the drum
        // weight is 0 and no cycle plays.
        if (hold <= 0f || hold >= 20f) return 0f;
        float period = 10f; // ~2 cycles/sec at 20 ticks per second.
        // Hold 13 gives 3/10 = 0.3; hold 10 wraps back to 0, which the floor below lifts to 0.001.
        float t = (hold % period) / period;
        return Math.max(0.001f, t); // never exactly 0 so a drum pose is written near the cycle start.
    }

    private void angles(LivingEntity entity, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Gated on isHeavy so these poses never show in light form.
        if (!TanukiHelper.isHeavy(entity)) {
            return;
        }
        // The fractional part of ageInTicks serves as the partial tick; ageInTicks 105.25 gives
        // 0.25.
        float partialTick = ageInTicks - (int) ageInTicks;
        // Belly Drum: the repeating drum cycle (see drum()).
        InuInuTanukiHeavyModel.poseDrum(model, drum(entity, partialTick));
        // Tanuki Bite pose.
        InuInuTanukiHeavyModel.poseBite(model,
                Math.max(0f, AbilityProgress.fraction(entity, TanukiBiteAbility.INSTANCE.get(), 8, partialTick)));
        // Belly Bash: a quick forearm sweep.
        float bash = Math.max(0f, AbilityProgress.fraction(entity, BellyBashAbility.INSTANCE.get(), 9, partialTick));
        if (bash > 0f) {
            // Ease in over the first 20% and taper to zero over the last 20%.
            float ease = Math.min(1f, Math.min(bash, 1f - bash) * 5f);
            // Pitch eases from its current value toward BASH_ARMS, so an ease of 1 replaces it
            // outright and smaller values blend.
            model.f_102811_.f_104203_ += (BASH_ARMS - model.f_102811_.f_104203_) * ease;
            model.f_102812_.f_104203_ += (BASH_ARMS - model.f_102812_.f_104203_) * ease;
            // Roll is overwritten rather than blended, and mirrored between the two arms so they
            // spread symmetrically.
            model.f_102811_.f_104205_ = BASH_SPREAD * ease;
            model.f_102812_.f_104205_ = -BASH_SPREAD * ease;
            model.f_102808_.f_104203_ += BASH_HEAD * ease;
            // Copies the head onto its layer after the pitch change so both stay aligned.
            model.f_102809_.m_104315_(model.f_102808_);
        }
    }
}
