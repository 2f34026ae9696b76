/*
 * Defines the Zohar variant of the Sefer page ability. It supplies its page kind, page count,
 * damage and cooldown to the parent SeferPageAbility through four small overrides. It also
 * supplies mark, a hook that takes a level, the user and a target, calls a lightning bolt down on
 * that target and paralyzes it briefly. The static INSTANCE registers the ability core, its
 * tooltip text and its AI goal wrapper.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>Sefer Ha-Zohar</b> — The Book of Splendor. Up to four pages, each calling
 * lightning down on the foe it strikes and shocking them for a moment.
 */
public class SeferHaZoharAbility extends SeferPageAbility {

	/**
	 * The parent reads this through pages().
	 */
	private static final int PAGES = 4;
	/**
	 * The raw value goes to pageDamage(). The tooltip shows it only after
	 * AkumaAbilityHelper.scaledDamage, so the listed number may differ from 9.
	 */
	private static final float DAMAGE = 9.0F;
	private static final float COOLDOWN = 320.0F;
	/**
	 * At 20 ticks per second this lasts one second, matching the "1" with unit "s" in the
	 * tooltip's Shock stat.
	 */
	private static final int SHOCK_TICKS = 20;

	/**
	 * The label key is registered with the English text "Shock" and is used only by the advanced
	 * tooltip line.
	 */
	private static final Component STAT_SHOCK = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.shock", "Shock"));

	/**
	 * The range tooltip and the AI wrapper's maximum distance both use the literal 20.0F, so
	 * change them together.
	 */
	public static final RegistryObject<AbilityCore<SeferHaZoharAbility>> INSTANCE = MissingRegistry.registerAbility("sefer_ha_zohar", "Sefer Ha-Zohar", (key, registryName) -> {
		return (new AbilityCore.Builder(key, registryName, AbilityCategory.DEVIL_FRUITS, SeferHaZoharAbility::new))
				.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
						ImmutablePair.of("The user throws pages marked with the symbol of splendor at the enemies in front of them, lightning strikes each one and shocks them for a moment", null),
						ImmutablePair.of("Using it puts the other Sefer on a 10 seconds cooldown", null)))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
						(entity, ability) -> new AbilityStat.Builder(STAT_SHOCK, 1).withUnit(Component.m_237113_("s")).build().getStatDescription(),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						RangeComponent.getTooltip(20.0F, RangeComponent.RangeType.LINE),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_ha_zohar.png"))
				.setSourceType(SourceType.PROJECTILE)
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceElement(SourceElement.LIGHTNING)
				.addGoalWrapper((goal, ability) -> new ProjectileAbilityWrapperGoal(goal, ability).setMaxDistance(20.0F))
				.build("inomissing");
	});

	public SeferHaZoharAbility(AbilityCore<SeferHaZoharAbility> core) {
		super(core);
	}

	@Override protected PasaSheetProjectile.Kind kind() { return PasaSheetProjectile.Kind.ZOHAR; }
	@Override protected int pages() { return PAGES; }
	@Override protected float pageDamage() { return DAMAGE; }
	@Override protected float pageCooldown() { return COOLDOWN; }

	@Override
	protected void mark(ServerLevel level, LivingEntity user, LivingEntity target) {
		// The bolt's creation can return null, which skips the bolt only; the paralysis below is
		// still applied.
		LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
		if (bolt != null) {
			// Places the bolt at the target's current position, so a target that moves after being
			// struck is still hit.
			bolt.m_20219_(target.m_20182_());
			bolt.m_20874_(true);
			level.m_7967_(bolt);
		}
		// The arguments give amplifier 0, not ambient and no particles, but the effect icon is
		// still shown.
		target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), SHOCK_TICKS, 0, false, false, true));
	}
}
