/*
 * Builds and poses a humanoid morph whose only cubes are an apparatus on the body and arms: two
 * tanks, a gauge, a stem and pipes on the back, a sheath, manifold and nozzle on the right arm,
 * and a sheath and valve on the left. setupAnim stores the entity, fits the arm pieces to slim or
 * wide skins, aims both arms forward and then applies the public morph value. The draw method then
 * renders the apparatus, a fading white pass, the player's own skin arms in the morph arms' pose,
 * and an ability coating on the main arm. Through HandGraft, the same arm parts are also drawn
 * onto a hand part that the caller supplies. The morph value drives both the apparatus scale and
 * the white fade, and applyMorph runs before every draw so the parts match it.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.bukibuki.BukiFireMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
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
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

/**
 * Buki-Fire morph: two tanks and a pressure gauge on the back, a nozzle on the
 * right arm and a valve on the left arm. The arm pieces also graft onto the
 * player's hands.
 *
 * <p><b>Textures:</b> {@link BukiFireMorphInfo#TEXTURE} is a 128×128 layout
 * matching this model's UVs.
 */
public class BukiFireModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    // ── Reshape the arm ──────────────────────────────────────────────────
    private static final float CONV = 0.42F;                  // arm convergence / nozzle tilt (~24°)
    // Cap how far the arms follow the head's pitch and yaw.
    private static final float PITCH_MAX = 0.5F;
    /**
     * Head pitch and yaw are converted to radians and clamped to these caps, so the arms only
     * partly follow the look direction. A 40° pitch is 0.698 rad and is cut to 0.5.
     */
    private static final float YAW_MAX = 0.35F;
    /**
     * Multiplying a degree angle by this gives radians, so 10° becomes about 0.1745.
     */
    private static final float DEG = 0.017453292F;            // degrees to radians

    /**
     * placeGrafts puts the right-arm pieces at this x and the left-arm pieces at its negation.
     * With wide skins the right pieces sit at -1 and the left pieces at +1.
     */
    private static final float HAND_X = -1.0F;                // graft x offset (wide arms)
    /**
     * For slim skins the offset moves this far back toward each arm pivot: right -1 + 0.5 = -0.5,
     * and left 1 - 0.5 = 0.5.
     */
    private static final float SLIM_SHIFT = 0.5F;             // inward shift for slim arms
    /**
     * Only the sheaths and the pale boxes get this x scale on slim skins. A 4.6-wide sheath
     * becomes 4.6 × 0.7826 ≈ 3.6 units wide.
     */
    private static final float SLIM_SCALE = 0.7826F;          // x scale for slim arms

    /**
     * Layer location pairing this model's id with the "main" layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "buki_fire"), "main");

    /** Vanilla player arms (wide and slim), used to draw the player's skin arms. */
    private static final ModelPart WIDE_ARMS = LayerDefinition.m_171565_(
            PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64).m_171564_();
    /**
     * Both arm models are built from the vanilla player mesh on a 64×64 texture, with the last
     * argument false for WIDE_ARMS and true for SLIM_ARMS. They are static and shared by every
     * instance, so any scale set on them must be put back, as coatSkinArm does.
     */
    private static final ModelPart SLIM_ARMS = LayerDefinition.m_171565_(
            PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64).m_171564_();

    // ── Transition (0 = not transformed, 1 = fully transformed) ──────────
    public float morph = 1F;
    public static final int CAST_TICKS = 5;

    /** Plain white texture drawn over the parts during the transition. */
    public static final ResourceLocation WHITE = new ResourceLocation("inomissing", "textures/models/morphs/buki_white.png");

    // ── Rigid nodes ──────────────────────────────────────────────────────
    private final ModelPart tankR = f_102810_.m_171324_("tankR");
    /**
     * Each lookup resolves a child by the name given in createBodyLayer, so the names here and
     * there must match. Field initializers run after super(root), so the inherited body and arm
     * parts already hold the tree when these lookups run. Only group parents such as tankR are
     * scaled in applyMorph, and their children draw under that scale.
     */
    private final ModelPart tankR0 = tankR.m_171324_("tankR0");
    private final ModelPart tankR1 = tankR.m_171324_("tankR1");
    private final ModelPart tankR2 = tankR.m_171324_("tankR2");
    private final ModelPart tankR3 = tankR.m_171324_("tankR3");
    private final ModelPart tankRTop = f_102810_.m_171324_("tankRTop");
    private final ModelPart tankRTop0 = tankRTop.m_171324_("tankRTop0");
    private final ModelPart tankRTop1 = tankRTop.m_171324_("tankRTop1");
    private final ModelPart tankRTop2 = tankRTop.m_171324_("tankRTop2");
    private final ModelPart tankRTop3 = tankRTop.m_171324_("tankRTop3");
    private final ModelPart tankRBot = f_102810_.m_171324_("tankRBot");
    private final ModelPart tankRBot0 = tankRBot.m_171324_("tankRBot0");
    private final ModelPart tankRBot1 = tankRBot.m_171324_("tankRBot1");
    private final ModelPart tankRBot2 = tankRBot.m_171324_("tankRBot2");
    private final ModelPart tankRBot3 = tankRBot.m_171324_("tankRBot3");
    private final ModelPart tankL = f_102810_.m_171324_("tankL");
    private final ModelPart tankL0 = tankL.m_171324_("tankL0");
    private final ModelPart tankL1 = tankL.m_171324_("tankL1");
    private final ModelPart tankL2 = tankL.m_171324_("tankL2");
    private final ModelPart tankL3 = tankL.m_171324_("tankL3");
    private final ModelPart tankLTop = f_102810_.m_171324_("tankLTop");
    private final ModelPart tankLTop0 = tankLTop.m_171324_("tankLTop0");
    private final ModelPart tankLTop1 = tankLTop.m_171324_("tankLTop1");
    private final ModelPart tankLTop2 = tankLTop.m_171324_("tankLTop2");
    private final ModelPart tankLTop3 = tankLTop.m_171324_("tankLTop3");
    private final ModelPart tankLBot = f_102810_.m_171324_("tankLBot");
    private final ModelPart tankLBot0 = tankLBot.m_171324_("tankLBot0");
    private final ModelPart tankLBot1 = tankLBot.m_171324_("tankLBot1");
    private final ModelPart tankLBot2 = tankLBot.m_171324_("tankLBot2");
    private final ModelPart tankLBot3 = tankLBot.m_171324_("tankLBot3");
    private final ModelPart gauge = f_102810_.m_171324_("gauge");
    private final ModelPart gauge0 = gauge.m_171324_("gauge0");
    private final ModelPart gauge1 = gauge.m_171324_("gauge1");
    private final ModelPart gauge2 = gauge.m_171324_("gauge2");
    private final ModelPart gauge3 = gauge.m_171324_("gauge3");
    /**
     * The dial hangs under gauge, so it scales with the gauge ring.
     */
    private final ModelPart dial = gauge.m_171324_("dial");
    private final ModelPart gaugeStem = f_102810_.m_171324_("gaugeStem");
    private final ModelPart pipes = f_102810_.m_171324_("pipes");
    /**
     * The arm pieces hang under the two arm parts. placeGrafts rewrites their x positions on every
     * setupAnim and renderGraftOn.
     */
    private final ModelPart rightSheath = f_102811_.m_171324_("right_sheath");
    private final ModelPart manifold = f_102811_.m_171324_("manifold");
    /**
     * The nozzle's z tilt is set to CONV by setupAnim and to 0 by renderGraftOn, and it keeps
     * whichever of the two ran last.
     */
    private final ModelPart nozzle = f_102811_.m_171324_("nozzle");
    private final ModelPart nozTube = nozzle.m_171324_("nozTube");
    private final ModelPart nozTube0 = nozTube.m_171324_("nozTube0");
    private final ModelPart nozTube1 = nozTube.m_171324_("nozTube1");
    private final ModelPart nozTube2 = nozTube.m_171324_("nozTube2");
    private final ModelPart nozTube3 = nozTube.m_171324_("nozTube3");
    private final ModelPart nozBell = nozzle.m_171324_("nozBell");
    private final ModelPart nozBell0 = nozBell.m_171324_("nozBell0");
    private final ModelPart nozBell1 = nozBell.m_171324_("nozBell1");
    private final ModelPart nozBell2 = nozBell.m_171324_("nozBell2");
    private final ModelPart nozBell3 = nozBell.m_171324_("nozBell3");
    private final ModelPart nozLip = nozzle.m_171324_("nozLip");
    private final ModelPart nozLip0 = nozLip.m_171324_("nozLip0");
    private final ModelPart nozLip1 = nozLip.m_171324_("nozLip1");
    private final ModelPart nozLip2 = nozLip.m_171324_("nozLip2");
    private final ModelPart nozLip3 = nozLip.m_171324_("nozLip3");
    private final ModelPart nozRing = nozzle.m_171324_("nozRing");
    private final ModelPart nozRing0 = nozRing.m_171324_("nozRing0");
    private final ModelPart nozRing1 = nozRing.m_171324_("nozRing1");
    private final ModelPart nozRing2 = nozRing.m_171324_("nozRing2");
    private final ModelPart nozRing3 = nozRing.m_171324_("nozRing3");
    private final ModelPart pilot = nozzle.m_171324_("pilot");
    /**
     * The pale boxes are visible only while renderWhite is drawing; applyMorph and renderWhite
     * both switch them off again.
     */
    private final ModelPart rightPale = f_102811_.m_171324_("right_pale");
    private final ModelPart leftSheath = f_102812_.m_171324_("left_sheath");
    private final ModelPart leftValve = f_102812_.m_171324_("left_valve");
    private final ModelPart leftPale = f_102812_.m_171324_("left_pale");

    // Entity last passed to setupAnim.
    @Nullable private LivingEntity renderedEntity;

    /**
     * root must carry the part tree built by createBodyLayer, because the field initializers look
     * up its children by name.
     */
    public BukiFireModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh, then declares head, body, arms and legs again
        // with empty cube lists, so the only cubes are the apparatus children added below.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0F);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Two tanks on the back, each a ring of four rotated boxes with a top and bottom cap.
        PartDefinition tankR = body.m_171599_("tankR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.3F, 3F, 4.7F));
        // Each ring box is rotated about y by a further π/4 (0°, 45°, 90°, 135°), so four flat
        // boxes overlap into an eight-sided tube 9.6 tall. The depth 1.657 ≈ 4 × tan 22.5° gives
        // equal sides, and every ring below follows this pattern.
        tankR.m_171599_("tankR0", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankR.m_171599_("tankR1", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankR.m_171599_("tankR2", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankR.m_171599_("tankR3", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // The caps share the tank pivot but are separate body children, so applyMorph scales each
        // one itself. The top cap spans y 0.1 to 1.1 and the bottom cap y 10.5 to 11.4, around the
        // tank's 1 to 10.6.
        PartDefinition tankRTop = body.m_171599_("tankRTop", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.3F, 3F, 4.7F));
        tankRTop.m_171599_("tankRTop0", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankRTop.m_171599_("tankRTop1", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankRTop.m_171599_("tankRTop2", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankRTop.m_171599_("tankRTop3", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        PartDefinition tankRBot = body.m_171599_("tankRBot", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.3F, 3F, 4.7F));
        tankRBot.m_171599_("tankRBot0", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankRBot.m_171599_("tankRBot1", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankRBot.m_171599_("tankRBot2", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankRBot.m_171599_("tankRBot3", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // The left tank mirrors the right one at x +2.3 and reuses the same UVs, so both tanks
        // share one texture region.
        PartDefinition tankL = body.m_171599_("tankL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.3F, 3F, 4.7F));
        tankL.m_171599_("tankL0", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankL.m_171599_("tankL1", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankL.m_171599_("tankL2", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankL.m_171599_("tankL3", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-2F, 1F, -0.829F, 4F, 9.6F, 1.657F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        PartDefinition tankLTop = body.m_171599_("tankLTop", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.3F, 3F, 4.7F));
        tankLTop.m_171599_("tankLTop0", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankLTop.m_171599_("tankLTop1", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankLTop.m_171599_("tankLTop2", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankLTop.m_171599_("tankLTop3", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-1.4F, 0.1F, -0.58F, 2.8F, 1F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        PartDefinition tankLBot = body.m_171599_("tankLBot", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.3F, 3F, 4.7F));
        tankLBot.m_171599_("tankLBot0", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        tankLBot.m_171599_("tankLBot1", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        tankLBot.m_171599_("tankLBot2", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        tankLBot.m_171599_("tankLBot3", CubeListBuilder.m_171558_().m_171514_(101, 13).m_171488_(-1.4F, 10.5F, -0.58F, 2.8F, 0.9F, 1.16F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // Pressure gauge on the back, between the tanks.
        PartDefinition gauge = body.m_171599_("gauge", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 5.4F, 7.2F));
        // The gauge ring rotates about z instead of y, so its octagon faces along z. Here 1.118 ≈
        // 2.7 × tan 22.5°.
        gauge.m_171599_("gauge0", CubeListBuilder.m_171558_().m_171514_(12, 22).m_171488_(-1.35F, -0.559F, 0F, 2.7F, 1.118F, 0.7F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        gauge.m_171599_("gauge1", CubeListBuilder.m_171558_().m_171514_(12, 22).m_171488_(-1.35F, -0.559F, 0F, 2.7F, 1.118F, 0.7F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0.7854F));
        gauge.m_171599_("gauge2", CubeListBuilder.m_171558_().m_171514_(12, 22).m_171488_(-1.35F, -0.559F, 0F, 2.7F, 1.118F, 0.7F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 1.5708F));
        gauge.m_171599_("gauge3", CubeListBuilder.m_171558_().m_171514_(12, 22).m_171488_(-1.35F, -0.559F, 0F, 2.7F, 1.118F, 0.7F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 2.3562F));
        // The dial face starts at z 0.7, the back face of the 0.7-deep ring, and is 0.1 thick.
        gauge.m_171599_("dial", CubeListBuilder.m_171558_().m_171514_(109, 13).m_171488_(-1.05F, -1.05F, 0.7F, 2.1F, 2.1F, 0.1F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        // Stem holding the gauge off the body.
        body.m_171599_("gaugeStem", CubeListBuilder.m_171558_().m_171514_(114, 13).m_171488_(-0.4F, -0.4F, 0F, 0.8F, 0.8F, 1.7F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 5.4F, 5.6F));
        // Pipe joining the tank bottoms and a harness block around the upper body, built as one part.
        body.m_171599_("pipes",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171488_(-2.4F, 12.3F, 4.5F, 4.8F, 0.9F, 0.9F, new CubeDeformation(0F))
                        .m_171514_(50, 0).m_171488_(-4.35F, -0.35F, -2.35F, 8.7F, 4.2F, 4.7F, new CubeDeformation(0F)),
                PartPose.m_171419_(0F, 0F, 0F));

        // ── Right arm: sheath, manifold, nozzle, white overlay box ───────────
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F, 2F, 0F));
        // Sleeve around the forearm.
        rightArm.m_171599_("right_sheath", CubeListBuilder.m_171558_().m_171514_(103, 0).m_171488_(-2.3F, 6F, -2.3F, 4.6F, 4.4F, 4.6F, new CubeDeformation(0.15F)), PartPose.m_171419_(-1F, 0F, 0F));
        // Manifold block at the wrist.
        rightArm.m_171599_("manifold", CubeListBuilder.m_171558_().m_171514_(77, 0).m_171488_(-2.6F, 8.2F, -2.6F, 7.4F, 3.4F, 5.2F, new CubeDeformation(0F)), PartPose.m_171419_(-1F, 0F, 0F));

        // Nozzle hanging from the hand, tilted by CONV.
        PartDefinition nozzle = rightArm.m_171599_("nozzle", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.9F, 11.2F, 0F, 0F, 0F, CONV));
        // Tube, four rotated boxes.
        PartDefinition nozTube = nozzle.m_171599_("nozTube", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // The tube runs 6 units down from the nozzle pivot, and 1.408 ≈ 3.4 × tan 22.5°.
        nozTube.m_171599_("nozTube0", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171488_(-1.7F, 0F, -0.704F, 3.4F, 6F, 1.408F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        nozTube.m_171599_("nozTube1", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171488_(-1.7F, 0F, -0.704F, 3.4F, 6F, 1.408F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        nozTube.m_171599_("nozTube2", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171488_(-1.7F, 0F, -0.704F, 3.4F, 6F, 1.408F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        nozTube.m_171599_("nozTube3", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171488_(-1.7F, 0F, -0.704F, 3.4F, 6F, 1.408F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // Flared bell.
        PartDefinition nozBell = nozzle.m_171599_("nozBell", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // The bell spans y 5.6 to 8 and is 5.4 wide against the tube's 3.4, which gives the flare.
        // Here 2.237 ≈ 5.4 × tan 22.5°.
        nozBell.m_171599_("nozBell0", CubeListBuilder.m_171558_().m_171514_(47, 13).m_171488_(-2.7F, 5.6F, -1.119F, 5.4F, 2.4F, 2.237F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        nozBell.m_171599_("nozBell1", CubeListBuilder.m_171558_().m_171514_(47, 13).m_171488_(-2.7F, 5.6F, -1.119F, 5.4F, 2.4F, 2.237F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        nozBell.m_171599_("nozBell2", CubeListBuilder.m_171558_().m_171514_(47, 13).m_171488_(-2.7F, 5.6F, -1.119F, 5.4F, 2.4F, 2.237F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        nozBell.m_171599_("nozBell3", CubeListBuilder.m_171558_().m_171514_(47, 13).m_171488_(-2.7F, 5.6F, -1.119F, 5.4F, 2.4F, 2.237F, new CubeDeformation(0F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // Lip at the nozzle's mouth.
        PartDefinition nozLip = nozzle.m_171599_("nozLip", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        nozLip.m_171599_("nozLip0", CubeListBuilder.m_171558_().m_171514_(63, 13).m_171488_(-3.1F, 7.8F, -1.284F, 6.2F, 1F, 2.568F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        // Each lip box after the first is inflated 0.02 more than the one before (0, 0.02, 0.04,
        // 0.06), so the overlapping boxes differ slightly in size. The ring below does the same.
        nozLip.m_171599_("nozLip1", CubeListBuilder.m_171558_().m_171514_(63, 13).m_171488_(-3.1F, 7.8F, -1.284F, 6.2F, 1F, 2.568F, new CubeDeformation(0.02F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        nozLip.m_171599_("nozLip2", CubeListBuilder.m_171558_().m_171514_(63, 13).m_171488_(-3.1F, 7.8F, -1.284F, 6.2F, 1F, 2.568F, new CubeDeformation(0.04F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        nozLip.m_171599_("nozLip3", CubeListBuilder.m_171558_().m_171514_(63, 13).m_171488_(-3.1F, 7.8F, -1.284F, 6.2F, 1F, 2.568F, new CubeDeformation(0.06F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // Ring around the tube.
        PartDefinition nozRing = nozzle.m_171599_("nozRing", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        nozRing.m_171599_("nozRing0", CubeListBuilder.m_171558_().m_171514_(81, 13).m_171488_(-2.1F, 2.6F, -0.87F, 4.2F, 0.8F, 1.74F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 0F, 0F));
        nozRing.m_171599_("nozRing1", CubeListBuilder.m_171558_().m_171514_(81, 13).m_171488_(-2.1F, 2.6F, -0.87F, 4.2F, 0.8F, 1.74F, new CubeDeformation(0.02F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 0.7854F, 0F));
        nozRing.m_171599_("nozRing2", CubeListBuilder.m_171558_().m_171514_(81, 13).m_171488_(-2.1F, 2.6F, -0.87F, 4.2F, 0.8F, 1.74F, new CubeDeformation(0.04F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 1.5708F, 0F));
        nozRing.m_171599_("nozRing3", CubeListBuilder.m_171558_().m_171514_(81, 13).m_171488_(-2.1F, 2.6F, -0.87F, 4.2F, 0.8F, 1.74F, new CubeDeformation(0.06F)), PartPose.m_171423_(0F, 0F, 0F, 0F, 2.3562F, 0F));
        // Pilot light on the nozzle's front.
        nozzle.m_171599_("pilot", CubeListBuilder.m_171558_().m_171514_(119, 13).m_171488_(-0.4F, -0.6F, -1.0F, 0.8F, 1.4F, 1.0F, new CubeDeformation(0F)), PartPose.m_171419_(0F, 6.4F, -2.7F));
        // Arm-sized box, shown only while the white overlay is drawn.
        rightArm.m_171599_("right_pale", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, 2F, -2.3F, 4.6F, 8.25F, 4.6F, new CubeDeformation(0F)), PartPose.m_171419_(-1F, 0F, 0F));

        // ── Left arm: sheath, valve, white overlay box ───────────────────────
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5F, 2F, 0F));
        // The left pieces use offset +1 against the right's -1, mirroring across the body.
        leftArm.m_171599_("left_sheath", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-2.3F, 6F, -2.3F, 4.6F, 4.4F, 4.6F, new CubeDeformation(0.15F)), PartPose.m_171419_(1F, 0F, 0F));
        // Valve at the wrist.
        leftArm.m_171599_("left_valve", CubeListBuilder.m_171558_().m_171514_(19, 13).m_171488_(-0.7F, 8.4F, -2.7F, 3.4F, 2.8F, 5.4F, new CubeDeformation(0F)), PartPose.m_171419_(1F, 0F, 0F));
        // Mirror of right_pale.
        leftArm.m_171599_("left_pale", CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-2.3F, 2F, -2.3F, 4.6F, 8.25F, 4.6F, new CubeDeformation(0F)), PartPose.m_171419_(1F, 0F, 0F));

        // The legs are empty parts kept at the standard humanoid pivots.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12F, 0F));

        // The 128 × 128 size must match BukiFireMorphInfo.TEXTURE for the UV offsets above to
        // land.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Runs the base posing, then overwrites the arm rotations and pivots, so the arms hold this
     * forward pose whatever the base code set.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The draw method reads this field to find the player whose skin arms it draws. One model
        // instance serves whichever entity was posed here last.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The grafts are refit on every call because the same instance can be posed for slim and
        // wide players in turn.
        placeGrafts(isSlimArms(entity));

        // Point both arms forward, following the head within limits and
        // converging by CONV.
        float pitchCap = Mth.m_14036_(headPitch * DEG, -PITCH_MAX, PITCH_MAX);
        // netHeadYaw 10° gives 0.1745, inside ±0.35. 30° gives 0.5236 and is clamped to 0.35.
        float yawCap = Mth.m_14036_(netHeadYaw * DEG, -YAW_MAX, YAW_MAX);
        // -π/2 about x points the arm straight forward, and pitchCap tilts both arms with the
        // head. A capped pitch of 0.5 gives -1.0708.
        f_102811_.f_104203_ = -1.5707964F + pitchCap;
        f_102812_.f_104203_ = -1.5707964F + pitchCap;
        // Subtracting CONV on the right and adding it on the left turns the arms toward each
        // other. With yawCap 0.1745, the right yaw is -0.2455 and the left yaw is 0.5945.
        f_102811_.f_104204_ = yawCap - CONV;
        f_102812_.f_104204_ = yawCap + CONV;
        // The roll is cleared so only the pitch and yaw set here shape the arm pose.
        f_102811_.f_104205_ = 0F;
        f_102812_.f_104205_ = 0F;

        // Fix the arm pivots.
        f_102811_.f_104200_ = -5F; f_102811_.f_104202_ = 0F;
        // The pivots are pinned to the ±5 x used in createBodyLayer with z 0, overriding any
        // position the base posing gave.
        f_102812_.f_104200_ = 5F;  f_102812_.f_104202_ = 0F;

        // Tilt the nozzle.
        nozzle.f_104205_ = CONV;

        // applyMorph runs last so the scales and visibility follow the current morph value after
        // everything else is posed.
        applyMorph();
    }

    /**
     * Moves and scales the arm grafts to fit slim or wide arms.
     */
    private void placeGrafts(boolean slimArms) {
        // Wide skins keep shift 0 and scale 1. Slim skins take SLIM_SHIFT and SLIM_SCALE.
        float shift = 0F;
        float sheathScale = 1F;
        if (slimArms) {
            shift = SLIM_SHIFT;
            sheathScale = SLIM_SCALE;
        }

        // Right arm (left arm mirrors the x placement).
        rightSheath.f_104200_ = HAND_X + shift;
        // Only the x scale is set here, and only on the sheaths and pale boxes. The manifold and
        // valve just move, and their scale comes from applyMorph.
        rightSheath.f_233553_ = sheathScale;
        manifold.f_104200_ = HAND_X + shift;
        rightPale.f_104200_ = HAND_X + shift;
        rightPale.f_233553_ = sheathScale;
        // Left arm
        leftSheath.f_104200_ = -HAND_X - shift;
        leftSheath.f_233553_ = sheathScale;
        leftValve.f_104200_ = -HAND_X - shift;
        leftPale.f_104200_ = -HAND_X - shift;
        leftPale.f_233553_ = sheathScale;
    }

    /**
     * Draws only the body and the two arms, since head and legs hold no cubes. The skin arms and
     * the coating depend on the entity stored by setupAnim, so they appear only after setupAnim
     * has run for a client player.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Re-apply the morph scales and visibility before drawing.
        applyMorph();
        // The body carries the tanks, gauge, stem and pipes, and each arm carries its grafts.
        // Colour, light and overlay come from the caller.
        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        // White overlay over the morph parts, then the player's own skin arms.
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        // The white pass takes its buffer from the client's shared buffer source, because it needs
        // its own texture's render type. It is skipped when whiteness is near zero, as at the
        // default morph of 1.
        renderWhite(poseStack, bufferSource, packedLight, f_102810_, f_102811_, f_102812_);

        // Non-player entities, and a null entity before any setupAnim, skip the skin arms and the
        // coating.
        if (renderedEntity instanceof AbstractClientPlayer player) {
            // skin is the static slim or wide arm model matching the player's skin.
            ModelPart skin = drawSkinArms(player, bufferSource, poseStack, packedLight, packedOverlay, r, g, b, a);
            // Coat the main arm and its skin arm with the active ability overlay.
            boolean right = player.m_5737_() == HumanoidArm.RIGHT;
            // The main arm's morph part and the matching skin arm are coated together, so both
            // show the overlay.
            ModelPart morphArm = right ? f_102811_ : f_102812_;
            ModelPart skinArm = skin.m_171324_(right ? "right_arm" : "left_arm");
            // Nothing is coated when the main arm has no overlay.
            ArmCoating.onMainArm(player).ifPresent(overlay -> {
                // coat skips overlays without a texture, while coatSkinArm falls back to a
                // colour-only type. In that case the skin arm is coated but the morph arm is not.
                coat(morphArm, overlay, poseStack, bufferSource, packedLight);
                coatSkinArm(skinArm, overlay, poseStack, bufferSource, packedLight);
            });
        }
    }

    /**
     * Draws the player's skin arms (and sleeves, if shown) in the pose of the
     * morph's arms. Returns the arm model used.
     */
    private ModelPart drawSkinArms(AbstractClientPlayer player, MultiBufferSource bufferSource,
                                   PoseStack poseStack, int packedLight, int packedOverlay,
                                   float r, float g, float b, float a) {
        // Both arms draw into one buffer for the player's skin texture. The arm models are shared
        // statics, so drawSkinArm copies the pose anew on each call.
        ModelPart skin = isSlimArms(player) ? SLIM_ARMS : WIDE_ARMS;
        VertexConsumer skinBuffer = bufferSource.m_6299_(RenderType.m_110473_(player.m_108560_()));
        // A sleeve is drawn only when the player has that sleeve layer shown.
        drawSkinArm(skin.m_171324_("right_arm"), skin.m_171324_("right_sleeve"), f_102811_,
                player.m_36170_(PlayerModelPart.RIGHT_SLEEVE), poseStack, skinBuffer, packedLight, packedOverlay, r, g, b, a);
        drawSkinArm(skin.m_171324_("left_arm"), skin.m_171324_("left_sleeve"), f_102812_,
                player.m_36170_(PlayerModelPart.LEFT_SLEEVE), poseStack, skinBuffer, packedLight, packedOverlay, r, g, b, a);
        return skin;
    }

    private static void drawSkinArm(ModelPart arm, ModelPart sleeve, ModelPart source, boolean layerVisible,
                                    PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                                    int packedOverlay, float r, float g, float b, float a) {
        // The skin arm takes the morph arm's pose, so it sits exactly where the morph arm points.
        // The sleeve takes the same pose before its own draw.
        arm.m_104315_(source);
        arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        if (layerVisible) {
            sleeve.m_104315_(source);
            sleeve.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        }
    }

    /**
     * Coats a skin arm with the overlay, drawn slightly enlarged, then resets
     * the arm's scale.
     */
    private static void coatSkinArm(ModelPart arm, AbilityOverlay overlay,
                                    PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // With no overlay texture, the arm is drawn with TRANSPARENT_COLOR and tinted only by the
        // overlay colour.
        RenderType type = overlay.getTexture() != null
                ? RenderType.m_110473_(overlay.getTexture())
                : ModRenderTypes.TRANSPARENT_COLOR;
        Color color = overlay.getColor();
        // Scaling x and z by 1.17 and y by 1.05 puts the coat just outside the skin arm, so a
        // 4-wide arm becomes 4.68 wide.
        arm.f_233553_ = 1.17F;
        arm.f_233554_ = 1.05F;
        arm.f_233555_ = 1.17F;
        // The colour channels are 0 to 255 ints mapped to 0 to 1, so 128 becomes about 0.502.
        arm.m_104306_(poseStack, bufferSource.m_6299_(type), packedLight, OverlayTexture.f_118083_,
                color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, color.getAlpha() / 255F);
        // The arm is a static part shared by all instances. Its scale goes back to 1 so the next
        // skin draw is not enlarged.
        arm.f_233553_ = 1F;
        arm.f_233554_ = 1F;
        arm.f_233555_ = 1F;
    }

    /**
     * Wide skins return false at once. Slim skins pass the draw to FirstPersonLimbs and return its
     * result.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                                        float r, float g, float b, float a, HumanoidArm arm, boolean slim) {
        if (!slim) {
            return false;
        }
        return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight, packedOverlay,
                r, g, b, a, arm, null);
    }

    // ── Grafted nodes ────────────────────────────────────────────────────

    @Override
    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for every entity, so hand grafts are requested regardless of entity or
        // morph state.
        return true;
    }

    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart renderBoxPart, HumanoidArm arm,
                              PoseStack ps, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay overlay) {
        // Picks the morph arm for the requested side, and only that arm is drawn.
        ModelPart arms = arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_;

        // Fit the grafts to this player's arms and point the nozzle along the arm.
        placeGrafts(isSlimArms(entity));
        // Clearing the tilt lays the nozzle along the arm. The nozzle stays this way until the
        // next setupAnim sets CONV again.
        nozzle.f_104205_ = 0F;                                // straight along the arm
        // The morph arm takes renderBoxPart's pose, so the grafts follow the hand part the caller
        // passes.
        arms.m_104315_(renderBoxPart);
        applyMorph();                                         // re-apply the scale/visibility
        // The arm is drawn untinted with the morph texture, whatever colour the caller uses
        // elsewhere.
        arms.m_104306_(ps, bufferSource.m_6299_(RenderType.m_110473_(BukiFireMorphInfo.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // The white pass covers only this arm, including its own pale box while that box is
        // switched on.
        renderWhite(ps, bufferSource, packedLight, arms);
        // A null overlay means the arm is left uncoated.
        if (overlay != null) {
            coat(arms, overlay, ps, bufferSource, packedLight);
        }
    }

    // ── Internals ────────────────────────────────────────────────────────

    /** 0→1 smoothstep over {@code value}. */
    private static float smooth(float value) {
        // Clamping first maps inputs below 0 to 0 and inputs above 1 to 1. For t 0.5 the result is
        // 0.25 × 2 = 0.5, and for t 0.4 it is 0.16 × 2.2 = 0.352.
        float t = Mth.m_14036_(value, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    /** Scale of the apparatus at {@code morph}: zero until 0.25, full at 0.85. */
    private float grown() {
        // Morph 0.55 gives (0.3 / 0.6) = 0.5, which smooths to 0.5. Morph 0.25 or below gives 0,
        // and morph 0.85 or above gives 1.
        return smooth((morph - 0.25F) / 0.60F);
    }

    /** Strength of the white overlay: fades in up to 0.25 and out from 0.70 to 1. */
    private float whiteness() {
        // The fade-in reaches 1 at morph 0.25, and the fade-out starts at 0.70 and reaches 0 at 1.
        // Morph 0.1 gives min(0.352, 1) = 0.352, morph 0.85 gives min(1, 0.5) = 0.5, and morph 0
        // or 1 gives 0.
        return Math.min(smooth(morph / 0.25F), 1F - smooth((morph - 0.70F) / 0.30F));
    }

    /**
     * Scale and visibility live on parts that every draw path shares. This runs at the end of
     * setupAnim, at the top of the draw method and in renderGraftOn to keep them in step with
     * morph.
     */
    private void applyMorph() {
        // grown() is 0 for morph at or below 0.25, and the 0.001 floor keeps the scale positive,
        // so the apparatus shrinks to a speck instead of reaching zero.
        float scale = Math.max(0.001F, grown());
        // The whole apparatus grows at once.
        nozzle.f_233553_ = scale;
        nozzle.f_233554_ = scale;
        nozzle.f_233555_ = scale;
        manifold.f_233553_ = scale;
        manifold.f_233554_ = scale;
        manifold.f_233555_ = scale;
        leftValve.f_233553_ = scale;
        leftValve.f_233554_ = scale;
        leftValve.f_233555_ = scale;
        // The tanks and their caps scale about the shared pivot (±2.3, 3, 4.7), so they grow out
        // from that point.
        tankR.f_233553_ = scale;
        tankR.f_233554_ = scale;
        tankR.f_233555_ = scale;
        tankL.f_233553_ = scale;
        tankL.f_233554_ = scale;
        tankL.f_233555_ = scale;
        tankRTop.f_233553_ = scale;
        tankRTop.f_233554_ = scale;
        tankRTop.f_233555_ = scale;
        tankLTop.f_233553_ = scale;
        tankLTop.f_233554_ = scale;
        tankLTop.f_233555_ = scale;
        tankRBot.f_233553_ = scale;
        tankRBot.f_233554_ = scale;
        tankRBot.f_233555_ = scale;
        tankLBot.f_233553_ = scale;
        tankLBot.f_233554_ = scale;
        tankLBot.f_233555_ = scale;
        gauge.f_233553_ = scale;
        gauge.f_233554_ = scale;
        gauge.f_233555_ = scale;
        gaugeStem.f_233553_ = scale;
        gaugeStem.f_233554_ = scale;
        gaugeStem.f_233555_ = scale;
        pipes.f_233553_ = scale;
        pipes.f_233554_ = scale;
        pipes.f_233555_ = scale;

        // Sheaths show once the morph passes 0.30; the pale boxes stay hidden
        // outside renderWhite.
        rightSheath.f_104207_ = morph > 0.30F;
        leftSheath.f_104207_ = morph > 0.30F;
        // Hiding the pale boxes here undoes any visibility left on, so only renderWhite's own pass
        // shows them.
        rightPale.f_104207_ = false;
        leftPale.f_104207_ = false;
    }

    /**
     * Draws the given parts again with the white texture, showing the pale
     * boxes only while doing so. Skipped when the white strength is near zero.
     */
    private void renderWhite(PoseStack ps, MultiBufferSource bufferSource, int light, ModelPart... parts) {
        // Whiteness at or below 0.01 skips the whole pass, which covers morph 0 and morph 1.
        float whiteness = whiteness();
        if (whiteness <= 0.01F) {
            return;
        }
        // Both pale boxes are switched on together, but a box appears only if its arm is among the
        // parts passed.
        rightPale.f_104207_ = true;
        leftPale.f_104207_ = true;
        VertexConsumer white = bufferSource.m_6299_(RenderType.m_110473_(WHITE));
        for (ModelPart part : parts) {
            // The alpha is whiteness × 0.92, so even at full strength the overlay is 0.92 opaque,
            // and whiteness 0.5 gives 0.46.
            part.m_104306_(ps, white, light, OverlayTexture.f_118083_, 1F, 1F, 1F, whiteness * 0.92F);
        }
        // The pale boxes are switched back off so later normal draws never show them.
        rightPale.f_104207_ = false;
        leftPale.f_104207_ = false;
    }

    /** True for client players whose skin uses the {@code "slim"} model. */
    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        // A null entity, or one that is not a client player, counts as wide. Only a model name
        // equal to "slim" counts as slim.
        return entity instanceof AbstractClientPlayer clientPlayer && "slim".equals(clientPlayer.m_108564_());
    }

    /** Whether this entity has the black leg stat. */
    private static boolean isBlackLeg(LivingEntity entity) {
        return (Boolean) EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
    }

    /**
     * Draws a part again with the ability overlay's texture; overlays without a
     * texture are skipped.
     */
    private static void coat(ModelPart part, AbilityOverlay overlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Unlike coatSkinArm, a null texture here means the part is not drawn at all.
        if (overlay.getTexture() == null) {
            return;
        }
        Color color = overlay.getColor();
        // The alpha is floored at 0.9, so a colour alpha of 51 (0.2) is raised to 0.9. The RGB
        // channels map from 0–255 to 0–1.
        part.m_104306_(poseStack,
                bufferSource.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())),
                packedLight, OverlayTexture.f_118083_,
                color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F,
                Math.max(0.9F, color.getAlpha() / 255F));
    }
}
