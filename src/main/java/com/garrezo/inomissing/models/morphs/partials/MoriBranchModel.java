/*
 * Builds and poses a morph model whose only rendered part is the right arm, which carries a
 * sheath, a leaf cluster and a fan of five stretchable branches. createBodyLayer defines the part
 * tree, and the constructor looks its pieces up by name into per-branch arrays. Callers steer the
 * look through the public stretch, aim and single fields. Each posing path (m_6973_, graftOn,
 * renderGraftOn) first runs placeGrafts for the arm width, then orients the fan from the arm's
 * pitch via tiltFan or toward the crosshair via aimAtCrosshair, and ends with layBranches. m_7695_
 * reapplies layBranches before drawing, and the entity stored by the posing calls decides whether
 * a coating pass follows, with the leaves hidden during it.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.morimori.MoriBranchMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class MoriBranchModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Layer key pairing this model with its baked geometry; the ModelPart given to the constructor
     * must contain the part names that createBodyLayer defines.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mori_branch"), "main");
    /**
     * Sizes the four per-branch part arrays and stretch. createBodyLayer spells out exactly
     * branch0 to branch4 by hand, so changing this count needs matching parts there, or the
     * constructor looks up names that do not exist.
     */
    public static final int BRANCHES = 5;

    /** Spread of the branch fan, in degrees. */
    public static final float FAN = 40.0F;
    /**
     * Index of branch2, the branch built with no roll at the fan centre. It is the one left
     * visible when single is set and the one whose length aimAtCrosshair measures.
     */
    private static final int MIDDLE = 2;
    /**
     * Quarter turn in radians. With a resting arm (pitch 0), tiltFan yields -1.5708, the same
     * pitch the fan is given in createBodyLayer.
     */
    private static final float WORLD_TILT = 1.5708F;
    /** Sideways offset of the fan on the arm. */
    private static final float HAND_X = -1.0F;
    /** Sideways shift for slim (Alex) arms. */
    private static final float SLIM_SHIFT = 0.5F;
    /**
     * Scale that placeGrafts gives the sheath on slim arms; the fan and the leaves are only
     * shifted, not scaled.
     */
    private static final float SLIM_SCALE = 0.8F;
    /** Sideways offset of the leaf cluster on the arm. */
    private static final float LEAVES_X = -3.25F;
    /**
     * Offset of each shaft from its branch pivot, in model units of a sixteenth of a block, as the
     * factor of 16 in stretchFor shows.
     */
    private static final float SHAFT_Y = 3.0F;
    /**
     * Full shaft length: the shaft's three box segments end at y 13, 25 and 36.5, so the tip's
     * built offset SHAFT_Y + SHAFT_L = 39.5 sits at the top of the last one.
     */
    private static final float SHAFT_L = 36.5F;
    /**
     * Height of the tip's boxes, the highest of which runs from 5.0 to 8.5. Together with SHAFT_Y
     * and SHAFT_L, a fully stretched branch is 3 + 36.5 + 8.5 = 48 units long, i.e. 3 blocks.
     */
    private static final float TIP_L = 8.5F;
    /**
     * Fraction of the stretched shaft length at which the stub sits: 3 + 36.5 × 0.45 = 19.425, the
     * stub offset written in createBodyLayer.
     */
    private static final float STUB = 0.45F;
    /** Shortest a branch is drawn, as a fraction of its full length. */
    private static final float MIN_STRETCH = 0.3F;

    /**
     * Render-time state: per-branch extension (1.0 = full length), the fan's
     * aim in radians (NaN = no aim), and whether only the middle branch is
     * shown.
     */
    public final float[] stretch = new float[BRANCHES];
    /**
     * Only tiltFan reads this field. renderGraftOn ignores it and aims at the crosshair instead.
     */
    public float aim = Float.NaN;
    /**
     * When true, layBranches hides every branch except MIDDLE. The hidden branches keep their
     * stretch values and reappear once the flag is cleared.
     */
    public boolean single;

    /**
     * Children of the right arm, found by name in the constructor; placeGrafts shifts all three
     * sideways for slim arms.
     */
    private final ModelPart rightSheath;
    private final ModelPart leaves;
    private final ModelPart fan;
    /**
     * Indexed by branch number. branch holds each whole branch, and its visibility flag is what
     * single toggles; shaft, tip and stub are the pieces that layBranches moves to follow stretch.
     */
    private final ModelPart[] branch = new ModelPart[BRANCHES];
    private final ModelPart[] shaft = new ModelPart[BRANCHES];
    private final ModelPart[] tip = new ModelPart[BRANCHES];
    private final ModelPart[] stub = new ModelPart[BRANCHES];
    /** Entity being rendered, for the arm coating pass. */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Expects a part tree built from createBodyLayer, with the sheath, leaves and fan under the
     * right arm and each branch's pieces under branch0 to branch4.
     */
    public MoriBranchModel(ModelPart root) {
        super(root);
        this.rightSheath = this.f_102811_.m_171324_("right_sheath");
        this.leaves = this.f_102811_.m_171324_("leaves");
        this.fan = this.f_102811_.m_171324_("fan");
        // The names built here must match createBodyLayer's exactly: "branch" + i under the fan,
        // then "shaft", "tip" and "stub" + i under that branch.
        for (int i = 0; i < BRANCHES; i++) {
            this.branch[i] = this.fan.m_171324_("branch" + i);
            this.shaft[i] = this.branch[i].m_171324_("shaft" + i);
            this.tip[i] = this.branch[i].m_171324_("tip" + i);
            this.stub[i] = this.branch[i].m_171324_("stub" + i);
        }
        // Every branch starts at full length until a caller writes stretch.
        Arrays.fill(this.stretch, 1.0F);
    }

    /**
     * Defines the full humanoid part set but puts boxes only under the right arm. The head, body,
     * left arm and legs are empty parts kept at their pivots.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right arm: sheath, leaf cluster and the branch fan.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The sheath hangs from the arm pivot. placeGrafts later rewrites its x offset and scale,
        // so the -1.0 here holds only until the first posing call.
        rightArm.m_171599_("right_sheath",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.5F, -0.5F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        // A stalk tilted sideways, with three leaves that share one attach point and are splayed
        // by different rotations. placeGrafts overwrites the -3.25 x offset, which equals
        // LEAVES_X.
        PartDefinition leaves = rightArm.m_171599_("leaves",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 30).m_171488_(-0.5F, -3.0F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.25F, 1.5F, 1.0F, 0.0F, 0.0F, -0.6109F));
        leaves.m_171599_("leaf0",
                CubeListBuilder.m_171558_().m_171514_(42, 30).m_171488_(-1.25F, -4.0F, -0.25F, 2.5F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.5F, 0.0F, -0.2618F, 0.1745F, -0.3491F));
        leaves.m_171599_("leaf1",
                CubeListBuilder.m_171558_().m_171514_(97, 30).m_171488_(-1.25F, -3.5F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.5F, 0.0F, 0.3491F, 1.309F, -0.2618F));
        leaves.m_171599_("leaf2",
                CubeListBuilder.m_171558_().m_171514_(103, 30).m_171488_(-1.25F, -3.5F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.5F, 0.0F, -0.1745F, -1.0472F, -0.8727F));

        // The fan sits at the hand, pitched a quarter turn; each of its five
        // branches has a base, a stretchable shaft, a tip and a buried stub.
        PartDefinition fan = rightArm.m_171599_("fan",
                CubeListBuilder.m_171558_()
                        .m_171514_(74, 16).m_171488_(-2.25F, -1.5F, -1.25F, 4.5F, 3.5F, 2.5F, new CubeDeformation(0.035F))
                        .m_171514_(88, 16).m_171488_(-1.75F, -1.5F, -1.25F, 3.5F, 3.5F, 2.5F, new CubeDeformation(0.055F))
                        .m_171514_(109, 30).m_171488_(0.9F, -0.5F, -0.75F, 1.4F, 2.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, 8.5F, 0.0F, -WORLD_TILT, 0.0F, 0.0F));

        // Outer branch, rolled 0.3491 rad (20 degrees). branch1 rolls 10 degrees, branch2 0,
        // branch3 -10 and branch4 -20, so the five together span FAN = 40 degrees.
        PartDefinition b0 = fan.m_171599_("branch0", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.7F, 1.2F, 0.305F, 0.0F, 0.0F, 0.3491F));
        b0.m_171599_("base0",
                CubeListBuilder.m_171558_()
                        .m_171514_(100, 16).m_171488_(-0.9F, -0.5F, -0.65F, 1.8F, 4.0F, 1.3F, new CubeDeformation(0.0F))
                        .m_171514_(107, 16).m_171488_(-0.65F, -0.5F, -0.9F, 1.3F, 4.0F, 1.8F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The shaft is three overlapping segments, each a crossed pair of boxes that narrows and
        // inflates slightly more toward the end. The small side box sits at a different height per
        // branch: 6, 8, 10, 6 and 8.
        b0.m_171599_("shaft0",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0).m_171488_(-1.0F, 0.0F, -0.75F, 2.0F, 13.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(27, 0).m_171488_(-0.75F, 0.0F, -1.0F, 1.5F, 13.0F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(120, 0).m_171488_(-0.7F, 12.5F, -0.7F, 1.7F, 12.5F, 1.2F, new CubeDeformation(0.04F))
                        .m_171514_(90, 0).m_171488_(-0.45F, 12.5F, -0.95F, 1.2F, 12.5F, 1.7F, new CubeDeformation(0.06F))
                        .m_171514_(49, 16).m_171488_(-0.85F, 24.5F, -0.35F, 1.5F, 12.0F, 1.0F, new CubeDeformation(0.08F))
                        .m_171514_(24, 16).m_171488_(-0.6F, 24.5F, -0.6F, 1.0F, 12.0F, 1.5F, new CubeDeformation(0.1F))
                        .m_171514_(45, 36).m_171488_(0.6F, 6.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, SHAFT_Y, 0.0F));
        // The tip starts at the shaft's full-length end. layBranches moves it to SHAFT_Y + SHAFT_L
        // × stretch so that it stays on the end as the shaft changes length.
        b0.m_171599_("tip0",
                CubeListBuilder.m_171558_()
                        .m_171514_(115, 30).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 30).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 3.0F, 1.5F, new CubeDeformation(0.02F))
                        .m_171514_(15, 36).m_171488_(-0.45F, 2.5F, -0.45F, 0.9F, 3.0F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(35, 36).m_171488_(-0.25F, 5.0F, -0.25F, 0.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, SHAFT_Y + SHAFT_L, 0.0F));
        // 0.6981 rad = 40°.
        b0.m_171599_("stub0",
                CubeListBuilder.m_171558_().m_171514_(77, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 19.425F, 0.0F, 0.6981F, 0.6981F, 0.0F));

        // Each later branch repeats branch0's boxes with its own texture offsets and with
        // deformations 0.011 larger per branch index. As a result, no box of one branch has the
        // same inflation as any box of another branch.
        PartDefinition b1 = fan.m_171599_("branch1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.85F, 2.6F, 0.108F, 0.0F, 0.0F, 0.1745F));
        b1.m_171599_("base1",
                CubeListBuilder.m_171558_()
                        .m_171514_(114, 16).m_171488_(-0.9F, -0.5F, -0.65F, 1.8F, 4.0F, 1.3F, new CubeDeformation(0.011F))
                        .m_171514_(121, 16).m_171488_(-0.65F, -0.5F, -0.9F, 1.3F, 4.0F, 1.8F, new CubeDeformation(0.031F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        b1.m_171599_("shaft1",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 0).m_171488_(-1.0F, 0.0F, -0.75F, 2.0F, 13.0F, 1.5F, new CubeDeformation(0.011F))
                        .m_171514_(41, 0).m_171488_(-0.75F, 0.0F, -1.0F, 1.5F, 13.0F, 2.0F, new CubeDeformation(0.031F))
                        .m_171514_(0, 16).m_171488_(-0.7F, 12.5F, -0.7F, 1.7F, 12.5F, 1.2F, new CubeDeformation(0.051F))
                        .m_171514_(96, 0).m_171488_(-0.45F, 12.5F, -0.95F, 1.2F, 12.5F, 1.7F, new CubeDeformation(0.071F))
                        .m_171514_(54, 16).m_171488_(-0.85F, 24.5F, -0.35F, 1.5F, 12.0F, 1.0F, new CubeDeformation(0.091F))
                        .m_171514_(29, 16).m_171488_(-0.6F, 24.5F, -0.6F, 1.0F, 12.0F, 1.5F, new CubeDeformation(0.111F))
                        .m_171514_(49, 36).m_171488_(0.6F, 8.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.011F)),
                PartPose.m_171419_(0.0F, SHAFT_Y, 0.0F));
        b1.m_171599_("tip1",
                CubeListBuilder.m_171558_()
                        .m_171514_(120, 30).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.011F))
                        .m_171514_(53, 30).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 3.0F, 1.5F, new CubeDeformation(0.031F))
                        .m_171514_(19, 36).m_171488_(-0.45F, 2.5F, -0.45F, 0.9F, 3.0F, 0.9F, new CubeDeformation(0.011F))
                        .m_171514_(37, 36).m_171488_(-0.25F, 5.0F, -0.25F, 0.5F, 3.5F, 0.5F, new CubeDeformation(0.011F)),
                PartPose.m_171419_(0.0F, SHAFT_Y + SHAFT_L, 0.0F));
        // The stubs differ mainly in yaw: 0.6981, 2.7925, 4.8869, 1.7453 and 3.8397 rad are 40,
        // 160, 280, 100 and 220 degrees, so each stub points a different way around its shaft.
        b1.m_171599_("stub1",
                CubeListBuilder.m_171558_().m_171514_(81, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.011F)),
                PartPose.m_171423_(0.0F, 19.425F, 0.0F, 0.6981F, 2.7925F, 0.0F));

        // Middle branch: straight, from the centre of the fan.
        PartDefinition b2 = fan.m_171599_("branch2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0F, 2.6F, 0.316F));
        b2.m_171599_("base2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 30).m_171488_(-0.9F, -0.5F, -0.65F, 1.8F, 4.0F, 1.3F, new CubeDeformation(0.022F))
                        .m_171514_(7, 30).m_171488_(-0.65F, -0.5F, -0.9F, 1.3F, 4.0F, 1.8F, new CubeDeformation(0.042F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        b2.m_171599_("shaft2",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171488_(-1.0F, 0.0F, -0.75F, 2.0F, 13.0F, 1.5F, new CubeDeformation(0.022F))
                        .m_171514_(55, 0).m_171488_(-0.75F, 0.0F, -1.0F, 1.5F, 13.0F, 2.0F, new CubeDeformation(0.042F))
                        .m_171514_(6, 16).m_171488_(-0.7F, 12.5F, -0.7F, 1.7F, 12.5F, 1.2F, new CubeDeformation(0.062F))
                        .m_171514_(102, 0).m_171488_(-0.45F, 12.5F, -0.95F, 1.2F, 12.5F, 1.7F, new CubeDeformation(0.082F))
                        .m_171514_(59, 16).m_171488_(-0.85F, 24.5F, -0.35F, 1.5F, 12.0F, 1.0F, new CubeDeformation(0.102F))
                        .m_171514_(34, 16).m_171488_(-0.6F, 24.5F, -0.6F, 1.0F, 12.0F, 1.5F, new CubeDeformation(0.122F))
                        .m_171514_(53, 36).m_171488_(0.6F, 10.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.022F)),
                PartPose.m_171419_(0.0F, SHAFT_Y, 0.0F));
        b2.m_171599_("tip2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 36).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.022F))
                        .m_171514_(58, 30).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 3.0F, 1.5F, new CubeDeformation(0.042F))
                        .m_171514_(23, 36).m_171488_(-0.45F, 2.5F, -0.45F, 0.9F, 3.0F, 0.9F, new CubeDeformation(0.022F))
                        .m_171514_(39, 36).m_171488_(-0.25F, 5.0F, -0.25F, 0.5F, 3.5F, 0.5F, new CubeDeformation(0.022F)),
                PartPose.m_171419_(0.0F, SHAFT_Y + SHAFT_L, 0.0F));
        b2.m_171599_("stub2",
                CubeListBuilder.m_171558_().m_171514_(85, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.022F)),
                PartPose.m_171423_(0.0F, 19.425F, 0.0F, 0.6981F, 4.8869F, 0.0F));

        // Mirrors branch1 across the fan centre, with x -0.85 and a -10 degree roll.
        PartDefinition b3 = fan.m_171599_("branch3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.85F, 2.6F, 0.075F, 0.0F, 0.0F, -0.1745F));
        b3.m_171599_("base3",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 30).m_171488_(-0.9F, -0.5F, -0.65F, 1.8F, 4.0F, 1.3F, new CubeDeformation(0.033F))
                        .m_171514_(21, 30).m_171488_(-0.65F, -0.5F, -0.9F, 1.3F, 4.0F, 1.8F, new CubeDeformation(0.053F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        b3.m_171599_("shaft3",
                CubeListBuilder.m_171558_()
                        .m_171514_(62, 0).m_171488_(-1.0F, 0.0F, -0.75F, 2.0F, 13.0F, 1.5F, new CubeDeformation(0.033F))
                        .m_171514_(69, 0).m_171488_(-0.75F, 0.0F, -1.0F, 1.5F, 13.0F, 2.0F, new CubeDeformation(0.053F))
                        .m_171514_(12, 16).m_171488_(-0.7F, 12.5F, -0.7F, 1.7F, 12.5F, 1.2F, new CubeDeformation(0.073F))
                        .m_171514_(108, 0).m_171488_(-0.45F, 12.5F, -0.95F, 1.2F, 12.5F, 1.7F, new CubeDeformation(0.093F))
                        .m_171514_(64, 16).m_171488_(-0.85F, 24.5F, -0.35F, 1.5F, 12.0F, 1.0F, new CubeDeformation(0.113F))
                        .m_171514_(39, 16).m_171488_(-0.6F, 24.5F, -0.6F, 1.0F, 12.0F, 1.5F, new CubeDeformation(0.133F))
                        .m_171514_(57, 36).m_171488_(0.6F, 6.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.033F)),
                PartPose.m_171419_(0.0F, SHAFT_Y, 0.0F));
        b3.m_171599_("tip3",
                CubeListBuilder.m_171558_()
                        .m_171514_(5, 36).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.033F))
                        .m_171514_(63, 30).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 3.0F, 1.5F, new CubeDeformation(0.053F))
                        .m_171514_(27, 36).m_171488_(-0.45F, 2.5F, -0.45F, 0.9F, 3.0F, 0.9F, new CubeDeformation(0.033F))
                        .m_171514_(41, 36).m_171488_(-0.25F, 5.0F, -0.25F, 0.5F, 3.5F, 0.5F, new CubeDeformation(0.033F)),
                PartPose.m_171419_(0.0F, SHAFT_Y + SHAFT_L, 0.0F));
        b3.m_171599_("stub3",
                CubeListBuilder.m_171558_().m_171514_(89, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.033F)),
                PartPose.m_171423_(0.0F, 19.425F, 0.0F, 0.6981F, 1.7453F, 0.0F));

        // Mirrors branch0 across the fan centre, with x -1.7 and a -20 degree roll.
        PartDefinition b4 = fan.m_171599_("branch4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.7F, 2.6F, -0.042F, 0.0F, 0.0F, -0.3491F));
        b4.m_171599_("base4",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 30).m_171488_(-0.9F, -0.5F, -0.65F, 1.8F, 4.0F, 1.3F, new CubeDeformation(0.044F))
                        .m_171514_(35, 30).m_171488_(-0.65F, -0.5F, -0.9F, 1.3F, 4.0F, 1.8F, new CubeDeformation(0.064F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        b4.m_171599_("shaft4",
                CubeListBuilder.m_171558_()
                        .m_171514_(76, 0).m_171488_(-1.0F, 0.0F, -0.75F, 2.0F, 13.0F, 1.5F, new CubeDeformation(0.044F))
                        .m_171514_(83, 0).m_171488_(-0.75F, 0.0F, -1.0F, 1.5F, 13.0F, 2.0F, new CubeDeformation(0.064F))
                        .m_171514_(18, 16).m_171488_(-0.7F, 12.5F, -0.7F, 1.7F, 12.5F, 1.2F, new CubeDeformation(0.084F))
                        .m_171514_(114, 0).m_171488_(-0.45F, 12.5F, -0.95F, 1.2F, 12.5F, 1.7F, new CubeDeformation(0.104F))
                        .m_171514_(69, 16).m_171488_(-0.85F, 24.5F, -0.35F, 1.5F, 12.0F, 1.0F, new CubeDeformation(0.124F))
                        .m_171514_(44, 16).m_171488_(-0.6F, 24.5F, -0.6F, 1.0F, 12.0F, 1.5F, new CubeDeformation(0.144F))
                        .m_171514_(61, 36).m_171488_(0.6F, 8.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.044F)),
                PartPose.m_171419_(0.0F, SHAFT_Y, 0.0F));
        b4.m_171599_("tip4",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 36).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.044F))
                        .m_171514_(68, 30).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 3.0F, 1.5F, new CubeDeformation(0.064F))
                        .m_171514_(31, 36).m_171488_(-0.45F, 2.5F, -0.45F, 0.9F, 3.0F, 0.9F, new CubeDeformation(0.044F))
                        .m_171514_(43, 36).m_171488_(-0.25F, 5.0F, -0.25F, 0.5F, 3.5F, 0.5F, new CubeDeformation(0.044F)),
                PartPose.m_171419_(0.0F, SHAFT_Y + SHAFT_L, 0.0F));
        b4.m_171599_("stub4",
                CubeListBuilder.m_171558_().m_171514_(93, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.044F)),
                PartPose.m_171423_(0.0F, 19.425F, 0.0F, 0.6981F, 3.8397F, 0.0F));

        // The left arm carries no boxes. The fan exists only on the right arm, which is also the
        // only side that renderGraftOn draws.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Empty legs: the humanoid model still needs the parts.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Texture space of 128 by 128 for all the texture offsets used above.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Normal animation pass, where order matters. The entity is stored for the coating check in
     * m_7695_, and pivots are reset. The superclass then poses the arm, and only after that can
     * tiltFan read the arm's final pitch. layBranches runs last so that stretch and single apply
     * to this frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The sideways layout follows this entity's own skin model; entities that are not players
        // get the wide layout.
        placeGrafts(isSlimArms(entity));
        tiltFan();
        layBranches();
    }

    /** Poses the graft from the given arm part. */
    public void graftOn(T entity, ModelPart taken) {
        // Stores the entity as m_6973_ does, but skips the superclass animation. The arm pose
        // comes wholly from taken and is copied in before tiltFan reads its pitch.
        this.renderedEntity = entity;
        placeGrafts(isSlimArms(entity));
        this.f_102811_.m_104315_(taken);
        tiltFan();
        layBranches();
    }

    /** Tilt the fan against the arm's pitch, or toward the aim if one is set. */
    private void tiltFan() {
        // NaN marks "no aim". A comparison with == never matches NaN, hence the isNaN check.
        if (Float.isNaN(this.aim)) {
            // With the arm hanging (pitch 0), the fan pitch is -1.5708, the built tilt; with the
            // arm held forward at -1.5708, it is 0. For any pitch beyond that, max clamps the sum,
            // so the result never turns positive.
            this.fan.f_104203_ = -Math.max(0.0F, WORLD_TILT + this.f_102811_.f_104203_);
        } else {
            // Example: aim 0 with the arm at -1.5708 gives 0 - 1.5708 + 1.5708 = 0.
            this.fan.f_104203_ = this.aim - WORLD_TILT - this.f_102811_.f_104203_;
        }
        // Yaw and roll are zeroed because aimAtCrosshair sets them. Without this, a fan that was
        // once aimed would keep that yaw and roll on later passes.
        this.fan.f_104204_ = 0.0F;
        this.fan.f_104205_ = 0.0F;
    }

    /** Stretch that makes a branch reach {@code distance} blocks. */
    public static float stretchFor(float distance) {
        // Inverts the branch length SHAFT_Y + SHAFT_L × stretch + TIP_L. A distance of 3 blocks
        // gives (48 - 11.5) / 36.5 = 1.0, and 1 block gives 4.5 / 36.5 ≈ 0.12, which layBranches
        // then raises to MIN_STRETCH. The result has no upper bound and is negative for distances
        // under 11.5/16 of a block.
        return (distance * 16.0F - SHAFT_Y - TIP_L) / SHAFT_L;
    }

    /**
     * Turns stretch and single into part offsets, scales and visibility. Only the branch pieces
     * are touched, so it can be rerun at any time without disturbing the fan or arm pose.
     */
    private void layBranches() {
        for (int i = 0; i < BRANCHES; i++) {
            // Floor at MIN_STRETCH: a stored 0.1 draws as 0.3, a shaft of 10.95 units. The floor
            // also covers zero or negative values from stretchFor.
            float s = Math.max(MIN_STRETCH, this.stretch[i]);
            float along = SHAFT_L * s;
            // The shaft's f_233554_ takes s itself, while the tip and stub are moved by along, so
            // all three stay consistent at any stretch.
            this.shaft[i].f_233554_ = s;
            // At s = 1 this is 39.5, the tip's offset in createBodyLayer; at s = 0.5 it is 3 +
            // 18.25 = 21.25.
            this.tip[i].f_104201_ = SHAFT_Y + along;
            // Keeps the stub at 45 percent of the shaft: 19.425 at s = 1, and 3 + 8.2125 = 11.2125
            // at s = 0.5.
            this.stub[i].f_104201_ = SHAFT_Y + along * STUB;
            // Every branch is visible unless single is set, in which case only MIDDLE is.
            this.branch[i].f_104207_ = !this.single || i == MIDDLE;
        }
    }

    /**
     * Adjusts for slim player arms: wide shifts the sheath and the fan by 0.5 and the leaves by
     * 1.0. On a slim arm, the sheath x becomes -0.5, the fan x -0.5 and the leaves x -2.25; wide
     * arms get -1.0, -1.0 and -3.25, the createBodyLayer values.
     */
    private void placeGrafts(boolean slim) {
        float wide = slim ? 0.5F : 0.0F;
        float scale = slim ? SLIM_SCALE : 1.0F;
        this.rightSheath.f_104200_ = -1.0F + wide;
        // All four values are written on every call, so a model reused between slim and wide
        // entities never keeps a stale 0.8 scale or shift.
        this.rightSheath.f_233553_ = scale;
        this.fan.f_104200_ = HAND_X + wide;
        this.leaves.f_104200_ = LEAVES_X + 2.0F * wide;
    }

    /**
     * Draws only the right arm subtree; the other humanoid parts have no boxes.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float alpha) {
        // Reapplied here because callers may change stretch or single between posing and drawing.
        layBranches();
        this.f_102811_.m_104306_(stack, vertices, light, overlay, r, g, b, alpha);
        // Holds whatever the last m_6973_ or graftOn call stored. It is null before the first of
        // those calls, which skips the coating.
        LivingEntity entity = this.renderedEntity;
        // The coating is drawn only for entities whose main arm is the right, the side the fan is
        // built on.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) {
            ArmCoating.onMainArm(entity).ifPresent(registration -> {
                // The leaves are hidden for the coating pass, so the coat covers the sheath and
                // the fan but not the leaf cluster. They are shown again afterwards for the next
                // draw.
                this.leaves.f_104207_ = false;
                // The coat goes to a buffer source obtained from Minecraft.m_91087_(), not to the
                // vertices consumer passed in.
                ArmCoating.coat(this.f_102811_, registration, stack, Minecraft.m_91087_().m_91269_().m_110104_(), light);
                this.leaves.f_104207_ = true;
            });
        }
    }

    /**
     * Returns false when not grafted, leaving the arm to the caller. Otherwise it returns whatever
     * FirstPersonLimbs.graftedLeg returns, with null as that call's last argument.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float alpha, HumanoidArm side, boolean grafted) {
        if (!grafted) {
            return false;
        }
        return FirstPersonLimbs.graftedLeg(stack, vertices, light, overlay, r, g, b, alpha, side, null);
    }

    /**
     * Every wearer gets the graft on the hands; the argument is not consulted.
     */
    public boolean graftOnHands(LivingEntity wearer) {
        return true;
    }

    /**
     * Draws the fan on a wearer's arm outside the normal model pass, for the right side only. The
     * aim comes from the current pose matrices rather than from aim, so tiltFan is not called
     * here.
     */
    public void renderGraftOn(LivingEntity wearer, ModelPart arm, HumanoidArm side, PoseStack stack, MultiBufferSource buffers, int light, @Nullable AbilityOverlay graftCoat) {
        if (side != HumanoidArm.RIGHT) {
            return;
        }
        // Graft offsets come first, then the arm pose copied from arm, because aimAtCrosshair
        // reads both the arm's transform and the fan's offset.
        placeGrafts(isSlimArms(wearer));
        this.f_102811_.m_104315_(arm);
        aimAtCrosshair(stack.m_85850_().m_252922_(), stack.m_85850_().m_252943_(), arm);
        layBranches();
        // Uses MoriBranchMorphInfo.TEXTURE and draws in full white with no overlay, ignoring any
        // tint or overlay that a normal pass would supply.
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110473_(MoriBranchMorphInfo.TEXTURE));
        this.f_102811_.m_104306_(stack, vertices, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Without a coat, only the bare graft is drawn. With a coat, the leaves are hidden for the
        // coating just as in m_7695_.
        if (graftCoat != null) {
            this.leaves.f_104207_ = false;
            ArmCoating.coat(this.f_102811_, graftCoat, stack, buffers, light);
            this.leaves.f_104207_ = true;
        }
    }

    /**
     * Rotates the fan so the middle branch's tip lands on the camera's look
     * ray, i.e. on the crosshair.
     */
    private void aimAtCrosshair(Matrix4f pose, Matrix3f normal, ModelPart arm) {
        // The fan's pivot in camera space.
        Vector3f origin = new Matrix4f(pose)
                .translate(arm.f_104200_ / 16.0F, arm.f_104201_ / 16.0F, arm.f_104202_ / 16.0F)
                .rotateZYX(arm.f_104205_, arm.f_104204_, arm.f_104203_)
                .transformPosition(new Vector3f(this.fan.f_104200_ / 16.0F, this.fan.f_104201_ / 16.0F, this.fan.f_104202_ / 16.0F));
        // Distance from the fan pivot to the middle branch's end, in blocks, with the same
        // MIN_STRETCH floor as layBranches. At stretch 1 it is 48 / 16 = 3 blocks.
        float length = (SHAFT_Y + SHAFT_L * Math.max(MIN_STRETCH, this.stretch[MIDDLE]) + TIP_L) / 16.0F;
        // Camera space looks down -z: find t with |(0,0,-t) - origin| = length
        // (far intersection), then aim at that point.
        float t = -origin.z + (float) Math.sqrt(Math.max(length * length - origin.x * origin.x - origin.y * origin.y, 1.0E-2F));
        // Unit direction from the pivot to that point, still in camera space.
        Vector3f to = new Vector3f(0.0F, 0.0F, -t).sub(origin).normalize();
        // Inverse of the arm's rotation, to bring directions into the arm's frame.
        Matrix3f direction = new Matrix3f(normal).rotateZYX(arm.f_104205_, arm.f_104204_, arm.f_104203_).transpose(new Matrix3f());
        // Direction the middle branch must take in the arm's frame. branch2 has no roll within the
        // fan, so it grows along the fan's own long axis.
        Vector3f branch = direction.transform(to).normalize();
        // Keep the fan's sideways axis as close to camera x as possible.
        Vector3f across = direction.transform(new Vector3f(1.0F, 0.0F, 0.0F));
        // Subtracts from across its component along branch, leaving a unit vector perpendicular to
        // the branch.
        Vector3f up = new Vector3f(across).sub(new Vector3f(branch).mul(across.dot(branch))).normalize();
        // up, branch and out form the fan's orthonormal basis in the arm's frame.
        Vector3f out = new Vector3f(up).cross(branch);
        // The three angles are read off that basis: pitch from the z components of branch and out,
        // yaw from up.z, and roll from the x and y of up.
        this.fan.f_104203_ = (float) Math.atan2(branch.z, out.z);
        // Clamped because rounding can push up.z slightly past ±1, where asin returns NaN.
        this.fan.f_104204_ = (float) Math.asin(Mth.m_14036_(-up.z, -1.0F, 1.0F));
        // These rotations replace tiltFan's results for this draw; tiltFan zeroes yaw and roll
        // again on its next run.
        this.fan.f_104205_ = (float) Math.atan2(up.y, up.x);
    }

    /**
     * True only for client players whose m_108564_ returns "slim". Null, other living entities and
     * other model names all give false, which selects the wide layout.
     */
    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    @Override
    public boolean renderItemInHand(T entity, HumanoidArm side, PoseStack stack) {
        // Short-circuits, so the superclass is asked only when HeldItemRules.notInWeaponArm allows
        // an item on this side.
        return HeldItemRules.notInWeaponArm(entity, side) && super.renderItemInHand(entity, side, stack);
    }
}
