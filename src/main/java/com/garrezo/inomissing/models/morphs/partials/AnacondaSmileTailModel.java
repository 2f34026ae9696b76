/*
 * Builds and animates a tail morph: a band of thin cubes on the body, a stack of slabs on the
 * right leg, and a chain of ten nested tail segments, all over otherwise empty humanoid parts.
 * createBodyLayer defines the mesh, and the constructor then looks the ten segments up by name
 * through f_102813_. Each frame, m_6973_ reads the public lash and slither phases, which are set
 * from outside this file. From them it raises, leans and twists the body, head and arm parts,
 * spins f_102813_, and runs a travelling wave down the tail. posePlayer repeats the body, head and
 * arm part of that math on another HumanoidModel so that model lines up with the tail. m_7695_
 * draws only f_102810_ and f_102813_.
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
 * The type parameter only bounds the entity that m_6973_ receives, and the shown pose code passes
 * that entity on to super without reading it.
 */
public class AnacondaSmileTailModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "anaconda_smile_tail"), "main");
    public static final float LASH_TICKS = 16f;
    public static final float LASH_KEY = 8f;
    /**
     * Phase of the lash animation. m_6973_ and posePlayer both pass it to m_14036_ with bounds 0
     * and 1, then split it into windows that end at 0.3, 0.7 (0.3 + 0.4) and 1.0, the last
     * starting at 0.75.
     */
    public float lash = 0.0F;
    public static final float SLITHER_TICKS = 100f;
    public static final float SLITHER_KEY = 2f;
    /**
     * Phase of the slither coil. Both pose methods read it with bounds 0 and 1; the coil eases in
     * over its first 0.04 and eases out between 0.92 and 1.0.
     */
    public float slither = 0.0F;

    /**
     * Each lookup is made on the part fetched one line earlier, using the same strings that
     * createBodyLayer nests aTail0 to aTail9 under. Renaming or re-parenting a segment there
     * breaks this chain. These initializers run after super(root) returns, so f_102813_ must
     * already be assigned by then.
     */
    private final ModelPart aTail0 = f_102813_.m_171324_("aTail0");
    private final ModelPart aTail1 = aTail0.m_171324_("aTail1");
    private final ModelPart aTail2 = aTail1.m_171324_("aTail2");
    private final ModelPart aTail3 = aTail2.m_171324_("aTail3");
    private final ModelPart aTail4 = aTail3.m_171324_("aTail4");
    private final ModelPart aTail5 = aTail4.m_171324_("aTail5");
    private final ModelPart aTail6 = aTail5.m_171324_("aTail6");
    private final ModelPart aTail7 = aTail6.m_171324_("aTail7");
    private final ModelPart aTail8 = aTail7.m_171324_("aTail8");
    private final ModelPart aTail9 = aTail8.m_171324_("aTail9");

    /**
     * root must carry the aTail0 to aTail9 chain under f_102813_, as laid out by createBodyLayer,
     * because the field initializers look it up right after this call.
     */
    public AnacondaSmileTailModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh and then gives head, body, both arms and both legs
        // new definitions by name. Head, both arms and left_leg get no cubes, so only body and
        // right_leg, plus the tail under right_leg, carry geometry.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = meshDefinition.m_171576_();
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // A band of cubes 3.6 tall starting at y 8.75, built from front and back plates 8.9 wide
        // and two thin side plates. Above it sit ten pairs of 1.0-wide strips, at z -2.35 and
        // 2.25, stepping in x from -3.85 to 3.15. Each strip's height brings its bottom edge
        // exactly to 8.75, so only its top varies: 7.8731 + 0.8769 = 8.75.
        partDefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(107, 19).m_171488_(-4.3F, 8.75F, -2.35F, 8.9F, 3.6F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(0, 23).m_171488_(-4.3F, 8.75F, 2.25F, 8.9F, 3.6F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(36, 0).m_171488_(-4.3F, 8.75F, -1.95F, 0.35F, 3.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(46, 0).m_171488_(4.25F, 8.75F, -1.95F, 0.35F, 3.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(36, 39).m_171488_(-3.85F, 7.8731F, -2.35F, 1.0F, 0.8769F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(39, 39).m_171488_(-3.85F, 8.0485F, 2.25F, 1.0F, 0.7015F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(42, 39).m_171488_(-2.85F, 7.8059F, -2.35F, 1.0F, 0.9441F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(45, 39).m_171488_(-2.85F, 7.9947F, 2.25F, 1.0F, 0.7553F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(5, 41).m_171488_(-1.85F, 8.2887F, -2.35F, 1.0F, 0.4613F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(8, 41).m_171488_(-1.85F, 8.3809F, 2.25F, 1.0F, 0.3691F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(48, 39).m_171488_(-0.85F, 8.1087F, -2.35F, 1.0F, 0.6413F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(11, 41).m_171488_(-0.85F, 8.2369F, 2.25F, 1.0F, 0.5131F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(51, 39).m_171488_(0.15F, 7.6605F, -2.35F, 1.0F, 1.0895F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(54, 39).m_171488_(0.15F, 7.8784F, 2.25F, 1.0F, 0.8716F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(57, 39).m_171488_(1.15F, 7.6496F, -2.35F, 1.0F, 1.1004F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(60, 39).m_171488_(1.15F, 7.8697F, 2.25F, 1.0F, 0.8803F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(63, 39).m_171488_(2.15F, 8.1323F, -2.35F, 1.0F, 0.6177F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(14, 41).m_171488_(2.15F, 8.2559F, 2.25F, 1.0F, 0.4941F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(3.15F, 8.2341F, -2.35F, 1.0F, 0.5159F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(20, 41).m_171488_(3.15F, 8.3373F, 2.25F, 1.0F, 0.4127F, 0.4F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Empty arm parts with pivots at x -5 and 5 and y 2. m_6973_ and posePlayer still move
        // these pivots, even though nothing is drawn on them here.
        partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Slabs 0.5 high stacked from y -1.42 down to 2.955 (2.455 + 0.5). Each layer is a central
        // cube plus two narrower strips in front and behind, so the cross-section is rounded. The
        // pivot at 0, 12, 0 is the same one m_6973_ writes back onto f_102813_ every frame.
        PartDefinition right_leg = partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(114, 37).m_171488_(-1.545F, -1.42F, -0.42F, 3.5F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(107, 39).m_171488_(-1.17F, -1.42F, -0.795F, 2.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(114, 39).m_171488_(-1.17F, -1.42F, 0.83F, 2.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 27).m_171488_(-2.791F, -0.92F, -0.916F, 5.992F, 0.5F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(92, 37).m_171488_(-2.041F, -0.92F, -1.541F, 4.492F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(103, 37).m_171488_(-2.041F, -0.92F, 1.326F, 4.492F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(67, 19).m_171488_(-3.42F, -0.42F, -1.17F, 7.25F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(28, 37).m_171488_(-2.545F, -0.42F, -1.92F, 5.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(41, 37).m_171488_(-2.545F, -0.42F, 1.58F, 5.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(23, 19).m_171488_(-3.791F, 0.08F, -1.291F, 7.992F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(94, 34).m_171488_(-2.791F, 0.08F, -2.166F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(108, 34).m_171488_(-2.791F, 0.08F, 1.701F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 19).m_171488_(-3.92F, 0.58F, -1.295F, 8.25F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 34).m_171488_(-2.92F, 0.58F, -2.17F, 6.25F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(79, 34).m_171488_(-2.92F, 0.58F, 1.705F, 6.25F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(45, 19).m_171488_(-3.791F, 1.08F, -1.291F, 7.992F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(0, 37).m_171488_(-2.791F, 1.08F, -2.166F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(14, 37).m_171488_(-2.791F, 1.08F, 1.701F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(87, 19).m_171488_(-3.42F, 1.58F, -1.17F, 7.25F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(54, 37).m_171488_(-2.545F, 1.58F, -1.92F, 5.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(67, 37).m_171488_(-2.545F, 1.58F, 1.58F, 5.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(86, 27).m_171488_(-2.916F, 2.08F, -0.916F, 6.242F, 0.375F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(69, 39).m_171488_(-2.166F, 2.08F, -1.541F, 4.742F, 0.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(80, 39).m_171488_(-2.166F, 2.08F, 1.326F, 4.742F, 0.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(80, 37).m_171488_(-1.92F, 2.455F, -0.545F, 4.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 39).m_171488_(-1.42F, 2.455F, -1.045F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(99, 39).m_171488_(-1.42F, 2.455F, 0.955F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 12.0F, 0.0F));
                // Each segment's pivot offset along y sits near the bottom of its parent's cubes,
                // so the chain hangs end to end. aTail0's cubes span y 0.0015 to 6.0015 (a 4 tall
                // layer, then a 2 tall layer), and aTail1 is placed at 6.0133. The small 0.0666
                // first rotation starts the curve of the rest pose.
                PartDefinition aTail0 = right_leg.m_171599_("aTail0", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.9985F, 0.0015F, -1.8735F, 6.0F, 4.0F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(46, 8).m_171488_(-2.2485F, 0.0015F, -2.9985F, 4.5F, 4.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(58, 8).m_171488_(-2.2485F, 0.0015F, 1.8765F, 4.5F, 4.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(75, 0).m_171488_(-2.8695F, 4.0015F, -1.7445F, 5.742F, 2.0F, 3.492F, new CubeDeformation(0.0F))
                .m_171514_(59, 23).m_171488_(-2.1195F, 4.0015F, -2.8695F, 4.242F, 2.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(70, 23).m_171488_(-2.1195F, 4.0015F, 1.7475F, 4.242F, 2.0F, 1.125F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.0F, 0.0F, 0.0666F, 0.0F, 0.0F));

                        // aTail1's cubes span y -1.005 to 3.87 (1.995 + 1.875), and aTail2 is
                        // attached at 3.8949, just past that bottom edge.
                        PartDefinition aTail1 = aTail0.m_171599_("aTail1", CubeListBuilder.m_171558_()
                .m_171514_(56, 0).m_171488_(-2.865F, -1.005F, -1.74F, 5.75F, 3.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(41, 14).m_171488_(-2.115F, -1.005F, -2.865F, 4.25F, 3.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(52, 14).m_171488_(-2.115F, -1.005F, 1.76F, 4.25F, 3.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(94, 0).m_171488_(-2.736F, 1.995F, -1.736F, 5.492F, 1.875F, 3.492F, new CubeDeformation(0.0F))
                .m_171514_(103, 27).m_171488_(-2.111F, 1.995F, -2.736F, 4.242F, 1.875F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 27).m_171488_(-2.111F, 1.995F, 1.756F, 4.242F, 1.875F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 6.0133F, 0.0F, 0.443F, -0.0F, 0.0F));

                                // Three layers, each a core cube with front and back strips. They
                                // span y -0.944 to 4.181 (2.681 + 1.5), and aTail3 hangs at
                                // 4.1512. The 0.904 first rotation is the largest in the chain and
                                // puts a strong bend into the rest pose.
                                PartDefinition aTail2 = aTail1.m_171599_("aTail2", CubeListBuilder.m_171558_()
                .m_171514_(82, 8).m_171488_(-2.7315F, -0.944F, -1.7315F, 5.5F, 1.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 31).m_171488_(-2.1065F, -0.944F, -2.7315F, 4.25F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(11, 31).m_171488_(-2.1065F, -0.944F, 1.7685F, 4.25F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 8).m_171488_(-2.6025F, 0.556F, -1.6025F, 5.242F, 2.125F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(81, 23).m_171488_(-1.9775F, 0.556F, -2.6025F, 3.992F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(91, 23).m_171488_(-1.9775F, 0.556F, 1.6395F, 3.992F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(100, 8).m_171488_(-2.4815F, 2.681F, -1.4815F, 5.0F, 1.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 31).m_171488_(-1.8565F, 2.681F, -2.4815F, 3.75F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 31).m_171488_(-1.8565F, 2.681F, 1.5185F, 3.75F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 3.8949F, 0.0F, 0.904F, -0.0F, 0.0F));

                                                // From here the segments carry sizeable third
                                                // rotations of alternating sign: -0.474 here, then
                                                // 0.3989 and 0.5706, and later -0.5885 and -0.4485.
                                                // Together they give the resting tail a side-to-side
                                                // S shape.
                                                PartDefinition aTail3 = aTail2.m_171599_("aTail3", CubeListBuilder.m_171558_()
                .m_171514_(0, 14).m_171488_(-2.473F, -0.848F, -1.473F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 31).m_171488_(-1.848F, -0.848F, -2.473F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 31).m_171488_(-1.848F, -0.848F, 1.527F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 0).m_171488_(-2.344F, 1.152F, -1.469F, 4.742F, 4.125F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(84, 14).m_171488_(-1.719F, 1.152F, -2.344F, 3.492F, 4.125F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(93, 14).m_171488_(-1.719F, 1.152F, 1.523F, 3.492F, 4.125F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(19, 23).m_171488_(-2.223F, 5.277F, -1.348F, 4.5F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 39).m_171488_(-1.723F, 5.277F, -2.223F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(9, 39).m_171488_(-1.723F, 5.277F, 1.402F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.1512F, 0.0F, 0.1051F, 0.0F, -0.474F));

                                // Widths keep shrinking down the chain: the core cube here is 4.5
                                // wide against aTail3's 5.0, so the tail tapers toward the tip.
                                PartDefinition aTail4 = aTail3.m_171599_("aTail4", CubeListBuilder.m_171558_()
                .m_171514_(17, 8).m_171488_(-2.2145F, -0.7695F, -1.3395F, 4.5F, 2.375F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(101, 23).m_171488_(-1.7145F, -0.7695F, -2.2145F, 3.5F, 2.375F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(110, 23).m_171488_(-1.7145F, -0.7695F, 1.4105F, 3.5F, 2.375F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(32, 8).m_171488_(-2.0855F, 1.6055F, -1.3355F, 4.242F, 2.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(119, 23).m_171488_(-1.5855F, 1.6055F, -2.0855F, 3.242F, 2.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-1.5855F, 1.6055F, 1.4065F, 3.242F, 2.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(34, 23).m_171488_(-1.9645F, 4.1055F, -1.2145F, 4.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 31).m_171488_(-1.4645F, 4.1055F, -1.9645F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(70, 31).m_171488_(-1.4645F, 4.1055F, 1.2855F, 3.0F, 1.5F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.728F, 0.0F, 0.0056F, -0.0F, 0.3989F));

                                                // aTail5's pivot at 5.5227 lines up with aTail4's
                                                // lowest layer, which ends at y 5.6055 (4.1055 +
                                                // 1.5).
                                                PartDefinition aTail5 = aTail4.m_171599_("aTail5", CubeListBuilder.m_171558_()
                .m_171514_(16, 14).m_171488_(-1.956F, -0.656F, -1.206F, 4.0F, 2.0F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 31).m_171488_(-1.456F, -0.656F, -1.956F, 3.0F, 2.0F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(86, 31).m_171488_(-1.456F, -0.656F, 1.294F, 3.0F, 2.0F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(70, 8).m_171488_(-1.827F, 1.344F, -1.077F, 3.742F, 3.0F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(16, 27).m_171488_(-1.327F, 1.344F, -1.827F, 2.742F, 3.0F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(23, 27).m_171488_(-1.327F, 1.344F, 1.165F, 2.742F, 3.0F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(29, 14).m_171488_(-1.706F, 4.344F, -1.081F, 3.5F, 2.0F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(102, 31).m_171488_(-1.331F, 4.344F, -1.706F, 2.75F, 2.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(109, 31).m_171488_(-1.331F, 4.344F, 1.169F, 2.75F, 2.0F, 0.625F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.5227F, 0.0F, 0.0342F, -0.0F, 0.5706F));

                                                                // This pose is almost straight (-0.008 and 0.0001).
                                                                // Any bend here comes mostly from the animation,
                                                                // which adds the larger tailSway from aTail6 onward.
                                                                PartDefinition aTail6 = aTail5.m_171599_("aTail6", CubeListBuilder.m_171558_()
                .m_171514_(47, 23).m_171488_(-1.6975F, -0.56F, -1.0725F, 3.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(116, 31).m_171488_(-1.3225F, -0.56F, -1.6975F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 34).m_171488_(-1.3225F, -0.56F, 1.1775F, 2.75F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(63, 14).m_171488_(-1.5685F, 0.94F, -0.9435F, 3.242F, 2.875F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(30, 27).m_171488_(-1.1935F, 0.94F, -1.5685F, 2.492F, 2.875F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(37, 27).m_171488_(-1.1935F, 0.94F, 1.0485F, 2.492F, 2.875F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(74, 14).m_171488_(-1.4475F, 3.815F, -0.8225F, 3.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(51, 27).m_171488_(-1.0725F, 3.815F, -1.4475F, 2.25F, 2.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(57, 27).m_171488_(-1.0725F, 3.815F, 0.9275F, 2.25F, 2.5F, 0.625F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 6.27F, 0.0F, -0.008F, 0.0F, 0.0001F));

                                                                       // Core widths are down to 2.75 and below. Its strips
                                                                       // are 0.5 deep, against 0.625 on aTail6.
                                                                       PartDefinition aTail7 = aTail6.m_171599_("aTail7", CubeListBuilder.m_171558_()
                .m_171514_(102, 14).m_171488_(-1.314F, -0.4465F, -0.814F, 2.75F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(19, 34).m_171488_(-0.939F, -0.4465F, -1.314F, 2.0F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 34).m_171488_(-0.939F, -0.4465F, 0.936F, 2.0F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 27).m_171488_(-1.185F, 2.0535F, -0.685F, 2.492F, 2.0F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(29, 34).m_171488_(-0.935F, 2.0535F, -1.185F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(34, 34).m_171488_(-0.935F, 2.0535F, 0.807F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(94, 31).m_171488_(-1.064F, 4.0535F, -0.689F, 2.25F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(26, 39).m_171488_(-0.814F, 4.0535F, -1.064F, 1.75F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(31, 39).m_171488_(-0.814F, 4.0535F, 0.811F, 1.75F, 1.5F, 0.375F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 6.2722F, 0.0F, -0.0317F, 0.0F, -0.5885F));

                                                                                              // The only segment with a tenth cube: a 1.492-square
                                                                                              // cap at y 4.9345. aTail9 is attached at 5.8414,
                                                                                              // below that cap's bottom edge at 5.9345.
                                                                                              PartDefinition aTail8 = aTail7.m_171599_("aTail8", CubeListBuilder.m_171558_()
                .m_171514_(18, 39).m_171488_(-1.0555F, -0.3155F, -0.6805F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(121, 39).m_171488_(-0.8055F, -0.3155F, -1.0555F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-0.8055F, -0.3155F, 0.8195F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(44, 27).m_171488_(-0.9265F, 0.1845F, -0.5515F, 1.992F, 2.625F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(44, 34).m_171488_(-0.6765F, 0.1845F, -0.9265F, 1.492F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 34).m_171488_(-0.6765F, 0.1845F, 0.6905F, 1.492F, 2.625F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(63, 27).m_171488_(-0.8055F, 2.8095F, -0.4305F, 1.75F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 34).m_171488_(-0.5555F, 2.8095F, -0.8055F, 1.25F, 2.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 34).m_171488_(-0.5555F, 2.8095F, 0.5695F, 1.25F, 2.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(7, 34).m_171488_(-0.6765F, 4.9345F, -0.6765F, 1.492F, 1.0F, 1.492F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.5338F, 0.0F, -0.0198F, 0.0F, -0.4485F));

                                                                                                             // The tip is not kept in a local because nothing
                                                                                                             // nests under it. Its four cubes narrow from 1.5 to
                                                                                                             // 1.242, then 1.0, then 0.742 in both x and z, each
                                                                                                             // centred on the pivot axis.
                                                                                                             aTail8.m_171599_("aTail9", CubeListBuilder.m_171558_()
                .m_171514_(13, 34).m_171488_(-0.672F, -0.1845F, -0.672F, 1.5F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(39, 34).m_171488_(-0.543F, 0.8155F, -0.543F, 1.242F, 1.375F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(60, 34).m_171488_(-0.422F, 2.1905F, -0.422F, 1.0F, 1.375F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 39).m_171488_(-0.293F, 3.5655F, -0.293F, 0.742F, 1.0F, 0.742F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.8414F, 0.0F, -0.0246F, -0.0F, 0.0782F));

        // Empty left_leg. Nothing animates it here, and posePlayer only passes f_102814_ on for
        // player models.
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Every m_171514_ pair above is read against the 128 by 128 passed here. The largest first
        // value used is 121 and the largest second value is 41.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    /**
     * Order matters here. The reset and super run first, and every += step after them builds on
     * the values they leave. Only f_102813_ is overwritten with fixed values, and the tail
     * segments get their wave added last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Without this reset, the += offsets below would build on whatever state the parts were
        // left in, instead of the default pivots.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // smoothstep-eased phases of the lash animation
        float lashClamped = Mth.m_14036_(lash, 0.0F, 1.0F);
        // The three windows are lash 0 to 0.3, 0.3 to 0.7 and 0.75 to 1.0; each ratio reaches 1 at
        // the end of its window, for example (0.7 - 0.3) / 0.4 = 1. t * t * (3 - 2t) eases each
        // ratio: t = 0.5 gives 0.25 * 2 = 0.5, and t = 0.25 gives 0.0625 * 2.5 = 0.15625.
        float t1 = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float coil = t1 * t1 * (3.0F - 2.0F * t1);
        float t2 = Mth.m_14036_((lashClamped - 0.3F) / 0.4F, 0.0F, 1.0F);
        float sway = t2 * t2 * (3.0F - 2.0F * t2);
        float t3 = Mth.m_14036_((lashClamped - 0.75F) / 0.25F, 0.0F, 1.0F);
        float recover = t3 * t3 * (3.0F - 2.0F * t3);
        // whipIn is high only while the coil has built and before sway starts. With coil 1, sway
        // 0.5 and recover 0 it is 0.5, and it drops to 0 once sway reaches 1.
        float whipIn = coil * (1.0F - sway) * (1.0F - recover);
        // With sway 1 and recover 0, whipOut is 1, and it fades to 0 as recover reaches 1 at the
        // end of the lash.
        float whipOut = sway * (1.0F - recover);
        // With coil 1 and sway 0, lashCurl is -0.7. Once sway is 1 the first term is multiplied by
        // 0, so the value is a full 2π (6.2831855) whatever coil is.
        float lashCurl = -0.7F * coil * (1.0F - sway) + sway * 6.2831855F;

        float slitherClamped = Mth.m_14036_(this.slither, 0.0F, 1.0F);
        // The ratio slither / 0.04 reaches 1 at slither 0.04, so the coil eases in over the first
        // twenty-fifth of the phase. At slither 0.02 the ratio is 0.5, which eases to 0.5.
        float ramp = Mth.m_14036_((slitherClamped - 0.0F) / 0.04F, 0.0F, 1.0F);
        ramp = ramp * ramp * (3.0F - 2.0F * ramp);
        // This ratio is negative until slither reaches 0.92, and reaches 1 at slither 1.0 ((1.0 -
        // 0.92) / 0.08).
        float uncoil = Mth.m_14036_((slitherClamped - 0.92F) / 0.08F, 0.0F, 1.0F);
        uncoil = uncoil * uncoil * (3.0F - 2.0F * uncoil);
        // Full coil between the two ramps. At slither 0.5, with ramp at 1 and uncoil at 0,
        // coilAmount is 1 * (1 - 0) = 1.
        float coilAmount = ramp * (1.0F - uncoil);
        // At most 0.55 + 0.1 = 0.65, reached when coilAmount and whipIn are both 1.
        float coilWeight = coilAmount * 0.55F + whipIn * 0.1F;
        // coilRaise and coilLean apply m_14089_ and m_14031_ of coilWeight at radius 12. The arm
        // lines below reuse the same two calls at radius 2.
        float coilRaise = 12.0F - 12.0F * Mth.m_14089_(coilWeight);
        float coilLean = -12.0F * Mth.m_14031_(coilWeight);

        // f_102810_ and f_102808_ get the same raise and lean so they move as one. Only f_102810_
        // also takes the coilWeight rotation.
        this.f_102810_.f_104203_ += coilWeight;
        this.f_102810_.f_104201_ += coilRaise;
        this.f_102810_.f_104202_ += coilLean;
        this.f_102808_.f_104201_ += coilRaise;
        this.f_102808_.f_104202_ += coilLean;

        // Each arm gets coilRaise plus 2 * m_14089_ - 2, and coilLean plus 2 * m_14031_. Both arms
        // are treated the same here; only the f_104205_ lines below give them opposite signs.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + coilRaise + 2.0F * Mth.m_14089_(coilWeight) - 2.0F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + coilLean + 2.0F * Mth.m_14031_(coilWeight);
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + coilRaise + 2.0F * Mth.m_14089_(coilWeight) - 2.0F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + coilLean + 2.0F * Mth.m_14031_(coilWeight);
        this.f_102811_.f_104203_ += coilWeight * 0.2F;
        this.f_102812_.f_104203_ += coilWeight * 0.2F;
        // f_102810_.f_104204_ is reduced by a quarter of m_14031_ of lashCurl, so the body twist
        // follows the lash spin.
        this.f_102810_.f_104204_ -= Mth.m_14031_(lashCurl) * 0.25F;
        // Same magnitude with opposite signs on the two arms. It is whipIn plus m_14031_ of sway
        // times π, faded by recover, all scaled by 0.7.
        this.f_102811_.f_104205_ += (whipIn + Mth.m_14031_(sway * 3.1415927F) * (1.0F - recover)) * 0.7F;
        this.f_102812_.f_104205_ -= (whipIn + Mth.m_14031_(sway * 3.1415927F) * (1.0F - recover)) * 0.7F;
        // Blends each arm's rotation toward -0.9 by coilAmount, so this must come after the +=
        // coilWeight * 0.2 step. At coilAmount 1 the earlier value is dropped and the result is
        // -0.9. At coilAmount 0.5, a prior 0.2 becomes 0.1 - 0.45 = -0.35.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - coilAmount) - coilAmount * 0.9F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - coilAmount) - coilAmount * 0.9F;
        // Runs after every change to f_102808_ in this method, so f_102809_ is given f_102808_ in
        // its final state for the frame.
        this.f_102809_.m_104315_(this.f_102808_);
        // f_102813_ is overwritten rather than added to. Its position goes back to the 0, 12, 0
        // given to right_leg in createBodyLayer, and lashCurl becomes its only rotation, so the
        // whole tail spins as one piece during the lash.
        this.f_102813_.f_104200_ = 0.0F;
        this.f_102813_.f_104201_ = 12.0F;
        this.f_102813_.f_104202_ = 0.0F;
        this.f_102813_.f_104203_ = 0.0F;
        this.f_102813_.f_104205_ = 0.0F;
        this.f_102813_.f_104204_ = lashCurl;

        // The wave runs faster while coiled: 0.12 per tick at coilAmount 0, and 0.37 at coilAmount
        // 1.
        float slitherRate = 0.12F + coilAmount * 0.25F;
        float speedScale = 0.9F;
        // Walking pushes the wave forward too, through limbSwing scaled by 0.9, on top of the
        // age-based term.
        float slitherTime = ageInTicks * slitherRate + limbSwing * speedScale;
        // limbSwingAmount counts double and is capped at 1. At 0.25 it gives 0.1 + 0.5 * 0.12 =
        // 0.16, and adding a full coil makes 0.36. The total ranges from 0.1 to 0.42.
        float amplitude = 0.1F + Math.min(1.0F, limbSwingAmount * 2.0F) * 0.12F;
        amplitude += coilAmount * 0.2F;
        // During the whip-out, tailSway is subtracted from every segment from aTail2 on, bending
        // the tail one way. Segments up to aTail5 use this 0.1 scale.
        float tailSway = whipOut * 0.1F;

        // The two root segments get a small fixed sway (0.03 and 0.05) that ignores amplitude, so
        // the base of the tail stays steady.
        this.aTail0.f_104205_ = this.aTail0.f_104205_ + Mth.m_14031_(slitherTime + 0.0F) * 0.03F;
        this.aTail1.f_104205_ = this.aTail1.f_104205_ + Mth.m_14031_(slitherTime + 0.9F) * 0.05F;
        // Each later segment's phase lags the one before by 0.85 (-1.7, -2.55 and so on to -7.65),
        // so the wave travels toward the tip. Its gain grows by 0.08 per segment, from 0.96 to
        // 1.52, so the motion gets wider down the tail.
        float yaw = Mth.m_14031_(slitherTime - 1.7F) * amplitude * 0.96F - tailSway;
        // The weights for each segment form a unit split across axes: 0.8729² + 0.4878² = 0.7620 +
        // 0.2380 = 1.0. The same holds for aTail3: 0.1566² + 0.9877² = 1.0.
        this.aTail2.f_104204_ = this.aTail2.f_104204_ + yaw * 0.8729F;
        this.aTail2.f_104205_ = this.aTail2.f_104205_ + yaw * -0.4878F;
        yaw = Mth.m_14031_(slitherTime - 2.55F) * amplitude * 1.04F - tailSway;
        this.aTail3.f_104204_ = this.aTail3.f_104204_ + yaw * 0.1566F;
        this.aTail3.f_104205_ = this.aTail3.f_104205_ + yaw * -0.9877F;
        yaw = Mth.m_14031_(slitherTime - 3.4F) * amplitude * 1.12F - tailSway;
        this.aTail4.f_104203_ = this.aTail4.f_104203_ + yaw * -0.0715F;
        this.aTail4.f_104204_ = this.aTail4.f_104204_ + yaw * 0.0349F;
        this.aTail4.f_104205_ = this.aTail4.f_104205_ + yaw * -0.9968F;
        yaw = Mth.m_14031_(slitherTime - 4.25F) * amplitude * 1.2F - tailSway;
        this.aTail5.f_104203_ = this.aTail5.f_104203_ + yaw * -0.0523F;
        this.aTail5.f_104204_ = this.aTail5.f_104204_ + yaw * 0.0543F;
        this.aTail5.f_104205_ = this.aTail5.f_104205_ + yaw * -0.9971F;
        // The outer four segments bend harder during the whip-out, with 0.16 instead of 0.1.
        tailSway = whipOut * 0.16F;
        yaw = Mth.m_14031_(slitherTime - 5.1F) * amplitude * 1.28F - tailSway;
        this.aTail6.f_104204_ = this.aTail6.f_104204_ + yaw * 0.0399F;
        this.aTail6.f_104205_ = this.aTail6.f_104205_ + yaw * -0.9991F;
        yaw = Mth.m_14031_(slitherTime - 5.95F) * amplitude * 1.36F - tailSway;
        this.aTail7.f_104204_ = this.aTail7.f_104204_ + yaw * 0.0478F;
        this.aTail7.f_104205_ = this.aTail7.f_104205_ + yaw * -0.9988F;
        yaw = Mth.m_14031_(slitherTime - 6.8F) * amplitude * 1.44F - tailSway;
        this.aTail8.f_104203_ = this.aTail8.f_104203_ + yaw * -0.0387F;
        this.aTail8.f_104204_ = this.aTail8.f_104204_ + yaw * 0.0633F;
        this.aTail8.f_104205_ = this.aTail8.f_104205_ + yaw * -0.9972F;
        // The tip has the largest gain (1.52) and the largest lag (7.65), so it swings widest and
        // latest.
        yaw = Mth.m_14031_(slitherTime - 7.65F) * amplitude * 1.52F - tailSway;
        this.aTail9.f_104203_ = this.aTail9.f_104203_ + yaw * -0.0624F;
        this.aTail9.f_104204_ = this.aTail9.f_104204_ + yaw * 0.0599F;
        this.aTail9.f_104205_ = this.aTail9.f_104205_ + yaw * -0.9962F;
    }

    /**
     * Adds the same body, head and arm offsets as m_6973_ to another model, leaving f_102813_ and
     * the tail alone. The steps use +=, so call it once per frame, after that model's own pose is
     * set; a second call would stack the offsets.
     */
    public static void posePlayer(HumanoidModel<?> model, AnacondaSmileTailModel<?> tail, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // Recomputes the lash and slither values from tail.lash and tail.slither with the same
        // numbers as m_6973_. Both copies must change together, or this model drifts out of line
        // with the tail.
        float lashClamped = Mth.m_14036_(tail.lash, 0.0F, 1.0F);
        float t1 = Mth.m_14036_((lashClamped - 0.0F) / 0.3F, 0.0F, 1.0F);
        float coil = t1 * t1 * (3.0F - 2.0F * t1);
        float t2 = Mth.m_14036_((lashClamped - 0.3F) / 0.4F, 0.0F, 1.0F);
        float sway = t2 * t2 * (3.0F - 2.0F * t2);
        float t3 = Mth.m_14036_((lashClamped - 0.75F) / 0.25F, 0.0F, 1.0F);
        float recover = t3 * t3 * (3.0F - 2.0F * t3);
        float whipIn = coil * (1.0F - sway) * (1.0F - recover);
        float lashCurl = -0.7F * coil * (1.0F - sway) + sway * 6.2831855F;

        float slitherClamped = Mth.m_14036_(tail.slither, 0.0F, 1.0F);
        float ramp = Mth.m_14036_((slitherClamped - 0.0F) / 0.04F, 0.0F, 1.0F);
        ramp = ramp * ramp * (3.0F - 2.0F * ramp);
        float uncoil = Mth.m_14036_((slitherClamped - 0.92F) / 0.08F, 0.0F, 1.0F);
        uncoil = uncoil * uncoil * (3.0F - 2.0F * uncoil);
        float coilAmount = ramp * (1.0F - uncoil);
        float coilWeight = coilAmount * 0.55F + whipIn * 0.1F;
        float coilRaise = 12.0F - 12.0F * Mth.m_14089_(coilWeight);
        float coilLean = -12.0F * Mth.m_14031_(coilWeight);

        // These lines follow the same order as in m_6973_, including the arm blend toward -0.9 by
        // coilAmount, which comes after the += coilWeight * 0.2 step.
        model.f_102810_.f_104203_ += coilWeight;
        model.f_102810_.f_104201_ += coilRaise;
        model.f_102810_.f_104202_ += coilLean;

        model.f_102808_.f_104201_ += coilRaise;
        model.f_102808_.f_104202_ += coilLean;

        model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + coilRaise + 2.0F * Mth.m_14089_(coilWeight) - 2.0F;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + coilLean + 2.0F * Mth.m_14031_(coilWeight);

        model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + coilRaise + 2.0F * Mth.m_14089_(coilWeight) - 2.0F;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ + coilLean + 2.0F * Mth.m_14031_(coilWeight);

        model.f_102811_.f_104203_ += coilWeight * 0.2F;
        model.f_102812_.f_104203_ += coilWeight * 0.2F;

        model.f_102810_.f_104204_ -= Mth.m_14031_(lashCurl) * 0.25F;

        model.f_102811_.f_104205_ += (whipIn + Mth.m_14031_(sway * 3.1415927F) * (1.0F - recover)) * 0.7F;
        model.f_102812_.f_104205_ -= (whipIn + Mth.m_14031_(sway * 3.1415927F) * (1.0F - recover)) * 0.7F;

        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - coilAmount) - coilAmount * 0.9F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - coilAmount) - coilAmount * 0.9F;
        // Done before the type check, so every HumanoidModel gets this step, not only player
        // models.
        model.f_102809_.m_104315_(model.f_102808_);
        // Other HumanoidModel types return here, after the shared offsets.
        if (!(model instanceof PlayerModel<?> playerModel)) {
            return;
        }

        // Each of the five calls takes a part that was posed above, or f_102813_ and f_102814_,
        // which this method leaves as they were.
        playerModel.f_103378_.m_104315_(playerModel.f_102810_);
        playerModel.f_103375_.m_104315_(playerModel.f_102811_);
        playerModel.f_103374_.m_104315_(playerModel.f_102812_);
        playerModel.f_103377_.m_104315_(playerModel.f_102813_);
        playerModel.f_103376_.m_104315_(playerModel.f_102814_);
    }

    /**
     * Only f_102810_ and f_102813_ are drawn. The head and arm parts get moved but never drawn,
     * and the tail segments are reached only through the chain under f_102813_.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {

        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }


    /**
     * Returns false for every argument and draws nothing.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean bodyVisible) {
        return false;
    }
}
