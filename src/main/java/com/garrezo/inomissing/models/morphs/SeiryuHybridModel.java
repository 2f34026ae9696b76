/*
 * Draws a morph model for a living entity and poses the same lean on a player model.
 * createBodyLayer builds a part tree on a 128 by 128 texture: antlers and a mask on the head,
 * chest and pectoral plates, a ten-segment tail ending in a tuft, arms with claws and thumbs, and
 * jointed legs with toes and spurs. Callers set the public animation fields before each render.
 * m_6973_ turns each 0..1 action time into eased phases, then leans the body about a pelvis point,
 * swings the arms, bends the tail and flexes the legs. posePlayer repeats the body and head lean
 * on another HumanoidModel, and broadenPlayer scales that model's torso and moves its arms.
 * m_7695_ draws the root parts and adds an arm coating for the entity kept from the last m_6973_
 * call, and renderFirstPersonArm passes one limb to first-person helpers.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;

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
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The root fields f_102808_ and f_102810_ to f_102814_ used throughout are inherited, not declared
 * here; HumanoidMorphModel's constructor receives the baked part tree they come from.
 */
public class SeiryuHybridModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Pairs the 'inomissing' namespace and 'seiryu_hybrid' path with layer 'main'; these strings
     * must stay in step with wherever createBodyLayer's definition is looked up by this key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "seiryu_hybrid"), "main");
    /**
     * The image at this path must follow the 128 by 128 layout and the texture offsets given in
     * createBodyLayer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/seiryu_hybrid.png");

    // Player proportions while morphed: torso scale, arm pivot shift on this model,
    // and the arm pivot shift used to hold items on the player model.
    public static final float TORSO_WIDTH = 1.35f;
    /**
     * broadenPlayer writes TORSO_WIDTH and TORSO_DEPTH to the body's x and z scales only and
     * leaves its y scale alone, so the torso becomes 1.35 times wider and 1.8 times deeper but
     * keeps its height.
     */
    public static final float TORSO_DEPTH = 1.8f;
    /**
     * SHOULDER_OUT and SHOULDER_UP move this model's arm pivots in m_6973_, while the HOLD_ values
     * move the player model's arms in broadenPlayer; the two sets are independent, so changing one
     * does not move the other.
     */
    public static final float SHOULDER_OUT = 3.0f;
    public static final float SHOULDER_UP = 1.25f;
    public static final float HOLD_OUT = 2.25f;
    public static final float HOLD_DOWN = 3.3f;
    public static final float HOLD_FRONT = 1.5f;
    /**
     * Written to all three scale fields of the head each call, both here in m_6973_ and for the
     * player head and f_102809_ in broadenPlayer; at 1.0 sizes stay unchanged.
     */
    public static final float HEAD_SCALE = 1.0f;

    // Animation state, set from outside before each render.
    public float[] tail = new float[10];
    /**
     * curl is read directly as a coil amount. kaifu, like bite, breath, jump, tailGrab and each
     * claw entry, is an action time whose value selects the phase. Every one of them passes
     * through m_14036_ with bounds 0 and 1 before use.
     */
    public float curl, kaifu;
    public float[] claw = new float[2];
    public float bite;
    public float tailGrab;
    public float breath;
    public float jump;
    /**
     * Assigned on every m_6973_ call and read only in m_7695_ for the arm coating. It is null
     * until the first setup and afterwards holds the last entity set up, so the coating follows
     * that entity.
     */
    private net.minecraft.world.entity.LivingEntity renderedEntity;

    /**
     * Java runs field initializers after super(part) returns, so f_102808_ and the other root
     * fields are already filled when these child lookups execute. Each name must match one given
     * in createBodyLayer and be reached through the same parent chain the layer builds, for
     * example hyTuft under hyTail9.
     */
    private final ModelPart hyAntlerLeft = f_102808_.m_171324_("hyAntlerLeft");
    private final ModelPart hyAntlerTopLeft = hyAntlerLeft.m_171324_("hyAntlerTopLeft");
    private final ModelPart hyAntlerTineLeft = hyAntlerLeft.m_171324_("hyAntlerTineLeft");
    private final ModelPart hyAntlerTineTipLeft = hyAntlerTineLeft.m_171324_("hyAntlerTineTipLeft");
    private final ModelPart hyAntlerRight = f_102808_.m_171324_("hyAntlerRight");
    private final ModelPart hyAntlerTopRight = hyAntlerRight.m_171324_("hyAntlerTopRight");
    private final ModelPart hyAntlerTineRight = hyAntlerRight.m_171324_("hyAntlerTineRight");
    private final ModelPart hyAntlerTineTipRight = hyAntlerTineRight.m_171324_("hyAntlerTineTipRight");
    private final ModelPart hyMask = f_102808_.m_171324_("hyMask");
    private final ModelPart hyChest = f_102810_.m_171324_("hyChest");
    private final ModelPart hyPec = f_102810_.m_171324_("hyPec");
    /**
     * The segments nest one inside the next, so a rotation on hyTail0 carries every later segment
     * and the tuft; m_6973_ relies on this when it gives each segment a small angle that adds up
     * along the chain.
     */
    private final ModelPart hyTail0 = f_102810_.m_171324_("hyTail0");
    private final ModelPart hyTail1 = hyTail0.m_171324_("hyTail1");
    private final ModelPart hyTail2 = hyTail1.m_171324_("hyTail2");
    private final ModelPart hyTail3 = hyTail2.m_171324_("hyTail3");
    private final ModelPart hyTail4 = hyTail3.m_171324_("hyTail4");
    private final ModelPart hyTail5 = hyTail4.m_171324_("hyTail5");
    private final ModelPart hyTail6 = hyTail5.m_171324_("hyTail6");
    private final ModelPart hyTail7 = hyTail6.m_171324_("hyTail7");
    private final ModelPart hyTail8 = hyTail7.m_171324_("hyTail8");
    private final ModelPart hyTail9 = hyTail8.m_171324_("hyTail9");
    private final ModelPart hyTuft = hyTail9.m_171324_("hyTuft");
    private final ModelPart hyArmRight = f_102811_.m_171324_("hyArmRight");
    private final ModelPart hyUpperRight = hyArmRight.m_171324_("hyUpperRight");
    private final ModelPart hyForeRight = hyArmRight.m_171324_("hyForeRight");
    /**
     * Claws, claw tips and thumbs are looked up directly on hyArmRight, matching the flat layout
     * in createBodyLayer, so they move with the arm block but not with any rotation given to
     * hyForeRight.
     */
    private final ModelPart hyClawRight0 = hyArmRight.m_171324_("hyClawRight0");
    private final ModelPart hyClawTipRight0 = hyArmRight.m_171324_("hyClawTipRight0");
    private final ModelPart hyClawRight1 = hyArmRight.m_171324_("hyClawRight1");
    private final ModelPart hyClawTipRight1 = hyArmRight.m_171324_("hyClawTipRight1");
    private final ModelPart hyClawRight2 = hyArmRight.m_171324_("hyClawRight2");
    private final ModelPart hyClawTipRight2 = hyArmRight.m_171324_("hyClawTipRight2");
    private final ModelPart hyThumbRight = hyArmRight.m_171324_("hyThumbRight");
    private final ModelPart hyThumbTipRight = hyArmRight.m_171324_("hyThumbTipRight");
    private final ModelPart hyArmLeft = f_102812_.m_171324_("hyArmLeft");
    private final ModelPart hyUpperLeft = hyArmLeft.m_171324_("hyUpperLeft");
    private final ModelPart hyForeLeft = hyArmLeft.m_171324_("hyForeLeft");
    private final ModelPart hyClawLeft0 = hyArmLeft.m_171324_("hyClawLeft0");
    private final ModelPart hyClawTipLeft0 = hyArmLeft.m_171324_("hyClawTipLeft0");
    private final ModelPart hyClawLeft1 = hyArmLeft.m_171324_("hyClawLeft1");
    private final ModelPart hyClawTipLeft1 = hyArmLeft.m_171324_("hyClawTipLeft1");
    private final ModelPart hyClawLeft2 = hyArmLeft.m_171324_("hyClawLeft2");
    private final ModelPart hyClawTipLeft2 = hyArmLeft.m_171324_("hyClawTipLeft2");
    private final ModelPart hyThumbLeft = hyArmLeft.m_171324_("hyThumbLeft");
    private final ModelPart hyThumbTipLeft = hyArmLeft.m_171324_("hyThumbTipLeft");
    /**
     * Thigh, shin, meta, foot and toes nest in that order, so the knee angle added to hyShinRight
     * in m_6973_ also turns the foot and toes below it.
     */
    private final ModelPart hyThighRight = f_102813_.m_171324_("hyThighRight");
    private final ModelPart hyShinRight = hyThighRight.m_171324_("hyShinRight");
    private final ModelPart hyMetaRight = hyShinRight.m_171324_("hyMetaRight");
    private final ModelPart hyFootRight = hyMetaRight.m_171324_("hyFootRight");
    private final ModelPart hyToeRight0 = hyFootRight.m_171324_("hyToeRight0");
    private final ModelPart hyToeClawRight0 = hyToeRight0.m_171324_("hyToeClawRight0");
    private final ModelPart hyToeRight1 = hyFootRight.m_171324_("hyToeRight1");
    private final ModelPart hyToeClawRight1 = hyToeRight1.m_171324_("hyToeClawRight1");
    private final ModelPart hyToeRight2 = hyFootRight.m_171324_("hyToeRight2");
    private final ModelPart hyToeClawRight2 = hyToeRight2.m_171324_("hyToeClawRight2");
    private final ModelPart hySpurRight = hyFootRight.m_171324_("hySpurRight");
    private final ModelPart hyThighLeft = f_102814_.m_171324_("hyThighLeft");
    private final ModelPart hyShinLeft = hyThighLeft.m_171324_("hyShinLeft");
    private final ModelPart hyMetaLeft = hyShinLeft.m_171324_("hyMetaLeft");
    private final ModelPart hyFootLeft = hyMetaLeft.m_171324_("hyFootLeft");
    private final ModelPart hyToeLeft0 = hyFootLeft.m_171324_("hyToeLeft0");
    private final ModelPart hyToeClawLeft0 = hyToeLeft0.m_171324_("hyToeClawLeft0");
    private final ModelPart hyToeLeft1 = hyFootLeft.m_171324_("hyToeLeft1");
    private final ModelPart hyToeClawLeft1 = hyToeLeft1.m_171324_("hyToeClawLeft1");
    private final ModelPart hyToeLeft2 = hyFootLeft.m_171324_("hyToeLeft2");
    private final ModelPart hyToeClawLeft2 = hyToeLeft2.m_171324_("hyToeClawLeft2");
    private final ModelPart hySpurLeft = hyFootLeft.m_171324_("hySpurLeft");

    /**
     * The part must be the baked form of createBodyLayer, or a tree using the same names, because
     * every hy* field initializer looks up its child by name as soon as this call returns.
     */
    public SeiryuHybridModel(ModelPart part) {
        super(part);
    }

    /**
     * Starts from the mesh that HumanoidModel.m_170681_ returns, then redeclares the roots 'head',
     * 'body', 'right_arm', 'left_arm', 'right_leg', 'left_leg' and 'hat' and hangs the hy* parts
     * under them. Poses give pivot offsets in model units and rotations in radians; 0.2269 rad,
     * for example, is about 13 degrees.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // 'head' gets an empty cube list at the origin, so the only geometry drawn through it
        // comes from its antler and mask children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left and right pieces mirror each other by negating the x offset and the z roll: this
        // antler sits at x 1.9 with roll 0.2269, and hyAntlerRight sits at x -1.9 with roll
        // -0.2269. When editing one side, change the other to match.
        PartDefinition hyAntlerLeft = head.m_171599_("hyAntlerLeft", CubeListBuilder.m_171558_().m_171514_(46, 91).m_171488_(-1.05F, -4.1F, -1.05F, 2.1F, 4.7F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9F, -7.9F, -1.75F, -0.1047F, 0.0F, 0.2269F));

        PartDefinition hyAntlerTopLeft = hyAntlerLeft.m_171599_("hyAntlerTopLeft", CubeListBuilder.m_171558_().m_171514_(82, 91).m_171488_(-0.7F, -4.5F, -0.7F, 1.4F, 4.85F, 1.4F, new CubeDeformation(0.0F)).m_171514_(60, 104).m_171488_(-0.4F, -7.0F, -0.4F, 0.8F, 2.5F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.0F, 0.0F, 0.0698F, 0.0F, -0.2618F));

        // The tine branches 3 units up the antler with roll 1.1519, and its tip child rolls back
        // by -0.733, so the tip's net roll relative to the antler is 0.4189.
        PartDefinition hyAntlerTineLeft = hyAntlerLeft.m_171599_("hyAntlerTineLeft", CubeListBuilder.m_171558_().m_171514_(28, 109).m_171488_(-0.45F, -1.75F, -0.45F, 0.9F, 2.05F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, -3.0F, 0.0F, 0.0F, 0.0F, 1.1519F));

        PartDefinition hyAntlerTineTipLeft = hyAntlerTineLeft.m_171599_("hyAntlerTineTipLeft", CubeListBuilder.m_171558_().m_171514_(68, 104).m_171488_(-0.3F, -2.5F, -0.3F, 0.6F, 2.75F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.75F, 0.0F, 0.0F, 0.0F, -0.733F));

        PartDefinition hyAntlerRight = head.m_171599_("hyAntlerRight", CubeListBuilder.m_171558_().m_171514_(55, 91).m_171488_(-1.05F, -4.1F, -1.05F, 2.1F, 4.7F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9F, -7.9F, -1.75F, -0.1047F, 0.0F, -0.2269F));

        PartDefinition hyAntlerTopRight = hyAntlerRight.m_171599_("hyAntlerTopRight", CubeListBuilder.m_171558_().m_171514_(88, 91).m_171488_(-0.7F, -4.5F, -0.7F, 1.4F, 4.85F, 1.4F, new CubeDeformation(0.0F)).m_171514_(64, 104).m_171488_(-0.4F, -7.0F, -0.4F, 0.8F, 2.5F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.0F, 0.0F, 0.0698F, 0.0F, 0.2618F));

        PartDefinition hyAntlerTineRight = hyAntlerRight.m_171599_("hyAntlerTineRight", CubeListBuilder.m_171558_().m_171514_(32, 109).m_171488_(-0.45F, -1.75F, -0.45F, 0.9F, 2.05F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, -3.0F, 0.0F, 0.0F, 0.0F, -1.1519F));

        PartDefinition hyAntlerTineTipRight = hyAntlerTineRight.m_171599_("hyAntlerTineTipRight", CubeListBuilder.m_171558_().m_171514_(71, 104).m_171488_(-0.3F, -2.5F, -0.3F, 0.6F, 2.75F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.75F, 0.0F, 0.0F, 0.0F, 0.733F));

        // All fourteen mask boxes share one part at the head pivot with no rotation, so they move
        // only with the head.
        PartDefinition hyMask = head.m_171599_("hyMask",
                CubeListBuilder.m_171558_()
                        .m_171514_(94, 109).m_171488_(-4.3F, -6.25F, -4.35F, 1.55F, 1.0F, 0.35F, new CubeDeformation(0.0F))
                        .m_171514_(68, 109).m_171488_(-3.75F, -5.244F, -4.756F, 2.994F, 0.988F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(84, 109).m_171488_(-4.3F, -2.988F, -4.362F, 2.038F, 1.476F, 0.35F, new CubeDeformation(0.0F))
                        .m_171514_(88, 73).m_171488_(-4.35F, -6.482F, -4.018F, 0.332F, 4.714F, 4.25F, new CubeDeformation(0.0F))
                        .m_171514_(58, 98).m_171488_(-3.0F, -8.276F, -2.024F, 2.226F, 0.252F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(102, 109).m_171488_(-2.0F, -1.97F, -4.43F, 0.47F, 1.04F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(98, 109).m_171488_(2.786F, -6.214F, -4.386F, 1.514F, 0.928F, 0.35F, new CubeDeformation(0.0F))
                        .m_171514_(76, 109).m_171488_(0.792F, -5.208F, -4.792F, 2.958F, 0.916F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(89, 109).m_171488_(2.298F, -2.952F, -4.398F, 2.002F, 1.404F, 0.35F, new CubeDeformation(0.0F))
                        .m_171514_(98, 73).m_171488_(4.054F, -6.446F, -4.054F, 0.296F, 4.642F, 4.25F, new CubeDeformation(0.0F))
                        .m_171514_(72, 98).m_171488_(0.81F, -8.24F, -2.06F, 2.19F, 0.18F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(104, 109).m_171488_(1.566F, -1.934F, -4.466F, 0.434F, 0.968F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(18, 109).m_171488_(-0.75F, -4.5F, -4.75F, 1.5F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(23, 109).m_171488_(-0.74F, -6.0F, -4.6F, 1.48F, 1.5F, 0.59F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The body holds two thin side panels 0.45 wide and a back panel 0.5 deep. The hyChest and
        // hyPec children add the remaining torso plates.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.75F, -0.15F, -3.25F, 0.45F, 12.3F, 6.95F, new CubeDeformation(0.0F))
                .m_171514_(15, 0).m_171488_(5.3F, -0.19F, -3.25F, 0.45F, 12.38F, 6.95F, new CubeDeformation(0.0F))
                .m_171514_(28, 35).m_171488_(-5.5F, -0.3F, 3.4F, 11.0F, 12.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyChest = body.m_171599_("hyChest", CubeListBuilder.m_171558_()
                .m_171514_(96, 20).m_171488_(-6.0F, -1.0F, 4.08F, 12.0F, 12.3F, 1.62F, new CubeDeformation(0.0F))
                .m_171514_(74, 104).m_171488_(-4.2F, -2.4F, 4.2F, 8.4F, 1.5F, 1.42F, new CubeDeformation(0.0F))
                .m_171514_(77, 49).m_171488_(-6.55F, -2.6F, -2.7F, 2.4F, 4.2F, 7.3F, new CubeDeformation(0.0F))
                .m_171514_(97, 49).m_171488_(4.15F, -2.6F, -2.7F, 2.4F, 4.2F, 7.3F, new CubeDeformation(0.0F))
                .m_171514_(30, 0).m_171488_(-6.6F, -0.8F, -3.85F, 1.15F, 10.4F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(49, 0).m_171488_(5.45F, -0.8F, -3.85F, 1.15F, 10.4F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 62).m_171488_(-5.65F, 11.6F, -3.5F, 11.3F, 2.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyPec = body.m_171599_("hyPec", CubeListBuilder.m_171558_()
                .m_171514_(6, 104).m_171488_(-6.65F, -0.1F, -4.1F, 4.9F, 2.7F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 104).m_171488_(-6.62F, 2.6F, -4.08F, 3.37F, 2.65F, 0.73F, new CubeDeformation(0.0F))
                .m_171514_(18, 104).m_171488_(1.75F, -0.1F, -4.1F, 4.9F, 2.7F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(39, 104).m_171488_(3.25F, 2.6F, -4.08F, 3.37F, 2.65F, 0.73F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The root segment pivots at y 9.5, z 3.5 with pitch -1.0123. m_6973_ overwrites the
        // rotations of every tail segment each frame and repeats these rest pitches as constants,
        // so change both places together or the coil blend will start from a different pose.
        PartDefinition hyTail0 = body.m_171599_("hyTail0", CubeListBuilder.m_171558_()
                .m_171514_(88, 0).m_171488_(-4.0F, -4.0F, -0.5F, 8.0F, 8.0F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(73, 83).m_171488_(-0.25F, -6.25F, 0.25F, 0.5F, 2.75F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.5F, 3.5F, -1.0123F, 0.0F, 0.0F));

        // Each segment's pivot lies along its parent's z axis at 5.5, 5, 5, 4.5, 4.5, 4.5, 4, 4
        // and 3.5, then 3 for the tuft. Along the unbent chain, the tuft therefore sits 43.5 units
        // from hyTail0's pivot.
        PartDefinition hyTail1 = hyTail0.m_171599_("hyTail1", CubeListBuilder.m_171558_()
                .m_171514_(0, 35).m_171488_(-3.78F, -3.78F, -1.0535F, 7.56F, 7.56F, 6.3035F, new CubeDeformation(0.0F))
                .m_171514_(26, 91).m_171488_(-0.25F, -5.78F, 0.25F, 0.5F, 2.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 5.5F));

        PartDefinition hyTail2 = hyTail1.m_171599_("hyTail2", CubeListBuilder.m_171558_()
                .m_171514_(27, 49).m_171488_(-3.25F, -3.25F, -0.9408F, 6.5F, 6.5F, 6.1908F, new CubeDeformation(0.0F))
                .m_171514_(36, 91).m_171488_(-0.25F, -5.25F, 0.25F, 0.5F, 2.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.1745F, 0.0F, 0.0F));

        PartDefinition hyTail3 = hyTail2.m_171599_("hyTail3", CubeListBuilder.m_171558_()
                .m_171514_(53, 49).m_171488_(-2.78F, -2.78F, -1.3066F, 5.56F, 5.56F, 6.0566F, new CubeDeformation(0.0F))
                .m_171514_(64, 91).m_171488_(-0.25F, -4.53F, 0.25F, 0.5F, 2.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.7264F, 0.0F, 0.0F));

        PartDefinition hyTail4 = hyTail3.m_171599_("hyTail4", CubeListBuilder.m_171558_()
                .m_171514_(86, 62).m_171488_(-2.5F, -2.5F, -0.7814F, 5.0F, 5.0F, 5.5314F, new CubeDeformation(0.0F))
                .m_171514_(73, 91).m_171488_(-0.25F, -4.25F, 0.25F, 0.5F, 2.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.0557F, 0.0F, 0.0F));

        PartDefinition hyTail5 = hyTail4.m_171599_("hyTail5", CubeListBuilder.m_171558_()
                .m_171514_(31, 73).m_171488_(-2.03F, -2.03F, -0.6815F, 4.06F, 4.06F, 5.4315F, new CubeDeformation(0.0F))
                .m_171514_(33, 98).m_171488_(-0.25F, -3.53F, 0.25F, 0.5F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, -0.0557F, 0.0F, 0.0F));

        PartDefinition hyTail6 = hyTail5.m_171599_("hyTail6", CubeListBuilder.m_171558_()
                .m_171514_(108, 73).m_171488_(-1.5F, -1.5F, -0.5688F, 3.0F, 3.0F, 4.8188F, new CubeDeformation(0.0F))
                .m_171514_(42, 98).m_171488_(-0.25F, -3.0F, 0.25F, 0.5F, 2.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.0613F, 0.0F, 0.0F));

        PartDefinition hyTail7 = hyTail6.m_171599_("hyTail7", CubeListBuilder.m_171558_()
                .m_171514_(0, 83).m_171488_(-1.28F, -1.28F, -0.5221F, 2.56F, 2.56F, 4.7721F, new CubeDeformation(0.0F))
                .m_171514_(50, 98).m_171488_(-0.25F, -2.53F, 0.25F, 0.5F, 1.75F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.2133F, 0.0F, 0.0F));

        PartDefinition hyTail8 = hyTail7.m_171599_("hyTail8", CubeListBuilder.m_171558_()
                .m_171514_(0, 91).m_171488_(-1.0F, -1.0F, -0.4626F, 2.0F, 2.0F, 4.2126F, new CubeDeformation(0.0F))
                .m_171514_(86, 98).m_171488_(-0.25F, -2.25F, 0.25F, 0.5F, 1.75F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.1716F, 0.0F, 0.0F));

        PartDefinition hyTail9 = hyTail8.m_171599_("hyTail9", CubeListBuilder.m_171558_()
                .m_171514_(13, 91).m_171488_(-1.03F, -1.03F, -0.4689F, 2.06F, 2.06F, 3.9689F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.5F, 0.14F, 0.0F, 0.0F));

        // The two crossed tuft planes are inflated by different amounts, 0.04 and 0.06, so their
        // surfaces do not coincide where they cross.
        PartDefinition hyTuft = hyTail9.m_171599_("hyTuft", CubeListBuilder.m_171558_()
                .m_171514_(68, 0).m_171488_(-0.5F, -3.5F, 0.0F, 1.0F, 7.0F, 9.0F, new CubeDeformation(0.04F))
                .m_171514_(0, 73).m_171488_(-3.5F, -0.5F, 0.25F, 7.0F, 1.0F, 8.5F, new CubeDeformation(0.06F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        // Each arm root carries a shoulder block and pivots at x -5 (right) or 5 (left), y 2;
        // m_6973_ then shifts these pivots by SHOULDER_OUT and SHOULDER_UP.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(95, 35).m_171488_(-3.37F, -3.38F, -3.37F, 6.74F, 6.26F, 6.74F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // hyArmRight sits on the arm pivot with no offset. It holds the hand block at y 12.3288,
        // and the upper, fore, claw and thumb parts are all its direct children.
        PartDefinition hyArmRight = right_arm.m_171599_("hyArmRight", CubeListBuilder.m_171558_().m_171514_(40, 62).m_171488_(-3.058F, 12.3288F, -4.808F, 5.616F, 5.0544F, 5.616F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyUpperRight = hyArmRight.m_171599_("hyUpperRight", CubeListBuilder.m_171558_().m_171514_(50, 20).m_171488_(-2.916F, -0.5F, -2.808F, 5.832F, 8.8807F, 5.616F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.175F, 0.0F, 0.1419F));

        PartDefinition hyForeRight = hyArmRight.m_171599_("hyForeRight", CubeListBuilder.m_171558_().m_171514_(51, 35).m_171488_(-2.754F, -0.9F, -2.7F, 5.508F, 8.5474F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 7.0F, 1.25F, -0.5108F, 0.0F, -0.1297F));

        // The three claws share x and y and step along z at -3.5882, -2.0 and -0.4118, 1.5882
        // apart. Each tip sits 2.7352 lower at the same z, with a steeper roll of -0.8434 against
        // the claw's -0.0513.
        PartDefinition hyClawRight0 = hyArmRight.m_171599_("hyClawRight0", CubeListBuilder.m_171558_().m_171514_(93, 98).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4964F, 15.6984F, -3.5882F, 0.0F, 0.0F, -0.0513F));

        PartDefinition hyClawTipRight0 = hyArmRight.m_171599_("hyClawTipRight0", CubeListBuilder.m_171558_().m_171514_(36, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.356F, 18.4336F, -3.5882F, 0.0F, 0.0F, -0.8434F));

        PartDefinition hyClawRight1 = hyArmRight.m_171599_("hyClawRight1", CubeListBuilder.m_171558_().m_171514_(99, 98).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4964F, 15.6984F, -2.0F, 0.0F, 0.0F, -0.0513F));

        PartDefinition hyClawTipRight1 = hyArmRight.m_171599_("hyClawTipRight1", CubeListBuilder.m_171558_().m_171514_(40, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.356F, 18.4336F, -2.0F, 0.0F, 0.0F, -0.8434F));

        PartDefinition hyClawRight2 = hyArmRight.m_171599_("hyClawRight2", CubeListBuilder.m_171558_().m_171514_(105, 98).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4964F, 15.6984F, -0.4118F, 0.0F, 0.0F, -0.0513F));

        PartDefinition hyClawTipRight2 = hyArmRight.m_171599_("hyClawTipRight2", CubeListBuilder.m_171558_().m_171514_(44, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.356F, 18.4336F, -0.4118F, 0.0F, 0.0F, -0.8434F));

        PartDefinition hyThumbRight = hyArmRight.m_171599_("hyThumbRight", CubeListBuilder.m_171558_().m_171514_(48, 104).m_171488_(-0.7F, -0.3F, -0.7F, 1.4F, 2.218F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0136F, 15.2772F, -4.106F, -0.8582F, 0.0F, -0.0F));

        PartDefinition hyThumbTipRight = hyArmRight.m_171599_("hyThumbTipRight", CubeListBuilder.m_171558_().m_171514_(48, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.5235F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0136F, 16.4004F, -5.406F, -0.5357F, 0.0F, -0.0F));

        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-3.37F, -3.38F, -3.37F, 6.74F, 6.26F, 6.74F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition hyArmLeft = left_arm.m_171599_("hyArmLeft", CubeListBuilder.m_171558_().m_171514_(63, 62).m_171488_(-2.558F, 12.3288F, -4.808F, 5.616F, 5.0544F, 5.616F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition hyUpperLeft = hyArmLeft.m_171599_("hyUpperLeft", CubeListBuilder.m_171558_().m_171514_(73, 20).m_171488_(-2.916F, -0.5F, -2.808F, 5.832F, 8.8807F, 5.616F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.175F, 0.0F, -0.1419F));

        PartDefinition hyForeLeft = hyArmLeft.m_171599_("hyForeLeft", CubeListBuilder.m_171558_().m_171514_(73, 35).m_171488_(-2.754F, -0.9F, -2.7F, 5.508F, 8.5474F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 7.0F, 1.25F, -0.5108F, 0.0F, 0.1297F));

        PartDefinition hyClawLeft0 = hyArmLeft.m_171599_("hyClawLeft0", CubeListBuilder.m_171558_().m_171514_(111, 98).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4964F, 15.6984F, -3.5882F, 0.0F, 0.0F, 0.0513F));

        PartDefinition hyClawTipLeft0 = hyArmLeft.m_171599_("hyClawTipLeft0", CubeListBuilder.m_171558_().m_171514_(52, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.356F, 18.4336F, -3.5882F, 0.0F, 0.0F, 0.8434F));

        PartDefinition hyClawLeft1 = hyArmLeft.m_171599_("hyClawLeft1", CubeListBuilder.m_171558_().m_171514_(117, 98).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4964F, 15.6984F, -2.0F, 0.0F, 0.0F, 0.0513F));

        PartDefinition hyClawTipLeft1 = hyArmLeft.m_171599_("hyClawTipLeft1", CubeListBuilder.m_171558_().m_171514_(56, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.356F, 18.4336F, -2.0F, 0.0F, 0.0F, 0.8434F));

        PartDefinition hyClawLeft2 = hyArmLeft.m_171599_("hyClawLeft2", CubeListBuilder.m_171558_().m_171514_(0, 104).m_171488_(-0.7F, -0.0F, -0.7F, 1.4F, 2.9388F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4964F, 15.6984F, -0.4118F, 0.0F, 0.0F, 0.0513F));

        PartDefinition hyClawTipLeft2 = hyArmLeft.m_171599_("hyClawTipLeft2", CubeListBuilder.m_171558_().m_171514_(60, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.7163F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.356F, 18.4336F, -0.4118F, 0.0F, 0.0F, 0.8434F));

        PartDefinition hyThumbLeft = hyArmLeft.m_171599_("hyThumbLeft", CubeListBuilder.m_171558_().m_171514_(54, 104).m_171488_(-0.7F, -0.3F, -0.7F, 1.4F, 2.218F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0136F, 15.2772F, -4.106F, -0.8582F, 0.0F, -0.0F));

        PartDefinition hyThumbTipLeft = hyArmLeft.m_171599_("hyThumbTipLeft", CubeListBuilder.m_171558_().m_171514_(64, 109).m_171488_(-0.42F, -0.25F, -0.42F, 0.84F, 1.5235F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0136F, 16.4004F, -5.406F, -0.5357F, 0.0F, -0.0F));

        // Leg roots have empty cube lists at the hip offsets x -1.9 or 1.9, y 12; all leg geometry
        // lives in the hy* chain below them.
        PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // At rest the pitches of thigh, shin, meta and foot are -0.4636, 1.3016, -1.468 and 0.63,
        // which sum to zero, so the foot lies level. m_6973_ keeps that sum by subtracting the
        // added leg and knee angles from the foot.
        PartDefinition hyThighRight = right_leg.m_171599_("hyThighRight", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-4.44F, -0.6F, -3.3F, 5.88F, 8.2082F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));

        PartDefinition hyShinRight = hyThighRight.m_171599_("hyShinRight", CubeListBuilder.m_171558_().m_171514_(50, 73).m_171488_(-3.84F, -1.4F, -2.22F, 4.68F, 5.0997F, 4.44F, new CubeDeformation(0.0F)).m_171514_(15, 83).m_171488_(-3.35F, 3.3997F, -1.8F, 3.7F, 3.9271F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7082F, 0.0F, 1.3016F, 0.0F, 0.0F));

        PartDefinition hyMetaRight = hyShinRight.m_171599_("hyMetaRight", CubeListBuilder.m_171558_().m_171514_(45, 83).m_171488_(-3.25F, -0.6F, -1.75F, 3.5F, 4.1703F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7268F, 0.0F, -1.468F, 0.0F, 0.0F));

        PartDefinition hyFootRight = hyMetaRight.m_171599_("hyFootRight", CubeListBuilder.m_171558_().m_171514_(84, 83).m_171488_(-4.1F, 0.0F, -2.75F, 5.2F, 1.1F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9703F, 0.0F, 0.63F, 0.0F, 0.0F));

        // The outer toes splay by yaw -0.2749 and 0.2749 while hyToeRight1 points straight. Each
        // toe claw sits 3.25 along -z at the toe's end and dips by pitch -0.1745.
        PartDefinition hyToeRight0 = hyFootRight.m_171599_("hyToeRight0", CubeListBuilder.m_171558_().m_171514_(94, 91).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.25F, 0.0F, -2.25F, 0.0F, -0.2749F, 0.0F));

        PartDefinition hyToeClawRight0 = hyToeRight0.m_171599_("hyToeClawRight0", CubeListBuilder.m_171558_().m_171514_(94, 104).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        PartDefinition hyToeRight1 = hyFootRight.m_171599_("hyToeRight1", CubeListBuilder.m_171558_().m_171514_(105, 91).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.5F, 0.0F, -2.25F));

        PartDefinition hyToeClawRight1 = hyToeRight1.m_171599_("hyToeClawRight1", CubeListBuilder.m_171558_().m_171514_(100, 104).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        PartDefinition hyToeRight2 = hyFootRight.m_171599_("hyToeRight2", CubeListBuilder.m_171558_().m_171514_(116, 91).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.25F, 0.0F, -2.25F, 0.0F, 0.2749F, 0.0F));

        PartDefinition hyToeClawRight2 = hyToeRight2.m_171599_("hyToeClawRight2", CubeListBuilder.m_171558_().m_171514_(106, 104).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        // The spur sits behind the foot at z 2.25, opposite the toes at -2.25, tilted by pitch
        // 0.3491.
        PartDefinition hySpurRight = hyFootRight.m_171599_("hySpurRight", CubeListBuilder.m_171558_().m_171514_(112, 104).m_171488_(-0.5F, -0.4F, -0.25F, 1.0F, 0.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 0.3F, 2.25F, 0.3491F, 0.0F, 0.0F));

        PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        PartDefinition hyThighLeft = left_leg.m_171599_("hyThighLeft", CubeListBuilder.m_171558_().m_171514_(25, 20).m_171488_(-1.44F, -0.6F, -3.3F, 5.88F, 8.2082F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));

        PartDefinition hyShinLeft = hyThighLeft.m_171599_("hyShinLeft", CubeListBuilder.m_171558_().m_171514_(69, 73).m_171488_(-0.84F, -1.4F, -2.22F, 4.68F, 5.0997F, 4.44F, new CubeDeformation(0.0F)).m_171514_(30, 83).m_171488_(-0.35F, 3.3997F, -1.8F, 3.7F, 3.9271F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7082F, 0.0F, 1.3016F, 0.0F, 0.0F));

        PartDefinition hyMetaLeft = hyShinLeft.m_171599_("hyMetaLeft", CubeListBuilder.m_171558_().m_171514_(59, 83).m_171488_(-0.25F, -0.6F, -1.75F, 3.5F, 4.1703F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7268F, 0.0F, -1.468F, 0.0F, 0.0F));

        PartDefinition hyFootLeft = hyMetaLeft.m_171599_("hyFootLeft", CubeListBuilder.m_171558_().m_171514_(105, 83).m_171488_(-1.1F, 0.0F, -2.75F, 5.2F, 1.1F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9703F, 0.0F, 0.63F, 0.0F, 0.0F));

        PartDefinition hyToeLeft0 = hyFootLeft.m_171599_("hyToeLeft0", CubeListBuilder.m_171558_().m_171514_(0, 98).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.25F, 0.0F, -2.25F, 0.0F, -0.2749F, 0.0F));

        PartDefinition hyToeClawLeft0 = hyToeLeft0.m_171599_("hyToeClawLeft0", CubeListBuilder.m_171558_().m_171514_(118, 104).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        PartDefinition hyToeLeft1 = hyFootLeft.m_171599_("hyToeLeft1", CubeListBuilder.m_171558_().m_171514_(11, 98).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.0F, -2.25F));

        PartDefinition hyToeClawLeft1 = hyToeLeft1.m_171599_("hyToeClawLeft1", CubeListBuilder.m_171558_().m_171514_(0, 109).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        PartDefinition hyToeLeft2 = hyFootLeft.m_171599_("hyToeLeft2", CubeListBuilder.m_171558_().m_171514_(22, 98).m_171488_(-0.7F, 0.0F, -3.5F, 1.4F, 1.05F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.25F, 0.0F, -2.25F, 0.0F, 0.2749F, 0.0F));

        PartDefinition hyToeClawLeft2 = hyToeLeft2.m_171599_("hyToeClawLeft2", CubeListBuilder.m_171558_().m_171514_(6, 109).m_171488_(-0.375F, -0.375F, -1.75F, 0.75F, 0.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.4F, -3.25F, -0.1745F, 0.0F, 0.0F));

        PartDefinition hySpurLeft = hyFootLeft.m_171599_("hySpurLeft", CubeListBuilder.m_171558_().m_171514_(12, 109).m_171488_(-0.5F, -0.4F, -0.25F, 1.0F, 0.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 0.3F, 2.25F, 0.3491F, 0.0F, 0.0F));

        // 'hat' is declared with no boxes at the origin.
        PartDefinition hat = partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 128 by 128 size must cover every texture offset above, the largest being u 117 and v
        // 109 plus each box's unfolded size.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T renderedEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before super and before every += and -= below, because those offsets build on
        // whatever the parts hold when this method is entered.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(renderedEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Kept so that m_7695_ can coat this entity's main arm.
        this.renderedEntity = renderedEntity;
        f_102808_.f_233553_ = HEAD_SCALE;
        f_102808_.f_233554_ = HEAD_SCALE;
        f_102808_.f_233555_ = HEAD_SCALE;

        // Move the arm pivots out and up to the hybrid's broader shoulders.
        f_102811_.f_104200_ -= SHOULDER_OUT;
        f_102811_.f_104201_ -= SHOULDER_UP;
        f_102812_.f_104200_ += SHOULDER_OUT;
        f_102812_.f_104201_ -= SHOULDER_UP;

        // Each action runs 0..1 and is split into smoothstepped phases.
        // Bite: lunge in (0-0.3), snap (0.3-0.5), recover (0.6-1).
        float biteT = net.minecraft.util.Mth.m_14036_(bite, 0f, 1f);
        // Worked example at bite 0.4: biteA is 1 because 0.4/0.30 exceeds 1. biteD eases
        // (0.4-0.30)/0.20 = 0.5 to 0.5. biteR is 0 because 0.4 comes before 0.6.
        float biteS = net.minecraft.util.Mth.m_14036_(biteT / 0.30f, 0f, 1f);
        // The curve s*s*(3-2s) eases in and out, and the explicit 0 and 1 branches give exact
        // ends; s = 0.25 yields 0.15625 and s = 0.5 yields 0.5.
        float biteA = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        biteS = net.minecraft.util.Mth.m_14036_((biteT - 0.30f) / 0.20f, 0f, 1f);
        float biteD = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        biteS = net.minecraft.util.Mth.m_14036_((biteT - 0.60f) / 0.40f, 0f, 1f);
        float biteR = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        // Breath: bow down (0-0.3), rise (0.3-0.42), settle back (0.85-1).
        float brT = net.minecraft.util.Mth.m_14036_(breath, 0f, 1f);
        float brDownT = net.minecraft.util.Mth.m_14036_(brT / 0.30f, 0f, 1f);
        float brDown = brDownT <= 0f ? 0f : (brDownT >= 1f ? 1f : brDownT * brDownT * (3f - 2f * brDownT));
        float brDnEnd = net.minecraft.util.Mth.m_14036_((brT - 0.30f) / 0.12f, 0f, 1f);
        // brDnStill rises over 0.30 to 0.42, turning the downward bow into an upward hold that
        // lasts until brUp begins at 0.85.
        float brDnStill = brDnEnd <= 0f ? 0f : (brDnEnd >= 1f ? 1f : brDnEnd * brDnEnd * (3f - 2f * brDnEnd));
        float brUpEnd = net.minecraft.util.Mth.m_14036_((brT - 0.85f) / 0.15f, 0f, 1f);
        float brUp = brUpEnd <= 0f ? 0f : (brUpEnd >= 1f ? 1f : brUpEnd * brUpEnd * (3f - 2f * brUpEnd));
        // Kaifu: lean back (0-0.3), lunge forward (0.3-0.45), release (0.5-1).
        float kaifuT = net.minecraft.util.Mth.m_14036_(kaifu, 0f, 1f);
        float kaifuS = net.minecraft.util.Mth.m_14036_(kaifuT / 0.30f, 0f, 1f);
        float kaifuEase = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        kaifuS = net.minecraft.util.Mth.m_14036_((kaifuT - 0.30f) / 0.15f, 0f, 1f);
        float kaifuEase2 = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        kaifuS = net.minecraft.util.Mth.m_14036_((kaifuT - 0.50f) / 0.50f, 0f, 1f);
        float kaifuRelEase = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        // Multiplying one phase by one minus the next turns two rising curves into a bump. At bite
        // 0.4, biteLunge = 1*(1-0.5) = 0.5 and biteSnap = 0.5*(1-0) = 0.5. At bite 1 both are 0,
        // so the pose returns to rest.
        float biteLunge = biteA * (1f - biteD);
        float biteSnap = biteD * (1f - biteR);

        // Continuing bite 0.4 with breath and kaifu at 0: bodyPitch = -0.5*0.12 + 0.5*0.50 = 0.19.
        // Each action adds its own terms, so overlapping actions sum rather than override each
        // other.
        float bodyPitch = -biteLunge * 0.12f + biteSnap * 0.50f - brDown * (1f - brDnStill) * 0.25f
                + brDnStill * (1f - brUp) * 0.30f
                - kaifuEase * (1f - kaifuEase2) * 0.25f + kaifuEase2 * (1f - kaifuRelEase) * 0.35f;

        // At the same bite 0.4, neckPitch = -0.5*0.30 + 0.5*0.25 = -0.025, a slight opposite tilt
        // on top of the body's 0.19.
        float neckPitch = -biteLunge * 0.30f + biteSnap * 0.25f - brDown * (1f - brDnStill) * 0.45f
                + brDnStill * (1f - brUp) * 0.10f
                - kaifuEase * (1f - kaifuEase2) * 0.35f + kaifuEase2 * (1f - kaifuRelEase) * 0.20f;

        // Pitch the body around the pelvis rather than the neck: shift the upper parts
        // by 12*(1-cos) down and 12*sin forward.
        float cosP = 1f - net.minecraft.util.Mth.m_14089_(bodyPitch);
        float sinP = net.minecraft.util.Mth.m_14031_(bodyPitch);

        // The pitch and the pivot shift belong together; the rotation alone would swing the torso
        // about its own top pivot instead of the pelvis.
        f_102810_.f_104203_ += bodyPitch;
        f_102810_.f_104201_ += 12f * cosP;
        f_102810_.f_104202_ -= 12f * sinP;
        f_102808_.f_104201_ += 12f * cosP;
        // The head also moves a further 1.5*biteSnap along -z, so at full snap it sits 1.5 beyond
        // the body's shift.
        f_102808_.f_104202_ = f_102808_.f_104202_ - 12f * sinP - biteSnap * 1.5f;
        f_102808_.f_104203_ += neckPitch;

        // Arms ride with the body.
        f_102811_.f_104201_ += 13f * cosP;
        f_102811_.f_104202_ -= 13f * sinP;
        f_102812_.f_104201_ += 13f * cosP;
        f_102812_.f_104202_ -= 13f * sinP;

        // Claw swipe per arm (index 0 right, 1 left): wind-up (0-0.3), strike (0.3-0.5),
        // recover (0.55-1). While a swipe or the bite plays, the arm's own pose is blended out.
        float clawT = net.minecraft.util.Mth.m_14036_(claw[0], 0f, 1f);
        // At claw 0.4 the phases are clawIn 1, clawHit 0.5 and clawOut 0, so clawWind and
        // clawStrike are both 0.5.
        float clawS = net.minecraft.util.Mth.m_14036_(clawT / 0.30f, 0f, 1f);
        float clawIn = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        clawS = net.minecraft.util.Mth.m_14036_((clawT - 0.30f) / 0.20f, 0f, 1f);
        float clawHit = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        clawS = net.minecraft.util.Mth.m_14036_((clawT - 0.55f) / 0.45f, 0f, 1f);
        float clawOut = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        float clawWind = clawIn * (1f - clawHit);
        float clawStrike = clawHit * (1f - clawOut);
        // armBlend stays 1 through the wind-up and strike and through most of a bite, which
        // multiplies super's arm angles by 0 and replaces them. With no action it is 0, and the
        // arm keeps super's angle plus bodyPitch. At claw 0.4, xRot becomes bodyPitch - 0.5*2.7 -
        // 0.5*0.55 = bodyPitch - 1.625.
        float armBlend = Math.max(clawIn * (1f - clawOut), biteA * (1f - biteR));
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - armBlend) + bodyPitch - clawWind * 2.7f - clawStrike * 0.55f
                - biteLunge * 0.5f - biteSnap * 1.35f;
        f_102811_.f_104204_ = f_102811_.f_104204_ * (1f - armBlend) + (clawWind * 0.3f - clawStrike * 0.75f - biteSnap * 0.3f);
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1f - armBlend) + (clawWind * 0.55f - clawStrike * 0.45f + biteLunge * 0.35f);

        clawT = net.minecraft.util.Mth.m_14036_(claw[1], 0f, 1f);
        clawS = net.minecraft.util.Mth.m_14036_(clawT / 0.30f, 0f, 1f);
        clawIn = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        clawS = net.minecraft.util.Mth.m_14036_((clawT - 0.30f) / 0.20f, 0f, 1f);
        clawHit = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        clawS = net.minecraft.util.Mth.m_14036_((clawT - 0.55f) / 0.45f, 0f, 1f);
        clawOut = clawS <= 0f ? 0f : (clawS >= 1f ? 1f : clawS * clawS * (3f - 2f * clawS));
        clawWind = clawIn * (1f - clawHit);
        clawStrike = clawHit * (1f - clawOut);
        // The bite terms are the same for both arms, so a bite moves the two together, while each
        // claw entry drives only its own arm.
        armBlend = Math.max(clawIn * (1f - clawOut), biteA * (1f - biteR));
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1f - armBlend) + bodyPitch - clawWind * 2.7f - clawStrike * 0.55f
                - biteLunge * 0.5f - biteSnap * 1.35f;
        // Mirrored yaw and roll for the left arm.
        f_102812_.f_104204_ = f_102812_.f_104204_ * (1f - armBlend) - (clawWind * 0.3f - clawStrike * 0.75f - biteSnap * 0.3f);
        f_102812_.f_104205_ = f_102812_.f_104205_ * (1f - armBlend) - (clawWind * 0.55f - clawStrike * 0.45f + biteLunge * 0.35f);

        // Tail grab: reach (0-0.45), then release (0.45-1).
        float gT = net.minecraft.util.Mth.m_14036_(tailGrab, 0f, 1f);
        float gS = net.minecraft.util.Mth.m_14036_(gT / 0.45f, 0f, 1f);
        float gKA = gS <= 0f ? 0f : (gS >= 1f ? 1f : gS * gS * (3f - 2f * gS));   // reach 0→0.45
        gS = net.minecraft.util.Mth.m_14036_((gT - 0.45f) / 0.55f, 0f, 1f);
        float gKB = gS <= 0f ? 0f : (gS >= 1f ? 1f : gS * gS * (3f - 2f * gS));   // release 0.45→1
        // gD peaks at 1 when tailGrab is 0.45 and falls as gKB rises; at tailGrab 0.725, gKB is
        // the ease of 0.5, giving 0.5, and gD is 0.5.
        float gD = gKA * (1f - gKB);

        // Jump: rise (0-0.3), peak (0.3-0.45), fall (0.5-1).
        float jumpT = net.minecraft.util.Mth.m_14036_(jump, 0f, 1f);
        float jS = net.minecraft.util.Mth.m_14036_(jumpT / 0.30f, 0f, 1f);
        float jIn = jS <= 0f ? 0f : (jS >= 1f ? 1f : jS * jS * (3f - 2f * jS));
        jS = net.minecraft.util.Mth.m_14036_((jumpT - 0.30f) / 0.15f, 0f, 1f);
        float jPeak = jS <= 0f ? 0f : (jS >= 1f ? 1f : jS * jS * (3f - 2f * jS));
        jS = net.minecraft.util.Mth.m_14036_((jumpT - 0.50f) / 0.50f, 0f, 1f);
        float jOut = jS <= 0f ? 0f : (jS >= 1f ? 1f : jS * jS * (3f - 2f * jS));
        // At jump 0.375, jIn is 1 and jPeak is 0.5, so jRise and jHold are both 0.5. Between 0.45
        // and 0.5, jHold stays at 1 because jOut has not started.
        float jRise = jIn * (1f - jPeak);
        float jHold = jPeak * (1f - jOut);

        // Coil: the tail curls when `curl` is set or while the grab releases.
        float cz = Math.max(net.minecraft.util.Mth.m_14036_(curl, 0f, 1f), gKB);

        // Idle tail sway, stronger while walking.
        float wavePhase = ageInTicks * 0.09f;
        float waveBig = 0.05f + limbSwingAmount * 0.13f;

        // Tail pitch: rest pose (faded out by the coil) plus the per-segment offsets and
        // the action poses. The root cancels the body pitch so the tail keeps its angle.
        hyTail0.f_104203_ = -1.01229f * (1f - cz) - f_102810_.f_104203_ + tail[0] + gD * 0.60f + jRise * 0.55f
                - jHold * 0.02f + Math.max(0f, -bodyPitch) * 0.75f;
        // hyTail1 has no rest term because its layer pose carries no rotation.
        hyTail1.f_104203_ = cz * 0.05f + tail[1] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        // At cz 0 each segment takes its layer rest pitch; at cz 1 those rest pitches vanish and
        // every segment gets 0.05 instead. tail[i] and the grab and jump terms are added in every
        // case.
        hyTail2.f_104203_ = 0.17453f * (1f - cz) + cz * 0.05f + tail[2] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail3.f_104203_ = 0.72641f * (1f - cz) + cz * 0.05f + tail[3] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail4.f_104203_ = 0.05568f * (1f - cz) + cz * 0.05f + tail[4] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail5.f_104203_ = -0.05568f * (1f - cz) + cz * 0.05f + tail[5] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail6.f_104203_ = 0.06126f * (1f - cz) + cz * 0.05f + tail[6] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail7.f_104203_ = 0.21328f * (1f - cz) + cz * 0.05f + tail[7] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail8.f_104203_ = 0.17157f * (1f - cz) + cz * 0.05f + tail[8] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        hyTail9.f_104203_ = 0.13998f * (1f - cz) + cz * 0.05f + tail[9] + gD * 0.06f + jRise * 0.10f + jHold * 0.012f;
        // Tail yaw: a travelling sway wave, replaced by a sideways curl when coiled or grabbing.
        float amp = waveBig * (1f - cz) * (1f - gD);
        hyTail0.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 0.00f) * amp + gD * 0.50f;
        // Each segment lags the previous one by 0.55 rad, so the sway travels toward the tip. At
        // full coil, segments 1 to 9 each add 0.41 of yaw, 3.69 rad over the chain; hyTail0 gets
        // no coil yaw.
        hyTail1.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 0.55f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail2.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 1.10f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail3.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 1.65f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail4.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 2.20f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail5.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 2.75f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail6.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 3.30f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail7.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 3.85f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail8.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 4.40f) * amp + cz * 0.41f + gD * 0.30f;
        hyTail9.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 4.95f) * amp + cz * 0.41f + gD * 0.30f;
        // The tuft sways with its own amplitude of 0.30 instead of amp, ignores gD and fades only
        // with cz; its lag of 6.00 trails hyTail9's by 1.05.
        hyTuft.f_104204_ = net.minecraft.util.Mth.m_14031_(wavePhase - 6.00f) * 0.30f * (1f - cz);

        // Legs: damp the vanilla swing, bend the knee on each stride and keep the feet level.
        float swing = limbSwing * 0.6662f;
        f_102813_.f_104203_ *= 0.8f;
        f_102814_.f_104203_ *= 0.8f;
        // kneeR takes the positive half of the sine and kneeL the negative half, so only one knee
        // bends at a time; at limbSwingAmount 1 and a sine of 1, kneeR is 0.6 and kneeL 0.
        float kneeR = Math.max(0f, net.minecraft.util.Mth.m_14031_(swing)) * 0.6f * limbSwingAmount;
        float kneeL = Math.max(0f, -net.minecraft.util.Mth.m_14031_(swing)) * 0.6f * limbSwingAmount;
        hyShinRight.f_104203_ += kneeR;
        hyShinLeft.f_104203_ += kneeL;
        // Subtracting the damped leg pitch and the knee angle leaves the foot at its rest angle,
        // since the chain's rest pitches otherwise sum to zero. The -= builds on the value
        // hyFootRight held on entry.
        hyFootRight.f_104203_ -= f_102813_.f_104203_ + kneeR;
        hyFootLeft.f_104203_ -= f_102814_.f_104203_ + kneeL;
    }

    public void posePlayer(HumanoidModel<?> playerModel) {
        // Applies the same body and head lean as m_6973_ to the player model.
        float biteT = net.minecraft.util.Mth.m_14036_(bite, 0f, 1f);
        float biteS = net.minecraft.util.Mth.m_14036_(biteT / 0.30f, 0f, 1f);
        float biteA = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        biteS = net.minecraft.util.Mth.m_14036_((biteT - 0.30f) / 0.20f, 0f, 1f);
        float biteD = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        biteS = net.minecraft.util.Mth.m_14036_((biteT - 0.60f) / 0.40f, 0f, 1f);
        float biteR = biteS <= 0f ? 0f : (biteS >= 1f ? 1f : biteS * biteS * (3f - 2f * biteS));
        float brT = net.minecraft.util.Mth.m_14036_(breath, 0f, 1f);
        float brDownT = net.minecraft.util.Mth.m_14036_(brT / 0.30f, 0f, 1f);
        float brDown = brDownT <= 0f ? 0f : (brDownT >= 1f ? 1f : brDownT * brDownT * (3f - 2f * brDownT));
        float brDnEnd = net.minecraft.util.Mth.m_14036_((brT - 0.30f) / 0.12f, 0f, 1f);
        float brDnStill = brDnEnd <= 0f ? 0f : (brDnEnd >= 1f ? 1f : brDnEnd * brDnEnd * (3f - 2f * brDnEnd));
        float brUpEnd = net.minecraft.util.Mth.m_14036_((brT - 0.85f) / 0.15f, 0f, 1f);
        float brUp = brUpEnd <= 0f ? 0f : (brUpEnd >= 1f ? 1f : brUpEnd * brUpEnd * (3f - 2f * brUpEnd));
        float kaifuT = net.minecraft.util.Mth.m_14036_(kaifu, 0f, 1f);
        float kaifuS = net.minecraft.util.Mth.m_14036_(kaifuT / 0.30f, 0f, 1f);
        float kaifuEase = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        kaifuS = net.minecraft.util.Mth.m_14036_((kaifuT - 0.30f) / 0.15f, 0f, 1f);
        float kaifuEase2 = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        kaifuS = net.minecraft.util.Mth.m_14036_((kaifuT - 0.50f) / 0.50f, 0f, 1f);
        float kaifuRelEase = kaifuS <= 0f ? 0f : (kaifuS >= 1f ? 1f : kaifuS * kaifuS * (3f - 2f * kaifuS));
        float biteLunge = biteA * (1f - biteD);
        float biteSnap = biteD * (1f - biteR);
        float bodyPitch = -biteLunge * 0.12f + biteSnap * 0.50f - brDown * (1f - brDnStill) * 0.25f
                + brDnStill * (1f - brUp) * 0.30f
                - kaifuEase * (1f - kaifuEase2) * 0.25f + kaifuEase2 * (1f - kaifuRelEase) * 0.35f;
        float neckPitch = -biteLunge * 0.30f + biteSnap * 0.25f - brDown * (1f - brDnStill) * 0.45f
                + brDnStill * (1f - brUp) * 0.10f
                - kaifuEase * (1f - kaifuEase2) * 0.35f + kaifuEase2 * (1f - kaifuRelEase) * 0.20f;
        // Pitch around the pelvis rather than the body's own pivot.
        float cosP = 1f - net.minecraft.util.Mth.m_14089_(bodyPitch);
        float sinP = net.minecraft.util.Mth.m_14031_(bodyPitch);
        // These += and -= add to the player model's current pose, so calling this twice on the
        // same pose doubles the lean.
        playerModel.f_102810_.f_104203_ += bodyPitch;
        playerModel.f_102810_.f_104201_ += 12f * cosP;
        playerModel.f_102810_.f_104202_ -= 12f * sinP;
        playerModel.f_102808_.f_104201_ += 12f * cosP;
        playerModel.f_102808_.f_104202_ = playerModel.f_102808_.f_104202_ - 12f * sinP - biteSnap * 1.5f;
        playerModel.f_102808_.f_104203_ += neckPitch;
        // The copy comes after the head has moved, so f_102809_ takes the leaned head pose;
        // copying any earlier would leave it behind.
        playerModel.f_102809_.m_104315_(playerModel.f_102808_);
        if (playerModel instanceof net.minecraft.client.model.PlayerModel<?> player) {
            // The jacket layer follows the leaned body.
            player.f_103378_.m_104315_(playerModel.f_102810_);
        }
    }

    /**
     * Reads none of the animation fields. The scale writes are assignments and give the same
     * result if repeated, but the arm moves use += and -=, so each extra call on the same pose
     * shifts the arms another 2.25 outward, 3.3 along y and 1.5 along -z.
     */
    public static void broadenPlayer(HumanoidModel<?> playerModel) {
        // Widen and deepen the torso and move the arms to the hybrid's holding position.
        playerModel.f_102810_.f_233553_ = TORSO_WIDTH;
        playerModel.f_102810_.f_233555_ = TORSO_DEPTH;
        playerModel.f_102808_.f_233553_ = HEAD_SCALE;
        playerModel.f_102808_.f_233554_ = HEAD_SCALE;
        playerModel.f_102808_.f_233555_ = HEAD_SCALE;
        playerModel.f_102809_.f_233553_ = HEAD_SCALE;
        playerModel.f_102809_.f_233554_ = HEAD_SCALE;
        playerModel.f_102809_.f_233555_ = HEAD_SCALE;
        if (playerModel instanceof net.minecraft.client.model.PlayerModel<?> player) {
            player.f_103378_.f_233553_ = TORSO_WIDTH;
            player.f_103378_.f_233555_ = TORSO_DEPTH;
        }
        playerModel.f_102811_.f_104200_ -= HOLD_OUT;  // right arm out
        playerModel.f_102811_.f_104201_ += HOLD_DOWN;
        playerModel.f_102811_.f_104202_ -= HOLD_FRONT;
        playerModel.f_102812_.f_104200_ += HOLD_OUT;  // left arm out
        playerModel.f_102812_.f_104201_ += HOLD_DOWN;
        playerModel.f_102812_.f_104202_ -= HOLD_FRONT;
    }

    @Override
    public void m_7695_(PoseStack stack, com.mojang.blaze3d.vertex.VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        f_102808_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        f_102810_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        f_102811_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        f_102812_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        f_102813_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        f_102814_.m_104306_(stack, buf, light, overlay, r, g, b, a);
        // Coat the main arm with the entity's active ability overlay, if any.
        net.minecraft.world.entity.LivingEntity rendered = this.renderedEntity;
        if (rendered != null) {
            // The coating goes on f_102811_ when m_5737_ reports HumanoidArm.RIGHT and on
            // f_102812_ otherwise, drawn through the buffer source from Minecraft.m_91087_()
            // rather than buf. The lambda parameter is named overlay2 because Java forbids reusing
            // the enclosing parameter name overlay.
            com.garrezo.akumalib.client.firstperson.ArmCoating.onMainArm(rendered).ifPresent(overlay2 ->
                    com.garrezo.akumalib.client.firstperson.ArmCoating.coat(
                            rendered.m_5737_() == net.minecraft.world.entity.HumanoidArm.RIGHT ? f_102811_ : f_102812_,
                            overlay2, stack, net.minecraft.client.Minecraft.m_91087_().m_91269_().m_110104_(), light));
        }
    }

    public boolean renderFirstPersonArm(PoseStack stack, com.mojang.blaze3d.vertex.VertexConsumer buf,
            int light, int overlay, float r, float g, float b, float a,
            net.minecraft.world.entity.HumanoidArm hand, boolean leg) {
        // With leg set, the result of FirstPersonLimbs.leg for getLeg(hand) is returned. Otherwise
        // m_102851_(hand) is drawn with a null second argument and the method returns true.
        if (leg) {
            return com.garrezo.akumalib.client.firstperson.FirstPersonLimbs.leg(
                    getLeg(hand), false, hand, stack, buf, light, overlay, r, g, b, a);
        }
        com.garrezo.akumalib.client.firstperson.FirstPersonLimbs.render(
                m_102851_(hand), null, stack, buf, light, overlay, r, g, b, a);
        return true;
    }
}
