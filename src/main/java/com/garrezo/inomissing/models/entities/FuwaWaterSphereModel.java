/*
 * Defines a client-side sphere model. createBodyLayer builds one root part and three named cube
 * groups under it, and the constructor fetches those groups from the baked root by the same names,
 * so both sets of names must stay in step. Each frame, m_6973_ writes a yaw to every group and a
 * vertical offset to the drops, using only ageInTicks. m_7695_ then draws the water part, whose
 * children render with the pose just set.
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
 * Water sphere model built from stacked cube layers:
 *
 * <ul>
 *   <li><b>shell</b> — the outer layered shell, spinning slowly;</li>
 *   <li><b>core</b> — the inner layers, spinning the other way;</li>
 *   <li><b>drops</b> — small droplets around the sphere that turn and bob.</li>
 * </ul>
 *
 * All three hang under a single {@code water} part.  {@link #m_6973_} drives the
 * spin and bob from the entity's age.  Everything sits on a 128x128 sheet
 * ({@link #TEXTURE}).
 */
public class FuwaWaterSphereModel<T extends Entity> extends EntityModel<T> {
    /**
     * Pairs this model's resource path with the layer name "main"; whatever bakes createBodyLayer
     * and hands the result to the constructor has to use this same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "fuwa_water_sphere"), "main");

    /** The 128x128 water texture. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fuwa_water_sphere.png");

    /**
     * Only this part is rendered directly; the shell, core and drops reach the screen as its
     * children.
     */
    private final ModelPart water;

    /**
     * Kept as separate fields so each group can be given its own rotation in m_6973_.
     */
    private final ModelPart shell;
    private final ModelPart core;
    private final ModelPart drops;

    /** Shell turn rate (rad/tick). */
    private static final float SHELL_SPIN = 0.05f;

    /** Core turn rate (rad/tick); negative, so it spins against the shell. */
    private static final float CORE_SPIN = -0.08f;

    /** Drop turn rate (rad/tick) and the vertical bob the drops trace. */
    private static final float DROP_SPIN = 0.03f;
    /**
     * Bob amplitude in model units; the drops move between -0.8 and +0.8 on y.
     */
    private static final float DROP_BOB = 0.8f;
    /**
     * Phase rate of the bob in rad/tick, giving a period of 2π/0.15, about 41.9 ticks.
     */
    private static final float DROP_SPEED = 0.15f;

    public FuwaWaterSphereModel(ModelPart root) {
        // These names must match the ones given to m_171599_ in createBodyLayer.
        this.water = root.m_171324_("water");
        this.shell = water.m_171324_("shell");
        this.core = water.m_171324_("core");
        this.drops = water.m_171324_("drops");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // A single invisible point; the whole sphere hangs under it.
        PartDefinition water = mesh.m_171576_().m_171599_("water",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));

        // Sixteen 2-unit slabs stacked from y -8 to 8, paired so that one cube of each pair is
        // wide on x and the other on z; the widest pairs span 16 units. Each cube's deformation is
        // 0.005 larger than the one before, so no two overlapping faces lie in the same plane.
        water.m_171599_("shell", CubeListBuilder.m_171558_()
                .m_171514_(76, 99).m_171488_(-4f, -8f, -3f, 8f, 2f, 6f, new CubeDeformation(0f))
                .m_171514_(80, 89).m_171488_(-3f, -8f, -4f, 6f, 2f, 8f, new CubeDeformation(0.005f))
                .m_171514_(0, 89).m_171488_(-6f, -6f, -4f, 12f, 2f, 8f, new CubeDeformation(0.01f))
                .m_171514_(0, 35).m_171488_(-4f, -6f, -6f, 8f, 2f, 12f, new CubeDeformation(0.015f))
                .m_171514_(54, 63).m_171488_(-7.5f, -4f, -5.5f, 15f, 2f, 11f, new CubeDeformation(0.02f))
                .m_171514_(0, 18).m_171488_(-5.5f, -4f, -7.5f, 11f, 2f, 15f, new CubeDeformation(0.025f))
                .m_171514_(38, 49).m_171488_(-8f, -2f, -5.5f, 16f, 2f, 11f, new CubeDeformation(0.03f))
                .m_171514_(0, 0).m_171488_(-5.5f, -2f, -8f, 11f, 2f, 16f, new CubeDeformation(0.035f))
                .m_171514_(0, 63).m_171488_(-8f, 0f, -5.5f, 16f, 2f, 11f, new CubeDeformation(0.04f))
                .m_171514_(54, 0).m_171488_(-5.5f, 0f, -8f, 11f, 2f, 16f, new CubeDeformation(0.045f))
                .m_171514_(0, 76).m_171488_(-7.5f, 2f, -5.5f, 15f, 2f, 11f, new CubeDeformation(0.05f))
                .m_171514_(52, 18).m_171488_(-5.5f, 2f, -7.5f, 11f, 2f, 15f, new CubeDeformation(0.055f))
                .m_171514_(40, 89).m_171488_(-6f, 4f, -4f, 12f, 2f, 8f, new CubeDeformation(0.06f))
                .m_171514_(40, 35).m_171488_(-4f, 4f, -6f, 8f, 2f, 12f, new CubeDeformation(0.065f))
                .m_171514_(0, 109).m_171488_(-4f, 6f, -3f, 8f, 2f, 6f, new CubeDeformation(0.07f))
                .m_171514_(0, 99).m_171488_(-3f, 6f, -4f, 6f, 2f, 8f, new CubeDeformation(0.075f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Eight 2.75-unit slabs from y -5.5 to 5.5, at most 11 wide, so the core fits inside the
        // 16-wide shell.
        water.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(28, 109).m_171488_(-3.5f, -5.5f, -2.5f, 7f, 2.75f, 5f, new CubeDeformation(0f))
                .m_171514_(28, 99).m_171488_(-2.5f, -5.5f, -3.5f, 5f, 2.75f, 7f, new CubeDeformation(0.005f))
                .m_171514_(52, 76).m_171488_(-5.5f, -2.75f, -4f, 11f, 2.75f, 8f, new CubeDeformation(0.01f))
                .m_171514_(80, 35).m_171488_(-4f, -2.75f, -5.5f, 8f, 2.75f, 11f, new CubeDeformation(0.015f))
                .m_171514_(90, 76).m_171488_(-5.5f, 0f, -4f, 11f, 2.75f, 8f, new CubeDeformation(0.02f))
                .m_171514_(0, 49).m_171488_(-4f, 0f, -5.5f, 8f, 2.75f, 11f, new CubeDeformation(0.025f))
                .m_171514_(52, 109).m_171488_(-3.5f, 2.75f, -2.5f, 7f, 2.75f, 5f, new CubeDeformation(0.03f))
                .m_171514_(52, 99).m_171488_(-2.5f, 2.75f, -3.5f, 5f, 2.75f, 7f, new CubeDeformation(0.035f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Six small cubes placed about 9 to 12 units from the centre, outside the shell's 8-unit
        // radius; sharing one part lets them orbit the origin together when its yaw changes.
        water.m_171599_("drops", CubeListBuilder.m_171558_()
                .m_171514_(118, 109).m_171488_(9.6f, -3.9f, 1.1f, 1.5f, 1.5f, 1.5f, new CubeDeformation(0f))
                .m_171514_(86, 109).m_171488_(5.9f, 5f, 8.1f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(94, 109).m_171488_(-4.3f, -1f, 9.4f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(102, 109).m_171488_(-12f, -4.9f, 2.2f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(110, 109).m_171488_(-6.6f, -4.8f, -10.8f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(76, 109).m_171488_(1.9f, -4.1f, -11.6f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * The limb, head and entity arguments are unused, so two entities of the same age pose
     * identically.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The angles grow with age and are never wrapped; rotation is periodic, so this only
        // matters for float precision at very large ages. At age 40 the shell is at 2 rad and the
        // core at -3.2 rad.
        shell.f_104204_ = ageInTicks * SHELL_SPIN;
        core.f_104204_ = ageInTicks * CORE_SPIN;
        drops.f_104204_ = ageInTicks * DROP_SPIN;
        // Set outright rather than added to each frame, so it never drifts: at age 10, sin(1.5) ≈
        // 0.997 gives y ≈ 0.80.
        drops.f_104201_ = Mth.m_14031_(ageInTicks * DROP_SPEED) * DROP_BOB;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The colour and alpha arguments are passed on unchanged to the whole tree.
        water.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
