/*
 * Draws Pasa pages attached to an entity's arms or body while page abilities or animations run.
 * The render layer covers third person, and dress covers first-person arms. inHand picks what each
 * arm holds: pages from whichever Sefer ability is throwing, otherwise the ward page inside its
 * animation window. page draws one sheet at a given seat in a base pass and a glow pass, reusing
 * one sheet model built on first use.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.pasapasa.SeferAtziluthAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferHaBahirAbility;
import com.garrezo.inomissing.abilities.pasapasa.SeferPageAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.projectiles.PasaSheetModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public final class PasaPages {

	private static PasaSheetModel<LivingEntity> sheet;

	private PasaPages() {
	}

	@Nullable
	private static SeferPageAbility throwing(LivingEntity entity) {
		return AbilityCapability.get(entity).map(data -> {
			SeferPageAbility bahir = (SeferPageAbility) data.getEquippedAbility(SeferHaBahirAbility.INSTANCE.get());
			if (bahir != null && bahir.isThrowing()) {
				return bahir;
			}

			SeferPageAbility atziluth = (SeferPageAbility) data.getEquippedAbility(SeferAtziluthAbility.INSTANCE.get());
			return atziluth != null && atziluth.isThrowing() ? atziluth : null;
		}).orElse(null);
	}

	private static float ticks(LivingEntity entity, AnimationId<?> id, float total, float partial) {
		// Turns a played fraction into ticks, e.g. 0.5 of a 12-tick animation gives 6. A negative
		// fraction means not playing and becomes -1.
		float progress = ScatteredBody.played(entity, id, partial);
		return progress < 0.0F ? -1.0F : progress * total;
	}

	private static void inHand(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack pose, MultiBufferSource buffer, int light, float partial) {
		boolean left = side == HumanoidArm.LEFT;

		// a single throwing page sits in the right hand's fingers; more pages are fanned out across both hands
		SeferPageAbility held = throwing(entity);
		if (held != null) {
			String art = held.heldPage();
			int pages = held.heldPages();
			// One page fills one slot and four split 2 and 2. Any other count gives 2 on the left
			// and 3 on the right.
			int count = pages == 1 ? 1 : pages == 4 ? 2 : (left ? 2 : 3);
			for (int i = 0; i < count; i++) {
				// Centres the fan on zero: three pages sit at -24, 0 and 24 degrees, two at -12
				// and 12.
				float angle = (i - (count - 1) / 2.0F) * PasaHeldPage.FAN_STEP;
				if (pages == 1) {
					if (!left) {
						page(entity, arm, pose, buffer, light, art, body -> PasaHeldPage.inFingers(body, false, 0.0F, PasaHeldPage.PAGE_SCALE));
					}
					// Returns after the first pass, so a single page is never drawn twice.
					return;
				}
				page(entity, arm, pose, buffer, light, art,
						body -> PasaHeldPage.inFingers(body, left, angle, PasaHeldPage.FAN_SCALE));
			}
			return;
		}

		float ward = ticks(entity, MissingAnimations.PASA_WARDING_PAGE, 12.0F, partial);
		// The ward page shows only in the right hand, between 0.5 and 11 of its 12 ticks.
		if (!left && ward >= PasaHeldPage.WARD_FROM && ward <= PasaHeldPage.WARD_UNTIL) {
			page(entity, arm, pose, buffer, light, "ward", body -> PasaHeldPage.beforePalm(body, false));
		}
	}

	private static void page(LivingEntity entity, ModelPart arm, PoseStack pose, MultiBufferSource buffer, int light, String art, Consumer<PoseStack> seat) {
		// Built on the first call, then shared by every later page.
		if (sheet == null) {
			sheet = new PasaSheetModel<>(Minecraft.m_91087_().m_167973_().m_171103_(PasaSheetModel.LAYER_LOCATION));
		}

		pose.m_85836_();
		// Moves to the arm or body part first and then applies the seat offset, all inside a
		// push/pop so nothing leaks into the caller's stack.
		arm.m_104299_(pose);
		seat.accept(pose);
		sheet.spin = 0.0F;
		sheet.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_, 0.0F, 0.0F);
		sheet.m_7695_(pose, buffer.m_6299_(RenderType.m_110458_(PasaSheetModel.pageTexture(art))),
				light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		// glow layer at full brightness
		sheet.m_7695_(pose, buffer.m_6299_(RenderType.m_110488_(PasaSheetModel.glowTexture(art))),
				15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		pose.m_85849_();
	}

	public static void dress(ArmGestures.Arm hand) {
		// First-person entry; the partial tick comes from the client instance.
		inHand(hand.player(), hand.part(), hand.side(), hand.stack(), hand.buffers(), hand.light(),
				Minecraft.m_91087_().m_91296_());
	}

	public static class Layer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

		public Layer(RenderLayerParent<T, M> renderer) {
			super(renderer);
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float swing, float swingAmount, float partial, float ageInTicks, float yaw, float pitch) {
			if (entity.m_20145_()) {
				return;
			}

			M model = m_117386_();
			// Right then left; each call decides on its own whether that arm draws anything.
			PasaPages.inHand(entity, model.f_102811_, HumanoidArm.RIGHT, pose, buffer, light, partial);
			PasaPages.inHand(entity, model.f_102812_, HumanoidArm.LEFT, pose, buffer, light, partial);

			float briah = PasaPages.ticks(entity, MissingAnimations.PASA_SEFER_BRIAH, 11.0F, partial);
			// The briah page sits on the body part between 0.5 and 2.5 of its 11 ticks.
			if (briah >= PasaHeldPage.BRIAH_FROM && briah <= PasaHeldPage.BRIAH_UNTIL) {
				// held against the chest
				PasaPages.page(entity, model.f_102810_, pose, buffer, light, "briah", PasaHeldPage::onChest);
			}
		}
	}
}
