/*
 * Builds three head models in code and draws one of them over a head part that the caller has
 * already posed. Each static create method assembles a mesh whose root has a child named "head",
 * with further pieces attached to it, some chained parent to child. The constructor takes a part
 * baked from such a mesh and looks up "head" and whichever names in HANGING exist under it. On
 * each call, render passes headPart to this.head.m_104315_ and rewrites f_104203_ on each hanging
 * piece from its stored value and the head's pitch. It then hands the pose stack, vertex consumer,
 * light and overlay to m_104301_. Layer and texture constants come in ATLAS, LILITH and YORK sets
 * whose names match the create methods, but nothing in this class links them, so the caller makes
 * the pairing.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Code-built satellite head models.
 * Hair is built from hinged pieces; the hanging pieces swing back against the head's pitch.
 */
public final class SatelliteHeadModel {
	/**
	 * The layer locations share the "inomissing" namespace and the "main" layer name. Each name
	 * matches one create method below, but the link between a location and its builder is made
	 * wherever the caller registers them.
	 */
	public static final ModelLayerLocation ATLAS = new ModelLayerLocation(new ResourceLocation("inomissing", "satellite_atlas_head"), "main");
	public static final ModelLayerLocation LILITH = new ModelLayerLocation(new ResourceLocation("inomissing", "satellite_lilith_head"), "main");
	public static final ModelLayerLocation YORK = new ModelLayerLocation(new ResourceLocation("inomissing", "satellite_york_head"), "main");

	/**
	 * The texture paths sit under textures/models/ in the same namespace. render takes a
	 * VertexConsumer rather than a texture, so the caller chooses which texture is bound.
	 */
	public static final ResourceLocation ATLAS_TEXTURE = new ResourceLocation("inomissing", "textures/models/satellite_atlas_head.png");
	public static final ResourceLocation LILITH_TEXTURE = new ResourceLocation("inomissing", "textures/models/satellite_lilith_head.png");
	public static final ResourceLocation YORK_TEXTURE = new ResourceLocation("inomissing", "textures/models/satellite_york_head.png");

	/**
	 * These names must match the child names given to m_171599_ exactly. The constructor drops a
	 * name it doesn't find instead of failing, so a misspelt entry just leaves that piece
	 * unadjusted. createAtlas supplies strand_r and strand_l, createYork supplies the tail and
	 * cheek pairs, and createLilith supplies none of them.
	 */
	private static final String[] HANGING = {"strand_r", "strand_l", "tail_r", "tail_l", "cheek_r", "cheek_l"};

	private final ModelPart head;
	/**
	 * Built once in the constructor with Stream.toList, so it is unmodifiable and follows the
	 * order of HANGING.
	 */
	private final List<ModelPart> hanging;

	/**
	 * The part must have a child named "head"; every create method here puts one directly under
	 * the mesh root.
	 */
	public SatelliteHeadModel(ModelPart part) {
		this.head = part.m_171324_("head");
		// Each name is checked with m_233562_ before m_171324_ is called, mapped to null when
		// absent, and filtered out. For a Lilith part the list therefore ends up empty, and
		// render's loop does nothing.
		this.hanging = Stream.of(HANGING).map(name -> head.m_233562_(name) ? head.m_171324_(name) : null).filter(Objects::nonNull).toList();
	}

	public void render(ModelPart headPart, PoseStack pose, VertexConsumer verts, int light, int overlay) {
		// Runs before anything else so that this.head takes its state from headPart on every call.
		// The loop below then overrides only the hanging children.
		this.head.m_104315_(headPart);
		// Hanging hair keeps pointing down when the head pitches forward.
		for (ModelPart hang : hanging) {
			// The value is computed from the stored m_233566_().f_171408_ rather than from the
			// piece's current f_104203_, so it doesn't compound across frames. Only a positive
			// head value counts: a stored -0.06 with a headPart.f_104203_ of 0.5 gives -0.56. A
			// headPart value of -0.3 is clamped to 0, so the piece stays at -0.06.
			hang.f_104203_ = hang.m_233566_().f_171408_ - Math.max(0.0F, headPart.f_104203_);
		}
		// Drawing comes last, so the hanging values just written are the ones used.
		this.head.m_104301_(pose, verts, light, overlay);
	}

	/**
	 * Builds the Atlas mesh: one "head" child holding the face, cap and side boxes. Separate
	 * children are added for nine flicks, a three-level ahoge chain, two ears and the two front
	 * strands named in HANGING.
	 */
	public static LayerDefinition createAtlas() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// The first two boxes (8 by 8 by 7 at -4, -8, -3 and 8 by 8 by 1 at -4, -8, -4) appear
		// with the same sizes and positions in all three heads; the remaining boxes differ per
		// head.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
						.m_171514_(29, 11).m_171496_(-4F, -8F, -3F, 8F, 8F, 7F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 0).m_171496_(-4F, -8F, -4F, 8F, 8F, 1F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(0, 40).m_171496_(-4.2F, -10.4F, -3.7F, 8.5F, 1.5F, 8.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 26).m_171496_(-5.23F, -9.4F, -4.6F, 10.5F, 4.0F, 10.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 25).m_171496_(-4.45F, -8.2F, -5.05F, 9.0F, 4.25F, 1.5F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(41, 26).m_171496_(-5.75F, -8.7F, -2.6F, 2.0F, 5.0F, 7.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(34, 38).m_171496_(3.85F, -8.7F, -2.6F, 2.0F, 5.0F, 7.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(19, 18).m_171496_(-5.05F, -6.2F, -4.9F, 1.5F, 3.5F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 25).m_171496_(3.6F, -6.2F, -4.9F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(36, 0).m_171496_(-4.85F, -8.6F, 3.2F, 9.5F, 6.5F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(42, 50).m_171496_(-4.1F, -3.2F, 2.9F, 8.0F, 3.0F, 2.0F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.f_171404_);

		// Right and left flicks mirror each other: the first and fifth pose arguments change sign
		// (-4.6 with 0.5 here, against 4.6 with -0.5 for flick_l1). The box's first argument is
		// -3F here and 0F on the left.
		head.m_171599_("flick_r1", CubeListBuilder.m_171558_().m_171514_(31, 32).m_171496_(-3F, -0.75F, -1F, 3F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-4.6F, -5.4F, 2.6F, 0F, 0.5F, 0.25F));
		head.m_171599_("flick_r2", CubeListBuilder.m_171558_().m_171514_(52, 43).m_171496_(-3F, -0.75F, -1F, 3F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-4.5F, -4F, 3.6F, 0F, 0.65F, -0.25F));
		head.m_171599_("flick_r3", CubeListBuilder.m_171558_().m_171514_(55, 15).m_171496_(-2.5F, -0.75F, -1F, 2.5F, 1.5F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-3.9F, -2.9F, 3.4F, 0F, 0.5F, -0.6F));
		head.m_171599_("flick_l1", CubeListBuilder.m_171558_().m_171514_(42, 55).m_171496_(0F, -0.75F, -1F, 3F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(4.6F, -5.8F, 2.6F, 0F, -0.5F, -0.4F));
		head.m_171599_("flick_l2", CubeListBuilder.m_171558_().m_171514_(52, 55).m_171496_(0F, -0.75F, -1F, 3F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(4.5F, -4.4F, 3.6F, 0F, -0.65F, -0.05F));
		head.m_171599_("flick_l3", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171496_(0F, -0.75F, -1F, 2.5F, 1.5F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(3.9F, -2.9F, 3.4F, 0F, -0.5F, 0.45F));
		// The three back flicks share one box shape and differ only in texture offset and pose.
		head.m_171599_("flick_b1", CubeListBuilder.m_171558_().m_171514_(42, 59).m_171496_(-1.25F, -0.5F, 0F, 2.5F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(2.6F, -3.4F, 4.6F, -0.15F, 0.2F, 0F));
		head.m_171599_("flick_b2", CubeListBuilder.m_171558_().m_171514_(51, 59).m_171496_(-1.25F, -0.5F, 0F, 2.5F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-0.4F, -2.7F, 4.2F, -0.25F, 0F, 0F));
		head.m_171599_("flick_b3", CubeListBuilder.m_171558_().m_171514_(0, 62).m_171496_(-1.25F, -0.5F, 0F, 2.5F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-3F, -3.5F, 4.5F, -0.15F, -0.25F, 0F));

		// The returned PartDefinition is kept so the next piece hangs from it rather than from
		// head. ahoge_tip is placed relative to ahoge, and ahoge_end relative to ahoge_tip, so
		// changing ahoge's pose moves both pieces above it.
		PartDefinition ahoge = head.m_171599_("ahoge", CubeListBuilder.m_171558_().m_171514_(42, 26).m_171496_(-0.75F, -2F, -0.75F, 1.5F, 2.5F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(0.5F, -10F, 0.3F, 0.35F, 0F, 0.12F));
		// This is the only Atlas box with a non-zero CubeDeformation (-0.06F).
		PartDefinition tip = ahoge.m_171599_("ahoge_tip", CubeListBuilder.m_171558_().m_171514_(52, 28).m_171496_(-0.75F, -1.5F, -0.75F, 1.5F, 2F, 1.5F, new CubeDeformation(-0.06F), 0.5F, 0.5F), PartPose.m_171423_(0F, -1.7F, 0F, 0.35F, 0F, -0.45F));
		tip.m_171599_("ahoge_end", CubeListBuilder.m_171558_().m_171514_(25, 18).m_171496_(-0.5F, -1.5F, -0.5F, 1F, 1.5F, 1F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(0F, -1.2F, 0F, 0.35F, 0F, -0.6F));

		// ear_r holds two boxes and ear_l holds four, so the ears aren't mirror copies, and an
		// edit to one side doesn't carry over to the other.
		head.m_171599_("ear_r", CubeListBuilder.m_171558_().m_171514_(55, 9).m_171496_(-1.5F, 0F, -1.25F, 2F, 3.5F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(40, 30).m_171496_(-1.3F, 3.1F, -0.9F, 1.5F, 1F, 2F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.m_171423_(-4.4F, -4.2F, 0.3F, 0.15F, 0F, 0.35F));
		head.m_171599_("ear_l", CubeListBuilder.m_171558_().m_171514_(31, 26).m_171496_(-0.6F, -1.3F, -1.6F, 2F, 2.5F, 3.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(57, 24).m_171496_(-0.1F, -1.6F, -1.1F, 1F, 3F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(0, 31).m_171496_(1.2F, -0.9F, -1.1F, 2F, 2F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(58, 36).m_171496_(2.9F, -0.5F, -0.8F, 1F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.m_171423_(4.6F, -3F, 0.3F, 0F, 0F, 0.35F));

		// strand_r and strand_l are named in HANGING, so render rewrites their f_104203_ on every
		// call; their other settings stay as given here.
		head.m_171599_("strand_r", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171496_(-0.4F, -0.5F, -0.35F, 1F, 8.5F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(23, 19).m_171496_(-1.45F, 7.5F, -0.45F, 2.5F, 1.5F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F)
				.m_171514_(0, 9).m_171496_(-0.95F, 7F, -0.51F, 1.5F, 2.5F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F),
				PartPose.m_171423_(-4.15F, -4.2F, -4.75F, -0.06F, 0F, -0.14F));
		head.m_171599_("strand_l", CubeListBuilder.m_171558_().m_171514_(52, 9).m_171496_(-0.52F, -0.5F, -0.35F, 1F, 8.5F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(13, 20).m_171496_(-1.6F, 7.5F, -0.45F, 2.5F, 1.5F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F)
				.m_171514_(5, 9).m_171496_(-1.1F, 7F, -0.51F, 1.5F, 2.5F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F),
				PartPose.m_171423_(4.25F, -4.2F, -4.75F, -0.06F, 0F, 0.14F));
		// The mesh is returned with the pair 128, 160; Lilith uses 128, 128 and York uses 128,
		// 192, so each layer keeps its own pair.
		return LayerDefinition.m_171565_(mesh, 128, 160);
	}

	/**
	 * Builds the Lilith mesh: a "head" child with its boxes, side and back flicks (two of which
	 * carry a child tip), and a three-level ahoge chain. None of its part names are in HANGING, so
	 * render leaves every piece as built.
	 */
	public static LayerDefinition createLilith() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
						.m_171514_(29, 16).m_171496_(-4F, -8F, -3F, 8F, 8F, 7F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 0).m_171496_(-4F, -8F, -4F, 8F, 8F, 1F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(22, 43).m_171496_(-3.75F, -9.4F, -3.45F, 7.5F, 1.5F, 7.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(10, 31).m_171496_(-4.55F, -8.7F, -4.45F, 9.0F, 3.0F, 9.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(18, 0).m_171496_(-4.7F, -8.5F, -5.15F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(11, 26).m_171496_(-3.6F, -8.8F, -5.55F, 4.0F, 3.5F, 1.0F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(0, 22).m_171496_(0.15F, -8.45F, -5.05F, 4.5F, 4.5F, 1.0F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(0, 18).m_171496_(-4.9F, -7.9F, -3.9F, 1.5F, 6.5F, 8.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(52, 16).m_171496_(3.45F, -7.9F, -3.7F, 1.5F, 2.5F, 3.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(46, 31).m_171496_(3.4F, -7.95F, -0.8F, 1.5F, 6.5F, 5.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(42, 52).m_171496_(-4.3F, -8.1F, 3.3F, 8.5F, 5.5F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(11, 18).m_171496_(-3.8F, -3.1F, 3F, 7.5F, 2.5F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.f_171404_);
		// The second m_171599_ is called on the value returned for flick_r1, so flick_r1t hangs
		// from flick_r1. Its offset of -1.8F is measured from flick_r1's pose, not from head.
		head.m_171599_("flick_r1", CubeListBuilder.m_171558_().m_171514_(11, 22).m_171496_(-2F, -0.75F, -1F, 2.5F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-4.2F, -5F, 1F, 0F, 0.25F, -0.1F))
				.m_171599_("flick_r1t", CubeListBuilder.m_171558_().m_171514_(29, 18).m_171496_(-1.5F, -0.5F, -0.75F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-1.8F, 0.1F, 0F, 0F, 0F, 0.35F));
		head.m_171599_("flick_r2", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171496_(-2F, -0.5F, -0.75F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-4F, -3F, 2.4F, 0F, 0.4F, -0.5F));
		// Chained the same way as flick_r1, with the signs flipped: an offset of 1.8F and a last
		// argument of -0.35F, against -1.8F and 0.35F.
		head.m_171599_("flick_l1", CubeListBuilder.m_171558_().m_171514_(20, 22).m_171496_(-0.5F, -0.75F, -1F, 2.5F, 1.5F, 2F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(4.2F, -5.6F, 2.9F, 0F, -0.3F, 0.05F))
				.m_171599_("flick_l1t", CubeListBuilder.m_171558_().m_171514_(19, 26).m_171496_(-0.5F, -0.5F, -0.75F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(1.8F, 0.1F, 0F, 0F, 0F, -0.35F));
		head.m_171599_("flick_l2", CubeListBuilder.m_171558_().m_171514_(37, 31).m_171496_(0F, -0.5F, -0.75F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(4F, -3.2F, 2.9F, 0F, -0.4F, 0.45F));
		// flick_l0 has no right-side partner, so Lilith's side flicks are not symmetric.
		head.m_171599_("flick_l0", CubeListBuilder.m_171558_().m_171514_(44, 31).m_171496_(0F, -0.5F, -0.75F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(4F, -7.6F, 1.4F, 0F, -0.2F, -0.45F));
		head.m_171599_("flick_b1", CubeListBuilder.m_171558_().m_171514_(54, 31).m_171496_(-1F, -0.5F, 0F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-3F, -2.6F, 4.2F, -0.3F, -0.5F, 0F));
		head.m_171599_("flick_b2", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171496_(-1F, -0.5F, 0F, 2F, 1F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(2.4F, -2.5F, 4.2F, -0.3F, 0.4F, 0F));

		// Chained ahoge to ahoge_mid to ahoge_tip as in Atlas, with only the middle link given a
		// negative deformation (-0.04F).
		PartDefinition ahoge = head.m_171599_("ahoge", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171496_(-0.75F, -2F, -0.5F, 1.5F, 2.5F, 1F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(0F, -9.1F, 0F, 0.1F, 0F, -0.45F));
		PartDefinition mid = ahoge.m_171599_("ahoge_mid", CubeListBuilder.m_171558_().m_171514_(58, 16).m_171496_(-0.5F, -1.5F, -0.5F, 1F, 2F, 1F, new CubeDeformation(-0.04F), 0.5F, 0.5F), PartPose.m_171423_(0F, -1.8F, 0F, 0.1F, 0F, 0.75F));
		mid.m_171599_("ahoge_tip", CubeListBuilder.m_171558_().m_171514_(52, 16).m_171496_(-0.25F, -1.5F, -0.25F, 0.5F, 2F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(0F, -1.2F, 0F, 0.1F, 0F, 0.8F));
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Builds the York mesh: a "head" child with face, hair and side boxes, plus goggles, two buns,
	 * a rod, and the four hanging pieces cheek_r, cheek_l, tail_r and tail_l.
	 */
	public static LayerDefinition createYork() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
						.m_171514_(29, 11).m_171496_(-4F, -8F, -3F, 8F, 8F, 7F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 0).m_171496_(-4F, -8F, -4F, 8F, 8F, 1F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(9, 62).m_171496_(-3.8F, -9.2F, -3.4F, 7.5F, 1.5F, 7F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(23, 50).m_171496_(-4.5F, -8.6F, -4.4F, 9.0F, 2.5F, 9.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 16).m_171496_(-4.47F, -8.25F, -4.95F, 9.0F, 5.0F, 1.0F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(0, 18).m_171496_(-4.75F, -7.6F, -3.6F, 1.0F, 4.5F, 8.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(18, 18).m_171496_(3.75F, -7.6F, -3.6F, 1.0F, 4.5F, 8.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 71).m_171496_(-4.25F, -7.9F, 3.46F, 8.5F, 7.0F, 1.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(38, 62).m_171496_(-4.88F, -8.4F, -4.2F, 0.5F, 1.0F, 7.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(47, 63).m_171496_(4.38F, -8.4F, -4.2F, 0.5F, 1.0F, 7.5F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(0, 22).m_171496_(-5.8F, -5.05F, -1.25F, 1.5F, 3.5F, 2.5F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(8, 22).m_171496_(4.3F, -5.05F, -1.25F, 1.5F, 3.5F, 2.5F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(20, 13).m_171496_(-5.75F, -4.55F, -1.75F, 1.5F, 2.5F, 3.5F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(17, 19).m_171496_(4.25F, -4.55F, -1.75F, 1.5F, 2.5F, 3.5F, new CubeDeformation(0F), 0.25F, 0.25F),
				PartPose.f_171404_);

		// The goggles are a single child of five boxes, so all five move together under this one
		// pose.
		head.m_171599_("goggles", CubeListBuilder.m_171558_()
						.m_171514_(0, 40).m_171496_(-4.35F, -1F, -0.5F, 4F, 2F, 1F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(15, 36).m_171496_(-3.8F, -1.35F, -0.45F, 3F, 2.75F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(10, 40).m_171496_(0.35F, -1F, -0.5F, 4F, 2F, 1F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(23, 36).m_171496_(0.8F, -1.35F, -0.45F, 3F, 2.75F, 0.75F, new CubeDeformation(0F), 0.25F, 0.25F)
						.m_171514_(56, 0).m_171496_(-0.5F, -0.5F, -0.3F, 1F, 1F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.m_171423_(0F, -8.7F, -4.3F, -0.5F, 0F, 0F));

		// cheek_r and cheek_l are in HANGING and get their f_104203_ rewritten on every render.
		// cheek_l's long box is 7.5F against cheek_r's 6.5F, so the pair is not a mirror copy.
		head.m_171599_("cheek_r", CubeListBuilder.m_171558_().m_171514_(59, 16).m_171496_(-0.5F, 0F, -0.4F, 1F, 6.5F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(-3.95F, -5.6F, -4.65F, 0F, 0F, 0.04F));
		head.m_171599_("cheek_l", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171496_(-0.5F, 0F, -0.4F, 1F, 7.5F, 0.5F, new CubeDeformation(0F), 0.5F, 0.5F), PartPose.m_171423_(3.95F, -5.6F, -4.65F, 0F, 0F, -0.04F));

		// The buns mirror each other in the first and last pose arguments (-5.4F with 0.15F
		// against 5.4F with -0.15F). Their box offsets and texture offsets still differ slightly.
		head.m_171599_("bun_r", CubeListBuilder.m_171558_()
						.m_171514_(36, 26).m_171496_(-1.25F, -1.5F, -1.5F, 2.5F, 3F, 3.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(50, 0).m_171496_(-0.95F, -2F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(10, 56).m_171496_(-0.9F, -1F, -2F, 2F, 2F, 4F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(26, 3).m_171496_(-1.75F, -1.5F, -1F, 1F, 3F, 2F, new CubeDeformation(0.05F), 0.25F, 0.25F)
						.m_171514_(20, 0).m_171496_(-1.78F, -1F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0.05F), 0.25F, 0.25F),
				PartPose.m_171423_(-5.4F, -8.9F, 1.8F, 0F, 0F, 0.15F));
		head.m_171599_("bun_l", CubeListBuilder.m_171558_()
						.m_171514_(53, 26).m_171496_(-1.25F, -1.5F, -1.5F, 2.5F, 3F, 3.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(18, 18).m_171496_(-1.05F, -2F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(31, 62).m_171496_(-1.1F, -1F, -2F, 2F, 2F, 4F, new CubeDeformation(0F), 0.5F, 0.5F)
						.m_171514_(25, 23).m_171496_(0.75F, -1.5F, -1F, 1F, 3F, 2F, new CubeDeformation(0.05F), 0.25F, 0.25F)
						.m_171514_(0, 28).m_171496_(0.78F, -1F, -1.5F, 1F, 2F, 3F, new CubeDeformation(0.05F), 0.25F, 0.25F),
				PartPose.m_171423_(5.4F, -8.9F, 1.8F, 0F, 0F, -0.15F));

		// Each tail is one part of three stacked boxes starting at 0F, 5.5F and 10F, so the whole
		// tail moves as one rigid unit when render rewrites its f_104203_.
		head.m_171599_("tail_r", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171496_(-1F, 0F, -1F, 2F, 6F, 2F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(54, 38).m_171496_(-1.15F, 5.5F, -1.1F, 2.5F, 5F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(40, 0).m_171496_(-0.75F, 10F, -0.75F, 1.5F, 4F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.m_171423_(-5.6F, -7.2F, 3.1F, 0.2F, 0F, -0.04F));
		head.m_171599_("tail_l", CubeListBuilder.m_171558_().m_171514_(10, 18).m_171496_(-1F, 0F, -1F, 2F, 6F, 2F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(19, 71).m_171496_(-1.35F, 5.5F, -1.1F, 2.5F, 5F, 2.5F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(47, 38).m_171496_(-0.75F, 10F, -0.75F, 1.5F, 4F, 1.5F, new CubeDeformation(0F), 0.5F, 0.5F),
				PartPose.m_171423_(5.6F, -7.2F, 3.1F, 0.2F, 0F, 0.04F));

		// The rod is two boxes in one part; its long box uses CubeDeformation(-0.2F), the only
		// negative deformation in York.
		head.m_171599_("rod", CubeListBuilder.m_171558_().m_171514_(59, 23).m_171496_(-0.5F, -1F, -0.5F, 1F, 1.5F, 1F, new CubeDeformation(0F), 0.5F, 0.5F)
				.m_171514_(36, 0).m_171496_(-0.5F, -10.2F, -0.5F, 1F, 10F, 1F, new CubeDeformation(-0.2F), 0.5F, 0.5F),
				PartPose.m_171423_(5.1F, -4.6F, -0.2F, -0.18F, 0F, 0.08F));
		return LayerDefinition.m_171565_(mesh, 128, 192);
	}
}
