/*
 * Registers a partial leg morph and two SmileTechnique abilities for the Rosamygale SMILE form.
 * declare() marks them as granted elsewhere and adds the form under the Rosamygale fruit's id,
 * linked to the Rosamygale heavy point ability. The leap technique hands movement to the private
 * leap method, which sets the user's velocity from their look direction and their movement size
 * factor.
 */
package com.garrezo.inomissing.abilities.smile.rosa;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * SMILE form for the Rosamygale fruit: a leg barrage and a spider leap.
 */
public final class RosaSmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("rosa_smile_legs",
			() -> new DataMorphInfo("morph.inomissing.rosa_smile_legs").texture(new ResourceLocation("inomissing", "textures/models/morphs/rosa_smile_legs.png")).partial());

	/**
	 * Area technique of size 2.5 that deals 7 damage, with key(9) and a 160 cooldown.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> LEG_RAIN = SmileTechnique.register(
			"leg_rain", "Leg Rain", "The legs on the user's back strike everything around them, one after the other.",
			SmileTechnique.area(2.5f).damage(7f).key(9).cooldown(160f).sound(SoundEvents.f_12432_));

	/**
	 * Self technique that NPCs cannot use. Its motion comes from the leap method reference, with
	 * key(6) and a 240 cooldown.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> SPIDER_LEAP = SmileTechnique.register(
			"spider_leap", "Spider Leap", "The user crouches on their spider legs and leaps far forward.",
			SmileTechnique.self().noNpc().leap(RosaSmileForm::leap)
					.key(6).cooldown(240f).sound(SoundEvents.f_12435_));

	private RosaSmileForm() {
	}

	/**
	 * Reading LEG_RAIN and SPIDER_LEAP here loads the class first, so both are registered before
	 * the form is added.
	 */
	public static void declare() {
		MissingRegistry.grantedElsewhere(LEG_RAIN, SPIDER_LEAP);
		MissingSmileForms.add(MissingItems.KUMO_KUMO_NO_MI_MODEL_ROSAMYGALE.getId(), RosamygaleHeavyPointAbility.INSTANCE, SmileForm.of(FORM).abilities(LEG_RAIN, SPIDER_LEAP));
	}

	// Horizontal forward leap, scaled by the user's movement size factor.
	private static final double LEAP = 1.1, LEAP_UP = 0.6;

	/**
	 * The look vector has its y zeroed and is normalized, so pitch does not change the horizontal
	 * speed. It is then scaled by LEAP times the size factor, and the vertical speed is set to
	 * LEAP_UP times that factor. For example, with factor 1 and looking along +x, the motion is
	 * (1.1, 0.6, 0). With factor 2 it is (2.2, 1.2, 0).
	 */
	private static void leap(LivingEntity user) {
		double leap = AkumaSize.factor(user, AkumaSize.Family.MOVEMENT);
		Vec3 fling = user.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(LEAP * leap);
		AbilityHelper.setDeltaMovement(user, fling.f_82479_, LEAP_UP * leap, fling.f_82481_);
	}
}
