/*
 * Builds and animates a humanoid morph layer with two two-segment wings on the body and banded
 * cuffs on both arms, each drawn once normally and once with a glow texture. Outside code writes
 * the public regen and sweep fields, and each pose pass turns them into blend weights that lean
 * the torso, move the arms and spread, lift and twist the wings. posePlayer repeats the torso and
 * arm math on a second humanoid model so that model matches the wings. The graft methods draw one
 * cuff over a separately posed arm, with an optional ArmCoating pass. The part names created in
 * createBodyLayer must match the constructor's child lookups.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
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

/**
 * Only the body and the two arms are drawn, and the wings hang off the body as children, so the
 * wings inherit every body rotation and pivot shift made during posing.
 */
public class PhoenixSmileWingsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Second texture, drawn over the same geometry in the glow pass of both render paths.
     */
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/phoenix_smile_wings_glow.png");

    /**
     * Layer key paired with createBodyLayer when the model is registered and baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "phoenix_smile_wings"), "main");
    /**
     * Base z rotation, in radians, for the upper wing segments when regen and sweep give zero
     * weight. The right wing gets it positive and the left wing gets it negated.
     */
    public static final float REST_SPREAD = 0.20f;
    /**
     * Base x rotation, in radians, shared by both upper wing segments at rest, before the walk
     * term and the phase weights are added.
     */
    public static final float REST_TILT = 0.16f;

    /**
     * Progress value written from outside and read on every pose pass. It is clamped to 0..1, and
     * both ends give zero effect: the weight ramps up over 0..0.08, holds at 1, and falls back
     * over 0.92..1.
     */
    public float regen = 0F;
    /**
     * Progress value written from outside and clamped to 0..1. 0 and 1 both give the rest pose,
     * and the values in between run through the downstroke, tuck and upstroke phases in that
     * order.
     */
    public float sweep = 0F;

    /**
     * Right upper wing segment, a direct child of the body, so rotating the body carries it along.
     */
    private final ModelPart phxR;
    /**
     * Right lower segment, a child of phxR, so its rotations are relative to the upper segment's.
     */
    private final ModelPart phxR1;
    /**
     * Left upper wing segment, mirroring phxR on the other side of the body.
     */
    private final ModelPart phxL;
    /**
     * Left lower segment, a child of phxL.
     */
    private final ModelPart phxL1;

    /**
     * Finds the wing parts by name, the upper segments under the body and the lower segments under
     * them. Any name that createBodyLayer does not create makes the child lookup fail when the
     * model is constructed.
     */
    public PhoenixSmileWingsModel(ModelPart root) {
        super(root);
        this.phxR = f_102810_.m_171324_("phxR");
        this.phxR1 = this.phxR.m_171324_("phxR1");
        this.phxL = f_102810_.m_171324_("phxL");
        this.phxL1 = this.phxL.m_171324_("phxL1");
    }

    /**
     * Builds a 128×128-textured humanoid mesh in which every standard part is replaced. Head, legs
     * and body carry no boxes of their own, the wings hang under the body, and the arms hold the
     * cuff geometry.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Replaces the default head with an empty part at the origin, so this layer adds no head
        // geometry.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Empty body part at the origin. It exists to parent the wings, which then follow the
        // torso lean that posing applies to it.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Upper right wing: eight 1-unit rows stacked down from y 0.015, each about 0.1444
        // narrower than the one above (6.4556 down to 5.4444), all growing along +x from a pivot
        // at x -3.4, z 2.25. A pair of small boxes near the end of each row forms the ragged edge.
        PartDefinition phxR = body.m_171599_("phxR", CubeListBuilder.m_171558_()
                .m_171514_(38, 10).m_171488_(0.0150F, 0.0150F, 0.0150F, 6.4556F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(68, 10).m_171488_(0.0150F, 1.0150F, 0.0150F, 6.3111F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(82, 10).m_171488_(0.0150F, 2.0150F, 0.0150F, 6.1667F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(96, 10).m_171488_(0.0150F, 3.0150F, 0.0150F, 6.0222F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(28, 13).m_171488_(0.0150F, 4.0150F, 0.0150F, 5.8778F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(41, 13).m_171488_(0.0150F, 5.0150F, 0.0150F, 5.7333F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(54, 13).m_171488_(0.0150F, 6.0150F, 0.0150F, 5.5889F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(67, 13).m_171488_(0.0150F, 7.0150F, 0.0150F, 5.4444F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(74, 19).m_171488_(6.4100F, 0.2400F, 0.1200F, 1.1632F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(32, 21).m_171488_(7.5732F, 0.4900F, 0.1200F, 0.7088F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(35, 21).m_171488_(6.2150F, 1.5900F, 0.1400F, 0.9527F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(38, 21).m_171488_(7.1677F, 1.8400F, 0.1400F, 0.5685F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(78, 19).m_171488_(6.0200F, 2.9400F, 0.1200F, 1.1342F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(41, 21).m_171488_(7.1542F, 3.1900F, 0.1200F, 0.6894F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(44, 21).m_171488_(5.8250F, 4.2900F, 0.1400F, 0.9237F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(47, 21).m_171488_(6.7487F, 4.5400F, 0.1400F, 0.5491F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(82, 19).m_171488_(5.6300F, 5.6400F, 0.1200F, 1.1051F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(50, 21).m_171488_(6.7351F, 5.8900F, 0.1200F, 0.6701F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(53, 21).m_171488_(5.4350F, 6.9900F, 0.1400F, 0.8946F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(24, 23).m_171488_(6.3296F, 7.2400F, 0.1400F, 0.5298F, 0.7F, 0.46F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.4F, 0.6F, 2.25F));

        // Lower right segment hung at y 8 under phxR, just below its eight rows. Ten rows run 5.3
        // down to 4.0 wide with edge pairs, then four columns 0.95 apart hang from y 9.675. Their
        // heights drop by 0.55 each (2.8, 2.25, 1.7, 1.15), and each column is capped by a 1-high
        // box.
        phxR.m_171599_("phxR1", CubeListBuilder.m_171558_()
                .m_171514_(13, 15).m_171488_(0.0450F, 0.0450F, 0.0450F, 5.3F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(25, 15).m_171488_(0.0450F, 1.0450F, 0.0450F, 5.1556F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(37, 15).m_171488_(0.0450F, 2.0450F, 0.0450F, 5.0111F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(85, 15).m_171488_(0.0450F, 3.0450F, 0.0450F, 4.8667F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(96, 15).m_171488_(0.0450F, 4.0450F, 0.0450F, 4.7222F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(107, 15).m_171488_(0.0450F, 5.0450F, 0.0450F, 4.5778F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(0, 17).m_171488_(0.0450F, 6.0450F, 0.0450F, 4.4333F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(55, 17).m_171488_(0.0450F, 7.0450F, 0.0450F, 4.2889F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(65, 17).m_171488_(0.0450F, 8.0450F, 0.0450F, 4.1444F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(75, 17).m_171488_(0.0450F, 9.0450F, 0.0450F, 4.0F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(86, 19).m_171488_(5.2844F, 0.2700F, 0.1500F, 1.0761F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(56, 21).m_171488_(6.3605F, 0.5200F, 0.1500F, 0.6507F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(90, 19).m_171488_(5.0894F, 1.6200F, 0.1700F, 1.1656F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(59, 21).m_171488_(6.2550F, 1.8700F, 0.1700F, 0.7104F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(62, 21).m_171488_(4.8944F, 2.9700F, 0.1500F, 0.8970F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(26, 23).m_171488_(5.7914F, 3.2200F, 0.1500F, 0.5313F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(94, 19).m_171488_(4.6994F, 4.3200F, 0.1700F, 1.1365F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(65, 21).m_171488_(5.8360F, 4.5700F, 0.1700F, 0.6910F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(98, 19).m_171488_(4.5044F, 5.6700F, 0.1500F, 1.1680F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(68, 21).m_171488_(5.6724F, 5.9200F, 0.1500F, 0.7120F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(102, 19).m_171488_(4.3094F, 7.0200F, 0.1700F, 1.1075F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(71, 21).m_171488_(5.4169F, 7.2700F, 0.1700F, 0.6717F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(106, 19).m_171488_(4.1144F, 8.3700F, 0.1500F, 1.1389F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(74, 21).m_171488_(5.2533F, 8.6200F, 0.1500F, 0.6926F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(108, 6).m_171488_(0.3750F, 9.6750F, 0.1750F, 0.8F, 2.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(77, 21).m_171488_(0.3750F, 12.4750F, 0.1750F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(26, 10).m_171488_(1.3250F, 9.6750F, 0.2050F, 0.8F, 2.25F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(80, 21).m_171488_(1.3250F, 11.9250F, 0.2050F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(29, 10).m_171488_(2.2750F, 9.6750F, 0.2350F, 0.8F, 1.7F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(83, 21).m_171488_(2.2750F, 11.3750F, 0.2350F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(86, 21).m_171488_(3.2250F, 9.6750F, 0.2780F, 0.8F, 1.15F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(89, 21).m_171488_(3.2250F, 10.8250F, 0.2650F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 8.0F, 0.0F));

        // Upper left wing, matching phxR's row widths but with each box starting at a negative x
        // so it grows toward -x. Its pivot sits at x 3.4 and z 3.0.
        PartDefinition phxL = body.m_171599_("phxL", CubeListBuilder.m_171558_()
                .m_171514_(53, 10).m_171488_(-6.4306F, 0.0250F, 0.0250F, 6.4556F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(110, 10).m_171488_(-6.2861F, 1.0250F, 0.0250F, 6.3111F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-6.1417F, 2.0250F, 0.0250F, 6.1667F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(14, 13).m_171488_(-5.9972F, 3.0250F, 0.0250F, 6.0222F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(80, 13).m_171488_(-5.8528F, 4.0250F, 0.0250F, 5.8778F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(93, 13).m_171488_(-5.7083F, 5.0250F, 0.0250F, 5.7333F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(106, 13).m_171488_(-5.5639F, 6.0250F, 0.0250F, 5.5889F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(-5.4194F, 7.0250F, 0.0250F, 5.4444F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(110, 19).m_171488_(-7.4785F, 0.2500F, 0.1300F, 1.1585F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(92, 21).m_171488_(-8.1842F, 0.5000F, 0.1300F, 0.7057F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(114, 19).m_171488_(-7.2231F, 1.6000F, 0.1500F, 1.0981F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(95, 21).m_171488_(-7.8885F, 1.8500F, 0.1500F, 0.6654F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(118, 19).m_171488_(-7.0594F, 2.9500F, 0.1300F, 1.1294F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(98, 21).m_171488_(-7.7457F, 3.2000F, 0.1300F, 0.6863F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(122, 19).m_171488_(-6.8041F, 4.3000F, 0.1500F, 1.0691F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(101, 21).m_171488_(-7.4501F, 4.5500F, 0.1500F, 0.6460F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(0, 21).m_171488_(-6.6404F, 5.6500F, 0.1300F, 1.1004F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(104, 21).m_171488_(-7.3073F, 5.9000F, 0.1300F, 0.6669F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(107, 21).m_171488_(-6.2350F, 7.0000F, 0.1500F, 0.8900F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(28, 23).m_171488_(-6.7617F, 7.2500F, 0.1500F, 0.5267F, 0.7F, 0.46F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.4F, 0.6F, 3.0F));

        // Lower left segment at y 8 under phxL, mirroring phxR1's rows, edge pairs and four
        // hanging columns along -x.
        phxL.m_171599_("phxL1", CubeListBuilder.m_171558_()
                .m_171514_(49, 15).m_171488_(-5.2450F, 0.0550F, 0.0550F, 5.3F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(61, 15).m_171488_(-5.1006F, 1.0550F, 0.0550F, 5.1556F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(73, 15).m_171488_(-4.9561F, 2.0550F, 0.0550F, 5.0111F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(11, 17).m_171488_(-4.8117F, 3.0550F, 0.0550F, 4.8667F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(22, 17).m_171488_(-4.6672F, 4.0550F, 0.0550F, 4.7222F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(33, 17).m_171488_(-4.5228F, 5.0550F, 0.0550F, 4.5778F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(44, 17).m_171488_(-4.3783F, 6.0550F, 0.0550F, 4.4333F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(85, 17).m_171488_(-4.2339F, 7.0550F, 0.0550F, 4.2889F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(95, 17).m_171488_(-4.0894F, 8.0550F, 0.0550F, 4.1444F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(105, 17).m_171488_(-3.9450F, 9.0550F, 0.0550F, 4.0F, 1.0F, 0.62F, new CubeDeformation(0.0F))
                .m_171514_(4, 21).m_171488_(-6.2058F, 0.2800F, 0.1600F, 1.0713F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(110, 21).m_171488_(-6.8534F, 0.5300F, 0.1600F, 0.6476F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(8, 21).m_171488_(-6.1004F, 1.6300F, 0.1800F, 1.1610F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(113, 21).m_171488_(-6.8077F, 1.8800F, 0.1800F, 0.7073F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(12, 21).m_171488_(-5.7867F, 2.9800F, 0.1600F, 1.0423F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(116, 21).m_171488_(-6.4149F, 3.2300F, 0.1600F, 0.6282F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(16, 21).m_171488_(-5.6814F, 4.3300F, 0.1800F, 1.1319F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(119, 21).m_171488_(-6.3693F, 4.5800F, 0.1800F, 0.6879F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(122, 21).m_171488_(-5.3677F, 5.6800F, 0.1600F, 1.0132F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(125, 21).m_171488_(-5.9765F, 5.9300F, 0.1600F, 0.6088F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(20, 21).m_171488_(-5.2623F, 7.0300F, 0.1800F, 1.1029F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(0, 23).m_171488_(-5.9309F, 7.2800F, 0.1800F, 0.6686F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(3, 23).m_171488_(-4.9486F, 8.3800F, 0.1600F, 0.9842F, 1.2F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(6, 23).m_171488_(-5.5381F, 8.6300F, 0.1600F, 0.5895F, 0.7F, 0.46F, new CubeDeformation(0.0F))
                .m_171514_(111, 6).m_171488_(-1.0150F, 9.6850F, 0.1850F, 0.8F, 2.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(9, 23).m_171488_(-1.0150F, 12.4850F, 0.1850F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(32, 10).m_171488_(-1.9650F, 9.6850F, 0.2150F, 0.8F, 2.25F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(12, 23).m_171488_(-1.9650F, 11.9350F, 0.2150F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(35, 10).m_171488_(-2.9150F, 9.6850F, 0.2450F, 0.8F, 1.7F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(15, 23).m_171488_(-2.9150F, 11.3850F, 0.2450F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(18, 23).m_171488_(-3.8650F, 9.6850F, 0.2880F, 0.8F, 1.15F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(21, 23).m_171488_(-3.8650F, 10.8350F, 0.2750F, 0.8F, 1.0F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 8.0F, 0.0F));

        // Right cuff at pivot (-5, 2, 0). It has seven banded layers from y 4.825, each four thin
        // boxes on the x and z sides, thickest at the 1.5-tall middle layer. Three flat 0.075-thin
        // plates sit at y 10.25, and a further twelve boxes step down along the outer x side and
        // the back z side.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 6).m_171488_(-2.9250F, 4.8250F, -1.1750F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(6, 6).m_171488_(1.2500F, 4.8250F, -1.1750F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(40, 25).m_171488_(-2.4250F, 4.8250F, -1.9250F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(47, 25).m_171488_(-2.4250F, 4.8250F, 2.2500F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(12, 6).m_171488_(-3.0460F, 5.3250F, -1.1710F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(18, 6).m_171488_(1.2500F, 5.3250F, -1.1710F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(34, 23).m_171488_(-2.5460F, 5.3250F, -2.0460F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(42, 23).m_171488_(-2.5460F, 5.3250F, 2.2500F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(68, 0).m_171488_(-3.1750F, 5.8250F, -1.3000F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 0).m_171488_(1.2500F, 5.8250F, -1.3000F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 23).m_171488_(-2.5500F, 5.8250F, -2.1750F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(58, 23).m_171488_(-2.5500F, 5.8250F, 2.2500F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(40, 0).m_171488_(-3.2960F, 6.3250F, -1.2960F, 0.446F, 1.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(47, 0).m_171488_(1.2500F, 6.3250F, -1.2960F, 0.446F, 1.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(10, 19).m_171488_(-2.6710F, 6.3250F, -2.2960F, 3.742F, 1.5F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(19, 19).m_171488_(-2.6710F, 6.3250F, 2.2500F, 3.742F, 1.5F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(82, 0).m_171488_(-3.1750F, 7.8250F, -1.3000F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(89, 0).m_171488_(1.2500F, 7.8250F, -1.3000F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 23).m_171488_(-2.5500F, 7.8250F, -2.1750F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(74, 23).m_171488_(-2.5500F, 7.8250F, 2.2500F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(24, 6).m_171488_(-3.0460F, 8.3250F, -1.1710F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(30, 6).m_171488_(1.2500F, 8.3250F, -1.1710F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(82, 23).m_171488_(-2.5460F, 8.3250F, -2.0460F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(90, 23).m_171488_(-2.5460F, 8.3250F, 2.2500F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(36, 6).m_171488_(-2.9250F, 8.8250F, -1.1750F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(42, 6).m_171488_(1.2500F, 8.8250F, -1.1750F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(54, 25).m_171488_(-2.4250F, 8.8250F, -1.9250F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(61, 25).m_171488_(-2.4250F, 8.8250F, 2.2500F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(115, 17).m_171488_(-2.3000F, 10.2500F, -0.6750F, 3.0F, 0.075F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(96, 25).m_171488_(-1.9250F, 10.2500F, -1.3000F, 2.25F, 0.075F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(102, 25).m_171488_(-1.9250F, 10.2500F, 1.0750F, 2.25F, 0.075F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-3.6500F, 4.5000F, -0.3000F, 0.45F, 2.2F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 6).m_171488_(-3.6500F, 6.7000F, 0.1000F, 0.45F, 0.9F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(46, 19).m_171488_(-2.3000F, 4.9000F, 2.8300F, 3.2F, 1.58F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(62, 19).m_171488_(-1.9000F, 6.4800F, 2.8800F, 2.4F, 0.8F, 0.3F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-3.7100F, 6.3000F, 0.1130F, 0.45F, 2.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171488_(-3.7100F, 8.9000F, 0.5000F, 0.45F, 0.9F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(114, 6).m_171488_(-1.8000F, 6.7000F, 2.8570F, 2.2F, 1.94F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(24, 21).m_171488_(-1.4000F, 8.6400F, 2.9200F, 1.4F, 0.8F, 0.3F, new CubeDeformation(0.0F))
                .m_171514_(28, 0).m_171488_(-3.7700F, 8.1000F, 0.4870F, 0.45F, 3.0F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(10, 10).m_171488_(-3.7700F, 11.1000F, 0.9000F, 0.45F, 0.9F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(14, 10).m_171488_(-1.3000F, 8.5000F, 2.8970F, 1.2F, 2.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(30, 23).m_171488_(-0.9000F, 10.8000F, 2.9600F, 0.4F, 0.8F, 0.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Left cuff at pivot (5, 2, 0), following the right cuff's layer pattern with x positions
        // mirrored and small offsets shifted.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(54, 6).m_171488_(-0.9000F, 4.8500F, -1.1500F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(60, 6).m_171488_(3.2750F, 4.8500F, -1.1500F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(68, 25).m_171488_(-0.4000F, 4.8500F, -1.9000F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(75, 25).m_171488_(-0.4000F, 4.8500F, 2.2750F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(66, 6).m_171488_(-1.0210F, 5.3500F, -1.1460F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(72, 6).m_171488_(3.2750F, 5.3500F, -1.1460F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(98, 23).m_171488_(-0.5210F, 5.3500F, -2.0210F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(106, 23).m_171488_(-0.5210F, 5.3500F, 2.2750F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(96, 0).m_171488_(-1.1500F, 5.8500F, -1.2750F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(103, 0).m_171488_(3.2750F, 5.8500F, -1.2750F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 23).m_171488_(-0.5250F, 5.8500F, -2.1500F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(0, 25).m_171488_(-0.5250F, 5.8500F, 2.2750F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(54, 0).m_171488_(-1.2710F, 6.3500F, -1.2710F, 0.446F, 1.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(61, 0).m_171488_(3.2750F, 6.3500F, -1.2710F, 0.446F, 1.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(28, 19).m_171488_(-0.6460F, 6.3500F, -2.2710F, 3.742F, 1.5F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(37, 19).m_171488_(-0.6460F, 6.3500F, 2.2750F, 3.742F, 1.5F, 0.446F, new CubeDeformation(0.0F))
                .m_171514_(110, 0).m_171488_(-1.1500F, 7.8500F, -1.2750F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 0).m_171488_(3.2750F, 7.8500F, -1.2750F, 0.325F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 25).m_171488_(-0.5250F, 7.8500F, -2.1500F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(16, 25).m_171488_(-0.5250F, 7.8500F, 2.2750F, 3.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(78, 6).m_171488_(-1.0210F, 8.3500F, -1.1460F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(84, 6).m_171488_(3.2750F, 8.3500F, -1.1460F, 0.196F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(24, 25).m_171488_(-0.5210F, 8.3500F, -2.0210F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(32, 25).m_171488_(-0.5210F, 8.3500F, 2.2750F, 3.492F, 0.5F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(90, 6).m_171488_(-0.9000F, 8.8500F, -1.1500F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(96, 6).m_171488_(3.2750F, 8.8500F, -1.1500F, 0.075F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(82, 25).m_171488_(-0.4000F, 8.8500F, -1.9000F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(89, 25).m_171488_(-0.4000F, 8.8500F, 2.2750F, 3.25F, 0.5F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(0, 19).m_171488_(-0.2750F, 10.2750F, -0.6500F, 3.0F, 0.075F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(108, 25).m_171488_(0.1000F, 10.2750F, -1.2750F, 2.25F, 0.075F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(114, 25).m_171488_(0.1000F, 10.2750F, 1.1000F, 2.25F, 0.075F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(3.8200F, 4.5200F, -0.2800F, 0.45F, 2.2F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 6).m_171488_(3.8200F, 6.7200F, 0.1200F, 0.45F, 0.9F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(54, 19).m_171488_(-0.2800F, 4.9200F, 2.8500F, 3.2F, 1.58F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(68, 19).m_171488_(0.1200F, 6.5000F, 2.9000F, 2.4F, 0.8F, 0.3F, new CubeDeformation(0.0F))
                .m_171514_(21, 0).m_171488_(3.8800F, 6.3200F, 0.1330F, 0.45F, 2.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(5, 10).m_171488_(3.8800F, 8.9200F, 0.5200F, 0.45F, 0.9F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(120, 6).m_171488_(0.2200F, 6.7200F, 2.8770F, 2.2F, 1.94F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(28, 21).m_171488_(0.6200F, 8.6600F, 2.9400F, 1.4F, 0.8F, 0.3F, new CubeDeformation(0.0F))
                .m_171514_(34, 0).m_171488_(3.9400F, 8.1200F, 0.5070F, 0.45F, 3.0F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(18, 10).m_171488_(3.9400F, 11.1200F, 0.9200F, 0.45F, 0.9F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(22, 10).m_171488_(0.7200F, 8.5200F, 2.9170F, 1.2F, 2.3F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(32, 23).m_171488_(1.1200F, 10.8200F, 2.9800F, 0.4F, 0.8F, 0.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Empty leg parts keep their usual pivots but contribute no geometry.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Every texture offset above is laid out for this 128×128 sheet, so changing the size
        // rescales every UV.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Poses the model in a fixed order: restore pivots, apply the parent pose, blend the torso and
     * arms by the regen and sweep weights, then set the wing rotations outright. The envelope
     * weights, as traced at the sweep line: regen 0.04 gives 0.5, regen 0.5 gives 1, regen 0.96
     * gives 0.5 and regen 1 gives 0. Sweep 0.2 gives downW about 0.606, 0.425 gives downW 0.5 and
     * upW 0.5, 0.55 gives upW 1, and 0.8 gives upW 0.5.
     */
    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before super and before the += pivot offsets further down, which add onto whatever
        // pivots are in place at that point.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float regen = Mth.m_14036_(this.regen, 0.0F, 1.0F);
        // Trapezoid envelope: it ramps from 0 to 1 over regen 0..0.08 and is cut back down over
        // 0.92..1. For example, 0.96 gives 1 × (1 - 0.5) = 0.5.
        float regenAmount = Mth.m_14036_(regen / 0.08F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((regen - 0.92F) / 0.08F, 0.0F, 1.0F));
        // Smoothstep, 3t² - 2t³, eases both ends of the envelope. At 0.5 it gives 0.25 × 2 = 0.5.
        regenAmount = regenAmount * regenAmount * (3.0F - 2.0F * regenAmount);

        // Oscillator with a period of about 19.6 ticks (2π/0.32). Its effect on wing spread and
        // twist is scaled by regenAmount.
        float flutter = Mth.m_14031_(ageInTicks * 0.32F);

        float sweep = Mth.m_14036_(this.sweep, 0.0F, 1.0F);
        // Downstroke rise over sweep 0..0.35, smoothstepped. Sweep 0.2 gives 0.571, which becomes
        // about 0.606.
        float down = Mth.m_14036_(sweep / 0.35F, 0.0F, 1.0F);
        down = down * down * (3.0F - 2.0F * down);
        // Linear tuck over sweep 0.35..0.5. It fades the downstroke out and the upstroke weight
        // in.
        float tuck = Mth.m_14036_((sweep - 0.35F) / 0.15F, 0.0F, 1.0F);
        // Upstroke over sweep 0.6..1, smoothstepped. Through (1 - up) it drives both phase weights
        // back to 0 by sweep 1.
        float up = Mth.m_14036_((sweep - 0.6F) / 0.4F, 0.0F, 1.0F);
        up = up * up * (3.0F - 2.0F * up);

        // downW and upW are what the rest of the method uses. Because tuck and up cut them, the
        // two sum to at most 1. With tuck 0.5 and up 0, each is 0.5.
        float downW = down * (1.0F - tuck) * (1.0F - up);
        float upW = tuck * (1.0F - up);
        // Torso lean in radians: negative during the downstroke, positive during the upstroke and
        // regen. With upW 1 and regenAmount 1 it reaches 0.40.
        float bend = -downW * 0.12F + upW * 0.25F + regenAmount * 0.15F;
        // Pivot offsets that make rotating the body by bend behave as a rotation about the point
        // 12 units below its pivot, which is the legs' pivot height. Bend 0.25 gives cos 0.9689
        // and sin 0.2474, so flipY is about 0.373 and flipZ about -2.969.
        float flipY = 12.0F - 12.0F * Mth.m_14089_(bend);
        float flipZ = -12.0F * Mth.m_14031_(bend);

        // Each regen line is a lerp from the parent pose toward a fixed angle. At regenAmount 1
        // the head pitch becomes exactly 0.4 and the arms hold their preset angles, whatever super
        // set.
        f_102808_.f_104203_ = f_102808_.f_104203_ * (1.0F - regenAmount) + 0.4F * regenAmount;
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1.0F - regenAmount) - 1.05F * regenAmount;
        f_102811_.f_104204_ = f_102811_.f_104204_ * (1.0F - regenAmount) + -0.75F * regenAmount;
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1.0F - regenAmount) - 0.95F * regenAmount;
        f_102812_.f_104204_ = f_102812_.f_104204_ * (1.0F - regenAmount) + 0.75F * regenAmount;
        // The arms' z roll is mirrored, while the x terms below are equal on both sides. The arm y
        // turn during the upstroke is mirrored as well.
        f_102811_.f_104205_ += 0.90F * downW;
        f_102812_.f_104205_ -= 0.90F * downW;
        f_102811_.f_104203_ += 0.30F * downW - 1.30F * upW;
        f_102812_.f_104203_ += 0.30F * downW - 1.30F * upW;
        f_102811_.f_104204_ -= 0.45F * upW;
        f_102812_.f_104204_ += 0.45F * upW;

        // Leans the body and moves its pivot by the offsets above. The head gets the same offsets
        // but no rotation, so it stays upright on the leaning neck.
        f_102810_.f_104203_ += bend;
        f_102810_.f_104201_ += flipY;
        f_102810_.f_104202_ += flipZ;
        f_102808_.f_104201_ += flipY;
        f_102808_.f_104202_ += flipZ;

        // Arms pivot 2 units down the body. After the lean that shoulder point sits at flipY +
        // 2cos(bend) and flipZ + 2sin(bend), so subtracting the original 2 keeps the arms
        // attached. With bend 0.25 this adds about 0.311 to y and -2.474 to z.
        f_102811_.f_104201_ += flipY + 2.0F * Mth.m_14089_(bend) - 2.0F;
        f_102811_.f_104202_ += flipZ + 2.0F * Mth.m_14031_(bend);
        f_102812_.f_104201_ += flipY + 2.0F * Mth.m_14089_(bend) - 2.0F;
        f_102812_.f_104202_ += flipZ + 2.0F * Mth.m_14031_(bend);

        f_102811_.f_104203_ += bend * 0.00F;
        f_102812_.f_104203_ += bend * 0.00F;

        // Copies the head's final pose to the hat. It must come after all head edits or the hat
        // lags behind.
        f_102809_.m_104315_(f_102808_);

        // Idle bob of ±0.03 radians with a period of about 78.5 ticks, added to wing spread.
        float bob = Mth.m_14031_(ageInTicks * 0.08F) * 0.03F;
        // Walk term for wing tilt, scaled by limbSwingAmount, so it is 0 when the entity is not
        // moving.
        float walk = Mth.m_14089_(limbSwing * 0.6662F) * 0.05F * limbSwingAmount;

        // Rest gives spread about 0.20. At regenAmount 1 with flutter 0 it is 0.20 + 0.85 = 1.05,
        // and downW 1 alone gives 1.85.
        float spread = REST_SPREAD + bob + 1.65F * downW + 1.00F * upW + regenAmount * (0.85F + 0.07F * flutter);
        // Lift drops during the upstroke and regen. At regenAmount 1 it comes to 0.16 - 0.75 =
        // -0.59 plus walk.
        float lift = REST_TILT + walk + 0.30F * downW - 1.15F * upW - regenAmount * 0.75F;
        // Twist bends the lower segments. At regenAmount 1 with flutter 0 it is 0.05 - 1.35 =
        // -1.30 radians.
        float twist = 0.05F + 0.10F * downW - 0.55F * upW - regenAmount * (1.35F + 0.08F * flutter);

        // The wings are assigned with = rather than +=, so their rotations are rebuilt every pass
        // and carry nothing over from the previous frame. Left values mirror right on the z axis.
        this.phxR.f_104205_ = spread;
        this.phxL.f_104205_ = -spread;
        this.phxR.f_104203_ = lift;
        this.phxL.f_104203_ = lift;
        this.phxR1.f_104203_ = twist;
        this.phxL1.f_104203_ = twist;
        // Lower-segment roll is relative to the upper segment, mirrored between sides, and cancels
        // between the downstroke and regen terms at equal weight.
        this.phxR1.f_104205_ = -0.15F * downW + 0.10F * regenAmount;
        this.phxL1.f_104205_ = 0.15F * downW - 0.10F * regenAmount;
    }

    /**
     * Applies this model's torso and arm pose to another humanoid model, reading regen and sweep
     * from the given wings. It does not reset pivots or call a parent pose, so it adds onto
     * whatever pose the model already holds. Its weights and constants repeat those in the pose
     * method above, and changing only one makes that model and the wings disagree.
     */
    public static void posePlayer(HumanoidModel<?> model, PhoenixSmileWingsModel<?> wings, float limbSwing, float limbSwingAmount, float ageInTicks) {
        float regen = Mth.m_14036_(wings.regen, 0.0F, 1.0F);
        float regenAmount = Mth.m_14036_(regen / 0.08F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((regen - 0.92F) / 0.08F, 0.0F, 1.0F));
        regenAmount = regenAmount * regenAmount * (3.0F - 2.0F * regenAmount);

        float flutter = Mth.m_14031_(ageInTicks * 0.32F);

        float sweep = Mth.m_14036_(wings.sweep, 0.0F, 1.0F);
        float down = Mth.m_14036_(sweep / 0.35F, 0.0F, 1.0F);
        down = down * down * (3.0F - 2.0F * down);
        float tuck = Mth.m_14036_((sweep - 0.35F) / 0.15F, 0.0F, 1.0F);
        float up = Mth.m_14036_((sweep - 0.6F) / 0.4F, 0.0F, 1.0F);
        up = up * up * (3.0F - 2.0F * up);

        float downW = down * (1.0F - tuck) * (1.0F - up);
        float upW = tuck * (1.0F - up);

        // The arm edits run before bend is computed here. They don't depend on bend, so the result
        // matches the other method's order.
        model.f_102808_.f_104203_ = model.f_102808_.f_104203_ * (1.0F - regenAmount) + 0.4F * regenAmount;
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - regenAmount) - 1.05F * regenAmount;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1.0F - regenAmount) + -0.75F * regenAmount;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - regenAmount) - 0.95F * regenAmount;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1.0F - regenAmount) + 0.75F * regenAmount;
        model.f_102811_.f_104205_ += 0.90F * downW;
        model.f_102812_.f_104205_ -= 0.90F * downW;
        model.f_102811_.f_104203_ += 0.30F * downW - 1.30F * upW;
        model.f_102812_.f_104203_ += 0.30F * downW - 1.30F * upW;
        model.f_102811_.f_104204_ -= 0.45F * upW;
        model.f_102812_.f_104204_ += 0.45F * upW;

        float bend = -downW * 0.12F + upW * 0.25F + regenAmount * 0.15F;
        float flipY = 12.0F - 12.0F * Mth.m_14089_(bend);
        float flipZ = -12.0F * Mth.m_14031_(bend);

        model.f_102810_.f_104203_ += bend;
        model.f_102810_.f_104201_ += flipY;
        model.f_102810_.f_104202_ += flipZ;
        model.f_102808_.f_104201_ += flipY;
        model.f_102808_.f_104202_ += flipZ;

        model.f_102811_.f_104201_ += flipY + 2.0F * Mth.m_14089_(bend) - 2.0F;
        model.f_102811_.f_104202_ += flipZ + 2.0F * Mth.m_14031_(bend);
        model.f_102812_.f_104201_ += flipY + 2.0F * Mth.m_14089_(bend) - 2.0F;
        model.f_102812_.f_104202_ += flipZ + 2.0F * Mth.m_14031_(bend);

        model.f_102811_.f_104203_ += bend * 0.00F;
        model.f_102812_.f_104203_ += bend * 0.00F;

        // The hat copies the head only after the head has its final lean offsets.
        model.f_102809_.m_104315_(model.f_102808_);

        // Player models also have outer layers that must follow their base parts. Each one copies
        // the fully edited body, arm or leg, so this step has to come last.
        if (model instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
            pm.f_103377_.m_104315_(pm.f_102813_);
            pm.f_103376_.m_104315_(pm.f_102814_);
        }
    }

    /**
     * Draws body, with wings, and both arms into the caller's buffer. It then draws them again
     * into the client's main buffer source with the glow texture's render type, at a constant
     * packed light and white full-alpha colour, ignoring the caller's light and colour. Head and
     * legs are not drawn.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // This buffer comes from the global client buffer source, not from the buffer the caller
        // supplied.
        VertexConsumer glowBuffer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        this.f_102810_.m_104306_(poseStack, glowBuffer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.f_102811_.m_104306_(poseStack, glowBuffer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.f_102812_.m_104306_(poseStack, glowBuffer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Draws nothing and returns false for every arm and arm size.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer builder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm humanoidArm, boolean smallArm) {
        return false;
    }

    /**
     * Base texture for the graft pass. The normal render path draws into whatever buffer its
     * caller supplies and does not pick this texture itself.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/phoenix_smile_wings.png");

    /**
     * Returns true for every entity, without reading it.
     */
    @Override
    public boolean graftOnHands(LivingEntity livingEntity) {
        return true;
    }

    /**
     * Copies the given arm's pose onto this model's matching arm, draws it with the base and glow
     * textures, then applies the ability coating if there is one.
     */
    @Override
    public void renderGraftOn(LivingEntity player, ModelPart arm, HumanoidArm side, PoseStack stack,
                              MultiBufferSource buffers, int packedLight, @Nullable AbilityOverlay overlay) {
        // HumanoidArm.RIGHT selects the right cuff, and any other side selects the left.
        ModelPart wing = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;

        // Copies the given arm's pose onto this model's own part, not a copy, so the cuff lines up
        // with the arm as drawn. The part keeps that pose after this call until something poses it
        // again.
        wing.m_104315_(arm);

        // Base pass at the caller's light with the standard no-overlay value and white full-alpha
        // colour.
        wing.m_104306_(stack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        // Glow pass over the same pose at a fixed packed light, so it doesn't vary with the light
        // passed in.
        wing.m_104306_(stack, buffers.m_6299_(RenderType.m_110488_(GLOW_TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        // The coating pass runs only when an overlay is given, and it uses the ordinary
        // packedLight rather than the glow value.
        if (overlay != null) {
            ArmCoating.coat(wing, overlay, stack, buffers, packedLight);
        }
    }
}
