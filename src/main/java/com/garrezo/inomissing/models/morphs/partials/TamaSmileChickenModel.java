/*
 * Builds and animates a chicken figure made of stacked thin cubes, placed with a ring of scalp
 * pieces under the "head" entry of a humanoid mesh whose other entries get no cubes.
 * createBodyLayer declares the part tree, the constructor fetches the named parts from the root it
 * is given, m_6973_ adjusts their fields each frame from the entity's movement and the public
 * progress fields peck and lay, and m_7695_ draws only f_102808_ and what hangs from it. peck and
 * lay are written from outside and only read in m_6973_; while either is 0 or below, its animation
 * branch is skipped.
 */
package com.garrezo.inomissing.models.morphs.partials;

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
 * Keeps direct references to every animated sub-part so that m_6973_ can change them each frame
 * without searching the tree again.
 */
public class TamaSmileChickenModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Layer key under the "inomissing" namespace; the layer registered under it is expected to be
     * built from createBodyLayer, because the constructor fails to find its parts in any other
     * tree.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "tama_smile_chicken"),
            "main"
    );
    /**
     * Texture path whose image has to match the 128 by 128 size passed at the end of
     * createBodyLayer and the cube offsets declared there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tama_smile_chicken.png");

    public static final int PECK_TICKS = 16;
    public static final int LAY_TICKS  = 30;
    public static final int PECK_KEY   = 8;
    public static final int LAY_KEY    = 20;
    /**
     * Peck progress, read by m_6973_ as a value from 0 to 1. The envelope there uses both p / 0.1
     * and (1 - p) / 0.1, so a value above 1 turns the envelope negative and reverses the peck.
     */
    public float peck = 0.0f;

    /**
     * Lay progress, read by m_6973_ as a value from 0 to 1 and split into windows: rise up to
     * 0.30, flutter between 0.30 and 0.667, egg shown between 0.667 and 0.95, and a fade back from
     * 0.85 to 1.
     */
    public float lay = 0.0f;
    /**
     * Scalp cubes. They hang from f_102808_ next to chicken and are never moved by the animation.
     */
    private final ModelPart cScalp;
    /**
     * Root of the chicken figure. m_6973_ lowers it and assigns its three scale fields from
     * squash; every other c* field except cScalp lies below it.
     */
    private final ModelPart chicken;
    private final ModelPart cNeck;
    private final ModelPart cHead;
    private final ModelPart cEyeR;
    private final ModelPart cEyeL;
    private final ModelPart cWingR;
    private final ModelPart cWingL;
    private final ModelPart cTail0;
    private final ModelPart cTail00;
    private final ModelPart cTail01;
    private final ModelPart cTail02;
    private final ModelPart cTail03;
    private final ModelPart cTail1;
    private final ModelPart cTail10;
    private final ModelPart cTail11;
    private final ModelPart cTail12;
    private final ModelPart cTail13;
    private final ModelPart cTail2;
    private final ModelPart cTail20;
    private final ModelPart cTail21;
    private final ModelPart cTail22;
    private final ModelPart cTail23;
    /**
     * Egg part, hidden at the start of every m_6973_ call and shown only inside the egg window of
     * the lay animation.
     */
    private final ModelPart cEgg;

    /**
     * Each name passed in here must match a name declared in createBodyLayer under the same
     * parent, because every lookup goes through the parent fetched just before it.
     */
    public TamaSmileChickenModel(ModelPart root) {
        super(root);
        // cScalp and chicken are fetched from f_102808_, which matches their placement under the
        // "head" entry in createBodyLayer.
        this.cScalp = this.f_102808_.m_171324_("cScalp");
        this.chicken = this.f_102808_.m_171324_("chicken");
        this.cNeck = this.chicken.m_171324_("cNeck");
        this.cHead = this.chicken.m_171324_("cHead");
        this.cEyeR = this.cHead.m_171324_("cEyeR");
        this.cEyeL = this.cHead.m_171324_("cEyeL");
        this.cWingR = this.chicken.m_171324_("cWingR");
        this.cWingL = this.chicken.m_171324_("cWingL");
        this.cTail0 = this.chicken.m_171324_("cTail0");
        // Each tail chain is fetched one level at a time (cTail0, then cTail0_0 under it, and so
        // on), so renaming or re-parenting a segment in createBodyLayer has to be done in both
        // places.
        this.cTail00 = this.cTail0.m_171324_("cTail0_0");
        this.cTail01 = this.cTail00.m_171324_("cTail0_1");
        this.cTail02 = this.cTail01.m_171324_("cTail0_2");
        this.cTail03 = this.cTail02.m_171324_("cTail0_3");
        this.cTail1 = this.chicken.m_171324_("cTail1");
        this.cTail10 = this.cTail1.m_171324_("cTail1_0");
        this.cTail11 = this.cTail10.m_171324_("cTail1_1");
        this.cTail12 = this.cTail11.m_171324_("cTail1_2");
        this.cTail13 = this.cTail12.m_171324_("cTail1_3");
        this.cTail2 = this.chicken.m_171324_("cTail2");
        this.cTail20 = this.cTail2.m_171324_("cTail2_0");
        this.cTail21 = this.cTail20.m_171324_("cTail2_1");
        this.cTail22 = this.cTail21.m_171324_("cTail2_2");
        this.cTail23 = this.cTail22.m_171324_("cTail2_3");
        this.cEgg = this.chicken.m_171324_("cEgg");
    }

    /**
     * Declares the full part tree with its cube geometry and rest poses. Everything animated is
     * nested under the "head" entry. The body, arm and leg entries are declared again at the end
     * with no cubes chained, so only the head subtree carries geometry.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh, so the entries added below replace the ones of
        // the same name and keep the humanoid layout the parent model expects.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head entry is given no cubes of its own and a zero pose, so it acts only as the
        // anchor for the scalp and the chicken.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Scalp pieces, all at the head's origin. Two of the side pieces are paired with
        // mirror-image x positions (-4.3945 and 3.9555, each 0.45 wide), and six thin strips of
        // different heights run along z = -4.3945.
        head.m_171599_("cScalp", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.3945F, -8.3945F, -4.3945F, 8.8F, 1.2F, 8.8F, new CubeDeformation(0.0F))
                .m_171514_(36, 0).m_171488_(-4.3945F, -7.1945F, -3.1945F, 0.45F, 1.6F, 7.6F, new CubeDeformation(0.0F))
                .m_171514_(53, 0).m_171480_().m_171488_(3.9555F, -7.1945F, -3.1945F, 0.45F, 1.6F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(70, 0).m_171488_(-3.9445F, -7.1945F, 3.9555F, 7.9F, 6.6F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(121, 0).m_171488_(-4.3945F, -5.5945F, 1.5055F, 0.45F, 5.0F, 2.9F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171480_().m_171488_(3.9555F, -5.5945F, 1.5055F, 0.45F, 5.0F, 2.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(51, 45).m_171488_(-3.9945F, -7.1945F, -4.3945F, 1.2F, 1.1F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(55, 45).m_171488_(-2.5945F, -7.1945F, -4.3945F, 1.2F, 1.5F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(59, 45).m_171488_(-1.1945F, -7.1945F, -4.3945F, 1.2F, 1.0F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(63, 45).m_171488_(0.2055F, -7.1945F, -4.3945F, 1.2F, 1.4F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(67, 45).m_171488_(1.6055F, -7.1945F, -4.3945F, 1.2F, 1.2F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(71, 45).m_171488_(2.9055F, -7.1945F, -4.3945F, 1.2F, 0.9F, 0.35F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Chicken body made of horizontal layers whose width grows toward the middle and shrinks
        // at the top and bottom, each layer split into a centre slab and two narrower end slabs.
        // The whole group sits at y -8.1, z 0.4 relative to the head, and every child below is
        // placed relative to that point.
        PartDefinition chicken = head.m_171599_("chicken", CubeListBuilder.m_171558_().m_171514_(47, 33).m_171488_(-1.985F, -4.985F, -0.86F, 4.0F, 0.625F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(9, 43).m_171488_(-1.485F, -4.985F, -1.61F, 3.0F, 0.625F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(17, 43).m_171488_(-1.485F, -4.985F, 1.39F, 3.0F, 0.625F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(13, 24).m_171488_(-3.356F, -4.36F, -1.731F, 6.742F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(30, 39).m_171488_(-2.606F, -4.36F, -2.981F, 5.242F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 39).m_171488_(-2.606F, -4.36F, 2.261F, 5.242F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(28, 18).m_171488_(-3.985F, -3.86F, -2.11F, 8.0F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(85, 36).m_171488_(-2.985F, -3.86F, -3.61F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(100, 36).m_171488_(-2.985F, -3.86F, 2.64F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(97, 10).m_171488_(-4.356F, -3.36F, -2.356F, 8.742F, 0.5F, 5.242F, new CubeDeformation(0.0F))
                .m_171514_(72, 30).m_171488_(-3.356F, -3.36F, -3.981F, 6.742F, 0.5F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(89, 30).m_171488_(-3.356F, -3.36F, 2.886F, 6.742F, 0.5F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(7, 10).m_171488_(-4.61F, -2.86F, -2.485F, 9.25F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 30).m_171488_(-3.485F, -2.86F, -4.11F, 7.0F, 1.0F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(18, 30).m_171488_(-3.485F, -2.86F, 3.015F, 7.0F, 1.0F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 18).m_171488_(-4.356F, -1.86F, -2.356F, 8.742F, 0.625F, 5.242F, new CubeDeformation(0.0F))
                .m_171514_(106, 30).m_171488_(-3.356F, -1.86F, -3.981F, 6.742F, 0.625F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171488_(-3.356F, -1.86F, 2.886F, 6.742F, 0.625F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(54, 18).m_171488_(-3.985F, -1.235F, -2.11F, 8.0F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 39).m_171488_(-2.985F, -1.235F, -3.485F, 6.0F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(15, 39).m_171488_(-2.985F, -1.235F, 2.64F, 6.0F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(35, 24).m_171488_(-3.231F, -0.735F, -1.731F, 6.492F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(56, 39).m_171488_(-2.481F, -0.735F, -2.856F, 4.992F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(69, 39).m_171488_(-2.481F, -0.735F, 2.261F, 4.992F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(60, 33).m_171488_(-1.985F, -0.235F, -0.86F, 4.0F, 0.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 43).m_171488_(-1.485F, -0.235F, -1.61F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(33, 43).m_171488_(-1.485F, -0.235F, 1.39F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(22, 41).m_171488_(-1.58F, -3.455F, -3.08F, 3.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(117, 45).m_171488_(-1.205F, -3.455F, -3.455F, 2.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 47).m_171488_(-1.205F, -3.455F, -1.58F, 2.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(17, 33).m_171488_(-2.576F, -2.955F, -3.451F, 5.242F, 0.5F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(32, 41).m_171488_(-1.951F, -2.955F, -4.076F, 3.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(42, 41).m_171488_(-1.951F, -2.955F, -1.209F, 3.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(36, 30).m_171488_(-3.08F, -2.455F, -3.58F, 6.25F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(106, 39).m_171488_(-2.33F, -2.455F, -4.33F, 4.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(117, 39).m_171488_(-2.33F, -2.455F, -1.08F, 4.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(56, 24).m_171488_(-3.326F, -1.955F, -3.701F, 6.742F, 1.125F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(82, 39).m_171488_(-2.576F, -1.955F, -4.451F, 5.242F, 1.125F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(94, 39).m_171488_(-2.576F, -1.955F, -0.959F, 5.242F, 1.125F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(54, 30).m_171488_(-3.08F, -0.83F, -3.58F, 6.25F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-2.33F, -0.83F, -4.33F, 4.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 41).m_171488_(-2.33F, -0.83F, -1.08F, 4.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(32, 33).m_171488_(-2.576F, -0.33F, -3.451F, 5.242F, 0.5F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(52, 41).m_171488_(-1.951F, -0.33F, -4.076F, 3.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(62, 41).m_171488_(-1.951F, -0.33F, -1.209F, 3.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(72, 41).m_171488_(-1.705F, 0.17F, -3.08F, 3.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 45).m_171488_(-1.33F, 0.17F, -3.455F, 2.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(82, 45).m_171488_(-1.33F, 0.17F, -1.58F, 2.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -8.1F, 0.4F));

        // Neck built from two thin stacked layers with a rest rotation of -2.3447 on its first
        // axis. m_6973_ adds 0.35 times the head pitch on top of that.
        chicken.m_171599_("cNeck", CubeListBuilder.m_171558_().m_171514_(73, 33).m_171488_(-1.55F, 0.075F, -0.925F, 3.25F, 0.625F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(73, 43).m_171488_(-1.175F, 0.075F, -1.55F, 2.5F, 0.625F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(80, 43).m_171488_(-1.175F, 0.075F, 1.075F, 2.5F, 0.625F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(117, 33).m_171488_(-1.421F, 0.7F, -0.796F, 2.992F, 0.625F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(115, 43).m_171488_(-1.046F, 0.7F, -1.421F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(121, 43).m_171488_(-1.046F, 0.7F, 0.946F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.12F, -2.42F, -2.3447F, -0.0F, 0.0F));

        // Chicken head as a stack of 0.25-thick layers plus a few extra cubes placed off the
        // stack. It sits at y -5.18, z -3.3 inside the chicken, which is the origin that headSway
        // and the pitch-linked offsets in m_6973_ are added to.
        PartDefinition cHead = chicken.m_171599_("cHead", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-0.675F, -1.675F, -0.675F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 43).m_171488_(-0.921F, -1.425F, -0.671F, 1.992F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(10, 48).m_171488_(-0.671F, -1.425F, -1.046F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(14, 48).m_171488_(-0.671F, -1.425F, 0.821F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(82, 41).m_171488_(-1.175F, -1.175F, -0.8F, 2.5F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(54, 47).m_171488_(-0.925F, -1.175F, -1.3F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 47).m_171488_(-0.925F, -1.175F, 0.95F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 41).m_171488_(-1.296F, -0.925F, -0.796F, 2.742F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(6, 47).m_171488_(-0.921F, -0.925F, -1.421F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(12, 47).m_171488_(-0.921F, -0.925F, 0.946F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 36).m_171488_(-1.425F, -0.675F, -0.925F, 3.0F, 0.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 47).m_171488_(-1.05F, -0.675F, -1.55F, 2.25F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(24, 47).m_171488_(-1.05F, -0.675F, 1.075F, 2.25F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(84, 33).m_171488_(-1.546F, -0.425F, -0.921F, 3.242F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(89, 45).m_171488_(-1.171F, -0.425F, -1.546F, 2.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(96, 45).m_171488_(-1.171F, -0.425F, 1.071F, 2.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(95, 33).m_171488_(-1.55F, -0.175F, -1.05F, 3.25F, 0.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(94, 43).m_171488_(-1.175F, -0.175F, -1.675F, 2.5F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(101, 43).m_171488_(-1.175F, -0.175F, 1.2F, 2.5F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(106, 33).m_171488_(-1.546F, 0.325F, -0.921F, 3.242F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(103, 45).m_171488_(-1.171F, 0.325F, -1.546F, 2.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(110, 45).m_171488_(-1.171F, 0.325F, 1.071F, 2.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(10, 36).m_171488_(-1.425F, 0.575F, -0.925F, 3.0F, 0.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 47).m_171488_(-1.05F, 0.575F, -1.55F, 2.25F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(36, 47).m_171488_(-1.05F, 0.575F, 1.075F, 2.25F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(100, 41).m_171488_(-1.296F, 0.825F, -0.796F, 2.742F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(42, 47).m_171488_(-0.921F, 0.825F, -1.421F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(48, 47).m_171488_(-0.921F, 0.825F, 0.946F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(109, 41).m_171488_(-1.175F, 1.075F, -0.8F, 2.5F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(64, 47).m_171488_(-0.925F, 1.075F, -1.3F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(69, 47).m_171488_(-0.925F, 1.075F, 0.95F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(108, 43).m_171488_(-0.921F, 1.325F, -0.671F, 1.992F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(18, 48).m_171488_(-0.671F, 1.325F, -1.046F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(22, 48).m_171488_(-0.671F, 1.325F, 0.821F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(6, 45).m_171488_(-0.675F, 1.575F, -0.675F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 36).m_171488_(-0.55F, -0.2F, -3.3F, 1.1F, 0.8F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(36, 45).m_171488_(-0.4F, 0.6F, -2.9F, 0.8F, 0.35F, 1.35F, new CubeDeformation(0.0F))
                .m_171514_(36, 36).m_171488_(-0.245F, 1.105F, -1.845F, 0.8F, 1.65F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(52, 36).m_171488_(-0.115F, -2.815F, -1.552F, 0.6F, 1.6F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(118, 24).m_171488_(-0.128F, -3.402F, -0.765F, 0.6F, 2.2F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(55, 36).m_171488_(-0.115F, -3.189F, 0.035F, 0.6F, 2.0F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(58, 36).m_171488_(-0.128F, -2.715F, 0.835F, 0.6F, 1.5F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -5.18F, -3.3F));

        // The two eyes are mirror images: the right one spans x from -1.72 to -1.6 and the left
        // one from 1.6 to 1.72, both 0.12 wide and sharing the head's origin.
        cHead.m_171599_("cEyeR", CubeListBuilder.m_171558_().m_171514_(61, 36).m_171488_(-1.72F, -0.9F, -1.1F, 0.12F, 1.0F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        cHead.m_171599_("cEyeL", CubeListBuilder.m_171558_().m_171514_(64, 36).m_171488_(1.6F, -0.9F, -1.1F, 0.12F, 1.0F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right wing. It and cWingL sit at x -4.232 and +4.232 with the same y and z, and their
        // cubes are mirrored, so the opposite-sign updates in m_6973_ move them symmetrically.
        chicken.m_171599_("cWingR", CubeListBuilder.m_171558_().m_171514_(75, 24).m_171488_(-0.725F, -1.975F, -0.475F, 0.5F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 18).m_171488_(-0.971F, -1.475F, -1.721F, 0.992F, 0.5F, 5.492F, new CubeDeformation(0.0F))
                .m_171514_(37, 10).m_171488_(-0.975F, -0.975F, -2.225F, 1.0F, 0.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 0).m_171488_(-1.096F, -0.475F, -2.471F, 1.242F, 1.0F, 6.992F, new CubeDeformation(0.0F))
                .m_171514_(52, 10).m_171488_(-0.975F, 0.525F, -2.225F, 1.0F, 0.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(93, 18).m_171488_(-0.971F, 1.025F, -1.721F, 0.992F, 0.5F, 5.492F, new CubeDeformation(0.0F))
                .m_171514_(82, 24).m_171488_(-0.725F, 1.525F, -0.475F, 0.5F, 0.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.232F, -2.47F, 0.2F));

        chicken.m_171599_("cWingL", CubeListBuilder.m_171558_().m_171514_(89, 24).m_171488_(0.285F, -1.965F, -0.465F, 0.5F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 18).m_171488_(0.039F, -1.465F, -1.711F, 0.992F, 0.5F, 5.492F, new CubeDeformation(0.0F))
                .m_171514_(67, 10).m_171488_(0.035F, -0.965F, -2.215F, 1.0F, 0.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(104, 0).m_171488_(-0.086F, -0.465F, -2.461F, 1.242F, 1.0F, 6.992F, new CubeDeformation(0.0F))
                .m_171514_(82, 10).m_171488_(0.035F, 0.535F, -2.215F, 1.0F, 0.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 24).m_171488_(0.039F, 1.035F, -1.711F, 0.992F, 0.5F, 5.492F, new CubeDeformation(0.0F))
                .m_171514_(96, 24).m_171488_(0.285F, 1.535F, -0.465F, 0.5F, 0.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.232F, -2.47F, 0.2F));

        // The tail roots carry no cubes. The three chains share identical segment geometry and
        // child poses; they differ only in texture offsets and in where the roots sit: x -0.9 with
        // -0.2443, x 0 with no rotation, and x +0.9 with +0.2443.
        PartDefinition cTail0 = chicken.m_171599_("cTail0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.9F, -3.12F, 3.52F, 0.0F, -0.2443F, 0.0F));

        // Each segment's child is offset along y by a little less than the segment's third size
        // value (2.7203 after 2.75, 2.2361 after 2.5, 1.8974 after 2.125), so the segments chain
        // end to end. The rotations -0.4784, -0.7854 and -0.9576 add up along the chain and bend
        // it further at each link.
        PartDefinition cTail0_0 = cTail0.m_171599_("cTail0_0", CubeListBuilder.m_171558_().m_171514_(103, 24).m_171488_(-0.7485F, 0.0015F, -0.3735F, 1.5F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.5128F, 0.0F, 0.0F));

        PartDefinition cTail0_1 = cTail0_0.m_171599_("cTail0_1", CubeListBuilder.m_171558_().m_171514_(40, 36).m_171488_(-0.615F, -0.235F, -0.24F, 1.25F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.7203F, 0.0F, -0.4784F, 0.0F, 0.0F));

        PartDefinition cTail0_2 = cTail0_1.m_171599_("cTail0_2", CubeListBuilder.m_171558_().m_171514_(67, 36).m_171488_(-0.4815F, -0.174F, -0.2315F, 1.0F, 2.125F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2361F, 0.0F, -0.7854F, 0.0F, 0.0F));

        cTail0_2.m_171599_("cTail0_3", CubeListBuilder.m_171558_().m_171514_(70, 36).m_171488_(-0.348F, -0.1305F, -0.223F, 0.75F, 2.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.8974F, 0.0F, -0.9576F, 0.0F, 0.0F));

        // The middle tail root has no rotation of its own. m_6973_ changes it on a different field
        // than the two side roots and with half the amount.
        PartDefinition cTail1 = chicken.m_171599_("cTail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.12F, 3.52F));

        PartDefinition cTail1_0 = cTail1.m_171599_("cTail1_0", CubeListBuilder.m_171558_().m_171514_(108, 24).m_171488_(-0.7485F, 0.0015F, -0.3735F, 1.5F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.5128F, 0.0F, 0.0F));

        PartDefinition cTail1_1 = cTail1_0.m_171599_("cTail1_1", CubeListBuilder.m_171558_().m_171514_(44, 36).m_171488_(-0.615F, -0.235F, -0.24F, 1.25F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.7203F, 0.0F, -0.4784F, 0.0F, 0.0F));

        PartDefinition cTail1_2 = cTail1_1.m_171599_("cTail1_2", CubeListBuilder.m_171558_().m_171514_(73, 36).m_171488_(-0.4815F, -0.174F, -0.2315F, 1.0F, 2.125F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2361F, 0.0F, -0.7854F, 0.0F, 0.0F));

        cTail1_2.m_171599_("cTail1_3", CubeListBuilder.m_171558_().m_171514_(76, 36).m_171488_(-0.348F, -0.1305F, -0.223F, 0.75F, 2.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.8974F, 0.0F, -0.9576F, 0.0F, 0.0F));

        PartDefinition cTail2 = chicken.m_171599_("cTail2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.9F, -3.12F, 3.52F, 0.0F, 0.2443F, 0.0F));

        PartDefinition cTail2_0 = cTail2.m_171599_("cTail2_0", CubeListBuilder.m_171558_().m_171514_(113, 24).m_171488_(-0.7485F, 0.0015F, -0.3735F, 1.5F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.5128F, 0.0F, 0.0F));

        PartDefinition cTail2_1 = cTail2_0.m_171599_("cTail2_1", CubeListBuilder.m_171558_().m_171514_(48, 36).m_171488_(-0.615F, -0.235F, -0.24F, 1.25F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.7203F, 0.0F, -0.4784F, 0.0F, 0.0F));

        PartDefinition cTail2_2 = cTail2_1.m_171599_("cTail2_2", CubeListBuilder.m_171558_().m_171514_(79, 36).m_171488_(-0.4815F, -0.174F, -0.2315F, 1.0F, 2.125F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2361F, 0.0F, -0.7854F, 0.0F, 0.0F));

        cTail2_2.m_171599_("cTail2_3", CubeListBuilder.m_171558_().m_171514_(82, 36).m_171488_(-0.348F, -0.1305F, -0.223F, 0.75F, 2.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.8974F, 0.0F, -0.9576F, 0.0F, 0.0F));

        // Egg built from thin layers sitting at z 6.0 behind the body. It is declared visible, but
        // m_6973_ hides it on every call outside the egg window of the lay animation.
        chicken.m_171599_("cEgg", CubeListBuilder.m_171558_().m_171514_(41, 45).m_171488_(-0.42F, -1.67F, -0.42F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 45).m_171488_(-0.666F, -1.42F, -0.291F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(26, 48).m_171488_(-0.416F, -1.42F, -0.666F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 48).m_171488_(-0.416F, -1.42F, 0.701F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(41, 43).m_171488_(-0.92F, -1.17F, -0.545F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 47).m_171488_(-0.67F, -1.17F, -0.92F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(79, 47).m_171488_(-0.67F, -1.17F, 0.955F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(49, 43).m_171488_(-1.041F, -0.92F, -0.541F, 2.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(84, 47).m_171488_(-0.791F, -0.92F, -1.041F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(89, 47).m_171488_(-0.791F, -0.92F, 0.951F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(118, 41).m_171488_(-1.17F, -0.67F, -0.67F, 2.75F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(94, 47).m_171488_(-0.795F, -0.67F, -1.17F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(99, 47).m_171488_(-0.795F, -0.67F, 1.08F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 36).m_171488_(-1.291F, -0.42F, -0.666F, 2.992F, 1.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(18, 45).m_171488_(-0.916F, -0.42F, -1.291F, 2.242F, 1.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(24, 45).m_171488_(-0.916F, -0.42F, 1.076F, 2.242F, 1.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 43).m_171488_(-1.17F, 0.83F, -0.67F, 2.75F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(104, 47).m_171488_(-0.795F, 0.83F, -1.17F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(109, 47).m_171488_(-0.795F, 0.83F, 1.08F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(57, 43).m_171488_(-1.041F, 1.08F, -0.541F, 2.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(114, 47).m_171488_(-0.791F, 1.08F, -1.041F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(119, 47).m_171488_(-0.791F, 1.08F, 0.951F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(65, 43).m_171488_(-0.92F, 1.33F, -0.545F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 48).m_171488_(-0.67F, 1.33F, -0.92F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(5, 48).m_171488_(-0.67F, 1.33F, 0.955F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 45).m_171488_(-0.666F, 1.58F, -0.291F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(34, 48).m_171488_(-0.416F, 1.58F, -0.666F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(38, 48).m_171488_(-0.416F, 1.58F, 0.701F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(46, 45).m_171488_(-0.42F, 1.83F, -0.42F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.6F, 6.0F));

        // These entries are redefined with no cubes. Their poses keep the usual humanoid pivots
        // (arms at x ±5, legs at x ±1.9 and y 12) for anything in the parent model that reads
        // them.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture size given here has to match the image at TEXTURE and the offsets used for
        // the cubes above.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Each frame computes a handful of scalar drives (head yaw, pitch, sway, wing lift, squash and
     * bodyBob) from walking, sprinting, crouching, idle time, peck and lay. It then adds them onto
     * the parts in one block at the end. Later stages scale or add to what earlier stages
     * produced, so the order of the blocks matters.
     */
    @Override
    public void m_6973_(T entity,
                        float limbSwing,
                        float limbSwingAmount,
                        float ageInTicks,
                        float netHeadYaw,
                        float headPitch) {
        // Both this call and super run before every += below, so those additions land on top of
        // what these two calls have just set.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // walk is limbSwingAmount capped at 1. sprint is only non-zero when entity.m_20142_() is
        // true, and then it is walk * 1.5 capped at 1: walk 0.4 gives 0.6, and any walk of about
        // 0.67 or more gives 1.
        float walkPhase = limbSwing * 0.6662f;
        float walk  = Math.min(1.0f, limbSwingAmount);
        float sprint= 0.0f;
        if (entity.m_20142_()) {
            sprint = Math.min(1.0f, walk * 1.5f);
        }

        // Idle head turn. b comes from a slow function of age. The two bounded terms mirror each
        // other, so positive and negative b push headYawA in opposite directions. For b between
        // -0.3 and 0.3 both arguments are zero or negative. At b = 0.5 the arguments are 1.6 and
        // -6.4, and the result is scaled by 0.35.
        float b      = Mth.m_14031_(ageInTicks * 0.09f);
        float headYawA = (Mth.m_14036_((b - 0.3f) * 8.0f, 0.0f, 1.0f) - Mth.m_14036_((-b - 0.3f) * 8.0f, 0.0f, 1.0f)) * 0.35f;

        float headPitchA = 0.0f;
        float headSway   = 0.0f;
        float headPitchAdd = 0.0f;
        float headYaw    = 0.0f;
        // crouch amount of the body, drives its height and scale
        float squash     = 0.0f;

        // tail sway
        float bodyBob    = Mth.m_14031_(ageInTicks * 0.05f) * 0.08f;

        // Sprinting removes the idle turn: at sprint 1 headYaw is 0, and at sprint 0.6 it keeps
        // 40% of headYawA.
        headYaw = (headYawA * (1.0f - sprint));
        // Walking sways the head at twice the walk phase with weight 0.9 * walk. Sprinting then
        // shifts it by a further -1 * sprint.
        headSway += (Mth.m_14031_(walkPhase * 2.0f) * 0.9f * walk);
        headSway += (-1.0f * sprint);

        // While sprinting, wing lift gets a base of 0.55 plus a fast oscillation weighted by 0.35,
        // all multiplied by sprint, so at sprint 0 nothing is added.
        headPitchAdd += (0.55f + Mth.m_14031_(ageInTicks * 1.3f) * 0.35f) * sprint;

        // bodyBob drives the tails. A sprint of 1 adds 0.30 to the idle value.
        bodyBob += 0.30f * sprint;

        // When entity.m_6047_() is true, squash goes to -0.30, which later raises the chicken by
        // 0.18 and shrinks its scale factors to 0.964, 0.97 and 0.97.
        if (entity.m_6047_()) {
            squash -= 0.30f;
        }

        // The peck branch runs only while peck is above 0. It builds a wave, clips it at zero and
        // squares it, and then weights everything by an envelope.
        if (this.peck > 0.0f) {
            float p = this.peck;
            float peckWave = Math.max(0.0f, Mth.m_14089_((p - 0.25f) * 25.1327f));
            peckWave = peckWave * peckWave;

            // The envelope ramps over the first and last tenth of the peck: p 0.05 gives 0.5, p
            // 0.5 gives 1, and p 0.95 gives 0.5.
            float peckEnv  = Math.min(1.0f, p / 0.1f) * Math.min(1.0f, (1.0f - p) / 0.1f);

            // The dip is 1.2 strictly between p 0.375 and 0.625 and 0.9 everywhere else, so the
            // middle pecks strike deeper.
            float peckDip  = 0.9f;
            if (p > 0.375f && p < 0.625f) {
                peckDip = 1.2f;
            }

            // headPitchA is the main peck output. It also feeds the head's offsets and the neck
            // further down, so with headPitchA at 0.9 the neck gains 0.315.
            headPitchA += peckWave * peckEnv * peckDip;

            headSway     += (-1.0f * peckWave * peckEnv);

            // A full envelope cancels the idle turn and whatever yaw the sprint left, so the head
            // faces straight during the peck.
            headYaw      *= (1.0f - peckEnv);

            headPitchAdd += (0.20f * peckEnv);
        }

        // Hidden on every call; only the egg window of the lay branch shows it again, so it never
        // stays visible once lay leaves that window.
        cEgg.f_104207_ = false;

        // The lay branch runs only while lay is above 0. rise reaches 1 at l 0.30 (l 0.15 gives
        // 0.5).
        if (this.lay > 0.0f) {
            final float l = this.lay;

            float rise      = Math.min(1.0f, l / 0.30f);
            // standBe's argument runs from 0 at l 0.85 to 1 at l 1.0. Every (1 - standBe) factor
            // below fades the crouch, pitch, wing lift and tail contributions back out.
            float standBe   = Mth.m_14036_((l - 0.85f) / 0.15f, 0.0f, 1.0f);
            float flutter   = 0.0f;
            // Flutter applies only strictly between l 0.30 and 0.667. It enters squash multiplied
            // by 0.25 * 16 = 4, so it shakes the body's height and scale.
            if (l > 0.30f && l < 0.667f) {
                flutter = Mth.m_14031_(ageInTicks * 2.2f) * 0.08f;
            }
            headYaw       *= (1.0f - rise);

            // At l 0.5 with standBe 0, squash gains 1 plus the flutter term. At l 0.925 standBe is
            // 0.5, so the gains halve: squash +0.5, wing lift +0.3, headPitchA -0.175 and bodyBob
            // +0.2.
            squash        += (1.00f * rise + 0.25f * flutter * 16.0f) * (1.0f - standBe);
            headPitchAdd  += 0.60f * rise * (1.0f - standBe);
            headPitchA    += -0.35f * rise * (1.0f - standBe);
            bodyBob       += 0.40f * rise * (1.0f - standBe);

            // Egg window: eggT goes from 0 at l 0.667 to almost 1 just before l 0.95, and is about
            // 0.5 at l 0.8085. At 0.5 the three increments are 0.75, 1.875 and 1.5. The second one
            // grows with eggT squared, so it speeds up toward the end.
            if (l >= 0.667f && l < 0.95f) {
                float eggT = (l - 0.667f) / 0.283f;
                cEgg.f_104207_ = true;
                cEgg.f_104202_  += (1.5f * eggT);
                cEgg.f_104201_  += (7.5f * eggT * eggT);
                cEgg.f_104203_ += (3.0f * eggT);
            }
        }

        // This block applies the drives. Besides its rotation field, the head also gets its
        // f_104202_ changed by headSway minus twice headPitchA and its f_104201_ by 1.8 times
        // headPitchA, so pitching moves the head as well as tilting it. headPitchA 0.5 gives -1.0
        // and +0.9.
        this.cHead.f_104204_   += headYaw;
        this.cHead.f_104203_   += headPitchA;
        this.cHead.f_104202_   += (headSway - 2.0f * headPitchA);
        this.cHead.f_104201_  += (1.8f* headPitchA);

        this.cNeck.f_104203_   += (0.35f* headPitchA);

        // The same amount is added to one wing and subtracted from the other because the wings are
        // mirrored; swapping a sign would make both wings turn the same way.
        float w = headPitchAdd;
        this.cWingR.f_104205_  += w;
        this.cWingL.f_104205_  -= w;

        // The scale fields are assigned rather than added, so they depend only on this frame's
        // squash. Squash 1 gives a drop of 0.6 and scales of 1.12, 1.10 and 1.10; squash -0.3
        // raises the chicken by 0.18.
        this.chicken.f_104201_  -= (0.60f * squash);
        this.chicken.f_233553_   = (1.0f + 0.12f * squash);
        this.chicken.f_233554_   = (1.0f + 0.10f * squash);
        this.chicken.f_233555_   = (1.0f + 0.10f * squash);

        // The side tails move in opposite directions on the same field, while the middle tail
        // moves on another field at half the amount.
        this.cTail0.f_104204_  -= (bodyBob);
        this.cTail1.f_104203_  -= (bodyBob * 0.5f);
        this.cTail2.f_104204_  += (bodyBob);
    }

    /**
     * Draws f_102808_ and its subtree with the given light, overlay and colour. No other root
     * entry is passed here, though they carry no cubes anyway.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false for either side and arm flag without drawing anything; every argument is
     * ignored.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean isLeftArm) {
        return false;
    }
}
