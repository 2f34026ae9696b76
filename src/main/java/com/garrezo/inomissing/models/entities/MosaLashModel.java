/*
 * Builds a whip model: a handle with three strands, a chain of four rings l0 to l3, and a tip made
 * of six segments, then bends the ring chain from the public lash and phase fields.
 * createBodyLayer nests each ring inside the previous one, so a value written on one ring carries
 * every ring and the tip beyond it. The constructor walks that chain by name. m_6973_ turns lash
 * into three blend weights, idle, rear and strike, and writes f_104203_ and f_104205_ on each ring
 * from them. m_7695_ draws the lash root, which brings along every child.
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
 * Le fouet de Mosa : un manche, une bride à 3 brins, 4 anneaux chaînés et une pointe effilée.
 *
 * Le geste est piloté par "lash" (0..1) :
 *   0.0       repos — léger flex vivant des anneaux.
 *   0.0→0.35  le fouet se cabre vers l'arrière.
 *   0.35→0.75 le fouet cingle vers l'avant ; la pose reste cinglée jusqu'à 1.
 */
public class MosaLashModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key made from the inomissing namespace, the mosa_lash path and the main layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "mosa_lash"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mosa_lash.png");

    /** 0 = repos, 0.35 = cabré, 0.75 et plus = cinglé. */
    public float lash = 0.0F;

    /** Décalage de phase du flex de repos. */
    public float phase = 0.0F;

    /**
     * IDLE scales the rest flex, and REAR and STRIKE scale the backward and forward bends. Each
     * ring further multiplies REAR and STRIKE by its own factor, from 0.6 up to 1.65.
     */
    private static final float IDLE = 0.10F, REAR = 0.22F, STRIKE = 0.50F;

    /**
     * Only the root and the four rings are kept. The strands and tip segments are never posed and
     * follow their parents.
     */
    private final ModelPart lashRoot;
    private final ModelPart l0, l1, l2, l3;

    public MosaLashModel(ModelPart root) {
        // The names looked up here are the ones createBodyLayer defines, so both must change
        // together.
        this.lashRoot = root.m_171324_("lash");
        // Les 4 anneaux forment une chaîne : rotations relatives au parent.
        this.l0 = lashRoot.m_171324_("l0");
        this.l1 = l0.m_171324_("l1");
        this.l2 = l1.m_171324_("l2");
        this.l3 = l2.m_171324_("l3");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The handle pivot sits at y 24, and every other part hangs from it.
        PartDefinition lashPart = root.m_171599_("lash",
                CubeListBuilder.m_171558_()
                        // manche : deux plaques croisées
                        .m_171514_(10, 35).m_171488_(-2.5F, -2.0F, -4.0F, 5.0F, 2.0F, 8.0F, new CubeDeformation(0.000F))
                        .m_171514_(36, 35).m_171488_(-3.9F, -1.9F, -2.5F, 7.8F, 1.8F, 5.0F, new CubeDeformation(0.000F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Bride à 3 brins effilés, disposés en étoile autour du manche.
        String[] strand = {"bl0", "bl1", "bl2"};
        // 0.5236, 2.618 and 4.7124 radians are 30, 150 and 270 degrees, 120 apart. All three
        // strands share a 1.0472 radian (60 degree) pitch.
        float[] bAngle = {0.5236F, 2.618F, 4.7124F};
        // i selects each strand's name and yaw and shifts its UV x by i×18, i×10 and 30 + i×8.
        // Strand 2, for example, uses u 36, 20 and 46 on rows 49 and 55.
        for (int i = 0; i < 3; i++) {
            lashPart.m_171599_(strand[i],
                    CubeListBuilder.m_171558_()
                            .m_171514_(0 + i * 18, 49).m_171488_(-2.0F, -0.25F, 0.0F, 4.0F, 0.5F, 5.0F, new CubeDeformation(0.000F))
                            .m_171514_(i * 10, 55).m_171488_(-1.0F, -0.25F, 4.0F, 2.0F, 0.5F, 3.0F, new CubeDeformation(0.000F))
                            .m_171514_(30 + i * 8, 55).m_171488_(-0.5F, -0.25F, 6.0F, 1.0F, 0.5F, 3.0F, new CubeDeformation(0.000F)),
                    PartPose.m_171423_(0.0F, -1.0F, 0.0F, 1.0472F, bAngle[i], 0.0F));
        }

        // LE FOUET : 4 anneaux en croix de plus en plus fins, chacun posé au bout du précédent.
        PartDefinition ring0 = lashPart.m_171599_("l0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171488_(-3.0F, -12.5F, -1.75F, 6.0F, 12.5F, 3.5F, new CubeDeformation(0.000F))
                        .m_171514_(0, 0).m_171488_(-1.75F, -12.4F, -3.0F, 3.5F, 12.3F, 6.0F, new CubeDeformation(0.000F)),
                PartPose.m_171419_(0.0F, -1.2F, 0.0F));
        // Each ring sits at y -12 on its parent, whose box runs from 0 to -12.5, so consecutive
        // rings overlap by 0.5 at the joint.
        PartDefinition ring1 = ring0.m_171599_("l1",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 19).m_171488_(-2.5F, -12.5F, -1.5F, 5.0F, 12.5F, 3.0F, new CubeDeformation(0.000F))
                        .m_171514_(19, 0).m_171488_(-1.5F, -12.4F, -2.5F, 3.0F, 12.3F, 5.0F, new CubeDeformation(0.000F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        PartDefinition ring2 = ring1.m_171599_("l2",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 19).m_171488_(-2.0F, -12.5F, -1.25F, 4.0F, 12.5F, 2.5F, new CubeDeformation(0.000F))
                        .m_171514_(35, 0).m_171488_(-1.25F, -12.4F, -2.0F, 2.5F, 12.3F, 4.0F, new CubeDeformation(0.000F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        // The last ring is shorter at 11.5, and the tip hangs at y -11 on it. Each tip segment is
        // offset by the previous one's length (3, 2.6, 2.37, 2.13, 1.9, 1.66) and yawed a further
        // 0.9599 radians, adding up to about 4.8 radians along the curl.
        PartDefinition ring3 = ring2.m_171599_("l3",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 35).m_171488_(-1.5F, -11.5F, -1.0F, 3.0F, 11.5F, 2.0F, new CubeDeformation(0.000F))
                        .m_171514_(48, 19).m_171488_(-1.0F, -11.4F, -1.5F, 2.0F, 11.3F, 3.0F, new CubeDeformation(0.000F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        // La pointe : couchée au bout du dernier anneau, puis 6 segments de plus en plus fins,
        // chacun tourné un peu plus que le précédent.
        ring3.m_171599_("tip",
                        CubeListBuilder.m_171558_().m_171514_(54, 49).m_171488_(-0.75F, -0.75F, -3.0F, 1.5F, 1.5F, 3.5F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, -11.0F, 0.0F, -1.5708F, 0.0F, 0.0F))
                .m_171599_("tipT0",
                        CubeListBuilder.m_171558_().m_171514_(54, 55).m_171488_(-0.625F, -0.625F, -2.6F, 1.25F, 1.25F, 2.6F, new CubeDeformation(0.000F)),
                        PartPose.m_171419_(0.0F, 0.0F, -3.0F))
                .m_171599_("tipT1",
                        CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(-0.595F, -0.595F, -2.37F, 1.19F, 1.19F, 2.37F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.6F, 0.0F, 0.9599F, 0.0F))
                .m_171599_("tipT2",
                        CubeListBuilder.m_171558_().m_171514_(8, 59).m_171488_(-0.565F, -0.565F, -2.13F, 1.13F, 1.13F, 2.13F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.37F, 0.0F, 0.9599F, 0.0F))
                .m_171599_("tipT3",
                        CubeListBuilder.m_171558_().m_171514_(15, 59).m_171488_(-0.535F, -0.535F, -1.9F, 1.07F, 1.07F, 1.9F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.13F, 0.0F, 0.9599F, 0.0F))
                .m_171599_("tipT4",
                        CubeListBuilder.m_171558_().m_171514_(21, 59).m_171488_(-0.505F, -0.505F, -1.66F, 1.01F, 1.01F, 1.66F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, 0.0F, -1.9F, 0.0F, 0.9599F, 0.0F))
                .m_171599_("tipT5",
                        CubeListBuilder.m_171558_().m_171514_(27, 59).m_171488_(-0.475F, -0.475F, -1.43F, 0.95F, 0.95F, 1.43F, new CubeDeformation(0.000F)),
                        PartPose.m_171423_(0.0F, 0.0F, -1.66F, 0.0F, 0.9599F, 0.0F));

        // 64 by 64 is the texture size that the UV offsets above are laid out against.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Of the arguments, only ageInTicks is read, so lash and phase must be set on the model before
     * this call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float lsh = Mth.m_14036_(lash, 0.0F, 1.0F);
        // breath advances 0.09 per tick, and a different phase shifts where in the sway a whip
        // starts.
        float breath = ageInTicks * 0.09F + phase;
        // rear rises over 0..0.35 and falls back by 0.55; strike rises over 0.35..0.75;
        // idle fades out between 0.25 and 0.75.
        float rear = Mth.m_14036_(lsh / 0.35F, 0.0F, 1.0F) * Mth.m_14036_(1.0F - (lsh - 0.35F) / 0.20F, 0.0F, 1.0F);
        // Worked values: at lash 0.35, rear is 1 and strike is 0. At 0.45, rear is 1 × 0.5 = 0.5
        // and strike is 0.25. At 0.55, rear is 0 and strike is 0.5. Strike reaches 1 at 0.75 and
        // stays there.
        float strike = Mth.m_14036_((lsh - 0.35F) / 0.40F, 0.0F, 1.0F);
        // idle is 1 at lash 0 and again at lash 1, and it is 0 wherever both factors reach 1, from
        // 0.25 to 0.75. At lash 0.125 it is 1 - 0.5 × 1 = 0.5.
        float idle = 1.0F - Mth.m_14036_(lsh * 4.0F, 0.0F, 1.0F) * Mth.m_14036_((1.0F - lsh) * 4.0F, 0.0F, 1.0F);

        // Chaque anneau ajoute sa rotation à celle du parent, avec une amplitude croissante
        // vers le bout ; le flex de repos est déphasé le long de la chaîne.
        l0.f_104203_ = Mth.m_14031_(breath - 0.0F) * IDLE * idle - REAR * rear * 0.6F + STRIKE * strike * 0.60F;
        // f_104205_ carries only the idle term, at 0.6 × IDLE with breath × 0.8, so rear and
        // strike leave it unchanged.
        l0.f_104205_ = Mth.m_14089_(breath * 0.8F - 0.0F) * IDLE * 0.6F * idle;
        // Along the chain, the f_104203_ lag grows by 0.6 per ring (0, 0.6, 1.2, 1.8), and the
        // rear and strike factor grows through 0.6, 0.95, 1.30 and 1.65.
        l1.f_104203_ = Mth.m_14031_(breath - 0.6F) * IDLE * idle - REAR * rear * 0.95F + STRIKE * strike * 0.95F;
        l1.f_104205_ = Mth.m_14089_(breath * 0.8F - 0.5F) * IDLE * 0.6F * idle;
        // Fully struck with idle at 0, l2 adds 0.5 × 1.30 = 0.65 on top of the 0.30 from l0 and
        // 0.475 from l1, because each ring is nested in the one before.
        l2.f_104203_ = Mth.m_14031_(breath - 1.2F) * IDLE * idle - REAR * rear * 1.30F + STRIKE * strike * 1.30F;
        l2.f_104205_ = Mth.m_14089_(breath * 0.8F - 1.0F) * IDLE * 0.6F * idle;
        // At lash 0.35, idle is 0, rear is 1 and strike is 0, so l3 gets -0.22 × 1.65 = -0.363.
        l3.f_104203_ = Mth.m_14031_(breath - 1.8000001F) * IDLE * idle - REAR * rear * 1.65F + STRIKE * strike * 1.65F;
        l3.f_104205_ = Mth.m_14089_(breath * 0.8F - 1.5F) * IDLE * 0.6F * idle;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float r, float g, float b, float a) {
        // Drawing the lash root renders the handle, strands, ring chain and tip in one pass with
        // the given light, overlay and colour.
        lashRoot.m_104306_(poseStack, vertexConsumer, light, overlay, r, g, b, a);
    }
}
