/*
 * Keyframed pose functions that write rotations and offsets onto a HumanoidModel's parts for a
 * time value in the 0 to 1 range. Each public method samples PoseTracks.track against one of the
 * key-time arrays below and turns degree keys into radians by multiplying by 0.017453292F. Most
 * targets go through Mth.m_14179_ together with weaponWeight and the part's current value, while
 * some offsets are added straight onto what the model already holds. The three methods that key
 * weaponWeight to 0 at both ends finish with ground, which moves six parts by the height the
 * f_102813_ and f_102814_ rotations cost. Every method calls PoseTracks.copyLayers last, after all
 * part values are written.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class OshiPoses {

    /**
     * Key times from 0 to 1. Every track call against an array passes either one value per entry
     * or a single value, so adding a key here means adding a value to each matching multi-value
     * call.
     */
    private static final float[] TUNNEL_START_T = new float[]{0F, 0.375F, 0.75F, 1F};
    private static final float[] TUNNEL_PUSH_T = new float[]{0F, 0.25F, 0.5F, 0.75F, 1F};
    private static final float[] UPTURN_T = new float[]{0F, 0.25F, 0.438F, 0.562F, 0.75F, 0.875F, 1F};
    private static final float[] THROUGH_WEAPON_T = new float[]{0F, 0.25F, 0.35F, 0.6F, 0.8F, 1F};
    private static final float[] ROLLING_GROUND_T = new float[]{0F, 0.154F, 0.346F, 0.5F, 0.615F, 0.769F, 0.885F, 1F};

    /**
     * weaponWeight is keyed 0 only at time 0 and 1 at every later key. The end keys (lean 24,
     * f_104203_ -76.4, f_104204_ ∓16.5, f_102808_ pitch offset -16) equal tunnelPush's first keys,
     * so moving from this pose to tunnelPush at that point causes no jump.
     */
    public static void tunnelStart(HumanoidModel<?> model, float time) {
        // f_102808_'s angles are captured before the keyed offset is added to its f_104203_
        // further down. The additions at the end therefore use the incoming values and not the
        // offset one.
        float headPitch = model.f_102808_.f_104203_;
        float headYaw = model.f_102808_.f_104204_;
        float weaponWeight = PoseTracks.track(time, TUNNEL_START_T, 0F, 1F, 1F, 1F);
        PoseTracks.lean(
                model,
                PoseTracks.track(time, TUNNEL_START_T, 0F, -6F, 28F, 24F) * 0.017453292F,
                PoseTracks.track(time, TUNNEL_START_T, 0F)
        );
        // f_102811_ and f_102812_ share the same f_104203_ keys, while their f_104204_ keys differ
        // only in sign, which makes the two sides a mirrored pair.
        model.f_102811_.f_104203_ = Mth.m_14179_(
                weaponWeight,
                model.f_102811_.f_104203_,
                PoseTracks.track(time, TUNNEL_START_T, 0F, -16.9F, -77.4F, -76.4F) * 0.017453292F
        );
        model.f_102811_.f_104204_ = Mth.m_14179_(
                weaponWeight,
                model.f_102811_.f_104204_,
                PoseTracks.track(time, TUNNEL_START_T, 0F, -13.7F, -17.8F, -16.5F) * 0.017453292F
        );
        model.f_102812_.f_104203_ = Mth.m_14179_(
                weaponWeight,
                model.f_102812_.f_104203_,
                PoseTracks.track(time, TUNNEL_START_T, 0F, -16.9F, -77.4F, -76.4F) * 0.017453292F
        );
        model.f_102812_.f_104204_ = Mth.m_14179_(
                weaponWeight,
                model.f_102812_.f_104204_,
                PoseTracks.track(time, TUNNEL_START_T, 0F, 13.7F, 17.8F, 16.5F) * 0.017453292F
        );
        // Every key is 0, so the f_104205_ target stays 0 at every key time.
        model.f_102811_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104205_, PoseTracks.track(time, TUNNEL_START_T, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104205_, PoseTracks.track(time, TUNNEL_START_T, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(time, TUNNEL_START_T, 0F, 4F, -18F, -16F) * 0.017453292F;
        // These run after the m_14179_ calls so the captured angles sit on top of the keyed
        // targets. With weaponWeight 1 and a captured pitch of 0.2, both f_102811_ and f_102812_
        // gain 0.2.
        model.f_102811_.f_104203_ += weaponWeight * headPitch;
        model.f_102811_.f_104204_ += weaponWeight * headYaw;
        model.f_102812_.f_104203_ += weaponWeight * headPitch;
        model.f_102812_.f_104204_ += weaponWeight * headYaw;
        PoseTracks.copyLayers(model);
    }

    /**
     * weaponWeight is 1 at every key, and each track's first and last keys are equal, so time 0
     * and time 1 give the same pose. f_102811_ and f_102812_ swap keys between 0.25 and 0.75, with
     * f_104203_ at -81.5 against -26.5 and then the reverse.
     */
    public static void tunnelPush(HumanoidModel<?> model, float time) {
        float headPitch = model.f_102808_.f_104203_;
        float headYaw = model.f_102808_.f_104204_;
        float weaponWeight = PoseTracks.track(time, TUNNEL_PUSH_T, 1F, 1F, 1F, 1F, 1F);
        PoseTracks.lean(
                model,
                PoseTracks.track(time, TUNNEL_PUSH_T, 24F, 27F, 24F, 27F, 24F) * 0.017453292F,
                PoseTracks.track(time, TUNNEL_PUSH_T, 0F)
        );
        model.f_102811_.f_104203_ = Mth.m_14179_(
                weaponWeight,
                model.f_102811_.f_104203_,
                PoseTracks.track(time, TUNNEL_PUSH_T, -76.4F, -81.5F, -76.4F, -26.5F, -76.4F) * 0.017453292F
        );
        model.f_102811_.f_104204_ = Mth.m_14179_(
                weaponWeight,
                model.f_102811_.f_104204_,
                PoseTracks.track(time, TUNNEL_PUSH_T, -16.5F, -18.5F, -16.5F, -27F, -16.5F) * 0.017453292F
        );
        model.f_102812_.f_104203_ = Mth.m_14179_(
                weaponWeight,
                model.f_102812_.f_104203_,
                PoseTracks.track(time, TUNNEL_PUSH_T, -76.4F, -26.5F, -76.4F, -81.5F, -76.4F) * 0.017453292F
        );
        model.f_102812_.f_104204_ = Mth.m_14179_(
                weaponWeight,
                model.f_102812_.f_104204_,
                PoseTracks.track(time, TUNNEL_PUSH_T, 16.5F, 27F, 16.5F, 18.5F, 16.5F) * 0.017453292F
        );
        model.f_102811_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104205_, PoseTracks.track(time, TUNNEL_PUSH_T, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104205_, PoseTracks.track(time, TUNNEL_PUSH_T, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        // f_102810_ yaw goes to -12 at 0.25 and +12 at 0.75, in step with the alternating side
        // keys.
        model.f_102810_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102810_.f_104204_, PoseTracks.track(time, TUNNEL_PUSH_T, 0F, -12F, 0F, 12F, 0F) * 0.017453292F);
        // Position offsets take neither the degree factor nor weaponWeight, so they apply at full
        // size. At 0.25, f_102811_ moves -1.04 on f_104202_ while f_102812_ moves +1.04, and the
        // signs swap at 0.75.
        model.f_102811_.f_104202_ += PoseTracks.track(time, TUNNEL_PUSH_T, 0F, -1.04F, 0F, 1.04F, 0F);
        model.f_102812_.f_104202_ += PoseTracks.track(time, TUNNEL_PUSH_T, 0F, 1.04F, 0F, -1.04F, 0F);
        model.f_102811_.f_104200_ += PoseTracks.track(time, TUNNEL_PUSH_T, 0F, 0.109F, 0F, 0.109F, 0F);
        model.f_102812_.f_104200_ += PoseTracks.track(time, TUNNEL_PUSH_T, 0F, -0.109F, 0F, -0.109F, 0F);
        // The offset is -16 at every key, so f_102808_ pitch gets the same tilt through the whole
        // cycle.
        model.f_102808_.f_104203_ += PoseTracks.track(time, TUNNEL_PUSH_T, -16F, -16F, -16F, -16F, -16F) * 0.017453292F;
        model.f_102811_.f_104203_ += weaponWeight * headPitch;
        model.f_102811_.f_104204_ += weaponWeight * headYaw;
        model.f_102812_.f_104203_ += weaponWeight * headPitch;
        model.f_102812_.f_104204_ += weaponWeight * headYaw;
        PoseTracks.copyLayers(model);
    }

    /**
     * weaponWeight is 0 at the first and last keys, and ground multiplies its shift by it, so
     * there is no shift at time 0 or time 1. The lean key climbs to 60 at 0.562 and then falls to
     * -8 by 0.75.
     */
    public static void upturn(HumanoidModel<?> model, float time) {
        float weaponWeight = PoseTracks.track(time, UPTURN_T, 0F, 1F, 1F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(
                model,
                PoseTracks.track(time, UPTURN_T, 0F, 56F, 58F, 60F, -8F, -6F, 0F) * 0.017453292F,
                PoseTracks.track(time, UPTURN_T, 0F)
        );
        model.f_102811_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104203_, PoseTracks.track(time, UPTURN_T, 0F, -10.6F, -10.8F, -9.2F, -149.4F, -154.5F, 0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104204_, PoseTracks.track(time, UPTURN_T, 0F, -90F, -90F, -90F, -13.2F, -16.6F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104203_, PoseTracks.track(time, UPTURN_T, 0F, -30.5F, -9F, -9.2F, -149.4F, -154.5F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104204_, PoseTracks.track(time, UPTURN_T, 0F, -180F, 90F, 90F, 13.2F, 16.6F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104205_, PoseTracks.track(time, UPTURN_T, 0F, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104205_, PoseTracks.track(time, UPTURN_T, 0F, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        // f_102813_ and f_102814_ get z keys of equal size and opposite sign, for example 40 and
        // -40 between 0.25 and 0.562.
        model.f_102813_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102813_.f_104205_, PoseTracks.track(time, UPTURN_T, 0F, 40F, 40F, 40F, 12F, 8F, 0F) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102814_.f_104205_, PoseTracks.track(time, UPTURN_T, 0F, -40F, -40F, -40F, -12F, -8F, 0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(time, UPTURN_T, 0F, -40F, -42F, -44F, -14F, -10F, 0F) * 0.017453292F;
        // This must come after every part rotation is written, because shorter reads f_104203_ and
        // f_104205_ from f_102813_ and f_102814_ to size the shift.
        ground(model, weaponWeight);
        PoseTracks.copyLayers(model);
    }

    /**
     * Unlike the tunnel poses, f_102811_ yaw is keyed at -180 through the whole held span while
     * f_102812_ yaw follows its own keys. The two sides are therefore not mirrored here, and lean
     * swings from -6 to 40 between 0.35 and 0.6.
     */
    public static void throughWeapon(HumanoidModel<?> model, float time) {
        float weaponWeight = PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 1F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(
                model,
                PoseTracks.track(time, THROUGH_WEAPON_T, 0F, -8F, -6F, 40F, 38F, 0F) * 0.017453292F,
                PoseTracks.track(time, THROUGH_WEAPON_T, 0F)
        );
        model.f_102811_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104203_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 160F, 156F, 44F, 44F, 0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104204_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, -180F, -180F, -180F, -180F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104205_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104205_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104203_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, -142.1F, -141.8F, -104.3F, -102.8F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104204_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 85.1F, 82.6F, 39.2F, 38.9F, 0F) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102813_.f_104205_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 14F, 14F, 34F, 34F, 0F) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102814_.f_104205_, PoseTracks.track(time, THROUGH_WEAPON_T, 0F, -14F, -14F, -34F, -34F, 0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(time, THROUGH_WEAPON_T, 0F, 4F, 4F, -22F, -20F, 0F) * 0.017453292F;
        ground(model, weaponWeight);
        PoseTracks.copyLayers(model);
    }

    /**
     * weaponWeight is 1 on all six inner keys and 0 at the ends. The f_102813_ and f_102814_
     * f_104203_ targets are 0 at every key, leaving their z keys as the varying input to ground.
     */
    public static void rollingGround(HumanoidModel<?> model, float time) {
        float weaponWeight = PoseTracks.track(time, ROLLING_GROUND_T, 0F, 1F, 1F, 1F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(
                model,
                PoseTracks.track(time, ROLLING_GROUND_T, 0F, 14F, 8F, 20F, -6F, 62F, 60F, 0F) * 0.017453292F,
                PoseTracks.track(time, ROLLING_GROUND_T, 0F)
        );
        model.f_102811_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104203_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, -13.5F, -34.4F, -13.7F, -159.3F, -6.5F, -6.4F, 0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104204_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 73.8F, 81.4F, 101.9F, -13.9F, -90F, -90F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104203_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, -13.5F, -21.2F, -13.7F, -159.3F, -6.5F, -6.4F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104204_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, -73.8F, -78.5F, -101.9F, 13.9F, 90F, 90F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102811_.f_104205_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 10F, 24F, 10F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102812_.f_104205_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, -10F, -4F, -10F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102813_.f_104205_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 26F, 78F, 30F, 34F, 56F, 56F, 0F) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102814_.f_104205_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, -26F, -20F, -30F, -34F, -56F, -56F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102813_.f_104203_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(weaponWeight, model.f_102814_.f_104203_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102810_.f_104205_ = Mth.m_14179_(weaponWeight, model.f_102810_.f_104205_, PoseTracks.track(time, ROLLING_GROUND_T, 0F, 0F, -7F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F);
        // These f_102808_ offsets are added rather than passed through m_14179_, so weaponWeight
        // does not scale them. Both tracks are 0 at the first and last keys.
        model.f_102808_.f_104205_ += PoseTracks.track(time, ROLLING_GROUND_T, 0F, 0F, -5F, 0F, 0F, 0F, 0F, 0F) * 0.017453292F;
        model.f_102808_.f_104203_ += PoseTracks.track(time, ROLLING_GROUND_T, 0F, -8F, -4F, -12F, -10F, -46F, -44F, 0F) * 0.017453292F;
        ground(model, weaponWeight);
        PoseTracks.copyLayers(model);
    }

    // Shifts the whole body by how much the rotated legs lose in height, so the feet stay on the ground.
    private static void ground(HumanoidModel<?> model, float weaponWeight) {
        // A weight of 0 leaves positions unchanged. For example, with shorter results 3 and 5 and
        // a weight of 0.5, min gives 3 and drop is 1.5, which is added to f_104201_.
        float drop = weaponWeight * Math.min(shorter(model.f_102813_), shorter(model.f_102814_));
        // All six parts move by the same amount, so their placement relative to one another is
        // kept.
        ModelPart[] parts = new ModelPart[]{model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_};
        for (ModelPart part : parts) {
            part.f_104201_ += drop;
        }
    }

    // Vertical shortening of a 12-unit leg rotated by its x and z angles.
    private static float shorter(ModelPart part) {
        // alignment is the product of m_14089_ applied to f_104203_ and to f_104205_. The result
        // subtracts 12 times alignment and 2 times m_14116_ of 1 - alignment² from 12.
        float alignment = Mth.m_14089_(part.f_104203_) * Mth.m_14089_(part.f_104205_);
        // The max clamps 1 - alignment² at zero, so m_14116_ never receives a negative argument.
        return 12F - 12F * alignment - 2F * Mth.m_14116_(Math.max(0F, 1F - alignment * alignment));
    }

    /**
     * Private constructor, because the class holds only static pose methods.
     */
    private OshiPoses() {
    }
}
