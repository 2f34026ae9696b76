package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarHelper;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.CrawlerChargeAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.GnawAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.NettleHairsAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkSpitAbility;
import com.garrezo.inomissing.abilities.mushimushicaterpillar.SilkWrapAbility;
import com.garrezo.inomissing.models.morphs.CaterpillarWalkModel;
import com.garrezo.inomissing.models.morphs.partials.CaterpillarHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Reads the caterpillar abilities' progress for the caterpillar models and poses the humanoid
 * model while the heavy form is active.
 */
public final class CaterpillarPose {
	private CaterpillarPose() {
	}

	/**
	 * Ticks over which the crawler charge's rush fades in.
	 */
	public static final float RUSH_IN = 3f;

	/**
	 * Registers the heavy form's pose for humanoid models that are not the heavy model itself.
	 */
	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup {
		private Setup() {
		}

		@SubscribeEvent
		public static void registerCaterpillarPose(FMLClientSetupEvent event) {
			PlayerPoses.register((entity, model) -> {
				// The heavy model poses itself; this only applies to other humanoid models on a
				// heavy-form entity.
				if (!(model instanceof HumanoidModel<?> body)
						|| model instanceof CaterpillarHeavyModel
						|| !CaterpillarHelper.isHeavy(entity)) return;
				var minecraft = Minecraft.m_91087_();
				float pt = minecraft.m_91296_();
				pose(body,
						entity.f_19797_ + pt,
						silkSpit(entity, pt),
						silkWrap(entity, pt),
						nettleHairs(entity, pt));
				// The hat layer copies the head after posing so it stays on it.
				body.f_102809_.m_104315_(body.f_102808_);
				//The outer layers follow the parts they cover.
				if (body instanceof PlayerModel<?> player) {
					player.f_103378_.m_104315_(player.f_102810_);
					player.f_103375_.m_104315_(player.f_102811_);
					player.f_103374_.m_104315_(player.f_102812_);
				}
			});
		}
	}

	/**
	 * Writes the beast form's ability states onto its model.
	 */
	public static void read(CaterpillarWalkModel<?> beast, LivingEntity entity) {
		// Uses the client's current partial tick, so these reads are only meaningful during
		// rendering.
		float pt = Minecraft.m_91087_().m_91296_();
		beast.silkSpit = silkSpit(entity, pt);
		beast.crawlCast = crawlCast(entity, pt);
		beast.crawlRush = crawlRush(entity, pt);
		beast.gnaw = gnaw(entity, pt);
		beast.run = run(entity, pt);
	}

	/**
	 * Writes the heavy form's ability states onto its model.
	 */
	public static void read(CaterpillarHeavyModel<?> heavy, LivingEntity entity) {
		float pt = Minecraft.m_91087_().m_91296_();
		heavy.silkSpit = silkSpit(entity, pt);
		heavy.silkWrap = silkWrap(entity, pt);
		heavy.nettleHairs = nettleHairs(entity, pt);
		heavy.run = run(entity, pt);
	}

	/**
	 * Silk Spit's progress over its first 8 ticks, 0 outside of them.
	 */
	public static float silkSpit(LivingEntity entity, float pt) {
		return over(entity, SilkSpitAbility.INSTANCE.get(), 8, pt);
	}

	/** How far Silk Wrap has charged, over 15 ticks. */
	public static float silkWrap(LivingEntity entity, float pt) {
		return cast(entity, SilkWrapAbility.INSTANCE.get(), 15, pt);
	}

	/** Nettle Hairs' progress over its first 12 ticks. */
	public static float nettleHairs(LivingEntity entity, float pt) {
		return over(entity, NettleHairsAbility.INSTANCE.get(), 12, pt);
	}

	/**
	 * How far the crawler charge has charged, over 10 ticks.
	 */
	public static float crawlCast(LivingEntity entity, float pt) {
		return cast(entity, CrawlerChargeAbility.INSTANCE.get(), 10, pt);
	}

	/**
	 * The crawler charge's rush, easing in over {@link #RUSH_IN} ticks; 0 while it is not running.
	 */
	public static float crawlRush(LivingEntity entity, float pt) {
		float t = AbilityProgress.continueTime(entity, CrawlerChargeAbility.INSTANCE.get(), pt);
		// Reaches 1 after RUSH_IN ticks, for example 1.5 ticks gives 0.5.
		return t < 0 ? 0f : Mth.m_14036_(t / RUSH_IN, 0F, 1F);
	}

	/** Gnaw's progress over its first 10 ticks. */
	public static float gnaw(LivingEntity entity, float pt) {
		return over(entity, GnawAbility.INSTANCE.get(), 10, pt);
	}

	/**
	 * 1 while the entity sprints, else 0.
	 */
	public static float run(LivingEntity entity, float pt) {
		return entity.m_20142_() ? 1f : 0f;
	}

	private static float over(LivingEntity entity, AbilityCore<?> ability, float windup, float pt) {
		float t = AbilityProgress.continueTime(entity, ability, pt);
		// Returns to 0 once the windup is over rather than holding at 1, so these poses play once
		// and drop; for example t = 4 over 8 gives 0.5.
		return t < 0 || t >= windup ? 0f : t / windup;
	}

	/** Charge progress of an ability, clamped to 0..1; 0 while it is not charging. */
	private static float cast(LivingEntity entity, AbilityCore<?> ability, float length, float pt) {
		// Charge time is whole ticks, so the partial tick is added for smooth motion.
		float t = OkuchiPose.chargeTime(entity, ability);
		// For example 7 ticks plus 0.5 over 15 gives 0.5; it stays at 1 once fully charged.
		return t < 0 ? 0f : Mth.m_14036_((t + pt) / length, 0F, 1F);
	}

	/**
	 * Layers the ability poses onto the humanoid model; each progress runs from 0 to 1.
	 */
	public static void pose(HumanoidModel<?> body, float tick, float silkSpit, float silkWrap, float nettleHairs) {
		// Each bump rises over its first pair of bounds and falls over its second; release peaks
		// between 0.30 and 0.38 of the spit.
		float release = bump(silkSpit, 0, 0.30F, 0.38F, 0.50F);
		float headRig = bump(silkSpit, 0.40F, 0.50F, 0.62F, 1.0F);
		// The result is discarded; this call has no effect on the pose.
		bump(silkSpit, 0.32F, 0.44F, 0.60F, 0.80F);
		// Wrap reaches full strength within the first fifth of the charge and then holds.
		float wrap = smoothstep(silkWrap, 0, 0.2F);
		float wake = tick * 1.5F;
		float lash = bump(nettleHairs, 0, 0.15F, 0.55F, 0.80F);
		float scold = bump(nettleHairs, 0.45F, 0.50F, 0.52F, 0.65F);
		// The result is discarded; this call has no effect on the pose.
		bump(nettleHairs, 0.10F, 0.40F, 0.60F, 0.90F);
		float shake = lash * Mth.m_14031_(tick * 6.5F);

		body.f_102810_.f_104204_ += 0.10F * shake;
		body.f_102810_.f_104203_ += 0.15F * lash + 0.12F * scold + 0.08F * wrap
				+ 0.10F * headRig - 0.05F * release;
		//Keep the arms attached to the shoulders as the body turns.
		body.f_102811_.f_104200_ = -Mth.m_14089_(body.f_102810_.f_104204_) * 6.5F;
		body.f_102811_.f_104202_ = Mth.m_14031_(body.f_102810_.f_104204_) * 6.5F;
		body.f_102812_.f_104200_ = Mth.m_14089_(body.f_102810_.f_104204_) * 6.5F;
		body.f_102812_.f_104202_ = -Mth.m_14031_(body.f_102810_.f_104204_) * 6.5F;
		body.f_102808_.f_104202_ = -1.8F * headRig + 0.6F * release;
		body.f_102808_.f_104203_ += -0.3F * release + 0.3F * headRig + 0.1F * lash;
		// Blends each arm's existing pitch toward a raised, bobbing pose as wrap rises, with the
		// arms half a cycle apart.
		body.f_102811_.f_104203_ = body.f_102811_.f_104203_ * (1 - wrap) + wrap * (-1.3F + 0.2F * Mth.m_14031_(wake));
		body.f_102812_.f_104203_ = body.f_102812_.f_104203_ * (1 - wrap) + wrap * (-1.3F + 0.2F * Mth.m_14031_(wake + 3.1416F));
		body.f_102811_.f_104204_ += wrap * (-0.30F + 0.2F * Mth.m_14089_(wake));
		body.f_102812_.f_104204_ += wrap * (0.30F + 0.2F * Mth.m_14089_(wake + 3.1416F));
		body.f_102811_.f_104205_ += 0.35F * lash;
		body.f_102812_.f_104205_ += -0.35F * lash;
	}

	private static float smoothstep(float value, float start, float end) {
		// start must differ from end or the division yields a non-finite value.
		float t = Mth.m_14036_((value - start) / (end - start), 0, 1);
		return t * t * (3 - 2 * t);
	}

	private static float bump(float value, float inStart, float inEnd, float outStart, float outEnd) {
		// The result is 0 outside inStart..outEnd and at most 1; it only reaches 1 when the rise
		// ends before the fall begins.
		return smoothstep(value, inStart, inEnd) * (1 - smoothstep(value, outStart, outEnd));
	}
}
