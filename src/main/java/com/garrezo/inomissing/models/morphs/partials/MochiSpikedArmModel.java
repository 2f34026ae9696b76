/*
 * Builds an arm model and sizes it from the swell field for both third-person and grafted
 * first-person drawing. createBodyLayer defines a humanoid mesh whose cubes hang from right_arm
 * through saArm, and the constructor looks those parts up by the same names. Each frame, m_6973_
 * records the entity, lets the superclass pose the body, then calls poseGraft, which writes
 * saArm's offset and scale and the spike group's visibility and scale from swell. m_7695_ then
 * draws only the arm part, with an optional coating. renderGraftOn repeats poseGraft, halves the
 * arm, copies a supplied arm's pose and draws it, leaving that state in place until the next pose.
 * translateToHold recomputes the size from swell alone, so saArm, saSpikes and renderedEntity are
 * state shared by these calls, and the last one to run decides what the next one sees.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.mochimochi.MochiSpikedArmMorphInfo;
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
 * Mochi Mochi Spiked Arm morph.
 *
 * <p>The whole arm is built as a single {@code saArm} {@link ModelPart} under the right arm:
 * {@code saBarrelR} (the barrel cubes) plus {@code saSpikes} (four rings of eight radial spikes and
 * four angled spikes at the tip). The scale is applied directly to {@code saArm} / {@code saSpikes},
 * so every spike is grouped under one parent. {@code m_6973_} poses it for the third-person model,
 * and {@code renderGraftOn} re-poses and renders it onto a given arm.
 *
 * <p>Grow: {@code swell} (0-&gt;1) scales the barrel from {@code MIN_SIZE} to full size. Spikes only
 * appear once {@code swell} is past 0.5, then scale in from a small size as it climbs to full.
 */
public class MochiSpikedArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Namespace "inomissing", path "mochi_spiked_arm", layer "main". The layer registered under
     * this location must be built from createBodyLayer, or the constructor's part lookups will not
     * find saArm and the spikes.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_spiked_arm"), "main");

    /**
     * poseGraft writes the negation of this to saArm's first offset field for slim-armed players,
     * so the barrel sits at -0.5 instead of the -1 used for other entities.
     */
    private static final float SLIM_SHIFT = 0.5F;
    /**
     * Written to saArm's second offset field on every pose. It equals the 3.0 given to saArm in
     * createBodyLayer, and translateToHold adds it before the barrel length.
     */
    private static final float HOLDER_Y = 3.0F;
    /**
     * Matches the saArm cubes' vertical span, from y 0 up to 15 + 3 = 18, so BARREL_L * scale is
     * where the scaled barrel ends below saArm's offset.
     */
    private static final float BARREL_L = 18.0F;
    /**
     * Arm scale at swell 0. Scale runs linearly from 0.4 up to 1 as swell goes from 0 to 1.
     */
    private static final float MIN_SIZE = 0.4F;
    /**
     * Extra factor that renderGraftOn multiplies into saArm's three scale fields after poseGraft.
     * At swell 1 the grafted arm draws at 0.5, and at swell 0 at 0.4 × 0.5 = 0.2.
     */
    private static final float FIRST_PERSON_SIZE = 0.5F;

    /** Growth fraction, 0 (smallest) to 1 (full barrel). */
    public float swell = 1F;

    /**
     * Set on every m_6973_ call and read by m_7695_ to decide on the coating. It stays null until
     * the first pose, and m_7695_ then skips the coating.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Root of everything this model adds. saBarrelR and saSpikes are its children, so writing its
     * offset and scale in poseGraft moves and sizes the barrel and all spikes together.
     */
    private final ModelPart saArm;
    /**
     * Inner barrel shell. Its cubes sit about 0.15 inside saArm's cubes, and its fifth pose value
     * of 0.3927 turns it against the outer shell.
     */
    private final ModelPart saBarrelR;
    /**
     * Group holding all forty spike parts. Its visibility flag and width and depth scale are the
     * only things poseGraft changes for the spikes.
     */
    private final ModelPart saSpikes;
    /**
     * spike0 to spike31 form four rings of eight, at heights 3.5, 7.5, 11.5 and 15 under saSpikes.
     * Each is held here by name, though the shown methods only pose saSpikes as a whole.
     */
    private final ModelPart spike0;
    private final ModelPart spike1;
    private final ModelPart spike2;
    private final ModelPart spike3;
    private final ModelPart spike4;
    private final ModelPart spike5;
    private final ModelPart spike6;
    private final ModelPart spike7;
    private final ModelPart spike8;
    private final ModelPart spike9;
    private final ModelPart spike10;
    private final ModelPart spike11;
    private final ModelPart spike12;
    private final ModelPart spike13;
    private final ModelPart spike14;
    private final ModelPart spike15;
    private final ModelPart spike16;
    private final ModelPart spike17;
    private final ModelPart spike18;
    private final ModelPart spike19;
    private final ModelPart spike20;
    private final ModelPart spike21;
    private final ModelPart spike22;
    private final ModelPart spike23;
    private final ModelPart spike24;
    private final ModelPart spike25;
    private final ModelPart spike26;
    private final ModelPart spike27;
    private final ModelPart spike28;
    private final ModelPart spike29;
    private final ModelPart spike30;
    private final ModelPart spike31;
    private final ModelPart spike32;
    /**
     * Each tip spike is a holder (spike32 to spike35) carrying a T child. The holder supplies the
     * placement and turn around the arm, and the child adds the -0.7854 tilt so the spike leans
     * outward from the tip.
     */
    private final ModelPart spike32T;
    private final ModelPart spike33;
    private final ModelPart spike33T;
    private final ModelPart spike34;
    private final ModelPart spike34T;
    private final ModelPart spike35;
    private final ModelPart spike35T;

    /**
     * root must be baked from createBodyLayer. Each lookup below uses a name defined there, so
     * renaming a part in one place means renaming it in the other.
     */
    public MochiSpikedArmModel(ModelPart root) {
        super(root);
        // saArm is looked up under the inherited part f_102811_, which createBodyLayer's tree puts
        // as right_arm. f_102811_ is therefore the part that m_7695_ and renderGraftOn draw.
        this.saArm = this.f_102811_.m_171324_("saArm");
        this.saBarrelR = saArm.m_171324_("saBarrelR");
        this.saSpikes = saArm.m_171324_("saSpikes");
        // The thirty-two ring spikes are direct children of saSpikes, so hiding or scaling
        // saSpikes affects every one of them.
        this.spike0 = saSpikes.m_171324_("spike0");
        this.spike1 = saSpikes.m_171324_("spike1");
        this.spike2 = saSpikes.m_171324_("spike2");
        this.spike3 = saSpikes.m_171324_("spike3");
        this.spike4 = saSpikes.m_171324_("spike4");
        this.spike5 = saSpikes.m_171324_("spike5");
        this.spike6 = saSpikes.m_171324_("spike6");
        this.spike7 = saSpikes.m_171324_("spike7");
        this.spike8 = saSpikes.m_171324_("spike8");
        this.spike9 = saSpikes.m_171324_("spike9");
        this.spike10 = saSpikes.m_171324_("spike10");
        this.spike11 = saSpikes.m_171324_("spike11");
        this.spike12 = saSpikes.m_171324_("spike12");
        this.spike13 = saSpikes.m_171324_("spike13");
        this.spike14 = saSpikes.m_171324_("spike14");
        this.spike15 = saSpikes.m_171324_("spike15");
        this.spike16 = saSpikes.m_171324_("spike16");
        this.spike17 = saSpikes.m_171324_("spike17");
        this.spike18 = saSpikes.m_171324_("spike18");
        this.spike19 = saSpikes.m_171324_("spike19");
        this.spike20 = saSpikes.m_171324_("spike20");
        this.spike21 = saSpikes.m_171324_("spike21");
        this.spike22 = saSpikes.m_171324_("spike22");
        this.spike23 = saSpikes.m_171324_("spike23");
        this.spike24 = saSpikes.m_171324_("spike24");
        this.spike25 = saSpikes.m_171324_("spike25");
        this.spike26 = saSpikes.m_171324_("spike26");
        this.spike27 = saSpikes.m_171324_("spike27");
        this.spike28 = saSpikes.m_171324_("spike28");
        this.spike29 = saSpikes.m_171324_("spike29");
        this.spike30 = saSpikes.m_171324_("spike30");
        this.spike31 = saSpikes.m_171324_("spike31");
        this.spike32 = saSpikes.m_171324_("spike32");
        // Each T child is found under its own holder, not under saSpikes, matching the two-level
        // nesting that createBodyLayer gives the tip spikes.
        this.spike32T = spike32.m_171324_("spike32T");
        this.spike33 = saSpikes.m_171324_("spike33");
        this.spike33T = spike33.m_171324_("spike33T");
        this.spike34 = saSpikes.m_171324_("spike34");
        this.spike34T = spike34.m_171324_("spike34T");
        this.spike35 = saSpikes.m_171324_("spike35");
        this.spike35T = spike35.m_171324_("spike35T");
    }

    /** The grafted arm's layer; pass this to the renderer when registering the model layer. */
    public static LayerDefinition createBodyLayer() {
        // Starts from a standard humanoid mesh with no inflation. The lines below declare head,
        // body, the arms and the legs again with empty cube lists, so the only cubes come through
        // saArm.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Pivot (-5, 2, 0) for right_arm. saArm and its children are attached here, so they follow
        // whatever pose the superclass or renderGraftOn gives this part.
        PartDefinition partdefinition_right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Outer barrel: six cubes stacked from y 0 to 18, a thin cap, a wide middle pair crossing
        // at right angles, and a narrower cap at the far end. The offset (-1, 3, 0) equals what
        // poseGraft writes for non-slim arms.
        PartDefinition saArm = partdefinition_right_arm.m_171599_("saArm", CubeListBuilder.m_171558_().m_171514_(0, 78).m_171488_(-5.0F, 0.0F, -3.0F, 10.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(73, 53).m_171488_(-3.0F, 0.5F, -5.0F, 6.0F, 1.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 29).m_171488_(-8.0F, 1.5F, -4.5F, 16.0F, 14.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 0).m_171488_(-4.5F, 2.0F, -8.0F, 9.0F, 13.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(31, 67).m_171488_(-5.8F, 15.0F, -3.3F, 11.6F, 3.0F, 6.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 53).m_171488_(-3.3F, 15.5F, -5.8F, 6.6F, 2.0F, 11.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        // Inner barrel built from the same six shapes, each shrunk by 0.15 per side. For example,
        // the middle cube is 16 wide outside and 15.7 inside. It is turned by 0.3927 in the fifth
        // pose value.
        saArm.m_171599_("saBarrelR", CubeListBuilder.m_171558_().m_171514_(32, 78).m_171488_(-4.85F, 0.2F, -2.85F, 9.7F, 1.6F, 5.7F, new CubeDeformation(0.0F))
                .m_171514_(0, 67).m_171488_(-2.85F, 0.7F, -4.85F, 5.7F, 0.6F, 9.7F, new CubeDeformation(0.0F))
                .m_171514_(0, 29).m_171488_(-7.85F, 1.7F, -4.85F, 15.7F, 13.6F, 9.7F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.85F, 2.2F, -7.85F, 9.7F, 12.6F, 15.7F, new CubeDeformation(0.0F))
                .m_171514_(68, 67).m_171488_(-5.65F, 15.2F, -3.15F, 11.3F, 2.6F, 6.3F, new CubeDeformation(0.0F))
                .m_171514_(37, 53).m_171488_(-3.15F, 15.7F, -5.65F, 6.3F, 1.6F, 11.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        // Empty group at saArm's origin. Keeping every spike under it lets poseGraft hide and
        // resize all forty with one part.
        PartDefinition partdefinition_right_arm_spikes = saArm.m_171599_("saSpikes", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Every spike uses the same three tapering boxes, 3.2, 2.2 and 1.2 wide, running 0 to 5.25
        // along the third axis. Each spike therefore grows outward from its anchor in whichever
        // direction its pose turns it. spike0 sits at z 7.4 with no turn, so it points straight
        // out along +z.
        partdefinition_right_arm_spikes.m_171599_("spike0", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.5F, 7.4F));
        // First ring, at height 3.5 and radius 7.4. The offsets 5.2326 are 7.4 × cos 45°, and the
        // fifth pose value steps by 0.7854 per spike (0, 0.7854, 1.5708, …), matching each
        // anchor's position around the ring so each spike points away from the axis.
        partdefinition_right_arm_spikes.m_171599_("spike1", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.2326F, 3.5F, 5.2326F, 0.0F, 0.7854F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike2", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.4F, 3.5F, 0.0F, 0.0F, 1.5708F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike3", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.2326F, 3.5F, -5.2326F, 0.0F, 2.3562F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike4", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.5F, -7.4F, 0.0F, 3.1416F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike5", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.2326F, 3.5F, -5.2326F, 0.0F, 3.927F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike6", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.4F, 3.5F, -0.0F, 0.0F, 4.7124F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike7", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.2326F, 3.5F, 5.2326F, 0.0F, 5.4978F, 0.0F));
        // Second ring, at height 7.5. The offsets 2.8319 and 6.8367 give radius √(2.8319² +
        // 6.8367²) ≈ 7.4, and the angles start at 0.3927 rather than 0, so these spikes fall
        // between those of the first ring.
        partdefinition_right_arm_spikes.m_171599_("spike8", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.8319F, 7.5F, 6.8367F, 0.0F, 0.3927F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike9", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.8367F, 7.5F, 2.8319F, 0.0F, 1.1781F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike10", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.8367F, 7.5F, -2.8319F, 0.0F, 1.9635F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike11", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.8319F, 7.5F, -6.8367F, 0.0F, 2.7489F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike12", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.8319F, 7.5F, -6.8367F, 0.0F, 3.5343F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike13", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.8367F, 7.5F, -2.8319F, 0.0F, 4.3197F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike14", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.8367F, 7.5F, 2.8319F, 0.0F, 5.1051F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike15", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.8319F, 7.5F, 6.8367F, 0.0F, 5.8905F, 0.0F));
        // Third ring, at height 11.5, repeats the first ring's positions and angles exactly.
        partdefinition_right_arm_spikes.m_171599_("spike16", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.5F, 7.4F));
        partdefinition_right_arm_spikes.m_171599_("spike17", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.2326F, 11.5F, 5.2326F, 0.0F, 0.7854F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike18", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.4F, 11.5F, 0.0F, 0.0F, 1.5708F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike19", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.2326F, 11.5F, -5.2326F, 0.0F, 2.3562F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike20", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 11.5F, -7.4F, 0.0F, 3.1416F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike21", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.2326F, 11.5F, -5.2326F, 0.0F, 3.927F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike22", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.4F, 11.5F, -0.0F, 0.0F, 4.7124F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike23", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.2326F, 11.5F, 5.2326F, 0.0F, 5.4978F, 0.0F));
        // Fourth ring, at height 15, uses the staggered angles of the second ring but a smaller
        // radius: √(2.6788² + 6.4672²) ≈ 7.0. This matches the narrower end cubes of the barrel.
        partdefinition_right_arm_spikes.m_171599_("spike24", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.6788F, 15.0F, 6.4672F, 0.0F, 0.3927F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike25", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.4672F, 15.0F, 2.6788F, 0.0F, 1.1781F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike26", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.4672F, 15.0F, -2.6788F, 0.0F, 1.9635F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike27", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.6788F, 15.0F, -6.4672F, 0.0F, 2.7489F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike28", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.6788F, 15.0F, -6.4672F, 0.0F, 3.5343F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike29", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.4672F, 15.0F, -2.6788F, 0.0F, 4.3197F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike30", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.4672F, 15.0F, 2.6788F, 0.0F, 5.1051F, 0.0F));
        partdefinition_right_arm_spikes.m_171599_("spike31", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.6788F, 15.0F, 6.4672F, 0.0F, 5.8905F, 0.0F));
        // Tip holders sit at height 17.2 with radius √(2 × 2.2627²) = 3.2, one per diagonal. Their
        // fifth values (0.7854, 2.3562, 3.927, 5.4978) match those diagonals, and they carry no
        // cubes themselves.
        PartDefinition spike32 = partdefinition_right_arm_spikes.m_171599_("spike32", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.2627F, 17.2F, 2.2627F, 0.0F, 0.7854F, 0.0F));
        // The child's -0.7854 in the fourth pose value tilts the spike within its holder's turned
        // frame, giving the angled tip spike.
        spike32.m_171599_("spike32T", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
        PartDefinition spike33 = partdefinition_right_arm_spikes.m_171599_("spike33", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.2627F, 17.2F, -2.2627F, 0.0F, 2.3562F, 0.0F));
        spike33.m_171599_("spike33T", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
        PartDefinition spike34 = partdefinition_right_arm_spikes.m_171599_("spike34", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.2627F, 17.2F, -2.2627F, 0.0F, 3.927F, 0.0F));
        spike34.m_171599_("spike34T", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
        PartDefinition spike35 = partdefinition_right_arm_spikes.m_171599_("spike35", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.2627F, 17.2F, 2.2627F, 0.0F, 5.4978F, 0.0F));
        spike35.m_171599_("spike35T", CubeListBuilder.m_171558_().m_171514_(63, 78).m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 78).m_171488_(-1.1F, -1.1F, 1.75F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 78).m_171488_(-0.6F, -0.6F, 3.5F, 1.2F, 1.2F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

        // The remaining humanoid parts are declared empty, so the superclass can still find and
        // pose them while they draw nothing.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The two 128 values set the texture grid that the cube offsets, such as (83, 78) and (73,
        // 53), are laid out in.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Order matters. The entity is stored first for m_7695_, the pivots are reset, and the
     * superclass poses the limbs. poseGraft runs last, so its writes to saArm are the values that
     * hold for this frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        // Runs before the superclass pose and before poseGraft, so anything it restores is then
        // overwritten by those two calls.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // This also restores saArm's full scale after a renderGraftOn call, which had halved it.
        this.poseGraft(isSlimArms(entity));
    }

    /**
     * Scales the barrel from MIN_SIZE to full size at a fixed offset on the arm, and grows the
     * spikes only once the barrel is past half way.
     */
    private void poseGraft(boolean slim) {
        // Clamping means out-of-range swell acts as its nearest bound: swell 1.5 sizes like 1, and
        // -0.2 like 0.
        float frac = Mth.m_14036_(this.swell, 0F, 1F);
        // Example: swell 0.75 gives 0.4 + 0.6 × 0.75 = 0.85. Swell 0 gives 0.4, and swell 1 gives
        // 1.
        float scale = MIN_SIZE + (1F - MIN_SIZE) * frac;
        // Spikes appear only once the barrel is past half way, growing as it climbs to full.
        float spike = Mth.m_14036_((frac - 0.5F) * 2F, 0F, 1F);

        // Slim-arm players get -0.5 and everyone else -1, including non-player entities, since
        // isSlimArms is false for them.
        float xs = slim ? -SLIM_SHIFT : -1F;
        this.saArm.f_104200_ = xs;
        this.saArm.f_104201_ = HOLDER_Y;
        // All three scale fields get the same value, so the barrel and spikes grow uniformly from
        // saArm's offset point. The barrel's far end lands at 18 × scale below it.
        this.saArm.f_233553_ = scale;
        this.saArm.f_233554_ = scale;
        this.saArm.f_233555_ = scale;

        // Spikes hidden until they start to grow; only their width and depth scale.
        this.saSpikes.f_104207_ = spike > 0F;
        // Example: swell 0.75 gives spike = (0.75 - 0.5) × 2 = 0.5, so this is 0.3 + 0.35 = 0.65.
        // Because saSpikes is a child, the spikes' final width is also multiplied by saArm's 0.85.
        // Just past swell 0.5, the spikes appear at about 0.3, not from zero.
        this.saSpikes.f_233553_ = 0.3F + 0.7F * spike;
        // Left at 1, so the ring heights of 3.5 to 17.2 are set only by saArm's scale. The two
        // scaled axes also pull the anchors inward: at 0.65 the ring radius of 7.4 becomes about
        // 4.8.
        this.saSpikes.f_233554_ = 1F;
        this.saSpikes.f_233555_ = 0.3F + 0.7F * spike;
    }

    /**
     * Translates the stack into the right arm and then to the barrel tip, {@code BARREL_L*scale}
     * past the holder offset, so held items follow the current size.
     */
    public void translateToHold(PoseStack poseStack) {
        // Recomputed from swell rather than read from saArm's scale fields. After renderGraftOn,
        // those fields hold a halved value that this result does not include.
        float frac = Mth.m_14036_(this.swell, 0F, 1F);
        float scale = MIN_SIZE + (1F - MIN_SIZE) * frac;
        // Applies the arm part's current pose to the stack. The result depends on whichever pose,
        // third-person or copied, was last given to f_102811_.
        this.f_102811_.m_104299_(poseStack);
        // The horizontal shift reads saArm's first offset field as poseGraft last left it: -1 / 16
        // = -0.0625, or -0.03125 for slim arms. Vertically, swell 1 gives (3 + 18 + 1) / 16 =
        // 1.375, and swell 0 gives (3 + 7.2 + 1) / 16 = 0.7.
        poseStack.m_252880_(this.saArm.f_104200_ / 16F, (HOLDER_Y + BARREL_L * scale + 1F) / 16F, 0F);
    }

    /**
     * Only client players can be slim. Any other entity type falls through to false.
     */
    private static boolean isSlimArms(LivingEntity entity) {
        // Calling equals on the literal gives false, not an exception, if the player's model name
        // is null.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /**
     * Draws only the part holding saArm, so the empty head, body and legs add nothing. The coating
     * is added afterward on top of the same pose stack.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102811_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        // The coating requires a stored entity whose m_5737_ result is RIGHT, and it is skipped
        // when ArmCoating.isBlackLeg holds. Before the first m_6973_ call, renderedEntity is null
        // and only the arm is drawn.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT && !ArmCoating.isBlackLeg(entity)) {
            // The coating draws through a buffer source fetched from the client instance, not
            // through the consumer passed in, and only when onNailedLimb yields an overlay.
            ArmCoating.onNailedLimb(entity).ifPresent(overlay -> ArmCoating.coat(this.f_102811_, overlay, poseStack,
                    Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    /**
     * The result comes straight from FirstPersonLimbs.graftedLeg, or is false when no overlay is
     * visible. This model's own geometry is not drawn here.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean overlayVisible) {
        if (!overlayVisible) {
            return false;
        }
        // RIGHT passes the inherited part f_102813_, and any other side passes f_102814_.
        return FirstPersonLimbs.graftedLeg(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha, side, side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }

    /**
     * Returns true for every entity, without inspecting it.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Poses, scales and draws the barrel on the given arm for the right side only. It leaves saArm
     * at the reduced scale and f_102811_ with the copied pose until the next m_6973_ or
     * renderGraftOn.
     */
    public void renderGraftOn(LivingEntity entity, net.minecraft.client.model.geom.ModelPart arm, HumanoidArm side, PoseStack poseStack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay overlay) {
        // Left-side calls return before touching any part, so nothing is drawn and the model state
        // is unchanged.
        if (side != HumanoidArm.RIGHT) {
            return;
        }
        // Re-pose for this entity and shrink the whole arm for the grafted view.
        this.poseGraft(isSlimArms(entity));
        // poseGraft assigns the scale rather than multiplying it, so these multiplications start
        // fresh on each call and do not shrink the arm further across frames. Example: swell 0.75
        // gives 0.85 × 0.5 = 0.425.
        this.saArm.f_233553_ *= FIRST_PERSON_SIZE;
        this.saArm.f_233554_ *= FIRST_PERSON_SIZE;
        this.saArm.f_233555_ *= FIRST_PERSON_SIZE;

        // Take over the pose of the given arm part.
        this.f_102811_.m_104315_(arm);

        // Render with the morph's own texture, then the optional coating overlay.
        VertexConsumer graftConsumer = buffer.m_6299_(RenderType.m_110458_(com.garrezo.inomissing.morphs.mochimochi.MochiSpikedArmMorphInfo.TEXTURE));
        // Drawn in full white and full alpha with the no-overlay constant, ignoring any tint of
        // the caller. The packed light is passed through unchanged.
        this.f_102811_.m_104306_(poseStack, graftConsumer, packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // A null overlay means only the textured barrel is drawn. Otherwise the coating uses the
        // caller's buffer source and the same pose.
        if (overlay != null) {
            ArmCoating.coat(this.f_102811_, overlay, poseStack, buffer, packedLight);
        }
    }

    /**
     * The item is drawn only when HeldItemRules.notInWeaponArm allows it for this side and the
     * superclass also agrees.
     */
    @Override
    public boolean renderItemInHand(T entity, HumanoidArm side, PoseStack poseStack) {
        // Short-circuit evaluation means the superclass is never consulted when the first check is
        // false, so any work it does for the weapon arm is skipped.
        return HeldItemRules.notInWeaponArm(entity, side) && super.renderItemInHand(entity, side, poseStack);
    }
}
