package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.sarusarushojo.SaruHelper;
import com.garrezo.inomissing.animations.SaruPoses;
import com.garrezo.inomissing.morphs.sarusarushojo.ShojoWalkMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client hooks for the Saru arm: the idle hang pose, the off-hand swing on
 * empty-handed attacks and the first-person off-hand arm.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SaruArmClient {

	private SaruArmClient() {}

	/** Registers the hang pose at client setup. */
	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup {

		private Setup() {}

		@SubscribeEvent
		public static void registerSaruArm(FMLClientSetupEvent event) {
			PlayerPoses.register((ply, model) -> {
				// This runs for every posed player model. Non-humanoid models and players without
				// the arm are left as they are.
				if (model instanceof HumanoidModel humanoidModel && SaruHelper.isArm(ply)) {
					SaruPoses.idleHang(humanoidModel, ply);
				}
			});
		}
	}

	/**
	 * Whether a right-handed {@code player} with an empty off hand has the
	 * Saru arm out.
	 */
	private static boolean offArm(AbstractClientPlayer player) {
		return player.m_5737_() == HumanoidArm.RIGHT
				&& player.m_21206_().m_41619_()
				&& !player.m_150108_()
				&& SaruHelper.isArm(player);
	}

	/** Like {@link #offArm}, but also true in the walking form. */
	private static boolean drawnOffArm(AbstractClientPlayer player) {
		// && binds tighter than ||, so this reads offArm(player) || (the same three hand checks &&
		// isWalk). Both branches need the right-hand and empty off-hand conditions.
		return offArm(player)
				|| player.m_5737_() == HumanoidArm.RIGHT
				&& player.m_21206_().m_41619_()
				&& !player.m_150108_()
				&& SaruHelper.isWalk(player);
	}

	/** An empty-handed attack swings the off hand instead of the main hand. */
	@SubscribeEvent
	public static void onBareHandBlow(InputEvent.InteractionKeyMappingTriggered event) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// shouldSwingHand is checked, so a swing another handler already turned off is not turned
		// into an off-hand swing.
		if (event.isAttack()
				&& event.getHand() == InteractionHand.MAIN_HAND
				&& player != null
				&& player.m_21205_().m_41619_()
				&& offArm(player)
				&& event.shouldSwingHand()) {
			// The event is not cancelled, so the attack still goes through. Only the swing moves
			// to the off hand.
			event.setSwingHand(false);
			player.m_6674_(InteractionHand.OFF_HAND);
		}
	}

	/**
	 * Replaces the first-person off hand with the bare left arm, drawn with
	 * the Shojo model in the walking form.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onRenderOffHand(RenderHandEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		if (event.getHand() == InteractionHand.OFF_HAND
				&& player != null
				&& !player.m_20145_()
				&& drawnOffArm(player)
				&& mc.m_91290_().m_114382_(player) instanceof PlayerRenderer playerRenderer) {

			// Cancelling stops the default off-hand drawing, so only the arm below is drawn.
			event.setCanceled(true);
			PoseStack poseStack = event.getPoseStack();
			// Every push must be matched by the pop below. The emptyArm transforms exist only
			// inside this pair.
			poseStack.m_85836_();
			ArmGestures.emptyArm(poseStack, HumanoidArm.LEFT,
					event.getSwingProgress(), event.getEquipProgress());

			if (SaruHelper.isWalk(player)) {
				ShojoFirstPerson.shojo().renderFirstPersonArm(poseStack,
						event.getMultiBufferSource().m_6299_(RenderType.m_110458_(
								SmileColours.texture(player, ShojoWalkMorphInfo.TEXTURE, ShojoFirstPerson.shojo()))),
						event.getPackedLight(), OverlayTexture.f_118083_,
						1.0F, 1.0F, 1.0F, 1.0F, HumanoidArm.LEFT, false);
			} else {
				// Outside the walking form, the player's own renderer draws the arm.
				playerRenderer.m_117813_(poseStack, event.getMultiBufferSource(),
						event.getPackedLight(), player);
			}
			poseStack.m_85849_();
		}
	}
}
