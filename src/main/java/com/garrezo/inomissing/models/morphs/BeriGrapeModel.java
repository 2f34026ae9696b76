package com.garrezo.inomissing.models.morphs;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The body as a bunch of berries: {@code split} runs 0 to 1 as it splits, {@code scatter} is how far the berries
 * spread, {@code hidden} how many berries are out of the body, {@code dodge} the progress of a dodge toward
 * ({@code dodgeX}, {@code dodgeY}, {@code dodgeZ}) in model units; {@code slim} for slim arms.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class BeriGrapeModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "beri_grape"), "main");

    public float split;
    public float scatter;
    public float dodge;
    /**
     * Model units are sixteenths of a block, so a dodge of one block along x is dodgeX = 16.
     */
    public float dodgeX;
    public float dodgeY;
    public float dodgeZ;
    public boolean slim;
    /**
     * hidden is a whole count, unlike the floats beside it. Nothing here bounds it or resets it
     * between draws.
     */
    public int hidden;

    public BeriGrapeModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // These seven names are the standard humanoid part names. They are added even with no
        // cubes, since this root goes whole to the HumanoidMorphModel constructor.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Shoulders sit at x = -5 and 5, 2 units down. Hips sit at x = -1.9 and 1.9, 12 down.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
