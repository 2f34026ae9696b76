/*
 * Builds and poses a right-arm morph model. Its only boxes hang from the part f_102811_: a sheath
 * with a frame, a revolver made of a hexagonal cylinder with stacked octagonal cone and ring
 * layers, and a pale sleeve used only for a white pass. createBodyLayer supplies the mesh that the
 * constructor's bone fields look up by name. m_6973_ records the entity and sets the graft
 * offsets, gun tilt and morph scale; m_7695_ then draws the arm, the white overlay and any ability
 * coating for that entity. renderGraftOn draws the same parts onto a supplied hand, for the right
 * arm only. The public fields morph and cylinderSpin are reapplied on every draw path, so values
 * written between posing and drawing still take effect.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.bukibuki.BukiRevolverMorphInfo;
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
 * Right-arm revolver morph: a sheath and frame around the arm with a gun
 * hanging from it. The gun grows with the morph progress:
 * scale = smooth((morph - 0.25) / 0.6), and a white overlay fades in and out
 * while morphing.
 */
public class BukiRevolverModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "buki_revolver"), "main");

	/**
	 * createBodyLayer gives the gun -WORLD_TILT as its first rotation by default. m_6973_
	 * recomputes that rotation every pose from this value and the f_102811_ rotation.
	 */
	private static final float WORLD_TILT = 1.0123F; // crouch adds CROUCH_EXTRA
	private static final float CROUCH_EXTRA = 0.2618F;
	/**
	 * This matches the -1.0 x offset that createBodyLayer gives right_sheath, gun and right_pale.
	 * placeGrafts rewrites those offsets from this constant on each pose, so the two must change
	 * together.
	 */
	private static final float HAND_X = -1.0F;
	/**
	 * For slim skins the grafts shift by +0.5, so x goes from -1.0 to -0.5. The sheath and the
	 * pale sleeve also take SLIM_SCALE on f_233553_ only. The gun is shifted but never scaled by
	 * it.
	 */
	private static final float SLIM_SHIFT = 0.5F;
	private static final float SLIM_SCALE = 0.7826F;

	/**
	 * Copied onto the cylinder's f_104204_ by m_6973_, m_7695_ and renderGraftOn, which turns all
	 * three hexagon boxes and the chamber faces together.
	 */
	public float cylinderSpin;
	/**
	 * At 1.0 the gun is fully grown and whiteness is 0, so renderWhite draws nothing until this
	 * value drops below 1. Because smooth clamps its input, values outside 0..1 behave like the
	 * nearest end.
	 */
	public float morph = 1.0F;

	public static final int CAST_TICKS = 5;

	// White overlay blended over the arm while morphing.
	public static final ResourceLocation WHITE = new ResourceLocation("inomissing",
			"textures/models/morphs/buki_white.png");

	// --- Bones ---
	private final ModelPart rightSheath = this.f_102811_.m_171324_("right_sheath");
	/**
	 * Each bone field resolves by name from its parent once, at construction. Every name here must
	 * match a child declared under the same parent in createBodyLayer.
	 */
	private final ModelPart revFrame = rightSheath.m_171324_("revFrame");
	/**
	 * The gun hangs from f_102811_ directly, not from the sheath, so the slim SLIM_SCALE on
	 * rightSheath does not reach it. revFrame does inherit that scale, because it is the sheath's
	 * child.
	 */
	private final ModelPart gun = this.f_102811_.m_171324_("gun");
	/**
	 * Only this group of the cylinder is rotated per frame. Its three boxes and cylFace follow it.
	 */
	private final ModelPart cylinder = gun.m_171324_("cylinder");
	private final ModelPart cylinder0 = cylinder.m_171324_("cylinder0");
	private final ModelPart cylinder1 = cylinder.m_171324_("cylinder1");
	private final ModelPart cylinder2 = cylinder.m_171324_("cylinder2");
	private final ModelPart cylFace = cylinder.m_171324_("cylFace");
	/**
	 * The cone, ring, crown and hammer bones are not posed individually. They move only with the
	 * gun's rotation and scale.
	 */
	private final ModelPart cone0 = gun.m_171324_("cone0");
	private final ModelPart cone00 = cone0.m_171324_("cone00");
	private final ModelPart cone01 = cone0.m_171324_("cone01");
	private final ModelPart cone02 = cone0.m_171324_("cone02");
	private final ModelPart cone03 = cone0.m_171324_("cone03");
	private final ModelPart ring0 = gun.m_171324_("ring0");
	private final ModelPart ring00 = ring0.m_171324_("ring00");
	private final ModelPart ring01 = ring0.m_171324_("ring01");
	private final ModelPart ring02 = ring0.m_171324_("ring02");
	private final ModelPart ring03 = ring0.m_171324_("ring03");
	private final ModelPart cone1 = gun.m_171324_("cone1");
	private final ModelPart cone10 = cone1.m_171324_("cone10");
	private final ModelPart cone11 = cone1.m_171324_("cone11");
	private final ModelPart cone12 = cone1.m_171324_("cone12");
	private final ModelPart cone13 = cone1.m_171324_("cone13");
	private final ModelPart ring1 = gun.m_171324_("ring1");
	private final ModelPart ring10 = ring1.m_171324_("ring10");
	private final ModelPart ring11 = ring1.m_171324_("ring11");
	private final ModelPart ring12 = ring1.m_171324_("ring12");
	private final ModelPart ring13 = ring1.m_171324_("ring13");
	private final ModelPart cone2 = gun.m_171324_("cone2");
	private final ModelPart cone20 = cone2.m_171324_("cone20");
	private final ModelPart cone21 = cone2.m_171324_("cone21");
	private final ModelPart cone22 = cone2.m_171324_("cone22");
	private final ModelPart cone23 = cone2.m_171324_("cone23");
	private final ModelPart ring2 = gun.m_171324_("ring2");
	private final ModelPart ring20 = ring2.m_171324_("ring20");
	private final ModelPart ring21 = ring2.m_171324_("ring21");
	private final ModelPart ring22 = ring2.m_171324_("ring22");
	private final ModelPart ring23 = ring2.m_171324_("ring23");
	private final ModelPart cone3 = gun.m_171324_("cone3");
	private final ModelPart cone30 = cone3.m_171324_("cone30");
	private final ModelPart cone31 = cone3.m_171324_("cone31");
	private final ModelPart cone32 = cone3.m_171324_("cone32");
	private final ModelPart cone33 = cone3.m_171324_("cone33");
	private final ModelPart ring3 = gun.m_171324_("ring3");
	private final ModelPart ring30 = ring3.m_171324_("ring30");
	private final ModelPart ring31 = ring3.m_171324_("ring31");
	private final ModelPart ring32 = ring3.m_171324_("ring32");
	private final ModelPart ring33 = ring3.m_171324_("ring33");
	private final ModelPart cone4 = gun.m_171324_("cone4");
	private final ModelPart cone40 = cone4.m_171324_("cone40");
	private final ModelPart cone41 = cone4.m_171324_("cone41");
	private final ModelPart cone42 = cone4.m_171324_("cone42");
	private final ModelPart cone43 = cone4.m_171324_("cone43");
	private final ModelPart ring4 = gun.m_171324_("ring4");
	private final ModelPart ring40 = ring4.m_171324_("ring40");
	private final ModelPart ring41 = ring4.m_171324_("ring41");
	private final ModelPart ring42 = ring4.m_171324_("ring42");
	private final ModelPart ring43 = ring4.m_171324_("ring43");
	private final ModelPart cone5 = gun.m_171324_("cone5");
	private final ModelPart cone50 = cone5.m_171324_("cone50");
	private final ModelPart cone51 = cone5.m_171324_("cone51");
	private final ModelPart cone52 = cone5.m_171324_("cone52");
	private final ModelPart cone53 = cone5.m_171324_("cone53");
	private final ModelPart ring5 = gun.m_171324_("ring5");
	private final ModelPart ring50 = ring5.m_171324_("ring50");
	private final ModelPart ring51 = ring5.m_171324_("ring51");
	private final ModelPart ring52 = ring5.m_171324_("ring52");
	private final ModelPart ring53 = ring5.m_171324_("ring53");
	private final ModelPart crown = gun.m_171324_("crown");
	private final ModelPart crown0 = crown.m_171324_("crown0");
	private final ModelPart crown1 = crown.m_171324_("crown1");
	private final ModelPart crown2 = crown.m_171324_("crown2");
	private final ModelPart crown3 = crown.m_171324_("crown3");
	private final ModelPart hammer = gun.m_171324_("hammer");
	/**
	 * Drawn only inside renderWhite, which turns its f_104207_ flag on just for that pass.
	 */
	private final ModelPart rightPale = this.f_102811_.m_171324_("right_pale");

	/**
	 * Written by m_6973_ and read by m_7695_ to decide on the coating. It stays null until the
	 * first m_6973_ call, and while it is null the coating is skipped.
	 */
	@Nullable
	private LivingEntity renderedEntity;

	/**
	 * Field initializers run after super(root) returns, which is why the bone fields can read
	 * f_102811_. root must therefore come from a layer built by createBodyLayer, or the name
	 * lookups have nothing to find.
	 */
	public BukiRevolverModel(ModelPart root) {
		super(root);
	}

	/**
	 * Returns a 128x128 layer in which only right_arm carries boxes. The gun's cylinder and barrel
	 * are built from rotated copies of boxes, so a few boxes approximate round cross-sections.
	 */
	public static LayerDefinition createBodyLayer() {
		// Starts from the humanoid mesh made with CubeDeformation.f_171458_ and 0.0. The parts
		// below are then declared on its root.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The head, body, left arm and legs are declared with empty cube lists at humanoid pivots.
		// Nothing drawn from this model appears outside right_arm.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		partdefinition.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// right_arm has its pivot at (-5, 2, 0) and no box of its own. It only anchors the sheath,
		// gun and pale sleeve.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// The sheath is a 4.6-wide cuff from y 6.0 to 7.6, inflated by 0.15. Its -1.0 x offset is
		// the default that placeGrafts later rewrites.
		PartDefinition right_sheath = right_arm.m_171599_("right_sheath",
				CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-2.3F, 6.0F, -2.3F, 4.6F, 1.6F, 4.6F, new CubeDeformation(0.15F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		// The frame sits at y 7.4 to 10.4 with its pivot at the sheath origin, so applyMorph's
		// scale pulls it toward the top of the arm. For example, at g = 0.5 the box spans y 3.7 to
		// 5.2.
		right_sheath.m_171599_("revFrame",
				CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-2.6F, 7.4F, -2.6F, 5.2F, 3.0F, 5.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The gun's pivot at y 10.4 is the frame's lower edge (7.4 + 3.0), so the gun scales
		// outward from where it joins the frame. Its default first rotation is -WORLD_TILT.
		PartDefinition gun = right_arm.m_171599_("gun",
				CubeListBuilder.m_171558_().m_171514_(38, 11).m_171488_(-1.6F, -0.6F, -1.9F, 3.2F, 1.4F, 3.8F, new CubeDeformation(0.0F))
						.m_171514_(6, 22).m_171488_(-0.35F, -0.4F, 2.7F, 0.7F, 2.4F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 22).m_171488_(-0.35F, -0.9F, 1.2F, 0.7F, 0.5F, 1.9F, new CubeDeformation(0.0F))
						.m_171514_(33, 22).m_171488_(-0.3F, -0.5F, 1.6F, 0.6F, 1.3F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 10.4F, 0.0F, -WORLD_TILT, 0.0F, 0.0F));

		// Cylinder: three boxes turned 60° apart, plus the six chamber faces.
		PartDefinition cyl = gun.m_171599_("cylinder", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The depth 4.763 is about 2.75 × √3. Three such boxes turned 0, 60 and 120 degrees
		// therefore outline a regular hexagonal prism.
		cyl.m_171599_("cylinder0", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-1.375F, 0.6F, -2.382F, 2.75F, 4.0F, 4.763F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Each copy starts 0.02 lower and is 0.04 shorter than the previous one, so the flat ends
		// of the three boxes lie on distinct planes.
		cyl.m_171599_("cylinder1", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-1.375F, 0.62F, -2.382F, 2.75F, 3.96F, 4.763F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.0472F, 0.0F));
		cyl.m_171599_("cylinder2", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-1.375F, 0.64F, -2.382F, 2.75F, 3.92F, 4.763F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.0944F, 0.0F));
		cyl.m_171599_("cylFace", CubeListBuilder.m_171558_().m_171514_(9, 22).m_171488_(-0.45F, 4.6F, 1.25F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F))
				.m_171514_(13, 22).m_171488_(1.022F, 4.6F, 0.4F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F))
				.m_171514_(17, 22).m_171488_(1.022F, 4.6F, -1.3F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F))
				.m_171514_(21, 22).m_171488_(-0.45F, 4.6F, -2.15F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F))
				.m_171514_(25, 22).m_171488_(-1.922F, 4.6F, -1.3F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F))
				.m_171514_(29, 22).m_171488_(-1.922F, 4.6F, 0.4F, 0.9F, 0.4F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Cone and ring layers: four boxes each, turned 45° apart around the barrel axis.
		PartDefinition c0 = gun.m_171599_("cone0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The width ratio 4.2 / 1.74 is about 1 + √2. Four copies turned 45 degrees apart
		// therefore form a regular octagon. Each cone layer is 2.55 tall and starts at y 4.6.
		c0.m_171599_("cone00", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-2.1F, 4.6F, -0.87F, 4.2F, 2.55F, 1.74F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c0.m_171599_("cone01", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-2.1F, 4.6F, -0.87F, 4.2F, 2.55F, 1.74F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c0.m_171599_("cone02", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-2.1F, 4.6F, -0.87F, 4.2F, 2.55F, 1.74F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c0.m_171599_("cone03", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-2.1F, 4.6F, -0.87F, 4.2F, 2.55F, 1.74F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r0 = gun.m_171599_("ring0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Each ring sits near the foot of its cone, at y 6.6 to 7.3 against the cone's 4.6 to
		// 7.15. Its half-width is 0.45 larger: 2.55 against 2.1.
		r0.m_171599_("ring00", CubeListBuilder.m_171558_().m_171514_(108, 17).m_171488_(-2.55F, 6.6F, -1.056F, 5.1F, 0.7F, 2.112F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The four ring copies inflate by 0.0, 0.02, 0.04 and 0.06, so their coinciding faces
		// never share a plane.
		r0.m_171599_("ring01", CubeListBuilder.m_171558_().m_171514_(108, 17).m_171488_(-2.55F, 6.6F, -1.056F, 5.1F, 0.7F, 2.112F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r0.m_171599_("ring02", CubeListBuilder.m_171558_().m_171514_(108, 17).m_171488_(-2.55F, 6.6F, -1.056F, 5.1F, 0.7F, 2.112F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r0.m_171599_("ring03", CubeListBuilder.m_171558_().m_171514_(108, 17).m_171488_(-2.55F, 6.6F, -1.056F, 5.1F, 0.7F, 2.112F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition c1 = gun.m_171599_("cone1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Each further cone layer starts 2.5 lower and is 0.32 wider in half-width: 2.1, 2.42,
		// 2.74, 3.06, 3.38, 3.7. This makes the barrel flare toward its end.
		c1.m_171599_("cone10", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.42F, 7.1F, -1.002F, 4.84F, 2.55F, 2.005F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c1.m_171599_("cone11", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.42F, 7.1F, -1.002F, 4.84F, 2.55F, 2.005F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c1.m_171599_("cone12", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.42F, 7.1F, -1.002F, 4.84F, 2.55F, 2.005F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c1.m_171599_("cone13", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.42F, 7.1F, -1.002F, 4.84F, 2.55F, 2.005F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r1 = gun.m_171599_("ring1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r1.m_171599_("ring10", CubeListBuilder.m_171558_().m_171514_(87, 17).m_171488_(-2.87F, 9.1F, -1.189F, 5.74F, 0.7F, 2.378F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r1.m_171599_("ring11", CubeListBuilder.m_171558_().m_171514_(87, 17).m_171488_(-2.87F, 9.1F, -1.189F, 5.74F, 0.7F, 2.378F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r1.m_171599_("ring12", CubeListBuilder.m_171558_().m_171514_(87, 17).m_171488_(-2.87F, 9.1F, -1.189F, 5.74F, 0.7F, 2.378F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r1.m_171599_("ring13", CubeListBuilder.m_171558_().m_171514_(87, 17).m_171488_(-2.87F, 9.1F, -1.189F, 5.74F, 0.7F, 2.378F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition c2 = gun.m_171599_("cone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c2.m_171599_("cone20", CubeListBuilder.m_171558_().m_171514_(101, 11).m_171488_(-2.74F, 9.6F, -1.135F, 5.48F, 2.55F, 2.27F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c2.m_171599_("cone21", CubeListBuilder.m_171558_().m_171514_(101, 11).m_171488_(-2.74F, 9.6F, -1.135F, 5.48F, 2.55F, 2.27F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c2.m_171599_("cone22", CubeListBuilder.m_171558_().m_171514_(101, 11).m_171488_(-2.74F, 9.6F, -1.135F, 5.48F, 2.55F, 2.27F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c2.m_171599_("cone23", CubeListBuilder.m_171558_().m_171514_(101, 11).m_171488_(-2.74F, 9.6F, -1.135F, 5.48F, 2.55F, 2.27F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r2 = gun.m_171599_("ring2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r2.m_171599_("ring20", CubeListBuilder.m_171558_().m_171514_(68, 17).m_171488_(-3.19F, 11.6F, -1.321F, 6.38F, 0.7F, 2.643F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r2.m_171599_("ring21", CubeListBuilder.m_171558_().m_171514_(68, 17).m_171488_(-3.19F, 11.6F, -1.321F, 6.38F, 0.7F, 2.643F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r2.m_171599_("ring22", CubeListBuilder.m_171558_().m_171514_(68, 17).m_171488_(-3.19F, 11.6F, -1.321F, 6.38F, 0.7F, 2.643F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r2.m_171599_("ring23", CubeListBuilder.m_171558_().m_171514_(68, 17).m_171488_(-3.19F, 11.6F, -1.321F, 6.38F, 0.7F, 2.643F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition c3 = gun.m_171599_("cone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c3.m_171599_("cone30", CubeListBuilder.m_171558_().m_171514_(20, 11).m_171488_(-3.06F, 12.1F, -1.268F, 6.12F, 2.55F, 2.535F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c3.m_171599_("cone31", CubeListBuilder.m_171558_().m_171514_(20, 11).m_171488_(-3.06F, 12.1F, -1.268F, 6.12F, 2.55F, 2.535F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c3.m_171599_("cone32", CubeListBuilder.m_171558_().m_171514_(20, 11).m_171488_(-3.06F, 12.1F, -1.268F, 6.12F, 2.55F, 2.535F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c3.m_171599_("cone33", CubeListBuilder.m_171558_().m_171514_(20, 11).m_171488_(-3.06F, 12.1F, -1.268F, 6.12F, 2.55F, 2.535F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r3 = gun.m_171599_("ring3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r3.m_171599_("ring30", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-3.51F, 14.1F, -1.454F, 7.02F, 0.7F, 2.908F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r3.m_171599_("ring31", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-3.51F, 14.1F, -1.454F, 7.02F, 0.7F, 2.908F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r3.m_171599_("ring32", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-3.51F, 14.1F, -1.454F, 7.02F, 0.7F, 2.908F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r3.m_171599_("ring33", CubeListBuilder.m_171558_().m_171514_(48, 17).m_171488_(-3.51F, 14.1F, -1.454F, 7.02F, 0.7F, 2.908F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition c4 = gun.m_171599_("cone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c4.m_171599_("cone40", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-3.38F, 14.6F, -1.4F, 6.76F, 2.55F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c4.m_171599_("cone41", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-3.38F, 14.6F, -1.4F, 6.76F, 2.55F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c4.m_171599_("cone42", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-3.38F, 14.6F, -1.4F, 6.76F, 2.55F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c4.m_171599_("cone43", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-3.38F, 14.6F, -1.4F, 6.76F, 2.55F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r4 = gun.m_171599_("ring4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r4.m_171599_("ring40", CubeListBuilder.m_171558_().m_171514_(26, 17).m_171488_(-3.83F, 16.6F, -1.587F, 7.66F, 0.7F, 3.173F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r4.m_171599_("ring41", CubeListBuilder.m_171558_().m_171514_(26, 17).m_171488_(-3.83F, 16.6F, -1.587F, 7.66F, 0.7F, 3.173F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r4.m_171599_("ring42", CubeListBuilder.m_171558_().m_171514_(26, 17).m_171488_(-3.83F, 16.6F, -1.587F, 7.66F, 0.7F, 3.173F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r4.m_171599_("ring43", CubeListBuilder.m_171558_().m_171514_(26, 17).m_171488_(-3.83F, 16.6F, -1.587F, 7.66F, 0.7F, 3.173F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition c5 = gun.m_171599_("cone5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c5.m_171599_("cone50", CubeListBuilder.m_171558_().m_171514_(107, 0).m_171488_(-3.7F, 17.1F, -1.532F, 7.4F, 2.55F, 3.065F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		c5.m_171599_("cone51", CubeListBuilder.m_171558_().m_171514_(107, 0).m_171488_(-3.7F, 17.1F, -1.532F, 7.4F, 2.55F, 3.065F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		c5.m_171599_("cone52", CubeListBuilder.m_171558_().m_171514_(107, 0).m_171488_(-3.7F, 17.1F, -1.532F, 7.4F, 2.55F, 3.065F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		c5.m_171599_("cone53", CubeListBuilder.m_171558_().m_171514_(107, 0).m_171488_(-3.7F, 17.1F, -1.532F, 7.4F, 2.55F, 3.065F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition r5 = gun.m_171599_("ring5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r5.m_171599_("ring50", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(-4.15F, 19.1F, -1.719F, 8.3F, 0.7F, 3.438F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		r5.m_171599_("ring51", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(-4.15F, 19.1F, -1.719F, 8.3F, 0.7F, 3.438F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		r5.m_171599_("ring52", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(-4.15F, 19.1F, -1.719F, 8.3F, 0.7F, 3.438F, new CubeDeformation(0.04F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		r5.m_171599_("ring53", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(-4.15F, 19.1F, -1.719F, 8.3F, 0.7F, 3.438F, new CubeDeformation(0.06F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		PartDefinition cr = gun.m_171599_("crown", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The crown is the widest octagon, with half-width 4.3 and spanning y 19.4 to 20.8. It
		// overlaps the last ring, which spans 19.1 to 19.8, and closes the barrel.
		cr.m_171599_("crown0", CubeListBuilder.m_171558_().m_171514_(52, 11).m_171488_(-4.3F, 19.4F, -1.781F, 8.6F, 1.4F, 3.562F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		cr.m_171599_("crown1", CubeListBuilder.m_171558_().m_171514_(52, 11).m_171488_(-4.3F, 19.4F, -1.781F, 8.6F, 1.4F, 3.562F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		cr.m_171599_("crown2", CubeListBuilder.m_171558_().m_171514_(52, 11).m_171488_(-4.3F, 19.4F, -1.781F, 8.6F, 1.4F, 3.562F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		cr.m_171599_("crown3", CubeListBuilder.m_171558_().m_171514_(52, 11).m_171488_(-4.3F, 19.4F, -1.781F, 8.6F, 1.4F, 3.562F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		// The hammer is pivoted behind the cylinder at (0, 0.6, 2.4) and turned 0.5236 rad on its
		// first axis. Its box rises upward from that pivot.
		gun.m_171599_("hammer", CubeListBuilder.m_171558_().m_171514_(104, 17).m_171488_(-0.5F, -2.2F, -0.5F, 1.0F, 2.2F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.6F, 2.4F, 0.5236F, 0.0F, 0.0F));

		// The pale sleeve has the same x/z footprint and -1.0 offset as the sheath but spans y 4.0
		// to 10.25. It is only ever drawn with the white texture.
		right_arm.m_171599_("right_pale",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, 4.0F, -2.3F, 4.6F, 6.25F, 4.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		// 128x128 covers every UV offset used above; the largest u is 108.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch) {
		// Kept so that m_7695_, which receives no entity, can look up the coating for the same
		// entity.
		this.renderedEntity = entity;
		// The reset and the superclass call come first, so the graft offsets, tilt and morph
		// written below are the values left for drawing.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		placeGrafts(isSlimArms(entity));

		// Example: standing, f_102811_.f_104203_ = -0.5 gives max(0, 0.5123) and sets the gun to
		// -0.5123. At -1.5 the sum is -0.4877, so the gun is clamped to 0 and never gets a
		// positive value. Crouching raises the base to 1.2741.
		float worldTilt = WORLD_TILT;
		if (entity.m_6047_()) {
			worldTilt += CROUCH_EXTRA;
		}
		this.gun.f_104203_ = -Math.max(0.0F, worldTilt + this.f_102811_.f_104203_);
		this.cylinder.f_104204_ = cylinderSpin;
		// Called last so that the morph scale and flags override anything the earlier steps set on
		// these bones.
		applyMorph();
	}

	/**
	 * Writes the x offsets for the sheath, gun and pale sleeve, and the f_233553_ factor for the
	 * sheath and sleeve. Non-slim input gives (-1.0, 1.0); slim input gives (-0.5, 0.7826).
	 */
	private void placeGrafts(boolean slim) {
		float dx = slim ? SLIM_SHIFT : 0.0F;
		float dv = slim ? SLIM_SCALE : 1.0F;
		this.rightSheath.f_104200_ = HAND_X + dx;
		this.rightSheath.f_233553_ = dv;
		this.gun.f_104200_ = HAND_X + dx;
		this.rightPale.f_104200_ = HAND_X + dx;
		this.rightPale.f_233553_ = dv;
	}

	/**
	 * Draws in three passes: the textured arm with the caller's consumer, the white overlay, then
	 * the ability coating if one applies.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Repeats what m_6973_ did for spin and morph, so changes made to these public fields
		// after posing still show.
		this.cylinder.f_104204_ = cylinderSpin;
		applyMorph();
		this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		// The white pass needs its own texture, so it draws through a separately obtained buffer
		// source rather than vertexConsumer.
		renderWhite(poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight, this.f_102811_);

		LivingEntity entity = this.renderedEntity;
		// Coating requires that m_6973_ has stored an entity and that its m_5737_ is RIGHT. An
		// empty result from ArmCoating.onMainArm also skips it.
		if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) {
			ArmCoating.onMainArm(entity).ifPresent(overlay -> coat(
					this.f_102811_, overlay, poseStack,
					Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
		}
	}

	/**
	 * Returns false when isEntityArm is false. Otherwise it returns whatever
	 * FirstPersonLimbs.graftedLeg returns for that arm, with null as its last argument.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha,
			HumanoidArm arm, boolean isEntityArm) {
		if (!isEntityArm) {
			return false;
		}
		return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight,
				packedOverlay, red, green, blue, alpha, arm, null);
	}

	// --- HandGraft ---------------------------------------------------------

	public boolean graftOnHands(LivingEntity player) {
		// Opts in for every entity. renderGraftOn does its own filtering to the right arm.
		return true;
	}

	/**
	 * Draws the model onto defaultHand for the right arm only; left-arm calls return without
	 * drawing. It uses the same steps as m_6973_ and m_7695_, but with the tilt forced to 0 and
	 * with the caller's buffers.
	 */
	public void renderGraftOn(LivingEntity player, ModelPart defaultHand, HumanoidArm arm,
			PoseStack poseStack, MultiBufferSource buffers, int packedLight,
			@Nullable AbilityOverlay overlay) {
		if (arm != HumanoidArm.RIGHT) {
			return;
		}
		placeGrafts(isSlimArms(player));
		// No world tilt applies here. The gun keeps the angle the layer gives it relative to the
		// hand pose.
		this.gun.f_104203_ = 0.0F;
		this.cylinder.f_104204_ = cylinderSpin;
		// Takes defaultHand through m_104315_ before applyMorph and the draw, so the morph scale
		// is applied after it.
		this.f_102811_.m_104315_(defaultHand);
		applyMorph();
		// Textured pass with the morph texture, full white color and the fixed overlay value,
		// ignoring any tint the caller may have.
		VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(BukiRevolverMorphInfo.TEXTURE));
		this.f_102811_.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
				1.0F, 1.0F, 1.0F, 1.0F);
		renderWhite(poseStack, buffers, packedLight, this.f_102811_);
		// A null overlay means no coating. A non-null overlay without a texture is filtered out
		// inside coat.
		if (overlay != null) {
			coat(this.f_102811_, overlay, poseStack, buffers, packedLight);
		}
	}

	// --- Morph / whiteness -------------------------------------------------

	private float grown() {
		// Growth is 0 up to morph 0.25 and 1 from 0.85 on. Example: morph 0.55 gives t = 0.5,
		// which smooths to 0.5; morph 0.4 gives t = 0.25, which gives 0.15625.
		return smooth((this.morph - 0.25F) / 0.6F);
	}

	/**
	 * Rises over morph 0 to 0.25, holds at 1 until 0.7, then falls to 0 at 1.0. Example: morph
	 * 0.85 gives 1 - smooth(0.5) = 0.5, and morph 1.0 gives 0, so a finished morph draws no white.
	 */
	private float whiteness() {
		return Math.min(smooth(this.morph / 0.25F), 1.0F - smooth((this.morph - 0.7F) / 0.3F));
	}

	/**
	 * Clamps t to 0..1, then applies 3c² - 2c³. Examples: 0.25 gives 0.15625, 0.5 gives 0.5, and
	 * anything at or above 1 gives 1.
	 */
	private static float smooth(float t) {
		float c = Mth.m_14036_(t, 0.0F, 1.0F);
		return c * c * (3.0F - 2.0F * c);
	}

	private void applyMorph() {
		// The floor keeps the gun and frame scale above zero even while grown() is 0, for morph at
		// or below 0.25.
		float g = Math.max(0.001F, grown());
		this.gun.f_233553_ = g;
		this.gun.f_233554_ = g;
		this.gun.f_233555_ = g;
		this.revFrame.f_233553_ = g;
		this.revFrame.f_233554_ = g;
		this.revFrame.f_233555_ = g;
		// The sheath's f_104207_ flag turns on only above morph 0.3, slightly after the gun begins
		// to grow at 0.25.
		this.rightSheath.f_104207_ = this.morph > 0.3F;
		// The pale sleeve is kept off here, so textured passes never include it. Only renderWhite
		// switches it on.
		this.rightPale.f_104207_ = false;
	}

	/**
	 * Draws each given part again with the white texture at alpha whiteness × 0.92. The pale
	 * sleeve's flag is turned on only for the length of this pass.
	 */
	private void renderWhite(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
			ModelPart... parts) {
		float w = whiteness();
		// Below 0.01 the overlay would be almost invisible, so the extra pass is skipped. This
		// covers the default morph of 1.0.
		if (w <= 0.01F) {
			return;
		}
		this.rightPale.f_104207_ = true;
		VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(WHITE));
		for (ModelPart part : parts) {
			// Alpha is capped at 0.92, so even at full whiteness the textured pass beneath still
			// shows through slightly.
			part.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, w * 0.92F);
		}
		// Turned back off so that the sleeve does not appear in the coating pass or in the next
		// textured pass.
		this.rightPale.f_104207_ = false;
	}

	/**
	 * A null entity or a non-player entity fails the instanceof check and counts as not slim. Only
	 * the exact string "slim" from m_108564_ counts.
	 */
	private static boolean isSlimArms(@Nullable LivingEntity entity) {
		return entity instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
	}

	private static boolean isBlackLeg(LivingEntity e) {
		return EntityStatsCapability.get(e).map(IEntityStats::isBlackLeg).orElse(false);
	}

	/**
	 * Draws the part once more with the overlay's texture through ModRenderTypes.getAbilityHand,
	 * tinted by the overlay color. It returns early if there is no texture.
	 */
	private static void coat(ModelPart part, AbilityOverlay overlay, PoseStack poseStack,
			MultiBufferSource buffers, int packedLight) {
		if (overlay.getTexture() == null) {
			return;
		}
		Color c = overlay.getColor();
		// Color channels map from 0..255 to 0..1. Alpha never drops below 0.9: a color alpha of
		// 128 gives 0.9 instead of 0.502, and 255 gives 1.0.
		part.m_104306_(poseStack,
				buffers.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())),
				packedLight, OverlayTexture.f_118083_,
				c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F,
				Math.max(0.9F, c.getAlpha() / 255.0F));
	}
}
