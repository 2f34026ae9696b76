/*
 * Builds and poses a stacked shell model for an entity. createBodyLayer defines one "shell" part
 * with seven children named "tier0" to "tier6", each seated on top of the one below it. The
 * constructor looks those same names up again, so the strings in both places must match. Callers
 * set the public rise and wobble fields, and then m_6973_ turns them into per-tier values. m_7695_
 * draws the shell part, which holds every tier.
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

/**
 * Kuri shell: stacked tiers shrinking upward, grown in one after another as rise goes up.
 */
public class KuriShellModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kuri_shell"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kuri_shell.png");
    /**
     * Must equal the number of tier parts; the loop in m_6973_ indexes a seven-element array with
     * it, so a larger value would throw ArrayIndexOutOfBoundsException.
     */
    public static final int TIERS = 7;

    /** 0 → 1: fraction of the tiers grown in. */
    public float rise = 1F;
    /** 0 → 1: strength of the tiers' sway. */
    public float wobble;

    private final ModelPart shell;
    private final ModelPart tier0;
    private final ModelPart tier1;
    private final ModelPart tier2;
    private final ModelPart tier3;
    private final ModelPart tier4;
    private final ModelPart tier5;
    private final ModelPart tier6;

    /**
     * The root must come from a layer built by createBodyLayer. Each lookup uses a name defined
     * there, and the tiers are looked up under shell, not under root.
     */
    public KuriShellModel(ModelPart root) {
        this.shell = root.m_171324_("shell");
        this.tier0 = this.shell.m_171324_("tier0");
        this.tier1 = this.shell.m_171324_("tier1");
        this.tier2 = this.shell.m_171324_("tier2");
        this.tier3 = this.shell.m_171324_("tier3");
        this.tier4 = this.shell.m_171324_("tier4");
        this.tier5 = this.shell.m_171324_("tier5");
        this.tier6 = this.shell.m_171324_("tier6");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The shell part has no cubes and sits at zero offset; it exists to group the tiers so one
        // call in m_7695_ reaches all of them.
        PartDefinition shell = root.m_171599_("shell", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // Each tier: a cross of two boxes for the dome, and a slightly inflated rim at its base.
        shell.m_171599_("tier0", CubeListBuilder.m_171558_()
            .m_171514_(128, 30).m_171488_(-11.0F, -9.0F, -6.5F, 22.0F, 9.0F, 13.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 0).m_171488_(-6.5F, -8.5F, -11.0F, 13.0F, 8.0F, 22.0F, new CubeDeformation(0.0F))
            .m_171514_(160, 75).m_171488_(-12.0F, -2.0F, -7.0F, 24.0F, 2.0F, 14.0F, new CubeDeformation(0.01F))
            .m_171514_(134, 0).m_171488_(-7.0F, -1.5F, -12.0F, 14.0F, 1.0F, 24.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, 24F, 0F));
        // Pose y values step upward by the dome height of the tier below. tier0 sits at 24 with a
        // dome 9 tall, so its top is at 15, where tier1 sits.
        shell.m_171599_("tier1", CubeListBuilder.m_171558_()
            .m_171514_(114, 54).m_171488_(-10.0F, -8.0F, -6.0F, 20.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
            .m_171514_(70, 0).m_171488_(-6.0F, -7.5F, -10.0F, 12.0F, 7.0F, 20.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 93).m_171488_(-11.0F, -2.0F, -6.5F, 22.0F, 2.0F, 13.0F, new CubeDeformation(0.01F))
            .m_171514_(58, 30).m_171488_(-6.5F, -1.5F, -11.0F, 13.0F, 1.0F, 22.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, 15F, 0F));
        shell.m_171599_("tier2", CubeListBuilder.m_171558_()
            .m_171514_(0, 75).m_171488_(-9.0F, -7.0F, -5.5F, 18.0F, 7.0F, 11.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 30).m_171488_(-5.5F, -6.5F, -9.0F, 11.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
            .m_171514_(120, 93).m_171488_(-10.0F, -2.0F, -6.0F, 20.0F, 2.0F, 12.0F, new CubeDeformation(0.01F))
            .m_171514_(0, 54).m_171488_(-6.0F, -1.5F, -10.0F, 12.0F, 1.0F, 20.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, 7F, 0F));
        // Stacking continues: tier2 at 7 with height 7 ends at 0, where tier3 sits, and tier3's
        // 6-tall dome places tier4 at -6.
        shell.m_171599_("tier3", CubeListBuilder.m_171558_()
            .m_171514_(70, 93).m_171488_(-8.0F, -6.0F, -4.5F, 16.0F, 6.0F, 9.0F, new CubeDeformation(0.0F))
            .m_171514_(64, 54).m_171488_(-4.5F, -5.5F, -8.0F, 9.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
            .m_171514_(184, 93).m_171488_(-9.0F, -2.0F, -5.5F, 18.0F, 2.0F, 11.0F, new CubeDeformation(0.01F))
            .m_171514_(178, 54).m_171488_(-5.5F, -1.5F, -9.0F, 11.0F, 1.0F, 18.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, 0F, 0F));
        shell.m_171599_("tier4", CubeListBuilder.m_171558_()
            .m_171514_(0, 108).m_171488_(-7.5F, -4.0F, -4.5F, 15.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
            .m_171514_(112, 75).m_171488_(-4.5F, -3.5F, -7.5F, 9.0F, 3.0F, 15.0F, new CubeDeformation(0.0F))
            .m_171514_(48, 108).m_171488_(-8.5F, -2.0F, -5.0F, 17.0F, 2.0F, 10.0F, new CubeDeformation(0.01F))
            .m_171514_(58, 75).m_171488_(-5.0F, -1.5F, -8.5F, 10.0F, 1.0F, 17.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, -6F, 0F));
        shell.m_171599_("tier5", CubeListBuilder.m_171558_()
            .m_171514_(198, 108).m_171488_(-4.5F, -3.0F, -2.5F, 9.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(136, 108).m_171488_(-2.5F, -2.5F, -4.5F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
            .m_171514_(164, 108).m_171488_(-5.5F, -2.0F, -3.0F, 11.0F, 2.0F, 6.0F, new CubeDeformation(0.01F))
            .m_171514_(102, 108).m_171488_(-3.0F, -1.5F, -5.5F, 6.0F, 1.0F, 11.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0F, -10F, 0F));
        // The top tier has only the dome cross, no rim.
        shell.m_171599_("tier6", CubeListBuilder.m_171558_()
            .m_171514_(238, 108).m_171488_(-2.0F, -2.5F, -1.0F, 4.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(226, 108).m_171488_(-1.0F, -2.0F, -2.0F, 2.0F, 1.5F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0F, -13F, 0F));

        // The 256 by 256 size must match the texture sheet, since every UV origin above is given
        // in those pixel units.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // f counts how many tiers are grown in. For example, rise 0.5 gives 3.5, and rise 1 gives
        // 7 so every tier is full.
        float f = Mth.m_14036_(this.rise, 0, 1) * TIERS;
        float wobble = Mth.m_14036_(this.wobble, 0, 1);
        ModelPart[] tiers = { this.tier0, this.tier1, this.tier2, this.tier3, this.tier4, this.tier5, this.tier6 };

        for (int i = 0; i < TIERS; i++) {
            // Each tier takes its own one-unit slice of f. With f = 3.5, tiers 0 to 2 get p = 1,
            // tier 3 gets 0.5, and tiers 4 to 6 get 0.
            float p = Mth.m_14036_(f - i, 0, 1);
            ModelPart tier = tiers[i];
            // f_104207_ is true only for tiers whose slice has started, so with f = 3.5 tiers 4 to
            // 6 get false.
            tier.f_104207_ = p > 0;
            // each tier sways with its own phase offset
            float sway = Mth.m_14031_(ageInTicks * 0.9F - i * 0.7F) * 0.05F * wobble;
            // A tier at p = 0 still gets 0.001 here rather than 0. With no sway, tier 3 at p = 0.5
            // gets 0.5.
            tier.f_233554_ = Math.max(p, 0.001F) * (1F - sway);
            // This value and the next start at 0.55 and reach 1 at p = 1; tier 3 at p = 0.5 gets
            // 0.775. Sway enters as (1 + sway) here but as (1 - sway) above, so they move against
            // each other.
            tier.f_233553_ = (0.55F + 0.45F * p) * (1F + sway);
            tier.f_233555_ = (0.55F + 0.45F * p) * (1F + sway);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only shell is passed to m_104306_; the tiers are its children in the mesh, and their
        // per-tier values come from the last m_6973_ call.
        this.shell.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
