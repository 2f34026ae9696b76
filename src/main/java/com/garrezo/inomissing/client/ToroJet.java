package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.torotoro.LiquidBlastAbility;
import com.garrezo.inomissing.models.entities.ToroJetModel;
import com.garrezo.inomissing.util.SizeRule;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The Liquid Blast jet, drawn from the main arm in first person and through a
 * render layer in third person.
 */
public final class ToroJet {

	private static final float FROM = 2f;
	private static final float OUT = 1.5f;
	private static final float REACH = 14f;
	private static final float PALM = 0.5f;

	private static final float PLAYER_SCALE = 15f / 16f;

	private static ToroJetModel<LivingEntity> model;

	private ToroJet() {}

	private static ToroJetModel<LivingEntity> model() {
		if (model == null) {
			// Built lazily on first use because the baked model set is only ready once the client
			// is running.
			model = new ToroJetModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ToroJetModel.LAYER_LOCATION));
		}

		return model;
	}

	/** How far the jet is extended, 0 until Liquid Blast has been held FROM ticks, then rising to 1 over OUT ticks. */
	private static float out(LivingEntity player, float partialTick) {
		float t = AbilityProgress.continueTime(player, LiquidBlastAbility.INSTANCE.get(), partialTick);
		// With FROM 2 and OUT 1.5, a hold time of 2.75 ticks gives (2.75 - 2) / 1.5 = 0.5.
		return t < FROM ? 0f : Mth.m_14036_((t - FROM) / OUT, 0f, 1f);
	}

	/** Run the jet from the muzzle to the look target, note the strike point. */
	private static void lay(LivingEntity player, float partialTick, float scale, float size) {
		Vec3 from = player.m_20299_(partialTick);
		Vec3 toward = from.m_82549_(player.m_20252_(partialTick).m_82490_(SizeRule.aim(player, REACH)));

		ClipContext clip = new ClipContext(from, toward, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
		BlockHitResult hit = player.m_9236_().m_45547_(clip);

		Vec3 to = hit.m_6662_() == HitResult.Type.MISS ? toward : hit.m_82450_();

		float swell = AkumaSize.enabled ? SizeScale.get(player) : 1f;
		// The palm offset grows with entity size so the jet starts at the hand, not the eye. With
		// REACH 14, size 1 and a miss, distance is 14 - 0.5 = 13.5.
		float distance = (float) (from.m_82554_(to) - PALM * swell);

		ToroJetModel<LivingEntity> model = model();
		// Length is in model units, so world distance is scaled by extension and divided by entity
		// size; never shorter than PALM, even when a block is closer than the palm.
		model.length = Math.max(PALM, distance * scale / size);
		// The strike effect shows only once the jet is fully out and has met a block.
		model.hits = scale >= 1f && hit.m_6662_() != HitResult.Type.MISS;
		model.m_6973_(player, 0f, 0f, player.f_19797_ + partialTick, 0f, 0f);
	}

	private static void draw(PoseStack pose, MultiBufferSource buffers, int light) {
		ToroJetModel<LivingEntity> model = model();
		model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(ToroJetModel.TEXTURE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
	}

	/** Draws the jet on the first person arm, only on the main arm. */
	public static void dress(ArmGestures.Arm arm) {
		LivingEntity player = arm.player();
		// Only the main arm carries the jet; the off arm call returns without drawing.
		if (arm.side() != player.m_5737_()) {
			return;
		}

		float partialTick = Minecraft.m_91087_().m_91296_();
		float scale = out(player, partialTick);
		if (scale <= 0f) {
			return;
		}

		// First person uses size 1, so the jet length is the world distance itself.
		lay(player, partialTick, scale, 1f);

		PoseStack pose = arm.stack();
		pose.m_85836_();
		arm.part().m_104299_(pose);
		// Moves from the shoulder pivot toward the palm, one pixel inward, mirrored for the left
		// arm.
		pose.m_252880_((arm.side() == HumanoidArm.RIGHT ? 1f : -1f) * -1f / 16f, 0.625f, 0f);

		aimAtCrosshair(pose, model().length);
		draw(pose, arm.buffers(), arm.light());
		pose.m_85849_();
	}

	/**
	 * Point the jet's local +Y at the crosshair, a point on the view axis at
	 * the given distance from the muzzle. The camera space direction is brought
	 * back into local space through the transpose of the normal matrix (a
	 * rotation, so the inverse).
	 */
	private static void aimAtCrosshair(PoseStack stack, float length) {
		Vector3f muzzle = stack.m_85850_().m_252922_().transformPosition(new Vector3f());
		// The muzzle sits at (x, y, z) in camera space; solving x² + y² + (z + far)² = length²
		// puts the crosshair point exactly length away. The floor of 0.01 under the root keeps it
		// defined when the muzzle is already farther off axis than length.
		float far = -muzzle.z + (float) Math.sqrt(Math.max(length * length - muzzle.x * muzzle.x - muzzle.y * muzzle.y, 1.0E-2f));

		Vector3f target = new Vector3f(0f, 0f, -far).sub(muzzle).normalize();
		// Uses the normal matrix rather than the pose so translation and non-uniform scale do not
		// skew the direction.
		Vector3f local = new Matrix3f(stack.m_85850_().m_252943_()).transpose().transform(target).normalize();
		stack.m_252781_(new Quaternionf().rotationTo(new Vector3f(0f, 1f, 0f), local));
	}

	/** The jet in third person. */
	public static class Layer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

		public Layer(RenderLayerParent<T, M> parent) {
			super(parent);
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			float scale = out(entity, partialTick);
			// Nothing is drawn while the jet is retracted or the entity is invisible.
			if (scale <= 0f || entity.m_20145_()) {
				return;
			}

			boolean left = entity.m_5737_() == HumanoidArm.LEFT;

			// Third person divides by the player model scale of 15/16 and the size scale so the
			// jet still ends at the struck block.
			lay(entity, partialTick, scale, PLAYER_SCALE * (AkumaSize.enabled ? SizeScale.get(entity) : 1f));

			pose.m_85836_();

			ModelPart arm = left ? m_117386_().f_102812_ : m_117386_().f_102811_;
			arm.m_104299_(pose);
			pose.m_252880_((left ? -1f : 1f) * -1f / 16f, 0.625f, 0f);
			if (left) {
				// Mirrors the jet for a left main arm, as the model is laid out for the right.
				pose.m_85841_(-1f, 1f, 1f);
			}

			draw(pose, buffers, light);
			pose.m_85849_();
		}
	}
}
