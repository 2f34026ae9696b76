/*
 * Provides static pose functions that each take a humanoid model and a progress value and rewrite
 * angle fields on its parts for one phase of an animation. Every method reads keyframes through
 * PoseTracks.track against one of the time arrays declared below, and multiplies degree values by
 * 0.017453292 (pi/180) to get radians. It also builds an entry track that goes into each
 * Mth.m_14179_ call, together with the part's current angle and the keyframed target. The
 * f_104203_ angle of f_102808_ is offset with += rather than assigned, and PoseTracks.copyLayers
 * runs last in every method. Several methods chain: the last keyframes of one equal the first
 * keyframes of the next, as in bookmarkIn followed by bookmarkOut.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class BukuPoses {
    /**
     * Keyframe times for flyCast, as fractions from 0 to 1. Each track call in flyCast passes five
     * values, one per entry here, so adding a time means adding a value to every call that uses
     * this array.
     */
    private static final float[] FLY_CAST_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    /**
     * Seventeen times: after 0.077 they step by about 0.0577 up to 0.885, then jump 0.115 to 1.0.
     * Each barrage call lists seventeen values, so the alternating arm values land one per step.
     */
    private static final float[] BARRAGE_T = {0.000F, 0.077F, 0.135F, 0.192F,
            0.250F, 0.308F, 0.365F, 0.423F, 0.481F, 0.538F, 0.596F, 0.654F,
            0.712F, 0.769F, 0.827F, 0.885F, 1.000F};
    /**
     * Holds the same numbers as SEKAI_CAST_T, but as a separate array, so retiming one method
     * leaves the other's timing alone.
     */
    private static final float[] WALL_CAST_T = {0.0F, 0.3F, 0.6F, 0.8F, 1.0F};
    private static final float[] PAGE_TEAR_T = {0.0F, 0.3F, 0.4F, 0.6F, 0.7F, 0.8F, 1.0F};
    private static final float[] SEKAI_CAST_T = {0.0F, 0.3F, 0.6F, 0.8F, 1.0F};
    /**
     * Quarter steps, with matching first and last values in every sekaiHold list.
     */
    private static final float[] SEKAI_HOLD_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    private static final float[] IMPRISON_T = {0.000F, 0.214F, 0.429F, 0.571F,
            0.786F, 0.893F, 1.000F};
    /**
     * Five quarter-step times; every track call in swallowCast passes five values.
     */
    private static final float[] SWALLOW_CAST_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    private static final float[] SWALLOW_HOLD_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    /**
     * Four times, matched by the four values in each swallowGulp track.
     */
    private static final float[] SWALLOW_GULP_T = {0.000F, 0.333F, 0.500F, 1.000F};
    /**
     * Five uneven times. The jump from 0.583 to 1.0 is the longest gap, so the return to the
     * resting values is the slowest stretch.
     */
    private static final float[] SWALLOW_GIVE_BACK_T = {0.000F, 0.250F, 0.333F, 0.583F, 1.000F};
    /**
     * Five times for bookmarkIn. Its last two keys repeat the same values, so the pose holds still
     * from 0.75 to 1.0.
     */
    private static final float[] BOOKMARK_IN_T = {0.0F, 0.25F, 0.625F, 0.75F, 1.0F};
    /**
     * Four times for bookmarkOut, matched by four values per track.
     */
    private static final float[] BOOKMARK_OUT_T = {0.0F, 0.5F, 0.75F, 1.0F};

    /**
     * Entry rises from 0 to 1 by 0.25 and ends at 0.35, not 0, so at progress 1.0 each
     * Mth.m_14179_ call still gets a weight of 0.35. Both parts' f_104203_ targets share one list,
     * and their f_104205_ lists mirror each other in sign (26 against -26).
     */
    public static void flyCast(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, FLY_CAST_T, 0.0F, 1.0F, 1.0F, 1.0F, 0.35F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, FLY_CAST_T, 0.0F, -8.0F, -14.0F, -18.0F, -10.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, FLY_CAST_T, 0.0F, -8.0F, -14.0F, -18.0F, -10.0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, FLY_CAST_T, 0.0F, 26.0F, 38.0F, 34.0F, 22.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, FLY_CAST_T, 0.0F, -26.0F, -38.0F, -34.0F, -22.0F) * 0.017453292F);
        // Added to the existing angle instead of replacing it. For example, the 24 degree key at
        // 0.5 adds about 0.4189 radians on top of whatever the model held.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, FLY_CAST_T, 0.0F, 14.0F, 24.0F, 10.0F, 0.0F) * 0.017453292F;
        // Runs after every angle above has been written, so whatever it reads from the model
        // includes all of this method's changes.
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry is 0 only at the first and last keys and 1 at every inner key, so the rapid
     * alternation below gets full weight between 0.077 and 0.885.
     */
    public static void barrage(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, BARRAGE_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        // After -96 at 0.077, the target alternates -84 and -98 on each step. -98 degrees times
        // 0.017453292 is about -1.7104 radians.
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, BARRAGE_T, 0.0F, -96.0F, -84.0F, -98.0F, -84.0F, -98.0F, -84.0F, -98.0F, -84.0F, -98.0F, -84.0F, -98.0F, -84.0F, -98.0F, -84.0F, -98.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, BARRAGE_T, 0.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F, 0.0F) * 0.017453292F);
        // Alternates -30 and -34 in the same steps as the f_102811_ list, so both parts move on
        // one rhythm.
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, BARRAGE_T, 0.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, -34.0F, -30.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, BARRAGE_T, 0.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, -52.0F, 0.0F) * 0.017453292F);
        // A flat 2 degree offset, about 0.0349 radians, on every inner key, and 0 at both ends.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, BARRAGE_T, 0.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 0.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry returns to 0 at 1.0, and every target list also ends at 0.
     */
    public static void wallCast(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, WALL_CAST_T, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        // The lean angle is 6 degrees at 0.3, about 0.1047 radians, then -2 and -4 before
        // returning to 0.
        PoseTracks.lean(model, PoseTracks.track(progress, WALL_CAST_T, 0.0F, 6.0F, -2.0F, -4.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, WALL_CAST_T, 0.0F));
        // Both f_104203_ targets share one list that peaks at -108 at 0.8. The f_104204_ and
        // f_104205_ pairs below mirror each other in sign.
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, -34.0F, -96.0F, -108.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, -34.0F, -96.0F, -108.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, 18.0F, 12.0F, 10.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, -18.0F, -12.0F, -10.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, -6.0F, -14.0F, -16.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, WALL_CAST_T, 0.0F, 6.0F, 14.0F, 16.0F, 0.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, WALL_CAST_T, 0.0F, 8.0F, -4.0F, -6.0F, 0.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Unlike most methods here, the two parts follow unrelated lists rather than mirrored ones,
     * and f_102812_ is written before f_102811_.
     */
    public static void pageTear(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, 0.0F, 0.0F, -3.0F, 5.0F, 4.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, PAGE_TEAR_T, 0.0F));
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, -62.0F, -62.0F, -58.0F, -52.0F, -46.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, 28.0F, 28.0F, 30.0F, 30.0F, 26.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, -66.0F, -70.0F, -78.0F, -86.0F, -92.0F, 0.0F) * 0.017453292F);
        // Swings from -24 at 0.4 to 30 at 0.6, a 54 degree change over 0.2 of progress, the
        // fastest change in this method.
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, -34.0F, -24.0F, 30.0F, -12.0F, -18.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, 0.0F, 6.0F, 26.0F, 6.0F, 0.0F, 0.0F) * 0.017453292F);
        // The offset is 0 from 0.7 onward, so only the first part of the motion changes this
        // angle.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, PAGE_TEAR_T, 0.0F, 10.0F, 12.0F, 4.0F, 0.0F, 0.0F, 0.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry ends at 1, and the final keys (-118, 6, -12, -14 and the -6 offset) equal sekaiHold's
     * first keys, so moving on to sekaiHold at progress 0 keeps the same targets.
     */
    public static void sekaiCast(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, -92.0F, -122.0F, -128.0F, -118.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, -4.0F, -2.0F, 0.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, 2.0F, 4.0F, 6.0F, 6.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, -14.0F, -16.0F, -16.0F, -12.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, -14.0F, -18.0F, -18.0F, -14.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SEKAI_CAST_T, 0.0F, 0.0F, -6.0F, -8.0F, -6.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry is 1 at every key, and each list starts and ends on the same value, so restarting
     * progress at 0 after reaching 1 gives the same targets.
     */
    public static void sekaiHold(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SEKAI_HOLD_T, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SEKAI_HOLD_T, -118.0F, -122.0F, -118.0F, -114.0F, -118.0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, SEKAI_HOLD_T, 6.0F, 9.0F, 6.0F, 3.0F, 6.0F) * 0.017453292F);
        // This list and the next are constant, so only f_102811_ moves during the hold.
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SEKAI_HOLD_T, -12.0F, -12.0F, -12.0F, -12.0F, -12.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, SEKAI_HOLD_T, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SEKAI_HOLD_T, -6.0F, -6.0F, -6.0F, -6.0F, -6.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Both f_104203_ targets share one list. Their f_104204_ lists change sign between 0.429 and
     * 0.571: -38 to 12 for one part, and 38 to -12 for the other.
     */
    public static void imprison(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, IMPRISON_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, IMPRISON_T, 0.0F, 4.0F, 6.0F, 8.0F, 6.0F, 2.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, IMPRISON_T, 0.0F));
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, -88.0F, -90.0F, -92.0F, -90.0F, -56.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, -88.0F, -90.0F, -92.0F, -90.0F, -56.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, -30.0F, -38.0F, 12.0F, 12.0F, 0.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, 30.0F, 38.0F, -12.0F, -12.0F, 0.0F, 0.0F) * 0.017453292F);
        // Every key is 0, so the target is 0 throughout, and entry alone decides how these two
        // angles are weighted.
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, IMPRISON_T, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, IMPRISON_T, 0.0F, 2.0F, 2.0F, 4.0F, 4.0F, 8.0F, 0.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry ends at 1, and the final keys (-74, -34 and 34, and the 2 degree offset) equal
     * swallowHold's first keys.
     */
    public static void swallowCast(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, -78.0F, -80.0F, -78.0F, -74.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, -78.0F, -80.0F, -78.0F, -74.0F) * 0.017453292F);
        // Moves from 22 through -6 to -36 at 0.75, and settles at -34 to meet swallowHold.
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, 22.0F, -6.0F, -36.0F, -34.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, -22.0F, 6.0F, 36.0F, 34.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SWALLOW_CAST_T, 0.0F, 4.0F, 4.0F, 2.0F, 2.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry stays at 1. The f_104203_ targets wobble 2 degrees either side of -74 and return to
     * -74 at 1.0, the value swallowGulp starts from.
     */
    public static void swallowHold(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SWALLOW_HOLD_T, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SWALLOW_HOLD_T, -74.0F, -76.0F, -74.0F, -72.0F, -74.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SWALLOW_HOLD_T, -74.0F, -76.0F, -74.0F, -72.0F, -74.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SWALLOW_HOLD_T, -34.0F, -32.0F, -34.0F, -36.0F, -34.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, SWALLOW_HOLD_T, 34.0F, 32.0F, 34.0F, 36.0F, 34.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SWALLOW_HOLD_T, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * No line touches f_102808_ here, so that part keeps whatever angle it already had.
     */
    public static void swallowGulp(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SWALLOW_GULP_T, 1.0F, 1.0F, 1.0F, 1.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, SWALLOW_GULP_T, 0.0F, 4.0F, 4.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, SWALLOW_GULP_T, 0.0F));
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SWALLOW_GULP_T, -74.0F, -82.0F, -82.0F, -74.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SWALLOW_GULP_T, -74.0F, -82.0F, -82.0F, -74.0F) * 0.017453292F);
        // Goes from -34 to 18 by 0.333, a 52 degree swing, holds near 16 at 0.5, and returns to
        // -34 at 1.0, the value swallowGiveBack starts from.
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SWALLOW_GULP_T, -34.0F, 18.0F, 16.0F, -34.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, SWALLOW_GULP_T, 34.0F, -18.0F, -16.0F, 34.0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry drops from 1 to 0 only on the last key. The f_102812_ lists are constant at -74 and
     * 34, so only f_102811_ moves while entry stays at 1.
     */
    public static void swallowGiveBack(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, 0.0F, 6.0F, 8.0F, 4.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, 0.0F));
        // Rises to -98 at 0.333, about -1.7104 radians, then returns to the -74 start value.
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, -74.0F, -96.0F, -98.0F, -88.0F, -74.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, -34.0F, -4.0F, 0.0F, -10.0F, -34.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, -74.0F, -74.0F, -74.0F, -74.0F, -74.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, SWALLOW_GIVE_BACK_T, 34.0F, 34.0F, 34.0F, 34.0F, 34.0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Entry, lean and every target end on values that equal bookmarkOut's first keys: 20 for the
     * lean, -92, -24 and 24, and 12 for the offset.
     */
    public static void bookmarkIn(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, 4.0F, 16.0F, 20.0F, 20.0F) * 0.017453292F, PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F));
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, -40.0F, -84.0F, -92.0F, -92.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, -40.0F, -84.0F, -92.0F, -92.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, -20.0F, -28.0F, -24.0F, -24.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, 20.0F, 28.0F, 24.0F, 24.0F) * 0.017453292F);
        // Builds to a 12 degree offset, about 0.2094 radians, held from 0.75.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, BOOKMARK_IN_T, 0.0F, 4.0F, 10.0F, 12.0F, 12.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Every track, entry included, ends at 0, so progress 1.0 gives zero-weight entry and zero
     * targets.
     */
    public static void bookmarkOut(HumanoidModel<?> model, float progress) {
        float entry = PoseTracks.track(progress, BOOKMARK_OUT_T, 1.0F, 1.0F, 1.0F, 0.0F);
        PoseTracks.lean(model, PoseTracks.track(progress, BOOKMARK_OUT_T, 20.0F, 18.0F, 6.0F, 0.0F) * 0.017453292F, PoseTracks.track(progress, BOOKMARK_OUT_T, 0.0F));
        model.f_102811_.f_104203_ = Mth.m_14179_(entry, model.f_102811_.f_104203_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, -92.0F, -88.0F, -40.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(entry, model.f_102812_.f_104203_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, -92.0F, -88.0F, -40.0F, 0.0F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(entry, model.f_102811_.f_104204_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, -24.0F, -24.0F, -10.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(entry, model.f_102812_.f_104204_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, 24.0F, 24.0F, 10.0F, 0.0F) * 0.017453292F);
        // This pair is nonzero only at 0.75 (22 and -22), a brief outward flick before the end.
        model.f_102811_.f_104205_ = Mth.m_14179_(entry, model.f_102811_.f_104205_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, 0.0F, 0.0F, 22.0F, 0.0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(entry, model.f_102812_.f_104205_,
                PoseTracks.track(progress, BOOKMARK_OUT_T, 0.0F, 0.0F, -22.0F, 0.0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, BOOKMARK_OUT_T, 12.0F, 10.0F, 0.0F, 0.0F) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * The class is final, and every member is static, so this private constructor means no
     * instances are ever made.
     */
    private BukuPoses() {
    }
}
