/*
 * Builds and animates a stone spike entity model: a tapered stack of five rotated blocks under one
 * tilted spike part, ringed by twelve rubble pieces that sit directly on the root. createBodyLayer
 * defines the mesh, the constructor looks up the same parts by name, and the setup method then
 * moves and scales them from the public fields rise and size, which callers set before each frame.
 * Because the setup method writes absolute values instead of adding to earlier ones, calling it
 * repeatedly gives the same result. The render method draws only the root, which carries every
 * other part with it.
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

public class StoneSpikeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "stone_spike"), "main");
    /**
     * Depth in model units that the root drops below its rest height of 24 when rise is 0.
     */
    private static final float SINK = 58.0F;
    /**
     * Spike scale factors for size 0 and size 2; size 1 or any other value keeps 1.0.
     */
    private static final float SMALL = 0.7F;
    private static final float LARGE = 1.3F;

    /**
     * Progress of the emergence, read as 0 for fully buried and 1 for fully up; the setup method
     * clamps values outside that range.
     */
    public float rise;
    public float strike;
    /**
     * Chooses the spike scale in the setup method; the default of 1 gives the normal scale of 1.0.
     */
    public int size = 1;

    private final ModelPart root;
    private final ModelPart spike;
    private final ModelPart layer0, layer1, layer2, layer3, layer4;
    private final ModelPart rubble0, rubble1, rubble2, rubble3, rubble4, rubble5, rubble6, rubble7, rubble8, rubble9, rubble10, rubble11;

    /**
     * Part names must match those created in createBodyLayer. The layers are fetched from spike
     * and the rubble from root, following the same nesting, so scaling spike later leaves the
     * rubble at its own size.
     */
    public StoneSpikeModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.spike = this.root.m_171324_("spike");

        this.layer0 = this.spike.m_171324_("layer0");
        this.layer1 = this.spike.m_171324_("layer1");
        this.layer2 = this.spike.m_171324_("layer2");
        this.layer3 = this.spike.m_171324_("layer3");
        this.layer4 = this.spike.m_171324_("layer4");

        this.rubble0 = this.root.m_171324_("rubble0");
        this.rubble1 = this.root.m_171324_("rubble1");
        this.rubble2 = this.root.m_171324_("rubble2");
        this.rubble3 = this.root.m_171324_("rubble3");
        this.rubble4 = this.root.m_171324_("rubble4");
        this.rubble5 = this.root.m_171324_("rubble5");
        this.rubble6 = this.root.m_171324_("rubble6");
        this.rubble7 = this.root.m_171324_("rubble7");
        this.rubble8 = this.root.m_171324_("rubble8");
        this.rubble9 = this.root.m_171324_("rubble9");
        this.rubble10 = this.root.m_171324_("rubble10");
        this.rubble11 = this.root.m_171324_("rubble11");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The root sits at y 24, the same rest height the setup method restores once rise reaches
        // 1.
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Tilts the whole spike about 8 degrees on x and 5 degrees on z (0.1396 and 0.0873
        // radians); every layer inherits this tilt.
        PartDefinition spike = root.m_171599_("spike", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1396F, 0.0F, 0.0873F));
        // Each layer pairs a main block with a thin plate, 1.2 units deep, that sticks out past
        // its -z face. The layers narrow from 19 to 2.6 units wide and overlap vertically up to a
        // tip at -41.5, and each one is yawed by a different angle so the stack looks twisted.
        spike.m_171599_("layer0", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-9.5F, -12.0F, -8.2F, 19.0F, 15.0F, 16.4F, new CubeDeformation(0.0F))
                .m_171514_(78, 32).m_171488_(-5.7F, -9.0F, -9.0F, 11.4F, 7.5F, 1.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3491F, 0.0F));

        spike.m_171599_("layer1", CubeListBuilder.m_171558_()
                .m_171514_(71, 0).m_171488_(-7.0F, -23.0F, -6.2F, 14.0F, 14.0F, 12.4F, new CubeDeformation(0.0F))
                .m_171514_(104, 32).m_171488_(-4.2F, -20.2F, -7.0F, 8.4F, 7.0F, 1.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.9599F, 0.0F));

        spike.m_171599_("layer2", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(-4.8F, -32.0F, -4.3F, 9.6F, 12.0F, 8.6F, new CubeDeformation(0.0F))
                .m_171514_(100, 53).m_171488_(-2.88F, -29.6F, -5.1F, 5.76F, 6.0F, 1.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.2618F, 0.0F));

        spike.m_171599_("layer3", CubeListBuilder.m_171558_()
                .m_171514_(37, 32).m_171488_(-2.8F, -38.0F, -2.5F, 5.6F, 8.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(95, 62).m_171488_(-1.68F, -36.4F, -3.3F, 3.36F, 4.0F, 1.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.6981F, 0.0F));

        spike.m_171599_("layer4", CubeListBuilder.m_171558_()
                .m_171514_(0, 62).m_171488_(-1.3F, -41.5F, -1.2F, 2.6F, 5.5F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(105, 62).m_171488_(-0.78F, -40.4F, -2.0F, 1.56F, 2.75F, 1.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.2217F, 0.0F));

        // Rubble pieces sit at y 0 on the root, in a ring about 9 to 11 units from the centre,
        // each with its own tilt, so they move only with the root and are never scaled with the
        // spike.
        root.m_171599_("rubble0", CubeListBuilder.m_171558_()
                .m_171514_(80, 62).m_171488_(-2.25F, -1.56F, -1.5F, 4.5F, 2.6F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.52F, 0.0F, 0.13F, 0.0471F, 0.1798F, -0.2374F));

        root.m_171599_("rubble1", CubeListBuilder.m_171558_()
                .m_171514_(82, 53).m_171488_(-2.3F, -1.92F, -2.1F, 4.6F, 3.2F, 4.2F, new CubeDeformation(0.01F)),
                PartPose.m_171423_(9.07F, 0.0F, 6.02F, -0.295F, 0.2042F, -0.0017F));

        root.m_171599_("rubble2", CubeListBuilder.m_171558_()
                .m_171514_(20, 53).m_171488_(-2.35F, -2.52F, -2.35F, 4.7F, 4.2F, 4.7F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(6.47F, 0.0F, 9.73F, -0.1676F, 0.4241F, -0.1414F));

        root.m_171599_("rubble3", CubeListBuilder.m_171558_()
                .m_171514_(61, 53).m_171488_(-2.4F, -1.5F, -2.7F, 4.8F, 2.5F, 5.4F, new CubeDeformation(0.03F)),
                PartPose.m_171423_(-1.4F, 0.0F, 11.34F, -0.2688F, 0.6615F, 0.1379F));

        root.m_171599_("rubble4", CubeListBuilder.m_171558_()
                .m_171514_(46, 62).m_171488_(-1.7F, -1.26F, -2.1F, 3.4F, 2.1F, 4.2F, new CubeDeformation(0.04F)),
                PartPose.m_171423_(-3.65F, 0.0F, 7.6F, -0.0367F, 1.124F, 0.1257F));

        root.m_171599_("rubble5", CubeListBuilder.m_171558_()
                .m_171514_(114, 53).m_171488_(-1.65F, -2.46F, -1.55F, 3.3F, 4.1F, 3.1F, new CubeDeformation(0.05F)),
                PartPose.m_171423_(-9.7F, 0.0F, 5.02F, -0.0995F, 0.0576F, 0.096F));

        root.m_171599_("rubble6", CubeListBuilder.m_171558_()
                .m_171514_(29, 62).m_171488_(-1.65F, -1.2F, -2.45F, 3.3F, 2.0F, 4.9F, new CubeDeformation(0.06F)),
                PartPose.m_171423_(-8.76F, 0.0F, -0.53F, 0.1763F, 1.0681F, -0.2985F));

        root.m_171599_("rubble7", CubeListBuilder.m_171558_()
                .m_171514_(62, 62).m_171488_(-2.55F, -1.5F, -1.75F, 5.1F, 2.5F, 3.5F, new CubeDeformation(0.07F)),
                PartPose.m_171423_(-9.38F, 0.0F, -4.43F, 0.075F, 1.412F, -0.199F));

        root.m_171599_("rubble8", CubeListBuilder.m_171558_()
                .m_171514_(39, 53).m_171488_(-2.65F, -1.2F, -2.8F, 5.3F, 2.0F, 5.6F, new CubeDeformation(0.08F)),
                PartPose.m_171423_(-6.01F, 0.0F, -8.21F, 0.2374F, 0.7278F, -0.2531F));

        root.m_171599_("rubble9", CubeListBuilder.m_171558_()
                .m_171514_(59, 32).m_171488_(-2.05F, -2.52F, -2.7F, 4.1F, 4.2F, 5.4F, new CubeDeformation(0.09F)),
                PartPose.m_171423_(1.2F, 0.0F, -8.91F, 0.1815F, 0.7505F, 0.1361F));

        root.m_171599_("rubble10", CubeListBuilder.m_171558_()
                .m_171514_(10, 62).m_171488_(-2.85F, -1.44F, -1.9F, 5.7F, 2.4F, 3.8F, new CubeDeformation(0.1F)),
                PartPose.m_171423_(6.32F, 0.0F, -8.51F, -0.1763F, 0.6283F, 0.0332F));

        root.m_171599_("rubble11", CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171488_(-1.95F, -1.92F, -2.85F, 3.9F, 3.2F, 5.7F, new CubeDeformation(0.11F)),
                PartPose.m_171423_(8.2F, 0.0F, -4.16F, 0.2286F, 0.6301F, -0.0942F));

        // The 128 by 128 texture size is the space that all of the cube texture coordinates above
        // must fit within.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Worked example: rise 0 gives a root y of 24 + 58 = 82, rise 0.5 gives 53, and rise 1 or more
     * gives 24. The rubble sinks along with the root because it is a child of it.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Lower the whole model underground until it has fully risen
        this.root.f_104201_ = 24.0F + (1.0F - Mth.m_14036_(this.rise, 0.0F, 1.0F)) * SINK;
        // size 0 = small, 1 = normal, 2 = large spike height
        float scale = 1.0F;
        // Any size other than 0 or 2 leaves scale at 1.0.
        if (this.size == 0) {
            scale = SMALL;
        }
        if (this.size == 2) {
            scale = LARGE;
        }
        // Only the spike part is scaled, so the rubble keeps its size for every value of size.
        this.spike.f_233554_ = scale;
    }

    /**
     * Draws the root and, through it, every layer and rubble piece, using the position and scale
     * that the setup method last wrote.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
