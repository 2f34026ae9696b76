package com.garrezo.inomissing.models.morphs.partials;

import net.minecraft.client.model.HumanoidModel;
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
 * The tanuki SMILE's backpack.
 * {@code awaken} and {@code nap} run 0 to 1 through their techniques.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class TanukiSmileBackpackModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The key this layer is known by: id tanuki_smile_backpack in the inomissing namespace, layer
     * "main". Whatever bakes the model must use this same pair.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "tanuki_smile_backpack"), "main");

    /**
     * Both start at 0 until a caller sets them.
     */
    public float awaken;
    public float nap;

    /**
     * The root is expected to be baked from createBodyLayer, so it carries the seven part names
     * made there.
     */
    public TanukiSmileBackpackModel(ModelPart root) {
        super(root);
    }

    /**
     * Makes the named parts with their pivots but no cubes, so the form draws nothing of its own.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // All seven standard humanoid names are made, even empty, so a root baked from this layer
        // has each of them.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pivots follow the standard humanoid layout: arms 5 units either side at height 2,
        // legs 1.9 either side at height 12, with the right side on negative x.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The sheet is 64 by 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Poses a player model for the form; the blank placeholder leaves the player as it is. */
    public static void posePlayer(HumanoidModel<?> model, TanukiSmileBackpackModel<?> form) {
    }
}
