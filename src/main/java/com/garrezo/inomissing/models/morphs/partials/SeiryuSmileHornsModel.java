/*
 * Builds and animates a head-only morph layer for a living entity: cubes on the head, two pairs of
 * horn chains and two six-link whisker chains. createBodyLayer defines the cubes and the
 * parent-child tree. The constructor fetches each named part by walking those same parent links,
 * and m_6973_ poses the model each frame. The public breath and roar fields drive smoothstep
 * envelopes that tilt and shift the parts. posePlayer repeats that envelope math on a separate
 * HumanoidModel so it can be posed to match, and m_7695_ draws only f_102808_ with its children.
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
 * Generic over the entity type so any LivingEntity can use it; the only mutable state shown is
 * breath, roar and the inherited part poses.
 */
public class SeiryuSmileHornsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_smile_horns"), "main");
    public static final float BREATH_TICKS = 20.0F;
    public static final float BREATH_KEY = 8.0F;
    public static final float ROAR_TICKS = 20.0F;
    public static final float ROAR_KEY = 8.0F;
    /**
     * Animation progress for the two effects, read by m_6973_ and posePlayer with bounds 0 and 1;
     * at 0 every envelope term is zero, so the model stays in its plain pose.
     */
    public float breath = 0.0F;
    public float roar = 0.0F;
    /**
     * Horn links: hhR00 carries hhR01, which carries hhR02, and hhR10 carries hhR11, with the hhL
     * parts mirroring them; m_6973_ adds no offsets to any of them, so they keep their layer pose
     * relative to the part that owns them.
     */
    private final ModelPart hhR00;
    private final ModelPart hhR01;
    private final ModelPart hhR02;
    private final ModelPart hhR10;
    private final ModelPart hhR11;
    private final ModelPart hhL00;
    private final ModelPart hhL01;
    private final ModelPart hhL02;
    private final ModelPart hhL10;
    private final ModelPart hhL11;
    /**
     * Whisker links, each the child of the one before it, so a rotation on one link also turns
     * every link after it in the chain.
     */
    private final ModelPart mWR0;
    private final ModelPart mWR1;
    private final ModelPart mWR2;
    private final ModelPart mWR3;
    private final ModelPart mWR4;
    private final ModelPart mWR5;
    private final ModelPart mWL0;
    private final ModelPart mWL1;
    private final ModelPart mWL2;
    private final ModelPart mWL3;
    private final ModelPart mWL4;
    private final ModelPart mWL5;

    /**
     * Each lookup starts from the field assigned just before it, so this order must follow the
     * parent chain built in createBodyLayer, and every string must match the name given there or
     * the part will not be found.
     */
    public SeiryuSmileHornsModel(ModelPart root) {
        super(root);
        this.hhR00 = this.f_102808_.m_171324_("hhR00");
        this.hhR01 = this.hhR00.m_171324_("hhR01");
        this.hhR02 = this.hhR01.m_171324_("hhR02");
        this.hhR10 = this.f_102808_.m_171324_("hhR10");
        this.hhR11 = this.hhR10.m_171324_("hhR11");
        this.hhL00 = this.f_102808_.m_171324_("hhL00");
        this.hhL01 = this.hhL00.m_171324_("hhL01");
        this.hhL02 = this.hhL01.m_171324_("hhL02");
        this.hhL10 = this.f_102808_.m_171324_("hhL10");
        this.hhL11 = this.hhL10.m_171324_("hhL11");
        this.mWR0 = this.f_102808_.m_171324_("mWR0");
        this.mWR1 = this.mWR0.m_171324_("mWR1");
        this.mWR2 = this.mWR1.m_171324_("mWR2");
        this.mWR3 = this.mWR2.m_171324_("mWR3");
        this.mWR4 = this.mWR3.m_171324_("mWR4");
        this.mWR5 = this.mWR4.m_171324_("mWR5");
        this.mWL0 = this.f_102808_.m_171324_("mWL0");
        this.mWL1 = this.mWL0.m_171324_("mWL1");
        this.mWL2 = this.mWL1.m_171324_("mWL2");
        this.mWL3 = this.mWL2.m_171324_("mWL3");
        this.mWL4 = this.mWL3.m_171324_("mWL4");
        this.mWL5 = this.mWL4.m_171324_("mWL5");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with zero deformation; the calls below replace parts
        // of it by name.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Replaces "head" with two mirrored stacks of thin slabs near x = -4.6 and x = 4.2, a thin
        // plate at each side of the front, and small pieces near y = -8.7, all on a zero pivot.
        PartDefinition partdefinition_head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(34, 5).m_171488_(-4.635F, -4.215F, -2.715F, 0.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 5).m_171488_(-4.631F, -3.965F, -3.211F, 0.492F, 0.25F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(96, 0).m_171488_(-4.635F, -3.715F, -3.465F, 0.5F, 0.25F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 0).m_171488_(-4.631F, -3.465F, -3.711F, 0.492F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.635F, -2.965F, -3.84F, 0.5F, 0.5F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(29, 0).m_171488_(-4.631F, -2.465F, -3.711F, 0.492F, 0.25F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(78, 0).m_171488_(-4.635F, -2.215F, -3.59F, 0.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(104, 0).m_171488_(-4.631F, -1.965F, -3.336F, 0.492F, 0.25F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(22, 5).m_171488_(-4.635F, -1.715F, -2.965F, 0.5F, 0.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(6, 9).m_171488_(-4.631F, -1.465F, -2.336F, 0.492F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(10, 9).m_171488_(-3.975F, -2.875F, -4.695F, 1.7F, 1.8F, 0.17F, new CubeDeformation(0.0F))
                .m_171514_(94, 5).m_171488_(-3.45F, -8.675F, -2.05F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(64, 9).m_171488_(-3.2F, -8.675F, -2.425F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 9).m_171488_(-3.2F, -8.675F, -0.55F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(39, 5).m_171488_(4.215F, -4.205F, -2.705F, 0.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(7, 5).m_171488_(4.219F, -3.955F, -3.201F, 0.492F, 0.25F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(112, 0).m_171488_(4.215F, -3.705F, -3.455F, 0.5F, 0.25F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(38, 0).m_171488_(4.219F, -3.455F, -3.701F, 0.492F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(10, 0).m_171488_(4.215F, -2.955F, -3.83F, 0.5F, 0.5F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 0).m_171488_(4.219F, -2.455F, -3.701F, 0.492F, 0.25F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(87, 0).m_171488_(4.215F, -2.205F, -3.58F, 0.5F, 0.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(120, 0).m_171488_(4.219F, -1.955F, -3.326F, 0.492F, 0.25F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(28, 5).m_171488_(4.215F, -1.705F, -2.955F, 0.5F, 0.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 9).m_171488_(4.219F, -1.455F, -2.326F, 0.492F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(18, 9).m_171488_(2.335F, -2.865F, -4.685F, 1.7F, 1.8F, 0.17F, new CubeDeformation(0.0F))
                .m_171514_(102, 5).m_171488_(1.36F, -8.665F, -2.04F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 9).m_171488_(1.61F, -8.665F, -2.415F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(79, 9).m_171488_(1.61F, -8.665F, -0.54F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The right horn base pivots at (-2.4, -8.45, -1.4); hhL00 uses +2.4 and a negated last
        // rotation, so the two horns mirror across x.
        PartDefinition partdefinition_hhR0 = partdefinition_head.m_171599_("hhR00", CubeListBuilder.m_171558_().m_171514_(110, 5).m_171488_(-0.8735F, 0.0015F, -0.4985F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(22, 9).m_171488_(-0.6235F, 0.0015F, -0.8735F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(26, 9).m_171488_(-0.6235F, 0.0015F, 0.5015F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(56, 0).m_171488_(-0.7445F, 1.0015F, -0.7445F, 1.492F, 2.875F, 1.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4F, -8.45F, -1.4F, 0.4172F, -0.0F, 2.9181F));
        // The pivot y of 3.8251 places hhR01 inside the top of hhR00's tall cube, which spans y
        // 1.0015 to 3.8765, so the links stay joined when they bend.
        PartDefinition partdefinition_hhR1 = partdefinition_hhR0.m_171599_("hhR01", CubeListBuilder.m_171558_().m_171514_(116, 5).m_171488_(-0.74F, -0.2341F, -0.74F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(68, 0).m_171488_(-0.611F, 0.0159F, -0.611F, 1.242F, 3.25F, 1.242F, new CubeDeformation(0.0F)).m_171514_(30, 9).m_171488_(-0.49F, 3.2659F, -0.49F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.8251F, 0.0F, 0.2975F, -0.0F, 0.0038F));
        partdefinition_hhR1.m_171599_("hhR02", CubeListBuilder.m_171558_().m_171514_(44, 5).m_171488_(-0.4815F, -0.1714F, -0.4815F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(60, 5).m_171488_(-0.3525F, 1.0786F, -0.3525F, 0.742F, 1.625F, 0.742F, new CubeDeformation(0.0F)).m_171514_(52, 9).m_171488_(-0.2315F, 2.7036F, -0.2315F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.784F, 0.0F, 0.3847F, 0.0F, 0.0096F));
        // The second, shorter horn sits higher, at y -11.86, with a negative first rotation, and
        // has only one child link.
        PartDefinition partdefinition_hhR10 = partdefinition_head.m_171599_("hhR10", CubeListBuilder.m_171558_().m_171514_(48, 5).m_171488_(-0.4735F, 0.0265F, -0.4735F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(63, 5).m_171488_(-0.3445F, 1.2765F, -0.3445F, 0.742F, 1.625F, 0.742F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.175F, -11.86F, 0.15F, -0.7036F, 0.0F, 2.9997F));
        partdefinition_hhR10.m_171599_("hhR11", CubeListBuilder.m_171558_().m_171514_(46, 9).m_171488_(-0.34F, -0.0952F, -0.34F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(54, 9).m_171488_(-0.211F, 0.4048F, -0.211F, 0.492F, 0.875F, 0.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.8748F, 0.0F, 0.4604F, -0.0F, 0.019F));
        PartDefinition partdefinition_hhL0 = partdefinition_head.m_171599_("hhL00", CubeListBuilder.m_171558_().m_171514_(122, 5).m_171488_(-0.8735F, 0.0015F, -0.4985F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(34, 9).m_171488_(-0.6235F, 0.0015F, -0.8735F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(38, 9).m_171488_(-0.6235F, 0.0015F, 0.5015F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(62, 0).m_171488_(-0.7445F, 1.0015F, -0.7445F, 1.492F, 2.875F, 1.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4F, -8.45F, -1.4F, 0.4172F, -0.0F, -2.9181F));
        PartDefinition partdefinition_hhL1 = partdefinition_hhL0.m_171599_("hhL01", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171488_(-0.74F, -0.2341F, -0.74F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(73, 0).m_171488_(-0.611F, 0.0159F, -0.611F, 1.242F, 3.25F, 1.242F, new CubeDeformation(0.0F)).m_171514_(42, 9).m_171488_(-0.49F, 3.2659F, -0.49F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.8251F, 0.0F, 0.2975F, 0.0F, -0.0038F));
        partdefinition_hhL1.m_171599_("hhL02", CubeListBuilder.m_171558_().m_171514_(52, 5).m_171488_(-0.4815F, -0.1714F, -0.4815F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(66, 5).m_171488_(-0.3525F, 1.0786F, -0.3525F, 0.742F, 1.625F, 0.742F, new CubeDeformation(0.0F)).m_171514_(56, 9).m_171488_(-0.2315F, 2.7036F, -0.2315F, 0.5F, 0.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.784F, 0.0F, 0.3847F, -0.0F, -0.0096F));
        PartDefinition partdefinition_hhL10 = partdefinition_head.m_171599_("hhL10", CubeListBuilder.m_171558_().m_171514_(56, 5).m_171488_(-0.4735F, 0.0265F, -0.4735F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(69, 5).m_171488_(-0.3445F, 1.2765F, -0.3445F, 0.742F, 1.625F, 0.742F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.175F, -11.86F, 0.15F, -0.7036F, -0.0F, -2.9997F));
        partdefinition_hhL10.m_171599_("hhL11", CubeListBuilder.m_171558_().m_171514_(49, 9).m_171488_(-0.34F, -0.0952F, -0.34F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(58, 9).m_171488_(-0.211F, 0.4048F, -0.211F, 0.492F, 0.875F, 0.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.8748F, 0.0F, 0.4604F, 0.0F, -0.019F));
        // Whisker chains start at (-2, -2, -4.75) and (2, -2, -4.75), in front of the head; each
        // next link's pivot y, such as 1.9906, sits near the end of its parent's cube, which spans
        // 0.1465 to 2.1465 here.
        PartDefinition partdefinition_mWR0 = partdefinition_head.m_171599_("mWR0", CubeListBuilder.m_171558_().m_171514_(72, 5).m_171488_(-0.2285F, 0.1465F, -0.2285F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -2.0F, -4.75F, -0.3863F, -0.0F, 1.3521F));
        PartDefinition partdefinition_mWR1 = partdefinition_mWR0.m_171599_("mWR1", CubeListBuilder.m_171558_().m_171514_(75, 5).m_171488_(-0.22F, 0.022F, -0.22F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.9906F, 0.0F, 0.2939F, -0.0F, -0.4775F));
        PartDefinition partdefinition_mWR2 = partdefinition_mWR1.m_171599_("mWR2", CubeListBuilder.m_171558_().m_171514_(78, 5).m_171488_(-0.2115F, 0.0445F, -0.2115F, 0.75F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(60, 9).m_171488_(-0.0825F, 1.5445F, -0.0825F, 0.492F, 0.875F, 0.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.9235F, 0.0F, 0.223F, 0.0F, -0.6084F));
        PartDefinition partdefinition_mWR3 = partdefinition_mWR2.m_171599_("mWR3", CubeListBuilder.m_171558_().m_171514_(14, 5).m_171488_(-0.078F, 0.067F, -0.078F, 0.5F, 2.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2023F, 0.0F, -0.0882F, -0.0F, -0.2797F));
        PartDefinition partdefinition_mWR4 = partdefinition_mWR3.m_171599_("mWR4", CubeListBuilder.m_171558_().m_171514_(16, 5).m_171488_(-0.0695F, 0.0895F, -0.0695F, 0.5F, 2.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6702F, 0.0F, -0.0887F, -0.0F, -0.1821F));
        partdefinition_mWR4.m_171599_("mWR5", CubeListBuilder.m_171558_().m_171514_(90, 5).m_171488_(-0.061F, 0.112F, -0.061F, 0.5F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6608F, 0.0F, -0.0739F, 0.0F, -0.0888F));
        PartDefinition partdefinition_mWL0 = partdefinition_head.m_171599_("mWL0", CubeListBuilder.m_171558_().m_171514_(81, 5).m_171488_(-0.2235F, 0.1515F, -0.2235F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -2.0F, -4.75F, -0.3863F, -0.0F, -1.3521F));
        PartDefinition partdefinition_mWL1 = partdefinition_mWL0.m_171599_("mWL1", CubeListBuilder.m_171558_().m_171514_(84, 5).m_171488_(-0.215F, 0.027F, -0.215F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.9906F, 0.0F, 0.2939F, 0.0F, 0.4775F));
        PartDefinition partdefinition_mWL2 = partdefinition_mWL1.m_171599_("mWL2", CubeListBuilder.m_171558_().m_171514_(87, 5).m_171488_(-0.2065F, 0.0495F, -0.2065F, 0.75F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(62, 9).m_171488_(-0.0775F, 1.5495F, -0.0775F, 0.492F, 0.875F, 0.492F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.9235F, 0.0F, 0.223F, -0.0F, 0.6084F));
        PartDefinition partdefinition_mWL3 = partdefinition_mWL2.m_171599_("mWL3", CubeListBuilder.m_171558_().m_171514_(18, 5).m_171488_(-0.073F, 0.072F, -0.073F, 0.5F, 2.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2023F, 0.0F, -0.0882F, 0.0F, 0.2797F));
        PartDefinition partdefinition_mWL4 = partdefinition_mWL3.m_171599_("mWL4", CubeListBuilder.m_171558_().m_171514_(20, 5).m_171488_(-0.0645F, 0.0945F, -0.0645F, 0.5F, 2.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6702F, 0.0F, -0.0887F, 0.0F, 0.1821F));
        partdefinition_mWL4.m_171599_("mWL5", CubeListBuilder.m_171558_().m_171514_(92, 5).m_171488_(-0.056F, 0.117F, -0.056F, 0.5F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6608F, 0.0F, -0.0739F, -0.0F, 0.0888F));

        // Body, arms and legs are replaced with empty cube lists but keep their usual pivots, so
        // the parts exist for posing while drawing nothing.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The texture is 128 by 128; the cube offsets above stay within it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The additions below build on the values left by these two calls, so the calls must come
        // first each frame; otherwise the offsets would pile up across frames.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // smoothstep envelopes for the rise, hold and release phases of breath and roar
        float simFrame = Mth.m_14036_(this.breath, 0.0F, 1.0F);
        float tIn = Mth.m_14036_((simFrame - 0.0F) / 0.35F, 0.0F, 1.0F);
        // Worked value: breath 0.175 gives tIn = 0.175 / 0.35 = 0.5, so easeIn = 0.5 * 0.5 * (3 -
        // 1) = 0.5.
        float easeIn = tIn * tIn * (3.0F - 2.0F * tIn);
        float tOut = Mth.m_14036_((simFrame - 0.38F) / 0.07F, 0.0F, 1.0F);
        float hold = tOut * tOut * (3.0F - 2.0F * tOut);
        float tEnd = Mth.m_14036_((simFrame - 0.8F) / 0.2F, 0.0F, 1.0F);
        float easeOutFinish = tEnd * tEnd * (3.0F - 2.0F * tEnd);
        // riseIn fades out as hold takes over; at breath 0.415, easeIn is 1 and tOut is 0.5, so
        // hold is 0.5 and riseIn is 0.5.
        float riseIn = easeIn * (1.0F - hold);
        // stable is 1 from breath 0.45 through 0.8 and falls to 0 at 1.0, where easeOutFinish
        // reaches 1.
        float stable = hold * (1.0F - easeOutFinish);
        // Roar uses the same phase points and curve shape as breath, giving froggyIn and
        // froggyStable.
        float frog = Mth.m_14036_(this.roar, 0.0F, 1.0F);
        float tfIn = Mth.m_14036_((frog - 0.0F) / 0.35F, 0.0F, 1.0F);
        float fEase = tfIn * tfIn * (3.0F - 2.0F * tfIn);
        float tfOut = Mth.m_14036_((frog - 0.38F) / 0.07F, 0.0F, 1.0F);
        float fHold = tfOut * tfOut * (3.0F - 2.0F * tfOut);
        float tfEnd = Mth.m_14036_((frog - 0.8F) / 0.2F, 0.0F, 1.0F);
        float fFinish = tfEnd * tfEnd * (3.0F - 2.0F * tfEnd);
        float froggyIn = fEase * (1.0F - fHold);
        float froggyStable = fHold * (1.0F - fFinish);
        // vib reaches 2 when both effects sit in their hold phase at once.
        float vib = stable + froggyStable;
        // The signed tilt: rise phases pull it negative, down to -0.08 for breath and -0.1 for
        // roar, and holds push it positive; stable 1 alone gives 0.15, and both holds together
        // give 0.35.
        float p = 0.15F * stable + 0.2F * froggyStable - 0.08F * riseIn - 0.1F * froggyIn;
        // Both shifts are built from p with the factor 12.
        float pivotDrop = 12.0F - 12.0F * Mth.m_14089_(p);
        float fwdOffset = -12.0F * Mth.m_14031_(p);
        // f_102810_ takes the tilt and both shifts, and f_102808_ takes the same shifts without
        // the tilt, so the two move together.
        this.f_102810_.f_104203_ += p;
        this.f_102810_.f_104201_ += pivotDrop;
        this.f_102810_.f_104202_ += fwdOffset;
        this.f_102808_.f_104201_ += pivotDrop;
        this.f_102808_.f_104202_ += fwdOffset;
        // The two parts f_102811_ and f_102812_ get the shared shift plus an extra term built from
        // p with the factor 2, applied the same way to each.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + pivotDrop + 2.0F * Mth.m_14089_(p) - 2.0F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + fwdOffset + 2.0F * Mth.m_14031_(p);
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + pivotDrop + 2.0F * Mth.m_14089_(p) - 2.0F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + fwdOffset + 2.0F * Mth.m_14031_(p);
        this.f_102811_.f_104203_ += p * 0.0F;
        this.f_102812_.f_104203_ += p * 0.0F;
        // The rise phases lower f_104203_ by up to 0.35 for breath and 0.6 for roar, and the holds
        // raise it; stable 1 alone adds 0.1.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ - 0.35F * riseIn - 0.6F * froggyIn + 0.1F * stable + 0.15F * froggyStable;
        // Opposite signs on the two parts keep the pose mirrored; froggyStable 1 with riseIn 0
        // gives +0.9 and -0.9.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + 0.9F * froggyStable + 0.15F * riseIn;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - 0.9F * froggyStable - 0.15F * riseIn;
        // Multiplying by (1 - froggyStable) removes the earlier f_104203_ value during a full roar
        // hold, and froggyIn is 0 there, so the result is 0; while roar rises it adds up to 0.3.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - froggyStable) + 0.3F * froggyIn;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - froggyStable) + 0.3F * froggyIn;
        // f_102813_ and f_102814_ spread in opposite directions by 0.12 times froggyStable.
        this.f_102813_.f_104205_ += froggyStable * 0.12F;
        this.f_102814_.f_104205_ -= froggyStable * 0.12F;
        // f_102809_ copies f_102808_ only after every change to f_102808_ above, so this line must
        // stay after them.
        this.f_102809_.m_104315_(this.f_102808_);
        // The two whisker bases turn in opposite directions on f_104204_ but the same direction on
        // f_104203_; with vib at 1 these add 0.55 and 0.25.
        float headBreatheAdjust = 0.55F * vib;
        this.mWR0.f_104204_ -= headBreatheAdjust;
        this.mWL0.f_104204_ += headBreatheAdjust;
        float headBreatheYaw = 0.25F * vib;
        this.mWR0.f_104203_ += headBreatheYaw;
        this.mWL0.f_104203_ += headBreatheYaw;
        // Each link adds a sine sway of amplitude 0.06 whose phase steps by 0.7 along the chain,
        // so the motion runs down the whisker. The left chain starts at phase 2.0 rather than 0.7,
        // so the two sides are out of step. Because links are nested, each link's sway also
        // carries the links after it.
        float swayAmount = 0.06F;
        this.mWR1.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 0.7F) * swayAmount;
        this.mWR2.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 1.4F) * swayAmount;
        this.mWR3.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 2.1F) * swayAmount;
        this.mWR4.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 2.8F) * swayAmount;
        this.mWR5.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 3.5F) * swayAmount;
        this.mWL1.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 2.0F) * swayAmount;
        this.mWL2.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 2.7F) * swayAmount;
        this.mWL3.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 3.4F) * swayAmount;
        this.mWL4.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 4.1F) * swayAmount;
        this.mWL5.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F + 4.8F) * swayAmount;
    }

    /**
     * Applies the same breath and roar math as m_6973_ to another HumanoidModel, reading progress
     * from setup. It has no whisker or sway steps and no reset, and every change adds to or builds
     * on the target's current values. It should therefore run once on a model already posed for
     * the frame, since calling it twice would apply the offsets twice.
     */
    public static void posePlayer(HumanoidModel<?> playerModel, SeiryuSmileHornsModel<?> setup, float limbSwing, float limbSwingAmount, float ageInTicks) {
        float simFrame = Mth.m_14036_(setup.breath, 0.0F, 1.0F);
        float tIn = Mth.m_14036_((simFrame - 0.0F) / 0.35F, 0.0F, 1.0F);
        float easeIn = tIn * tIn * (3.0F - 2.0F * tIn);
        float tOut = Mth.m_14036_((simFrame - 0.38F) / 0.07F, 0.0F, 1.0F);
        float hold = tOut * tOut * (3.0F - 2.0F * tOut);
        float tEnd = Mth.m_14036_((simFrame - 0.8F) / 0.2F, 0.0F, 1.0F);
        float easeOutFinish = tEnd * tEnd * (3.0F - 2.0F * tEnd);
        float riseIn = easeIn * (1.0F - hold);
        float stable = hold * (1.0F - easeOutFinish);
        float frog = Mth.m_14036_(setup.roar, 0.0F, 1.0F);
        float tfIn = Mth.m_14036_((frog - 0.0F) / 0.35F, 0.0F, 1.0F);
        float fEase = tfIn * tfIn * (3.0F - 2.0F * tfIn);
        float tfOut = Mth.m_14036_((frog - 0.38F) / 0.07F, 0.0F, 1.0F);
        float fHold = tfOut * tfOut * (3.0F - 2.0F * tfOut);
        float tfEnd = Mth.m_14036_((frog - 0.8F) / 0.2F, 0.0F, 1.0F);
        float fFinish = tfEnd * tfEnd * (3.0F - 2.0F * tfEnd);
        float froggyIn = fEase * (1.0F - fHold);
        float froggyStable = fHold * (1.0F - fFinish);
        float p = 0.15F * stable + 0.2F * froggyStable - 0.08F * riseIn - 0.1F * froggyIn;
        float pivotDrop = 12.0F - 12.0F * Mth.m_14089_(p);
        float fwdOffset = -12.0F * Mth.m_14031_(p);
        playerModel.f_102810_.f_104203_ += p;
        playerModel.f_102810_.f_104201_ += pivotDrop;
        playerModel.f_102810_.f_104202_ += fwdOffset;
        playerModel.f_102808_.f_104201_ += pivotDrop;
        playerModel.f_102808_.f_104202_ += fwdOffset;
        playerModel.f_102811_.f_104201_ = playerModel.f_102811_.f_104201_ + pivotDrop + 2.0F * Mth.m_14089_(p) - 2.0F;
        playerModel.f_102811_.f_104202_ = playerModel.f_102811_.f_104202_ + fwdOffset + 2.0F * Mth.m_14031_(p);
        playerModel.f_102812_.f_104201_ = playerModel.f_102812_.f_104201_ + pivotDrop + 2.0F * Mth.m_14089_(p) - 2.0F;
        playerModel.f_102812_.f_104202_ = playerModel.f_102812_.f_104202_ + fwdOffset + 2.0F * Mth.m_14031_(p);
        playerModel.f_102811_.f_104203_ += p * 0.0F;
        playerModel.f_102812_.f_104203_ += p * 0.0F;
        playerModel.f_102808_.f_104203_ = playerModel.f_102808_.f_104203_ - 0.35F * riseIn - 0.6F * froggyIn + 0.1F * stable + 0.15F * froggyStable;
        playerModel.f_102811_.f_104205_ = playerModel.f_102811_.f_104205_ + 0.9F * froggyStable + 0.15F * riseIn;
        playerModel.f_102812_.f_104205_ = playerModel.f_102812_.f_104205_ - 0.9F * froggyStable - 0.15F * riseIn;
        playerModel.f_102811_.f_104203_ = playerModel.f_102811_.f_104203_ * (1.0F - froggyStable) + 0.3F * froggyIn;
        playerModel.f_102812_.f_104203_ = playerModel.f_102812_.f_104203_ * (1.0F - froggyStable) + 0.3F * froggyIn;
        playerModel.f_102813_.f_104205_ += froggyStable * 0.12F;
        playerModel.f_102814_.f_104205_ -= froggyStable * 0.12F;
        playerModel.f_102809_.m_104315_(playerModel.f_102808_);
        // Only a PlayerModel has these extra layer parts; each one copies the base part it pairs
        // with, after all offsets are done, so they match the new pose.
        if (playerModel instanceof PlayerModel) {
            PlayerModel<?> playerModel2 = (PlayerModel<?>) playerModel;
            playerModel2.f_103378_.m_104315_(playerModel.f_102810_);
            playerModel2.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel2.f_103374_.m_104315_(playerModel.f_102812_);
            playerModel2.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel2.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }

    /**
     * Draws only f_102808_ and its children; the empty body, arm and leg parts are posed but never
     * passed here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false for every arm and sleeve flag without drawing anything or reading the
     * arguments.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean renderSleeve) {
        return false;
    }
}
