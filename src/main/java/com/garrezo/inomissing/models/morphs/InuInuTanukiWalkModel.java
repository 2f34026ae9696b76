package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Inu-Inu no Mi — <b>Tanuki Walk</b>: a tanuki on all fours.
 *
 * <p>Animation: a trot driven by the limb swing, an idle rear-up on a fixed
 * period while standing still, a lunge-bite on attack (neck shoots forward,
 * head nods, jaw opens and shuts) and a play-dead pose that rolls the body
 * onto its side, blended in by {@link #playDead}.</p>
 */
public class InuInuTanukiWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_tanuki_walk"), "main");

	private static final float PI = (float) Math.PI;

	// body.pivotY at rest
	private static final float BODY_Y = 19.6f;

	// gait vocabulary
	private static final float TROT_RATE = 1.35f;           // walk speed factor
	private static final float TROT = 0.75f;                // front/hind pair swing (rad)
	private static final float HOP = 0.9f;                 // body bob amplitude
	private static final float LEG = 3.6f;                  // total leg-bend amplitude
	private static final float TOE = 1.8f;                  // folded-leg sharpness
	private static final float HEEL = 0.9f;                  // straight-leg sharpness
	private static final float TAIL_REST = 0.10f;           // tail lift at rest
	private static final float TAIL_WAG = 0.35f;            // wag ceiling (rad)
	private static final float REAR = 1.05f;                // hind leg bend when rearing up

	// idle rear-up, repeating every REAR_PERIOD ticks while standing still
	private static final float REAR_PERIOD = 420f;
	private static final float REAR_TAIL = 1.5f;            // big tail, balances up high
	private static final float REAR_SINK = 0.9f;

	// death
	private static final float DEAD_DROP = 0.45f;           // body slides down
	private static final float DEAD_HEAD_LIFT = 2.0f;
	private static final float LOOK_YAW = 0.6f;
	private static final float LOOK_PITCH = 0.8f;
	private static final float HEAD_REST = 0.1047f;         // ~6deg head carriage
	private static final float JAW_REST = 0.22f;
	private static final float BITE_REACH = 1.6f;           // head shoots forward
	private static final float BITE_NOD = 0.30f;            // ... and chins up
	// jaw pitch added at the peak of the bite
	private static final float BITE_JAW = 0.65f;

	// 0 = alive, 1 = fully in the play-dead pose
	public float playDead = 0.0F;

	private final ModelPart wNeck = f_103493_.m_171324_("wNeck");         // bends w/ the look; carries the head
	private final ModelPart wHead = wNeck.m_171324_("wHead");
	private final ModelPart hJaw = wHead.m_171324_("hJaw");          // opens on attack
	private final ModelPart hCheekR = wHead.m_171324_("hCheekR");
	private final ModelPart hEarR = wHead.m_171324_("hEarR");
	private final ModelPart hEyeR = wHead.m_171324_("hEyeR");
	private final ModelPart hCheekL = wHead.m_171324_("hCheekL");
	private final ModelPart hEarL = wHead.m_171324_("hEarL");
	private final ModelPart hEyeL = wHead.m_171324_("hEyeL");
	private final ModelPart wFrontR = f_103493_.m_171324_("wFrontR");
	private final ModelPart wHindR = f_103493_.m_171324_("wHindR");
	private final ModelPart wFrontL = f_103493_.m_171324_("wFrontL");
	private final ModelPart wHindL = f_103493_.m_171324_("wHindL");
	private final ModelPart wTail = f_103493_.m_171324_("wTail");
	private final ModelPart wTail2 = wTail.m_171324_("wTail2");
	private final ModelPart wTail3 = wTail2.m_171324_("wTail3");

	public InuInuTanukiWalkModel(ModelPart root) {
		super(root);
	}

	/**
	 * The walking tanuki's cubes on a 64x64 texture.
	 */
	public static LayerDefinition createBodyLayer() {
		// The vanilla quadruped mesh is built first so that the head, body and leg names the
		// parent model looks up exist; the parts added below replace them.
		MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition root = mesh.m_171576_();

		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 17.2F, -4.6F));
		
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-4.0F, -5.5F, -8.5F, 8.0F, 7.0F, 10.0F, new CubeDeformation(-0.03f, -0f, 0.0f)),
				PartPose.m_171419_(0.0F, BODY_Y, 4.2F));

		// neck and head, the head pivoting at the front of the neck
		PartDefinition neck = body.m_171599_("wNeck", CubeListBuilder.m_171558_()
				.m_171514_(32, 27).m_171488_(-2.5F, -1.5F, -1.0F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -2.4F, -8.8F));
		PartDefinition head = neck.m_171599_("wHead", CubeListBuilder.m_171558_()
				.m_171514_(0, 17).m_171488_(-4.0F, -6.25F, -5.25F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
				.m_171514_(32, 17).m_171488_(-4.25F, -0.25F, -4.25F, 8.5F, 3.25F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(16, 40).m_171488_(-1.5F, -1.0F, -7.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.6F, HEAD_REST, 0.0F, 0.0F));
		
		// the jaw under the snout
		head.m_171599_("hJaw", CubeListBuilder.m_171558_()
				.m_171514_(54, 40).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 1.375F, -4.5F));
		
		// cheeks: empty anchor parts
		head.m_171599_("hCheekR", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.75F, 0.75F, -2.25F, 0.0F, -0.3491F, 0.0f));
		// ears and eyes, mirror-symmetric
		head.m_171599_("hEarR", CubeListBuilder.m_171558_()
				.m_171514_(34, 35).m_171488_(-1.25F, -3.5F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, -4.75F, -0.25F, -0.1047f, 0.0F, -0.3142f));
		head.m_171599_("hEyeR", CubeListBuilder.m_171558_()
				.m_171514_(0, 41).m_171488_(-1.25F, -1.25F, -0.54F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.75F, -2.0F, -4.81F));
		head.m_171599_("hCheekL", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.75F, 0.75F, -2.25F, 0.0F, 0.3491F, 0.0f));
		head.m_171599_("hEarL", CubeListBuilder.m_171558_()
				.m_171514_(34, 35).m_171480_().m_171488_(-1.75F, -3.5F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, -4.75F, -0.25F, -0.1047f, 0.0F, 0.3142f));
		head.m_171599_("hEyeL", CubeListBuilder.m_171558_()
				.m_171514_(0, 41).m_171480_().m_171488_(-0.75F, -1.25F, -0.54F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(1.75F, -2.0F, -4.81F));

		// legs: upper bone + foot, children of the body
		body.m_171599_("wFrontR", CubeListBuilder.m_171558_().m_171514_(26, 35).m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(34, 40).m_171488_(-1.0F, 2.6F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.3F, 0.8F, -7.0F));
		body.m_171599_("wHindR", CubeListBuilder.m_171558_().m_171514_(16, 33).m_171488_(-1.0F, -1.4F, -1.5F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(44, 40).m_171488_(-1.0F, 2.6F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.5F, 0.8F, -0.6F));
		body.m_171599_("wFrontL", CubeListBuilder.m_171558_().m_171514_(26, 35).m_171480_().m_171488_(-1.0F, -1.4F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(34, 40).m_171480_().m_171488_(-1.0F, 2.6F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(2.3F, 0.8F, -7.0F));
		body.m_171599_("wHindL", CubeListBuilder.m_171558_().m_171514_(16, 33).m_171480_().m_171488_(-1.0F, -1.4F, -1.5F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(44, 40).m_171480_().m_171488_(-1.0F, 2.6F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(2.5F, 0.8F, -0.6F));

		// three-segment tail, each segment pitched a bit further down
		PartDefinition tail = body.m_171599_("wTail",
				CubeListBuilder.m_171558_().m_171514_(50, 27).m_171488_(-1.5F, -1.5F, -1.0F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(0.0F, -3.0F, 0.8F, -0.6981F, 0.0F, 0.0F)
		);

		PartDefinition wTail2 = tail.m_171599_("wTail2",
				CubeListBuilder.m_171558_().m_171514_(0, 33).m_171488_(-2.0F, -2.0F, -0.5F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.0F, -0.1396F, 0.0F, 0.0F)
		);

		wTail2.m_171599_("wTail3",
				CubeListBuilder.m_171558_().m_171514_(50, 34).m_171488_(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.4F, -0.1745F, 0.0f, 0.0f)
		);

		// empty vanilla quadruped leg parts, expected by the parent model
		root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, 5.0F));
		root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, 5.0F));
		root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, -5.0F));
		root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, -5.0F));

		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float anim, float gait, float time, float yaw, float pitch) {
		// Pivots go back to their defaults first, because the steps below add to positions with -=
		// and += and would otherwise drift every frame.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, anim, gait, time, yaw, pitch);

		// The trot frequency is the walk cycle's 0.6662 scaled by TROT_RATE, so at anim 10 the
		// phase is about 8.99 rad.
		float phase = anim * 0.6662f * TROT_RATE;
		float rate = Mth.m_14036_(gait, 0f, 1f);
		// Clamping lets playDead arrive outside 0..1 without overshooting the pose; at 1 every
		// motion scaled by active drops to zero.
		float deadAmount = Mth.m_14036_(this.playDead, 0f, 1f);
		float active = 1f - deadAmount;

		// LOOK: the head look is split between the neck and the head
		wNeck.f_104204_ = f_103492_.f_104204_ * 0.6f * active;
		wHead.f_104203_ = HEAD_REST + f_103492_.f_104203_ * LOOK_PITCH * active;
		wHead.f_104204_ = f_103492_.f_104204_ * (1f - LOOK_YAW) * active;

		// trot: diagonal leg pairs swing together, lifting the foot of the swinging leg
		float swing = Mth.m_14089_(phase) * TROT * rate * active;
		wFrontR.f_104203_ = swing; wHindL.f_104203_ = swing;
		wFrontL.f_104203_ = -swing; wHindR.f_104203_ = -swing;
		// The lift uses the swing angle itself, not the phase. At swing 0 both terms are zero, so
		// a foot only rises while its leg is off vertical, and the outer max keeps it from ever
		// sinking below the pivot.
		wFrontR.f_104201_ -= Math.max(0f, LEG * (Mth.m_14089_(swing) - 1f) + Math.max(TOE * Mth.m_14031_(swing), -HEEL * Mth.m_14031_(swing)));
		// The TOE and HEEL signs are swapped from the right front leg because this leg swings the
		// opposite way.
		wFrontL.f_104201_ -= Math.max(0f, LEG * (Mth.m_14089_(swing) - 1f) + Math.max(-TOE * Mth.m_14031_(swing), HEEL * Mth.m_14031_(swing)));
		wHindL.f_104201_ -= Math.max(0f, LEG * (Mth.m_14089_(swing) - 1f) + Math.max(TOE * Mth.m_14031_(swing), -HEEL * Mth.m_14031_(swing)));
		wHindR.f_104201_ -= Math.max(0f, LEG * (Mth.m_14089_(swing) - 1f) + Math.max(-TOE * Mth.m_14031_(swing), HEEL * Mth.m_14031_(swing)));
		// The absolute sine bobs the body twice per stride, and it only ever lowers from BODY_Y.
		f_103493_.f_104201_ = BODY_Y - Mth.m_14154_(Mth.m_14031_(phase)) * HOP * rate * active;
		// a hair of torso pitch rock while moving
		f_103493_.f_104203_ = Mth.m_14031_(phase * 2f) * 0.04f * rate * active;
		
		wTail.f_104204_ = (Mth.m_14031_(phase) * 0.35f * rate + Mth.m_14031_(time * 0.09f) * 0.08f) * active;
		// Added after the reset, so the tail keeps its built pitch plus this lift.
		wTail.f_104203_=wTail.f_104203_+ 0.1f;

		// REAR UP: once per REAR_PERIOD, only while standing still
		float rearTime = time - REAR_PERIOD * Mth.m_14143_(time / REAR_PERIOD);
		// Two 18-tick ramps make a trapezoid: the rise runs from tick 300 to 318 of each 420-tick
		// cycle and the fall from 367 to 385. The last factor cuts the rear-up off once the limb
		// swing amount reaches 0.2.
		float up = Mth.m_14036_((rearTime - 300f) / 18f, 0f, 1f) * Mth.m_14036_((385f - rearTime) / 18f, 0f, 1f)
				* Mth.m_14036_(1f - rate * 5f, 0f, 1f) * active;
		if (up > 0f) {
			// These assignments replace the trot angles while rearing instead of blending with
			// them.
			f_103493_.f_104203_ = -1.05f * up;
			f_103493_.f_104201_ = f_103493_.f_104201_ + 0.9f * 1f*up;
			wHindR.f_104203_ = REAR * up ;
			wHindL.f_104203_ = REAR * up;
			wFrontR.f_104203_ = 0.45f * 1.05f * up;
			wFrontL.f_104203_ = 0.45f * 1.05f * up;
			wNeck.f_104203_ = 0.84f* up;
			// the tail lifts to balance
			wTail.f_104203_=wTail.f_104203_ + REAR_TAIL * 1.05f * up;
		}

		// BITE: a forward lunge with a chin-up; the jaw opens and shuts over the first half of the swing
		float bite = 0f;
		float t = this.f_102608_;
		// Bite stays zero when no attack is swinging. At t 0.3125 the clamped value is 0.5, so the
		// lunge peaks there, and for t of 0.625 or more it is back to zero.
		if (t > 0f) {
			bite = Mth.m_14031_(Mth.m_14036_(t * 1.6f, 0f, 1f) * PI) * active;
		}
		wNeck.f_104202_ -= BITE_REACH * bite;
		wHead.f_104203_ += BITE_NOD * bite;
		// The jaw runs twice as fast as the lunge: it opens and shuts by t 0.3125. It is not
		// scaled by active, but the dead block below overrides it.
		hJaw.f_104203_=JAW_REST+BITE_JAW * Mth.m_14031_(Mth.m_14036_(t * 3.2f, 0f, 1f) * PI);

		// DEAD: body rolled onto its side, legs limp, ears flattened
		if (deadAmount > 0F) {
			// A quarter turn about Z lays the body on its side at full playDead.
			f_103493_.f_104205_ = PI * 0.5f * deadAmount;
			f_103493_.f_104201_ += DEAD_DROP * deadAmount;

			wFrontR.f_104203_ = -0.25f * deadAmount;
			wFrontL.f_104203_ = -0.25f * deadAmount;
			wHindR.f_104203_ = 0.3f * deadAmount;
			wHindL.f_104203_ = 0.3f * deadAmount;
			
			wNeck.f_104200_ -= DEAD_HEAD_LIFT * deadAmount;
			// Scales the built ear roll down to 30% when fully dead.
			hEarR.f_104205_*=(1-.70f*deadAmount);
			hEarL.f_104205_*=(1-.70f*deadAmount);
			
			hJaw.f_104203_= .3f*deadAmount;
			wTail.f_104203_ = wTail.f_104203_ + .5f* deadAmount;
			
		}
	}

	@Override
	public void m_7695_(PoseStack ps, VertexConsumer builder, int light, int overlay, float r, float g, float b, float alpha) {
		// Only the head, body and four empty vanilla leg parts are drawn; the custom legs, neck
		// and tail are drawn as children of the body.
		f_103492_.m_104306_(ps, builder, light, overlay, r, g, b, alpha);
		f_103493_.m_104306_(ps, builder, light, overlay, r, g, b, alpha);
		f_170852_ .m_104306_(ps, builder, light, overlay, r, g, b, alpha);
		f_170853_ .m_104306_(ps, builder, light, overlay, r, g, b, alpha);
		f_170854_ .m_104306_(ps, builder, light, overlay, r, g, b, alpha);
		f_170855_.m_104306_(ps, builder, light, overlay, r, g, b, alpha);
	}

	/**
	 * Places a held item at the tanuki's mouth: follows body, neck and head, then offsets and rotates.
	 */
	public void m_6002_(HumanoidArm arm, PoseStack ps) {
		// The pose is pushed in the same order as the part hierarchy, body then neck then head, so
		// the item follows the bite lunge and the look.
		this.f_103493_.m_104299_(ps);
		this.wNeck.m_104299_(ps);
		this.wHead.m_104299_(ps);
		ps.m_85837_(0.0, 0.043, -0.474);
		ps.m_252781_(Axis.f_252403_.m_252977_(90F));
		ps.m_252781_(Axis.f_252529_.m_252977_(180F+80F));
	}
	
	public ModelPart m_5585_() {
		// The vanilla head has no cubes here, so the visible head is wHead under the neck.
		return this.f_103492_;
	}
}
