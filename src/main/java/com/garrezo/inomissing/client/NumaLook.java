/*
 * Keeps per-caster client records and draws the dive effect in the world. The records come from
 * receive (grab starts, dives and emerges) and from a per-tick scan of pouch entities, and they
 * answer render-time queries from NumaLayer and the pose hook. Records are keyed by entity id and
 * stamped with level game time. onClientTick expires them, and wipes them all when there is no
 * player or level. onRenderLevel stores the camera matrix at the after-sky stage for toDrawn, then
 * at the after-entities stage draws one dive model for each record whose diver is loaded. The
 * nested Setup class registers a player pose hook during client setup.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.numanuma.NumaSensuiAbility;
import com.garrezo.inomissing.animations.NumaPoses;
import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.entities.NumaSphereEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.projectiles.NumaDiveModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Client-side state for Numa's effects that the player's animation does not carry: grabs, the
 * Numa Kyu hold pose while a pouch is out, and the dive scene.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NumaLook {

	/** caster id -> { level time of the event, target id } */
	private static final Map<Integer, long[]> GRABS = new HashMap<>();

	/**
	 * A grab is visible for times in [0, 11) ticks. onClientTick drops it once more than 11 whole
	 * ticks have passed.
	 */
	private static final int GRAB_TICKS = 11;

	/** Dive scene phase lengths, in ticks. */
	private static final float DIVE_OPEN = 3F, DIVE_SINK = 8F, OUT_OPEN = 2F, OUT_SHUT = 3F;

	/** caster id -> { level time of the dive, -1 while submerged else the emerge time } */
	private static final Map<Integer, long[]> DIVES = new HashMap<>();

	/** caster id -> the bubble she cast, refreshed every tick */
	private static final Map<Integer, NumaSphereEntity> POUCHES = new HashMap<>();

	/** Ticks after which a dive that never emerged is dropped. */
	private static final int DIVE_LOST = 200;

	/** Camera pose captured after the sky is drawn. */
	private static final Matrix4f VIEW = new Matrix4f();

	/**
	 * Built lazily by dive() on the first draw and reused, with open and boil overwritten for each
	 * diver.
	 */
	private static NumaDiveModel<Entity> dive;

	private NumaLook() {
	}

	/**
	 * type 0 starts a grab, 1 starts a dive, 2 marks an emerge, and other types are ignored.
	 * Nothing is stored when there is no client level.
	 */
	public static void receive(int type, int caster, int target) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			return;
		}
		long now = level.m_46467_();
		switch (type) {
			case 0 -> {
				GRABS.put(caster, new long[]{now, target});
				Minecraft mc = Minecraft.m_91087_();
				// Only when the local player is the caster does this start the first-person pull.
				// It passes the distance from her eye to the victim's mid-height and the victim's
				// height over 1.8.
				if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == caster
						&& level.m_6815_(target) instanceof LivingEntity victim) {
					NumaFirstPerson.playHikizuri((float) mc.f_91074_.m_146892_().m_82554_(victim.m_20182_()
							.m_82520_(0, victim.m_20206_() / 2, 0)), victim.m_20206_() / 1.8F);
				}
			}
			// -1 in the second slot marks the diver as still submerged.
			case 1 -> DIVES.put(caster, new long[]{now, -1});
			case 2 -> {
				long[] rec = DIVES.get(caster);
				if (rec != null) {
					rec[1] = now;
				} else {
					// An emerge with no dive record still creates one with the emerge time set, so
					// the emerge phase plays.
					DIVES.put(caster, new long[]{now - DIVE_LOST, now});
				}
			}
			default -> {
			}
		}
	}

	@Nullable
	public static GrabView grab(LivingEntity who, float partialTick) {
		long[] rec = GRABS.get(who.m_19879_());
		if (rec == null) {
			return null;
		}
		// Elapsed ticks plus the partial tick: a grab stored at time 100 and read at 104 with
		// partialTick 0.5 gives 4.5.
		float t = who.m_9236_().m_46467_() - rec[0] + partialTick;
		// The target id was stored in a long array, so it is narrowed back to int for the lookup.
		Entity victim = who.m_9236_().m_6815_((int) rec[1]);
		// Returns null outside the [0, 11) window, and also when the stored id no longer resolves
		// to a living entity.
		if (t < 0 || t >= GRAB_TICKS || !(victim instanceof LivingEntity l)) {
			return null;
		}
		return new GrabView(t, l);
	}

	public record GrabView(float t, LivingEntity target) {
	}

	@Nullable
	public static NumaSphereEntity pouchOf(LivingEntity who) {
		NumaSphereEntity pouch = POUCHES.get(who.m_19879_());
		// A pouch only counts while m_6084_ holds and it still has a target.
		return pouch != null && pouch.m_6084_() && pouch.getTarget() != null ? pouch : null;
	}

	/** The pouch's centre, above its target and scaled by how far it has closed. */
	public static Vec3 pouchCentre(NumaSphereEntity pouch, float partialTick) {
		LivingEntity target = pouch.getTarget();
		Vec3 at = target == null ? pouch.m_20318_(partialTick) : target.m_20318_(partialTick);
		// For a 1.8-tall target with getClose at 0.5, radius is 2.2 × 0.5 = 1.1, so the centre
		// sits 1.1 × 0.6875 = 0.75625 above the target's position. With no target, the pouch's own
		// position is used with radius 1.
		double radius = target == null ? 1 : (target.m_20206_() + 0.4F) * pouch.getClose(partialTick);
		return at.m_82520_(0, radius * 0.6875, 0);
	}

	/** A world point into camera-relative view coordinates. */
	public static Vector3f toDrawn(Vec3 point) {
		// Subtracts the camera position, then applies VIEW. Until the first after-sky stage, VIEW
		// is still the identity matrix it was created as.
		Vec3 at = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
		return VIEW.transformPosition(new Vector3f((float) (point.f_82479_ - at.f_82479_),
				(float) (point.f_82480_ - at.f_82480_), (float) (point.f_82481_ - at.f_82481_)));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Runs once per tick, at the END phase only.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) {
			GRABS.clear();
			DIVES.clear();
			POUCHES.clear();
			return;
		}

		// Pouches are rebuilt from scratch each tick, so one that leaves the level disappears
		// within a tick. If two pouches share a caster, the later one in iteration wins.
		POUCHES.clear();
		for (Entity entity : mc.f_91073_.m_104735_()) {
			if (entity instanceof NumaSphereEntity pouch && pouch.getCaster() != null) {
				POUCHES.put(pouch.getCaster().m_19879_(), pouch);
			}
		}

		long now = mc.f_91073_.m_46467_();
		// A time earlier than the record, as after changing worlds, drops it too.
		GRABS.values().removeIf(rec -> now - rec[0] > GRAB_TICKS || now < rec[0]);
		for (Iterator<Map.Entry<Integer, long[]>> it = DIVES.entrySet().iterator(); it.hasNext(); ) {
			long[] rec = it.next().getValue();
			// An emerged dive is dropped 6 ticks after emerging, which is past its 2 + 3 tick open
			// and shut. A submerged one is dropped after 200 ticks, or when time runs backwards.
			boolean gone = rec[1] >= 0
					? now - rec[1] > 6F
					: now - rec[0] > DIVE_LOST || now < rec[0];
			if (gone) {
				it.remove();
			}
		}
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
			VIEW.set(event.getPoseStack().m_85850_().m_252922_());
			return;
		}
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || DIVES.isEmpty()) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null) {
			return;
		}
		float partialTicks = event.getPartialTick();
		float time = level.m_46467_() + partialTicks;
		Vec3 eye = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

		for (Map.Entry<Integer, long[]> slot : DIVES.entrySet()) {
			// Records whose diver is not loaded as a living entity are skipped here but kept.
			if (!(level.m_6815_(slot.getKey()) instanceof LivingEntity diver)) {
				continue;
			}
			long[] rec = slot.getValue();
			float open;
			float boil;
			// While submerged, open eases in over ticks 0 to 3, holds until tick 11, then closes
			// by tick 14, while boil rises over ticks 8 to 11. At age 12.5, open = 1 - smooth(0.5)
			// = 0.5 and boil = 1.
			if (rec[1] < 0) {
				float age = time - rec[0];
				open = age < DIVE_OPEN ? smooth(age / DIVE_OPEN)
						: 1 - smooth((age - DIVE_OPEN - DIVE_SINK) / DIVE_OPEN);
				boil = smooth((age - DIVE_SINK) / DIVE_OPEN);
			} else {
				// After the emerge, open rises over 2 ticks and falls over the next 3, while boil
				// falls from 1 to 0 over the first 2.
				float age = time - rec[1];
				open = age < OUT_OPEN ? smooth(age / OUT_OPEN) : 1 - smooth((age - OUT_OPEN) / OUT_SHUT);
				boil = 1 - smooth(age / OUT_OPEN);
			}
			// A submerged diver keeps boil at 1 and is always drawn. An emerged one reaches zero
			// on both at age 5 and is skipped until the tick handler drops it.
			if (open <= 0 && boil <= 0) {
				continue;
			}

			Vec3 at = diver.m_20318_(partialTicks);
			float scale = SizeScale.get(diver);
			// Sit on the water surface, or at the diver's feet when there is none.
			Integer top = NumaSensuiAbility.surfaceTop(level, BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_), scale);
			double surface = top == null ? at.f_82480_ : top;

			NumaDiveModel<Entity> model = dive();
			model.open = open;
			model.boil = boil;
			model.m_6973_(diver, 0, 0, time, 0, 0);

			poseStack.m_85836_();
			// The pose stack at this stage is camera-relative, so the model is placed by its
			// offset from the camera.
			poseStack.m_85837_(at.f_82479_ - eye.f_82479_, surface - eye.f_82480_, at.f_82481_ - eye.f_82481_);
			poseStack.m_85841_(scale, scale, scale);
			// Flip into model space, as entity renderers do.
			poseStack.m_85841_(-1, -1, 1);
			// The same offset entity renderers use to put the model's feet at the origin.
			poseStack.m_252880_(0, -1.501F, 0);
			// Light is sampled 0.1 above the surface, so the block the effect sits in does not
			// darken it.
			int light = LevelRenderer.m_109541_(level, BlockPos.m_274561_(at.f_82479_, surface + 0.1, at.f_82481_));
			model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(NumaDiveModel.TEXTURE)), light,
					OverlayTexture.f_118083_, 1, 1, 1, 1);
			poseStack.m_85849_();
		}
		// The batch for this texture's render type is ended here, once all dives are queued,
		// because these draws happen outside the entity renderers.
		buffer.m_109912_(RenderType.m_110458_(NumaDiveModel.TEXTURE));
	}

	/**
	 * Clamps to [0, 1] and applies 3t² - 2t³: 0.5 maps to 0.5 and 0.25 maps to 0.15625.
	 */
	private static float smooth(float t) {
		t = Mth.m_14036_(t, 0, 1);
		return t * t * (3 - 2 * t);
	}

	private static NumaDiveModel<Entity> dive() {
		if (dive == null) {
			dive = new NumaDiveModel<>(Minecraft.m_91087_().m_167973_().m_171103_(NumaDiveModel.LAYER_LOCATION));
		}
		return dive;
	}

	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup {

		private Setup() {
		}

		@SubscribeEvent
		public static void registerNumaKyuHold(FMLClientSetupEvent event) {
			// Holds the Numa Kyu pose while her pouch holds a target.
			PlayerPoses.register((player, model) -> {
				// Applies NumaPoses.numaKyu at one half only to humanoid models whose player has a
				// pouch with a target.
				if (model instanceof HumanoidModel<?> humanoid && NumaLook.pouchOf(player) != null
						// During the first half of Numa Kyu the animation poses the arms itself.
						&& !(AnimationCapability.getAnimation(player) instanceof PamuPoseAnimation anim && anim.isPlaying()
						&& anim.getId() == MissingAnimations.NUMA_KYU
						&& anim.getTime() < anim.getAnimationInitialDuration() / 2)) {
					NumaPoses.numaKyu(humanoid, 1 / 2F);
				}
			});
		}
	}

}
