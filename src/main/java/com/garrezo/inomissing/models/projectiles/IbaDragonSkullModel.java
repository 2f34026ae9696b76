/*
 * Supplies the client model for a skull projectile with two named parts, skull and trail, both
 * exposed as public fields. createBodyLayer adds both as empty cube lists at the zero pose on a 64
 * by 64 texture. The constructor looks them up by those same names in the baked root. The draw
 * hook renders the root, which draws both parts with it, and jaw stores an opening value set from
 * outside.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A thorn dragon's skull and the trail behind it, drawn part by part; {@link #jaw} opens its mouth.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class IbaDragonSkullModel<T extends Entity> extends EntityModel<T> {

    /**
     * Pairs the model id with the layer name "main"; the constructor's root must be baked from
     * this layer so that its named children exist.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "iba_dragon_skull"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/iba_dragon_skull.png");

    private float jaw;

    private final ModelPart root;
    public final ModelPart skull;
    public final ModelPart trail;

    public IbaDragonSkullModel(ModelPart root) {
        this.root = root;
        // These names must match the ones added in createBodyLayer; the child lookup throws if the
        // baked root has no part by that name.
        this.skull = root.m_171324_("skull");
        this.trail = root.m_171324_("trail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Both parts hang straight off the root at the zero pose, so they start at the root's
        // origin with no rotation until something moves them.
        root.m_171599_("skull", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("trail", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // 64 by 64 is the texture size that the UV offsets of the parts' cubes are laid out
        // against.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Poses nothing per frame, so skull and trail keep their baked or externally set poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
        // Rendering the root also draws skull and trail, since both are its children; light,
        // overlay and tint pass through unchanged.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** Opens the skull's jaw, 0 shut to 1 open. */
    public void jaw(float open) {
        this.jaw = open;
    }
}
