/*
 * Builds and animates a humanoid morph model whose geometry is 41 tapering spikes on the body,
 * both arms and both legs. createBodyLayer declares each spike as an empty outer part that carries
 * its position and angles. That part holds a child shaft turned 45 degrees about Y, and some
 * shafts end in a bent tip part. The constructor looks these parts up by name and lists the outer
 * parts in one fixed order, the order the DELAY, REST and SWEPT tables use. Each m_6973_ call
 * stores the entity and its growth and sweep progress from AmeHelper, lets the superclass pose the
 * limbs, then shifts the arm anchors for slim skins, scales each spike by its delayed growth and
 * blends its angles toward the swept pose. m_7695_ draws the body and limbs and may coat one limb
 * for the stored entity, while the HandGraft methods redraw a spiked arm, or a leg, using the
 * stored progress.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.ameame.AmeHelper;
import com.garrezo.inomissing.morphs.ameame.AmeSpikesMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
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

/**
 * Ame spikes morph model: spikes on the body, arms and legs that grow in one after another (each with its own delay) and sweep back, driven by the
 * progress values from {@link AmeHelper}. The head is built empty and is not rendered. The grow/sweep animation is applied in {@link #m_6973_}.
 */
public class AmeSpikesModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
    /**
     * Pairs the resource location inomissing:ame_spikes with the layer name "main"; the ModelPart
     * root passed to the constructor has to be baked from the definition registered under this
     * key, or the child lookups in the field initializers will not find the spike names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ame_spikes"), "main");
    
    /** Per-spike growth delays; spike i stays hidden until its delay is exceeded, then grows over the remaining progress. */
    private static final float[] DELAY = {0F, 0.1F, 0.05F, 0.18F, 0.25F, 0.3F, 0.22F, 0.12F, 0.04F, 0.26F, 0.32F, 0.2F, 0.16F, 0.28F, 0.08F, 0.15F, 0.27F, 0.33F, 0.05F, 0.21F,
            0.3F, 0.12F, 0.2F, 0.14F, 0.28F, 0.24F, 0.06F, 0.2F, 0.31F, 0.14F, 0.28F, 0.24F, 0.06F, 0.2F, 0.31F, 0.3F, 0.35F, 0.25F, 0.3F, 0.35F, 0.25F};
    
    /** Rest X and Z rotation for each spike, indexed in spike order. */
    private static final float[] REST_X = {1.4312F, 1.6581F, 1.4661F, 1.7453F, 1.6755F, 1.8326F, 1.885F, 1.6406F, 1.501F, 1.5708F, 1.9548F, 1.9897F, 1.2566F, 1.2915F, -1.1868F, -1.2566F, -1.3963F, -1.501F, -1.3265F, -1.6057F, -1.6755F, -0.1396F, 0.1047F, 0.1396F, -0.1745F, -1.309F, 0F, 0.0698F, 1.6755F, 0.1396F, -0.1745F, -1.309F, 0F, 0.0698F, 1.6755F, 0F, -1.4312F, 1.6406F, 0F, -1.4312F, 1.6406F};
    /**
     * Each REST entry equals the X or Z angle its outer part is given in createBodyLayer (fC0 is
     * built with 1.4312 and -0.2443, as REST_X[0] and REST_Z[0]). lay(0) therefore reproduces the
     * built pose. lay runs on every setup call, so a spike whose angles are changed only in
     * createBodyLayer is set back to the table values on the first frame. DELAY and all four angle
     * tables hold 41 entries, matching the spikes array and the loop bound in lay.
     */
    private static final float[] REST_Z = {-0.2443F, 0.0698F, 0.2793F, -0.1047F, 0.1745F, -0.3142F, 0.0698F, 0.384F, -0.0524F, -0.4538F, 0.2094F, -0.1745F, 0.4538F, -0.0349F, -0.2094F, 0.2443F, -0.0698F, 0.1745F, 0.0349F, -0.2443F, 0.1047F, -0.4189F, 0.384F, -1.6581F, -1.7453F, -0.1745F, -0.5236F, -1.5359F, -0.2443F, 1.6581F, 1.7453F, 0.1745F, 0.5236F, 1.5359F, 0.2443F, -1.7453F, 0F, -0.1745F, 1.7453F, 0F, 0.1745F};
    /** Fully swept-back X and Z rotation for each spike. */
    private static final float[] SWEPT_X = {2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, 2.925F, -1.3881F, -1.4212F, -1.4877F, -1.5376F, -1.4545F, -1.5874F, -1.6207F, -0.8966F, -0.7859F, -0.7703F, -0.9126F, -1.4462F, -0.833F, -0.8015F, 2.925F, -0.7703F, -0.9126F, -1.4462F, -0.833F, -0.8015F, 2.925F, -0.833F, -1.5043F, 2.925F, -0.833F, -1.5043F, 2.925F};
    /**
     * Where an entry equals its REST_Z partner, as at every index from 14 to 27, that spike only
     * tilts about X while sweeping. The first fourteen spikes instead all share the swept X angle
     * 2.925 and swing their Z angle to a magnitude of roughly 0.6 to 0.75, with the sign varying
     * between spikes.
     */
    private static final float[] SWEPT_Z = {0.6762F, 0.6574F, -0.6801F, -0.6485F, 0.6672F, -0.6966F, 0.6184F, 0.6871F, 0.6593F, -0.6747F, 0.6646F, -0.6491F, -0.7427F, 0.6128F, -0.2094F, 0.2443F, -0.0698F, 0.1745F, 0.0349F, -0.2443F, 0.1047F, -0.4189F, 0.384F, -1.6581F, -1.7453F, -0.1745F, -0.5236F, -1.5359F, -0.6758F, 1.6581F, 1.7453F, 0.1745F, 0.5236F, 1.5359F, 0.6758F, -1.7453F, 0F, -0.6696F, 1.7453F, 0F, 0.6696F};
    
    /** X offsets of the inner and outer arm spike anchors on slim arms. */
    private static final float SLIM_IN = 0.5F;
    /**
     * placeArms writes these as positive x offsets on the right anchors and negative ones on the
     * left, so on slim arms the outer spikes move twice as far as the inner ones. A wide-armed
     * entity gets 0 for both, the offset the anchors are built with.
     */
    private static final float SLIM_OUT = 1.0F;
    
    /** Spike growth and sweep progress, read from the rendered entity each frame. */
    public float out;
    /**
     * Both values are stored as AmeHelper returns them and clamped to 0..1 only where grow and lay
     * are called. They keep their last values between setup calls, and renderGraftOn reads them
     * from here instead of asking AmeHelper. Before the first setup both are 0, which leaves every
     * spike hidden.
     */
    public float sweep;
    
    /** The entity currently being rendered, used for the overlay coating in the render pass. */
    @Nullable
    private LivingEntity renderedEntity;
    
    /** The outer part of each of the 41 spikes, in the same order as the delay and angle tables. */
    private final ModelPart[] spikes;
    
    /**
     * Java runs these field initializers right after super(root) returns and before the rest of
     * the constructor body, so f_102810_ is already set when they execute. Each name must match a
     * part declared under the same parent in createBodyLayer.
     */
    private final ModelPart fC0 = f_102810_.m_171324_("fC0");
    /**
     * fC0C is the shaft turned 0.7854 about Y inside fC0. grow and lay only write to the outer
     * part, and the shaft follows it as a child, picking up its scale and angles.
     */
    private final ModelPart fC0C = fC0.m_171324_("fC0C");
    private final ModelPart fC1 = f_102810_.m_171324_("fC1");
    private final ModelPart fC1C = fC1.m_171324_("fC1C");
    /**
     * fC1T is looked up through the shaft rather than the body because createBodyLayer declares it
     * under fC1C. It holds the last boxes of the spike with a fixed bend.
     */
    private final ModelPart fC1T = fC1C.m_171324_("fC1T");
    private final ModelPart fC2 = f_102810_.m_171324_("fC2");
    private final ModelPart fC2C = fC2.m_171324_("fC2C");
    /**
     * The lookups for fC3 to fC13 repeat the same outer-then-shaft chain; fC4, fC7, fC10 and fC13
     * add a tip part under their shaft, as fC1 does.
     */
    private final ModelPart fC3 = f_102810_.m_171324_("fC3");
    private final ModelPart fC3C = fC3.m_171324_("fC3C");
    private final ModelPart fC4 = f_102810_.m_171324_("fC4");
    private final ModelPart fC4C = fC4.m_171324_("fC4C");
    private final ModelPart fC4T = fC4C.m_171324_("fC4T");
    private final ModelPart fC5 = f_102810_.m_171324_("fC5");
    private final ModelPart fC5C = fC5.m_171324_("fC5C");
    private final ModelPart fC6 = f_102810_.m_171324_("fC6");
    private final ModelPart fC6C = fC6.m_171324_("fC6C");
    private final ModelPart fC7 = f_102810_.m_171324_("fC7");
    private final ModelPart fC7C = fC7.m_171324_("fC7C");
    private final ModelPart fC7T = fC7C.m_171324_("fC7T");
    private final ModelPart fC8 = f_102810_.m_171324_("fC8");
    private final ModelPart fC8C = fC8.m_171324_("fC8C");
    private final ModelPart fC9 = f_102810_.m_171324_("fC9");
    private final ModelPart fC9C = fC9.m_171324_("fC9C");
    private final ModelPart fC10 = f_102810_.m_171324_("fC10");
    private final ModelPart fC10C = fC10.m_171324_("fC10C");
    private final ModelPart fC10T = fC10C.m_171324_("fC10T");
    private final ModelPart fC11 = f_102810_.m_171324_("fC11");
    private final ModelPart fC11C = fC11.m_171324_("fC11C");
    private final ModelPart fC12 = f_102810_.m_171324_("fC12");
    private final ModelPart fC12C = fC12.m_171324_("fC12C");
    private final ModelPart fC13 = f_102810_.m_171324_("fC13");
    private final ModelPart fC13C = fC13.m_171324_("fC13C");
    private final ModelPart fC13T = fC13C.m_171324_("fC13T");
    
    /**
     * The fB parts sit on the body's +Z face at z 2.25 with negative rest X angles, the
     * counterpart of the fC group at z -2.25. They fill indices 14 to 20 of every table.
     */
    private final ModelPart fB0 = f_102810_.m_171324_("fB0");
    private final ModelPart fB0C = fB0.m_171324_("fB0C");
    private final ModelPart fB1 = f_102810_.m_171324_("fB1");
    private final ModelPart fB1C = fB1.m_171324_("fB1C");
    private final ModelPart fB2 = f_102810_.m_171324_("fB2");
    private final ModelPart fB2C = fB2.m_171324_("fB2C");
    /**
     * fB2T and fB5T are the tips of the only two fB spikes built with a bend.
     */
    private final ModelPart fB2T = fB2C.m_171324_("fB2T");
    private final ModelPart fB3 = f_102810_.m_171324_("fB3");
    private final ModelPart fB3C = fB3.m_171324_("fB3C");
    private final ModelPart fB4 = f_102810_.m_171324_("fB4");
    private final ModelPart fB4C = fB4.m_171324_("fB4C");
    private final ModelPart fB5 = f_102810_.m_171324_("fB5");
    private final ModelPart fB5C = fB5.m_171324_("fB5C");
    private final ModelPart fB5T = fB5C.m_171324_("fB5T");
    private final ModelPart fB6 = f_102810_.m_171324_("fB6");
    private final ModelPart fB6C = fB6.m_171324_("fB6C");
    
    /**
     * fS0 and fS1 sit near the top of the body at y -0.25, one at x -3 and one at x 3, and take
     * table indices 21 and 22.
     */
    private final ModelPart fS0 = f_102810_.m_171324_("fS0");
    private final ModelPart fS0C = fS0.m_171324_("fS0C");
    private final ModelPart fS1 = f_102810_.m_171324_("fS1");
    private final ModelPart fS1C = fS1.m_171324_("fS1C");
    private final ModelPart fS1T = fS1C.m_171324_("fS1T");
    
    /**
     * rSpIn holds no geometry of its own. It is built at the arm's origin so that placeArms can
     * shift ra2, ra3 and ra5 together by changing only its x offset.
     */
    private final ModelPart rSpIn = f_102811_.m_171324_("rSpIn"); // Spike in point on right arm
    private final ModelPart ra2 = rSpIn.m_171324_("ra2");
    private final ModelPart ra2C = ra2.m_171324_("ra2C");
    private final ModelPart ra2T = ra2C.m_171324_("ra2T");
    private final ModelPart ra3 = rSpIn.m_171324_("ra3");
    private final ModelPart ra3C = ra3.m_171324_("ra3C");
    private final ModelPart ra5 = rSpIn.m_171324_("ra5");
    private final ModelPart ra5C = ra5.m_171324_("ra5C");
    private final ModelPart ra5T = ra5C.m_171324_("ra5T");
    
    /**
     * rSpOut carries ra0, ra1 and ra4, the spikes placed at x -3.25 on the arm. On slim arms it
     * moves by SLIM_OUT rather than SLIM_IN.
     */
    private final ModelPart rSpOut = f_102811_.m_171324_("rSpOut"); // Spike out point on right arm
    private final ModelPart ra0 = rSpOut.m_171324_("ra0");
    private final ModelPart ra0C = ra0.m_171324_("ra0C");
    private final ModelPart ra1 = rSpOut.m_171324_("ra1");
    private final ModelPart ra1C = ra1.m_171324_("ra1C");
    private final ModelPart ra4 = rSpOut.m_171324_("ra4");
    private final ModelPart ra4C = ra4.m_171324_("ra4C");
    
    /**
     * Counterpart of rSpIn on the other arm. la2, la3 and la5 use the right-arm positions with the
     * x coordinate and Z angle negated, and placeArms applies the negated offset here.
     */
    private final ModelPart lSpIn = f_102812_.m_171324_("lSpIn"); // Spike in point on left arm
    private final ModelPart la2 = lSpIn.m_171324_("la2");
    private final ModelPart la2C = la2.m_171324_("la2C");
    private final ModelPart la2T = la2C.m_171324_("la2T");
    private final ModelPart la3 = lSpIn.m_171324_("la3");
    private final ModelPart la3C = la3.m_171324_("la3C");
    private final ModelPart la5 = lSpIn.m_171324_("la5");
    private final ModelPart la5C = la5.m_171324_("la5C");
    private final ModelPart la5T = la5C.m_171324_("la5T");
    
    /**
     * Counterpart of rSpOut, carrying la0, la1 and la4 at x 3.25.
     */
    private final ModelPart lSpOut = f_102812_.m_171324_("lSpOut"); // Spike out point on left arm
    private final ModelPart la0 = lSpOut.m_171324_("la0");
    private final ModelPart la0C = la0.m_171324_("la0C");
    private final ModelPart la1 = lSpOut.m_171324_("la1");
    private final ModelPart la1C = la1.m_171324_("la1C");
    private final ModelPart la4 = lSpOut.m_171324_("la4");
    private final ModelPart la4C = la4.m_171324_("la4C");
    
    /**
     * Leg spikes hang directly from the leg parts with no anchor, so placeArms never moves them.
     * rl0 to rl2 take table indices 35 to 37.
     */
    private final ModelPart rl0 = f_102813_.m_171324_("rl0"); // Spikes on right leg
    private final ModelPart rl0C = rl0.m_171324_("rl0C");
    private final ModelPart rl1 = f_102813_.m_171324_("rl1");
    private final ModelPart rl1C = rl1.m_171324_("rl1C");
    private final ModelPart rl2 = f_102813_.m_171324_("rl2");
    private final ModelPart rl2C = rl2.m_171324_("rl2C");
    private final ModelPart rl2T = rl2C.m_171324_("rl2T");
    
    /**
     * ll0 to ll2 take indices 38 to 40, the last entries of every table.
     */
    private final ModelPart ll0 = f_102814_.m_171324_("ll0"); // Spikes on left leg
    private final ModelPart ll0C = ll0.m_171324_("ll0C");
    private final ModelPart ll1 = f_102814_.m_171324_("ll1");
    private final ModelPart ll1C = ll1.m_171324_("ll1C");
    private final ModelPart ll2 = f_102814_.m_171324_("ll2");
    private final ModelPart ll2C = ll2.m_171324_("ll2C");
    private final ModelPart ll2T = ll2C.m_171324_("ll2T");
    
    /**
     * Receives the baked tree for LAYER_LOCATION. The spike fields read f_102810_ and the four
     * limb parts, which must already be set by the superclass constructor because the field
     * initializers run right after it.
     */
    public AmeSpikesModel(ModelPart root)
    {
        // After this call returns, every spike field is looked up before the array below is built,
        // so no entry of spikes can be null unless a lookup itself yields null.
        super(root);
        
        // Array of outer parts, in the order of the delay and angle tables
        this.spikes = new ModelPart[]{this.fC0, this.fC1, this.fC2, this.fC3, this.fC4, this.fC5, this.fC6, this.fC7, this.fC8, this.fC9, this.fC10, this.fC11, this.fC12, this.fC13,
                this.fB0, this.fB1, this.fB2, this.fB3, this.fB4, this.fB5, this.fB6, this.fS0, this.fS1, this.ra0, this.ra1, this.ra2, this.ra3, this.ra4, this.ra5, this.la0, this.la1,
                this.la2, this.la3, this.la4, this.la5, this.rl0, this.rl1, this.rl2, this.ll0, this.ll1, this.ll2};
    }
    
    /**
     * Every spike follows one pattern. An empty outer part gives its position and rest angles. A
     * child C part turned 0.7854 rad (45 degrees) about Y holds a stack of boxes running along -Y,
     * each narrower than the one before. Some spikes also have a T part set at the top of C with a
     * small fixed tilt that holds the last few boxes. Only the outer parts are animated later.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Starts from the standard humanoid mesh, built with the f_171458_ deformation and a 0F
        // offset. The parts declared next reuse its names head, body, right_arm, left_arm,
        // right_leg and left_leg with empty cube lists.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // head gets an empty cube list and a zero pose, so it has no geometry; m_7695_ does not
        // draw it either.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // body is empty at the origin and every fC, fB and fS spike hangs from it. Their y
        // coordinates grow down the torso, from -0.25 for the top spikes to 10.75 for the lowest.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Table index 0 with delay 0, so fC0 is the first spike to appear and its growth equals
        // the clamped progress itself.
        PartDefinition fC0 = body.m_171599_("fC0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, 2.5F, -2.25F, 1.4312F, 0F, -0.2443F));
        // Seven boxes run from y 0.5 up to the tip at -8, with widths shrinking 1.75, 1.5, 1.25,
        // 1, 0.75, 0.5, 0.25. That gives a spike 8.5 units long; at growth g the outer part
        // stretches it by g along that length and by 0.4 + 0.6g across it.
        PartDefinition fC0C = fC0.m_171599_("fC0C", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(12, 5).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(120, 9).m_171488_(-0.625F, -3.625F, -0.625F, 1.25F, 1.375F, 1.25F, new CubeDeformation(0.0F)).m_171514_(25, 18).m_171488_(-0.5F, -4.75F, -0.5F, 1F, 1.375F, 1F, new CubeDeformation(0.0F)).m_171514_(4, 23).m_171488_(-0.375F, -5.75F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(112, 23).m_171488_(-0.25F, -6.75F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(66, 25).m_171488_(-0.125F, -8F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 1 with delay 0.1. At out 0.5 its growth is (0.5 - 0.1) / 0.9, about 0.44.
        PartDefinition fC1 = body.m_171599_("fC1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0F, 2F, -2.25F, 1.6581F, 0F, 0.0698F));
        // The four shaft boxes stop at y -5.5, and fC1T is placed at exactly that height so the
        // tip continues where the shaft ends.
        PartDefinition fC1C = fC1.m_171599_("fC1C", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0625F, -1.5F, -1.0625F, 2.125F, 2F, 2.125F, new CubeDeformation(0.0F)).m_171514_(25, 0).m_171488_(-0.875F, -2.875F, -0.875F, 1.75F, 1.625F, 1.75F, new CubeDeformation(0.0F)).m_171514_(18, 5).m_171488_(-0.75F, -4.125F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(0, 12).m_171488_(-0.625F, -5.5F, -0.625F, 1.25F, 1.625F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // The tip leans 0.1428 about X and -0.115 about Z relative to the shaft. lay never touches
        // it, so the bend rides along unchanged as the outer part sweeps.
        PartDefinition fC1T = fC1C.m_171599_("fC1T", CubeListBuilder.m_171558_().m_171514_(29, 18).m_171488_(-0.4375F, -1.125F, -0.4375F, 0.875F, 1.375F, 0.875F, new CubeDeformation(0.0F)).m_171514_(114, 23).m_171488_(-0.25F, -2.375F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(67, 25).m_171488_(-0.125F, -3.75F, -0.125F, 0.25F, 1.625F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -5.5F, 0F, 0.1428F, 0F, -0.115F));
        // Index 2 with delay 0.05, on the opposite side of the body centre from fC0 with a
        // positive Z angle.
        PartDefinition fC2 = body.m_171599_("fC2", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, 3F, -2.25F, 1.4661F, 0F, 0.2793F));
        // Seven boxes from y 0.5 to the tip at -7.5, making this spike 8 units long.
        PartDefinition fC2C = fC2.m_171599_("fC2C", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(24, 5).m_171488_(-0.75F, -2.375F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(5, 12).m_171488_(-0.625F, -3.375F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(33, 18).m_171488_(-0.5F, -4.375F, -0.5F, 1F, 1.25F, 1F, new CubeDeformation(0.0F)).m_171514_(7, 23).m_171488_(-0.375F, -5.375F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(116, 23).m_171488_(-0.25F, -6.375F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(68, 25).m_171488_(-0.125F, -7.5F, -0.125F, 0.25F, 1.375F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 3 with delay 0.18; it stays hidden until out passes 0.18.
        PartDefinition fC3 = body.m_171599_("fC3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.25F, 4.75F, -2.25F, 1.7453F, 0F, -0.1047F));
        // Seven boxes from y 0.5 to -8.625, a length of 9.125.
        PartDefinition fC3C = fC3.m_171599_("fC3C", CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-0.875F, -1.375F, -0.875F, 1.75F, 1.875F, 1.75F, new CubeDeformation(0.0F)).m_171514_(30, 5).m_171488_(-0.75F, -2.625F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(10, 12).m_171488_(-0.625F, -3.875F, -0.625F, 1.25F, 1.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(37, 18).m_171488_(-0.5F, -5.125F, -0.5F, 1F, 1.5F, 1F, new CubeDeformation(0.0F)).m_171514_(85, 18).m_171488_(-0.375F, -6.25F, -0.375F, 0.75F, 1.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(118, 23).m_171488_(-0.25F, -7.375F, -0.25F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(69, 25).m_171488_(-0.125F, -8.625F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 4 with delay 0.25; it reaches half growth at out 0.625, since (0.625 - 0.25) /
        // 0.75 = 0.5.
        PartDefinition fC4 = body.m_171599_("fC4", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 5.5F, -2.25F, 1.6755F, 0F, 0.1745F));
        // The shaft ends at y -4 and fC4T starts there.
        PartDefinition fC4C = fC4.m_171599_("fC4C", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-0.75F, -1.125F, -0.75F, 1.5F, 1.625F, 1.5F, new CubeDeformation(0.0F)).m_171514_(15, 12).m_171488_(-0.625F, -2.125F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(20, 12).m_171488_(-0.5625F, -3.125F, -0.5625F, 1.125F, 1.25F, 1.125F, new CubeDeformation(0.0F)).m_171514_(25, 21).m_171488_(-0.4375F, -4F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // The tip leans slightly back about X (-0.0421) and about Z (-0.1473).
        PartDefinition fC4T = fC4C.m_171599_("fC4T", CubeListBuilder.m_171558_().m_171514_(10, 23).m_171488_(-0.3125F, -1F, -0.3125F, 0.625F, 1.25F, 0.625F, new CubeDeformation(0.0F)).m_171514_(120, 23).m_171488_(-0.25F, -1.875F, -0.25F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)).m_171514_(70, 25).m_171488_(-0.125F, -2.875F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -4F, 0F, -0.0421F, 0F, -0.1473F));
        // Index 5 with delay 0.3, low on the body at y 7.
        PartDefinition fC5 = body.m_171599_("fC5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.75F, 7F, -2.25F, 1.8326F, 0F, -0.3142F));
        // Seven boxes end at y -5.75, so this is one of the shorter single-part spikes at 6.25
        // units.
        PartDefinition fC5C = fC5.m_171599_("fC5C", CubeListBuilder.m_171558_().m_171514_(36, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(25, 12).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(30, 12).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(29, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(13, 23).m_171488_(-0.3125F, -4.125F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(122, 23).m_171488_(-0.25F, -4.875F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(71, 25).m_171488_(-0.125F, -5.75F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 6 with delay 0.22.
        PartDefinition fC6 = body.m_171599_("fC6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.5F, 8.25F, -2.25F, 1.885F, 0F, 0.0698F));
        // The same box sizes are reused by fC9C and fC12C; only the texture offsets differ.
        PartDefinition fC6C = fC6.m_171599_("fC6C", CubeListBuilder.m_171558_().m_171514_(42, 5).m_171488_(-0.75F, -1F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(35, 12).m_171488_(-0.625F, -2F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(40, 12).m_171488_(-0.5625F, -2.875F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(33, 21).m_171488_(-0.4375F, -3.75F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)).m_171514_(16, 23).m_171488_(-0.3125F, -4.625F, -0.3125F, 0.625F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(124, 23).m_171488_(-0.25F, -5.375F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(72, 25).m_171488_(-0.125F, -6.375F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 7 with delay 0.12 and the largest rest Z angle of the fC group, 0.384.
        PartDefinition fC7 = body.m_171599_("fC7", CubeListBuilder.m_171558_(), PartPose.m_171423_(3F, 7.25F, -2.25F, 1.6406F, 0F, 0.384F));
        // Same box sizes as fC4C, so fC7 matches fC4 in shape.
        PartDefinition fC7C = fC7.m_171599_("fC7C", CubeListBuilder.m_171558_().m_171514_(6, 5).m_171488_(-0.75F, -1.125F, -0.75F, 1.5F, 1.625F, 1.5F, new CubeDeformation(0.0F)).m_171514_(45, 12).m_171488_(-0.625F, -2.125F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(50, 12).m_171488_(-0.5625F, -3.125F, -0.5625F, 1.125F, 1.25F, 1.125F, new CubeDeformation(0.0F)).m_171514_(37, 21).m_171488_(-0.4375F, -4F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Same box sizes as fC4T, but the bend has the opposite sign about both X and Z.
        PartDefinition fC7T = fC7C.m_171599_("fC7T", CubeListBuilder.m_171558_().m_171514_(19, 23).m_171488_(-0.3125F, -1F, -0.3125F, 0.625F, 1.25F, 0.625F, new CubeDeformation(0.0F)).m_171514_(126, 23).m_171488_(-0.25F, -1.875F, -0.25F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)).m_171514_(73, 25).m_171488_(-0.125F, -2.875F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -4F, 0F, 0.0524F, 0F, 0.1491F));
        // Index 8 with delay 0.04, the second spike to appear after fC0.
        PartDefinition fC8 = body.m_171599_("fC8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.75F, 6.5F, -2.25F, 1.501F, 0F, -0.0524F));
        // Same box sizes as fC0C.
        PartDefinition fC8C = fC8.m_171599_("fC8C", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(48, 5).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(55, 12).m_171488_(-0.625F, -3.625F, -0.625F, 1.25F, 1.375F, 1.25F, new CubeDeformation(0.0F)).m_171514_(41, 18).m_171488_(-0.5F, -4.75F, -0.5F, 1F, 1.375F, 1F, new CubeDeformation(0.0F)).m_171514_(22, 23).m_171488_(-0.375F, -5.75F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(-0.25F, -6.75F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(74, 25).m_171488_(-0.125F, -8F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 9 with delay 0.26. Its rest X angle of 1.5708 is a quarter turn, which lays the -Y
        // shaft along Z.
        PartDefinition fC9 = body.m_171599_("fC9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.25F, 4.25F, -2.25F, 1.5708F, 0F, -0.4538F));
        // Same box sizes as fC6C.
        PartDefinition fC9C = fC9.m_171599_("fC9C", CubeListBuilder.m_171558_().m_171514_(54, 5).m_171488_(-0.75F, -1F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(60, 12).m_171488_(-0.625F, -2F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(65, 12).m_171488_(-0.5625F, -2.875F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(41, 21).m_171488_(-0.4375F, -3.75F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)).m_171514_(25, 23).m_171488_(-0.3125F, -4.625F, -0.3125F, 0.625F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(2, 25).m_171488_(-0.25F, -5.375F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(75, 25).m_171488_(-0.125F, -6.375F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 10 with delay 0.32, one of the last body spikes to grow, placed near the bottom at
        // y 10.
        PartDefinition fC10 = body.m_171599_("fC10", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.75F, 10F, -2.25F, 1.9548F, 0F, 0.2094F));
        // Four boxes end at y -3, where fC10T is attached.
        PartDefinition fC10C = fC10.m_171599_("fC10C", CubeListBuilder.m_171558_().m_171514_(60, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(70, 12).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(94, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(45, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // The tip leans about Z by 0.1993, the largest bend among the fC tips.
        PartDefinition fC10T = fC10C.m_171599_("fC10T", CubeListBuilder.m_171558_().m_171514_(28, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(4, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(76, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, -0.045F, 0F, 0.1993F));
        // Index 11 with delay 0.2. Its rest X angle 1.9897 is the largest in the table, so
        // sweeping to 2.925 moves it by only about 0.94.
        PartDefinition fC11 = body.m_171599_("fC11", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 10.25F, -2.25F, 1.9897F, 0F, -0.1745F));
        // Same box sizes as fC5C.
        PartDefinition fC11C = fC11.m_171599_("fC11C", CubeListBuilder.m_171558_().m_171514_(66, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(75, 12).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(80, 12).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(49, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(31, 23).m_171488_(-0.3125F, -4.125F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(6, 25).m_171488_(-0.25F, -4.875F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(77, 25).m_171488_(-0.125F, -5.75F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 12 with delay 0.16 and the smallest fC rest X angle, 1.2566, so its sweep to 2.925
        // is the widest, about 1.67.
        PartDefinition fC12 = body.m_171599_("fC12", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.25F, 1F, -2.25F, 1.2566F, 0F, 0.4538F));
        // Same box sizes as fC6C and fC9C.
        PartDefinition fC12C = fC12.m_171599_("fC12C", CubeListBuilder.m_171558_().m_171514_(72, 5).m_171488_(-0.75F, -1F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(85, 12).m_171488_(-0.625F, -2F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(90, 12).m_171488_(-0.5625F, -2.875F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(53, 21).m_171488_(-0.4375F, -3.75F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)).m_171514_(34, 23).m_171488_(-0.3125F, -4.625F, -0.3125F, 0.625F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(8, 25).m_171488_(-0.25F, -5.375F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(78, 25).m_171488_(-0.125F, -6.375F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 13 with delay 0.28, near the top of the body at y 0.75.
        PartDefinition fC13 = body.m_171599_("fC13", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.25F, 0.75F, -2.25F, 1.2915F, 0F, -0.0349F));
        // Same box sizes as fC10C; fC13T sits at its y -3 top.
        PartDefinition fC13C = fC13.m_171599_("fC13C", CubeListBuilder.m_171558_().m_171514_(78, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(95, 12).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(99, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(57, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Same box sizes as fC10T with its own bend.
        PartDefinition fC13T = fC13C.m_171599_("fC13T", CubeListBuilder.m_171558_().m_171514_(37, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(10, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(79, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, 0.0684F, 0F, -0.1698F));
        // Index 14 with delay 0.08. Its swept X is -1.3881 and its swept Z equals its rest Z, so a
        // full sweep only tilts it by about 0.2 about X.
        PartDefinition fB0 = body.m_171599_("fB0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, 2F, 2.25F, -1.1868F, 0F, -0.2094F));
        // Seven boxes from a 2.125-wide base to a tip ending at y -9.25, a length of 9.75 and the
        // longest spike in the layer.
        PartDefinition fB0C = fB0.m_171599_("fB0C", CubeListBuilder.m_171558_().m_171514_(9, 0).m_171488_(-1.0625F, -1.5F, -1.0625F, 2.125F, 2F, 2.125F, new CubeDeformation(0.0F)).m_171514_(53, 0).m_171488_(-0.875F, -2.875F, -0.875F, 1.75F, 1.625F, 1.75F, new CubeDeformation(0.0F)).m_171514_(84, 5).m_171488_(-0.75F, -4.125F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(100, 12).m_171488_(-0.625F, -5.5F, -0.625F, 1.25F, 1.625F, 1.25F, new CubeDeformation(0.0F)).m_171514_(45, 18).m_171488_(-0.4375F, -6.625F, -0.4375F, 0.875F, 1.375F, 0.875F, new CubeDeformation(0.0F)).m_171514_(12, 25).m_171488_(-0.25F, -7.875F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(80, 25).m_171488_(-0.125F, -9.25F, -0.125F, 0.25F, 1.625F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 15 with delay 0.15.
        PartDefinition fB1 = body.m_171599_("fB1", CubeListBuilder.m_171558_(), PartPose.m_171423_(2F, 3F, 2.25F, -1.2566F, 0F, 0.2443F));
        // Same box sizes as fC0C.
        PartDefinition fB1C = fB1.m_171599_("fB1C", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(90, 5).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(105, 12).m_171488_(-0.625F, -3.625F, -0.625F, 1.25F, 1.375F, 1.25F, new CubeDeformation(0.0F)).m_171514_(49, 18).m_171488_(-0.5F, -4.75F, -0.5F, 1F, 1.375F, 1F, new CubeDeformation(0.0F)).m_171514_(40, 23).m_171488_(-0.375F, -5.75F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(14, 25).m_171488_(-0.25F, -6.75F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(81, 25).m_171488_(-0.125F, -8F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 16 with delay 0.27.
        PartDefinition fB2 = body.m_171599_("fB2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1F, 6F, 2.25F, -1.3963F, 0F, -0.0698F));
        // Four boxes end at y -4.375, where fB2T is attached.
        PartDefinition fB2C = fB2.m_171599_("fB2C", CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(96, 5).m_171488_(-0.75F, -2.375F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(110, 12).m_171488_(-0.625F, -3.375F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(53, 18).m_171488_(-0.5F, -4.375F, -0.5F, 1F, 1.25F, 1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // The tip bends about Z by -0.1977.
        PartDefinition fB2T = fB2C.m_171599_("fB2T", CubeListBuilder.m_171558_().m_171514_(43, 23).m_171488_(-0.375F, -1F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(16, 25).m_171488_(-0.25F, -2F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(82, 25).m_171488_(-0.125F, -3.125F, -0.125F, 0.25F, 1.375F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -4.375F, 0F, 0.022F, 0F, -0.1977F));
        // Index 17 with delay 0.33. At out 0.5 it is only (0.5 - 0.33) / 0.67, about 0.25, grown.
        PartDefinition fB3 = body.m_171599_("fB3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, 8.25F, 2.25F, -1.501F, 0F, 0.1745F));
        // Same box sizes as fC5C.
        PartDefinition fB3C = fB3.m_171599_("fB3C", CubeListBuilder.m_171558_().m_171514_(102, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(115, 12).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(120, 12).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(61, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(46, 23).m_171488_(-0.3125F, -4.125F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(18, 25).m_171488_(-0.25F, -4.875F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(83, 25).m_171488_(-0.125F, -5.75F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 18 with delay 0.05, so it appears together with fC2.
        PartDefinition fB4 = body.m_171599_("fB4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.25F, 4.5F, 2.25F, -1.3265F, 0F, 0.0349F));
        // Same box sizes as fC3C.
        PartDefinition fB4C = fB4.m_171599_("fB4C", CubeListBuilder.m_171558_().m_171514_(74, 0).m_171488_(-0.875F, -1.375F, -0.875F, 1.75F, 1.875F, 1.75F, new CubeDeformation(0.0F)).m_171514_(108, 5).m_171488_(-0.75F, -2.625F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(0, 15).m_171488_(-0.625F, -3.875F, -0.625F, 1.25F, 1.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(57, 18).m_171488_(-0.5F, -5.125F, -0.5F, 1F, 1.5F, 1F, new CubeDeformation(0.0F)).m_171514_(88, 18).m_171488_(-0.375F, -6.25F, -0.375F, 0.75F, 1.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(20, 25).m_171488_(-0.25F, -7.375F, -0.25F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(84, 25).m_171488_(-0.125F, -8.625F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 19 with delay 0.21.
        PartDefinition fB5 = body.m_171599_("fB5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.75F, 9.5F, 2.25F, -1.6057F, 0F, -0.2443F));
        // Four boxes end at y -3.75, the height at which fB5T is placed.
        PartDefinition fB5C = fB5.m_171599_("fB5C", CubeListBuilder.m_171558_().m_171514_(114, 5).m_171488_(-0.75F, -1F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(5, 15).m_171488_(-0.625F, -2F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(10, 15).m_171488_(-0.5625F, -2.875F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(65, 21).m_171488_(-0.4375F, -3.75F, -0.4375F, 0.875F, 1.125F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Tip bend of 0.1192 about X and -0.1648 about Z.
        PartDefinition fB5T = fB5C.m_171599_("fB5T", CubeListBuilder.m_171558_().m_171514_(49, 23).m_171488_(-0.3125F, -0.875F, -0.3125F, 0.625F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(22, 25).m_171488_(-0.25F, -1.625F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(85, 25).m_171488_(-0.125F, -2.625F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3.75F, 0F, 0.1192F, 0F, -0.1648F));
        // Index 20 with delay 0.3, the lowest body spike at y 10.75.
        PartDefinition fB6 = body.m_171599_("fB6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.75F, 10.75F, 2.25F, -1.6755F, 0F, 0.1047F));
        // Seven boxes end at y -5.125, the shortest single-part fB spike.
        PartDefinition fB6C = fB6.m_171599_("fB6C", CubeListBuilder.m_171558_().m_171514_(120, 5).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(15, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(104, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(69, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(52, 23).m_171488_(-0.3125F, -3.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(24, 25).m_171488_(-0.25F, -4.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(86, 25).m_171488_(-0.125F, -5.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 21 with delay 0.12. Its rest X angle is small (-0.1396), so it mostly points along
        // -Y tilted by -0.4189 about Z; sweeping moves X to -0.8966.
        PartDefinition fS0 = body.m_171599_("fS0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3F, -0.25F, 0.25F, -0.1396F, 0F, -0.4189F));
        // Same box sizes as fC3C.
        PartDefinition fS0C = fS0.m_171599_("fS0C", CubeListBuilder.m_171558_().m_171514_(81, 0).m_171488_(-0.875F, -1.375F, -0.875F, 1.75F, 1.875F, 1.75F, new CubeDeformation(0.0F)).m_171514_(0, 9).m_171488_(-0.75F, -2.625F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(20, 15).m_171488_(-0.625F, -3.875F, -0.625F, 1.25F, 1.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(61, 18).m_171488_(-0.5F, -5.125F, -0.5F, 1F, 1.5F, 1F, new CubeDeformation(0.0F)).m_171514_(91, 18).m_171488_(-0.375F, -6.25F, -0.375F, 0.75F, 1.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(26, 25).m_171488_(-0.25F, -7.375F, -0.25F, 0.5F, 1.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(87, 25).m_171488_(-0.125F, -8.625F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 22 with delay 0.2, the counterpart of fS0 at x 3 with a positive Z angle.
        PartDefinition fS1 = body.m_171599_("fS1", CubeListBuilder.m_171558_(), PartPose.m_171423_(3F, -0.25F, -0.25F, 0.1047F, 0F, 0.384F));
        // Four boxes end at y -4.75, where fS1T begins.
        PartDefinition fS1C = fS1.m_171599_("fS1C", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-0.875F, -1.25F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)).m_171514_(6, 9).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(25, 15).m_171488_(-0.625F, -3.625F, -0.625F, 1.25F, 1.375F, 1.25F, new CubeDeformation(0.0F)).m_171514_(65, 18).m_171488_(-0.5F, -4.75F, -0.5F, 1F, 1.375F, 1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Tip bend of -0.1555 about X.
        PartDefinition fS1T = fS1C.m_171599_("fS1T", CubeListBuilder.m_171558_().m_171514_(55, 23).m_171488_(-0.375F, -1F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(28, 25).m_171488_(-0.25F, -2F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(88, 25).m_171488_(-0.125F, -3.25F, -0.125F, 0.25F, 1.5F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -4.75F, 0F, -0.1555F, 0F, -0.0143F));
        // The right arm pivot is at (-5, 2, 0); all right-arm spike positions below are relative
        // to it through the anchors.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F, 2F, 0F));
        // Built at the origin, so placeArms's offset of 0 restores exactly this placement.
        PartDefinition rightSpIn = rightArm.m_171599_("rSpIn", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Index 25 with delay 0.24, placed at z 2.25 on the arm.
        PartDefinition ra2 = rightSpIn.m_171599_("ra2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1F, 4F, 2.25F, -1.309F, 0F, -0.1745F));
        // Four shaft boxes end at y -3.375, where ra2T is attached.
        PartDefinition ra2C = ra2.m_171599_("ra2C", CubeListBuilder.m_171558_().m_171514_(12, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(30, 15).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(35, 15).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(73, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Bend of 0.0103 about X and -0.1932 about Z.
        PartDefinition ra2T = ra2C.m_171599_("ra2T", CubeListBuilder.m_171558_().m_171514_(58, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(30, 25).m_171488_(-0.25F, -1.5F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(89, 25).m_171488_(-0.125F, -2.375F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3.375F, 0F, 0.0103F, 0F, -0.1932F));
        // Index 26 with delay 0.06, the earliest arm spike. It sits above the pivot at y -2.25
        // with rest X 0, and sweeping takes X to -0.833.
        PartDefinition ra3 = rightSpIn.m_171599_("ra3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.75F, -2.25F, 0F, 0F, 0F, -0.5236F));
        // Seven boxes ending at y -6.875.
        PartDefinition ra3C = ra3.m_171599_("ra3C", CubeListBuilder.m_171558_().m_171514_(95, 0).m_171488_(-0.875F, -1.125F, -0.875F, 1.75F, 1.625F, 1.75F, new CubeDeformation(0.0F)).m_171514_(18, 9).m_171488_(-0.75F, -2.125F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(40, 15).m_171488_(-0.625F, -3.125F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(69, 18).m_171488_(-0.5F, -4F, -0.5F, 1F, 1.125F, 1F, new CubeDeformation(0.0F)).m_171514_(61, 23).m_171488_(-0.375F, -5F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(32, 25).m_171488_(-0.25F, -5.875F, -0.25F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)).m_171514_(90, 25).m_171488_(-0.125F, -6.875F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 28 with delay 0.31, the last arm spike to appear. Unlike most arm spikes its Z
        // angle changes while sweeping, from -0.2443 to -0.6758.
        PartDefinition ra5 = rightSpIn.m_171599_("ra5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1F, 7.25F, -2.25F, 1.6755F, 0F, -0.2443F));
        // The shaft ends at y -3, where ra5T begins.
        PartDefinition ra5C = ra5.m_171599_("ra5C", CubeListBuilder.m_171558_().m_171514_(24, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(45, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(109, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(77, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Bend of 0.1429 about X and -0.1491 about Z.
        PartDefinition ra5T = ra5C.m_171599_("ra5T", CubeListBuilder.m_171558_().m_171514_(64, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(34, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(91, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, 0.1429F, 0F, -0.1491F));
        // Second anchor at the arm origin, moved by SLIM_OUT on slim arms.
        PartDefinition rightSpOut = rightArm.m_171599_("rSpOut", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Index 23 with delay 0.14, turned about Z by -1.6581 (about -95 degrees) so the shaft
        // leaves the arm sideways.
        PartDefinition ra0 = rightSpOut.m_171599_("ra0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.25F, 1F, 0.5F, 0.1396F, 0F, -1.6581F));
        // Seven boxes ending at y -6.375.
        PartDefinition ra0C = ra0.m_171599_("ra0C", CubeListBuilder.m_171558_().m_171514_(102, 0).m_171488_(-0.875F, -1F, -0.875F, 1.75F, 1.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(30, 9).m_171488_(-0.75F, -2F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(50, 15).m_171488_(-0.625F, -2.875F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(73, 18).m_171488_(-0.5F, -3.75F, -0.5F, 1F, 1.125F, 1F, new CubeDeformation(0.0F)).m_171514_(67, 23).m_171488_(-0.375F, -4.625F, -0.375F, 0.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(36, 25).m_171488_(-0.25F, -5.375F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(92, 25).m_171488_(-0.125F, -6.375F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 24 with delay 0.28, lower on the arm at y 6.
        PartDefinition ra1 = rightSpOut.m_171599_("ra1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.25F, 6F, -0.5F, -0.1745F, 0F, -1.7453F));
        // Seven boxes ending at y -5.125.
        PartDefinition ra1C = ra1.m_171599_("ra1C", CubeListBuilder.m_171558_().m_171514_(36, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(55, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(114, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(81, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(70, 23).m_171488_(-0.3125F, -3.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(38, 25).m_171488_(-0.25F, -4.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(93, 25).m_171488_(-0.125F, -5.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 27 with delay 0.2, between ra0 and ra1 at y 3.5.
        PartDefinition ra4 = rightSpOut.m_171599_("ra4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.25F, 3.5F, 1.25F, 0.0698F, 0F, -1.5359F));
        // Seven boxes ending at y -5.75.
        PartDefinition ra4C = ra4.m_171599_("ra4C", CubeListBuilder.m_171558_().m_171514_(42, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(60, 15).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(65, 15).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(85, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(73, 23).m_171488_(-0.3125F, -4.125F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(40, 25).m_171488_(-0.25F, -4.875F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(94, 25).m_171488_(-0.125F, -5.75F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Counterpart of the right arm, with the pivot at x 5.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5F, 2F, 0F));
        // Built at the origin like rSpIn; placeArms moves it by -SLIM_IN on slim arms.
        PartDefinition leftSpIn = leftArm.m_171599_("lSpIn", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Index 31, the mirror of ra2, with the same delay of 0.24.
        PartDefinition la2 = leftSpIn.m_171599_("la2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1F, 4F, 2.25F, -1.309F, 0F, 0.1745F));
        // Same box sizes as ra2C.
        PartDefinition la2C = la2.m_171599_("la2C", CubeListBuilder.m_171558_().m_171514_(48, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(70, 15).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(75, 15).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(89, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Its bend is set on its own values rather than copied from ra2T.
        PartDefinition la2T = la2C.m_171599_("la2T", CubeListBuilder.m_171558_().m_171514_(76, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(42, 25).m_171488_(-0.25F, -1.5F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(95, 25).m_171488_(-0.125F, -2.375F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3.375F, 0F, -0.0995F, 0F, -0.1765F));
        // Index 32, the mirror of ra3, delay 0.06.
        PartDefinition la3 = leftSpIn.m_171599_("la3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.75F, -2.25F, 0F, 0F, 0F, 0.5236F));
        // Same box sizes as ra3C.
        PartDefinition la3C = la3.m_171599_("la3C", CubeListBuilder.m_171558_().m_171514_(109, 0).m_171488_(-0.875F, -1.125F, -0.875F, 1.75F, 1.625F, 1.75F, new CubeDeformation(0.0F)).m_171514_(54, 9).m_171488_(-0.75F, -2.125F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(80, 15).m_171488_(-0.625F, -3.125F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(77, 18).m_171488_(-0.5F, -4F, -0.5F, 1F, 1.125F, 1F, new CubeDeformation(0.0F)).m_171514_(79, 23).m_171488_(-0.375F, -5F, -0.375F, 0.75F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(44, 25).m_171488_(-0.25F, -5.875F, -0.25F, 0.5F, 1.125F, 0.5F, new CubeDeformation(0.0F)).m_171514_(96, 25).m_171488_(-0.125F, -6.875F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 34, the mirror of ra5, delay 0.31.
        PartDefinition la5 = leftSpIn.m_171599_("la5", CubeListBuilder.m_171558_(), PartPose.m_171423_(1F, 7.25F, -2.25F, 1.6755F, 0F, 0.2443F));
        // Same box sizes as ra5C; la5T sits at its y -3 top.
        PartDefinition la5C = la5.m_171599_("la5C", CubeListBuilder.m_171558_().m_171514_(60, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(85, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(119, 18).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(93, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Bend of -0.0478 about X and -0.1922 about Z.
        PartDefinition la5T = la5C.m_171599_("la5T", CubeListBuilder.m_171558_().m_171514_(82, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(46, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(97, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, -0.0478F, 0F, -0.1922F));
        // Anchor for la0, la1 and la4, moved by -SLIM_OUT on slim arms.
        PartDefinition leftSpOut = leftArm.m_171599_("lSpOut", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Index 29, the mirror of ra0, turned by +1.6581 about Z.
        PartDefinition la0 = leftSpOut.m_171599_("la0", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.25F, 1F, 0.5F, 0.1396F, 0F, 1.6581F));
        // Same box sizes as ra0C.
        PartDefinition la0C = la0.m_171599_("la0C", CubeListBuilder.m_171558_().m_171514_(116, 0).m_171488_(-0.875F, -1F, -0.875F, 1.75F, 1.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(66, 9).m_171488_(-0.75F, -2F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(90, 15).m_171488_(-0.625F, -2.875F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(81, 18).m_171488_(-0.5F, -3.75F, -0.5F, 1F, 1.125F, 1F, new CubeDeformation(0.0F)).m_171514_(85, 23).m_171488_(-0.375F, -4.625F, -0.375F, 0.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(48, 25).m_171488_(-0.25F, -5.375F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(98, 25).m_171488_(-0.125F, -6.375F, -0.125F, 0.25F, 1.25F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 30, the mirror of ra1.
        PartDefinition la1 = leftSpOut.m_171599_("la1", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.25F, 6F, -0.5F, -0.1745F, 0F, 1.7453F));
        // Same box sizes as ra1C.
        PartDefinition la1C = la1.m_171599_("la1C", CubeListBuilder.m_171558_().m_171514_(72, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(95, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(0, 21).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(97, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(88, 23).m_171488_(-0.3125F, -3.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(50, 25).m_171488_(-0.25F, -4.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(99, 25).m_171488_(-0.125F, -5.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 33, the mirror of ra4.
        PartDefinition la4 = leftSpOut.m_171599_("la4", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.25F, 3.5F, 1.25F, 0.0698F, 0F, 1.5359F));
        // Same box sizes as ra4C.
        PartDefinition la4C = la4.m_171599_("la4C", CubeListBuilder.m_171558_().m_171514_(78, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(100, 15).m_171488_(-0.625F, -1.75F, -0.625F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)).m_171514_(105, 15).m_171488_(-0.5625F, -2.625F, -0.5625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F)).m_171514_(101, 21).m_171488_(-0.4375F, -3.375F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(91, 23).m_171488_(-0.3125F, -4.125F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(52, 25).m_171488_(-0.25F, -4.875F, -0.25F, 0.5F, 1F, 0.5F, new CubeDeformation(0.0F)).m_171514_(100, 25).m_171488_(-0.125F, -5.75F, -0.125F, 0.25F, 1.125F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // The right leg pivot is at (-1.9, 12, 0); the leg spikes are placed straight under it.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));
        // Index 35 with delay 0.3, turned -1.7453 (100 degrees) about Z. Both its rest and swept Z
        // are -1.7453, so only X moves, from 0 to -0.833.
        PartDefinition rl0 = rightLeg.m_171599_("rl0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.25F, 4F, 0F, 0F, 0F, -1.7453F));
        // Seven boxes ending at y -5.125.
        PartDefinition rl0C = rl0.m_171599_("rl0C", CubeListBuilder.m_171558_().m_171514_(84, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(110, 15).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(5, 21).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(105, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(94, 23).m_171488_(-0.3125F, -3.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(54, 25).m_171488_(-0.25F, -4.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(101, 25).m_171488_(-0.125F, -5.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 36 with the largest delay, 0.35. At out 0.675 it is half grown, since (0.675 -
        // 0.35) / 0.65 = 0.5.
        PartDefinition rl1 = rightLeg.m_171599_("rl1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0F, 7.5F, 2.25F, -1.4312F, 0F, 0F));
        // Seven short boxes ending at y -4.625.
        PartDefinition rl1C = rl1.m_171599_("rl1C", CubeListBuilder.m_171558_().m_171514_(90, 9).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(115, 15).m_171488_(-0.625F, -1.375F, -0.625F, 1.25F, 0.875F, 1.25F, new CubeDeformation(0.0F)).m_171514_(120, 15).m_171488_(-0.5625F, -2.125F, -0.5625F, 1.125F, 1F, 1.125F, new CubeDeformation(0.0F)).m_171514_(109, 21).m_171488_(-0.4375F, -2.75F, -0.4375F, 0.875F, 0.875F, 0.875F, new CubeDeformation(0.0F)).m_171514_(97, 23).m_171488_(-0.3125F, -3.375F, -0.3125F, 0.625F, 0.875F, 0.625F, new CubeDeformation(0.0F)).m_171514_(56, 25).m_171488_(-0.25F, -3.875F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0F)).m_171514_(102, 25).m_171488_(-0.125F, -4.625F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 37 with delay 0.25 on the leg's -Z side. It sweeps from X 1.6406 to 2.925 and Z
        // from -0.1745 to -0.6696.
        PartDefinition rl2 = rightLeg.m_171599_("rl2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.75F, 2.25F, -2.25F, 1.6406F, 0F, -0.1745F));
        // Four boxes end at y -3, where rl2T begins.
        PartDefinition rl2C = rl2.m_171599_("rl2C", CubeListBuilder.m_171558_().m_171514_(96, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(0, 18).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(10, 21).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(113, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Bend of -0.1173 about X and -0.1424 about Z.
        PartDefinition rl2T = rl2C.m_171599_("rl2T", CubeListBuilder.m_171558_().m_171514_(100, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(58, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(103, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, -0.1173F, 0F, -0.1424F));
        // The left leg pivot is at (1.9, 12, 0).
        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12F, 0F));
        // Index 38, the counterpart of rl0 with the Z angle negated and sitting 0.125 lower.
        PartDefinition ll0 = leftLeg.m_171599_("ll0", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.25F, 4.125F, 0F, 0F, 0F, 1.7453F));
        // Same box sizes as rl0C.
        PartDefinition ll0C = ll0.m_171599_("ll0C", CubeListBuilder.m_171558_().m_171514_(102, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(5, 18).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(15, 21).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(117, 21).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)).m_171514_(103, 23).m_171488_(-0.3125F, -3.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(60, 25).m_171488_(-0.25F, -4.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(104, 25).m_171488_(-0.125F, -5.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 39 with delay 0.35, the counterpart of rl1.
        PartDefinition ll1 = leftLeg.m_171599_("ll1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0F, 7.625F, 2.25F, -1.4312F, 0F, 0F));
        // Same box sizes as rl1C.
        PartDefinition ll1C = ll1.m_171599_("ll1C", CubeListBuilder.m_171558_().m_171514_(108, 9).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(10, 18).m_171488_(-0.625F, -1.375F, -0.625F, 1.25F, 0.875F, 1.25F, new CubeDeformation(0.0F)).m_171514_(15, 18).m_171488_(-0.5625F, -2.125F, -0.5625F, 1.125F, 1F, 1.125F, new CubeDeformation(0.0F)).m_171514_(121, 21).m_171488_(-0.4375F, -2.75F, -0.4375F, 0.875F, 0.875F, 0.875F, new CubeDeformation(0.0F)).m_171514_(106, 23).m_171488_(-0.3125F, -3.375F, -0.3125F, 0.625F, 0.875F, 0.625F, new CubeDeformation(0.0F)).m_171514_(62, 25).m_171488_(-0.25F, -3.875F, -0.25F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0F)).m_171514_(105, 25).m_171488_(-0.125F, -4.625F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Index 40 with delay 0.25, the last entry in every table.
        PartDefinition ll2 = leftLeg.m_171599_("ll2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.75F, 2.375F, -2.25F, 1.6406F, 0F, 0.1745F));
        // Same box sizes as rl2C.
        PartDefinition ll2C = ll2.m_171599_("ll2C", CubeListBuilder.m_171558_().m_171514_(114, 9).m_171488_(-0.75F, -0.875F, -0.75F, 1.5F, 1.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(20, 18).m_171488_(-0.625F, -1.625F, -0.625F, 1.25F, 1F, 1.25F, new CubeDeformation(0.0F)).m_171514_(20, 21).m_171488_(-0.5625F, -2.25F, -0.5625F, 1.125F, 0.875F, 1.125F, new CubeDeformation(0.0F)).m_171514_(0, 23).m_171488_(-0.4375F, -3F, -0.4375F, 0.875F, 1F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        // Bend of 0.0461 about X and -0.1703 about Z.
        PartDefinition ll2T = ll2C.m_171599_("ll2T", CubeListBuilder.m_171558_().m_171514_(109, 23).m_171488_(-0.3125F, -0.75F, -0.3125F, 0.625F, 1F, 0.625F, new CubeDeformation(0.0F)).m_171514_(64, 25).m_171488_(-0.25F, -1.375F, -0.25F, 0.5F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(106, 25).m_171488_(-0.125F, -2.125F, -0.125F, 0.25F, 1F, 0.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, -3F, 0F, 0.0461F, 0F, -0.1703F));
        // The layer declares a 128 by 32 texture, so every m_171514_ offset above, plus its box's
        // size, has to fit inside that sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 32);
    }
    
    /**
     * Fixed order on every call: store the entity and progress, reset, apply the inherited limb
     * animation, then place the arm anchors, grow the spikes and sweep them. Running the spike
     * steps last means their scales, flags and angles are the final values this method writes for
     * the frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch)
    {
        // Stored because m_7695_ receives no entity but needs one to choose the limb to coat. The
        // reference stays until the next call replaces it.
        this.renderedEntity = entity;
        // Read fresh here on every call; renderGraftOn reuses the stored values instead.
        this.out = AmeHelper.spikesOut(entity);
        this.sweep = AmeHelper.spikesSweep(entity);
        // Reset the pose, then let the superclass apply the regular limb animation first.
        RendererHelper.resetModelToDefaultPivots(this);
        // The spike parts are children of these limbs, so the inherited swing moves them along
        // without extra code here.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ticks, netHeadYaw, headPitch);
        // Place the arm spikes per arm slimness, then apply the grow/sweep animation on the spike parts.
        this.placeArms(isSlimArms(entity));
        // Clamping keeps the growth window formula inside 0..1 for any value AmeHelper returns; an
        // out of 1.4 behaves exactly like 1.
        this.grow(Mth.m_14036_(this.out, 0F, 1F));
        // grow never writes angles and lay never writes scale, so the two steps do not interfere.
        // The clamp stops lay from extrapolating past the SWEPT angles.
        this.lay(Mth.m_14036_(this.sweep, 0F, 1F));
    }
    
    /** Grows each spike according to its delay: hidden at zero, scaled up to full length and width at one. */
    private void grow(float progress)
    {
        // g = clamp((progress - d) / (1 - d)) maps the window from this spike's delay d up to 1
        // onto 0..1, so every spike reaches full size exactly at progress 1. No delay exceeds
        // 0.35, so the divisor is never zero. For fC0, d is 0, so g equals progress.
        float grow0 = Mth.m_14036_((progress - DELAY[0]) / (1.0F - DELAY[0]), 0.0F, 1.0F);
        // The flag is set only once g passes 0.001. At progress 0, or at any progress below the
        // delay, g is 0 and the part with its children is hidden rather than drawn at zero size.
        fC0.f_104207_ = grow0 > 0.001F;
        // f_233554_ takes g itself, so the spike grows from nothing to its full built length.
        fC0.f_233554_ = grow0;
        // The two cross factors start at 0.4 rather than 0, so a spike that has only just appeared
        // already has 40% of its width. At g = 0.5 they are 0.7.
        fC0.f_233553_ = 0.4F + 0.6F * grow0;
        fC0.f_233555_ = 0.4F + 0.6F * grow0;
        float grow1 = Mth.m_14036_((progress - DELAY[1]) / (1.0F - DELAY[1]), 0.0F, 1.0F);
        fC1.f_104207_ = grow1 > 0.001F;
        fC1.f_233554_ = grow1;
        fC1.f_233553_ = 0.4F + 0.6F * grow1;
        fC1.f_233555_ = 0.4F + 0.6F * grow1;
        float grow2 = Mth.m_14036_((progress - DELAY[2]) / (1.0F - DELAY[2]), 0.0F, 1.0F);
        fC2.f_104207_ = grow2 > 0.001F;
        fC2.f_233554_ = grow2;
        fC2.f_233553_ = 0.4F + 0.6F * grow2;
        fC2.f_233555_ = 0.4F + 0.6F * grow2;
        float grow3 = Mth.m_14036_((progress - DELAY[3]) / (1.0F - DELAY[3]), 0.0F, 1.0F);
        fC3.f_104207_ = grow3 > 0.001F;
        fC3.f_233554_ = grow3;
        fC3.f_233553_ = 0.4F + 0.6F * grow3;
        fC3.f_233555_ = 0.4F + 0.6F * grow3;
        float grow4 = Mth.m_14036_((progress - DELAY[4]) / (1.0F - DELAY[4]), 0.0F, 1.0F);
        fC4.f_104207_ = grow4 > 0.001F;
        fC4.f_233554_ = grow4;
        fC4.f_233553_ = 0.4F + 0.6F * grow4;
        fC4.f_233555_ = 0.4F + 0.6F * grow4;
        float grow5 = Mth.m_14036_((progress - DELAY[5]) / (1.0F - DELAY[5]), 0.0F, 1.0F);
        fC5.f_104207_ = grow5 > 0.001F;
        fC5.f_233554_ = grow5;
        fC5.f_233553_ = 0.4F + 0.6F * grow5;
        fC5.f_233555_ = 0.4F + 0.6F * grow5;
        float grow6 = Mth.m_14036_((progress - DELAY[6]) / (1.0F - DELAY[6]), 0.0F, 1.0F);
        fC6.f_104207_ = grow6 > 0.001F;
        fC6.f_233554_ = grow6;
        fC6.f_233553_ = 0.4F + 0.6F * grow6;
        fC6.f_233555_ = 0.4F + 0.6F * grow6;
        float grow7 = Mth.m_14036_((progress - DELAY[7]) / (1.0F - DELAY[7]), 0.0F, 1.0F);
        fC7.f_104207_ = grow7 > 0.001F;
        fC7.f_233554_ = grow7;
        fC7.f_233553_ = 0.4F + 0.6F * grow7;
        fC7.f_233555_ = 0.4F + 0.6F * grow7;
        float grow8 = Mth.m_14036_((progress - DELAY[8]) / (1.0F - DELAY[8]), 0.0F, 1.0F);
        fC8.f_104207_ = grow8 > 0.001F;
        fC8.f_233554_ = grow8;
        fC8.f_233553_ = 0.4F + 0.6F * grow8;
        fC8.f_233555_ = 0.4F + 0.6F * grow8;
        float grow9 = Mth.m_14036_((progress - DELAY[9]) / (1.0F - DELAY[9]), 0.0F, 1.0F);
        fC9.f_104207_ = grow9 > 0.001F;
        fC9.f_233554_ = grow9;
        fC9.f_233553_ = 0.4F + 0.6F * grow9;
        fC9.f_233555_ = 0.4F + 0.6F * grow9;
        float grow10 = Mth.m_14036_((progress - DELAY[10]) / (1.0F - DELAY[10]), 0.0F, 1.0F);
        fC10.f_104207_ = grow10 > 0.001F;
        fC10.f_233554_ = grow10;
        fC10.f_233553_ = 0.4F + 0.6F * grow10;
        fC10.f_233555_ = 0.4F + 0.6F * grow10;
        float grow11 = Mth.m_14036_((progress - DELAY[11]) / (1.0F - DELAY[11]), 0.0F, 1.0F);
        fC11.f_104207_ = grow11 > 0.001F;
        fC11.f_233554_ = grow11;
        fC11.f_233553_ = 0.4F + 0.6F * grow11;
        fC11.f_233555_ = 0.4F + 0.6F * grow11;
        float grow12 = Mth.m_14036_((progress - DELAY[12]) / (1.0F - DELAY[12]), 0.0F, 1.0F);
        fC12.f_104207_ = grow12 > 0.001F;
        fC12.f_233554_ = grow12;
        fC12.f_233553_ = 0.4F + 0.6F * grow12;
        fC12.f_233555_ = 0.4F + 0.6F * grow12;
        float grow13 = Mth.m_14036_((progress - DELAY[13]) / (1.0F - DELAY[13]), 0.0F, 1.0F);
        fC13.f_104207_ = grow13 > 0.001F;
        fC13.f_233554_ = grow13;
        fC13.f_233553_ = 0.4F + 0.6F * grow13;
        fC13.f_233555_ = 0.4F + 0.6F * grow13;
        
        // The fB spikes use indices 14 to 20. fB3 has delay 0.33, so at out 0.5 its g is (0.5 -
        // 0.33) / 0.67, about 0.25, giving a length factor of 0.25 and a cross factor of about
        // 0.55.
        float grow14 = Mth.m_14036_((progress - DELAY[14]) / (1.0F - DELAY[14]), 0.0F, 1.0F);
        fB0.f_104207_ = grow14 > 0.001F;
        fB0.f_233554_ = grow14;
        fB0.f_233553_ = 0.4F + 0.6F * grow14;
        fB0.f_233555_ = 0.4F + 0.6F * grow14;
        float grow15 = Mth.m_14036_((progress - DELAY[15]) / (1.0F - DELAY[15]), 0.0F, 1.0F);
        fB1.f_104207_ = grow15 > 0.001F;
        fB1.f_233554_ = grow15;
        fB1.f_233553_ = 0.4F + 0.6F * grow15;
        fB1.f_233555_ = 0.4F + 0.6F * grow15;
        float grow16 = Mth.m_14036_((progress - DELAY[16]) / (1.0F - DELAY[16]), 0.0F, 1.0F);
        fB2.f_104207_ = grow16 > 0.001F;
        fB2.f_233554_ = grow16;
        fB2.f_233553_ = 0.4F + 0.6F * grow16;
        fB2.f_233555_ = 0.4F + 0.6F * grow16;
        float grow17 = Mth.m_14036_((progress - DELAY[17]) / (1.0F - DELAY[17]), 0.0F, 1.0F);
        fB3.f_104207_ = grow17 > 0.001F;
        fB3.f_233554_ = grow17;
        fB3.f_233553_ = 0.4F + 0.6F * grow17;
        fB3.f_233555_ = 0.4F + 0.6F * grow17;
        float grow18 = Mth.m_14036_((progress - DELAY[18]) / (1.0F - DELAY[18]), 0.0F, 1.0F);
        fB4.f_104207_ = grow18 > 0.001F;
        fB4.f_233554_ = grow18;
        fB4.f_233553_ = 0.4F + 0.6F * grow18;
        fB4.f_233555_ = 0.4F + 0.6F * grow18;
        float grow19 = Mth.m_14036_((progress - DELAY[19]) / (1.0F - DELAY[19]), 0.0F, 1.0F);
        fB5.f_104207_ = grow19 > 0.001F;
        fB5.f_233554_ = grow19;
        fB5.f_233553_ = 0.4F + 0.6F * grow19;
        fB5.f_233555_ = 0.4F + 0.6F * grow19;
        float grow20 = Mth.m_14036_((progress - DELAY[20]) / (1.0F - DELAY[20]), 0.0F, 1.0F);
        fB6.f_104207_ = grow20 > 0.001F;
        fB6.f_233554_ = grow20;
        fB6.f_233553_ = 0.4F + 0.6F * grow20;
        fB6.f_233555_ = 0.4F + 0.6F * grow20;
        
        // fS0 and fS1 use indices 21 and 22, with delays 0.12 and 0.2.
        float grow21 = Mth.m_14036_((progress - DELAY[21]) / (1.0F - DELAY[21]), 0.0F, 1.0F);
        fS0.f_104207_ = grow21 > 0.001F;
        fS0.f_233554_ = grow21;
        fS0.f_233553_ = 0.4F + 0.6F * grow21;
        fS0.f_233555_ = 0.4F + 0.6F * grow21;
        float grow22 = Mth.m_14036_((progress - DELAY[22]) / (1.0F - DELAY[22]), 0.0F, 1.0F);
        fS1.f_104207_ = grow22 > 0.001F;
        fS1.f_233554_ = grow22;
        fS1.f_233553_ = 0.4F + 0.6F * grow22;
        fS1.f_233555_ = 0.4F + 0.6F * grow22;
        
        // ra0 to ra5 use indices 23 to 28. Their delays repeat exactly at 29 to 34 for la0 to la5,
        // so mirrored arm spikes always have the same growth.
        float grow23 = Mth.m_14036_((progress - DELAY[23]) / (1.0F - DELAY[23]), 0.0F, 1.0F);
        ra0.f_104207_ = grow23 > 0.001F;
        ra0.f_233554_ = grow23;
        ra0.f_233553_ = 0.4F + 0.6F * grow23;
        ra0.f_233555_ = 0.4F + 0.6F * grow23;
        float grow24 = Mth.m_14036_((progress - DELAY[24]) / (1.0F - DELAY[24]), 0.0F, 1.0F);
        ra1.f_104207_ = grow24 > 0.001F;
        ra1.f_233554_ = grow24;
        ra1.f_233553_ = 0.4F + 0.6F * grow24;
        ra1.f_233555_ = 0.4F + 0.6F * grow24;
        float grow25 = Mth.m_14036_((progress - DELAY[25]) / (1.0F - DELAY[25]), 0.0F, 1.0F);
        ra2.f_104207_ = grow25 > 0.001F;
        ra2.f_233554_ = grow25;
        ra2.f_233553_ = 0.4F + 0.6F * grow25;
        ra2.f_233555_ = 0.4F + 0.6F * grow25;
        float grow26 = Mth.m_14036_((progress - DELAY[26]) / (1.0F - DELAY[26]), 0.0F, 1.0F);
        ra3.f_104207_ = grow26 > 0.001F;
        ra3.f_233554_ = grow26;
        ra3.f_233553_ = 0.4F + 0.6F * grow26;
        ra3.f_233555_ = 0.4F + 0.6F * grow26;
        float grow27 = Mth.m_14036_((progress - DELAY[27]) / (1.0F - DELAY[27]), 0.0F, 1.0F);
        ra4.f_104207_ = grow27 > 0.001F;
        ra4.f_233554_ = grow27;
        ra4.f_233553_ = 0.4F + 0.6F * grow27;
        ra4.f_233555_ = 0.4F + 0.6F * grow27;
        // ra5's delay of 0.31 keeps it hidden until out passes 0.31; at out 0.655 it is half
        // grown.
        float grow28 = Mth.m_14036_((progress - DELAY[28]) / (1.0F - DELAY[28]), 0.0F, 1.0F);
        ra5.f_104207_ = grow28 > 0.001F;
        ra5.f_233554_ = grow28;
        ra5.f_233553_ = 0.4F + 0.6F * grow28;
        ra5.f_233555_ = 0.4F + 0.6F * grow28;

        float grow29 = Mth.m_14036_((progress - DELAY[29]) / (1.0F - DELAY[29]), 0.0F, 1.0F);
        la0.f_104207_ = grow29 > 0.001F;
        la0.f_233554_ = grow29;
        la0.f_233553_ = 0.4F + 0.6F * grow29;
        la0.f_233555_ = 0.4F + 0.6F * grow29;
        float grow30 = Mth.m_14036_((progress - DELAY[30]) / (1.0F - DELAY[30]), 0.0F, 1.0F);
        la1.f_104207_ = grow30 > 0.001F;
        la1.f_233554_ = grow30;
        la1.f_233553_ = 0.4F + 0.6F * grow30;
        la1.f_233555_ = 0.4F + 0.6F * grow30;
        float grow31 = Mth.m_14036_((progress - DELAY[31]) / (1.0F - DELAY[31]), 0.0F, 1.0F);
        la2.f_104207_ = grow31 > 0.001F;
        la2.f_233554_ = grow31;
        la2.f_233553_ = 0.4F + 0.6F * grow31;
        la2.f_233555_ = 0.4F + 0.6F * grow31;
        float grow32 = Mth.m_14036_((progress - DELAY[32]) / (1.0F - DELAY[32]), 0.0F, 1.0F);
        la3.f_104207_ = grow32 > 0.001F;
        la3.f_233554_ = grow32;
        la3.f_233553_ = 0.4F + 0.6F * grow32;
        la3.f_233555_ = 0.4F + 0.6F * grow32;
        float grow33 = Mth.m_14036_((progress - DELAY[33]) / (1.0F - DELAY[33]), 0.0F, 1.0F);
        la4.f_104207_ = grow33 > 0.001F;
        la4.f_233554_ = grow33;
        la4.f_233553_ = 0.4F + 0.6F * grow33;
        la4.f_233555_ = 0.4F + 0.6F * grow33;
        float grow34 = Mth.m_14036_((progress - DELAY[34]) / (1.0F - DELAY[34]), 0.0F, 1.0F);
        la5.f_104207_ = grow34 > 0.001F;
        la5.f_233554_ = grow34;
        la5.f_233553_ = 0.4F + 0.6F * grow34;
        la5.f_233555_ = 0.4F + 0.6F * grow34;

        // Leg spikes start late. rl0 (delay 0.3) is still hidden at out 0.3 and reaches g 0.5 only
        // at out 0.65.
        float grow35 = Mth.m_14036_((progress - DELAY[35]) / (1.0F - DELAY[35]), 0.0F, 1.0F);
        rl0.f_104207_ = grow35 > 0.001F;
        rl0.f_233554_ = grow35;
        rl0.f_233553_ = 0.4F + 0.6F * grow35;
        rl0.f_233555_ = 0.4F + 0.6F * grow35;
        float grow36 = Mth.m_14036_((progress - DELAY[36]) / (1.0F - DELAY[36]), 0.0F, 1.0F);
        rl1.f_104207_ = grow36 > 0.001F;
        rl1.f_233554_ = grow36;
        rl1.f_233553_ = 0.4F + 0.6F * grow36;
        rl1.f_233555_ = 0.4F + 0.6F * grow36;
        float grow37 = Mth.m_14036_((progress - DELAY[37]) / (1.0F - DELAY[37]), 0.0F, 1.0F);
        rl2.f_104207_ = grow37 > 0.001F;
        rl2.f_233554_ = grow37;
        rl2.f_233553_ = 0.4F + 0.6F * grow37;
        rl2.f_233555_ = 0.4F + 0.6F * grow37;

        // ll0 to ll2 reuse the right-leg delays 0.3, 0.35 and 0.25, so both legs grow in step.
        float grow38 = Mth.m_14036_((progress - DELAY[38]) / (1.0F - DELAY[38]), 0.0F, 1.0F);
        ll0.f_104207_ = grow38 > 0.001F;
        ll0.f_233554_ = grow38;
        ll0.f_233553_ = 0.4F + 0.6F * grow38;
        ll0.f_233555_ = 0.4F + 0.6F * grow38;
        float grow39 = Mth.m_14036_((progress - DELAY[39]) / (1.0F - DELAY[39]), 0.0F, 1.0F);
        ll1.f_104207_ = grow39 > 0.001F;
        ll1.f_233554_ = grow39;
        ll1.f_233553_ = 0.4F + 0.6F * grow39;
        ll1.f_233555_ = 0.4F + 0.6F * grow39;
        float grow40 = Mth.m_14036_((progress - DELAY[40]) / (1.0F - DELAY[40]), 0.0F, 1.0F);
        ll2.f_104207_ = grow40 > 0.001F;
        ll2.f_233554_ = grow40;
        ll2.f_233553_ = 0.4F + 0.6F * grow40;
        ll2.f_233555_ = 0.4F + 0.6F * grow40;
    }
    
    /** Blends each spike between its rest angles and its swept-back angles. */
    private void lay(float progress)
    {
        // Index i pairs spikes[i] with the i-th entry of REST_X, REST_Z, SWEPT_X and SWEPT_Z. The
        // bound 41 is the length of the array and the tables, so all five have to change together.
        for (int i = 0; i < 41; i++)
        {
            // Linear blend from REST_X at 0 to SWEPT_X at 1. For fC0 at 0.5: 1.4312 + (2.925 -
            // 1.4312) * 0.5 = 2.1781.
            this.spikes[i].f_104203_ = REST_X[i] + (SWEPT_X[i] - REST_X[i]) * progress;
            // The same blend about Z. For fC0 at 0.5: -0.2443 + (0.6762 + 0.2443) * 0.5, about
            // 0.216. The Y angle is never written here.
            this.spikes[i].f_104205_ = REST_Z[i] + (SWEPT_Z[i] - REST_Z[i]) * progress;
        }
    }
    
    /** Shifts the inner and outer arm spike anchors inward on slim arms. */
    private void placeArms(boolean slim)
    {
        // Zero is the x offset the four anchors are built with, so a non-slim entity gets the
        // built positions back.
        float inToBe = 0;
        float outToBe = 0;
        if (slim)
        {
            inToBe = SLIM_IN;
            outToBe = SLIM_OUT;
        }
        // Right anchors move by +x and left ones by -x, so both arms shift symmetrically. With
        // slim arms rSpIn ends at 0.5, rSpOut at 1.0, lSpIn at -0.5 and lSpOut at -1.0.
        this.rSpIn.f_104200_ = inToBe;
        this.rSpOut.f_104200_ = outToBe;
        this.lSpIn.f_104200_ = -inToBe;
        this.lSpOut.f_104200_ = -outToBe;
    }
    
    /** True for client players using the slim skin model. */
    private static boolean isSlimArms(LivingEntity entity)
    {
        // The instanceof pattern gives false for every entity that is not an AbstractClientPlayer.
        // Calling equals on the literal returns false, not an exception, if m_108564_ yields null.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }
    
    /**
     * Draws only the five parts below, and through them every spike, into the caller's vertex
     * consumer with the caller's light, overlay and colour; a coated limb may be drawn after them.
     */
    @Override
    public void m_7695_(PoseStack matrix, VertexConsumer vertexBuilder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Render the body and limbs with their spikes; the head is not rendered.
        this.f_102810_.m_104306_(matrix, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(matrix, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(matrix, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(matrix, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(matrix, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        // renderedEntity is null until the first m_6973_ call, and no coating is drawn then.
        if (this.renderedEntity != null)
        {
            LivingEntity entity = this.renderedEntity;
            // Coat the main-side arm, or the main-side leg for Black Leg users, with the active overlay.
            ArmCoating.onNailedLimb(entity).ifPresent(overlay -> {
                // m_5737_ is the entity's main arm. Any value other than RIGHT selects a left-side
                // part.
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                // The coated part is one of those just drawn, so the coating covers the same
                // spiked limb. For Black Leg users the choice is f_102813_ or f_102814_; otherwise
                // it is f_102811_ or f_102812_.
                ModelPart leg = ArmCoating.isBlackLeg(entity) ? (right ? this.f_102813_ : this.f_102814_) : (right ? this.f_102811_ : this.f_102812_);
                // The coating ignores vertexBuilder and packedOverlay. It draws through the buffer
                // source reached from Minecraft.m_91087_() with only the pose stack and light of
                // this pass.
                ArmCoating.coat(leg, overlay, matrix, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }
    
    /** When the flag is set, draws the leg on the given side as the first-person arm; otherwise leaves the default rendering. */
    public boolean renderFirstPersonArm(PoseStack matrix, VertexConsumer vertexBuilder, int light, int overlay, float red, float green, float blue,
                                        float alpha, HumanoidArm side, boolean unarmed)
    {
        // An armed hand returns false here, and this model draws nothing for it.
        if (!unarmed)
        {
            return false;
        }
        // The leg on the requested side stands in for the arm: RIGHT maps to f_102813_ and any
        // other value to f_102814_. The result is whatever graftedLeg returns.
        return FirstPersonLimbs.graftedLeg(matrix, vertexBuilder, light, overlay, red, green, blue, alpha, side,
                side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }
    
    /**
     * Returns true for every entity, and the argument is never read.
     */
    public boolean graftOnHands(LivingEntity entity)
    {
        return true;
    }
    
    /**
     * The spike pose comes from the out and sweep values stored by the last m_6973_ call. If none
     * has run yet, both are 0 and the arm is drawn with every spike hidden.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart sourcePart, HumanoidArm hand, PoseStack matrix, MultiBufferSource buffers, int light,
                              @Nullable AbilityOverlay overlay)
    {
        // Re-apply the spike pose, then render this model's arm in the pose of the given part, with the overlay coating if any.
        ModelPart arm = this.m_102851_(hand);
        // A null arm ends the call before any part of the pose is changed.
        if (arm == null)
        {
            return;
        }
        // Repeats the last steps of m_6973_ with the stored progress, but the slimness is taken
        // from the entity passed here, not from renderedEntity.
        this.placeArms(isSlimArms(entity));
        this.grow(Mth.m_14036_(this.out, 0F, 1F));
        this.lay(Mth.m_14036_(this.sweep, 0F, 1F));
        // Copies sourcePart's pose onto this arm, replacing the pose m_6973_ gave it, so the arm
        // and its spike children line up with the other model's arm.
        arm.m_104315_(sourcePart);
        // Uses this model's own texture from AmeSpikesMorphInfo.TEXTURE, the
        // OverlayTexture.f_118083_ constant and an opaque white colour rather than any caller
        // settings.
        arm.m_104306_(matrix, buffers.m_6299_(RenderType.m_110473_(AmeSpikesMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        if (overlay != null)
        {
            // The coating is drawn on the same arm after it, into the buffers given here rather
            // than the source m_7695_ uses.
            ArmCoating.coat(arm, overlay, matrix, buffers, light);
        }
    }
}
