package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoHelper;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Client-side poses for the Onigumo techniques: reads each technique's progress onto the
 * Onigumo models, and poses the head, body and arms of a plain humanoid model for heavy
 * users that are not drawn with the hybrid model.
 */
public final class OnigumoPose {
	/**
	 * Per-entity timing for after(): slots 0-1 track the Spider Pin release, slots 2-3 the pounce
	 * landing. Weak keys let entries go once an entity is no longer referenced.
	 */
	private static final java.util.Map<net.minecraft.world.entity.LivingEntity, float[]> AFTER = new java.util.WeakHashMap<>();

	/** Ticks over which the Spider Pin release eases back to rest. */
	public static final float RELEASE_TICKS = 6F;
	/** Ticks over which the pounce landing plays out. */
	public static final float LAND_TICKS = 4F;

	private OnigumoPose() {}

	/** Registers the universal morph pose for Onigumo's techniques (client-only). */
	@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Setup {
		private Setup() {}

		@SubscribeEvent
		public static void registerOnigumoPose(FMLClientSetupEvent event) {
			PlayerPoses.register((player, model) -> {
				if (!(model instanceof net.minecraft.client.model.HumanoidModel<?> body)) return;
				// The hybrid model is left to its own animation.
				if (model instanceof com.garrezo.inomissing.models.morphs.partials.OnigumoHybridModel) return;
				if (!OnigumoHelper.isHeavy(player)) return;
				float partial = net.minecraft.client.Minecraft.m_91087_().m_91296_();
				float t = player.f_19797_ + partial;
				pose(body, t, eightArmFlurry(player, partial), spiderWhirl(player, partial), demonThrust(player, partial),
						pinGrab(player, partial), pinRelease(player, partial));
			});
		}
	}

	/** Reads every Onigumo technique onto the spider model, using the current frame time. */
	public static void read(com.garrezo.inomissing.models.morphs.OnigumoSpiderModel<?> m, net.minecraft.world.entity.LivingEntity e) {
		float p = net.minecraft.client.Minecraft.m_91087_().m_91296_();
		m.eightArmFlurry = eightArmFlurry(e, p);
		m.spiderPounce = spiderPounce(e, p);
		m.pounceLand = pounceLand(e, p);
	}

	/** Reads every Onigumo technique onto the hybrid model, using the current frame time. */
	public static void read(com.garrezo.inomissing.models.morphs.partials.OnigumoHybridModel<?> m, net.minecraft.world.entity.LivingEntity e) {
		float p = net.minecraft.client.Minecraft.m_91087_().m_91296_();
		m.eightArmFlurry = eightArmFlurry(e, p);
		m.spiderWhirl = spiderWhirl(e, p);
		m.demonThrust = demonThrust(e, p);
		m.pinGrab = pinGrab(e, p);
		m.pinRelease = pinRelease(e, p);
	}

	/** 0 → 1 progress through the Eight Arm Flurry over 40 ticks; 0 when idle. */
	public static float eightArmFlurry(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		return over(target, com.garrezo.inomissing.abilities.kumokumoonigumo.EightArmFlurryAbility.INSTANCE.get(), 40F, partialTick);
	}

	/** 0 → 1 progress through the Spider Whirl spin over 20 ticks; 0 when idle. */
	public static float spiderWhirl(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		return over(target, com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderWhirlAbility.INSTANCE.get(), 20F, partialTick);
	}

	/**
	 * Yaw the whole body turns through as the Spider Whirl spins, in degrees: a full
	 * 360° revolution, eased between 30% and 70% of the spin.
	 */
	public static float whirlAngle(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		float p = spiderWhirl(target, partialTick);
		if (p <= 0F) return 0F;
		// The spin only turns between 30% and 70% of the whirl; before that it reads 0° and after
		// it 360°.
		float ease = smoothStep(p, 0.30F, 0.70F);
		return 360F * ease;
	}

	/** 0 → 1 progress through the Demon Spider Thrust over 22 ticks; 0 when idle. */
	public static float demonThrust(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		return over(target, com.garrezo.inomissing.abilities.kumokumoonigumo.DemonSpiderThrustAbility.INSTANCE.get(), 22F, partialTick);
	}

	/**
	 * Spider Pin grab: eases to 1 over 4 ticks while the ability charges, then stays 1
	 * while it continues; 0 otherwise.
	 */
	public static float pinGrab(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		AbilityCore<?> core = com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPinAbility.INSTANCE.get();
		float charge = OkuchiPose.chargeTime(target, core);
		if (charge >= 0F) {
			// chargeTime is negative when not charging. While charging, the grab eases in: for
			// example, 2 ticks plus a 0.5 partial tick gives 0.625.
			return net.minecraft.util.Mth.m_14036_((charge + partialTick) / 4F, 0F, 1F);
		}
		return com.garrezo.akumalib.util.AbilityProgress.continueTime(target, core, partialTick) >= 0F ? 1F : 0F;
	}

	/**
	 * Release back to rest, 0 → 1 over the {@link #RELEASE_TICKS} window once the
	 * Spider Pin stops continuing.
	 */
	public static float pinRelease(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		AbilityCore<?> core = com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPinAbility.INSTANCE.get();
		boolean live = com.garrezo.akumalib.util.AbilityProgress.continueTime(target, core, partialTick) >= 0F;
		return after(target, 0, live, RELEASE_TICKS, partialTick);
	}

	/** 0 → 1 over the first 20 ticks of the Spider Pounce, starting half a tick in; 0 when idle. */
	public static float spiderPounce(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		float continueTime = com.garrezo.akumalib.util.AbilityProgress.continueTime(target, com.garrezo.inomissing.abilities.kumokumoonigumo.SpiderPounceAbility.INSTANCE.get(), partialTick);
		if (continueTime < 0F) return 0F;
		// The 0.5 offset makes the first tick already read above zero, so pounceLand sees the
		// pounce as live from the start.
		return net.minecraft.util.Mth.m_14036_((continueTime + 0.5F) / 20F, 0F, 1F);
	}

	/** 0 → 1 over the {@link #LAND_TICKS} window once the Spider Pounce ends. */
	public static float pounceLand(net.minecraft.world.entity.LivingEntity target, float partialTick) {
		return after(target, 2, spiderPounce(target, partialTick) > 0F, LAND_TICKS, partialTick);
	}

	private static float over(net.minecraft.world.entity.LivingEntity target, AbilityCore<?> core,
							 float durationTicks, float partialTick) {
		float continueTime = com.garrezo.akumalib.util.AbilityProgress.continueTime(target, core, partialTick);
		// Returns 0 at or after the duration instead of holding at 1, so the pose snaps back to
		// rest when the window ends.
		if (continueTime < 0F || continueTime >= durationTicks) return 0F;
		return continueTime / durationTicks;
	}

	/**
	 * 0 while {@code live}; once it goes false, rises 0 → 1 over {@code holdTicks} from
	 * the last live moment, then drops back to 0. {@code slot} holds whether it was ever
	 * live and {@code slot + 1} the time it last was.
	 */
	private static float after(net.minecraft.world.entity.LivingEntity target, int slot, boolean live, float holdTicks, float partialTick) {
		// Each flag starts at -1 (never live) and each time at -1000, so a window never opens
		// before the first live tick.
		float[] data = AFTER.computeIfAbsent(target, k -> new float[]{-1F, -1000F, -1F, -1000F});
		float now = target.f_19797_ + partialTick;
		if (live) {
			data[slot] = 1F;
			data[slot + 1] = now;
			return 0F;
		}
		float since = now - data[slot + 1];
		// A negative flag means never live. A negative gap means the tick count went backwards,
		// for example a recreated entity, and that returns 0 rather than a negative progress.
		if (data[slot] < 0F || since < 0F || since >= holdTicks) return 0F;
		return since / holdTicks;
	}

	/**
	 * Poses the head, body and arms for the Onigumo techniques.
	 * @param s age in ticks including the partial tick
	 * @param angle Eight Arm Flurry progress
	 * @param thrust Spider Whirl progress
	 * @param grab Demon Spider Thrust progress
	 * @param capture Spider Pin grab progress
	 * @param release Spider Pin release progress
	 */
	public static void pose(net.minecraft.client.model.HumanoidModel<?> body, float s, float angle, float thrust, float grab, float capture, float release) {
		// Converts flurry progress back to ticks, 0 to 40, so the arm swing below cycles at a
		// fixed rate in ticks.
		float t = angle * 40F;
		float q = bump(angle, 0.00F, 0.06F, 0.96F, 1.00F);
		// The grab argument carries Demon Spider Thrust progress: pounce peaks from 0.27 to 0.32,
		// and releaseBurst takes over from 0.364 to 0.73.
		float pounce = bump(grab, 0.00F, 0.27F, 0.32F, 0.364F);
		float releaseBurst = bump(grab, 0.32F, 0.364F, 0.73F, 1.00F);
		float crouch = bump(thrust, 0.00F, 0.30F, 0.70F, 1.0F);
		// release * 1000 jumps to 1 on the first moment of release, so the hold stays at full
		// strength and then eases out. Without it, hold would drop to 0 as soon as capture ends.
		float hold = Math.max(smoothStep(capture, 0F, 1F), net.minecraft.util.Mth.m_14036_(release * 1000F, 0F, 1F) * (1F - smoothStep(release, 0F, 1F)));
		// Only adds a wobble once capture is at least 0.99, reaching full strength at 1.0. It is
		// currently computed but not applied.
		float curl = net.minecraft.util.Mth.m_14036_((capture - 0.99F) * 100F, 0F, 1F) * net.minecraft.util.Mth.m_14031_(s * 1.9F);
		float growl = q + pounce + releaseBurst + crouch + hold;
		// Clamped blend weight: at k = 1 the vanilla arm pitch is fully replaced by the technique
		// pose. The overlapping bumps can sum past 1.
		float k = net.minecraft.util.Mth.m_14036_(growl, 0F, 1F);
		// Lowers head, body and arms by up to 1.5 + 2.0 + 0.5 model units. The pivot below moves
		// with them so the rotation stays about the hips.
		float creep = 1.5F * crouch + 2.0F * hold + 0.5F * pounce;
		body.f_102808_.f_104201_ += creep;
		body.f_102810_.f_104201_ += creep;
		body.f_102811_.f_104201_ += creep;
		body.f_102812_.f_104201_ += creep;
		// Arm pitch swings between -2.2 and -0.7 rad, one cycle every 8 ticks (0.7854 ≈ π/4 per
		// tick).
		float spiderDown = -1.45F + 0.75F * net.minecraft.util.Mth.m_14031_(t * 0.7854F);
		body.f_102811_.f_104203_ = body.f_102811_.f_104203_ * (1F - k) + (q * spiderDown + 0.7F * pounce - 1.55F * releaseBurst - 0.25F * crouch - 0.95F * hold);
		body.f_102812_.f_104203_ = body.f_102812_.f_104203_ * (1F - k) - 0.45F * q + 0.3F * pounce - 0.5F * releaseBurst - 0.25F * crouch - 0.95F * hold;
		body.f_102811_.f_104205_ += 1.25F * crouch + 0.12F * q;
		body.f_102812_.f_104205_ += -1.25F * crouch;
		body.f_102811_.f_104204_ += -0.3F * q * net.minecraft.util.Mth.m_14089_(t * 0.7854F) - 0.25F * hold;
		body.f_102812_.f_104204_ += 0.25F * hold;
		float whirl = 0.14F * q - 0.16F * pounce + 0.34F * releaseBurst + 0.12F * crouch + 0.62F * hold;
		// Hip pivot sits at y = 12 in the humanoid model's units, shifted by the same creep as the
		// parts.
		float pivotX = 12.0F + creep;
		float cw = net.minecraft.util.Mth.m_14089_(whirl);
		float sw = net.minecraft.util.Mth.m_14031_(whirl);
		// Pitch head, body and arms together about a pivot at the hips.
		float rx;
		float ry;
		// Rotates each part's pivot in the y/z plane about (pivotX, 0) by whirl, then adds whirl
		// to its pitch so the parts turn as one rigid piece.
		rx = body.f_102808_.f_104201_ - pivotX; ry = body.f_102808_.f_104202_ - 0.0F; body.f_102808_.f_104201_ = pivotX + rx * cw - ry * sw; body.f_102808_.f_104202_ = 0.0F + rx * sw + ry * cw;
		body.f_102808_.f_104203_ += whirl;
		rx = body.f_102810_.f_104201_ - pivotX; ry = body.f_102810_.f_104202_ - 0.0F; body.f_102810_.f_104201_ = pivotX + rx * cw - ry * sw; body.f_102810_.f_104202_ = 0.0F + rx * sw + ry * cw;
		body.f_102810_.f_104203_ += whirl;
		rx = body.f_102811_.f_104201_ - pivotX; ry = body.f_102811_.f_104202_ - 0.0F; body.f_102811_.f_104201_ = pivotX + rx * cw - ry * sw; body.f_102811_.f_104202_ = 0.0F + rx * sw + ry * cw;
		body.f_102811_.f_104203_ += whirl;
		rx = body.f_102812_.f_104201_ - pivotX; ry = body.f_102812_.f_104202_ - 0.0F; body.f_102812_.f_104201_ = pivotX + rx * cw - ry * sw; body.f_102812_.f_104202_ = 0.0F + rx * sw + ry * cw;
		body.f_102812_.f_104203_ += whirl;
		// Counter-pitches the head so it keeps facing forward while the torso leans.
		body.f_102808_.f_104203_ += -0.75F * whirl + 0.35F * hold;
		// Hat and the player-model overlay layers copy their base parts. This must run after every
		// change above, or the overlays lag behind.
		body.f_102809_.m_104315_(body.f_102808_);
		if (body instanceof net.minecraft.client.model.PlayerModel<?> pm) { pm.f_103378_.m_104315_(body.f_102810_); pm.f_103375_.m_104315_(body.f_102811_); pm.f_103374_.m_104315_(body.f_102812_); }
	}

	/** Smoothstep from 0 at {@code edge0} to 1 at {@code edge1}. */
	private static float smoothStep(float value, float edge0, float edge1) {
		float x = net.minecraft.util.Mth.m_14036_((value - edge0) / (edge1 - edge0), 0F, 1F);
		return x * x * (3F - 2F * x);
	}

	/** Rises over [up0, up1] and falls back over [down0, down1]. */
	private static float bump(float value, float up0, float up1, float down0, float down1) {
		return smoothStep(value, up0, up1) * (1F - smoothStep(value, down0, down1));
	}
}
