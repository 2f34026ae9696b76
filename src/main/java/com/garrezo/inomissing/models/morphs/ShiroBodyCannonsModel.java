/*
 * Builds and animates a set of body attachments: a chest port and one port on each arm, each with
 * a hinged shutter and a sliding cannon barrel, while the humanoid parts themselves carry no
 * cubes. createBodyLayer defines the part tree and its names, and the constructor fetches the nine
 * attachment parts by those same names, so the two must stay in step. Outside code writes the
 * public out and recoil values. m_6973_ turns them into shutter angles and cannon offsets, and
 * translateToMuzzle then walks the same parent chain to a chosen barrel tip.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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

public class ShiroBodyCannonsModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "shiro_body_cannons"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/shiro_body_cannons.png");

    /**
     * Distance each barrel slides forward at full extension. It equals the 4.75 depth of the main
     * barrel cube.
     */
    private static final float OUT = 4.75F;
    /**
     * Distance a barrel is pushed back when its recoil value is 1. This is added on top of the
     * extension.
     */
    private static final float RECOIL = 1.5F;
    /**
     * Largest shutter value. m_6973_ negates it, so every shutter swings the same way.
     */
    private static final float SHUTTER = 1.4F;
    public static final float MUZZLE = 5.0F;

    /**
     * Extension amount written by outside code. m_6973_ clamps it to 0..1, so any out-of-range
     * value acts as fully retracted or fully out.
     */
    public float out;
    /**
     * One recoil amount per cannon, with indexes 0, 1 and 2 matching cannon0, cannon1 and cannon2
     * and the muzzle numbers in translateToMuzzle. Each is clamped to 0..1 when used.
     */
    public float[] recoil = new float[3];

    private final ModelPart chestPort, chestShutter, cannon0;
    private final ModelPart rightPort, rightShutter, cannon1;
    private final ModelPart leftPort, leftShutter, cannon2;

    public ShiroBodyCannonsModel(ModelPart modelPart)
    {
        super(modelPart);
        // Each lookup name must match a name created in createBodyLayer. Ports are fetched from
        // their parent part, and shutters and cannons from their port.
        this.chestPort = f_102810_.m_171324_("chestPort");
        this.chestShutter = this.chestPort.m_171324_("chestShutter");
        this.cannon0 = this.chestPort.m_171324_("cannon0");
        this.rightPort = f_102811_.m_171324_("rightPort");
        this.rightShutter = this.rightPort.m_171324_("rightShutter");
        this.cannon1 = this.rightPort.m_171324_("cannon1");
        this.leftPort = f_102812_.m_171324_("leftPort");
        this.leftShutter = this.leftPort.m_171324_("leftShutter");
        this.cannon2 = this.leftPort.m_171324_("cannon2");
    }

    public static LayerDefinition createBodyLayer()
    {
        // The humanoid mesh is built with zero deformation. The standard parts are then redefined
        // below.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = meshDefinition.m_171576_();
        // The head, hat and legs get empty cube lists. They are still defined so every part the
        // humanoid base expects exists by name, but only the attachments have geometry.
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The frame is a top and bottom bar at y 2.5 and 6.5 plus side posts at x -2.5 and 1.5,
        // leaving a 3 by 3 opening centred on x 0, y 5. The fifth cube is a thin back plate behind
        // it.
        PartDefinition chestPort = body.m_171599_("chestPort", CubeListBuilder.m_171558_()
                .m_171514_(21, 20).m_171488_(-2.5F, 2.5F, -3.75F, 5.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(35, 20).m_171488_(-2.5F, 6.5F, -3.75F, 5.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(53, 8).m_171488_(-2.5F, 3.5F, -3.75F, 1.0F, 3.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(1.5F, 3.5F, -3.75F, 1.0F, 3.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 15).m_171488_(-1.5F, 3.5F, -2.75F, 3.0F, 3.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pivot sits at the top edge of the opening (y 3.5) on the frame's front face. The
        // 3.5-wide plate covers the 3-wide hole, so rotating it swings it up around its top edge.
        chestPort.m_171599_("chestShutter", CubeListBuilder.m_171558_().m_171514_(6, 15).m_171488_(-1.75F, 0.0F, -0.5F, 3.5F, 3.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 3.5F, -3.75F));
        chestPort.m_171599_("cannon0", CubeListBuilder.m_171558_()
                .m_171514_(11, 8).m_171488_(-1.0F, -0.5F, -4.75F, 2.0F, 1.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(36, 0).m_171488_(-0.5F, -1.0F, -4.5F, 1.0F, 2.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(49, 20).m_171488_(-1.25F, -0.75F, -5.0F, 2.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 15).m_171488_(-0.75F, -1.25F, -4.875F, 1.5F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F, 1.9F));

        PartDefinition right_arm = partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition rightPort = right_arm.m_171599_("rightPort", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-3.5F, -6.0F, -1.5F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-3.5F, -6.25F, -2.5F, 5.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 27).m_171488_(-3.5F, -2.5F, -2.5F, 5.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(5, 20).m_171488_(-3.5F, -5.5F, -2.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(9, 20).m_171488_(0.5F, -5.5F, -2.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(37, 15).m_171488_(-2.5F, -5.5F, -2.0F, 3.0F, 3.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(7, 24).m_171488_(-3.5F, -7.25F, -1.5F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(13, 24).m_171488_(0.25F, -7.25F, -1.5F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(19, 24).m_171488_(-3.5F, -7.25F, 1.0F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(25, 24).m_171488_(0.25F, -7.25F, 1.0F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // As with the chest, the hinge sits at the top of the frame opening, centred on x -1
        // between the posts at -3.5 and 0.5.
        rightPort.m_171599_("rightShutter", CubeListBuilder.m_171558_().m_171514_(14, 15).m_171488_(-1.75F, 0.0F, -0.5F, 3.5F, 3.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -5.5F, -2.5F));
        rightPort.m_171599_("cannon1", CubeListBuilder.m_171558_()
                .m_171514_(25, 8).m_171488_(-1.0F, -0.5F, -4.75F, 2.0F, 1.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(47, 0).m_171488_(-0.5F, -1.0F, -4.5F, 1.0F, 2.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(56, 20).m_171488_(-1.25F, -0.75F, -5.0F, 2.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(56, 15).m_171488_(-0.75F, -1.25F, -4.875F, 1.5F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, -4.0F, 2.25F));

        PartDefinition left_arm = partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition leftPort = left_arm.m_171599_("leftPort", CubeListBuilder.m_171558_()
                .m_171514_(18, 0).m_171488_(-1.5F, -6.0F, -1.5F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 27).m_171488_(-1.5F, -6.25F, -2.5F, 5.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 27).m_171488_(-1.5F, -2.5F, -2.5F, 5.0F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(13, 20).m_171488_(-1.5F, -5.5F, -2.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 20).m_171488_(2.5F, -5.5F, -2.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 15).m_171488_(-0.5F, -5.5F, -2.0F, 3.0F, 3.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(31, 24).m_171488_(-1.5F, -7.25F, -1.5F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(37, 24).m_171488_(2.25F, -7.25F, -1.5F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(43, 24).m_171488_(-1.5F, -7.25F, 1.0F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(49, 24).m_171488_(2.25F, -7.25F, 1.0F, 1.25F, 1.25F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // This mirrors the right arm around x, so the hinge is at x 1.
        leftPort.m_171599_("leftShutter", CubeListBuilder.m_171558_().m_171514_(22, 15).m_171488_(-1.75F, 0.0F, -0.5F, 3.5F, 3.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, -5.5F, -2.5F));
        leftPort.m_171599_("cannon2", CubeListBuilder.m_171558_()
                .m_171514_(39, 8).m_171488_(-1.0F, -0.5F, -4.75F, 2.0F, 1.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 8).m_171488_(-0.5F, -1.0F, -4.5F, 1.0F, 2.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 24).m_171488_(-1.25F, -0.75F, -5.0F, 2.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 20).m_171488_(-0.75F, -1.25F, -4.875F, 1.5F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, -4.0F, 2.25F));

        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The texture is laid out as a 64 by 32 sheet, which the offsets given above address.
        return LayerDefinition.m_171565_(meshDefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Resetting runs before the parent setup and before the shutter and cannon writes below,
        // so those writes are the last ones applied to these parts in this call.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The local copy is clamped, and the public field is left as written.
        float out = Mth.m_14036_(this.out, 0.0F, 1.0F);
        // Shutters are fully open once the cannons are halfway out
        float shutter = -SHUTTER * Mth.m_14036_(out * 2.0F, 0.0F, 1.0F);

        // All three shutters get the same value, so they open together. For example, out 0.25
        // gives -1.4 × 0.5 = -0.7, and any out of 0.5 or more gives -1.4.
        this.chestShutter.f_104203_ = shutter;
        this.rightShutter.f_104203_ = shutter;
        this.leftShutter.f_104203_ = shutter;

        // Each base value repeats the pivot z from createBodyLayer. For example, out 1 with no
        // recoil moves cannon0 to 1.9 - 4.75 = -2.85, and full recoil moves it back to -1.35. The
        // barrel front then reaches -7.85 and -6.35, both ahead of the frame front at -3.75.
        this.cannon0.f_104202_ = 1.9F - (OUT * out) + (RECOIL * Mth.m_14036_(this.recoil[0], 0.0F, 1.0F));
        this.cannon1.f_104202_ = 2.25F - (OUT * out) + (RECOIL * Mth.m_14036_(this.recoil[1], 0.0F, 1.0F));
        this.cannon2.f_104202_ = 2.25F - (OUT * out) + (RECOIL * Mth.m_14036_(this.recoil[2], 0.0F, 1.0F));
    }

    /**
     * Muzzles 0, 1 and 2 select the chest, right-arm and left-arm barrels. The pose is applied
     * parent first (holding part, then port, then cannon), mirroring the nesting in
     * createBodyLayer, so it includes the offsets last set by m_6973_. Any other number applies
     * only the final shift.
     */
    public void translateToMuzzle(int muzzle, PoseStack pPoseStack)
    {
        if (muzzle == 0)
        {
            this.f_102810_.m_104299_(pPoseStack);
            this.chestPort.m_104299_(pPoseStack);
            this.cannon0.m_104299_(pPoseStack);
        }
        if (muzzle == 1)
        {
            this.f_102811_.m_104299_(pPoseStack);
            this.rightPort.m_104299_(pPoseStack);
            this.cannon1.m_104299_(pPoseStack);
        }
        if (muzzle == 2)
        {
            this.f_102812_.m_104299_(pPoseStack);
            this.leftPort.m_104299_(pPoseStack);
            this.cannon2.m_104299_(pPoseStack);
        }
        // The shift of 0.3125 equals MUZZLE / 16. In model units the barrel cubes reach z -5.0, so
        // this moves from the cannon pivot toward the barrel front.
        pPoseStack.m_252880_(0.0F, 0.0F, -0.3125F);
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha)
    {
        // Six top-level parts are drawn with the same light, overlay and colour. The ports,
        // shutters and cannons are not drawn separately here, since they hang under these parts.
        this.f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102813_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102814_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }

    /**
     * Returns false for every side and override flag, and draws nothing.
     */
    public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm pSide, boolean hasPoseOverride)
    {
        return false;
    }
}
