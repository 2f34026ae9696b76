package com.garrezo.inomissing.morphs.bisubisu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.bisubisu.BisuHelper;
import com.garrezo.inomissing.abilities.bisubisu.DoubleRollPretzelAbility;
import com.garrezo.inomissing.models.morphs.BisuArmourModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Bisu armour form. Each instance renders a fixed number of arms; a rise in
 * the arm count plays a grow-in, and Double Roll's thrust drives the pretzel
 * animation.
 */
public class BisuArmourMorphInfo extends DataMorphInfo {
	/** Standing height of the form. */
	public static final float HEIGHT = 4f;

	/**
	 * Crouching lowers the box by 0.5, from 4 to 3.5, at a fixed width of 1.91.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.91f, HEIGHT);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.91f, 3.5f);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/bisu_armour.png");
	/** Used while {@link BisuHelper#isSoft} holds for the entity. */
	public static final ResourceLocation SOFT_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/bisu_armour_soft.png");

	// Render scale applied to the model.
	public static final float SCALE = 1.91f;

	private final int arms;

	public BisuArmourMorphInfo(int arms) {
		super("morph.inomissing.bisu_armour");
		this.box(STANDING_SIZE, CROUCHING_SIZE)
			.eyes(3.61f, 3.11f)
			.shadow(1.24f).zoom(4.4)
			.noMount();
		this.arms = arms;
	}

	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		return BisuHelper.isSoft(entity) ? SOFT_TEXTURE : TEXTURE;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
		// The scale is applied before the model check, so even a model that is not BisuArmourModel
		// is drawn at 1.91×.
		poseStack.m_85841_(SCALE, SCALE, SCALE);
		if (!(renderer.m_7200_() instanceof BisuArmourModel<?> model)) return;
		model.arms = this.arms;
		model.guard = 0f;
		model.form = 1f;
		pose(model, entity, this.arms, partialTicks);
	}

	// Per entity id: [lastArms, growStart, pretzelStart]; -1073741824 means unset.
	private static final Map<Integer, int[]> SEEN =
		new HashMap<>();

	/**
	 * Pose the animated limbs: grow in when the arm count rises, then apply
	 * the pretzel animation. Forgets the entity once it is no longer alive.
	 */
	@OnlyIn(Dist.CLIENT)
	public static void pose(BisuArmourModel<?> model, LivingEntity entity, int arms, float partialTicks) {
		int[] st = SEEN.computeIfAbsent(entity.m_19879_(),
			i -> new int[]{arms, -1073741824, -1073741824});
		// [lastArms, growStart, pretzelSpringStart]
		if (st[0] != arms) {
			// Only a rise in arm count restarts the grow-in; a drop marks it unset, so grow is 1
			// at once. A first sighting also starts fully grown.
			st[1] = arms > st[0] ? entity.f_19797_ : -1073741824;
			st[0] = arms;
		}
		// Six or more arms select the 6-arm grow set; any lower count uses the 4-arm set.
		model.growing = arms >= 6 ? 6 : 4;
		// The grow-in lasts 8 ticks; 4 ticks after a rise gives 0.5.
		model.grow = Mth.m_14036_((entity.f_19797_ + partialTicks - st[1]) / 8f, 0f, 1f);
		pretzel(model, entity, partialTicks);
		// The entry is removed only after it has been used this frame. A dead entity seen again
		// starts fresh.
		if (!entity.m_6084_()) SEEN.remove(entity.m_19879_());
	}

	/**
	 * Double Roll's pretzel animation: {@code pretzel} rises from 0 to 1 when a
	 * thrust starts, holds, and falls back to 0; {@code pretzelSpin} turns
	 * steadily with the entity's age.
	 */
	@OnlyIn(Dist.CLIENT)
	public static void pretzel(BisuArmourModel<?> model, LivingEntity entity, float partialTicks) {
		// The default of 2 arms only matters when pretzel is called without pose having made the
		// entry first.
		int[] st = SEEN.computeIfAbsent(entity.m_19879_(), i -> new int[]{2, -1073741824, -1073741824});
		boolean thrusting = DoubleRollPretzelAbility.isThrusting(entity);
		if (!thrusting) {
			st[2] = -1073741824;
		} else if (st[2] == -1073741824) {
			st[2] = entity.f_19797_;
		}
		// Rise over ticks 0–2, hold until 8, fall back over 8–10.
		float t = thrusting ? entity.f_19797_ + partialTicks - st[2] : 99f;
		model.pretzel = smoothstep(0f, 2f, t) * (1f - smoothstep(8f, 10f, t));
		// The spin never resets; it advances 1.4 per tick of entity age.
		model.pretzelSpin = (entity.f_19797_ + partialTicks) * 1.4f;
	}

	private static float smoothstep(float a, float b, float x) {
		float t = Mth.m_14036_((x - a) / (b - a), 0f, 1f);
		return t * t * (3f - 2f * t);
	}
}
