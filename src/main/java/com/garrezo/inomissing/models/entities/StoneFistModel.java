/*
 * Describes a jointed part tree and animates it from two public fields. createBodyLayer attaches
 * an arm part with six box groups, plus ten separately posed collar parts, under one root part.
 * The constructor fetches the same parts back by the same name strings and parents. Callers set
 * rise and strike before m_6973_ runs: it turns rise into a sink offset on root and strike into a
 * back-and-out offset on arm. m_7695_ then hands drawing to root alone.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.Entity;

public class StoneFistModel<T extends Entity> extends EntityModel<T> {
    /**
     * Names the layer with namespace "inomissing", path "stone_fist" and layer "main"; code that
     * registers or bakes this model refers to this same constant.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "stone_fist"), "main");
    /**
     * Float copy of Math.PI, so the strike formula stays in float arithmetic without casting at
     * each use.
     */
    private static final float PI = (float) Math.PI;

    /** Emergence amount: 0 = fully buried, 1 = fully emerged. */
    public float rise;
    /** Punch amount 0..1. */
    public float strike;

    /**
     * Full offset given to root when riseAmount is 0; it shrinks linearly to 0 as riseAmount
     * reaches 1.
     */
    private static final float SINK = 48f;
    /**
     * Largest magnitude of arm's offset, reached when the punch value equals 1.
     */
    private static final float PUNCH = 12.8f;

    /**
     * Top of the part tree; the rise offset goes here, so arm and all ten collars move together
     * with it.
     */
    private final ModelPart root;
    private final ModelPart arm;
    private final ModelPart forearm;
    private final ModelPart forearmMid;
    private final ModelPart wrist;
    private final ModelPart band0;
    private final ModelPart band1;
    private final ModelPart fist;
    private final ModelPart collar0;
    private final ModelPart collar1;
    private final ModelPart collar2;
    private final ModelPart collar3;
    private final ModelPart collar4;
    private final ModelPart collar5;
    private final ModelPart collar6;
    private final ModelPart collar7;
    private final ModelPart collar8;
    private final ModelPart collar9;

    /**
     * Each string and parent here must match the one used in createBodyLayer. The six arm pieces
     * are fetched from arm, not from root, and the collars from root. Renaming or reparenting a
     * part in one place without the other breaks the link.
     */
    public StoneFistModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.arm = this.root.m_171324_("arm");
        this.forearm = this.arm.m_171324_("forearm");
        this.forearmMid = this.arm.m_171324_("forearmMid");
        this.wrist = this.arm.m_171324_("wrist");
        this.band0 = this.arm.m_171324_("band0");
        this.band1 = this.arm.m_171324_("band1");
        this.fist = this.arm.m_171324_("fist");
        // The collars hang directly off root, not off arm, so they follow the rise offset but not
        // the strike offset.
        this.collar0 = this.root.m_171324_("collar0");
        this.collar1 = this.root.m_171324_("collar1");
        this.collar2 = this.root.m_171324_("collar2");
        this.collar3 = this.root.m_171324_("collar3");
        this.collar4 = this.root.m_171324_("collar4");
        this.collar5 = this.root.m_171324_("collar5");
        this.collar6 = this.root.m_171324_("collar6");
        this.collar7 = this.root.m_171324_("collar7");
        this.collar8 = this.root.m_171324_("collar8");
        this.collar9 = this.root.m_171324_("collar9");
    }

    /**
     * Builds the mesh once: root at (0, 24, 0), arm under it at (0, -8, 0), six box groups under
     * arm, and ten collars under root. The constructor later reads this same tree by name.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        PartDefinition root = partDefinition.m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, 24F, 0F));

        PartDefinition arm = root.m_171599_("arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, -8F, 0F));

        // Like forearmMid, wrist, band0 and band1, this part holds two boxes whose first two
        // coordinates and sizes are swapped. Here that is -5, -3.5 with 10 by 7 against -3.5, -5
        // with 7 by 10. Each box also has its own small deformation value.
        arm.m_171599_("forearm", CubeListBuilder.m_171558_()
                        .m_171514_(59, 0)
                        .m_171488_(-5F, -3.5F, -8F, 10F, 7F, 22F,
                                new CubeDeformation(0F))
                        .m_171514_(0, 0)
                        .m_171488_(-3.5F, -5F, -8.25F, 7F, 10F, 22.5F,
                                new CubeDeformation(0.01F)),
                PartPose.m_171419_(0F, 0F, 0F));

        // Starts at -16 on the third axis, just past forearm's -8 start, so the segments line up
        // along one axis inside arm.
        arm.m_171599_("forearmMid", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55)
                        .m_171488_(-4.75F, -3.25F, -16F, 9.5F, 6.5F, 8.5F,
                                new CubeDeformation(0.04F))
                        .m_171514_(88, 33)
                        .m_171488_(-3.25F, -4.75F, -16.25F, 6.5F, 9.5F, 9F,
                                new CubeDeformation(0.05F)),
                PartPose.m_171419_(0F, 0F, 0F));

        arm.m_171599_("wrist", CubeListBuilder.m_171558_()
                        .m_171514_(28, 70)
                        .m_171488_(-4.25F, -3F, -20.5F, 8.5F, 6F, 5F,
                                new CubeDeformation(0.08F))
                        .m_171514_(58, 55)
                        .m_171488_(-3F, -4.25F, -20.75F, 6F, 8.5F, 5.5F,
                                new CubeDeformation(0.09F)),
                PartPose.m_171419_(0F, 0F, 0F));

        // band0 and band1 use deformation values 0.1 to 0.13, larger than the segments around them
        // (0 to 0.09).
        arm.m_171599_("band0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 70)
                        .m_171488_(-5.5F, -3.75F, -9.5F, 11F, 7.5F, 3F,
                                new CubeDeformation(0.1F))
                        .m_171514_(36, 55)
                        .m_171488_(-3.75F, -5.5F, -9.75F, 7.5F, 11F, 3.5F,
                                new CubeDeformation(0.11F)),
                PartPose.m_171419_(0F, 0F, 0F));

        arm.m_171599_("band1", CubeListBuilder.m_171558_()
                        .m_171514_(55, 70)
                        .m_171488_(-5.25F, -3.75F, -17.5F, 10.5F, 7.5F, 3F,
                                new CubeDeformation(0.12F))
                        .m_171514_(81, 55)
                        .m_171488_(-3.75F, -5.25F, -17.75F, 7.5F, 10.5F, 3.5F,
                                new CubeDeformation(0.13F)),
                PartPose.m_171419_(0F, 0F, 0F));

        // Unlike the other arm pieces, this part is posed at (0, 0, -20), so its boxes are placed
        // relative to that point. Four pairs reuse texture offsets (68, 81) and (78, 81). Their
        // first coordinate steps by about 2.9 (-5.75, -2.85, 0.05, 2.95), and each pair gets a
        // slightly different deformation value. The last box, at (103, 55), sits to the side at
        // -7.5.
        arm.m_171599_("fist", CubeListBuilder.m_171558_()
                        .m_171514_(0, 33)
                        .m_171488_(-6F, -5.25F, -11F, 12F, 10.5F, 11F,
                                new CubeDeformation(0F))
                        .m_171514_(46, 33)
                        .m_171488_(-5.5F, -5.75F, -10.5F, 11F, 11.5F, 10F,
                                new CubeDeformation(0.01F))
                        .m_171514_(68, 81)
                        .m_171488_(-5.75F, -5F, -12.75F, 2.75F, 4.5F, 2.25F,
                                new CubeDeformation(0F))
                        .m_171514_(78, 81)
                        .m_171488_(-5.65F, -0.5F, -12.25F, 2.5F, 5F, 1.75F,
                                new CubeDeformation(0.02F))
                        .m_171514_(68, 81)
                        .m_171488_(-2.85F, -5F, -12.75F, 2.75F, 4.5F, 2.25F,
                                new CubeDeformation(0.004F))
                        .m_171514_(78, 81)
                        .m_171488_(-2.75F, -0.5F, -12.25F, 2.5F, 5F, 1.75F,
                                new CubeDeformation(0.024F))
                        .m_171514_(68, 81)
                        .m_171488_(0.05F, -5F, -12.75F, 2.75F, 4.5F, 2.25F,
                                new CubeDeformation(0.008F))
                        .m_171514_(78, 81)
                        .m_171488_(0.15F, -0.5F, -12.25F, 2.5F, 5F, 1.75F,
                                new CubeDeformation(0.028F))
                        .m_171514_(68, 81)
                        .m_171488_(2.95F, -5F, -12.75F, 2.75F, 4.5F, 2.25F,
                                new CubeDeformation(0.012F))
                        .m_171514_(78, 81)
                        .m_171488_(3.05F, -0.5F, -12.25F, 2.5F, 5F, 1.75F,
                                new CubeDeformation(0.032F))
                        .m_171514_(103, 55)
                        .m_171488_(-7.5F, -1.5F, -11.5F, 2F, 4.25F, 7F,
                                new CubeDeformation(0F)),
                PartPose.m_171419_(0F, 0F, -20F));

        // Each collar is posed with six numbers through m_171423_ instead of the three used above.
        // Every one has 0 as its third position value, and each has its own position and its own
        // three extra values. Deformation rises from 0 to 0.09 across collar0 to collar9.
        root.m_171599_("collar0", CubeListBuilder.m_171558_()
                        .m_171514_(82, 70)
                        .m_171488_(-2.1F, -2.05F, -1.24F, 4.2F, 4.1F, 3.1F,
                                new CubeDeformation(0F)),
                PartPose.m_171423_(5.58F, -9.01F, 0F, 0.5445F, -0.2182F, 0.2601F));

        root.m_171599_("collar1", CubeListBuilder.m_171558_()
                        .m_171514_(87, 81)
                        .m_171488_(-2.3F, -1.75F, -0.84F, 4.6F, 3.5F, 2.1F,
                                new CubeDeformation(0.01F)),
                PartPose.m_171423_(6.4F, -3.4F, 0F, 1.1572F, -0.1885F, -0.2409F));

        root.m_171599_("collar2", CubeListBuilder.m_171558_()
                        .m_171514_(112, 70)
                        .m_171488_(-1.6F, -2.25F, -1.16F, 3.2F, 4.5F, 2.9F,
                                new CubeDeformation(0.02F)),
                PartPose.m_171423_(3.16F, 0.4F, 0F, 0.1082F, -0.2269F, 0.1658F));

        root.m_171599_("collar3", CubeListBuilder.m_171558_()
                        .m_171514_(25, 81)
                        .m_171488_(-2.6F, -2.1F, -0.84F, 5.2F, 4.2F, 2.1F,
                                new CubeDeformation(0.03F)),
                PartPose.m_171423_(-0.79F, -2.55F, 0F, 1.2444F, 0.1693F, 0.1868F));

        root.m_171599_("collar4", CubeListBuilder.m_171558_()
                        .m_171514_(97, 70)
                        .m_171488_(-1.85F, -1.9F, -1.4F, 3.7F, 3.8F, 3.5F,
                                new CubeDeformation(0.04F)),
                PartPose.m_171423_(-6.3F, -2.64F, 0F, 1.4155F, -0.0332F, 0.0524F));

        root.m_171599_("collar5", CubeListBuilder.m_171558_()
                        .m_171514_(40, 81)
                        .m_171488_(-2.5F, -2.15F, -1F, 5F, 4.3F, 2.5F,
                                new CubeDeformation(0.05F)),
                PartPose.m_171423_(-7.13F, -7.95F, 0F, 0.0367F, -0.1641F, 0.0977F));

        root.m_171599_("collar6", CubeListBuilder.m_171558_()
                        .m_171514_(55, 81)
                        .m_171488_(-2.1F, -2.2F, -0.92F, 4.2F, 4.4F, 2.3F,
                                new CubeDeformation(0.06F)),
                PartPose.m_171423_(-4.75F, -12.76F, 0F, 1.0699F, -0.1676F, -0.0419F));

        root.m_171599_("collar7", CubeListBuilder.m_171558_()
                        .m_171514_(101, 81)
                        .m_171488_(-1.65F, -1.8F, -0.96F, 3.3F, 3.6F, 2.4F,
                                new CubeDeformation(0.07F)),
                PartPose.m_171423_(-3.55F, -14.8F, 0F, 0.2775F, -0.1501F, -0.1292F));

        root.m_171599_("collar8", CubeListBuilder.m_171558_()
                        .m_171514_(0, 81)
                        .m_171488_(-1.9F, -2.75F, -1F, 3.8F, 5.5F, 2.5F,
                                new CubeDeformation(0.08F)),
                PartPose.m_171423_(3.36F, -14.57F, 0F, 1.5167F, 0.0977F, 0.2042F));

        root.m_171599_("collar9", CubeListBuilder.m_171558_()
                        .m_171514_(13, 81)
                        .m_171488_(-1.95F, -2.75F, -0.8F, 3.9F, 5.5F, 2F,
                                new CubeDeformation(0.09F)),
                PartPose.m_171423_(4.74F, -11.46F, 0F, 0.1902F, -0.2583F, 0.2461F));

        // Returns the finished mesh with the two 128 values used as the second and third
        // arguments.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both animation offsets are absolute assignments, not increments, so calling this
        // repeatedly with the same field values gives the same pose.
        float riseAmount = Mth.m_14036_(this.rise, 0f, 1f);
        // Linear in riseAmount. At 0 root is set to 48, at 0.25 to 0.75 × 48 = 36, and at 1 to 0.
        this.root.f_104202_ = (1f - riseAmount) * SINK;

        // strike is read only here. The mapped value t is fed to Mth.m_14031_ after scaling by PI,
        // so t = 0.5 gives an argument of PI / 2 and t = 1 gives PI.
        float t = Mth.m_14036_(this.strike, 0f, 1f);
        float punch = Mth.m_14031_(t * PI);
        // Negated and scaled by PUNCH: a punch value of 1 sets arm to -12.8 and 0 sets it to 0.
        // Because arm is a child of root, this adds on top of the rise offset.
        this.arm.f_104202_ = -punch * PUNCH;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // root is the only part passed the pose stack and buffer; arm and every collar were
        // attached beneath it in createBodyLayer. Colour, light and overlay arguments go through
        // unchanged.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
