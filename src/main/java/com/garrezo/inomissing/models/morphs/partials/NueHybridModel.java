/*
 * Defines and animates a humanoid morph model with horns, tusks, a ruff, a four-link tail ending
 * in a snake head, and jointed hind legs. createBodyLayer builds the part tree, and the
 * constructor looks up its named children. Each frame, m_6973_ runs the inherited pose, then
 * NuePose.read and NuePose.pose, then blends its own offsets on top. Those offsets are driven by
 * the public weight fields and by the smoothStep and bump windows. m_7695_ draws six root parts,
 * and renderFirstPersonArm picks either a leg or an arm for the first-person view.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.google.common.collect.ImmutableList;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.NuePose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The nine public weight fields feed both NuePose.pose and the blending in m_6973_, so the two
 * stay in step through those fields.
 */
public class NueHybridModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_nue_heavy"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing","textures/models/morphs/tori_tori_nue_heavy.png");
    public static final float SCALE = 1.2f;
    /**
     * Shared by both leg definitions and by m_6973_, which rebuilds the leg's f_104203_ from this
     * value each frame, so changing it moves the rest pose and the animated base together.
     */
    private static final float THIGH = -0.4363f;

    /**
     * Animation weights, all starting at 0. m_6973_ passes them to NuePose.pose and reads them
     * through blend windows laid out between 0 and 1, so values outside that range push the
     * windows to their ends.
     */
    public float claws = 0, snake = 0, cry = 0, flames = 0, thunder = 0,
            raidCast = 0, dive = 0, land = 0, fly = 0;

    // ===== Cabeza / cara =====
    private final ModelPart nHornL;
    private final ModelPart nHornTipL;
    private final ModelPart nHornR;
    private final ModelPart nHornTipR;
    private final ModelPart nTuskL;
    private final ModelPart nTuskR;
    private final ModelPart nNape;

    // ===== Cuerpo =====
    private final ModelPart nRuff;
    private final ModelPart nBib;
    private final ModelPart nBack;
    private final ModelPart nTail;
    private final ModelPart nTail2;
    private final ModelPart nTail3;
    private final ModelPart nTail4;
    private final ModelPart nSnakeHead;
    private final ModelPart nSnakeJaw;

    // ===== Piernas traseras =====
    private final ModelPart nHockR;
    private final ModelPart nFootR;
    private final ModelPart nHockL;
    private final ModelPart nFootL;

    /**
     * The child names looked up here must match the names given in createBodyLayer, and each must
     * be looked up under the same parent it was added to there.
     */
    public NueHybridModel(ModelPart part) {
        super(part);

        this.nHornL = this.f_102808_.m_171324_("nHornL");
        this.nHornTipL = this.nHornL.m_171324_("nHornTipL");
        this.nHornR = this.f_102808_.m_171324_("nHornR");
        this.nHornTipR = this.nHornR.m_171324_("nHornTipR");
        this.nTuskL = this.f_102808_.m_171324_("nTuskL");
        this.nTuskR = this.f_102808_.m_171324_("nTuskR");
        this.nNape = this.f_102808_.m_171324_("nNape");

        this.nRuff = this.f_102810_.m_171324_("nRuff");
        this.nBib = this.f_102810_.m_171324_("nBib");
        this.nBack = this.f_102810_.m_171324_("nBack");

        // The tail is a nested chain: each link is fetched from the previous one, so the snake
        // head and jaw inherit every rotation of the links above them.
        this.nTail = this.f_102810_.m_171324_("nTail");
        this.nTail2 = this.nTail.m_171324_("nTail2");
        this.nTail3 = this.nTail2.m_171324_("nTail3");
        this.nTail4 = this.nTail3.m_171324_("nTail4");
        this.nSnakeHead = this.nTail4.m_171324_("nSnakeHead");
        this.nSnakeJaw = this.nSnakeHead.m_171324_("nSnakeJaw");

        // The hocks hang from the parts that createBodyLayer adds as right_leg and left_leg, and
        // the feet hang from the hocks.
        this.nHockR = this.f_102813_.m_171324_("nHockR");
        this.nFootR = this.nHockR.m_171324_("nFootR");
        this.nHockL = this.f_102814_.m_171324_("nHockL");
        this.nFootL = this.nHockL.m_171324_("nFootL");
    }

    /**
     * Starts from the mesh built by HumanoidModel.m_170681_ and then adds this model's own parts
     * and children. Texture offsets set by m_171514_ must stay inside the 128 by 64 sheet declared
     * at the end.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // head is given no cubes of its own, so everything drawn under it comes from the horn,
        // tusk and nape children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The horn cube spans -2 to 1 on its second axis, and its tip sits at -2, on the horn's
        // top face.
        var nHornL = head.m_171599_("nHornL", CubeListBuilder.m_171558_().m_171514_(78, 36).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -8.0F, -2.0F, -0.2618F, 0.0F, 0.3142F));
        nHornL.m_171599_("nHornTipL", CubeListBuilder.m_171558_().m_171514_(8, 43).m_171488_(-1.0F, -1.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.5236F));

        var nHornR = head.m_171599_("nHornR", CubeListBuilder.m_171558_().m_171514_(86, 36).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -8.0F, -2.0F, -0.2618F, -0.0F, -0.3142F));
        nHornR.m_171599_("nHornTipR", CubeListBuilder.m_171558_().m_171514_(12, 43).m_171488_(0.0F, -1.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, -2.0F, 0.0F, 0.0F, -0.0F, 0.5236F));

        head.m_171599_("nTuskL", CubeListBuilder.m_171558_().m_171514_(94, 36).m_171488_(3.0F, -3.0F, -5.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("nTuskR", CubeListBuilder.m_171558_().m_171514_(98, 36).m_171488_(-4.0F, -3.0F, -5.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        head.m_171599_("nNape", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-5.0F, -7.0F, 3.0F, 10.0F, 7.0F, 2.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // body also has no cubes of its own; the ruff, bib, back and tail carry all its geometry.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("nRuff", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-5.0F, -1.0F, -3.0F, 10.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("nBib", CubeListBuilder.m_171558_().m_171514_(64, 36).m_171488_(-3.0F, 2.0F, -3.0F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("nBack", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-3.0F, 2.0F, 2.0F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        var nTail = body.m_171599_("nTail", CubeListBuilder.m_171558_().m_171514_(20, 27).m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.0F, 1.0F, -0.6109F, 0.0F, 0.0F));

        // Each tail link sits at the far end of its parent's cube. nTail spans 0 to 6 on the third
        // axis and nTail2 sits at 6; nTail2 spans -2 to 6 and nTail3 sits at 6; nTail3 spans -1 to
        // 5 and nTail4 sits at 5.
        var nTail2 = nTail.m_171599_("nTail2", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.01F, 0.01F, 0.01F)), PartPose.m_171423_(0.0F, 0.0F, 6.0F, 1.3963F, 0.0F, 0.0F));

        var nTail3 = nTail2.m_171599_("nTail3", CubeListBuilder.m_171558_().m_171514_(38, 27).m_171488_(-1.5F, -1.5F, -1.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)), PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.9599F, 0.0F, 0.0F));

        var nTail4 = nTail3.m_171599_("nTail4", CubeListBuilder.m_171558_().m_171514_(56, 27).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)), PartPose.m_171423_(0.0F, 0.0F, 5.0F, -1.3963F, 0.0F, 0.0F));

        // Three cubes form the snake head, one main block and two small ones. It sits at 4, the
        // far end of nTail4's cube, which spans -2 to 4.
        var nSnakeHead = nTail4.m_171599_("nSnakeHead", CubeListBuilder.m_171558_()
                .m_171514_(72, 17).m_171488_(-2.0F, -2.0F, -1.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 36).m_171488_(-2.0F, 1.0F, 3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 36).m_171488_(1.0F, 1.0F, 3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, -0.5236F, 0.0F, 0.0F));

        nSnakeHead.m_171599_("nSnakeJaw", CubeListBuilder.m_171558_().m_171514_(14, 36).m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 5.0F, new CubeDeformation(-0.05F, 0.0F, 0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, -0.4887F, 0.0F, 0.0F));

        // Each arm carries six cubes: the limb, a shoulder block, three small pieces at the bottom
        // of one side, and one small piece on the other side.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171488_(-4.0F, -2.0F, -2.5F, 5.0F, 12.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-4.0F, -3.0F, -3.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                .m_171514_(122, 36).m_171488_(-4.0F, 10.0F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 43).m_171488_(-4.0F, 10.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(4, 43).m_171488_(-4.0F, 10.0F, 1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 43).m_171488_(0.0F, 10.0F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.0F, -2.0F, -2.5F, 5.0F, 12.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 17).m_171488_(0.0F, -3.0F, -3.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                .m_171514_(110, 36).m_171488_(3.0F, 10.0F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 36).m_171488_(3.0F, 10.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 36).m_171488_(3.0F, 10.0F, 1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 43).m_171488_(-1.0F, 10.0F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Thigh rest pitch is THIGH, because the pose step sets the thigh absolutely from
        // that value.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.4F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9F, 12.0F, 0.0F, THIGH, -0.0F, -0.0F))
                .m_171599_("nHockR", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.6F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.0F, 0.0F, 1.0472F, -0.0F, -0.0F))
                .m_171599_("nFootR", CubeListBuilder.m_171558_()
                        .m_171514_(48, 36).m_171488_(-2.6F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.02F, 0.0F, 0.02F))
                        .m_171514_(96, 27).m_171488_(-3.1F, 2.0F, -4.0F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.0F, 4.24F, 0.0F, -0.6109F, -0.0F, -0.0F));

        // Mirrors the right leg's layout and rest angle, with the cube and pivot offsets flipped
        // in sign.
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(62, 0).m_171488_(-1.6F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9F, 12.0F, 0.0F, THIGH, 0.0F, 0.0F))
                .m_171599_("nHockL", CubeListBuilder.m_171558_().m_171514_(102, 0).m_171488_(-1.4F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 1.0472F, 0.0F, 0.0F))
                .m_171599_("nFootL", CubeListBuilder.m_171558_()
                        .m_171514_(32, 36).m_171488_(-1.4F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.02F, 0.0F, 0.02F))
                        .m_171514_(74, 27).m_171488_(-1.9F, 2.0F, -4.0F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 4.24F, 0.0F, -0.6109F, 0.0F, 0.0F));

        // The texture size given here must match the offsets used above; the largest first offset
        // is 122 and the largest second offset is 43.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * The order of calls matters. The inherited pose and NuePose.pose run first, and the lines
     * below either add to the values they leave or overwrite them.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);

        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // NuePose.read gets this model and the entity before pose runs, and pose then receives the
        // weight fields.
        NuePose.read(this, entity);

        NuePose.pose(this, ageInTicks, claws, snake, cry, flames, thunder,
                raidCast, dive, land, fly);

        bump(claws, 0f, 0.15f, 0.22f, 0.3125f);
        bump(claws, 0.22f, 0.3125f, 0.45f, 0.6f);
        bump(claws, 0.3f, 0.45f, 0.53f, 0.625f);
        bump(claws, 0.53f, 0.625f, 0.8f, 1f);
        // snakeA rises between 0 and 0.5 and falls between 0.56 and 1. snakeB is a shorter window,
        // 0.2 to 0.56, which only drives the jaw.
        float snakeA = bump(snake, 0f, 0.5f, 0.56f, 1f);
        float snakeB = bump(snake, 0.2f, 0.45f, 0.5f, 0.56f);
        float cryA = bump(cry, 0f, 0.25f, 0.8f, 1f);
        float cryH = cryA * Mth.m_14031_(ageInTicks * 2.4f);
        float flameFlick = bump(flames, 0f, 0.143f, 0.857f, 1f) * Mth.m_14031_(ageInTicks * 0.25f);
        // thunderFlash fades out between 0.85 and 0.92, the same interval over which thunder's
        // share of diveD fades in.
        float thunderFlash = bump(thunder, 0f, 0.2f, 0.85f, 0.92f);
        // Dive weight comes from either the dive field or a late thunder. It is passed through
        // m_14036_ with bounds 0 and 1, so both together cannot push it past 1.
        float diveD = Mth.m_14036_(dive + smoothStep(thunder, 0.85f, 0.92f), 0f, 1f);
        // Raid is scaled by (1 - diveD), so a full dive removes the raid pose entirely.
        float raid = smoothStep(raidCast, 0f, 1f) * (1f - diveD);
        bump(land, 0f, 0.25f, 0.5f, 1f);
        float flyEff = Mth.m_14036_(fly + diveD + raid, 0f, 1f);
        // With fly = 1, diveD = 0 and raid = 0.5, raidHidden is 0.5 and flyHover is 0.5, so
        // hovering gives way as a raid or a dive takes over.
        float raidHidden = (1f - diveD) * (1f - raid);
        float flyHover = fly * raidHidden;
        float idle = Mth.m_14036_(limbSwingAmount, 0f, 1f);
        float airness = Mth.m_14036_(flyHover + diveD, 0f, 1f);

        // These read the leg's f_104203_ left by the earlier pose steps before the next two lines
        // overwrite it. At 60 percent strength, a value of 0.5 with flyEff = 0 gives 0.3, and any
        // flyEff of 1 gives 0.
        float hockROscR = f_102813_.f_104203_ * 0.6F * (1f - flyEff);
        float hockLOscR = f_102814_.f_104203_ * 0.6F * (1f - flyEff);
        // Set absolutely from THIGH, not added. With hockROscR = 0.3 and every weight at 0, the
        // result is -0.4363 + 0.3 = -0.1363. The right leg gets larger air and dive terms than the
        // left, so the legs spread unevenly in the air.
        f_102813_.f_104203_ = THIGH + hockROscR + 0.9f * airness - 0.46f * diveD - 0.8f * raid;
        f_102814_.f_104203_ = THIGH + hockLOscR + 0.65f * airness - 0.21f * diveD - 0.8f * raid;
        // The other two angles of each leg are forced to 0, discarding whatever the earlier steps
        // set.
        f_102813_.f_104204_ = 0f;
        f_102814_.f_104204_ = 0f;
        f_102813_.f_104205_ = 0f;
        f_102814_.f_104205_ = 0f;

        // Added on top of the earlier steps, so these lines must stay after NuePose.pose. A full
        // dive gives a net -1.05 from 0.25 airness minus 1.3 dive, since airness is also 1 then.
        nHockR.f_104203_ += 0.25f * airness - 1.3f * diveD + 1.0f * raid;
        nHockL.f_104203_ += 0.25f * airness - 1.3f * diveD + 1.0f * raid;
        // Subtracting the same oscillation the thigh gained keeps the foot from swinging with the
        // leg. In the example above, the thigh gains 0.3 and the foot loses 0.3.
        nFootR.f_104203_ += -hockROscR + 0.6f * airness + 0.3f * raid;
        nFootL.f_104203_ += -hockLOscR + 0.6f * airness + 0.3f * raid;

        // A slow idle term plus a term driven by limbSwing, which idle scales by limbSwingAmount
        // within 0 to 1.
        float tailSway = Mth.m_14031_(ageInTicks * 0.06f) * 0.12f + Mth.m_14089_(limbSwing * 0.6662f) * 0.15f * idle;
        float tailWag = Mth.m_14031_(ageInTicks * 0.30f) * airness;

        // As snakeA reaches 1, the sway is cancelled and a fixed offset of 2.356 and a side angle
        // of -0.6 take over, swinging the tail forward for the snake strike.
        nTail.f_104203_ += 0.6f * airness + 2.356f * snakeA;
        nTail.f_104204_ = tailSway * (1f - snakeA);
        nTail.f_104205_ = -0.6f * snakeA;

        nTail2.f_104203_ += -1.2f * airness - 1.22f * snakeA;
        nTail2.f_104204_ = 0.25f * tailWag;

        nTail3.f_104203_ += -0.8f * airness - 0.26f * snakeA;
        // Uses the same frequencies as tailSway and tailWag but shifted by 1.0, so this link lags
        // behind the ones above it.
        nTail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.06f - 1.0f) * 0.15f * (1f - snakeA)
                + 0.30f * Mth.m_14031_(ageInTicks * 0.30f - 1.0f) * airness;

        nTail4.f_104203_ += 1.2f * airness + 1.92f * snakeA;

        nSnakeHead.f_104203_ += 0.4f * airness + 0.70f * snakeA;
        // The slow head turn appears only when neither the snake pose nor the air pose is active:
        // either weight at 1 zeroes it.
        nSnakeHead.f_104204_ = Mth.m_14031_(ageInTicks * 0.045f) * 0.35f * (1f - snakeA) * (1f - airness);

        // A small constant chewing motion, with snakeB opening the jaw by up to 0.60 during the
        // strike.
        nSnakeJaw.f_104203_ += Mth.m_14031_(ageInTicks * 0.08f) * 0.08f - 0.60f * snakeB;

        // The factor ranges from 1 up to 1.25 when cryA and thunderFlash are both 1. It is written
        // to all three f_23355x fields of the ruff and nape alike, so both grow evenly.
        float ruff = 1.0f + 0.15f * cryA + 0.10f * thunderFlash;
        nRuff.f_233553_ = ruff;
        nRuff.f_233554_ = ruff;
        nRuff.f_233555_ = ruff;

        nNape.f_233553_ = ruff;
        nNape.f_233554_ = ruff;
        nNape.f_233555_ = ruff;
    }

    /**
     * t is (x - a) / (b - a) passed through m_14036_ with bounds 0 and 1. The cubic t*t*(3-2t)
     * maps 0 to 0, 1 to 1 and 0.5 to 0.5 (0.25 × 2). Every call here passes b greater than a.
     */
    private static float smoothStep(float x, float a, float b) {
        float t = Mth.m_14036_((x - a) / (b - a), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * A rise over a1 to b1 multiplied by one minus a fall over a2 to b2. When the rise is complete
     * and the fall is halfway (0.5), the result is 1 × 0.5 = 0.5.
     */
    private static float bump(float x, float a1, float b1, float a2, float b2) {
        return smoothStep(x, a1, b1) * (1f - smoothStep(x, a2, b2));
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int pPackedLight, int pPackedOverlay, float red, float green, float blue, float alpha) {
        ImmutableList.of(this.f_102808_, this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_).forEach((part) -> {
            part.m_104306_(stack, builder, pPackedLight, pPackedOverlay, red, green, blue, alpha);
        });
    }

    /**
     * The flag picks the limb. When it is set, the leg on that side is drawn through
     * FirstPersonLimbs.leg, and that call's result is returned.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int overlay, float r, float g, float b, float alpha, HumanoidArm arm, boolean isSiameseLegs) {
        if (isSiameseLegs) {
            return FirstPersonLimbs.leg(this.getLeg(arm), false, arm, poseStack, vertexConsumer, packedLight, overlay, r, g, b, alpha);
        } else {
            // Otherwise the arm for that side is drawn with a null second argument, and true is
            // always returned.
            ModelPart part = this.m_102851_(arm);
            FirstPersonLimbs.render(part, null, poseStack, vertexConsumer, packedLight, overlay, r, g, b, alpha);
            return true;
        }
    }
}
