/*
 * Builds, animates and draws a chain of twelve links that coils around the right arm of a humanoid
 * morph model, both for normal rendering and for grafting onto a hand. createBodyLayer defines the
 * mesh, and the constructor looks up its part names, so the two must stay in step. Each animation
 * pass or graft render calls place. place adjusts the chain for slim skins, fetches the entity's
 * tint from MATERIAL, and reveals links one after another over five ticks, using the static SEEN
 * map to remember when each entity's wind-out began. Drawing then multiplies the caller's colour
 * by that tint, so place must run on this instance for an entity before that entity is drawn.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * m_7695_ draws only f_102811_ and its children, and the head, body, left arm and legs get empty
 * box lists in the layer.
 */
public class JaraChainArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "jara_chain_arm"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/jara_chain_arm.png");
    /**
     * Must equal the number of linkN parts made in createBodyLayer (link0 to link11). The
     * constructor looks up link0 to link(LINKS-1) by name, and place turns the wind fraction into
     * a count out of this many links.
     */
    public static final int LINKS = 12;

    /**
     * Same value as the first offset createBodyLayer gives right_chain, so entities that are not
     * slim keep the baked position. place writes this value to rightChain.f_104200_ on every pass.
     */
    private static final float HAND_X = -1.0F;
    /**
     * For slim skins place adds this to HAND_X, giving -1.0 + 0.5 = -0.5.
     */
    private static final float SLIM_SHIFT = 0.5F;
    /**
     * place writes this to rightChain.f_233553_ for slim skins; every other entity gets 1.0.
     */
    private static final float SLIM_SCALE = 0.8F;

    /**
     * Static and public, so one function serves every instance and other code may replace it. It
     * returns a packed 0xRRGGBB colour per entity. The default returns 0xFFFFFF for everyone,
     * which makes each tint factor 255/255 = 1 and leaves the caller's colour unchanged.
     */
    public static ToIntFunction<LivingEntity> MATERIAL = entity -> 0xFFFFFF;

    /**
     * Keyed by the entity's m_19879_ value and shared by all instances; each two-element array
     * holds the counters described in place. An entry is created the first time an entity is
     * placed.
     */
    private static final Map<Integer, int[]> SEEN = new HashMap<>();

    /**
     * Fraction of the chain wound out. After any place call it lies between 0.2 and 1.0, as traced
     * in place; before the first call it is 1.0.
     */
    public float wind = 1.0F;

    /**
     * Colour from MATERIAL for the entity last passed to place. m_7695_ reads it, so drawing
     * without a place call for the current entity uses the colour fetched for the previous one.
     */
    private int tint = 0xFFFFFF;

    /**
     * Parent of every link, so the offset and scale that place writes here move all links
     * together.
     */
    private final ModelPart rightChain;
    /**
     * Indexed like the part names, so links[i] is the part named "link" + i; place sets each one's
     * f_104207_ flag by index.
     */
    private final ModelPart[] links = new ModelPart[LINKS];

    /**
     * Expects a part baked from createBodyLayer's layer, because the lookups of "right_chain" and
     * "link0" to "link11" rely on those exact names.
     */
    public JaraChainArmModel(ModelPart part)
    {
        super(part);
        // createBodyLayer creates right_chain under right_arm, so f_102811_ here must be that arm
        // part.
        this.rightChain = this.f_102811_.m_171324_("right_chain");
        for(int i = 0; i < LINKS; ++i)
        {
            // The links are children of right_chain, not of the arm, matching createBodyLayer,
            // which adds them to the right_chain definition.
            this.links[i] = this.rightChain.m_171324_("link" + i);
        }
    }

    /**
     * Each link is eight boxes. Links 0, 2, 4, 6, 8, 10 and 11 share one box set, and links 1, 3,
     * 5, 7 and 9 share a shorter set (long side 1.75 instead of 2.0), so neighbouring links
     * alternate.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Like every non-chain part below, head and body get empty box lists, so the chain is the
        // only geometry in this layer.
        root.m_171599_("head", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The chained call returns the right_chain definition, so the variable named rightArm
        // holds right_chain and every link below becomes its child. right_chain sits at -1.0 from
        // the arm, the same value as HAND_X.
        PartDefinition rightArm = root.m_171599_("right_arm", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("right_chain", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        // The even links step around the (0, y, 0) axis of right_chain four times per turn. link0
        // is at (-3, 4.5, 0), link2 at (0, 5.469, -3), link4 at (3, 6.438, 0) and link6 at (0,
        // 7.406, 3), so each turn climbs 3.875. Odd links sit between them about 4.87 from the
        // axis, since sqrt(3.474² + 3.414²) ≈ 4.87.
        rightArm.m_171599_("link0", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.0F, 4.5F, 0.0F, 3.1416F, 0.1457F, -1.5708F));

        // The first odd link, using the shorter box set; between link0 and link2 its y rises by
        // 0.493, and the next step rises by 0.476.
        rightArm.m_171599_("link1", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(5, 4).m_171488_(0.625F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 4).m_171488_(0.375F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 4).m_171488_(0.375F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(-1.875F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 4).m_171488_(-1.5F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.5F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(15, 7).m_171488_(-0.75F, -0.5F, 1.375F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(20, 7).m_171488_(-0.75F, -0.5F, -2.25F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.474F, 4.993F, -3.414F, -2.3775F, 0.1654F, -1.4239F));

        rightArm.m_171599_("link2", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 5.469F, -3.0F, -1.5708F, 0.0F, -1.4251F));

        rightArm.m_171599_("link3", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(5, 4).m_171488_(0.625F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 4).m_171488_(0.375F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 4).m_171488_(0.375F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(-1.875F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 4).m_171488_(-1.5F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.5F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(15, 7).m_171488_(-0.75F, -0.5F, 1.375F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(20, 7).m_171488_(-0.75F, -0.5F, -2.25F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(3.414F, 5.962F, -3.474F, -0.8311F, -0.1449F, -1.4036F));

        // Sits opposite link0, half a turn later and 1.938 further along y (6.438 - 4.5).
        rightArm.m_171599_("link4", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(3.0F, 6.438F, 0.0F, 0.0F, -0.1457F, -1.5708F));

        rightArm.m_171599_("link5", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(5, 4).m_171488_(0.625F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 4).m_171488_(0.375F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 4).m_171488_(0.375F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(-1.875F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 4).m_171488_(-1.5F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.5F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(15, 7).m_171488_(-0.75F, -0.5F, 1.375F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(20, 7).m_171488_(-0.75F, -0.5F, -2.25F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(3.474F, 6.931F, 3.414F, 0.7641F, -0.1654F, -1.7177F));

        rightArm.m_171599_("link6", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 7.406F, 3.0F, 1.5708F, -0.0F, -1.7165F));

        rightArm.m_171599_("link7", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(5, 4).m_171488_(0.625F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 4).m_171488_(0.375F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 4).m_171488_(0.375F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(-1.875F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 4).m_171488_(-1.5F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.5F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(15, 7).m_171488_(-0.75F, -0.5F, 1.375F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(20, 7).m_171488_(-0.75F, -0.5F, -2.25F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.414F, 7.899F, 3.474F, 2.3105F, 0.1449F, -1.738F));

        // Repeats link0's x, z and rotation 3.875 further along y, which starts the second turn.
        // link9 and link10 likewise repeat link1 and link2.
        rightArm.m_171599_("link8", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.0F, 8.375F, -0.0F, 3.1416F, 0.1457F, -1.5708F));

        rightArm.m_171599_("link9", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(5, 4).m_171488_(0.625F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(11, 4).m_171488_(0.375F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(16, 4).m_171488_(0.375F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(21, 4).m_171488_(-1.875F, -0.625F, -0.875F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 4).m_171488_(-1.5F, -0.5625F, 0.625F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 7).m_171488_(-1.5F, -0.5625F, -1.75F, 1.125F, 1.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(15, 7).m_171488_(-0.75F, -0.5F, 1.375F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(20, 7).m_171488_(-0.75F, -0.5F, -2.25F, 1.5F, 1.0F, 0.875F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.474F, 8.868F, -3.414F, -2.3775F, 0.1654F, -1.4239F));

        rightArm.m_171599_("link10", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 9.344F, -3.0F, -1.5708F, 0.0F, -1.4251F));

        // Breaks the spiral: it sits on the axis at y 11.0 with a rotation unlike the others.
        // Because links are revealed in index order, it is the last one to appear.
        rightArm.m_171599_("link11", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.625F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(0.375F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 0).m_171488_(0.375F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 0).m_171488_(-1.875F, -0.625F, -1.0F, 1.25F, 1.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -0.5625F, 0.75F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -0.5625F, -2.0F, 1.125F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 7).m_171488_(-0.75F, -0.5F, 1.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-0.75F, -0.5F, -2.5F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

        // Like head and body, the left arm and legs get empty box lists, so they draw nothing.
        root.m_171599_("left_arm", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    //region Animation
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // place runs after the parent's pass, so the chain offset, scale and link visibility it
        // writes are the values in effect when the model is next drawn.
        place(entity);
    }

    /** Offsets and scales the chain for slim skins, picks up the tint and reveals links as the chain winds out. */
    private void place(LivingEntity entity)
    {
        // Only an AbstractClientPlayer can count as slim. Calling equals on the literal "slim"
        // also treats a null model name as not slim.
        boolean slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
        // Written on every pass rather than once, because one model instance may be placed for
        // slim and non-slim entities in turn.
        this.rightChain.f_104200_ = HAND_X + (slim ? SLIM_SHIFT : 0.0F);
        this.rightChain.f_233553_ = slim ? SLIM_SCALE : 1.0F;

        // Fetched per entity on each placement and kept in tint for m_7695_.
        this.tint = MATERIAL.applyAsInt(entity);

        // seen[0] = tick the current wind-out started, seen[1] = last tick this entity was placed
        int[] seen = SEEN.computeIfAbsent(entity.m_19879_(), id -> new int[]{entity.f_19797_, entity.f_19797_});
        // Restarts the wind-out when this entity was last placed more than two ticks ago or its
        // counter went backwards. For example, last placed at 10 and now at 13 gives 3 > 2 and a
        // restart, while now at 12 gives 2 and the wind-out continues. Several calls in the same
        // tick give a gap of 0 and change nothing.
        if(entity.f_19797_ - seen[1] > 2 || entity.f_19797_ < seen[1]) seen[0] = entity.f_19797_;
        // Updated after the check, so the next call measures its gap from this one.
        seen[1] = entity.f_19797_;
        // seen[0] never exceeds seen[1], and after the check neither exceeds the current counter,
        // so the numerator is at least 1. On consecutive ticks wind is 0.2, 0.4, 0.6 and 0.8, then
        // stays at 1.0 from the fifth tick on.
        this.wind = Math.min(1.0F, (entity.f_19797_ - seen[0] + 1) / 5.0F);

        // For those ticks, wind times LINKS gives 2.4, 4.8, 7.2, 9.6 and 12.0; Mth.m_14036_ and
        // Mth.m_14167_ turn that product into steps.
        int steps = Mth.m_14167_(Mth.m_14036_(this.wind, 0F, 1F) * LINKS);
        for(int i = 0; i < LINKS; ++i)
        {
            // Links appear in index order, from link0 at the start of the spiral toward link11.
            // Every link is written on each pass, so a restarted wind-out hides the later links
            // again.
            this.links[i].f_104207_ = i < steps;
        }
    }
    //endregion

    //region Render
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Scales each channel by the matching byte of tint. With tint 0xFF8000 and white input,
        // red stays 1.0, green becomes 128/255 ≈ 0.502 and blue becomes 0.
        this.f_102811_.m_104306_(stack, consumer, packedLight, packedOverlay, red * ((tint >> 16) & 0xFF) / 255F, green * ((tint >> 8) & 0xFF) / 255F, blue * (tint & 0xFF) / 255F, alpha);
    }

    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean grafted)
    {
        // Returns false without drawing anything when the arm is not grafted.
        if(!grafted) return false;
        // Otherwise returns whatever FirstPersonLimbs.graftedLeg returns, passing null as its last
        // argument.
        return FirstPersonLimbs.graftedLeg(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha, arm, null);
    }
    //endregion

    //region Grafting
    public boolean graftOnHands(LivingEntity entity)
    {
        // Returns true for every entity; renderGraftOn then picks the arm.
        return true;
    }

    public void renderGraftOn(LivingEntity entity, ModelPart part, HumanoidArm arm, PoseStack stack, MultiBufferSource source, int packedLight, @Nullable AbilityOverlay overlay)
    {
        // Only the right arm gets the chain. A left-arm call returns before place, so it touches
        // neither SEEN nor tint.
        if(arm != HumanoidArm.RIGHT) return;
        // Called here as well as in m_6973_, so tint, wind and link visibility match this entity
        // even if the last animation pass was for another. A second call in the same tick leaves
        // the wind-out unchanged.
        place(entity);
        this.f_102811_.m_104315_(part);
        // Draws with a buffer for TEXTURE from the caller's source, white colour and
        // OverlayTexture.f_118083_, so the final colour comes from tint alone.
        m_7695_(stack, source.m_6299_(RenderType.m_110458_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
    //endregion
}
