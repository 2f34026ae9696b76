/*
 * Defines the Pegasus smile form: a partial ankles morph with only a texture and no render hook, a
 * self technique whose movement comes from the private leap method, and a line technique that
 * deals damage and knockback. The fields register when the class loads. declare() then binds them
 * to the Pegasus model fruit item and its assault point ability through MissingSmileForms.
 */
package com.garrezo.inomissing.abilities.smile.pegasus;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusAssaultPointAbility;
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
 * Smile form for the Pegasus model.
 *
 * <p><em>Winged Leap</em> launches the user forward and up, scaled by their
 * size. <em>Heel Kick</em> is a straight line that damages and knocks back
 * what is in front of the user. The techniques come with a partial ankles
 * morph.</p>
 *
 * @see PegasusAssaultPointAbility
 */
public final class PegasusSmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("pegasus_smile_ankles", () -> new DataMorphInfo(
			"morph.inomissing.pegasus_smile_ankles"
	).texture(new ResourceLocation("inomissing", "textures/models/morphs/pegasus_smile_ankles.png"))
			.partial());

	/**
	 * The method reference hands the builder the private leap method below, so the launch math
	 * stays in this class while the builder decides when to run it.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> WINGED_LEAP = SmileTechnique
			.register("winged_leap",
					"Winged Leap",
					"The user's ankle wings beat hard and the user leaps far forward.",
					SmileTechnique.self()
							.noNpc()
							.leap(PegasusSmileForm::leap)
							.key(6)
							.cooldown(240.0F)
							.sound(SoundEvents.f_11893_));

	public static final RegistryObject<AbilityCore<SmileTechnique>> HEEL_KICK = SmileTechnique
			.register("heel_kick",
					"Heel Kick",
					"The user kicks straight ahead with their heel and knocks what is in front of them far back.",
					SmileTechnique.line(2.0F, 1.5F)
							.damage(7.0F)
							.knockback(1.6F)
							.key(6)
							.cooldown(160.0F)
							.sound(SoundEvents.f_11972_));

	/**
	 * As compile-time constants, LEAP and LEAP_UP are inlined, so they already hold these values
	 * even though the technique fields above are initialised first.
	 */
	private static final double LEAP = 1.2D;
	private static final double LEAP_UP = 0.6D;

	private PegasusSmileForm() {
	}

	public static void declare() {
		MissingRegistry.grantedElsewhere(WINGED_LEAP, HEEL_KICK);
		MissingSmileForms.add(MissingItems.UMA_UMA_NO_MI_MODEL_PEGASUS.getId(),
				PegasusAssaultPointAbility.INSTANCE,
				SmileForm.of(FORM).abilities(WINGED_LEAP, HEEL_KICK));
	}

	/**
	 * Both constants scale with the movement size factor. At a factor of 1, LEAP * scale is 1.2
	 * and the vertical speed is 0.6. At a factor of 2 they become 2.4 and 1.2.
	 */
	private static void leap(LivingEntity entity) {
		double scale = AkumaSize.factor(entity, AkumaSize.Family.MOVEMENT);
		Vec3 look = entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
		Vec3 leap = look.m_82490_(LEAP * scale);
		// The vertical component is always LEAP_UP * scale, never taken from leap, so the lift
		// does not depend on where the user is looking.
		AbilityHelper.setDeltaMovement(entity, leap.f_82479_, LEAP_UP * scale, leap.f_82481_);
	}
}
