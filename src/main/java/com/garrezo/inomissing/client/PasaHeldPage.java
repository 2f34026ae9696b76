/*
 * Pose-stack placement helpers and tuning constants for drawing a Pasa page in the fingers, in
 * front of a palm or on the chest. Each helper only transforms the stack it is given, so the
 * caller must push before and pop after.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public final class PasaHeldPage {

	public static final float PAGE_SCALE = 0.8F;
	public static final float FAN_SCALE = 0.7F;
	/**
	 * Degrees between neighbouring fanned pages. The WARD and BRIAH pairs are tick windows in
	 * which those pages show.
	 */
	public static final float FAN_STEP = 24.0F;
	public static final float CHEST_SCALE = 0.62F;

	public static final float WARD_FROM = 0.5F;
	public static final float WARD_UNTIL = 11.0F;
	public static final float BRIAH_FROM = 0.5F;
	public static final float BRIAH_UNTIL = 2.5F;

	private static final float LIFT = 0.3F;
	private static final float HAND_Y = 0.65625F;
	private static final float HAND_X = 2.0F / 32.0F;

	public static void inFingers(PoseStack pose, boolean left, float tilt, float scale) {
		pose.m_252880_(left ? HAND_X : -HAND_X, HAND_Y, 0.0F);
		pose.m_252781_(Axis.f_252529_.m_252977_(tilt));
		// The outward push scales with page size, so smaller fanned pages sit nearer the fingers.
		pose.m_252880_(0.0F, 0.06F, -LIFT * scale);
		pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		pose.m_85841_(scale, scale, scale);
	}

	public static void beforePalm(PoseStack pose, boolean left) {
		pose.m_252880_(left ? HAND_X : -HAND_X, 0.79625F, -0.12F);
		pose.m_252781_(Axis.f_252529_.m_252977_(-10.0F));
		pose.m_85841_(PAGE_SCALE, PAGE_SCALE, PAGE_SCALE);
	}

	public static void onChest(PoseStack pose) {
		pose.m_252880_(0.0F, 0.3125F, -0.1625F);
		pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
		pose.m_85841_(CHEST_SCALE, CHEST_SCALE, CHEST_SCALE);
	}

	private PasaHeldPage() {
	}
}
