/*
 * Gives the giant clay golem its own layer key, dry and wet texture ids and part tree, while
 * reusing the golem model's behaviour through super(root). The static builder lays out a humanoid
 * tree of head, hat, body, two arms and two legs, with extra children under head and body. That
 * tree is baked under LAYER_LOCATION and its root is passed in.
 */
package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * The giant clay golem, drawn like the golem at a larger size.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class GunyoGiantGolemModel<T extends Mob> extends GunyoGolemModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "gunyo_giant_golem"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/gunyo_giant_golem.png");
    /**
     * An alternative to TEXTURE for the same parts; choosing between them belongs to whoever draws
     * the model.
     */
    public static final ResourceLocation WET_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/gunyo_giant_golem_wet.png");

    public GunyoGiantGolemModel(ModelPart root) {
        super(root);
    }

    /**
     * Static, so it hides rather than overrides any builder of the same name in the parent: the
     * one registered for LAYER_LOCATION decides the geometry.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Parts are fetched from a baked root by name, so these strings are keys; renaming one
        // breaks every lookup that uses the old name.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Pivots mirror across x: the arms sit 5 units out to each side and 2 down from the
        // origin, where head and body pivot.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Legs pivot 1.9 units out on each side and 12 down; every cube list here is empty, so the
        // pivots alone shape nothing yet.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Children of head and body take their parent's pivot and rotation, so these zero poses
        // place them exactly at it.
        head.m_171599_("hHead0", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        head.m_171599_("hHead1", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        head.m_171599_("hHead2", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        body.m_171599_("bHeap", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
