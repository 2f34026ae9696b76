/*
 * Defines the Pachycephalosaurus smile form: a partial dome morph whose client render hook hides
 * one part of humanoid models, an area technique that deals damage and applies an effect, and a
 * self technique that trades speed for guard. The static fields register themselves when the class
 * loads. declare() must then run to attach them to the Pachycephalosaurus model fruit item and its
 * heavy point ability through MissingSmileForms.
 */
package com.garrezo.inomissing.abilities.smile.pachy;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Smile form for the Pachycephalosaurus model.
 *
 * <p><em>Dome Spin</em> hurts every nearby enemy and leaves them dizzy.
 * <em>Heavy Skull</em> reduces the damage the user takes for a while at the
 * cost of speed. The techniques come with a partial dome morph.</p>
 *
 * @see PachycephalosaurusHeavyPointAbility
 */
public final class PachySmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("pachy_smile_dome", () -> new DataMorphInfo(
			"morph.inomissing.pachy_smile_dome"
	) {
		// The override exists only on the client, since @OnlyIn(Dist.CLIENT) has Forge remove it
		// from server builds.
		@Override
		@OnlyIn(Dist.CLIENT)
		public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
			super.preRenderCallback(entity, renderer, stack, partialTicks);
			// The instanceof pattern both checks the model type and binds it. Non-humanoid models
			// pass through with no change.
			if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
				// The dome replaces the model's head.
				humanoid.f_102809_.f_104207_ = false;
			}
		}
	}.texture(new ResourceLocation("inomissing", "textures/models/morphs/pachy_smile_dome.png"))
			.partial());

	/**
	 * The effect supplier yields a fresh 80-tick instance, four seconds at 20 ticks per second, at
	 * amplifier 0, on top of the 6.0F damage in the 2.5F area.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> DOME_SPIN = SmileTechnique
			.register("dome_spin",
					"Dome Spin",
					"The user's heavy dome swings all around, it hurts every nearby enemy and leaves them dizzy.",
					SmileTechnique.area(2.5F)
							.damage(6.0F)
							.onTargets(() -> new MobEffectInstance(MobEffects.f_19604_, 80, 0))
							.key(10)
							.cooldown(200.0F)
							.sound(SoundEvents.f_11668_));

	/**
	 * guard and speed share 100 as their second argument, so the guard and the -0.15 speed change
	 * are set for the same span. The 400.0F cooldown is double Dome Spin's 200.0F.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> HEAVY_SKULL = SmileTechnique
			.register("heavy_skull",
					"Heavy Skull",
					"The user lowers their dome like a ram, they take less damage for a while but are slowed.",
					SmileTechnique.self()
							.guard(0.8F, 100)
							.speed(-0.15, 100)
							.key(2)
							.cooldown(400.0F)
							.sound(SoundEvents.f_11677_));

	private PachySmileForm() {
	}

	/**
	 * Gives grantedElsewhere and the form the same two techniques, keyed by the fruit's item id.
	 */
	public static void declare() {
		MissingRegistry.grantedElsewhere(DOME_SPIN, HEAVY_SKULL);
		MissingSmileForms.add(MissingItems.RYU_RYU_NO_MI_MODEL_PACHYCEPHALOSAURUS.getId(),
				PachycephalosaurusHeavyPointAbility.INSTANCE,
				SmileForm.of(FORM).abilities(DOME_SPIN, HEAVY_SKULL));
	}
}
