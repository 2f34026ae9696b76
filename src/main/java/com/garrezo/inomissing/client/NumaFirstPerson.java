/*
 * Poses the first-person arms for Numa's moves and draws the mud cannon and grab arm alongside
 * them. Each Gesture holds keyframe tables for the arms, and ARMS maps animation keys to gestures;
 * HIKIZURI_KOMI is absent from that map and starts only through playHikizuri, which first stores
 * the target distance and fist size in static fields. ARMS overrides time, pose and drawMore to
 * hold the Numa Kyu grip, add the gatling recoil and choose which extra model to draw on the
 * current tick. The timing helpers turn a tick into model fields, and both models are built once
 * and shared, so every draw sets their fields before rendering.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.entities.NumaSphereEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.projectiles.NumaGrabModel;
import com.garrezo.inomissing.models.projectiles.NumaMudCannonModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** First-person arm gestures for Numa's moves, with the mud models they draw. */
public final class NumaFirstPerson {

    /**
     * Each row is a tick followed by six pose values: handPoint reads entries 1 to 3 as rotations
     * about x, y and z and entries 4 to 6 as a translation. Every table starts at a zero pose on
     * tick 0 and ends at a zero pose on the tick given as ticks. Where a left table exists it
     * repeats the right one with the y and z rotations negated, which mirrors the pose across the
     * body.
     */
    public enum Gesture implements ArmGesture {

        /**
         * Out over ticks 0 to 3, held from 3 to 34, back by 37, which matches GATLING_OUT,
         * GATLING_LAST + 1 and GATLING_IN below.
         */
        GATLING_GUN(37,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {3f, -0.168f, -0.9875f, -0.0001f, 0f, 0f, 0f},
                        {34f, -0.168f, -0.9875f, -0.0001f, 0f, 0f, 0f},
                        {37f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {3f, -1.0506f, 0.8555f, 0.1635f, 0f, 0f, 0f},
                        {34f, -1.0506f, 0.8555f, 0.1635f, 0f, 0f, 0f},
                        {37f, 0f, 0f, 0f, 0f, 0f, 0f}}),
        /**
         * Runs 16 ticks, but drawMore draws the grab fist only until tick 10.5.
         */
        HIKIZURI_KOMI(16,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {2f, -0.8484f, 0.156f, 0.017f, 0f, 0f, 0f},
                        {9f, -0.8484f, 0.156f, 0.017f, 0f, 0f, 0f},
                        {16f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Ticks 4 to 6 are the window in which drawMore draws the spit fist.
         */
        HIKIZURI_KOMI_SPIT(10,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4f, -1.6283f, 0.2931f, 0.005f, 0f, 0f, 0.06f},
                        {5f, -0.7614f, -0.1345f, 0f, 0f, 0f, -0.08f},
                        {7f, -0.7614f, -0.1345f, 0f, 0f, 0f, -0.08f},
                        {10f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        /**
         * Tick 6 is KYU_GRIP, the frame the pose freezes on while a pouch is held.
         */
        NUMA_KYU(12,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {3.6f, -0.8328f, 0.179f, -0.0262f, 0f, 0f, 0f},
                        {6f, -0.9757f, 0.2035f, 0.0142f, 0f, 0.02f, 0.05f},
                        {9f, -0.9757f, 0.2035f, 0.0142f, 0f, 0.02f, 0.05f},
                        {12f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        DORO_NAMI(14,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4.2f, -1.9283f, 0.6718f, 0.006f, 0f, -0.04f, 0.05f},
                        {7f, -0.9103f, 0.5095f, 0.0694f, 0f, 0f, -0.06f},
                        {9.8f, -0.9103f, 0.5095f, 0.0694f, 0f, 0f, -0.06f},
                        {14f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4.2f, -1.9283f, -0.6718f, -0.006f, 0f, -0.04f, 0.05f},
                        {7f, -0.9103f, -0.5095f, -0.0694f, 0f, 0f, -0.06f},
                        {9.8f, -0.9103f, -0.5095f, -0.0694f, 0f, 0f, -0.06f},
                        {14f, 0f, 0f, 0f, 0f, 0f, 0f}}),
        NUMA_NO_TE(14,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4.2f, -1.2404f, 0.1071f, 0.5028f, 0f, 0f, 0f},
                        {6f, -0.9129f, 0.2993f, -0.1815f, 0f, 0.03f, 0f},
                        {9.8f, -0.9129f, 0.2993f, -0.1815f, 0f, 0.03f, 0f},
                        {14f, 0f, 0f, 0f, 0f, 0f, 0f}}, null),
        NUMACHI(16,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4.8f, -1.4338f, 0.2394f, 0.0019f, 0f, -0.03f, 0f},
                        {7.2f, -1.4338f, 0.2394f, 0.0019f, 0f, -0.07f, 0f},
                        {12f, -1.4338f, 0.2394f, 0.0019f, 0f, -0.07f, 0f},
                        {16f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4.8f, -1.4338f, -0.2394f, -0.0019f, 0f, -0.03f, 0f},
                        {7.2f, -1.4338f, -0.2394f, -0.0019f, 0f, -0.07f, 0f},
                        {12f, -1.4338f, -0.2394f, -0.0019f, 0f, -0.07f, 0f},
                        {16f, 0f, 0f, 0f, 0f, 0f, 0f}}),
        /** Haki Dashi — both arms held out, twitching three times. */
        HAKI_DASHI(34,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {1f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, -0.03f},
                        {4f, -1.1618f, 1.1036f, 0.0126f, 0f, 0.03f, 0.07f},
                        {7f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, 0f},
                        {12f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, -0.03f},
                        {15f, -1.1618f, 1.1036f, 0.0126f, 0f, 0.03f, 0.07f},
                        {18f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, 0f},
                        {23f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, -0.03f},
                        {26f, -1.1618f, 1.1036f, 0.0126f, 0f, 0.03f, 0.07f},
                        {29f, -1.1618f, 1.1036f, 0.0126f, 0f, 0f, 0f},
                        {34f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {1f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, -0.03f},
                        {4f, -1.1618f, -1.1036f, -0.0126f, 0f, 0.03f, 0.07f},
                        {7f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, 0f},
                        {12f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, -0.03f},
                        {15f, -1.1618f, -1.1036f, -0.0126f, 0f, 0.03f, 0.07f},
                        {18f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, 0f},
                        {23f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, -0.03f},
                        {26f, -1.1618f, -1.1036f, -0.0126f, 0f, 0.03f, 0.07f},
                        {29f, -1.1618f, -1.1036f, -0.0126f, 0f, 0f, 0f},
                        {34f, 0f, 0f, 0f, 0f, 0f, 0f}}),
        SOKONASHI_NUMA(20,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {5f, -1.291f, 1.2056f, 0.0086f, 0f, 0f, 0f},
                        {10f, -1.291f, 1.2056f, 0.0086f, -0.12f, 0f, 0f},
                        {12f, -1.2996f, 0.0771f, 0.0019f, 0f, -0.07f, 0f},
                        {16f, -1.2996f, 0.0771f, 0.0019f, 0f, -0.07f, 0f},
                        {20f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                        {5f, -1.291f, -1.2056f, -0.0086f, 0f, 0f, 0f},
                        {10f, -1.291f, -1.2056f, -0.0086f, -0.12f, 0f, 0f},
                        {12f, -1.2996f, -0.0771f, -0.0019f, 0f, -0.07f, 0f},
                        {16f, -1.2996f, -0.0771f, -0.0019f, 0f, -0.07f, 0f},
                        {20f, 0f, 0f, 0f, 0f, 0f, 0f}});

        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }
    }

    /**
     * Keys are the animation identifiers; HIKIZURI_KOMI is missing here because playHikizuri has
     * to store the distance and size before it starts.
     */
    public static final ArmGestures<Gesture> ARMS =
            new ArmGestures<>(Map.of(
                    MissingAnimations.NUMA_GATLING_GUN, Gesture.GATLING_GUN,
                    MissingAnimations.HIKIZURI_KOMI_SPIT, Gesture.HIKIZURI_KOMI_SPIT,
                    MissingAnimations.NUMA_KYU, Gesture.NUMA_KYU,
                    MissingAnimations.DORO_NAMI, Gesture.DORO_NAMI,
                    MissingAnimations.NUMA_NO_TE, Gesture.NUMA_NO_TE,
                    MissingAnimations.NUMACHI, Gesture.NUMACHI,
                    MissingAnimations.HAKI_DASHI, Gesture.HAKI_DASHI,
                    MissingAnimations.SOKONASHI_NUMA, Gesture.SOKONASHI_NUMA)) {

        /** The Numa Kyu pose holds on the grip frame while a pouch is held. */
        @Override
        protected float time(AbstractClientPlayer player, Gesture gesture, float time) {
            // The time is clamped only after it passes the grip frame, so the arm still rises
            // normally. For example, tick 9 with a pouch becomes 6, and tick 9 without one stays 9
            // so the arm lowers.
            return gesture == Gesture.NUMA_KYU && time > KYU_GRIP && NumaLook.pouchOf(player) != null
                    ? KYU_GRIP : time;
        }

        /** The gatling's kick: each shot pushes the arm back a little. */
        @Override
        protected float[] pose(Gesture gesture, boolean mirror, float time) {
            // Any gesture other than the gatling keeps the base pose untouched.
            float[] pose = super.pose(gesture, mirror, time);
            if (gesture != Gesture.GATLING_GUN) return pose;
            // The kick is added to a copy, so the array from super.pose is never changed. Entry 6
            // is the z translation, so each shot pushes the arm back by up to GATLING_KICK.
            float[] kicked = pose.clone();
            kicked[6] += GATLING_KICK * gatlingKick(time);
            return kicked;
        }

        /** Draws the cannon, grab or pouch arm on top of the posed arms. */
        @Override
        protected void drawMore(Gesture gesture, View view) {
            float time = view.time();
            AbstractClientPlayer player = view.player();
            PoseStack stack = view.stack();
            // The right-arm table is sampled in every case, because the mirror scale below handles
            // the other side.
            float[] arm = ArmGestures.sample(gesture.right(), time);
            // A pouch is looked up only for Numa Kyu, so the trunk cannot appear during other
            // gestures.
            NumaSphereEntity pouch = gesture == Gesture.NUMA_KYU ? NumaLook.pouchOf(player) : null;

            // Mirroring is a negative x scale inside this push, and the pop at the end undoes it
            // together with every draw's transforms.
            stack.m_85836_();
            if (view.mirror()) stack.m_85841_(-1f, 1f, 1f);
            if (gesture == Gesture.GATLING_GUN) {
                drawCannon(stack, view.buffers(), view.light(), player, time,
                        gatlingKick(time));
            } else if (gesture == Gesture.HIKIZURI_KOMI && time < 10.5f) {
                drawGrab(view.renderer(), player, stack, view.buffers(), view.light(), arm, time);
            } else if (gesture == Gesture.HIKIZURI_KOMI_SPIT && time >= 4f && time < 6f) {
                drawSpit(view.renderer(), player, stack, view.buffers(), view.light(), arm, time);
            } else if (pouch != null) {
                drawTrunk(view.renderer(), player, stack, view.buffers(), view.light(), arm, time,
                        pouch, view.partialTick(), view.mirror());
            }
            stack.m_85849_();
        }
    };

    // ── Gatling gun timing, in ticks ──
    private static final int GATLING_OUT = 3;
    /**
     * Shots land on ticks 3, 5, ... 33: sixteen shots two ticks apart, starting at GATLING_FIRST.
     */
    private static final int GATLING_FIRST = 3, GATLING_SHOTS = 16, GATLING_EVERY = 2;
    /**
     * Equals GATLING_FIRST + (GATLING_SHOTS - 1) * GATLING_EVERY; grow and spin treat tick 34 as
     * the end of firing.
     */
    private static final int GATLING_LAST = 33;
    private static final int GATLING_IN = 3;
    /**
     * Largest backward push, in blocks, applied to both the arm and the cannon at the moment of a
     * shot.
     */
    private static final float GATLING_KICK = 0.05f;

    /** Where the cannon sits in first person, the direction it points, and its grip point in
     *  model pixels. */
    private static final Vector3f CANNON_VIEW = new Vector3f(0.40f, -0.74f, -0.42f);
    /**
     * Only the direction matters, because lookAlong normalizes it.
     */
    private static final Vector3f CANNON_AIM  = new Vector3f(-0.22f, 0.30f, -1.40f);
    /**
     * Divided by 16 in drawCannon to convert pixels to blocks.
     */
    private static final Vector3f CANNON_AT   = new Vector3f(-1.5f, 7.0f, -2f);

    // ── Hikizuri-Komi timing, in ticks ──
    private static final int GRAB_SHUT = 5, GRAB_IN = 9, SPIT_OUT = 4;

    /** Frame the Numa Kyu pose holds on while a pouch is held. */
    private static final float KYU_GRIP = 6f;

    /** Distance to the grabbed target, set by {@link #playHikizuri}. */
    private static float grabDistance = 5f;

    /** Size scale of the grabbing fist, set by {@link #playHikizuri}. */
    private static float grabSize = 1f;

    /**
     * Built lazily by cannon() and grab(); shared by every draw, so each draw overwrites the
     * animation fields it uses.
     */
    private static NumaMudCannonModel<AbstractClientPlayer> cannon;
    private static NumaGrabModel<AbstractClientPlayer> grab;

    private NumaFirstPerson() {
    }

    /**
     * Clamps the inputs before playing: a distance of 0.8 becomes 1.5 and a size of 0.1 becomes
     * 0.3. The values stay until the next call and are read on every frame of the grab.
     */
    public static void playHikizuri(float distance, float size) {
        grabDistance = Math.max(1.5f, distance);
        grabSize = Math.max(0.3f, size);
        ARMS.play(Gesture.HIKIZURI_KOMI);
    }

    // ────────────────────────────── Drawing ──────────────────────────────

    private static void drawCannon(PoseStack stack, MultiBufferSource source, int light,
                                   AbstractClientPlayer player, float time, float kick) {
        NumaMudCannonModel model = cannon();
        model.grow = gatlingGrow(time);
        model.spin = gatlingSpin(time);
        // Recoil comes from the z offset on the stack below rather than from the model field.
        model.kick = 0f;
        model.chest = false;
        model.m_6973_(player, 0f, 0f, time, 0f, 0f);

        stack.m_85836_();
        // Places the cannon relative to the camera, moved back along z by the same kick the arm
        // receives.
        stack.m_252880_(CANNON_VIEW.x(), CANNON_VIEW.y(), CANNON_VIEW.z() + GATLING_KICK * kick);
        stack.m_252781_(lookAlong(CANNON_AIM));
        // Flips x and y into model space, where the y axis points down.
        stack.m_85841_(-1f, -1f, 1f);
        // Moves the grip point to the origin; for example, CANNON_AT y of 7 pixels gives a shift
        // of 7/16 = 0.4375 blocks.
        stack.m_252880_(-CANNON_AT.x() / 16f, -CANNON_AT.y() / 16f, -CANNON_AT.z() / 16f);
        model.m_7695_(stack,
                source.m_6299_(RenderType.m_110458_(NumaMudCannonModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        stack.m_85849_();
    }

    private static void drawGrab(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack,
                                 MultiBufferSource source, int light, float[] arm, float time) {
        // The fist's reach is the current distance from the hand, so it changes as both the hand
        // and the target move.
        Vector3f hand = handPoint(renderer, arm);

        // reaches out to the target, then pulls it in to a block away
        float reach = time < GRAB_SHUT ? grabDistance
                : grabDistance - (grabDistance - 1f) * ArmGestures.smooth((time - GRAB_SHUT) / (float) (GRAB_IN - GRAB_SHUT));
        // The target point sits 0.75 below the eye and straight ahead; subtracting the hand gives
        // the direction and length for the fist.
        Vector3f target = new Vector3f(0f, -0.75f, -reach).sub(hand);
        grabFields(grab(), time, target.length(), grabSize);
        renderGrab(stack, source, light, player, hand, target, time);
    }

    /** A short open fist in front of the hand while the mud is spat out. */
    private static void drawSpit(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack,
                                 MultiBufferSource source, int light, float[] arm, float time) {
        // Runs from 0 at tick 4 to just under 2 at tick 6. At spit = 1, open is 0.5 and swell is
        // 0.5.
        float spit = time - SPIT_OUT;
        NumaGrabModel model = grab();
        model.reach = 0.25f;
        // the fist closes and shrinks as the mud leaves it
        model.open = 1f - 0.5f * spit;
        model.shut = 0f;
        model.swell = 0.8f - 0.3f * spit;
        // Points the fist almost straight ahead, tilted slightly up.
        renderGrab(stack, source, light, player, handPoint(renderer, arm), new Vector3f(0f, 0.05f, -1f), time);
    }

    /** Stretches the grab arm from the hand to the held pouch. */
    private static void drawTrunk(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack,
                                  MultiBufferSource source, int light, float[] arm, float time,
                                  NumaSphereEntity pouch, float partialTick, boolean mirrored) {
        Vector3f hand = handPoint(renderer, arm);
        // Converted to the same space as handPoint, so the difference below is a vector from the
        // hand to the pouch.
        Vector3f trunk = NumaLook.toDrawn(NumaLook.pouchCentre(pouch, partialTick));
        // drawMore has already scaled x by -1, so the pouch position is mirrored too, to land on
        // the right spot once drawn.
        if (mirrored) trunk.x = -trunk.x;
        // The JOML sub changes trunk in place, so toward and trunk are the same vector.
        Vector3f toward = trunk.sub(hand);
        NumaGrabModel model = grab();
        model.reach = toward.length();
        model.open = 0f;
        model.shut = 0f;
        model.swell = 0f;
        renderGrab(stack, source, light, player, hand, toward, time);
    }

    /**
     * Shared tail of the three grab draws: animate, move to the hand, aim along toward, flip into
     * model space, render, then pop. Callers set reach, open, shut and swell first.
     */
    private static void renderGrab(PoseStack stack, MultiBufferSource source, int light,
                                   AbstractClientPlayer player, Vector3f hand, Vector3f toward,
                                   float time) {
        NumaGrabModel model = grab();
        model.m_6973_(player, 0f, 0f, time, 0f, 0f);
        stack.m_85836_();
        stack.m_252880_(hand.x(), hand.y(), hand.z());
        stack.m_252781_(lookAlong(toward));
        stack.m_85841_(-1f, -1f, 1f);
        model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(NumaGrabModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        stack.m_85849_();
    }

    /** Where the right hand is in first person, pushed through the posed arm's transform. */
    private static Vector3f handPoint(PlayerRenderer renderer, float[] arm) {
        // Uses a fresh stack, so the result is independent of the render stack and its mirror
        // scale.
        PoseStack stack = new PoseStack();
        stack.m_252880_(arm[4], arm[5], arm[6]);
        ArmGestures.emptyArm(stack, HumanoidArm.RIGHT, 0f, 0f);
        // Shoulder pivot offset of -5/16 and 2/16 blocks, applied before the arm rotation so the
        // arm swings about the shoulder.
        stack.m_252880_(-0.3125f, 0.125f, 0f);
        stack.m_252781_(new Quaternionf().rotationZYX(arm[3], arm[2], arm[1]));
        // Transforms a point 10 pixels down the arm and 1 pixel across, roughly the hand, into
        // first-person coordinates.
        return stack.m_85850_().m_252922_().transformPosition(new Vector3f(-1f / 16f, 10f / 16f, 0f));
    }

    /** Rotation whose local -Z points along {@code direction}, kept upright against world up. */
    private static Quaternionf lookAlong(Vector3f direction) {
        // direction must be non-zero and not parallel to world up; otherwise the cross product is
        // zero and normalizing it gives no usable axis.
        Vector3f back = new Vector3f(direction).negate().normalize();
        Vector3f side = new Vector3f(0f, 1f, 0f).cross(back).normalize();
        Vector3f up = new Vector3f(back).cross(side);
        // The matrix columns are side, up and back, so local +Z is back and local -Z runs along
        // direction.
        return new Quaternionf().setFromNormalized(new Matrix3f(side, up, back));
    }

    // ────────────────────────────── Timing ──────────────────────────────

    /** Gatling reveal: the growth curve. */
    static float gatlingGrow(float time) {
        // Grows over the first 3 ticks, stays at 1 through tick 34, then shrinks over 3 ticks,
        // reaching 0 at tick 37.
        if (time < GATLING_OUT) return ArmGestures.smooth(time / (float) GATLING_OUT);
        if (time > GATLING_LAST + 1) {
            return 1f - ArmGestures.smooth((time - GATLING_LAST - 1) / (float) GATLING_IN);
        }
        return 1f;
    }

    /** Gatling reveal: the recoil pulse of each shot — sharp kick, then easing off. */
    static float gatlingKick(float time) {
        // Each shot's pulse falls linearly from 1 to 0 over the two ticks until the next shot. At
        // tick 4, shot 0 has offset 1, giving 0.5. After tick 35 no shot matches, so the result is
        // 0.
        float kick = 0f;
        for (int i = 0; i < GATLING_SHOTS; i++) {
            float offset = time - (GATLING_FIRST + i * GATLING_EVERY);
            if (offset >= 0f && offset < GATLING_EVERY) kick = Math.max(kick, 1f - offset / GATLING_EVERY);
        }
        return kick;
    }

    /** Gatling reveal: the rotor angle — slow while growing, fast while firing, slow again as the
     *  cannon retracts. */
    static float gatlingSpin(float time) {
        // Spins at 0.3 per tick until the first shot, then 0.9 per tick while firing. At tick 34
        // the angle is 0.9 + 0.9 * 31 = 28.8.
        if (time <= GATLING_FIRST) return 0.3f * time;
        if (time <= GATLING_LAST + 1) return 0.3f * GATLING_FIRST + 0.9f * (time - GATLING_FIRST);
        // 28.8 is the angle reached at tick 34, so the slow retract phase continues without a
        // jump.
        return 28.8f
                + 0.3f * (time - GATLING_LAST - 1);
    }

    /** Hikizuri-Komi: the fist's reach, opening, closing and size over time. */
    static void grabFields(NumaGrabModel<?> m, float t, float distance, float size) {
        // how far short of the target the fist stops
        float nearest = 0.9f;
        // There are three phases: reaching out for ticks 0 to 5, closing and pulling in for ticks
        // 5 to 9, and shrinking from tick 9 onward. Reach never drops below 0.1 in the first two
        // phases.
        if (t < GRAB_SHUT) {
            // reach out and open, growing with the size
            float out = ArmGestures.smooth(t / GRAB_SHUT);
            m.reach = Math.max(0.1f, (distance - nearest) * out);
            // Uses the 4-tick GRAB_IN - GRAB_SHUT span as its divisor, so the fist is open before
            // the reach has finished extending.
            m.open = ArmGestures.smooth(t / (float) (GRAB_IN - GRAB_SHUT));
            m.shut = 0f;
            m.swell = (0.35f + 0.65f * out) * size;
        } else if (t < GRAB_IN) {
            // pull in and close
            float k = (t - GRAB_SHUT) / (float) (GRAB_IN - GRAB_SHUT);
            // At k = 0 this gives distance - 0.9, continuing from the end of the reach phase; as k
            // nears 1 the fist ends 0.54 short of the target.
            m.reach = Math.max(0.1f, distance - nearest * (1f - 0.4f * ArmGestures.smooth(k)));
            // Opening closes over the first half of the phase and shut completes over the first
            // third, so the fist closes before the pull ends.
            m.open = 1f - ArmGestures.smooth(k * 2f);
            m.shut = ArmGestures.smooth(k * 3f);
            m.swell = (1f - 0.9f * ArmGestures.smooth(k)) * size;
        } else {
            // shrink away as the arm withdraws
            float k = (t - GRAB_IN) / 1.5f;
            // At tick 10.5, k is 1 and reach bottoms out at 0.05, the point where drawMore stops
            // drawing the grab.
            m.reach = Math.max(0.05f, 0.3f * (1f - k));
            m.open = 0f;
            m.shut = 1f;
            m.swell = 0.1f * (1f - ArmGestures.smooth(k));
        }
    }

    // ────────────────────────────── Models ──────────────────────────────

    private static NumaMudCannonModel<AbstractClientPlayer> cannon() {
        // Built on first use from the game's baked model layers, so it must not be called before
        // those layers are loaded.
        if (cannon == null) {
            cannon = new NumaMudCannonModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(NumaMudCannonModel.LAYER_LOCATION));
        }
        return cannon;
    }

    private static NumaGrabModel<AbstractClientPlayer> grab() {
        // Same lazy build as cannon(); a single grab model serves the grab, spit and trunk draws.
        if (grab == null) {
            grab = new NumaGrabModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(NumaGrabModel.LAYER_LOCATION));
        }
        return grab;
    }
}
