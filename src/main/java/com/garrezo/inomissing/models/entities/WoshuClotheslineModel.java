package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Folding clothesline — a pair of posts on braces with a single rope strung
 * between them. The rope and clothespins are only shown in the deployed pose
 * (see {@link #m_6973_}).
 *
 * Each rope segment takes an explicit position with no parent transform, so the
 * pins always read as hung from it. Lengths passed in by the renderer are blocks
 * and are scaled here to 1/16-block pixels.
 */
public class WoshuClotheslineModel<T extends Entity> extends EntityModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "woshu_clothesline"), "main");

	/** Dimensions of the stand, in 1/16-block pixels. */
	private static final float POST_H = 32.0F;        // post box height
	private static final float ABOVE = 0.75F;         // bar offset above the rope ends
	private static final float SAG = 1.6F;            // rope drop at the span edges
	private static final float ROPE_L = 6.0F;         // nominal rope segment length used for scaling
	private static final float PEG_GAP = 3.2F;        // clothespin offset on each side of a peg position

	// Pose parameters — assigned by the renderer each frame.
	public float half = 1.5F;                         // rope half-span in blocks
	public float drop = 2.0F;                         // post offset in blocks
	public float thick = 1.0F;                        // scale multiplier for the stand, rope and clothespins
	public float rise = 1.0F;                         // 1 = fully deployed, 0 = fully packed
	public float sway = 0.0F;                         // clothespin tilt angle (rad)
	public float[] pegs = {0.0F};                     // clothespin pair positions along the line, in blocks

	private final ModelPart root;
	private final ModelPart[] posts = new ModelPart[2];    // [0] = +x side, [1] = -x side
	private final ModelPart[] bars = new ModelPart[2];
	private final ModelPart[] braces = new ModelPart[4];
	private final ModelPart[] knots = new ModelPart[2];
	/**
	 * The segment count sets how finely the sag is sampled; any change must be matched by the rope
	 * parts defined in the layer.
	 */
	private final ModelPart[] line = new ModelPart[8];   // rope segments
	private final ModelPart peg;                          // single part drawn once per clothespin

	public WoshuClotheslineModel(ModelPart root) {
		this.root = root;
		posts[0] = root.m_171324_("postLeft");
		posts[1] = root.m_171324_("postRight");
		bars[0] = root.m_171324_("barLeft");
		bars[1] = root.m_171324_("barRight");
		braces[0] = root.m_171324_("braceLeftFront");
		braces[1] = root.m_171324_("braceLeftBack");
		braces[2] = root.m_171324_("braceRightFront");
		braces[3] = root.m_171324_("braceRightBack");
		knots[0] = root.m_171324_("knotLeft");
		knots[1] = root.m_171324_("knotRight");

		// rope built from 8 sticks
		for (int i = 0; i < line.length; i++) {
			// Part names rope0 to rope7 must exist in createBodyLayer; the loop depends on
			// line.length being 8.
			line[i] = root.m_171324_("rope" + i);
		}

		// clothespin — single part, drawn once per pin position
		peg = root.m_171324_("peg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// clothespin — two vertical prongs, a centre block and two caps
		partdefinition.m_171599_("peg",
				CubeListBuilder.m_171558_()
						.m_171514_(30, 13)
						.m_171481_(-0.55F, -2.0F, -1.3F, 1.1F, 5.0F, 0.7F)
						.m_171514_(30, 13)
						.m_171481_(-0.55F, -2.0F, 0.6F, 1.1F, 5.0F, 0.7F)
						.m_171514_(34, 13)
						.m_171481_(-0.7F, -1.0F, -0.6F, 1.4F, 1.2F, 1.2F)
						.m_171514_(30, 20)
						.m_171481_(-0.6F, -3.5F, -1.75F, 1.2F, 1.5F, 0.85F)
						.m_171514_(30, 20)
						.m_171481_(-0.6F, -3.5F, 0.9F, 1.2F, 1.5F, 0.85F),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// rope built from 8 connected sticks
		partdefinition.m_171599_("rope0",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 40)
						.m_171481_(0.0F, -0.4F, -0.4F, 6.15F, 0.8F, 0.8F),
				PartPose.m_171423_(-24.0F, -1.6F, 0.0F, 0.0F, 0.0F, 0.1161F));

		partdefinition.m_171599_("rope1",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 43)
						.m_171481_(0.0F, -0.43F, -0.43F, 6.15F, 0.86F, 0.86F),
				PartPose.m_171423_(-18.0F, -0.9F, 0.0F, 0.0F, 0.0F, 0.0831F));

		partdefinition.m_171599_("rope2",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 40)
						.m_171481_(0.0F, -0.4F, -0.4F, 6.15F, 0.8F, 0.8F),
				PartPose.m_171423_(-12.0F, -0.4F, 0.0F, 0.0F, 0.0F, 0.05F));

		partdefinition.m_171599_("rope3",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 43)
						.m_171481_(0.0F, -0.43F, -0.43F, 6.15F, 0.86F, 0.86F),
				PartPose.m_171423_(-6.0F, -0.1F, 0.0F, 0.0F, 0.0F, 0.0167F));

		partdefinition.m_171599_("rope4",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 40)
						.m_171481_(0.0F, -0.4F, -0.4F, 6.15F, 0.8F, 0.8F),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0167F));

		partdefinition.m_171599_("rope5",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 43)
						.m_171481_(0.0F, -0.43F, -0.43F, 6.15F, 0.86F, 0.86F),
				PartPose.m_171423_(6.0F, -0.1F, 0.0F, 0.0F, 0.0F, -0.05F));

		partdefinition.m_171599_("rope6",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 40)
						.m_171481_(0.0F, -0.4F, -0.4F, 6.15F, 0.8F, 0.8F),
				PartPose.m_171423_(12.0F, -0.4F, 0.0F, 0.0F, 0.0F, -0.0831F));

		partdefinition.m_171599_("rope7",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 43)
						.m_171481_(0.0F, -0.43F, -0.43F, 6.15F, 0.86F, 0.86F),
				PartPose.m_171423_(18.0F, -0.9F, 0.0F, 0.0F, 0.0F, -0.1161F));

		// knots — small boxes at each rope end
		partdefinition.m_171599_("knotLeft",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 21)
						.m_171481_(-1.6F, -0.6F, -1.6F, 3.2F, 1.2F, 3.2F),
				PartPose.m_171419_(24.0F, -1.6F, 0.0F));

		partdefinition.m_171599_("knotRight",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 21)
						.m_171481_(-1.6F, -0.6F, -1.6F, 3.2F, 1.2F, 3.2F),
				PartPose.m_171419_(-24.0F, -1.6F, 0.0F));

		// diagonal braces — boxes tilted ~45deg
		partdefinition.m_171599_("braceLeftFront",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 13)
						.m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.2F),
				PartPose.m_171423_(24.0F, 3.25F, -0.9F, -0.7854F, 0.0F, 0.0F));
		partdefinition.m_171599_("braceLeftBack",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 13)
						.m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.2F),
				PartPose.m_171423_(24.0F, 3.25F, 0.9F, 0.7854F, 0.0F, 0.0F));
		partdefinition.m_171599_("braceRightFront",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 13)
						.m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.2F),
				PartPose.m_171423_(-24.0F, 3.25F, -0.9F, -0.7854F, 0.0F, 0.0F));
		partdefinition.m_171599_("braceRightBack",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 13)
						.m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.2F),
				PartPose.m_171423_(-24.0F, 3.25F, 0.9F, 0.7854F, 0.0F, 0.0F));

		// horizontal cross-bars on top of the posts
		partdefinition.m_171599_("barLeft",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 0)
						.m_171481_(-1.0F, -1.5F, -5.0F, 2.0F, 1.5F, 10.0F),
				PartPose.m_171419_(24.0F, -2.35F, 0.0F));
		partdefinition.m_171599_("barRight",
				CubeListBuilder.m_171558_()
						.m_171514_(12, 0)
						.m_171481_(-1.0F, -1.5F, -5.0F, 2.0F, 1.5F, 10.0F),
				PartPose.m_171419_(-24.0F, -2.35F, 0.0F));

		// vertical posts
		partdefinition.m_171599_("postLeft",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0)
						.m_171481_(-1.25F, -32.0F, -1.25F, 2.5F, 32.0F, 2.5F),
				PartPose.m_171419_(24.0F, 32.0F, 0.0F));
		partdefinition.m_171599_("postRight",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0)
						.m_171481_(-1.25F, -32.0F, -1.25F, 2.5F, 32.0F, 2.5F),
				PartPose.m_171419_(-24.0F, 32.0F, 0.0F));

		// Texture offsets above assume a 64×64 texture.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	private float ropeY(float x, float halfLength) {
		float t = halfLength > 0 ? x / halfLength : 0;
		// Parabolic sag: 0 at the centre and -1.6 * thick at x = ±halfLength, which matches
		// sagBase and the knot height. A halfLength of zero or less gives a flat rope instead of
		// dividing by zero. Values of x beyond the span are not clamped, so the curve just
		// continues past the ends.
		return -1.6F * this.thick * t * t;
	}

	private static void place(ModelPart part, float x, float y, float z, float s, boolean visible) {
		part.m_104227_(x, y, z);
		// One scale value is applied to all three axes. Callers that need a different Y or X scale
		// overwrite it afterwards.
		part.f_233553_ = s;
		part.f_233554_ = s;
		part.f_233555_ = s;
		part.f_104207_ = visible;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float spanX = this.half * 16.0F;
		float postTopY = this.drop * 16.0F;
		float s = this.thick;
		// Rise is clamped, so values outside 0..1 pose the same as the nearest end.
		float rp = Mth.m_14036_(this.rise, 0.0F, 1.0F);
		float sagBase = -SAG * s;                        // rope height at the span edges
		// Shifts every part above the posts down as rise drops. With the defaults (drop 2, thick
		// 1) the post top sits at 32 and the bar line at -1.6 - 0.75 = -2.35, so the full travel
		// is 34.35; rise 0.5 gives a slide of 17.175, and rise 1 gives 0.
		float slide = (1.0F - rp) * (postTopY - (sagBase - ABOVE * s));   // moves the rig down as it packs

		// posts, bars, knots and braces on each side
		for (int side = 0; side < 2; side++) {
			// This is the signed x position of the side: +spanX for index 0 and -spanX for index
			// 1, matching the array order.
			float sgn = side == 0 ? spanX : -spanX;
			ModelPart post = posts[side];
			place(post, sgn, postTopY, 0.0F, s, true);
			// The post's Y scale is chosen so it reaches from its base up to the bar line. With
			// the defaults, 34.35 / 32 ≈ 1.073 at full rise. The 0.001 floor keeps a fully packed
			// post from collapsing to a zero scale.
			post.f_233554_ = Math.max(0.001F, rp) * (postTopY - (sagBase - ABOVE * s)) / POST_H;   // post height follows rise; floor keeps the scale non-zero
			// Bars, knots and braces hide once rise is 0.05 or less. The rope hides sooner, at
			// 0.85 or less.
			place(bars[side], sgn, -2.35F * s + slide, 0.0F, s, rp > 0.05F);
			place(knots[side], sgn, -1.6F * s + slide, 0.0F, s, rp > 0.05F);
			for (int d = 0; d < 2; d++) {
				float dir = d == 0 ? -1 : 1;
				ModelPart brace = braces[side * 2 + d];
				// Braces hang 5.6 * thick below the bar line and are pushed out ±0.9 * thick in z,
				// all moving with the slide.
				place(brace, sgn, (sagBase - ABOVE * s) + 5.6F * s + slide, dir * 0.9F * s, s, rp > 0.05F);
				// This replaces the baked brace rotation each frame with ±π/4, the same 0.7854 the
				// layer starts with. Front braces (d = 0) tilt negative and back braces tilt
				// positive.
				brace.m_171327_(dir * ((float) Math.PI / 2.0F) * 0.5F, 0.0F, 0.0F);
			}
		}

		// rope — segments along a parabolic sag, moved with the rig
		boolean strung = rp > 0.85F;
		for (int si = 0; si < line.length; si++) {
			// Splits the full width 2 * spanX evenly across the segments. With half 1.5, spanX is
			// 24 and the step is 6, which matches the x positions baked into the layer (-24 to
			// 18).
			float xStart = -spanX + (2.0F * spanX * si / line.length);
			float xEnd = -spanX + (2.0F * spanX * (si + 1) / line.length);
			float yStart = ropeY(xStart, spanX);
			float yEnd = ropeY(xEnd, spanX);
			ModelPart segment = line[si];
			place(segment, xStart, yStart + slide, 0.0F, s, strung);
			// Stretches each segment along its own axis to the chord length, measured against
			// ROPE_L. Segment 0 at spanX 24 runs from (-24, -1.6) to (-18, -0.9): sqrt(36 + 0.49)
			// ≈ 6.04, giving a scale of about 1.007.
			segment.f_233553_ = Mth.m_14116_(((xEnd - xStart) * (xEnd - xStart)) + ((yEnd - yStart) * (yEnd - yStart)))
					/ ROPE_L;
			// The Z angle is the chord slope from atan2, so each segment's end meets the next
			// segment's start on the curve. The rope takes only half of the sway that the
			// clothespins use.
			segment.m_171327_(this.sway * 0.5F, 0.0F, (float) Mth.m_14136_(yEnd - yStart, xEnd - xStart));
		}

		// clothespin — visible with the rope, tilted by sway; positioned per pin when drawn
		peg.f_104207_ = strung;
		peg.m_171327_(this.sway, 0.0F, 0.0F);
		peg.f_233553_ = s;
		peg.f_233554_ = s;
		peg.f_233555_ = s;
	}

	/**
	 * Draws the stand and rope, then, if the rope is strung, a clothespin on each side of every
	 * position in {@link #pegs} (blocks along the rope).
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
						float red, float green, float blue, float alpha) {
		for (ModelPart p : posts) {
			p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		for (ModelPart p : bars) {
			p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		for (ModelPart p : braces) {
			p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		for (ModelPart k : knots) {
			k.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		for (ModelPart seg : line) {
			seg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		// Relies on m_6973_ having set the peg visibility this frame; no pins are drawn unless the
		// rope is strung (rise above 0.85).
		if (!this.peg.f_104207_) {
			return;
		}

		// One pin on each side of every peg position, hung on the rope.
		float spanX = this.half * 16.0F;
		// Pin x is the peg position in pixels, offset by ±3.2 * thick, and pin y comes from the
		// same ropeY with the same span so the pins sit on the drawn rope. An empty pegs array
		// draws no pins.
		for (float t : this.pegs) {
			for (int outset = -1; outset <= 1; outset += 2) {
				float px = (t * 16.0F) + (outset * PEG_GAP * this.thick);
				// The one peg part is moved before every draw, so after this loop it keeps the
				// position of the last pin drawn.
				this.peg.m_104227_(px, ropeY(px, spanX), 0.0F);
				this.peg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			}
		}
	}
}
