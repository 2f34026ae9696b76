/*
 * Gives each Nui ability animation a first-person arm motion and draws a needle in the main hand
 * during part of it. The shared gesture map pairs every animation with a Gesture constant, whose
 * keyframe tables supply the right arm and, for two-arm moves, the left. While a gesture plays,
 * the dress hook runs for each drawn arm and adds the needle model to the main hand until the
 * gesture's needle time is reached. The needle model is baked once on first use and kept in a
 * static field for every later frame.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.projectiles.NuiNeedleModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * First-person arm gestures for the Nui abilities, each a keyframed curve for the right arm and optionally the left.
 *
 * <p>While a gesture's needle time has not passed, a needle is drawn in the main hand.</p>
 */
public final class NuiFirstPerson {
    /** Maps each Nui animation to its gesture, and draws the needle in the main hand until the gesture's needle time. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(MissingAnimations.NUI_NEEDLE_THROW,
            Gesture.NEEDLE_THROW, MissingAnimations.NUI_PATCHWORK_PULL, Gesture.PATCHWORK_PULL,
            MissingAnimations.NUI_UDE_NUI_WHIP, Gesture.UDE_NUI, MissingAnimations.NUI_TSUKUROI_MEND, Gesture.TSUKUROI,
            MissingAnimations.NUI_HODOKI_SNIP, Gesture.HODOKI, MissingAnimations.NUI_TOBI_PULL, Gesture.NUI_TOBI)) {
        @Override
        protected void dress(ArmGestures.Arm arm) {
            // The negated comparison draws the needle while the arm time is below the gesture's
            // needle time; a needle time of 0 draws nothing once time reaches 0, so the patchwork
            // pull, snip and tobi pull show no needle from their start.
            if (arm.mainHand() && !(arm.time() >= playing().needle)) {
                // Baked lazily, because the entity model set is only read from the client at draw
                // time; one instance is then shared by all gestures and both arms.
                if (needleModel == null) {
                    needleModel = new NuiNeedleModel<>(Minecraft.m_91087_().m_167973_()
                            .m_171103_(NuiNeedleModel.LAYER_LOCATION));
                }
                PoseStack stack = arm.stack();
                // Applies the arm part's transform so the offsets below are measured in the arm's
                // own space and the needle follows the arm's swing.
                arm.part().m_104299_(stack);
                // The sideways offset is -1/16 block for the unmirrored arm and +1/16 when
                // mirrored, so the needle sits on the same side of the hand for either main arm;
                // 0.65625 moves it down the arm and -0.125 forward.
                stack.m_252880_(-1.0F * (arm.mirror() ? -1.0F : 1.0F) / 16.0F, 0.65625F, -0.125F);
                stack.m_85841_(NEEDLE_SCALE, NEEDLE_SCALE, NEEDLE_SCALE);
                // Drawn with no overlay tint and full white colour and alpha, at the arm's own
                // light level.
                needleModel.m_7695_(stack,
                        arm.buffers().m_6299_(RenderType.m_110458_(NEEDLE_TEXTURE)), arm.light(),
                        OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    };

    private static final ResourceLocation NEEDLE_TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/nui_needle.png");
    /**
     * Null until the first needle is drawn.
     */
    private static NuiNeedleModel<?> needleModel;
    /** The scale of the needle drawn in the main hand. */
    private static final float NEEDLE_SCALE = 0.55F;

    /**
     * Each table row is a keyframe whose first value is its time in ticks, rising from 0 at the
     * first row to the gesture's tick length at the last; the six values after it are passed on
     * through right() and left().
     */
    public enum Gesture implements ArmGesture {
        /** The needle throw; the needle stays in hand for its first two ticks. */
        NEEDLE_THROW(8, 2f, new float[][]{
                {0,        0,       0, 0,      0,     0,     0},
                {1.2f,    -1.3395f, 0.7471f, 0.1096f, 0.08f, 0.30f, 0f},
                {2f,      -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.10f, 0f},
                {4f,      -1.4877f, 0.3937f, 0.0498f, 0.08f, 0f,    0f},
                {8f,       0,       0, 0,      0,     0,     0},
        }, null),
        /** The patchwork pull, with both arms. */
        PATCHWORK_PULL(12, 0f, new float[][]{
                {0,        0,       0, 0,      0,     0,     0},
                {1.5f,    -1.4824f, 0.4934f, 0.1371f, -0.08f, 0.05f, 0f},
                {7f,      -1.4824f, 0.4934f, 0.1371f, -0.08f, 0.05f, 0f},
                {8f,      -1.4344f, 1.1039f, 0.4406f, 0.0f, 0.60f, 0f},
                {10f,     -1.4344f, 1.1039f, 0.4406f, 0.0f, 0.60f, 0f},
                {12f,      0,       0, 0,      0,     0,     0},
        }, new float[][]{
                {0,        0,       0, 0,      0,     -0.35f,     0f},
                {1.5f,    -1.4824f, -0.4934f, -0.1371f, 0.08f, 0.05f, 0f},
                {7f,      -1.4824f, -0.4934f, -0.1371f, 0.08f, 0.05f, 0f},
                {8f,      -1.8562f, -0.3609f, -0.3188f, 0.15f, 0.60f, 0f},
                {10f,     -1.8562f, -0.3609f, -0.3188f, 0.15f, 0.60f, 0f},
                {12f,      0,       0, 0,      0,     -0.35f,     0f},
        }),
        /** The arm whip, with the right arm; the needle stays in hand for eight ticks. */
        UDE_NUI(8, 8f, new float[][]{
                {0,        0,       0, 0,      0,     0,     0},
                {1.5f,    -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0f},
                {3f,      -1.2633f, 0.7383f, 0.3117f, 0.15f, 0.15f, 0f},
                {5f,      -1.1824f, 0.6750f, 0.2191f, -0.08f, 0f,    0f},
                {8f,       0,       0, 0,      0,     0,     0},
        }, null),
        /** The mending stitches: the right arm stitches while the left holds still. */
        TSUKUROI(10, 8f, new float[][]{
                {0,        0,       0, 0,      0,     0,     0},
                {1.5f,    -1.6324f, 0.3598f, 0.0680f, 0.0f, 0.25f, 0f},
                {2.5f,    -1.4051f, 0.7090f, 0.2660f, -0.08f, 0.05f, 0f},
                {3.5f,    -1.6324f, 0.3598f, 0.0680f, 0.0f, 0.25f, 0f},
                {4.5f,    -1.4051f, 0.7090f, 0.2660f, -0.08f, 0.05f, 0f},
                {5.5f,    -1.6324f, 0.3598f, 0.0680f, 0.0f, 0.25f, 0f},
                {6.5f,    -1.4051f, 0.7090f, 0.2660f, -0.08f, 0.05f, 0f},
                {8f,      -1.6324f, 0.3598f, 0.0680f, 0.0f, 0.25f, 0f},
                {10f,      0,       0, 0,      0,     0,     0},
        }, new float[][]{
                {0,        0,       0, 0,      0,     -0.35f,     0f},
                {1.5f,    -1.7414f, -0.4148f, -0.1406f, 0.0f, 0.20f, 0f},
                {8f,      -1.7414f, -0.4148f, -0.1406f, 0.0f, 0.20f, 0f},
                {10f,      0,       0, 0,      0,     -0.35f,     0f},
        }),
        /** The snip, with the right arm. */
        HODOKI(6, 0f, new float[][]{
                {0,        0,       0, 0,      0,     0,      0f},
                {1.2f,    -1.6910f, 0.2883f, 0.0645f, 0.0f, 0.15f, 0f},
                {2f,      -1.2129f, 1.1004f, 0.2648f, 0.0f, 0.10f, 0f},
                {3.5f,    -1.2129f, 1.1004f, 0.2648f, 0.0f, 0.10f, 0f},
                {6f,       0,       0, 0,     0,    0,     0},
        }, null),
        /** The pull with both arms; the only held gesture. */
        NUI_TOBI(1, 0f, new float[][]{
                {0,        0,       0,       0,      0,     0.0f,  0f},
                {1f,       -1.3907f, 0.0394f, -0.0034f, 0.08f, 0.40f, 0f},
        }, new float[][]{
                {0,        0,       0,        0,      0,     -0.35f, 0f},
                {1f,       -1.6617f, -0.4793f, -0.1184f, -0.15f, 0.0f, 0f},
        });

        /**
         * The gesture length in ticks, matching the time of the last keyframe in each table.
         */
        final int ticks;
        /**
         * Arm time below which the needle is drawn; 2 of 8 ticks for the throw, 8 of 8 for the
         * whip, 8 of 10 for the mending.
         */
        final float needle;
        /**
         * The left table is null for the one-armed gestures: the throw, the whip and the snip.
         */
        final float[][] right, left;
        Gesture(int ticks, float needle, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.needle = needle;
            this.right = right;
            this.left = left;
        }
        @Override public int ticks() { return this.ticks; }
        @Override public float[][] right() { return this.right; }
        @Override public float[][] left() { return this.left; }
        /**
         * Only the tobi pull returns true; its tables have just two keyframes, 0 and 1 tick, and
         * end on the raised pose rather than returning to zero like the other gestures.
         */
        @Override public boolean held() { return this == NUI_TOBI; }
    }

    private NuiFirstPerson() {}
}
