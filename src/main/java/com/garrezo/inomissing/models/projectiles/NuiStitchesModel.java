/*
 * Builds and poses a model made of straight rods, one per segment of a fixed coordinate table.
 * createBodyLayer defines STITCH_N boxes named "stitch0" onward, and the constructor fetches them
 * by those same names, so the ModelPart passed in must come from that layer. Callers set the
 * public fields kind, width, height, laid, thick and facing on an instance. m_6973_ then reads
 * those fields to place, aim, scale and show or hide every rod, and m_7695_ draws the rods with
 * that pose. The static count and middle read the same table with the same width/height scaling,
 * so callers can size or locate stitches without an instance.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Chain of stitch rods laid along a per-kind table of segments.
 *
 * <p>Each stitch is a box of cross-section 1×1 spanning local Z∈[0, {@link #LEN}]. Every frame, {@link #m_6973_} places each
 * visible rod at its segment's first endpoint, aims it at the second one and scales it to the segment's length.
 */
public class NuiStitchesModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key under which createBodyLayer is expected to be registered and from which the root
     * part for the constructor is baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "nui_stitches"), "main");

    /**
     * Kind values are row indices into TABLE, in the same order as its commented blocks; other
     * values are clamped to the nearest valid row.
     */
    public static final int PIN = 0;
    public static final int ARMS = 1;
    public static final int SIDE = 2;
    public static final int MEND = 3;
    public static final int WALL = 4;

    /** Number of pre-allocated stitch slots. */
    public static final int STITCH_N = 32;

    /** Default rod thickness in model units. */
    public static final float THICK = 0.72F;

    /** Rod length along local Z (model units). */
    private static final float LEN = 4.0F;

    /** Each path is a flat list of (ax, ay, az, bx, by, bz) tuples; one tuple per stitch, the two endpoints of its segment. */
    private static final float[][][] TABLE = {
            // PIN
            new float[][]{
                    {0.144F, 22.74F, 0.602F, 1.813F, 23.95F, 1.145F},
                    {-0.363F, 22.74F, 1.854F, 0.849F, 23.95F, 3.523F},
                    {-1.71F, 22.74F, 1.854F, -1.71F, 23.95F, 3.523F},
                    {-3.057F, 22.74F, 1.854F, -4.269F, 23.95F, 3.523F},
                    {-3.564F, 22.74F, 0.602F, -5.233F, 23.95F, 1.145F},
                    {-3.564F, 22.74F, -0.602F, -5.233F, 23.95F, -1.145F},
                    {-3.057F, 22.74F, -1.854F, -4.269F, 23.95F, -3.523F},
                    {-1.71F, 22.74F, -1.854F, -1.71F, 23.95F, -3.523F},
                    {-0.363F, 22.74F, -1.854F, 0.849F, 23.95F, -3.523F},
                    {0.144F, 22.74F, -0.602F, 1.813F, 23.95F, -1.145F},
                    // Mirror (X → -X).
                    {3.564F, 22.74F, 0.602F, 5.233F, 23.95F, 1.145F},
                    {3.057F, 22.74F, 1.854F, 4.269F, 23.95F, 3.523F},
                    {1.71F, 22.74F, 1.854F, 1.71F, 23.95F, 3.523F},
                    {0.363F, 22.74F, 1.854F, -0.849F, 23.95F, 3.523F},
                    {-0.144F, 22.74F, 0.602F, -1.813F, 23.95F, 1.145F},
                    {-0.144F, 22.74F, -0.602F, -1.813F, 23.95F, -1.145F},
                    {0.363F, 22.74F, -1.854F, -0.849F, 23.95F, -3.523F},
                    {1.71F, 22.74F, -1.854F, 1.71F, 23.95F, -3.523F},
                    {3.057F, 22.74F, -1.854F, 4.269F, 23.95F, -3.523F},
                    {3.564F, 22.74F, -0.602F, 5.233F, 23.95F, -1.145F},
                    {-3.582F, 15.99F, -0.562F, -3.582F, 16.35F, -1.872F},
                    {-3.582F, 16.35F, -1.872F, -2.268F, 16.71F, -1.872F},
                    {-3.582F, 17.79F, -0.562F, -3.582F, 18.15F, -1.872F},
                    {-3.582F, 18.15F, -1.872F, -2.268F, 18.51F, -1.872F},
                    {-3.582F, 19.59F, -0.562F, -3.582F, 19.95F, -1.872F},
                    {-3.582F, 19.95F, -1.872F, -2.268F, 20.31F, -1.872F},
                    // Mirror (X → -X).
                    {3.582F, 15.99F, -0.562F, 3.582F, 16.35F, -1.872F},
                    {3.582F, 16.35F, -1.872F, 2.268F, 16.71F, -1.872F},
                    {3.582F, 17.79F, -0.562F, 3.582F, 18.15F, -1.872F},
                    {3.582F, 18.15F, -1.872F, 2.268F, 18.51F, -1.872F},
                    {3.582F, 19.59F, -0.562F, 3.582F, 19.95F, -1.872F},
                    {3.582F, 19.95F, -1.872F, 2.268F, 20.31F, -1.872F},
            },
            // ARMS
            new float[][]{
                    {-2.43F, 5.10F, -1.872F, -4.77F, 5.64F, -1.872F},
                    {-2.43F, 5.10F, 1.872F, -4.77F, 5.64F, 1.872F},
                    {2.43F, 5.10F, -1.872F, 4.77F, 5.64F, -1.872F},
                    {2.43F, 5.10F, 1.872F, 4.77F, 5.64F, 1.872F},
                    {-2.43F, 6.90F, -1.872F, -4.77F, 7.44F, -1.872F},
                    {-2.43F, 6.90F, 1.872F, -4.77F, 7.44F, 1.872F},
                    {2.43F, 6.90F, -1.872F, 4.77F, 7.44F, -1.872F},
                    {2.43F, 6.90F, 1.872F, 4.77F, 7.44F, 1.872F},
                    {-2.43F, 8.70F, -1.872F, -4.77F, 9.24F, -1.872F},
                    {-2.43F, 8.70F, 1.872F, -4.77F, 9.24F, 1.872F},
                    {2.43F, 8.70F, -1.872F, 4.77F, 9.24F, -1.872F},
                    {2.43F, 8.70F, 1.872F, 4.77F, 9.24F, 1.872F},
                    {-2.43F, 10.50F, -1.872F, -4.77F, 11.04F, -1.872F},
                    {-2.43F, 10.50F, 1.872F, -4.77F, 11.04F, 1.872F},
                    {2.43F, 10.50F, -1.872F, 4.77F, 11.04F, -1.872F},
                    {2.43F, 10.50F, 1.872F, 4.77F, 11.04F, 1.872F},
                    {-2.43F, 12.30F, -1.872F, -4.77F, 12.84F, -1.872F},
                    {-2.43F, 12.30F, 1.872F, -4.77F, 12.84F, 1.872F},
                    {2.43F, 12.30F, -1.872F, 4.77F, 12.84F, -1.872F},
                    {2.43F, 12.30F, 1.872F, 4.77F, 12.84F, 1.872F},
            },
            // SIDE
            new float[][]{
                    {5.94F, 5.1F, -0.9F, 8.91F, 5.37F, -0.9F},
                    {5.94F, 7.08F, 0.54F, 8.91F, 7.35F, 0.54F},
                    {5.94F, 9.06F, -0.36F, 8.91F, 9.33F, -0.36F},
                    {5.94F, 11.04F, 0.9F, 8.91F, 11.31F, 0.9F},
                    {5.94F, 13.02F, -0.72F, 8.91F, 13.29F, -0.72F},
                    {2.34F, 15.45F, 0.45F, 5.31F, 15.72F, 0.45F},
                    {2.34F, 18.15F, -0.54F, 5.31F, 18.42F, -0.54F},
                    {2.34F, 20.85F, 0.36F, 5.31F, 21.12F, 0.36F},
            },
            // MEND
            new float[][]{
                    {-1.503F, 4.481F, -1.908F, -2.817F, 5.575F, -1.908F},
                    {-0.423F, 5.777F, -1.908F, -1.737F, 6.871F, -1.908F},
                    {0.657F, 7.073F, -1.908F, -0.657F, 8.167F, -1.908F},
                    {1.737F, 8.369F, -1.908F, 0.423F, 9.463F, -1.908F},
                    {2.817F, 9.665F, -1.908F, 1.503F, 10.759F, -1.908F},
            },
            // WALL
            new float[][]{
                    {1.545F, 24.414F, -0.05F, 3.864F, 25.035F, -0.05F},
                    {0.414F, 25.545F, -0.05F, 1.035F, 27.864F, -0.05F},
                    {-1.131F, 25.131F, -0.05F, -2.828F, 26.828F, -0.05F},
                    {-1.545F, 23.586F, -0.05F, -3.864F, 22.965F, -0.05F},
                    {-0.414F, 22.455F, -0.05F, -1.035F, 20.136F, -0.05F},
                    {1.131F, 22.869F, -0.05F, 2.828F, 21.172F, -0.05F},
            },
    };

    /**
     * Rod parts in table order: slot i always draws segment i of the current kind.
     */
    private final ModelPart[] st = new ModelPart[STITCH_N];

    /**
     * Selects the TABLE row. For example, 7 is clamped to 4 (WALL) and -1 to 0 (PIN).
     */
    public int kind = PIN;
    /**
     * Defaults equal the divisors in m_6973_ and middle, so 0.6 wide and 1.8 tall give scale 1 and
     * the table coordinates are used unchanged.
     */
    public float width = 0.6F;
    public float height = 1.8F;
    /** Fraction of the kind's stitches shown, laid in table order. */
    public float laid = 1F;
    /** Rod cross-section size (model units), scaled with width. */
    public float thick = THICK;
    /** Yaw in radians; rotates SIDE stitches' (x, z) about the origin. */
    public float facing = 0F;

    public NuiStitchesModel(ModelPart root) {
        for (int i = 0; i < STITCH_N; i++) st[i] = root.m_171324_("stitch" + i);
    }

    /**
     * Every rod is the same box, so one layer definition serves all kinds, and m_6973_ reshapes
     * the rods per frame through pose and scale.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        for (int i = 0; i < STITCH_N; i++) {
            root.m_171599_("stitch" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(
                            -0.5F, -0.5F, 0F, 1F, 1F, LEN),
                    PartPose.f_171404_);
        }
        // All cubes take UV origin (0, 0) on a 16×16 texture, so every rod samples the same
        // texture region.
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    /**
     * Rebuilds the whole pose from the public fields on each call and does not depend on the
     * entity or animation arguments, so the fields must be set before this runs.
     */
    @Override
    public void m_6973_(T e, float l, float s, float age, float nh, float hp) {
        // Width scales X and Z together and height scales only Y. For example, width 1.2 gives sx
        // = 2.
        float[][] s4 = TABLE[Mth.m_14045_(kind, 0, TABLE.length - 1)];
        float sx = width / 0.6F;
        float sy = height / 1.8F;
        // Partial reveal count. PIN has 32 segments, so laid 0.51 gives shown = 16.32: slots 0–15
        // are full, slot 16 is drawn at 32% length, and the rest are hidden.
        float shown = Mth.m_14036_(laid, 0F, 1F) * s4.length;
        // SIDE: rotate (x, z) about Y by facing.
        float cosF = Mth.m_14089_(facing);
        // Computed once per call, but only applied when the kind is SIDE.
        float sinF = Mth.m_14031_(facing);
        boolean rotateSide = kind == SIDE;
        for (int i = 0; i < STITCH_N; i++) {
            ModelPart stitch = st[i];
            // Per-slot fill in [0, 1]: 1 for fully laid stitches, a fraction for the one being
            // laid, and 0 for the rest.
            float f = Mth.m_14036_(shown - i, 0F, 1F);
            // Slots beyond the row's length are hidden even when laid would include them. For
            // example, MEND uses only slots 0–4.
            stitch.f_104207_ = i < s4.length && f > 0F;
            if (!stitch.f_104207_) continue;
            float[] seg = s4[i];
            float ax = seg[0] * sx;
            float az = seg[2] * sx;
            float bx = seg[3] * sx;
            float bz = seg[5] * sx;
            // Yaw rotation of both endpoints about the Y axis. With facing = π/2, the point (5.94,
            // -0.9) moves to (0.9, 5.94).
            if (rotateSide) {
                float nx = ax * cosF - az * sinF;
                az = ax * sinF + az * cosF;
                ax = nx;
                nx = bx * cosF - bz * sinF;
                bz = bx * sinF + bz * cosF;
                bx = nx;
            }
            // Y is scaled about the model's base line at 24.
            float ay = 24F - (24F - seg[1]) * sy;
            // Keeps the base at Y 24 fixed while height stretches upward. For example, with height
            // 3.6 (sy = 2), 22.74 becomes 24 - 1.26 × 2 = 21.48.
            float by = 24F - (24F - seg[4]) * sy;
            float dx = bx - ax, dy = by - ay, dz = bz - az;
            float len = Mth.m_14116_(dx * dx + dy * dy + dz * dz);
            // The rod's origin sits at endpoint A, because the box starts at local Z = 0 and
            // extends toward +Z.
            stitch.f_104200_ = ax;
            stitch.f_104201_ = ay;
            stitch.f_104202_ = az;
            // Pitch and yaw together turn local +Z toward B. The length floor avoids dividing by
            // zero on a degenerate segment, and the clamp keeps asin in its domain despite float
            // rounding.
            stitch.f_104203_ = -(float) Math.asin(Mth.m_14036_(dy / Math.max(1e-4F, len), -1F, 1F));
            stitch.f_104204_ = (float) Mth.m_14136_(dx, dz);
            stitch.f_104205_ = 0F;
            // Cross-section follows width only, so changing height leaves rod thickness unchanged.
            stitch.f_233553_ = thick * sx;
            stitch.f_233554_ = thick * sx;
            // Stretches the LEN-long box to the segment length, cut short by the fill. For
            // example, len 2 at f = 0.5 gives a Z scale of 0.25.
            stitch.f_233555_ = len * f / LEN;
        }
    }

    /** Number of stitches in a kind's table (the kind is clamped to a valid index). */
    public static int count(int kind) {
        // Gives the valid range for the index i passed to middle: 0 to count − 1.
        return TABLE[Mth.m_14045_(kind, 0, TABLE.length - 1)].length;
    }

    /** Local-space (x, model-Y, z) midpoint of stitch {@code i}, scaled like {@link #m_6973_}. */
    public static float[] middle(int kind, int i, float w, float h, float facing) {
        // i is not clamped, so it must lie in [0, count(kind)). The result is the midpoint of the
        // full segment and does not depend on laid.
        float[] s4 = TABLE[Mth.m_14045_(kind, 0, TABLE.length - 1)][i];
        float sx = w / 0.6F;
        float sy = h / 1.8F;
        float mx = 0.5F * (s4[0] + s4[3]) * sx;
        float mz = 0.5F * (s4[2] + s4[5]) * sx;
        if (kind == SIDE) {
            float cf = Mth.m_14089_(facing);
            float sf = Mth.m_14031_(facing);
            float nx = mx * cf - mz * sf;
            mz = mx * sf + mz * cf;
            mx = nx;
        }
        // Uses the same base-24 Y scaling as m_6973_, so the returned point lies on the drawn
        // rod's path.
        float modelYMid = 24F - (24F - 0.5F * (s4[1] + s4[4])) * sy;
        return new float[]{mx, modelYMid, mz};
    }

    /**
     * Draws every slot. Slots hidden by m_6973_ are skipped through their visibility flag, so a
     * stale pose from an earlier kind is never shown.
     */
    @Override
    public void m_7695_(PoseStack m, VertexConsumer b, int packedLight, int packedOverlay, float r, float g, float bl, float a) {
        for (ModelPart s : st) s.m_104306_(m, b, packedLight, packedOverlay, r, g, bl, a);
    }
}
