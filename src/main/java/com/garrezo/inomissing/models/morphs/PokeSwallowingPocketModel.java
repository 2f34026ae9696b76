package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Modèle de joueur morphé avec une poche à lèvres : le torse s'élargit, les bras et les jambes
 * se repositionnent, et une poche composée de 8 paires de lèvres, de panneaux arrière et d'un
 * curseur s'ouvre selon {@code open}. -Z = vers l'avant.
 */
public class PokeSwallowingPocketModel<T extends LivingEntity> extends PlayerModel<T> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("inomissing", "poke_swallowing_pocket"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/poke_swallowing_pocket.png");

    /** Demi-largeur du torse en fin de morph. */
    private static final float TORSO_HALF_X = 8f;
    /** Face avant du torse en fin de morph. */
    public static final float TORSO_FRONT = -9.5f;
    /** Face arrière du torse en fin de morph. */
    private static final float TORSO_BACK = 2.5f;
    /** Hauteur du torse en fin de morph. */
    private static final float TORSO_BOTTOM = 13f;
    private static final float JACKET_GAP = 0.5f;
    /** Bras : écartement, recul et rotations en fin de morph. */
    private static final float ARM_X = 9f, ARM_Z = -1f, ARM_XROT = -1.05f, ARM_YROT = 0.12f, ARM_ZROT = 0.12f;
    /** Écartement des jambes en fin de morph. */
    private static final float LEG_X = 2.6f;
    /** Position verticale et dimensions de la poche. */
    private static final float POCKET_Y = 7f, POCKET_W = 6.6f, POCKET_H = 4f;
    /** Échelle en X de la poche au début du morph. */
    private static final float CLOSED_SCALE = 0.55f;
    /** Nombre de paires de lèvres. */
    private static final int LIPS = 8;
    /** Position X de la première lèvre et pas entre deux lèvres. */
    private static final float LIP_X0 = -5.6f;
    private static final float LIP_STEP = 1.6f;
    private static final float LIP_OPEN_DEPTH = 4f;  // profondeur des lèvres, poche ouverte
    private static final float LIP_CLOSED_DEPTH = 0.5f;  // profondeur des lèvres, poche fermée

    /** Période de la pulsation de succion, en ticks. */
    public static final int SUCK_PERIOD = 8;

    public float swell = 0;   // progression du morph (0..1)
    public float open = 0;    // 0 = poche fermée, 1 = ouverte
    public float suck = 0;    // intensité de la succion (0..1)

    private final ModelPart pocket;
    private final ModelPart[] upperLip = new ModelPart[LIPS];  // lèvres du haut
    private final ModelPart[] lowerLip = new ModelPart[LIPS];  // lèvres du bas
    private final ModelPart[] back = new ModelPart[LIPS];      // panneaux arrière, visibles entre les lèvres ouvertes
    private final ModelPart slider;                            // curseur au bout de la poche

    public PokeSwallowingPocketModel(ModelPart root, ModelPart pocketRoot, boolean slim) {
        super(root, slim);
        // These part names must match the names created in createPocketLayer.
        this.pocket = pocketRoot.m_171324_("pocket");
        for (int i = 0; i < LIPS; i++) {
            this.upperLip[i] = pocket.m_171324_("upper_lip_" + i);
            this.lowerLip[i] = pocket.m_171324_("lower_lip_" + i);
            this.back[i] = pocket.m_171324_("back_" + i);
        }
        this.slider = pocket.m_171324_("slider");
    }

    public static <T extends LivingEntity> PokeSwallowingPocketModel<T> create(EntityRendererProvider.Context ctx, boolean slim) {
        return new PokeSwallowingPocketModel<>(
                ctx.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_),
                ctx.m_174023_(LAYER), slim);
    }

    public static LayerDefinition createPocketLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition hip = mesh.m_171576_().m_171599_("pocket",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // 8 paires de lèvres : la lèvre haute (y∈[-1.5,0]) et la lèvre basse (y∈[0,1.5]) partagent
        // leur couture en y=0, avec derrière chacune un panneau fin.
        int[][] upperUv = {{7,0},{19,0},{31,0},{43,0},{55,0},{6,5},{18,5},{30,5}};
        int[][] lowerUv = {{13,0},{25,0},{37,0},{49,0},{0,5},{12,5},{24,5},{36,5}};
        int[][] bk = {{42,5},{47,5},{52,5},{57,5},{0,8},{5,8},{10,8},{15,8}};
        float[] lipX = {-5.6f, -4.0f, -2.4f, -0.8f, 0.8f, 2.4f, 4.0f, 5.6f};
        for (int i = 0; i < LIPS; i++) {
            float cx = lipX[i];
            // Lips are 2 wide but placed 1.6 apart, so neighbours overlap by 0.4. The alternating
            // small inflations keep their overlapping faces out of the same plane.
            hip.m_171599_("upper_lip_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(upperUv[i][0], upperUv[i][1])
                    .m_171488_(-1f, -1.5f, -1f, 2f, 1.5f, 1f, new CubeDeformation(i % 2 == 1 ? 0.02f : 0.0f)),
                    PartPose.m_171419_(cx, 0, 0));  // pivot à la couture (y=0)
            hip.m_171599_("lower_lip_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(lowerUv[i][0], lowerUv[i][1])
                    .m_171488_(-1f, 0, -1f, 2f, 1.5f, 1f, new CubeDeformation(i % 2 == 0 ? 0.04f : 0.0f)),
                    PartPose.m_171419_(cx, 0, 0));  // pivot à la couture (y=0)
            hip.m_171599_("back_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(bk[i][0], bk[i][1])
                    .m_171488_(-0.8f, -1.0f, -0.5f, 1.6f, 2.0f, 0.47f, new CubeDeformation(0.0f)),
                    PartPose.m_171419_(cx, 0, 0));
        }
        // curseur : un bloc principal et une languette qui descend en dessous
        hip.m_171599_("slider", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1f, -1.75f, -1.25f, 2f, 3.5f, 1.2f, new CubeDeformation(0.0f))
                .m_171514_(20, 8).m_171488_(-0.5f, 1.75f, -0.95f, 1f, 2f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(7f, 0, 0));
        // The UV offsets above assume this 64×32 texture size.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The rest path below needs every argument to be exactly 0.0. Any non-zero value,
        // including ageInTicks alone, takes the animated path.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Appel au repos (tous les paramètres à zéro) : on remet les jambes en place, on recopie
        // les membres sur leurs couches extérieures et on masque la poche.
        if (ageInTicks == 0.0f && limbSwing == 0.0f && limbSwingAmount == 0.0f && netHeadYaw == 0.0f && headPitch == 0.0f) {
            // The values set here stay on the model instance between calls, so the animated path
            // must set them again.
            this.f_102813_.f_104200_ = -1.9f;
            this.f_102814_.f_104200_ = 1.9f;
            this.f_103375_.m_104315_(this.f_102811_);
            this.f_103374_.m_104315_(this.f_102812_);
            this.f_103377_.m_104315_(this.f_102813_);
            this.f_103376_.m_104315_(this.f_102814_);
            this.pocket.f_104207_ = false;
            return;
        }
        // Visibility persists on the part, so it has to be turned back on after a rest call hid
        // it.
        this.pocket.f_104207_ = true;

        // courbe de progression qui dépasse 1 en milieu de course ; le torse l'utilise telle quelle,
        // le reste la version bornée à [0,1]
        float ss = Mth.m_14036_(swell, 0f, 1f);
        // The curve is 0 at swell 0 and 1 at swell 1, but it peaks near 1.1 around swell 0.58. At
        // swell 0.5 it is 1.0875, so the torso half-width overshoots to 8.35 before settling at 8.
        float fleshKnee = 1f + 2.7f * (ss - 1f) * (ss - 1f) * (ss - 1f) + 1.7f * (ss - 1f) * (ss - 1f);
        float morph = Mth.m_14036_(fleshKnee, 0f, 1f);
        float s = Mth.m_14036_(open, 0f, 1f);
        // Smoothstep keeps 0 and 1 fixed and eases both ends; an open of 0.25 becomes about 0.156.
        s = s * s * (3 - 2 * s);     // smoothstep : arrondit l'enveloppe d'ouverture
        float k = Mth.m_14036_(suck, 0f, 1f);
        // The pulse changes width and front by up to ±5%, repeating every SUCK_PERIOD ticks. It is
        // zero when suck is 0.
        float pulse = k * 0.05f * Mth.m_14031_(ageInTicks * 2f * (float) Math.PI / (float) SUCK_PERIOD);

        // Torse : s'élargit, avance sa face avant et s'allonge vers le bas au fil du morph,
        // avec la pulsation de succion sur la largeur et la face avant.
        float half = Mth.m_14179_(fleshKnee, 4f, TORSO_HALF_X) * (1f + pulse);
        float front = Mth.m_14179_(fleshKnee, -2f, TORSO_FRONT) * (1f + pulse);
        float back = Mth.m_14179_(fleshKnee, 2f, TORSO_BACK);
        float bottom = Mth.m_14179_(fleshKnee, 12f, TORSO_BOTTOM);
        // marge supplémentaire de la surcouche du torse
        float legLen = Mth.m_14179_(morph, 0.25f, 0.5f);
        this.f_102810_.f_104200_ = 0;
        this.f_102810_.f_104201_ = 0;
        // Centring the torso between its front and back faces lets the depth scale grow toward
        // both. At full morph the centre sits at z = -3.5.
        this.f_102810_.f_104202_ = (front + back) * 0.5f;
        this.f_102810_.f_104203_ = 0;
        this.f_102810_.f_104204_ = 0;
        this.f_102810_.f_104205_ = 0;
        // The divisors are the unmorphed extents (half-width 4, height 12, depth 4), so all three
        // scales are 1 at swell 0. At full morph they reach 2, about 1.08, and 3.
        this.f_102810_.f_233553_ = half / 4f;
        this.f_102810_.f_233554_ = bottom / 12f;
        this.f_102810_.f_233555_ = (back - front) / 4f;
        // surcouche : même pose que le torse, agrandie de la marge et remontée d'autant
        this.f_103378_.m_104315_(this.f_102810_);
        // The divisors are the unmorphed overlay extents with a 0.25 margin (4.25, 12.5, 4.5), so
        // the overlay matches the torso at swell 0.
        this.f_103378_.f_233553_ = (half + legLen) / 4.25f;
        this.f_103378_.f_233554_ = (bottom + 2f * legLen) / 12.5f;
        this.f_103378_.f_233555_ = (back - front + 2f * legLen) / 4.5f;
        // Raising the overlay offsets the downward growth of its height margin. At swell 0 the
        // offset is -0.25 + 0.25 × 1 = 0.
        this.f_103378_.f_104201_ = -legLen + 0.25f * this.f_103378_.f_233554_;

        // tête et chapeau remis à l'origine
        this.f_102808_.f_104201_ = 0;
        this.f_102808_.f_104202_ = 0;
        this.f_102809_.m_104315_(this.f_102808_);

        // bras écartés, reculés et tournés progressivement vers leur pose de fin de morph
        float armOut = Mth.m_14179_(morph, 5f, ARM_X);
        this.f_102811_.f_104200_ = -armOut;
        this.f_102811_.f_104201_ = 2f;
        this.f_102811_.f_104202_ = Mth.m_14179_(morph, 0f, ARM_Z);
        // Interpolating from the rotation left by the superclass call fades that animation out; at
        // morph 1 only the fixed target remains.
        this.f_102811_.f_104203_ = Mth.m_14179_(morph, this.f_102811_.f_104203_, ARM_XROT);
        this.f_102811_.f_104204_ = Mth.m_14179_(morph, this.f_102811_.f_104204_, ARM_YROT);
        this.f_102811_.f_104205_ = Mth.m_14179_(morph, this.f_102811_.f_104205_, ARM_ZROT);
        this.f_102812_.f_104200_ = armOut;
        this.f_102812_.f_104201_ = 2f;
        this.f_102812_.f_104202_ = this.f_102811_.f_104202_;
        this.f_102812_.f_104203_ = Mth.m_14179_(morph, this.f_102812_.f_104203_, ARM_XROT);
        // The second arm mirrors the first, so its y and z rotation targets are negated.
        this.f_102812_.f_104204_ = Mth.m_14179_(morph, this.f_102812_.f_104204_, -ARM_YROT);
        this.f_102812_.f_104205_ = Mth.m_14179_(morph, this.f_102812_.f_104205_, -ARM_ZROT);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103374_.m_104315_(this.f_102812_);

        // jambes écartées progressivement et redressées (plus de balancement)
        float legX = Mth.m_14179_(morph, 1.9f, LEG_X);
        this.f_102813_.f_104200_ = -legX;
        this.f_102814_.f_104200_ = legX;
        this.f_102813_.f_104201_ = 12f;
        this.f_102814_.f_104201_ = 12f;
        this.f_102813_.f_104202_ = 0;
        this.f_102814_.f_104202_ = 0;
        // This uses the same fade as the arms: the superclass x rotation reaches 0 at full morph.
        this.f_102813_.f_104203_ = Mth.m_14179_(morph, this.f_102813_.f_104203_, 0f);
        this.f_102814_.f_104203_ = Mth.m_14179_(morph, this.f_102814_.f_104203_, 0f);
        this.f_102813_.f_104204_ = 0;
        this.f_102814_.f_104204_ = 0;
        this.f_102813_.f_104205_ = 0;
        this.f_102814_.f_104205_ = 0;
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103376_.m_104315_(this.f_102814_);

        // Poche : posée juste devant la surcouche du torse.
        this.pocket.f_104200_ = 0;
        this.pocket.f_104201_ = POCKET_Y;
        // The extra 0.02 in front of the overlay keeps the pocket faces out of the overlay's
        // plane.
        this.pocket.f_104202_ = front - legLen - 0.02f;
        // largeur qui suit le morph et la pulsation
        this.pocket.f_233553_ = Mth.m_14179_(morph, CLOSED_SCALE, 1f) * (1f + pulse);

        // lèvres : à l'ouverture, le haut monte, le bas descend, davantage au centre qu'aux bords,
        // et chaque lèvre s'incline vers l'extérieur ; la succion ajoute une ondulation.
        float lipDepth = Mth.m_14179_(s, LIP_CLOSED_DEPTH, LIP_OPEN_DEPTH);
        // Lip height stretches by up to 40% when fully open. The 0.02 threshold applies to the
        // smoothed value.
        float lipFlare = 1f + 0.4f * s;
        boolean opening = s > 0.02f;  // les panneaux arrière ne sont visibles que poche ouverte
        for (int i = 0; i < LIPS; i++) {
            // These x values must equal lipX in createPocketLayer (-5.6 to 5.6 in steps of 1.6),
            // because the pivots there and the curl here share them.
            float x = LIP_X0 + LIP_STEP * i;
            // écartement bombé en X + ondulation de succion
            float curl = 4f * s * (1f - (x * x) / (POCKET_W * POCKET_W)) + k * s * 0.35f * Mth.m_14031_(ageInTicks * 2.1f + i * 1.3f);
            // inclinaison proportionnelle à la distance au centre
            float bend = (float) Math.atan(8f * s * x / (POCKET_W * POCKET_W));
            // bend is the arctangent of the slope of -curl along x, so each lip follows the arc.
            // Without suction at s = 1, curl is about 1.12 at x = 5.6 against 3.94 at x = 0.8, and
            // bend at the edge is about 0.80 rad. The back panel is 2 high and centred on the
            // seam, so scaling it by curl makes it span -curl to curl. The 0.001 floor keeps its
            // scale above zero when s is 0.
            this.upperLip[i].f_104201_ = -curl;
            this.upperLip[i].f_104205_ = bend;
            this.upperLip[i].f_233554_ = lipFlare;
            this.upperLip[i].f_233555_ = lipDepth;
            this.lowerLip[i].f_104201_ = curl;
            this.lowerLip[i].f_104205_ = -bend;
            this.lowerLip[i].f_233554_ = lipFlare;
            this.lowerLip[i].f_233555_ = lipDepth;
            // le panneau arrière s'étire en hauteur pour combler l'écart entre les lèvres
            this.back[i].f_233554_ = Math.max(curl, 0.001f);
            this.back[i].f_104207_ = opening;
        }
        // The slider depth follows the lip depth, 0.5 closed to 4 open.
        this.slider.f_233555_ = lipDepth;
    }

    /**
     * Rend uniquement la poche.
     */
    public void renderPocket(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        this.pocket.m_104301_(poseStack, consumer, packedLight, packedOverlay);
    }
}
