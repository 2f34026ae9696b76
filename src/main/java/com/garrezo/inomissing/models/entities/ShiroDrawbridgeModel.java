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
 * Shiro drawbridge — a single hinged plank between two gate posts, held by
 * two chains.
 *
 *   - {@link #bridge}: one plank with cross bands and end caps, hinged at
 *     {@link #HINGE_Y} so it rotates about X. {@link #fall} controls the
 *     angle — 0 = upright, 1 = lying flat.
 *   - {@link #postRight} / {@link #postLeft}: the gate posts on either side,
 *     each with caps at both ends.
 *   - {@link #chainRight} / {@link #chainLeft}: each chain hangs from the top
 *     of its post and is posed in {@code setupAnim} so it spans to its attach
 *     point near the far end of the plank as the plank rotates.
 */
public class ShiroDrawbridgeModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Layer key for this model; it must be registered with createBodyLayer's definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "shiro_drawbridge"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation(
			"inomissing", "textures/models/entities/shiro_drawbridge.png");

	/**
	 * 0 = plank upright; 1 = plank flat (fully lowered).
	 */
	public float fall = 1.0F;

	/**
	 * Quarter turn in radians. fall 1 rotates the plank 90 degrees about X, from upright to flat.
	 */
	private static final float FALL   = (float) (Math.PI / 2.0);
	private static final float LENGTH = 80.0F; // plank length along Y
	private static final float HALF_WIDTH = 22.5F;
	private static final float THICK  = 3.0F;  // plank Z thickness
	/**
	 * Hinge height. setupAnim's attach-point math reads it with LENGTH and half of THICK.
	 */
	private static final float HINGE_Y = 20.0F;
	/**
	 * POST_X minus HALF_WIDTH gives the chain's X offset, 27 - 22.5 = 4.5, used as ex in
	 * setupAnim.
	 */
	private static final float POST_X  = 27.0F; // chain pivot X offset from centre
	private static final float POST_Y  = -24.0F; // top of posts, chain pivot
	private static final float POST_Z  = 4.0F;
	/**
	 * aim scales the chain along Y by distance / CHAIN, so this only sets the unscaled length, not
	 * the drawn one.
	 */
	private static final float CHAIN   = 64.0F; // chain box length

	private final ModelPart bridge;
	private final ModelPart postRight;
	private final ModelPart chainRight;
	private final ModelPart postLeft;
	private final ModelPart chainLeft;

	/**
	 * Every part is a direct child of the root. Chains are aimed in model space rather than
	 * parented to the plank, so the plank's rotation does not carry them.
	 */
	public ShiroDrawbridgeModel(ModelPart root) {
		this.bridge     = root.m_171324_("bridge");
		this.postRight  = root.m_171324_("postRight");
		this.chainRight = root.m_171324_("chainRight");
		this.postLeft   = root.m_171324_("postLeft");
		this.chainLeft  = root.m_171324_("chainLeft");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// The bridge's single plank: hinged at local Y = 0 and extending along -Y.
		// Rotating by {@link #FALL} about X swings it from upright to flat.
		root.m_171599_("bridge",
				CubeListBuilder.m_171558_()
						// single plank: 48 wide, LENGTH long, THICK thick.
						.m_171514_(  0,   0).m_171488_(-24.0F, -LENGTH, -THICK,   48.0F, LENGTH,  THICK, new CubeDeformation(0.0F))
						// cross bands, slightly larger than the plank
						.m_171514_(  0,  92).m_171488_(-24.25F, -72.0F, -THICK-0.5F, 48.5F, 2.0F, THICK + 1.0F, new CubeDeformation(0.0F))
						.m_171514_(105,  92).m_171488_(-24.25F, -48.0F, -THICK-0.5F, 48.5F, 2.0F, THICK + 1.0F, new CubeDeformation(0.0F))
						.m_171514_(  0,  98).m_171488_(-24.25F, -24.0F, -THICK-0.5F, 48.5F, 2.0F, THICK + 1.0F, new CubeDeformation(0.0F))
						.m_171514_(105,  98).m_171488_(-24.25F,  -6.0F, -THICK-0.5F, 48.5F, 2.0F, THICK + 1.0F, new CubeDeformation(0.0F))
						// plank end caps
						.m_171514_(156,  83).m_171488_(-23.5F, -LENGTH - 1.0F, -THICK - 1.0F, 2.0F, 3.0F, THICK + 1.75F, new CubeDeformation(0.0F))
						.m_171514_(170,  83).m_171488_( 21.5F, -LENGTH - 1.0F, -THICK - 1.0F, 2.0F, 3.0F, THICK + 1.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, HINGE_Y, 0.0F));

		// Gate posts on both sides of the bridge.
		root.m_171599_("postRight",
				CubeListBuilder.m_171558_()
						.m_171514_(158,   0).m_171488_(-30.0F, -24.0F,  2.0F, 6, 47, 4, new CubeDeformation(0.0F))
						.m_171514_(118,   0).m_171488_(-29.0F, -23.75F, 1.0F, 4, 46.5F, 6, new CubeDeformation(0.0F))
						.m_171514_(104,  83).m_171488_(-30.75F, -26.0F, 1.25F, 7.5F, 2.0F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_(  0,  83).m_171488_(-29.75F, -25.75F, 0.25F, 5.5F, 1.5F, 7.5F, new CubeDeformation(0.0F))
						.m_171514_( 26,  83).m_171488_(-30.75F, 21.0F,  1.25F, 7.5F, 3.0F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_(198,   0).m_171488_(-29.75F, 21.5F,  0.25F, 5.5F, 2.0F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Right chain: two crossed strips CHAIN long, pivoted at the post top.
		// Posed via aim in setupAnim.
		root.m_171599_("chainRight",
				CubeListBuilder.m_171558_()
						.m_171514_(110,  0).m_171488_(-0.75F, 0, -0.25F, 1.5F, CHAIN, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(102,  0).m_171488_(-0.25F, 0, -0.75F, 0.5F, CHAIN, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-POST_X, POST_Y, POST_Z));

		// Mirror of postRight in X, with its own UV offsets.
		root.m_171599_("postLeft",
				CubeListBuilder.m_171558_()
						.m_171514_(178,   0).m_171488_(24.0F, -24.0F,  2.0F, 6, 47, 4, new CubeDeformation(0.0F))
						.m_171514_(138,   0).m_171488_(25.0F, -23.75F, 1.0F, 4, 46.5F, 6, new CubeDeformation(0.0F))
						.m_171514_(130,  83).m_171488_(23.25F, -26.0F, 1.25F, 7.5F, 2.0F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_( 52,  83).m_171488_(24.25F, -25.75F, 0.25F, 5.5F, 1.5F, 7.5F, new CubeDeformation(0.0F))
						.m_171514_( 78,  83).m_171488_(23.25F, 21.0F,  1.25F, 7.5F, 3.0F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_(224,   0).m_171488_(24.25F, 21.5F,  0.25F, 5.5F, 2.0F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Left attach chain
		root.m_171599_("chainLeft",
				CubeListBuilder.m_171558_()
						.m_171514_(114,  0).m_171488_(-0.75F, 0, -0.25F, 1.5F, CHAIN, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(106,  0).m_171488_(-0.25F, 0, -0.75F, 0.5F, CHAIN, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(POST_X, POST_Y, POST_Z));

		// Texture size 256x256. It must match the image at TEXTURE.
		return LayerDefinition.m_171565_(mesh, 256, 256);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
	                    float ageInTicks, float netHeadYaw, float headPitch) {
		// fall is clamped only here. Values outside 0..1 are stored but posed as the nearest end.
		float f = Mth.m_14036_(this.fall, 0.0F, 1.0F);

		// Rotate the plank about its hinge: 0 = upright, 1 = flat.
		this.bridge.f_104203_ = FALL * f;

		// Attach point near the far end of the plank, in model coordinates.
		// Rotation about X maps (0, -L) to (0, -L·cos θ, -L·sin θ), offset by the
		// hinge height and half the plank thickness.
		float ex =  POST_X - HALF_WIDTH;
		// Example: at fall 0, ey = 20 - 80 = -60 and ez = -1.5. At fall 1, ey = 20 + 1.5 = 21.5
		// and ez = -80 - 0 = -80.
		float ey =  HINGE_Y - LENGTH * Mth.m_14089_(FALL * f) + THICK / 2 * Mth.m_14031_(FALL * f);
		float ez = -LENGTH * Mth.m_14031_(FALL * f) - THICK / 2 * Mth.m_14089_(FALL * f);

		// ex is the X offset from each post to its attach point (POST_X - HALF_WIDTH);
		// the left chain is mirrored in X.
		aim(this.chainRight, ex, ey - POST_Y, ez - POST_Z);
		// Chain vector relative to the pivot. At fall 1 this is (±4.5, 21.5 + 24 = 45.5, -80 - 4 =
		// -84). At fall 0 it is (±4.5, -36, -5.5), which points the chain upward.
		aim(this.chainLeft,  -ex, ey - POST_Y, ez - POST_Z);
	}

	/**
	 * Pose a chain so its local +Y axis (length {@link #CHAIN}) points from the
	 * post top to the attach point, scaling along Y so it spans exactly the
	 * distance. dx/dy/dz is the chain vector relative to the chain pivot.
	 */
	private void aim(ModelPart chain, float dx, float dy, float dz) {
		// horiz is the chain vector's length in the X-Z plane. Taking atan2 of it against dy tilts
		// the chain from straight +Y toward that plane.
		float horiz = Mth.m_14116_(dx * dx + dz * dz);
		float len   = Mth.m_14116_(dx * dx + dy * dy + dz * dz);
		chain.f_104203_ = (float) Math.atan2(horiz, dy);
		// The yaw is taken about Y from +Z toward dx. Together with the X tilt it points local +Y
		// along (dx, dy, dz), given the part's rotation order. Roll is zeroed so the crossed
		// strips keep a fixed twist.
		chain.f_104204_ = (float) Math.atan2(dx, dz);
		chain.f_104205_ = 0.0F;
		// Example at fall 1: the length is sqrt(4.5² + 45.5² + 84²) ≈ 95.6, so the Y scale is ≈
		// 1.49 of the 64-unit box. Only Y is scaled, so the chain's thickness never changes.
		chain.f_233554_ = len / CHAIN;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
	                    float red, float green, float blue, float alpha) {
		// Each part renders on its own because none is parented to another. Leaving a part out
		// here hides it.
		this.bridge.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.postRight.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.chainRight.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.postLeft.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.chainLeft.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
	}
}
