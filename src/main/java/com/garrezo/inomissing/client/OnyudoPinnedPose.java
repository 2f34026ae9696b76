package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Pose for an entity pinned by Onyudo: the body pitches forward to lie flat, the legs
 * swing up level with it at the hips and the arms stretch out ahead. The pose eases in
 * at the start of the effect and back out as it runs out.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class OnyudoPinnedPose {
	/** Ticks over which the victim falls once the effect starts. */
	private static final int FALL = 4;
	/** Ticks over which the victim gets back up as the effect runs out. */
	private static final int RISE = 8;
	// Hip height standing and lying.
	private static final float HIPS = 12F, LYING = 22F;

	/** Torso length from the hips to the shoulders. */
	private static final float TORSO = 12F;

	/** Offset of the arms' pivot from the body's pivot along the torso. */
	private static final float SHOULDER = 2F;

	private OnyudoPinnedPose() {}

	@SubscribeEvent
	public static void registerOnyudoPinnedPose(FMLClientSetupEvent event) {
		PlayerPoses.register((player, model) -> {
			if (!(model instanceof HumanoidModel<?> body)) return;
			MobEffectInstance effect = player.m_21124_(MissingEffects.ONYUDO_PINNED.get());
			if (effect == null) return;
			// Skipped when seen from inside, and while morphed.
			if (MuchiKneelPose.fromInside(player)) return;
			if (DevilFruitCapability.get(player).flatMap(IDevilFruit::getCurrentMorph).isPresent()) return;
			int duration = effect.m_19557_();
			// Eases in over the first FALL ticks of a 50-tick effect and out over its last RISE ticks.
			float mix = Mth.m_14036_(Math.min((50 - duration) / (float) FALL, duration / (float) RISE), 0F, 1F);
			pose(body, mix);
		});
	}

	/**
	 * @param mix 0 standing, 1 lying flat
	 */
	private static void pose(HumanoidModel<?> body, float mix) {
		float hips = Mth.m_14179_(mix, HIPS, LYING);
		float angle = (float) Math.PI * 0.5F * mix;
		// The body's pivot swings forward around the hips as it pitches.
		float ex = hips - TORSO * Mth.m_14089_(angle);
		float ey = -TORSO * Mth.m_14031_(angle);
		// The legs are set absolutely and share the hip pivot, so they follow the body's pitch to
		// lie flat.
		for (ModelPart part : new ModelPart[]{body.f_102813_, body.f_102814_}) {
			part.f_104201_ = hips;
			part.f_104203_ = Mth.m_14179_(mix, part.f_104203_, (float) Math.PI * 0.5F);
			part.f_104204_ = 0F;
			part.f_104205_ = 0F;
		}
		body.f_102810_.f_104201_ = ex;
		body.f_102810_.f_104202_ = ey;
		body.f_102810_.f_104203_ = angle;
		// Lifts the head 2 units when fully lying, so it does not sink into the body.
		body.f_102808_.f_104201_ = ex - 2F * mix;
		body.f_102808_.f_104202_ = ey;
		body.f_102808_.f_104203_ = angle;
		// The arms pivot SHOULDER along the torso from the body's pivot and reach forward.
		float sx = ex + SHOULDER * Mth.m_14089_(angle), sy = ey + SHOULDER * Mth.m_14031_(angle);
		body.f_102811_.f_104201_ = sx; body.f_102811_.f_104202_ = sy;
		body.f_102811_.f_104203_ = Mth.m_14179_(mix, body.f_102811_.f_104203_, (float) -Math.PI * 0.5F); body.f_102811_.f_104204_ = mix * 0.4F;
		body.f_102812_.f_104201_ = sx; body.f_102812_.f_104202_ = sy;
		body.f_102812_.f_104203_ = Mth.m_14179_(mix, body.f_102812_.f_104203_, (float) -Math.PI * 0.5F); body.f_102812_.f_104204_ = mix * -0.4F;
		// Must run last, so dress() sees the final base parts.
		MuchiKneelPose.dress(body);
	}
}
