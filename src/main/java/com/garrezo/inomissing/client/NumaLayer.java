/*
 * Renders two extra models over a humanoid entity: a mud cannon fixed to the body while the Numa
 * Gatling animation plays, and a grab arm stretched from the shoulder toward a point in the world.
 * The render method handles the cannon first. It then asks NumaLook for an active grab and, if
 * there is none, for a pouch, so it draws at most one arm per frame. drawArm maps the world target
 * through NumaLook.toDrawn into the arm's local frame. It therefore relies on the view matrix that
 * NumaLook captures at the after-sky stage.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.entities.NumaSphereEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.projectiles.NumaGrabModel;
import com.garrezo.inomissing.models.projectiles.NumaMudCannonModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.BiConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Draws Numa's mud cannon during the Gatling, and her grabbing arm reaching toward a grabbed
 * target or toward her pouch.
 */
public class NumaLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

	/**
	 * Both models are built once per layer and shared by every entity it draws, so each draw must
	 * set every field the model reads first.
	 */
	private final NumaMudCannonModel<T> cannon;
	private final NumaGrabModel<T> grab;

	public NumaLayer(RenderLayerParent<T, M> renderer, EntityModelSet models) {
		super(renderer);
		this.cannon = new NumaMudCannonModel<>(models.m_171103_(NumaMudCannonModel.LAYER_LOCATION));
		this.grab = new NumaGrabModel<>(models.m_171103_(NumaGrabModel.LAYER_LOCATION));
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		if (entity.m_20145_()) {
			return;
		}
		if (AnimationCapability.getAnimation(entity) instanceof PamuPoseAnimation anim && anim.isPlaying()
				&& anim.getId() == MissingAnimations.NUMA_GATLING_GUN) {
			// Adding partialTicks to the animation time keeps the cannon's grow, spin and kick
			// smooth between ticks.
			float t = anim.getTime() + partialTicks;

			poseStack.m_85836_();
			// Moves into the parent model's body part so the cannon follows the body's pose.
			this.m_117386_().f_102810_.m_104299_(poseStack);
			this.cannon.grow = NumaFirstPerson.gatlingGrow(t);
			this.cannon.spin = NumaFirstPerson.gatlingSpin(t);
			this.cannon.kick = NumaFirstPerson.gatlingKick(t);
			// chest is set on every draw because the model instance is shared.
			cannon.chest = true;
			this.cannon.m_6973_(entity, 0, 0, ageInTicks, 0, 0);
			this.cannon.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(NumaMudCannonModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
			poseStack.m_85849_();
		}

		// A grab takes priority: the return below means no pouch arm is drawn while a grab is
		// active.
		NumaLook.GrabView gv = NumaLook.grab(entity, partialTicks);
		if (gv != null) {
			LivingEntity victim = gv.target();
			// The grab is scaled against a 1.8-tall target, so a 0.9-tall victim gives 0.5.
			float scale = victim.m_20206_() / 1.8F;
			drawArm(poseStack, buffer, packedLight, entity, ageInTicks, victim.m_20318_(partialTicks)
					.m_82520_(0, victim.m_20206_() * 0.5, 0), (m, r) -> NumaFirstPerson.grabFields(m, gv.t(), r, scale));
			return;
		}

		NumaSphereEntity pouch = NumaLook.pouchOf(entity);
		if (pouch != null) {
			// The pouch arm sets reach to the measured length and zeroes open, shut and swell, so
			// values left on the shared model by an earlier grab draw do not carry over.
			drawArm(poseStack, buffer, packedLight, entity, ageInTicks, NumaLook.pouchCentre(pouch, partialTicks), (m, r) -> {
				m.reach = r;
				m.open = 0;
				m.shut = 0;
				m.swell = 0;
			});
		}
	}

	private void drawArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float ageInTicks, Vec3 point, BiConsumer<NumaGrabModel<T>, Float> fields) {
		poseStack.m_85836_();
		// The parent's f_102811_ part is the same one OkuchiFirstPerson picks for the right arm.
		this.m_117386_().f_102811_.m_104299_(poseStack);

		// Shifts from that part's pivot by -1/16 and 10/16 along two axes, then turns 90 degrees,
		// to reach the point the arm grows from.
		poseStack.m_252880_(-0.0625F, 0.625F, 0.0F);
		poseStack.m_252781_(Axis.f_252529_.m_252977_(90));

		// The current pose matrix is inverted and applied to the target's camera-relative
		// position, which gives the target in this arm frame. This needs the pose stack to be in
		// the same view space that toDrawn produces.
		Vector3f local = new Matrix4f(poseStack.m_85850_().m_252922_()).invert()
				.transformPosition(NumaLook.toDrawn(point));
		float length = local.length();
		// A target closer than 0.001 to the origin is skipped, because normalizing a near-zero
		// vector gives no usable direction.
		if (length > 0.001F) {
			// Turns the model's -Z axis onto the target, so its reach, set to the length by the
			// callback, ends at that point.
			poseStack.m_252781_(new Quaternionf().rotationTo(new Vector3f(0, 0, -1), local.normalize()));
			fields.accept(this.grab, length);
			this.grab.m_6973_(entity, 0, 0, ageInTicks, 0, 0);
			this.grab.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(NumaGrabModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		}
		poseStack.m_85849_();
	}

}
