/*
 * Registers the Thundercloud ability and supplies the two hooks its base class
 * HomieAbility<SoulThundercloudEntity> needs. It mirrors the Sun ability: the registry factory
 * builds the description, an advanced tooltip with cooldown, continuous-use and stat lines, and a
 * mob goal wrapper. The class only names its slot and creates a fresh SoulThundercloudEntity;
 * everything else is inherited.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulThundercloudEntity;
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

public class ThundercloudAbility extends HomieAbility<SoulThundercloudEntity> {

	/**
	 * Static labels for the three attack stat lines, each a translation key with an English
	 * fallback.
	 */
	private static final Component STAT_INDRA = MissingRegistry.stat("soru_indra", "Indra");
	private static final Component STAT_TENMAN = MissingRegistry.stat("soru_tenman", "Tenman Daijizai Tenjin");
	private static final Component STAT_MASER = MissingRegistry.stat("soru_maser", "Maser");

	/**
	 * The lambda receives the registered name and display name. "soru_thundercloud" matches the
	 * slot() string.
	 */
	public static final RegistryObject<AbilityCore<ThundercloudAbility>> INSTANCE =
			MissingRegistry.registerAbility("soru_thundercloud", "Thundercloud", (name, displayName) -> {
				// These three paragraphs are registered as translatable text under "inomissing"
				// with this ability's name.
				Component[] components = AbilityHelper.registerDescriptionText("inomissing", name,
						Pair.of("The user puts a piece of their soul into a storm cloud that comes alive. It guards the user and strikes with lightning by itself whoever hits them or whoever they hit, Indra on one enemy and Tenman Daijizai Tenjin all around it", null),
						Pair.of("The user rides the cloud to fly by using it or by jumping twice while it is out. With the sun out too the sun shoots Heavenly Feuer Blitz, and with the sun and the sword out the cloud fires Maser", null),
						Pair.of("The cloud holds one soul while it is out, taken from the stolen souls first and from the user's own only when they have no stolen soul left. If it is destroyed the soul comes back after 60 seconds", null));

				// Tooltip figures Indra 9 every 6s, Tenman 20 every 25s and Maser 16 every 20s are
				// display values only in this class. The cooldown line gets 40 and 20 × 60 = 1200,
				// the same as Sun. Health is computed from a base of 60 for the viewing entity and
				// rounded, and the soul count shows 1. Mobs may use the ability between distance 0
				// and 30 through the wrapped morph goal.
				return new AbilityCore.Builder<ThundercloudAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, ThundercloudAbility::new)
						.addDescriptionLine(components)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(40.0F, 20.0F * 60.0F),
								ContinuousComponent.getTooltip(),
								(e, a) -> new AbilityStat.Builder(STAT_INDRA, 9.0F).withUnit(Component.m_237113_(" / 6s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_TENMAN, 20.0F).withUnit(Component.m_237113_(" / 25s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_MASER, 16.0F).withUnit(Component.m_237113_(" / 20s")).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_HEALTH, Math.round(SoulHomieEntity.health(e, 60.0))).build().getStatDescription(),
								(e, a) -> new AbilityStat.Builder(STAT_SOUL, 1).build().getStatDescription(),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_thundercloud.png"))
						.setSourceType(SourceType.INDIRECT)
						.addGoalWrapper(((mob, core) -> OneShotGoals.offGlobalCooldown(new MorphAbilityWrapperGoal(mob, core)
								.setMinDistance(0.0F).setMaxDistance(30.0F))))
						.build("inomissing");
			});

	/**
	 * Reached through ThundercloudAbility::new from the builder, which passes in this ability's
	 * own core.
	 */
	public ThundercloudAbility(AbilityCore<ThundercloudAbility> core) {
		super(core);
	}

	/**
	 * Slot key the base class reads; it is kept identical to the registry id.
	 */
	@Override
	protected String slot() {
		return "soru_thundercloud";
	}

	/**
	 * Creates a new thundercloud entity of the registered type in the given server level, without
	 * placing or adding it.
	 */
	@Override
	protected SoulThundercloudEntity create(ServerLevel level) {
		return MissingMobs.SOUL_THUNDERCLOUD.get().m_20615_(level);
	}
}
