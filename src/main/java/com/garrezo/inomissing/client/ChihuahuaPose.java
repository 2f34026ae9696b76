/*
 * Computes per-frame animation keys in the range 0 to 1 for the Chihuahua morph from each
 * ability's continue or charge time, and turns them into limb offsets and rotations. During client
 * setup a callback is registered with PlayerPoses; for heavy entities on humanoid models other
 * than ChihuahuaHeavyModel, it reads every key with one shared partial tick and passes them to
 * pose. The two read overloads push the same keys into the dedicated walk and heavy models' fields
 * instead. The scruff drop ramp keeps per-entity release state in a weak map, so it only ramps
 * correctly if scruffDrop is called every frame while the hold runs.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ChihuahuaHelper;
import com.garrezo.inomissing.abilities.inuinuchihuahua.LittleTyrantAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ScruffHoldAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.ShiversAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.SnapAbility;
import com.garrezo.inomissing.abilities.inuinuchihuahua.YappingAbility;
import com.garrezo.inomissing.models.morphs.ChihuahuaWalkModel;
import com.garrezo.inomissing.models.morphs.partials.ChihuahuaHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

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
 * Pose keys for the Chihuahua morph. Each ability's progress is mapped to a
 * value in [0,1] (yapping, snap, tyrant, shivers, scruff grab/drop, sprint)
 * and shaped into limb offsets.
 */
public final class ChihuahuaPose {
	/** Ticks over which the drop value ramps after a scruff hold ends. */
	public static final float DROP_TICKS = 6.0F;
	public static final float SHIVER_IN = 2.0F;
	public static final float HOLD_HEIGHT = 1.69F;
	public static final float HOLD_AHEAD = 0.53F;

	/** Per-entity (heldOnce, releaseFrame) state used to ramp the scruff drop. */
	private static final java.util.Map<LivingEntity, float[]> AFTER = new java.util.WeakHashMap<>();

	/**
	 * No instances; everything is static.
	 */
	private ChihuahuaPose() {}

	/**
	 * Registered on the mod bus for the client side only, so the pose callback exists only on
	 * clients and is added once during setup.
	 */
	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup {
		private Setup() {}

		@SubscribeEvent
		public static void registerChihuahuaPose(FMLClientSetupEvent event) {
			PlayerPoses.register((entity, model) -> {
				// ChihuahuaHeavyModel is excluded here; that model has its own read overload for
				// its key fields.
				if (model instanceof HumanoidModel<?> humanoid && !(model instanceof ChihuahuaHeavyModel)) {
					HumanoidModel<?> chihuahua = humanoid;
					if (ChihuahuaHelper.isHeavy(entity)) {
						// One partial tick is used for every key, so all keys and the tick time
						// describe the same frame.
						float pt = Minecraft.m_91087_().m_91296_();
						float ticks = (float) entity.f_19797_ + pt;
						float yapping = yapping(entity, pt);
						float snap = snap(entity, pt);
						float tyrant = tyrant(entity, pt);
						float shivers = shivers(entity, pt);
						float grab = scruffGrab(entity, pt);
						float drop = scruffDrop(entity, pt);
						pose(chihuahua, ticks, yapping, snap, tyrant, shivers, grab, drop);
						// Keep the outer layers in sync with the posed parts.
						chihuahua.f_102809_.m_104315_(chihuahua.f_102808_);
						// Only a PlayerModel has the extra layers for the parts in f_102810_,
						// f_102811_ and f_102812_, so they are copied only in that case.
						if (chihuahua instanceof PlayerModel<?>) {
							PlayerModel<?> fullBody = (PlayerModel<?>)chihuahua;
							fullBody.f_103378_.m_104315_(fullBody.f_102810_);
							fullBody.f_103375_.m_104315_(fullBody.f_102811_);
							fullBody.f_103374_.m_104315_(fullBody.f_102812_);
						}
					}
				}
			});
		}
	}

	/** Feed a ChihuahuaWalkModel's 5 progress fields for this entity this frame. */
	public static void read(ChihuahuaWalkModel<?> model, LivingEntity entity) {
		// Partial tick is read once so all five keys agree on the frame.
		float pt = Minecraft.m_91087_().m_91296_();
		model.yapping = yapping(entity, pt);
		model.snap = snap(entity, pt);
		model.tyrant = tyrant(entity, pt);
		model.shivers = shivers(entity, pt);
		model.run = run(entity, pt);
	}

	/** Feed a ChihuahuaHeavyModel's 6 progress fields for this entity this frame. */
	public static void read(ChihuahuaHeavyModel<?> model, LivingEntity entity) {
		float pt = Minecraft.m_91087_().m_91296_();
		model.yapping = yapping(entity, pt);
		model.snap = snap(entity, pt);
		model.tyrant = tyrant(entity, pt);
		model.shivers = shivers(entity, pt);
		model.scruffGrab = scruffGrab(entity, pt);
		model.scruffDrop = scruffDrop(entity, pt);
	}

	/**
	 * Yapping runs over an 80-tick window: at a continue time of 40 it gives 0.5, and from 80 on
	 * it falls back to 0.
	 */
	public static float yapping(LivingEntity entity, float pt) {
		return over(entity, YappingAbility.INSTANCE.get(), 80.0F, pt);
	}

	public static float snap(LivingEntity entity, float pt) {
		return over(entity, SnapAbility.INSTANCE.get(), 8.0F, pt);
	}

	public static float tyrant(LivingEntity entity, float pt) {
		return over(entity, LittleTyrantAbility.INSTANCE.get(), 10.0F, pt);
	}

	public static float shivers(LivingEntity entity, float pt) {
		// A negative continue time is treated as the ability not running and gives 0.
		float cont = AbilityProgress.continueTime(entity, ShiversAbility.INSTANCE.get(), pt);
		// Reaches 1 after 2 ticks and stays there for as long as the ability continues, so unlike
		// over it has no fall-off at the end.
		return cont < 0.0F ? 0.0F : Mth.m_14036_(cont / 2.0F, 0.0F, 1.0F);
	}

	/** Ramps in over the charge, then stays at 1 while the hold continues. */
	public static float scruffGrab(LivingEntity entity, float pt) {
		float charge = OkuchiPose.chargeTime(entity, ScruffHoldAbility.INSTANCE.get());
		// Charge plus partial tick over 4 ticks, so a charge of 2 at pt 0.5 gives 0.625.
		if (charge >= 0.0F) return Mth.m_14036_((charge + pt) / 4.0F, 0.0F, 1.0F);
		return AbilityProgress.continueTime(entity, ScruffHoldAbility.INSTANCE.get(), pt) >= 0.0F ? 1.0F : 0.0F;
	}

	/** 0 while held, then ramps from 0 towards 1 over DROP_TICKS after the release. */
	public static float scruffDrop(LivingEntity entity, float pt) {
		boolean holding = AbilityProgress.continueTime(entity, ScruffHoldAbility.INSTANCE.get(), pt) >= 0.0F;
		// The initial value -1 in the first slot marks an entity never seen holding, so it gets no
		// drop ramp; the second slot starts far in the past.
		float[] state = AFTER.computeIfAbsent(entity, e -> new float[] { -1.0F, -1000.0F });
		float frame = (float) entity.f_19797_ + pt;
		if (holding) {
			state[0] = 1.0F;
			// The release frame is the last frame seen while holding, so elapsed starts counting
			// from the end of the hold.
			state[1] = frame;
			return 0.0F;
		}
		float elapsed = frame - state[1];
		// Guards against never held, an age that went backwards, and a finished ramp. Released at
		// frame 100: frame 103 gives 0.5, frame 106 gives 0.
		if (state[0] < 0.0F || elapsed < 0.0F || elapsed >= DROP_TICKS) return 0.0F;
		return elapsed / DROP_TICKS;
	}

	public static float run(LivingEntity entity, float pt) {
		// On or off with no ramp between.
		return entity.m_20142_() ? 1.0F : 0.0F;
	}

	private static float over(LivingEntity entity, AbilityCore<?> core, float over, float pt) {
		float cont = AbilityProgress.continueTime(entity, core, pt);
		// Rises linearly over the window, then snaps back to 0 once the window is spent rather
		// than holding at 1.
		return cont < 0.0F ? 0.0F : (cont >= over ? 0.0F : cont / over);
	}

	/** Applies the ability keys to the model's limbs; {@code t} is the age in ticks plus partial tick. */
	public static void pose(HumanoidModel<?> m, float t,
			float yapping, float snap, float tyrant, float shivers,
			float scruffGrab, float scruffDrop) {
		// With yapping over 80 ticks, the 0.0375 edge means this fades in over the first 3 ticks.
		final float IDLE = smoothStep(yapping, 0.000f, 0.0375f);
		final float wag = IDLE * bump(Mth.m_14187_(Mth.m_14036_(yapping, 0f, 0.9999f) * 20f), 0f, 0.20f, 0.45f, 0.85f);
		bump(snap, 0f, 0.25f, 0.44f, 0.5f);
		// With snap over 8 ticks this rises from tick 0.8 to 4, holds until 4.8 and is gone by
		// tick 8.
		final float after = bump(snap, 0.10f, 0.50f, 0.6f, 1f);
		// With tyrant over 10 ticks this rises until tick 3.5, holds until 8 and falls to 0 at 10.
		final float low = bump(tyrant, 0f, 0.35f, 0.8f, 1f);
		final float shake = low * Mth.m_14031_(t * 3f);
		// Shivers, or occasional idle trembling bursts at 60%.
		final float shiver = Mth.m_14036_(shivers, 0f, 1f);
		// Idle bursts are capped at 0.6: the sine peaks at 1, so (1 - 0.85) * 6.667 gives about 1
		// before the 0.6 factor; stronger shivers take over through the max.
		final float tremble = Math.max(shiver, 0.6f * (Math.max(0f, Mth.m_14031_(t * 0.047f+1f)-0.85f)*6.667f));
		final float armSwing = tremble * Mth.m_14031_(t * 5.1f);
		final float chatter = tremble * Mth.m_14031_(t * 4.3f + 0.7f);
		final float pulse = Math.max(0f, Mth.m_14031_(t * 0.11f) - 0.92f) * 12.5f;
		final float jolt = pulse * Mth.m_14031_(t * 2.6f);

		// Arms up while grabbed, briefly kept up just after the release.
		final float grabUp = Math.max(smoothStep(scruffGrab, 0f, 1f), (1f - smoothStep(scruffDrop, 0f, 0.7f)) * smoothStep(scruffDrop, 0f, 0.02f));
		// Struggling once the grab is nearly complete.
		final float struggle = Mth.m_14036_(scruffGrab * 4f - 3f, 0f, 1f) * Mth.m_14031_(t * 1.7f) * Math.max(0f,Mth.m_14031_(t * 0.21f)) ;

		// The two parts are set 5.5 units to opposite sides, with both offsets following the angle
		// in f_102810_.f_104204_.
		m.f_102811_.f_104200_ = -5.5f * Mth.m_14089_(m.f_102810_.f_104204_) + 0.3f * armSwing;
		m.f_102811_.f_104202_ = 5.5f * Mth.m_14031_(m.f_102810_.f_104204_);
		m.f_102812_.f_104200_ = 5.5f * Mth.m_14089_(m.f_102810_.f_104204_) + 0.3f * armSwing;
		m.f_102812_.f_104202_ = -5.5f * Mth.m_14031_(m.f_102810_.f_104204_);
		// These add to the current value rather than replacing it, unlike the assignments around
		// them.
		m.f_102811_.f_104201_ += -0.7F * wag - 0.8F * low;
		m.f_102812_.f_104201_ += -0.7F * wag - 0.8F * low;
		m.f_102810_.f_104200_ = 0.3F * armSwing;
		m.f_102808_.f_104200_ = 0.3F * armSwing;
		m.f_102808_.f_104202_ = -1f * IDLE - 2.5f * after + 0.2F * chatter;
		m.f_102808_.f_104201_ += 0.6F * low - 0.4F * wag;
		m.f_102808_.f_104203_ += -0.3F * IDLE
				- 0.12F * wag + 0.12F * after
				+ 0.3F * low
				;
		m.f_102808_.f_104205_ = 0.05f * chatter;

		// Blend the arms' base rotation out towards the grab / tyrant pose.
		final float tyrantTransition = Mth.m_14036_(grabUp + low, 0f, 1f);
		// Grab counts for half here, so at a full grab and no tyrant the part in f_102812_ keeps
		// half its base rotation.
		final float yapsToTyrant = Mth.m_14036_(low + 0.5f * grabUp, 0f, 1f);
		// At grabUp 1 the base rotation is gone and this becomes about -1.9 plus the small
		// struggle, snap and tyrant terms.
		m.f_102811_.f_104203_ = m.f_102811_.f_104203_ * (1f - tyrantTransition) - 1.9f * grabUp + 0.12f * struggle + 0.25f * after + 0.20f * low;
		m.f_102811_.f_104204_ = m.f_102811_.f_104204_ * (1f - tyrantTransition) - 0.62F * grabUp + 0.10F * struggle;
		m.f_102811_.f_104205_ = m.f_102811_.f_104205_ * (1f - tyrantTransition) + 0.40F * low + 0.06F * chatter;
		m.f_102812_.f_104203_ = m.f_102812_.f_104203_ * (1f - yapsToTyrant) + 0.25f * after + 0.20f * low + 0.3f * grabUp ;
		m.f_102812_.f_104205_ = m.f_102812_.f_104205_ * (1f - yapsToTyrant)  - 0.40f * low + 0.06f * chatter -0.15f * grabUp;

	}

	private static float smoothStep(float x, float edge0, float edge1) {
		float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0f, 1.0f);
		// Hermite smooth curve: at the midpoint 0.5 it gives 0.5, and at a quarter of the way 0.25
		// gives 0.15625.
		return t * t * (3.0f - 2.0f * t);
	}

	// Rises over [edge0, middleEdge1], stays at 1, then falls over [middleEdge2, edge3].
	private static float bump(float x, float edge0, float middleEdge1, float middleEdge2, float edge3) {
		// The second curve cuts out the first, so with 0.1, 0.5, 0.6, 1 a value of 0.55 gives 1
		// and 0.8 gives 0.5.
		return smoothStep(x, edge0, middleEdge1) * (1f - smoothStep(x, middleEdge2, edge3));
	}
}
