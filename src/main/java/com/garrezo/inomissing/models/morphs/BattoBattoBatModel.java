/*
 * Morph model for the bat form: it extends the humanoid morph base and supplies only a layer key
 * and a layer builder. The builder names seven humanoid parts (head, hat, body, two arms and two
 * legs) and gives every one of them no cubes except the head. Drawing and posing come from the
 * base class, since nothing here overrides them.
 */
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
 * The whole-body bat form.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * almost empty body layer (the head keeps a cube for the horns to sit on).</p>
 */
public class BattoBattoBatModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "batto_batto_bat"), "main");

    public BattoBattoBatModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The head cube spans -4 to 4 in x and z and -8 to 0 in y, an 8-unit block above its pivot
        // at the origin.
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Arm pivots mirror each other in x at -5 and 5 with y 2; the leg pivots below sit at -1.9
        // and 1.9 with y 12.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
