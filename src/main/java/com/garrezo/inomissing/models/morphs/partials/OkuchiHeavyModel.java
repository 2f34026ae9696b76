/*
 * Builds a layered creature model for a LivingEntity and animates it. createBodyLayer makes a 128
 * by 64 mesh that declares head, body, both arms and both legs with empty cube lists, so the shape
 * comes from named children: hair locks, a mane, a jointed tail with fins, forearms with claws and
 * jointed legs. The field initialisers fetch those children by name. On each m_6973_ call the
 * pivots are reset, the parent setup runs, and then the arms are spread and raised, the leg joints
 * folded, the forearms shifted for slim skins and idle sway added, with the entity kept in
 * renderedEntity. m_7695_ then draws the six root parts and uses that kept entity to decide
 * whether one limb gets a coating; posePlayer, renderGraftOn and renderFirstPersonArm pose or draw
 * parts outside that pass.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinuokuchi.OkuchiHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class OkuchiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T>
        implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "okuchi_heavy"), "main");

    private static final float PI = 3.1415927F;

    /**
     * Used only by posePlayer, which writes TORSO_WIDTH into f_233553_ of f_102810_, TORSO_HEIGHT
     * into its f_233554_, and LEG_HEIGHT into f_233554_ of both leg parts; m_6973_ never reads
     * them.
     */
    public static final float TORSO_WIDTH = 1.2F;
    public static final float TORSO_HEIGHT = 1.2F;
    public static final float LEG_HEIGHT = 1.0F;

    /**
     * Factor on the x and z pivots of both arm parts, in m_6973_ and in posePlayer alike; for the
     * right arm's defined pivot x of -5.0 it gives -6.25, and for the left's 5.0 it gives 6.25, so
     * the shoulders move outward symmetrically.
     */
    private static final float ARM_OUT = 1.25F;

    /**
     * Keeps 80 percent of the leg parts' f_104203_ after the parent setup has written it, so a
     * value of 0.5 becomes 0.4; the foot terms in m_6973_ read the value after this scaling.
     */
    private static final float LEG_AMP = 0.8F;

    /**
     * Multiplier on the clamped wave that folds the shins while walking; with limbSwingAmount 1
     * and a wave value of 1, the shin gains at most 0.7.
     */
    private static final float FOLD = 0.7F;

    /**
     * Pulled off each forearm's x pivot for slim skins: rAFore moves from -1.0 to -0.5 and lAFore
     * from 1.0 to 0.5, half a unit toward the centre line on both sides.
     */
    private static final float SLIM_SHIFT = 0.5F;

    /**
     * Added to both ear pivots when AkumaHorns.wears is true: f_104201_ gains 1.5 and f_104202_
     * gains 1.75, so the defined ear pivot of -4.25 and 0.5 becomes -2.75 and 2.25.
     */
    private static final float HORNED_EAR_DOWN = 1.5F;
    private static final float HORNED_EAR_BACK = 1.75F;

    /**
     * Entity from the latest m_6973_ call, read back in m_7695_ to choose a coated limb. It stays
     * null until the first setup call and is overwritten by every call, so m_7695_ coats based on
     * whichever entity was set up last.
     */
    private LivingEntity renderedEntity;

    /**
     * Each field looks up a child by the exact string given in createBodyLayer, starting from its
     * real parent, so hLock0B has to be fetched from hLock0, not from hHair; renaming a part means
     * changing both places.
     */
    private final ModelPart hHair = this.f_102808_.m_171324_("hHair");
    private final ModelPart hLock0 = this.hHair.m_171324_("hLock0");
    private final ModelPart hLock0B = this.hLock0.m_171324_("hLock0B");
    private final ModelPart hLock1 = this.hHair.m_171324_("hLock1");
    private final ModelPart hLock1B = this.hLock1.m_171324_("hLock1B");
    private final ModelPart hLock2 = this.hHair.m_171324_("hLock2");
    private final ModelPart hLock2B = this.hLock2.m_171324_("hLock2B");
    private final ModelPart hLock3 = this.hHair.m_171324_("hLock3");
    private final ModelPart hLock3B = this.hLock3.m_171324_("hLock3B");
    private final ModelPart hLock4 = this.hHair.m_171324_("hLock4");
    private final ModelPart hLock4B = this.hLock4.m_171324_("hLock4B");
    private final ModelPart hLock5 = this.hHair.m_171324_("hLock5");
    private final ModelPart hLock5B = this.hLock5.m_171324_("hLock5B");
    private final ModelPart hLock6 = this.hHair.m_171324_("hLock6");
    private final ModelPart hLock6B = this.hLock6.m_171324_("hLock6B");
    /**
     * The ears hang directly from f_102808_ as siblings of hHair, so the hHair rotation set in
     * m_6973_ does not move them.
     */
    private final ModelPart hEarR = this.f_102808_.m_171324_("hEarR");
    private final ModelPart hEarL = this.f_102808_.m_171324_("hEarL");

    /**
     * The mane and its seven locks, bRuff and the tail chain all hang from f_102810_, so the
     * torso's pose and the rise in m_6973_ carry them along.
     */
    private final ModelPart bMane = this.f_102810_.m_171324_("bMane");
    private final ModelPart bLock0 = this.bMane.m_171324_("bLock0");
    private final ModelPart bLock0B = this.bLock0.m_171324_("bLock0B");
    private final ModelPart bLock1 = this.bMane.m_171324_("bLock1");
    private final ModelPart bLock1B = this.bLock1.m_171324_("bLock1B");
    private final ModelPart bLock2 = this.bMane.m_171324_("bLock2");
    private final ModelPart bLock2B = this.bLock2.m_171324_("bLock2B");
    private final ModelPart bLock3 = this.bMane.m_171324_("bLock3");
    private final ModelPart bLock3B = this.bLock3.m_171324_("bLock3B");
    private final ModelPart bLock4 = this.bMane.m_171324_("bLock4");
    private final ModelPart bLock4B = this.bLock4.m_171324_("bLock4B");
    private final ModelPart bLock5 = this.bMane.m_171324_("bLock5");
    private final ModelPart bLock5B = this.bLock5.m_171324_("bLock5B");
    private final ModelPart bLock6 = this.bMane.m_171324_("bLock6");
    private final ModelPart bLock6B = this.bLock6.m_171324_("bLock6B");
    private final ModelPart bRuff = this.f_102810_.m_171324_("bRuff");
    /**
     * The tail nests four deep, hTail, hTailB, hTailC, hTailD, with fins F0 and F1 on hTailB, F2
     * to F4 on hTailC and F5 to F7 on hTailD, so a rotation on one segment moves every segment and
     * fin below it.
     */
    private final ModelPart hTail = this.f_102810_.m_171324_("hTail");
    private final ModelPart hTailB = this.hTail.m_171324_("hTailB");
    private final ModelPart hTailC = this.hTailB.m_171324_("hTailC");
    private final ModelPart hTailD = this.hTailC.m_171324_("hTailD");
    private final ModelPart hTailF5 = this.hTailD.m_171324_("hTailF5");
    private final ModelPart hTailF6 = this.hTailD.m_171324_("hTailF6");
    private final ModelPart hTailF7 = this.hTailD.m_171324_("hTailF7");
    private final ModelPart hTailF2 = this.hTailC.m_171324_("hTailF2");
    private final ModelPart hTailF3 = this.hTailC.m_171324_("hTailF3");
    private final ModelPart hTailF4 = this.hTailC.m_171324_("hTailF4");
    private final ModelPart hTailF0 = this.hTailB.m_171324_("hTailF0");
    private final ModelPart hTailF1 = this.hTailB.m_171324_("hTailF1");

    /**
     * Claws hang from the forearms, so when placeHands moves a forearm's x pivot, the claws move
     * with it.
     */
    private final ModelPart rAFore = this.f_102811_.m_171324_("rAFore");
    private final ModelPart rAClaws = this.rAFore.m_171324_("rAClaws");
    private final ModelPart lAFore = this.f_102812_.m_171324_("lAFore");
    private final ModelPart lAClaws = this.lAFore.m_171324_("lAClaws");

    /**
     * Each leg chains thigh, shin, then both hock and metatarsus under the shin, with the foot
     * under the metatarsus; the fold added to a shin in m_6973_ therefore also carries hock,
     * metatarsus and foot.
     */
    private final ModelPart rLThigh = this.f_102813_.m_171324_("rLThigh");
    private final ModelPart rLShin = this.rLThigh.m_171324_("rLShin");
    private final ModelPart rLHock = this.rLShin.m_171324_("rLHock");
    private final ModelPart rLMeta = this.rLShin.m_171324_("rLMeta");
    private final ModelPart rLFoot = this.rLMeta.m_171324_("rLFoot");
    private final ModelPart lLThigh = this.f_102814_.m_171324_("lLThigh");
    private final ModelPart lLShin = this.lLThigh.m_171324_("lLShin");
    private final ModelPart lLHock = this.lLShin.m_171324_("lLHock");
    private final ModelPart lLMeta = this.lLShin.m_171324_("lLMeta");
    private final ModelPart lLFoot = this.lLMeta.m_171324_("lLFoot");

    /**
     * The field initialisers run after this super call has set f_102808_ and the other base parts
     * they start from, so the root must contain every child name they look up.
     */
    public OkuchiHeavyModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the HumanoidModel.m_170681_ base mesh with no inflation and declares the six
     * root parts by name with empty cube lists. The roots keep plain pivots: head and body at the
     * origin, arms at x minus or plus 5 and y 2, legs at x minus or plus 1.9 and y 12.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        PartDefinition head =
                partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        {
            // Two blocks behind the head; all seven hLock parts hang from hHair, so the single
            // hHair rotation written in m_6973_ tilts them together before their own sway is
            // added.
            PartDefinition hHair = head.m_171599_("hHair",
                    CubeListBuilder.m_171558_().m_171514_(58, 0).m_171488_(-5.0F, -8.875F, 2.0F,
                                    10.0F, 6.125F, 4.0F, new CubeDeformation(0.0F)).m_171514_(20, 0)
                            .m_171488_(-3.5F, -8.375F, 3.5F, 7.0F, 7.75F, 4.0F,
                                    new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0.0F, 0.0F, 0.0F));

            {
                // In each lock the first cube runs from y -0.75 to 2.875 (3.625 tall), and the B
                // child is pivoted at 2.5, 0.375 short of the end, so the tip overlaps its parent
                // at the joint.
                PartDefinition hLock0 =
                        hHair.m_171599_("hLock0", CubeListBuilder.m_171558_().m_171514_(28, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.625F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(0.0F, -9.25F, 3.0F,
                                        2.234F, 0.0F, 0.0F));

                hLock0.m_171599_("hLock0B",
                        CubeListBuilder.m_171558_().m_171514_(6, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.875F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.5236F, 0.0F, 0.0F));
            }

            {
                // hLock1 and hLock2 form a mirror pair, with x at -2.75 and 2.75 and the last pose
                // angle at 0.4887 and -0.4887, every other value equal; hLock4 and hLock5 pair the
                // same way at x minus and plus 3.75.
                PartDefinition hLock1 =
                        hHair.m_171599_("hLock1", CubeListBuilder.m_171558_().m_171514_(38, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.625F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(-2.75F, -8.5F, 4.5F, 2.0071F,
                                        0.0F, 0.4887F));

                hLock1.m_171599_("hLock1B",
                        CubeListBuilder.m_171558_().m_171514_(10, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.875F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.5236F, 0.0F, 0.0F));
            }

            {
                PartDefinition hLock2 =
                        hHair.m_171599_("hLock2", CubeListBuilder.m_171558_().m_171514_(48, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.625F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(2.75F, -8.5F, 4.5F, 2.0071F,
                                        0.0F, -0.4887F));

                hLock2.m_171599_("hLock2B",
                        CubeListBuilder.m_171558_().m_171514_(14, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.875F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.5236F, 0.0F, 0.0F));
            }

            {
                // hLock3 is longer (3.875, ending at 3.125) and puts its child at 2.75; hLock6 is
                // shorter (3.375, ending at 2.625) with its child at 2.25, so both keep the same
                // 0.375 overlap.
                PartDefinition hLock3 =
                        hHair.m_171599_("hLock3", CubeListBuilder.m_171558_().m_171514_(58, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.875F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(0.0F, -5.5F, 7.0F, 1.6581F,
                                        0.0F, 0.0F));

                hLock3.m_171599_("hLock3B",
                        CubeListBuilder.m_171558_().m_171514_(58, 30).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 3.125F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.75F, 0.0F, 0.4363F, 0.0F, 0.0F));
            }

            {
                PartDefinition hLock4 =
                        hHair.m_171599_("hLock4", CubeListBuilder.m_171558_().m_171514_(68, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.625F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(-3.75F, -4.0F, 5.5F, 1.309F,
                                        0.0F, 0.5585F));

                hLock4.m_171599_("hLock4B",
                        CubeListBuilder.m_171558_().m_171514_(18, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.875F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.3491F, 0.0F, 0.0F));
            }

            {
                PartDefinition hLock5 =
                        hHair.m_171599_("hLock5", CubeListBuilder.m_171558_().m_171514_(78, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.625F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(3.75F, -4.0F, 5.5F, 1.309F,
                                        0.0F, -0.5585F));

                hLock5.m_171599_("hLock5B",
                        CubeListBuilder.m_171558_().m_171514_(22, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.875F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.3491F, 0.0F, 0.0F));
            }

            {
                PartDefinition hLock6 =
                        hHair.m_171599_("hLock6", CubeListBuilder.m_171558_().m_171514_(88, 23).

                                m_171488_(-1.5F, -0.75F, -1.0F, 3.0F, 3.375F, 2.0F,
                                        new CubeDeformation(0.0F)),
                                PartPose.m_171423_(0.0F, -1.5F, 6.0F, 0.9599F,
                                        0.0F, 0.0F));

                hLock6.m_171599_("hLock6B",
                        CubeListBuilder.m_171558_().m_171514_(26, 35).

                                m_171488_(-0.5F, -0.375F, -0.5F, 1.0F, 2.625F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.2618F, 0.0F, 0.0F));
            }

            // hEarR's cubes span x -2.75 to 0.25 and -5.75 to -2.75. hEarL repeats the texture
            // offsets with cubes at -0.25 to 2.75 and 2.75 to 5.75, the exact mirror, and negates
            // the last two pose angles.
            head.m_171599_("hEarR",
                    CubeListBuilder.m_171558_().m_171514_(82, 30).m_171488_(-2.75F, -1.25F, -0.5F,
                            3.0F, 2.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(102, 35)
                            .m_171488_(-5.75F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F,
                                    new CubeDeformation(0.0F)), PartPose.m_171423_(-3.75F, -4.25F,
                            0.5F, 0.0F, 0.4189F, 0.2793F));

            // Each left-side cube is wrapped in m_171480_() before and m_171555_(false) after, so
            // only that cube is affected and the builder returns to its default for the next one;
            // the same pattern is used for every left part below.
            head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(82, 30).m_171480_()
                            .m_171488_(-0.25F, -1.25F, -0.5F, 3.0F, 2.5F, 1.0F,
                                    new CubeDeformation(0.0F)).m_171555_(false).m_171514_(102, 35)
                            .m_171480_().m_171488_(2.75F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F,
                                    new CubeDeformation(0.0F)).m_171555_(false),
                    PartPose.m_171423_(3.75F, -4.25F, 0.5F, 0.0F, -0.4189F,
                            -0.2793F));
        }
        PartDefinition body =
                partdefinition.m_171599_("body", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        {
            // Five cubes: the fourth reuses texture offset 0, 23 of the third inside the mirror
            // wrapper, at x 2.375 to 4.375 against -4.375 to -2.375. The last cube's
            // CubeDeformation is -0.25 in its first value only, narrowing it on that axis.
            PartDefinition bMane = body.m_171599_("bMane",
                    CubeListBuilder.m_171558_().m_171514_(66, 30).m_171488_(-3.0F, -0.75F, 1.25F,
                                    6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(86, 35)
                            .m_171488_(-2.5F, -0.625F, -3.125F, 5.0F, 1.625F, 1.0F,
                                    new CubeDeformation(0.0F)).m_171514_(0, 23)
                            .m_171488_(-4.375F, -0.5F, -2.5F, 2.0F, 1.25F, 5.0F,
                                    new CubeDeformation(0.0F)).m_171514_(0, 23).m_171480_()
                            .m_171488_(2.375F, -0.5F, -2.5F, 2.0F, 1.25F, 5.0F,
                                    new CubeDeformation(0.0F)).m_171555_(false).m_171514_(86, 0)
                            .m_171488_(-4.5F, 1.375F, 1.0F, 9.0F, 7.625F, 3.0F,
                                    new CubeDeformation(-0.25F, 0.0F, 0.0F)),
                    PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            // Each bLock is added, and its B child is chained straight onto the returned
            // definition. As with the hair, the child sits 0.375 short of the parent cube's end:
            // bLock0 spans -0.75 to 2.375 and its child sits at 2.0.
            bMane.m_171599_("bLock0",
                    CubeListBuilder.m_171558_().m_171514_(22, 30).m_171488_(-1.0F, -0.75F, -0.5F,
                                    2.0F, 3.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-3.5F, 9.0F, 3.5F, 0.3491F, 0.0F,
                            0.2618F)).m_171599_("bLock0B",
                    CubeListBuilder.m_171558_().m_171514_(30, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.375F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
            // bLock1 and bLock2 start at -1.75 and are 4.625 tall, ending at 2.875 with the child
            // at 2.5; the pair mirrors in x (-1.25 and 1.25) and in the last angle.
            bMane.m_171599_("bLock1",
                    CubeListBuilder.m_171558_().m_171514_(116, 23).m_171488_(-1.0F, -1.75F, -0.5F,
                                    2.0F, 4.625F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-1.25F, 10.25F, 3.5F, 0.3142F, 0.0F,
                            0.0873F)).m_171599_("bLock1B",
                    CubeListBuilder.m_171558_().m_171514_(34, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.2618F, 0.0F, 0.0F));
            bMane.m_171599_("bLock2",
                    CubeListBuilder.m_171558_().m_171514_(122, 23).m_171488_(-1.0F, -1.75F, -0.5F,
                                    2.0F, 4.625F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(1.25F, 10.25F, 3.5F, 0.3142F, 0.0F,
                            -0.0873F)).m_171599_("bLock2B",
                    CubeListBuilder.m_171558_().m_171514_(38, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.875F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.2618F, 0.0F, 0.0F));
            bMane.m_171599_("bLock3",
                    CubeListBuilder.m_171558_().m_171514_(28, 30).m_171488_(-1.0F, -0.75F, -0.5F,
                                    2.0F, 3.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(3.5F, 9.0F, 3.5F, 0.3491F, 0.0F,
                            -0.2618F)).m_171599_("bLock3B",
                    CubeListBuilder.m_171558_().m_171514_(42, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.375F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
            // bLock4 and bLock5 start at -1.0, so the span is -1.0 to 2.125 and the child at 1.75
            // keeps the 0.375 overlap.
            bMane.m_171599_("bLock4",
                    CubeListBuilder.m_171558_().m_171514_(34, 30).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F,
                                    3.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-4.75F, 4.75F, 3.5F, 0.6109F, 0.0F,
                            0.6981F)).m_171599_("bLock4B",
                    CubeListBuilder.m_171558_().m_171514_(46, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.2618F, 0.0F, 0.0F));
            bMane.m_171599_("bLock5",
                    CubeListBuilder.m_171558_().m_171514_(40, 30).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F,
                                    3.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(4.75F, 4.75F, 3.5F, 0.6109F, 0.0F,
                            -0.6981F)).m_171599_("bLock5B",
                    CubeListBuilder.m_171558_().m_171514_(50, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.2618F, 0.0F, 0.0F));
            bMane.m_171599_("bLock6",
                    CubeListBuilder.m_171558_().m_171514_(46, 30).m_171488_(-1.0F, -0.75F, -0.5F,
                                    2.0F, 3.125F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 6.0F, 3.5F, 0.6981F, 0.0F,
                            0.0F)).m_171599_("bLock6B",
                    CubeListBuilder.m_171558_().m_171514_(54, 35).m_171488_(-0.5F, -0.375F, -0.5F,
                            1.0F, 2.375F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
            // bRuff gets no motion in m_6973_, so it moves only with f_102810_.
            body.m_171599_("bRuff",
                    CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-4.75F, 0.125F, -3.25F, 9.5F,
                                    3.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(14, 23)
                            .m_171488_(-3.0F, 3.0F, -3.125F, 6.0F, 5.75F, 1.0F,
                                    new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            {
                // Segment ends overlap the next pivot: hTail spans y -1.29 to 4.75 and holds
                // hTailB at 4.5962; hTailB spans -1.29 to 6.3009 with hTailC at 5.7009; hTailC
                // spans -0.95 to 6.3104 with hTailD at 6.0104. Changing a segment's length without
                // moving the next pivot opens a gap or deepens the overlap.
                PartDefinition hTail =
                        body.m_171599_("hTail", CubeListBuilder.m_171558_().m_171514_(21, 13).

                                m_171488_(-1.5F, -1.29F, -1.5F, 3.0F, 6.04F, 3.0F,
                                        new CubeDeformation(-0.05F, 0.0F, -0.05F)),
                                PartPose.m_171423_(0.0F, 12.9F, 2.25F, 1.1802F,
                                        -0.0F, 0.0F));

                // The segments' CubeDeformation alternates in its first and third values (-0.05,
                // 0.25, -0.1, 0.2), making each segment a little wider or narrower than its box
                // size while its texture size stays the same.
                PartDefinition hTailB = hTail.m_171599_("hTailB",
                        CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-2.0F, -1.29F, -2.0F,
                                4.0F, 7.5909F, 4.0F, new CubeDeformation(0.25F, 0.0F, 0.25F)),
                        PartPose.m_171423_(0.0F, 4.5962F, 0.0F, 1.0516F,
                                -0.0F, 0.0F));

                PartDefinition hTailC = hTailB.m_171599_("hTailC",
                        CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -0.95F, -2.5F,
                                5.0F, 7.2604F, 5.0F, new CubeDeformation(-0.1F, 0.0F, -0.1F)),
                        PartPose.m_171423_(0.0F, 5.7009F, 0.0F, 0.6143F,
                                -0.0F, 0.0F));

                // hTailD has two cubes, the second starting at 3.2, just inside the first's end at
                // 3.3 (-1.3 plus 4.6), forming a thinner tip.
                PartDefinition hTailD = hTailC.m_171599_("hTailD",
                        CubeListBuilder.m_171558_().m_171514_(83, 13).m_171488_(-1.5F, -1.3F, -1.5F,
                                        3.0F, 4.6F, 3.0F, new CubeDeformation(0.2F, 0.0F, 0.2F))
                                .m_171514_(108, 23).m_171488_(-1.0F, 3.2F, -1.0F, 2.0F, 3.25F, 2.0F,
                                        new CubeDeformation(-0.05F, 0.0F, -0.05F)),
                        PartPose.m_171423_(0.0F, 6.0104F, 0.0F, 0.6172F,
                                -0.0F, 0.0F));

                // Each fin stacks two cubes, the second starting exactly where the first ends
                // (-0.625 plus 2.75 gives 2.125). hTailF5 and hTailF6 pair with x and the last
                // angle negated, though their y differs (1.0 and 1.25).
                hTailD.m_171599_("hTailF5", CubeListBuilder.m_171558_().m_171514_(90, 30)
                                .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 2.75F, 1.0F,
                                        new CubeDeformation(0.0F)).m_171514_(58, 35)
                                .m_171488_(-0.5F, 2.125F, -0.5F, 1.0F, 2.125F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(1.4F, 1.0F, -0.9625F, -0.5236F, 0.0F,
                                0.4887F));

                hTailD.m_171599_("hTailF6", CubeListBuilder.m_171558_().m_171514_(96, 30)
                                .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 2.75F, 1.0F,
                                        new CubeDeformation(0.0F)).m_171514_(62, 35)
                                .m_171488_(-0.5F, 2.125F, -0.5F, 1.0F, 2.125F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-1.4F, 1.25F, -0.9625F, -0.5236F, 0.0F,
                                -0.4887F));

                // hTailF7 is the centred fin, with x 0 and no side angle, placed further back in z
                // (-1.4875) than its two neighbours.
                hTailD.m_171599_("hTailF7", CubeListBuilder.m_171558_().m_171514_(102, 30)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 2.625F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(98, 35).m_171488_(-0.5F, 2.0F,
                                -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(0.0F, 2.75F, -1.4875F, -0.5236F, 0.0F, 0.0F));

                // The fins on hTailC and hTailB follow the same pattern: one centred fin, hTailF2,
                // then left and right pairs with negated x and last angle, all sharing the first
                // angle -0.5236.
                hTailC.m_171599_("hTailF2", CubeListBuilder.m_171558_().m_171514_(52, 30)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 3.125F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(66, 35).m_171488_(-0.5F, 2.5F,
                                -0.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(0.0F, 1.25F, -2.125F, -0.5236F, 0.0F, 0.0F));

                hTailC.m_171599_("hTailF3", CubeListBuilder.m_171558_().m_171514_(108, 30)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(70, 35).m_171488_(-0.5F, 2.375F,
                                -0.5F, 1.0F, 2.375F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(2.0F, 3.0F, -1.375F, -0.5236F, 0.0F,
                                0.4887F));

                hTailC.m_171599_("hTailF4", CubeListBuilder.m_171558_().m_171514_(114, 30)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(74, 35).m_171488_(-0.5F, 2.375F,
                                -0.5F, 1.0F, 2.375F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(-2.0F, 3.25F, -1.375F, -0.5236F, 0.0F,
                                -0.4887F));

                hTailB.m_171599_("hTailF0", CubeListBuilder.m_171558_().m_171514_(120, 30)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 2.875F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(78, 35).m_171488_(-0.5F, 2.25F,
                                -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(1.8F, 2.25F, -1.2375F, -0.5236F, 0.0F,
                                0.4887F));

                hTailB.m_171599_("hTailF1", CubeListBuilder.m_171558_().m_171514_(0, 35)
                        .m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 2.875F, 1.0F,
                                new CubeDeformation(0.0F)).m_171514_(82, 35).m_171488_(-0.5F, 2.25F,
                                -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.0F)), PartPose
                        .m_171423_(-1.8F, 2.5F, -1.2375F, -0.5236F, 0.0F,
                                -0.4887F));
            }

        }
        PartDefinition rightArm =
                partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        {
            {
                // The forearm is pivoted 1.0 out from the arm in x; placeHands rewrites that same
                // x each call, so this -1.0 and the -1.0 in placeHands need to stay equal.
                PartDefinition rAFore = rightArm.m_171599_("rAFore",
                        CubeListBuilder.m_171558_().m_171514_(45, 13).m_171488_(-2.75F, 6.0F, -2.75F,
                                5.5F, 2.75F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

                // The claws span x -1 to 0 and start at y 9.875, below the forearm cube, which
                // ends at 8.75; the -0.06 third deformation value thins them slightly. The left
                // claws span 0 to 1, the mirror.
                rAFore.m_171599_("rAClaws",
                        CubeListBuilder.m_171558_().m_171514_(98, 23).
                                m_171488_(-1.0F, 9.875F, -2.0F, 1.0F, 2.0F, 4.0F,
                                        new CubeDeformation(0.0F, 0.0F, -0.06F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            }
        }

        PartDefinition leftArm =
                partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        {
            {
                // The left forearm reuses the right's texture offset and box inside the mirror
                // wrapper; the box is symmetric about 0, so only the pivot x changes sign.
                PartDefinition lAFore = leftArm.m_171599_("lAFore",
                        CubeListBuilder.m_171558_().m_171514_(45, 13).m_171480_()
                                .m_171488_(-2.75F, 6.0F, -2.75F, 5.5F, 2.75F, 5.5F,
                                        new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(1.0F, 0.0F, 0.0F));

                lAFore.m_171599_("lAClaws",
                        CubeListBuilder.m_171558_().m_171514_(98, 23).m_171480_().
                                m_171488_(0.0F, 9.875F, -2.0F, 1.0F, 2.0F, 4.0F,
                                        new CubeDeformation(0.0F, 0.0F, -0.06F))
                                .m_171555_(false),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            }
        }

        PartDefinition right_leg =
                partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        {
            {
                // The thigh's second cube ends at 2.5 plus 3.1285, which is 5.6285, and rLShin is
                // pivoted at 5.1285, 0.5 inside it. The shin, ending at 5.47, holds rLHock at
                // 4.5956 and rLMeta at 5.0956, and rLMeta, ending at 2.9579, holds rLFoot at
                // 2.7079.
                PartDefinition rLThigh = right_leg.m_171599_("rLThigh",
                        CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-2.375F, -1.25F, -2.75F,
                                        4.75F, 3.875F, 5.5F, new CubeDeformation(0.0F)).m_171514_(67, 13)
                                .m_171488_(-2.0F, 2.5F, -2.0F, 4.0F, 3.1285F, 4.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));

                // Thigh, shin, metatarsus and foot have first angles -0.2838, 0.9837, -1.351 and
                // 0.6511, which add up to exactly 0.0 (-0.2838 plus 0.9837 is 0.6999, minus 1.351
                // is -0.6511, plus 0.6511 is 0). m_6973_ keeps that sum unchanged while walking.
                PartDefinition rLShin = rLThigh.m_171599_("rLShin",
                        CubeListBuilder.m_171558_().m_171514_(33, 13).
                                m_171488_(-1.5F, -1.4F, -1.5F, 3.0F, 6.87F, 3.0F,
                                        new CubeDeformation(0.0F, 0.0F,
                                                0.2F)),
                        PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F,
                                0.0F, 0.0F));

                rLShin.m_171599_("rLHock", CubeListBuilder.m_171558_().m_171514_(62, 30).

                                m_171488_(-0.5F, -0.625F, -0.5F, 1.0F, 3.125F, 1.0F,
                                        new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 4.5956F, 1.25F, 0.6109F,
                                0.0F, 0.0F));

                PartDefinition rLMeta = rLShin.m_171599_("rLMeta",
                        CubeListBuilder.m_171558_().m_171514_(95, 13).
                                m_171488_(-1.0F, -1.4F, -1.5F, 2.0F, 4.3579F, 3.0F,
                                        new CubeDeformation(0.15F, 0.0F, -0.2F)),
                        PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F,
                                0.0F, 0.0F));

                rLMeta.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(105, 13).
                        m_171488_(-2.125F, -1.0F, -3.25F, 4.0F, 1.875F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F,
                                0.0F, 0.0F));

            }
        }

        PartDefinition left_leg =
                partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        {
            {
                // Unlike the right thigh, the left thigh's cubes use 0.03 in the second and third
                // deformation values, so they come out marginally larger; the pose values match
                // the right.
                PartDefinition lLThigh = left_leg.m_171599_("lLThigh",
                        CubeListBuilder.m_171558_().m_171514_(0, 13).m_171480_()
                                .m_171488_(-2.375F, -1.25F, -2.75F, 4.75F, 3.875F, 5.5F,
                                        new CubeDeformation(0.0F, 0.03F, 0.03F)).m_171555_(false)
                                .m_171514_(67, 13).m_171480_().m_171488_(-2.0F, 2.5F, -2.0F, 4.0F, 3.1285F, 4.0F,
                                        new CubeDeformation(0.0F, 0.03F, 0.03F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));

                PartDefinition lLShin = lLThigh.m_171599_("lLShin",
                        CubeListBuilder.m_171558_().m_171514_(33, 13).m_171480_()
                                .m_171488_(-1.5F, -1.4F, -1.5F, 3.0F, 6.87F, 3.0F,
                                        new CubeDeformation(0.0F, 0.0F,
                                                0.2F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F,
                                0.0F, 0.0F));

                lLShin.m_171599_("lLHock", CubeListBuilder.m_171558_().m_171514_(62, 30).m_171480_()
                                .m_171488_(-0.5F, -0.625F, -0.5F, 1.0F, 3.125F, 1.0F,
                                        new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 4.5956F, 1.25F, 0.6109F,
                                0.0F, 0.0F));

                PartDefinition lLMeta = lLShin.m_171599_("lLMeta",
                        CubeListBuilder.m_171558_().m_171514_(95, 13).m_171480_()
                                .m_171488_(-1.0F, -1.4F, -1.5F, 2.0F, 4.3579F, 3.0F,
                                        new CubeDeformation(0.15F, 0.0F, -0.2F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F,
                                0.0F, 0.0F));

                // The left foot spans x -1.875 to 2.125, the mirror of the right's -2.125 to
                // 1.875, because the box is 4 wide and offset from centre.
                lLMeta.m_171599_("lLFoot",
                        CubeListBuilder.m_171558_().m_171514_(105, 13).m_171480_().
                                m_171488_(-1.875F, -1.0F, -3.25F, 4.0F, 1.875F, 5.0F,
                                        new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F,
                                0.0F, 0.0F));

            }
        }

        // Texture size is 128 by 64; every m_171514_ offset above, together with its box size, has
        // to fit inside it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * Every adjustment after the parent call is relative (*= and +=), so each call has to start
     * from freshly reset pivots. Without the reset, ARM_OUT would scale an already scaled pivot,
     * turning -6.25 into -7.8125, and the rise would accumulate. The parent setup has to come
     * before the adjustments so they apply on top of the values it writes.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Stored before anything else, so m_7695_ sees this entity even though the coating
        // decision happens in a later call.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // x and z of both arm pivots are scaled after the parent setup, so any z offset the parent
        // gave the arms is scaled as well.
        this.f_102811_.f_104200_ *= ARM_OUT;
        this.f_102811_.f_104202_ *= ARM_OUT;
        this.f_102812_.f_104200_ *= ARM_OUT;
        this.f_102812_.f_104202_ *= ARM_OUT;

        // raises head, torso and arms; the legs keep their pivots
        float riseToGlobal = 0.0F + -2.4000006F;

        // The same -2.4000006 rise is used in posePlayer; changing it in one place and not the
        // other leaves the two poses out of step.
        this.f_102808_.f_104201_ += riseToGlobal;
        this.f_102810_.f_104201_ += riseToGlobal;
        this.f_102811_.f_104201_ += riseToGlobal;
        this.f_102812_.f_104201_ += riseToGlobal;

        this.f_102813_.f_104201_ += 0.0F;
        this.f_102814_.f_104201_ += 0.0F;

        // Applied after the reset, so the shift is present only on calls where the entity wears
        // horns and disappears on the next call where it does not.
        if (AkumaHorns.wears(entity)) {
            this.hEarR.f_104201_ += HORNED_EAR_DOWN;
            this.hEarR.f_104202_ += HORNED_EAR_BACK;
            this.hEarL.f_104201_ += HORNED_EAR_DOWN;
            this.hEarL.f_104202_ += HORNED_EAR_BACK;
        }

        // Runs before the foot lines below, which subtract these scaled leg values; moving it
        // after them would leave the foot out of balance by 20 percent of the leg swing.
        this.f_102813_.f_104203_ *= LEG_AMP;
        this.f_102814_.f_104203_ *= LEG_AMP;

        // Both sides share one wave value but keep opposite halves: with limbSwingAmount 1 and a
        // wave value of 0.5, swingR is 0.5 times 0.7, or 0.35, and swingL is 0, so only one shin
        // folds at a time and both are 0 when standing still.
        float swingR = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.6662F)) * FOLD * limbSwingAmount;
        float swingL = Math.max(0.0F, -Mth.m_14031_(limbSwing * 0.6662F)) * FOLD * limbSwingAmount;

        // The shin takes the full fold, the metatarsus gives back half, and the foot gives back
        // the rest plus the whole leg angle.
        this.rLShin.f_104203_ += swingR;
        this.lLShin.f_104203_ += swingL;

        this.rLMeta.f_104203_ -= (swingR * 0.5F);
        this.lLMeta.f_104203_ -= (swingL * 0.5F);

        // With leg value L and fold s, the chain changes by L plus s minus s/2 minus (L plus s/2),
        // which is 0, so the summed first angle of leg, thigh, shin, metatarsus and foot stays at
        // its default of 0.0 at every step; for example L 0.4 and s 0.35 give foot 0.6511 minus
        // 0.575.
        this.rLFoot.f_104203_ -= (this.f_102813_.f_104203_ + (swingR * 0.5F));
        this.lLFoot.f_104203_ -= (this.f_102814_.f_104203_ + (swingL * 0.5F));

        // Recomputed on every call, so a skin change shows on the next frame; the default of 0
        // returns the forearms to their mesh positions.
        float handOffset = 0.0F;
        if (isSlimArms(entity)) {
            handOffset = SLIM_SHIFT;
        }
        placeHands(handOffset);

        // wag reuses the leg phase, so ear and tail sway keep step with the walk; amp, which is
        // limbSwingAmount, zeroes those terms when standing, leaving only the ageInTicks terms.
        float wag = limbSwing * 0.6662F;
        float amp = limbSwingAmount;

        // The same walk term is added to the right ear's f_104204_ and subtracted from the left's,
        // so the ears swing in opposite directions; their idle terms are 1.1 apart in phase.
        this.hEarR.f_104204_ += Mth.m_14089_(wag) * 0.10F * amp + Mth.m_14031_(ageInTicks * 0.09F) * 0.04F;
        this.hEarL.f_104204_ -= Mth.m_14089_(wag) * 0.10F * amp + Mth.m_14031_(ageInTicks * 0.09F + 1.1F) * 0.04F;

        // layLeftR2 feeds the small hTailD motion below.
        float layLeftR2 = Mth.m_14031_(ageInTicks * 0.21F);
        float layLeftL2 = Mth.m_14031_(ageInTicks * 0.17F + 1.7F);
        // hHair and bMane have their f_104203_ assigned rather than added to, replacing the reset
        // value; at amp 1, hHair is exactly -0.08 and bMane is 0.12 plus its 0.05 idle term.
        this.hHair.f_104203_ = -0.08F * amp;
        this.bMane.f_104203_ = 0.05F * Mth.m_14031_(ageInTicks * 0.08F) + 0.12F * amp;
        // hTail's f_104205_ is also assigned. hTailB and hTailC use the same 0.07 idle rate,
        // lagging by 0.6 and 1.2 in phase with amplitudes 0.08 and 0.10, so the sway moves down
        // the chain instead of all segments bending at once.
        this.hTail.f_104205_ = Mth.m_14089_(wag) * 0.12F * amp + Mth.m_14031_(ageInTicks * 0.07F) * 0.08F;
        this.hTailB.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F - 0.6F) * 0.08F;
        this.hTailC.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F - 1.2F) * 0.10F;
        this.hTailD.f_104203_ += layLeftR2 * 0.06F;
        // While walking, hTail's f_104203_ rises by 0.15 times amp and hTailC's falls by 0.10
        // times amp, bending the chain rather than only tilting its root.
        this.hTail.f_104203_ += 0.15F * amp;
        this.hTailC.f_104203_ -= 0.10F * amp;

        // When m_20142_ is true at amp 1, hTail gains a further 0.35 (0.50 with the walk term),
        // hTailB loses 0.20, and the ears' f_104204_ move 0.30 in the opposite direction to the
        // walk term each received above.
        if (entity.m_20142_()) {
            this.hTail.f_104203_ += 0.35F * amp;
            this.hTailB.f_104203_ -= 0.20F * amp;
            this.hEarR.f_104204_ -= 0.30F * amp;
            this.hEarL.f_104204_ += 0.30F * amp;
        }

        // Each lock adds a 0.06 wave at rate 0.19, with phases stepping by 0.37: hair 0.37 to
        // 2.59, fins 1.48 to 4.07, mane 4.44 to 5.92 and then 0.00 and 0.37. Repeated phases move
        // in step: hLock0 with bLock6, hLock3 with hTailF0, hLock4 with hTailF1, hLock5 with
        // hTailF2 and hLock6 with hTailF3.
        this.hLock0.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 0.37F) * 0.06F;
        this.hLock1.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 0.74F) * 0.06F;
        this.hLock2.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 1.11F) * 0.06F;
        this.hLock3.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 1.48F) * 0.06F;
        this.hLock4.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 1.85F) * 0.06F;
        this.hLock5.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 2.22F) * 0.06F;
        this.hLock6.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 2.59F) * 0.06F;
        this.bLock0.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 4.44F) * 0.06F;
        this.bLock1.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 4.81F) * 0.06F;
        this.bLock2.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 5.18F) * 0.06F;
        this.bLock3.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 5.55F) * 0.06F;
        this.bLock4.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 5.92F) * 0.06F;
        this.bLock5.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 0.00F) * 0.06F;
        this.bLock6.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 0.37F) * 0.06F;
        this.hTailF5.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 3.33F) * 0.06F;
        this.hTailF6.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 3.70F) * 0.06F;
        this.hTailF7.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 4.07F) * 0.06F;
        this.hTailF2.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 2.22F) * 0.06F;
        this.hTailF3.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 2.59F) * 0.06F;
        this.hTailF4.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 2.96F) * 0.06F;
        this.hTailF0.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 1.48F) * 0.06F;
        this.hTailF1.f_104203_ += Mth.m_14031_(ageInTicks * 0.19F + 1.85F) * 0.06F;

        // f_102809_ is matched to f_102808_ through m_104315_ as the last step, after the rise and
        // every other head change, so it picks up the final head pose; moving this earlier would
        // leave it behind.
        this.f_102809_.m_104315_(this.f_102808_);
    }

    /**
     * Assigns the forearm x pivots rather than adding to them, so repeated calls give the same
     * result, which depends only on swingCompensation: 0 gives -1.0 and 1.0, the values in
     * createBodyLayer, and SLIM_SHIFT gives -0.5 and 0.5.
     */
    private void placeHands(float swingCompensation) {
        this.rAFore.f_104200_ = -1.0F + swingCompensation;
        this.lAFore.f_104200_ = 1.0F - swingCompensation;
    }

    /**
     * True only for an AbstractClientPlayer whose m_108564_ returns exactly "slim"; for any other
     * entity, or a null value there, equals on the literal returns false.
     */
    private static boolean isSlimArms(LivingEntity entity) {
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /**
     * Applies to any HumanoidModel the same rise and ARM_OUT spread as m_6973_, and also sets the
     * size fields from the constants. It changes values in place with no reset, so it needs
     * freshly posed parts: a second call on the same pose would take the right arm x from -5 to
     * -6.25 and then -7.8125, and the rise would double.
     */
    public static void posePlayer(HumanoidModel<?> model) {
        float riseToGlobal = 0.0F + -2.4000006F;

        model.f_102810_.f_233553_ = TORSO_WIDTH;
        model.f_102810_.f_233554_ = TORSO_HEIGHT;
        model.f_102810_.f_104201_ += riseToGlobal;
        model.f_102808_.f_104201_ += riseToGlobal;

        // The legs get a height value but no rise, matching m_6973_, where only head, torso and
        // arms move up.
        model.f_102813_.f_233554_ = LEG_HEIGHT;
        model.f_102813_.f_104201_ += 0.0F;
        model.f_102814_.f_233554_ = LEG_HEIGHT;
        model.f_102814_.f_104201_ += 0.0F;

        model.f_102811_.f_104200_ *= ARM_OUT;
        model.f_102811_.f_104202_ *= ARM_OUT;
        model.f_102811_.f_104201_ += riseToGlobal;
        model.f_102812_.f_104200_ *= ARM_OUT;
        model.f_102812_.f_104202_ *= ARM_OUT;
        model.f_102812_.f_104201_ += riseToGlobal;

        // The copies come after all base parts have been moved, so they pick up the final values;
        // only a PlayerModel gets its f_103374_ to f_103378_ parts matched, each from the base
        // part named beside it.
        model.f_102809_.m_104315_(model.f_102808_);
        if (model instanceof PlayerModel<?> player) {
            player.f_103378_.m_104315_(model.f_102810_);
            player.f_103377_.m_104315_(model.f_102813_);
            player.f_103376_.m_104315_(model.f_102814_);
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
        }
    }

    /**
     * Draws the six root parts in turn, and their children come with them; f_102809_ is not drawn
     * here. The coating below depends on renderedEntity from the latest m_6973_ call and is
     * skipped while that is null.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);

        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // ArmCoating.onNailedLimb supplies an optional overlay; when it is empty nothing more
            // is drawn.
            ArmCoating.onNailedLimb(entity).ifPresent(overlay -> {
                // m_5737_ equal to HumanoidArm.RIGHT selects the right side; any other value
                // selects the left. ArmCoating.isBlackLeg then chooses between the leg and arm
                // parts on that side.
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                ModelPart arm = ArmCoating.isBlackLeg(entity)
                        ? (right ? this.f_102813_ : this.f_102814_)
                        : (right ? this.f_102811_ : this.f_102812_);
                // The coat goes to the buffer source reached through Minecraft.m_91087_(), not to
                // the vertexConsumer passed in, because ArmCoating.coat takes a MultiBufferSource;
                // the colour and overlay arguments are not passed on.
                ArmCoating.coat(arm, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * Draws only when mirror is true, passing the leg part for that side from getLeg, together
     * with false, to FirstPersonLimbs.leg and returning its result; in every other case it draws
     * nothing and returns false.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer,
                                        int packedLight, int packedOverlay, float red, float green,
                                        float blue, float alpha, HumanoidArm arm, boolean mirror) {
        if (mirror) {
            return FirstPersonLimbs.leg(this.getLeg(arm), false, arm, poseStack, vertexConsumer,
                    packedLight, packedOverlay, red, green, blue, alpha);
        }

        return false;
    }

    /**
     * Returns true for every argument, null included, without reading the entity.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws one hand matched to grafted, using this model's texture. When m_102851_ gives null for
     * arm, the call ends before anything is drawn.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart grafted, HumanoidArm arm,
                              PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                              @Nullable AbilityOverlay overlay) {
        ModelPart hand = this.m_102851_(arm);
        if (hand == null) {
            return;
        }

        // The forearm offsets are shared model state last written by whichever m_6973_ call ran
        // before, so they are set again here from this entity's skin before drawing.
        placeHands(isSlimArms(entity) ? SLIM_SHIFT : 0.0F);
        // The hand is matched to grafted through m_104315_, then drawn with
        // OkuchiHeavyMorphInfo.TEXTURE, OverlayTexture.f_118083_ and colour 1, 1, 1, 1, so no tint
        // from the caller is applied.
        hand.m_104315_(grafted);
        hand.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(OkuchiHeavyMorphInfo.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The coat is drawn only when an overlay is given, into the same bufferSource and after
        // the base hand.
        if (overlay != null) {

            ArmCoating.coat(hand, overlay, poseStack, bufferSource, packedLight);
        }
    }
}
