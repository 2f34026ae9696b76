/*
 * Builds and animates a client model whose drawn geometry all hangs under the humanoid body part:
 * many thin cubes on the body, a hub carrying a three-segment neck that ends in a head with a jaw
 * and six side chains, and a second hub carrying a two-segment tail. createBodyLayer defines the
 * part tree and its 128 by 128 texture size, the constructor looks the named parts up in the baked
 * tree, and m_6973_ poses them each frame from ageInTicks and the two public progress fields
 * uncoil and guard. Both fields are set from outside, clamped to 0..1, and turned into eased
 * phases through smooth01. posePlayer derives the same phases from a model instance and applies
 * only the body-level lean, drop, guard and twist to a separate HumanoidModel so it follows this
 * one, while m_7695_ draws only the f_102810_ subtree.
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
 * Inherits the part fields used here, f_102808_ through f_102814_, so they come from the
 * superclass chain rather than this class; the entity of type T is only handed on to super in
 * m_6973_.
 */
public class SeiryuSmileBeltModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Layer key built from the namespace inomissing, the path seiryu_smile_belt and the layer name
     * main; the root passed to the constructor must come from a layer whose part names match those
     * defined in createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_smile_belt"), "main");

    public static final float UNCOIL_TICKS = 16f;
    public static final float UNCOIL_KEY = 8f;
    public static final float GUARD_TICKS = 100f;
    public static final float GUARD_KEY = 2f;

    /**
     * Uncoil progress, written by other code and read by m_6973_ and by posePlayer through a model
     * reference. It is clamped to 0..1 before use, so 1.7 acts like 1 and -0.2 like 0; at the
     * default 0 every uncoil-driven term is zero.
     */
    public float uncoil = 0f;
    /**
     * Guard progress, shared the same way as uncoil; after clamping, both 0 and 1 give a guardAmt
     * of zero, so the guard pose shows only for values strictly between them.
     */
    public float guard = 0f;

    /**
     * Handles to named parts of the tree built by createBodyLayer, kept so m_6973_ can change
     * their pose without a lookup by name each frame. The bh parts sit under bHead, the bNeck
     * parts form the path from bNeckHub to bHead, and bTailT0 and bTailT1 hang from bTailHub.
     */
    private final ModelPart bNeckHub;
    private final ModelPart bNeck0;
    private final ModelPart bNeck1;
    private final ModelPart bNeck2;
    private final ModelPart bHead;
    private final ModelPart bhJaw;
    private final ModelPart bhHR00;
    private final ModelPart bhHR01;
    private final ModelPart bhHR02;
    private final ModelPart bhHR10;
    private final ModelPart bhHR11;
    private final ModelPart bhHL00;
    private final ModelPart bhHL01;
    private final ModelPart bhHL02;
    private final ModelPart bhHL10;
    private final ModelPart bhHL11;
    private final ModelPart bhWR0;
    private final ModelPart bhWR1;
    private final ModelPart bhWR2;
    private final ModelPart bhWR3;
    private final ModelPart bhWL0;
    private final ModelPart bhWL1;
    private final ModelPart bhWL2;
    private final ModelPart bhWL3;
    private final ModelPart bTailHub;
    private final ModelPart bTailT0;
    private final ModelPart bTailT1;

    /**
     * The lookups below read f_102810_, an inherited field that is available only once super(root)
     * has run, so the super call has to stay first.
     */
    public SeiryuSmileBeltModel(ModelPart root) {
        super(root);
        // Both hubs are fetched from f_102810_, and createBodyLayer adds bNeckHub and bTailHub
        // under the part named body; each later lookup starts from the part obtained just before,
        // so a name placed under a different parent in the layer would not be found on this path.
        this.bNeckHub = f_102810_.m_171324_("bNeckHub");
        this.bNeck0 = bNeckHub.m_171324_("bNeck0");
        this.bNeck1 = bNeck0.m_171324_("bNeck1");
        this.bNeck2 = bNeck1.m_171324_("bNeck2");
        // bHead is the end of the neck path; the jaw and the six chain roots bhHR00, bhHR10,
        // bhHL00, bhHL10, bhWR0 and bhWL0 are all looked up on it.
        this.bHead = bNeck2.m_171324_("bHead");
        this.bhJaw = bHead.m_171324_("bhJaw");
        this.bhHR00 = bHead.m_171324_("bhHR00");
        this.bhHR01 = bhHR00.m_171324_("bhHR01");
        this.bhHR02 = bhHR01.m_171324_("bhHR02");
        this.bhHR10 = bHead.m_171324_("bhHR10");
        this.bhHR11 = bhHR10.m_171324_("bhHR11");
        this.bhHL00 = bHead.m_171324_("bhHL00");
        this.bhHL01 = bhHL00.m_171324_("bhHL01");
        this.bhHL02 = bhHL01.m_171324_("bhHL02");
        this.bhHL10 = bHead.m_171324_("bhHL10");
        this.bhHL11 = bhHL10.m_171324_("bhHL11");
        this.bhWR0 = bHead.m_171324_("bhWR0");
        this.bhWR1 = bhWR0.m_171324_("bhWR1");
        this.bhWR2 = bhWR1.m_171324_("bhWR2");
        this.bhWR3 = bhWR2.m_171324_("bhWR3");
        this.bhWL0 = bHead.m_171324_("bhWL0");
        this.bhWL1 = bhWL0.m_171324_("bhWL1");
        this.bhWL2 = bhWL1.m_171324_("bhWL2");
        this.bhWL3 = bhWL2.m_171324_("bhWL3");
        this.bTailHub = f_102810_.m_171324_("bTailHub");
        this.bTailT0 = bTailHub.m_171324_("bTailT0");
        this.bTailT1 = bTailT0.m_171324_("bTailT1");
    }

    /**
     * Builds the whole part tree with fixed offsets, sizes and rest poses. When the reset at the
     * start of m_6973_ restores these rest poses, they are where every part starts before the
     * animation offsets are added, so changing a rotation here shifts that part's whole animated
     * range; some neck offsets in m_6973_ equal the negatives of rest rotations given here.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with CubeDeformation.f_171458_ and a zero offset,
        // then adds parts under the standard names on its root with this model's own cube lists.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // head gets no cubes and a zero pose; the head shape this model draws is bHead at the end
        // of the neck chain.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The body part carries all the static geometry. Each pair of integers followed by six
        // floats and a zero deformation adds one thin cube, many of them 0.25 units tall, spread
        // around the body's local frame between heights of about 10 and 14. Every integer pair
        // stays within the 128 by 128 size given at the end, and body is posed at the origin, so
        // the children below are placed in its frame.
        PartDefinition HUMANOID_BODY = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(54, 11).m_171488_(2.4697F, 10.1555F, 2.1315F, 1.25F, 0.25F, 0.774F, new CubeDeformation(0.0F))
                .m_171514_(98, 9).m_171488_(2.2237F, 10.4055F, 2.1315F, 1.742F, 0.25F, 0.77F, new CubeDeformation(0.0F))
                .m_171514_(80, 17).m_171488_(2.4737F, 10.4055F, 2.9015F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(70, 13).m_171488_(4.1315F, 10.6555F, 1.2806F, 0.0882F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(40, 7).m_171488_(1.9697F, 10.6555F, 2.1315F, 2.1618F, 0.25F, 0.899F, new CubeDeformation(0.0F))
                .m_171514_(99, 15).m_171488_(2.2197F, 10.6555F, 3.0305F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 13).m_171488_(4.1315F, 10.9055F, 1.2846F, 0.2092F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(47, 7).m_171488_(1.8487F, 10.9055F, 2.1315F, 2.2828F, 0.25F, 0.895F, new CubeDeformation(0.0F))
                .m_171514_(57, 15).m_171488_(2.0987F, 10.9055F, 3.0265F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(42, 4).m_171488_(4.1315F, 11.1555F, 1.1556F, 0.2132F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 7).m_171488_(1.8447F, 11.1555F, 2.1315F, 2.2868F, 0.5F, 1.024F, new CubeDeformation(0.0F))
                .m_171514_(104, 9).m_171488_(2.0947F, 11.1555F, 3.1555F, 2.0F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(78, 13).m_171488_(4.1315F, 11.6555F, 1.2846F, 0.0842F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(61, 7).m_171488_(1.9737F, 11.6555F, 2.1315F, 2.1578F, 0.25F, 0.895F, new CubeDeformation(0.0F))
                .m_171514_(104, 15).m_171488_(2.2237F, 11.6555F, 3.0265F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(68, 7).m_171488_(2.0947F, 12.1316F, 1.4056F, 2.0F, 0.024F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(110, 9).m_171488_(2.0947F, 11.9055F, 2.1315F, 2.0F, 0.226F, 0.774F, new CubeDeformation(0.0F))
                .m_171514_(84, 17).m_171488_(2.3447F, 12.1316F, 0.9055F, 1.5F, 0.024F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(88, 17).m_171488_(2.3447F, 11.9055F, 2.9055F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(116, 9).m_171488_(2.4737F, 12.1555F, 1.2846F, 1.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(122, 9).m_171488_(0.6192F, 10.5374F, 2.1624F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 7).m_171488_(0.3732F, 10.7874F, 2.1664F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(24, 19).m_171488_(0.6232F, 10.7874F, 2.1554F, 1.242F, 0.25F, 0.011F, new CubeDeformation(0.0F))
                .m_171514_(92, 17).m_171488_(0.6232F, 10.7874F, 3.6584F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 4).m_171488_(0.1192F, 11.0374F, 2.1684F, 2.25F, 0.25F, 1.632F, new CubeDeformation(0.0F))
                .m_171514_(109, 15).m_171488_(0.3692F, 11.0374F, 3.7874F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(46, 0).m_171488_(0.1232F, 11.2874F, 2.1684F, 2.242F, 0.75F, 1.628F, new CubeDeformation(0.0F))
                .m_171514_(59, 11).m_171488_(0.3732F, 11.2874F, 3.7834F, 1.742F, 0.75F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(93, 4).m_171488_(0.2442F, 12.1684F, 2.0374F, 2.0F, 0.007F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(101, 4).m_171488_(0.2442F, 12.0764F, 2.1554F, 2.0F, 0.118F, 1.632F, new CubeDeformation(0.0F))
                .m_171514_(96, 17).m_171488_(0.4942F, 12.1554F, 1.5374F, 1.5F, 0.007F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(100, 17).m_171488_(0.4942F, 12.0374F, 3.7874F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(82, 7).m_171488_(0.3732F, 12.1494F, 2.1664F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(104, 17).m_171488_(0.6232F, 12.1364F, 1.6664F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(108, 17).m_171488_(0.6232F, 12.1494F, 3.6584F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 11).m_171488_(0.6192F, 12.4124F, 2.0374F, 1.25F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(64, 11).m_171488_(-1.4284F, 11.0442F, 2.4192F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(89, 7).m_171488_(-1.7994F, 11.2942F, 2.2982F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(27, 19).m_171488_(-1.5494F, 11.2942F, 2.1792F, 1.242F, 0.25F, 0.119F, new CubeDeformation(0.0F))
                .m_171514_(112, 17).m_171488_(-1.5494F, 11.2942F, 3.7902F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(109, 4).m_171488_(-1.9284F, 11.5442F, 2.1792F, 2.0F, 0.25F, 1.74F, new CubeDeformation(0.0F))
                .m_171514_(116, 17).m_171488_(-1.6784F, 11.5442F, 3.9192F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(117, 4).m_171488_(-2.0494F, 12.1793F, 2.1732F, 2.242F, 0.24F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(54, 0).m_171488_(-2.0494F, 11.7942F, 2.1532F, 2.242F, 0.385F, 1.736F, new CubeDeformation(0.0F))
                .m_171514_(114, 15).m_171488_(-1.7994F, 12.1793F, 1.5482F, 1.742F, 0.24F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(69, 11).m_171488_(-1.7994F, 11.7942F, 3.9152F, 1.742F, 0.625F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.9284F, 12.4192F, 2.1692F, 2.0F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(120, 17).m_171488_(-1.6784F, 12.4192F, 1.6692F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 17).m_171488_(-1.6784F, 12.4192F, 3.9192F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(96, 7).m_171488_(-1.7994F, 12.6692F, 2.2982F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 18).m_171488_(-1.5494F, 12.6692F, 1.9232F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(4, 18).m_171488_(-1.5494F, 12.6692F, 3.7902F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(74, 11).m_171488_(-1.4284F, 12.9192F, 2.4192F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(30, 19).m_171488_(-3.2641F, 11.4261F, 2.2031F, 0.75F, 0.25F, 0.723F, new CubeDeformation(0.0F))
                .m_171514_(6, 11).m_171488_(-3.6351F, 11.6761F, 2.2031F, 1.492F, 0.25F, 1.219F, new CubeDeformation(0.0F))
                .m_171514_(12, 11).m_171488_(-3.8891F, 11.9521F, 2.2031F, 2.0F, 0.25F, 0.848F, new CubeDeformation(0.0F))
                .m_171514_(8, 18).m_171488_(-3.6391F, 11.9261F, 3.0511F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 0).m_171488_(-4.0101F, 12.2161F, 1.4301F, 2.242F, 0.473F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(43, 15).m_171488_(-4.0101F, 12.1891F, 2.2031F, 2.242F, 0.027F, 0.969F, new CubeDeformation(0.0F))
                .m_171514_(119, 15).m_171488_(-3.7601F, 12.2031F, 0.9301F, 1.742F, 0.473F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 17).m_171488_(-3.7601F, 12.1761F, 3.1721F, 1.742F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 7).m_171488_(-3.8891F, 12.6761F, 1.4261F, 2.0F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(12, 18).m_171488_(-3.6391F, 12.6761F, 0.9261F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 18).m_171488_(-3.6391F, 12.6761F, 3.1761F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(103, 7).m_171488_(-3.7601F, 12.9261F, 1.5551F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(20, 18).m_171488_(-3.5101F, 12.9261F, 1.1801F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 18).m_171488_(-3.5101F, 12.9261F, 3.0471F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(79, 11).m_171488_(-3.3891F, 13.1761F, 1.5511F, 1.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(84, 11).m_171488_(-4.6495F, 11.5579F, 0.308F, 0.5385F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(89, 11).m_171488_(-5.0205F, 11.8079F, 0.312F, 0.9095F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(33, 19).m_171488_(-4.7705F, 11.8079F, -0.063F, 0.6595F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(36, 19).m_171488_(-4.7705F, 11.8079F, 1.8039F, 0.6595F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(18, 11).m_171488_(-5.1495F, 12.0579F, 0.308F, 1.0385F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(94, 11).m_171488_(-4.111F, 12.188F, 0.308F, 0.9615F, 0.081F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(39, 19).m_171488_(-4.8995F, 12.0579F, -0.192F, 0.7885F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 19).m_171488_(-4.111F, 12.227F, -0.192F, 0.7115F, 0.081F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 19).m_171488_(-4.8995F, 12.0579F, 1.8079F, 0.7885F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 19).m_171488_(-4.111F, 12.201F, 1.8079F, 0.7115F, 0.081F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(72, 19).m_171488_(-4.111F, 12.0709F, 2.2269F, 0.7115F, 0.169F, 0.081F, new CubeDeformation(0.0F))
                .m_171514_(70, 0).m_171488_(-5.1455F, 12.3209F, 0.187F, 1.992F, 0.625F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(82, 13).m_171488_(-4.8955F, 12.3079F, -0.313F, 1.492F, 0.625F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(86, 13).m_171488_(-4.8955F, 12.3209F, 1.9289F, 1.492F, 0.625F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(110, 7).m_171488_(-5.0245F, 12.907F, 0.308F, 1.75F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 18).m_171488_(-4.7745F, 12.9329F, -0.067F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 18).m_171488_(-4.7745F, 12.907F, 1.8079F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(99, 11).m_171488_(-4.6455F, 13.1829F, 0.437F, 0.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(104, 11).m_171488_(-4.8878F, 11.4398F, -1.0602F, 0.7666F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(24, 11).m_171488_(-5.2328F, 11.6898F, -1.1682F, 1.1376F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(51, 19).m_171488_(-5.0088F, 11.6898F, -1.5562F, 0.8876F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(54, 19).m_171488_(-4.9828F, 11.6898F, 0.2848F, 0.8876F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 11).m_171488_(-5.3618F, 11.9398F, -1.1722F, 1.2666F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 18).m_171488_(-5.1378F, 11.9398F, -1.6852F, 1.0166F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 18).m_171488_(-5.1118F, 11.9398F, 0.2888F, 1.0166F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(117, 7).m_171488_(-5.3578F, 12.1898F, -1.3062F, 1.2626F, 0.25F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(109, 11).m_171488_(-4.1212F, 12.2508F, -1.3062F, 0.7294F, 0.189F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(44, 18).m_171488_(-5.1338F, 12.1898F, -1.8062F, 1.0126F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 19).m_171488_(-4.1212F, 12.2508F, -1.8062F, 0.4794F, 0.189F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 18).m_171488_(-5.1078F, 12.1898F, 0.4358F, 1.0126F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(76, 19).m_171488_(-4.1212F, 12.2508F, 0.4358F, 0.4794F, 0.189F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 9).m_171488_(-5.3878F, 12.4398F, -1.1852F, 2.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(52, 18).m_171488_(-5.1378F, 12.4398F, -1.6852F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 18).m_171488_(-5.1638F, 12.4398F, 0.3148F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 0).m_171488_(-5.1338F, 12.7158F, -1.5562F, 1.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(114, 11).m_171488_(-4.8878F, 12.9138F, -1.0602F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(57, 19).m_171488_(-4.0305F, 11.4466F, -2.5534F, 1.0F, 0.25F, 0.422F, new CubeDeformation(0.0F))
                .m_171514_(90, 13).m_171488_(-4.3495F, 11.6707F, -2.5494F, 0.2701F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(60, 18).m_171488_(-4.1313F, 11.6966F, -2.5623F, 1.4719F, 0.25F, 0.418F, new CubeDeformation(0.0F))
                .m_171514_(64, 18).m_171488_(-4.1515F, 11.6966F, -2.9244F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(86, 19).m_171488_(-4.1515F, 11.6966F, -1.0574F, 0.0201F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(94, 13).m_171488_(-4.3535F, 11.9207F, -2.5534F, 0.2741F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(68, 18).m_171488_(-4.1313F, 11.9466F, -2.5663F, 1.4759F, 0.25F, 0.422F, new CubeDeformation(0.0F))
                .m_171514_(72, 18).m_171488_(-4.1555F, 11.9466F, -3.0534F, 1.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 19).m_171488_(-4.1555F, 11.9466F, -1.0534F, 0.0241F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(98, 13).m_171488_(-4.4745F, 12.1707F, -2.5494F, 0.3951F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(7, 9).m_171488_(-4.1443F, 12.2877F, -2.5623F, 1.5969F, 0.172F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(5, 17).m_171488_(-4.1313F, 12.1966F, -2.5623F, 1.5969F, 0.078F, 0.418F, new CubeDeformation(0.0F))
                .m_171514_(76, 18).m_171488_(-4.2765F, 12.1966F, -3.0494F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 19).m_171488_(-4.2765F, 12.1707F, -1.0574F, 0.1451F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 18).m_171488_(-4.1443F, 12.2877F, -1.0574F, 1.3469F, 0.172F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 9).m_171488_(-4.4055F, 12.4207F, -2.5534F, 1.75F, 0.375F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(84, 18).m_171488_(-4.1555F, 12.4466F, -2.9284F, 1.25F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 18).m_171488_(-4.1555F, 12.4207F, -1.0534F, 1.25F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(119, 11).m_171488_(-4.0265F, 12.8216F, -2.4244F, 0.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.2735F, 11.7035F, -3.4215F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(21, 9).m_171488_(-2.5195F, 11.9535F, -3.7925F, 1.492F, 0.25F, 1.651F, new CubeDeformation(0.0F))
                .m_171514_(28, 9).m_171488_(-2.6485F, 12.2725F, -3.5465F, 1.75F, 0.155F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 9).m_171488_(-2.6485F, 12.1775F, -3.5465F, 1.75F, 0.095F, 1.405F, new CubeDeformation(0.0F))
                .m_171514_(92, 18).m_171488_(-2.3985F, 12.2035F, -3.9215F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 18).m_171488_(-2.3985F, 12.2985F, -2.0465F, 1.25F, 0.155F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 9).m_171488_(-2.6445F, 12.4535F, -3.5425F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(100, 18).m_171488_(-2.3945F, 12.4535F, -4.0425F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(104, 18).m_171488_(-2.3945F, 12.4535F, -2.0505F, 1.242F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(118, 0).m_171488_(-2.5235F, 12.7035F, -3.7965F, 1.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(5, 13).m_171488_(-2.2695F, 12.9535F, -3.4175F, 0.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(10, 13).m_171488_(-0.0376F, 12.2104F, -3.6646F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-0.2836F, 12.4604F, -4.0357F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(49, 9).m_171488_(-0.4126F, 12.7104F, -3.7896F, 1.75F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(108, 18).m_171488_(-0.1626F, 12.7104F, -4.1646F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 18).m_171488_(-0.1626F, 12.7104F, -2.2896F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(7, 4).m_171488_(-0.2836F, 13.2104F, -4.0357F, 1.492F, 0.125F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(15, 13).m_171488_(-0.0376F, 13.3354F, -3.7896F, 1.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 13).m_171488_(2.133F, 12.7172F, -3.1578F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(14, 4).m_171488_(1.887F, 12.9672F, -3.5288F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(56, 9).m_171488_(1.758F, 13.2172F, -3.2828F, 1.75F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(116, 18).m_171488_(2.008F, 13.2172F, -3.6578F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 18).m_171488_(2.008F, 13.2172F, -1.7828F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(1.887F, 13.4672F, -3.5288F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(25, 13).m_171488_(2.133F, 13.7172F, -3.2828F, 1.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(102, 13).m_171488_(3.8286F, 12.8491F, -1.9009F, 0.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 4).m_171488_(3.4576F, 13.0991F, -2.3969F, 1.492F, 0.5F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(63, 9).m_171488_(3.4536F, 13.5991F, -2.2759F, 1.5F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(106, 13).m_171488_(3.8326F, 13.8491F, -1.8969F, 0.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(30, 13).m_171488_(4.2807F, 12.8559F, -0.6441F, 1.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 4).m_171488_(4.0347F, 13.0799F, -0.8901F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(70, 9).m_171488_(4.0307F, 13.3689F, -0.7691F, 1.5F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(35, 13).m_171488_(4.2847F, 13.6059F, -0.5151F, 0.992F, 0.25F, 1.242F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Empty pivot inside the body frame. It has no cubes, so the rotation m_6973_ writes to it
        // turns the whole neck chain, head included, about this point.
        PartDefinition bNeckHub = HUMANOID_BODY.m_171599_("bNeckHub", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.847F, 11.1868F, 1.576F));
        // First neck segment, placed at the hub's pivot with a large fixed rotation whose last
        // value, 3.1416, is a half turn; m_6973_ adds guard and sway offsets on top of this rest
        // pose.
        PartDefinition bNeck0 = bNeckHub.m_171599_("bNeck0", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171488_(-1.0135F, 0.2365F, -0.5135F, 2.5F, 0.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 13).m_171488_(-0.7635F, 0.2365F, -1.0135F, 2.0F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 13).m_171488_(-0.7635F, 0.2365F, 0.9865F, 2.0F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 0).m_171488_(-1.1345F, 0.9865F, -0.6345F, 2.742F, 0.875F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(50, 13).m_171488_(-0.7595F, 0.9865F, -1.1345F, 1.992F, 0.875F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(55, 13).m_171488_(-0.7595F, 0.9865F, 1.1075F, 1.992F, 0.875F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.6809F, 0.3965F, 3.1416F));
        // Second segment, 1.584 units along bNeck0. Its rest rotations -0.0483 and -0.7102 are the
        // exact negatives of the coefficients m_6973_ adds for both guard and sway, so either one
        // at full strength cancels them, and both at full overshoot to +0.0483 and +0.7102.
        PartDefinition bNeck1 = bNeck0.m_171599_("bNeck1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.13F, -0.2228F, -0.63F, 2.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(47, 4).m_171488_(-0.755F, -0.2228F, -1.13F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(52, 4).m_171488_(-0.755F, -0.2228F, 1.12F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.584F, 0.0F, -0.0483F, 0.0F, -0.7102F));
        // Third segment, 1.5552 along bNeck1; m_6973_'s sway coefficients -0.1163 and 0.6083
        // nearly cancel its rest values 0.1163 and -0.6084, leaving about -0.0001 at full sway.
        PartDefinition bNeck2 = bNeck1.m_171599_("bNeck2", CubeListBuilder.m_171558_().m_171514_(9, 0).m_171488_(-1.1215F, -0.2342F, -0.6215F, 2.75F, 1.75F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(57, 4).m_171488_(-0.7465F, -0.2342F, -1.1215F, 2.0F, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 4).m_171488_(-0.7465F, -0.2342F, 1.1285F, 2.0F, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 0).m_171488_(-1.2425F, 1.5158F, -0.6175F, 2.992F, 0.625F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(36, 11).m_171488_(-0.8675F, 1.5158F, -1.2425F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(42, 11).m_171488_(-0.8675F, 1.5158F, 1.1245F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5552F, 0.0F, 0.1163F, 0.0F, -0.6084F));
        // bHead sits 1.8298 along bNeck2 with a quarter-turn first rotation of 1.5708. The jaw and
        // all side chains below are its children, so every neck and head rotation in m_6973_
        // carries them along.
        PartDefinition bHead = bNeck2.m_171599_("bHead", CubeListBuilder.m_171558_().m_171514_(60, 13).m_171488_(-0.625F, -1.75F, -1.75F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(77, 9).m_171488_(-0.996F, -1.5F, -1.746F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(124, 18).m_171488_(-0.746F, -1.5F, -2.121F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 19).m_171488_(-0.746F, -1.5F, -0.504F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 7).m_171488_(-1.125F, -1.25F, -1.875F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(10, 17).m_171488_(-0.875F, -1.25F, -2.375F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(15, 17).m_171488_(-0.875F, -1.25F, -0.375F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 7).m_171488_(-1.246F, -1.0F, -1.871F, 2.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(20, 17).m_171488_(-0.996F, -1.0F, -2.371F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(25, 17).m_171488_(-0.996F, -1.0F, -0.379F, 1.992F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(76, 4).m_171488_(-1.25F, -0.75F, -2.0F, 2.5F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 17).m_171488_(-1.0F, -0.75F, -2.5F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 17).m_171488_(-1.0F, -0.75F, -0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 7).m_171488_(-1.121F, -0.5F, -1.871F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(40, 17).m_171488_(-0.871F, -0.5F, -2.371F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 17).m_171488_(-0.871F, -0.5F, -0.379F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(84, 9).m_171488_(-1.0F, -0.25F, -1.75F, 2.0F, 0.375F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(4, 19).m_171488_(-0.75F, -0.25F, -2.125F, 1.5F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 19).m_171488_(-0.75F, -0.25F, -0.5F, 1.5F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(110, 13).m_171488_(-0.496F, 0.125F, -1.621F, 0.992F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(65, 13).m_171488_(-0.455F, -1.08F, -3.705F, 1.0F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(94, 0).m_171488_(-0.701F, -0.83F, -4.076F, 1.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(91, 9).m_171488_(-0.83F, -0.58F, -3.705F, 1.75F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(12, 19).m_171488_(-0.58F, -0.58F, -4.205F, 1.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 19).m_171488_(-0.58F, -0.58F, -2.205F, 1.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(102, 0).m_171488_(-0.701F, -0.33F, -4.076F, 1.492F, 0.125F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(48, 11).m_171488_(-0.58F, -0.205F, -3.83F, 1.25F, 0.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(60, 19).m_171488_(-0.425F, -1.175F, -4.175F, 1.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 19).m_171488_(-0.546F, -0.925F, -4.296F, 1.242F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(63, 19).m_171488_(-0.425F, -0.675F, -4.175F, 1.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(114, 13).m_171488_(-1.12F, -1.78F, -2.03F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 13).m_171488_(-1.017F, -1.53F, -2.026F, 0.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(122, 13).m_171488_(0.315F, -1.775F, -2.025F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(0.444F, -1.525F, -2.021F, 0.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(7, 15).m_171488_(-1.245F, -1.3903F, -2.1175F, 0.2F, 0.4125F, 0.605F, new CubeDeformation(0.0F))
                .m_171514_(9, 15).m_171488_(1.045F, -1.3903F, -2.1175F, 0.2F, 0.4125F, 0.605F, new CubeDeformation(0.0F))
                .m_171514_(87, 19).m_171488_(-0.4975F, 0.08F, -3.9075F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(88, 19).m_171488_(-0.4975F, 0.08F, -3.3575F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(89, 19).m_171488_(-0.4975F, 0.08F, -2.8075F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(90, 19).m_171488_(-0.4975F, 0.08F, -2.2575F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(91, 19).m_171488_(0.6025F, 0.08F, -3.9075F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(92, 19).m_171488_(0.6025F, 0.08F, -3.3575F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(93, 19).m_171488_(0.6025F, 0.08F, -2.8075F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(94, 19).m_171488_(0.6025F, 0.08F, -2.2575F, 0.165F, 0.2475F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(66, 19).m_171488_(-0.385F, -2.01F, -0.01F, 1.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(63, 15).m_171488_(-0.881F, -1.76F, -0.131F, 1.992F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(69, 15).m_171488_(-1.01F, -1.51F, -0.135F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(75, 15).m_171488_(-1.131F, -1.273F, -0.006F, 2.492F, 0.25F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(50, 17).m_171488_(-0.894F, -1.273F, -0.256F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(55, 17).m_171488_(-0.881F, -1.26F, 0.486F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(50, 15).m_171488_(-1.26F, -1.023F, -0.01F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(60, 17).m_171488_(-0.885F, -1.023F, -0.273F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(65, 17).m_171488_(-0.885F, -1.01F, 0.49F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(81, 15).m_171488_(-1.131F, -0.523F, -0.006F, 2.492F, 0.25F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(70, 17).m_171488_(-0.894F, -0.523F, -0.256F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(75, 17).m_171488_(-0.881F, -0.51F, 0.486F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(87, 15).m_171488_(-1.01F, -0.26F, -0.135F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(93, 15).m_171488_(-0.881F, -0.01F, -0.131F, 1.992F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(69, 19).m_171488_(-0.385F, 0.24F, -0.01F, 1.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.8298F, 0.0F, 1.5708F, 0.0F, 0.0F));
        // bhJaw sits just off the head pivot with a small rest rotation of 0.12; m_6973_ adds
        // idle, sway and guard terms to bhJaw.f_104203_.
        PartDefinition bhJaw = bHead.m_171599_("bhJaw", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171488_(-0.47F, 0.155F, -2.595F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(37, 0).m_171488_(-0.591F, 0.405F, -2.716F, 1.492F, 0.25F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(95, 19).m_171488_(-0.407F, 0.0275F, -2.585F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(96, 19).m_171488_(-0.407F, 0.0275F, -2.035F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(97, 19).m_171488_(-0.407F, 0.0275F, -1.485F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(98, 19).m_171488_(0.583F, 0.0275F, -2.585F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(99, 19).m_171488_(0.583F, 0.0275F, -2.035F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F))
                .m_171514_(100, 19).m_171488_(0.583F, 0.0275F, -1.485F, 0.154F, 0.165F, 0.165F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.055F, -0.33F, 0.12F, 0.0F, 0.0F));
        // bhHR00, bhHR01 and bhHR02 form a three-link chain whose children are offset along their
        // parents by 1.3573 and then 1.3427, each with a small extra rotation; m_6973_ never moves
        // this chain or the other bhH chains, so they follow bHead in their rest shape.
        PartDefinition bhHR00 = bHead.m_171599_("bhHR00", CubeListBuilder.m_171558_().m_171514_(11, 15).m_171488_(-0.2485F, 0.0015F, -0.2485F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.605F, -1.65F, -0.66F, 0.4172F, -0.0F, 2.9181F));
        PartDefinition bhHR01 = bhHR00.m_171599_("bhHR01", CubeListBuilder.m_171558_().m_171514_(13, 15).m_171488_(-0.24F, -0.0766F, -0.24F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3573F, 0.0F, 0.2975F, 0.0F, 0.0038F));
        PartDefinition bhHR02 = bhHR01.m_171599_("bhHR02", CubeListBuilder.m_171558_().m_171514_(15, 15).m_171488_(-0.2315F, -0.0489F, -0.2315F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3427F, 0.0F, 0.3847F, -0.0F, 0.0096F));
        // bhHR10 and bhHR11 form a two-link chain rooted at (-0.88, -2.86, -0.11) on bHead, with
        // the child offset 1.0201 along its parent.
        PartDefinition bhHR10 = bHead.m_171599_("bhHR10", CubeListBuilder.m_171558_().m_171514_(17, 15).m_171488_(-0.2235F, 0.0265F, -0.2235F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.88F, -2.86F, -0.11F, -0.7036F, -0.0F, 2.9997F));
        PartDefinition bhHR11 = bhHR10.m_171599_("bhHR11", CubeListBuilder.m_171558_().m_171514_(82, 19).m_171488_(-0.215F, -0.0112F, -0.215F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0201F, 0.0F, 0.4604F, -0.0F, 0.019F));
        // bhHL00 to bhHL11 repeat bhHR00 to bhHR11 with the same cubes, but with the first pose
        // coordinate and the last rotation negated, for example 0.605 and -2.9181 against -0.605
        // and 2.9181.
        PartDefinition bhHL00 = bHead.m_171599_("bhHL00", CubeListBuilder.m_171558_().m_171514_(19, 15).m_171488_(-0.2485F, 0.0015F, -0.2485F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.605F, -1.65F, -0.66F, 0.4172F, -0.0F, -2.9181F));
        PartDefinition bhHL01 = bhHL00.m_171599_("bhHL01", CubeListBuilder.m_171558_().m_171514_(21, 15).m_171488_(-0.24F, -0.0766F, -0.24F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3573F, 0.0F, 0.2975F, -0.0F, -0.0038F));
        PartDefinition bhHL02 = bhHL01.m_171599_("bhHL02", CubeListBuilder.m_171558_().m_171514_(23, 15).m_171488_(-0.2315F, -0.0489F, -0.2315F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3427F, 0.0F, 0.3847F, 0.0F, -0.0096F));
        PartDefinition bhHL10 = bHead.m_171599_("bhHL10", CubeListBuilder.m_171558_().m_171514_(25, 15).m_171488_(-0.2235F, 0.0265F, -0.2235F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.88F, -2.86F, -0.11F, -0.7036F, -0.0F, -2.9997F));
        PartDefinition bhHL11 = bhHL10.m_171599_("bhHL11", CubeListBuilder.m_171558_().m_171514_(84, 19).m_171488_(-0.215F, -0.0112F, -0.215F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0201F, 0.0F, 0.4604F, 0.0F, -0.019F));
        // bhWR0 to bhWR3 form a four-link chain rooted at (-0.66, -0.44, -3.63) on bHead; m_6973_
        // sways links 1 to 3 with phase-shifted sines, while link 0 keeps its rest pose.
        PartDefinition bhWR0 = bHead.m_171599_("bhWR0", CubeListBuilder.m_171558_().m_171514_(27, 15).m_171488_(-0.0635F, 0.1865F, -0.0635F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.66F, -0.44F, -3.63F, 0.1839F, -0.0F, 1.4464F));
        PartDefinition bhWR1 = bhWR0.m_171599_("bhWR1", CubeListBuilder.m_171558_().m_171514_(29, 15).m_171488_(-0.055F, 0.1449F, -0.055F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.9021F, 0.0F, 0.5183F, -0.0F, -0.2992F));
        PartDefinition bhWR2 = bhWR1.m_171599_("bhWR2", CubeListBuilder.m_171558_().m_171514_(31, 15).m_171488_(-0.0465F, 0.1612F, -0.0465F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.1191F, 0.0F, 0.3411F, 0.0F, -0.2531F));
        PartDefinition bhWR3 = bhWR2.m_171599_("bhWR3", CubeListBuilder.m_171558_().m_171514_(33, 15).m_171488_(-0.038F, 0.1774F, -0.038F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3303F, 0.0F, 0.1761F, -0.0F, -0.1291F));
        // bhWL0 to bhWL3 take the poses of bhWR0 to bhWR3 with the first coordinate and last
        // rotation negated; their cube origins sit 0.005 higher on the first two axes and 0.005
        // toward the pivot on the third, for example -0.0585 against -0.0635.
        PartDefinition bhWL0 = bHead.m_171599_("bhWL0", CubeListBuilder.m_171558_().m_171514_(35, 15).m_171488_(-0.0585F, 0.1915F, -0.0585F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.66F, -0.44F, -3.63F, 0.1839F, -0.0F, -1.4464F));
        PartDefinition bhWL1 = bhWL0.m_171599_("bhWL1", CubeListBuilder.m_171558_().m_171514_(37, 15).m_171488_(-0.05F, 0.1499F, -0.05F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.9021F, 0.0F, 0.5183F, 0.0F, 0.2992F));
        PartDefinition bhWL2 = bhWL1.m_171599_("bhWL2", CubeListBuilder.m_171558_().m_171514_(39, 15).m_171488_(-0.0415F, 0.1662F, -0.0415F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.1191F, 0.0F, 0.3411F, -0.0F, 0.2531F));
        PartDefinition bhWL3 = bhWL2.m_171599_("bhWL3", CubeListBuilder.m_171558_().m_171514_(41, 15).m_171488_(-0.033F, 0.1824F, -0.033F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3303F, 0.0F, 0.1761F, 0.0F, 0.1291F));
        // Second empty hub on the body, at (4.6751, 13.1, 0.8541); m_6973_ assigns
        // bTailHub.f_104205_ outright on each call, so both tail segments swing about this point.
        PartDefinition bTailHub = HUMANOID_BODY.m_171599_("bTailHub", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.6751F, 13.1F, 0.8541F));
        // bTailT0 holds two stacked cubes: the second starts at 1.3565, where the first (1.25
        // tall, starting at 0.1065) ends, and bTailT1 is placed 2.6944 along it.
        PartDefinition bTailT0 = bTailHub.m_171599_("bTailT0", CubeListBuilder.m_171558_().m_171514_(67, 4).m_171488_(-0.3935F, 0.1065F, -0.3935F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(71, 4).m_171488_(-0.2645F, 1.3565F, -0.2645F, 0.742F, 1.5F, 0.742F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.3842F, 1.3808F, -1.5708F));
        // bTailT1's two cubes also meet, at 0.489 (-0.011 plus 0.5); m_6973_ adds a slow sine to
        // bTailT1.f_104203_.
        PartDefinition bTailT1 = bTailT0.m_171599_("bTailT1", CubeListBuilder.m_171558_().m_171514_(4, 15).m_171488_(-0.26F, -0.011F, -0.26F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(74, 4).m_171488_(-0.131F, 0.489F, -0.131F, 0.492F, 2.125F, 0.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6944F, 0.0F, -0.0664F, -0.0F, -0.0933F));
        // The four limb names are kept with empty cube lists at pivots (plus or minus 5, 2, 0) and
        // (plus or minus 1.9, 12, 0). The pose code still moves them, but m_7695_ draws from
        // f_102810_ only, so only what hangs under body can appear.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Every integer pair above is laid out against this 128 by 128 texture size; changing the
        // size without moving those pairs would shift every cube's texture area.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    // Clamps to [0, 1] and applies smoothstep easing.
    private static float smooth01(float t) {
        // Clamping first means the out-of-window inputs that the phase formulas produce, below 0
        // or above 1, hold the eased value at exactly 0 or 1.
        float c = Mth.m_14036_(t, 0f, 1f);
        // Cubic smoothstep 3c^2 - 2c^3: c = 0.25 gives 0.15625, c = 0.5 gives 0.5 and c = 0.75
        // gives 0.84375. Its slope is zero at both ends, so each phase starts and stops without a
        // sudden change in speed.
        return c * c * (3f - 2f * c);
    }

    /**
     * Per-frame pose for this model. It rebuilds a base pose, layers the coil, spin and guard
     * transforms onto the inherited parts, then adds idle and reaction motion to the neck, head,
     * jaw, tail and bhW chains. The spin comes after all position offsets, so the offset positions
     * are rotated as well.
     */
    @Override
    public void m_6973_(T ent, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before anything else because many later lines use += on part fields; if those
        // fields were not brought back to their rest values on every call, offsets such as the
        // constant 0.20 would add up frame after frame.
        RendererHelper.resetModelToDefaultPivots(this);
        // super receives the same arguments, and the values it leaves in the part fields are the
        // starting point that every change below builds on.
        super.m_6973_(ent, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Eased phases of the uncoil and guard animations.
        float u = Mth.m_14036_(this.uncoil, 0f, 1f);
        // u is uncoil clamped to 0..1, and three windows divide it: coilIn eases from 0 to 1 over
        // u 0 to 0.30, spinSweep over 0.32 to 0.68 and coilOut over 0.72 to 1.0. For example, u =
        // 0.50 gives spinSweep = smooth01(0.18 / 0.36) = smooth01(0.5) = 0.5.
        float coilIn    = smooth01((u - 0.00f) / 0.30f);
        float spinSweep = smooth01((u - 0.32f) / 0.36f);
        float coilOut   = smooth01((u - 0.72f) / 0.28f);
        // coiled rises with coilIn and falls with coilOut: it is 0 at u = 0, exactly 1 for u from
        // 0.30 to 0.72, and back to 0 at u = 1.
        float coiled    = coilIn * (1f - coilOut);
        // twist first winds to -0.6 as coilIn completes, then the sweep blends that out while
        // adding one full turn: at u = 0.30 it is -0.6, at u = 0.50 it is -0.6 × 0.5 + 0.5 × 2π ≈
        // 2.84, and from u = 0.68 on it is 2π.
        float twist     = -0.6f * coilIn * (1f - spinSweep) + spinSweep * (2f * (float) Math.PI);
        // swayFactor is sin(π × spinSweep): 0 before and after the sweep and 1 at its midpoint, u
        // = 0.50, so the sway motions happen only while the figure spins.
        float swayFactor = Mth.m_14031_(spinSweep * (float) Math.PI);

        // Guard uses the same scheme: the onset eases in over the first 3% of g and the hold eases
        // out over the last 8%, so guardAmt is 1 for g from 0.03 to 0.92 and 0 at both g = 0 and g
        // = 1; g = 0.96 gives 1 - smooth01(0.5) = 0.5.
        float g = Mth.m_14036_(this.guard, 0f, 1f);
        float guardOnset = smooth01((g - 0.00f) / 0.03f);
        float guardHold  = smooth01((g - 0.92f) / 0.08f);
        float guardAmt   = guardOnset * (1f - guardHold);

        // curve is the body lean, at most 0.2 when fully coiled. dropY and dropZ are the shift of
        // a point 12 units from a pivot swung by curve radians: at curve = 0.2, dropY = 12 - 12
        // cos 0.2 ≈ 0.239 and dropZ = -12 sin 0.2 ≈ -2.384.
        float curve = 0.2f * coiled;
        float dropY = 12f - 12f * Mth.m_14089_(curve);
        float dropZ = -12f * Mth.m_14031_(curve);

        // f_102810_ is leaned by curve and shifted by the drop, so it swings about that distant
        // pivot instead of its own; f_102808_ gets the same shift without the lean, so it stays
        // with f_102810_.
        this.f_102810_.f_104203_ += curve;
        this.f_102810_.f_104201_ += dropY;
        this.f_102810_.f_104202_ += dropZ;
        this.f_102808_.f_104201_ += dropY;
        this.f_102808_.f_104202_ += dropZ;
        // f_102811_ and f_102812_ add 2 cos(curve) - 2 and 2 sin(curve) on top of the drop, which
        // shortens their swing radius from 12 to 10: at curve = 0.2 their net shift is about
        // +0.199 and -1.987, equal to 10 - 10 cos 0.2 and -10 sin 0.2.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + dropY + 2f * Mth.m_14089_(curve) - 2f;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + dropZ + 2f * Mth.m_14031_(curve);
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + dropY + 2f * Mth.m_14089_(curve) - 2f;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + dropZ + 2f * Mth.m_14031_(curve);
        // A further lean of 0.3 × curve, at most 0.06. It is applied before the guard blend below,
        // which scales it away as guardAmt rises.
        this.f_102811_.f_104203_ += 0.3f * curve;
        this.f_102812_.f_104203_ += 0.3f * curve;

        // Mirrored offsets, with the opposite sign on f_102812_: with coiled = 1 and guardAmt = 1
        // the two parts get +1.25 and -1.25.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + 0.8f * coiled + 0.45f * guardAmt;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - 0.8f * coiled - 0.45f * guardAmt;

        // Blends toward a fixed -0.50 as guardAmt rises: at guardAmt = 0 the value is untouched,
        // at 0.5 it is half its previous value minus 0.25, and at 1 it is exactly -0.50 whatever
        // swing or lean came before.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1f - guardAmt) - 0.50f * guardAmt;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1f - guardAmt) - 0.50f * guardAmt;

        // f_102813_ and f_102814_ spread by plus and minus 0.12 at full guard and are otherwise
        // left as they are at this point.
        this.f_102813_.f_104205_ += 0.12f * guardAmt;
        this.f_102814_.f_104205_ -= 0.12f * guardAmt;

        // A constant plus and minus 0.20, added on every call, even when uncoil and guard are both
        // 0, so this pose never exactly matches the one super produces.
        this.f_102811_.f_104205_ += 0.20f;
        this.f_102812_.f_104205_ -= 0.20f;

        // Spin the whole figure around the vertical axis by the twist angle.
        float cos = Mth.m_14089_(twist);
        // cos and sin of twist are computed once and reused for all six parts; at twist = 2π they
        // are 1 and 0, so positions come back to where they were while each part's f_104204_ still
        // gains a full turn.
        float sin = Mth.m_14031_(twist);
        // px and pz hold each part's old pair of values, so both new values are computed from the
        // originals; writing f_104200_ first and then reading it back would mix in the already
        // rotated value.
        float px, pz;

        // Rotates f_102808_'s (f_104200_, f_104202_) pair by twist about the model origin and adds
        // twist to its f_104204_, so the part circles the origin and turns by the same angle; at
        // twist = π/2, (5, 0) becomes (0, -5).
        px = this.f_102808_.f_104200_; pz = this.f_102808_.f_104202_;
        this.f_102808_.f_104200_ =  px * cos + pz * sin;
        this.f_102808_.f_104202_ = -px * sin + pz * cos;
        this.f_102808_.f_104204_ += twist;

        // The same rotation for f_102810_; all six parts must use the same twist, or the figure
        // would come apart as it turns.
        px = this.f_102810_.f_104200_; pz = this.f_102810_.f_104202_;
        this.f_102810_.f_104200_ =  px * cos + pz * sin;
        this.f_102810_.f_104202_ = -px * sin + pz * cos;
        this.f_102810_.f_104204_ += twist;

        px = this.f_102811_.f_104200_; pz = this.f_102811_.f_104202_;
        this.f_102811_.f_104200_ =  px * cos + pz * sin;
        this.f_102811_.f_104202_ = -px * sin + pz * cos;
        this.f_102811_.f_104204_ += twist;

        px = this.f_102812_.f_104200_; pz = this.f_102812_.f_104202_;
        this.f_102812_.f_104200_ =  px * cos + pz * sin;
        this.f_102812_.f_104202_ = -px * sin + pz * cos;
        this.f_102812_.f_104204_ += twist;

        // f_102813_ and f_102814_ are turned as well, so all six inherited parts spin as one.
        px = this.f_102813_.f_104200_; pz = this.f_102813_.f_104202_;
        this.f_102813_.f_104200_ =  px * cos + pz * sin;
        this.f_102813_.f_104202_ = -px * sin + pz * cos;
        this.f_102813_.f_104204_ += twist;

        px = this.f_102814_.f_104200_; pz = this.f_102814_.f_104202_;
        this.f_102814_.f_104200_ =  px * cos + pz * sin;
        this.f_102814_.f_104202_ = -px * sin + pz * cos;
        this.f_102814_.f_104204_ += twist;

        // Runs last so that f_102809_ receives f_102808_'s final values, after both the drop and
        // the twist.
        this.f_102809_.m_104315_(this.f_102808_);

        // baseActive fades the idle motion while coiled or guarding: coiled = 0.5 with no guard
        // gives 0.5, and either one at full strength gives 0.
        float baseActive = (1f - coiled) * (1f - guardAmt);
        // Assigned with =, not +=, so bNeckHub's f_104204_ comes only from this slow sine:
        // amplitude 0.08, period 2π / 0.04 ≈ 157 ticks.
        this.bNeckHub.f_104204_ = Mth.m_14031_(ageInTicks * 0.04f) * 0.08f * baseActive;
        // Idle head turn with amplitude 0.15 and a period of about 209 ticks, scaled by baseActive
        // like the line above.
        this.bHead.f_104204_    += Mth.m_14031_(ageInTicks * 0.03f) * 0.15f * baseActive;

        // Guard lowers bHead's f_104203_ by up to 1.2 and the spin's midpoint by 0.3; the small
        // bob on the next line has no baseActive factor and runs in every state, with a period of
        // about 105 ticks.
        this.bHead.f_104203_     = this.bHead.f_104203_ - guardAmt * 1.2f - swayFactor * 0.3f;
        this.bHead.f_104203_     += Mth.m_14031_(ageInTicks * 0.06f) * 0.04f;
        // max(0, …) keeps only the positive half of the sine, so the jaw opens by up to 0.10 for
        // half of each cycle of about 126 ticks and rests for the other half.
        this.bhJaw.f_104203_     += Math.max(0f, Mth.m_14031_(ageInTicks * 0.05f)) * 0.10f;
        // The jaw opens by up to 0.7 more at the spin midpoint.
        this.bhJaw.f_104203_     += swayFactor * 0.7f;
        // Under guard the jaw is held open by 0.55 with a fast tremor of plus or minus 0.06;
        // ageInTicks × 1.30 gives a period near 4.8 ticks.
        this.bhJaw.f_104203_     += guardAmt * (0.55f + Mth.m_14031_(ageInTicks * 1.30f) * 0.06f);
        // Assigned outright: a 0.12 idle sine with a period of about 105 ticks, minus up to 1.1 at
        // the spin midpoint, so the tail swings far to one side during the sweep.
        this.bTailHub.f_104205_  = Mth.m_14031_(ageInTicks * 0.06f) * 0.12f - swayFactor * 1.1f;
        // bTailT1 adds its own sine, amplitude 0.15 and period about 79 ticks, which does not
        // depend on baseActive.
        this.bTailT1.f_104203_   += Mth.m_14031_(ageInTicks * 0.08f) * 0.15f;

        // Neck offsets are linear in guardAmt and swayFactor and are summed onto each segment's
        // current values; full guard alone raises bNeck0's f_104203_ by 0.6974, and full sway adds
        // 0.4602 to its f_104204_.
        this.bNeck0.f_104203_ = this.bNeck0.f_104203_ + 0.6974f * guardAmt + 0.2105f * swayFactor;
        this.bNeck0.f_104204_ = this.bNeck0.f_104204_ + -0.0379f * guardAmt + 0.4602f * swayFactor;
        this.bNeck0.f_104205_ = this.bNeck0.f_104205_ + 0f * guardAmt + 0f * swayFactor;

        // bNeck1 uses the same numbers for guard and sway, 0.0483 and 0.7102, which are the
        // negatives of its rest rotation in createBodyLayer.
        this.bNeck1.f_104203_ = this.bNeck1.f_104203_ + 0.0483f * guardAmt + 0.0483f * swayFactor;
        this.bNeck1.f_104204_ = this.bNeck1.f_104204_ + 0f * guardAmt + 0f * swayFactor;
        this.bNeck1.f_104205_ = this.bNeck1.f_104205_ + 0.7102f * guardAmt + 0.7102f * swayFactor;

        // bNeck2's offsets differ by driver: guard adds 0.0944 and 0.2251, while sway adds -0.1163
        // and 0.6083.
        this.bNeck2.f_104203_ = this.bNeck2.f_104203_ + 0.0944f * guardAmt + -0.1163f * swayFactor;
        this.bNeck2.f_104204_ = this.bNeck2.f_104204_ + 0f * guardAmt + 0f * swayFactor;
        this.bNeck2.f_104205_ = this.bNeck2.f_104205_ + 0.2251f * guardAmt + 0.6083f * swayFactor;

        // bhW chain links sway by plus and minus 0.10 on f_104205_ with a period of about 70 ticks
        // (2π / 0.09). Each link's phase is 0.7 after the previous one, so a wave runs down the
        // chain, and the left chain's phases start 1.3 after the right's.
        this.bhWR1.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 0.7f) * 0.10f;
        this.bhWR2.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 1.4f) * 0.10f;
        this.bhWR3.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 2.1f) * 0.10f;
        this.bhWL1.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 2.0f) * 0.10f;
        this.bhWL2.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 2.7f) * 0.10f;
        this.bhWL3.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f + 3.4f) * 0.10f;
    }

    /**
     * Applies the body-level part of this model's pose to another humanoid model so that it moves
     * with beast: the same phases from beast.uncoil and beast.guard, the same drop, lean and guard
     * offsets and the same twist, but none of the neck, head, jaw, tail or bhW motion. It does not
     * reset player first, so it must run after player has its normal pose for the frame; a second
     * call without that would stack every += again.
     */
    public static void posePlayer(HumanoidModel<?> player, SeiryuSmileBeltModel<?> beast,
            float limbSwing, float limbSwingAmount, float ageInTicks) {
        // These phase formulas repeat those in m_6973_ exactly; if one copy changes and the other
        // does not, player and beast drift apart during the coil, spin and guard.
        float u = Mth.m_14036_(beast.uncoil, 0f, 1f);
        float coilIn    = smooth01((u - 0.00f) / 0.30f);
        float spinSweep = smooth01((u - 0.32f) / 0.36f);
        float coilOut   = smooth01((u - 0.72f) / 0.28f);
        float coiled    = coilIn * (1f - coilOut);
        float twist     = -0.6f * coilIn * (1f - spinSweep) + spinSweep * (2f * (float) Math.PI);
        float swayFactor  = Mth.m_14031_(spinSweep * (float) Math.PI);

        float g = Mth.m_14036_(beast.guard, 0f, 1f);
        float guardOnset = smooth01((g - 0.00f) / 0.03f);
        float guardHold  = smooth01((g - 0.92f) / 0.08f);
        float guardAmt   = guardOnset * (1f - guardHold);

        // The same 12-unit pivot drop as in m_6973_; at curve = 0.2 it is about 0.239 and -2.384.
        float curve = 0.2f * coiled;

        float dropY = 12f - 12f * Mth.m_14089_(curve);
        float dropZ = -12f * Mth.m_14031_(curve);

        player.f_102810_.f_104203_ += curve;
        player.f_102810_.f_104201_ += dropY;
        player.f_102810_.f_104202_ += dropZ;

        player.f_102808_.f_104201_ += dropY;
        player.f_102808_.f_104202_ += dropZ;

        // The same radius-10 shift for f_102811_ and f_102812_ as in m_6973_.
        player.f_102811_.f_104201_ = player.f_102811_.f_104201_ + dropY + 2f * Mth.m_14089_(curve) - 2f;
        player.f_102811_.f_104202_ = player.f_102811_.f_104202_ + dropZ + 2f * Mth.m_14031_(curve);
        player.f_102812_.f_104201_ = player.f_102812_.f_104201_ + dropY + 2f * Mth.m_14089_(curve) - 2f;
        player.f_102812_.f_104202_ = player.f_102812_.f_104202_ + dropZ + 2f * Mth.m_14031_(curve);
        player.f_102811_.f_104203_ += 0.3f * curve;
        player.f_102812_.f_104203_ += 0.3f * curve;

        player.f_102811_.f_104205_ = player.f_102811_.f_104205_ + 0.8f * coiled + 0.45f * guardAmt;
        player.f_102812_.f_104205_ = player.f_102812_.f_104205_ - 0.8f * coiled - 0.45f * guardAmt;
        // The same guard blend toward -0.50, applied after the 0.3 × curve lean so the guard can
        // fade that lean out.
        player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * (1f - guardAmt) - 0.50f * guardAmt;
        player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * (1f - guardAmt) - 0.50f * guardAmt;

        player.f_102813_.f_104205_ += 0.12f * guardAmt;
        player.f_102814_.f_104205_ -= 0.12f * guardAmt;
        // A constant plus and minus 0.20 spread, applied even when both progress values are 0.
        player.f_102811_.f_104205_ += 0.20f;
        player.f_102812_.f_104205_ -= 0.20f;
        // The same rotation of the six parts by twist; each part's pair is read into px and pz
        // before either value is overwritten.
        float cos = Mth.m_14089_(twist);
        float sin = Mth.m_14031_(twist);
        float px, pz;

        px = player.f_102808_.f_104200_; pz = player.f_102808_.f_104202_;
        player.f_102808_.f_104200_ =  px * cos + pz * sin;
        player.f_102808_.f_104202_ = -px * sin + pz * cos;
        player.f_102808_.f_104204_ += twist;

        px = player.f_102810_.f_104200_; pz = player.f_102810_.f_104202_;
        player.f_102810_.f_104200_ =  px * cos + pz * sin;
        player.f_102810_.f_104202_ = -px * sin + pz * cos;
        player.f_102810_.f_104204_ += twist;

        px = player.f_102811_.f_104200_; pz = player.f_102811_.f_104202_;
        player.f_102811_.f_104200_ =  px * cos + pz * sin;
        player.f_102811_.f_104202_ = -px * sin + pz * cos;
        player.f_102811_.f_104204_ += twist;

        px = player.f_102812_.f_104200_; pz = player.f_102812_.f_104202_;
        player.f_102812_.f_104200_ =  px * cos + pz * sin;
        player.f_102812_.f_104202_ = -px * sin + pz * cos;
        player.f_102812_.f_104204_ += twist;

        px = player.f_102813_.f_104200_; pz = player.f_102813_.f_104202_;
        player.f_102813_.f_104200_ =  px * cos + pz * sin;
        player.f_102813_.f_104202_ = -px * sin + pz * cos;
        player.f_102813_.f_104204_ += twist;

        px = player.f_102814_.f_104200_; pz = player.f_102814_.f_104202_;
        player.f_102814_.f_104200_ =  px * cos + pz * sin;
        player.f_102814_.f_104202_ = -px * sin + pz * cos;
        player.f_102814_.f_104204_ += twist;

        // f_102809_ copies f_102808_ only after the last change made to it here.
        player.f_102809_.m_104315_(player.f_102808_);
        // Only a PlayerModel gets this extra step: its parts f_103378_, f_103375_, f_103374_,
        // f_103377_ and f_103376_ copy the matching moved parts after the twist, so they follow
        // them; for any other HumanoidModel the method ends here.
        if (player instanceof PlayerModel) {
            PlayerModel pm = (PlayerModel) player;
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
            pm.f_103377_.m_104315_(pm.f_102813_);
            pm.f_103376_.m_104315_(pm.f_102814_);
        }
    }

    /**
     * Draws only f_102810_ and its subtree with the given light, overlay and color; in
     * createBodyLayer that subtree holds the body cubes plus both hubs with the neck, head and
     * tail chains, while the head and limb parts are not passed here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false for every input and draws nothing; none of the parameters is read.
     */
    public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm side, boolean hasEffect) {
        return false;
    }
}
