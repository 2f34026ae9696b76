/*
 * Defines the Millionet net ability as a NetAbility subclass. Its overrides supply the BOILING
 * kind, the WATER material, 9 damage, a 40-tick hold and a 200 cooldown, and swallowed() returns
 * true. The static INSTANCE registers the ability core with its description, advanced tooltip
 * lines, icon, damage-source tags and the projectile AI goal wrapper. The tooltip reads DAMAGE and
 * COOLDOWN from the constants, but the range, the hold duration and the description text are
 * literals.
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
 * Millionet: a boiling water net, made from a swallowed water bottle, that burns and holds the target.
 */
public class MillionetAbility extends NetAbility {

	private static final float DAMAGE = 9.0f;
	private static final int HOLD = 40;
	private static final float COOLDOWN = 200.0f;

	@Override
	protected NetKind kind() {
		// BOILING has its own entry in AmiParticles.tint.
		return NetKind.BOILING;
	}

	@Override
	protected boolean swallowed() {
		return true;
	}

	@Override
	@Nullable
	protected NetMaterial material() {
		return NetMaterial.WATER;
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

	@Override
	protected float cooldown() {
		return COOLDOWN;
	}

	/**
	 * registerAbility hands the lambda its key and display name. The description is registered
	 * under the inomissing namespace with that key, and the same namespace is passed to build.
	 */
	public static final RegistryObject<AbilityCore<MillionetAbility>> INSTANCE = MissingRegistry.registerAbility("millionet", "Millionet",
			(key, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
						Pair.of("The user drinks a water bottle and throws a net made of boiling water, which burns"
								+ " the target and holds it for 2 seconds.", null));
				// The ContinuousComponent value of 40.0f and the "2 seconds" in the description do
				// not follow HOLD. Changing the hold therefore means editing all three by hand.
				return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MillionetAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(22.4f, RangeComponent.RangeType.LINE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								ContinuousComponent.getTooltip(40.0f),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/millionet.png"))
						.setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceElement(SourceElement.WATER)
						.addGoalWrapper(ProjectileAbilityWrapperGoal::new)
						.build("inomissing");
			});

	/**
	 * This matches the MillionetAbility::new factory given to the builder, and the core is passed
	 * straight to NetAbility.
	 */
	public MillionetAbility(AbilityCore<MillionetAbility> core) {
		super(core);
	}

}
