/*
 * Builds and animates a model made of three groups: a flat hole ringed by twelve lip pieces, a
 * mound of twelve lumps, and a boil plane with six bubbles and two sixteen-segment ripple rings.
 * createBodyLayer lays out every part, placing each ring's pieces on a circle round the vertical
 * axis and yawing each piece to follow that circle. The constructor then fetches the same parts by
 * name from the built root. Before each draw, m_6973_ reads the public open and boil values plus
 * ageInTicks and writes f_104207_ flags, per-axis scales and tilts onto the stored parts. m_7695_
 * then draws only the three group roots. open and boil must be assigned before m_6973_ runs, and
 * they keep their values between calls.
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

// Numa's dive: a hole in the ground with a ring of lip pieces around it (hole),
// a mound of lumps around it (mound), and a churning boil with bubbles and two ripple rings (churn).
// Animation is driven by the open and boil fields; at their defaults nothing is shown.
public class NumaDiveModel<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies this model's layer by the id inomissing:numa_dive and the layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "numa_dive"), "main");
    /**
     * Texture path in the same namespace; the UV offsets in createBodyLayer are laid out within
     * the 128 by 128 size passed at the end of that method.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/numa_dive.png");

    /** Hole openness 0..1: 0 = hidden, 1 = fully open with the lip raised. */
    public float open = 0f;
    /** Boil strength 0..1: scales the churn and also raises the mound. */
    public float boil = 0f;

    /**
     * hole, mound and churn are the only parts m_7695_ draws directly; the lip, lump, bubble and
     * ripple fields are kept so m_6973_ can pose each child one by one.
     */
    private final ModelPart hole;
    /**
     * Twelve lip pieces, one every 30 degrees on a radius-6 circle; they share one height scale
     * and one base tilt and differ only in the phase of their sway.
     */
    private final ModelPart lip0;
    private final ModelPart lip1;
    private final ModelPart lip2;
    private final ModelPart lip3;
    private final ModelPart lip4;
    private final ModelPart lip5;
    private final ModelPart lip6;
    private final ModelPart lip7;
    private final ModelPart lip8;
    private final ModelPart lip9;
    private final ModelPart lip10;
    private final ModelPart lip11;
    /**
     * mound holds no cubes of its own, so its scale settings show only through the twelve lumps
     * beneath it.
     */
    private final ModelPart mound;
    private final ModelPart lump0;
    private final ModelPart lump1;
    private final ModelPart lump2;
    private final ModelPart lump3;
    private final ModelPart lump4;
    private final ModelPart lump5;
    private final ModelPart lump6;
    private final ModelPart lump7;
    private final ModelPart lump8;
    private final ModelPart lump9;
    private final ModelPart lump10;
    private final ModelPart lump11;
    /**
     * churn carries the 8 by 8 flat plane plus six bubbles and two ripple rings, all of which are
     * drawn only through churn.
     */
    private final ModelPart churn;
    private final ModelPart bubble0;
    private final ModelPart bubble1;
    private final ModelPart bubble2;
    private final ModelPart bubble3;
    private final ModelPart bubble4;
    private final ModelPart bubble5;
    /**
     * Ripple ring 0 has sixteen segments on a radius-9 circle starting straight along -Z; ring 1
     * uses the same radius with every segment turned a further 11.25 degrees, so its pieces sit
     * between ring 0's.
     */
    private final ModelPart ripple0;
    private final ModelPart rip0s0;
    private final ModelPart rip0s1;
    private final ModelPart rip0s2;
    private final ModelPart rip0s3;
    private final ModelPart rip0s4;
    private final ModelPart rip0s5;
    private final ModelPart rip0s6;
    private final ModelPart rip0s7;
    private final ModelPart rip0s8;
    private final ModelPart rip0s9;
    private final ModelPart rip0s10;
    private final ModelPart rip0s11;
    private final ModelPart rip0s12;
    private final ModelPart rip0s13;
    private final ModelPart rip0s14;
    private final ModelPart rip0s15;
    private final ModelPart ripple1;
    private final ModelPart rip1s0;
    private final ModelPart rip1s1;
    private final ModelPart rip1s2;
    private final ModelPart rip1s3;
    private final ModelPart rip1s4;
    private final ModelPart rip1s5;
    private final ModelPart rip1s6;
    private final ModelPart rip1s7;
    private final ModelPart rip1s8;
    private final ModelPart rip1s9;
    private final ModelPart rip1s10;
    private final ModelPart rip1s11;
    private final ModelPart rip1s12;
    private final ModelPart rip1s13;
    private final ModelPart rip1s14;
    private final ModelPart rip1s15;

    /**
     * Looks up each part by the names used in createBodyLayer, each child under its own parent
     * rather than under root; renaming a part there needs the same change here.
     */
    public NumaDiveModel(ModelPart root) {
        this.hole = root.m_171324_("hole");
        this.lip0 = this.hole.m_171324_("lip0");
        this.lip1 = this.hole.m_171324_("lip1");
        this.lip2 = this.hole.m_171324_("lip2");
        this.lip3 = this.hole.m_171324_("lip3");
        this.lip4 = this.hole.m_171324_("lip4");
        this.lip5 = this.hole.m_171324_("lip5");
        this.lip6 = this.hole.m_171324_("lip6");
        this.lip7 = this.hole.m_171324_("lip7");
        this.lip8 = this.hole.m_171324_("lip8");
        this.lip9 = this.hole.m_171324_("lip9");
        this.lip10 = this.hole.m_171324_("lip10");
        this.lip11 = this.hole.m_171324_("lip11");
        this.mound = root.m_171324_("mound");
        this.lump0 = this.mound.m_171324_("lump0");
        this.lump1 = this.mound.m_171324_("lump1");
        this.lump2 = this.mound.m_171324_("lump2");
        this.lump3 = this.mound.m_171324_("lump3");
        this.lump4 = this.mound.m_171324_("lump4");
        this.lump5 = this.mound.m_171324_("lump5");
        this.lump6 = this.mound.m_171324_("lump6");
        this.lump7 = this.mound.m_171324_("lump7");
        this.lump8 = this.mound.m_171324_("lump8");
        this.lump9 = this.mound.m_171324_("lump9");
        this.lump10 = this.mound.m_171324_("lump10");
        this.lump11 = this.mound.m_171324_("lump11");
        this.churn = root.m_171324_("churn");
        this.bubble0 = this.churn.m_171324_("bubble0");
        this.bubble1 = this.churn.m_171324_("bubble1");
        this.bubble2 = this.churn.m_171324_("bubble2");
        this.bubble3 = this.churn.m_171324_("bubble3");
        this.bubble4 = this.churn.m_171324_("bubble4");
        this.bubble5 = this.churn.m_171324_("bubble5");
        this.ripple0 = this.churn.m_171324_("ripple0");
        this.rip0s0 = this.ripple0.m_171324_("rip0s0");
        this.rip0s1 = this.ripple0.m_171324_("rip0s1");
        this.rip0s2 = this.ripple0.m_171324_("rip0s2");
        this.rip0s3 = this.ripple0.m_171324_("rip0s3");
        this.rip0s4 = this.ripple0.m_171324_("rip0s4");
        this.rip0s5 = this.ripple0.m_171324_("rip0s5");
        this.rip0s6 = this.ripple0.m_171324_("rip0s6");
        this.rip0s7 = this.ripple0.m_171324_("rip0s7");
        this.rip0s8 = this.ripple0.m_171324_("rip0s8");
        this.rip0s9 = this.ripple0.m_171324_("rip0s9");
        this.rip0s10 = this.ripple0.m_171324_("rip0s10");
        this.rip0s11 = this.ripple0.m_171324_("rip0s11");
        this.rip0s12 = this.ripple0.m_171324_("rip0s12");
        this.rip0s13 = this.ripple0.m_171324_("rip0s13");
        this.rip0s14 = this.ripple0.m_171324_("rip0s14");
        this.rip0s15 = this.ripple0.m_171324_("rip0s15");
        this.ripple1 = this.churn.m_171324_("ripple1");
        this.rip1s0 = this.ripple1.m_171324_("rip1s0");
        this.rip1s1 = this.ripple1.m_171324_("rip1s1");
        this.rip1s2 = this.ripple1.m_171324_("rip1s2");
        this.rip1s3 = this.ripple1.m_171324_("rip1s3");
        this.rip1s4 = this.ripple1.m_171324_("rip1s4");
        this.rip1s5 = this.ripple1.m_171324_("rip1s5");
        this.rip1s6 = this.ripple1.m_171324_("rip1s6");
        this.rip1s7 = this.ripple1.m_171324_("rip1s7");
        this.rip1s8 = this.ripple1.m_171324_("rip1s8");
        this.rip1s9 = this.ripple1.m_171324_("rip1s9");
        this.rip1s10 = this.ripple1.m_171324_("rip1s10");
        this.rip1s11 = this.ripple1.m_171324_("rip1s11");
        this.rip1s12 = this.ripple1.m_171324_("rip1s12");
        this.rip1s13 = this.ripple1.m_171324_("rip1s13");
        this.rip1s14 = this.ripple1.m_171324_("rip1s14");
        this.rip1s15 = this.ripple1.m_171324_("rip1s15");
    }

    /**
     * Ring pieces all follow one pattern: position radius * (sin a, -cos a) and yaw -a, with a
     * stepping evenly round the circle. For example, lip1 has a = 30 degrees, which gives (6 *
     * 0.5, -6 * 0.866) = (3.0, -5.1962) and yaw -0.5236. Every position is relative to its
     * parent's origin.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // partdefinition is the mesh root; the three groups are added directly to it, and every
        // other part is added to one of those groups.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The hole is a zero-height 11.2 square plane at y 23.9, centred so it reaches 5.6 out,
        // just inside the radius-6 lip ring. Its own offset is zero, so its children's y of 24 is
        // taken from the same origin as the root.
        PartDefinition hole = partdefinition.m_171599_("hole", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.6F, 23.9F, -5.6F, 11.2F, 0.0F, 11.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each lip has a 3.6 by 2.4 by 1.8 base from y -2.4 to 0 and a narrower cap from -3.2 to
        // -2.2, which overlaps the base by 0.2. Twelve 3.6-wide bases on a circle about 37.7 round
        // are spaced about 3.14 apart, so neighbours overlap slightly. Every piece uses its own
        // texture offsets.
        PartDefinition lip0 = hole.m_171599_("lip0", CubeListBuilder.m_171558_().m_171514_(77, 0).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(80, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, -6.0F));

        // lip1 through lip11 repeat lip0's two boxes at successive 30-degree steps; lip3 at 90
        // degrees lands on (6, 0) with yaw -1.5708, and lip6 at 180 degrees lands on (0, 6) with
        // yaw -3.1416.
        PartDefinition lip1 = hole.m_171599_("lip1", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(88, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 24.0F, -5.1962F, 0.0F, -0.5236F, 0.0F));

        PartDefinition lip2 = hole.m_171599_("lip2", CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(96, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.1962F, 24.0F, -3.0F, 0.0F, -1.0472F, 0.0F));

        PartDefinition lip3 = hole.m_171599_("lip3", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(104, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, 24.0F, -0.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition lip4 = hole.m_171599_("lip4", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(112, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.1962F, 24.0F, 3.0F, 0.0F, -2.0944F, 0.0F));

        PartDefinition lip5 = hole.m_171599_("lip5", CubeListBuilder.m_171558_().m_171514_(11, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(120, 21).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 24.0F, 5.1962F, 0.0F, -2.618F, 0.0F));

        PartDefinition lip6 = hole.m_171599_("lip6", CubeListBuilder.m_171558_().m_171514_(22, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(0, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 24.0F, 6.0F, 0.0F, -3.1416F, 0.0F));

        PartDefinition lip7 = hole.m_171599_("lip7", CubeListBuilder.m_171558_().m_171514_(33, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(8, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 24.0F, 5.1962F, 0.0F, -3.6652F, 0.0F));

        PartDefinition lip8 = hole.m_171599_("lip8", CubeListBuilder.m_171558_().m_171514_(44, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(16, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1962F, 24.0F, 3.0F, 0.0F, -4.1888F, 0.0F));

        PartDefinition lip9 = hole.m_171599_("lip9", CubeListBuilder.m_171558_().m_171514_(55, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(24, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 24.0F, 0.0F, 0.0F, -4.7124F, 0.0F));

        PartDefinition lip10 = hole.m_171599_("lip10", CubeListBuilder.m_171558_().m_171514_(66, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(32, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1962F, 24.0F, -3.0F, 0.0F, -5.236F, 0.0F));

        PartDefinition lip11 = hole.m_171599_("lip11", CubeListBuilder.m_171558_().m_171514_(77, 12).m_171488_(-1.8F, -2.4F, -0.9F, 3.6F, 2.4F, 1.8F, new CubeDeformation(0.0F)).m_171514_(40, 25).m_171488_(-1.2F, -3.2F, -0.5F, 2.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 24.0F, -5.1962F, 0.0F, -5.7596F, 0.0F));

        // The mound group sits at y 24, so its lumps at y 0 lie on that level and their boxes run
        // from y -1 to 0 relative to it, which lets the y scale set in m_6973_ flatten them toward
        // that base.
        PartDefinition mound = partdefinition.m_171599_("mound", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Lumps lie on a radius-8.6 circle at 15 degrees plus multiples of 30, so each falls
        // midway between two lip angles. lump0 is sqrt(2.2258^2 + 8.307^2) = 8.6 out with yaw
        // -0.2618 (-15 degrees). Each 5.2-long box overlaps its neighbours, which sit about 4.5
        // apart.
        PartDefinition lump0 = mound.m_171599_("lump0", CubeListBuilder.m_171558_().m_171514_(88, 12).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2258F, 0.0F, -8.307F, 0.0F, -0.2618F, 0.0F));

        PartDefinition lump1 = mound.m_171599_("lump1", CubeListBuilder.m_171558_().m_171514_(104, 12).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0811F, 0.0F, -6.0811F, 0.0F, -0.7854F, 0.0F));

        PartDefinition lump2 = mound.m_171599_("lump2", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.307F, 0.0F, -2.2258F, 0.0F, -1.309F, 0.0F));

        PartDefinition lump3 = mound.m_171599_("lump3", CubeListBuilder.m_171558_().m_171514_(16, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.307F, 0.0F, 2.2258F, 0.0F, -1.8326F, 0.0F));

        PartDefinition lump4 = mound.m_171599_("lump4", CubeListBuilder.m_171558_().m_171514_(32, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0811F, 0.0F, 6.0811F, 0.0F, -2.3562F, 0.0F));

        PartDefinition lump5 = mound.m_171599_("lump5", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2258F, 0.0F, 8.307F, 0.0F, -2.8798F, 0.0F));

        PartDefinition lump6 = mound.m_171599_("lump6", CubeListBuilder.m_171558_().m_171514_(64, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2258F, 0.0F, 8.307F, 0.0F, -3.4034F, 0.0F));

        PartDefinition lump7 = mound.m_171599_("lump7", CubeListBuilder.m_171558_().m_171514_(80, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0811F, 0.0F, 6.0811F, 0.0F, -3.927F, 0.0F));

        PartDefinition lump8 = mound.m_171599_("lump8", CubeListBuilder.m_171558_().m_171514_(96, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.307F, 0.0F, 2.2258F, 0.0F, -4.4506F, 0.0F));

        PartDefinition lump9 = mound.m_171599_("lump9", CubeListBuilder.m_171558_().m_171514_(112, 17).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.307F, 0.0F, -2.2258F, 0.0F, -4.9742F, 0.0F));

        PartDefinition lump10 = mound.m_171599_("lump10", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0811F, 0.0F, -6.0811F, 0.0F, -5.4978F, 0.0F));

        // lump11 at 345 degrees closes the ring and mirrors lump0 across the z axis.
        PartDefinition lump11 = mound.m_171599_("lump11", CubeListBuilder.m_171558_().m_171514_(16, 21).m_171488_(-2.6F, -1.0F, -1.4F, 5.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2258F, 0.0F, -8.307F, 0.0F, -6.0214F, 0.0F));

        // The churn plane is an 8 by 8 zero-height sheet at y 23.92, 0.02 further along +y than
        // the hole plane and smaller than it, so the two sit at almost the same level.
        PartDefinition churn = partdefinition.m_171599_("churn", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-4.0F, 23.92F, -4.0F, 8.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Bubbles sit at fixed, unevenly spread positions on y 24. Each has a 2 by 1.4 by 2 body
        // from y -1.4 to 0 and a 1.2-wide cap from -1.8 to -1.4 directly on top.
        PartDefinition bubble0 = churn.m_171599_("bubble0", CubeListBuilder.m_171558_().m_171514_(32, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(120, 30).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.6F, 24.0F, 1.2F));

        PartDefinition bubble1 = churn.m_171599_("bubble1", CubeListBuilder.m_171558_().m_171514_(40, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 32).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.4F, 24.0F, 2.4F));

        PartDefinition bubble2 = churn.m_171599_("bubble2", CubeListBuilder.m_171558_().m_171514_(48, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(5, 32).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.8F, 24.0F, -3.6F));

        PartDefinition bubble3 = churn.m_171599_("bubble3", CubeListBuilder.m_171558_().m_171514_(56, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(10, 32).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.6F, 24.0F, -2.2F));

        PartDefinition bubble4 = churn.m_171599_("bubble4", CubeListBuilder.m_171558_().m_171514_(64, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(15, 32).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(6.4F, 24.0F, -1.8F));

        PartDefinition bubble5 = churn.m_171599_("bubble5", CubeListBuilder.m_171558_().m_171514_(72, 21).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 1.4F, 2.0F, new CubeDeformation(0.0F)).m_171514_(20, 32).m_171488_(-0.6F, -1.8F, -0.6F, 1.2F, 0.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.2F, 24.0F, 6.2F));

        // ripple0 has no cubes; it serves as a pivot at y 24, so scaling it in m_6973_ spreads or
        // gathers all sixteen segments round the centre together.
        PartDefinition ripple0 = churn.m_171599_("ripple0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Segments are 3.8 by 0.6 by 0.8. Sixteen of them on a circle about 56.5 round are spaced
        // about 3.53 apart, so each overlaps the next by roughly 0.27. rip0s1 is 9 * (sin 22.5,
        // -cos 22.5) = (3.4442, -8.3149), with yaw -0.3927.
        PartDefinition rip0s0 = ripple0.m_171599_("rip0s0", CubeListBuilder.m_171558_().m_171514_(48, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -9.0F));

        PartDefinition rip0s1 = ripple0.m_171599_("rip0s1", CubeListBuilder.m_171558_().m_171514_(58, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4442F, 0.0F, -8.3149F, 0.0F, -0.3927F, 0.0F));

        PartDefinition rip0s2 = ripple0.m_171599_("rip0s2", CubeListBuilder.m_171558_().m_171514_(68, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.364F, 0.0F, -6.364F, 0.0F, -0.7854F, 0.0F));

        PartDefinition rip0s3 = ripple0.m_171599_("rip0s3", CubeListBuilder.m_171558_().m_171514_(78, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.3149F, 0.0F, -3.4442F, 0.0F, -1.1781F, 0.0F));

        PartDefinition rip0s4 = ripple0.m_171599_("rip0s4", CubeListBuilder.m_171558_().m_171514_(88, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, 0.0F, -0.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition rip0s5 = ripple0.m_171599_("rip0s5", CubeListBuilder.m_171558_().m_171514_(98, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.3149F, 0.0F, 3.4442F, 0.0F, -1.9635F, 0.0F));

        PartDefinition rip0s6 = ripple0.m_171599_("rip0s6", CubeListBuilder.m_171558_().m_171514_(108, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.364F, 0.0F, 6.364F, 0.0F, -2.3562F, 0.0F));

        PartDefinition rip0s7 = ripple0.m_171599_("rip0s7", CubeListBuilder.m_171558_().m_171514_(118, 25).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4442F, 0.0F, 8.3149F, 0.0F, -2.7489F, 0.0F));

        PartDefinition rip0s8 = ripple0.m_171599_("rip0s8", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.0F, -3.1416F, 0.0F));

        PartDefinition rip0s9 = ripple0.m_171599_("rip0s9", CubeListBuilder.m_171558_().m_171514_(10, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4442F, 0.0F, 8.3149F, 0.0F, -3.5343F, 0.0F));

        PartDefinition rip0s10 = ripple0.m_171599_("rip0s10", CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.364F, 0.0F, 6.364F, 0.0F, -3.927F, 0.0F));

        PartDefinition rip0s11 = ripple0.m_171599_("rip0s11", CubeListBuilder.m_171558_().m_171514_(30, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.3149F, 0.0F, 3.4442F, 0.0F, -4.3197F, 0.0F));

        PartDefinition rip0s12 = ripple0.m_171599_("rip0s12", CubeListBuilder.m_171558_().m_171514_(40, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, 0.0F, 0.0F, 0.0F, -4.7124F, 0.0F));

        PartDefinition rip0s13 = ripple0.m_171599_("rip0s13", CubeListBuilder.m_171558_().m_171514_(50, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.3149F, 0.0F, -3.4442F, 0.0F, -5.1051F, 0.0F));

        PartDefinition rip0s14 = ripple0.m_171599_("rip0s14", CubeListBuilder.m_171558_().m_171514_(60, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.364F, 0.0F, -6.364F, 0.0F, -5.4978F, 0.0F));

        PartDefinition rip0s15 = ripple0.m_171599_("rip0s15", CubeListBuilder.m_171558_().m_171514_(70, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4442F, 0.0F, -8.3149F, 0.0F, -5.8905F, 0.0F));

        // ripple1 has the same pivot and radius as ripple0. Its segments start at 11.25 degrees;
        // for example rip1s0 is 9 * sin 11.25 = 1.7558 out on x with yaw -0.1963, so the two rings
        // interleave when both have the same scale.
        PartDefinition ripple1 = churn.m_171599_("ripple1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition rip1s0 = ripple1.m_171599_("rip1s0", CubeListBuilder.m_171558_().m_171514_(80, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7558F, 0.0F, -8.8271F, 0.0F, -0.1963F, 0.0F));

        PartDefinition rip1s1 = ripple1.m_171599_("rip1s1", CubeListBuilder.m_171558_().m_171514_(90, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0001F, 0.0F, -7.4832F, 0.0F, -0.589F, 0.0F));

        PartDefinition rip1s2 = ripple1.m_171599_("rip1s2", CubeListBuilder.m_171558_().m_171514_(100, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.4832F, 0.0F, -5.0001F, 0.0F, -0.9817F, 0.0F));

        PartDefinition rip1s3 = ripple1.m_171599_("rip1s3", CubeListBuilder.m_171558_().m_171514_(110, 28).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.8271F, 0.0F, -1.7558F, 0.0F, -1.3744F, 0.0F));

        PartDefinition rip1s4 = ripple1.m_171599_("rip1s4", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.8271F, 0.0F, 1.7558F, 0.0F, -1.7671F, 0.0F));

        PartDefinition rip1s5 = ripple1.m_171599_("rip1s5", CubeListBuilder.m_171558_().m_171514_(10, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.4832F, 0.0F, 5.0001F, 0.0F, -2.1598F, 0.0F));

        PartDefinition rip1s6 = ripple1.m_171599_("rip1s6", CubeListBuilder.m_171558_().m_171514_(20, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0001F, 0.0F, 7.4832F, 0.0F, -2.5525F, 0.0F));

        PartDefinition rip1s7 = ripple1.m_171599_("rip1s7", CubeListBuilder.m_171558_().m_171514_(30, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7558F, 0.0F, 8.8271F, 0.0F, -2.9452F, 0.0F));

        PartDefinition rip1s8 = ripple1.m_171599_("rip1s8", CubeListBuilder.m_171558_().m_171514_(40, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7558F, 0.0F, 8.8271F, 0.0F, -3.3379F, 0.0F));

        PartDefinition rip1s9 = ripple1.m_171599_("rip1s9", CubeListBuilder.m_171558_().m_171514_(50, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0001F, 0.0F, 7.4832F, 0.0F, -3.7306F, 0.0F));

        PartDefinition rip1s10 = ripple1.m_171599_("rip1s10", CubeListBuilder.m_171558_().m_171514_(60, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.4832F, 0.0F, 5.0001F, 0.0F, -4.1233F, 0.0F));

        PartDefinition rip1s11 = ripple1.m_171599_("rip1s11", CubeListBuilder.m_171558_().m_171514_(70, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.8271F, 0.0F, 1.7558F, 0.0F, -4.516F, 0.0F));

        PartDefinition rip1s12 = ripple1.m_171599_("rip1s12", CubeListBuilder.m_171558_().m_171514_(80, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.8271F, 0.0F, -1.7558F, 0.0F, -4.9087F, 0.0F));

        PartDefinition rip1s13 = ripple1.m_171599_("rip1s13", CubeListBuilder.m_171558_().m_171514_(90, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.4832F, 0.0F, -5.0001F, 0.0F, -5.3014F, 0.0F));

        PartDefinition rip1s14 = ripple1.m_171599_("rip1s14", CubeListBuilder.m_171558_().m_171514_(100, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0001F, 0.0F, -7.4832F, 0.0F, -5.6941F, 0.0F));

        PartDefinition rip1s15 = ripple1.m_171599_("rip1s15", CubeListBuilder.m_171558_().m_171514_(110, 30).m_171488_(-1.9F, -0.6F, -0.4F, 3.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7558F, 0.0F, -8.8271F, 0.0F, -6.0868F, 0.0F));

        // Every texture offset above, up to u 120 and v 32, sits inside the 128 by 128 size given
        // here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Reads open and boil once, as v and c, and derives every pose from v, c and ageInTicks alone;
     * the entity and the other angle arguments play no part. Each call rewrites every field it
     * sets, so the result depends only on the current open, boil and ageInTicks.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both inputs are bounded to 0..1 here, so open = 1.5 behaves like 1 and a negative open
        // behaves like 0.
        float v = Mth.m_14036_(this.open, 0f, 1f);
        // c drives churn's visibility and size and also feeds the mound through 0.6c; it never
        // touches the hole or the lips.
        float c = Mth.m_14036_(this.boil, 0f, 1f);

        // Hole — hidden until it starts opening, then widens with openness.
        this.hole.f_104207_ = v > 0.02f;
        // f_233553_ and f_233555_ run from 0.3 at v 0 to 1.0 at v 1, and v 0.5 gives 0.65. With
        // the 0.02 threshold just above, the smallest size ever shown is 0.3 + 0.7 * 0.02 = 0.314.
        // The lip ring hangs under hole, so at 0.314 its radius-6 circle is drawn about 1.9 out.
        this.hole.f_233553_ = 0.3F + 0.7F * v;
        this.hole.f_233555_ = 0.3F + 0.7F * v;

        // Lip — tilts and grows taller with openness; slight uneven sway as it opens.
        float _ptvel0 = -0.55f * v;
        // _ptvel0 and _ptsc0 are shared by all twelve lips. At v 1 the base tilt is -0.55 and
        // f_233554_ is 1.0; at v 0.5 they are -0.275 and 0.6.
        float _ptsc0 = 0.2F + 0.8F * v;
        // Each lip adds sin(ageInTicks * 0.5 + phase) * 0.08 * v, with the phase growing 0.9 per
        // piece so neighbours peak at different times. At v 1 the tilt stays between -0.63 and
        // -0.47. At v 0 both terms are zero, so a closed hole has no sway.
        this.lip0.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 0.0F) * 0.08f * v;
        this.lip0.f_233554_ = _ptsc0;

        this.lip1.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 0.9F) * 0.08f * v;
        this.lip1.f_233554_ = _ptsc0;

        this.lip2.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 1.8F) * 0.08f * v;
        this.lip2.f_233554_ = _ptsc0;

        this.lip3.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 2.7F) * 0.08f * v;
        this.lip3.f_233554_ = _ptsc0;

        this.lip4.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 3.6F) * 0.08f * v;
        this.lip4.f_233554_ = _ptsc0;

        this.lip5.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 4.5F) * 0.08f * v;
        this.lip5.f_233554_ = _ptsc0;

        this.lip6.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 5.4F) * 0.08f * v;
        this.lip6.f_233554_ = _ptsc0;

        this.lip7.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 6.3F) * 0.08f * v;
        this.lip7.f_233554_ = _ptsc0;

        this.lip8.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 7.2F) * 0.08f * v;
        this.lip8.f_233554_ = _ptsc0;

        this.lip9.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 8.1F) * 0.08f * v;
        this.lip9.f_233554_ = _ptsc0;

        this.lip10.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 9.0F) * 0.08f * v;
        this.lip10.f_233554_ = _ptsc0;

        // lip11's phase of 9.9 differs from lip0's by 9.9 - 2π, about 3.62 radians in effect,
        // unlike the 0.9 between the other neighbours.
        this.lip11.f_104203_ = _ptvel0 + Mth.m_14031_(ageInTicks * 0.5F + 9.9F) * 0.08f * v;
        this.lip11.f_233554_ = _ptsc0;

        // Mound — grows with openness or with the boil, whichever is larger.
        float _ptsc1 = Math.max(v, 0.6f * c);
        // _ptsc1 is the larger of v and 0.6c, so boil alone raises the mound to at most 0.6. v 0
        // with c 1 gives x and z of 0.6 + 0.4 * 0.6 = 0.84 and y of 0.6, while v 1 gives 1.0 on
        // all three. The mound is hidden while _ptsc1 is 0.02 or less.
        this.mound.f_104207_ = _ptsc1 > 0.02f;
        // x and z never fall below 0.6 while the mound is shown, but y follows _ptsc1 itself, so a
        // small value mostly flattens the lumps rather than pulling them inward.
        this.mound.f_233553_ = 0.6F + 0.4F * _ptsc1;
        this.mound.f_233555_ = 0.6F + 0.4F * _ptsc1;
        this.mound.f_233554_ = _ptsc1;

        // Boil churn — visible only while boiling; pulses slightly.
        this.churn.f_104207_ = c > 0.02f;
        // The pulse factor runs from 0.94 to 1.06 at the same 0.5 rate as the lip sway, and
        // multiplying it by c makes churn's width grow linearly with boil; c 0.5 gives 0.47 to
        // 0.53. Only x and z are set, so churn's f_233554_ is never written here.
        float _ptsc2 = 1.0F + 0.06F * Mth.m_14031_(ageInTicks * 0.5F);
        this.churn.f_233553_ = c * _ptsc2;
        this.churn.f_233555_ = c * _ptsc2;

        // Bubbles on staggered phases — each grows, hides near the end of its cycle, then wraps.
        float _ptph3 = (ageInTicks * 0.09f + 0.0f) % 1.0f;
        // Phase is (ageInTicks * 0.09 + offset) mod 1, one cycle per about 11.1 ticks. A bubble
        // shows while its phase is below 0.85 and is hidden for the last 0.15, about 1.67 ticks,
        // before the phase wraps to 0 and the bubble starts small again.
        this.bubble0.f_104207_ = _ptph3 < 0.85f;
        // Over the shown part of a cycle, width grows from 0.3 to just under 0.3 + 0.9 * 0.85 =
        // 1.065 and height from 0.3 to just under 1.235, so bubbles get taller than they are wide
        // as the cycle runs.
        this.bubble0.f_233553_ = 0.3F + 0.9F * _ptph3;
        this.bubble0.f_233554_ = 0.3F + 1.1F * _ptph3;
        this.bubble0.f_233555_ = 0.3F + 0.9F * _ptph3;
        // Offsets step by 0.37. After the mod, the offsets 1.11, 1.48 and 1.85 act as 0.11, 0.48
        // and 0.85, so at ageInTicks 0 bubble5 starts exactly on the hidden threshold and is not
        // shown.
        float _ptph4 = (ageInTicks * 0.09f + 0.37f) % 1.0f;
        this.bubble1.f_104207_ = _ptph4 < 0.85f;
        this.bubble1.f_233553_ = 0.3F + 0.9F * _ptph4;
        this.bubble1.f_233554_ = 0.3F + 1.1F * _ptph4;
        this.bubble1.f_233555_ = 0.3F + 0.9F * _ptph4;
        // Java's % keeps the sign of the dividend, so a negative ageInTicks gives negative phases;
        // these pass the < 0.85 test and give sizes below 0.3.
        float _ptph5 = (ageInTicks * 0.09f + 0.74f) % 1.0f;
        this.bubble2.f_104207_ = _ptph5 < 0.85f;
        this.bubble2.f_233553_ = 0.3F + 0.9F * _ptph5;
        this.bubble2.f_233554_ = 0.3F + 1.1F * _ptph5;
        this.bubble2.f_233555_ = 0.3F + 0.9F * _ptph5;
        float _ptph6 = (ageInTicks * 0.09f + 1.11f) % 1.0f;
        this.bubble3.f_104207_ = _ptph6 < 0.85f;
        this.bubble3.f_233553_ = 0.3F + 0.9F * _ptph6;
        this.bubble3.f_233554_ = 0.3F + 1.1F * _ptph6;
        this.bubble3.f_233555_ = 0.3F + 0.9F * _ptph6;
        float _ptph7 = (ageInTicks * 0.09f + 1.48f) % 1.0f;
        this.bubble4.f_104207_ = _ptph7 < 0.85f;
        this.bubble4.f_233553_ = 0.3F + 0.9F * _ptph7;
        this.bubble4.f_233554_ = 0.3F + 1.1F * _ptph7;
        this.bubble4.f_233555_ = 0.3F + 0.9F * _ptph7;
        float _ptph8 = (ageInTicks * 0.09f + 1.85f) % 1.0f;
        this.bubble5.f_104207_ = _ptph8 < 0.85f;
        this.bubble5.f_233553_ = 0.3F + 0.9F * _ptph8;
        this.bubble5.f_233554_ = 0.3F + 1.1F * _ptph8;
        this.bubble5.f_233555_ = 0.3F + 0.9F * _ptph8;

        // Two expanding ripple rings in the churn, offset half a phase apart.
        float _ptph9 = (ageInTicks * 0.06f) % 1.0f;
        // Ripples use a slower 0.06 rate, about 16.7 ticks per cycle, and ripple1 runs half a
        // cycle ahead, so when one ring starts the other is midway.
        float _ptph10 = (ageInTicks * 0.06f + 0.5f) % 1.0f;
        // Scaling the cube-free pivot spreads its ring: the radius of 9 goes from 9 * 0.35 = 3.15
        // to just under 9 * 1.25 = 11.25, before churn's own scale is applied on top.
        this.ripple0.f_233553_ = 0.35F + 0.9F * _ptph9;
        this.ripple0.f_233555_ = 0.35F + 0.9F * _ptph9;
        // Height falls from 1 to 0 as the ring spreads, so a ring is flattest at its widest and
        // jumps back to full height and a small radius when the phase wraps. f_104207_ is never
        // set on either ring, so both rings show whenever churn does.
        this.ripple0.f_233554_ = 1f - _ptph9;
        this.ripple1.f_233553_ = 0.35F + 0.9F * _ptph10;
        this.ripple1.f_233555_ = 0.35F + 0.9F * _ptph10;
        this.ripple1.f_233554_ = 1f - _ptph10;
    }

    /**
     * Draws hole, mound and churn in that order with the same light, overlay and colour. Every
     * lip, lump, bubble and ripple segment is reached only through these three calls, so hiding or
     * scaling a group in m_6973_ also applies to its children.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        this.hole.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        this.mound.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        this.churn.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }

}
