/*
 * Builds and poses a humanoid morph model whose only geometry hangs from the two arm parts. Each
 * arm carries a sheath with an octagonal guard, seven weapon forms of which showWeapon switches on
 * the pair matching weapon, and a pale block drawn only in a white pass. createBodyLayer defines
 * the mesh once. Each frame m_6973_ resets pivots, runs the parent pose, places the grafts, picks
 * the form, tilts it against the arm pitch and applies the morph scale; m_7695_ then draws both
 * arms, the white overlay and an optional ability coat on the main arm. First-person hands go
 * through renderGraftOn instead, which redoes the placement with a fixed lean and draws one arm.
 * renderedEntity is written only in m_6973_, so the coat in m_7695_ needs an earlier setup call.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.bukibuki.BukiEspadaMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

/**
 * Buki Espada morph model: each arm carries a sheath and seven weapon forms
 * (blade, sickle, axe, cleaver, sai, cannon, musket), of which only the one
 * selected by {@link #weapon} is shown. The forms grow in and are overlaid
 * with a white texture while {@link #morph} runs from 0 to 1.
 */
public class BukiEspadaModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

	/**
	 * Layer key pairing the inomissing:buki_espada id with the layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "buki_espada"), "main");

	// Rest tilts of the weapon forms (radians about local X).
	private static final float WORLD_TILT = 0.5236f;        // blade
	/**
	 * In degrees the rest tilts are 30 (blade), 20 (sickle), 15 (axe), 20 (cleaver), 25 (sai) and
	 * 58 (cannon, musket). Each one is used twice: negated as the build-time pitch in
	 * createBodyLayer, and added to the arm pitch in tiltWeapons.
	 */
	private static final float TILT_SICKLE = 0.3491f;
	private static final float TILT_AXE = 0.2618f;
	private static final float TILT_CLEAVER = 0.3491f;
	private static final float TILT_SAI = 0.4363f;
	/**
	 * Cannon and musket share the largest tilt, and they are the only forms that
	 * tiltWeaponsFirstPerson sets to 0 instead of to -FP_TILT.
	 */
	private static final float TILT_CANNON = 1.0123f;
	private static final float TILT_MUSKET = 1.0123f;

	// selected form: 0 blade, 1 sickle, 2 axe, 3 cleaver, 4 sai, 5 cannon, 6 musket
	public int weapon;
	/**
	 * Added to every form's tilt in m_6973_ when entity.m_6047_() is true. For example, a crouched
	 * blade on an arm with pitch 0 ends at -(0.5236 + 0.2618) = -0.7854.
	 */
	private static final float CROUCH_EXTRA = 0.2618f;       // extra tilt when crouched
	/**
	 * Fixed pitch used by tiltWeaponsFirstPerson for the blade, sickle, axe, cleaver and sai,
	 * replacing the arm-dependent value from tiltWeapons; 0.1396 rad is about 8 degrees.
	 */
	private static final float FP_TILT = 0.1396f;            // first-person forward lean

	// Grafts sit at x=-1 on the right arm (+1 on the left); on slim arms they move
	// inward by SLIM_SHIFT and the sheath/pale shrink in X by SLIM_SCALE.
	private static final float HAND_X = -1f;
	/**
	 * Subtracted from the magnitude of each graft's f_104200_ offset, so right grafts go from -1
	 * to -0.5 and left grafts from +1 to +0.5.
	 */
	private static final float SLIM_SHIFT = 0.5f;
	/**
	 * Written only to f_233553_ of the sheath and pale parts. On slim arms those parts narrow,
	 * while the weapon forms keep the scale that applyMorph gives them.
	 */
	private static final float SLIM_SCALE = 0.7826f;

	// morph progress 0..1: the forms grow over 0.25..0.85, the white overlay
	// fades in up to 0.25 and out over 0.7..1.0
	public float morph = 1f;

	public static final int CAST_TICKS = 5;

	/**
	 * Texture drawn by renderWhite in the translucent overlay pass, wrapped in
	 * RenderType.m_110473_.
	 */
	public static final ResourceLocation WHITE = new ResourceLocation("inomissing", "textures/models/morphs/buki_white.png");

	// ── right arm ──

	// sheath with its guard ring
	private final ModelPart rightSheath = f_102811_.m_171324_("right_sheath");
	/**
	 * Guard ring holder. applyMorph scales it together with the weapon forms, so the ring grows in
	 * while the sheath around it keeps its size.
	 */
	private final ModelPart rightGuard = rightSheath.m_171324_("rightGuard");
	private final ModelPart rightGuard0 = rightGuard.m_171324_("rightGuard0");
	private final ModelPart rightGuard1 = rightGuard.m_171324_("rightGuard1");
	private final ModelPart rightGuard2 = rightGuard.m_171324_("rightGuard2");
	private final ModelPart rightGuard3 = rightGuard.m_171324_("rightGuard3");

	// blade: a chain of tapering segments
	private final ModelPart rightBlade = f_102811_.m_171324_("right_blade");
	/**
	 * Each segment is fetched from the previous segment rather than from rightBlade, matching
	 * createBodyLayer, where each segment is added as a child of the one before it.
	 */
	private final ModelPart rightSeg0 = rightBlade.m_171324_("rightSeg0");
	private final ModelPart rightSeg1 = rightSeg0.m_171324_("rightSeg1");
	private final ModelPart rightSeg2 = rightSeg1.m_171324_("rightSeg2");
	private final ModelPart rightSeg3 = rightSeg2.m_171324_("rightSeg3");
	private final ModelPart rightSeg4 = rightSeg3.m_171324_("rightSeg4");
	private final ModelPart rightSeg5 = rightSeg4.m_171324_("rightSeg5");
	private final ModelPart rightSeg6 = rightSeg5.m_171324_("rightSeg6");

	// sickle: a chain of hook segments
	private final ModelPart rightSickle = f_102811_.m_171324_("right_sickle");
	/**
	 * Hooks nest the same way as the blade segments: each is looked up on the previous hook.
	 */
	private final ModelPart rightHook0 = rightSickle.m_171324_("rightHook0");
	private final ModelPart rightHook1 = rightHook0.m_171324_("rightHook1");
	private final ModelPart rightHook2 = rightHook1.m_171324_("rightHook2");
	private final ModelPart rightHook3 = rightHook2.m_171324_("rightHook3");
	private final ModelPart rightHook4 = rightHook3.m_171324_("rightHook4");
	private final ModelPart rightHook5 = rightHook4.m_171324_("rightHook5");

	/**
	 * Axe, cleaver and sai are single parts holding all of their cubes in one builder, so they
	 * have no child fields.
	 */
	private final ModelPart rightAxe = f_102811_.m_171324_("right_axe");
	private final ModelPart rightCleaver = f_102811_.m_171324_("right_cleaver");
	private final ModelPart rightSai = f_102811_.m_171324_("right_sai");

	// cannon: barrel, ring and muzzle, each built from four rotated slabs
	private final ModelPart rightCannon = f_102811_.m_171324_("right_cannon");
	/**
	 * Barrel, ring and muzzle are sibling holders directly under rightCannon, each with four slab
	 * children turned in 45-degree steps.
	 */
	private final ModelPart rightCanBarrel = rightCannon.m_171324_("rightCanBarrel");
	private final ModelPart rightCanBarrel0 = rightCanBarrel.m_171324_("rightCanBarrel0");
	private final ModelPart rightCanBarrel1 = rightCanBarrel.m_171324_("rightCanBarrel1");
	private final ModelPart rightCanBarrel2 = rightCanBarrel.m_171324_("rightCanBarrel2");
	private final ModelPart rightCanBarrel3 = rightCanBarrel.m_171324_("rightCanBarrel3");
	private final ModelPart rightCanRing = rightCannon.m_171324_("rightCanRing");
	private final ModelPart rightCanRing0 = rightCanRing.m_171324_("rightCanRing0");
	private final ModelPart rightCanRing1 = rightCanRing.m_171324_("rightCanRing1");
	private final ModelPart rightCanRing2 = rightCanRing.m_171324_("rightCanRing2");
	private final ModelPart rightCanRing3 = rightCanRing.m_171324_("rightCanRing3");
	private final ModelPart rightCanMuzzle = rightCannon.m_171324_("rightCanMuzzle");
	private final ModelPart rightCanMuzzle0 = rightCanMuzzle.m_171324_("rightCanMuzzle0");
	private final ModelPart rightCanMuzzle1 = rightCanMuzzle.m_171324_("rightCanMuzzle1");
	private final ModelPart rightCanMuzzle2 = rightCanMuzzle.m_171324_("rightCanMuzzle2");
	private final ModelPart rightCanMuzzle3 = rightCanMuzzle.m_171324_("rightCanMuzzle3");

	// musket: stock with barrel and muzzle, each built from four rotated slabs
	private final ModelPart rightMusket = f_102811_.m_171324_("right_musket");
	/**
	 * Barrel and muzzle holders are both children of rightMusket, and createBodyLayer offsets each
	 * of them by -0.6 in Z.
	 */
	private final ModelPart rightMusBarrel = rightMusket.m_171324_("rightMusBarrel");
	private final ModelPart rightMusBarrel0 = rightMusBarrel.m_171324_("rightMusBarrel0");
	private final ModelPart rightMusBarrel1 = rightMusBarrel.m_171324_("rightMusBarrel1");
	private final ModelPart rightMusBarrel2 = rightMusBarrel.m_171324_("rightMusBarrel2");
	private final ModelPart rightMusBarrel3 = rightMusBarrel.m_171324_("rightMusBarrel3");
	private final ModelPart rightMusMuzzle = rightMusket.m_171324_("rightMusMuzzle");
	private final ModelPart rightMusMuzzle0 = rightMusMuzzle.m_171324_("rightMusMuzzle0");
	private final ModelPart rightMusMuzzle1 = rightMusMuzzle.m_171324_("rightMusMuzzle1");
	private final ModelPart rightMusMuzzle2 = rightMusMuzzle.m_171324_("rightMusMuzzle2");
	private final ModelPart rightMusMuzzle3 = rightMusMuzzle.m_171324_("rightMusMuzzle3");

	// pale: only drawn during the white overlay pass
	private final ModelPart rightPale = f_102811_.m_171324_("right_pale");

	// ── left arm ── same forms, mirrored

	private final ModelPart leftSheath = f_102812_.m_171324_("left_sheath");
	/**
	 * Left fields match the right ones name for name; createBodyLayer gives them the mirrored
	 * offsets and Y rotations.
	 */
	private final ModelPart leftGuard = leftSheath.m_171324_("leftGuard");
	private final ModelPart leftGuard0 = leftGuard.m_171324_("leftGuard0");
	private final ModelPart leftGuard1 = leftGuard.m_171324_("leftGuard1");
	private final ModelPart leftGuard2 = leftGuard.m_171324_("leftGuard2");
	private final ModelPart leftGuard3 = leftGuard.m_171324_("leftGuard3");

	private final ModelPart leftBlade = f_102812_.m_171324_("left_blade");
	private final ModelPart leftSeg0 = leftBlade.m_171324_("leftSeg0");
	private final ModelPart leftSeg1 = leftSeg0.m_171324_("leftSeg1");
	private final ModelPart leftSeg2 = leftSeg1.m_171324_("leftSeg2");
	private final ModelPart leftSeg3 = leftSeg2.m_171324_("leftSeg3");
	private final ModelPart leftSeg4 = leftSeg3.m_171324_("leftSeg4");
	private final ModelPart leftSeg5 = leftSeg4.m_171324_("leftSeg5");
	private final ModelPart leftSeg6 = leftSeg5.m_171324_("leftSeg6");

	private final ModelPart leftSickle = f_102812_.m_171324_("left_sickle");
	private final ModelPart leftHook0 = leftSickle.m_171324_("leftHook0");
	private final ModelPart leftHook1 = leftHook0.m_171324_("leftHook1");
	private final ModelPart leftHook2 = leftHook1.m_171324_("leftHook2");
	private final ModelPart leftHook3 = leftHook2.m_171324_("leftHook3");
	private final ModelPart leftHook4 = leftHook3.m_171324_("leftHook4");
	private final ModelPart leftHook5 = leftHook4.m_171324_("leftHook5");

	private final ModelPart leftAxe = f_102812_.m_171324_("left_axe");
	private final ModelPart leftCleaver = f_102812_.m_171324_("left_cleaver");
	private final ModelPart leftSai = f_102812_.m_171324_("left_sai");

	/**
	 * Left cannon slabs turn in negative 45-degree steps, the mirror image of the right cannon.
	 */
	private final ModelPart leftCannon = f_102812_.m_171324_("left_cannon");
	private final ModelPart leftCanBarrel = leftCannon.m_171324_("leftCanBarrel");
	private final ModelPart leftCanBarrel0 = leftCanBarrel.m_171324_("leftCanBarrel0");
	private final ModelPart leftCanBarrel1 = leftCanBarrel.m_171324_("leftCanBarrel1");
	private final ModelPart leftCanBarrel2 = leftCanBarrel.m_171324_("leftCanBarrel2");
	private final ModelPart leftCanBarrel3 = leftCanBarrel.m_171324_("leftCanBarrel3");
	private final ModelPart leftCanRing = leftCannon.m_171324_("leftCanRing");
	private final ModelPart leftCanRing0 = leftCanRing.m_171324_("leftCanRing0");
	private final ModelPart leftCanRing1 = leftCanRing.m_171324_("leftCanRing1");
	private final ModelPart leftCanRing2 = leftCanRing.m_171324_("leftCanRing2");
	private final ModelPart leftCanRing3 = leftCanRing.m_171324_("leftCanRing3");
	private final ModelPart leftCanMuzzle = leftCannon.m_171324_("leftCanMuzzle");
	private final ModelPart leftCanMuzzle0 = leftCanMuzzle.m_171324_("leftCanMuzzle0");
	private final ModelPart leftCanMuzzle1 = leftCanMuzzle.m_171324_("leftCanMuzzle1");
	private final ModelPart leftCanMuzzle2 = leftCanMuzzle.m_171324_("leftCanMuzzle2");
	private final ModelPart leftCanMuzzle3 = leftCanMuzzle.m_171324_("leftCanMuzzle3");

	private final ModelPart leftMusket = f_102812_.m_171324_("left_musket");
	private final ModelPart leftMusBarrel = leftMusket.m_171324_("leftMusBarrel");
	private final ModelPart leftMusBarrel0 = leftMusBarrel.m_171324_("leftMusBarrel0");
	private final ModelPart leftMusBarrel1 = leftMusBarrel.m_171324_("leftMusBarrel1");
	private final ModelPart leftMusBarrel2 = leftMusBarrel.m_171324_("leftMusBarrel2");
	private final ModelPart leftMusBarrel3 = leftMusBarrel.m_171324_("leftMusBarrel3");
	private final ModelPart leftMusMuzzle = leftMusket.m_171324_("leftMusMuzzle");
	private final ModelPart leftMusMuzzle0 = leftMusMuzzle.m_171324_("leftMusMuzzle0");
	private final ModelPart leftMusMuzzle1 = leftMusMuzzle.m_171324_("leftMusMuzzle1");
	private final ModelPart leftMusMuzzle2 = leftMusMuzzle.m_171324_("leftMusMuzzle2");
	private final ModelPart leftMusMuzzle3 = leftMusMuzzle.m_171324_("leftMusMuzzle3");
	/**
	 * applyMorph hides it, the same as rightPale, and only renderWhite switches it on, for the
	 * length of its draw loop.
	 */
	private final ModelPart leftPale = f_102812_.m_171324_("left_pale");

	/**
	 * Written by m_6973_ and read by m_7695_ to choose the main arm for the coat. It is never
	 * cleared, so it holds the last entity that was set up, and it is null until the first setup.
	 */
	@Nullable
	private LivingEntity renderedEntity;

	/**
	 * Field initialisers run right after super(part) and look up children by the names
	 * createBodyLayer defines, through the inherited f_102811_ and f_102812_. The part passed in
	 * therefore needs to be built from that layer.
	 */
	public BukiEspadaModel(ModelPart part) {
		super(part);
	}

	// Builds the layer: all geometry hangs off the two arms.
	public static LayerDefinition createBodyLayer() {
		// The named parts re-added below (head, body, both arms, both legs) get empty cube lists,
		// so these parts carry no cubes of their own and all drawn geometry comes from the arm
		// children.
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = mesh.m_171576_();

		// head/body/legs are empty placeholders (the real geometry rides the arms)
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The right arm pivot is at (-5, 2, 0). Every right graft is positioned relative to it,
		// starting at X -1, and placeGrafts rewrites that X on each setup.
		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// sheath
		PartDefinition rs = rightArm.m_171599_("right_sheath",
				CubeListBuilder.m_171558_().m_171514_(50, 17)
						.m_171488_(-2.3f, 6f, -2.3f, 4.6f, 4.4f, 4.6f, new CubeDeformation(0.15f)),
				PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
		// The sheath cube spans Y 6 to 10.4, so a guard placed at 9.8 with 1.6-tall slabs starts
		// 0.6 above the sheath's bottom edge and hangs 1.0 below it.
		PartDefinition g = rs.m_171599_("rightGuard", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 9.8f, 0.0f));
		// Four identical slabs 5.5 wide turned 0, 45, 90 and 135 degrees about Y form an octagon.
		// The depth 2.278 equals 5.5 × tan(22.5°), the side of a regular octagon 5.5 across, so
		// the slab ends meet flush.
		g.m_171599_("rightGuard0", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		// Each further slab is inflated 0.03 more than the one before (0, 0.03, 0.06, 0.09), which
		// pushes the overlapping slabs' faces apart instead of leaving them in the same plane.
		g.m_171599_("rightGuard1", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.03f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		g.m_171599_("rightGuard2", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		g.m_171599_("rightGuard3", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.09f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));

		// blade
		PartDefinition rb = rightArm.m_171599_("right_blade",
				CubeListBuilder.m_171558_().m_171514_(6, 37)
						.m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -WORLD_TILT, 0.0f, 0.0f));
		// Segment 0 sits 1.6 past the grip with no pitch of its own. Its three cubes are a
		// 1.1-wide core spanning Z -2.9 to 2.9, a 1.2-wide strip on the core's negative-Z edge,
		// and a 0.6-wide strip 0.55 beyond the core on the same side.
		PartDefinition b = rb.m_171599_("rightSeg0", CubeListBuilder.m_171558_().m_171514_(88, 17).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(47, 58).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(120, 63).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 1.6f, 0f));
		// From here each segment is offset 2.5 along its parent and pitched a further -0.192. The
		// six bends add -1.152 rad of curl at the tip on top of the base tilt, and each 3.1-tall
		// segment overlaps the next by 0.6 across the bend.
		b = b.m_171599_("rightSeg1", CubeListBuilder.m_171558_().m_171514_(102, 17).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(92, 52).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(122, 63).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));
		b = b.m_171599_("rightSeg2", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(52, 58).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(124, 63).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));
		// Segments 3 to 6 taper: core depth drops to 5.25, 4.492, 3.628 and 2.689. The two strips
		// move inward with it, keeping the same -0.2 and -0.55 distances from the core's
		// negative-Z face.
		b = b.m_171599_("rightSeg3", CubeListBuilder.m_171558_().m_171514_(56, 28).m_171488_(-0.55f, 0f, -2.625f, 1.1f, 3.1f, 5.25f, new CubeDeformation(0f)).m_171514_(99, 52).m_171488_(-0.6f, 0f, -2.825f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(126, 63).m_171488_(-0.3f, 0f, -3.175f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));
		b = b.m_171599_("rightSeg4", CubeListBuilder.m_171558_().m_171514_(94, 28).m_171488_(-0.55f, 0f, -2.246f, 1.1f, 3.1f, 4.492f, new CubeDeformation(0f)).m_171514_(57, 58).m_171488_(-0.6f, 0f, -2.446f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(0, 67).m_171488_(-0.3f, 0f, -2.796f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));
		b = b.m_171599_("rightSeg5", CubeListBuilder.m_171558_().m_171514_(65, 45).m_171488_(-0.55f, 0f, -1.814f, 1.1f, 3.1f, 3.628f, new CubeDeformation(0f)).m_171514_(106, 52).m_171488_(-0.6f, 0f, -2.014f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(2, 67).m_171488_(-0.3f, 0f, -2.364f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));
		// The last segment has a fourth cube starting at Y 2.9 and 1.6 tall. It reaches 4.5, which
		// is 1.4 past the segment's 3.1 height, and so caps the chain.
		b.m_171599_("rightSeg6", CubeListBuilder.m_171558_().m_171514_(85, 45).m_171488_(-0.55f, 0f, -1.344f, 1.1f, 3.1f, 2.689f, new CubeDeformation(0f)).m_171514_(62, 58).m_171488_(-0.6f, 0f, -1.544f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(4, 67).m_171488_(-0.3f, 0f, -1.894f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)).m_171514_(58, 63).m_171488_(-0.45f, 2.9f, -1.744f, 0.9f, 1.6f, 1.479f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.5f, 0f, -0.192f, 0f, 0f));

		// sickle
		PartDefinition rs2 = rightArm.m_171599_("right_sickle",
				CubeListBuilder.m_171558_().m_171514_(19, 37)
						.m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(8, 52)
						.m_171488_(-0.6f, 1.6f, -1.0f, 1.2f, 3.4f, 2.0f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_SICKLE, 0.0f, 0.0f));
		// Hook 0 starts 4.6 down, overlapping by 0.4 the base shaft that runs from Y 1.6 to 5.0.
		// Over the six links the pitches add up to 0.1745 + 0.4538 + 0.4538 + 0.4189 + 0.384 +
		// 0.3491 = 2.2341 rad, about 128 degrees, while the offsets shrink from 4.6 to 1.8.
		PartDefinition h = rs2.m_171599_("rightHook0", CubeListBuilder.m_171558_().m_171514_(93, 45).m_171488_(-0.5f, 0f, -1.3f, 1.0f, 3.0f, 2.6f, new CubeDeformation(0f)).m_171514_(88, 63).m_171488_(-0.55f, 0f, 0.55f, 1.1f, 3.0f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 4.6f, 0f, -0.1745f, 0f, 0f));
		h = h.m_171599_("rightHook1", CubeListBuilder.m_171558_().m_171514_(101, 45).m_171488_(-0.5f, 0f, -1.3f, 1.0f, 2.8f, 2.6f, new CubeDeformation(0f)).m_171514_(67, 58).m_171488_(-0.55f, 0f, 0.05f, 1.1f, 2.8f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.4f, 0f, -0.4538f, 0f, 0f));
		h = h.m_171599_("rightHook2", CubeListBuilder.m_171558_().m_171514_(15, 52).m_171488_(-0.5f, 0f, -1.2f, 1.0f, 2.8f, 2.4f, new CubeDeformation(0f)).m_171514_(92, 63).m_171488_(-0.55f, 0f, 0.45f, 1.1f, 2.8f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.2f, 0f, -0.4538f, 0f, 0f));
		h = h.m_171599_("rightHook3", CubeListBuilder.m_171558_().m_171514_(113, 52).m_171488_(-0.5f, 0f, -1.05f, 1.0f, 2.6f, 2.1f, new CubeDeformation(0f)).m_171514_(63, 63).m_171488_(-0.55f, 0f, -0.2f, 1.1f, 2.6f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.2f, 0f, -0.4189f, 0f, 0f));
		h = h.m_171599_("rightHook4", CubeListBuilder.m_171558_().m_171514_(46, 63).m_171488_(-0.5f, 0f, -0.8f, 1.0f, 2.4f, 1.6f, new CubeDeformation(0f)).m_171514_(96, 63).m_171488_(-0.55f, 0f, 0.05f, 1.1f, 2.4f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 2.0f, 0f, -0.384f, 0f, 0f));
		h.m_171599_("rightHook5", CubeListBuilder.m_171558_().m_171514_(100, 63).m_171488_(-0.5f, 0f, -0.5f, 1.0f, 2.2f, 1.0f, new CubeDeformation(0f)).m_171514_(68, 63).m_171488_(-0.55f, 0f, -0.75f, 1.1f, 2.2f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 1.8f, 0f, -0.3491f, 0f, 0f));

		// axe
		rightArm.m_171599_("right_axe",
				CubeListBuilder.m_171558_().m_171514_(32, 37).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(38, 17).m_171488_(-0.6f, 1.6f, -0.8f, 1.2f, 9.0f, 1.6f, new CubeDeformation(0f)).m_171514_(45, 0).m_171488_(-0.45f, 5.0f, -6.4f, 0.9f, 6.0f, 5.6f, new CubeDeformation(0f)).m_171514_(118, 28).m_171488_(-0.55f, 4.6f, -7.2f, 1.1f, 6.8f, 0.9f, new CubeDeformation(0f)).m_171514_(0, 37).m_171488_(-0.3f, 4.4f, -7.7f, 0.6f, 7.2f, 0.5f, new CubeDeformation(0f)).m_171514_(120, 52).m_171488_(-0.45f, 6.6f, 0.8f, 0.9f, 2.4f, 2.6f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_AXE, 0.0f, 0.0f));

		// cleaver
		rightArm.m_171599_("right_cleaver",
				CubeListBuilder.m_171558_().m_171514_(45, 37).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(0, 0).m_171488_(-0.45f, 1.6f, -4.6f, 0.9f, 10.6f, 6.4f, new CubeDeformation(0f)).m_171514_(89, 0).m_171488_(-0.55f, 1.6f, -5.0f, 1.1f, 10.6f, 1.2f, new CubeDeformation(0f)).m_171514_(107, 0).m_171488_(-0.3f, 1.6f, -5.5f, 0.6f, 10.6f, 0.5f, new CubeDeformation(0f)).m_171514_(99, 0).m_171488_(-0.5f, 1.4f, 1.3f, 1.0f, 10.8f, 0.7f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_CLEAVER, 0.0f, 0.0f));

		// sai
		rightArm.m_171599_("right_sai",
				CubeListBuilder.m_171558_().m_171514_(58, 37).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(35, 0).m_171488_(-0.6f, 1.6f, -0.6f, 1.2f, 12.0f, 1.2f, new CubeDeformation(0f)).m_171514_(36, 67).m_171488_(-0.35f, 13.4f, -0.35f, 0.7f, 1.4f, 0.7f, new CubeDeformation(0f)).m_171514_(48, 67).m_171488_(-3.0f, 1.6f, -0.5f, 6.0f, 1.0f, 1.0f, new CubeDeformation(0f)).m_171514_(97, 58).m_171488_(-3.0f, 2.0f, -0.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0f)).m_171514_(101, 58).m_171488_(2.0f, 2.0f, -0.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0f)).m_171514_(20, 67).m_171488_(-3.3f, 5.6f, -0.45f, 0.9f, 1.4f, 0.9f, new CubeDeformation(0f)).m_171514_(24, 67).m_171488_(2.4f, 5.6f, -0.45f, 0.9f, 1.4f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_SAI, 0.0f, 0.0f));

		// cannon
		PartDefinition rcan = rightArm.m_171599_("right_cannon",
				CubeListBuilder.m_171558_().m_171514_(71, 37).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_CANNON, 0.0f, 0.0f));
		// Barrel, ring and muzzle are zero-offset holders under the cannon base, so the base's
		// -TILT_CANNON pitch is applied once and carried by all three groups.
		PartDefinition rcb = rcan.m_171599_("rightCanBarrel", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 0.0f, 0.0f));
		// Barrel slabs are 4.0 wide and 1.657 deep, which is 4.0 × tan(22.5°). The four turned
		// copies make an octagonal tube from Y 1.4 to 8.6, and all four use an inflation of 0.
		rcb.m_171599_("rightCanBarrel0", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		rcb.m_171599_("rightCanBarrel1", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		rcb.m_171599_("rightCanBarrel2", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		rcb.m_171599_("rightCanBarrel3", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));
		PartDefinition rcr = rcan.m_171599_("rightCanRing", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 0.0f, 0.0f));
		// Ring slabs are 4.9 wide and 2.03 deep, which is 4.9 × tan(22.5°). They wrap the barrel
		// from Y 4.0 to 5.0, standing 0.45 beyond its 2.0 half-width, and their inflation rises in
		// 0.02 steps.
		rcr.m_171599_("rightCanRing0", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		rcr.m_171599_("rightCanRing1", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		rcr.m_171599_("rightCanRing2", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		rcr.m_171599_("rightCanRing3", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));
		PartDefinition rcm = rcan.m_171599_("rightCanMuzzle", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 0.0f, 0.0f));
		// Muzzle slabs span Y 8.2 to 9.6, overlapping the barrel's end at 8.6, and widen to 5.4
		// across with a depth of 5.4 × tan(22.5°) = 2.237.
		rcm.m_171599_("rightCanMuzzle0", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		rcm.m_171599_("rightCanMuzzle1", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		rcm.m_171599_("rightCanMuzzle2", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		rcm.m_171599_("rightCanMuzzle3", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));

		// musket
		PartDefinition rmu = rightArm.m_171599_("right_musket",
				CubeListBuilder.m_171558_().m_171514_(84, 37).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(71, 0).m_171488_(-1.2f, 0.4f, 0.2f, 2.4f, 10.0f, 2.0f, new CubeDeformation(0f)).m_171514_(36, 52).m_171488_(-1.3f, 2.0f, -1.8f, 2.6f, 0.8f, 4.2f, new CubeDeformation(0f)).m_171514_(50, 52).m_171488_(-1.3f, 7.0f, -1.8f, 2.6f, 0.8f, 4.2f, new CubeDeformation(0f)).m_171514_(35, 58).m_171488_(-1.5f, 0.6f, -0.4f, 0.5f, 2.6f, 2.4f, new CubeDeformation(0f)).m_171514_(39, 67).m_171488_(-1.9f, 0f, -0.2f, 0.5f, 1.4f, 0.7f, new CubeDeformation(0f)),
				PartPose.m_171423_(-1.0f, 11.0f, 0.0f, -TILT_MUSKET, 0.0f, 0.0f));
		// The -0.6 Z offset puts the barrel axis on the negative-Z side of the stock cube, which
		// spans Z 0.2 to 2.2; at 1.7 across, the barrel reaches Z -1.45 to 0.25.
		PartDefinition rmub = rmu.m_171599_("rightMusBarrel", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 0.0f, -0.6f));
		// Barrel slabs run from Y 0.4 to 16.0 and are 0.704 deep, which is 1.7 × tan(22.5°), so
		// the four turned copies again close into an octagon.
		rmub.m_171599_("rightMusBarrel0", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		rmub.m_171599_("rightMusBarrel1", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		rmub.m_171599_("rightMusBarrel2", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		rmub.m_171599_("rightMusBarrel3", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));
		PartDefinition rmm = rmu.m_171599_("rightMusMuzzle", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0f, 0.0f, -0.6f));
		// Muzzle slabs are 2.1 across and 0.87 deep (2.1 × tan(22.5°)) and cover Y 15.4 to 16.4,
		// overlapping the barrel's last 0.6. Their inflation steps by 0.02, the same as the cannon
		// rings.
		rmm.m_171599_("rightMusMuzzle0", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));
		rmm.m_171599_("rightMusMuzzle1", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
		rmm.m_171599_("rightMusMuzzle2", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
		rmm.m_171599_("rightMusMuzzle3", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));

		// pale
		rightArm.m_171599_("right_pale",
				CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.3f, 4f, -2.3f, 4.6f, 6.25f, 4.6f, new CubeDeformation(0f)),
				PartPose.m_171419_(-1.0f, 0.0f, 0.0f));

		// The left arm pivot is at (5, 2, 0), the mirror of the right. Its grafts start at X +1,
		// and every Y rotation below is negated.
		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// sheath
		PartDefinition ls = leftArm.m_171599_("left_sheath",
				CubeListBuilder.m_171558_().m_171514_(69, 17)
						.m_171488_(-2.3f, 6f, -2.3f, 4.6f, 4.4f, 4.6f, new CubeDeformation(0.15f)),
				PartPose.m_171419_(1.0f, 0.0f, 0.0f));
		PartDefinition lg = ls.m_171599_("leftGuard", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 9.8f, 0.0f));
		lg.m_171599_("leftGuard0", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		// Because each slab looks the same after a 180-degree turn, the angles -45, -90 and -135
		// point the same ways as 135, 90 and 45. The left guard is therefore the same octagon;
		// only which angle gets which inflation differs.
		lg.m_171599_("leftGuard1", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.03f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lg.m_171599_("leftGuard2", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lg.m_171599_("leftGuard3", CubeListBuilder.m_171558_().m_171514_(0, 63)
				.m_171488_(-2.75f, 0f, -1.139f, 5.5f, 1.6f, 2.278f, new CubeDeformation(0.09f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));

		// blade
		PartDefinition lb = leftArm.m_171599_("left_blade",
				CubeListBuilder.m_171558_().m_171514_(97, 37)
						.m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -WORLD_TILT, 0.0f, 0.0f));
		// Same chain as the right blade with its own texture offsets. The -0.192 pitches are not
		// negated, because curling about X needs no mirroring across X.
		PartDefinition lb0 = lb.m_171599_("leftSeg0", CubeListBuilder.m_171558_().m_171514_(14, 28).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(72, 58).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(6, 67).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 1.6f, 0f));
		lb0 = lb0.m_171599_("leftSeg1", CubeListBuilder.m_171558_().m_171514_(28, 28).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(0, 58).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(8, 67).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));
		lb0 = lb0.m_171599_("leftSeg2", CubeListBuilder.m_171558_().m_171514_(42, 28).m_171488_(-0.55f, 0f, -2.9f, 1.1f, 3.1f, 5.8f, new CubeDeformation(0f)).m_171514_(77, 58).m_171488_(-0.6f, 0f, -3.1f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(10, 67).m_171488_(-0.3f, 0f, -3.45f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));
		lb0 = lb0.m_171599_("leftSeg3", CubeListBuilder.m_171558_().m_171514_(69, 28).m_171488_(-0.55f, 0f, -2.625f, 1.1f, 3.1f, 5.25f, new CubeDeformation(0f)).m_171514_(7, 58).m_171488_(-0.6f, 0f, -2.825f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(12, 67).m_171488_(-0.3f, 0f, -3.175f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));
		lb0 = lb0.m_171599_("leftSeg4", CubeListBuilder.m_171558_().m_171514_(106, 28).m_171488_(-0.55f, 0f, -2.246f, 1.1f, 3.1f, 4.492f, new CubeDeformation(0f)).m_171514_(82, 58).m_171488_(-0.6f, 0f, -2.446f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(14, 67).m_171488_(-0.3f, 0f, -2.796f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));
		lb0 = lb0.m_171599_("leftSeg5", CubeListBuilder.m_171558_().m_171514_(75, 45).m_171488_(-0.55f, 0f, -1.814f, 1.1f, 3.1f, 3.628f, new CubeDeformation(0f)).m_171514_(14, 58).m_171488_(-0.6f, 0f, -2.014f, 1.2f, 3.1f, 1.9f, new CubeDeformation(0f)).m_171514_(16, 67).m_171488_(-0.3f, 0f, -2.364f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));
		lb0.m_171599_("leftSeg6", CubeListBuilder.m_171558_().m_171514_(109, 45).m_171488_(-0.55f, 0f, -1.344f, 1.1f, 3.1f, 2.689f, new CubeDeformation(0f)).m_171514_(87, 58).m_171488_(-0.6f, 0f, -1.544f, 1.2f, 3.1f, 1.2f, new CubeDeformation(0f)).m_171514_(18, 67).m_171488_(-0.3f, 0f, -1.894f, 0.6f, 3.1f, 0.4f, new CubeDeformation(0f)).m_171514_(73, 63).m_171488_(-0.45f, 2.9f, -1.744f, 0.9f, 1.6f, 1.479f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.5f, 0f, -0.192f, 0f, 0f));

		// sickle
		PartDefinition ls2 = leftArm.m_171599_("left_sickle",
				CubeListBuilder.m_171558_().m_171514_(110, 37)
						.m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(22, 52)
						.m_171488_(-0.6f, 1.6f, -1.0f, 1.2f, 3.4f, 2.0f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_SICKLE, 0.0f, 0.0f));
		PartDefinition lh = ls2.m_171599_("leftHook0", CubeListBuilder.m_171558_().m_171514_(117, 45).m_171488_(-0.5f, 0f, -1.3f, 1.0f, 3.0f, 2.6f, new CubeDeformation(0f)).m_171514_(104, 63).m_171488_(-0.55f, 0f, 0.55f, 1.1f, 3.0f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 4.6f, 0f, -0.1745f, 0f, 0f));
		lh = lh.m_171599_("leftHook1", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171488_(-0.5f, 0f, -1.3f, 1.0f, 2.8f, 2.6f, new CubeDeformation(0f)).m_171514_(92, 58).m_171488_(-0.55f, 0f, 0.05f, 1.1f, 2.8f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.4f, 0f, -0.4538f, 0f, 0f));
		lh = lh.m_171599_("leftHook2", CubeListBuilder.m_171558_().m_171514_(29, 52).m_171488_(-0.5f, 0f, -1.2f, 1.0f, 2.8f, 2.4f, new CubeDeformation(0f)).m_171514_(108, 63).m_171488_(-0.55f, 0f, 0.45f, 1.1f, 2.8f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.2f, 0f, -0.4538f, 0f, 0f));
		lh = lh.m_171599_("leftHook3", CubeListBuilder.m_171558_().m_171514_(21, 58).m_171488_(-0.5f, 0f, -1.05f, 1.0f, 2.6f, 2.1f, new CubeDeformation(0f)).m_171514_(78, 63).m_171488_(-0.55f, 0f, -0.2f, 1.1f, 2.6f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.2f, 0f, -0.4189f, 0f, 0f));
		lh = lh.m_171599_("leftHook4", CubeListBuilder.m_171558_().m_171514_(52, 63).m_171488_(-0.5f, 0f, -0.8f, 1.0f, 2.4f, 1.6f, new CubeDeformation(0f)).m_171514_(112, 63).m_171488_(-0.55f, 0f, 0.05f, 1.1f, 2.4f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 2.0f, 0f, -0.384f, 0f, 0f));
		lh.m_171599_("leftHook5", CubeListBuilder.m_171558_().m_171514_(116, 63).m_171488_(-0.5f, 0f, -0.5f, 1.0f, 2.2f, 1.0f, new CubeDeformation(0f)).m_171514_(83, 63).m_171488_(-0.55f, 0f, -0.75f, 1.1f, 2.2f, 1.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 1.8f, 0f, -0.3491f, 0f, 0f));

		// axe
		leftArm.m_171599_("left_axe",
				CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(44, 17).m_171488_(-0.6f, 1.6f, -0.8f, 1.2f, 9.0f, 1.6f, new CubeDeformation(0f)).m_171514_(58, 0).m_171488_(-0.45f, 5.0f, -6.4f, 0.9f, 6.0f, 5.6f, new CubeDeformation(0f)).m_171514_(122, 28).m_171488_(-0.55f, 4.6f, -7.2f, 1.1f, 6.8f, 0.9f, new CubeDeformation(0f)).m_171514_(3, 37).m_171488_(-0.3f, 4.4f, -7.7f, 0.6f, 7.2f, 0.5f, new CubeDeformation(0f)).m_171514_(28, 58).m_171488_(-0.45f, 6.6f, 0.8f, 0.9f, 2.4f, 2.6f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_AXE, 0.0f, 0.0f));

		// cleaver
		leftArm.m_171599_("left_cleaver",
				CubeListBuilder.m_171558_().m_171514_(13, 45).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(15, 0).m_171488_(-0.45f, 1.6f, -4.6f, 0.9f, 10.6f, 6.4f, new CubeDeformation(0f)).m_171514_(94, 0).m_171488_(-0.55f, 1.6f, -5.0f, 1.1f, 10.6f, 1.2f, new CubeDeformation(0f)).m_171514_(110, 0).m_171488_(-0.3f, 1.6f, -5.5f, 0.6f, 10.6f, 0.5f, new CubeDeformation(0f)).m_171514_(103, 0).m_171488_(-0.5f, 1.4f, 1.3f, 1.0f, 10.8f, 0.7f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_CLEAVER, 0.0f, 0.0f));

		// sai
		leftArm.m_171599_("left_sai",
				CubeListBuilder.m_171558_().m_171514_(26, 45).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(40, 0).m_171488_(-0.6f, 1.6f, -0.6f, 1.2f, 12.0f, 1.2f, new CubeDeformation(0f)).m_171514_(42, 67).m_171488_(-0.35f, 13.4f, -0.35f, 0.7f, 1.4f, 0.7f, new CubeDeformation(0f)).m_171514_(62, 67).m_171488_(-3.0f, 1.6f, -0.5f, 6.0f, 1.0f, 1.0f, new CubeDeformation(0f)).m_171514_(105, 58).m_171488_(2.0f, 2.0f, -0.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0f)).m_171514_(109, 58).m_171488_(-3.0f, 2.0f, -0.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0f)).m_171514_(28, 67).m_171488_(2.4f, 5.6f, -0.45f, 0.9f, 1.4f, 0.9f, new CubeDeformation(0f)).m_171514_(32, 67).m_171488_(-3.3f, 5.6f, -0.45f, 0.9f, 1.4f, 0.9f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_SAI, 0.0f, 0.0f));

		// cannon
		PartDefinition lcan = leftArm.m_171599_("left_cannon",
				CubeListBuilder.m_171558_().m_171514_(39, 45).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_CANNON, 0.0f, 0.0f));
		// Same three-group cannon as on the right; only the slab Y rotations are negated.
		PartDefinition lcb = lcan.m_171599_("leftCanBarrel", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
		lcb.m_171599_("leftCanBarrel0", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		lcb.m_171599_("leftCanBarrel1", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lcb.m_171599_("leftCanBarrel2", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lcb.m_171599_("leftCanBarrel3", CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-2.0f, 1.4f, -0.829f, 4.0f, 7.2f, 1.657f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));
		PartDefinition lcr = lcan.m_171599_("leftCanRing", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
		lcr.m_171599_("leftCanRing0", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		lcr.m_171599_("leftCanRing1", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lcr.m_171599_("leftCanRing2", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lcr.m_171599_("leftCanRing3", CubeListBuilder.m_171558_().m_171514_(32, 63).m_171488_(-2.45f, 4.0f, -1.015f, 4.9f, 1.0f, 2.03f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));
		PartDefinition lcm = lcan.m_171599_("leftCanMuzzle", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
		lcm.m_171599_("leftCanMuzzle0", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		lcm.m_171599_("leftCanMuzzle1", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lcm.m_171599_("leftCanMuzzle2", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lcm.m_171599_("leftCanMuzzle3", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-2.7f, 8.2f, -1.119f, 5.4f, 1.4f, 2.237f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));

		// musket
		PartDefinition lmu = leftArm.m_171599_("left_musket",
				CubeListBuilder.m_171558_().m_171514_(52, 45).m_171488_(-1.0f, -0.4f, -2.2f, 2.0f, 2.2f, 4.4f, new CubeDeformation(0f)).m_171514_(80, 0).m_171488_(-1.2f, 0.4f, 0.2f, 2.4f, 10.0f, 2.0f, new CubeDeformation(0f)).m_171514_(64, 52).m_171488_(-1.3f, 2.0f, -1.8f, 2.6f, 0.8f, 4.2f, new CubeDeformation(0f)).m_171514_(78, 52).m_171488_(-1.3f, 7.0f, -1.8f, 2.6f, 0.8f, 4.2f, new CubeDeformation(0f)).m_171514_(41, 58).m_171488_(1.0f, 0.6f, -0.4f, 0.5f, 2.6f, 2.4f, new CubeDeformation(0f)).m_171514_(45, 67).m_171488_(1.4f, 0f, -0.2f, 0.5f, 1.4f, 0.7f, new CubeDeformation(0f)),
				PartPose.m_171423_(1.0f, 11.0f, 0.0f, -TILT_MUSKET, 0.0f, 0.0f));
		PartDefinition lmub = lmu.m_171599_("leftMusBarrel", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 0.0f, -0.6f));
		lmub.m_171599_("leftMusBarrel0", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		lmub.m_171599_("leftMusBarrel1", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lmub.m_171599_("leftMusBarrel2", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lmub.m_171599_("leftMusBarrel3", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.85f, 0.4f, -0.352f, 1.7f, 15.6f, 0.704f, new CubeDeformation(0f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));
		// Left muzzle slabs share texture offset 76, 67 with the right ones and reuse the right
		// side's sizes and inflation steps.
		PartDefinition lmm = lmu.m_171599_("leftMusMuzzle", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.0f, 0.0f, -0.6f));
		lmm.m_171599_("leftMusMuzzle0", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0f)),
				PartPose.m_171419_(-0f, 0f, 0f));
		lmm.m_171599_("leftMusMuzzle1", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.02f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -0.7854f, 0f));
		lmm.m_171599_("leftMusMuzzle2", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.04f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -1.5708f, 0f));
		lmm.m_171599_("leftMusMuzzle3", CubeListBuilder.m_171558_().m_171514_(76, 67).m_171488_(-1.05f, 15.4f, -0.435f, 2.1f, 1.0f, 0.87f, new CubeDeformation(0.06f)),
				PartPose.m_171423_(-0f, 0f, 0f, 0f, -2.3562f, 0f));

		// pale
		leftArm.m_171599_("left_pale",
				CubeListBuilder.m_171558_().m_171514_(19, 17).m_171488_(-2.3f, 4f, -2.3f, 4.6f, 6.25f, 4.6f, new CubeDeformation(0f)),
				PartPose.m_171419_(1.0f, 0.0f, 0.0f));

		// Legs are re-added empty at (±1.9, 12, 0), and the layer is built with a texture size of
		// 128 × 128.
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Per-frame pose. The order matters: the parent pose has to exist before the tilts read the
	 * arm pitches, and showWeapon and applyMorph run last so they overwrite whatever the parent
	 * pose left on the graft parts.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
						float netHeadYaw, float headPitch) {
		// Kept for m_7695_, which receives no entity of its own.
		renderedEntity = entity;
		// RendererHelper.resetModelToDefaultPivots runs before the parent pose, so the parent
		// starts from the reset state each frame.
		RendererHelper.resetModelToDefaultPivots(this);
		// Has to come before tiltWeapons, because the tilts read f_102811_.f_104203_ and
		// f_102812_.f_104203_ as this call leaves them.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		placeGrafts(isSlimArms(entity));
		// crouch is either 0 or CROUCH_EXTRA; it is never a partial value.
		float crouch = entity.m_6047_() ? CROUCH_EXTRA : 0f;
		showWeapon();
		tiltWeapons(crouch);
		// m_7695_ calls applyMorph again before drawing, so a morph value changed between setup
		// and render still takes effect.
		applyMorph();
	}

	// positions every graft on its arm; slim arms pull the grafts inward
	private void placeGrafts(boolean slim) {
		float shift = slim ? SLIM_SHIFT : 0f;
		float slimScale = slim ? SLIM_SCALE : 1f;
		rightSheath.f_104200_ = HAND_X + shift; rightSheath.f_233553_ = slimScale;
		rightPale.f_104200_ = HAND_X + shift; rightPale.f_233553_ = slimScale;
		rightBlade.f_104200_ = HAND_X + shift;
		rightSickle.f_104200_ = HAND_X + shift;
		rightAxe.f_104200_ = HAND_X + shift;
		rightCleaver.f_104200_ = HAND_X + shift;
		rightSai.f_104200_ = HAND_X + shift;
		rightCannon.f_104200_ = HAND_X + shift;
		rightMusket.f_104200_ = HAND_X + shift;
		// Left values are the negation of the right ones, so both arms move toward their centres
		// by the same shift.
		leftSheath.f_104200_ = -HAND_X - shift; leftSheath.f_233553_ = slimScale;
		leftPale.f_104200_ = -HAND_X - shift; leftPale.f_233553_ = slimScale;
		// Weapon forms get only the offset here, because applyMorph writes their f_233553_
		// afterwards and would replace any value set in this method.
		leftBlade.f_104200_ = -HAND_X - shift;
		leftSickle.f_104200_ = -HAND_X - shift;
		leftAxe.f_104200_ = -HAND_X - shift;
		leftCleaver.f_104200_ = -HAND_X - shift;
		leftSai.f_104200_ = -HAND_X - shift;
		leftCannon.f_104200_ = -HAND_X - shift;
		leftMusket.f_104200_ = -HAND_X - shift;
	}

	/**
	 * Draws both arms with the caller's buffer and colour, then the white overlay into a separate
	 * buffer source, then the coat on the main arm. The coat is last, so it is drawn over the arm
	 * and the overlay.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
						float r, float g, float b, float a) {
		// Recomputed here so the normal pass sees the pale hidden and the scales current even if
		// morph changed after m_6973_.
		applyMorph();
		f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		LivingEntity entity = renderedEntity;
		// The white pass needs its own render type for WHITE, so it goes to the buffer source
		// reached through Minecraft.m_91087_() rather than to the caller's buffer.
		renderWhite(poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight,
				f_102811_, f_102812_);
		// Skipped while no setup has stored an entity. Otherwise the coat goes on f_102811_ when
		// entity.m_5737_() is RIGHT and on f_102812_ for any other value.
		if (entity != null) {
			ModelPart armPart = entity.m_5737_() == HumanoidArm.RIGHT
					? f_102811_ : f_102812_;
			// ArmCoating.onMainArm gives an Optional; when it is empty, no coat is drawn.
			ArmCoating.onMainArm(entity)
					.ifPresent(o -> coat(armPart, o, poseStack,
							Minecraft.m_91087_().m_91269_().m_110104_(),
							packedLight));
		}
	}

	/**
	 * Returns false and draws nothing when covered is false. When covered is true, it returns
	 * whatever FirstPersonLimbs.graftedLeg returns, with null as the last argument.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer,
										int packedLight, int packedOverlay, float r, float g, float b, float a,
										HumanoidArm arm, boolean covered) {
		if (!covered) return false;
		return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay,
				r, g, b, a, arm, null);
	}

	/**
	 * Returns true for every entity, whatever its state.
	 */
	public boolean graftOnHands(LivingEntity entity) { return true; }

	/**
	 * Draws one first-person arm with its grafts in four steps: the normal pass with the morph
	 * texture, the white overlay for that arm only, and then the coat when coveredBy is given.
	 */
	public void renderGraftOn(LivingEntity entity, ModelPart sourceArm, HumanoidArm side,
							  PoseStack poseStack, MultiBufferSource buffers, int packedLight,
							  @Nullable AbilityOverlay coveredBy) {
		// Only the arm on side is drawn, but placeGrafts, showWeapon and tiltWeaponsFirstPerson
		// set parts on both arms. The other arm keeps the first-person pitches until the next
		// m_6973_ rewrites them.
		ModelPart armPart = side == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
		placeGrafts(isSlimArms(entity));
		showWeapon();
		// Replaces tiltWeapons here, so the forms' pitch no longer depends on the arm pitch or on
		// crouching.
		tiltWeaponsFirstPerson();
		// sourceArm is applied to armPart through m_104315_ after the children's offsets and tilts
		// are set, and before drawing.
		armPart.m_104315_(sourceArm);
		applyMorph();
		// The normal pass uses BukiEspadaMorphInfo.TEXTURE with colour (1, 1, 1, 1) and
		// OverlayTexture.f_118083_, whatever colour other paths pass in.
		armPart.m_104306_(poseStack, buffers.m_6299_(RenderType.m_110473_(BukiEspadaMorphInfo.TEXTURE)),
				packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
		// Only armPart is passed, so the white overlay covers just this arm, even though
		// renderWhite switches on both pales.
		renderWhite(poseStack, buffers, packedLight, armPart);
		// A null coveredBy means no coat. A non-null one without a texture is dropped inside coat.
		if (coveredBy != null)
			coat(armPart, coveredBy, poseStack, buffers, packedLight);
	}

	/**
	 * Sets f_104207_ true on exactly one left-right pair when weapon is 0 to 6. Any other value,
	 * for example -1 or 7, leaves all fourteen forms false.
	 */
	private void showWeapon() {
		rightBlade.f_104207_ = weapon == 0; leftBlade.f_104207_ = weapon == 0;
		rightSickle.f_104207_ = weapon == 1; leftSickle.f_104207_ = weapon == 1;
		rightAxe.f_104207_ = weapon == 2; leftAxe.f_104207_ = weapon == 2;
		rightCleaver.f_104207_ = weapon == 3; leftCleaver.f_104207_ = weapon == 3;
		rightSai.f_104207_ = weapon == 4; leftSai.f_104207_ = weapon == 4;
		rightCannon.f_104207_ = weapon == 5; leftCannon.f_104207_ = weapon == 5;
		rightMusket.f_104207_ = weapon == 6; leftMusket.f_104207_ = weapon == 6;
	}

	/**
	 * Each form's pitch is -max(0, rest tilt + crouch + arm pitch). A standing blade on an arm
	 * with pitch -0.3 gets -(0.5236 - 0.3) = -0.2236. With the arm at -1.0 the sum is -0.4764,
	 * which is clamped to 0, so the form has no pitch of its own relative to the arm.
	 */
	private void tiltWeapons(float crouch) {
		// each form tilts back against its arm's pitch, but never past zero
		rightBlade.f_104203_ = -Math.max(0f, WORLD_TILT + crouch + f_102811_.f_104203_);
		leftBlade.f_104203_ = -Math.max(0f, WORLD_TILT + crouch + f_102812_.f_104203_);
		rightSickle.f_104203_ = -Math.max(0f, TILT_SICKLE + crouch + f_102811_.f_104203_);
		leftSickle.f_104203_ = -Math.max(0f, TILT_SICKLE + crouch + f_102812_.f_104203_);
		rightAxe.f_104203_ = -Math.max(0f, TILT_AXE + crouch + f_102811_.f_104203_);
		leftAxe.f_104203_ = -Math.max(0f, TILT_AXE + crouch + f_102812_.f_104203_);
		rightCleaver.f_104203_ = -Math.max(0f, TILT_CLEAVER + crouch + f_102811_.f_104203_);
		leftCleaver.f_104203_ = -Math.max(0f, TILT_CLEAVER + crouch + f_102812_.f_104203_);
		rightSai.f_104203_ = -Math.max(0f, TILT_SAI + crouch + f_102811_.f_104203_);
		leftSai.f_104203_ = -Math.max(0f, TILT_SAI + crouch + f_102812_.f_104203_);
		// With a rest tilt of 1.0123, cannon and musket keep some pitch until the arm pitch drops
		// below -1.0123, or below -1.2741 when crouched (1.0123 + 0.2618).
		rightCannon.f_104203_ = -Math.max(0f, TILT_CANNON + crouch + f_102811_.f_104203_);
		leftCannon.f_104203_ = -Math.max(0f, TILT_CANNON + crouch + f_102812_.f_104203_);
		rightMusket.f_104203_ = -Math.max(0f, TILT_MUSKET + crouch + f_102811_.f_104203_);
		leftMusket.f_104203_ = -Math.max(0f, TILT_MUSKET + crouch + f_102812_.f_104203_);
	}

	/**
	 * Gives both arms' forms fixed pitches, ignoring the arm pose and crouching. Only
	 * renderGraftOn calls it, and the next m_6973_ overwrites it through tiltWeapons.
	 */
	private void tiltWeaponsFirstPerson() {
		rightBlade.f_104203_ = -FP_TILT; leftBlade.f_104203_ = -FP_TILT;
		rightSickle.f_104203_ = -FP_TILT; leftSickle.f_104203_ = -FP_TILT;
		rightAxe.f_104203_ = -FP_TILT; leftAxe.f_104203_ = -FP_TILT;
		rightCleaver.f_104203_ = -FP_TILT; leftCleaver.f_104203_ = -FP_TILT;
		rightSai.f_104203_ = -FP_TILT; leftSai.f_104203_ = -FP_TILT;
		// cannon and musket stay untilted in first person
		rightCannon.f_104203_ = 0f; leftCannon.f_104203_ = 0f;
		rightMusket.f_104203_ = 0f; leftMusket.f_104203_ = 0f;
	}

	// grow and whiten curves over the morph progress
	private float grown() { return smooth((morph - 0.25f) / 0.6f); }
	/**
	 * The smaller of a rise over morph 0 to 0.25 and a fall over morph 0.7 to 1.0. Morph 0.1 gives
	 * min(smooth(0.4) = 0.352, 1) = 0.352; 0.5 gives 1; 0.85 gives min(1, 1 - 0.5) = 0.5; 1.0
	 * gives 0, which renderWhite skips.
	 */
	private float whiteness() { return Math.min(smooth(morph / 0.25f), 1f - smooth((morph - 0.7f) / 0.3f)); }

	/**
	 * The input is first passed through Mth.m_14036_(t, 0, 1), then the result is 3t² - 2t³, which
	 * rises from 0 to 1 with zero slope at both ends. For example, t = 0.25 gives 0.0625 × 2.5 =
	 * 0.15625, and t = 0.5 gives 0.5.
	 */
	private static float smooth(float t) {
		t = Mth.m_14036_(t, 0f, 1f);
		return t * t * (3f - 2f * t);
	}

	/**
	 * Writes one eased scale s into all three scale fields of every weapon form and both guard
	 * holders, then sets the sheath and pale flags. Morph 0.4 gives gt = 0.25 and s = 0.15625;
	 * morph at or below 0.25 gives s = 0.001; morph at or above 0.85 gives s = 1.
	 */
	private void applyMorph() {
		float gt = Mth.m_14036_((morph - 0.25f) / 0.6f, 0f, 1f);
		float scale = smooth(gt);
		// never scale to 0
		float s = Math.max(0.001f, scale);
		rightBlade.f_233553_ = s; rightBlade.f_233554_ = s; rightBlade.f_233555_ = s;
		rightSickle.f_233553_ = s; rightSickle.f_233554_ = s; rightSickle.f_233555_ = s;
		rightAxe.f_233553_ = s; rightAxe.f_233554_ = s; rightAxe.f_233555_ = s;
		rightCleaver.f_233553_ = s; rightCleaver.f_233554_ = s; rightCleaver.f_233555_ = s;
		rightSai.f_233553_ = s; rightSai.f_233554_ = s; rightSai.f_233555_ = s;
		rightCannon.f_233553_ = s; rightCannon.f_233554_ = s; rightCannon.f_233555_ = s;
		rightMusket.f_233553_ = s; rightMusket.f_233554_ = s; rightMusket.f_233555_ = s;
		leftBlade.f_233553_ = s; leftBlade.f_233554_ = s; leftBlade.f_233555_ = s;
		leftSickle.f_233553_ = s; leftSickle.f_233554_ = s; leftSickle.f_233555_ = s;
		leftAxe.f_233553_ = s; leftAxe.f_233554_ = s; leftAxe.f_233555_ = s;
		leftCleaver.f_233553_ = s; leftCleaver.f_233554_ = s; leftCleaver.f_233555_ = s;
		leftSai.f_233553_ = s; leftSai.f_233554_ = s; leftSai.f_233555_ = s;
		leftCannon.f_233553_ = s; leftCannon.f_233554_ = s; leftCannon.f_233555_ = s;
		leftMusket.f_233553_ = s; leftMusket.f_233554_ = s; leftMusket.f_233555_ = s;

		// Guards take s, but their sheaths do not, so the ring grows inside a sheath that keeps
		// its size once shown.
		rightGuard.f_233553_ = s; rightGuard.f_233554_ = s; rightGuard.f_233555_ = s;
		leftGuard.f_233553_ = s; leftGuard.f_233554_ = s; leftGuard.f_233555_ = s;
		// sheath shows once the morph passes 0.3
		rightSheath.f_104207_ = morph > 0.3f;
		leftSheath.f_104207_ = morph > 0.3f;
		// pale is only shown during the white overlay pass
		rightPale.f_104207_ = false;
		leftPale.f_104207_ = false;
	}

	/**
	 * Draws the given arm parts a second time with WHITE at alpha whiteness × 0.92, with both
	 * pales on only for the length of the loop. Whiteness 1 gives alpha 0.92; whiteness 0.5 gives
	 * 0.46.
	 */
	private void renderWhite(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
							 ModelPart... armParts) {
		float a = whiteness();
		// At 0.01 or below nothing is drawn, and the pales keep the off state applyMorph gave
		// them.
		if (a <= 0.01f) return;
		// Both pales are switched on even when only one arm is passed; the flags go back to false
		// right after the loop.
		rightPale.f_104207_ = true; leftPale.f_104207_ = true;
		VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(WHITE));
		for (ModelPart part : armParts) {
			// The overlay reuses the arms' current pose, so it draws the same form, scale and
			// sheath state as the normal pass, plus the pale.
			part.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
					1f, 1f, 1f, a * 0.92f);
		}
		rightPale.f_104207_ = false; leftPale.f_104207_ = false;
	}

	/**
	 * A null entity or a non-player fails the instanceof and gives false. Calling equals on the
	 * "slim" literal also gives false rather than throwing when m_108564_ returns null.
	 */
	private static boolean isSlimArms(@Nullable LivingEntity entity) {
		return entity instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
	}

	private static boolean isBlackLeg(LivingEntity entity) {
		return EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
	}

	/**
	 * Draws arm again with the overlay's texture through ModRenderTypes.getAbilityHand, tinted by
	 * the overlay's colour, with alpha raised to at least 0.9. A colour alpha of 128 gives 0.502,
	 * which is raised to 0.9; an alpha of 255 gives 1.0.
	 */
	private static void coat(ModelPart arm, AbilityOverlay overlay,
							 PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		// An overlay without a texture draws nothing, and getColor is then never called.
		if (overlay.getTexture() == null) return;
		Color c = overlay.getColor();
		arm.m_104306_(poseStack, buffers.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())),
				packedLight, OverlayTexture.f_118083_,
				c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, Math.max(0.9f, c.getAlpha() / 255f));
	}
}
