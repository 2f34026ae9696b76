/*
 * Builds and poses an arm that extends out from a fixed base. createBodyLayer lays out a root part
 * that holds sixteen segment parts and one fist part, and the constructor fetches those same parts
 * back by name. On each m_6973_ call, the public reach and strike fields, which a caller sets
 * beforehand, become one target length. The segments are spread evenly between offset 0 and a
 * chain length derived from that target, and the fist is placed at the far end. m_7695_ then draws
 * everything through root alone.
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
 * Brazo extensible (ishi_ude): 16 tramos bajo el root con la cabeza (fist)
 * al final.
 *
 * <p>Cada tramo se desliza a lo largo de Y segun el alcance y se estira para
 * cerrar las junturas entre tramos.</p>
 */
public class IshiUdeArmModel<T extends Entity> extends EntityModel<T> {

    /**
     * Pairs the inomissing:ishi_ude_arm location with the "main" layer name. The part passed to
     * the constructor must come from createBodyLayer so that every name looked up there exists.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "ishi_ude_arm"), "main");

    /** Alcance en bloques. */
    public float reach;
    /** Progreso del golpe, limitado a 0..1. */
    public float strike;

    /**
     * Carries the offset of the whole arm and is the only part that m_7695_ draws directly.
     */
    private final ModelPart root;
    /**
     * All sixteen segments are siblings under root rather than a parent-child chain, so each
     * offset set in slide is measured from root and does not add up along the arm.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7,
            seg8, seg9, seg10, seg11, seg12, seg13, seg14, seg15;
    /**
     * Also a direct child of root, so its offset is set from target itself and is not inherited
     * from seg15.
     */
    private final ModelPart fist;

    /**
     * Looks up each child by the exact names given in createBodyLayer, so renaming a part in one
     * place but not the other breaks the lookups.
     */
    public IshiUdeArmModel(ModelPart part) {
        // The segment and fist lookups below go through this root, not through the passed part,
        // matching the nesting in createBodyLayer.
        this.root = part.m_171324_("root");
        this.seg0 = root.m_171324_("seg0");
        this.seg1 = root.m_171324_("seg1");
        this.seg2 = root.m_171324_("seg2");
        this.seg3 = root.m_171324_("seg3");
        this.seg4 = root.m_171324_("seg4");
        this.seg5 = root.m_171324_("seg5");
        this.seg6 = root.m_171324_("seg6");
        this.seg7 = root.m_171324_("seg7");
        this.seg8 = root.m_171324_("seg8");
        this.seg9 = root.m_171324_("seg9");
        this.seg10 = root.m_171324_("seg10");
        this.seg11 = root.m_171324_("seg11");
        this.seg12 = root.m_171324_("seg12");
        this.seg13 = root.m_171324_("seg13");
        this.seg14 = root.m_171324_("seg14");
        this.seg15 = root.m_171324_("seg15");
        this.fist = root.m_171324_("fist");
    }

    /**
     * Defines the part tree that the constructor reads. Root sits at (-1, -2, 0), and every child
     * starts at offset (0, 0, 0) under it, so all segments overlap at the base until m_6973_ moves
     * them.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, -2.0F, 0.0F));

        // Each segment gets two crossed boxes. The first is 8 long on the second axis, which
        // SEGMENT matches; the second is 8.5 long and starts 0.25 earlier, and the two swap their
        // widths on the first and third axes. The CubeDeformation pairs cycle every four segments
        // (0/0.01, 0.003/0.013, 0.006/0.016, 0.009/0.019), so segments stacked at the same offset
        // get slightly different inflation and their faces do not coincide exactly.
        root.m_171599_("seg0", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.01f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Odd-numbered segments add two wider crossed boxes over the 6.25 to 8 stretch of the
        // second axis, with larger inflations of 0.02 and 0.03.
        root.m_171599_("seg1", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.003f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.013f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg2", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.006f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.016f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg3", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.009f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.019f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Restarts the four-step inflation cycle, so seg4, seg8 and seg12 repeat seg0 exactly.
        root.m_171599_("seg4", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.01f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg5", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.003f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.013f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg6", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.006f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.016f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg7", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.009f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.019f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg8", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.01f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg9", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.003f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.013f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg10", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.006f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.016f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg11", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.009f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.019f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg12", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.01f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg13", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.003f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.013f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg14", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.006f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.016f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("seg15", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171488_(-3.375F, 0.0F, -2.375F, 6.75F, 8.0F, 4.75F, new CubeDeformation(0.009f))
                .m_171514_(0, 0)
                .m_171488_(-2.375F, -0.25F, -3.375F, 4.75F, 8.5F, 6.75F, new CubeDeformation(0.019f))
                .m_171514_(26, 29)
                .m_171488_(-3.875F, 6.5F, -2.625F, 7.75F, 1.5F, 5.25F, new CubeDeformation(0.02f))
                .m_171514_(23, 16)
                .m_171488_(-2.625F, 6.25F, -3.875F, 5.25F, 2.0F, 7.75F, new CubeDeformation(0.03f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Two crossed main boxes 4.5 long on the second axis, which FIST matches. Then come four
        // identical small boxes at 4.25, spaced 1.9 apart on the first axis, whose inflation rises
        // by 0.005 each, and two more boxes off the sides.
        root.m_171599_("fist", CubeListBuilder.m_171558_()
                .m_171514_(0, 29)
                .m_171488_(-3.75F, 0.0F, -2.75F, 7.5F, 4.5F, 5.5F, new CubeDeformation(0f))
                .m_171514_(23, 0)
                .m_171488_(-2.75F, -0.25F, -3.75F, 5.5F, 5.0F, 7.5F, new CubeDeformation(0.01f))
                .m_171514_(52, 29)
                .m_171488_(-3.65F, 4.25F, -2.75F, 1.6F, 1.25F, 4.0F, new CubeDeformation(0f))
                .m_171514_(52, 29)
                .m_171488_(-1.75F, 4.25F, -2.75F, 1.6F, 1.25F, 4.0F, new CubeDeformation(0.005f))
                .m_171514_(52, 29)
                .m_171488_(0.15F, 4.25F, -2.75F, 1.6F, 1.25F, 4.0F, new CubeDeformation(0.01f))
                .m_171514_(52, 29)
                .m_171488_(2.05F, 4.25F, -2.75F, 1.6F, 1.25F, 4.0F, new CubeDeformation(0.015f))
                .m_171514_(0, 39)
                .m_171488_(3.5F, 0.5F, -3.0F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0f))
                .m_171514_(8, 39)
                .m_171488_(-3.25F, 1.0F, -4.0F, 6.5F, 3.25F, 0.75F, new CubeDeformation(0f)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Every m_171514_ pair used above stays below the two 64 arguments passed here.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Kept as a float so that clamped strike times PI stays in float arithmetic, giving an
     * argument from 0 to PI.
     */
    private static final float PI = 3.1415927f;
    /**
     * Matches the 8.0 extent of each segment's first box and is subtracted from target so the last
     * segment fits before the fist.
     */
    private static final float SEGMENT = 8.0f;
    /**
     * Matches the fist's 4.5 main box, so the fist's near end sits at target minus 4.5.
     */
    private static final float FIST = 4.5f;
    /**
     * Any reach below 0.75 blocks, since 12 / 16 = 0.75, yields the same base target.
     */
    private static final float REST = 12.0f; // alcance minimo (px)
    private static final float PUSH = 5.0f;  // empuje del golpe (px)

    /**
     * Ignores every argument, entity included, and reads only reach and strike, so equal field
     * values always give the same pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Multiplying reach by 16 puts it in the same units as REST. For example, reach 2 gives 32
        // and max keeps 32, while reach 0.5 gives 8 and REST raises it to 12. The strike term is
        // added after this floor.
        float target = Math.max(REST, reach * 16.0f) + PUSH * Mth.m_14031_(Mth.m_14036_(strike, 0.0f, 1.0f) * PI);
        // Recorrido que reparten los segmentos hasta el puño.
        float chain = Math.max(0.0f, target - FIST - SEGMENT);

        // slide divides by 15, so indices 0 to 15 spread over 0 to chain, with seg0 at 0 and seg15
        // at chain. With target 32, chain is 32 - 4.5 - 8 = 19.5, so seg15's 8-long box ends at
        // 27.5. At target 12, chain would be -0.5 and is clamped to 0, so every segment stacks at
        // the base.
        slide(seg0, 0, chain);
        slide(seg1, 1, chain);
        slide(seg2, 2, chain);
        slide(seg3, 3, chain);
        slide(seg4, 4, chain);
        slide(seg5, 5, chain);
        slide(seg6, 6, chain);
        slide(seg7, 7, chain);
        slide(seg8, 8, chain);
        slide(seg9, 9, chain);
        slide(seg10, 10, chain);
        slide(seg11, 11, chain);
        slide(seg12, 12, chain);
        slide(seg13, 13, chain);
        slide(seg14, 14, chain);
        slide(seg15, 15, chain);

        // Equals chain + SEGMENT whenever chain is above 0, so the fist starts where seg15's first
        // box ends. When chain is clamped, as at target 12, this gives 7.5, and the fist overlaps
        // seg15's 0 to 8 box.
        fist.f_104201_ = target - FIST;
        // Reuses the clamped strike term from target, so the fist grows by 0.12 times that term
        // during the push and stays at factor 1 whenever the term is 0.
        float f = 1.0f + 0.12f * Mth.m_14031_(Mth.m_14036_(strike, 0.0f, 1.0f) * PI);
        // All three scale fields get f so the fist scales evenly, while slide changes only
        // f_233554_ on the segments.
        fist.f_233553_ = f;
        fist.f_233554_ = f;
        fist.f_233555_ = f;
    }

    /**
     * Draws root and with it all seventeen children, so the poses shown reflect the latest m_6973_
     * call made before this one.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** Desplaza el segmento #index proporcional al alcance y lo estira para cerrar juntas. */
    private void slide(ModelPart part, int index, float chain) {
        // Consecutive segments end up chain / 15 apart. For example, chain 19.5 puts seg5 at 6.5
        // and seg6 at 7.8.
        part.f_104201_ = chain * index / 15.0f;
        // Stretching begins only when the spacing chain / 15 exceeds SEGMENT / 1.04, that is, when
        // chain is above about 115.4. Below that, max keeps the factor at 1 because the 8-long
        // boxes already overlap. At chain 150 the spacing is 10 and the factor is 10 / 8 * 1.04 =
        // 1.3, so each box covers 10.4 and overlaps the next by 0.4.
        part.f_233554_ = Math.max(1.0f, (chain / 15.0f / SEGMENT) * 1.04f);
    }
}
