/*
 * Builds and animates a bat-winged humanoid morph: createBodyLayer defines a head, a body and two
 * wing roots that each carry four fan segments, and m_6973_ poses them on every call from the two
 * progress fields gust and glide. Both fields are clamped and passed through the private
 * smoothstep helper into the blend weights spread, fold, glideLiftIn and glideCurrentBob. Those
 * weights drive a hover offset, a forward tilt, head and arm angles, and the wing spin and fan
 * opening. posePlayer repeats the same weight math on any HumanoidModel, reading gust and glide
 * from a given instance of this class, so that model can be posed in step with the morph. m_7695_
 * draws only the f_102808_ and f_102810_ trees.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Generic over the animated entity type so it can extend HumanoidMorphModel; the constructor
 * resolves ten ModelPart handles that m_6973_ rewrites on every call.
 */
public class VampireSmileBatmanModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Pairs the resource location inomissing:vampire_smile_batman with the layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "vampire_smile_batman"), "main");

    public static final float GUST_TICKS = 16.0F;
    public static final float GUST_KEY = 8.0F;

    public static final float GLIDE_TICKS = 40.0F;
    public static final float GLIDE_KEY = 3.0F;

    // Base height the model floats above its normal position.
    // Bigger number = higher the bat will hover.
    public static final float HOVER = 3.0F;

    // Spread angles for the four fan segments of each wing.
    public static final float FAN0 = 0.384F;
    /**
     * The values rise from FAN0 to FAN3, so the outer segments turn furthest; at the resting
     * collapse of 0.55, FAN3 gives 1.7104 × 0.45 ≈ 0.77.
     */
    public static final float FAN1 = 0.8028F;
    public static final float FAN2 = 1.2566F;
    public static final float FAN3 = 1.7104F;

    // Animation progress values, clamped to 0.0 - 1.0 when used.
    public float gust = 0.0F;
    /**
     * Both m_6973_ and posePlayer read this field and gust, so the values stored on one instance
     * drive both the morph's own pose and any HumanoidModel posed from it.
     */
    public float glide = 0.0F;

    // All of the wing-related parts.
    private final ModelPart vwR;
    /**
     * The four segment fields on each side only ever have f_104205_ assigned, while the two roots
     * get f_104203_, f_104204_ and f_104205_.
     */
    private final ModelPart vwR0;
    private final ModelPart vwR1;
    private final ModelPart vwR2;
    private final ModelPart vwR3;
    /**
     * The left side takes the right side's magnitudes with the sign flipped for f_104205_,
     * f_104204_ and the limbSwing term of f_104203_.
     */
    private final ModelPart vwL;
    private final ModelPart vwL0;
    private final ModelPart vwL1;
    private final ModelPart vwL2;
    private final ModelPart vwL3;

    /**
     * The part passed in must contain the tree that createBodyLayer builds; each string below has
     * to match a child name registered there, and renaming a part needs both places changed
     * together.
     */
    public VampireSmileBatmanModel(final ModelPart part) {
        super(part);

        // The wing roots hang off the body.
        this.vwR = this.f_102810_.m_171324_("vwR");
        // Both roots are looked up on f_102810_, which relies on super(part) having already filled
        // that field; createBodyLayer attaches vwR and vwL under body.
        this.vwL = this.f_102810_.m_171324_("vwL");

        // Each wing root holds four fan segments.
        this.vwR0 = this.vwR.m_171324_("vwR0");
        // The segments are fetched from their root, not from f_102810_, because createBodyLayer
        // nests them one level below vwR and vwL.
        this.vwR1 = this.vwR.m_171324_("vwR1");
        this.vwR2 = this.vwR.m_171324_("vwR2");
        this.vwR3 = this.vwR.m_171324_("vwR3");
        this.vwL0 = this.vwL.m_171324_("vwL0");
        this.vwL1 = this.vwL.m_171324_("vwL1");
        this.vwL2 = this.vwL.m_171324_("vwL2");
        this.vwL3 = this.vwL.m_171324_("vwL3");
    }

    /**
     * Starts from the mesh that HumanoidModel.m_170681_ returns, then defines head, body, the wing
     * tree and the four limb names on its root, and bakes it against a 128 by 128 texture.
     */
    public static LayerDefinition createBodyLayer() {
        // The zero second argument and CubeDeformation.f_171458_ are passed as given to m_170681_;
        // this code relies on nothing from the result except that m_171576_ supplies its root.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // Every part defined below hangs from this root, except the wing parts, which hang from
        // body.
        PartDefinition partDefinition = meshdefinition.m_171576_();
        // The head has two mirrored stacks of ten thin cubes, one at negative x and one at
        // positive x, with heights falling toward the centre, plus two small cubes at z -4.225;
        // all sit at a zero pose offset.
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-5.475F, -13.975F, -0.975F, 0.5F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(-4.975F, -13.475F, -0.975F, 0.5F, 6.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-4.475F, -12.975F, -0.975F, 0.2F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(59, 0).m_171488_(-4.275F, -12.975F, -0.975F, 0.3F, 4.7F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 0).m_171488_(-3.975F, -12.475F, -0.975F, 0.5F, 4.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 0).m_171488_(-3.475F, -11.475F, -0.975F, 0.5F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 14).m_171488_(-2.975F, -10.975F, -0.975F, 0.5F, 2.7F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(56, 14).m_171488_(-2.475F, -10.475F, -0.975F, 0.5F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(65, 19).m_171488_(-1.975F, -9.475F, -0.975F, 0.5F, 1.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(55, 23).m_171488_(-1.475F, -8.975F, -0.975F, 0.5F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(69, 0).m_171488_(5.04F, -13.96F, -0.96F, 0.5F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(4.54F, -13.46F, -0.96F, 0.5F, 6.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(29, 0).m_171488_(4.34F, -12.96F, -0.96F, 0.2F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 0).m_171488_(4.04F, -12.96F, -0.96F, 0.3F, 4.7F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(79, 0).m_171488_(3.54F, -12.46F, -0.96F, 0.5F, 4.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(101, 0).m_171488_(3.04F, -11.46F, -0.96F, 0.5F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(61, 14).m_171488_(2.54F, -10.96F, -0.96F, 0.5F, 2.7F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 14).m_171488_(2.04F, -10.46F, -0.96F, 0.5F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 19).m_171488_(1.54F, -9.46F, -0.96F, 0.5F, 1.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 23).m_171488_(1.04F, -8.96F, -0.96F, 0.5F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 40).m_171488_(-1.225F, -1.825F, -4.225F, 0.6F, 1.0F, 0.38F, new CubeDeformation(0.0F))
                .m_171514_(122, 40).m_171488_(0.775F, -1.825F, -4.225F, 0.6F, 1.0F, 0.38F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The body is a stack of thin rings and plates between y 9.18 and about 13.43, with no
        // cubes near the origin, and it is kept as a variable so the wing roots can be attached to
        // it.
        PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(32, 42).m_171488_(-2.816F, 9.18F, -2.316F, 5.742F, 0.375F, 0.321F, new CubeDeformation(0.0F))
                .m_171514_(45, 42).m_171488_(-2.816F, 9.18F, 2.105F, 5.742F, 0.375F, 0.321F, new CubeDeformation(0.0F))
                .m_171514_(21, 19).m_171488_(-4.445F, 9.555F, -1.695F, 0.45F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(29, 19).m_171488_(4.105F, 9.555F, -1.695F, 0.45F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 30).m_171488_(-3.32F, 9.555F, -2.82F, 6.75F, 0.5F, 0.825F, new CubeDeformation(0.0F))
                .m_171514_(16, 30).m_171488_(-3.32F, 9.555F, 2.105F, 6.75F, 0.5F, 0.825F, new CubeDeformation(0.0F))
                .m_171514_(11, 14).m_171488_(-4.941F, 10.055F, -1.941F, 0.946F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(21, 14).m_171488_(4.105F, 10.055F, -1.941F, 0.946F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(54, 27).m_171488_(-3.691F, 10.055F, -3.066F, 7.492F, 0.5F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(72, 27).m_171488_(-3.691F, 10.055F, 2.105F, 7.492F, 0.5F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(112, 0).m_171488_(-5.195F, 10.555F, -1.945F, 1.2F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 14).m_171488_(4.105F, 10.555F, -1.945F, 1.2F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(3, 23).m_171488_(-3.945F, 10.555F, -3.195F, 8.0F, 1.0F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(22, 23).m_171488_(-3.945F, 10.555F, 2.105F, 8.0F, 1.0F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(31, 14).m_171488_(-4.941F, 11.555F, -1.941F, 0.946F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(41, 14).m_171488_(4.105F, 11.555F, -1.941F, 0.946F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(90, 27).m_171488_(-3.691F, 11.555F, -3.066F, 7.492F, 0.5F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(108, 27).m_171488_(-3.691F, 11.555F, 2.105F, 7.492F, 0.5F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(37, 19).m_171488_(-4.445F, 12.055F, -1.695F, 0.45F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 19).m_171488_(4.105F, 12.055F, -1.695F, 0.45F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(95, 14).m_171488_(-3.995F, 12.105F, -1.695F, 8.1F, 0.45F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 30).m_171488_(-3.32F, 12.105F, -2.82F, 6.75F, 0.45F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 42).m_171488_(-3.32F, 12.055F, -2.82F, 6.75F, 0.05F, 0.825F, new CubeDeformation(0.0F))
                .m_171514_(48, 30).m_171488_(-3.32F, 12.105F, 1.805F, 6.75F, 0.45F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 42).m_171488_(-3.32F, 12.055F, 2.105F, 6.75F, 0.05F, 0.825F, new CubeDeformation(0.0F))
                .m_171514_(0, 19).m_171488_(-3.691F, 12.555F, -1.441F, 7.492F, 0.375F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(64, 30).m_171488_(-2.816F, 12.555F, -2.316F, 5.742F, 0.375F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(78, 30).m_171488_(-2.816F, 12.555F, 1.551F, 5.742F, 0.375F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(41, 23).m_171488_(-2.445F, 12.93F, -0.82F, 5.0F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(20, 34).m_171488_(-1.82F, 12.93F, -1.445F, 3.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(29, 34).m_171488_(-1.82F, 12.93F, 0.93F, 3.75F, 0.5F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The right wing root has no cubes of its own; its offset (-2.3, 11.4, 0.4) is the pivot
        // about which the rotations set on vwR turn all four segments.
        PartDefinition vwR = body.m_171599_("vwR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.3F, 11.4F, 0.4F));
        // Each segment uses a zero pose offset, so it shares vwR's pivot, and its f_104205_ value
        // fans it around that same point; the cubes run toward negative x and downward.
        vwR.m_171599_("vwR0", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-1.0F, 3.0F, -0.5F, 0.5F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 0).m_171488_(-1.5F, 4.5F, -0.5F, 0.5F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 0).m_171488_(-2.0F, 5.5F, -0.5F, 0.5F, 5.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(71, 14).m_171488_(-2.5F, 7.0F, -0.5F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 19).m_171488_(-3.0F, 8.0F, -0.5F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(73, 23).m_171488_(-3.5F, 9.5F, -0.5F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 23).m_171488_(-4.0F, 10.5F, -0.5F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 38).m_171488_(-4.5F, 12.0F, -0.5F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(65, 23).m_171488_(-0.475F, -0.475F, -0.475F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 14).m_171488_(-0.975F, 0.025F, -0.475F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 38).m_171488_(-0.475F, 1.025F, -0.475F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 19).m_171488_(-1.475F, 1.525F, -0.475F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 19).m_171488_(-1.975F, 3.025F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 19).m_171488_(-2.475F, 4.025F, -0.475F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 19).m_171488_(-2.975F, 5.525F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(79, 23).m_171488_(-3.475F, 7.025F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 19).m_171488_(-3.975F, 8.025F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 23).m_171488_(-4.475F, 9.525F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(85, 23).m_171488_(-4.975F, 10.525F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 23).m_171488_(-5.475F, 12.025F, -0.475F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-0.455F, -0.455F, -0.455F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The second segment extends further out, to about x -9.9, so a larger FAN1 angle moves
        // its tip more than FAN0 moves the first.
        vwR.m_171599_("vwR1", CubeListBuilder.m_171558_().m_171514_(84, 38).m_171488_(-0.965F, 1.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 38).m_171488_(-1.465F, 2.035F, -0.465F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(91, 23).m_171488_(-1.965F, 2.535F, -0.465F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(93, 19).m_171488_(-2.465F, 3.035F, -0.465F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(77, 14).m_171488_(-2.965F, 3.535F, -0.465F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 14).m_171488_(-3.465F, 4.035F, -0.465F, 0.5F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 0).m_171488_(-3.965F, 4.535F, -0.465F, 0.5F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 0).m_171488_(-4.465F, 5.035F, -0.465F, 0.5F, 5.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(45, 0).m_171488_(-4.965F, 5.535F, -0.465F, 0.5F, 6.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 0).m_171488_(-5.965F, 6.035F, -0.465F, 1.0F, 6.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 19).m_171488_(-6.465F, 6.535F, -0.465F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(99, 19).m_171488_(-6.965F, 7.035F, -0.465F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(94, 23).m_171488_(-7.465F, 7.535F, -0.465F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(97, 23).m_171488_(-7.965F, 8.035F, -0.465F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(100, 23).m_171488_(-8.465F, 8.535F, -0.465F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 38).m_171488_(-8.965F, 9.035F, -0.465F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(93, 38).m_171488_(-9.465F, 9.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 38).m_171488_(-5.465F, 12.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 38).m_171488_(-0.44F, -0.44F, -0.44F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(103, 23).m_171488_(-0.94F, 0.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 23).m_171488_(-1.44F, 0.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(99, 38).m_171488_(-0.44F, 0.56F, -0.44F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(109, 23).m_171488_(-1.94F, 1.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 23).m_171488_(-2.44F, 1.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(115, 23).m_171488_(-2.94F, 2.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 23).m_171488_(-3.44F, 2.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 23).m_171488_(-3.94F, 3.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(124, 23).m_171488_(-4.44F, 3.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 38).m_171488_(-4.94F, 4.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 38).m_171488_(-5.44F, 4.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 38).m_171488_(-5.94F, 5.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(111, 38).m_171488_(-6.44F, 5.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 38).m_171488_(-6.94F, 6.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 38).m_171488_(-7.44F, 6.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 38).m_171488_(-7.94F, 7.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(123, 38).m_171488_(-8.44F, 7.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 40).m_171488_(-8.94F, 8.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(3, 40).m_171488_(-9.44F, 8.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(6, 40).m_171488_(-9.94F, 9.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The third segment is built from mostly horizontal strips out to about x -10.4, with
        // widths that grow and then shrink down the y range.
        vwR.m_171599_("vwR2", CubeListBuilder.m_171558_().m_171514_(9, 40).m_171488_(-1.93F, 1.07F, -0.43F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 36).m_171488_(-3.93F, 1.57F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(56, 34).m_171488_(-5.43F, 2.07F, -0.43F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 34).m_171488_(-6.93F, 2.57F, -0.43F, 4.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 32).m_171488_(-8.43F, 3.07F, -0.43F, 5.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 30).m_171488_(-9.93F, 3.57F, -0.43F, 6.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-9.93F, 4.07F, -0.43F, 5.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 32).m_171488_(-9.43F, 4.57F, -0.43F, 4.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 34).m_171488_(-8.43F, 5.07F, -0.43F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 34).m_171488_(-8.43F, 5.57F, -0.43F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(111, 34).m_171488_(-8.93F, 6.07F, -0.43F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 36).m_171488_(-8.93F, 6.57F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(33, 36).m_171488_(-9.43F, 7.07F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(57, 36).m_171488_(-9.43F, 7.57F, -0.43F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 38).m_171488_(-9.43F, 8.07F, -0.43F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 38).m_171488_(-9.93F, 8.57F, -0.43F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 40).m_171488_(-9.93F, 9.07F, -0.43F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(62, 36).m_171488_(-0.905F, -0.405F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(67, 36).m_171488_(-2.405F, 0.095F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 36).m_171488_(-3.905F, 0.595F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(15, 40).m_171488_(-0.905F, 0.595F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(77, 36).m_171488_(-5.405F, 1.095F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 40).m_171488_(-2.405F, 1.095F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 36).m_171488_(-6.905F, 1.595F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 40).m_171488_(-3.905F, 1.595F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 38).m_171488_(-7.905F, 2.095F, -0.405F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 36).m_171488_(-9.405F, 2.595F, -0.405F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 36).m_171488_(-10.405F, 3.095F, -0.405F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The fourth segment sits highest, with cubes reaching y -2.0877 near x -7.7, and FAN3,
        // the largest angle, turns it.
        vwR.m_171599_("vwR3", CubeListBuilder.m_171558_().m_171514_(53, 19).m_171488_(-7.395F, -0.395F, -0.395F, 2.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 34).m_171488_(-5.395F, 0.105F, -0.395F, 3.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 34).m_171488_(-5.395F, 0.605F, -0.395F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(97, 36).m_171488_(-5.395F, 1.105F, -0.395F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 38).m_171488_(-8.395F, 1.605F, -0.395F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 40).m_171488_(-8.895F, 2.105F, -0.395F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 40).m_171488_(-7.395F, 2.105F, -0.395F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 38).m_171488_(-9.895F, 2.605F, -0.395F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 40).m_171488_(-10.395F, 3.105F, -0.395F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 36).m_171488_(-7.37F, -1.37F, -0.37F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 32).m_171488_(-5.87F, -0.87F, -0.37F, 4.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(13, 32).m_171488_(-4.87F, -0.37F, -0.37F, 5.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 34).m_171488_(-1.87F, 0.13F, -0.37F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(33, 40).m_171488_(-7.706F, -1.2877F, -0.18F, 0.7F, 0.7F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(124, 40).m_171488_(-7.806F, -2.0877F, -0.08F, 0.5F, 0.8F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The left root mirrors vwR at x 2.3, and each left segment below mirrors its right
        // counterpart across x, so the geometry stays symmetric when m_6973_ writes opposite
        // signs.
        PartDefinition vwL = body.m_171599_("vwL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.3F, 11.4F, 0.4F));
        // The left-side cubes take the right-side x ranges negated; for example, -1.0 with width
        // 0.5 becomes 0.5 with width 0.5.
        vwL.m_171599_("vwL0", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(0.5F, 3.0F, -0.5F, 0.5F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 0).m_171488_(1.0F, 4.5F, -0.5F, 0.5F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(1.5F, 5.5F, -0.5F, 0.5F, 5.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 14).m_171488_(2.0F, 7.0F, -0.5F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 19).m_171488_(2.5F, 8.0F, -0.5F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(3.0F, 9.5F, -0.5F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(3, 27).m_171488_(3.5F, 10.5F, -0.5F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 40).m_171488_(4.0F, 12.0F, -0.5F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(69, 23).m_171488_(-0.475F, -0.475F, -0.475F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 14).m_171488_(0.525F, 0.025F, -0.475F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(39, 40).m_171488_(0.025F, 1.025F, -0.475F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 19).m_171488_(1.025F, 1.525F, -0.475F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 19).m_171488_(1.525F, 3.025F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(111, 19).m_171488_(2.025F, 4.025F, -0.475F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 19).m_171488_(2.525F, 5.525F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(6, 27).m_171488_(3.025F, 7.025F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 19).m_171488_(3.525F, 8.025F, -0.475F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(9, 27).m_171488_(4.025F, 9.525F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 27).m_171488_(4.525F, 10.525F, -0.475F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(15, 27).m_171488_(5.025F, 12.025F, -0.475F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(4, 0).m_171488_(-0.455F, -0.455F, -0.455F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        vwL.m_171599_("vwL1", CubeListBuilder.m_171558_().m_171514_(42, 40).m_171488_(0.535F, 1.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(45, 40).m_171488_(1.035F, 2.035F, -0.465F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 27).m_171488_(1.535F, 2.535F, -0.465F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 19).m_171488_(2.035F, 3.035F, -0.465F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(89, 14).m_171488_(2.535F, 3.535F, -0.465F, 0.5F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 14).m_171488_(3.035F, 4.035F, -0.465F, 0.5F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(109, 0).m_171488_(3.535F, 4.535F, -0.465F, 0.5F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(93, 0).m_171488_(4.035F, 5.035F, -0.465F, 0.5F, 5.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 0).m_171488_(4.535F, 5.535F, -0.465F, 0.5F, 6.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 0).m_171488_(5.035F, 6.035F, -0.465F, 1.0F, 6.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(123, 19).m_171488_(6.035F, 6.535F, -0.465F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 23).m_171488_(6.535F, 7.035F, -0.465F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 27).m_171488_(7.035F, 7.535F, -0.465F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 27).m_171488_(7.535F, 8.035F, -0.465F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 27).m_171488_(8.035F, 8.535F, -0.465F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 40).m_171488_(8.535F, 9.035F, -0.465F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 40).m_171488_(9.035F, 9.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 40).m_171488_(5.035F, 12.535F, -0.465F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 38).m_171488_(-0.44F, -0.44F, -0.44F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 27).m_171488_(0.56F, 0.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(57, 40).m_171488_(0.06F, 0.56F, -0.44F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(33, 27).m_171488_(1.06F, 0.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 27).m_171488_(1.56F, 1.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(39, 27).m_171488_(2.06F, 1.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 27).m_171488_(2.56F, 2.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(45, 27).m_171488_(3.06F, 2.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 27).m_171488_(3.56F, 3.06F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 27).m_171488_(4.06F, 3.56F, -0.44F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 40).m_171488_(4.56F, 4.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 40).m_171488_(5.06F, 4.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 40).m_171488_(5.56F, 5.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(69, 40).m_171488_(6.06F, 5.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 40).m_171488_(6.56F, 6.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 40).m_171488_(7.06F, 6.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 40).m_171488_(7.56F, 7.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 40).m_171488_(8.06F, 7.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 40).m_171488_(8.56F, 8.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 40).m_171488_(9.06F, 8.56F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 40).m_171488_(9.56F, 9.06F, -0.44F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        vwL.m_171599_("vwL2", CubeListBuilder.m_171558_().m_171514_(93, 40).m_171488_(1.57F, 1.07F, -0.43F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(39, 36).m_171488_(2.07F, 1.57F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 34).m_171488_(2.57F, 2.07F, -0.43F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 34).m_171488_(3.07F, 2.57F, -0.43F, 4.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 32).m_171488_(3.57F, 3.07F, -0.43F, 5.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 30).m_171488_(4.07F, 3.57F, -0.43F, 6.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 32).m_171488_(4.57F, 4.07F, -0.43F, 5.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(98, 32).m_171488_(5.07F, 4.57F, -0.43F, 4.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 34).m_171488_(5.57F, 5.07F, -0.43F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 36).m_171488_(6.07F, 5.57F, -0.43F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(7, 36).m_171488_(6.57F, 6.07F, -0.43F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(45, 36).m_171488_(7.07F, 6.57F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 36).m_171488_(7.57F, 7.07F, -0.43F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(107, 36).m_171488_(8.07F, 7.57F, -0.43F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 38).m_171488_(8.57F, 8.07F, -0.43F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(62, 38).m_171488_(9.07F, 8.57F, -0.43F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 40).m_171488_(9.57F, 9.07F, -0.43F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 36).m_171488_(-0.405F, -0.405F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 36).m_171488_(1.095F, 0.095F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(99, 40).m_171488_(0.595F, 0.595F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(122, 36).m_171488_(2.595F, 0.595F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 40).m_171488_(2.095F, 1.095F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 38).m_171488_(4.095F, 1.095F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 40).m_171488_(3.595F, 1.595F, -0.405F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(5, 38).m_171488_(5.595F, 1.595F, -0.405F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 38).m_171488_(7.095F, 2.095F, -0.405F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 38).m_171488_(8.095F, 2.595F, -0.405F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(15, 38).m_171488_(9.095F, 3.095F, -0.405F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        vwL.m_171599_("vwL3", CubeListBuilder.m_171558_().m_171514_(59, 19).m_171488_(5.605F, -0.395F, -0.395F, 2.0F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(47, 34).m_171488_(2.105F, 0.105F, -0.395F, 3.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 34).m_171488_(2.605F, 0.605F, -0.395F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 38).m_171488_(4.105F, 1.105F, -0.395F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 38).m_171488_(7.605F, 1.605F, -0.395F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 40).m_171488_(7.105F, 2.105F, -0.395F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(111, 40).m_171488_(8.605F, 2.105F, -0.395F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 38).m_171488_(9.105F, 2.605F, -0.395F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 40).m_171488_(10.105F, 3.105F, -0.395F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(25, 38).m_171488_(6.13F, -1.37F, -0.37F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(109, 32).m_171488_(1.63F, -0.87F, -0.37F, 4.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(39, 32).m_171488_(-0.37F, -0.37F, -0.37F, 5.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 36).m_171488_(-0.37F, 0.13F, -0.37F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 40).m_171488_(7.346F, -1.2877F, -0.18F, 0.7F, 0.7F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(126, 40).m_171488_(7.646F, -2.0877F, -0.08F, 0.5F, 0.8F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The four limb names are defined with no cubes, only their offsets, so they carry no
        // geometry; m_6973_ still moves them and m_7695_ does not draw them.
        partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Every m_171514_ texture offset above must fall inside this 128 by 128 size; the largest
        // used is 126, 40.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    // Smoothstep over the range [start, start + width], clamped to 0.0 - 1.0.
    private static float smoothstep(final float value, final float start, final float width) {
        // Normalises value into the window [start, start + width] and clamps it, so input at or
        // below start gives 0 and input at or above start + width gives 1; width must be positive,
        // and every call in this class passes one.
        final float t = Mth.m_14036_((value - start) / width, 0.0F, 1.0F);
        // For example, value 0.19 with start 0 and width 0.38 gives t = 0.5 and a result of 0.25 ×
        // 2 = 0.5, while t = 0.25 gives 0.0625 × 2.5 = 0.15625.
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Runs in a fixed order: a baseline from the reset and super, then the hover shift, then the
     * tilt with its pivot offsets, then the head and arm angles, then the wings. posePlayer
     * mirrors every step before the wings, so a change to the shared constants must be made in
     * both methods.
     */
    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // Reset all parts to their default poses before applying the animation.

        RendererHelper.resetModelToDefaultPivots(this);

        // super runs after the reset, so whatever it poses becomes the baseline that the relative
        // += and -= steps below adjust; without a fresh baseline on each call those offsets would
        // pile up across frames.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Clamp gustAmount to 0.0f - 1.0f just in case.
        final float gustAmount = Mth.m_14036_(this.gust, 0.0f, 1.0f);

        // The gust is split into layered ramps: the wings spread while winding up,
        // fold in the middle of the gust, and both fade out again near the end.
        final float openRamp = smoothstep(gustAmount, 0.0f, 0.38f);
        // This window covers only 0.4 to 0.5, so the switch from spread to fold is quick compared
        // with the 0.38-wide windows on either side.
        final float windDownRamp = smoothstep(gustAmount, 0.4f, 0.1f);
        final float closeRamp = smoothstep(gustAmount, 0.62f, 0.38f);

        // Worked values: gust 0.19 gives spread 0.5 and fold 0; gust 0.45 gives openRamp 1 and
        // windDownRamp 0.5, so spread 0.5 and fold 0.5; gust 0.5 gives spread 0 and fold 1; gust
        // 0.81 gives closeRamp 0.5, so fold 0.5; gust 1 brings both to 0.
        final float spread = openRamp * (1.0f - windDownRamp) * (1.0f - closeRamp);
        final float fold = windDownRamp * (1.0f - closeRamp);

        // Clamp glideAmount to 0.0f - 1.0f just in case.
        final float glideAmount = Mth.m_14036_(this.glide, 0.0f, 1.0f);

        // glideStart reaches 1 at glide 0.06, and glideHover only begins at 0.065, so between
        // those two values glideLiftIn is exactly 1.
        final float glideStart = smoothstep(glideAmount, 0.0f, 0.06f);
        final float glideHover = smoothstep(glideAmount, 0.065f, 0.055f);
        final float glideCurrentHover = smoothstep(glideAmount, 0.88f, 0.12f);

        // Worked values: glide 0.03 gives glideLiftIn 0.5; glide 0.0925 gives glideHover 0.5, so
        // glideLiftIn 0.5 and glideCurrentBob 0.5; glide 0.5 gives glideCurrentBob 1; glide 0.94
        // gives 0.5; glide 1 gives 0.
        final float glideLiftIn = glideStart * (1.0f - glideHover);
        final float glideCurrentBob = glideHover * (1.0f - glideCurrentHover);

        // Here's where we actually apply the bat hover.
        // This is the HOVER var + the sin position to make the hovering wobble,
        // then finally the glide lift in (note that we subtract because positive
        // y is down!).
        final float bodyY = VampireSmileBatmanModel.HOVER + (Mth.m_14031_(ageInTicks * 0.12F) * 0.8F) - (glideLiftIn * 2.5F);

        // The same amount is subtracted from all six parts so the figure moves as one piece; with
        // the m_14031_ term at 0, bodyY is 3.0 at rest and 0.5 at full glideLiftIn.
        this.f_102808_.f_104201_ -= bodyY;
        this.f_102810_.f_104201_ -= bodyY;
        this.f_102811_.f_104201_ -= bodyY;
        this.f_102812_.f_104201_ -= bodyY;
        this.f_102813_.f_104201_ -= bodyY;
        this.f_102814_.f_104201_ -= bodyY;

        // Tilt the body forward and shift the pivots so it swings around its lower end.
        final float wingAngle = fold * 0.25F + glideLiftIn * 0.2F + glideCurrentBob * 0.45F;

        // wingAngle is at most 0.7: fold adds up to 0.25, and because glideLiftIn and
        // glideCurrentBob trade off against each other, the glide terms add at most 0.45.
        final float wingLiftY = 12.0F - 12.0F * Mth.m_14089_(wingAngle);
        final float wingLiftZ = -12.0F * Mth.m_14031_(wingAngle);

        // The body's f_104203_ receives the angle, and its f_104201_ and f_104202_ receive the
        // matching wingLiftY and wingLiftZ, which both scale with the same 12 and the same
        // wingAngle, so offset and angle move together.
        this.f_102810_.f_104203_ += wingAngle;
        this.f_102810_.f_104201_ += wingLiftY;
        this.f_102810_.f_104202_ += wingLiftZ;

        // The head receives the same two offsets but not the body's f_104203_ change, so it stays
        // attached to the moved body while its own angle is set separately further down.
        this.f_102808_.f_104201_ += wingLiftY;
        this.f_102808_.f_104202_ += wingLiftZ;

        // The arms receive the body offsets plus extra terms with factor 2 in the same wingAngle,
        // which places their pivots differently from the body's 12-unit terms.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + wingLiftY + 2.0F * Mth.m_14089_(wingAngle) - 2.0f;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + wingLiftZ + 2.0F * Mth.m_14031_(wingAngle);

        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + wingLiftY + 2.0F * Mth.m_14089_(wingAngle) - 2.0f;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + wingLiftZ + 2.0F * Mth.m_14031_(wingAngle);

        this.f_102811_.f_104203_ += wingAngle * 0F;
        this.f_102812_.f_104203_ += wingAngle * 0F;

        // Head pitch and arm spread follow the gust and glide poses.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ - spread * 0.2f + fold * 0.15f - glideCurrentBob * 0.35F;

        // The two arms get opposite signs, so at spread 1 they move to +1.2 and -1.2 from their
        // baseline, mirroring each other.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + spread * 1.2F + fold * 0.4F + glideCurrentBob * 1.25F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - spread * 1.2F - fold * 0.4F - glideCurrentBob * 1.25F;


        // The multiply must come before the subtraction: at glideCurrentBob 1, the baseline
        // f_104203_ from super is wiped out and replaced by exactly -0.3, whereas the reverse
        // order would scale the -0.3 as well.
        this.f_102811_.f_104203_ *= (1 - glideCurrentBob);
        this.f_102812_.f_104203_ *= (1 - glideCurrentBob);

        this.f_102811_.f_104203_ -= glideCurrentBob * 0.3f;
        this.f_102812_.f_104203_ -= glideCurrentBob * 0.3f;

        // This sits after the last write to f_102808_, so m_104315_ is handed the head part's
        // final values for this call.
        this.f_102809_.m_104315_(this.f_102808_);

        // `collapse` controls how far the fan segments fold together:
        // higher values pull them closer to the wing root.
        final float collapse = 0.55F + 0.45F * (spread + fold + glideCurrentBob) - 0.25F * glideLiftIn
                + Mth.m_14031_(ageInTicks * 0.35F + 0.8F) * 0.06F;

        // Small idle sway of the wings.
        final float sway = Mth.m_14031_(ageInTicks * 0.35f) * 0.12f;

        // Base wing spin, plus gust/glide contributions, plus the sway.
        final float wingSpin = 0.12F + sway + spread * 0.9F - fold * 0.2F + glideCurrentBob * 1.15F - glideLiftIn * 0.1F;

        // vwR takes wingSpin as is and vwL takes its negation, which keeps the two roots mirrored.
        this.vwR.f_104205_ = 1.0F * wingSpin;
                this.vwR.f_104204_ = 0.4f * (1.0f - glideCurrentBob);
            // The limbSwing term is multiplied by -1 here and by +1 on the left root, so while
            // walking the two roots swing in opposite directions; at limbSwingAmount 0 it adds
            // nothing.
            this.vwR.f_104203_ = -fold * 0.85f - glideCurrentBob * 0.3f + Mth.m_14089_(limbSwing * 0.6662F) * 0.15F * limbSwingAmount * -1.0F;
        // Each segment's angle is FAN times (1 - collapse), negated on this side; at collapse 1
        // all four lie flat against the root, and lower collapse opens them wider.
        this.vwR0.f_104205_ = -VampireSmileBatmanModel.FAN0 * (1f - collapse);
        this.vwR1.f_104205_ = -VampireSmileBatmanModel.FAN1 * (1f - collapse);
        this.vwR2.f_104205_ = -VampireSmileBatmanModel.FAN2 * (1f - collapse);
        this.vwR3.f_104205_ = -VampireSmileBatmanModel.FAN3 * (1f - collapse);

        // The same spin with the opposite sign; f_104204_ likewise flips to -0.4 and fades to 0 as
        // glideCurrentBob reaches 1.
        this.vwL.f_104205_ = -1.0F * wingSpin;
                this.vwL.f_104204_ = -0.4f * (1.0f - glideCurrentBob);
            this.vwL.f_104203_ = -fold * 0.85f - glideCurrentBob * 0.3f + Mth.m_14089_(limbSwing * 0.6662F) * 0.15F * limbSwingAmount * 1.0F;
        // These are the positive counterparts of the right-side segment angles, so the same
        // collapse opens both fans by equal amounts.
        this.vwL0.f_104205_ = VampireSmileBatmanModel.FAN0 * (1f - collapse);
        this.vwL1.f_104205_ = VampireSmileBatmanModel.FAN1 * (1f - collapse);
        this.vwL2.f_104205_ = VampireSmileBatmanModel.FAN2 * (1f - collapse);
        this.vwL3.f_104205_ = VampireSmileBatmanModel.FAN3 * (1f - collapse);
    }

    /**
     * Applies the body, head and arm parts of m_6973_ to another HumanoidModel, reading gust and
     * glide from batmanModel and leaving out the wing and collapse steps. It does no reset and no
     * super call first, so it adjusts whatever pose model holds when it is called.
     */
    public static void posePlayer(final HumanoidModel<?> model, final VampireSmileBatmanModel<?> batmanModel, final float limbSwing, final float limbSwingAmount, final float ageInTicks) {
        // This ramp code duplicates m_6973_ line for line; keep the two in step, or a posed player
        // will drift out of sync with the morph.
        final float gustAmount = Mth.m_14036_(batmanModel.gust, 0.0f, 1.0f);

        final float openRamp = smoothstep(gustAmount, 0.0f, 0.38f);
        final float windDownRamp = smoothstep(gustAmount, 0.4f, 0.1f);
        final float closeRamp = smoothstep(gustAmount, 0.62f, 0.38f);

        final float spread = openRamp * (1.0f - windDownRamp) * (1.0f - closeRamp);
        final float fold = windDownRamp * (1.0f - closeRamp);

        final float glideAmount = Mth.m_14036_(batmanModel.glide, 0.0f, 1.0f);

        final float glideStart = smoothstep(glideAmount, 0.0f, 0.06f);
        final float glideHover = smoothstep(glideAmount, 0.065f, 0.055f);
        final float glideCurrentHover = smoothstep(glideAmount, 0.88f, 0.12f);

        final float glideLiftIn = glideStart * (1.0f - glideHover);
        final float glideCurrentBob = glideHover * (1.0f - glideCurrentHover);

        // Same bodyY as in m_6973_, built from this method's own ageInTicks, so passing the same
        // tick value keeps the two hover offsets identical.
        final float bodyY = VampireSmileBatmanModel.HOVER + (Mth.m_14031_(ageInTicks * 0.12F) * 0.8F) - (glideLiftIn * 2.5F);
        model.f_102808_.f_104201_ -= bodyY;
        model.f_102810_.f_104201_ -= bodyY;
        model.f_102811_.f_104201_ -= bodyY;
        model.f_102812_.f_104201_ -= bodyY;
        model.f_102813_.f_104201_ -= bodyY;
        model.f_102814_.f_104201_ -= bodyY;

        final float wingAngle = fold * 0.25F + glideLiftIn * 0.2F + glideCurrentBob * 0.45F;
        final float wingLiftY = 12.0F - 12.0F * Mth.m_14089_(wingAngle);
        final float wingLiftZ = -12.0F * Mth.m_14031_(wingAngle);

        // Unlike m_6973_, these offsets land on the HumanoidModel passed in as model, not on
        // batmanModel's own parts.
        model.f_102810_.f_104203_ += wingAngle;

        model.f_102810_.f_104201_ += wingLiftY;
        model.f_102810_.f_104202_ += wingLiftZ;

        model.f_102808_.f_104201_ += wingLiftY;
        model.f_102808_.f_104202_ += wingLiftZ;

        model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + wingLiftY + 2.0F * Mth.m_14089_(wingAngle) - 2.0f;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + wingLiftZ + 2.0F * Mth.m_14031_(wingAngle);

        model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + wingLiftY + 2.0F * Mth.m_14089_(wingAngle) - 2.0f;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ + wingLiftZ + 2.0F * Mth.m_14031_(wingAngle);

        model.f_102811_.f_104203_ += wingAngle * 0F;
        model.f_102812_.f_104203_ += wingAngle * 0F;

        model.f_102808_.f_104203_ = model.f_102808_.f_104203_ - spread * 0.2f + fold * 0.15f - glideCurrentBob * 0.35F;

        model.f_102811_.f_104205_ = model.f_102811_.f_104205_ + spread * 1.2F + fold * 0.4F + glideCurrentBob * 1.25F;
        model.f_102812_.f_104205_ = model.f_102812_.f_104205_ - spread * 1.2F - fold * 0.4F - glideCurrentBob * 1.25F;

        // As in m_6973_, scaling before subtracting leaves exactly -0.3 at glideCurrentBob 1.
        model.f_102811_.f_104203_ *= (1 - glideCurrentBob);
        model.f_102812_.f_104203_ *= (1 - glideCurrentBob);

        model.f_102811_.f_104203_ -= glideCurrentBob * 0.3f;
        model.f_102812_.f_104203_ -= glideCurrentBob * 0.3f;

        // This comes after the last write to f_102808_ so that m_104315_ receives the head's final
        // values.
        model.f_102809_.m_104315_(model.f_102808_);
        // Only a PlayerModel has the five extra parts below; each is handed the main part it pairs
        // with, after that part's final write, and any other HumanoidModel skips this step.
        if (model instanceof final PlayerModel<?> player) {
            player.f_103378_.m_104315_(player.f_102810_);
            player.f_103375_.m_104315_(player.f_102811_);
            player.f_103374_.m_104315_(player.f_102812_);
            player.f_103377_.m_104315_(player.f_102813_);
            player.f_103376_.m_104315_(player.f_102814_);
        }
    }

    /**
     * The arm and leg parts are posed by m_6973_ but never passed to m_104306_ here, so they are
     * not drawn by this method.
     */
    @Override
    public void m_7695_(final PoseStack stack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        // Only the head and body carry geometry; the wings are children of the body.
        this.f_102808_.m_104306_(stack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(stack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Ignores all of its arguments, draws nothing and returns false for both sides and for either
     * sleeve flag.
     */
    public boolean renderFirstPersonArm(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha, final HumanoidArm side, final boolean isSleeve) {
        return false;
    }
}
