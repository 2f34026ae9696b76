/*
 * Builds a morph model whose head and body are replaced by small cube stacks, with a chain of
 * seven tail segments hanging from the body, and animates it from two progress values, brush and
 * smoke. createBodyLayer builds the mesh, and the field initializers then look up the tail
 * segments by the names that mesh gives them. Each frame the setup override resets pivots and lets
 * the parent class pose the figure. It then eases brush and smoke through smoothstep windows to
 * tilt the torso, swing the paired limbs, spin the whole figure about the vertical axis and bend
 * the tail. posePlayer repeats the torso, limb and spin part of that math on an outside
 * HumanoidModel so it can match the morph, and rendering draws only two parts, one of them the
 * body that carries the tail.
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

public class BakedanukiSmileBrushModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "bakedanuki_smile_brush"), "main");

    public static final float BRUSH_TICKS = 16F;
    public static final float BRUSH_KEY = 8F;
    public static final float SMOKE_TICKS = 30F;
    public static final float SMOKE_KEY = 10F;

    /**
     * Brush progress. Each frame reads it clamped to 0..1, so values outside that range hold the
     * first or last pose. At 0 every brush weight is 0, and its windows run in order: rise 0–0.30,
     * spin 0.32–0.68, retract 0.72–1.
     */
    public float brush = 0F;
    /**
     * Smoke progress, clamped the same way. Its windows are ease-in 0–0.25, a quick mid switch
     * 0.26–0.33 and ease-out 0.80–1.
     */
    public float smoke = 0F;

    /**
     * Tail handles are resolved by walking the chain one child at a time, starting from the
     * inherited part that createBodyLayer names body. Field initializers run after super(root), so
     * that inherited part is already assigned. Each name must match the mesh exactly, because the
     * child lookup throws on a missing name and the model then cannot be constructed.
     */
    private final ModelPart bTail0 = f_102810_.m_171324_("bTail0");
    private final ModelPart bTailS0 = this.bTail0.m_171324_("bTailS0");
    private final ModelPart bTailS1 = this.bTailS0.m_171324_("bTailS1");
    private final ModelPart bTailS2 = this.bTailS1.m_171324_("bTailS2");
    private final ModelPart bTailS3 = this.bTailS2.m_171324_("bTailS3");
    private final ModelPart bTailS4 = this.bTailS3.m_171324_("bTailS4");
    private final ModelPart bTailS5 = this.bTailS4.m_171324_("bTailS5");
    /**
     * Last segment; its rest roll is what the brush and smoke poses cancel in the setup override.
     */
    private final ModelPart bTailS6 = this.bTailS5.m_171324_("bTailS6");

    public BakedanukiSmileBrushModel(ModelPart root) {
        // The inherited parts are assigned during this call, before the tail field initializers
        // above run, which those initializers depend on.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starting from the humanoid mesh keeps every part name the parent class expects,
        // including any this method leaves alone.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // Children added to this top part under an existing name replace the humanoid defaults of
        // that name.
        PartDefinition root = mesh.m_171576_();
        // The head becomes a column of thin plates, each 0.35 tall and 0.2 deep at z -4.735, whose
        // widths rise and then fall row by row, plus one narrow upright block above them. Its
        // pivot stays at the origin.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(8, 70).m_171488_(-0.4843F, -8.3850F, -4.7350F, 1.2486F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(72, 69).m_171488_(-1.0070F, -8.0350F, -4.7350F, 2.4690F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(51, 69).m_171488_(-1.2110F, -7.6850F, -4.7350F, 3.0520F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(19, 69).m_171488_(-1.2826F, -7.3350F, -4.7350F, 3.3701F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(27, 69).m_171488_(-1.2680F, -6.9850F, -4.7350F, 3.5159F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(35, 69).m_171488_(-1.1872F, -6.6350F, -4.7350F, 3.5294F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(43, 69).m_171488_(-1.0501F, -6.2850F, -4.7350F, 3.4302F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(58, 69).m_171488_(-0.8606F, -5.9350F, -4.7350F, 3.2262F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(65, 69).m_171488_(-0.6173F, -5.5850F, -4.7350F, 2.9146F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(78, 69).m_171488_(-0.3105F, -5.2350F, -4.7350F, 2.4760F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(96, 69).m_171488_(0.0910F, -4.8850F, -4.7350F, 1.8480F, 0.3500F, 0.2000F, new CubeDeformation(0.0F))
                .m_171514_(76, 67).m_171488_(0.0050F, -9.3750F, -4.6790F, 0.3000F, 1.1000F, 0.1600F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The body becomes rows of slabs between y 7.78 and about 12.66, mostly 0.5 tall, lying
        // between z 1.159 and about 3.78. At each level a wide row is paired with a narrower one
        // behind it. The variable is kept because the tail hangs from it.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(18, 65).m_171488_(-1.4700F, 7.7800F, 2.0800F, 3.0000F, 0.5000F, 0.5750F, new CubeDeformation(0.0F))
                .m_171514_(101, 69).m_171488_(-1.0950F, 7.7800F, 2.6550F, 2.2500F, 0.5000F, 0.2500F, new CubeDeformation(0.0F))
                .m_171514_(100, 59).m_171488_(-2.5910F, 8.2800F, 2.0800F, 5.2420F, 0.5000F, 0.8210F, new CubeDeformation(0.0F))
                .m_171514_(10, 69).m_171488_(-1.9660F, 8.2800F, 2.9010F, 3.9920F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                .m_171514_(110, 56).m_171488_(-3.2200F, 8.7800F, 2.0800F, 6.5000F, 0.5000F, 0.9500F, new CubeDeformation(0.0F))
                .m_171514_(101, 67).m_171488_(-2.4700F, 8.7800F, 3.0300F, 5.0000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(60, 56).m_171488_(-3.5910F, 9.2800F, 2.0800F, 7.2420F, 0.5000F, 1.0710F, new CubeDeformation(0.0F))
                .m_171514_(77, 67).m_171488_(-2.7160F, 9.2800F, 3.1510F, 5.4920F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(42, 56).m_171488_(-3.7200F, 9.7800F, 2.0800F, 7.5000F, 0.8750F, 1.0750F, new CubeDeformation(0.0F))
                .m_171514_(113, 59).m_171488_(-2.8450F, 9.7800F, 3.1550F, 5.7500F, 0.8750F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(77, 56).m_171488_(-3.5910F, 10.6550F, 2.0800F, 7.2420F, 0.5000F, 1.0710F, new CubeDeformation(0.0F))
                .m_171514_(0, 61).m_171488_(-2.7160F, 10.6550F, 3.1510F, 5.4920F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(94, 56).m_171488_(-3.3450F, 11.1550F, 2.0800F, 6.7500F, 0.5000F, 0.9500F, new CubeDeformation(0.0F))
                .m_171514_(89, 67).m_171488_(-2.5950F, 11.1550F, 3.0300F, 5.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(30, 59).m_171488_(-2.7160F, 12.0800F, 1.5340F, 5.4920F, 0.0750F, 1.4920F, new CubeDeformation(0.0F))
                .m_171514_(13, 61).m_171488_(-2.7160F, 11.6550F, 2.0800F, 5.4920F, 0.4250F, 0.9460F, new CubeDeformation(0.0F))
                .m_171514_(112, 67).m_171488_(-2.0910F, 12.0800F, 1.1590F, 4.2420F, 0.0750F, 0.3750F, new CubeDeformation(0.0F))
                .m_171514_(0, 69).m_171488_(-2.0910F, 11.6550F, 3.0260F, 4.2420F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                .m_171514_(26, 65).m_171488_(-1.5950F, 12.1550F, 1.9050F, 3.2500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(84, 69).m_171488_(-1.2200F, 12.1550F, 1.6550F, 2.5000F, 0.5000F, 0.2500F, new CubeDeformation(0.0F))
                .m_171514_(90, 69).m_171488_(-1.2200F, 12.1550F, 2.6550F, 2.5000F, 0.5000F, 0.2500F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Empty anchor set 10.2 down and 2.3 back from the body pivot. The idle sway and the sit
        // pitch rotate it, and that carries the whole tail.
        PartDefinition bTail0 = body.m_171599_("bTail0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.2F, 2.3F));
        // First segment, turned a quarter turn on x and on z plus -0.5091 on y. Its rows of three
        // boxes, a wide centre slab with a narrower strip on each z side, widen row by row from
        // 3.25 to about 5.74 across.
        PartDefinition bTailS0 = bTail0.m_171599_("bTailS0", CubeListBuilder.m_171558_()
                        .m_171514_(12, 56).m_171488_(-1.6205F, 0.0045F, -0.9955F, 3.2500F, 0.5000F, 2.0000F, new CubeDeformation(0.0F))
                        .m_171514_(90, 65).m_171488_(-1.2455F, 0.0045F, -1.6205F, 2.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(97, 65).m_171488_(-1.2455F, 0.0045F, 1.0045F, 2.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(65, 53).m_171488_(-1.7415F, 0.5045F, -1.1165F, 3.4920F, 0.5000F, 2.2420F, new CubeDeformation(0.0F))
                        .m_171514_(104, 65).m_171488_(-1.3665F, 0.5045F, -1.7415F, 2.7420F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(111, 65).m_171488_(-1.3665F, 0.5045F, 1.1255F, 2.7420F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(77, 53).m_171488_(-1.8705F, 1.0045F, -1.1205F, 3.7500F, 0.5000F, 2.2500F, new CubeDeformation(0.0F))
                        .m_171514_(118, 65).m_171488_(-1.3705F, 1.0045F, -1.8705F, 2.7500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(0, 67).m_171488_(-1.3705F, 1.0045F, 1.1295F, 2.7500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(84, 50).m_171488_(-1.9915F, 1.5045F, -1.2415F, 3.9920F, 0.5000F, 2.4920F, new CubeDeformation(0.0F))
                        .m_171514_(34, 65).m_171488_(-1.4915F, 1.5045F, -1.9915F, 2.9920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(42, 65).m_171488_(-1.4915F, 1.5045F, 1.2505F, 2.9920F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(45, 43).m_171488_(-2.1205F, 2.0045F, -1.3705F, 4.2500F, 0.5000F, 2.7500F, new CubeDeformation(0.0F))
                        .m_171514_(50, 65).m_171488_(-1.6205F, 2.0045F, -2.1205F, 3.2500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(58, 65).m_171488_(-1.6205F, 2.0045F, 1.3795F, 3.2500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(100, 39).m_171488_(-2.2415F, 2.5045F, -1.3665F, 4.4920F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                        .m_171514_(84, 63).m_171488_(-1.7415F, 2.5045F, -2.2415F, 3.4920F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(93, 63).m_171488_(-1.7415F, 2.5045F, 1.3755F, 3.4920F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(52, 39).m_171488_(-2.3705F, 3.0045F, -1.4955F, 4.7500F, 0.5000F, 3.0000F, new CubeDeformation(0.0F))
                        .m_171514_(102, 63).m_171488_(-1.7455F, 3.0045F, -2.3705F, 3.5000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(111, 63).m_171488_(-1.7455F, 3.0045F, 1.5045F, 3.5000F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(68, 39).m_171488_(-2.4915F, 3.5045F, -1.4915F, 4.9920F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
                        .m_171514_(44, 63).m_171488_(-1.8665F, 3.5045F, -2.4915F, 3.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(54, 63).m_171488_(-1.8665F, 3.5045F, 1.5005F, 3.7420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(0, 39).m_171488_(-2.7455F, 4.0045F, -1.7455F, 5.5000F, 0.3750F, 3.5000F, new CubeDeformation(0.0F))
                        .m_171514_(74, 61).m_171488_(-2.1205F, 4.0045F, -2.7455F, 4.2500F, 0.3750F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(85, 61).m_171488_(-2.1205F, 4.0045F, 1.7545F, 4.2500F, 0.3750F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(82, 34).m_171488_(-2.8665F, 4.3795F, -1.7415F, 5.7420F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                        .m_171514_(96, 61).m_171488_(-2.1165F, 4.3795F, -2.8665F, 4.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(107, 61).m_171488_(-2.1165F, 4.3795F, 1.7505F, 4.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, -0.5091F, 1.5708F));
        // Each following segment sits at its parent's far end along local y (4.9244 here) and
        // rolls on z by its own rest angle, 0.4306 here. The setup override later adds the
        // negative of these rolls to straighten the chain.
        PartDefinition bTailS1 = bTailS0.m_171599_("bTailS1", CubeListBuilder.m_171558_()
                        .m_171514_(101, 34).m_171488_(-2.8620F, -1.0020F, -1.7370F, 5.7500F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                        .m_171514_(0, 63).m_171488_(-2.1120F, -1.0020F, -2.8620F, 4.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(11, 63).m_171488_(-2.1120F, -1.0020F, 1.7630F, 4.2500F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(86, 29).m_171488_(-2.9830F, -0.5020F, -1.8580F, 5.9920F, 0.5000F, 3.7420F, new CubeDeformation(0.0F))
                        .m_171514_(26, 61).m_171488_(-2.2330F, -0.5020F, -2.9830F, 4.4920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(38, 61).m_171488_(-2.2330F, -0.5020F, 1.8840F, 4.4920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(23, 29).m_171488_(-3.1120F, -0.0020F, -1.9870F, 6.2500F, 1.0000F, 4.0000F, new CubeDeformation(0.0F))
                        .m_171514_(89, 53).m_171488_(-2.3620F, -0.0020F, -3.1120F, 4.7500F, 1.0000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(101, 53).m_171488_(-2.3620F, -0.0020F, 2.0130F, 4.7500F, 1.0000F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(44, 29).m_171488_(-3.2330F, 0.9980F, -1.9830F, 6.4920F, 1.0000F, 3.9920F, new CubeDeformation(0.0F))
                        .m_171514_(97, 50).m_171488_(-2.4830F, 0.9980F, -3.2330F, 4.9920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(110, 50).m_171488_(-2.4830F, 0.9980F, 2.0090F, 4.9920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(71, 23).m_171488_(-3.3620F, 1.9980F, -2.1120F, 6.7500F, 1.0000F, 4.2500F, new CubeDeformation(0.0F))
                        .m_171514_(0, 53).m_171488_(-2.6120F, 1.9980F, -3.3620F, 5.2500F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(13, 53).m_171488_(-2.6120F, 1.9980F, 2.1380F, 5.2500F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(48, 23).m_171488_(-3.4830F, 2.9980F, -2.1080F, 6.9920F, 1.0000F, 4.2420F, new CubeDeformation(0.0F))
                        .m_171514_(0, 50).m_171488_(-2.6080F, 2.9980F, -3.4830F, 5.2420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(14, 50).m_171488_(-2.6080F, 2.9980F, 2.1340F, 5.2420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(0, 23).m_171488_(-3.6120F, 3.9980F, -2.2370F, 7.2500F, 1.0000F, 4.5000F, new CubeDeformation(0.0F))
                        .m_171514_(28, 50).m_171488_(-2.7370F, 3.9980F, -3.6120F, 5.5000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(42, 50).m_171488_(-2.7370F, 3.9980F, 2.2630F, 5.5000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(26, 17).m_171488_(-3.7330F, 4.9980F, -2.3580F, 7.4920F, 1.0000F, 4.7420F, new CubeDeformation(0.0F))
                        .m_171514_(91, 43).m_171488_(-2.8580F, 4.9980F, -3.7330F, 5.7420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(106, 43).m_171488_(-2.8580F, 4.9980F, 2.3840F, 5.7420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(51, 17).m_171488_(-3.8620F, 5.9980F, -2.3620F, 7.7500F, 0.5000F, 4.7500F, new CubeDeformation(0.0F))
                        .m_171514_(0, 59).m_171488_(-2.9870F, 5.9980F, -3.8620F, 6.0000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(15, 59).m_171488_(-2.9870F, 5.9980F, 2.3880F, 6.0000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.9244F, 0.0F, 0.0F, -0.0F, 0.4306F));
        // Rest roll 0.3569 at 6.4405 along the parent; these are the widest rows of the chain, up
        // to 8.49 across.
        PartDefinition bTailS2 = bTailS1.m_171599_("bTailS2", CubeListBuilder.m_171558_()
                        .m_171514_(76, 17).m_171488_(-3.8535F, -1.3435F, -2.3535F, 7.7500F, 1.0000F, 4.7500F, new CubeDeformation(0.0F))
                        .m_171514_(0, 47).m_171488_(-2.9785F, -1.3435F, -3.8535F, 6.0000F, 1.0000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(15, 47).m_171488_(-2.9785F, -1.3435F, 2.3965F, 6.0000F, 1.0000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(82, 0).m_171488_(-3.9745F, -0.3435F, -2.4745F, 7.9920F, 2.5000F, 4.9920F, new CubeDeformation(0.0F))
                        .m_171514_(0, 43).m_171488_(-2.9745F, -0.3435F, -3.9745F, 5.9920F, 2.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(15, 43).m_171488_(-2.9745F, -0.3435F, 2.5175F, 5.9920F, 2.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(55, 0).m_171488_(-4.1035F, 2.1565F, -2.4785F, 8.2500F, 3.0000F, 5.0000F, new CubeDeformation(0.0F))
                        .m_171514_(18, 34).m_171488_(-3.1035F, 2.1565F, -4.1035F, 6.2500F, 3.0000F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(34, 34).m_171488_(-3.1035F, 2.1565F, 2.5215F, 6.2500F, 3.0000F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(0, 10).m_171488_(-4.2245F, 5.1565F, -2.5995F, 8.4920F, 1.5000F, 5.2420F, new CubeDeformation(0.0F))
                        .m_171514_(18, 39).m_171488_(-3.2245F, 5.1565F, -4.2245F, 6.4920F, 1.5000F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(35, 39).m_171488_(-3.2245F, 5.1565F, 2.6425F, 6.4920F, 1.5000F, 1.6250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.4405F, 0.0F, 0.0F, -0.0F, 0.3569F));
        // Only two tall rows of three boxes; rest roll 0.3706.
        PartDefinition bTailS3 = bTailS2.m_171599_("bTailS3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4.2200F, -1.4575F, -2.5950F, 8.5000F, 4.6250F, 5.2500F, new CubeDeformation(0.0F))
                        .m_171514_(53, 10).m_171488_(-3.2200F, -1.4575F, -4.2200F, 6.5000F, 4.6250F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(70, 10).m_171488_(-3.2200F, -1.4575F, 2.6550F, 6.5000F, 4.6250F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(28, 0).m_171488_(-4.0910F, 3.1675F, -2.4660F, 8.2420F, 3.1250F, 4.9920F, new CubeDeformation(0.0F))
                        .m_171514_(50, 34).m_171488_(-3.0910F, 3.1675F, -4.0910F, 6.2420F, 3.1250F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(66, 34).m_171488_(-3.0910F, 3.1675F, 2.5260F, 6.2420F, 3.1250F, 1.6250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.6483F, 0.0F, 0.0F, -0.0F, 0.3706F));
        // Rows narrow again from 8.25 to about 7 across; rest roll 0.1009.
        PartDefinition bTailS4 = bTailS3.m_171599_("bTailS4", CubeListBuilder.m_171558_()
                        .m_171514_(87, 10).m_171488_(-4.0865F, -1.4140F, -2.4615F, 8.2500F, 1.0000F, 5.0000F, new CubeDeformation(0.0F))
                        .m_171514_(59, 43).m_171488_(-3.0865F, -1.4140F, -4.0865F, 6.2500F, 1.0000F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(75, 43).m_171488_(-3.0865F, -1.4140F, 2.5385F, 6.2500F, 1.0000F, 1.6250F, new CubeDeformation(0.0F))
                        .m_171514_(0, 17).m_171488_(-3.9575F, -0.4140F, -2.4575F, 7.9920F, 1.0000F, 4.9920F, new CubeDeformation(0.0F))
                        .m_171514_(30, 47).m_171488_(-2.9575F, -0.4140F, -3.9575F, 5.9920F, 1.0000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(45, 47).m_171488_(-2.9575F, -0.4140F, 2.5345F, 5.9920F, 1.0000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(28, 10).m_171488_(-3.8365F, 0.5860F, -2.3365F, 7.7500F, 1.5000F, 4.7500F, new CubeDeformation(0.0F))
                        .m_171514_(60, 47).m_171488_(-2.9615F, 0.5860F, -3.8365F, 6.0000F, 1.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(75, 47).m_171488_(-2.9615F, 0.5860F, 2.4135F, 6.0000F, 1.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(101, 17).m_171488_(-3.7075F, 2.0860F, -2.3325F, 7.4920F, 1.0000F, 4.7420F, new CubeDeformation(0.0F))
                        .m_171514_(90, 47).m_171488_(-2.8325F, 2.0860F, -3.7075F, 5.7420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(105, 47).m_171488_(-2.8325F, 2.0860F, 2.4095F, 5.7420F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(24, 23).m_171488_(-3.5865F, 3.0860F, -2.2115F, 7.2500F, 1.5000F, 4.5000F, new CubeDeformation(0.0F))
                        .m_171514_(56, 50).m_171488_(-2.7115F, 3.0860F, -3.5865F, 5.5000F, 1.5000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(70, 50).m_171488_(-2.7115F, 3.0860F, 2.2885F, 5.5000F, 1.5000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(93, 23).m_171488_(-3.4575F, 4.5860F, -2.0825F, 6.9920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
                        .m_171514_(44, 59).m_171488_(-2.5825F, 4.5860F, -3.4575F, 5.2420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(58, 59).m_171488_(-2.5825F, 4.5860F, 2.1595F, 5.2420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.229F, 0.0F, 0.0F, -0.0F, 0.1009F));
        // At rest this segment rolls the other way, -0.4636, and it tapers from 7 to 4 across.
        PartDefinition bTailS5 = bTailS4.m_171599_("bTailS5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 29).m_171488_(-3.4530F, -1.1780F, -2.0780F, 7.0000F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
                        .m_171514_(72, 59).m_171488_(-2.5780F, -1.1780F, -3.4530F, 5.2500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(86, 59).m_171488_(-2.5780F, -1.1780F, 2.1720F, 5.2500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                        .m_171514_(65, 29).m_171488_(-3.1990F, -0.6780F, -1.9490F, 6.4920F, 1.0000F, 3.9920F, new CubeDeformation(0.0F))
                        .m_171514_(26, 53).m_171488_(-2.4490F, -0.6780F, -3.1990F, 4.9920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(39, 53).m_171488_(-2.4490F, -0.6780F, 2.0430F, 4.9920F, 1.0000F, 1.2500F, new CubeDeformation(0.0F))
                        .m_171514_(106, 29).m_171488_(-2.9530F, 0.3220F, -1.8280F, 6.0000F, 0.8750F, 3.7500F, new CubeDeformation(0.0F))
                        .m_171514_(50, 61).m_171488_(-2.2030F, 0.3220F, -2.9530F, 4.5000F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(62, 61).m_171488_(-2.2030F, 0.3220F, 1.9220F, 4.5000F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                        .m_171514_(0, 34).m_171488_(-2.6990F, 1.1970F, -1.6990F, 5.4920F, 1.0000F, 3.4920F, new CubeDeformation(0.0F))
                        .m_171514_(22, 63).m_171488_(-2.0740F, 1.1970F, -2.6990F, 4.2420F, 1.0000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(33, 63).m_171488_(-2.0740F, 1.1970F, 1.7930F, 4.2420F, 1.0000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(84, 39).m_171488_(-2.4530F, 2.1970F, -1.4530F, 5.0000F, 1.0000F, 3.0000F, new CubeDeformation(0.0F))
                        .m_171514_(64, 63).m_171488_(-1.8280F, 2.1970F, -2.4530F, 3.7500F, 1.0000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(74, 63).m_171488_(-1.8280F, 2.1970F, 1.5470F, 3.7500F, 1.0000F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(30, 43).m_171488_(-2.1990F, 3.1970F, -1.3240F, 4.4920F, 0.8750F, 2.7420F, new CubeDeformation(0.0F))
                        .m_171514_(0, 65).m_171488_(-1.6990F, 3.1970F, -2.1990F, 3.4920F, 0.8750F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(9, 65).m_171488_(-1.6990F, 3.1970F, 1.4180F, 3.4920F, 0.8750F, 0.8750F, new CubeDeformation(0.0F))
                        .m_171514_(52, 53).m_171488_(-1.9530F, 4.0720F, -1.2030F, 4.0000F, 0.5000F, 2.5000F, new CubeDeformation(0.0F))
                        .m_171514_(66, 65).m_171488_(-1.4530F, 4.0720F, -1.9530F, 3.0000F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(74, 65).m_171488_(-1.4530F, 4.0720F, 1.2970F, 3.0000F, 0.5000F, 0.7500F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.099F, 0.0F, 0.0F, -0.0F, -0.4636F));
        // Tip segment with rest roll -0.3773, ending in single blocks 0.6 and 0.9 wide. It is not
        // kept in a variable because nothing hangs from it.
        bTailS5.m_171599_("bTailS6", CubeListBuilder.m_171558_()
                        .m_171514_(113, 53).m_171488_(-1.8195F, -0.6445F, -1.0695F, 3.7500F, 0.5000F, 2.2500F, new CubeDeformation(0.0F))
                        .m_171514_(7, 67).m_171488_(-1.3195F, -0.6445F, -1.8195F, 2.7500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(14, 67).m_171488_(-1.3195F, -0.6445F, 1.1805F, 2.7500F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(0, 56).m_171488_(-1.6905F, -0.1445F, -1.0655F, 3.4920F, 0.5000F, 2.2420F, new CubeDeformation(0.0F))
                        .m_171514_(21, 67).m_171488_(-1.3155F, -0.1445F, -1.6905F, 2.7420F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(28, 67).m_171488_(-1.3155F, -0.1445F, 1.1765F, 2.7420F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(23, 56).m_171488_(-1.4445F, 0.3555F, -0.8195F, 3.0000F, 0.6250F, 1.7500F, new CubeDeformation(0.0F))
                        .m_171514_(42, 67).m_171488_(-1.0695F, 0.3555F, -1.4445F, 2.2500F, 0.6250F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(48, 67).m_171488_(-1.0695F, 0.3555F, 0.9305F, 2.2500F, 0.6250F, 0.6250F, new CubeDeformation(0.0F))
                        .m_171514_(33, 56).m_171488_(-1.3155F, 0.9805F, -0.8155F, 2.7420F, 0.5000F, 1.7420F, new CubeDeformation(0.0F))
                        .m_171514_(106, 69).m_171488_(-0.9405F, 0.9805F, -1.3155F, 1.9920F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                        .m_171514_(111, 69).m_171488_(-0.9405F, 0.9805F, 0.9265F, 1.9920F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                        .m_171514_(82, 65).m_171488_(-1.0695F, 1.4805F, -0.6945F, 2.2500F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(116, 69).m_171488_(-0.8195F, 1.4805F, -1.0695F, 1.7500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                        .m_171514_(121, 69).m_171488_(-0.8195F, 1.4805F, 0.8055F, 1.7500F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                        .m_171514_(35, 67).m_171488_(-0.9405F, 1.9805F, -0.5655F, 1.9920F, 0.5000F, 1.2420F, new CubeDeformation(0.0F))
                        .m_171514_(0, 70).m_171488_(-0.6905F, 1.9805F, -0.9405F, 1.4920F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                        .m_171514_(4, 70).m_171488_(-0.6905F, 1.9805F, 0.6765F, 1.4920F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                        .m_171514_(54, 67).m_171488_(-0.6945F, 2.4805F, -0.6945F, 1.5000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
                        .m_171514_(60, 67).m_171488_(-0.5655F, 2.9805F, -0.5655F, 1.2420F, 0.5000F, 1.2420F, new CubeDeformation(0.0F))
                        .m_171514_(65, 67).m_171488_(-0.4445F, 3.4805F, -0.4445F, 1.0000F, 0.6250F, 1.0000F, new CubeDeformation(0.0F))
                        .m_171514_(73, 67).m_171488_(-0.1450F, 3.7550F, -0.1450F, 0.6000F, 1.3000F, 0.6000F, new CubeDeformation(0.0F))
                        .m_171514_(69, 67).m_171488_(-0.2950F, 5.0550F, -0.2950F, 0.9000F, 0.7000F, 0.9000F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.5607F, 0.0F, 0.0F, -0.0F, -0.3773F));
        // Arms and legs keep the usual humanoid pivots but have no cubes, so they add no geometry
        // yet can still be posed and copied from.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Texture sheet 128 wide and 256 tall.
        return LayerDefinition.m_171565_(mesh, 128, 256);
    }

    /**
     * Per-frame pose. Many steps below use += and add to whatever the part holds, so they rely on
     * the reset and the parent call before them to start each frame from a fresh pose. Brush and
     * smoke are layered on next, and the tail is posed last; this is the only place the tail is
     * posed.
     */
    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The reset comes before the parent call so the parent's pose is not wiped afterwards.
        RendererHelper.resetModelToDefaultPivots(this);
        // Everything below adjusts the pose this call leaves.
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Every brush weight below is a smoothstep t*t*(3-2t) of a clamped window, so each ramps
        // from 0 to 1 with flat ends.
        float lengthAnim = Mth.m_14036_(this.brush, 0F, 1F);
        // Rise window 0..0.30: brush 0.15 gives riseT 0.5 and enterRoot 0.25*2 = 0.5.
        float riseT = Mth.m_14036_((lengthAnim - 0F) / 0.30F, 0F, 1F);
        float enterRoot = riseT * riseT * (3F - 2F * riseT);
        // Spin window 0.32..0.68: brush 0.5 gives midT (0.5-0.32)/0.36 = 0.5 and travel 0.5.
        float midT = Mth.m_14036_((lengthAnim - 0.32F) / 0.36F, 0F, 1F);
        float travel = midT * midT * (3F - 2F * midT);
        // Retract window 0.72..1: brush 0.86 gives fallT 0.5.
        float fallT = Mth.m_14036_((lengthAnim - 0.72F) / 0.28F, 0F, 1F);
        float retractRoot = fallT * fallT * (3F - 2F * fallT);
        // Lean weight. It rises in the first window, holds at 1 from 0.30 to 0.72 and falls to 0
        // at brush 1. For example, brush 0.86 gives enterRoot 1 and retractRoot 0.5, so leadOut is
        // 0.5.
        float leadOut = enterRoot * (1F - retractRoot);
        // Turn angle about the vertical axis. While the figure rises it winds back to -0.6, then
        // travel unwinds that and adds a full turn. Brush 0.3 gives -0.6, 0.5 gives -0.3 + pi ≈
        // 2.84, and 1 gives 2*pi, which looks the same as 0, so the pose does not jump when brush
        // ends.
        float Zdrift = -0.6F * enterRoot * (1F - travel) + travel * (2F * Mth.f_14133_);

        // Smoke uses the same smoothstep windows: in 0..0.25, mid 0.26..0.33, out 0.80..1.
        float smokeAnim = Mth.m_14036_(this.smoke, 0F, 1F);
        float smokeInT = Mth.m_14036_((smokeAnim - 0F) / 0.25F, 0F, 1F);
        float smokeIn = smokeInT * smokeInT * (3F - 2F * smokeInT);
        // The mid window is only 0.07 wide, so smokeMid switches almost at once; smoke 0.295 gives
        // smokeMidT 0.5.
        float smokeMidT = Mth.m_14036_((smokeAnim - 0.26F) / 0.07F, 0F, 1F);
        float smokeMid = smokeMidT * smokeMidT * (3F - 2F * smokeMidT);
        float smokeOutT = Mth.m_14036_((smokeAnim - 0.80F) / 0.20F, 0F, 1F);
        float smokeOut = smokeOutT * smokeOutT * (3F - 2F * smokeOutT);
        // smokeOnly covers the whole smoke span, smokeOffBrush only the part before the mid
        // switch, and smokeMidOnly runs from the switch to the fade. Smoke 0.5 gives smokeIn 1,
        // smokeMid 1 and smokeOut 0, so smokeOnly is 1, smokeOffBrush 0 and smokeMidOnly 1. Smoke
        // 0.9 halves smokeOnly and smokeMidOnly.
        float smokeOnly = smokeIn * (1F - smokeOut);
        float smokeOffBrush = smokeIn * (1F - smokeMid);
        float smokeMidOnly = smokeMid * (1F - smokeOut);

        // ageInTicks and limbSwing drive the idle tail sway phase. In posePlayer the same formula is fed
        // partialTicks and limbSwing.
        float tailTime = ageInTicks * 0.06F + limbSwing * 0.5F;
        // Forward pitch added to the body: 0.2 at full lean plus 0.15 in the smoke mid phase, so
        // 0.35 when both are full.
        float radianMirrorOnly = leadOut * 0.2F + smokeMidOnly * 0.15F;
        float smokeTiltCos = Mth.m_14089_(radianMirrorOnly);
        float smokeTiltSin = Mth.m_14031_(radianMirrorOnly);
        // Pivot shifts that keep the point 12 units below the body pivot in place while the body
        // pitches by radianMirrorOnly. At 0.2 rad, cos 0.98007 and sin 0.19867 give a y shift of
        // 12-11.761 = 0.239 and a z shift of -2.384.
        float radianSmokeJump = 12F - 12F * smokeTiltCos;
        float healthSmokeTilt = -12F * smokeTiltSin;
        this.f_102810_.f_104203_ += radianMirrorOnly;
        this.f_102810_.f_104201_ += radianSmokeJump;
        this.f_102810_.f_104202_ += healthSmokeTilt;
        // f_102808_ takes the same shift as the body so it stays with the tilted torso; its pitch
        // is changed only by smoke below.
        this.f_102808_.f_104201_ += radianSmokeJump;
        this.f_102808_.f_104202_ += healthSmokeTilt;
        // f_102811_ and f_102812_ take the body's shift plus the rotated offset of a point 2 units
        // below the body pivot, the height createBodyLayer gives the arm pivots. At 0.2 rad that
        // adds 2cos-2 = -0.04 in y and 2sin = 0.397 in z.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + radianSmokeJump + 2F * smokeTiltCos - 2F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + healthSmokeTilt + 2F * smokeTiltSin;
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + radianSmokeJump + 2F * smokeTiltCos - 2F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + healthSmokeTilt + 2F * smokeTiltSin;
        // The same pair pitches by 40% of the body pitch and rolls apart with opposite signs, up
        // to ±0.8 at full lean.
        this.f_102811_.f_104203_ += radianMirrorOnly * 0.4F;
        this.f_102812_.f_104203_ += radianMirrorOnly * 0.4F;
        this.f_102811_.f_104205_ += leadOut * 0.8F;
        this.f_102812_.f_104205_ -= leadOut * 0.8F;
        // Smoke blends rather than adds. At smokeOnly 1 the pitch becomes -1.25 and the yaws ∓0.55
        // whatever came before, and at 0.5 half the earlier value is kept. Because this runs after
        // the lean steps, smoke overrides the pitch those steps set.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1F - smokeOnly) - smokeOnly * 1.25F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1F - smokeOnly) - smokeOnly * 1.25F;
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1F - smokeOnly) - smokeOnly * 0.55F;
        this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1F - smokeOnly) + smokeOnly * 0.55F;
        // f_102808_ pitches by up to 0.15 during smoke.
        this.f_102808_.f_104203_ += smokeOnly * 0.15F;

        // Spins the six parts together about the vertical axis. Each pivot's x and z are rotated
        // by Zdrift around the origin, and Zdrift is added to each yaw, so the figure turns as
        // one. rotOldX keeps the old x because the new z still needs it after x is overwritten.
        float zc = Mth.m_14089_(Zdrift);
        float zs = Mth.m_14031_(Zdrift);
        float rotOldX = this.f_102808_.f_104200_;
        this.f_102808_.f_104200_ = rotOldX * zc + this.f_102808_.f_104202_ * zs;
        this.f_102808_.f_104202_ = -rotOldX * zs + this.f_102808_.f_104202_ * zc;
        this.f_102808_.f_104204_ += Zdrift;
        rotOldX = this.f_102810_.f_104200_;
        this.f_102810_.f_104200_ = rotOldX * zc + this.f_102810_.f_104202_ * zs;
        this.f_102810_.f_104202_ = -rotOldX * zs + this.f_102810_.f_104202_ * zc;
        this.f_102810_.f_104204_ += Zdrift;
        rotOldX = this.f_102811_.f_104200_;
        this.f_102811_.f_104200_ = rotOldX * zc + this.f_102811_.f_104202_ * zs;
        this.f_102811_.f_104202_ = -rotOldX * zs + this.f_102811_.f_104202_ * zc;
        this.f_102811_.f_104204_ += Zdrift;
        rotOldX = this.f_102812_.f_104200_;
        this.f_102812_.f_104200_ = rotOldX * zc + this.f_102812_.f_104202_ * zs;
        this.f_102812_.f_104202_ = -rotOldX * zs + this.f_102812_.f_104202_ * zc;
        this.f_102812_.f_104204_ += Zdrift;
        rotOldX = this.f_102813_.f_104200_;
        this.f_102813_.f_104200_ = rotOldX * zc + this.f_102813_.f_104202_ * zs;
        this.f_102813_.f_104202_ = -rotOldX * zs + this.f_102813_.f_104202_ * zc;
        this.f_102813_.f_104204_ += Zdrift;
        rotOldX = this.f_102814_.f_104200_;
        this.f_102814_.f_104200_ = rotOldX * zc + this.f_102814_.f_104202_ * zs;
        this.f_102814_.f_104202_ = -rotOldX * zs + this.f_102814_.f_104202_ * zc;
        this.f_102814_.f_104204_ += Zdrift;
        // Runs after every change to f_102808_ so that f_102809_ copies its final pose.
        this.f_102809_.m_104315_(this.f_102808_);

        // Tail root pitch while the inherited flag f_102817_ is set; it fades with basePose just
        // as the sway does.
        float sit = this.f_102817_ ? -0.5F : 0F;
        // Idle weight that drops to 0 whenever any of the three pose weights is full; leadOut 0.5
        // alone gives 0.5.
        float basePose = (1F - leadOut) * (1F - smokeOffBrush) * (1F - smokeMidOnly);
        // The tail root sways ±0.1 in yaw with sin(tailTime). These two values are set rather than
        // added, so the anchor never keeps last frame's value.
        this.bTail0.f_104204_ = Mth.m_14031_(tailTime) * 0.1F * basePose;
        this.bTail0.f_104203_ = sit * basePose;
        // Zero-weight terms leave this axis at its reset value. bTailS0 turns only in yaw: +0.569
        // at full lean, -0.4874 before the smoke mid switch and +1.1948 after it.
        this.bTailS0.f_104203_ = this.bTailS0.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        this.bTailS0.f_104204_ = this.bTailS0.f_104204_ + 0.569F * leadOut + -0.4874F * smokeOffBrush + 1.1948F * smokeMidOnly;
        this.bTailS0.f_104205_ = this.bTailS0.f_104205_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // Segments S1 to S6 pitch with a small ±0.04 wave, each 0.8 later in phase than the one
        // before, so the sway travels down the tail while basePose is above 0.
        this.bTailS1.f_104203_ = this.bTailS1.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 0.8F) * 0.04F * basePose;
        this.bTailS1.f_104204_ = this.bTailS1.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // Roll weights mirror the rest rolls from createBodyLayer. Starting from the rest roll
        // 0.4306, full lean gives 0.4306-0.4306 = 0 and straightens this joint, while in the smoke
        // mid phase -0.5568 bends it past straight to -0.1262.
        this.bTailS1.f_104205_ = this.bTailS1.f_104205_ + -0.4306F * leadOut + -0.4306F * smokeOffBrush + -0.5568F * smokeMidOnly;
        this.bTailS2.f_104203_ = this.bTailS2.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 1.6F) * 0.04F * basePose;
        this.bTailS2.f_104204_ = this.bTailS2.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // Same scheme: -0.3569 cancels the rest roll, while the mid-phase weight -0.1575 leaves
        // 0.1994.
        this.bTailS2.f_104205_ = this.bTailS2.f_104205_ + -0.3569F * leadOut + -0.3569F * smokeOffBrush + -0.1575F * smokeMidOnly;
        this.bTailS3.f_104203_ = this.bTailS3.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 2.4F) * 0.04F * basePose;
        this.bTailS3.f_104204_ = this.bTailS3.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // The mid phase adds 0.0749 here, bending this joint further to 0.4455.
        this.bTailS3.f_104205_ = this.bTailS3.f_104205_ + -0.3706F * leadOut + -0.3706F * smokeOffBrush + 0.0749F * smokeMidOnly;
        this.bTailS4.f_104203_ = this.bTailS4.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 3.2F) * 0.04F * basePose;
        this.bTailS4.f_104204_ = this.bTailS4.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // The mid phase adds 0.0513, giving 0.1522.
        this.bTailS4.f_104205_ = this.bTailS4.f_104205_ + -0.1009F * leadOut + -0.1009F * smokeOffBrush + 0.0513F * smokeMidOnly;
        this.bTailS5.f_104203_ = this.bTailS5.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 4.0F) * 0.04F * basePose;
        this.bTailS5.f_104204_ = this.bTailS5.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // All three weights cancel the -0.4636 rest roll, leaving 0.0001 at full weight.
        this.bTailS5.f_104205_ = this.bTailS5.f_104205_ + 0.4637F * leadOut + 0.4637F * smokeOffBrush + 0.4637F * smokeMidOnly;
        this.bTailS6.f_104203_ = this.bTailS6.f_104203_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly
                + Mth.m_14031_(tailTime * 1.2F + 4.8F) * 0.04F * basePose;
        this.bTailS6.f_104204_ = this.bTailS6.f_104204_ + 0F * leadOut + 0F * smokeOffBrush + 0F * smokeMidOnly;
        // Likewise, each weight brings the -0.3773 rest roll to -0.0001.
        this.bTailS6.f_104205_ = this.bTailS6.f_104205_ + 0.3772F * leadOut + 0.3772F * smokeOffBrush + 0.3772F * smokeMidOnly;
    }

    /**
     * Applies the same torso, limb and spin math as the setup override to another HumanoidModel,
     * driven by morph's brush and smoke; the tail is not posed here. It adds to the model's
     * current pose and never resets it, so it needs a freshly posed model on each call, and
     * calling it twice in one frame stacks the offsets.
     */
    public static void posePlayer(HumanoidModel<?> model, BakedanukiSmileBrushModel<?> morph, float limbSwing,
            float limbSwingAmount, float partialTicks) {
        // Same windows and weights as the setup override. A change to one copy needs the same
        // change in the other, or the two poses drift apart.
        float lengthAnim = Mth.m_14036_(morph.brush, 0F, 1F);
        float riseT = Mth.m_14036_((lengthAnim - 0F) / 0.30F, 0F, 1F);
        float enterRoot = riseT * riseT * (3F - 2F * riseT);
        float midT = Mth.m_14036_((lengthAnim - 0.32F) / 0.36F, 0F, 1F);
        float travel = midT * midT * (3F - 2F * midT);
        float fallT = Mth.m_14036_((lengthAnim - 0.72F) / 0.28F, 0F, 1F);
        float retractRoot = fallT * fallT * (3F - 2F * fallT);
        float leadOut = enterRoot * (1F - retractRoot);
        float Zdrift = -0.6F * enterRoot * (1F - travel) + travel * (2F * Mth.f_14133_);

        float smokeAnim = Mth.m_14036_(morph.smoke, 0F, 1F);
        float smokeInT = Mth.m_14036_((smokeAnim - 0F) / 0.25F, 0F, 1F);
        float smokeIn = smokeInT * smokeInT * (3F - 2F * smokeInT);
        float smokeMidT = Mth.m_14036_((smokeAnim - 0.26F) / 0.07F, 0F, 1F);
        float smokeMid = smokeMidT * smokeMidT * (3F - 2F * smokeMidT);
        float smokeOutT = Mth.m_14036_((smokeAnim - 0.80F) / 0.20F, 0F, 1F);
        float smokeOut = smokeOutT * smokeOutT * (3F - 2F * smokeOutT);
        float smokeOnly = smokeIn * (1F - smokeOut);
        float smokeOffBrush = smokeIn * (1F - smokeMid);
        float smokeMidOnly = smokeMid * (1F - smokeOut);

        float tailTime = partialTicks * 0.06F + limbSwing * 0.5F;
        float radianMirrorOnly = leadOut * 0.2F + smokeMidOnly * 0.15F;
        float smokeTiltCos = Mth.m_14089_(radianMirrorOnly);
        float smokeTiltSin = Mth.m_14031_(radianMirrorOnly);
        float radianSmokeJump = 12F - 12F * smokeTiltCos;
        float healthSmokeTilt = -12F * smokeTiltSin;
        // From here to the copy step, each line matches the setup override step for step, applied
        // to model instead of this.
        model.f_102810_.f_104203_ += radianMirrorOnly;
        model.f_102810_.f_104201_ += radianSmokeJump;
        model.f_102810_.f_104202_ += healthSmokeTilt;
        model.f_102808_.f_104201_ += radianSmokeJump;
        model.f_102808_.f_104202_ += healthSmokeTilt;
        model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + radianSmokeJump + 2F * smokeTiltCos - 2F;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + healthSmokeTilt + 2F * smokeTiltSin;
        model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + radianSmokeJump + 2F * smokeTiltCos - 2F;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ + healthSmokeTilt + 2F * smokeTiltSin;
        model.f_102811_.f_104203_ += radianMirrorOnly * 0.4F;
        model.f_102812_.f_104203_ += radianMirrorOnly * 0.4F;
        model.f_102811_.f_104205_ += leadOut * 0.8F;
        model.f_102812_.f_104205_ -= leadOut * 0.8F;
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1F - smokeOnly) - smokeOnly * 1.25F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1F - smokeOnly) - smokeOnly * 1.25F;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1F - smokeOnly) - smokeOnly * 0.55F;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1F - smokeOnly) + smokeOnly * 0.55F;
        model.f_102808_.f_104203_ += smokeOnly * 0.15F;

        float zc = Mth.m_14089_(Zdrift);
        float zs = Mth.m_14031_(Zdrift);
        float rotOldX = model.f_102808_.f_104200_;
        model.f_102808_.f_104200_ = rotOldX * zc + model.f_102808_.f_104202_ * zs;
        model.f_102808_.f_104202_ = -rotOldX * zs + model.f_102808_.f_104202_ * zc;
        model.f_102808_.f_104204_ += Zdrift;
        rotOldX = model.f_102810_.f_104200_;
        model.f_102810_.f_104200_ = rotOldX * zc + model.f_102810_.f_104202_ * zs;
        model.f_102810_.f_104202_ = -rotOldX * zs + model.f_102810_.f_104202_ * zc;
        model.f_102810_.f_104204_ += Zdrift;
        rotOldX = model.f_102811_.f_104200_;
        model.f_102811_.f_104200_ = rotOldX * zc + model.f_102811_.f_104202_ * zs;
        model.f_102811_.f_104202_ = -rotOldX * zs + model.f_102811_.f_104202_ * zc;
        model.f_102811_.f_104204_ += Zdrift;
        rotOldX = model.f_102812_.f_104200_;
        model.f_102812_.f_104200_ = rotOldX * zc + model.f_102812_.f_104202_ * zs;
        model.f_102812_.f_104202_ = -rotOldX * zs + model.f_102812_.f_104202_ * zc;
        model.f_102812_.f_104204_ += Zdrift;
        rotOldX = model.f_102813_.f_104200_;
        model.f_102813_.f_104200_ = rotOldX * zc + model.f_102813_.f_104202_ * zs;
        model.f_102813_.f_104202_ = -rotOldX * zs + model.f_102813_.f_104202_ * zc;
        model.f_102813_.f_104204_ += Zdrift;
        rotOldX = model.f_102814_.f_104200_;
        model.f_102814_.f_104200_ = rotOldX * zc + model.f_102814_.f_104202_ * zs;
        model.f_102814_.f_104202_ = -rotOldX * zs + model.f_102814_.f_104202_ * zc;
        model.f_102814_.f_104204_ += Zdrift;
        model.f_102809_.m_104315_(model.f_102808_);
        // For a PlayerModel, the five extra parts are copied from the finished torso, limb and leg
        // poses so they follow them. For any other HumanoidModel only the f_102809_ copy above
        // happens.
        if (model instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(model.f_102810_);
            pm.f_103375_.m_104315_(model.f_102811_);
            pm.f_103374_.m_104315_(model.f_102812_);
            pm.f_103377_.m_104315_(model.f_102813_);
            pm.f_103376_.m_104315_(model.f_102814_);
        }
    }

    /**
     * Draws only f_102808_ and f_102810_, with the given light, overlay and colour. The tail chain
     * is a child of f_102810_ and is drawn with it, while the arm and leg parts, which have no
     * cubes, are not drawn at all.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * Draws nothing for a first-person arm and returns false for either side.
     */
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean sleeve) {
        return false;
    }
}
