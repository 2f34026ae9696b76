/*
 * Four size rungs for the stone giant. Each bundles a display name registered under a translation
 * key, plus scale, cost, body, punch damage and speed. The size interface reads them through the
 * overridden getters; cost is only a public field.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/**
 * The size rungs of Ishi-Ishi: Giant. Each sets the projection's scale ({@link #scale}), its cost,
 * {@link #body}, fist damage ({@link #punch}) and walking speed ({@link #speed}).
 */
public enum GiantSize implements MatterGiantAbility.Size
{
	/**
	 * Each rung doubles cost and body. Speed rises in equal 0.25 steps, while punch grows by
	 * shrinking steps (20, 27.7, 31.5, 34).
	 */
	GIANT("giant", "Stone Giant", 2.5f, 64, 128, 20, 0.25f),
	GREAT("great", "Great Stone Giant", 5f, 128, 256, 27.7f, 0.5f),
	HUGE("huge", "Huge Stone Giant", 8f, 256, 512, 31.5f, 0.75f),
	COLOSSAL("colossal", "Stone Colossus", 12f, 512, 1024, 34, 1f);

	public final Component displayName;
	public final float scale;
	public final int cost;
	public final int body;
	public final float punch;
	public final float speed;

	GiantSize(String key, String fallback, float scale, int cost, int body, float punch, float speed)
	{
		// Registers the key "ishi_giant.size." plus the rung key with an English fallback, then
		// builds a translatable component from the returned string.
		this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("ishi_giant.size." + key, fallback));
		this.scale = scale;
		this.cost = cost;
		this.body = body;
		this.punch = punch;
		this.speed = speed;
	}


	@Override
	public Component displayName()
	{
		return this.displayName;
	}


	@Override
	public float scale()
	{
		return this.scale;
	}


	@Override
	public float body()
	{
		// The stored int is widened to float for the interface.
		return this.body;
	}


	@Override
	public float punch()
	{
		return this.punch;
	}


	@Override
	public float speed()
	{
		return this.speed;
	}
}
