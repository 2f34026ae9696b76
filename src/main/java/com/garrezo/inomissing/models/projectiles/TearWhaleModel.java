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
 * Whale-shaped model: a flattened whale body with a fluked tail, two pectoral fins,
 * and a water drop that is shown while the whale is young and fades out as it grows.
 * Pure client-side rendering.
 *
 * <p>The whole model scales up with {@link #grow} (0 at birth to 1 full grown), so the
 * drop turns into a little whale that grows as it swims.
 */
public class TearWhaleModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "tear_whale"), "main");

    private static final float PI = (float) Math.PI;
    /** Smallest scale at birth; eases up to 1 once fully grown. */
    private static final float MIN_SCALE = 0.15F;
    /** The drop fades out until the whale has grown this much. */
    private static final float DROP_FADE = 0.5F;
    private static final float SWIM_SPEED = 0.32F;
    private static final float BODY_PITCH = 0.04F;
    private static final float BODY_BOB = 0.4F;
    private static final float TAIL = 0.12F;
    private static final float TAIL_MID = 0.2F;
    private static final float FLUKE = 0.32F;
    private static final float FIN_Z = 0.6F;
    private static final float FIN_Y = -0.45F;
    private static final float FIN_FLAP = 0.28F;

    /** Grow factor 0..1, driven by the entity: scales the whole whale. */
    public float grow;

    private final ModelPart root;
    private final ModelPart tail;
    private final ModelPart tailMid;
    private final ModelPart fluke;
    private final ModelPart flukeLeft;
    private final ModelPart flukeRight;
    private final ModelPart finLeft;
    private final ModelPart finRight;
    private final ModelPart drop;

    public TearWhaleModel(ModelPart root) {
        this.root       = root.m_171324_("root");
        this.tail       = this.root.m_171324_("tail");
        this.tailMid    = this.tail.m_171324_("tailMid");
        this.fluke      = this.tailMid.m_171324_("fluke");
        this.flukeLeft  = this.fluke.m_171324_("flukeLeft");
        this.flukeRight = this.fluke.m_171324_("flukeRight");
        this.finLeft    = this.root.m_171324_("finLeft");
        this.finRight   = this.root.m_171324_("finRight");
        // The drop is taken from the mesh root, not from "root", so it sits outside the grown
        // whale and never picks up the grow scale.
        this.drop       = root.m_171324_("drop");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.m_171576_();

        // The whole living whale scales through "root", which sits at the model origin.
        PartDefinition root = part.m_171599_("root",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-6.0F, -6.0F, -11.0F, 12.0F, 11.0F, 14.0F, new CubeDeformation(0.0F)) // body
                        .m_171514_(52, 0).m_171488_(-8.0F, -5.0F, -9.0F, 16.0F, 9.0F, 10.0F, new CubeDeformation(0.0F)) // belly bulge
                        .m_171514_(39, 40).m_171488_(-5.0F, -4.0F, -13.0F, 10.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)) // head block
                        .m_171514_(72, 25).m_171488_(-4.0F, -7.0F, -8.0F, 8.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)) // dorsal ridge
                        .m_171514_(32, 25).m_171488_(-4.0F, 5.0F, -10.0F, 8.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)) // belly plate
                        .m_171514_(0, 25).m_171488_(-5.0F, -5.0F, 3.0F, 10.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)) // tail stock
                        // Paired side-eye flecks on the front flanks, the right one mirrored.
                        .m_171514_(26, 40).m_171488_(8.0F, -5.0F, -8.0F, 0.5F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(26, 40).m_171480_().m_171488_(-8.5F, -5.0F, -8.0F, 0.5F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition tail = root.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 40)
                        .m_171488_(-4.0F, -3.0F, -1.0F, 8.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.6F, 8.0F));
        PartDefinition tailMid = tail.m_171599_("tailMid",
                CubeListBuilder.m_171558_().m_171514_(63, 40)
                        .m_171488_(-3.0F, -2.0F, -0.5F, 6.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.2F));
        PartDefinition fluke = tailMid.m_171599_("fluke",
                CubeListBuilder.m_171558_().m_171514_(107, 40)
                        .m_171488_(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));
        // The two lobes angle about 32 deg out from the centre line in an open V.
        fluke.m_171599_("flukeLeft",
                CubeListBuilder.m_171558_().m_171514_(14, 51)
                        .m_171488_(0.0F, -1.0F, -1.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, 0.0F, 0.8F, 0.0F, -0.5585F, 0.0F));
        // Mirrored lobe with a slight negative height deformation.
        fluke.m_171599_("flukeRight",
                CubeListBuilder.m_171558_().m_171480_().m_171514_(14, 51)
                        .m_171488_(-7.0F, -1.0F, -1.5F, 7.0F, 2.0F, 4.0F,
                                new CubeDeformation(0.0F, -0.02F, 0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(-1.0F, 0.0F, 0.8F, 0.0F, 0.5585F, 0.0F));

        // Pectoral fins angled back and out from the sides.
        root.m_171599_("finLeft",
                CubeListBuilder.m_171558_().m_171514_(83, 40)
                        .m_171488_(1.0F, -1.0F, -2.5F, 7.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.5F, 4.0F, -2.0F, 0.0F, -0.45F, 0.6F));
        root.m_171599_("finRight",
                CubeListBuilder.m_171558_().m_171480_().m_171514_(83, 40)
                        .m_171488_(-8.0F, -1.0F, -2.5F, 7.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(-4.5F, 4.0F, -2.0F, 0.0F, 0.45F, -0.6F));

        // The water drop, rendered by a second pass while still young.
        part.m_171599_("drop",
                CubeListBuilder.m_171558_().m_171514_(0, 51)
                        .m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)) // pouch
                        .m_171514_(44, 51).m_171488_(-1.0F, -1.0F, -2.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)) // nose nub
                        .m_171514_(36, 51).m_171488_(-1.0F, -1.0F, 1.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)) // tail cone
                        .m_171514_(50, 51).m_171488_(-0.5F, -0.5F, 3.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), // fin
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The UV offsets used above assume a 128x64 texture.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Maps grow onto MIN_SCALE..1 after clamping, so out-of-range values never shrink or
        // inflate the whale. For example, grow 0 gives 0.15, grow 0.5 gives 0.575 and grow 1 gives
        // 1.
        float g = MIN_SCALE + (1.0F - MIN_SCALE) * Mth.m_14036_(this.grow, 0.0F, 1.0F);
        // Animation phase in radians, taken from ageInTicks so the motion is smooth between ticks.
        float t = ageInTicks * SWIM_SPEED;

        // The whale grows: scale the whole body; the bob scales with it.
        this.root.f_233553_ = g;
        this.root.f_233554_ = g;
        this.root.f_233555_ = g;
        this.root.f_104203_ = Mth.m_14031_(t) * BODY_PITCH;
        // The bob is multiplied by g so a small whale does not bounce by full-size amounts. The
        // pitch is not scaled, because an angle reads the same at any size.
        this.root.f_104201_ = Mth.m_14031_(t + 0.8F) * BODY_BOB * g;

        // Phase-shifted tail segments: the wave travels toward the flukes.
        this.tail.f_104203_    = Mth.m_14031_(t - 0.7F) * TAIL;
        // Each segment lags the previous one by 0.7 rad and swings wider, from 0.12 to 0.2 to
        // 0.32, so the motion grows toward the tip.
        this.tailMid.f_104203_ = Mth.m_14031_(t - 1.4F) * TAIL_MID;
        this.fluke.f_104203_   = Mth.m_14031_(t - 2.1F) * FLUKE;

        // Fins flap a slow paddle on top of their base pose.
        float flap = Mth.m_14031_(t * 0.5F) * FIN_FLAP;
        this.finLeft.f_104204_ = FIN_Y;
        this.finLeft.f_104205_ = FIN_Z + flap;
        // The right fin mirrors the left, so every angle is negated, flap included, and the two
        // fins paddle symmetrically.
        this.finRight.f_104204_ = -FIN_Y;
        this.finRight.f_104205_ = -FIN_Z - flap;
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        // Only "root" and its children are drawn here, so the drop appears only through
        // renderDrop.
        this.root.m_104306_(stack, vc, light, overlay, r, g, b, a);
    }

    /** The water drop; second pass, drawn only while young. */
    public void renderDrop(PoseStack stack, VertexConsumer vc, int light, int overlay,
                           float alpha) {
        // The drop fades linearly over the first half of growth. For example, grow 0 gives show 1,
        // grow 0.25 gives show 0.5, and grow 0.5 or more gives show 0, so nothing is drawn.
        float show = 1.0F - Mth.m_14036_(this.grow / DROP_FADE, 0.0F, 1.0F);
        if (show > 0.0F) {
            // The drop is drawn untinted, and the caller's alpha is scaled by the fade.
            this.drop.m_104306_(stack, vc, light, overlay, 1.0F, 1.0F, 1.0F, alpha * show);
        }
    }
}
