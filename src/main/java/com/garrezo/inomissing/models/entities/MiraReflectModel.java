/*
 * Builds and poses a mirror out of nine fans. createBodyLayer defines the part tree: a mirror root
 * holding fan0 to fan8, each with a single flareN child. The constructor fetches those same parts
 * back by name, and m_6973_ poses them from the public appear and flash fields. appear sets one
 * uniform value written to three mirror fields, plus a smoothstep factor that scales each fan's
 * FOLD constant and a depth step that grows with the fan's index. flash only switches the flare
 * parts and sets the glow grey level. Both draw methods read the state m_6973_ leaves behind, so
 * set appear and flash and call m_6973_ before drawing.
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

// Mirror made of nine fans, each with an optional flare overlay shown while flashing.
// The fans fold down (rotated around Z and staggered in depth) as "appear" decreases.

public class MiraReflectModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key paired with createBodyLayer; the registered name must match what the renderer asks
	 * for, or the root passed to the constructor will not hold these parts.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mira_reflect"), "main");

	/**
	 * Base texture drawn through m_7695_; GLOW_TEXTURE below is presumably the one used with
	 * renderGlow, though the pairing happens outside this class.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mira_reflect.png");
	public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mira_reflect_glow.png");

	/**
	 * Multiplier on appear for the uniform mirror value, which reaches 1 once appear is 0.4 (0.4 ×
	 * 2.5), so the mirror is full size well before the fans finish opening.
	 */
	private static final float GROW			= 2.5F;
	/**
	 * appear level at which the fans start to open; at or below 0.15 the fold factor stays at its
	 * maximum of 1.
	 */
	private static final float OPEN_FROM	= 0.15F;
	/**
	 * Depth step per fan index at full fold: fan8 gets 8 × 0.06 = 0.48 and fan0 gets 0.
	 */
	private static final float STACK		= 0.06F;
	/**
	 * Minimum glow grey level when flash is zero or negative; flash of 1 or more raises it to 1.
	 */
	private static final float GLOW_REST	= 0.55F;
	/**
	 * FOLD0..FOLD8 are symmetric about FOLD4, so FOLDn equals minus FOLD(8-n). The fans paired by
	 * this symmetry hold cubes mirrored across x = 0, so folding stays balanced left to right.
	 */
	private static final float FOLD0		= 1.39626F;
	private static final float FOLD1		= 1.0472F;
	private static final float FOLD2		= 0.69813F;
	private static final float FOLD3		= 0.34907F;
	/**
	 * Zero, so fan4 never gets a fold rotation value and only shifts by its depth step.
	 */
	private static final float FOLD4		= 0.0F;
	private static final float FOLD5		= -0.34907F;
	private static final float FOLD6		= -0.69813F;
	private static final float FOLD7		= -1.0472F;
	private static final float FOLD8		= -1.39626F;

	/**
	 * Public and read only in m_6973_; callers set it before posing. 1 means fully shown and open,
	 * and 0 or below hides the mirror.
	 */
	public float appear = 1F;
	/**
	 * Public; m_6973_ checks only its sign for the flares, while renderGlow reads its value
	 * clamped to 0..1.
	 */
	public float flash = 0F;

	/**
	 * The fan fields index the same positions used by the FOLDn constants and the index multiplier
	 * in m_6973_, so renumbering a fan means changing all three together.
	 */
	private final ModelPart mirror;
	private final ModelPart fan0;
	private final ModelPart flare0;
	private final ModelPart fan1;
	private final ModelPart flare1;
	private final ModelPart fan2;
	private final ModelPart flare2;
	private final ModelPart fan3;
	private final ModelPart flare3;
	private final ModelPart fan4;
	private final ModelPart flare4;
	private final ModelPart fan5;
	private final ModelPart flare5;
	private final ModelPart fan6;
	private final ModelPart flare6;
	private final ModelPart fan7;
	private final ModelPart flare7;
	private final ModelPart fan8;
	private final ModelPart flare8;

	/**
	 * The root must come from the layer built by createBodyLayer, because each lookup uses a part
	 * name defined there; flareN is fetched from its own fanN, not from mirror.
	 */
	public MiraReflectModel(ModelPart root) {
		this.mirror = root.m_171324_("mirror");
		this.fan0 = mirror.m_171324_("fan0");
		this.flare0 = fan0.m_171324_("flare0");
		this.fan1 = mirror.m_171324_("fan1");
		this.flare1 = fan1.m_171324_("flare1");
		this.fan2 = mirror.m_171324_("fan2");
		this.flare2 = fan2.m_171324_("flare2");
		this.fan3 = mirror.m_171324_("fan3");
		this.flare3 = fan3.m_171324_("flare3");
		this.fan4 = mirror.m_171324_("fan4");
		this.flare4 = fan4.m_171324_("flare4");
		this.fan5 = mirror.m_171324_("fan5");
		this.flare5 = fan5.m_171324_("flare5");
		this.fan6 = mirror.m_171324_("fan6");
		this.flare6 = fan6.m_171324_("flare6");
		this.fan7 = mirror.m_171324_("fan7");
		this.flare7 = fan7.m_171324_("flare7");
		this.fan8 = mirror.m_171324_("fan8");
		this.flare8 = fan8.m_171324_("flare8");
	}

	/**
	 * Builds the mesh once for the layer. fan0 and fan8 hold three cubes each and get empty flare
	 * children, so the lookups in the constructor still succeed.
	 */
	public static LayerDefinition createBodyLayer() {
		final MeshDefinition mesh = new MeshDefinition();
		final PartDefinition root = mesh.m_171576_();
		// mirror carries no cubes of its own and is only the parent the fans hang from. Its offset
		// is the only non-zero pose in the tree; each fan and flare sits at the origin of its
		// parent.
		final PartDefinition mirror = root.m_171599_("mirror", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 22F, 0F));
		// Cubes come in three depth bands: z from -2 with depth 4 for the outer frame, z from -1.5
		// with depth 3 for the inner face, and z from -1.8 with depth 0.25 for flares. fan0 has
		// only frame cubes.
		final PartDefinition fan0 = mirror.m_171599_("fan0", CubeListBuilder.m_171558_().m_171514_(108, 101).m_171488_(-8F, -3F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 101).m_171488_(-7F, -2F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(14, 101).m_171488_(-4F, -1F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Empty flare, so toggling flare0 in m_6973_ has no visible effect; it exists to keep all
		// nine fans alike.
		fan0.m_171599_("flare0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
		// fan1 mirrors fan7 across x = 0; for example its first cube spans x -14 to -13, where
		// fan7's first spans 13 to 14.
		PartDefinition fan1 = mirror.m_171599_("fan1", CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-14F, -11F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 81).m_171488_(-13F, -10F, -2F, 2F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(93, 53).m_171488_(-11F, -9F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(103, 53).m_171488_(-10F, -8F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(118, 101).m_171488_(-12F, -7F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(17, 72).m_171488_(-9F, -7F, -2F, 1F, 4F, 4F, new CubeDeformation(0F))
				.m_171514_(78, 81).m_171488_(-8F, -6F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(88, 81).m_171488_(-7F, -5F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(59, 88).m_171488_(-6F, -4F, -2F, 2F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 95).m_171488_(-4F, -3F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 106).m_171488_(-3F, -2F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 106).m_171488_(-14F, -8F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(20, 106).m_171488_(-13F, -7F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(36, 116).m_171488_(-6F, -5F, -1.5F, 1F, 1F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Each flare reuses its fan's inner-face cubes with the same x, y, width and height, but
		// starts at z -1.8 with depth 0.25. It sits just in front of the inner face, which spans
		// -1.5 to 1.5.
		fan1.m_171599_("flare1", CubeListBuilder.m_171558_().m_171514_(80, 116).m_171488_(-6F, -5F, -1.8F, 1F, 1F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// fan2 mirrors fan6; the first three tall frame cubes, 12 units high each, form the outer
		// rim near x -15 to -12.
		PartDefinition fan2 = mirror.m_171599_("fan2", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-15F, -25F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 25).m_171488_(-14F, -23F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(20, 25).m_171488_(-13F, -22F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(98, 81).m_171488_(-12F, -13F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 106).m_171488_(-11F, -10F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 106).m_171488_(-4F, -4F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(84, 101).m_171488_(-3F, -3F, -2F, 2F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(50, 106).m_171488_(-2F, -2F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(60, 106).m_171488_(-1F, -1F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 53).m_171488_(-12F, -20F, -1.5F, 1F, 7F, 3F, new CubeDeformation(0F))
				.m_171514_(66, 41).m_171488_(-11F, -18F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(74, 41).m_171488_(-10F, -16F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(82, 41).m_171488_(-9F, -15F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(8, 53).m_171488_(-8F, -13F, -1.5F, 1F, 7F, 3F, new CubeDeformation(0F))
				.m_171514_(80, 63).m_171488_(-7F, -11F, -1.5F, 1F, 6F, 3F, new CubeDeformation(0F))
				.m_171514_(57, 72).m_171488_(-6F, -10F, -1.5F, 1F, 5F, 3F, new CubeDeformation(0F))
				.m_171514_(10, 88).m_171488_(-5F, -8F, -1.5F, 1F, 4F, 3F, new CubeDeformation(0F))
				.m_171514_(120, 111).m_171488_(-4F, -6F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0F))
				.m_171514_(44, 116).m_171488_(-3F, -4F, -1.5F, 1F, 1F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Ten cubes, one for each inner-face cube of fan2, in the same order.
		fan2.m_171599_("flare2", CubeListBuilder.m_171558_().m_171514_(73, 72).m_171488_(-12F, -20F, -1.8F, 1F, 7F, 0.25F, new CubeDeformation(0F))
				.m_171514_(112, 63).m_171488_(-11F, -18F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(115, 63).m_171488_(-10F, -16F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(118, 63).m_171488_(-9F, -15F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(76, 72).m_171488_(-8F, -13F, -1.8F, 1F, 7F, 0.25F, new CubeDeformation(0F))
				.m_171514_(47, 88).m_171488_(-7F, -11F, -1.8F, 1F, 6F, 0.25F, new CubeDeformation(0F))
				.m_171514_(109, 95).m_171488_(-6F, -10F, -1.8F, 1F, 5F, 0.25F, new CubeDeformation(0F))
				.m_171514_(24, 116).m_171488_(-5F, -8F, -1.8F, 1F, 4F, 0.25F, new CubeDeformation(0F))
				.m_171514_(68, 116).m_171488_(-4F, -6F, -1.8F, 1F, 2F, 0.25F, new CubeDeformation(0F))
				.m_171514_(83, 116).m_171488_(-3F, -4F, -1.8F, 1F, 1F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// fan3 mirrors fan5. Its eleven inner cubes form the tallest columns, up to 22 high, and
		// flare3 copies them one for one.
		PartDefinition fan3 = mirror.m_171599_("fan3", CubeListBuilder.m_171558_().m_171514_(42, 81).m_171488_(-8F, -36F, -2F, 2F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(27, 72).m_171488_(-9F, -35F, -2F, 1F, 4F, 4F, new CubeDeformation(0F))
				.m_171514_(113, 53).m_171488_(-10F, -34F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 63).m_171488_(-11F, -33F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(70, 106).m_171488_(-8F, -33F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 41).m_171488_(-12F, -32F, -2F, 1F, 8F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 41).m_171488_(-13F, -30F, -2F, 1F, 8F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 63).m_171488_(-14F, -28F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(20, 95).m_171488_(-1F, -3F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(80, 106).m_171488_(-8F, -39F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 95).m_171488_(-13F, -32F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 0).m_171488_(-7F, -33F, -1.5F, 1F, 22F, 3F, new CubeDeformation(0F))
				.m_171514_(38, 0).m_171488_(-8F, -32F, -1.5F, 1F, 19F, 3F, new CubeDeformation(0F))
				.m_171514_(82, 0).m_171488_(-9F, -31F, -1.5F, 1F, 16F, 3F, new CubeDeformation(0F))
				.m_171514_(16, 0).m_171488_(-6F, -31F, -1.5F, 1F, 21F, 3F, new CubeDeformation(0F))
				.m_171514_(60, 25).m_171488_(-10F, -29F, -1.5F, 1F, 13F, 3F, new CubeDeformation(0F))
				.m_171514_(88, 25).m_171488_(-11F, -28F, -1.5F, 1F, 10F, 3F, new CubeDeformation(0F))
				.m_171514_(60, 0).m_171488_(-5F, -26F, -1.5F, 1F, 18F, 3F, new CubeDeformation(0F))
				.m_171514_(18, 88).m_171488_(-12F, -24F, -1.5F, 1F, 4F, 3F, new CubeDeformation(0F))
				.m_171514_(104, 0).m_171488_(-4F, -20F, -1.5F, 1F, 14F, 3F, new CubeDeformation(0F))
				.m_171514_(96, 25).m_171488_(-3F, -14F, -1.5F, 1F, 10F, 3F, new CubeDeformation(0F))
				.m_171514_(88, 63).m_171488_(-2F, -9F, -1.5F, 1F, 6F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Thin copies of fan3's eleven inner columns; for example the first spans x -7 to -6 and y
		// -33 to -11, like the inner cube it covers.
		fan3.m_171599_("flare3", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-7F, -33F, -1.8F, 1F, 22F, 0.25F, new CubeDeformation(0F))
				.m_171514_(76, 0).m_171488_(-8F, -32F, -1.8F, 1F, 19F, 0.25F, new CubeDeformation(0F))
				.m_171514_(120, 0).m_171488_(-9F, -31F, -1.8F, 1F, 16F, 0.25F, new CubeDeformation(0F))
				.m_171514_(54, 0).m_171488_(-6F, -31F, -1.8F, 1F, 21F, 0.25F, new CubeDeformation(0F))
				.m_171514_(82, 25).m_171488_(-10F, -29F, -1.8F, 1F, 13F, 0.25F, new CubeDeformation(0F))
				.m_171514_(114, 41).m_171488_(-11F, -28F, -1.8F, 1F, 10F, 0.25F, new CubeDeformation(0F))
				.m_171514_(98, 0).m_171488_(-5F, -26F, -1.8F, 1F, 18F, 0.25F, new CubeDeformation(0F))
				.m_171514_(27, 116).m_171488_(-12F, -24F, -1.8F, 1F, 4F, 0.25F, new CubeDeformation(0F))
				.m_171514_(76, 25).m_171488_(-4F, -20F, -1.8F, 1F, 14F, 0.25F, new CubeDeformation(0F))
				.m_171514_(117, 41).m_171488_(-3F, -14F, -1.8F, 1F, 10F, 0.25F, new CubeDeformation(0F))
				.m_171514_(50, 88).m_171488_(-2F, -9F, -1.8F, 1F, 6F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Central fan, symmetric about x = 0 on its own: the top bar spans -6 to 6, and side cubes
		// come in pairs such as -6 and 5 with width 1.
		PartDefinition fan4 = mirror.m_171599_("fan4", CubeListBuilder.m_171558_().m_171514_(85, 72).m_171488_(-6F, -37F, -2F, 12F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(90, 106).m_171488_(-6F, -34F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(100, 106).m_171488_(5F, -34F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(71, 88).m_171488_(-7F, -40F, -2F, 2F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(83, 88).m_171488_(5F, -40F, -2F, 2F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 95).m_171488_(-5F, -39F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(95, 88).m_171488_(-1F, -39F, -2F, 2F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(50, 95).m_171488_(4F, -39F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(110, 106).m_171488_(-6F, -38F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(28, 101).m_171488_(-4F, -38F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(42, 101).m_171488_(1F, -38F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 111).m_171488_(5F, -38F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 41).m_171488_(-5F, -34F, -1.5F, 10F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(0, 116).m_171488_(-6F, -33F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0F))
				.m_171514_(8, 116).m_171488_(5F, -33F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0F))
				.m_171514_(32, 53).m_171488_(-4F, -26F, -1.5F, 8F, 6F, 3F, new CubeDeformation(0F))
				.m_171514_(75, 53).m_171488_(-3F, -20F, -1.5F, 6F, 6F, 3F, new CubeDeformation(0F))
				.m_171514_(3, 72).m_171488_(-2F, -14F, -1.5F, 4F, 5F, 3F, new CubeDeformation(0F))
				.m_171514_(20, 63).m_171488_(-1F, -9F, -1.5F, 2F, 6F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Seven thin copies of fan4's seven inner cubes, starting with the 10 by 8 block at y -34.
		fan4.m_171599_("flare4", CubeListBuilder.m_171558_().m_171514_(54, 53).m_171488_(-5F, -34F, -1.8F, 10F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(71, 116).m_171488_(-6F, -33F, -1.8F, 1F, 2F, 0.25F, new CubeDeformation(0F))
				.m_171514_(74, 116).m_171488_(5F, -33F, -1.8F, 1F, 2F, 0.25F, new CubeDeformation(0F))
				.m_171514_(0, 81).m_171488_(-4F, -26F, -1.8F, 8F, 6F, 0.25F, new CubeDeformation(0F))
				.m_171514_(17, 81).m_171488_(-3F, -20F, -1.8F, 6F, 6F, 0.25F, new CubeDeformation(0F))
				.m_171514_(100, 95).m_171488_(-2F, -14F, -1.8F, 4F, 5F, 0.25F, new CubeDeformation(0F))
				.m_171514_(42, 88).m_171488_(-1F, -9F, -1.8F, 2F, 6F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Right-hand mirror of fan3; the first cube spans x 6 to 8 where fan3's spans -8 to -6.
		PartDefinition fan5 = mirror.m_171599_("fan5", CubeListBuilder.m_171558_().m_171514_(54, 81).m_171488_(6F, -36F, -2F, 2F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(37, 72).m_171488_(8F, -35F, -2F, 1F, 4F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 63).m_171488_(9F, -34F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(10, 111).m_171488_(7F, -33F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 63).m_171488_(10F, -33F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(20, 41).m_171488_(11F, -32F, -2F, 1F, 8F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 41).m_171488_(12F, -30F, -2F, 1F, 8F, 4F, new CubeDeformation(0F))
				.m_171514_(50, 63).m_171488_(13F, -28F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(60, 95).m_171488_(0F, -3F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(20, 111).m_171488_(7F, -39F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(70, 95).m_171488_(12F, -32F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(8, 0).m_171488_(6F, -33F, -1.5F, 1F, 22F, 3F, new CubeDeformation(0F))
				.m_171514_(46, 0).m_171488_(7F, -32F, -1.5F, 1F, 19F, 3F, new CubeDeformation(0F))
				.m_171514_(24, 0).m_171488_(5F, -31F, -1.5F, 1F, 21F, 3F, new CubeDeformation(0F))
				.m_171514_(90, 0).m_171488_(8F, -31F, -1.5F, 1F, 16F, 3F, new CubeDeformation(0F))
				.m_171514_(68, 25).m_171488_(9F, -29F, -1.5F, 1F, 13F, 3F, new CubeDeformation(0F))
				.m_171514_(104, 25).m_171488_(10F, -28F, -1.5F, 1F, 10F, 3F, new CubeDeformation(0F))
				.m_171514_(68, 0).m_171488_(4F, -26F, -1.5F, 1F, 18F, 3F, new CubeDeformation(0F))
				.m_171514_(26, 88).m_171488_(11F, -24F, -1.5F, 1F, 4F, 3F, new CubeDeformation(0F))
				.m_171514_(112, 0).m_171488_(3F, -20F, -1.5F, 1F, 14F, 3F, new CubeDeformation(0F))
				.m_171514_(112, 25).m_171488_(2F, -14F, -1.5F, 1F, 10F, 3F, new CubeDeformation(0F))
				.m_171514_(96, 63).m_171488_(1F, -9F, -1.5F, 1F, 6F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Eleven thin copies of fan5's inner columns, as flare3 is for fan3.
		fan5.m_171599_("flare5", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(6F, -33F, -1.8F, 1F, 22F, 0.25F, new CubeDeformation(0F))
				.m_171514_(79, 0).m_171488_(7F, -32F, -1.8F, 1F, 19F, 0.25F, new CubeDeformation(0F))
				.m_171514_(57, 0).m_171488_(5F, -31F, -1.8F, 1F, 21F, 0.25F, new CubeDeformation(0F))
				.m_171514_(123, 0).m_171488_(8F, -31F, -1.8F, 1F, 16F, 0.25F, new CubeDeformation(0F))
				.m_171514_(85, 25).m_171488_(9F, -29F, -1.8F, 1F, 13F, 0.25F, new CubeDeformation(0F))
				.m_171514_(120, 41).m_171488_(10F, -28F, -1.8F, 1F, 10F, 0.25F, new CubeDeformation(0F))
				.m_171514_(101, 0).m_171488_(4F, -26F, -1.8F, 1F, 18F, 0.25F, new CubeDeformation(0F))
				.m_171514_(30, 116).m_171488_(11F, -24F, -1.8F, 1F, 4F, 0.25F, new CubeDeformation(0F))
				.m_171514_(79, 25).m_171488_(3F, -20F, -1.8F, 1F, 14F, 0.25F, new CubeDeformation(0F))
				.m_171514_(123, 41).m_171488_(2F, -14F, -1.8F, 1F, 10F, 0.25F, new CubeDeformation(0F))
				.m_171514_(53, 88).m_171488_(1F, -9F, -1.8F, 1F, 6F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Right-hand mirror of fan2; the tall rim cubes run x 12 to 15.
		PartDefinition fan6 = mirror.m_171599_("fan6", CubeListBuilder.m_171558_().m_171514_(30, 25).m_171488_(14F, -25F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 25).m_171488_(13F, -23F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(50, 25).m_171488_(12F, -22F, -2F, 1F, 12F, 4F, new CubeDeformation(0F))
				.m_171514_(108, 81).m_171488_(11F, -13F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(30, 111).m_171488_(10F, -10F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(40, 111).m_171488_(3F, -4F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(96, 101).m_171488_(1F, -3F, -2F, 2F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(50, 111).m_171488_(1F, -2F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(60, 111).m_171488_(0F, -1F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(16, 53).m_171488_(11F, -20F, -1.5F, 1F, 7F, 3F, new CubeDeformation(0F))
				.m_171514_(90, 41).m_171488_(10F, -18F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(98, 41).m_171488_(9F, -16F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(106, 41).m_171488_(8F, -15F, -1.5F, 1F, 8F, 3F, new CubeDeformation(0F))
				.m_171514_(24, 53).m_171488_(7F, -13F, -1.5F, 1F, 7F, 3F, new CubeDeformation(0F))
				.m_171514_(104, 63).m_171488_(6F, -11F, -1.5F, 1F, 6F, 3F, new CubeDeformation(0F))
				.m_171514_(65, 72).m_171488_(5F, -10F, -1.5F, 1F, 5F, 3F, new CubeDeformation(0F))
				.m_171514_(34, 88).m_171488_(4F, -8F, -1.5F, 1F, 4F, 3F, new CubeDeformation(0F))
				.m_171514_(16, 116).m_171488_(3F, -6F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0F))
				.m_171514_(52, 116).m_171488_(2F, -4F, -1.5F, 1F, 1F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Ten thin copies of fan6's inner cubes.
		fan6.m_171599_("flare6", CubeListBuilder.m_171558_().m_171514_(79, 72).m_171488_(11F, -20F, -1.8F, 1F, 7F, 0.25F, new CubeDeformation(0F))
				.m_171514_(121, 63).m_171488_(10F, -18F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(124, 63).m_171488_(9F, -16F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(0, 72).m_171488_(8F, -15F, -1.8F, 1F, 8F, 0.25F, new CubeDeformation(0F))
				.m_171514_(82, 72).m_171488_(7F, -13F, -1.8F, 1F, 7F, 0.25F, new CubeDeformation(0F))
				.m_171514_(56, 88).m_171488_(6F, -11F, -1.8F, 1F, 6F, 0.25F, new CubeDeformation(0F))
				.m_171514_(112, 95).m_171488_(5F, -10F, -1.8F, 1F, 5F, 0.25F, new CubeDeformation(0F))
				.m_171514_(33, 116).m_171488_(4F, -8F, -1.8F, 1F, 4F, 0.25F, new CubeDeformation(0F))
				.m_171514_(77, 116).m_171488_(3F, -6F, -1.8F, 1F, 2F, 0.25F, new CubeDeformation(0F))
				.m_171514_(86, 116).m_171488_(2F, -4F, -1.8F, 1F, 1F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Right-hand mirror of fan1, with a single inner-face cube at x 5.
		PartDefinition fan7 = mirror.m_171599_("fan7", CubeListBuilder.m_171558_().m_171514_(80, 95).m_171488_(13F, -11F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(66, 81).m_171488_(11F, -10F, -2F, 2F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(60, 63).m_171488_(10F, -9F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(70, 63).m_171488_(9F, -8F, -2F, 1F, 5F, 4F, new CubeDeformation(0F))
				.m_171514_(47, 72).m_171488_(8F, -7F, -2F, 1F, 4F, 4F, new CubeDeformation(0F))
				.m_171514_(70, 111).m_171488_(11F, -7F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(118, 81).m_171488_(7F, -6F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(0, 88).m_171488_(6F, -5F, -2F, 1F, 3F, 4F, new CubeDeformation(0F))
				.m_171514_(107, 88).m_171488_(4F, -4F, -2F, 2F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(90, 95).m_171488_(3F, -3F, -2F, 1F, 2F, 4F, new CubeDeformation(0F))
				.m_171514_(80, 111).m_171488_(2F, -2F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(90, 111).m_171488_(13F, -8F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(100, 111).m_171488_(12F, -7F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(60, 116).m_171488_(5F, -5F, -1.5F, 1F, 1F, 3F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Single thin copy of fan7's one inner cube.
		fan7.m_171599_("flare7", CubeListBuilder.m_171558_().m_171514_(89, 116).m_171488_(5F, -5F, -1.8F, 1F, 1F, 0.25F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		// Right-hand mirror of fan0, with frame cubes only, so its flare below is empty as well.
		PartDefinition fan8 = mirror.m_171599_("fan8", CubeListBuilder.m_171558_().m_171514_(110, 111).m_171488_(7F, -3F, -2F, 1F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(56, 101).m_171488_(4F, -2F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				.m_171514_(70, 101).m_171488_(1F, -1F, -2F, 3F, 1F, 4F, new CubeDeformation(0F))
				, PartPose.m_171419_(0F, 0F, 0F));
		fan8.m_171599_("flare8", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

		// The mesh is paired with a 128 by 128 size; every texture offset above stays below 128.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Turns appear and flash into part state. It writes each field it touches on every call, so no
	 * value lingers from the previous call.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Clamped appear × 2.5: appear 0.2 gives 0.5, and any appear of 0.4 or more gives 1. The
		// same value goes into three mirror fields below.
		final float SG = Mth.m_14036_(appear * GROW, 0F, 1F);
		// Remaps appear from the 0.15..1 range onto 0..1: appear 0.575 gives (0.425 / 0.85) = 0.5.
		// Values at or below 0.15 give 0, and 1 or more gives 1.
		final float u = Mth.m_14036_((appear - OPEN_FROM) / (1F - OPEN_FROM), 0F, 1F);
		// Smoothstep inverted: 1 while folded, 0 once fully open
		final float fanOpen = 1F - (u * u * (3F - 2F * u));
		// Tied to appear alone; at appear 0 or below SG is 0 as well, and this flag is false.
		mirror.f_104207_ = appear > 0F;
		// The three fields get the same SG, so the whole tree is scaled evenly about mirror's
		// origin.
		mirror.f_233553_ = SG;
		mirror.f_233554_ = SG;
		mirror.f_233555_ = SG;
		// Any positive flash counts, however small; the flare parts ignore its size.
		final boolean flareOn = flash > 0F;
		
		// Each fan gets fanOpen times its FOLD constant, so the value eases from FOLDn at full
		// fold to 0 when open. At appear 0.575, fanOpen is 0.5 and fan0 gets 0.69813.
		fan0.f_104205_ = fanOpen * FOLD0;
		// Depth step is fanOpen × 0.06 × index; for fan0 the index is 0, so this is always 0 and
		// fan0 stays at the back of the stack.
		fan0.f_104202_ = fanOpen * STACK * (0F);
		flare0.f_104207_ = flareOn;

		fan1.f_104205_ = fanOpen * FOLD1;
		fan1.f_104202_ = fanOpen * STACK * (1F);
		flare1.f_104207_ = flareOn;

		fan2.f_104205_ = fanOpen * FOLD2;
		fan2.f_104202_ = fanOpen * STACK * (2F);
		flare2.f_104207_ = flareOn;

		fan3.f_104205_ = fanOpen * FOLD3;
		fan3.f_104202_ = fanOpen * STACK * (3F);
		flare3.f_104207_ = flareOn;

		// FOLD4 is zero, so only the depth step moves this fan: up to 0.24 at full fold.
		fan4.f_104205_ = fanOpen * FOLD4;
		fan4.f_104202_ = fanOpen * STACK * (4F);
		flare4.f_104207_ = flareOn;

		fan5.f_104205_ = fanOpen * FOLD5;
		fan5.f_104202_ = fanOpen * STACK * (5F);
		flare5.f_104207_ = flareOn;

		fan6.f_104205_ = fanOpen * FOLD6;
		fan6.f_104202_ = fanOpen * STACK * (6F);
		flare6.f_104207_ = flareOn;

		fan7.f_104205_ = fanOpen * FOLD7;
		fan7.f_104202_ = fanOpen * STACK * (7F);
		flare7.f_104207_ = flareOn;

		fan8.f_104205_ = fanOpen * FOLD8;
		// Largest step: 0.48 at full fold, falling to 0 once appear reaches 1.
		fan8.f_104202_ = fanOpen * STACK * (8F);
		flare8.f_104207_ = flareOn;

	}

	/**
	 * Draws the whole tree from mirror using the caller's light and colour; it poses nothing
	 * itself, so it shows whatever m_6973_ last set.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		mirror.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
	}

	/**
	 * Draws the same part tree a second time, with a fixed light value and a grey tint based on
	 * flash. The caller supplies the vertex consumer, so the texture and render type come from
	 * outside.
	 */
	public void renderGlow(PoseStack poseStack, VertexConsumer vertexConsumer, int packedOverlay) {
		// flash 0 or below gives 0.55, flash 0.5 gives 0.55 + 0.45 × 0.5 = 0.775, and flash of 1
		// or more gives 1.
		final float lvl = GLOW_REST + (1F - GLOW_REST) * Mth.m_14036_(flash, 0F, 1F);
		// Alpha is held at 1 and r, g, b all use lvl, so the glow keeps the texture's colours and
		// only its brightness changes.
		mirror.m_104306_(poseStack, vertexConsumer, 15728880, packedOverlay, lvl, lvl, lvl, 1F);
	}
}
