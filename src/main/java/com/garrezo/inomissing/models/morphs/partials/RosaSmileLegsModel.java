/*
 * Defines and animates a layered skirt that hangs from the humanoid body, with six three-segment
 * chains pivoted on it, three per side. createBodyLayer builds the mesh and replaces the head, arm
 * and leg parts with empty ones. The field initializers then look up each chain part by name under
 * f_102810_. On each animation pass m_6973_ reads the public rain and leap progress fields to tilt
 * and shift the body, head, arms and legs. It then sways every chain and plays a timed kick for
 * each chain pair. posePlayer applies the same body, head, arm and leg math to another humanoid
 * model so that model lines up with the skirt, and rendering draws only the f_102810_ subtree.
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
 * Generic over the living entity being morphed; the humanoid parts it moves (f_102808_, f_102810_
 * to f_102814_ and f_102809_) come from the HumanoidModel line of parents.
 */
public class RosaSmileLegsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key built from the namespace inomissing, the path rosa_smile_legs and the layer name
     * main; whatever part root is baked for this key must come from createBodyLayer, or the name
     * lookups in the field initializers fail.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "rosa_smile_legs"), "main");

    // Ability animation timings (ticks)
    public static final float RAIN_TICKS = 16.0F;
    public static final float RAIN_KEY = 9.0F;
    public static final float LEAP_TICKS = 16.0F;
    public static final float LEAP_KEY = 6.0F;

    // Ability animation progress (0-1)
    public float rain = 0.0F;
    /**
     * Both progress fields are public and are written from outside; m_6973_ and posePlayer read
     * them only through a clamp to 0..1, so a negative value acts as 0 and anything above 1 acts
     * as 1.
     */
    public float leap = 0.0F;

    // Leg chains
    private final ModelPart lR0 = this.f_102810_.m_171324_("lR0");
    /**
     * These initializers, like the lR0 one above, run after the superclass constructor has stored
     * f_102810_, which is why they can read it. Each chain is nested pivot, s0, s1, s2, so a
     * rotation on any part carries every part below it. The strings must match the names given in
     * createBodyLayer exactly, or construction fails on the first missing child.
     */
    private final ModelPart lR0s0 = this.lR0.m_171324_("lR0s0");
    private final ModelPart lR0s1 = this.lR0s0.m_171324_("lR0s1");
    private final ModelPart lR0s2 = this.lR0s1.m_171324_("lR0s2");

    /**
     * Chain 1 on the right, same four-level nesting as chain 0; the pivot is what m_6973_ rotates
     * as a whole, s1 and s2 get extra flutter.
     */
    private final ModelPart lR1 = this.f_102810_.m_171324_("lR1");
    private final ModelPart lR1s0 = this.lR1.m_171324_("lR1s0");
    private final ModelPart lR1s1 = this.lR1s0.m_171324_("lR1s1");
    private final ModelPart lR1s2 = this.lR1s1.m_171324_("lR1s2");

    private final ModelPart lR2 = this.f_102810_.m_171324_("lR2");
    private final ModelPart lR2s0 = this.lR2.m_171324_("lR2s0");
    private final ModelPart lR2s1 = this.lR2s0.m_171324_("lR2s1");
    private final ModelPart lR2s2 = this.lR2s1.m_171324_("lR2s2");

    /**
     * Left-side chains, looked up the same way; m_6973_ drives them as mirrors of the right-side
     * chains with the same indices.
     */
    private final ModelPart lL0 = this.f_102810_.m_171324_("lL0");
    private final ModelPart lL0s0 = this.lL0.m_171324_("lL0s0");
    private final ModelPart lL0s1 = this.lL0s0.m_171324_("lL0s1");
    private final ModelPart lL0s2 = this.lL0s1.m_171324_("lL0s2");

    private final ModelPart lL1 = this.f_102810_.m_171324_("lL1");
    private final ModelPart lL1s0 = this.lL1.m_171324_("lL1s0");
    private final ModelPart lL1s1 = this.lL1s0.m_171324_("lL1s1");
    private final ModelPart lL1s2 = this.lL1s1.m_171324_("lL1s2");

    private final ModelPart lL2 = this.f_102810_.m_171324_("lL2");
    private final ModelPart lL2s0 = this.lL2.m_171324_("lL2s0");
    private final ModelPart lL2s1 = this.lL2s0.m_171324_("lL2s1");
    private final ModelPart lL2s2 = this.lL2s1.m_171324_("lL2s2");

    /**
     * Builds the skirt body with six three-segment leg chains on an otherwise
     * empty humanoid mesh.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no cube inflation and a zero y offset; the
        // head, body, arm and leg parts are then replaced by name below, and any part not named in
        // the calls below stays as m_170681_ created it.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Re-adding head with an empty cube list at the origin replaces the stock head cube, so
        // this layer draws no head of its own while f_102808_ still exists for the animation code
        // to move.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The skirt is a stack of thin horizontal bands on the body part, pivot at the origin,
        // running from y 1.65 down to y 9.275. Each band pairs a main slab with narrower strips at
        // its front and back z faces. The widest band is the 7.992-wide, 1.5-tall one at y 4.15,
        // and the stack narrows again to a 2.5-wide tip at y 8.775.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(86, 21)
                .m_171488_(-2.9750f, 1.6500f, 2.1500f, 6.0f, 0.5f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(84, 25)
                .m_171488_(-2.2250f, 1.6500f, 2.0750f, 4.5f, 0.5f, 0.075f, new CubeDeformation(0.0f))
                .m_171514_(94, 25)
                .m_171488_(-2.2250f, 1.6500f, 3.4000f, 4.5f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(36, 21)
                .m_171488_(-3.3460f, 2.1500f, 2.0750f, 6.742f, 0.5f, 1.446f, new CubeDeformation(0.0f))
                .m_171514_(26, 25)
                .m_171488_(-2.5960f, 2.1500f, 3.5210f, 5.242f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(104, 18)
                .m_171488_(-3.6000f, 2.6500f, 2.0750f, 7.25f, 0.5f, 1.45f, new CubeDeformation(0.0f))
                .m_171514_(38, 25)
                .m_171488_(-2.7250f, 2.6500f, 3.5250f, 5.5f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(0, 21)
                .m_171488_(-3.7210f, 3.1500f, 2.0750f, 7.492f, 0.5f, 1.446f, new CubeDeformation(0.0f))
                .m_171514_(96, 23)
                .m_171488_(-2.8460f, 3.1500f, 3.5210f, 5.742f, 0.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(66, 18)
                .m_171488_(-3.8500f, 3.6500f, 2.0750f, 7.75f, 0.5f, 1.45f, new CubeDeformation(0.0f))
                .m_171514_(109, 23)
                .m_171488_(-2.9750f, 3.6500f, 3.5250f, 6.0f, 0.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(64, 12)
                .m_171488_(-3.9710f, 4.1500f, 2.0750f, 7.992f, 1.5f, 1.446f, new CubeDeformation(0.0f))
                .m_171514_(115, 21)
                .m_171488_(-2.9710f, 4.1500f, 3.5210f, 5.992f, 1.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(85, 18)
                .m_171488_(-3.8500f, 5.6500f, 2.0750f, 7.75f, 0.5f, 1.45f, new CubeDeformation(0.0f))
                .m_171514_(0, 25)
                .m_171488_(-2.9750f, 5.6500f, 3.5250f, 6.0f, 0.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(18, 21)
                .m_171488_(-3.7210f, 6.1500f, 2.0750f, 7.492f, 0.5f, 1.446f, new CubeDeformation(0.0f))
                .m_171514_(13, 25)
                .m_171488_(-2.8460f, 6.1500f, 3.5210f, 5.742f, 0.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(53, 21)
                .m_171488_(-3.4750f, 6.6500f, 2.0750f, 7.0f, 0.5f, 1.45f, new CubeDeformation(0.0f))
                .m_171514_(50, 25)
                .m_171488_(-2.6000f, 6.6500f, 3.5250f, 5.25f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(70, 21)
                .m_171488_(-3.2210f, 7.1500f, 2.1540f, 6.492f, 0.5f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(62, 25)
                .m_171488_(-2.4710f, 7.1500f, 2.0750f, 4.992f, 0.5f, 0.079f, new CubeDeformation(0.0f))
                .m_171514_(73, 25)
                .m_171488_(-2.4710f, 7.1500f, 3.3960f, 4.992f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(101, 21)
                .m_171488_(-2.85f, 7.65f, 2.275f, 5.75f, 0.5f, 1f, new CubeDeformation(0))
                .m_171514_(114, 25)
                .m_171488_(-2.100f, 7.6500f, 2.075f, 4.25f, 0.5f, 0.2f, new CubeDeformation(0.0f))
                .m_171514_(104, 25)
                .m_171488_(-2.100f, 7.6500f, 3.275f, 4.25f, 0.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(0, 23)
                .m_171488_(-2.2210f, 8.1500f, 2.2790f, 4.492f, 0.625f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(0, 26)
                .m_171488_(-1.7210f, 8.1500f, 2.0750f, 3.492f, 0.625f, 0.204f, new CubeDeformation(0.0f))
                .m_171514_(8, 26)
                .m_171488_(-1.7210f, 8.1500f, 3.2710f, 3.492f, 0.625f, 0.25f, new CubeDeformation(0.0f))
                .m_171514_(11, 23)
                .m_171488_(-1.2250f, 8.775f, 2.400f, 2.5f, 0.5f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Each chain starts at an empty pivot part on the body. The right pivots sit at x -2.9,
        // -2.9, -2.7 and y 3, 5, 7, all at z 2.6, and the left ones mirror them in x. The pivot
        // has no mesh rotation, so m_6973_ can assign its rotations outright every frame without
        // losing a rest pose.
        PartDefinition lR0 = body.m_171599_("lR0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.9f, 3.0f, 2.6f));
        // Upper segment of chain R0: a base block with two side plates 1 unit tall, then a shaft
        // of three overlapping boxes 9.5 long, then a 1-unit end cap ending near y 11.5. Ten 0.35
        // cubes wind around the shaft, each about 1.15 lower than the last. Its rest pose turns it
        // 2.2621 rad about z and -0.1924 rad about x.
        PartDefinition lR0s0 = lR0.m_171599_("lR0s0", CubeListBuilder.m_171558_()
                .m_171514_(83, 12)
                .m_171488_(-0.9985f, 0.0015f, -0.6235f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(18, 23)
                .m_171488_(-0.7485f, 0.0015f, -0.9985f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(22, 23)
                .m_171488_(-0.7485f, 0.0015f, 0.6265f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(40, 0)
                .m_171488_(-0.8695f, 1.0015f, -0.4945f, 1.742f, 9.5f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(68, 0)
                .m_171488_(-0.6195f, 1.0015f, -0.8695f, 1.242f, 9.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(72, 0)
                .m_171488_(-0.6195f, 1.0015f, 0.4975f, 1.242f, 9.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(0, 18)
                .m_171488_(-0.7485f, 10.5015f, -0.7485f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(16, 26)
                .m_171488_(-0.315f, 0.3403f, 0.9631f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(18, 26)
                .m_171488_(0.4956f, 1.4908f, 0.7812f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(20, 26)
                .m_171488_(0.9304f, 2.6413f, -0.3257f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(22, 26)
                .m_171488_(0.4647f, 3.7918f, -0.9858f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(24, 26)
                .m_171488_(-0.3201f, 4.9423f, -1.1209f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(26, 26)
                .m_171488_(-1.1097f, 6.0929f, -0.2997f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(28, 26)
                .m_171488_(-0.9385f, 7.2434f, 0.4544f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(30, 26)
                .m_171488_(-0.2937f, 8.3939f, 0.8603f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(32, 26)
                .m_171488_(0.7037f, 9.5444f, 0.4226f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(34, 26)
                .m_171488_(0.8272f, 10.695f, -0.3059f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.1924f, -0.0000f, 2.2621f));
        // Pivot at y 11.5052 in lR0s0's space, next to the bottom of its end cap (10.5015 + 1 =
        // 11.5015), so this segment hinges at the tip of the one above and inherits its rotation;
        // -1.4407 about z bends it back against the upper segment.
        PartDefinition lR0s1 = lR0s0.m_171599_("lR0s1", CubeListBuilder.m_171558_()
                .m_171514_(84, 0)
                .m_171488_(-0.74f, -0.27f, -0.74f, 1.5f, 4.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(6, 12)
                .m_171488_(-0.611f, 3.73f, -0.611f, 1.242f, 3.0f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(36, 26)
                .m_171488_(0.7958f, 0.3260f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(38, 26)
                .m_171488_(0.3425f, 1.4381f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(40, 26)
                .m_171488_(-0.6350f, 2.5501f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(42, 26)
                .m_171488_(-0.9316f, 3.6622f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(44, 26)
                .m_171488_(-0.8984f, 4.7742f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(46, 26)
                .m_171488_(-0.7122f, 5.8863f, -0.5731f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 11.5052f, 0.0f, -0.2850f, -0.0000f, -1.4407f));
        // Tip segment, pivoted at y 6.6723, about where lR0s1's lower box ends (3.73 + 3 = 6.73).
        // Its boxes narrow from 1.25 to 0.992, 0.75 and 0.492 wide, with eight more 0.35 cubes
        // around them, and finish in 0.64 and 0.36 end boxes.
        lR0s1.m_171599_("lR0s2", CubeListBuilder.m_171558_()
                .m_171514_(36, 18)
                .m_171488_(-0.6065f, -0.1915f, -0.6065f, 1.25f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(36, 12)
                .m_171488_(-0.4775f, 0.8085f, -0.4775f, 0.992f, 4.0f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(52, 12)
                .m_171488_(-0.3565f, 4.8085f, -0.3565f, 0.75f, 4.125f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(48, 26)
                .m_171488_(-0.2275f, 8.9335f, -0.2275f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(50, 26)
                .m_171488_(-0.0732f, 0.3600f, -0.8308f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(52, 26)
                .m_171488_(-0.5724f, 1.5299f, -0.6081f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(54, 26)
                .m_171488_(0.4966f, 2.6998f, 0.1735f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(56, 26)
                .m_171488_(0.4800f, 3.8698f, -0.3155f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(58, 26)
                .m_171488_(0.1031f, 5.0397f, 0.4446f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(60, 26)
                .m_171488_(0.3947f, 6.2096f, 0.1258f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(62, 26)
                .m_171488_(-0.6059f, 7.3796f, -0.1183f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(64, 26)
                .m_171488_(-0.2948f, 8.5495f, 0.3263f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(66, 23)
                .m_171488_(-0.2150f, 9.264500f, -0.2150f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(84, 23)
                .m_171488_(-0.075f, 10.364500f, -0.3950f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 6.6723f, 0.0f, -0.0292f, -0.0000f, -0.6546f));
        // Chain R1 repeats R0's layout two units lower, with a 10.375-long shaft and child pivots
        // at 12.3519 and 7.2938, so it reaches further. Its upper segment tilts +0.1955 about x
        // where R0's tilts -0.1924.
        PartDefinition lR1 = body.m_171599_("lR1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.9f, 5.0f, 2.6f));
        PartDefinition lR1s0 = lR1.m_171599_("lR1s0", CubeListBuilder.m_171558_()
                .m_171514_(90, 12)
                .m_171488_(-0.9885f, 0.0115f, -0.6135f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(26, 23)
                .m_171488_(-0.7385f, 0.0115f, -0.9885f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(30, 23)
                .m_171488_(-0.7385f, 0.0115f, 0.6365f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(0, 0)
                .m_171488_(-0.8595f, 1.0115f, -0.4845f, 1.742f, 10.375f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(52, 0)
                .m_171488_(-0.6095f, 1.0115f, -0.8595f, 1.242f, 10.375f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(56, 0)
                .m_171488_(-0.6095f, 1.0115f, 0.5075f, 1.242f, 10.375f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(6, 18)
                .m_171488_(-0.7385f, 11.3865f, -0.7385f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(66, 26)
                .m_171488_(-0.3151f, 0.3265f, 0.9638f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(68, 26)
                .m_171488_(0.4968f, 1.4494f, 0.7829f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(70, 26)
                .m_171488_(0.9337f, 2.5723f, -0.3264f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(72, 26)
                .m_171488_(0.4673f, 3.6952f, -0.9897f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(74, 26)
                .m_171488_(-0.3213f, 4.8181f, -1.1269f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(76, 26)
                .m_171488_(-1.1170f, 5.9410f, -0.3011f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(78, 26)
                .m_171488_(-0.9458f, 7.0639f, 0.4594f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(80, 26)
                .m_171488_(-0.2956f, 8.1868f, 0.8703f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(82, 26)
                .m_171488_(0.7134f, 9.3097f, 0.4290f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(84, 26)
                .m_171488_(0.8399f, 10.4326f, -0.3086f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(86, 26)
                .m_171488_(0.0673f, 11.5555f, -1.0502f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.1955f, -0.0000f, 2.2919f));
        PartDefinition lR1s1 = lR1s0.m_171599_("lR1s1", CubeListBuilder.m_171558_()
                .m_171514_(90, 0)
                .m_171488_(-0.73f, -0.26f, -0.73f, 1.5f, 4.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(11, 12)
                .m_171488_(-0.601f, 3.74f, -0.601f, 1.242f, 3.625f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(88, 26)
                .m_171488_(0.7958f, 0.3778f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(90, 26)
                .m_171488_(0.3425f, 1.5935f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(92, 26)
                .m_171488_(-0.6350f, 2.8091f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(94, 26)
                .m_171488_(-0.9316f, 4.0247f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(96, 26)
                .m_171488_(-0.8984f, 5.2404f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(98, 26)
                .m_171488_(-0.7122f, 6.4560f, -0.5731f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 12.3519f, 0.0f, 0.1338f, -0.0000f, -1.5385f));
        lR1s1.m_171599_("lR1s2", CubeListBuilder.m_171558_()
                .m_171514_(41, 18)
                .m_171488_(-0.5965f, -0.1815f, -0.5965f, 1.25f, 1.5f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(40, 12)
                .m_171488_(-0.4675f, 1.3185f, -0.4675f, 0.992f, 3.875f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(0, 12)
                .m_171488_(-0.3465f, 5.1935f, -0.3465f, 0.75f, 4.375f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(100, 26)
                .m_171488_(-0.2175f, 9.5685f, -0.2175f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(102, 26)
                .m_171488_(-0.0731f, 0.3343f, -0.8328f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(104, 26)
                .m_171488_(-0.5766f, 1.4530f, -0.6127f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(106, 26)
                .m_171488_(0.5060f, 2.5716f, 0.1778f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(108, 26)
                .m_171488_(0.4937f, 3.6902f, -0.3206f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(110, 26)
                .m_171488_(0.1097f, 4.8089f, 0.4622f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(112, 26)
                .m_171488_(0.4155f, 5.9275f, 0.1353f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(114, 26)
                .m_171488_(-0.6330f, 7.0462f, -0.1193f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(116, 26)
                .m_171488_(-0.3078f, 8.1648f, 0.3548f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(118, 26)
                .m_171488_(0.3377f, 9.2834f, -0.2618f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(69, 23)
                .m_171488_(-0.24100f, 9.97280f, -0.2410f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(86, 23)
                .m_171488_(-0.0750f, 11.0728f, -0.3950f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 7.2938f, 0.0f, 0.0641f, 0.000f, -0.6257f));
        // Chain R2 is the lowest and longest, sitting slightly further in at x -2.7, y 7, with an
        // 11-long shaft. Its upper segment has the largest x tilt at 0.5496 and the largest z turn
        // at 2.3498.
        PartDefinition lR2 = body.m_171599_("lR2", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.7f, 7.0f, 2.6f));
        PartDefinition lR2s0 = lR2.m_171599_("lR2s0", CubeListBuilder.m_171558_()
                .m_171514_(97, 12)
                .m_171488_(-0.9785f, 0.0215f, -0.6035f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(34, 23)
                .m_171488_(-0.7285f, 0.0215f, -0.9785f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(38, 23)
                .m_171488_(-0.7285f, 0.0215f, 0.6465f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(6, 0)
                .m_171488_(-0.8495f, 1.0215f, -0.4745f, 1.742f, 11.0f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(24, 0)
                .m_171488_(-0.5995f, 1.0215f, -0.8495f, 1.242f, 11.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(28, 0)
                .m_171488_(-0.5995f, 1.0215f, 0.5175f, 1.242f, 11.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(12, 18)
                .m_171488_(-0.7285f, 12.0215f, -0.7285f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(120, 26)
                .m_171488_(-0.3151f, 0.3568f, 0.9638f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(122, 26)
                .m_171488_(0.4968f, 1.5403f, 0.7829f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(124, 26)
                .m_171488_(0.9337f, 2.7238f, -0.3264f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(126, 26)
                .m_171488_(0.4673f, 3.9074f, -0.9897f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(0, 27)
                .m_171488_(-0.3213f, 5.0909f, -1.1269f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(2, 27)
                .m_171488_(-1.1170f, 6.2744f, -0.3011f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(4, 27)
                .m_171488_(-0.9458f, 7.4579f, 0.4594f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(6, 27)
                .m_171488_(-0.2956f, 8.6415f, 0.8703f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(8, 27)
                .m_171488_(0.7134f, 9.8250f, 0.4290f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(10, 27)
                .m_171488_(0.8399f, 11.0085f, -0.3086f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(12, 27)
                .m_171488_(0.0673f, 12.1921f, -1.0502f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.5496f, -0.0000f, 2.3498f));
        PartDefinition lR2s1 = lR2s0.m_171599_("lR2s1", CubeListBuilder.m_171558_()
                .m_171514_(96, 0)
                .m_171488_(-0.72f, -0.25f, -0.72f, 1.5f, 4.375f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(16, 12)
                .m_171488_(-0.591f, 4.125f, -0.591f, 1.242f, 3.375f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(14, 27)
                .m_171488_(0.7958f, 0.3958f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(16, 27)
                .m_171488_(0.3425f, 1.6475f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(18, 27)
                .m_171488_(-0.6350f, 2.8992f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(20, 27)
                .m_171488_(-0.9316f, 4.1508f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(22, 27)
                .m_171488_(-0.8984f, 5.4025f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(24, 27)
                .m_171488_(-0.7122f, 6.6542f, -0.5731f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 13.0188f, 0.0f, 0.3905f, 0.0000f, -1.5261f));
        lR2s1.m_171599_("lR2s2", CubeListBuilder.m_171558_()
                .m_171514_(46, 18)
                .m_171488_(-0.5865f, -0.17150f, -0.5865f, 1.25f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(120, 0)
                .m_171488_(-0.4575f, 0.8285f, -0.4575f, 0.992f, 4.125f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(55, 12)
                .m_171488_(-0.3365f, 4.9535f, -0.3365f, 0.75f, 4.125f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(26, 27)
                .m_171488_(-0.2075f, 9.0785f, -0.2075f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(28, 27)
                .m_171488_(-0.0732f, 0.3711f, -0.8308f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(30, 27)
                .m_171488_(-0.5724f, 1.5632f, -0.6081f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(32, 27)
                .m_171488_(0.4966f, 2.7554f, 0.1735f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(34, 27)
                .m_171488_(0.4800f, 3.9476f, -0.3155f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(36, 27)
                .m_171488_(0.1031f, 5.1397f, 0.4446f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(38, 27)
                .m_171488_(0.3947f, 6.3319f, 0.1258f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(40, 27)
                .m_171488_(-0.6059f, 7.5241f, -0.1183f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(42, 27)
                .m_171488_(-0.2948f, 8.7162f, 0.3263f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(72, 23)
                .m_171488_(-0.2280f, 9.4423f, -0.2280f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(88, 23)
                .m_171488_(-0.07500f, 10.5423f, -0.3950f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 7.510000f, 0.0f, 0.1406f, 0.0000f, -0.5252f));
        // Left chains reuse the right chains' sizes, child pivot offsets and x rotations with
        // every z rotation negated (here -2.2621, then 1.4407 and 0.6546), and their box origins
        // are shifted slightly in x; m_6973_ keeps the mirror by negating their animated z
        // rotation as well.
        PartDefinition lL0 = body.m_171599_("lL0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.9f, 3.0f, 2.6f));
        PartDefinition lL0s0 = lL0.m_171599_("lL0s0", CubeListBuilder.m_171558_()
                .m_171514_(104, 12)
                .m_171488_(-0.9635f, 0.0365f, -0.5885f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(42, 23)
                .m_171488_(-0.7135f, 0.0365f, -0.9635f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(46, 23)
                .m_171488_(-0.7135f, 0.0365f, 0.6615f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(46, 0)
                .m_171488_(-0.8345f, 1.0365f, -0.4595f, 1.742f, 9.5f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(76, 0)
                .m_171488_(-0.5845f, 1.0365f, -0.8345f, 1.242f, 9.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(80, 0)
                .m_171488_(-0.5845f, 1.0365f, 0.5325f, 1.242f, 9.5f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(18, 18)
                .m_171488_(-0.7135f, 10.5365f, -0.7135f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(44, 27)
                .m_171488_(-0.315f, 0.3403f, 0.9631f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(46, 27)
                .m_171488_(0.4956f, 1.4908f, 0.7812f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(48, 27)
                .m_171488_(0.9304f, 2.6413f, -0.3257f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(50, 27)
                .m_171488_(0.4647f, 3.7918f, -0.9858f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(52, 27)
                .m_171488_(-0.3201f, 4.9423f, -1.1209f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(54, 27)
                .m_171488_(-1.1097f, 6.0929f, -0.2997f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(56, 27)
                .m_171488_(-0.9385f, 7.2434f, 0.4544f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(58, 27)
                .m_171488_(-0.2937f, 8.3939f, 0.8603f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(60, 27)
                .m_171488_(0.7037f, 9.5444f, 0.4226f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(62, 27)
                .m_171488_(0.8272f, 10.695f, -0.3059f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, -0.1924f, 0.0000f, -2.2621f));
        // Same pivot height as lR0s1 (11.5052), so left and right chain 0 bend at the same point
        // along their length.
        PartDefinition lL0s1 = lL0s0.m_171599_("lL0s1", CubeListBuilder.m_171558_()
                .m_171514_(102, 0)
                .m_171488_(-0.705f, -0.235f, -0.705f, 1.5f, 4.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(21, 12)
                .m_171488_(-0.576f, 3.765f, -0.576f, 1.242f, 3.0f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(64, 27)
                .m_171488_(0.7958f, 0.3260f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(66, 27)
                .m_171488_(0.3425f, 1.4381f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(68, 27)
                .m_171488_(-0.6350f, 2.5501f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(70, 27)
                .m_171488_(-0.9316f, 3.6622f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(72, 27)
                .m_171488_(-0.8984f, 4.7742f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(74, 27)
                .m_171488_(-0.7122f, 5.8863f, -0.5991f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 11.5052f, 0.0f, -0.2850f, 0.0000f, 1.4407f));
        lL0s1.m_171599_("lL0s2", CubeListBuilder.m_171558_()
                .m_171514_(51, 18)
                .m_171488_(-0.5715f, -0.1565f, -0.5715f, 1.25f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(44, 12)
                .m_171488_(-0.4425f, 0.8435f, -0.4425f, 0.992f, 4.0f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(58, 12)
                .m_171488_(-0.3215f, 4.8435f, -0.3215f, 0.75f, 4.125f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(76, 27)
                .m_171488_(-0.1925f, 8.9685f, -0.1925f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(78, 27)
                .m_171488_(-0.0732f, 0.36f, -0.8308f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(80, 27)
                .m_171488_(-0.5724f, 1.5299f, -0.6081f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(82, 27)
                .m_171488_(0.4966f, 2.6998f, 0.1735f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(84, 27)
                .m_171488_(0.4800f, 3.8698f, -0.3155f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(86, 27)
                .m_171488_(0.1031f, 5.0397f, 0.4446f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(88, 27)
                .m_171488_(0.3947f, 6.2096f, 0.1258f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(90, 27)
                .m_171488_(-0.6059f, 7.3796f, -0.1183f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(92, 27)
                .m_171488_(-0.2948f, 8.5495f, 0.3263f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(75, 23)
                .m_171488_(-0.21500f, 9.2645f, -0.21500f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(90, 23)
                .m_171488_(-0.07500f, 10.3645f, -0.3950f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 6.6723f, 0.0f, -0.0292f, 0.0000f, 0.6546f));
        // Mirror of R1 at x +2.9, y 5; the s0, s1 and s2 z rotations are -2.2919, 1.5385 and
        // 0.6257, the negatives of R1's.
        PartDefinition lL1 = body.m_171599_("lL1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.9f, 5.0f, 2.6f));
        PartDefinition lL1s0 = lL1.m_171599_("lL1s0", CubeListBuilder.m_171558_()
                .m_171514_(111, 12)
                .m_171488_(-0.9535f, 0.0465f, -0.5785f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(50, 23)
                .m_171488_(-0.7035f, 0.0465f, -0.9535f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(54, 23)
                .m_171488_(-0.7035f, 0.0465f, 0.6715f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(12, 0)
                .m_171488_(-0.8245f, 1.0465f, -0.4495f, 1.742f, 10.375f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(60, 0)
                .m_171488_(-0.5745f, 1.0465f, -0.8245f, 1.242f, 10.375f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(64, 0)
                .m_171488_(-0.5745f, 1.0465f, 0.5425f, 1.242f, 10.375f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(24, 18)
                .m_171488_(-0.7035f, 11.4215f, -0.7035f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(94, 27)
                .m_171488_(-0.3151f, 0.3265f, 0.9638f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(96, 27)
                .m_171488_(0.4968f, 1.4494f, 0.7829f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(98, 27)
                .m_171488_(0.9337f, 2.5723f, -0.3264f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(100, 27)
                .m_171488_(0.4673f, 3.6952f, -0.9897f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(102, 27)
                .m_171488_(-0.3213f, 4.8181f, -1.1269f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(104, 27)
                .m_171488_(-1.1170f, 5.9410f, -0.3011f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(106, 27)
                .m_171488_(-0.9458f, 7.0639f, 0.4594f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(108, 27)
                .m_171488_(-0.2956f, 8.1868f, 0.8703f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(110, 27)
                .m_171488_(0.7134f, 9.3097f, 0.4290f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(112, 27)
                .m_171488_(0.8399f, 10.4326f, -0.3086f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(114, 27)
                .m_171488_(0.0673f, 11.5555f, -1.0502f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.1955f, -0.0000f, -2.2919f));
        PartDefinition lL1s1 = lL1s0.m_171599_("lL1s1", CubeListBuilder.m_171558_()
                .m_171514_(108, 0)
                .m_171488_(-0.695f, -0.225f, -0.695f, 1.5f, 4.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(26, 12)
                .m_171488_(-0.566f, 3.775f, -0.566f, 1.242f, 3.625f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(116, 27)
                .m_171488_(0.7958f, 0.3778f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(118, 27)
                .m_171488_(0.3425f, 1.5935f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(120, 27)
                .m_171488_(-0.6350f, 2.8091f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(122, 27)
                .m_171488_(-0.9316f, 4.0247f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(124, 27)
                .m_171488_(-0.8984f, 5.2404f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(126, 27)
                .m_171488_(-0.7122f, 6.4560f, -0.5861f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 12.3519f, 0.0f, 0.1338f, 0.0000f, 1.5385f));
        lL1s1.m_171599_("lL1s2", CubeListBuilder.m_171558_()
                .m_171514_(56, 18)
                .m_171488_(-0.5615f, -0.1465f, -0.5615f, 1.25f, 1.5f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(48, 12)
                .m_171488_(-0.4325f, 1.3535f, -0.4325f, 0.992f, 3.875f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(3, 12)
                .m_171488_(-0.3115f, 5.2285f, -0.3115f, 0.75f, 4.375f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(0, 28)
                .m_171488_(-0.1825f, 9.6035f, -0.1825f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(2, 28)
                .m_171488_(-0.0731f, 0.3343f, -0.8328f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(4, 28)
                .m_171488_(-0.5766f, 1.4530f, -0.6127f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(6, 28)
                .m_171488_(0.5060f, 2.5716f, 0.1778f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(8, 28)
                .m_171488_(0.4937f, 3.6902f, -0.3206f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(10, 28)
                .m_171488_(0.1097f, 4.8089f, 0.4622f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(12, 28)
                .m_171488_(0.4155f, 5.9275f, 0.1353f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(14, 28)
                .m_171488_(-0.6330f, 7.0462f, -0.1193f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(16, 28)
                .m_171488_(-0.3338f, 8.1648f, 0.3548f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(18, 28)
                .m_171488_(0.3377f, 9.2834f, -0.2618f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(78, 23)
                .m_171488_(-0.215f, 9.9728f, -0.215f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(92, 23)
                .m_171488_(-0.075f, 11.0728f, -0.395f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 7.2938f, 0.0f, 0.0641f, -0.0000f, 0.6257f));
        // Mirror of R2 at x +2.7, y 7, again with negated z rotations and R2's x tilts and
        // lengths.
        PartDefinition lL2 = body.m_171599_("lL2", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.7f, 7.0f, 2.6f));
        PartDefinition lL2s0 = lL2.m_171599_("lL2s0", CubeListBuilder.m_171558_()
                .m_171514_(118, 12)
                .m_171488_(-0.9435f, 0.0565f, -0.5685f, 2.0f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(58, 23)
                .m_171488_(-0.6935f, 0.0565f, -0.9435f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(62, 23)
                .m_171488_(-0.6935f, 0.0565f, 0.6815f, 1.5f, 1.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(18, 0)
                .m_171488_(-0.8145f, 1.0565f, -0.4395f, 1.742f, 11.0f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(32, 0)
                .m_171488_(-0.5645f, 1.0565f, -0.8145f, 1.242f, 11.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(36, 0)
                .m_171488_(-0.5645f, 1.0565f, 0.5525f, 1.242f, 11.0f, 0.375f, new CubeDeformation(0.0f))
                .m_171514_(30, 18)
                .m_171488_(-0.6935f, 12.0565f, -0.6935f, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(20, 28)
                .m_171488_(-0.3151f, 0.3568f, 0.9638f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(22, 28)
                .m_171488_(0.4968f, 1.5403f, 0.7829f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(24, 28)
                .m_171488_(0.9337f, 2.7238f, -0.3264f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(26, 28)
                .m_171488_(0.4673f, 3.9074f, -0.9897f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(28, 28)
                .m_171488_(-0.3213f, 5.0909f, -1.1269f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(30, 28)
                .m_171488_(-1.1170f, 6.2744f, -0.3011f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(32, 28)
                .m_171488_(-0.9458f, 7.4579f, 0.4594f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(34, 28)
                .m_171488_(-0.2956f, 8.6415f, 0.8703f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(36, 28)
                .m_171488_(0.7134f, 9.8250f, 0.4290f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(38, 28)
                .m_171488_(0.8399f, 11.0085f, -0.3086f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(40, 28)
                .m_171488_(0.0673f, 12.1921f, -1.0502f, 0.35f, 0.6f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.5496f, -0.0000f, -2.3498f));
        PartDefinition lL2s1 = lL2s0.m_171599_("lL2s1", CubeListBuilder.m_171558_()
                .m_171514_(114, 0)
                .m_171488_(-0.685f, -0.215f, -0.685f, 1.5f, 4.375f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(31, 12)
                .m_171488_(-0.556f, 4.16f, -0.556f, 1.242f, 3.375f, 1.242f, new CubeDeformation(0.0f))
                .m_171514_(42, 28)
                .m_171488_(0.7958f, 0.3958f, 0.1393f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(44, 28)
                .m_171488_(0.3425f, 1.6475f, 0.6759f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(46, 28)
                .m_171488_(-0.6350f, 2.8992f, 0.5807f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(48, 28)
                .m_171488_(-0.9316f, 4.1508f, 0.0007f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(50, 28)
                .m_171488_(-0.8984f, 5.4025f, -0.0022f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(52, 28)
                .m_171488_(-0.7122f, 6.6542f, -0.5731f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 13.0188f, 0.0f, 0.3905f, -0.0000f, 1.5261f));
        lL2s1.m_171599_("lL2s2", CubeListBuilder.m_171558_()
                .m_171514_(61, 18)
                .m_171488_(-0.5515f, -0.1365f, -0.5515f, 1.25f, 1.0f, 1.25f, new CubeDeformation(0.0f))
                .m_171514_(124, 0)
                .m_171488_(-0.4225f, 0.8635f, -0.4225f, 0.992f, 4.125f, 0.992f, new CubeDeformation(0.0f))
                .m_171514_(61, 12)
                .m_171488_(-0.3015f, 4.9885f, -0.3015f, 0.75f, 4.125f, 0.75f, new CubeDeformation(0.0f))
                .m_171514_(54, 28)
                .m_171488_(-0.1725f, 9.1135f, -0.1725f, 0.492f, 0.5f, 0.492f, new CubeDeformation(0.0f))
                .m_171514_(56, 28)
                .m_171488_(-0.0732f, 0.3711f, -0.8308f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(58, 28)
                .m_171488_(-0.5724f, 1.5632f, -0.6081f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(60, 28)
                .m_171488_(0.4966f, 2.7554f, 0.1735f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(62, 28)
                .m_171488_(0.4800f, 3.9476f, -0.3155f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(64, 28)
                .m_171488_(0.1031f, 5.1397f, 0.4446f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(66, 28)
                .m_171488_(0.3947f, 6.3319f, 0.1258f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(68, 28)
                .m_171488_(-0.6059f, 7.5241f, -0.1183f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(70, 28)
                .m_171488_(-0.3208f, 8.7162f, 0.3263f, 0.35f, 0.600f, 0.35f, new CubeDeformation(0.0f))
                .m_171514_(81, 23)
                .m_171488_(-0.2150f, 9.4423f, -0.215f, 0.64f, 1.1f, 0.64f, new CubeDeformation(0))
                .m_171514_(94, 23)
                .m_171488_(-0.0750f, 10.5423f, -0.3950f, 0.36f, 0.7f, 0.36f, new CubeDeformation(0)),
                PartPose.m_171423_(0.0f, 7.510000f, 0.0f, 0.1406f, -0.0000f, 0.5252f));
        // Empty arm and leg parts keep the stock humanoid pivots, with the arms at x ±5, y 2 and
        // the legs at x ±1.9, y 12. The arm offset math in m_6973_ relies on this, since its
        // 2-unit term assumes the arm pivot sits 2 below the body pivot at the origin.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
        // Texture space is 128 by 128, the coordinate range the m_171514_ offsets above are laid
        // out in.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * root must be baked from createBodyLayer's definition, since the field initializers, which
     * run right after this super call, fetch every chain part from it by name.
     */
    public RosaSmileLegsModel(ModelPart root) {
        super(root);
    }

    /**
     * Ability animation logic (rain + leap).
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every adjustment below either adds to a part's current pose or blends with it. Without a
        // reset first, the += terms on the body, head, arms and chain segments would pile up
        // across frames.
        RendererHelper.resetModelToDefaultPivots(this);
        // The parent pass runs before any adjustment here, so the tuck, slide and bend below, and
        // the arm and leg blends, start from the pose it leaves.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Body pose (rain + leap)
        float rainT = Mth.m_14036_(this.rain, 0.0F, 1.0F);
        // raiseT ramps over the first 20% of the rain progress and is then smoothed with the
        // smoothstep t²(3-2t). At rain 0.05, raiseT is 0.25 and eases to 0.0625 × 2.5 = 0.156. At
        // rain 0.1 it is exactly 0.5.
        float raiseT = Mth.m_14036_((rainT - 0.00F) / 0.20F, 0.0F, 1.0F);
        float raiseEase = raiseT * raiseT * (3.0F - 2.0F * raiseT);
        float fallT = Mth.m_14036_((rainT - 0.80F) / 0.20F, 0.0F, 1.0F);
        float fallEase = fallT * fallT * (3.0F - 2.0F * fallT);
        // hold is 0 at rain 0, reaches 1 by 0.2, stays at 1 through 0.8 and eases back to 0 at 1.
        // At rain 0.9, fallT is 0.5, fallEase is 0.5 and hold is 0.5.
        float hold = raiseEase * (1.0F - fallEase);
        float t = rainT;
        // The leap runs in three smoothed phases: rise over 0 to 0.33, switch from raise to drop
        // over 0.35 to 0.42, and release over 0.8 to 1.
        float leapT = Mth.m_14036_(this.leap, 0.0F, 1.0F);
        float leapRise = Mth.m_14036_((leapT - 0.00F) / 0.33F, 0.0F, 1.0F);
        float leapRiseEase = leapRise * leapRise * (3.0F - 2.0F * leapRise);
        // With only a 0.07 window, the switch from raise to drop is fast. At leap 0.385, leapRise
        // is already clamped to 1 while leapHold is 0.5, so leapRaise and leapDrop are both 0.5.
        float leapHold = Mth.m_14036_((leapT - 0.35F) / 0.07F, 0.0F, 1.0F);
        float leapHoldEase = leapHold * leapHold * (3.0F - 2.0F * leapHold);
        float leapFall = Mth.m_14036_((leapT - 0.80F) / 0.20F, 0.0F, 1.0F);
        float leapFallEase = leapFall * leapFall * (3.0F - 2.0F * leapFall);
        // leapRaise plus leapDrop never exceeds 1, because leapRaise is R·(1-H) and leapDrop is
        // H·(1-F) with each factor in 0..1. That keeps the arm blend weight (1 - leapRaise -
        // leapDrop) from going negative. At leap 0.2, leapRaise is about 0.657 and leapDrop is 0.
        float leapRaise = leapRiseEase * (1.0F - leapHoldEase);
        float leapDrop = leapHoldEase * (1.0F - leapFallEase);
        // The forward bend of the body in radians: 0.15 from a held rain, up to 0.40 more while
        // leaping up, and 0.10 back while dropping. So it peaks at 0.55 when both play at full
        // strength.
        float skirtBend = hold * 0.15F + leapRaise * 0.40F - leapDrop * 0.10F;
        // tuck and slide are 12·(1-cos) and -12·sin of the bend. They cancel the displacement that
        // the rotation gives a point 12 units below the body pivot, so the body swings about that
        // lower point instead of its top. For example, a bend of 0.15 gives a tuck of 0.135 and a
        // slide of -1.793, and 0.4 gives 0.947 and -4.673.
        float skirtTuck = 12.0F - 12.0F * Mth.m_14089_(skirtBend);
        float skirtSlide = -12.0F * Mth.m_14031_(skirtBend);
        // The bend is added to the body's x rotation and the tuck and slide to its y and z
        // offsets, all on top of the parent pose.
        this.f_102810_.f_104203_ += skirtBend;
        this.f_102810_.f_104201_ += skirtTuck;
        this.f_102810_.f_104202_ += skirtSlide;
        // Move the head with the body
        this.f_102808_.f_104201_ += skirtTuck;
        this.f_102808_.f_104202_ += skirtSlide;
        // Keep arms roughly in place (counteract pivot rotation)
        this.f_102811_.f_104201_ += skirtTuck + 2.0F * Mth.m_14089_(skirtBend) - 2.0F;
        this.f_102811_.f_104202_ += skirtSlide + 2.0F * Mth.m_14031_(skirtBend);
        this.f_102812_.f_104201_ += skirtTuck + 2.0F * Mth.m_14089_(skirtBend) - 2.0F;
        this.f_102812_.f_104202_ += skirtSlide + 2.0F * Mth.m_14031_(skirtBend);
        // Arms tilt partly with the body
        this.f_102811_.f_104203_ += skirtBend * 0.6F;
        this.f_102812_.f_104203_ += skirtBend * 0.6F;
        // The head tilts by the full bend, so it keeps its angle relative to the body.
        this.f_102808_.f_104203_ += skirtBend;
        // This blends the arm x rotation from its current value toward 0.60 while leaping up and
        // toward -1.40 while dropping, and it replaces everything above when the leap weights
        // reach 1. At leap 0.385, with an arm x of 0.1: 0.1 × 0 + 0.30 - 0.70 = -0.40.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - leapRaise - leapDrop) + leapRaise * 0.60F - leapDrop * 1.40F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - leapRaise - leapDrop) + leapRaise * 0.60F - leapDrop * 1.40F;
        // The legs are blended only by the drop phase, toward 0.35 on the right and -0.25 on the
        // left. At a full drop they hold these values whatever the parent pass set.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0F - leapDrop) + leapDrop * 0.35F;
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0F - leapDrop) - leapDrop * 0.25F;
        // f_102809_ copies the head pose only after all head changes are done; copying earlier
        // would leave it a step behind the head.
        this.f_102809_.m_104315_(this.f_102808_);

        // Procedural multi-chain animation
        float twitch = limbSwing * 0.9F;
        // The sway clock moves 0.16 rad per tick of age plus 0.9 rad per unit of limb swing, so it
        // speeds up while the entity walks. At age 100 and no swing, it is 16 rad.
        float walk = ageInTicks * 0.16F + twitch;
        // Each chain pair kicks at its own point of the rain animation
        float frontLift = 0.30F;
        // These are points on the 0..1 rain progress, so the kicks fire front at 0.30, then back
        // at 0.44, then middle at 0.58. Each pair's push ends 0.26 after its lift, and the last
        // one ends at 0.84, where hold has eased to about 0.90.
        float midLift = 0.58F;
        float backLift = 0.44F;
        float frontSwing = 0.35F;
        float backSwing = 0.35F;
        // Flutter amplitude in radians for the middle segments; the tip segments use their own
        // 0.14.
        float subAmp = 0.12F;

        // ---- Chain R0 ----
        float frontWave = t - frontLift;
        // raise climbs to 1 over the first 0.06 of progress after the lift point and drops back to
        // 0 over the next 0.04. With the lift at 0.30, rain 0.33 gives 0.5 and rain 0.38 gives 1 ×
        // (1 - 0.5) = 0.5.
        float frontRaise = Mth.m_14036_(frontWave / 0.06F, 0.0F, 1.0F);
        frontRaise *= 1.0F - Mth.m_14036_((frontWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        // push takes over as raise fades. It rises over 0.06 to 0.10 after the lift, holds, and
        // fades over 0.16 to 0.26. Rain 0.38 gives 0.5, rain 0.45 gives 1 and rain 0.51 gives 0.5.
        float frontSwingPush = Mth.m_14036_((frontWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        frontSwingPush *= 1.0F - Mth.m_14036_((frontWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        // Scaling by hold keeps the kick from popping in or out at the start or end of the rain;
        // between progress 0.2 and 0.8 it has no effect.
        frontSwingPush *= hold;
        frontRaise *= hold;
        // Idle sway of ±0.07 rad that runs even with rain and leap at 0, shifted per chain by its
        // phase (0 here).
        float frontBack = Mth.m_14031_(walk + 0.0F) * 0.07F;
        // Assigned rather than added, so each frame's z rotation of the pivot is built from
        // scratch. At rain 0.45 with no leap, raise is 0 and push is 1, so the z rotation is the
        // sway minus 0.35.
        this.lR0.f_104205_ = frontBack + frontRaise * 0.30F - frontSwingPush * frontSwing;
        // While leaping up, the whole chain turns a further 0.30 rad the other way about z; the
        // drop pushes it back by the swing amount.
        this.lR0.f_104205_ -= leapRaise * 0.30F;
        this.lR0.f_104205_ += leapDrop * frontSwing;
        // The push also tips the pivot about x, by 0.25 for chain 0 against 0.55 for chains 1 and
        // 2. Leaping adds -0.10, dropping adds 0.45, and a slower cosine sway adds ±0.05.
        this.lR0.f_104203_ = -frontSwingPush * 0.25F;
        this.lR0.f_104203_ += -leapRaise * 0.10F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 0.0F) * 0.05F;
        // Lower segments flutter and follow the rain phases
        this.lR0s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 0.0F) * subAmp;
        this.lR0s1.f_104203_ -= frontRaise * 0.25F;
        this.lR0s1.f_104203_ += frontSwingPush * 0.20F;
        // The tip sway is 1.2 rad behind the middle segment's, so the motion travels down the
        // chain. lR0s0 is never animated and always keeps its mesh pose under the pivot.
        this.lR0s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 0.0F + 1.2F) * 0.14F;
        this.lR0s2.f_104203_ += frontSwingPush * 0.25F;

        // ---- Chain R1 ----
        float midWave = t - midLift;
        float midRaise = Mth.m_14036_(midWave / 0.06F, 0.0F, 1.0F);
        midRaise *= 1.0F - Mth.m_14036_((midWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        float midSwingPush = Mth.m_14036_((midWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        midSwingPush *= 1.0F - Mth.m_14036_((midWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        midSwingPush *= hold;
        midRaise *= hold;
        float midBack = Mth.m_14031_(walk + 2.0F) * 0.07F;
        // Same shape as R0 with its own lift point and phase 2. The z swing still uses frontSwing,
        // which is equal to backSwing at 0.35.
        this.lR1.f_104205_ = midBack + midRaise * 0.30F - midSwingPush * frontSwing;
        this.lR1.f_104205_ -= leapRaise * 0.30F;
        this.lR1.f_104205_ += leapDrop * frontSwing;
        // Chains 1 and 2 pitch more than chain 0, 0.55 rad at full push against 0.25, and lean
        // -0.35 instead of -0.10 while leaping up.
        this.lR1.f_104203_ = -midSwingPush * 0.55F;
        this.lR1.f_104203_ += -leapRaise * 0.35F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 2.0F) * 0.05F;
        this.lR1s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 2.0F) * subAmp;
        this.lR1s1.f_104203_ -= midRaise * 0.25F;
        this.lR1s1.f_104203_ += midSwingPush * 0.20F;
        this.lR1s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 2.0F + 1.2F) * 0.14F;
        this.lR1s2.f_104203_ += midSwingPush * 0.25F;

        // ---- Chain R2 ----
        float backWave = t - backLift;
        float backRaise = Mth.m_14036_(backWave / 0.06F, 0.0F, 1.0F);
        backRaise *= 1.0F - Mth.m_14036_((backWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        float backSwingPush = Mth.m_14036_((backWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        backSwingPush *= 1.0F - Mth.m_14036_((backWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        backSwingPush *= hold;
        backRaise *= hold;
        float backBack = Mth.m_14031_(walk + 4.0F) * 0.07F;
        // Phase 4 and the 0.44 lift point set this chain apart from R0 and R1. Every other weight
        // here matches R1's.
        this.lR2.f_104205_ = backBack + backRaise * 0.30F - backSwingPush * backSwing;
        this.lR2.f_104205_ -= leapRaise * 0.30F;
        this.lR2.f_104205_ += leapDrop * frontSwing;
        this.lR2.f_104203_ = -backSwingPush * 0.55F;
        this.lR2.f_104203_ += -leapRaise * 0.35F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 4.0F) * 0.05F;
        this.lR2s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 4.0F) * subAmp;
        this.lR2s1.f_104203_ -= backRaise * 0.25F;
        this.lR2s1.f_104203_ += backSwingPush * 0.20F;
        this.lR2s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 4.0F + 1.2F) * 0.14F;
        this.lR2s2.f_104203_ += backSwingPush * 0.25F;

        // ---- Chain L0 ----
        float lFrontWave = t - frontLift;
        float lFrontRaise = Mth.m_14036_(lFrontWave / 0.06F, 0.0F, 1.0F);
        lFrontRaise *= 1.0F - Mth.m_14036_((lFrontWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        float lFrontSwingPush = Mth.m_14036_((lFrontWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        lFrontSwingPush *= 1.0F - Mth.m_14036_((lFrontWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        lFrontSwingPush *= hold;
        lFrontRaise *= hold;
        // Each left phase is its right twin's plus 3.9 rad, so the two sides sway nearly half a
        // cycle apart.
        float lFrontBack = Mth.m_14031_(walk + 3.9F) * 0.07F;
        // Left chains mirror the right ones
        this.lL0.f_104205_ = -(lFrontBack + lFrontRaise * 0.30F - lFrontSwingPush * frontSwing);
        this.lL0.f_104205_ += leapRaise * 0.30F;
        this.lL0.f_104205_ -= leapDrop * frontSwing;
        // At full push, lL0's x rotation is -0.25, identical to lR0's; only the z axis is
        // mirrored.
        this.lL0.f_104203_ = -lFrontSwingPush * 0.25F;
        this.lL0.f_104203_ += -leapRaise * 0.10F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 3.9F) * 0.05F;
        this.lL0s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 3.9F) * subAmp;
        this.lL0s1.f_104203_ -= lFrontRaise * 0.25F;
        this.lL0s1.f_104203_ += lFrontSwingPush * 0.20F;
        this.lL0s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 3.9F + 1.2F) * 0.14F;
        this.lL0s2.f_104203_ += lFrontSwingPush * 0.25F;

        // ---- Chain L1 ----
        float lMidWave = t - midLift;
        float lMidRaise = Mth.m_14036_(lMidWave / 0.06F, 0.0F, 1.0F);
        lMidRaise *= 1.0F - Mth.m_14036_((lMidWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        float lMidSwingPush = Mth.m_14036_((lMidWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        lMidSwingPush *= 1.0F - Mth.m_14036_((lMidWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        lMidSwingPush *= hold;
        lMidRaise *= hold;
        // Phase 5.9 matches R1's 2.0 plus the same 3.9 shift used on every left chain.
        float lMidBack = Mth.m_14031_(walk + 5.9F) * 0.07F;
        this.lL1.f_104205_ = -(lMidBack + lMidRaise * 0.30F - lMidSwingPush * frontSwing);
        this.lL1.f_104205_ += leapRaise * 0.30F;
        this.lL1.f_104205_ -= leapDrop * frontSwing;
        this.lL1.f_104203_ = -lMidSwingPush * 0.55F;
        this.lL1.f_104203_ += -leapRaise * 0.35F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 5.9F) * 0.05F;
        this.lL1s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 5.9F) * subAmp;
        this.lL1s1.f_104203_ -= lMidRaise * 0.25F;
        this.lL1s1.f_104203_ += lMidSwingPush * 0.20F;
        this.lL1s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 5.9F + 1.2F) * 0.14F;
        this.lL1s2.f_104203_ += lMidSwingPush * 0.25F;

        // ---- Chain L2 ----
        float lBackWave = t - backLift;
        float lBackRaise = Mth.m_14036_(lBackWave / 0.06F, 0.0F, 1.0F);
        lBackRaise *= 1.0F - Mth.m_14036_((lBackWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        float lBackSwingPush = Mth.m_14036_((lBackWave - 0.06F) / 0.04F, 0.0F, 1.0F);
        lBackSwingPush *= 1.0F - Mth.m_14036_((lBackWave - 0.16F) / 0.10F, 0.0F, 1.0F);
        lBackSwingPush *= hold;
        lBackRaise *= hold;
        float lBackBack = Mth.m_14031_(walk + 7.9F) * 0.07F;
        // The z swing uses backSwing; the drop term below uses frontSwing, and both are 0.35.
        this.lL2.f_104205_ = -(lBackBack + lBackRaise * 0.30F - lBackSwingPush * backSwing);
        this.lL2.f_104205_ += leapRaise * 0.30F;
        this.lL2.f_104205_ -= leapDrop * frontSwing;
        this.lL2.f_104203_ = -lBackSwingPush * 0.55F;
        this.lL2.f_104203_ += -leapRaise * 0.35F + leapDrop * 0.45F + Mth.m_14089_(walk * 0.7F + 7.9F) * 0.05F;
        this.lL2s1.f_104203_ += Mth.m_14031_(walk * 1.3F + 7.9F) * subAmp;
        this.lL2s1.f_104203_ -= lBackRaise * 0.25F;
        this.lL2s1.f_104203_ += lBackSwingPush * 0.20F;
        // Same 1.2 rad lag as on the right tips; L2 is the last part this pass touches.
        this.lL2s2.f_104203_ += Mth.m_14031_(walk * 1.3F + 7.9F + 1.2F) * 0.14F;
        this.lL2s2.f_104203_ += lBackSwingPush * 0.25F;
    }

    /**
     * Applies the same body, head, arm and leg adjustments to a humanoid model and
     * syncs a player model's outer layers.
     */
    public static void posePlayer(HumanoidModel<?> model, RosaSmileLegsModel<?> legs, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // Repeats the timing math of m_6973_ from legs.rain and legs.leap. The two copies must
        // stay identical, or the posed humanoid and the skirt bend by different amounts.
        float rainT = Mth.m_14036_(legs.rain, 0.0F, 1.0F);
        float raiseT = Mth.m_14036_((rainT - 0.00F) / 0.20F, 0.0F, 1.0F);
        float raiseEase = raiseT * raiseT * (3.0F - 2.0F * raiseT);
        float fallT = Mth.m_14036_((rainT - 0.80F) / 0.20F, 0.0F, 1.0F);
        float fallEase = fallT * fallT * (3.0F - 2.0F * fallT);
        float hold = raiseEase * (1.0F - fallEase);
        float t = rainT;
        float leapT = Mth.m_14036_(legs.leap, 0.0F, 1.0F);
        float leapRise = Mth.m_14036_((leapT - 0.00F) / 0.33F, 0.0F, 1.0F);
        float leapRiseEase = leapRise * leapRise * (3.0F - 2.0F * leapRise);
        float leapHold = Mth.m_14036_((leapT - 0.35F) / 0.07F, 0.0F, 1.0F);
        float leapHoldEase = leapHold * leapHold * (3.0F - 2.0F * leapHold);
        float leapFall = Mth.m_14036_((leapT - 0.80F) / 0.20F, 0.0F, 1.0F);
        float leapFallEase = leapFall * leapFall * (3.0F - 2.0F * leapFall);
        float leapRaise = leapRiseEase * (1.0F - leapHoldEase);
        float leapDrop = leapHoldEase * (1.0F - leapFallEase);
        float skirtBend = hold * 0.15F + leapRaise * 0.40F - leapDrop * 0.10F;
        float skirtTuck = 12.0F - 12.0F * Mth.m_14089_(skirtBend);
        float skirtSlide = -12.0F * Mth.m_14031_(skirtBend);
        // With no reset here, the body, head and arm offsets add to whatever model already holds.
        // So this must run once per frame after the model's own animation, since a second call
        // would double the tuck, slide and bend.
        model.f_102810_.f_104203_ += skirtBend;
        model.f_102810_.f_104201_ += skirtTuck;
        model.f_102810_.f_104202_ += skirtSlide;
        model.f_102808_.f_104201_ += skirtTuck;
        model.f_102808_.f_104202_ += skirtSlide;
        model.f_102811_.f_104201_ += skirtTuck + 2.0F * Mth.m_14089_(skirtBend) - 2.0F;
        model.f_102811_.f_104202_ += skirtSlide + 2.0F * Mth.m_14031_(skirtBend);
        model.f_102812_.f_104201_ += skirtTuck + 2.0F * Mth.m_14089_(skirtBend) - 2.0F;
        model.f_102812_.f_104202_ += skirtSlide + 2.0F * Mth.m_14031_(skirtBend);
        model.f_102811_.f_104203_ += skirtBend * 0.6F;
        model.f_102812_.f_104203_ += skirtBend * 0.6F;
        model.f_102808_.f_104203_ += skirtBend;
        // The same blend weights as in m_6973_, so a full leap drop sets both arms to -1.40 on
        // model too.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - leapRaise - leapDrop) + leapRaise * 0.60F - leapDrop * 1.40F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - leapRaise - leapDrop) + leapRaise * 0.60F - leapDrop * 1.40F;
        model.f_102813_.f_104203_ = model.f_102813_.f_104203_ * (1.0F - leapDrop) + leapDrop * 0.35F;
        model.f_102814_.f_104203_ = model.f_102814_.f_104203_ * (1.0F - leapDrop) - leapDrop * 0.25F;
        // The hat part copies the head pose once the head changes are done.
        model.f_102809_.m_104315_(model.f_102808_);
        // Only a PlayerModel has these extra layer parts; for any other humanoid the pose stops at
        // the hat copy.
        if (model instanceof PlayerModel playerModel) {
            // Each outer layer copies its base part after the leg blends above, so the jacket,
            // sleeves and pants follow the final pose.
            playerModel.f_103378_.m_104315_(playerModel.f_102810_);
            playerModel.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel.f_103374_.m_104315_(playerModel.f_102812_);
            playerModel.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }

    /**
     * Draws only f_102810_, which brings the skirt and all six chains along as its children. The
     * head, arm and leg parts are not drawn from here, whatever cubes they hold.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha, HumanoidArm side, boolean shouldRenderItem) {
        // No first-person arm is drawn for either side, and the method returns false whatever
        // shouldRenderItem is.
        return false;
    }
}
