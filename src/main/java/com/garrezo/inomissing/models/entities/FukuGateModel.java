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

/**
 * Fuku Gate: two posts, a beam and a sign, with six strips hanging from
 * the beam. The posts, beam and sign never move; each strip swings about
 * its top edge.
 */
public class FukuGateModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer name "main" under fuku_gate; this location must match the layer the renderer
     * registers.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "fuku_gate"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fuku_gate.png");

    /**
     * Changing this also changes the texture choice in the loop, which assumes strips 2 and 3 are
     * the middle two.
     */
    private static final int STRIPS = 6;
    /** Scale of the extra swing driven by {@link #sway} (radians). */
    private static final float SWING = 0.7F;

    /** Rise factor, 1 by default. */
    public float rise = 1.0F;

    /** Extra strip swing on top of the idle motion, scaled by SWING. */
    public float sway;

    /**
     * Posts, beam and sign are added to the mesh root, not to gate, so rendering gate alone draws
     * only the strips.
     */
    private final ModelPart gate;
    private final ModelPart[] strips = new ModelPart[STRIPS];

    public FukuGateModel(ModelPart root) {
        this.gate = root.m_171324_("gate");
        // The names must match those built in createBodyLayer, strip0 to strip5.
        for (int i = 0; i < STRIPS; i++) this.strips[i] = gate.m_171324_("strip" + i);
    }

    /** Posts, beam, sign and hanging strips on a 256x128 texture. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
        .m_171599_("gate", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));

        root.m_171599_("post_r", CubeListBuilder.m_171558_()
        .m_171514_(0, 0).m_171488_(-28f, -52f, -2f, 4f, 52f, 4f, new CubeDeformation(0f)),
        PartPose.f_171404_);
        root.m_171599_("post_l", CubeListBuilder.m_171558_()
        .m_171514_(0, 0).m_171480_().m_171488_(24f, -52f, -2f, 4f, 52f, 4f, new CubeDeformation(0f)),
        PartPose.f_171404_);
        root.m_171599_("beam", CubeListBuilder.m_171558_()
        .m_171514_(16, 0).m_171488_(-32f, -57f, -2.5f, 64f, 5f, 5f, new CubeDeformation(0f)),
        PartPose.f_171404_);
        root.m_171599_("sign", CubeListBuilder.m_171558_()
        .m_171514_(16, 12).m_171488_(-14f, -66f, -1f, 28f, 9f, 2f, new CubeDeformation(0f)), // sits on top of the beam
        PartPose.f_171404_);

        // Strips hang side by side between the posts, pinned at the beam's underside (y -52).
        for (int i = 0; i < STRIPS; i++) {
            // The two middle strips use their own texture regions.
            int u = i == 2 ? 36 : i == 3 ? 56 : 16;
            // The strips are centred at x = -20, -12, ... 20, each 8 wide, so together they fill
            // -24 to 24, flush against the inner faces of the posts.
            root.m_171599_("strip" + i, CubeListBuilder.m_171558_()
            .m_171514_(u, 24).m_171488_(-4f, 0f, -0.5f, 8f, 16f, 1f, new CubeDeformation(0f)),
            PartPose.m_171419_(-20f + i * 8f, -52f, 0f));
        }
        // The texture must be 256x128, or the UV offsets above sample the wrong region.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Each strip's weight is 0.75 + 0.25*cos(i*1.3), which keeps it between 0.5 and 1. The
        // rise field is never read here.
        for (int i = 0; i < STRIPS; i++) {
            // The idle swing is at most 0.035 rad, and each strip is offset by 0.9 rad of phase.
            float idle = Mth.m_14031_(ageInTicks * 0.07f + i * 0.9f) * 0.035f;
            // Swing is recomputed from the rest pose each frame, weighted per strip.
            strips[i].f_104203_ = idle + sway * SWING
                * (0.75f + 0.25f * Mth.m_14089_(i * 1.3f));
        }
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc,
            int light, int overlay, float r, float g, float b, float a) {
        // Only the gate part is rendered here.
        gate.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
