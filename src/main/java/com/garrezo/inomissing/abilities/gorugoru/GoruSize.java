package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/**
 * The Golden Tesoro's forms.
 */
public enum GoruSize implements MatterGiantAbility.Size
{
	/**
	 * Each larger form doubles cost and body: 144, 288, 576 gold units are 16, 32 and 64 ingots.
	 */
	GIANT("giant", "Golden Tesoro", 2.5F, 144, 288, 20.0F, 0.25F),
	GREAT("great", "Great Golden Tesoro", 5.0F, 288, 576, 35.0F, 0.5F),
	HUGE("huge", "Huge Golden Tesoro", 8.0F, 576, 1152, 50.0F, 0.75F);

	public final Component displayName;
	/** Render scale. */
	public final float scale;
	/** Gold units this form costs. */
	public final int cost;
	/** Gold units of the form's body. */
	public final int body;
	/** Punch damage of the form. */
	public final float punch;
	/** Speed value of the form. */
	public final float speed;
	/** How many Golden Tesoros the form's body makes: 1, 2 and 4. */
	public final int pieces;
	/** How much harder than the Golden Tesoro the form punches: 1, 1.75 and 2.5. */
	public final float power;

	private GoruSize(String key, String label, float scale, int cost, int body, float punch, float speed)
	{
		// Names are registered at enum load, once per form.
		this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("golden_tesoro.size." + key, label));
		this.scale = scale;
		this.cost = cost;
		this.body = body;
		this.punch = punch;
		this.speed = speed;
		this.pieces = body / 288;
		this.power = punch / 20.0F;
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
