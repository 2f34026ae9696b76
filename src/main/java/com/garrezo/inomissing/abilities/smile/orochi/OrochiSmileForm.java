/*
 * Defines the Yamata no Orochi smile form: a partial hair morph that hides one part of humanoid
 * models on the client, a damaging area technique and an area technique that only applies two mob
 * effects. The fields are registered when the class loads. declare() then binds both techniques
 * and the morph to the Orochi model fruit item and its heavy point ability through
 * MissingSmileForms.
 */
package com.garrezo.inomissing.abilities.smile.orochi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiHeavyPointAbility;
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
 * Smile form for the Yamata no Orochi model.
 *
 * <p><em>Biting Hair</em> damages everything around the user. <em>Hiss</em>
 * leaves nearby enemies slowed and dizzy. The techniques come with a partial
 * hair morph.</p>
 *
 * @see OrochiHeavyPointAbility
 */
public final class OrochiSmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("orochi_smile_hair", () -> new DataMorphInfo(
			"morph.inomissing.orochi_smile_hair"
	) {
		@Override
		@OnlyIn(Dist.CLIENT)
		public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
			super.preRenderCallback(entity, renderer, stack, partialTicks);
			// Only humanoid models are changed here. Other model types render with just the base
			// callback's work.
			if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
				// The snake hair replaces the model's head.
				humanoid.f_102809_.f_104207_ = false;
			}
		}
	}.texture(new ResourceLocation("inomissing", "textures/models/morphs/orochi_smile_hair.png"))
			.partial());

	/**
	 * Biting Hair uses a 2.5F area with damage. Hiss below reaches a wider 6.0F area but deals no
	 * damage, since its chain has no damage call.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> BITING_HAIR = SmileTechnique
			.register("biting_hair",
					"Biting Hair",
					"The eight snakes on the user's head bite everything around them.",
					SmileTechnique.area(2.5F)
							.damage(7.0F)
							.key(7)
							.cooldown(160.0F)
							.sound(SoundEvents.f_11789_));

	/**
	 * Each supplier returns a new MobEffectInstance of 60 ticks, which is three seconds at 20
	 * ticks per second, at amplifier 0, the effect's first level. Because both effects get the
	 * same duration, they end together.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> HISS = SmileTechnique
			.register("hair_hiss",
					"Hiss",
					"The eight snakes hiss at once and leave every nearby enemy slowed and dizzy for a while.",
					SmileTechnique.area(6.0F)
							.onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 0))
							.onTargets(() -> new MobEffectInstance(MobEffects.f_19604_, 60, 0))
							.key(6)
							.cooldown(300.0F)
							.sound(SoundEvents.f_11789_));

	private OrochiSmileForm() {
	}

	/**
	 * Marks the two techniques with grantedElsewhere and lists the same two on the form keyed by
	 * the Orochi fruit's item id.
	 */
	public static void declare() {
		MissingRegistry.grantedElsewhere(BITING_HAIR, HISS);
		MissingSmileForms.add(MissingItems.HEBI_HEBI_NO_MI_MODEL_YAMATA_NO_OROCHI.getId(),
				OrochiHeavyPointAbility.INSTANCE,
				SmileForm.of(FORM).abilities(BITING_HAIR, HISS));
	}
}
