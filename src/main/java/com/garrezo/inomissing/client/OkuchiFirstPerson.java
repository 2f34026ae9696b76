/*
 * Adds a translucent frost coat to the first-person view in two places: over the bare arm through
 * the arm event, and around the held item through the hand event. Both handlers read the coat's
 * growth from OkuchiIceLayer.frosted. They do nothing when it is zero or below or when
 * OkuchiHelper.isWalk holds. Otherwise they hand off to draw, which reuses one lazily built model
 * and mirrors it for the left side. The arm handler draws the arm itself and cancels the default
 * draw. The hand handler rebuilds the held-item frame and the item's display transforms so the
 * coat lines up with the item.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.models.projectiles.OkuchiFrostCoatModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Draws Okuchi's frost coat over the first-person arm and the held item.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class OkuchiFirstPerson {

	private static final ResourceLocation COAT = new ResourceLocation("inomissing", "textures/models/morphs/okuchi_frost_coat.png");

	/**
	 * One shared instance. Its grow and blade fields are set by draw before every render.
	 */
	private static OkuchiFrostCoatModel<AbstractClientPlayer> coat;
	/** Set while the arm is redrawn from inside the arm event, so that redraw is not handled again. */
	private static boolean drawingArm;

	private OkuchiFirstPerson() {
	}

	private static OkuchiFrostCoatModel<AbstractClientPlayer> coat() {
		if (coat == null) {
			coat = new OkuchiFrostCoatModel<>(Minecraft.m_91087_().m_167973_()
					.m_171103_(OkuchiFrostCoatModel.LAYER_LOCATION));
		}
		return coat;
	}

	// Runs last and also sees cancelled events, so the coat is drawn over whatever arm was drawn.
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onRenderArm(RenderArmEvent event) {
		AbstractClientPlayer player = event.getPlayer();
		float grow = OkuchiIceLayer.frosted(player, Minecraft.m_91087_().m_91296_());
		// Only the player's main arm gets the coat, and only when the renderer is a
		// PlayerRenderer, whose model supplies the arm parts.
		if (drawingArm || grow <= 0 || OkuchiHelper.isWalk(player) || event.getArm() != player.m_5737_()
				|| !(Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer)) {
			return;
		}
		boolean right = event.getArm() == HumanoidArm.RIGHT;
		PoseStack poseStack = event.getPoseStack();

		// If another listener already cancelled the event, the arm is not drawn again and the coat
		// goes over whatever that listener drew.
		if (!event.isCanceled()) {
			// Draw the arm here, then cancel the default draw.
			drawingArm = true;
			// The finally block resets the flag even if rendering throws. If it stayed set, every
			// later arm event would return early.
			try {
				if (right) {
					renderer.m_117770_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
				} else {
					renderer.m_117813_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
				}
			} finally {
				drawingArm = false;
			}
			event.setCanceled(true);
		}

		poseStack.m_85836_();
		// Moves into the chosen arm part's pose, then draws with weapon 0, so the model's blade is
		// 0.
		ModelPart arm = right ? renderer.m_7200_().f_102811_ : renderer.m_7200_().f_102812_;
		arm.m_104299_(poseStack);
		draw(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player, right, grow, 0);
		poseStack.m_85849_();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderHand(RenderHandEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		AbstractClientPlayer player = mc.f_91074_;
		ItemStack stack = event.getItemStack();
		// Skips off-hand renders, empty stacks, crossbows, one specific item, and frames where
		// player.m_6117_ holds.
		if (player == null || event.getHand() != InteractionHand.MAIN_HAND || stack.m_41619_() || player.m_6117_()
				|| stack.m_41720_() instanceof CrossbowItem || stack.m_150930_(Items.f_42573_)) {
			return;
		}
		float grow = OkuchiIceLayer.frosted(player, event.getPartialTick());
		if (grow <= 0 || OkuchiHelper.isWalk(player)) {
			return;
		}
		boolean right = player.m_5737_() == HumanoidArm.RIGHT;
		PoseStack poseStack = event.getPoseStack();
		poseStack.m_85836_();
		heldItemFrame(poseStack, right, event.getSwingProgress(), event.getEquipProgress());

		BakedModel item = mc.m_91291_().m_174264_(stack, player.m_9236_(), player, player.m_19879_());
		Matrix4f frame = display(item, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !right);
		Matrix4f grip = display(item, right ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND, !right);
		// Applying the first-person display transform and then undoing the third-person one places
		// the coat at the item's third-person grip, seen in the first-person frame.
		poseStack.m_252931_(frame);
		poseStack.m_252931_(grip.invert());
		// Offset and turn from the item's grip onto the coat model.
		poseStack.m_252880_((right ? -1F : 1F) / 16, -0.125F, 0.625F);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-180));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(90));

		// weapon 1 sets the model's blade to 1 for the held-item case.
		draw(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player, right, grow, 1);
		poseStack.m_85849_();
	}

	private static void draw(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, boolean right, float grow, float weapon) {
		OkuchiFrostCoatModel<AbstractClientPlayer> model = coat();
		model.grow = grow;
		model.blade = weapon;
		// The animation time is the player's whole tick count, without a partial tick.
		model.m_6973_(player, 0, 0, player.f_19797_, 0, 0);
		if (!right) {
			// mirrored for the left side
			poseStack.m_85841_(-1, 1, 1);
		}
		// Drawn with alpha 0.8.
		model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(COAT)), packedLight,
				OverlayTexture.f_118083_, 1, 1, 1, 0.8F);
	}

	/** The model's display transform for a context, as a matrix. */
	private static Matrix4f display(BakedModel model, ItemDisplayContext context, boolean leftHand) {
		// A fresh PoseStack makes the result just the model's display transform for that context
		// and hand.
		PoseStack pose = new PoseStack();
		model.applyTransform(context, pose, leftHand);
		return new Matrix4f(pose.m_85850_().m_252922_());
	}

	/** The frame the held item is drawn in, from swing and equip progress. */
	private static void heldItemFrame(PoseStack poseStack, boolean right, float swingProgress, float equipProgress) {
		float side = right ? 1 : -1;
		// sin is sin(√swing × π). At swing 0.25 it is sin(π/2) = 1, which shifts a right-hand item
		// by -0.4 sideways.
		float sin = Mth.m_14031_(Mth.m_14116_(swingProgress) * 3.1415927F);
		poseStack.m_252880_(side * -0.4F * sin, 0.2F * Mth.m_14031_(Mth.m_14116_(swingProgress) * 3.1415927F * 2), -0.2F * Mth.m_14031_(swingProgress * 3.1415927F));
		// Base hand position: each unit of equip progress lowers the frame by a further 0.6.
		poseStack.m_252880_(side * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
		// The rotations tilt the item with the swing. They are mirrored through side for the left
		// hand.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(side * (45 + Mth.m_14031_(swingProgress * swingProgress * 3.1415927F) * -20)));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(side * sin * -20));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(sin * -80));
		poseStack.m_252781_(Axis.f_252436_.m_252977_(side * -45));
	}

}
