/*
 * Builds and poses a simpler floating sword: a root part with fixed cubes, a one-cube jaw and a
 * single long blade part. createBodyLayer defines the mesh, and the constructor looks up the three
 * parts by the same names. m_6973_ turns the public fields mouthOpen, bladeLength and swing into a
 * pose each time it runs, and m_7695_ hands drawing to the root. The swing curve matches
 * SoulSwordCombatModel, and only the blade and jaw handling differ.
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

public class SoulSwordModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_sword"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword.png");
    public static final ResourceLocation FIRE_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword_fire.png");
    public static final ResourceLocation LIGHTNING_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword_lightning.png");
    /**
     * Callers set these and only m_6973_ reads them, through m_14036_ with bounds of 0 and 1, 1
     * and 2.5, and 0 and 1 respectively.
     */
    public float mouthOpen = 0.0F;
    public float bladeLength = 1.0F;
    public float swing = 0.0F;

    private final ModelPart sword;
    private final ModelPart jaw;
    private final ModelPart blade;

    /**
     * The names must match the ones passed to m_171599_ in createBodyLayer; jaw and blade are both
     * direct children of sword.
     */
    public SoulSwordModel(ModelPart root) {
        this.sword = root.m_171324_("sword");
        this.jaw = this.sword.m_171324_("jaw");
        this.blade = this.sword.m_171324_("blade");
    }
    
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition sword = partdefinition.m_171599_("sword", CubeListBuilder.m_171558_()
                .m_171514_(17, 36).m_171488_(-1.25F, 3.0F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 23).m_171488_(-0.75F, -2.0F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(46, 36).m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 36).m_171488_(-3.5F, -11.5F, -1.25F, 7.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(34, 30).m_171488_(-5.0F, -10.0F, -1.5F, 10.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 23).m_171488_(-6.0F, -7.5F, -1.5F, 12.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 30).m_171488_(-6.5F, -3.5F, -2.0F, 13.0F, 1.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 0).m_171488_(-7.5F, -7.5F, -1.75F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 0).m_171488_(6.0F, -7.5F, -1.75F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 16.5F, 0.0F));

        // The jaw sits at -4.75 from the sword's origin. m_6973_ rewrites this same offset from
        // mouthOpen, so the two numbers must stay equal for a closed mouth to match the layer.
        sword.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 36).m_171488_(-2.5F, 0.0F, -1.75F, 5.0F, 1.0F, 3.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -4.75F, 0.0F));

        // Every blade cube extends toward negative values on the second coordinate from the blade
        // origin at -12.5, and the topmost cube reaches -27.
        sword.m_171599_("blade", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.5F, -22.0F, -0.5F, 5.0F, 22.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 0).m_171488_(-3.0F, -22.0F, -0.25F, 0.5F, 22.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(2.5F, -22.0F, -0.25F, 0.5F, 22.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(9, 41).m_171488_(-1.5F, -23.5F, -0.5F, 3.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 41).m_171488_(-0.75F, -25.0F, -0.25F, 1.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 0).m_171488_(-5.0F, -22.0F, -0.25F, 2.0F, 21.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(21, 0).m_171488_(3.0F, -22.0F, -0.25F, 2.0F, 21.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-2.0F, -27.0F, -0.25F, 4.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -12.5F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Among the arguments, only ageInTicks is read; the pose is worked out again from the
        // public fields on every call.
        float blade = Mth.m_14036_(this.bladeLength, 1.0F, 2.5F);
        float sw = Mth.m_14036_(this.swing, 0.0F, 1.0F);

        // Three consecutive phases of the swing, each eased with smoothstep
        float s1 = Mth.m_14036_(sw / 0.35F, 0.0F, 1.0F);
        // At swing 1 all three phases are full, so rise is 0.3 + 0.7 - 1 = 0 and the rotation is
        // -0.9 + 2.65 - 1.75 = 0, which returns the sword to its start apart from the ageInTicks
        // terms.
        float s2 = Mth.m_14036_((sw - 0.35F) / 0.35F, 0.0F, 1.0F);
        float s3 = Mth.m_14036_((sw - 0.7F) / 0.3F, 0.0F, 1.0F);

        s1 = s1 * s1 * (3.0F - 2.0F * s1);
        s2 = s2 * s2 * (3.0F - 2.0F * s2);
        s3 = s3 * s3 * (3.0F - 2.0F * s3);

        float spawnY = 16.5F;
        float raiseY = -18.0F;

        float rise = 0.3F * s1 + 0.7F * s2;
        rise -= s3;

        float float01 = 1.0F * (Mth.m_14031_(ageInTicks * 0.08F) + 1.0F);
        this.sword.f_104200_ = 0.0F;
        // At rise 1 this gives 16.5 - float01 - 18 = -1.5 - float01.
        this.sword.f_104201_ = spawnY - float01 + raiseY * rise;
        this.sword.f_104202_ = 0.0F;

        float absoluteRot = -0.9F * s1 + 2.65F * s2 - 1.75F * s3;
        absoluteRot += Mth.m_14031_(ageInTicks * 0.05F) * 0.04F;

        this.sword.f_104204_ = 0.0F;
        this.sword.f_104203_ = absoluteRot;
        this.sword.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F) * 0.05F;

        // Only the blade part takes the length value, so the cubes on sword and on jaw keep
        // theirs.
        this.blade.f_233554_ = blade;
        // mouthOpen 0 keeps the built -4.75, and mouthOpen 1 gives -3.75, moving the jaw one unit
        // in the positive direction.
        this.jaw.f_104201_ = -4.75F + (1.0F * Mth.m_14036_(this.mouthOpen, 0.0F, 1.0F));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the root receives the draw call; jaw and blade are stored for posing in m_6973_.
        this.sword.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
