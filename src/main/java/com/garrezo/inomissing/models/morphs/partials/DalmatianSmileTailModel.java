/*
 * Builds and animates a model layer whose only geometry is an eleven-link segmented tail nested
 * under f_102810_, with an optional whole-figure spin pose on top. createBodyLayer supplies the
 * geometry, the constructor resolves the chain from the baked root, and m_6973_ poses it each
 * frame. It starts from a reset pose and adds an idle sway and a walk-driven side swing, then
 * applies the lash and spin poses while their public progress fields are positive. posePlayer
 * copies the spun parts onto another humanoid model, so m_6973_ must run first for the same frame.
 * m_7695_ passes only f_102810_ on for drawing.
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
 * The lash and spin progress are public mutable fields, so whatever sets them each frame decides
 * which extra poses m_6973_ applies; the tail parts are final and fixed once constructed.
 */
public class DalmatianSmileTailModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "dalmatian_smile_tail"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/dalmatian_smile_tail.png");

    public static final int LASH_TICKS = 14;
    public static final int SPIN_TICKS = 16;
    /**
     * Lash progress. m_6973_ applies the lash only while this is above zero, and its ramps run
     * from 0 to 1.0, so a value of 1.0 or more leaves every link angle unchanged.
     */
    public float lash = 0.0F;
    /**
     * Spin progress. Above zero it turns the figure by up to 6.2832, reached at 0.9, with a fade
     * that ramps in over 0 to 0.15 and out over 0.85 to 1.0.
     */
    public float spin = 0.0F;

    /**
     * Each link is a child of the one before it, so a rotation on one link carries every later
     * link with it.
     */
    private final ModelPart dTail;
    private final ModelPart dTail1;
    private final ModelPart dTail2;
    private final ModelPart dTail3;
    private final ModelPart dTail4;
    private final ModelPart dTail5;
    private final ModelPart dTail6;
    private final ModelPart dTail7;
    private final ModelPart dTail8;
    private final ModelPart dTail9;
    private final ModelPart dTail10;

    /**
     * Resolves the chain in the same nesting order createBodyLayer declares it. Each name is
     * looked up on the previous link rather than on the root, so the root must come from that
     * layer.
     */
    public DalmatianSmileTailModel(ModelPart root) {
        super(root);

        this.dTail = this.f_102810_.m_171324_("dTail");
        this.dTail1 = this.dTail.m_171324_("dTail1");
        this.dTail2 = this.dTail1.m_171324_("dTail2");
        this.dTail3 = this.dTail2.m_171324_("dTail3");
        this.dTail4 = this.dTail3.m_171324_("dTail4");
        this.dTail5 = this.dTail4.m_171324_("dTail5");
        this.dTail6 = this.dTail5.m_171324_("dTail6");
        this.dTail7 = this.dTail6.m_171324_("dTail7");
        this.dTail8 = this.dTail7.m_171324_("dTail8");
        this.dTail9 = this.dTail8.m_171324_("dTail9");
        this.dTail10 = this.dTail9.m_171324_("dTail10");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);

        PartDefinition partdefinition = meshdefinition.m_171576_();
        // head, body and the four limb names below are declared with empty cube lists, so the tail
        // under body holds the only geometry in this layer.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The base link is pivoted at 10.5 on the second axis and 2.0 on the third under body and
        // pre-tilted by 1.212 on its first angle; it stacks 21 boxes to form the wide tail root.
        PartDefinition dTail = body.m_171599_("dTail", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-1.9985F, 0.0015F, -1.2485F, 4.0F, 1.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(113, 9).m_171488_(-1.4985F, 0.0015F, -1.9985F, 3.0F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 12).m_171488_(-1.4985F, 0.0015F, 1.2515F, 3.0F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-1.8695F, 1.0015F, -1.1195F, 3.742F, 2.0F, 2.242F, new CubeDeformation(0.0F)).m_171514_(98, 5).m_171488_(-1.3695F, 1.0015F, -1.8695F, 2.742F, 2.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(105, 5).m_171488_(-1.3695F, 1.0015F, 1.1225F, 2.742F, 2.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(8, 12).m_171488_(-1.1F, -0.85F, -0.6F, 2.5F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(88, 12).m_171488_(-0.85F, -0.85F, -0.975F, 2.0F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(93, 12).m_171488_(-0.85F, -0.85F, 0.9F, 2.0F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(45, 5).m_171488_(-1.846F, -0.35F, -0.971F, 3.992F, 0.625F, 2.242F, new CubeDeformation(0.0F)).m_171514_(16, 12).m_171488_(-1.346F, -0.35F, -1.721F, 2.992F, 0.625F, 0.75F, new CubeDeformation(0.0F)).m_171514_(24, 12).m_171488_(-1.346F, -0.35F, 1.271F, 2.992F, 0.625F, 0.75F, new CubeDeformation(0.0F)).m_171514_(41, 0).m_171488_(-2.1F, 0.275F, -1.225F, 4.5F, 1.0F, 2.75F, new CubeDeformation(0.0F)).m_171514_(95, 9).m_171488_(-1.6F, 0.275F, -1.975F, 3.5F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(104, 9).m_171488_(-1.6F, 0.275F, 1.525F, 3.5F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(58, 5).m_171488_(-1.846F, 1.275F, -0.971F, 3.992F, 0.5F, 2.242F, new CubeDeformation(0.0F)).m_171514_(32, 12).m_171488_(-1.346F, 1.275F, -1.721F, 2.992F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(40, 12).m_171488_(-1.346F, 1.275F, 1.271F, 2.992F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(82, 5).m_171488_(-1.1F, 1.775F, -0.6F, 2.5F, 0.625F, 1.5F, new CubeDeformation(0.0F)).m_171514_(98, 12).m_171488_(-0.85F, 1.775F, -0.975F, 2.0F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(103, 12).m_171488_(-0.85F, 1.775F, 0.9F, 2.0F, 0.625F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.5F, 2.0F, 1.212F, 0.0F, 0.0F));

        // Each later link is pivoted about 3.03 to 3.04 along the second axis from its parent,
        // with a small extra first-angle tilt of about 0.05 to 0.15. Its main box width shrinks by
        // 0.25 per link, from 3.5 here to 1.25 on dTail10.
        PartDefinition dTail1 = dTail.m_171599_("dTail1", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-1.7275F, -0.6055F, -1.1025F, 3.5F, 2.75F, 2.25F, new CubeDeformation(0.0F)).m_171514_(16, 5).m_171488_(-1.3525F, -0.6055F, -1.7275F, 2.75F, 2.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(23, 5).m_171488_(-1.3525F, -0.6055F, 1.1475F, 2.75F, 2.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(71, 5).m_171488_(-1.5985F, 2.1445F, -0.9735F, 3.242F, 0.875F, 1.992F, new CubeDeformation(0.0F)).m_171514_(48, 12).m_171488_(-1.2235F, 2.1445F, -1.5985F, 2.492F, 0.875F, 0.625F, new CubeDeformation(0.0F)).m_171514_(55, 12).m_171488_(-1.2235F, 2.1445F, 1.0185F, 2.492F, 0.875F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0401F, 0.0F, 0.096F, 0.0F, 0.0F));

        PartDefinition dTail2 = dTail1.m_171599_("dTail2", CubeListBuilder.m_171558_().m_171514_(69, 0).m_171488_(-1.5815F, -0.5312F, -0.9565F, 3.25F, 1.75F, 2.0F, new CubeDeformation(0.0F)).m_171514_(112, 5).m_171488_(-1.2065F, -0.5312F, -1.5815F, 2.5F, 1.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(119, 5).m_171488_(-1.2065F, -0.5312F, 1.0435F, 2.5F, 1.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(80, 0).m_171488_(-1.4525F, 1.2188F, -0.8275F, 2.992F, 1.875F, 1.742F, new CubeDeformation(0.0F)).m_171514_(7, 9).m_171488_(-1.0775F, 1.2188F, -1.4525F, 2.242F, 1.875F, 0.625F, new CubeDeformation(0.0F)).m_171514_(13, 9).m_171488_(-1.0775F, 1.2188F, 0.9145F, 2.242F, 1.875F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0305F, 0.0F, 0.0654F, 0.0F, 0.0F));

        PartDefinition dTail3 = dTail2.m_171599_("dTail3", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-1.473F, -0.4997F, -0.848F, 3.0F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(19, 9).m_171488_(-1.098F, -0.4997F, -1.473F, 2.25F, 1.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(25, 9).m_171488_(-1.098F, -0.4997F, 0.902F, 2.25F, 1.75F, 0.625F, new CubeDeformation(0.0F)).m_171514_(100, 0).m_171488_(-1.344F, 1.2503F, -0.844F, 2.742F, 1.875F, 1.742F, new CubeDeformation(0.0F)).m_171514_(37, 9).m_171488_(-0.969F, 1.2503F, -1.344F, 1.992F, 1.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(42, 9).m_171488_(-0.969F, 1.2503F, 0.898F, 1.992F, 1.875F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0401F, 0.0F, 0.0897F, 0.0F, 0.0F));

        PartDefinition dTail4 = dTail3.m_171599_("dTail4", CubeListBuilder.m_171558_().m_171514_(109, 0).m_171488_(-1.327F, -0.4339F, -0.827F, 2.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(47, 9).m_171488_(-0.952F, -0.4339F, -1.327F, 2.0F, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171514_(52, 9).m_171488_(-0.952F, -0.4339F, 0.923F, 2.0F, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171514_(118, 0).m_171488_(-1.198F, 1.3161F, -0.698F, 2.492F, 1.75F, 1.492F, new CubeDeformation(0.0F)).m_171514_(57, 9).m_171488_(-0.948F, 1.3161F, -1.198F, 1.992F, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171514_(62, 9).m_171488_(-0.948F, 1.3161F, 0.794F, 1.992F, 1.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.039F, 0.0F, 0.0607F, 0.0F, 0.0F));

        PartDefinition dTail5 = dTail4.m_171599_("dTail5", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-1.181F, -0.3702F, -0.681F, 2.5F, 2.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(67, 9).m_171488_(-0.931F, -0.3702F, -1.181F, 2.0F, 2.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(72, 9).m_171488_(-0.931F, -0.3702F, 0.819F, 2.0F, 2.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(90, 5).m_171488_(-1.052F, 2.0048F, -0.677F, 2.242F, 1.125F, 1.492F, new CubeDeformation(0.0F)).m_171514_(62, 12).m_171488_(-0.802F, 2.0048F, -1.052F, 1.742F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(67, 12).m_171488_(-0.802F, 2.0048F, 0.815F, 1.742F, 1.125F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0283F, 0.0F, 0.1467F, 0.0F, 0.0F));

        PartDefinition dTail6 = dTail5.m_171599_("dTail6", CubeListBuilder.m_171558_().m_171514_(8, 5).m_171488_(-1.0725F, -0.3458F, -0.6975F, 2.25F, 2.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(77, 9).m_171488_(-0.8225F, -0.3458F, -1.0725F, 1.75F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(82, 9).m_171488_(-0.8225F, -0.3458F, 0.8025F, 1.75F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0, 9).m_171488_(-0.9435F, 1.9042F, -0.5685F, 1.992F, 1.125F, 1.242F, new CubeDeformation(0.0F)).m_171514_(72, 12).m_171488_(-0.6935F, 1.9042F, -0.9435F, 1.492F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(76, 12).m_171488_(-0.6935F, 1.9042F, 0.6735F, 1.492F, 1.125F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0401F, 0.0F, 0.0831F, 0.0F, 0.0F));

        PartDefinition dTail7 = dTail6.m_171599_("dTail7", CubeListBuilder.m_171558_().m_171514_(30, 5).m_171488_(-0.9265F, -0.2852F, -0.5515F, 2.0F, 2.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(87, 9).m_171488_(-0.6765F, -0.2852F, -0.9265F, 1.5F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(91, 9).m_171488_(-0.6765F, -0.2852F, 0.6985F, 1.5F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(31, 9).m_171488_(-0.7975F, 1.9648F, -0.4225F, 1.742F, 1.125F, 0.992F, new CubeDeformation(0.0F)).m_171514_(80, 12).m_171488_(-0.5475F, 1.9648F, -0.7975F, 1.242F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(84, 12).m_171488_(-0.5475F, 1.9648F, 0.5695F, 1.242F, 1.125F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0334F, 0.0F, 0.0527F, 0.0F, 0.0F));

        // dTail8 has three boxes and dTail9 and dTail10 have one each, against six for dTail1 to
        // dTail7.
        PartDefinition dTail8 = dTail7.m_171599_("dTail8", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-0.7805F, -0.2257F, -0.4055F, 1.75F, 3.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(37, 5).m_171488_(-0.5305F, -0.2257F, -0.7805F, 1.25F, 3.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(41, 5).m_171488_(-0.5305F, -0.2257F, 0.5945F, 1.25F, 3.375F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0401F, 0.0F, 0.1334F, 0.0F, 0.0F));

        PartDefinition dTail9 = dTail8.m_171599_("dTail9", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.672F, -0.2047F, -0.672F, 1.5F, 3.375F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0377F, 0.0F, 0.0567F, 0.0F, 0.0F));

        // dTail10 is not kept in a local because nothing nests under it.
        dTail9.m_171599_("dTail10", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-0.526F, -0.147F, -0.526F, 1.25F, 3.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0336F, 0.0F, 0.0935F, 0.0F, 0.0F));

        // These x and z pivot values are what the spin block in m_6973_ mixes through c and s;
        // right_arm, for example, starts at x = -5, z = 0.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128 by 128 size is the sheet the texture offsets above index into; the highest
        // offsets used are 119 across and 12 down.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Order matters: reset, then the parent pose, then idle, walk, lash and spin, each step
     * reading the angles the earlier steps left.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every later write adds to or scales the current angles, so the parts must start each
        // call from a fixed state rather than from last frame's result, or the offsets would pile
        // up.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // amp caps limbSwingAmount at 1, and sprint is nonzero only while entity.m_20142_() is
        // true, reaching 1 at amp 0.67; amp 0.5 gives sprint 0.75.
        float walk = limbSwing * 0.6662F;
        float amp = Math.min(1.0F, limbSwingAmount);
        float sprint = 0.0F;
        if (entity.m_20142_()) {
            sprint = Math.min(1.0F, amp * 1.5F);
        }

        // At full sprint the tail root drops by 0.45, and each link keeps 1 - 0.65 = 0.35 of its
        // current first angle, which flattens the tail.
        float baseDrop = 0.45F * sprint;
        float flatten = 0.65F;

        float wave = 0.05F;

        // Each link adds a 0.05-amplitude term whose phase lags the previous link by 0.55, so the
        // motion travels from dTail1 to dTail10 over time; dTail itself gets no such term.
        this.dTail1.f_104203_ = this.dTail1.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 0.55F);
        this.dTail2.f_104203_ = this.dTail2.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 1.10F);
        this.dTail3.f_104203_ = this.dTail3.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 1.6500001F);
        this.dTail4.f_104203_ = this.dTail4.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 2.20F);
        this.dTail5.f_104203_ = this.dTail5.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 2.75F);
        this.dTail6.f_104203_ = this.dTail6.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 3.3000002F);
        this.dTail7.f_104203_ = this.dTail7.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 3.8500001F);
        this.dTail8.f_104203_ = this.dTail8.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 4.40F);
        this.dTail9.f_104203_ = this.dTail9.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 4.9500003F);
        this.dTail10.f_104203_ = this.dTail10.f_104203_ * (1.0F - flatten * sprint) + wave * Mth.m_14031_(ageInTicks * 0.10F - 5.50F);

        float lateral = 0.09F;

        // Side sway on the second angle combines an idle term (amplitude 0.05, phase step 0.45 per
        // link) with a walk term (amplitude 0.09 times amp, phase step 0.5), so the walk part is
        // zero when amp is zero.
        this.dTail.f_104204_ = this.dTail.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 0.00F) + lateral * Mth.m_14089_(walk - 0.00F) * amp;
        this.dTail1.f_104204_ = this.dTail1.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 0.45F) + lateral * Mth.m_14089_(walk - 0.50F) * amp;
        this.dTail2.f_104204_ = this.dTail2.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 0.90F) + lateral * Mth.m_14089_(walk - 1.00F) * amp;
        this.dTail3.f_104204_ = this.dTail3.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 1.3499999F) + lateral * Mth.m_14089_(walk - 1.50F) * amp;
        this.dTail4.f_104204_ = this.dTail4.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 1.80F) + lateral * Mth.m_14089_(walk - 2.00F) * amp;
        this.dTail5.f_104204_ = this.dTail5.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 2.25F) + lateral * Mth.m_14089_(walk - 2.50F) * amp;
        this.dTail6.f_104204_ = this.dTail6.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 2.6999998F) + lateral * Mth.m_14089_(walk - 3.00F) * amp;
        this.dTail7.f_104204_ = this.dTail7.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 3.1499999F) + lateral * Mth.m_14089_(walk - 3.50F) * amp;
        this.dTail8.f_104204_ = this.dTail8.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 3.60F) + lateral * Mth.m_14089_(walk - 4.00F) * amp;
        this.dTail9.f_104204_ = this.dTail9.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 4.0499997F) + lateral * Mth.m_14089_(walk - 4.50F) * amp;
        this.dTail10.f_104204_ = this.dTail10.f_104204_ + 0.05F * Mth.m_14031_(ageInTicks * 0.07F - 4.50F) + lateral * Mth.m_14089_(walk - 5.00F) * amp;

        // dTail is a child of f_102810_, so subtracting f_102810_'s first angle counters the
        // parent's tilt on the tail; baseDrop adds up to 0.45 at full sprint.
        this.dTail.f_104203_ = this.dTail.f_104203_ + baseDrop - this.f_102810_.f_104203_;

        if (this.lash > 0.0F) {
            float lashT = this.lash;

            // The forward swing eases in over 0 to 0.35, the curl ramps in over 0.35 to 0.5, and
            // both ease out over 0.55 to 1.0 through lashSettle. Values below a ramp's start clamp
            // to 0, so the curl is 0 until 0.35.
            float lashForwardEaseIn = Math.min(1.0F, lashT / 0.35F);

            float lashSettle = Math.min(1.0F, Math.max(0.0F, (lashT - 0.55F) / 0.45F));
            float lashForward = lashForwardEaseIn * (1.0F - lashSettle);

            float lashCurl = Math.min(1.0F, Math.max(0.0F, (lashT - 0.35F) / 0.15F)) * (1.0F - lashSettle);
            // lashAmount is the larger of the two. At lashT 0.45: forward 1, curl 0.667, amount 1.
            // At 0.775: settle 0.5, so forward and curl are both 0.5.
            float lashAmount = Math.max(lashForward, lashCurl);

            float lashRotX = 1.95F;
            float lashReverseX = 0.12F;
            float lashRotY = 0.35F;
            float lashRotZ = 0.80F;

            float lashBack = 0.30F;

            float curlRot = lashCurl;

            // Only dTail gets the large swing: 1.95 times forward on its first angle, minus 0.35
            // times forward on its second, and 0.80 times lashAmount on its third.
            this.dTail.f_104203_ += lashRotX * lashForward;
            this.dTail.f_104204_ -= lashRotY * lashForward;
            this.dTail.f_104205_ += lashRotZ * lashAmount;

            // Each link moves away from its current angle by lashAmount, toward a reverse bend of
            // 0.12 during the swing and a 0.30 curl. At full curl with forward 1 every link sits
            // at 0.30, so the ten links together bend 3.0; at lashT 0.45 each gets -0.04 + 0.2 =
            // 0.16.
            this.dTail1.f_104203_ = this.dTail1.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail2.f_104203_ = this.dTail2.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail3.f_104203_ = this.dTail3.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail4.f_104203_ = this.dTail4.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail5.f_104203_ = this.dTail5.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail6.f_104203_ = this.dTail6.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail7.f_104203_ = this.dTail7.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail8.f_104203_ = this.dTail8.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail9.f_104203_ = this.dTail9.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            this.dTail10.f_104203_ = this.dTail10.f_104203_ * (1.0F - lashAmount)
                    - lashReverseX * lashForward * (1.0F - curlRot)
                    + lashBack * curlRot;

            float growForward = 0.00F;
            float growCurl = 0.06F;

            // f_233554_ on link n is set to 1 + 0.06 * n * curlRot, so dTail10 reaches 1.6 at full
            // curl. dTail stays at 1.0 because growForward is zero.
            this.dTail.f_233554_ = 1.00F + growForward * curlRot;
            this.dTail1.f_233554_ = 1.00F + growCurl * curlRot;
            this.dTail2.f_233554_ = 1.00F + growCurl * 2.0F * curlRot;
            this.dTail3.f_233554_ = 1.00F + growCurl * 3.0F * curlRot;
            this.dTail4.f_233554_ = 1.00F + growCurl * 4.0F * curlRot;
            this.dTail5.f_233554_ = 1.00F + growCurl * 5.0F * curlRot;
            this.dTail6.f_233554_ = 1.00F + growCurl * 6.0F * curlRot;
            this.dTail7.f_233554_ = 1.00F + growCurl * 7.0F * curlRot;
            this.dTail8.f_233554_ = 1.00F + growCurl * 8.0F * curlRot;
            this.dTail9.f_233554_ = 1.00F + growCurl * 9.0F * curlRot;
            this.dTail10.f_233554_ = 1.00F + growCurl * 10.0F * curlRot;
        }

        // Runs after the lash block, so its fade also flattens any lash curl on the links.
        if (this.spin > 0.0F) {
            // u reaches 1 at spin 0.9, and smooth eases it as 3u² - 2u³ so the turn starts and
            // ends slowly. At spin 0.45: u 0.5, smooth 0.5, spinAngle 3.1416, fade 1. At spin
            // 0.95: spinAngle 6.2832, fade 0.333.
            float u = Math.min(1.0F, this.spin / 0.9F);
            float fade = Math.min(1.0F, this.spin / 0.15F) * Math.min(1.0F, (1.0F - this.spin) / 0.15F);
            float smooth = u * u * (3.0F - 2.0F * u);
            float spinAngle = smooth * 6.2832F;
            float spinTail = 0.25F;
            float spinShift = 1.10F;

            // While fade is 1, every link's first angle is zeroed, straightening the tail, and
            // dTail leans by 0.25.
            this.dTail.f_104203_ += spinTail * fade;
            this.dTail1.f_104203_ *= (1.0F - fade);
            this.dTail2.f_104203_ *= (1.0F - fade);
            this.dTail3.f_104203_ *= (1.0F - fade);
            this.dTail4.f_104203_ *= (1.0F - fade);
            this.dTail5.f_104203_ *= (1.0F - fade);
            this.dTail6.f_104203_ *= (1.0F - fade);
            this.dTail7.f_104203_ *= (1.0F - fade);
            this.dTail8.f_104203_ *= (1.0F - fade);
            this.dTail9.f_104203_ *= (1.0F - fade);
            this.dTail10.f_104203_ *= (1.0F - fade);

            // c and s are computed once and shared by all four limb blocks below.
            float c = Mth.m_14089_(spinAngle);
            float s = Mth.m_14031_(spinAngle);

            // f_102808_ and f_102810_ turn only on their second angle. The limbs sit off centre at
            // x = ±5 and ±1.9, so their x and z must move as well.
            this.f_102808_.f_104204_ = this.f_102808_.f_104204_ + spinAngle;
            this.f_102810_.f_104204_ = this.f_102810_.f_104204_ + spinAngle;

            // Rotate each limb pivot around the vertical axis so the limbs follow the body spin
            {
                float x = this.f_102811_.f_104200_;
                float z = this.f_102811_.f_104202_;
                // x and z are read into locals first because the second assignment still needs the
                // original x; with c = 1 and s = 0 the pivot is unchanged.
                this.f_102811_.f_104200_ = x * c + z * s;
                this.f_102811_.f_104202_ = -x * s + z * c;
                this.f_102811_.f_104204_ = this.f_102811_.f_104204_ + spinAngle;
                // The two arms get opposite third-angle offsets of 1.10 times fade: plus for
                // f_102811_ here, minus for f_102812_ below.
                this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + spinShift * fade;
            }
            {
                float x = this.f_102812_.f_104200_;
                float z = this.f_102812_.f_104202_;
                this.f_102812_.f_104200_ = x * c + z * s;
                this.f_102812_.f_104202_ = -x * s + z * c;
                this.f_102812_.f_104204_ = this.f_102812_.f_104204_ + spinAngle;
                this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - spinShift * fade;
            }
            {
                // The leg blocks move the pivot and the second angle only, with no third-angle
                // offset.
                float x = this.f_102813_.f_104200_;
                float z = this.f_102813_.f_104202_;
                this.f_102813_.f_104200_ = x * c + z * s;
                this.f_102813_.f_104202_ = -x * s + z * c;
                this.f_102813_.f_104204_ = this.f_102813_.f_104204_ + spinAngle;
            }
            {
                float x = this.f_102814_.f_104200_;
                float z = this.f_102814_.f_104202_;
                this.f_102814_.f_104200_ = x * c + z * s;
                this.f_102814_.f_104202_ = -x * s + z * c;
                this.f_102814_.f_104204_ = this.f_102814_.f_104204_ + spinAngle;
            }
        }

        // Done after the spin block, so this call receives f_102808_ with the spin angle already
        // added.
        this.f_102809_.m_104315_(this.f_102808_);
    }

    /**
     * Does nothing unless spin is positive, so otherwise the other model keeps its own pose. Call
     * it after smile's m_6973_ for the same frame so the copied values are current.
     */
    public static void posePlayer(HumanoidModel<?> player, DalmatianSmileTailModel<?> smile) {
        if (smile.spin <= 0.0F) return;

        // Both f_102808_ and f_102809_ on the player take smile's f_102808_.
        player.f_102808_.m_104315_(smile.f_102808_);
        player.f_102809_.m_104315_(smile.f_102808_);

        player.f_102810_.m_104315_(smile.f_102810_);
        player.f_102811_.m_104315_(smile.f_102811_);
        player.f_102812_.m_104315_(smile.f_102812_);

        player.f_102813_.m_104315_(smile.f_102813_);
        player.f_102814_.m_104315_(smile.f_102814_);

        // For a PlayerModel, the extra parts f_103378_, f_103375_, f_103374_, f_103377_ and
        // f_103376_ are matched to the player's own parts, so this must run after those were set
        // above.
        if (player instanceof PlayerModel<?> p) {
            p.f_103378_.m_104315_(player.f_102810_);
            p.f_103375_.m_104315_(player.f_102811_);
            p.f_103374_.m_104315_(player.f_102812_);
            p.f_103377_.m_104315_(player.f_102813_);
            p.f_103376_.m_104315_(player.f_102814_);
        }
    }

    /**
     * Only f_102810_ is passed on; the tail chain is nested under it, while head and limb parts
     * are not drawn here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Always returns false and draws nothing, whatever arm or forceOpaqueArm is passed.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r,
                                        float g, float b, float a, HumanoidArm arm,
                                        boolean forceOpaqueArm) {
        return false;
    }
}
