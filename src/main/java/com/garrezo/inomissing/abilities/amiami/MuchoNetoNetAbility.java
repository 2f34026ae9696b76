/*
 * Defines the Mucho Neto Net ability as a NetAbility subclass. Its overrides supply the STICKY
 * kind, no material (null), 3 damage, a 60-tick hold and a 160 cooldown, and it does not override
 * swallowed(). The static INSTANCE registers the ability core with its description, tooltip lines,
 * icon, source type and haki nature, and the projectile AI goal wrapper. Unlike the other net
 * abilities, it sets no source element.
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Mucho Neto Net: a sticky net that wraps the target and keeps it from moving. Needs no material.
 */
public class MuchoNetoNetAbility extends NetAbility {

	private static final float DAMAGE = 3.0f;
	private static final int HOLD = 60;
	private static final float COOLDOWN = 160.0f;

	@Override
	protected NetKind kind() {
		// STICKY has no case in AmiParticles.tint, so its strands take the default colour.
		return NetKind.STICKY;
	}

	@Override
	@Nullable
	protected NetMaterial material() {
		// null is allowed here by @Nullable, and it is the only override in these net abilities
		// that returns no material.
		return null;
	}

	@Override
	protected float damage() {
		return DAMAGE;
	}

	/** 3 secondi (60 tick) di immobilizzazione. */
	@Override
	protected int hold() {
		return HOLD;
	}

	@Override
	protected float cooldown() {
		return COOLDOWN;
	}

	public static final RegistryObject<AbilityCore<MuchoNetoNetAbility>> INSTANCE = MissingRegistry.registerAbility("mucho_neto_net", "Mucho Neto Net",
			(key, name) -> {
				// The "3 seconds" in this text is a literal and does not follow HOLD.
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
						Pair.of("Throws a sticky net that wraps the target, making it unable to move for 3 seconds.", null));
				// The ContinuousComponent value of 60.0f mirrors HOLD by hand, so changing the
				// hold means editing HOLD, this value and the description together.
				return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MuchoNetoNetAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(22.4f, RangeComponent.RangeType.LINE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								ContinuousComponent.getTooltip(60.0f),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/mucho_neto_net.png"))
						.setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.addGoalWrapper(ProjectileAbilityWrapperGoal::new)
						.build("inomissing");
			});

	/**
	 * This matches the MuchoNetoNetAbility::new factory given to the builder, and the core is
	 * passed straight to NetAbility.
	 */
	public MuchoNetoNetAbility(AbilityCore<MuchoNetoNetAbility> core) {
		super(core);
	}

}
