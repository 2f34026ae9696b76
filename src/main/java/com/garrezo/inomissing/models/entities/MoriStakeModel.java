/*
 * Builds a stake model whose part tree comes from createBodyLayer, then poses it from the public
 * out field. The constructor looks up stake and its base, shaft and tip children by the names
 * createBodyLayer gives them, so those names must match in both places. m_6973_ reads out, eases
 * it, and writes new z offsets and the f_233553_, f_233554_ and f_233555_ fields on base, shaft
 * and tip. m_7695_ then draws stake together with its children. Set out before m_6973_ runs, or
 * the pose keeps the previous value.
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

/**
 * Mori Stake model: a base with a small sprout, a peeled shaft and a stepped tip.
 *
 * "out" drives the deployment, 0 (hidden) .. 1 (fully out): the parts scale in and the
 * shaft stretches along z, pushing the tip forward.
 */
public class MoriStakeModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key made from the inomissing namespace, the mori_stake path and the main layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "mori_stake"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mori_stake.png");

    /** Deployment progress: 0 = hidden, 1 = fully out (default). */
    public float out = 1.0F;

    /**
     * Equals the shaft's z in createBodyLayer (-4), so once riseOut is 1 the shaft sits where the
     * layer placed it.
     */
    private static final float SHAFT_Z0 = -4.0F;  // shaft offset along z when deployed
    /**
     * With SHAFT_Z0 this gives -4 - 11 = -15, which is the tip's z in createBodyLayer, so at out 1
     * the tip rests where the layer placed it.
     */
    private static final float SHAFT_L  = 11.0F;  // shaft length; the tip travels this far as "out" goes 0 -> 1

    /**
     * Handles resolved once in the constructor. m_6973_ rewrites base, shaft and tip on every
     * call, while stake is only drawn.
     */
    private final ModelPart stake;
    private final ModelPart base;
    private final ModelPart shaft;
    private final ModelPart tip;

    /**
     * The sprout, its two leaves and the peels are not kept as fields, so they are never posed
     * directly and simply follow base and shaft as children.
     */
    public MoriStakeModel(ModelPart root) {
        this.stake = root.m_171324_("stake");
        this.base  = stake.m_171324_("base");
        this.shaft = stake.m_171324_("shaft");
        this.tip   = stake.m_171324_("tip");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Empty pivot at the origin. Base, shaft and tip are siblings under it, so the tip does
        // not ride the shaft's z value and m_6973_ must place it explicitly.
        PartDefinition stake = root.m_171599_("stake", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ===== BASE =====
        PartDefinition basePart = stake.m_171599_("base",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 11).m_171488_(-2.5F, -1.5F, -4.0F, 5.0F, 3.0F, 6.0F, new CubeDeformation(0.000F)) // pome
                        .m_171514_(18, 0).m_171488_(-1.5F, -2.5F, -3.75F, 3.0F, 5.0F, 5.5F, new CubeDeformation(0.004F))
                        .m_171514_(11, 20).m_171488_(-3.0F, -1.5F, 0.5F, 6.0F, 3.0F, 1.5F, new CubeDeformation(0.008F)) // cran de grip
                        .m_171514_(52, 11).m_171488_(-1.5F, -3.0F, 0.75F, 3.0F, 6.0F, 1.0F, new CubeDeformation(0.012F)), // ailette de garde haute
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Jeune pousse sur la base : tige + 2 feuilles.
        PartDefinition sprout = basePart.m_171599_("sprout",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 26).m_171488_(-0.5F, -2.5F, -0.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.016F)),
                PartPose.m_171423_(1.0F, -2.25F, -2.0F, 0.4363F, 0.0F, 0.3491F));
        // Both leaves share box and UV and mirror each other's y and z angles (±0.5236 and ±0.6109
        // radians, about 30 and 35 degrees). Their CubeDeformation is the only other difference, 0
        // against 0.004.
        sprout.m_171599_("leaf0",
                CubeListBuilder.m_171558_()
                        .m_171514_(9, 26).m_171488_(-1.0F, -3.0F, -0.25F, 2.0F, 3.0F, 0.5F, new CubeDeformation(0.000F)),
                PartPose.m_171423_(0.0F, -2.5F, 0.0F, 0.0F, 0.5236F, 0.6109F));
        sprout.m_171599_("leaf1",
                CubeListBuilder.m_171558_()
                        .m_171514_(9, 26).m_171488_(-1.0F, -3.0F, -0.25F, 2.0F, 3.0F, 0.5F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(0.0F, -2.5F, 0.0F, 0.0F, -0.5236F, -0.6109F));

        // ===== LE CHAUME =====
        // Couches + 3 pelures arrachees.
        PartDefinition shaftPart = stake.m_171599_("shaft",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 0).m_171488_(-2.0F, -1.25F, -6.25F, 4.0F, 2.5F, 6.75F, new CubeDeformation(0.008F))
                        .m_171514_(0, 0).m_171488_(-1.25F, -2.0F, -6.0F, 2.5F, 4.0F, 6.25F, new CubeDeformation(0.012F))
                        .m_171514_(35, 11).m_171488_(-1.75F, -1.0F, -11.0F, 3.5F, 2.0F, 5.0F, new CubeDeformation(0.016F))
                        .m_171514_(22, 11).m_171488_(-1.0F, -1.75F, -10.75F, 2.0F, 3.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));
        // Three peel pivots sit at z -8.5 on the shaft and are rolled about z by 0, 2.0944 and
        // 4.1888 radians (0, 120 and 240 degrees), which spreads them evenly around it. Each child
        // strip tilts by the same -0.2443 radians.
        PartDefinition p0 = shaftPart.m_171599_("peel0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -8.5F));
        p0.m_171599_("peel0s",
                CubeListBuilder.m_171558_().m_171514_(37, 20).m_171488_(-0.5F, -2.25F, -4.0F, 1.0F, 0.5F, 4.0F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2443F, 0.0F, 0.0F));
        PartDefinition p1 = shaftPart.m_171599_("peel1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -8.5F, 0.0F, 0.0F, 2.0944F));
        p1.m_171599_("peel1s",
                CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-0.5F, -2.25F, -3.5F, 1.0F, 0.5F, 3.5F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2443F, 0.0F, 0.0F));
        PartDefinition p2 = shaftPart.m_171599_("peel2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -8.5F, 0.0F, 0.0F, 4.1888F));
        p2.m_171599_("peel2s",
                CubeListBuilder.m_171558_().m_171514_(26, 20).m_171488_(-0.5F, -2.25F, -4.5F, 1.0F, 0.5F, 4.5F, new CubeDeformation(0.012F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2443F, 0.0F, 0.0F));

        // ===== LA POINTE (etagee) =====
        stake.m_171599_("tip",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20).m_171488_(-1.25F, -1.25F, -2.25F, 2.5F, 2.5F, 3.0F, new CubeDeformation(0.016F)) // bonnet de la pointe
                        .m_171514_(47, 20).m_171488_(-0.875F, -0.875F, -4.75F, 1.75F, 1.75F, 2.5F, new CubeDeformation(0.000F))
                        .m_171514_(18, 26).m_171488_(-0.5F, -0.5F, -6.75F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.004F))
                        .m_171514_(24, 26).m_171488_(-0.25F, -0.25F, -8.25F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.008F)), // sommet de pointe
                PartPose.m_171419_(0.0F, 0.0F, -15.0F));

        // 64 by 32 is the texture size that the UV offsets above are laid out against.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * The entity and motion arguments are ignored and the pose depends only on out, so every
     * entity drawn with this instance shows the same deployment until out changes.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Smoothstep ease of the deployment progress.
        float o = Mth.m_14036_(out, 0.0F, 1.0F);
        // Works out to 3o² - 2o³. At o 0.5 this is 0.25 × 2 = 0.5, at o 0.25 it is 0.0625 × 2.5 =
        // 0.15625, and the curve is flat at both 0 and 1.
        float eo = o * o * (3.0F - 2.0F * o);
        // Base and shaft scale in over the first quarter of "out"; the shaft then stretches
        // with eo. The tip scales in over the first 40 % and rides on the shaft's end.
        float riseOut = Mth.m_14036_(o * 4.0F, 0.0F, 1.0F);
        // At out 0.1, riseOut is 0.4, so base gets 0.4 on all three fields. From out 0.25 on,
        // riseOut holds at 1.
        base.f_233553_ = riseOut; base.f_233554_ = riseOut; base.f_233555_ = riseOut;
        // The shaft's z moves from 0 toward SHAFT_Z0 as riseOut grows, for example -1.6 at out
        // 0.1.
        shaft.f_104202_ = SHAFT_Z0 * riseOut;
        // At out 0, eo is 0 and the shaft's z field gets the 0.02 floor instead, while its other
        // two fields get riseOut, which is 0.
        shaft.f_233555_ = Math.max(0.02F, eo);                 // keeps a minimal length
        shaft.f_233553_ = riseOut; shaft.f_233554_ = riseOut;
        // The tip is placed from eo times SHAFT_L, not from the shaft's floored value. At out 0.5
        // that gives -4 - 5.5 = -9.5, and at out 1 it gives -15.
        tip.f_104202_ = SHAFT_Z0 * riseOut - SHAFT_L * eo;
        // At out 0.2, tipOut is 0.5. From out 0.4 on it holds at 1, ahead of the shaft's eo.
        float tipOut = Mth.m_14036_(o * 2.5F, 0.0F, 1.0F);
        tip.f_233553_ = tipOut; tip.f_233554_ = tipOut; tip.f_233555_ = tipOut;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float r, float g, float b, float a) {
        // Only stake is passed, and its children are drawn through the part tree with the same
        // light, overlay and colour.
        stake.m_104306_(poseStack, vertexConsumer, light, overlay, r, g, b, a);
    }
}
