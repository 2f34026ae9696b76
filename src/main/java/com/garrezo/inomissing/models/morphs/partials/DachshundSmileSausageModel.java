/*
 * Builds and animates a dog-shaped morph model on top of the humanoid rig. createBodyLayer keeps
 * the humanoid head, body, arms and legs as parts with no cubes. It hangs a long sliced trunk,
 * skin folds, two hind legs and a three-segment tail from the body part. Each frame m_6973_
 * restores default pivots, then writes the walk bob, paw and leg swing and tail wag, and then
 * overlays the sniff and sweep animations driven by the public sniff and sweep fields. posePlayer
 * reads the pose m_6973_ has just written, so for a given frame it must run after m_6973_; m_7695_
 * draws only the part that all dog geometry hangs from.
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

public class DachshundSmileSausageModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key for this mesh: namespace inomissing, path dachshund_smile_sausage, layer name
     * main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "dachshund_smile_sausage"), "main");
    /**
     * Texture sheet sampled by the mesh; every texture offset passed to m_171514_ in
     * createBodyLayer is below the 128 by 128 size declared there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/dachshund_smile_sausage.png");

    /** Durations of the sweep turn and the sniff, in ticks. */
    public static final int SWEEP_TICKS = 16;
    public static final int SNIFF_TICKS = 30;
    /**
     * Sweep progress. It is public and set by callers; m_6973_ only reads it. A value of zero or
     * less skips the turn, and any value from 0.85 upward gives the full turn.
     */
    public float sweep = 0.0F;
    /**
     * Sniff progress, public and set by callers. A value of zero or less skips the sniff. The
     * strength s computed in m_6973_ falls back to 0 at exactly 1 and is clamped to 0 above it, so
     * an overshoot ends without a jump.
     */
    public float sniff = 0.0F;

    /**
     * Handles to the dog parts created in createBodyLayer. m_6973_ moves only dLegBR, dLegBL and
     * dTail, and it adds to their rotations with +=, so those values rely on the reset at the
     * start of each frame; dTail1 and dTail2 follow dTail because they are its descendants.
     */
    private final ModelPart dBody, dFolds, dLegBR, dLegBL, dTail, dTail1, dTail2;

    /**
     * The look-up names and nesting mirror createBodyLayer. Five parts come from f_102810_, under
     * which createBodyLayer adds them. dTail1 is looked up on dTail and dTail2 on dTail1, because
     * that is where those two were added.
     */
    public DachshundSmileSausageModel(ModelPart root) {
        super(root);
        dBody = f_102810_.m_171324_("dBody");
        dFolds = f_102810_.m_171324_("dFolds");
        dLegBR = f_102810_.m_171324_("dLegBR");
        dLegBL = f_102810_.m_171324_("dLegBL");
        dTail = f_102810_.m_171324_("dTail");
        dTail1 = this.dTail.m_171324_("dTail1");
        dTail2 = this.dTail1.m_171324_("dTail2");
    }

    /**
     * Every box uses new CubeDeformation(0.0F), so the shape comes only from the coordinates given
     * here. All movement comes from the part poses that m_6973_ writes.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = meshDefinition.m_171576_();
        // Empty humanoid parts; the dog parts hang off the body
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The dog parts are added beneath torso with zero offsets, so their coordinates are in
        // torso's frame. They follow whatever pose f_102810_ receives in m_6973_, including the
        // bob and the sweep turn.
        PartDefinition torso = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The trunk is made of 1-unit-deep slices along the third coordinate, running from -7.6 to
        // 14.4. Each slice has a wide middle box with a narrower strip above and below it, which
        // rounds the cross-section. For example, the slice at -5.6 has an 8.25-wide, 4.75-tall
        // middle box starting at 13.025, with 5.0-wide strips at 11.65 and 17.775. Middle widths
        // alternate between 8.5 and 8.492 and shrink toward both ends: 4.5 at -7.6 and 3.242 at
        // 13.4.
        torso.m_171599_("dBody",
                CubeListBuilder.m_171558_().m_171514_(31, 18).m_171488_(-2.25F, 14.15F, -7.6F, 4.5F, 2.5F, 1.0F,
                        new CubeDeformation(0.0F)).m_171514_(54, 47).m_171488_(-1.375F, 13.4F, -7.6F, 2.75F, 0.75F, 1.0F,
                        new CubeDeformation(0.0F)).m_171514_(62, 47)
                .m_171488_(-1.375F, 16.65F, -7.6F, 2.75F, 0.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 18)
                .m_171488_(-3.496F, 13.4F, -6.6F, 6.992F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 35)
                .m_171488_(-2.121F, 12.15F, -6.6F, 4.242F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(23, 35)
                .m_171488_(-2.121F, 17.4F, -6.6F, 4.242F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 0)
                .m_171488_(-4.125F, 13.025F, -5.6F, 8.25F, 4.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(91, 32)
                .m_171488_(-2.5F, 11.65F, -5.6F, 5.0F, 1.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(103, 32)
                .m_171488_(-2.5F, 17.775F, -5.6F, 5.0F, 1.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(19, 0)
                .m_171488_(-4.246F, 12.9F, -4.6F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(28, 23)
                .m_171488_(-2.621F, 11.4F, -4.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(41, 23)
                .m_171488_(-2.621F, 17.9F, -4.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(38, 0)
                .m_171488_(-4.25F, 12.9F, -3.6F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(54, 23)
                .m_171488_(-2.625F, 11.4F, -3.6F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(67, 23)
                .m_171488_(-2.625F, 17.9F, -3.6F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(57, 0)
                .m_171488_(-4.246F, 12.9F, -2.6F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(80, 23)
                .m_171488_(-2.621F, 11.4F, -2.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(93, 23)
                .m_171488_(-2.621F, 17.9F, -2.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(76, 0)
                .m_171488_(-4.25F, 12.9F, -1.6F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(106, 23)
                .m_171488_(-2.625F, 11.4F, -1.6F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 26)
                .m_171488_(-2.625F, 17.9F, -1.6F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(95, 0)
                .m_171488_(-4.246F, 12.9F, -0.6F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(13, 26)
                .m_171488_(-2.621F, 11.4F, -0.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(26, 26)
                .m_171488_(-2.621F, 17.9F, -0.6F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 6)
                .m_171488_(-4.25F, 12.9F, 0.4F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(39, 26)
                .m_171488_(-2.625F, 11.4F, 0.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(52, 26)
                .m_171488_(-2.625F, 17.9F, 0.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(19, 6)
                .m_171488_(-4.246F, 12.9F, 1.4F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(65, 26)
                .m_171488_(-2.621F, 11.4F, 1.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(78, 26)
                .m_171488_(-2.621F, 17.9F, 1.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(38, 6)
                .m_171488_(-4.25F, 12.9F, 2.4F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(91, 26)
                .m_171488_(-2.625F, 11.4F, 2.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(104, 26)
                .m_171488_(-2.625F, 17.9F, 2.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(57, 6)
                .m_171488_(-4.246F, 12.9F, 3.4F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 29)
                .m_171488_(-2.621F, 11.4F, 3.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(13, 29)
                .m_171488_(-2.621F, 17.9F, 3.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(76, 6)
                .m_171488_(-4.25F, 12.9F, 4.4F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(26, 29)
                .m_171488_(-2.625F, 11.4F, 4.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(39, 29)
                .m_171488_(-2.625F, 17.9F, 4.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(95, 6)
                .m_171488_(-4.246F, 12.9F, 5.4F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(52, 29)
                .m_171488_(-2.621F, 11.4F, 5.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(65, 29)
                .m_171488_(-2.621F, 17.9F, 5.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 12)
                .m_171488_(-4.25F, 12.9F, 6.4F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(78, 29)
                .m_171488_(-2.625F, 11.4F, 6.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(91, 29)
                .m_171488_(-2.625F, 17.9F, 6.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(19, 12)
                .m_171488_(-4.246F, 12.9F, 7.4F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(104, 29)
                .m_171488_(-2.621F, 11.4F, 7.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 32)
                .m_171488_(-2.621F, 17.9F, 7.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(38, 12)
                .m_171488_(-4.25F, 12.9F, 8.4F, 8.5F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(13, 32)
                .m_171488_(-2.625F, 11.4F, 8.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(26, 32)
                .m_171488_(-2.625F, 17.9F, 8.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(57, 12)
                .m_171488_(-4.246F, 12.9F, 9.4F, 8.492F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(39, 32)
                .m_171488_(-2.621F, 11.4F, 9.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(52, 32)
                .m_171488_(-2.621F, 17.9F, 9.4F, 5.242F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(76, 12)
                .m_171488_(-4.25F, 13.025F, 10.4F, 8.5F, 4.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(65, 32)
                .m_171488_(-2.625F, 11.525F, 10.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(78, 32)
                .m_171488_(-2.625F, 17.775F, 10.4F, 5.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(95, 12)
                .m_171488_(-3.996F, 13.15F, 11.4F, 7.992F, 4.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(115, 32)
                .m_171488_(-2.496F, 11.775F, 11.4F, 4.992F, 1.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 35)
                .m_171488_(-2.496F, 17.65F, 11.4F, 4.992F, 1.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(16, 18)
                .m_171488_(-3.125F, 13.65F, 12.4F, 6.25F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(34, 35)
                .m_171488_(-2.0F, 12.525F, 12.4F, 4.0F, 1.125F, 1.0F, new CubeDeformation(0.0F)).m_171514_(44, 35)
                .m_171488_(-2.0F, 17.15F, 12.4F, 4.0F, 1.125F, 1.0F, new CubeDeformation(0.0F)).m_171514_(54, 35)
                .m_171488_(-1.621F, 14.525F, 13.4F, 3.242F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(116, 47)
                .m_171488_(-0.996F, 13.9F, 13.4F, 1.992F, 0.625F, 1.0F, new CubeDeformation(0.0F)).m_171514_(122, 47)
                .m_171488_(-0.996F, 16.275F, 13.4F, 1.992F, 0.625F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The folds are thin plates, 0.75 deep or less, stacked in steps of about 0.5 from roughly
        // 11.1 to 19.2 on the second coordinate. They form three bands near -5.8, -4.4 and -2.9 on
        // the third coordinate. Within a band the plates widen toward the middle rows and narrow
        // again: the first band runs 2.75, 5.242, 6.5, 7.242, 8.0, 8.492 going down. Extra
        // 0.25-deep plates just in front of and behind the widest rows, such as those at -6.05 and
        // -5.3, thicken them.
        torso.m_171599_("dFolds",
                CubeListBuilder.m_171558_().m_171514_(19, 52).m_171488_(-1.3F, 11.075F, -5.8F, 2.75F, 0.5F, 0.5F,
                        new CubeDeformation(0.0F)).m_171514_(42, 47).m_171488_(-2.546F, 11.575F, -5.796F, 5.242F, 0.625F,
                        0.492F, new CubeDeformation(0.0F)).m_171514_(16, 45)
                .m_171488_(-3.175F, 12.2F, -5.925F, 6.5F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(34, 43)
                .m_171488_(-3.546F, 12.7F, -5.921F, 7.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(49, 38)
                .m_171488_(-3.925F, 13.2F, -5.925F, 8.0F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(30, 38)
                .m_171488_(-4.171F, 13.7F, -5.921F, 8.492F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(100, 18)
                .m_171488_(-4.3F, 14.2F, -5.8F, 8.75F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0, 23)
                .m_171488_(-3.3F, 14.2F, -6.05F, 6.75F, 2.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(14, 23)
                .m_171488_(-3.3F, 14.2F, -5.3F, 6.75F, 2.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(67, 38)
                .m_171488_(-4.046F, 16.2F, -5.921F, 8.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(85, 38)
                .m_171488_(-3.925F, 16.7F, -5.925F, 8.0F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(50, 43)
                .m_171488_(-3.546F, 17.2F, -5.921F, 7.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(31, 45)
                .m_171488_(-3.175F, 17.7F, -5.925F, 6.5F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(80, 51)
                .m_171488_(-2.546F, 18.2F, -5.796F, 5.242F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(11, 52)
                .m_171488_(-1.55F, 18.7F, -5.8F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(26, 52)
                .m_171488_(-1.41F, 11.215F, -4.41F, 3.0F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(92, 51)
                .m_171488_(-2.406F, 11.715F, -4.406F, 4.992F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(46, 45)
                .m_171488_(-3.035F, 12.215F, -4.535F, 6.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(66, 43)
                .m_171488_(-3.531F, 12.715F, -4.531F, 7.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(90, 41)
                .m_171488_(-3.785F, 13.215F, -4.535F, 7.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(103, 38)
                .m_171488_(-4.031F, 13.715F, -4.531F, 8.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(46, 49)
                .m_171488_(-4.16F, 14.215F, -4.41F, 8.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(100, 49)
                .m_171488_(-3.16F, 14.215F, -4.66F, 6.5F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(114, 49)
                .m_171488_(-3.16F, 14.215F, -3.91F, 6.5F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(27, 49)
                .m_171488_(-4.281F, 14.715F, -4.406F, 8.742F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(0, 51)
                .m_171488_(-3.281F, 14.715F, -4.656F, 6.742F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(14, 51)
                .m_171488_(-3.281F, 14.715F, -3.914F, 6.742F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 41)
                .m_171488_(-4.16F, 15.215F, -4.41F, 8.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(60, 45)
                .m_171488_(-3.16F, 15.215F, -4.66F, 6.5F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(74, 45)
                .m_171488_(-3.16F, 15.215F, -3.91F, 6.5F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(18, 41)
                .m_171488_(-4.031F, 16.215F, -4.531F, 8.242F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(107, 41)
                .m_171488_(-3.785F, 16.715F, -4.535F, 7.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(82, 43)
                .m_171488_(-3.406F, 17.215F, -4.531F, 6.992F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(88, 45)
                .m_171488_(-3.035F, 17.715F, -4.535F, 6.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(103, 51)
                .m_171488_(-2.406F, 18.215F, -4.406F, 4.992F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(33, 52)
                .m_171488_(-1.285F, 18.715F, -4.41F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(40, 52)
                .m_171488_(-1.395F, 11.355F, -2.895F, 3.0F, 0.375F, 0.5F, new CubeDeformation(0.0F)).m_171514_(114, 51)
                .m_171488_(-2.266F, 11.73F, -2.891F, 4.742F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(102, 45)
                .m_171488_(-2.895F, 12.23F, -3.02F, 6.0F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(98, 43)
                .m_171488_(-3.391F, 12.73F, -3.016F, 6.992F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(0, 43)
                .m_171488_(-3.645F, 13.23F, -3.02F, 7.5F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(36, 41)
                .m_171488_(-3.891F, 13.73F, -3.016F, 7.992F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(64, 49)
                .m_171488_(-4.02F, 14.23F, -2.895F, 8.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(28, 51)
                .m_171488_(-3.02F, 14.23F, -3.145F, 6.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(41, 51)
                .m_171488_(-3.02F, 14.23F, -2.395F, 6.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(54, 41)
                .m_171488_(-4.141F, 14.73F, -2.891F, 8.492F, 1.0F, 0.492F, new CubeDeformation(0.0F)).m_171514_(0, 47)
                .m_171488_(-3.141F, 14.73F, -3.141F, 6.492F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(14, 47)
                .m_171488_(-3.141F, 14.73F, -2.399F, 6.492F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(82, 49)
                .m_171488_(-4.02F, 15.73F, -2.895F, 8.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(54, 51)
                .m_171488_(-3.02F, 15.73F, -3.145F, 6.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(67, 51)
                .m_171488_(-3.02F, 15.73F, -2.395F, 6.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(72, 41)
                .m_171488_(-3.891F, 16.23F, -3.016F, 7.992F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(17, 43)
                .m_171488_(-3.645F, 16.73F, -3.02F, 7.5F, 0.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 45)
                .m_171488_(-3.391F, 17.105F, -3.016F, 6.992F, 0.5F, 0.742F, new CubeDeformation(0.0F)).m_171514_(28, 47)
                .m_171488_(-3.02F, 17.605F, -3.02F, 6.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 52)
                .m_171488_(-2.391F, 18.105F, -2.891F, 4.992F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(47, 52)
                .m_171488_(-1.395F, 18.605F, -2.895F, 3.0F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The boxes start at 0 on the second coordinate and extend to about 5.15. The pivot at
        // (-2.4, 18.84, 10.6) is therefore the top of the leg, and the rotation m_6973_ adds
        // swings the whole leg about that point. The stack narrows from a 2.75-wide top and then
        // widens again near 4.15. Four 0.26-wide boxes at 4.81, spaced 0.7 apart from -1.18 on the
        // first coordinate, sit at the -2.25 edge.
        torso.m_171599_("dLegBR",
                CubeListBuilder.m_171558_().m_171514_(42, 18).m_171488_(-1.375F, 0.0F, -0.875F, 2.75F, 2.0F, 1.75F,
                        new CubeDeformation(0.0F)).m_171514_(95, 35)
                .m_171488_(-1.0F, 0.0F, -1.375F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(100, 35)
                .m_171488_(-1.0F, 0.0F, 0.875F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(60, 18)
                .m_171488_(-1.246F, 2.0F, -0.746F, 2.492F, 2.0F, 1.492F, new CubeDeformation(0.0F)).m_171514_(105, 35)
                .m_171488_(-0.996F, 2.0F, -1.246F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(110, 35)
                .m_171488_(-0.996F, 2.0F, 0.746F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(70, 47)
                .m_171488_(-1.125F, 4.0F, -0.75F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(54, 52)
                .m_171488_(-0.875F, 4.0F, -1.125F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(59, 52)
                .m_171488_(-0.875F, 4.0F, 0.75F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(81, 35)
                .m_171488_(-0.725F, 3.775F, -1.35F, 1.5F, 0.375F, 1.75F, new CubeDeformation(0.0F)).m_171514_(63, 35)
                .m_171488_(-1.221F, 4.15F, -1.346F, 2.492F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(0, 49)
                .m_171488_(-0.971F, 4.15F, -1.971F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(6, 49)
                .m_171488_(-0.971F, 4.15F, 0.396F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(78, 47)
                .m_171488_(-1.1F, 4.65F, -1.35F, 2.25F, 0.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(64, 52)
                .m_171488_(-0.85F, 4.65F, -1.85F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(69, 52)
                .m_171488_(-0.85F, 4.65F, 0.4F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(102, 47)
                .m_171488_(-0.721F, 4.9F, -1.346F, 1.492F, 0.25F, 1.742F, new CubeDeformation(0.0F)).m_171514_(94, 52)
                .m_171488_(-1.18F, 4.81F, -2.25F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(96, 52)
                .m_171488_(-0.48F, 4.81F, -2.25F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(98, 52)
                .m_171488_(0.22F, 4.81F, -2.25F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(100, 52)
                .m_171488_(0.92F, 4.81F, -2.25F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.4F, 18.84F, 10.6F));
        // Mirrors dLegBR at +2.4 on the first coordinate. Each box is shifted by 0.01 on all three
        // axes compared with the right leg; for example, the top box starts at (-1.365, 0.01,
        // -0.865) instead of (-1.375, 0, -0.875).
        torso.m_171599_("dLegBL",
                CubeListBuilder.m_171558_().m_171514_(51, 18).m_171488_(-1.365F, 0.01F, -0.865F, 2.75F, 2.0F, 1.75F,
                        new CubeDeformation(0.0F)).m_171514_(115, 35)
                .m_171488_(-0.99F, 0.01F, -1.365F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(120, 35)
                .m_171488_(-0.99F, 0.01F, 0.885F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(68, 18)
                .m_171488_(-1.236F, 2.01F, -0.736F, 2.492F, 2.0F, 1.492F, new CubeDeformation(0.0F)).m_171514_(0, 38)
                .m_171488_(-0.986F, 2.01F, -1.236F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(5, 38)
                .m_171488_(-0.986F, 2.01F, 0.756F, 1.992F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(86, 47)
                .m_171488_(-1.115F, 4.01F, -0.74F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(74, 52)
                .m_171488_(-0.865F, 4.01F, -1.115F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(79, 52)
                .m_171488_(-0.865F, 4.01F, 0.76F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(88, 35)
                .m_171488_(-0.715F, 3.785F, -1.34F, 1.5F, 0.375F, 1.75F, new CubeDeformation(0.0F)).m_171514_(72, 35)
                .m_171488_(-1.211F, 4.16F, -1.336F, 2.492F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(12, 49)
                .m_171488_(-0.961F, 4.16F, -1.961F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(18, 49)
                .m_171488_(-0.961F, 4.16F, 0.406F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(94, 47)
                .m_171488_(-1.09F, 4.66F, -1.34F, 2.25F, 0.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(84, 52)
                .m_171488_(-0.84F, 4.66F, -1.84F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(89, 52)
                .m_171488_(-0.84F, 4.66F, 0.41F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(109, 47)
                .m_171488_(-0.711F, 4.91F, -1.336F, 1.492F, 0.25F, 1.742F, new CubeDeformation(0.0F)).m_171514_(102, 52)
                .m_171488_(-1.17F, 4.82F, -2.24F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(104, 52)
                .m_171488_(-0.47F, 4.82F, -2.24F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(106, 52)
                .m_171488_(0.23F, 4.82F, -2.24F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)).m_171514_(108, 52)
                .m_171488_(0.93F, 4.82F, -2.24F, 0.26F, 0.3F, 0.35F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.4F, 18.84F, 10.6F));
        // The tail root sits at (0, 14.2, 13.6), inside the trunk's last slice (13.4 to 14.4),
        // with a rest rotation of 2.1963 in its first rotation value. m_6973_ adds wag and lift on
        // top of that rest rotation. Its two box layers end at 0.0015 + 2.25 + 2.25 = 4.5015, next
        // to the 4.4407 at which dTail1 is attached, so the segments meet end to end.
        PartDefinition cTail = torso.m_171599_("dTail",
                CubeListBuilder.m_171558_().m_171514_(76, 18).m_171488_(-0.9985F, 0.0015F, -0.6235F, 2.0F, 2.25F, 1.25F,
                        new CubeDeformation(0.0F)).m_171514_(10, 38)
                .m_171488_(-0.7485F, 0.0015F, -0.9985F, 1.5F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(14, 38)
                .m_171488_(-0.7485F, 0.0015F, 0.6265F, 1.5F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(83, 18)
                .m_171488_(-0.8695F, 2.2515F, -0.4945F, 1.742F, 2.25F, 0.992F, new CubeDeformation(0.0F)).m_171514_(18, 38)
                .m_171488_(-0.6195F, 2.2515F, -0.8695F, 1.242F, 2.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(22, 38)
                .m_171488_(-0.6195F, 2.2515F, 0.4975F, 1.242F, 2.25F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 14.2F, 13.6F, 2.1963F, 0.0F, 0.0F));
        // dTail1 hangs from dTail and dTail2 from dTail1, each with its own extra tilt (0.2367,
        // then 0.3599) in the same rotation value, so the tilts accumulate along the chain.
        // dTail1's boxes end at -0.27 + 2 + 2 = 3.73, close to the 3.6878 where dTail2 attaches.
        PartDefinition cTail1 = cTail.m_171599_("dTail1",
                CubeListBuilder.m_171558_().m_171514_(89, 18)
                        .m_171488_(-0.74F, -0.27F, -0.74F, 1.5F, 2.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(95, 18)
                        .m_171488_(-0.611F, 1.73F, -0.611F, 1.242F, 2.0F, 1.242F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.4407F, 0.0F, 0.2367F, 0.0F, 0.0F));
        cTail1.m_171599_("dTail2",
                CubeListBuilder.m_171558_().m_171514_(26, 38)
                        .m_171488_(-0.4815F, -0.174F, -0.4815F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24, 49)
                .m_171488_(-0.3525F, 1.576F, -0.3525F, 0.742F, 0.75F, 0.742F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6878F, 0.0F, 0.3599F, 0.0F, 0.0F));
        // These four parts have empty cube lists and draw nothing; the pivots given here are only
        // their rest values.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    /** Rest pivots of the head, front paws and trunk; MID_Z is the centre of the sweep turn. */
    private static final float HEAD_Y = 12.6F, HEAD_Z = -8.4F;
    /**
     * ARM_X is applied as -ARM_X to f_102811_ and +ARM_X to f_102812_, which places the two paws
     * 9.2 apart; ARM_Y and ARM_Z are shared by both.
     */
    private static final float ARM_X = 4.6F, ARM_Y = 13.4F, ARM_Z = -4.6F;
    /**
     * TORSO_Y and TORSO_Z place f_102813_. During the sweep, MID_Z is subtracted from each part's
     * third coordinate to get its offset; for example, the head at HEAD_Z -8.4 is 11.6 from MID_Z.
     */
    private static final float TORSO_Y = 15.4F, TORSO_Z = -4.5F, MID_Z = 3.2F;

    /**
     * Poses the dog each frame: walk bob, paw and leg swing, tail wag, plus the
     * sniff and sweep animations when they are running.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // The += updates below on dLegBR, dLegBL and dTail depend on this call running first;
        // without a reset they would build up from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        // The super call runs first, so any value it sets on a field that is assigned below is
        // replaced. Only fields left alone below, such as the head's f_104203_ and f_104204_, keep
        // what it wrote.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Entity-driven walk phase + sprint amplitude.
        float t = limbSwing * 0.6662F;
        // Caps the swing scale at 1 so fast movement does not overswing. Only the upper bound is
        // enforced.
        float amount = Math.min(1.0F, limbSwingAmount);
        float sprint = 0.0F;
        boolean isSprinting = entity.m_20142_();
        // When sprinting, sprint is amount * 1.5 capped at 1: amount 0.5 gives 0.75, and any
        // amount from about 0.667 up gives 1. When not sprinting, sprint stays 0 and every
        // sprint-scaled term below drops out.
        if (isSprinting)
            sprint = Math.min(1.0F, amount * 1.5F);
        // The bob height is 0.5 when walking and up to 1.4 at full sprint; with sprint 0.75 it is
        // 0.5 + 0.675 = 1.175.
        float qHeight = 0.5F + 0.9F * sprint;

        // Body bobs with the walk and with a slow idle breath.
        f_102810_.f_104200_ = 0.0F;
        // The same walk-bob and idle-breath expression is repeated for the head, both paws and
        // f_102813_, offset by each part's rest value, so all of them rise and fall together.
        // Changing it in one place and not the others would pull the parts apart. For amount of 0
        // or more, the walk term is never positive.
        f_102810_.f_104201_ = -Math.abs(Mth.m_14031_(t)) * qHeight * amount - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.2F;
        f_102810_.f_104202_ = 0.0F;
        // The rotations are zeroed here so that the sweep later starts from no turn and can set
        // f_104204_ to the turn angle outright.
        f_102810_.f_104203_ = 0.0F;
        f_102810_.f_104204_ = 0.0F;
        f_102810_.f_104205_ = 0.0F;

        // The head sits in front of the chest and bobs along with the body.
        f_102808_.f_104200_ = 0.0F;
        // HEAD_Y plus the same bob as the body, so the head moves in step with the body.
        f_102808_.f_104201_ = HEAD_Y - Math.abs(Mth.m_14031_(t)) * qHeight * amount - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.2F;
        f_102808_.f_104202_ = HEAD_Z;
        // Only f_104205_ is reset on the head; its f_104203_ and f_104204_ keep the super call's
        // values, which the sniff blend and the sweep later build on.
        f_102808_.f_104205_ = 0.0F;

        // The front paws swing in opposite phase, one forward while the other pulls back.
        float qAmpA = (0.8F + 0.45F * sprint) * amount;
        f_102811_.f_104200_ = -ARM_X;
        f_102811_.f_104201_ = ARM_Y - Math.abs(Mth.m_14031_(t)) * qHeight * amount - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.2F;
        f_102811_.f_104202_ = ARM_Z;
        // The 0.12 base keeps the paws tilted even at rest; the swing adds on top of it.
        f_102811_.f_104203_ = 0.12F + Mth.m_14089_(t) * qAmpA;
        f_102811_.f_104204_ = 0.0F;
        // Opposite signs of 0.12 on the two paws mirror their outward lean.
        f_102811_.f_104205_ = 0.12F;
        f_102812_.f_104200_ = ARM_X;
        f_102812_.f_104201_ = ARM_Y - Math.abs(Mth.m_14031_(t)) * qHeight * amount - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.2F;
        f_102812_.f_104202_ = ARM_Z;
        // The 3.1416 phase offset puts this paw half a cycle behind f_102811_.
        f_102812_.f_104203_ = 0.12F + Mth.m_14089_(t + 3.1416F) * qAmpA;
        f_102812_.f_104204_ = 0.0F;
        f_102812_.f_104205_ = -0.12F;

        // Hind legs swing out of phase with the front paws on the same side.
        float qLegA = (0.8F + 0.45F * sprint) * amount;
        // dLegBR shares the t + 3.1416 phase with f_102812_, and dLegBL shares phase t with
        // f_102811_.
        dLegBR.f_104203_ += Mth.m_14089_(t + 3.1416F) * qLegA;
        dLegBL.f_104203_ += Mth.m_14089_(t) * qLegA;

        // Tail : wags, harder while moving; lifted when sprinting.
        dTail.f_104204_ += Mth.m_14031_(ageInTicks * 0.30F) * (0.25F + 0.2F * amount);
        // The lift is 0 unless sprinting and reaches 0.5 at full sprint.
        dTail.f_104203_ += 0.5F * sprint;

        // Trunk pose held in the right leg part; posePlayer copies it onto the player's body.
        f_102813_.f_104200_ = 0.0F;
        // f_102813_ gets the same bob from TORSO_Y, so the trunk pose that posePlayer copies moves
        // with the rest of the dog.
        f_102813_.f_104201_ = TORSO_Y - Math.abs(Mth.m_14031_(t)) * qHeight * amount - (Mth.m_14031_(ageInTicks * 0.08F) * 0.5F + 0.5F) * 0.2F;
        f_102813_.f_104202_ = TORSO_Z;
        // 1.5708 is about π/2.
        f_102813_.f_104203_ = 1.5708F;
        f_102813_.f_104204_ = 0.0F;
        f_102813_.f_104205_ = 0.0F;

        // Sniff: `sniff` runs from 0 to 1; the head dips toward the ground and roots
        // side to side, the paws pull in and the tail wags, easing in and out at the ends.
        if (sniff > 0.0F) {
            // s eases in over the first 15% and out over the last 15%: n = 0.075 gives 0.5, n =
            // 0.5 gives 1, n = 0.925 gives 0.5, and n = 1 gives 0.
            float n = sniff;
            float s = Math.min(1.0F, n / 0.15F);
            if (n > 0.85F)
                s = Math.max(0.0F, 1.0F - (n - 0.85F) / 0.15F);
            f_102808_.f_104201_ += 4.0F * s; // dip nose toward ground
            // At full strength the head sits at -8.4 - 1.5 = -9.9 on the third coordinate before
            // any sweep.
            f_102808_.f_104202_ -= 1.5F * s;
            // Each value is blended as old * (1 - s) + target * s. At s = 0 the earlier pose is
            // untouched, and at s = 1 it is fully replaced, so entering and leaving the sniff has
            // no jump.
            f_102808_.f_104203_ = f_102808_.f_104203_ * (1.0F - s) + (0.55F + Mth.m_14031_(ageInTicks * 1.6F) * 0.1F) * s; // twitch nose down
            f_102808_.f_104204_ = f_102808_.f_104204_ * (1.0F - s) + Mth.m_14031_(ageInTicks * 0.35F) * 0.5F * s;           // nose roots side to side
            // At full strength each paw loses 0.25 of tilt and moves 1.0 on the third coordinate,
            // for example ARM_Z -4.6 to -5.6.
            f_102811_.f_104203_ -= 0.25F * s;
            f_102812_.f_104203_ -= 0.25F * s;
            f_102811_.f_104202_ -= 1.0F * s; // paws pull back
            f_102812_.f_104202_ -= 1.0F * s;
            // This faster wag (rate 1.3 against 0.30 above) is added to the ordinary wag rather
            // than replacing it, and the tail drops by 0.3 * s.
            dTail.f_104204_ += Mth.m_14031_(ageInTicks * 1.3F) * 0.45F * s;
            dTail.f_104203_ -= 0.3F * s;
        }

        // Sweep: turn the whole body once around Y about its middle (Z = MID_Z),
        // eased in and out : 0 -> +180deg -> +360deg.
        if (sweep > 0.0F) {
            // p reaches 1 at sweep 0.85, so the last 15% of the sweep holds the finished turn.
            float p = Math.min(1.0F, sweep / 0.85F);
            // The eased curve is p * p * (3 - 2p) scaled by 6.2832. For p = 0.5 this gives 0.5 *
            // 6.2832 = 3.1416, and for p = 0.25 it gives 0.15625 * 6.2832 ≈ 0.98, so the turn
            // starts and ends slowly.
            float ang = p * p * (3.0F - 2.0F * p) * 6.2832F;
            float cc = Mth.m_14089_(ang);
            float ss = Mth.m_14031_(ang);
            // The sniff block runs first, so the sweep turns the already-sniffed pose, including
            // the head's shifted third coordinate.
            float dz = f_102810_.f_104202_ - MID_Z; // body offset from center
            f_102810_.f_104200_ = dz * ss;
            f_102810_.f_104202_ = MID_Z + dz * cc;
            // The body's f_104204_ is replaced with ang, whereas the head below adds ang, so the
            // head keeps its sniff rooting and its super-call value while turning.
            f_102810_.f_104204_ = ang;

            float hz = f_102808_.f_104202_ - MID_Z;
            f_102808_.f_104200_ = hz * ss;
            f_102808_.f_104202_ = MID_Z + hz * cc;
            f_102808_.f_104204_ = f_102808_.f_104204_ + ang;

            // The paws sit off centre at ±ARM_X, so both their first and third offsets are mixed
            // by the shared cc/ss pair. The body, head and f_102813_ were all set to 0 on the
            // first coordinate earlier, so for them only the third offset needs turning.
            float rx = f_102811_.f_104202_ - MID_Z;
            float rxo = f_102811_.f_104200_;
            f_102811_.f_104200_ = rxo * cc + rx * ss;
            f_102811_.f_104202_ = MID_Z - rxo * ss + rx * cc;
            f_102811_.f_104204_ = ang;
            float lx = f_102812_.f_104202_ - MID_Z;
            float lxo = f_102812_.f_104200_;
            f_102812_.f_104200_ = lxo * cc + lx * ss;
            f_102812_.f_104202_ = MID_Z - lxo * ss + lx * cc;
            f_102812_.f_104204_ = ang;
            // f_102813_ turns the same way, so the trunk pose that posePlayer copies follows the
            // sweep.
            float kz = f_102813_.f_104202_ - MID_Z;
            f_102813_.f_104200_ = kz * ss;
            f_102813_.f_104202_ = MID_Z + kz * cc;
            f_102813_.f_104204_ = ang;

            // tail lifts during the turn
            dTail.f_104203_ += 0.6F * Mth.m_14031_(p * 3.1416F);
        }

        // This copy must stay last: if it ran earlier, f_102809_ would miss the sniff and sweep
        // changes made to the head.
        f_102809_.m_104315_(f_102808_);
    }

    /** Copies the rig's pose onto a player model. */
    public static void posePlayer(HumanoidModel<?> pm, DachshundSmileSausageModel<?> dog) {
        // Both of pm's head parts take dog.f_102808_. The dog's own f_102809_ already equals
        // f_102808_ after m_6973_, so both sources would give the same pose.
        pm.f_102808_.m_104315_(dog.f_102808_);
        pm.f_102809_.m_104315_(dog.f_102808_);
        pm.f_102811_.m_104315_(dog.f_102811_);
        pm.f_102812_.m_104315_(dog.f_102812_);
        // pm's body takes the trunk pose from f_102813_, not from f_102810_. pm's leg parts are
        // left as they are.
        pm.f_102810_.m_104315_(dog.f_102813_);

        // These copies read pm's parts that were just set above, so they must stay after those
        // lines or they would pick up the previous pose.
        if (pm instanceof PlayerModel<?> playerOnly) {
            playerOnly.f_103378_.m_104315_(pm.f_102810_);
            playerOnly.f_103375_.m_104315_(pm.f_102811_);
            playerOnly.f_103374_.m_104315_(pm.f_102812_);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float r, float g, float b, float a) {
        // Only f_102810_ is drawn, together with everything added under it in createBodyLayer. The
        // head, arm and leg parts have no cubes, so this covers all the dog's geometry.
        f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * The result is false for either arm; none of the arguments, including arm and vanillaLeft, is
     * used.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer,
                                        int packedLight, int packedOverlay, float r, float g, float b, float a,
                                        HumanoidArm arm, boolean vanillaLeft) {
        // Nothing is drawn for first-person arms.
        return false;
    }
}
