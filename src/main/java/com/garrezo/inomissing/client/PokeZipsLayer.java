/*
 * Draws a torso-shaped jacket over humanoid entities for which PokeHelper.hasFruit is true,
 * copying the parent body's pose every frame. createLayer builds the mesh stored under LAYER, and
 * the constructor takes the "jacket" part from the baked model set. The render method stops early
 * for invisible entities, when the SHOW_POKE_ZIPS config value is false, and for entities without
 * the fruit. Otherwise it draws the part with TEXTURE, using the entity's light and overlay.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.MissingClientConfig;
import com.garrezo.inomissing.abilities.pokepoke.PokeHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the zips jacket over the torso of humanoid entities that have
 * the Poke fruit, slightly inflated so it sits above the body.
 */
public class PokeZipsLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    /**
     * The constructor looks this key up in the model set, so the definition from createLayer has
     * to be registered under it.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("inomissing", "poke_zips"), "main");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/layers/poke_zips.png");

    /**
     * Baked once per layer instance and shared by all entities it draws; its pose is overwritten
     * before every draw.
     */
    private final ModelPart jacket;

    public PokeZipsLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        // The child name has to match the "jacket" name given in createLayer.
        this.jacket = models.m_171103_(LAYER).m_171324_("jacket");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // An 8 by 12 by 4 box at texture offset 16,32. The 0.3 deformation grows each face by 0.3,
        // so it measures 8.6 by 12.6 by 4.6 and sits just outside the body.
        mesh.m_171576_().m_171599_("jacket", CubeListBuilder.m_171558_()
                .m_171514_(16, 32).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F,
                        new CubeDeformation(0.3F)), PartPose.f_171404_);
        // The 64 by 64 size has to match the layout of the texture file for the UVs to line up.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float walkPos,
                       float walkSpeed, float age, float headY, float headX, float partialTick) {
        if (entity.m_20145_()) return;
        // Config killswitch.
        if (!MissingClientConfig.SHOW_POKE_ZIPS.get()) return;

        if (!PokeHelper.hasFruit(entity)) return;

        // Follow the parent body's current pose.
        this.jacket.m_104315_(this.m_117386_().f_102810_);
        // The overlay from the entity with no white flash gives the jacket the same hurt tint as
        // the body it covers.
        this.jacket.m_104301_(pose,
                buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
                light, LivingEntityRenderer.m_115338_(entity, 0.0F));
    }
}
