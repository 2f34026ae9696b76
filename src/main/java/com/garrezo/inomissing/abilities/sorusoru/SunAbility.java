/*
 * Registers the Sun ability and supplies the two hooks its generic base class
 * HomieAbility<SoulSunEntity> asks for. The registry factory builds the description text, the
 * advanced tooltip and a mob goal. The class itself only names its slot and creates a fresh
 * SoulSunEntity; all other behaviour is inherited.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulSunEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

public class SunAbility extends HomieAbility<SoulSunEntity> {

	/**
	 * Burn length in seconds, shown by the mane stat line so the tooltip reads "4s".
	 */
	public static final int FIRE_SECONDS = 4;

	/**
	 * Stat labels are built once as static Components, each from a translation key plus an English
	 * fallback, and reused by every tooltip lambda below.
	 */
	private static final Component STAT_FEUER = MissingRegistry.stat("soru_heavenly_feuer", "Heavenly Feuer");
	private static final Component STAT_BONBON = MissingRegistry.stat("soru_heavenly_bonbon", "Heavenly Bonbon");
	private static final Component STAT_BLITZ = MissingRegistry.stat("soru_heavenly_feuer_blitz", "Heavenly Feuer Blitz");
	private static final Component STAT_MANE = MissingRegistry.stat("soru_fiery_mane", "User's Hits Burn");

	/**
	 * The registry hands this lambda the ability's name and display name. "soru_sun" is the same
	 * id that slot() returns.
	 */
	public static final RegistryObject<AbilityCore<SunAbility>> INSTANCE =
			MissingRegistry.registerAbility("soru_sun", "Sun", (name, displayName) -> {
				// The three paragraphs are registered under the "inomissing" namespace with this
				// ability's name, and the returned array feeds addDescriptionLine.
				Component[] components = AbilityHelper.registerDescriptionText("inomissing", name,
						Pair.of("The user puts a piece of their soul into a ball of fire that comes alive. It guards the user and burns by itself whoever hits them or whoever they hit, Heavenly Feuer on one enemy and Heavenly Bonbon that bursts around it", null),
						Pair.of("While the sun is out the user's own hits set enemies on fire. With the thundercloud out too the sun shoots Heavenly Feuer Blitz", null),
						Pair.of("The sun holds one soul while it is out, taken from the stolen souls first and from the user's own only when they have no stolen soul left. If it is destroyed the soul comes back after 60 seconds", null));

				// The cooldown line is passed 40 and 20 × 60 = 1200. The Feuer, Bonbon and Blitz
				// figures (7, 10, 14) exist here only as tooltip text, not as values this class
				// applies. Health is computed per viewer from a base of 60 and rounded, and the
				// soul stat is fixed at 1. The goal wrapper lets a mob holding the ability use it
				// at any distance from 0 to 30, with the wrapper built by
				// OneShotGoals.offGlobalCooldown.
				return new AbilityCore.Builder<SunAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, SunAbility::new)
						.addDescriptionLine(components)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(40.0F, 20.0F * 60.0F),
								ContinuousComponent.getTooltip(),
								(e, a) -> new AbilityStat.Builder(STAT_FEUER, 7.0F).withUnit(Component.m_237113_(" / 5s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_BONBON, 10.0F).withUnit(Component.m_237113_(" / 12s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_BLITZ, 14.0F).withUnit(Component.m_237113_(" / 15s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_MANE, FIRE_SECONDS).withUnit(Component.m_237113_("s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_HEALTH, Math.round(SoulHomieEntity.health(e, 60.0))).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_SOUL, 1).build().getStatDescription(),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_sun.png"))
						.setSourceType(SourceType.INDIRECT)
						.addGoalWrapper(((mob, core) -> OneShotGoals.offGlobalCooldown(new MorphAbilityWrapperGoal(mob, core)
								.setMinDistance(0.0F).setMaxDistance(30.0F))))
						.build("inomissing");
			});

	/**
	 * Used as the constructor reference SunAbility::new, so the core passed in is always this
	 * class's own registered core.
	 */
	public SunAbility(AbilityCore<SunAbility> core) {
		super(core);
	}

	/**
	 * Key the base class uses for this companion; it is the same string as the registry id.
	 */
	@Override
	protected String slot() {
		return "soru_sun";
	}

	/**
	 * Builds a new instance of the registered sun entity type in the given server level. Adding it
	 * to the world is not done here.
	 */
	@Override
	protected SoulSunEntity create(ServerLevel level) {
		return MissingMobs.SOUL_SUN.get().m_20615_(level);
	}
}
