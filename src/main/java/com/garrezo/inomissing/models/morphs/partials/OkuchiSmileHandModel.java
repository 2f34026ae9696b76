/*
 * Builds and animates a morph model whose cubes defined here all sit under right_arm: a stack of
 * hollow ring slabs, then a head piece, wHead, turned a quarter turn, with a jaw and two mirrored
 * ears under it. Two public progress fields, breath and bite, are each clamped to 0..1 and shaped
 * into smoothstep weights. m_6973_ turns those weights into a lean of the body and into blended
 * arm, leg and head-piece rotations. posePlayer repeats the same weight math on another
 * HumanoidModel so a player model can match the morph, and it also syncs the PlayerModel outer
 * layers. m_7695_ renders just the f_102811_ subtree, while renderGraftOn copies a first-person
 * base pose onto one arm part, draws it with TEXTURE and can coat it through ArmCoating.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends the morph base model, so the standard humanoid parts (f_102808_, f_102810_, f_102811_
 * and the rest) are inherited fields that this class both poses and draws from; HandGraft brings
 * in the first-person hooks near the end of the class.
 */
public class OkuchiSmileHandModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer key pairing the okuchi_smile_hand resource name with the main layer; the ModelPart
     * handed to the constructor has to be baked from the mesh createBodyLayer returns, or the
     * child lookups there find nothing.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "okuchi_smile_hand"), "main");
    public static final float BREATH_TICKS = 20.0F, BREATH_KEY = 8.0F;
    public static final float BITE_TICKS = 12.0F, BITE_KEY = 6.0F;

    /**
     * Breath progress, read by m_6973_ and posePlayer and clamped there to 0..1, so values below 0
     * act as 0 and values above 1 act as 1. At both ends every breath weight that moves a part is
     * 0 (brW and brS both 0). The class only reads this field and never writes it, so it holds
     * whatever value was last assigned from outside.
     */
    public float breath = 0.0F;
    /**
     * Bite progress, clamped the same way. At 0 and at 1 the derived openAmt, closedT and tongue
     * are all 0, so either end of the bite range gives the pose with no bite applied.
     */
    public float bite = 0.0F;

    /**
     * Child parts cached once in the constructor; m_6973_ rotates wHead, jaw and both ears every
     * frame, and they are drawn as part of the f_102811_ subtree.
     */
    private final ModelPart wHead;
    private final ModelPart jaw;
    private final ModelPart earR;
    private final ModelPart earL;

    /**
     * Walks from f_102811_ to wHead and then to jaw, earR and earL by the exact names used in
     * createBodyLayer; renaming a part there without changing these strings means this lookup no
     * longer finds it.
     */
    public OkuchiSmileHandModel(ModelPart model) {
        super(model);
        this.wHead = this.f_102811_.m_171324_("wHead");
        this.jaw = this.wHead.m_171324_("jaw");
        this.earR = this.wHead.m_171324_("earR");
        this.earL = this.wHead.m_171324_("earL");
    }

    /**
     * Builds the mesh with a 128 by 128 texture: starts from the vanilla humanoid mesh, then
     * re-adds head, body, left_arm and both legs by the same names with empty cube lists at the
     * listed pivots, so the geometry defined here hangs only from right_arm and its children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // right_arm is a stack of thin slabs. At each height from 3.28 up to 7.655 there are at
        // least four walls, two facing along x (near -3.2 to -3.9 and at 1.08) and two along z,
        // which together make a hollow rectangular ring. The rings widen toward the thickest band
        // at y 5.28, which is 0.875 tall, and narrow again, so the 3.28 ring matches the 7.655
        // ring and so on. Each m_171514_ call picks the texture offset for the cube after it, so
        // an edited cube must keep its pair.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 23)
                .m_171488_(-3.2160F, 3.2800F, -1.3410F, 0.1960F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(6, 23)
                .m_171488_(1.0800F, 3.2800F, -1.3410F, 0.1960F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(7, 45)
                .m_171488_(-2.7160F, 3.2800F, -2.2160F, 3.4920F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
                .m_171514_(15, 45)
                .m_171488_(-2.7160F, 3.2800F, 2.0800F, 3.4920F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
                .m_171514_(94, 19)
                .m_171488_(-3.5950F, 3.7800F, -1.5950F, 0.5750F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(102, 19)
                .m_171488_(1.0800F, 3.7800F, -1.5950F, 0.5750F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(55, 37)
                .m_171488_(-2.9700F, 3.7800F, -2.5950F, 4.0000F, 0.5000F, 0.5750F, new CubeDeformation(0.0F))
                .m_171514_(65, 37)
                .m_171488_(-2.9700F, 3.7800F, 2.0800F, 4.0000F, 0.5000F, 0.5750F, new CubeDeformation(0.0F))
                .m_171514_(22, 19)
                .m_171488_(-3.7160F, 4.2800F, -1.7160F, 0.6960F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(31, 19)
                .m_171488_(1.0800F, 4.2800F, -1.7160F, 0.6960F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(64, 43)
                .m_171488_(-3.0910F, 4.2800F, -2.7160F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(67, 43)
                .m_171488_(1.0800F, 4.2800F, -2.7160F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(75, 37)
                .m_171488_(-3.0200F, 4.2800F, -2.7160F, 4.1000F, 0.5000F, 0.6960F, new CubeDeformation(0.0F))
                .m_171514_(70, 43)
                .m_171488_(-3.0910F, 4.2800F, 1.7760F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(73, 43)
                .m_171488_(1.0800F, 4.2800F, 1.7760F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(85, 37)
                .m_171488_(-3.0200F, 4.2800F, 2.0800F, 4.1000F, 0.5000F, 0.6960F, new CubeDeformation(0.0F))
                .m_171514_(40, 19)
                .m_171488_(-3.8450F, 4.7800F, -1.7200F, 0.8250F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(49, 19)
                .m_171488_(1.0800F, 4.7800F, -1.7200F, 0.8250F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(76, 43)
                .m_171488_(-3.0950F, 4.7800F, -2.8450F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(79, 43)
                .m_171488_(1.0800F, 4.7800F, -2.8450F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(95, 37)
                .m_171488_(-3.0200F, 4.7800F, -2.8450F, 4.1000F, 0.5000F, 0.8250F, new CubeDeformation(0.0F))
                .m_171514_(82, 43)
                .m_171488_(-3.0950F, 4.7800F, 1.7800F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(85, 43)
                .m_171488_(1.0800F, 4.7800F, 1.7800F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(105, 37)
                .m_171488_(-3.0200F, 4.7800F, 2.0800F, 4.1000F, 0.5000F, 0.8250F, new CubeDeformation(0.0F))
                .m_171514_(101, 6)
                .m_171488_(-3.9660F, 5.2800F, -1.8410F, 0.9460F, 0.8750F, 3.7420F, new CubeDeformation(0.0F))
                .m_171514_(111, 6)
                .m_171488_(1.0800F, 5.2800F, -1.8410F, 0.9460F, 0.8750F, 3.7420F, new CubeDeformation(0.0F))
                .m_171514_(88, 43)
                .m_171488_(-3.2160F, 5.2800F, -2.9660F, 0.1960F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(91, 43)
                .m_171488_(1.0800F, 5.2800F, -2.9660F, 0.1960F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(87, 35)
                .m_171488_(-3.0200F, 5.2800F, -2.9660F, 4.1000F, 0.8750F, 0.9460F, new CubeDeformation(0.0F))
                .m_171514_(94, 43)
                .m_171488_(-3.2160F, 5.2800F, 1.9010F, 0.1960F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(97, 43)
                .m_171488_(1.0800F, 5.2800F, 1.9010F, 0.1960F, 0.8750F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(98, 35)
                .m_171488_(-3.0200F, 5.2800F, 2.0800F, 4.1000F, 0.8750F, 0.9460F, new CubeDeformation(0.0F))
                .m_171514_(58, 19)
                .m_171488_(-3.8450F, 6.1550F, -1.7200F, 0.8250F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(67, 19)
                .m_171488_(1.0800F, 6.1550F, -1.7200F, 0.8250F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(100, 43)
                .m_171488_(-3.0950F, 6.1550F, -2.8450F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(103, 43)
                .m_171488_(1.0800F, 6.1550F, -2.8450F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(115, 37)
                .m_171488_(-3.0200F, 6.1550F, -2.8450F, 4.1000F, 0.5000F, 0.8250F, new CubeDeformation(0.0F))
                .m_171514_(106, 43)
                .m_171488_(-3.0950F, 6.1550F, 1.7800F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(109, 43)
                .m_171488_(1.0800F, 6.1550F, 1.7800F, 0.0750F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(0, 39)
                .m_171488_(-3.0200F, 6.1550F, 2.0800F, 4.1000F, 0.5000F, 0.8250F, new CubeDeformation(0.0F))
                .m_171514_(76, 19)
                .m_171488_(-3.7160F, 6.6550F, -1.7160F, 0.6960F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(85, 19)
                .m_171488_(1.0800F, 6.6550F, -1.7160F, 0.6960F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(112, 43)
                .m_171488_(-3.0910F, 6.6550F, -2.7160F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(115, 43)
                .m_171488_(1.0800F, 6.6550F, -2.7160F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(10, 39)
                .m_171488_(-3.0200F, 6.6550F, -2.7160F, 4.1000F, 0.5000F, 0.6960F, new CubeDeformation(0.0F))
                .m_171514_(118, 43)
                .m_171488_(-3.0910F, 6.6550F, 1.7760F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(121, 43)
                .m_171488_(1.0800F, 6.6550F, 1.7760F, 0.0710F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(20, 39)
                .m_171488_(-3.0200F, 6.6550F, 2.0800F, 4.1000F, 0.5000F, 0.6960F, new CubeDeformation(0.0F))
                .m_171514_(110, 19)
                .m_171488_(-3.5950F, 7.1550F, -1.5950F, 0.5750F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(118, 19)
                .m_171488_(1.0800F, 7.1550F, -1.5950F, 0.5750F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(30, 39)
                .m_171488_(-2.9700F, 7.1550F, -2.5950F, 4.0000F, 0.5000F, 0.5750F, new CubeDeformation(0.0F))
                .m_171514_(40, 39)
                .m_171488_(-2.9700F, 7.1550F, 2.0800F, 4.0000F, 0.5000F, 0.5750F, new CubeDeformation(0.0F))
                .m_171514_(12, 23)
                .m_171488_(-3.2160F, 7.6550F, -1.3410F, 0.1960F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(18, 23)
                .m_171488_(1.0800F, 7.6550F, -1.3410F, 0.1960F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(23, 45)
                .m_171488_(-2.7160F, 7.6550F, -2.2160F, 3.4920F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
                .m_171514_(31, 45)
                .m_171488_(-2.7160F, 7.6550F, 2.0800F, 3.4920F, 0.5000F, 0.1960F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // wHead hangs from right_arm at offset (-1, 8.4, 0), just below the last ring at 7.655,
        // and its 1.5708 rotation is a quarter turn about x, so its slabs, stacked along y from
        // about -3.62 to 3.38, end up lying along the arm's z axis. Most layers come as three
        // boxes, a centre block plus a front and a back cap, which rounds the outline; the final
        // five narrow upright boxes near y -5 form a row along z.
        PartDefinition wHead = rightArm.m_171599_("wHead", CubeListBuilder.m_171558_()
                .m_171514_(10, 27)
                .m_171488_(-1.3750F, -3.6200F, -2.0350F, 2.7500F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
                .m_171514_(51, 45)
                .m_171488_(-1.0000F, -3.6200F, -2.5350F, 2.0000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(56, 45)
                .m_171488_(-1.0000F, -3.6200F, -0.2850F, 2.0000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(33, 15)
                .m_171488_(-2.3710F, -3.1200F, -2.5310F, 4.7420F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(70, 39)
                .m_171488_(-1.7460F, -3.1200F, -3.4060F, 3.4920F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(79, 39)
                .m_171488_(-1.7460F, -3.1200F, 0.2110F, 3.4920F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(82, 11)
                .m_171488_(-2.8750F, -2.6200F, -2.9100F, 5.7500F, 0.5000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(109, 35)
                .m_171488_(-2.1250F, -2.6200F, -3.9100F, 4.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(0, 37)
                .m_171488_(-2.1250F, -2.6200F, 0.5900F, 4.2500F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(45, 6)
                .m_171488_(-3.2460F, -2.1200F, -3.1560F, 6.4920F, 0.5000F, 3.9920F, new CubeDeformation(0.0F))
                .m_171514_(0, 33)
                .m_171488_(-2.4960F, -2.1200F, -4.2810F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(13, 33)
                .m_171488_(-2.4960F, -2.1200F, 0.8360F, 4.9920F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(98, 0)
                .m_171488_(-3.5000F, -1.6200F, -3.2850F, 7.0000F, 0.5000F, 4.2500F, new CubeDeformation(0.0F))
                .m_171514_(26, 33)
                .m_171488_(-2.6250F, -1.6200F, -4.5350F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
                .m_171514_(39, 33)
                .m_171488_(-2.6250F, -1.6200F, 0.9650F, 5.2500F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
                .m_171514_(50, 0)
                .m_171488_(-3.7460F, -1.1200F, -3.4060F, 7.4920F, 0.5000F, 4.4920F, new CubeDeformation(0.0F))
                .m_171514_(5, 30)
                .m_171488_(-2.8710F, -1.1200F, -4.7810F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(20, 30)
                .m_171488_(-2.8710F, -1.1200F, 1.0860F, 5.7420F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(0, 0)
                .m_171488_(-3.8750F, -0.6200F, -3.5350F, 7.7500F, 1.0000F, 4.7500F, new CubeDeformation(0.0F))
                .m_171514_(49, 23)
                .m_171488_(-3.0000F, -0.6200F, -4.9100F, 6.0000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(64, 23)
                .m_171488_(-3.0000F, -0.6200F, 1.2150F, 6.0000F, 1.0000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(25, 0)
                .m_171488_(-3.8710F, 0.3800F, -3.4060F, 7.7420F, 0.5000F, 4.4920F, new CubeDeformation(0.0F))
                .m_171514_(35, 30)
                .m_171488_(-2.9960F, 0.3800F, -4.7810F, 5.9920F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(50, 30)
                .m_171488_(-2.9960F, 0.3800F, 1.0860F, 5.9920F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(74, 0)
                .m_171488_(-3.7500F, 0.8800F, -3.4100F, 7.5000F, 0.5000F, 4.5000F, new CubeDeformation(0.0F))
                .m_171514_(65, 30)
                .m_171488_(-2.8750F, 0.8800F, -4.7850F, 5.7500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(80, 30)
                .m_171488_(-2.8750F, 0.8800F, 1.0900F, 5.7500F, 0.5000F, 1.3750F, new CubeDeformation(0.0F))
                .m_171514_(0, 6)
                .m_171488_(-3.4960F, 1.3800F, -3.2810F, 6.9920F, 0.5000F, 4.2420F, new CubeDeformation(0.0F))
                .m_171514_(52, 33)
                .m_171488_(-2.6210F, 1.3800F, -4.5310F, 5.2420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
                .m_171514_(65, 33)
                .m_171488_(-2.6210F, 1.3800F, 0.9610F, 5.2420F, 0.5000F, 1.2500F, new CubeDeformation(0.0F))
                .m_171514_(66, 6)
                .m_171488_(-3.2500F, 1.8800F, -3.1600F, 6.5000F, 0.5000F, 4.0000F, new CubeDeformation(0.0F))
                .m_171514_(78, 33)
                .m_171488_(-2.5000F, 1.8800F, -4.2850F, 5.0000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(91, 33)
                .m_171488_(-2.5000F, 1.8800F, 0.8400F, 5.0000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(101, 11)
                .m_171488_(-2.8710F, 2.3800F, -2.9060F, 5.7420F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(11, 37)
                .m_171488_(-2.1210F, 2.3800F, -3.9060F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(22, 37)
                .m_171488_(-2.1210F, 2.3800F, 0.5860F, 4.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(48, 15)
                .m_171488_(-2.2500F, 2.8800F, -2.5350F, 4.5000F, 0.5000F, 2.7500F, new CubeDeformation(0.0F))
                .m_171514_(88, 39)
                .m_171488_(-1.7500F, 2.8800F, -3.2850F, 3.5000F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(97, 39)
                .m_171488_(-1.7500F, 2.8800F, 0.2150F, 3.5000F, 0.5000F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(115, 39)
                .m_171488_(-1.2460F, 3.3800F, -1.9060F, 2.4920F, 0.5000F, 1.4920F, new CubeDeformation(0.0F))
                .m_171514_(61, 45)
                .m_171488_(-0.9960F, 3.3800F, -2.2810F, 1.9920F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                .m_171514_(66, 45)
                .m_171488_(-0.9960F, 3.3800F, -0.4140F, 1.9920F, 0.5000F, 0.3750F, new CubeDeformation(0.0F))
                .m_171514_(106, 39)
                .m_171488_(-1.4400F, -0.8100F, -3.9750F, 3.0000F, 0.5000F, 1.5000F, new CubeDeformation(0.0F))
                .m_171514_(39, 45)
                .m_171488_(-1.0650F, -0.8100F, -4.4750F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(45, 45)
                .m_171488_(-1.0650F, -0.8100F, -2.4750F, 2.2500F, 0.5000F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(17, 15)
                .m_171488_(-2.5610F, -0.3100F, -4.5960F, 5.2420F, 0.6250F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(50, 39)
                .m_171488_(-1.9360F, -0.3100F, -5.4710F, 3.9920F, 0.6250F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(60, 39)
                .m_171488_(-1.9360F, -0.3100F, -1.8540F, 3.9920F, 0.6250F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(42, 11)
                .m_171488_(-3.1900F, 0.3150F, -4.8500F, 6.5000F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(39, 35)
                .m_171488_(-2.4400F, 0.3150F, -5.8500F, 5.0000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(51, 35)
                .m_171488_(-2.4400F, 0.3150F, -1.6000F, 5.0000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(0, 11)
                .m_171488_(-3.4360F, 0.8150F, -4.9710F, 6.9920F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(104, 33)
                .m_171488_(-2.5610F, 0.8150F, -6.0960F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(0, 35)
                .m_171488_(-2.5610F, 0.8150F, -1.4790F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(23, 6)
                .m_171488_(-3.5650F, 1.3150F, -5.1000F, 7.2500F, 0.5000F, 3.7500F, new CubeDeformation(0.0F))
                .m_171514_(95, 30)
                .m_171488_(-2.6900F, 1.3150F, -6.2250F, 5.5000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(109, 30)
                .m_171488_(-2.6900F, 1.3150F, -1.3500F, 5.5000F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(21, 11)
                .m_171488_(-3.4360F, 1.8150F, -4.9710F, 6.9920F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(13, 35)
                .m_171488_(-2.5610F, 1.8150F, -6.0960F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(26, 35)
                .m_171488_(-2.5610F, 1.8150F, -1.4790F, 5.2420F, 0.5000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(62, 11)
                .m_171488_(-3.1900F, 2.3150F, -4.8500F, 6.5000F, 0.5000F, 3.2500F, new CubeDeformation(0.0F))
                .m_171514_(63, 35)
                .m_171488_(-2.4400F, 2.3150F, -5.8500F, 5.0000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(75, 35)
                .m_171488_(-2.4400F, 2.3150F, -1.6000F, 5.0000F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(0, 15)
                .m_171488_(-2.6860F, 2.8150F, -4.5960F, 5.4920F, 0.5000F, 2.7420F, new CubeDeformation(0.0F))
                .m_171514_(33, 37)
                .m_171488_(-2.0610F, 2.8150F, -5.4710F, 4.2420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(44, 37)
                .m_171488_(-2.0610F, 2.8150F, -1.8540F, 4.2420F, 0.5000F, 0.8750F, new CubeDeformation(0.0F))
                .m_171514_(0, 27)
                .m_171488_(-1.5650F, 3.3150F, -4.1000F, 3.2500F, 0.6250F, 1.7500F, new CubeDeformation(0.0F))
                .m_171514_(84, 41)
                .m_171488_(-1.1900F, 3.3150F, -4.6000F, 2.5000F, 0.6250F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(90, 41)
                .m_171488_(-1.1900F, 3.3150F, -2.3500F, 2.5000F, 0.6250F, 0.5000F, new CubeDeformation(0.0F))
                .m_171514_(95, 27)
                .m_171488_(-0.7700F, -0.3900F, -7.9300F, 1.7500F, 0.5000F, 1.7500F, new CubeDeformation(0.0F))
                .m_171514_(48, 43)
                .m_171488_(-0.5200F, -0.3900F, -8.5550F, 1.2500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(52, 43)
                .m_171488_(-0.5200F, -0.3900F, -6.1800F, 1.2500F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(103, 15)
                .m_171488_(-1.3910F, 0.1100F, -8.5510F, 2.9920F, 0.5000F, 2.9920F, new CubeDeformation(0.0F))
                .m_171514_(0, 41)
                .m_171488_(-1.0160F, 0.1100F, -9.5510F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(7, 41)
                .m_171488_(-1.0160F, 0.1100F, -5.5590F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(87, 6)
                .m_171488_(-1.6450F, 0.6100F, -8.8050F, 3.5000F, 1.0000F, 3.5000F, new CubeDeformation(0.0F))
                .m_171514_(55, 27)
                .m_171488_(-1.2700F, 0.6100F, -9.9300F, 2.7500F, 1.0000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(63, 27)
                .m_171488_(-1.2700F, 0.6100F, -5.3050F, 2.7500F, 1.0000F, 1.1250F, new CubeDeformation(0.0F))
                .m_171514_(77, 15)
                .m_171488_(-1.3910F, 1.6100F, -8.6760F, 2.9920F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
                .m_171514_(14, 41)
                .m_171488_(-1.0160F, 1.6100F, -9.6760F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(21, 41)
                .m_171488_(-1.0160F, 1.6100F, -5.4340F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(71, 27)
                .m_171488_(-0.8950F, 2.1100F, -8.0550F, 2.0000F, 0.5000F, 2.0000F, new CubeDeformation(0.0F))
                .m_171514_(18, 43)
                .m_171488_(-0.6450F, 2.1100F, -8.6800F, 1.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(23, 43)
                .m_171488_(-0.6450F, 2.1100F, -6.0550F, 1.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(0, 19)
                .m_171488_(-1.1150F, 1.1400F, -8.0250F, 2.5000F, 0.6250F, 2.7500F, new CubeDeformation(0.0F))
                .m_171514_(96, 41)
                .m_171488_(-0.8650F, 1.1400F, -8.7750F, 2.0000F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(102, 41)
                .m_171488_(-0.8650F, 1.1400F, -5.2750F, 2.0000F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(63, 15)
                .m_171488_(-1.4860F, 1.7650F, -8.3960F, 3.2420F, 0.5000F, 3.4920F, new CubeDeformation(0.0F))
                .m_171514_(28, 41)
                .m_171488_(-1.1110F, 1.7650F, -9.3960F, 2.4920F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(35, 41)
                .m_171488_(-1.1110F, 1.7650F, -4.9040F, 2.4920F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(11, 19)
                .m_171488_(-1.1150F, 2.2650F, -8.0250F, 2.5000F, 0.6250F, 2.7500F, new CubeDeformation(0.0F))
                .m_171514_(108, 41)
                .m_171488_(-0.8650F, 2.2650F, -8.7750F, 2.0000F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(114, 41)
                .m_171488_(-0.8650F, 2.2650F, -5.2750F, 2.0000F, 0.6250F, 0.7500F, new CubeDeformation(0.0F))
                .m_171514_(3, 45)
                .m_171488_(-1.4570F, 2.5025F, -8.6950F, 0.4340F, 0.5425F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(5, 45)
                .m_171488_(1.0230F, 2.5025F, -8.6950F, 0.4340F, 0.5425F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(102, 27)
                .m_171488_(-0.9300F, -0.2875F, -10.4000F, 1.8600F, 1.2400F, 1.0850F, new CubeDeformation(0.0F))
                .m_171514_(120, 41)
                .m_171488_(-3.2550F, -1.5275F, -4.8975F, 2.3250F, 1.4725F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(0, 43)
                .m_171488_(0.9300F, -1.5275F, -4.8975F, 2.3250F, 1.4725F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(24, 23)
                .m_171488_(-0.3375F, -5.2756F, -0.8175F, 1.0850F, 2.5481F, 1.0850F, new CubeDeformation(0.0F))
                .m_171514_(29, 23)
                .m_171488_(-0.3375F, -4.6467F, -1.9800F, 1.0850F, 2.0742F, 1.0850F, new CubeDeformation(0.0F))
                .m_171514_(34, 23)
                .m_171488_(-0.3375F, -5.1179F, -3.1425F, 1.0850F, 2.7004F, 1.0850F, new CubeDeformation(0.0F))
                .m_171514_(39, 23)
                .m_171488_(-0.3375F, -4.8746F, -4.3050F, 1.0850F, 2.6121F, 1.0850F, new CubeDeformation(0.0F))
                .m_171514_(44, 23)
                .m_171488_(-0.3375F, -4.3305F, -5.4675F, 1.0850F, 2.2230F, 1.0850F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, 8.4F, 0.0F, 1.5708F, 0.0F, 0.0F));
        // jaw is a child of wHead at (0, 2.27, -4.51) with a small 0.12 tilt on x, so every wHead
        // rotation carries it along and m_6973_ only adds the jaw's own rotation on top. The six
        // 0.465 cubes at y -0.5425 sit in two rows of three, at x -1.395 and at x 0.93.
        wHead.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(19, 27)
                .m_171488_(-0.8350F, -0.0850F, -3.5850F, 2.0000F, 0.5000F, 2.2500F, new CubeDeformation(0.0F))
                .m_171514_(28, 43)
                .m_171488_(-0.5850F, -0.0850F, -4.2100F, 1.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(33, 43)
                .m_171488_(-0.5850F, -0.0850F, -1.3350F, 1.5000F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(90, 15)
                .m_171488_(-1.3310F, 0.4150F, -4.0810F, 2.9920F, 0.5000F, 3.2420F, new CubeDeformation(0.0F))
                .m_171514_(42, 41)
                .m_171488_(-0.9560F, 0.4150F, -5.0810F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(49, 41)
                .m_171488_(-0.9560F, 0.4150F, -0.8390F, 2.2420F, 0.5000F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(115, 15)
                .m_171488_(-1.3350F, 0.9150F, -3.9600F, 3.0000F, 0.3750F, 3.0000F, new CubeDeformation(0.0F))
                .m_171514_(56, 41)
                .m_171488_(-0.9600F, 0.9150F, -4.9600F, 2.2500F, 0.3750F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(63, 41)
                .m_171488_(-0.9600F, 0.9150F, -0.9600F, 2.2500F, 0.3750F, 1.0000F, new CubeDeformation(0.0F))
                .m_171514_(28, 27)
                .m_171488_(-0.8310F, 1.2900F, -3.5810F, 1.9920F, 0.5000F, 2.2420F, new CubeDeformation(0.0F))
                .m_171514_(38, 43)
                .m_171488_(-0.5810F, 1.2900F, -4.2060F, 1.4920F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(43, 43)
                .m_171488_(-0.5810F, 1.2900F, -1.3390F, 1.4920F, 0.5000F, 0.6250F, new CubeDeformation(0.0F))
                .m_171514_(71, 45)
                .m_171488_(-1.3950F, -0.5425F, -4.5725F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(73, 45)
                .m_171488_(-1.3950F, -0.5425F, -3.1775F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(75, 45)
                .m_171488_(-1.3950F, -0.5425F, -1.7825F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(77, 45)
                .m_171488_(0.9300F, -0.5425F, -4.5725F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(79, 45)
                .m_171488_(0.9300F, -0.5425F, -3.1775F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F))
                .m_171514_(81, 45)
                .m_171488_(0.9300F, -0.5425F, -1.7825F, 0.4650F, 0.4650F, 0.4650F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.27F, -4.51F, 0.12F, 0.0F, 0.0F));
        // earR and earL have identical cube sizes and differ only in texture offsets and pose: the
        // x offset of ±2.4025 and the z rotation of ±0.2793 flip sign, mirroring one ear onto the
        // other side of wHead. Each ear is six tapered slabs, 4.495 wide at the base and shrinking
        // by 0.713 per 0.93 step, plus four thin backing plates.
        wHead.m_171599_("earR", CubeListBuilder.m_171558_()
                .m_171514_(79, 23)
                .m_171488_(-2.2375F, -0.9200F, -0.6100F, 4.4950F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(103, 23)
                .m_171488_(-1.8810F, -1.8500F, -0.6100F, 3.7820F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(37, 27)
                .m_171488_(-1.5245F, -2.7800F, -0.6100F, 3.0690F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(79, 27)
                .m_171488_(-1.1680F, -3.7100F, -0.6100F, 2.3560F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(108, 27)
                .m_171488_(-0.8115F, -4.6400F, -0.6100F, 1.6430F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(120, 27)
                .m_171488_(-0.4550F, -5.5700F, -0.6100F, 0.9300F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(70, 41)
                .m_171488_(-1.4625F, -1.1525F, -0.7960F, 2.9450F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(6, 43)
                .m_171488_(-1.1525F, -2.0825F, -0.7960F, 2.3250F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(56, 43)
                .m_171488_(-0.8425F, -3.0125F, -0.7960F, 1.7050F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(124, 43)
                .m_171488_(-0.5325F, -3.9425F, -0.7960F, 1.0850F, 0.9300F, 0.1860F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.4025F, -2.5350F, -0.4800F, -0.1745F, 0.0F, -0.2793F));
        // Keep any edit here in step with earR; the two cube lists must stay the same for the pair
        // to look mirrored, since only the pose signs differ.
        wHead.m_171599_("earL", CubeListBuilder.m_171558_()
                .m_171514_(91, 23)
                .m_171488_(-2.2375F, -0.9200F, -0.6100F, 4.4950F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(114, 23)
                .m_171488_(-1.8810F, -1.8500F, -0.6100F, 3.7820F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(46, 27)
                .m_171488_(-1.5245F, -2.7800F, -0.6100F, 3.0690F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(87, 27)
                .m_171488_(-1.1680F, -3.7100F, -0.6100F, 2.3560F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(114, 27)
                .m_171488_(-0.8115F, -4.6400F, -0.6100F, 1.6430F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(0, 30)
                .m_171488_(-0.4550F, -5.5700F, -0.6100F, 0.9300F, 0.9300F, 1.2400F, new CubeDeformation(0.0F))
                .m_171514_(77, 41)
                .m_171488_(-1.4625F, -1.1525F, -0.7960F, 2.9450F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(12, 43)
                .m_171488_(-1.1525F, -2.0825F, -0.7960F, 2.3250F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(60, 43)
                .m_171488_(-0.8425F, -3.0125F, -0.7960F, 1.7050F, 0.9300F, 0.1860F, new CubeDeformation(0.0F))
                .m_171514_(0, 45)
                .m_171488_(-0.5325F, -3.9425F, -0.7960F, 1.0850F, 0.9300F, 0.1860F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.4025F, -2.5350F, -0.4800F, -0.1745F, 0.0F, 0.2793F));
        // left_arm gets a pivot at (5, 2, 0) but no cubes; m_6973_ and posePlayer still move and
        // rotate it, and renderGraftOn selects it for any side other than RIGHT.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The texture offsets above run up to 124 on each axis, so they assume this 128 by 128
        // size.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Per-frame pose: rebuilds a base pose, derives the breath and bite weights, leans the whole
     * figure, blends each limb toward its targets and finally animates the head piece. posePlayer
     * repeats the same arithmetic, so a changed constant here has to be mirrored there for a
     * player model to keep matching this one.
     */
    @Override
    public void m_6973_(T entity, float moveAmount, float moveSpeed, float ageInTicks, float headY, float headX) {
        // Later lines add to pivot values with +=, so they depend on this reset and the super call
        // putting a fresh base pose in place first; otherwise each frame's offsets would pile onto
        // the last.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, moveAmount, moveSpeed, ageInTicks, headY, headX);
        // smoothstep weights for the breath phases
        float bS = Mth.m_14036_(breath, 0.0F, 1.0F);
        // Breath windows: riseT spans breath 0 to 0.30, sT 0.30 to 0.40, holdT 0.80 to 0.90 and
        // fallT 0.85 to 1.0. Each t is (breath minus start) divided by length, held to 0..1, then
        // shaped by t²(3 − 2t). Example: breath 0.15 gives riseT 0.5 and wR = 0.25 × 2 = 0.5,
        // while sT is still 0.
        float riseT = Mth.m_14036_((bS - 0.00F) / 0.30F, 0.0F, 1.0F);
        float wR = riseT * riseT * (3.0F - 2.0F * riseT);
        float sT = Mth.m_14036_((bS - 0.30F) / 0.10F, 0.0F, 1.0F);
        float wS = sT * sT * (3.0F - 2.0F * sT);
        float holdT = Mth.m_14036_((bS - 0.80F) / 0.10F, 0.0F, 1.0F);
        float wH = holdT * holdT * (3.0F - 2.0F * holdT);
        float fallT = Mth.m_14036_((bS - 0.85F) / 0.15F, 0.0F, 1.0F);
        float wF = fallT * fallT * (3.0F - 2.0F * fallT);
        // brW rises with wR and is cancelled by wF, so it is 1 from breath 0.30 to 0.85 and back
        // to 0 at 1.0; brS is likewise 1 from 0.40 to 0.80. Example: breath 0.9 gives wH 1, so brS
        // is 0, and fallT = 0.05 / 0.15 ≈ 0.333, wF ≈ 0.259, leaving brW ≈ 0.741.
        float brW = wR * (1.0F - wF);
        float brS = wS * (1.0F - wH);
        // brX is a fast oscillation scaled by brS and 0.04, so it only shakes the jaw while brS is
        // above 0; with brS at 0 it is exactly 0.
        float brX = brS * Mth.m_14031_(ageInTicks * 2.1F) * 0.04F;
        // smoothstep weights for the bite phases
        float bb = Mth.m_14036_(bite, 0.0F, 1.0F);
        // Bite windows: the open weight rises over bite 0 to 0.35, the close weight over 0.38 to
        // 0.50 and the hold weight over 0.65 to 1.0. Example: bite 0.2 gives biteRiseT ≈ 0.571 and
        // biteOpenW ≈ 0.606 before the close window starts, so openAmt ≈ 0.606.
        float biteRiseT = Mth.m_14036_((bb - 0.00F) / 0.35F, 0.0F, 1.0F);
        float biteOpenW = biteRiseT * biteRiseT * (3.0F - 2.0F * biteRiseT);
        float biteCloseT = Mth.m_14036_((bb - 0.38F) / 0.12F, 0.0F, 1.0F);
        float biteCloseW = biteCloseT * biteCloseT * (3.0F - 2.0F * biteCloseT);
        float biteHoldT = Mth.m_14036_((bb - 0.65F) / 0.35F, 0.0F, 1.0F);
        float biteHoldW = biteHoldT * biteHoldT * (3.0F - 2.0F * biteHoldT);
        // openAmt and closedT overlap during the close window: at bite 0.44, biteCloseT = 0.06 /
        // 0.12 = 0.5 gives biteCloseW 0.5, so openAmt = 0.5 and closedT = 0.5. From 0.50 to 0.65
        // closedT is 1 and openAmt 0, and the hold window then fades closedT back to 0 by bite
        // 1.0.
        float openAmt = biteOpenW * (1.0F - biteCloseW);
        float closedT = biteCloseW * (1.0F - biteHoldW);
        // tongue ramps linearly, with no smoothstep, over bite 0.44 to 0.50 and fades with
        // biteHoldW. At bite 0.5 it is 1; at 0.8, biteHoldT = 0.15 / 0.35 ≈ 0.429 and biteHoldW ≈
        // 0.394, so tongue ≈ 0.606.
        float tongue = Mth.m_14036_((bb - 0.44F) / 0.06F, 0.0F, 1.0F) * (1.0F - biteHoldW);
        // headBite is the lean angle: 0.12 when fully closed, −0.05 when fully open and 0 at rest.
        // At bite 0.44 it is 0.5 × 0.12 − 0.5 × 0.05 = 0.035.
        float headBite = closedT * 0.12F - openAmt * 0.05F;
        // keep the body pivoting around the feet while it leans
        float pivotDrop = 12.0F - 12.0F * Mth.m_14089_(headBite);
        float pivotFwd = -12.0F * Mth.m_14031_(headBite);
        // Only f_102810_ receives headBite as a rotation; f_102808_ and both arm parts are only
        // translated by the pivot offsets, so they move with the leaning torso without tilting.
        this.f_102810_.f_104203_ += headBite;
        this.f_102810_.f_104201_ += pivotDrop;
        this.f_102810_.f_104202_ += pivotFwd;
        this.f_102808_.f_104201_ += pivotDrop;
        this.f_102808_.f_104202_ += pivotFwd;
        // The extra 2·m_14089_(headBite) − 2 and 2·m_14031_(headBite) terms combine with the
        // body's shift into 10 − 10·m_14089_(headBite) and −10·m_14031_(headBite), the same form
        // as the body shift but with 10 in place of 12, so the arm pivots move by five sixths of
        // what the body and head pivots move.
        this.f_102811_.f_104201_ += pivotDrop + 2.0F * Mth.m_14089_(headBite) - 2.0F;
        this.f_102811_.f_104202_ += pivotFwd + 2.0F * Mth.m_14031_(headBite);
        this.f_102812_.f_104201_ += pivotDrop + 2.0F * Mth.m_14089_(headBite) - 2.0F;
        this.f_102812_.f_104202_ += pivotFwd + 2.0F * Mth.m_14031_(headBite);
        this.f_102811_.f_104203_ += headBite * 0.0F;
        this.f_102812_.f_104203_ += headBite * 0.0F;
        // rearAway takes whichever is larger, the breath weight or the closed-bite weight, so
        // f_102811_ swings back for either one without the two adding up.
        float rearAway = Math.max(brW, closedT);
        // The current value keeps weight 1 − rearAway − openAmt and the rest goes to fixed
        // targets: rearAway pulls toward −(1.45 + 0.7 × f_102808_.f_104203_) and openAmt toward
        // +0.55. Example: rearAway 1 with f_102808_.f_104203_ at 0 gives −1.45; at bite 0.44 both
        // weights are 0.5, so the old value drops out and the result is −0.725 − 0.35 ×
        // f_102808_.f_104203_ + 0.275.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - rearAway - openAmt)
                - rearAway * (1.45F + this.f_102808_.f_104203_ * 0.7F) + openAmt * 0.55F;
        // Blends by rearAway alone toward 0.7 × f_102808_.f_104204_ − 0.08, so at full weight this
        // part follows 70% of f_102808_'s value, offset by −0.08.
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - rearAway)
                + rearAway * (this.f_102808_.f_104204_ * 0.7F - 0.08F);
        // openAmt alone drives this blend, which reaches 0.35 when openAmt is 1 and leaves the
        // base value untouched when it is 0.
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0F - openAmt) + openAmt * 0.35F;
        // f_102812_ responds only to breath: at brW 1 its f_104203_ becomes −0.5. The next line
        // subtracts 0.25 × brW instead of blending, so the base f_104205_ value is kept and
        // shifted.
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - brW) - brW * 0.5F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - brW * 0.25F;
        // The two leg parts respond only to closedT, blending toward targets of opposite sign
        // (−0.45 and +0.3), and they return to their base values as closedT falls back to 0.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0F - closedT) - closedT * 0.45F;
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0F - closedT) + closedT * 0.3F;
        // f_102809_ copies f_102808_ only after every head shift above, so it picks up the lean
        // offsets; moving this line earlier would leave it at the unshifted pose.
        this.f_102809_.m_104315_(this.f_102808_);
        // lookBase is a slow sway of amplitude 0.05 that reaches the jaw only while brS is below
        // 1.
        float lookBase = Mth.m_14031_(ageInTicks * 0.11F) * 0.05F;
        // The −1.0 term is applied in full only while rearAway and openAmt are both 0 and fades as
        // either rises; openAmt also subtracts up to 0.6, brS subtracts up to 0.12, and a slow
        // sway of amplitude 0.04 is always added. Example: rearAway 0 and openAmt 0.5 give −0.5 −
        // 0.3 = −0.8 on top of the current value plus the sway.
        this.wHead.f_104203_ = this.wHead.f_104203_ -1.0f * (1.0F - rearAway) * (1.0F - openAmt) - openAmt * 0.6F - brS * 0.12F
                + Mth.m_14031_(ageInTicks * 0.05F) * 0.04F;
        // Four contributions add up here: the sway scaled by 1 − brS, brS × (0.75 + brX) so the
        // jaw opens and jitters while brS is on, 0.8 × openAmt for the bite, and −0.12 × tongue
        // after the bite closes. Example at bite 0.5 and breath 0: openAmt 0 and tongue 1, so the
        // jaw gets lookBase − 0.12.
        this.jaw.f_104203_ = this.jaw.f_104203_ + lookBase * (1.0F - brS) + brS * (0.75F + brX) + openAmt * 0.8F
                - tongue * 0.12F;
        // These two wHead rotations are assigned outright, not added, so any base value is
        // replaced every frame. The amplitude 0.12 of this sway is scaled by 1 − brW − closedT −
        // openAmt, which is 0 when those weights sum to 1.
        this.wHead.f_104204_ = Mth.m_14031_(ageInTicks * 0.033F) * 0.12F * (1.0F - brW - closedT - openAmt);
        // No weight scales this sway, so it runs at amplitude 0.06 through every breath and bite
        // phase; the +1.0 shifts its phase.
        this.wHead.f_104205_ = Mth.m_14031_(ageInTicks * 0.021F + 1.0F) * 0.06F;
        // Both ears tilt by the same −0.5 × openAmt, so they move only while openAmt is above 0
        // and go back as it falls.
        this.earR.f_104203_ = this.earR.f_104203_ - openAmt * 0.5F;
        this.earL.f_104203_ = this.earL.f_104203_ - openAmt * 0.5F;
    }

    /**
     * Applies the same breath- and bite-driven lean and limb blends as m_6973_ to a separate
     * HumanoidModel, reading progress from morphSource. It does not reset the model, touches none
     * of wHead, jaw or the ears, and uses += on pivots, so the passed model must hold a fresh base
     * pose and this should run once per pose; a second call would add the lean offsets again.
     */
    public static void posePlayer(HumanoidModel<?> model, OkuchiSmileHandModel<?> morphSource, float moveAmount, float moveSpeed, float ageInTicks) {
        // These weight formulas repeat m_6973_ line for line; the windows and constants must stay
        // identical or the player pose and the morph pose drift apart.
        float bS = Mth.m_14036_(morphSource.breath, 0.0F, 1.0F);
        float riseT = Mth.m_14036_((bS - 0.00F) / 0.30F, 0.0F, 1.0F);
        float wR = riseT * riseT * (3.0F - 2.0F * riseT);
        float sT = Mth.m_14036_((bS - 0.30F) / 0.10F, 0.0F, 1.0F);
        float wS = sT * sT * (3.0F - 2.0F * sT);
        float holdT = Mth.m_14036_((bS - 0.80F) / 0.10F, 0.0F, 1.0F);
        float wH = holdT * holdT * (3.0F - 2.0F * holdT);
        float fallT = Mth.m_14036_((bS - 0.85F) / 0.15F, 0.0F, 1.0F);
        float wF = fallT * fallT * (3.0F - 2.0F * fallT);

        float brW = wR * (1.0F - wF);
        float brS = wS * (1.0F - wH);
        float brX = brS * Mth.m_14031_(ageInTicks * 2.1F) * 0.04F;

        float bb = Mth.m_14036_(morphSource.bite, 0.0F, 1.0F);
        float biteRiseT = Mth.m_14036_((bb - 0.00F) / 0.35F, 0.0F, 1.0F);
        float biteOpenW = biteRiseT * biteRiseT * (3.0F - 2.0F * biteRiseT);
        float biteCloseT = Mth.m_14036_((bb - 0.38F) / 0.12F, 0.0F, 1.0F);
        float biteCloseW = biteCloseT * biteCloseT * (3.0F - 2.0F * biteCloseT);
        float biteHoldT = Mth.m_14036_((bb - 0.65F) / 0.35F, 0.0F, 1.0F);
        float biteHoldW = biteHoldT * biteHoldT * (3.0F - 2.0F * biteHoldT);

        float openAmt = biteOpenW * (1.0F - biteCloseW);
        float closedT = biteCloseW * (1.0F - biteHoldW);
        float tongue = Mth.m_14036_((bb - 0.44F) / 0.06F, 0.0F, 1.0F) * (1.0F - biteHoldW);

        // Same lean as in m_6973_: the body is rotated by headBite, body and head pivots shift
        // with the 12 factor and arm pivots with the combined 10 factor.
        float headBite = closedT * 0.12F - openAmt * 0.05F;
        float pivotDrop = 12.0F - 12.0F * Mth.m_14089_(headBite);
        float pivotFwd = -12.0F * Mth.m_14031_(headBite);
        model.f_102810_.f_104203_ += headBite;
        model.f_102810_.f_104201_ += pivotDrop;
        model.f_102810_.f_104202_ += pivotFwd;
        model.f_102808_.f_104201_ += pivotDrop;
        model.f_102808_.f_104202_ += pivotFwd;
        model.f_102811_.f_104201_ += pivotDrop + 2.0F * Mth.m_14089_(headBite) - 2.0F;
        model.f_102811_.f_104202_ += pivotFwd + 2.0F * Mth.m_14031_(headBite);
        model.f_102812_.f_104201_ += pivotDrop + 2.0F * Mth.m_14089_(headBite) - 2.0F;
        model.f_102812_.f_104202_ += pivotFwd + 2.0F * Mth.m_14031_(headBite);
        model.f_102811_.f_104203_ += headBite * 0.0F;
        model.f_102812_.f_104203_ += headBite * 0.0F;

        // From here on the limb blends match m_6973_, with f_102808_ of the passed model supplying
        // the values that f_102811_ follows.
        float rearAway = Math.max(brW, closedT);
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - rearAway - openAmt)
                - rearAway * (1.45F + model.f_102808_.f_104203_ * 0.7F) + openAmt * 0.55F;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1.0F - rearAway)
                + rearAway * (model.f_102808_.f_104204_ * 0.7F - 0.08F);
        model.f_102811_.f_104205_ = model.f_102811_.f_104205_ * (1.0F - openAmt) + openAmt * 0.35F;

        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - brW) - brW * 0.5F;
        model.f_102812_.f_104205_ = model.f_102812_.f_104205_ - brW * 0.25F;

        model.f_102813_.f_104203_ = model.f_102813_.f_104203_ * (1.0F - closedT) - closedT * 0.45F;

        model.f_102814_.f_104203_ = model.f_102814_.f_104203_ * (1.0F - closedT) + closedT * 0.3F;

        // Copied after the head shifts so f_102809_ ends at the leaned position.
        model.f_102809_.m_104315_(model.f_102808_);

        // keep the outer skin layers in sync with the posed parts
        if (model instanceof PlayerModel<?> playerModel) {
            // For a PlayerModel each extra layer copies its matching posed part after all blends
            // so the two line up; any other HumanoidModel skips this block.
            playerModel.f_103378_.m_104315_(playerModel.f_102810_);
            playerModel.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel.f_103374_.m_104315_(playerModel.f_102812_);
            playerModel.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }

    /**
     * Draws only f_102811_ and its children, the rings, wHead, jaw and ears; this method renders
     * no other part, whatever its pose.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }


    /**
     * Returns false for every arm and every skipVanillaArm value and draws nothing.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean skipVanillaArm) {
        return false;
    }

    /**
     * Texture bound by renderGraftOn; the m_171514_ offsets in createBodyLayer index into it as a
     * 128 by 128 sheet.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/okuchi_smile_hand.png");

    /**
     * Reports true for every target without inspecting it.
     */
    @Override
    public boolean graftOnHands(LivingEntity target) { return true; }

    /**
     * Draws one arm part for the first-person view: it picks the part by side, overwrites that
     * part's pose with firstPersonBase's, renders it with TEXTURE and coats it when an overlay is
     * given.
     */
    @Override
    public void renderGraftOn(LivingEntity target, ModelPart firstPersonBase,
                              HumanoidArm side, PoseStack poseStack,
                              MultiBufferSource bufferSource, int packedLight,
                              @Nullable AbilityOverlay overlay) {
        // Only HumanoidArm.RIGHT selects f_102811_; any other value selects f_102812_.
        ModelPart hand = (side == HumanoidArm.RIGHT) ? this.f_102811_ : this.f_102812_;
        // The copy replaces the pose on this shared model instance, so after the call the part
        // keeps the first-person pose until something poses it again.
        hand.m_104315_(firstPersonBase);
        // Drawn with full white tint and alpha 1 and the fixed overlay value
        // OverlayTexture.f_118083_, through a buffer fetched from bufferSource for TEXTURE;
        // packedLight passes through unchanged.
        hand.m_104306_(poseStack,
                bufferSource.m_6299_(RenderType.m_110458_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        // With a null overlay only the plain textured part is drawn and ArmCoating is not called.
        if (overlay != null) {
            ArmCoating.coat(hand, overlay, poseStack, bufferSource, packedLight);
        }
    }

}
