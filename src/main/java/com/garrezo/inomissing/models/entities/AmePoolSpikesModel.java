/*
 * Builds and animates a model of 46 stacked-box spikes whose growth is driven by one float, rise.
 * createBodyLayer describes a part tree: a "ground" part with no boxes, 46 sN parts with no boxes
 * that hold the per-spike pose values, and sNC children that carry the boxes. The constructor
 * takes the built root and keeps the ground part plus the 46 sN parents. The caller writes rise;
 * m_6973_ then turns it into per-spike values using each spike's DELAY entry and a smoothstep
 * curve, and m_7695_ draws the whole ground subtree. rise is the only state the animation reads,
 * so a change to it shows up only after m_6973_ runs again.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * 46 spikes ("s0".."s45") grouped under a "ground" part. Each spike is a stack
 * of shrinking cubes in its "s*C" child part.
 *
 * Keys:
 *  - `rise = 0` → hidden (visibility = false + scale 0)
 *  - `rise = 1` → fully grown
 * Each spike has its own `DELAY[i]` so the spikes rise one after another.
 */
public class AmePoolSpikesModel<T extends Entity> extends EntityModel<T> {

    /**
     * Identifies this model's layer by namespace "inomissing", path "ame_pool_spikes" and layer
     * name "main". The class itself never reads it, so it matters only to code outside this class.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "ame_pool_spikes"), "main");
    /**
     * Texture under the same "inomissing" namespace. Its pixel layout has to match the texture
     * coordinates picked in createBodyLayer, inside the 64 by 32 area passed there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/ame_pool_spikes.png");

    /** Reference radius of the spike area. */
    public static final float RADIUS = 4.0F;

    /** Horizontal scale of a spike when it starts rising. */
    private static final float THIN = 0.4F;

    /** Rise progress at which each spike starts to grow. */
    private static final float[] DELAY = {
        0.13F, 0.20F, 0.20F, 0.20F, 0.21F,
        0.21F, 0.22F, 0.24F,
        0.25F, 0.26F,
        0.29F, 0.29F, 0.29F, 0.29F,
        0.31F, 0.31F, 0.31F, 0.31F,
        0.32F, 0.32F, 0.32F, 0.32F,
        0.33F, 0.33F, 0.33F,
        0.36F, 0.36F,
        0.38F, 0.38F, 0.38F, 0.38F,
        0.41F,
        0.42F, 0.42F,
        0.43F,
        0.45F, 0.45F, 0.45F, 0.45F,
        0.46F, 0.46F,
        0.49F, 0.49F,
        0.50F,
        0.53F, 0.53F
    };

    /** Global progress: 0 = hidden, 1 = all spikes fully grown. */
    public float rise = 0F;

    /**
     * Parent of all 46 sN parts. Drawing it in m_7695_ draws every spike, and its own pose applies
     * on top of each spike's pose.
     */
    private final ModelPart ground;
    /**
     * Slot i holds part "s" + i and pairs with DELAY[i]. The constructor and m_6973_ both loop to
     * a fixed 46, so this length, DELAY's length and the number of sN parts must stay equal; a
     * shorter DELAY would throw ArrayIndexOutOfBoundsException in m_6973_.
     */
    private final ModelPart[] spikes = new ModelPart[46];

    /**
     * Expects a root built from createBodyLayer's definition, so that "ground" and "s0" to "s45"
     * exist under it.
     */
    public AmePoolSpikesModel(ModelPart root) {
        // This name must match the part that createBodyLayer adds directly under the mesh root.
        this.ground = root.m_171324_("ground");
        // The bound 46 must match spikes.length, the sN parts created in createBodyLayer, and
        // DELAY's length.
        for (int i = 0; i < 46; i++) {
            // Keeps the sN parent, not the sNC child that holds the boxes, so the values set in
            // m_6973_ act on a spike's boxes only through this parent. The string "s" + i yields
            // the names s0 to s45, the same spelling createBodyLayer uses.
            this.spikes[i] = ground.m_171324_("s" + i);
        }
    }

    /**
     * Builds the tree ground → sN → sNC for N from 0 to 45 and returns it together with the
     * texture size. ground and each sN get no boxes, only a pose. All geometry sits on the sNC
     * children, and each of these uses one of five box profiles, told apart below by their first
     * texture coordinate: (23,16), (0,0), (50,0), (18,0) or (28,9). Every sNC child has the same
     * pose. The magnitudes quoted for the spikes below are sqrt(a² + c²) of the first and third
     * values in the sN pose; they grow roughly, though not strictly, with N and with DELAY.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Top of the definition tree. ground is the only part added directly to it, and the whole
        // mesh is returned at the end.
        PartDefinition root = mesh.m_171576_();
        // ground holds no boxes, only a three-value pose whose middle value is 24. Every sN is
        // added under it, so that pose applies to all spikes.
        PartDefinition ground = root.m_171599_("ground", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // ===================== s0 =====================
        PartDefinition s0 = ground.m_171599_("s0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-14.625F, 0.0F, -0.375F, -0.064F, 0.0F, 0.2359F));
        // Uses the seven-box stack that starts at texture coordinate (23, 16), the shortest
        // profile here. Box widths shrink 2.5, 2.125, 1.75, 1.375, 1.0, 0.625, 0.25, and the boxes
        // span from 1.0 up to -11.5, 12.5 in all. Twelve spikes share it: s0, s13, s28, s34, s36,
        // s37, s38 and s41 to s45. DELAY[0] = 0.13 is the lowest delay, so s0 turns on near rise
        // 0.146 and is half grown at rise 0.565. Its magnitude of about 14.6 is also the smallest.
        s0.m_171599_("s0C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s1 =====================
        PartDefinition s1 = ground.m_171599_("s1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(11.25F, 0.0F, 12.0F, 0.1242F, 0.0F, -0.0786F));
        // Uses the nine-box stack starting at (0, 0), the tallest profile. Widths fall from 4.5 to
        // 0.5 in steps of 0.5, and the boxes reach from 1.0 to -25.5, 26.5 in all. The first box
        // covers -3.125 to 1.0 and the second covers -6.25 to -2.875, so they overlap by 0.25.
        // Shared with s2, s3, s6, s8 and s14. DELAY[1] = 0.20, so it turns on near rise 0.215 and
        // is half grown at 0.60. Its pose values (11.25, 12) give a magnitude of about 16.5.
        s1.m_171599_("s1C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s2 =====================
        PartDefinition s2 = ground.m_171599_("s2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(18.75F, 0.0F, 0.0F, 0.1871F, 0.0F, 0.0515F));
        // Same boxes and texture coordinates as s1; only its parent pose differs, with (18.75, 0)
        // giving a magnitude of 18.75. It shares DELAY 0.20 with s1 and s3, so the three start
        // together and stay in step for the whole rise.
        s2.m_171599_("s2C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s3 =====================
        PartDefinition s3 = ground.m_171599_("s3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.375F, 0.0F, 19.75F, -0.0047F, 0.0F, -0.0985F));
        // Same nine-box (0, 0) stack as s1. Its magnitude, from (2.375, 19.75), is about 19.9, yet
        // its DELAY of 0.20 equals that of s1 at 16.5, so delay follows distance only roughly. For
        // this spike p = (rise - 0.2) / 0.8, which is 0.5 at rise 0.6.
        s3.m_171599_("s3C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s4 =====================
        PartDefinition s4 = ground.m_171599_("s4", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-19.25F, 0.0F, -10.625F, -0.2385F, 0.0F, 0.0249F));
        // Uses the eight-box stack starting at (50, 0). Widths are 3.5, 3.0, 2.625, 2.125, 1.75,
        // 1.25, 0.875, 0.375, and the boxes span from 1.0 to -18.5, 19.5 in all. Shared by s16,
        // s17, s18, s21, s23, s24, s26, s29 and s31, ten spikes in total. DELAY[4] = 0.21, so it
        // turns on near rise 0.224. Magnitude about 22.0.
        s4.m_171599_("s4C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s5 =====================
        PartDefinition s5 = ground.m_171599_("s5", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(5.375F, 0.0F, -24.5F, -0.0545F, 0.0F, -0.0689F));
        // Uses the eight-box stack starting at (18, 0). Widths go from 4.0 down to 0.5 in steps of
        // 0.5, and the boxes span from 1.0 to -22.0, 23 in all. Also used by s11, s12, s15, s19,
        // s20, s22 and s27. It has DELAY 0.21 like s4 even though its magnitude is larger, about
        // 25.1, so the two spikes rise together.
        s5.m_171599_("s5C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s6 =====================
        PartDefinition s6 = ground.m_171599_("s6", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-8.125F, 0.0F, 16.5F, -0.0858F, 0.0F, -0.1502F));
        // Another (0, 0) nine-box spike. Its magnitude, about 18.4, is below those of s4 and s5,
        // yet its DELAY[6] = 0.22 is above theirs, another case where index order and distance
        // disagree. It turns on near rise 0.234. Since p = (rise - 0.22) / 0.78, p is 0.5 at rise
        // 0.61, and its eased value there is 0.5.
        s6.m_171599_("s6C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s7 =====================
        PartDefinition s7 = ground.m_171599_("s7", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(21.5F, 0.0F, -13.25F, -0.079F, 0.0F, 0.2183F));
        // Uses the seven-box stack starting at (28, 9). Widths are 3.0, 2.5, 2.125, 1.75, 1.25,
        // 0.75, 0.375, and the boxes span from 1.0 to -15.0, 16 in all. Shared by s9, s10, s25,
        // s30, s32, s33, s35, s39 and s40. DELAY[7] = 0.24 belongs to no other spike. It turns on
        // near rise 0.254, at a magnitude of about 25.3.
        s7.m_171599_("s7C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s8 =====================
        PartDefinition s8 = ground.m_171599_("s8", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-25.5F, 0.0F, 12.625F, 0.2179F, 0.0F, -0.0806F));
        // Nine-box (0, 0) stack. DELAY[8] = 0.25 belongs to this spike alone; magnitude about
        // 28.5. At rise 0.5, p = 0.25 / 0.75 ≈ 0.333 and eased = 0.111 × 2.333 ≈ 0.259, so the two
        // widened values are 0.4 + 0.6 × 0.259 ≈ 0.556.
        s8.m_171599_("s8C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s9 =====================
        PartDefinition s9 = ground.m_171599_("s9", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(27.75F, 0.0F, 10.375F, 0.1767F, 0.0F, -0.0695F));
        // Same (28, 9) stack as s7. DELAY[9] = 0.26 belongs to no other spike; magnitude about
        // 29.6. It needs rise above about 0.274 to turn on, and it reaches its full eased value
        // only at rise 1, where p = 0.74 / 0.74 = 1.
        s9.m_171599_("s9C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s10 =====================
        PartDefinition s10 = ground.m_171599_("s10", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(4.625F, 0.0F, -33.125F, 0.1003F, 0.0F, -0.0543F));
        // (28, 9) stack, magnitude about 33.5. DELAY[10] = 0.29 starts a group of four, s10 to
        // s13, that share one delay and so rise in lockstep while using three profiles: this one
        // for s10, the (18, 0) stack for s11 and s12, and the (23, 16) stack for s13.
        s10.m_171599_("s10C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s11 =====================
        PartDefinition s11 = ground.m_171599_("s11", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(33.625F, 0.0F, -0.375F, -0.1789F, 0.0F, -0.0146F));
        // (18, 0) stack with DELAY 0.29. Its pose values (33.625, -0.375) give a magnitude of
        // about 33.6. It turns on near rise 0.303 and is half grown at 0.645.
        s11.m_171599_("s11C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s12 =====================
        PartDefinition s12 = ground.m_171599_("s12", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(6.625F, 0.0F, 35.0F, -0.0918F, 0.0F, -0.1642F));
        // (18, 0) stack, DELAY 0.29, magnitude about 35.6. Its p climbs 1 / 0.71 ≈ 1.41 times as
        // fast as rise, against 1 / 0.87 ≈ 1.15 for s0, so later spikes catch up and all of them
        // finish at rise 1.
        s12.m_171599_("s12C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s13 =====================
        PartDefinition s13 = ground.m_171599_("s13", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-12.875F, 0.0F, 33.25F, -0.1579F, 0.0F, 0.0525F));
        // (23, 16) short stack shared with s0; DELAY 0.29, magnitude about 35.7. Its texture
        // coordinates (23,16), (0,22), (6,27), (13,27), (45,27), (49,27) and (59,27) are reused
        // unchanged by each spike on this profile, so those spikes differ only by parent pose.
        s13.m_171599_("s13C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s14 =====================
        PartDefinition s14 = ground.m_171599_("s14", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(15.125F, 0.0F, 26.125F, -0.0916F, 0.0F, 0.0641F));
        // Last of the six (0, 0) nine-box spikes. DELAY[14] = 0.31 starts a group of four, s14 to
        // s17, at that value. Its magnitude, about 30.2, is smaller than those of s10 to s13,
        // though it starts later. It turns on near rise 0.323.
        s14.m_171599_("s14C", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, -3.125F, -2.25F, 4.5F, 4.125F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 0)
                        .m_171488_(-2.0F, -6.25F, -2.0F, 4.0F, 3.375F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9)
                        .m_171488_(-1.75F, -9.125F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9)
                        .m_171488_(-1.5F, -11.875F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 16)
                        .m_171488_(-1.25F, -14.625F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 22)
                        .m_171488_(-1.0F, -17.25F, -1.0F, 2.0F, 2.875F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(57, 22)
                        .m_171488_(-0.75F, -19.875F, -0.75F, 1.5F, 2.875F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(29, 27)
                        .m_171488_(-0.5F, -22.5F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 27)
                        .m_171488_(-0.25F, -25.5F, -0.25F, 0.5F, 3.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s15 =====================
        PartDefinition s15 = ground.m_171599_("s15", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-26.0F, 0.0F, -21.375F, -0.1405F, 0.0F, -0.0527F));
        // (18, 0) stack, DELAY 0.31, magnitude about 33.7. The turn-on point comes from eased =
        // 3p² - 2p³ > 0.001, which holds once p exceeds about 0.0184. Here that means rise > 0.31
        // + 0.0184 × 0.69 ≈ 0.323.
        s15.m_171599_("s15C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s16 =====================
        PartDefinition s16 = ground.m_171599_("s16", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(32.75F, 0.0F, -18.0F, 0.1295F, 0.0F, 0.0488F));
        // (50, 0) stack with DELAY 0.31. Its pose values (32.75, -18) give a magnitude of about
        // 37.4. It is half grown at rise (1 + 0.31) / 2 = 0.655, the same as s14, s15 and s17.
        s16.m_171599_("s16C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s17 =====================
        PartDefinition s17 = ground.m_171599_("s17", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-32.375F, 0.0F, 21.0F, 0.1597F, 0.0F, 0.1341F));
        // (50, 0) stack, DELAY 0.31, magnitude about 38.6, the largest of the 0.31 group. Its
        // texture coordinates run (50,0), (52,9), (12,16), (9,22), (43,22), (19,27), (33,27),
        // (55,27), shared with s4 and the other spikes on this profile.
        s17.m_171599_("s17C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s18 =====================
        PartDefinition s18 = ground.m_171599_("s18", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(19.625F, 0.0F, -30.25F, -0.0547F, 0.0F, -0.1625F));
        // (50, 0) stack, magnitude about 36.1. DELAY[18] = 0.32 opens a group of four, s18 to s21:
        // two on this profile and two on the (18, 0) profile. It turns on near rise 0.332 and is
        // half grown at 0.66.
        s18.m_171599_("s18C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s19 =====================
        PartDefinition s19 = ground.m_171599_("s19", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-3.25F, 0.0F, -36.875F, 0.0287F, 0.0F, -0.2275F));
        // (18, 0) stack, DELAY 0.32, magnitude about 37.0. Its texture coordinates (18,0), (14,9),
        // (0,16), (43,16), (35,22), (0,27), (37,27), (43,27) are reused unchanged across the eight
        // spikes on this profile.
        s19.m_171599_("s19C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s20 =====================
        PartDefinition s20 = ground.m_171599_("s20", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-34.5F, 0.0F, -18.5F, 0.1205F, 0.0F, 0.1054F));
        // (18, 0) stack, DELAY 0.32, magnitude about 39.2. At rise 0.8, p = 0.48 / 0.68 ≈ 0.706
        // and eased ≈ 0.498 × 1.588 ≈ 0.791, so its widened values are about 0.875.
        s20.m_171599_("s20C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s21 =====================
        PartDefinition s21 = ground.m_171599_("s21", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(10.5F, 0.0F, -38.5F, 0.0847F, 0.0F, 0.1016F));
        // (50, 0) stack, DELAY 0.32, magnitude about 39.9, the largest in the 0.32 group.
        s21.m_171599_("s21C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s22 =====================
        PartDefinition s22 = ground.m_171599_("s22", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(24.375F, 0.0F, -21.25F, 0.1189F, 0.0F, 0.1469F));
        // (18, 0) stack. DELAY[22] = 0.33 starts a group of three, s22 to s24, even though its
        // magnitude, about 32.3, is smaller than those of s16 to s21, which start earlier. It
        // turns on near rise 0.342.
        s22.m_171599_("s22C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s23 =====================
        PartDefinition s23 = ground.m_171599_("s23", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-33.125F, 0.0F, -6.25F, 0.1726F, 0.0F, 0.1154F));
        // (50, 0) stack, DELAY 0.33, magnitude about 33.7; half grown at rise 0.665.
        s23.m_171599_("s23C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s24 =====================
        PartDefinition s24 = ground.m_171599_("s24", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-6.125F, 0.0F, 36.5F, -0.1344F, 0.0F, -0.0211F));
        // (50, 0) stack, DELAY 0.33, magnitude about 37.0. It is the last spike whose delay is
        // below 0.36, the next value in the table.
        s24.m_171599_("s24C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s25 =====================
        PartDefinition s25 = ground.m_171599_("s25", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(34.625F, 0.0F, 13.5F, 0.0968F, 0.0F, -0.1519F));
        // (28, 9) stack. DELAY[25] = 0.36 is shared only with s26; magnitude about 37.2. Since p =
        // (rise - 0.36) / 0.64, p is exactly 0.5 at rise 0.68.
        s25.m_171599_("s25C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s26 =====================
        PartDefinition s26 = ground.m_171599_("s26", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-41.75F, 0.0F, -12.875F, 0.0262F, 0.0F, 0.0827F));
        // (50, 0) stack, DELAY 0.36, magnitude about 43.7, the largest up to this index.
        s26.m_171599_("s26C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s27 =====================
        PartDefinition s27 = ground.m_171599_("s27", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-40.25F, 0.0F, 6.625F, 0.2145F, 0.0F, 0.1114F));
        // Last of the eight (18, 0) spikes; magnitude about 40.8, turning on near rise 0.391.
        // DELAY[27] = 0.38 opens a group of four, s27 to s30, and each of the four uses a
        // different profile: (18,0), (23,16), (50,0) and (28,9), in that order.
        s27.m_171599_("s27C", CubeListBuilder.m_171558_().m_171514_(18, 0)
                        .m_171488_(-2.0F, -3.125F, -2.0F, 4.0F, 4.125F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9)
                        .m_171488_(-1.75F, -6.0F, -1.75F, 3.5F, 3.125F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16)
                        .m_171488_(-1.5F, -8.75F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 16)
                        .m_171488_(-1.25F, -11.5F, -1.25F, 2.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(35, 22)
                        .m_171488_(-1.0F, -14.0F, -1.0F, 2.0F, 2.75F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 27)
                        .m_171488_(-0.75F, -16.5F, -0.75F, 1.5F, 2.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 27)
                        .m_171488_(-0.5F, -19.125F, -0.5F, 1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 27)
                        .m_171488_(-0.25F, -22.0F, -0.25F, 0.5F, 3.125F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s28 =====================
        PartDefinition s28 = ground.m_171599_("s28", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(34.75F, 0.0F, 24.125F, 0.0137F, 0.0F, -0.1009F));
        // (23, 16) short stack, DELAY 0.38, magnitude about 42.3. At rise 0.5, p is 0.12 / 0.62 ≈
        // 0.194 and eased ≈ 0.0374 × 2.613 ≈ 0.098, so the spike is turned on but barely grown.
        s28.m_171599_("s28C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s29 =====================
        PartDefinition s29 = ground.m_171599_("s29", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(16.125F, 0.0F, -45.25F, -0.05F, 0.0F, -0.0857F));
        // (50, 0) stack, DELAY 0.38; pose values (16.125, -45.25) give a magnitude of about 48.0.
        s29.m_171599_("s29C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s30 =====================
        PartDefinition s30 = ground.m_171599_("s30", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-23.5F, 0.0F, 42.75F, 0.097F, 0.0F, -0.1521F));
        // (28, 9) stack, DELAY 0.38, magnitude about 48.8; half grown at rise 0.69.
        s30.m_171599_("s30C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s31 =====================
        PartDefinition s31 = ground.m_171599_("s31", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-42.875F, 0.0F, 23.25F, 0.2332F, 0.0F, -0.0086F));
        // Last of the ten (50, 0) spikes. DELAY[31] = 0.41 belongs to no other spike; magnitude
        // about 48.8. It turns on near rise 0.421.
        s31.m_171599_("s31C", CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171488_(-1.75F, -2.625F, -1.75F, 3.5F, 3.625F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9)
                        .m_171488_(-1.5F, -5.0F, -1.5F, 3.0F, 2.625F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 16)
                        .m_171488_(-1.3125F, -7.375F, -1.3125F, 2.625F, 2.625F, 2.625F, new CubeDeformation(0.0F))
                        .m_171514_(9, 22)
                        .m_171488_(-1.0625F, -9.625F, -1.0625F, 2.125F, 2.5F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 22)
                        .m_171488_(-0.875F, -11.875F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(19, 27)
                        .m_171488_(-0.625F, -13.875F, -0.625F, 1.25F, 2.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 27)
                        .m_171488_(-0.4375F, -16.125F, -0.4375F, 0.875F, 2.5F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(55, 27)
                        .m_171488_(-0.1875F, -18.5F, -0.1875F, 0.375F, 2.625F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s32 =====================
        PartDefinition s32 = ground.m_171599_("s32", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-22.5F, 0.0F, -40.0F, -0.1082F, 0.0F, -0.0788F));
        // (28, 9) stack. DELAY 0.42 is shared with s33. Its magnitude, about 45.9, is smaller than
        // those of s29 to s31, which start earlier.
        s32.m_171599_("s32C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s33 =====================
        PartDefinition s33 = ground.m_171599_("s33", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(28.375F, 0.0F, 39.875F, 0.0467F, 0.0F, -0.1073F));
        // (28, 9) stack, DELAY 0.42, magnitude about 48.9; half grown at rise 0.71.
        s33.m_171599_("s33C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s34 =====================
        PartDefinition s34 = ground.m_171599_("s34", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(27.0F, 0.0F, -36.875F, 0.1669F, 0.0F, 0.1594F));
        // (23, 16) short stack. DELAY 0.43 belongs to no other spike; magnitude about 45.7. It
        // turns on near rise 0.440.
        s34.m_171599_("s34C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s35 =====================
        PartDefinition s35 = ground.m_171599_("s35", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-35.25F, 0.0F, 34.25F, 0.0054F, 0.0F, -0.208F));
        // (28, 9) stack, magnitude about 49.2. DELAY[35] = 0.45 opens a group of four, s35 to s38;
        // the other three use the (23, 16) profile.
        s35.m_171599_("s35C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s36 =====================
        PartDefinition s36 = ground.m_171599_("s36", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(40.75F, 0.0F, 31.125F, -0.2144F, 0.0F, -0.0524F));
        // (23, 16) stack, DELAY 0.45, magnitude about 51.3. It turns on near rise 0.460 and is
        // half grown at 0.725.
        s36.m_171599_("s36C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s37 =====================
        PartDefinition s37 = ground.m_171599_("s37", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-45.75F, 0.0F, 33.125F, -0.0147F, 0.0F, -0.1575F));
        // (23, 16) stack, DELAY 0.45, magnitude about 56.5. At rise 0.9, p = 0.45 / 0.55 ≈ 0.818
        // and eased ≈ 0.669 × 1.364 ≈ 0.913.
        s37.m_171599_("s37C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s38 =====================
        PartDefinition s38 = ground.m_171599_("s38", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(56.625F, 0.0F, 2.25F, 0.1469F, 0.0F, -0.0678F));
        // (23, 16) stack, DELAY 0.45. Its pose values (56.625, 2.25) give a magnitude of about
        // 56.7, and 56.625 is the largest first pose value of any sN.
        s38.m_171599_("s38C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s39 =====================
        PartDefinition s39 = ground.m_171599_("s39", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-48.25F, 0.0F, -17.0F, 0.025F, 0.0F, -0.1434F));
        // (28, 9) stack, DELAY 0.46 shared with s40, magnitude about 51.2.
        s39.m_171599_("s39C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s40 =====================
        PartDefinition s40 = ground.m_171599_("s40", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-13.0F, 0.0F, -52.875F, -0.0685F, 0.0F, 0.1073F));
        // Last of the ten (28, 9) spikes; DELAY 0.46, magnitude about 54.5. It turns on near rise
        // 0.470.
        s40.m_171599_("s40C", CubeListBuilder.m_171558_().m_171514_(28, 9)
                        .m_171488_(-1.5F, -2.375F, -1.5F, 3.0F, 3.375F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 16)
                        .m_171488_(-1.25F, -4.625F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 22)
                        .m_171488_(-1.0625F, -6.75F, -1.0625F, 2.125F, 2.375F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(50, 22)
                        .m_171488_(-0.875F, -8.875F, -0.875F, 1.75F, 2.375F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(24, 27)
                        .m_171488_(-0.625F, -10.75F, -0.625F, 1.25F, 2.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(52, 27)
                        .m_171488_(-0.375F, -12.75F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(57, 27)
                        .m_171488_(-0.1875F, -15.0F, -0.1875F, 0.375F, 2.5F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s41 =====================
        PartDefinition s41 = ground.m_171599_("s41", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(18.75F, 0.0F, 49.0F, 0.0842F, 0.0F, -0.1551F));
        // (23, 16) stack. DELAY 0.49 is shared with s42; magnitude about 52.5. From here through
        // s45 each spike uses the short (23, 16) profile.
        s41.m_171599_("s41C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s42 =====================
        PartDefinition s42 = ground.m_171599_("s42", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-34.75F, 0.0F, -47.375F, -0.1742F, 0.0F, 0.0863F));
        // (23, 16) stack, DELAY 0.49, magnitude about 58.8. It turns on near rise 0.499 and is
        // half grown at 0.745.
        s42.m_171599_("s42C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s43 =====================
        PartDefinition s43 = ground.m_171599_("s43", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-41.875F, 0.0F, 42.875F, -0.0015F, 0.0F, -0.1261F));
        // (23, 16) stack. DELAY[43] = 0.50 belongs to no other spike. Its magnitude, about 59.9,
        // is the largest of all 46. Since p = (rise - 0.5) / 0.5, p moves twice as fast as rise
        // once rise passes 0.5.
        s43.m_171599_("s43C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s44 =====================
        PartDefinition s44 = ground.m_171599_("s44", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(8.0F, 0.0F, 58.125F, 0.0993F, 0.0F, -0.0004F));
        // (23, 16) stack. DELAY 0.53 is the highest delay and is shared with s45; magnitude about
        // 58.7. It stays off until rise passes about 0.539.
        s44.m_171599_("s44C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // ===================== s45 =====================
        PartDefinition s45 = ground.m_171599_("s45", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.25F, 0.0F, 58.875F, 0.0064F, 0.0F, -0.2425F));
        // Last spike: (23, 16) stack, DELAY 0.53, magnitude about 58.9. Its p grows 1 / 0.47 ≈
        // 2.13 times as fast as rise, the steepest rate of all, so it goes from off near rise
        // 0.539 to full at rise 1.
        s45.m_171599_("s45C", CubeListBuilder.m_171558_().m_171514_(23, 16)
                        .m_171488_(-1.25F, -1.875F, -1.25F, 2.5F, 2.875F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 22)
                        .m_171488_(-1.0625F, -3.625F, -1.0625F, 2.125F, 2.0F, 2.125F, new CubeDeformation(0.0F))
                        .m_171514_(6, 27)
                        .m_171488_(-0.875F, -5.125F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(13, 27)
                        .m_171488_(-0.6875F, -6.75F, -0.6875F, 1.375F, 1.875F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 27)
                        .m_171488_(-0.5F, -8.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 27)
                        .m_171488_(-0.3125F, -9.75F, -0.3125F, 0.625F, 1.75F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 27)
                        .m_171488_(-0.125F, -11.5F, -0.125F, 0.25F, 2.0F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // The 64 and 32 passed with the mesh set the texture area that the m_171514_ coordinates
        // above index into. The largest coordinates used are 59 and 27, so any new box has to fit
        // in that area or the texture has to grow with it.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Ignores every argument, entity included, and reads only rise and DELAY, so the result
     * depends only on rise at the moment of the call. rise keeps its last value between calls, and
     * nothing here resets it. For each spike it maps rise into that spike's own window from
     * DELAY[i] to 1, clamps and eases the result, then writes a flag and three values on the sN
     * part.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Index i ties spikes[i], part sN and DELAY[i] together. Reordering one of them without
        // the others changes which spike rises when.
        for (int i = 0; i < 46; i++) {
            // Rescales rise so that p is 0 at DELAY[i] and 1 at rise 1. Example: rise 0.5 with
            // DELAY[0] = 0.13 gives p = 0.37 / 0.87 ≈ 0.425. Each table entry is at most 0.53, so
            // the divisor is at least 0.47; a DELAY entry of 1 would divide by zero.
            float p = (rise - DELAY[i]) / (1F - DELAY[i]);
            // Negative whenever rise is below this spike's delay. For example, rise 0.5 with s45's
            // delay of 0.53 gives -0.064, which becomes 0 and leaves that spike off.
            if (p < 0F) p = 0F;
            // Needed when rise goes above 1, because smoothstep is not monotonic past 1.
            // Unclamped, p = 1.5 would give eased = 2.25 × 0 = 0, and p = 2 would give -4, so a
            // fully grown spike would vanish or invert.
            if (p > 1F) p = 1F;
            // Smoothstep easing (ease-in-out).
            float eased = p * p * (3F - 2F * p);

            // Turns on once eased passes 0.001, which needs p above about 0.0184. For s0 that is
            // rise above about 0.146. At rise 0, every p is 0, so all 46 flags are false.
            spikes[i].f_104207_ = eased > 0.001F;
            // Takes the eased value directly: 0 when the spike starts, 0.5 at p = 0.5 because 0.25
            // × (3 - 1) = 0.5, and 1 at rise 1. The two widened values never drop below THIN.
            spikes[i].f_233554_ = eased;
            // Widen with progress (thin at start -> full width at the end).
            spikes[i].f_233553_ = THIN + (1F - THIN) * eased;
            // Set to the same value as the line above, so the two stay equal. At eased 0.389 (s0
            // at rise 0.5) both are 0.4 + 0.6 × 0.389 ≈ 0.633; just after the spike turns on they
            // are about 0.4006, and at rise 1 both reach 1.
            spikes[i].f_233555_ = THIN + (1F - THIN) * eased;
        }
    }

    /**
     * Draws the ground subtree into buffer with the caller's pose stack, light, overlay and
     * colour. The spike values drawn are those last written by m_6973_, so a change to rise shows
     * only after m_6973_ runs again.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // A single call covers all 46 spikes because each sN, and its sNC child, is a descendant
        // of ground. The colour and alpha arguments are passed through unchanged.
        ground.m_104306_(pose, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
