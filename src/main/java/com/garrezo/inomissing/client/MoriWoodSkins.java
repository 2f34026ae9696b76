package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Recolours an entity's skin into wood tones by mapping each pixel's luminance onto a three-tone ramp. */
public final class MoriWoodSkins {
	private MoriWoodSkins() {}

	/** The ramp's dark, middle and pale wood tones as RGB. */
	private static final float[] DARK = {52, 38, 18}, MID = {116, 90, 44}, PALE = {178, 148, 86};

	@Nullable
	public static ResourceLocation woodOf(LivingEntity entity) {
		// May return null, since the method is annotated nullable.
		return MorphSkins.recoloured(entity, "inomissing/mori_golem", (r, g, b) -> {
			float y = RecolouredSkins.luminance(r, g, b) / 255f;
			// Luminance under 0.5 blends dark into middle; 0.5 and above blends middle into pale.
			float[] lo = y < .5f ? DARK : MID, hi = y < .5f ? MID : PALE;
			// Stretches each half to 0 to 1, e.g. y = 0.75 gives t = 0.5, halfway from middle to
			// pale.
			float t = y < .5f ? y * 2 : (y - .5f) * 2;
			return RecolouredSkins.rgb(lo[0] + (hi[0] - lo[0]) * t, lo[1] + (hi[1] - lo[1]) * t, lo[2] + (hi[2] - lo[2]) * t);
		});
	}
}
