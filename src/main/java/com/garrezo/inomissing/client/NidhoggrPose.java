package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrClawsAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrCrushAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.RagnaGoArrowAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.RagnaJinheimAbility;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.ThorheimAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.NidhoggrHybridModel;
import com.garrezo.inomissing.models.morphs.RyuRyuNidhoggrFlyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the Nidhoggr hybrid and dragon models from the Nidhoggr abilities: the claws,
 * Jinheim's charge and the wing spread while flying.
 */
public final class NidhoggrPose
{
	/**
	 * Ticks for the wing spread to go from folded to fully open, or back; each tick moves it by
	 * 1/6.
	 */
	private static final float WINGS = 6;
	/**
	 * Ticks the hybrid's claw swipe lasts; continuation time at or past this shows no claws.
	 */
	private static final float CLAW = 8;
	/**
	 * Jinheim pose for the hybrid: the value reached at full charge, then the value eased to while
	 * it continues.
	 */
	private static final float RAISED = 0.25f, HELD = 0.8f;

	/**
	 * Per entity: {wing spread 0..1, tick count it was last stepped on}. Weak keys let unloaded
	 * entities drop out; the -1 start makes the first call always step.
	 */
	private static final Map<LivingEntity, float[]> WINGS_OPEN = new WeakHashMap<>();

	/** Whether the local player was clawing on the previous tick. */
	private static boolean wasClawing;

	/**
	 * Jinheim pose values for the dragon form, used like RAISED and HELD.
	 */
	private static final float DRAGON_REARED = 0.4f, DRAGON_HELD = 0.78f;

	private NidhoggrPose()
	{
	}

	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup
	{
		private Setup()
		{
		}

		@SubscribeEvent
		public static void registerNidhoggrPose(FMLClientSetupEvent event)
		{
			PlayerPoses.register((player, model) ->
			{
				// Only plain humanoid models are posed from the hybrid; skipping the hybrid model
				// itself keeps it from posing its own copy.
				if ((model instanceof HumanoidModel<?> model2) && !(model instanceof NidhoggrHybridModel<?>) && MissingMorphs.NIDHOGGR_HYBRID.get().isActive(player)
						&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.NIDHOGGR_HYBRID.get()) instanceof NidhoggrHybridModel<?> hybridModel)
				{
					// The hybrid model is posed first so posePlayer copies the current frame's
					// pose onto the player model.
					NidhoggrPose.pose(player, hybridModel, Minecraft.m_91087_().m_91296_());
					hybridModel.posePlayer(model2);
				}
			});
		}
	}

	public static void pose(LivingEntity entity, NidhoggrHybridModel<?> model, float partial)
	{
		float[] openness = WINGS_OPEN.computeIfAbsent(entity, e -> new float[] {0, -1});
		// Steps at most once per tick, however many frames are drawn, so the spread speed does not
		// follow the frame rate.
		if (openness[1] != entity.f_19797_)
		{
			openness[1] = entity.f_19797_;
			// Clamped to 0..1: flying for 6 ticks opens fully, e.g. 0.5 becomes 0.667 after one
			// tick.
			openness[0] = Math.max(0, Math.min(1, openness[0] + (AkumaFlight.isFlying(entity) ? 1 : -1) / WINGS));
		}
		model.flying = openness[0];

		float clawTime = AbilityProgress.continueTime(entity, NidhoggrClawsAbility.INSTANCE.get(), partial);
		// Negative time means the claws are not continuing. The 0.001 floor keeps the first frame
		// non-zero, so the model can tell a starting swipe from none.
		model.claws[0] = (clawTime < 0 || clawTime >= CLAW) ? 0 : Math.max(0.001f, clawTime / CLAW);
		// Only the first claw slot is driven here; the second always rests at 0.
		model.claws[1] = 0;

		model.jinheim = jinheim(entity, partial, RAISED, HELD);
	}

	// per entity: {which paw strikes next, whether the claws were out last frame}
	private static final Map<LivingEntity, boolean[]> PAWS = new WeakHashMap<>();

	/**
	 * Poses the dragon form's {@link RyuRyuNidhoggrFlyModel}, read from its renderer: wing
	 * spread, Thorheim, Go Arrow, Jinheim, the claws (alternating paws on each new swipe) and
	 * the crush.
	 */
	public static void dragon(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partial)
	{
		// Other models for this renderer are left untouched.
		if (!(renderer.m_7200_() instanceof RyuRyuNidhoggrFlyModel<?> model))
			return;

		float[] openness = WINGS_OPEN.computeIfAbsent(entity, e -> new float[] {0, -1});
		if (openness[1] != entity.f_19797_)
		{
			openness[1] = entity.f_19797_;
			openness[0] = Math.max(0, Math.min(1, openness[0] + (AkumaFlight.isFlying(entity) ? 1 : -1) / WINGS));
		}
		model.flying = openness[0];

		model.thorheim = OkuchiPose.gesture(entity, ThorheimAbility.INSTANCE.get(), 30, 60, partial);
		model.goArrow = OkuchiPose.gesture(entity, RagnaGoArrowAbility.INSTANCE.get(), 6, 16, partial);
		model.jinheim = jinheim(entity, partial, DRAGON_REARED, DRAGON_HELD);

		float clawTime = AbilityProgress.continueTime(entity, NidhoggrClawsAbility.INSTANCE.get(), partial);
		boolean[] paw = PAWS.computeIfAbsent(entity, e -> new boolean[2]);
		// Switches paws only on the frame the claws come out, so one swipe keeps one side
		// throughout.
		if (clawTime >= 0 && !paw[1])
			paw[0] = !paw[0];
		paw[1] = clawTime >= 0;
		// The dragon swipe lasts 12 ticks, e.g. a time of 3 gives 0.25.
		model.claws = (clawTime < 0 || clawTime >= 12) ? 0 : Math.max(0.001f, clawTime / 12f);
		model.clawSide = paw[0] ? 1 : 0;

		// the crush rises to crushBusy over the first 14 ticks, then completes over the last 6
		float crushTime = AbilityProgress.continueTime(entity, NidhoggrCrushAbility.INSTANCE.get(), partial);
		float crushBusy = 0.6f;
		// At 7 ticks this gives 0.3, at 14 gives 0.6 and at 17 gives 0.8; from 20 on it shows no
		// crush.
		model.crush = (crushTime < 0 || crushTime >= 20) ? 0
				: (crushTime < 14) ? Math.max(0.001f, crushBusy * crushTime / 14f) : crushBusy + (1 - crushBusy) * (crushTime - 14) / 6f;
	}

	/**
	 * While Jinheim's {@link ChargeComponent} is charging, rises with the charge fraction up to
	 * {@code raised}; afterwards eases from {@code raised} to {@code held} over 60 ticks of its
	 * continuation.
	 */
	private static float jinheim(LivingEntity entity, float partial, float raised, float held)
	{
		IAbility ability = equipped(entity, RagnaJinheimAbility.INSTANCE.get());
		if (ability == null)
			return 0;

		// Gives -1 when not charging or when the max charge time is 0, which also guards the
		// division. Otherwise it is capped at 1.
		float charge = ability.getComponent(ModAbilityComponents.CHARGE.get())
				.filter(c -> c.isCharging() && c.getMaxChargeTime() > 0)
				.map(c -> Math.min(1, (c.getChargeTime() + partial) / c.getMaxChargeTime()))
				.orElse(-1f);
		if (charge >= 0)
			return Math.max(0.001f, charge * raised);

		float castTime = AbilityProgress.continueTime(entity, RagnaJinheimAbility.INSTANCE.get(), partial);
		// With raised 0.25 and held 0.8, 30 ticks in gives 0.525; from 60 ticks on it stays at
		// held.
		return castTime < 0 ? 0 : raised + (held - raised) * Math.min(1, castTime / 60f);
	}
	/** The entity's equipped ability of the given core, or {@code null} if there is none. */
	private static IAbility equipped(LivingEntity entity, AbilityCore<?> core)
	{
		return AbilityCapability.get(entity).map(d -> d.getEquippedAbility(core)).orElse(null);
	}

	/** Plays the first-person claw gesture when the hybrid's claws come out. */
	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
	public static final class Gestures
	{
		private Gestures()
		{
		}

		@SubscribeEvent
		public static void onNidhoggrClientTick(TickEvent.ClientTickEvent event)
		{
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			// Runs once per tick, at the end, and only while a local player exists.
			if (event.phase != TickEvent.Phase.END || player == null)
				return;

			boolean clawing = MissingMorphs.NIDHOGGR_HYBRID.get().isActive(player)
					&& AbilityProgress.continueTime(player, NidhoggrClawsAbility.INSTANCE.get(), 0) >= 0;
			// play once, on the tick the claws come out
			if (clawing && !wasClawing)
				NidhoggrFirstPerson.ARMS.play(NidhoggrFirstPerson.Gesture.CLAWS);
			// Updated every tick, so leaving the morph mid-swipe also clears it.
			wasClawing = clawing;
		}

	}
}
