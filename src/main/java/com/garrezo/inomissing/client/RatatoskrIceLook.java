package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.RisuIceBlockModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
* The Ratatoskr ice look — a translucent ice block drawn over a frozen entity, sinking and fading
* for {@link #THAW} ticks once the Ratatoskr ice effect lifts
*
* <p>While the effect is active the block stands at its full size; when the effect ends a client-side
* window plays the melt out before the block is dropped
*/
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RatatoskrIceLook
{
	/** How many ticks the block lasts once the effect ends */
	private static final int THAW = 10;
	/** Remaining effect ticks at or below which a timed freeze shows the cracked ice */
	private static final int CRACK_AT = 20;
	/** How far the block sinks over the thaw as a share of its height */
	private static final float SINK = 0.15F;
	/** How much the block is stretched in depth for non-player entities */
	private static final float MOB_DEPTH = 1.7F;

	/** Game tick each entity was last seen frozen, keyed by entity id */
	private static final Map<Integer, Long> LAST_FROZEN = new HashMap<>();

	/**
	 * Built on first use rather than at class load, so the model layer set is only read once the
	 * client has it
	 */
	private static RisuIceBlockModel<LivingEntity> MODEL;

	private RatatoskrIceLook()
	{
	}

	private static RisuIceBlockModel<LivingEntity> model()
	{
		if (MODEL == null)
			MODEL =
					new RisuIceBlockModel<>(Minecraft.m_91087_()
							.m_167973_()
							.m_171103_(RisuIceBlockModel.LAYER_LOCATION));
		return MODEL;
	}

	@SubscribeEvent
	public static void onDrawn(RenderLivingEvent.Post<?, ?> event)
	{
		LivingEntity entity = event.getEntity();
		// Game time, not a client frame counter, so the recorded freeze tick and the thaw window
		// share the same clock
		long time = entity.m_9236_().m_46467_();

		// While the effect is on the block stays at full size; a timed effect with CRACK_AT ticks or
		// fewer left shows the cracked ice, an infinite one never does
		float melt;
		boolean cracked;
		MobEffectInstance instance = entity.m_21124_(MissingEffects.RATATOSKR_ICE.get());
		if (instance != null)
		{
			// Refreshed every frame while frozen, so the thaw starts from the last tick the effect
			// was seen
			LAST_FROZEN.put(entity.m_19879_(), time);
			melt = 0F;
			cracked = !instance.m_267577_() && instance.m_19557_() <= CRACK_AT;
		}

		// The effect has ended: play the melt out over the thaw window
		else
		{
			Long frozen = LAST_FROZEN.get(entity.m_19879_());

			if (frozen == null)
				return;

			// Partial tick smooths the melt between game ticks, e.g. 3 ticks after the last frozen
			// tick at partial 0.5 gives 3.5, so melt is 0.35
			float elapsed = (time - frozen) + event.getPartialTick();

			// A negative elapsed means game time went backwards, for instance after a world
			// change, so the stale entry is dropped with the finished ones
			if (elapsed >= THAW || elapsed < 0F)
			{
				LAST_FROZEN.remove(entity.m_19879_());
				return;
			}

			melt = elapsed / THAW;
			// A thawing block always shows the cracked texture, whatever state the effect ended in
			cracked = true;
		}

		// No ice is drawn over invisible entities
		if (entity.m_20145_())
			return;

		PoseStack pose = event.getPoseStack();
		float partial = event.getPartialTick();
		// Scaled against the player's 0.6 by 1.8 box, so a player-sized entity gets factor 1 on
		// both axes
		float width = entity.m_20205_() / 0.6F;
		// At full melt the height shrinks by SINK, e.g. 1.8 tall gives 1.0 at melt 0 and 0.85 at
		// melt 1
		float scale = (entity.m_20206_() / 1.8F) * (1F - SINK * melt);

		pose.m_85836_();
		pose.m_252781_(Axis.f_252436_.m_252977_(180F - Mth.m_14179_(partial, entity.f_20884_, entity.f_20883_)));
		pose.m_85841_(width, scale, entity instanceof Player ? width : width * MOB_DEPTH);
		// Flips into the upside-down model space entity models are drawn in, matching the 180
		// degree yaw turn above
		pose.m_85841_(-1F, -1F, 1F);
		// Moves the model origin down to the entity's feet; the extra thousandth keeps the block
		// clear of the entity's own faces
		pose.m_252880_(0F, -1.501F, 0F);

		model().m_7695_(pose, event.getMultiBufferSource()
				.m_6299_(RenderType.m_110473_(cracked ? RisuIceBlockModel.CRACKED
						: RisuIceBlockModel.TEXTURE)), event.getPackedLight(), OverlayTexture.f_118083_, 1F, 1F, 1F, 0.85F
						* (1F - melt));
		pose.m_85849_();
	}
}
