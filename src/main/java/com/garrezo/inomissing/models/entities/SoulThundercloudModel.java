/*
 * Builds and animates the active form of the cloud mount. createBodyLayer defines a body with a
 * snout and lip, plus a jaw, eight puff lobes and a cap as its children. The public fields
 * mouthOpen, puff and cast must be set from outside before m_6973_ runs. That method bounds each
 * driver to 0..1 through m_14036_, then mixes the drivers with an ageInTicks idle motion into
 * body's offsets, rotations and scale, the jaw's drop and each lobe's scale. m_7695_ draws the
 * whole tree through body.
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

public class SoulThundercloudModel<T extends Entity> extends EntityModel<T> {
    /**
     * These locations are separate from the soul_thundercloud_calm entries in
     * SoulThundercloudCalmModel. GLOW_TEXTURE and CHARGE_TEXTURE are not read in this class.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_thundercloud"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_thundercloud.png");
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_thundercloud_glow.png");
    public static final ResourceLocation CHARGE_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_thundercloud_charge.png");

    // Rider seat offset.
    public static final double RIDER_Y = 0.3438;
    public static final double RIDER_FORWARD = -0.125;

    // Animation drivers, each 0..1, set from outside the model.
    //  mouthOpen — the jaw gaping and the body rising
    //  charge    — not read by this model
    //  puff      — the cloud lobes swelling and churning
    //  cast      — the wind-up and forward rock of the body
    public float mouthOpen;
    public float charge;
    public float puff;
    public float cast;

    private final ModelPart body;
    private final ModelPart jaw;
    private final ModelPart puff0;
    private final ModelPart puff1;
    private final ModelPart puff2;
    private final ModelPart puff3;
    private final ModelPart puff4;
    private final ModelPart puff5;
    private final ModelPart puff6;
    private final ModelPart puff7;

    /**
     * Unlike the calm model, this also looks up jaw, which m_6973_ moves. Every name must match
     * one added in createBodyLayer, under body rather than root.
     */
    public SoulThundercloudModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.jaw = this.body.m_171324_("jaw");
        this.puff0 = this.body.m_171324_("puff0");
        this.puff1 = this.body.m_171324_("puff1");
        this.puff2 = this.body.m_171324_("puff2");
        this.puff3 = this.body.m_171324_("puff3");
        this.puff4 = this.body.m_171324_("puff4");
        this.puff5 = this.body.m_171324_("puff5");
        this.puff6 = this.body.m_171324_("puff6");
        this.puff7 = this.body.m_171324_("puff7");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The rest poses set here are a body y of 16 and a jaw y of 2.5. m_6973_ writes these same
        // values back when mouthOpen and cast are 0, so changing them here means changing the
        // constants there too.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The cloud body with an upper snout and a lower lip at the front.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-16.0F, -7.5F, -11.0F, 32.0F, 15.5F, 23.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 64)
                .m_171488_(-12.0F, -6.5F, -15.5F, 24.0F, 9.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(122, 64)
                .m_171488_(-11.0F, 1.0F, -15.0F, 22.0F, 5.5F, 5.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 16.0F, 0.0F));

        // Cloud jaw under the snout.
        body.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(177, 64).m_171488_(-11.5F, 0.0F, -6.0F, 23.0F, 4.5F, 5.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 2.5F, -10.0F));

        // Front lobes.
        body.m_171599_("puff0", CubeListBuilder.m_171558_()
                .m_171514_(169, 39).m_171488_(-4.25F, -4.5F, -5.25F, 8.5F, 9.0F, 10.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-13.25F, -5.5F, -7.75F));

        // This is the mirror of puff0 across x, with the same box and a different texture origin,
        // as are puff3 to puff2 and puff5 to puff4.
        body.m_171599_("puff1", CubeListBuilder.m_171558_()
                .m_171514_(207, 39).m_171488_(-4.25F, -4.5F, -5.25F, 8.5F, 9.0F, 10.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(13.25F, -5.5F, -7.75F));

        // Rear lobes.
        body.m_171599_("puff2", CubeListBuilder.m_171558_()
                .m_171514_(0, 39).m_171488_(-6.0F, -4.75F, -7.75F, 12.0F, 9.5F, 15.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-15.5F, -8.75F, 4.75F));

        body.m_171599_("puff3", CubeListBuilder.m_171558_()
                .m_171514_(55, 39).m_171488_(-6.0F, -4.75F, -7.75F, 12.0F, 9.5F, 15.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(15.5F, -8.75F, 4.75F));

        // Flank bulges.
        body.m_171599_("puff4", CubeListBuilder.m_171558_()
                .m_171514_(110, 0).m_171488_(-5.5F, -5.75F, -8.0F, 11.0F, 11.5F, 16.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-19.5F, -0.25F, 0.5F));

        body.m_171599_("puff5", CubeListBuilder.m_171558_()
                .m_171514_(164, 0).m_171488_(-5.5F, -5.75F, -8.0F, 11.0F, 11.5F, 16.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(19.5F, -0.25F, 0.5F));

        // Upper rear bump.
        body.m_171599_("puff6", CubeListBuilder.m_171558_()
                .m_171514_(110, 39).m_171488_(-10.0F, -6.5F, -4.75F, 20.0F, 13.0F, 9.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -9.5F, 12.25F));

        // Lower rear bump.
        body.m_171599_("puff7", CubeListBuilder.m_171558_()
                .m_171514_(0, 64).m_171488_(-12.5F, -5.25F, -3.25F, 25.0F, 10.5F, 6.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 1.75F, 12.25F));

        // The cap on the front, tilted slightly about z.
        body.m_171599_("cap", CubeListBuilder.m_171558_()
                .m_171514_(234, 64).m_171488_(-3.0F, -3.5F, -2.5F, 6.0F, 4.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 81).m_171488_(-5.5F, -0.5F, -2.0F, 2.5F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(2.0F, -6.5F, -12.75F, 0.0F, 0.0F, 0.1745F));

        // The cap has no field and is never animated, so it moves only as a child of body.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    // Idle bob plus tells: the jaw gapes with mouthOpen, the lobes churn with puff,
    // and the body winds up and rocks forward with cast.
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // chargeP is cast bounded to 0..1. The wind-up's input climbs to PI by cast 0.5 and then
        // holds there. The rock's input stays 0 until cast 0.5 and reaches PI at cast 1. For
        // example, cast 0.25 gives inputs PI/2 and 0, and cast 0.75 gives PI and PI/2.
        float chargeP = Mth.m_14036_(this.cast, 0.0F, 1.0F);
        // First half of the cast is the wind-up, second half the forward rock.
        float windUp = Mth.m_14031_(Math.min(chargeP * 2.0F, 1.0F) * (float) Math.PI);
        float rock = Mth.m_14031_(Math.max(chargeP * 2.0F - 1.0F, 0.0F) * (float) Math.PI);

        // Idle bob (isolated from the tells so they compose cleanly).
        float bob = (Mth.m_14031_(ageInTicks * 0.1F) + 1.0F) * 0.6F;
        // Every body offset, rotation and scale is written on each call, so no value from an
        // earlier frame or an earlier driver state lingers.
        this.body.f_104200_ = 0.0F;
        // Lifted by the wind-up, the rock and an open mouth, with the idle bob on top.
        float mouth = Mth.m_14036_(this.mouthOpen, 0.0F, 1.0F);
        // With cast and mouthOpen at 0 this reduces to 16 - bob, the calm model's formula. With
        // mouthOpen at 1 and cast at 0, the body sits 2.25 higher than that.
        this.body.f_104201_ = 16.0F - bob - 1.2F * windUp - 0.8F * rock - 2.25F * mouth;
        // Wind-up and rock have opposite signs here and in the x rotation below. At windUp 1 the
        // body shifts +2 in z and tilts 0.08. At rock 1 it shifts -4 and tilts -0.12.
        this.body.f_104202_ = 2.0F * windUp - 4.0F * rock;
        this.body.f_104203_ = 0.08F * windUp - 0.12F * rock;
        this.body.f_104204_ = 0.0F;
        // The roll rate is 0.07 here against 0.06 in the calm model, so the two forms do not roll
        // in step.
        this.body.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F) * 0.025F;

        // Squash on the wind-up, stretch on the rock.
        this.body.f_233553_ = 1.0F - 0.06F * windUp - 0.03F * rock;
        // At windUp 1 and rock 0 the three scales are 0.94, 1.05 and 0.92. At rock 1 and windUp 0
        // they are 0.97, 0.92 and 1.14. With both at 0 every scale returns to 1.
        this.body.f_233554_ = 1.0F + 0.05F * windUp - 0.08F * rock;
        this.body.f_233555_ = 1.0F - 0.08F * windUp + 0.14F * rock;

        // Rests closed, drops and opens with mouthOpen.
        float openP = Mth.m_14036_(this.mouthOpen, 0.0F, 1.0F);
        // At openP 0 the jaw sits at y 2.5, its rest pose. At openP 1 it drops to 4.5 and tilts
        // 0.4.
        this.jaw.f_104201_ = 2.5F + 2.0F * openP;
        this.jaw.f_104203_ = 0.4F * openP;

        // Lobes swell and churn with puff.
        float p = Mth.m_14036_(this.puff, 0.0F, 1.0F);
        // w sets how fast ageInTicks advances the churn. The lobe phases step by 1.3 from 0 to
        // 9.1, the same offsets as the calm model but moving six times faster.
        float w = 0.3F; // churn speed
        // The wave multiplies p, so at p 0 every lobe scale is exactly 1 however old the entity
        // is. At p 1, puff0 sits near 1.16 and the wave shifts it by 0.16 × 0.15, or 0.024, per
        // unit of m_14031_'s result.
        float b0 = 1.0F + p * 0.16F * (1.0F + Mth.m_14031_(ageInTicks * w + 0.0F) * 0.15F);
        this.puff0.f_233553_ = b0; this.puff0.f_233554_ = b0; this.puff0.f_233555_ = b0;
        float b1 = 1.0F + p * 0.16F * (1.0F + Mth.m_14031_(ageInTicks * w + 1.3F) * 0.15F);
        this.puff1.f_233553_ = b1; this.puff1.f_233554_ = b1; this.puff1.f_233555_ = b1;
        float b2 = 1.0F + p * 0.17F * (1.0F + Mth.m_14031_(ageInTicks * w + 2.6F) * 0.15F);
        this.puff2.f_233553_ = b2; this.puff2.f_233554_ = b2; this.puff2.f_233555_ = b2;
        float b3 = 1.0F + p * 0.17F * (1.0F + Mth.m_14031_(ageInTicks * w + 3.9F) * 0.15F);
        this.puff3.f_233553_ = b3; this.puff3.f_233554_ = b3; this.puff3.f_233555_ = b3;
        float b4 = 1.0F + p * 0.19F * (1.0F + Mth.m_14031_(ageInTicks * w + 5.2F) * 0.15F);
        this.puff4.f_233553_ = b4; this.puff4.f_233554_ = b4; this.puff4.f_233555_ = b4;
        float b5 = 1.0F + p * 0.19F * (1.0F + Mth.m_14031_(ageInTicks * w + 6.5F) * 0.15F);
        this.puff5.f_233553_ = b5; this.puff5.f_233554_ = b5; this.puff5.f_233555_ = b5;
        // The swell amounts rise from 0.16 for the front lobes to 0.17 for the rear lobes, 0.19
        // for the flanks and 0.20 for the upper rear bump.
        float b6 = 1.0F + p * 0.20F * (1.0F + Mth.m_14031_(ageInTicks * w + 7.8F) * 0.15F);
        this.puff6.f_233553_ = b6; this.puff6.f_233554_ = b6; this.puff6.f_233555_ = b6;
        // The lower rear bump swells least, at 0.12, so at p 1 it sits near 1.12.
        float b7 = 1.0F + p * 0.12F * (1.0F + Mth.m_14031_(ageInTicks * w + 9.1F) * 0.15F);
        this.puff7.f_233553_ = b7; this.puff7.f_233554_ = b7; this.puff7.f_233555_ = b7;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only body is drawn directly. The jaw, puffs and cap come along as its children, with
        // body's transform applied to them.
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
