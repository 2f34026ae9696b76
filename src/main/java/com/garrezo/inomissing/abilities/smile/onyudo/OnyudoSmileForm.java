/*
 * Defines the Onyudo smile form as static registry objects: a partial head morph whose client
 * render hook hides one part of humanoid models, and two techniques built with the SmileTechnique
 * builder. Creating these fields only registers them. declare() then links them to the Onyudo
 * model fruit item and its heavy point ability through MissingSmileForms.
 */
package com.garrezo.inomissing.abilities.smile.onyudo;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Smile form for the Onyudo model.
 *
 * <p>A partial head morph with two techniques: <em>Giant Headbutt</em>, a
 * straight line that damages and knocks back what is in front of the user,
 * and <em>Meditation</em>, which heals the user while holding them still.</p>
 *
 * @see OnyudoHeavyPointAbility
 */
public final class OnyudoSmileForm {

	/**
	 * registerMorph receives a supplier, so the anonymous DataMorphInfo, with its texture and
	 * partial flag, is built only when that supplier is called, not when this class loads.
	 */
	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("onyudo_smile_head", () -> new DataMorphInfo(
			"morph.inomissing.onyudo_smile_head"
	) {
		// @OnlyIn(Dist.CLIENT) makes Forge strip this override from a dedicated server, where the
		// client renderer types it uses do not exist.
		@Override
		@OnlyIn(Dist.CLIENT)
		public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
			super.preRenderCallback(entity, renderer, stack, partialTicks);
			// The pattern check leaves models that are not a HumanoidModel untouched, while the
			// base callback above still runs for every model.
			if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
				// The hood covers the head.
				humanoid.f_102809_.f_104207_ = false;
			}
		}
	}.texture(new ResourceLocation("inomissing", "textures/models/morphs/onyudo_smile_head.png"))
			.partial());

	public static final RegistryObject<AbilityCore<SmileTechnique>> GIANT_HEADBUTT = SmileTechnique
			.register("giant_headbutt",
					"Giant Headbutt",
					"The user throws their giant hood at what is in front of them and knocks it far back.",
					SmileTechnique.line(2.5F, 1.5F)
							.damage(8.0F)
							.knockback(1.4F)
							.key(7)
							.cooldown(180.0F)
							.sound(SoundEvents.f_11668_));

	/**
	 * mend and speed both take 100 as their second argument, so the heal and the -1.0 speed change
	 * are set for the same span. The 600.0F cooldown is over three times Giant Headbutt's 180.0F.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> MEDITATION = SmileTechnique
			.register("onyudo_meditation",
					"Meditation",
					"The user sits down to pray and heals for a while, without moving.",
					SmileTechnique.self()
							.mend(20, 100)
							.speed(-1.0, 100)
							.key(2)
							.cooldown(600.0F)
							.sound(SoundEvents.f_11700_));

	private OnyudoSmileForm() {
	}

	/**
	 * Passes the same two techniques to grantedElsewhere and to the form, and keys the form by the
	 * fruit's item id.
	 */
	public static void declare() {
		MissingRegistry.grantedElsewhere(GIANT_HEADBUTT, MEDITATION);
		MissingSmileForms.add(MissingItems.HITO_HITO_NO_MI_MODEL_ONYUDO.getId(),
				OnyudoHeavyPointAbility.INSTANCE,
				SmileForm.of(FORM).abilities(GIANT_HEADBUTT, MEDITATION));
	}
}
