/*
 * Defines the Mucho Kaji Mo net ability as a NetAbility subclass. Its overrides supply the FIRE
 * kind and material, 6 damage, a 40-tick hold, 4 seconds of burning and a 200 cooldown, and
 * swallowed() returns true. The static INSTANCE registers the ability core with its description,
 * tooltip lines, icon, the FIRE source element and the projectile AI goal wrapper. Only DAMAGE and
 * COOLDOWN feed the tooltip from constants.
 */
package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Mucho Kaji Mo: a burning net, made from a swallowed fire charge, that holds the target and sets it on fire.
 */
public class MuchoKajiMoAbility extends NetAbility {

	private static final float DAMAGE = 6.0f;
	private static final int HOLD = 40;
	private static final int BURN_SECONDS = 4;
	private static final float COOLDOWN = 200.0f;

	@Override
	protected NetKind kind() {
		// FIRE is both the kind here and the material below. These are two different enums,
		// NetKind and NetMaterial.
		return NetKind.FIRE;
	}

	@Override
	protected boolean swallowed() {
		return true;
	}

	@Override
	@Nullable
	protected NetMaterial material() {
		return NetMaterial.FIRE;
	}

	@Override
	protected float damage() {
		return DAMAGE;
	}

	/** 2 seconds (40 ticks) of hold. */
	@Override
	protected int hold() {
		return HOLD;
	}

	/** Seconds the target is set on fire. */
	@Override
	protected int burnSeconds() {
		return BURN_SECONDS;
	}

	@Override
	protected float cooldown() {
		return COOLDOWN;
	}

	public static final RegistryObject<AbilityCore<MuchoKajiMoAbility>> INSTANCE = MissingRegistry.registerAbility("mucho_kaji_mo", "Mucho Kaji Mo",
			(key, name) -> {
				// The "2 seconds" in the text and the 40.0f continuous value below are literals
				// that must be changed together with HOLD.
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
						Pair.of("The user eats a fire charge and throws a burning net that holds the target for"
								+ " 2 seconds and sets it on fire.", null));
				// The tooltip damage is DAMAGE alone, scaled by AkumaAbilityHelper, with nothing
				// added for burning.
				return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MuchoKajiMoAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(22.4f, RangeComponent.RangeType.LINE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								ContinuousComponent.getTooltip(40.0f),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/mucho_kaji_mo.png"))
						.setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceElement(SourceElement.FIRE)
						.addGoalWrapper(ProjectileAbilityWrapperGoal::new)
						.build("inomissing");
			});

	/**
	 * This matches the MuchoKajiMoAbility::new factory given to the builder, and the core is
	 * passed straight to NetAbility.
	 */
	public MuchoKajiMoAbility(AbilityCore<MuchoKajiMoAbility> core) {
		super(core);
	}

}
