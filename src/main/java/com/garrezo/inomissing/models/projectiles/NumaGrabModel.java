/*
 * Builds and animates a client-side model of a long trunk whose tip carries a mouth ringed by ten
 * lips, with drips and a sack. createBodyLayer describes the part tree once on a 128x128 texture,
 * and the constructor fetches every part from the baked root by the same names. The four public
 * pose fields are read only inside m_6973_, so they must be set before it runs for a frame.
 * m_6973_ clamps them and writes scales, offsets, rotations and the sack's flag onto the parts,
 * mixing in ageInTicks. m_7695_ then draws the trunk and mouth trees.
 */
package com.garrezo.inomissing.models.projectiles;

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

/**
 * Grab projectile: a TRUNK with a drip hanging under it, a MOUTH ringed
 * by ten LIPS, and a SACK held in the mouth.
 * <ul>
 *   <li>{@link #reach}  — length factor of the trunk (at least 0.05); the
 *       mouth sits at its tip.</li>
 *   <li>{@link #open}   — 0&nbsp;..&nbsp;1 how far the lips fan open.</li>
 *   <li>{@link #shut}   — 0&nbsp;..&nbsp;1 how far the lips close; the
 *       sack shows above 0.05.</li>
 *   <li>{@link #swell}  — scale factor for the whole mouth.</li>
 * </ul>
 * The trunk drip and three of the lip drips stretch with the age.
 */
public class NumaGrabModel<T extends Entity> extends EntityModel<T> {

    /**
     * Registering createBodyLayer and baking the root passed to the constructor must both use this
     * same namespace, path and layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "numa_grab"), "main");
    /**
     * The UV offsets in createBodyLayer assume this image is 128 by 128, the size the layer
     * declares.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/numa_grab.png");

    // Renderer-driven pose values.
    public float reach = 1.0F;
    /**
     * Clamped to 0..1 before use, so values outside that range act like the nearest end.
     */
    public float open = 0.0F;
    /**
     * Clamped to 0..1 too; the sack shows only above 0.05, so 0.05 itself still hides it.
     */
    public float shut = 0.0F;
    /**
     * Mapped to a mouth scale of 0.3 + 1.3 * swell with negatives treated as 0: the default 1
     * gives 1.6, and 0 gives the floor of 0.3.
     */
    public float swell = 1.0F;

    /**
     * Parent of trunkDrip, so any scale written to the trunk also carries the drip with it.
     */
    private final ModelPart trunk;
    private final ModelPart trunkDrip;
    /**
     * Root of the lips, their drips and the sack, so the uniform scale set on it in m_6973_
     * resizes all of them together.
     */
    private final ModelPart mouth;
    private final ModelPart lip0;
    /**
     * Child of lip0 rather than of the mouth, so it follows lip0's rotation as the lips open and
     * shut.
     */
    private final ModelPart lipDrip0;
    private final ModelPart lip1;
    private final ModelPart lip2;
    private final ModelPart lip3;
    private final ModelPart lipDrip3;
    private final ModelPart lip4;
    private final ModelPart lip5;
    private final ModelPart lip6;
    private final ModelPart lipDrip6;
    private final ModelPart lip7;
    private final ModelPart lip8;
    private final ModelPart lip9;
    private final ModelPart lipDrip9;
    private final ModelPart sack;

    /**
     * Every lookup goes through the part's parent as laid out in createBodyLayer, so renaming or
     * re-parenting a part there needs the matching change here.
     */
    public NumaGrabModel(ModelPart root) {
        this.trunk = root.m_171324_("trunk");
        this.trunkDrip = this.trunk.m_171324_("trunkDrip");
        this.mouth = root.m_171324_("mouth");
        this.lip0 = this.mouth.m_171324_("lip0");
        this.lipDrip0 = this.lip0.m_171324_("lipDrip0");
        this.lip1 = this.mouth.m_171324_("lip1");
        this.lip2 = this.mouth.m_171324_("lip2");
        this.lip3 = this.mouth.m_171324_("lip3");
        this.lipDrip3 = this.lip3.m_171324_("lipDrip3");
        this.lip4 = this.mouth.m_171324_("lip4");
        this.lip5 = this.mouth.m_171324_("lip5");
        this.lip6 = this.mouth.m_171324_("lip6");
        this.lipDrip6 = this.lip6.m_171324_("lipDrip6");
        this.lip7 = this.mouth.m_171324_("lip7");
        this.lip8 = this.mouth.m_171324_("lip8");
        this.lip9 = this.mouth.m_171324_("lip9");
        this.lipDrip9 = this.lip9.m_171324_("lipDrip9");
        this.sack = this.mouth.m_171324_("sack");
    }

    /**
     * All sizes in 1/16th blocks. At runtime the mouth, with everything
     * attached to it, is placed at z = {@code -16 * reach}.
     */
    public static LayerDefinition createBodyLayer() {
        // The trunk's main box runs from z = -16 to 0, and the mouth's pivot sits at z = -16, its
        // tip; m_6973_ keeps that link by moving the mouth to -16 * reach.
        MeshDefinition mesh = new MeshDefinition();
        // The names passed to m_171599_ below are exactly the names the constructor looks up, and
        // the nesting decides which parts move with which.
        PartDefinition root = mesh.m_171576_();

        // ------------------------------------------------------------ //
        // Trunk — a long box with thicker bands along it, and the      //
        // trunk drip hanging under its middle                          //
        // ------------------------------------------------------------ //
        PartDefinition trunk = root.m_171599_("trunk",
                CubeListBuilder.m_171558_()
                        .m_171514_(81, 0).m_171488_(-1.3F, -1.3F, -16.0F, 2.6F, 2.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(50, 21).m_171488_(-1.7F, -1.6F, -5.0F, 3.4F, 3.2F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(63, 21).m_171488_(-1.5F, -1.8F, -11.0F, 3.0F, 3.6F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(91, 52).m_171488_(-1.5F, -1.5F, -1.4F, 3.0F, 3.0F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Its pivot is halfway along the 16-unit trunk (z = -8), and the box starts at the pivot
        // and extends 2.2 along +y, so scaling it in m_6973_ lengthens it away from its attachment
        // point.
        trunk.m_171599_("trunkDrip",
                CubeListBuilder.m_171558_()
                        .m_171514_(101, 52).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.2F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.4F, 1.6F, -8.0F));

        // ------------------------------------------------------------ //
        // Mouth + ten lips, every lip identical geometry, set around    //
        // the mouth in 36° steps by its pivot's roll.                   //
        // ------------------------------------------------------------ //
        PartDefinition mouth = root.m_171599_("mouth",
                CubeListBuilder.m_171558_()
                        // throat ring + the maw at its core
                        .m_171514_(34, 21).m_171488_(-2.8F, -2.8F, -1.0F, 5.6F, 5.6F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(80, 52).m_171488_(-2.2F, -2.2F, -1.6F, 4.4F, 4.4F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -16.0F));

        // ---- lip0, with a drip under it ----
        PartDefinition lip0 = mouth.m_171599_("lip0",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 46).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(75, 21).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                        .m_171514_(105, 52).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.4F, 0.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
        // Each lip's pivot lies on a circle of radius 2.4 about the mouth centre at k * 36
        // degrees, with roll equal to that angle minus 90 degrees; for lip1, 2.4 * cos 36 =
        // 1.9416, 2.4 * sin 36 = 1.4107, and -1.5708 + 0.6283 = -0.9425. This drip's pivot at z =
        // -4.95 lies just past the lip's first box, which ends at -4.5, at its face y = 0.7.
        lip0.m_171599_("lipDrip0",
                CubeListBuilder.m_171558_()
                        .m_171514_(88, 58).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -4.95F));

        // ---- lip1 ----
        mouth.m_171599_("lip1",
                        CubeListBuilder.m_171558_()
                                .m_171514_(56, 46).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(95, 21).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(116, 52).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(1.9416F, 1.4107F, 0.0F, 0.0F, 0.0F, -0.9425F));

        // ---- lip2 ----
        mouth.m_171599_("lip2",
                        CubeListBuilder.m_171558_()
                                .m_171514_(72, 46).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(0, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(0, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.7416F, 2.2825F, 0.0F, 0.0F, 0.0F, -0.3142F));

        // ---- lip3, with a drip under it ----
        PartDefinition lip3 = mouth.m_171599_("lip3",
                CubeListBuilder.m_171558_()
                        .m_171514_(88, 46).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(20, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                        .m_171514_(11, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.7416F, 2.2825F, 0.0F, 0.0F, 0.0F, 0.3142F));
        // lip3 sits at 108 degrees and mirrors lip2 (72 degrees) across x, with the sign of x and
        // of the roll flipped (0.3142 = 108 - 90 degrees). Its drip uses the same lip-local pivot
        // as lipDrip0, so every drip sits at the same spot on its own lip.
        lip3.m_171599_("lipDrip3",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 58).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -4.95F));

        // ---- lip4 ----
        mouth.m_171599_("lip4",
                        CubeListBuilder.m_171558_()
                                .m_171514_(104, 46).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(40, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(22, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-1.9416F, 1.4107F, 0.0F, 0.0F, 0.0F, 0.9425F));

        // ---- lip5 ----
        mouth.m_171599_("lip5",
                        CubeListBuilder.m_171558_()
                                .m_171514_(0, 52).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(60, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(33, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-2.4F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

        // ---- lip6, with a drip under it ----
        PartDefinition lip6 = mouth.m_171599_("lip6",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 52).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(80, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                        .m_171514_(44, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.9416F, -1.4107F, 0.0F, 0.0F, 0.0F, 2.1991F));
        // lip6 sits at 216 degrees, so its roll is 126 degrees, 2.1991 rad; the drip-bearing lips
        // 0, 3, 6 and 9 are spaced 108 degrees apart.
        lip6.m_171599_("lipDrip6",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 58).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -4.95F));

        // ---- lip7 ----
        mouth.m_171599_("lip7",
                        CubeListBuilder.m_171558_()
                                .m_171514_(32, 52).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(100, 40).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(55, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.7416F, -2.2825F, 0.0F, 0.0F, 0.0F, 2.8274F));

        // ---- lip8 ----
        mouth.m_171599_("lip8",
                        CubeListBuilder.m_171558_()
                                .m_171514_(48, 52).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                                .m_171514_(0, 46).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                                .m_171514_(66, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.7416F, -2.2825F, 0.0F, 0.0F, 0.0F, 3.4558F));

        // ---- lip9, with a drip under it ----
        PartDefinition lip9 = mouth.m_171599_("lip9",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 52).m_171488_(-1.6F, -0.7F, -4.5F, 3.2F, 1.4F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(20, 46).m_171488_(-2.6F, -0.6F, -9.0F, 5.2F, 1.2F, 4.7F, new CubeDeformation(0.0F))
                        .m_171514_(77, 58).m_171488_(-1.8F, -1.0F, -10.0F, 3.6F, 1.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.9416F, -1.4107F, 0.0F, 0.0F, 0.0F, 4.0841F));
        // lip9 at 324 degrees has roll 234 degrees, 4.0841 rad. Rolls past pi, as here and on
        // lip8, keep counting upward instead of wrapping to negative.
        lip9.m_171599_("lipDrip9",
                CubeListBuilder.m_171558_()
                        .m_171514_(100, 58).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 1.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -4.95F));

        // the sack held in the mouth, shown once it shuts
        mouth.m_171599_("sack",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-5.0F, -4.2F, -5.0F, 10.0F, 8.4F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 21).m_171488_(-4.2F, -5.2F, -4.2F, 8.4F, 10.4F, 8.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-4.2F, -4.2F, -6.0F, 8.4F, 8.4F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.0F));

        // The sack defined just above is centred 5 units out from the mouth pivot and spans 12
        // units in z. This 128x128 size must match the TEXTURE image and leave room for every UV
        // offset used above.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Each call recomputes every animated value from the pose fields and ageInTicks alone,
     * overwriting what the previous frame set, so nothing carries over between frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The 0.05 floor keeps the trunk from collapsing to zero length; a negative reach would
        // otherwise put the mouth at positive z, behind the trunk's base.
        float r = Math.max(0.05F, this.reach);
        float o = Mth.m_14036_(this.open, 0.0F, 1.0F);
        float s = Mth.m_14036_(this.shut, 0.0F, 1.0F);
        // Examples: swell 2 gives 0.3 + 2.6 = 2.9, and swell -1 gives 0.3. There is no upper cap.
        float melt = 0.3F + 1.3F * Math.max(0.0F, this.swell);

        // the trunk stretches with reach and thickens a little with it
        this.trunk.f_233555_ = r;
        // The extra thickness is capped once r reaches 5: r = 1 gives 1.08, while r = 5 or more
        // gives 1.4.
        this.trunk.f_233553_ = 1.0F + 0.08F * Math.min(r, 5.0F);
        // Both of these fields get the same factor, so the trunk thickens evenly.
        this.trunk.f_233554_ = this.trunk.f_233553_;
        // the mouth rides the trunk's tip, scaled uniformly as one piece
        this.mouth.f_104202_ = -16.0F * r;
        // With r = 2 the mouth sits at z = -32, the tip of a trunk stretched to twice its 16-unit
        // box. All three fields get melt, so the lips and sack scale evenly as the mouth's
        // children.
        this.mouth.f_233553_ = melt;
        this.mouth.f_233554_ = melt;
        this.mouth.f_233555_ = melt;
        // lips open and close together, each twitching on its own phase
        float rest = 0.15F + 0.75F * o - 1.15F * s;
        // The shared lip angle comes from the two clamped inputs: open 0 and shut 0 gives 0.15,
        // open 1 gives 0.9, shut 1 gives -1.0, and open and shut both at 1 give -0.25.
        final float TWITCH = 0.06F;
        // Every lip reads the same ageInTicks * 0.6 with a phase 0.8 larger than the previous lip
        // (0 for lip0 up to 7.2 for lip9), so neighbouring lips move out of step, scaled by
        // TWITCH.
        this.lip0.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F) * TWITCH;
        this.lip1.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 0.8F) * TWITCH;
        this.lip2.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 1.6F) * TWITCH;
        this.lip3.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 2.4F) * TWITCH;
        this.lip4.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 3.2F) * TWITCH;
        this.lip5.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 4.0F) * TWITCH;
        this.lip6.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 4.8F) * TWITCH;
        this.lip7.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 5.6F) * TWITCH;
        this.lip8.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 6.4F) * TWITCH;
        this.lip9.f_104203_ = rest + Mth.m_14031_(ageInTicks * 0.6F + 7.2F) * TWITCH;
        // the sack only shows once the mouth is shutting, growing with it
        this.sack.f_104207_ = s > 0.05F;
        this.sack.f_233553_ = 0.4F + 0.6F * s;
        this.sack.f_233554_ = 0.4F + 0.6F * s;
        this.sack.f_233555_ = 0.4F + 0.6F * s;

        // drips stretch over time; the lip drips only while the mouth is open
        this.trunkDrip.f_233554_ = 1.0F + 0.6F * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.4F));
        // Like the trunk drip above, each lip drip's factor is 1 plus a non-negative term because
        // of Math.max, so it never drops below 1. Multiplying by o keeps it at exactly 1 while
        // open is 0. The phases 1.0, 2.5 and 4.0 keep the three drips out of step.
        this.lipDrip0.f_233554_ = 1.0F + 0.7F * o * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.45F + 1.0F));
        this.lipDrip3.f_233554_ = 1.0F + 0.7F * o * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.45F + 2.5F));
        this.lipDrip9.f_233554_ = 1.0F + 0.7F * o * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.45F + 4.0F));
    }

    /**
     * Only the two top-level parts are drawn; every other part hangs below one of them and is
     * reached through it.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        this.trunk.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // The mouth is a sibling of the trunk, not its child, so the trunk's stretch doesn't move
        // it; that is why m_6973_ sets the mouth's offset from reach by hand.
        this.mouth.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
