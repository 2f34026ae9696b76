/*
 * Builds and animates a stake that plunges down and plants itself, on a 64 by 64 texture: two
 * crossed blade planes with a spike, and four two-slat fletchings at the top. The constructor
 * caches the stake and both slats of every fletching. m_6973_ drives the fall, the landing wobble
 * and the fletching flare from ageInTicks alone, and m_7695_ draws the tree through the stake.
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

public class AroStakeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_stake"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/aro_stake.png");

    /** Ticks for the plunge before the settling bounce takes over. */
    public static final float FALL_TICKS = 3f;

    /**
     * At age 0 the stake is offset -DROP on y; WOBBLE scales the landing sway before its decay.
     */
    private static final float DROP = 48f;
    private static final float WOBBLE = 0.12f;
    /** Full-spread tilt of the inner and outer fletching slats. */
    private static final float FLARE_A = 0.75f;
    private static final float FLARE_B = 0.80f;

    private final ModelPart stake;
    private final ModelPart[] fa = new ModelPart[4];
    private final ModelPart[] fb = new ModelPart[4];

    public AroStakeModel(ModelPart root) {
        stake = root.m_171324_("stake");
        for (int i = 0; i < 4; i++) {
            // fa is found under its fletching and fb under fa, matching the nesting built in
            // createBodyLayer; the fletching parts themselves are not kept.
            ModelPart fl = stake.m_171324_("fletch" + i);
            fa[i] = fl.m_171324_("fa" + i);
            fb[i] = fa[i].m_171324_("fb" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The stake part has no cubes of its own; it only groups the blades and fletchings so one
        // pose moves them all.
        PartDefinition stake = root.m_171599_("stake", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));

        // Blade plane: a square plate with a long spike above it.
        stake.m_171599_("blade", CubeListBuilder.m_171558_()
                        .m_171514_(22, 0).m_171488_(-7f, -11f, -0.25f, 14f, 14f, 0.5f, new CubeDeformation(0f))
                        .m_171514_(0, 0).m_171488_(-2.5f, -34f, -0.25f, 5f, 24f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // The same shape turned 90 degrees about y.
        stake.m_171599_("cross", CubeListBuilder.m_171558_()
                        .m_171514_(0, 25).m_171488_(-7f, -11f, -0.25f, 14f, 14f, 0.5f, new CubeDeformation(0f))
                        .m_171514_(11, 0).m_171488_(-2.5f, -34f, -0.25f, 5f, 24f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));

        // Four fletchings at the top, each made of two hinged slats.
        float[] yaw = {0.7854f, 2.3562f, 3.927f, 5.4978f};
        // The yaws step by 1.5708, the quarter turn used for cross, so the four fletchings sit a
        // quarter turn apart; each fb reads its texture 8 to the right of its fa.
        int[] u = {29, 45, 0, 16};
        for (int i = 0; i < 4; i++) {
            int v = i < 2 ? 25 : 40;
            PartDefinition fletch = stake.m_171599_("fletch" + i, CubeListBuilder.m_171558_(),
                    PartPose.m_171423_(0f, -33.5f, 0f, 0f, yaw[i], 0f));
            PartDefinition a = fletch.m_171599_("fa" + i, CubeListBuilder.m_171558_()
                            .m_171514_(u[i], v).m_171488_(-1.75f, -6f, -0.25f, 3.5f, 6f, 0.5f, new CubeDeformation(0.03f)),
                    PartPose.m_171423_(0f, 0f, -0.5f, FLARE_A, 0f, 0f));
            // fb pivots 5.75 up fa's 6-tall box, so it hinges near fa's far end and adds its tilt
            // to fa's.
            a.m_171599_("fb" + i, CubeListBuilder.m_171558_()
                            .m_171514_(u[i] + 8, v).m_171488_(-1.75f, -6f, -0.25f, 3.5f, 6f, 0.5f, new CubeDeformation(0f)),
                    PartPose.m_171423_(0f, -5.75f, 0f, FLARE_B, 0f, 0f));
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // p is ageInTicks over FALL_TICKS held between 0 and 1, and rest counts ticks since
        // landing. The drop -48(1 - p*p) gives -48 at age 0, -36 at age 1.5 and 0 from age 3 on.
        // settle is 0 in flight, 1 at landing, and about 0.37 at rest 4.
        float p = Mth.m_14036_(ageInTicks / FALL_TICKS, 0f, 1f);
        float rest = Math.max(0f, ageInTicks - FALL_TICKS);
        float settle = p < 1f ? 0f : (float) Math.exp(-rest / 4f);

        // Drop in from above, speeding up until it lands.
        stake.f_104201_ = -DROP * (1f - p * p);

        // Settling wobble: decays once planted.
        stake.f_104205_ = WOBBLE * settle * Mth.m_14031_(rest * 1.6f);

        // Fletching stays nearly closed while falling, then springs open and settles.
        float flare = p < 1f ? 0.15f : 1f - settle * Mth.m_14089_(rest * 1.2f);
        // createBodyLayer builds the full spread FLARE_A and FLARE_B; flare scales both slats
        // together, 0.15 while falling and settling toward 1 as the decay removes the swing term.
        for (int i = 0; i < 4; i++) {
            fa[i].f_104203_ = FLARE_A * flare;
            fb[i].f_104203_ = FLARE_B * flare;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        stake.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
