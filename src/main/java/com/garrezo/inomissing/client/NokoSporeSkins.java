package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Noko Copy's spore skin: the entity's skin recoloured purple, each texel scaled by its own
 * luminance.
 */
public final class NokoSporeSkins
{
	private NokoSporeSkins()
	{
	}

	/**
	 * @return the purple-tinted spore skin for {@code entity}, or {@code null} if
	 *         {@link RecolouredSkins#of} gives none
	 */
	@Nullable
	public static ResourceLocation sporeOf(LivingEntity entity)
	{
		return RecolouredSkins.of(entity, "inomissing/noko_copy", (red, green, blue) ->
		{
			// each texel keeps its tone, tinted purple and lifted by 1.25
			float base = 40, range = 0.84f;
			// A glow of 40 plus 0.84 times luminance, so black texels still keep some purple.
			float glow = base + range * RecolouredSkins.luminance(red, green, blue);
			float scale = glow / 255f;
			// The 1.25 lift can push bright texels past 255, e.g. a glow of 254 gives about 233
			// for blue.
			return RecolouredSkins.rgb(146 * scale * 1.25f, 98 * scale * 1.25f, 188 * scale * 1.25f);
		});
	}

}
