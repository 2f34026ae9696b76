/*
 * Defines the Mucho Cho Shi Mo net ability as a NetAbility subclass. Its overrides supply the
 * BARBED kind, the IRON material, 4.5 impact damage, a 40-tick hold, 1.0 damage per second and a
 * 200 cooldown. It does not override swallowed(), so that value comes from NetAbility. The static
 * INSTANCE registers the ability core with its description, tooltip lines, icon, the METAL source
 * element and the projectile AI goal wrapper.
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
 * Mucho Cho Shi Mo: a barbed wire net, made from an iron ingot, that holds the target and damages it every second.
 */
public class MuchoChoShiMoAbility extends NetAbility {

	private static final float DAMAGE = 4.5f;
	private static final int HOLD = 40;
	private static final float DAMAGE_PER_SECOND = 1.0f;
	private static final float COOLDOWN = 200.0f;

	@Override
	protected NetKind kind() {
		// BARBED has its own entry in AmiParticles.tint.
		return NetKind.BARBED;
	}

	@Override
	@Nullable
	protected NetMaterial material() {
		return NetMaterial.IRON;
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

	/**
	 * The rate of 1.0 over the 40-tick (2-second) hold adds 2 to the 4.5 impact damage, which
	 * gives the 6.5 shown in the tooltip.
	 */
	@Override
	protected float damagePerSecond() {
		return DAMAGE_PER_SECOND;
	}

	@Override
	protected float cooldown() {
		return COOLDOWN;
	}

	// The tooltip damage covers the impact plus two seconds of damage per second.
	public static final RegistryObject<AbilityCore<MuchoChoShiMoAbility>> INSTANCE = MissingRegistry.registerAbility("mucho_cho_shi_mo", "Mucho Cho Shi Mo",
			(key, name) -> {
				// The "2 seconds" in this text is a literal, separate from HOLD.
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
						Pair.of("The user eats an iron ingot and throws a barbed wire net that holds the target for"
								+ " 2 seconds and damages it every second.", null));
				// The tooltip damage of 6.5 is written as a literal, equal to 4.5 + 1.0 × 2. It is
				// not computed from DAMAGE, DAMAGE_PER_SECOND or HOLD, so changing any of the
				// three means updating it by hand, along with the 40.0f continuous value.
				return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MuchoChoShiMoAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(22.4f, RangeComponent.RangeType.LINE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(6.5f)),
								ContinuousComponent.getTooltip(40.0f),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/mucho_cho_shi_mo.png"))
						.setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceElement(SourceElement.METAL)
						.addGoalWrapper(ProjectileAbilityWrapperGoal::new)
						.build("inomissing");
			});

	/**
	 * This matches the MuchoChoShiMoAbility::new factory given to the builder, and the core is
	 * passed straight to NetAbility.
	 */
	public MuchoChoShiMoAbility(AbilityCore<MuchoChoShiMoAbility> core) {
		super(core);
	}

}
