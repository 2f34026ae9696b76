/*
 * Builds and poses a floating sword mesh whose blade is two parallel chains of five segments, one
 * named back and one named edge. createBodyLayer defines the mesh, and the constructor looks up
 * the same part names from the root it is given. Each time m_6973_ runs it reads the public fields
 * mouthOpen, bladeLength and swing and writes a pose onto the stored parts, and m_7695_ hands
 * drawing to the sword root. Callers set the three fields before m_6973_ runs for them to show in
 * that pose.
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

public class SoulSwordCombatModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer key and the three texture locations are used by outside code; none of the textures
     * is read inside this class.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_sword_combat"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword_combat.png");
    public static final ResourceLocation FIRE_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword_combat_fire.png");
    public static final ResourceLocation LIGHTNING_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sword_combat_lightning.png");
    /**
     * Callers write these and only m_6973_ reads them, each through m_14036_ with fixed bounds:
     * mouthOpen with 0 and 1, bladeLength with 1 and 2.5, and swing with 0 and 1.
     */
    public float mouthOpen = 0.0F;
    public float bladeLength = 1.0F;
    public float swing = 0.0F;
    /**
     * π/2, given to both chain roots in m_6973_, so the back and edge chains always get the same
     * value.
     */
    private static final float EDGE_FORWARD = (float) (Math.PI / 2.0);
    
    private final ModelPart sword;
    private final ModelPart back0;
    private final ModelPart edge0;
    private final ModelPart back1;
    private final ModelPart back2;
    private final ModelPart back3;
    private final ModelPart back4;
    private final ModelPart edge1;
    private final ModelPart edge2;
    private final ModelPart edge3;
    private final ModelPart edge4;

    /**
     * Each part is looked up by the name it was given in createBodyLayer, walking each chain from
     * parent to child, so a name changed in one place and not the other breaks this lookup.
     */
    public SoulSwordCombatModel(ModelPart root) {
        this.sword = root.m_171324_("sword");
        this.back0 = this.sword.m_171324_("back0");
        this.edge0 = this.sword.m_171324_("edge0");
        this.back1 = this.back0.m_171324_("back1");
        this.back2 = this.back1.m_171324_("back2");
        this.back3 = this.back2.m_171324_("back3");
        this.back4 = this.back3.m_171324_("back4");
        this.edge1 = this.edge0.m_171324_("edge1");
        this.edge2 = this.edge1.m_171324_("edge2");
        this.edge3 = this.edge2.m_171324_("edge3");
        this.edge4 = this.edge3.m_171324_("edge4");
    }
    
    /**
     * Both chains start at -12.5 from the sword part. Each later segment sits 6 further along with
     * a 0.0698 tilt on its last rotation value, so the tilts add up along each chain.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition sword = partdefinition.m_171599_("sword", CubeListBuilder.m_171558_()
                .m_171514_(10, 35).m_171488_(-1.25F, 3.0F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 15).m_171488_(-0.75F, -2.0F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(39, 35).m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 35).m_171488_(-3.5F, -11.5F, -1.25F, 7.0F, 1.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(34, 29).m_171488_(-5.0F, -10.0F, -1.5F, 10.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 8).m_171488_(-6.0F, -7.5F, -1.5F, 12.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 29).m_171488_(-6.5F, -3.5F, -2.0F, 13.0F, 1.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.5F, -7.5F, -1.75F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(10, 0).m_171488_(6.0F, -7.5F, -1.75F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 16.5F, 0.0F));

        PartDefinition back0 = sword.m_171599_("back0", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171488_(-3.5F, -6.0F, -0.75F, 1.0F, 6.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 8).m_171488_(-2.5F, -6.0F, -0.5F, 2.5F, 6.0F, 1.0F, new CubeDeformation(0.012F))
                .m_171514_(0, 35).m_171488_(-5.5F, -6.0F, -0.25F, 2.0F, 5.0F, 0.5F, new CubeDeformation(0.024F)),
            PartPose.m_171419_(0.0F, -12.5F, 0.0F));

        // Within a segment the cube deformations step by 0.012, and neighbouring segments
        // alternate between bases 0 and 0.04, so cubes that overlap at a joint get different
        // values.
        PartDefinition back1 = back0.m_171599_("back1", CubeListBuilder.m_171558_()
                .m_171514_(25, 0).m_171488_(-3.5F, -6.0F, -0.75F, 1.0F, 6.0F, 1.5F, new CubeDeformation(0.04F))
                .m_171514_(37, 8).m_171488_(-2.5F, -6.0F, -0.5F, 2.5F, 6.0F, 1.0F, new CubeDeformation(0.052F))
                .m_171514_(48, 15).m_171488_(-5.5F, -6.0F, -0.25F, 2.0F, 6.0F, 0.5F, new CubeDeformation(0.064F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        PartDefinition back2 = back1.m_171599_("back2", CubeListBuilder.m_171558_()
                .m_171514_(30, 0).m_171488_(-3.5F, -6.0F, -0.75F, 1.0F, 6.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(44, 8).m_171488_(-2.5F, -6.0F, -0.5F, 2.5F, 6.0F, 1.0F, new CubeDeformation(0.012F))
                .m_171514_(53, 15).m_171488_(-5.5F, -6.0F, -0.25F, 2.0F, 6.0F, 0.5F, new CubeDeformation(0.024F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        PartDefinition back3 = back2.m_171599_("back3", CubeListBuilder.m_171558_()
                .m_171514_(35, 0).m_171488_(-3.5F, -6.0F, -0.75F, 1.0F, 6.0F, 1.5F, new CubeDeformation(0.04F))
                .m_171514_(51, 8).m_171488_(-2.5F, -6.0F, -0.5F, 2.5F, 6.0F, 1.0F, new CubeDeformation(0.052F))
                .m_171514_(58, 15).m_171488_(-5.5F, -6.0F, -0.25F, 2.0F, 6.0F, 0.5F, new CubeDeformation(0.064F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        // The tip segment is offset -3.5 on its first coordinate, and its cubes are shifted to
        // match. Its 0.0698 tilt is the value m_6973_ gives back for a closed mouth.
        back3.m_171599_("back4", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(0.0F, -6.0F, -0.75F, 1.0F, 6.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(1.0F, -6.0F, -0.5F, 2.5F, 6.0F, 1.0F, new CubeDeformation(0.012F))
                .m_171514_(0, 22).m_171488_(-2.0F, -6.0F, -0.25F, 2.0F, 6.0F, 0.5F, new CubeDeformation(0.024F))
                .m_171514_(51, 35).m_171488_(0.0F, -7.5F, -0.5F, 4.0F, 1.5F, 1.0F, new CubeDeformation(0.036F))
                .m_171514_(9, 41).m_171488_(0.0F, -9.0F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.048F))
                .m_171514_(0, 41).m_171488_(-0.5F, -11.0F, -0.15F, 4.0F, 2.0F, 0.3F, new CubeDeformation(0.06F)),
            PartPose.m_171423_(-3.5F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        // The edge chain repeats the back chain's joint offsets and tilts on the positive side of
        // the first coordinate, with thinner cubes and deformation bases of 0.006 and 0.046.
        PartDefinition edge0 = sword.m_171599_("edge0", CubeListBuilder.m_171558_()
                .m_171514_(7, 15).m_171488_(0.0F, -6.0F, -0.4F, 2.5F, 6.0F, 0.8F, new CubeDeformation(0.006F))
                .m_171514_(25, 22).m_171488_(2.5F, -6.0F, -0.25F, 0.5F, 6.0F, 0.5F, new CubeDeformation(0.018F))
                .m_171514_(5, 35).m_171488_(3.0F, -6.0F, -0.15F, 2.0F, 5.0F, 0.3F, new CubeDeformation(0.03F)),
            PartPose.m_171419_(0.0F, -12.5F, 0.0F));

        PartDefinition edge1 = edge0.m_171599_("edge1", CubeListBuilder.m_171558_()
                .m_171514_(14, 15).m_171488_(0.0F, -6.0F, -0.4F, 2.5F, 6.0F, 0.8F, new CubeDeformation(0.046F))
                .m_171514_(27, 22).m_171488_(2.5F, -6.0F, -0.25F, 0.5F, 6.0F, 0.5F, new CubeDeformation(0.058F))
                .m_171514_(5, 22).m_171488_(3.0F, -6.0F, -0.15F, 2.0F, 6.0F, 0.3F, new CubeDeformation(0.07F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        PartDefinition edge2 = edge1.m_171599_("edge2", CubeListBuilder.m_171558_()
                .m_171514_(21, 15).m_171488_(0.0F, -6.0F, -0.4F, 2.5F, 6.0F, 0.8F, new CubeDeformation(0.006F))
                .m_171514_(29, 22).m_171488_(2.5F, -6.0F, -0.25F, 0.5F, 6.0F, 0.5F, new CubeDeformation(0.018F))
                .m_171514_(10, 22).m_171488_(3.0F, -6.0F, -0.15F, 2.0F, 6.0F, 0.3F, new CubeDeformation(0.03F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        PartDefinition edge3 = edge2.m_171599_("edge3", CubeListBuilder.m_171558_()
                .m_171514_(28, 15).m_171488_(0.0F, -6.0F, -0.4F, 2.5F, 6.0F, 0.8F, new CubeDeformation(0.046F))
                .m_171514_(31, 22).m_171488_(2.5F, -6.0F, -0.25F, 0.5F, 6.0F, 0.5F, new CubeDeformation(0.058F))
                .m_171514_(15, 22).m_171488_(3.0F, -6.0F, -0.15F, 2.0F, 6.0F, 0.3F, new CubeDeformation(0.07F)),
            PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        edge3.m_171599_("edge4", CubeListBuilder.m_171558_()
                .m_171514_(35, 15).m_171488_(3.5F, -6.0F, -0.4F, 2.5F, 6.0F, 0.8F, new CubeDeformation(0.006F))
                .m_171514_(33, 22).m_171488_(6.0F, -6.0F, -0.25F, 0.5F, 6.0F, 0.5F, new CubeDeformation(0.018F))
                .m_171514_(20, 22).m_171488_(6.5F, -6.0F, -0.15F, 2.0F, 6.0F, 0.3F, new CubeDeformation(0.03F)),
            PartPose.m_171423_(-3.5F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Among the arguments, only ageInTicks is read. The pose is worked out again from the
        // public fields on every call, so nothing from an earlier call carries over.
        float blade = Mth.m_14036_(this.bladeLength, 1.0F, 2.5F);
        float sw = Mth.m_14036_(this.swing, 0.0F, 1.0F);
        
        // Three consecutive phases of the swing, each eased with smoothstep
        float s1 = Mth.m_14036_(sw / 0.35F, 0.0F, 1.0F);
        // Phase windows: s1's input runs from 0 to 1 as swing goes from 0 to 0.35, s2's as swing
        // goes from 0.35 to 0.7, and s3's as swing goes from 0.7 to 1.0, so the windows meet
        // without overlap.
        float s2 = Mth.m_14036_((sw - 0.35F) / 0.35F, 0.0F, 1.0F);
        float s3 = Mth.m_14036_((sw - 0.7F) / 0.3F, 0.0F, 1.0F);
        
        // x*x*(3-2x) keeps 0 and 1 fixed and is flat at both ends. For example, swing 0.525 gives
        // an s2 input of 0.5, which eases to 0.5*0.5*2 = 0.5, while an input of 0.25 eases to
        // 0.15625.
        s1 = s1 * s1 * (3.0F - 2.0F * s1);
        s2 = s2 * s2 * (3.0F - 2.0F * s2);
        s3 = s3 * s3 * (3.0F - 2.0F * s3);
        
        float spawnY = 16.5F;
        float raiseY = -18.0F;
        
        // With only s1 at 1, rise is 0.3. With s2 also at 1 it reaches 1.0, and s3 at 1 brings it
        // back to 0.
        float rise = 0.3F * s1 + 0.7F * s2;
        rise -= s3;
        
        float float01 = 1.0F * (Mth.m_14031_(ageInTicks * 0.08F) + 1.0F);
        this.sword.f_104200_ = 0.0F;
        // At rise 1 this gives 16.5 - float01 - 18 = -1.5 - float01, and at rise 0 it gives 16.5 -
        // float01, the built offset less the ageInTicks term.
        this.sword.f_104201_ = spawnY - float01 + raiseY * rise;
        this.sword.f_104202_ = 0.0F;
        
        // With only s1 at 1 the angle is -0.9, with s2 also at 1 it is 1.75, and with s3 as well
        // it is 0, so a finished swing ends at the starting angle apart from the small ageInTicks
        // term added next.
        float absoluteRot = -0.9F * s1 + 2.65F * s2 - 1.75F * s3;
        absoluteRot += Mth.m_14031_(ageInTicks * 0.05F) * 0.04F;
        
        this.sword.f_104204_ = 0.0F;
        this.sword.f_104203_ = absoluteRot;
        this.sword.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F) * 0.05F;
        
        this.back0.f_104204_ = EDGE_FORWARD;
        this.edge0.f_104204_ = EDGE_FORWARD;
        
        // Only the first segment of each chain is given the clamped blade length; the sword part's
        // own value is not written here.
        this.back0.f_233554_ = blade;
        this.edge0.f_233554_ = blade;
        
        // mouthOpen 0 gives 0.06981, the same tilt the tip segments were built with, so a closed
        // mouth matches the layer; mouthOpen 1 gives 0.06981 - 0.5 = -0.43019. Both tips get one
        // angle, so back4 and edge4 open together.
        float openAngle = 0.06981F + (-0.5F * Mth.m_14036_(this.mouthOpen, 0.0F, 1.0F));
        this.back4.f_104205_ = openAngle;
        this.edge4.f_104205_ = openAngle;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the root is handed the draw call; the other stored parts are kept for posing in
        // m_6973_.
        this.sword.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
