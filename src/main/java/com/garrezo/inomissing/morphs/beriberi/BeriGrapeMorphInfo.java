package com.garrezo.inomissing.morphs.beriberi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.beriberi.BeriBody;
import com.garrezo.inomissing.abilities.beriberi.BeriHelper;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.morphs.BeriGrapeModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Beri grape morph. Feeds the {@link BeriGrapeModel} its split progress,
 * scatter, skin type, hidden state and dodge animation each frame.
 */
public class BeriGrapeMorphInfo extends DataMorphInfo {
	private static final EntityDimensions SIZE = EntityDimensions.m_20395_(0.6f, 1.65f);
	private static final float SPLIT_TICKS = 12.0f;
	// Largest change in scatter per tick.
	private static final float SCATTER_STEP = 0.15f;
	private static final int DODGE_TICKS = 8;

	// Per-entity render state: the age the split started, the current
	// scatter, and the last age that was rendered.
	private static final class Look {
		float since;
		float scatter;
		float seen;
	}

	/**
	 * Static maps keyed by entity id and shared by every grape instance; Forget removes stale
	 * entries each client tick so they do not pile up.
	 */
	private static final Map<Integer, Look> LOOKS = new HashMap<>();

	// Where a dodge landed and the game time it was recorded.
	private record Dodge(Vec3 at, long when) {}
	private static final Map<Integer, Dodge> DODGES = new HashMap<>();

	/**
	 * Client-only bookkeeping: records dodges and drops entries for entities
	 * that are gone, no longer grapes, or whose dodge has finished.
	 */
	@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
	public static final class Forget {
		private Forget() {}

		public static void dodged(int entityId, Vec3 at) {
			Level level = Minecraft.m_91087_().f_91073_;
			// With no client level the dodge is not recorded at all, so no dodge animation plays
			// for it.
			if (level != null) DODGES.put(entityId, new Dodge(at, level.m_46467_()));
		}

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			ClientLevel level = Minecraft.m_91087_().f_91073_;
			// An entry is dropped when there is no level, the id no longer resolves to a living
			// entity, or that entity is no longer a grape. Returning to grape form therefore
			// restarts the split.
			if (event.phase == TickEvent.Phase.END && !LOOKS.isEmpty())
				LOOKS.keySet().removeIf(id -> level == null
					|| !(level.m_6815_(id) instanceof LivingEntity living)
					|| !BeriHelper.isGrape(living));
			if (event.phase == TickEvent.Phase.END && !DODGES.isEmpty())
				DODGES.values().removeIf(dodge -> level == null
					|| level.m_46467_() - dodge.when > DODGE_TICKS);
		}
	}

	public BeriGrapeMorphInfo(String suffix, float scatter) {
		super("morph.inomissing." + suffix);
		this.box(SIZE).eyes(1.41f, 1.41f).shadow(0.8f).noMount();
		this.scatter = scatter;
	}

	private final float scatter;

	// The skin is only resolved on the client.
	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
	}

	/** Pass the split progress, scatter, slim flag and dodge state down to the model. */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
		if (!(renderer.m_7200_() instanceof BeriGrapeModel model)) return;
		float age = entity.f_19797_ + partialTicks;
		Look look = LOOKS.get(entity.m_19879_());
		// A new Look starts already at the target scatter, so the first frame moves nothing.
		if (look == null || age < look.seen) {
			// First sighting, or the tick count went backwards: start over.
			look = new Look();
			look.since = age;
			look.scatter = scatter;
			LOOKS.put(entity.m_19879_(), look);
		}
		// Move toward the target scatter, capped per elapsed tick.
		look.scatter += Mth.m_14036_(scatter - look.scatter, -SCATTER_STEP * (age - look.seen), SCATTER_STEP * (age - look.seen));
		look.seen = age;
		// The split rises linearly from the first sighting and reaches 1 after 12 ticks; 6 ticks
		// in gives 0.5.
		model.split = Mth.m_14036_((age - look.since) / SPLIT_TICKS, 0.0f, 1.0f);
		model.scatter = look.scatter;
		model.slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
		model.hidden = BeriBody.out(entity);
		// Dodge progress in [0, 1); 0 when no dodge is playing.
		Dodge dodge = DODGES.get(entity.m_19879_());
		// With no dodge the value is 1, which the check below turns into 0. A negative value, from
		// a recorded time ahead of the entity's level time, also becomes 0.
		float dodgeProgress = dodge == null ? 1f
			: (entity.m_9236_().m_46467_() - dodge.when + partialTicks) / DODGE_TICKS;
		model.dodge = (dodgeProgress >= 0f && dodgeProgress < 1f) ? dodgeProgress : 0f;
		// dodge is non-null here, because a positive model.dodge only comes from a recorded Dodge.
		if (model.dodge > 0f) {
			// Offset from the entity to the landing spot, rotated into the
			// model's space by the body rotation.
			Vec3 offset = dodge.at.m_82546_(entity.m_20318_(partialTicks));
			float back = (180f - Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_)) * ((float) Math.PI / 180f);
			double mx = offset.f_82479_ * Mth.m_14089_(back) - offset.f_82481_ * Mth.m_14031_(back);
			double mz = offset.f_82479_ * Mth.m_14031_(back) + offset.f_82481_ * Mth.m_14089_(back);
			// Multiplying by 16 turns block distances into model units. X is negated and Z is not,
			// to match the model's axes.
			model.dodgeX = (float) (-mx * 16.0);
			// The height is measured from 1.501 blocks above the entity's position, not from its
			// feet.
			model.dodgeY = (float) ((1.501 - offset.f_82480_) * 16.0);
			model.dodgeZ = (float) (mz * 16.0);
		}
	}

	/** Held item layers are not drawn on this form. */
	@OnlyIn(Dist.CLIENT)
	public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack poseStack, float partialTicks) {
		return HeldItemRules.notHeldItems(layer);
	}
}
