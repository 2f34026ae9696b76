/*
 * Draws a pair of wings on a player's back as a render layer, but only for players the given
 * predicate accepts. The constructor takes the two wing parts from the kind's baked layer, which
 * createBodyLayer builds. Each frame, render sets both wings' turn from whether the player is off
 * the ground and from the age in ticks, then draws them in the body's pose with the kind's
 * texture. One layer's parts serve every player it draws, so their turn is set again before each
 * draw.
 */
package com.garrezo.akumalib.client.race;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Predicate;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Wings on the back of players of a race, for those the predicate picks. They fold while the player
 * stands and spread and beat while the player is off the ground. The geometry is art: the kind's layer
 * holds empty "right_wing" and "left_wing" parts.
 */
public class WingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** The races with wings. */
    public enum Kind {
        /**
         * Both the layer and the texture come from this one name, so "lunarian" gives the layer
         * akumalib:lunarian_wings and the texture textures/models/race/lunarian_wings.png.
         */
        LUNARIAN("lunarian");

        private final ModelLayerLocation layer;
        private final ResourceLocation texture;

        Kind(String name) {
            this.layer = new ModelLayerLocation(new ResourceLocation("akumalib", name + "_wings"), "main");
            this.texture = new ResourceLocation("akumalib", "textures/models/race/" + name + "_wings.png");
        }

        public ModelLayerLocation layer() {
            return this.layer;
        }

        public ResourceLocation texture() {
            return this.texture;
        }
    }

    private final Kind kind;
    private final Predicate<AbstractClientPlayer> who;
    private final ModelPart right;
    private final ModelPart left;

    public WingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
            EntityModelSet models, Kind kind, Predicate<AbstractClientPlayer> who) {
        super(renderer);
        this.kind = kind;
        this.who = who;
        // The model set must hold a baked layer for this kind with parts named right_wing and
        // left_wing, or these lookups fail when the layer is built.
        ModelPart root = models.m_171103_(kind.layer());
        this.right = root.m_171324_("right_wing");
        this.left = root.m_171324_("left_wing");
    }

    /** Any kind's layer: the two empty wing parts, set on the upper back. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The two pivots mirror each other at x -1.5 and 1.5, so opposite turns later spread the
        // wings evenly apart.
        root.m_171599_("right_wing", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 2.0F, 2.0F));
        root.m_171599_("left_wing", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 2.0F, 2.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
            float headPitch) {
        if (player.m_20145_() || !this.who.test(player)) {
            return;
        }
        boolean flying = !player.m_20096_();
        // In flight the spread swings between 0.55 and 1.25 around 0.9 as the sine runs from -1 to
        // 1; on the ground it stays at 0.25.
        float spread = flying ? 0.9F + 0.35F * (float) Math.sin(ageInTicks * 0.6F) : 0.25F;
        // The turns have opposite signs, so the two wings open outward as mirror images.
        this.right.f_104204_ = -spread;
        this.left.f_104204_ = spread;
        this.right.f_104203_ = this.left.f_104203_ = flying ? 0.2F : 0.1F;
        // The body's transform is applied only inside this push, and the pop at the end removes it
        // before later layers draw.
        stack.m_85836_();
        this.m_117386_().f_102810_.m_104299_(stack);
        var buffer = buffers.m_6299_(RenderType.m_110458_(this.kind.texture()));
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0F);
        this.right.m_104301_(stack, buffer, light, overlay);
        this.left.m_104301_(stack, buffer, light, overlay);
        stack.m_85849_();
    }
}
