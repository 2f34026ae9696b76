package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.KibiDangoItem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

// First-person pieces for the kibi dango: the cheek-pinch arm pose and a dango
// drawn at the hand that grows in and, unless one is still held, shrinks away.
public final class KibiFirstPerson
{
	private KibiFirstPerson() {}

	/**
	 * pop's argument is 0 at tick 4.5 and reaches 1 at tick 6, since (6 - 4.5) / 1.5 = 1.
	 */
	private static final float DANGO_FROM = 4.5f, DANGO_SIZE = 0.24f;
	/**
	 * eat's argument runs from 0 at tick 8.5 to 1 at tick 10, which is the end of CHEEK_PINCH. The
	 * shrink therefore finishes as the gesture ends.
	 */
	private static final float DANGO_GONE = 8.5f;
	/**
	 * One stack is created on first use and shared by every later draw.
	 */
	private static ItemStack dango;

	public enum Gesture implements ArmGesture
	{
		// each key: time in ticks followed by six pose values
		CHEEK_PINCH(10, new float[][] {
			{0f,    0f,      0f,     0f,    0f,   0f,    0f},
			{3f,   -0.70f,   0.30f,  0.10f, 0.36f,0.14f, 0.32f},
			{5f,   -0.72f,   0.25f,  0.10f, 0.33f,0.12f, 0.30f},
			{7.5f, -0.78f,   0f,     0.14f, 0.18f,0.15f, 0.16f},
			{10f,   0f,      0f,     0f,    0f,   0f,    0f}}, null);

		final int ticks;
		final float[][] right, left;

		Gesture(int ticks, float[][] right, float[][] left)
		{
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		@Override
		public int ticks()
		{
			return ticks;
		}

		@Override
		public float[][] right()
		{
			return right;
		}

		@Override
		public float[][] left()
		{
			return left;
		}
	}

	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
		MissingAnimations.KIBI_CHEEK_PINCH, Gesture.CHEEK_PINCH))
	{
		@Override
		protected void dress(Arm a)
		{
			// the dango grows in; it only shrinks away once no dango is held in the main hand
			var p = a.player();
			// Only the main hand is checked. A dango held in the off hand does not keep the drawn
			// dango from shrinking.
			boolean eating = p.m_21205_().m_41720_() instanceof KibiDangoItem;
			float pop = ArmGestures.smooth((a.time() - DANGO_FROM) / 1.5f);
			float eat = eating ? 1f : 1f - ArmGestures.smooth((a.time() - DANGO_GONE) / 1.5f);
			float size = pop * eat;
			// Returning here, before the stack is touched, leaves nothing to undo.
			if (!a.mainHand() || size <= 0f) return; // one dango, main hand only
			if (dango == null) dango = new ItemStack(MissingItems.KIBI_DANGO.get());

			PoseStack stack = a.stack();
			stack.m_85836_();
			// move to the arm, then 1 px sideways toward its side
			a.part().m_104299_(stack);
			// This is the upward offset from the arm's origin to the point where the dango is
			// drawn.
			float cheek = 0.71875f;
			stack.m_252880_((a.side() == HumanoidArm.LEFT ? 1f : -1f) / 16f, cheek, 0f);
			// drop the arm's rotation but keep the position, then scale by the pop
			Vector3f origin = stack.m_85850_().m_252922_().getTranslation(new Vector3f());
			stack.m_85850_().m_252922_().identity().translate(origin);
			stack.m_85850_().m_252943_().identity();
			stack.m_85841_(DANGO_SIZE * size, DANGO_SIZE * size, DANGO_SIZE * size);
			Minecraft.m_91087_().m_91291_().m_269128_(dango,
				ItemDisplayContext.NONE, a.light(), OverlayTexture.f_118083_,
				stack, a.buffers(), p.m_9236_(), p.m_19879_());
			// This closes the call made after the stack was taken, so the arm's own transform is
			// left as it was.
			stack.m_85849_();
		}
	};
}
