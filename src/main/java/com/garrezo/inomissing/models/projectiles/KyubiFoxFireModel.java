/*
 * Builds and animates a small flame model from one scalar phase. createBodyLayer defines an empty
 * pivot holding three nested flame shells plus a two-piece tail, and the constructor fetches those
 * same parts by name, so names must match in both places. Each frame m_6973_ turns flicker into an
 * angle that drives yaw, squash-and-stretch and tail sway, reading nothing from the entity or its
 * other arguments, so flicker must be set before that call. m_7695_ then draws the whole tree from
 * the pivot with the caller's light, overlay and colour.
 */
package com.garrezo.inomissing.models.projectiles;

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

// Kyubi fox fire projectile model.
//
// Hierarchy: root "fire" holding three nested flame layers ("fireOuter", "fireMid",
// "fireCore") and a trail ("fireTrail") with a trailing end piece ("fireTrailEnd").
//
// Animation: the layers counter-rotate on Y and pulse in scale, and the trail sways,
// all driven by `flicker`, which is set externally.
public class KyubiFoxFireModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kyubi_fox_fire"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/kyubi_fox_fire.png");
    public static final ResourceLocation TEXTURE_GLOW = new ResourceLocation("inomissing", "textures/models/projectiles/kyubi_fox_fire_glow.png");

    /**
     * Float copy of Math.PI so the angle arithmetic stays in float without casts at each use.
     */
    private static final float PI = (float) Math.PI;
    // Base resting pitch for the trail (about 14 degrees).
    private static final float TRAIL_REST = 0.2444F;

    // Flicker phase of the flame; one full unit is one full animation cycle.
    public float flicker;

    /**
     * Empty pivot: it has no cubes of its own, only a 1.476 offset on Y, and rendering it draws
     * every child.
     */
    private final ModelPart fire;

    /**
     * Three shells, largest first, all posed at the pivot's origin so they spin about the same
     * vertical axis while nesting inside one another.
     */
    private final ModelPart fireOuter;
    private final ModelPart fireMid;
    private final ModelPart fireCore;

    /**
     * fireTrailEnd is a child of fireTrail, so its rotations are applied on top of the tail's and
     * it moves with the tail's far end.
     */
    private final ModelPart fireTrail;
    private final ModelPart fireTrailEnd;

    /**
     * Lookups use the names given in createBodyLayer; fireTrailEnd is fetched from fireTrail
     * rather than fire because it was added under the tail.
     */
    public KyubiFoxFireModel(ModelPart root) {
        this.fire = root.m_171324_("fire");
        this.fireOuter = this.fire.m_171324_("fireOuter");
        this.fireMid = this.fire.m_171324_("fireMid");
        this.fireCore = this.fire.m_171324_("fireCore");
        this.fireTrail = this.fire.m_171324_("fireTrail");
        this.fireTrailEnd = this.fireTrail.m_171324_("fireTrailEnd");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // No cubes here; the part only supplies the shared vertical offset for everything below
        // it.
        PartDefinition fire = root.m_171599_("fire", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.476F, 0.0F));

        // Each tier is a pair of boxes, one longer along X and one longer along Z, giving a
        // plus-shaped cross section; tiers narrow upward and end in single small spire cubes.
        fire.m_171599_("fireOuter",
                CubeListBuilder.m_171558_()
                        .m_171514_(13, 23).m_171488_(-0.792F, 1.368F, -0.292F, 1.584F, 0.360F, 0.584F,
                                new CubeDeformation(0.0F))
                        .m_171514_(24, 19).m_171488_(-0.292F, 1.440F, -0.792F, 0.584F, 0.216F, 1.584F,
                                new CubeDeformation(0.0F))
                        .m_171514_(19, 9).m_171488_(-1.368F, 0.792F, -0.868F, 2.736F, 0.576F, 1.736F,
                                new CubeDeformation(0.0F))
                        .m_171514_(23, 5).m_171488_(-0.868F, 0.812F, -1.368F, 1.736F, 0.536F, 2.736F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 5).m_171488_(-1.656F, -0.072F, -1.156F, 3.312F, 0.864F, 2.312F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-1.156F, -0.052F, -1.656F, 2.312F, 0.824F, 3.312F,
                                new CubeDeformation(0.0F))
                        .m_171514_(8, 9).m_171488_(-1.512F, -0.936F, -1.012F, 3.024F, 0.864F, 2.024F,
                                new CubeDeformation(0.0F))
                        .m_171514_(12, 5).m_171488_(-1.012F, -0.916F, -1.512F, 2.024F, 0.824F, 3.024F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 13).m_171488_(-1.224F, -1.728F, -0.652F, 2.448F, 0.792F, 1.448F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 9).m_171488_(-0.724F, -1.708F, -1.152F, 1.448F, 0.752F, 2.448F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 19).m_171488_(-0.936F, -2.520F, -0.256F, 1.872F, 0.792F, 0.872F,
                                new CubeDeformation(0.0F))
                        .m_171514_(15, 13).m_171488_(-0.436F, -2.500F, -0.756F, 0.872F, 0.752F, 1.872F,
                                new CubeDeformation(0.0F))
                        .m_171514_(21, 13).m_171488_(-0.648F, -3.240F, -0.324F, 1.296F, 0.720F, 1.296F,
                                new CubeDeformation(0.0F))
                        .m_171514_(25, 21).m_171488_(-0.396F, -3.960F, 0.072F, 0.792F, 0.720F, 0.792F,
                                new CubeDeformation(0.0F))
                        .m_171514_(11, 23).m_171488_(-0.180F, -4.680F, 0.432F, 0.360F, 0.720F, 0.360F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

            // Repeats the cross-tier pattern at a smaller size so this shell stays inside the
            // outer one while both rotate.
            fire.m_171599_("fireMid",
                    CubeListBuilder.m_171558_()
                            .m_171514_(0, 23).m_171488_(-0.491F, 0.8482F, -0.491F, 0.982F, 0.2232F,
                                    0.982F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(0, 21).m_171488_(-0.8482F, 0.491F, -0.3482F, 1.6964F, 0.3572F,
                                    0.6964F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(18, 16).m_171488_(-0.3482F, 0.511F, -0.8482F, 0.6964F, 0.3172F,
                                    1.6964F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(23, 16).m_171488_(-1.0267F, -0.0446F, -0.5267F, 2.0534F,
                                    0.5356F,
                                    1.0534F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(8, 13).m_171488_(-0.5267F, -0.0246F, -1.0267F, 1.0534F, 0.4956F,
                                    2.0534F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(6, 19).m_171488_(-0.9374F, -0.5803F, -0.4374F, 1.8748F, 0.5357F,
                                    0.8748F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(0, 16).m_171488_(-0.4374F, -0.5603F, -0.9374F, 0.8748F, 0.4957F,
                                    1.8748F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(5, 21).m_171488_(-0.7589F, -1.0714F, -0.2143F, 1.5178F, 0.4911F,
                                    0.5178F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(10, 21).m_171488_(-0.2589F, -1.0514F, -0.7143F, 0.5178F, 0.4511F,
                                    1.5178F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(15, 21).m_171488_(-0.5803F, -1.5624F, -0.4687F, 1.1606F, 0.4910F,
                                    1.1606F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(4, 23).m_171488_(-0.4018F, -2.0088F, -0.2009F, 0.8036F, 0.4464F,
                                    0.8036F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(21, 23).m_171488_(-0.2455F, -2.4552F, 0.0447F, 0.4910F, 0.4464F,
                                    0.4910F,
                                    new CubeDeformation(0.0F))
                            .m_171514_(23, 23).m_171488_(-0.1116F, -2.9016F, 0.2678F, 0.2232F, 0.4464F,
                                    0.2232F,
                                    new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0.0F, 0.0F, 0.0F));

            // Four square slabs only, so the uniform scale pulse applied in m_6973_ keeps the
            // core's proportions.
            fire.m_171599_("fireCore",
                    CubeListBuilder.m_171558_()
                            .m_171514_(18, 23).m_171488_(-0.3326F, 0.5746F, -0.3326F, 0.6652F, 0.1512F,
                                    0.6652F, new CubeDeformation(0.0F))
                            .m_171514_(20, 21).m_171488_(-0.5746F, 0.3326F, -0.5746F, 1.1492F, 0.2420F,
                                    1.1492F, new CubeDeformation(0.0F))
                            .m_171514_(12, 19).m_171488_(-0.6955F, -0.0302F, -0.6955F, 1.3910F, 0.3628F,
                                    1.3910F, new CubeDeformation(0.0F))
                            .m_171514_(18, 19).m_171488_(-0.6350F, -0.3931F, -0.6350F, 1.2700F, 0.3629F,
                                    1.2700F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 0.2443 rad pitch given here is overwritten every frame by m_6973_ with TRAIL_REST
        // plus sway, so change both together.
        PartDefinition fireTrail = fire.m_171599_("fireTrail",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 0).m_171488_(-1.150F, -1.100F, 0.0F, 2.300F, 2.100F, 2.600F,
                                new CubeDeformation(0.0F))
                        .m_171514_(6, 16).m_171488_(-0.800F, -0.750F, 2.400F, 1.600F, 1.350F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.300F, 0.300F, 0.2443F, 0.0F, 0.0F));

        // Offset 3.2 along the tail's Z places the end piece just before the tail's second box
        // ends at Z 3.4, so the two overlap slightly and leave no gap when they bend.
        fireTrail.m_171599_("fireTrailEnd",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 16).m_171488_(-0.500F, -0.500F, 0.0F, 1.0F, 0.9F, 1.6F,
                                new CubeDeformation(0.0F))
                        .m_171514_(8, 23).m_171488_(-0.250F, -0.300F, 1.400F, 0.500F, 0.500F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.2F));

        // Texture sheet is 32 by 32 pixels; the UV offsets above are within that sheet.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        // Maps flicker to radians; for example flicker 0.25 gives an angle of about 1.571, a
        // quarter turn.
        float angle = this.flicker * 2.0F * PI;

        // Multipliers 1, -1.5 and 2 make the shells turn at different speeds and directions. At
        // flicker 0.25 the outer is at 90 degrees, the mid at -135 and the core at 180. At flicker
        // 1 the outer and core are back at their start yaw while the mid is half a turn away, so
        // the mid's yaw repeats only every 2 units of flicker.
        this.fireOuter.f_104204_ = angle;
        this.fireMid.f_104204_ = -1.5F * angle;
        this.fireCore.f_104204_ = 2.0F * angle;

        // Outer shell pulses three times per cycle: the two scales set together grow by up to 6%
        // while the third shrinks by up to 8%; at s = 1 they are 1.06, 1.06 and 0.92, a squash,
        // and at s = -1 the reverse stretch.
        float s = Mth.m_14031_(3.0F * angle);
        this.fireOuter.f_233553_ = 1.0F + 0.06F * s;
        this.fireOuter.f_233555_ = 1.0F + 0.06F * s;
        this.fireOuter.f_233554_ = 1.0F - 0.08F * s;

        // Mid shell pulses four times per cycle, shifted by 2 rad so its peaks fall apart from the
        // outer shell's, with a wider range of 8% against 10%.
        s = Mth.m_14031_(4.0F * angle + 2.0F);
        this.fireMid.f_233553_ = 1.0F + 0.08F * s;
        this.fireMid.f_233555_ = 1.0F + 0.08F * s;
        this.fireMid.f_233554_ = 1.0F - 0.1F * s;

        // Core scales evenly on all three axes between 0.9 and 1.1, five pulses per cycle, with
        // its own 1 rad phase shift.
        s = 1.0F + 0.1F * Mth.m_14031_(5.0F * angle + 1.0F);
        this.fireCore.f_233553_ = s;
        this.fireCore.f_233554_ = s;
        this.fireCore.f_233555_ = s;

        // Tail pitch swings around TRAIL_REST by 0.12 rad, from about 0.124 to 0.364, twice per
        // cycle, while its yaw sways by up to 0.3 rad.
        this.fireTrail.f_104203_ = TRAIL_REST + 0.12F * Mth.m_14031_(2.0F * angle + 0.5F);
        this.fireTrail.f_104204_ = 0.3F * Mth.m_14031_(2.0F * angle);
        // The end piece runs 0.6 and 1.0 rad behind the tail and swings wider on yaw at 0.45, so
        // its tip lags the tail's motion; as a child these angles add to the tail's own.
        this.fireTrailEnd.f_104203_ = 0.15F * Mth.m_14031_(2.0F * angle - 0.6F);
        this.fireTrailEnd.f_104204_ = 0.45F * Mth.m_14031_(2.0F * angle - 1.0F);
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        // Only the pivot is rendered; every shell and tail piece is drawn through it, so no
        // separate render calls are needed.
        this.fire.m_104306_(ps, buf, light, overlay, r, g, b, a);
    }
}
