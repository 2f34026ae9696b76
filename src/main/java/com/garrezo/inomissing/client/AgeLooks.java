package com.garrezo.inomissing.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

// Pose adjustments for age: a youth gets a larger head and a shorter frame, an aged body a
// stooped back with the head and arms following. Only part scales and offsets are changed
public final class AgeLooks {
    // Youth proportions: head scale and trunk/limb height scale at full strength
    public static final float CHILD_HEAD = 1.4F;
    public static final float CHILD_TRUNK = 0.7F;
    // Forward lean of the aged body, in degrees
    public static final float STOOP = 22.0F;
    // Head tilt of the aged body, in degrees
    public static final float BOW = 14.0F;

    private static final float HEAD_BACK = 0.55F;
    private static final float ARMS_HANG = 0.5F;

    private AgeLooks() {
    }

    // A larger head and a shorter, leaner frame, scaled by how young the body is
    public static void youth(HumanoidModel<?> model, float deficit) {
        // A zero or negative deficit leaves the model untouched; the hand pass is skipped too, so
        // first-person arms keep their normal size.
        if (deficit <= 0.0F || SmileFormPose.handPass()) return;
        float head = 1.0F + (CHILD_HEAD - 1.0F) * deficit;
        float trunk = 1.0F - 0.3F * deficit;
        // Worked example: at deficit 1 the trunk is 0.7, so drop = 12 * 0.3 * 2 = 7.2; at deficit
        // 0.5 the trunk is 0.85 and drop is 3.6.
        float drop = 12.0F * (1.0F - trunk) * 2.0F;

        model.f_102808_.f_233553_ = head;
        model.f_102808_.f_233554_ = head;
        model.f_102808_.f_233555_ = head;
        model.f_102810_.f_233554_ = trunk;
        for (ModelPart limb : new ModelPart[]{model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_}) {
            limb.f_233554_ = trunk;
        }
        // Every part comes down to meet the shorter trunk
        model.f_102808_.f_104201_ += drop;
        model.f_102810_.f_104201_ += drop;
        model.f_102811_.f_104201_ += drop;
        model.f_102812_.f_104201_ += drop;
        // The legs are set, not added to: their pivot sits at the shortened trunk height (12 *
        // trunk) plus the shared drop.
        model.f_102813_.f_104201_ = 12.0F * trunk + drop;
        model.f_102814_.f_104201_ = 12.0F * trunk + drop;
        follow(model);
    }

    // Bent with age: the back leaning forward, the head tilted and the arms hanging lower
    public static void aged(HumanoidModel<?> model, float amount) {
        if (amount <= 0.0F) return;
        // STOOP in radians
        float lean = 0.38397244F * amount;
        // Leaning about the waist moves the upper parts forward and down
        float forward = -12.0F * Mth.m_14031_(lean);
        // Worked example: at full amount the lean is about 0.384 rad, so forward is about -4.5 and
        // drop about 0.88.
        float drop = 12.0F * (1.0F - Mth.m_14089_(lean));

        model.f_102810_.f_104203_ += lean;
        for (ModelPart part : new ModelPart[]{model.f_102810_, model.f_102808_, model.f_102811_, model.f_102812_}) {
            part.f_104202_ += forward;
            part.f_104201_ += drop;
        }
        // BOW in radians, minus part of the lean so the head stays raised
        model.f_102808_.f_104203_ += 0.2443461F * amount - lean * HEAD_BACK;
        model.f_102811_.f_104203_ += lean * ARMS_HANG;
        model.f_102812_.f_104203_ += lean * ARMS_HANG;
        follow(model);
    }

    // Copies the changed poses onto the overlay parts (hat, jacket, sleeves, pants)
    private static void follow(HumanoidModel<?> model) {
        // Runs after all pose changes, so overlays pick up the final rotations, offsets and
        // scales.
        copy(model.f_102809_, model.f_102808_);
        if (model instanceof PlayerModel<?> player) {
            copy(player.f_103378_, model.f_102810_);
            copy(player.f_103375_, model.f_102811_);
            copy(player.f_103374_, model.f_102812_);
            copy(player.f_103377_, model.f_102813_);
            copy(player.f_103376_, model.f_102814_);
        }
    }

    /**
     * Scale is copied by hand next to the pose copy.
     */
    private static void copy(ModelPart part, ModelPart behind) {
        part.m_104315_(behind);
        part.f_233553_ = behind.f_233553_;
        part.f_233554_ = behind.f_233554_;
        part.f_233555_ = behind.f_233555_;
    }
}
