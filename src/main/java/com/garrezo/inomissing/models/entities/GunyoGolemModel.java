/*
 * Defines an entity model on top of HumanoidModel, with three swappable head meshes and a ground
 * heap mesh under the body, and poses it on each m_6973_ call with a melting blend.
 * createBodyLayer builds the part tree on a 256 by 128 texture, and the constructor takes a root
 * baked from that tree, after which the field initializers look up the head variants and the heap
 * by name. The m_6973_ override lets the parent pose run first, then rewrites pivots, damps the
 * swings, picks the head from headShape and blends toward a squashed pose driven by melt.
 * headShape and melt are public state and must be set before a m_6973_ call to affect that pose.
 */
package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class GunyoGolemModel<T extends Mob> extends HumanoidModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gunyo_golem"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/gunyo_golem.png");
    public static final ResourceLocation WET_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/gunyo_golem_wet.png");
    public static final float SCALE = 1.45F;

    /**
     * HEAD_Y and HEAD_Z are used both for the head pose in createBodyLayer and for the reset at
     * the top of m_6973_, so changing them moves the rest pose and the animated pose together.
     */
    private static final float HEAD_Y = -1.8F;
    private static final float HEAD_Z = -1.6F;
    /**
     * ARM_X is the distance of each arm pivot from the body pivot, used as plus or minus ARM_X in
     * the layer and as a multiplier in m_6973_.
     */
    private static final float ARM_X = 9.6F;
    private static final float ARM_Y = -0.5F;
    private static final float LEG_X = 3.3F;
    private static final float LEG_Y = 14.5F;
    /**
     * LEG_SWING and ARM_SWING multiply the swing angles written by the parent, so a parent value
     * of 0.5 on a leg becomes 0.3.
     */
    private static final float LEG_SWING = 0.6F;
    private static final float ARM_SWING = 0.65F;
    private static final float SWAY = 0.05F;
    /**
     * YAW_MAX and PITCH_MAX bound the head angles in radians, about 34 and 23 degrees.
     */
    private static final float YAW_MAX = 0.6F;
    private static final float PITCH_MAX = 0.4F;

    /**
     * Melt constants, each applied at its full value only when its blend factor reaches 1: the
     * head drops 4.0 and the arms drop 3.2 and move 3.2 inward, and at full bulge and sink the
     * height factor s is 0.5, the spread is 1.45, the head height factor is 0.4, the drop is 8.0
     * and the overall scale is 0.35.
     */
    private static final float SINK_HEAD = 4.0F;
    private static final float SINK_ARM = 3.2F;
    private static final float ARM_IN = 3.2F;
    private static final float FLAT = 0.5F;
    private static final float SPREAD = 0.45F;
    private static final float TOP_FLAT = 0.2F;
    private static final float SINK = 8.0F;
    private static final float SHRINK = 0.65F;

    /**
     * A value of 1 shows hHead1 and 2 shows hHead2; any other value, including 0 and negatives,
     * shows hHead0.
     */
    public int headShape;
    /**
     * Passed through m_14036_ with bounds 0 and 1 before use, and 0 leaves the walking pose
     * unchanged.
     */
    public float melt;

    /**
     * These initializers run after super(root) returns, so they see the parts the parent
     * constructor stored; the child names must match the ones given in createBodyLayer.
     */
    private final ModelPart hHead0 = this.f_102808_.m_171324_("hHead0");
    private final ModelPart hHead1 = this.f_102808_.m_171324_("hHead1");
    private final ModelPart hHead2 = this.f_102808_.m_171324_("hHead2");
    private final ModelPart bHeap = this.f_102810_.m_171324_("bHeap");

    /**
     * root is expected to be baked from createBodyLayer so that hHead0, hHead1, hHead2 and bHeap
     * exist.
     */
    public GunyoGolemModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from HumanoidModel's own mesh and then adds parts under the names head, body,
     * right_arm, left_arm, right_leg, left_leg and hat with this model's geometry.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The head part carries no cubes of its own; all its geometry lives in three children at
        // zero offset, so switching their visibility swaps the whole head while they share its
        // pivot and rotation.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, HEAD_Y, HEAD_Z));

        head.m_171599_("hHead0", CubeListBuilder.m_171558_()
                .m_171514_(81, 83).m_171488_(-2.9F, -3.4F, -1.64F, 5.8F, 4.2F, 3.28F, new CubeDeformation(0.0f))
                .m_171514_(18, 73).m_171488_(-1.64F, -4.6F, -1.7F, 3.28F, 6.6F, 3.4F, new CubeDeformation(0.0f))
                .m_171514_(128, 63).m_171488_(-1.7F, -3.34F, -2.9F, 3.4F, 4.08F, 5.8F, new CubeDeformation(0.0f))
                .m_171514_(29, 99).m_171488_(-1.6F, -5.15F, -1.55F, 3.2F, 0.75F, 3.1F, new CubeDeformation(0.0f))
                .m_171514_(105, 99).m_171488_(-2.0F, -2.45F, -3.3F, 4.0F, 0.6F, 0.7F, new CubeDeformation(0.0f))
                .m_171514_(81, 99).m_171488_(-0.55F, -1.7F, -3.35F, 1.1F, 1.7F, 0.6F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        head.m_171599_("hHead1", CubeListBuilder.m_171558_()
                .m_171514_(23, 63).m_171488_(-3.1F, -3.8F, -2.14F, 6.2F, 4.8F, 4.28F, new CubeDeformation(0.0f))
                .m_171514_(122, 51).m_171488_(-2.44F, -4.4F, -2.2F, 4.88F, 6.0F, 4.4F, new CubeDeformation(0.0f))
                .m_171514_(100, 51).m_171488_(-2.5F, -3.74F, -2.8F, 5.0F, 4.68F, 5.6F, new CubeDeformation(0.0f))
                .m_171514_(84, 73).m_171488_(-3.35F, -0.9F, -3.05F, 6.7F, 3.2F, 5.5F, new CubeDeformation(0.0f))
                .m_171514_(93, 99).m_171488_(-2.6F, -2.55F, -3.35F, 5.2F, 0.6F, 0.7F, new CubeDeformation(0.0f))
                .m_171514_(85, 99).m_171488_(-0.6F, -1.85F, -3.45F, 1.2F, 1.75F, 0.6F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // hHead2 is the tallest variant, with boxes reaching y -7.7 against -5.15 for hHead0 and
        // -4.4 for hHead1.
        head.m_171599_("hHead2", CubeListBuilder.m_171558_()
                .m_171514_(38, 92).m_171488_(-2.7F, -2.6F, -1.59F, 5.4F, 3.65F, 3.18F, new CubeDeformation(0.0f))
                .m_171514_(0, 83).m_171488_(-1.74F, -3.5F, -1.65F, 3.48F, 5.45F, 3.3F, new CubeDeformation(0.0f))
                .m_171514_(197, 73).m_171488_(-1.8F, -2.54F, -2.55F, 3.6F, 3.53F, 5.1F, new CubeDeformation(0.0f))
                .m_171514_(56, 92).m_171488_(-2.05F, -5.3F, -2.05F, 4.1F, 2.0F, 4.1F, new CubeDeformation(0.0f))
                .m_171514_(237, 92).m_171488_(-1.25F, -6.8F, -1.25F, 2.5F, 1.7F, 2.5F, new CubeDeformation(0.0f))
                .m_171514_(76, 99).m_171488_(-0.55F, -7.7F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0f))
                .m_171514_(115, 99).m_171488_(-2.1F, -2.3F, -3.1F, 4.2F, 0.6F, 0.7F, new CubeDeformation(0.0f))
                .m_171514_(89, 99).m_171488_(-0.5F, -1.6F, -3.15F, 1.0F, 1.7F, 0.6F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Body boxes span from y -4.05 to 15.7 around a pivot at the origin.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(130, 22).m_171488_(-6.7F, -1.3F, -3.44F, 13.4F, 7.9F, 6.68F, new CubeDeformation(0.0f))
                .m_171514_(171, 0).m_171488_(-5.04F, -2.9F, -3.5F, 10.08F, 11.1F, 6.8F, new CubeDeformation(0.0f))
                .m_171514_(130, 0).m_171488_(-5.1F, -1.24F, -5.1F, 10.2F, 7.78F, 10.0F, new CubeDeformation(0.0f))
                .m_171514_(8, 99).m_171488_(-4.7F, -2.95F, 3.16F, 9.4F, 2.25F, 0.78F, new CubeDeformation(0.0f))
                .m_171514_(157, 92).m_171488_(-3.54F, -4.05F, 3.1F, 7.08F, 4.45F, 0.9F, new CubeDeformation(0.0f))
                .m_171514_(73, 92).m_171488_(-3.6F, -2.89F, 2.0F, 7.2F, 2.13F, 3.1F, new CubeDeformation(0.0f))
                .m_171514_(66, 51).m_171488_(-5.6F, 8.7F, -2.84F, 11.2F, 5.3F, 5.53F, new CubeDeformation(0.0f))
                .m_171514_(205, 22).m_171488_(-3.84F, 7.0F, -2.9F, 7.68F, 8.7F, 5.65F, new CubeDeformation(0.0f))
                .m_171514_(171, 22).m_171488_(-3.9F, 8.76F, -4.6F, 7.8F, 5.18F, 9.05F, new CubeDeformation(0.0f))
                .m_171514_(125, 99).m_171488_(-3.4F, 9.6F, -4.95F, 1.5F, 1.3F, 0.55F, new CubeDeformation(0.0f))
                .m_171514_(130, 99).m_171488_(1.2F, 12.2F, -4.95F, 1.6F, 1.3F, 0.55F, new CubeDeformation(0.0f))
                .m_171514_(135, 99).m_171488_(2.0F, 1.0F, 5.4F, 1.6F, 1.4F, 0.55F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The heap boxes rise at most 9.0 units in negative y from a pivot at 24.0, the same plane
        // settle squashes toward; m_6973_ overwrites this pivot and the scale on each call, and
        // with the body at offset 0 and scale 1 it yields 24.0 again.
        body.m_171599_("bHeap", CubeListBuilder.m_171558_()
                .m_171514_(0, 22).m_171488_(-10.0F, -2.05F, -7.0F, 20.0F, 2.0F, 14.0F, new CubeDeformation(0.0f))
                .m_171514_(0, 0).m_171488_(-7.0F, -2.0F, -10.0F, 14.0F, 1.9F, 20.0F, new CubeDeformation(0.0f))
                .m_171514_(68, 22).m_171488_(-9.0F, -3.7F, -6.3F, 18.0F, 2.1F, 12.6F, new CubeDeformation(0.0f))
                .m_171514_(68, 0).m_171488_(-6.3F, -3.65F, -9.0F, 12.6F, 2.0F, 18.0F, new CubeDeformation(0.0f))
                .m_171514_(0, 38).m_171488_(-7.4F, -5.4F, -5.18F, 14.8F, 2.0F, 10.36F, new CubeDeformation(0.0f))
                .m_171514_(205, 0).m_171488_(-5.18F, -5.35F, -7.4F, 10.36F, 1.9F, 14.8F, new CubeDeformation(0.0f))
                .m_171514_(141, 51).m_171488_(-5.4F, -6.9F, -3.78F, 10.8F, 1.8F, 7.56F, new CubeDeformation(0.0f))
                .m_171514_(51, 38).m_171488_(-3.78F, -6.85F, -5.4F, 7.56F, 1.7F, 10.8F, new CubeDeformation(0.0f))
                .m_171514_(94, 92).m_171488_(-3.0F, -8.2F, -2.1F, 6.0F, 1.6F, 4.2F, new CubeDeformation(0.0f))
                .m_171514_(60, 83).m_171488_(-2.1F, -8.15F, -3.0F, 4.2F, 1.5F, 6.0F, new CubeDeformation(0.0f))
                .m_171514_(215, 92).m_171488_(6.4F, -3.9F, -3.2F, 2.5F, 2.2F, 2.6F, new CubeDeformation(0.0f))
                .m_171514_(226, 92).m_171488_(-9.2F, -3.6F, 0.8F, 2.6F, 1.9F, 2.6F, new CubeDeformation(0.0f))
                .m_171514_(42, 99).m_171488_(-4.0F, -6.2F, -5.6F, 2.4F, 1.3F, 2.2F, new CubeDeformation(0.0f))
                .m_171514_(52, 99).m_171488_(-1.2F, -9.0F, -1.0F, 2.6F, 1.1F, 2.4F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Both arm pivots are rebuilt in m_6973_ from ARM_X and ARM_Y, so these poses only hold
        // until the first pose call.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(14, 83).m_171488_(-3.5F, -2.3F, -2.14F, 7.0F, 3.0F, 4.28F, new CubeDeformation(0.0f))
                .m_171514_(185, 63).m_171488_(-2.14F, -3.6F, -2.2F, 4.28F, 5.6F, 4.4F, new CubeDeformation(0.0f))
                .m_171514_(178, 51).m_171488_(-2.2F, -2.24F, -3.5F, 4.4F, 2.88F, 7.0F, new CubeDeformation(0.0f))
                .m_171514_(44, 63).m_171488_(-2.95F, 1.9F, -2.09F, 5.9F, 5.4F, 4.18F, new CubeDeformation(0.0f))
                .m_171514_(212, 38).m_171488_(-1.99F, 1.0F, -2.15F, 3.98F, 7.2F, 4.3F, new CubeDeformation(0.0f))
                .m_171514_(132, 38).m_171488_(-2.05F, 1.96F, -3.05F, 4.1F, 5.28F, 6.1F, new CubeDeformation(0.0f))
                .m_171514_(173, 92).m_171488_(-2.85F, 8.15F, -2.28F, 5.7F, 0.3F, 4.56F, new CubeDeformation(0.0f))
                .m_171514_(0, 92).m_171488_(-2.23F, 7.6F, -2.35F, 4.46F, 1.4F, 4.7F, new CubeDeformation(0.0f))
                .m_171514_(115, 92).m_171488_(-2.3F, 8.22F, -2.9F, 4.6F, 0.16F, 5.8F, new CubeDeformation(0.0f))
                .m_171514_(147, 63).m_171488_(-2.75F, 9.25F, -1.94F, 5.5F, 5.5F, 3.88F, new CubeDeformation(0.0f))
                .m_171514_(34, 51).m_171488_(-1.84F, 8.4F, -2.0F, 3.68F, 7.2F, 4.0F, new CubeDeformation(0.0f))
                .m_171514_(174, 38).m_171488_(-1.9F, 9.31F, -2.85F, 3.8F, 5.38F, 5.7F, new CubeDeformation(0.0f))
                .m_171514_(152, 83).m_171488_(-3.45F, 16.25F, -2.39F, 6.9F, 2.5F, 4.28F, new CubeDeformation(0.0f))
                .m_171514_(203, 63).m_171488_(-2.14F, 15.0F, -2.45F, 4.28F, 5.0F, 4.4F, new CubeDeformation(0.0f))
                .m_171514_(201, 51).m_171488_(-2.2F, 16.31F, -3.7F, 4.4F, 2.38F, 6.9F, new CubeDeformation(0.0f))
                .m_171514_(247, 92).m_171488_(2.8F, 15.8F, -3.1F, 1.2F, 2.6F, 2.4F, new CubeDeformation(0.0f))
                .m_171514_(62, 99).m_171488_(-2.6F, -4.0F, -1.2F, 1.6F, 0.7F, 1.8F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-ARM_X, ARM_Y, 0.0F));

        // Same boxes as right_arm with different texture offsets, except two small boxes mirrored
        // in x: 2.8 to 4.0 becomes -4.0 to -2.8, and -2.6 to -1.0 becomes 1.0 to 2.6.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(37, 83).m_171488_(-3.5F, -2.3F, -2.14F, 7.0F, 3.0F, 4.28F, new CubeDeformation(0.0f))
                .m_171514_(221, 63).m_171488_(-2.14F, -3.6F, -2.2F, 4.28F, 5.6F, 4.4F, new CubeDeformation(0.0f))
                .m_171514_(224, 51).m_171488_(-2.2F, -2.24F, -3.5F, 4.4F, 2.88F, 7.0F, new CubeDeformation(0.0f))
                .m_171514_(65, 63).m_171488_(-2.95F, 1.9F, -2.09F, 5.9F, 5.4F, 4.18F, new CubeDeformation(0.0f))
                .m_171514_(229, 38).m_171488_(-1.99F, 1.0F, -2.15F, 3.98F, 7.2F, 4.3F, new CubeDeformation(0.0f))
                .m_171514_(153, 38).m_171488_(-2.05F, 1.96F, -3.05F, 4.1F, 5.28F, 6.1F, new CubeDeformation(0.0f))
                .m_171514_(194, 92).m_171488_(-2.85F, 8.15F, -2.28F, 5.7F, 0.3F, 4.56F, new CubeDeformation(0.0f))
                .m_171514_(19, 92).m_171488_(-2.23F, 7.6F, -2.35F, 4.46F, 1.4F, 4.7F, new CubeDeformation(0.0f))
                .m_171514_(136, 92).m_171488_(-2.3F, 8.22F, -2.9F, 4.6F, 0.16F, 5.8F, new CubeDeformation(0.0f))
                .m_171514_(166, 63).m_171488_(-2.75F, 9.25F, -1.94F, 5.5F, 5.5F, 3.88F, new CubeDeformation(0.0f))
                .m_171514_(50, 51).m_171488_(-1.84F, 8.4F, -2.0F, 3.68F, 7.2F, 4.0F, new CubeDeformation(0.0f))
                .m_171514_(193, 38).m_171488_(-1.9F, 9.31F, -2.85F, 3.8F, 5.38F, 5.7F, new CubeDeformation(0.0f))
                .m_171514_(175, 83).m_171488_(-3.45F, 16.25F, -2.39F, 6.9F, 2.5F, 4.28F, new CubeDeformation(0.0f))
                .m_171514_(0, 73).m_171488_(-2.14F, 15.0F, -2.45F, 4.28F, 5.0F, 4.4F, new CubeDeformation(0.0f))
                .m_171514_(0, 63).m_171488_(-2.2F, 16.31F, -3.7F, 4.4F, 2.38F, 6.9F, new CubeDeformation(0.0f))
                .m_171514_(0, 99).m_171488_(-4.0F, 15.8F, -3.1F, 1.2F, 2.6F, 2.4F, new CubeDeformation(0.0f))
                .m_171514_(69, 99).m_171488_(1.0F, -4.0F, -1.2F, 1.6F, 0.7F, 1.8F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(ARM_X, ARM_Y, 0.0F));

        // The lowest leg box runs from 7.4 to 9.5 below the pivot, so with LEG_Y at 14.5 the foot
        // ends exactly at y 24, the plane settle keeps fixed.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(86, 63).m_171488_(-3.05F, -0.2F, -2.19F, 6.1F, 4.8F, 4.38F, new CubeDeformation(0.0f))
                .m_171514_(0, 51).m_171488_(-1.99F, -1.2F, -2.25F, 3.98F, 6.8F, 4.5F, new CubeDeformation(0.0f))
                .m_171514_(88, 38).m_171488_(-2.05F, -0.14F, -3.25F, 4.1F, 4.68F, 6.5F, new CubeDeformation(0.0f))
                .m_171514_(198, 83).m_171488_(-2.8F, 5.45F, -2.34F, 5.6F, 2.1F, 4.68F, new CubeDeformation(0.0f))
                .m_171514_(215, 73).m_171488_(-2.09F, 4.8F, -2.4F, 4.18F, 3.4F, 4.8F, new CubeDeformation(0.0f))
                .m_171514_(155, 73).m_171488_(-2.15F, 5.51F, -3.05F, 4.3F, 1.98F, 6.1F, new CubeDeformation(0.0f))
                .m_171514_(100, 83).m_171488_(-3.25F, 8.1F, -3.74F, 6.5F, 0.7F, 6.28F, new CubeDeformation(0.0f))
                .m_171514_(109, 73).m_171488_(-2.49F, 7.4F, -3.8F, 4.98F, 2.1F, 6.4F, new CubeDeformation(0.0f))
                .m_171514_(32, 73).m_171488_(-2.55F, 8.16F, -4.5F, 5.1F, 0.58F, 7.8F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-LEG_X, LEG_Y, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(107, 63).m_171488_(-3.05F, -0.2F, -2.19F, 6.1F, 4.8F, 4.38F, new CubeDeformation(0.0f))
                .m_171514_(17, 51).m_171488_(-1.99F, -1.2F, -2.25F, 3.98F, 6.8F, 4.5F, new CubeDeformation(0.0f))
                .m_171514_(110, 38).m_171488_(-2.05F, -0.14F, -3.25F, 4.1F, 4.68F, 6.5F, new CubeDeformation(0.0f))
                .m_171514_(219, 83).m_171488_(-2.8F, 5.45F, -2.34F, 5.6F, 2.1F, 4.68F, new CubeDeformation(0.0f))
                .m_171514_(233, 73).m_171488_(-2.09F, 4.8F, -2.4F, 4.18F, 3.4F, 4.8F, new CubeDeformation(0.0f))
                .m_171514_(176, 73).m_171488_(-2.15F, 5.51F, -3.05F, 4.3F, 1.98F, 6.1F, new CubeDeformation(0.0f))
                .m_171514_(126, 83).m_171488_(-3.25F, 8.1F, -3.74F, 6.5F, 0.7F, 6.28F, new CubeDeformation(0.0f))
                .m_171514_(132, 73).m_171488_(-2.49F, 7.4F, -3.8F, 4.98F, 2.1F, 6.4F, new CubeDeformation(0.0f))
                .m_171514_(58, 73).m_171488_(-2.55F, 8.16F, -4.5F, 5.1F, 0.58F, 7.8F, new CubeDeformation(0.0f)),
                PartPose.m_171419_(LEG_X, LEG_Y, 0.0F));

        // hat gets an empty cube list, so it adds no geometry.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Every texture offset above stays below 256 across and 128 down, matching this size.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * The parent pose must run first, because the arm and leg angles below are multiplied onto
     * what it wrote, while pivots are assigned outright so that nothing added later in this method
     * builds up across calls.
     */
    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        super.m_6973_(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);

        // walk is only used to scale the body sway, so the sway is zero when pLimbSwingAmount is 0
        // or less.
        float walk = Mth.m_14036_(pLimbSwingAmount, 0.0F, 1.0F);

        // Resetting these pivots on each call is required because the melt steps below add to them
        // and settle rescales them; without the reset they would drift further on every frame.
        this.f_102808_.f_104201_ = HEAD_Y;
        this.f_102808_.f_104202_ = HEAD_Z;
        // Left arm x and z are always the negation of the right arm's, so both pivots stay
        // mirrored through the body pivot for any value of the body's f_104204_ as the parent left
        // it.
        this.f_102811_.f_104200_ = -Mth.m_14089_(this.f_102810_.f_104204_) * ARM_X;
        this.f_102811_.f_104202_ = Mth.m_14031_(this.f_102810_.f_104204_) * ARM_X;
        this.f_102812_.f_104200_ = Mth.m_14089_(this.f_102810_.f_104204_) * ARM_X;
        this.f_102812_.f_104202_ = -Mth.m_14031_(this.f_102810_.f_104204_) * ARM_X;
        this.f_102811_.f_104201_ = ARM_Y;
        this.f_102812_.f_104201_ = ARM_Y;
        this.f_102813_.f_104200_ = -LEG_X;
        this.f_102814_.f_104200_ = LEG_X;
        this.f_102813_.f_104201_ = LEG_Y;
        this.f_102814_.f_104201_ = LEG_Y;
        this.f_102813_.f_104202_ = 0.0F;
        this.f_102814_.f_104202_ = 0.0F;
        this.f_102813_.f_104203_ *= LEG_SWING;
        this.f_102814_.f_104203_ *= LEG_SWING;
        // When f_102608_ is positive, the right arm keeps the angle the parent wrote, undamped;
        // the left arm is damped in every case.
        if (this.f_102608_ <= 0.0F) {
            this.f_102811_.f_104203_ *= ARM_SWING;
        }
        this.f_102812_.f_104203_ *= ARM_SWING;
        // 0.6662 scales pLimbSwing before m_14031_, and the product is scaled by SWAY and walk.
        this.f_102810_.f_104205_ = Mth.m_14031_(pLimbSwing * 0.6662F) * SWAY * walk;
        // The yaw goes through m_14177_, is converted from degrees to radians by pi over 180, then
        // is bounded by plus and minus YAW_MAX; pitch is converted and bounded the same way with
        // PITCH_MAX.
        this.f_102808_.f_104204_ = Mth.m_14036_(Mth.m_14177_(pNetHeadYaw) * ((float) Math.PI / 180F), -YAW_MAX, YAW_MAX);
        this.f_102808_.f_104203_ = Mth.m_14036_(pHeadPitch * ((float) Math.PI / 180F), -PITCH_MAX, PITCH_MAX);
        // The head copies the body's roll, so it tilts with the sway.
        this.f_102808_.f_104205_ = this.f_102810_.f_104205_;

        // For any int headShape exactly one of the three flags is true.
        this.hHead0.f_104207_ = this.headShape != 1 && this.headShape != 2;
        this.hHead1.f_104207_ = this.headShape == 1;
        this.hHead2.f_104207_ = this.headShape == 2;

        // Three overlapping smoothstep phases of the melt: flatten, bulge, then sink into the heap
        float t = Mth.m_14036_(this.melt, 0.0F, 1.0F);
        // The phases use windows of t: ft runs from t 0 to 0.45, st from 0.15 to 0.85 and bt from
        // 0.25 to 0.95. At t = 0.4 this gives ft 0.889, st 0.357 and bt 0.214.
        float ft = Mth.m_14036_(t / 0.45F, 0.0F, 1.0F);
        float st = Mth.m_14036_((t - 0.15F) / 0.7F, 0.0F, 1.0F);
        float bt = Mth.m_14036_((t - 0.25F) / 0.7F, 0.0F, 1.0F);
        // x squared times (3 - 2x) maps 0 to 0, 0.5 to 0.5 and 1 to 1 with zero slope at both
        // ends; at t = 0.4 flat is 0.966, bulge 0.292 and sink 0.118.
        float flat = ft * ft * (3.0F - 2.0F * ft);
        float bulge = st * st * (3.0F - 2.0F * st);
        float sink = bt * bt * (3.0F - 2.0F * bt);
        // keep fades the animated angles: at t = 0.4 it is 0.034, so almost all walking motion is
        // gone before the bulge is a third done.
        float keep = 1.0F - flat;

        this.f_102808_.f_104203_ *= keep;
        this.f_102808_.f_104204_ *= keep;
        this.f_102808_.f_104205_ *= keep;
        this.f_102810_.f_104204_ *= keep;
        this.f_102810_.f_104205_ *= keep;
        this.f_102811_.f_104203_ *= keep;
        this.f_102811_.f_104204_ *= keep;
        // The arms' f_104205_ blends toward +0.12 on the right and -0.12 on the left, so when flat
        // reaches 1 they end splayed by equal and opposite amounts instead of at zero.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * keep + 0.12F * flat;
        this.f_102812_.f_104203_ *= keep;
        this.f_102812_.f_104204_ *= keep;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ * keep - 0.12F * flat;
        this.f_102813_.f_104203_ *= keep;
        this.f_102814_.f_104203_ *= keep;
        // These are added after the reset above: at flat 1 the head pivot y is -1.8 + 4.0 = 2.2,
        // and the arm pivots move 3.2 in opposite x directions.
        this.f_102808_.f_104201_ += SINK_HEAD * flat;
        this.f_102811_.f_104201_ += SINK_ARM * flat;
        this.f_102812_.f_104201_ += SINK_ARM * flat;
        this.f_102811_.f_104200_ += ARM_IN * flat;
        this.f_102812_.f_104200_ -= ARM_IN * flat;

        // At t = 0.4: s is 0.854, wide is 1.131, headS is 0.804, body is 0.923 and dropY is 2.33;
        // once t reaches 0.95 they reach 0.5, 1.45, 0.4, 0.35 and 8.0.
        float s = 1.0F - FLAT * bulge;
        float wide = 1.0F + SPREAD * bulge;
        float headS = s * (1.0F - TOP_FLAT * bulge);
        float body = 1.0F - SHRINK * sink;
        float dropY = SINK * bulge;

        // Head and arms get the flatter headS and the drop; the legs get no drop so their settled
        // pivots stay tied to y 24, and only the head and body spread their x and z pivots by
        // wide. Full melt example for the head: 24 - (24 - 2.2) * 0.4 + 8 = 23.28, with scales
        // 0.5075, 0.14, 0.5075.
        settle(this.f_102808_, headS, wide, wide, body, dropY);
        settle(this.f_102811_, headS, wide, 1.0F, body, dropY);
        settle(this.f_102812_, headS, wide, 1.0F, body, dropY);
        // The body must be settled before the heap lines below, which read its final offset and
        // scale.
        settle(this.f_102810_, s, wide, wide, body, dropY);
        settle(this.f_102813_, s, wide, 1.0F, body, 0.0F);
        settle(this.f_102814_, s, wide, 1.0F, body, 0.0F);

        // The heap is a child of the body, so undo the body's offset and scale to keep it on the ground
        this.bHeap.f_104207_ = sink > 0.0F;
        // hs is the heap's horizontal scale, from 0.4 just as it appears to 1.0 at full sink.
        float hs = 0.4F + 0.6F * sink;
        // The floor of 0.01 keeps the divisions below finite; with the scales settle produces here
        // the body's values stay at or above 0.175.
        float tubX = Math.max(0.01F, this.f_102810_.f_233553_);
        float tubY = Math.max(0.01F, this.f_102810_.f_233554_);
        // Dividing by the body's scale and subtracting its offset cancel the parent transform, so
        // the heap pivot lands at model y 24. At full melt the body y is 24 - 24 * 0.5 + 8 = 20
        // and tubY is 0.175, giving (24 - 20) / 0.175 = 22.86, which times 0.175 plus 20 is 24
        // again.
        this.bHeap.f_104200_ = -this.f_102810_.f_104200_ / tubX;
        this.bHeap.f_104201_ = (24.0F - this.f_102810_.f_104201_) / tubY;
        this.bHeap.f_104202_ = -this.f_102810_.f_104202_ / tubX;
        // After the parent scale is applied the heap's net horizontal scale is hs and its net
        // height is sink, floored at 0.01. The z scale uses tubX because settle gives the body
        // equal x and z scales.
        this.bHeap.f_233553_ = hs / tubX;
        this.bHeap.f_233554_ = Math.max(0.01F, sink) / tubY;
        this.bHeap.f_233555_ = hs / tubX;
    }

    // Squashes a part towards the ground plane (y = 24) and rescales it
    private void settle(ModelPart part, float y, float w, float dep, float bodyS, float dropY) {
        part.f_104201_ = 24.0F - (24.0F - part.f_104201_) * y + dropY;
        // dep spreads the x and z pivots outward from the parent origin; 1.0 leaves them
        // unchanged.
        part.f_104200_ *= dep;
        part.f_104202_ *= dep;
        // The scales are assigned, not multiplied, so any scale the part had is replaced on every
        // call; x and z always share w times bodyS.
        part.f_233553_ = w * bodyS;
        part.f_233554_ = y * bodyS;
        part.f_233555_ = w * bodyS;
    }
}
