/*
 * Defines a ridden ink crane on top of DrawnCreatureAbility. This class supplies only the
 * description, the constants and the entity to spawn. It matches the dragon ability except for its
 * text, icon and entity type.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NukeSuzumeAbility extends DrawnCreatureAbility
{
	/**
	 * Run length in ticks; 1200 / 20 gives the 60 seconds in the description, and the same value
	 * feeds the tooltip and the base.
	 */
	private static final int LIFE = 1200;
	/**
	 * Cooldown of 500 ticks, 25 seconds, shown in the tooltip and passed to the base.
	 */
	private static final float COOLDOWN = 500.0F;

	public static final RegistryObject<AbilityCore<NukeSuzumeAbility>> INSTANCE = MissingRegistry
		.registerAbility("nuke_suzume", "Nuke Suzume", (name, displayName) -> {
			// Two texts, the flight line and the dissolving rule, added together as plain
			// description lines.
			Component[] text = AbilityHelper.registerDescriptionText("inomissing", name,
				ImmutablePair.of("The user draws a great crane of ink on the ground in front of them. After a short moment it comes to life with the user on its back and flies where they look, for "
					+ (LIFE / 20) + " seconds at most.", null),
				ImmutablePair.of("Using the ability again dissolves the crane. It also dissolves in water", null));
			return new AbilityCore.Builder<NukeSuzumeAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, NukeSuzumeAbility::new)
				.addDescriptionLine(text)
				.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(LIFE),
					FudeHelper.PASSENGER_LINE,
					FudeHelper.BRUSH_LINE,
					AkumaSourceTooltip.iconless()
				})
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/nuke_suzume.png"))
				.build("inomissing");
		});

	/**
	 * Passes 35, LIFE and COOLDOWN to the base, the same values as the dragon; no life() override
	 * is given.
	 */
	public NukeSuzumeAbility(AbilityCore<NukeSuzumeAbility> core) {
		super(core, 35.0F, LIFE, COOLDOWN);
	}

	/**
	 * Builds a new INK_CRANE entity in the given level through m_20615_ and casts it unchecked to
	 * the caller's type; the result may be null, as annotated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Nullable
	protected <E extends Entity & InkLiving> E create(ServerLevel world) {
		return (E) ((EntityType<?>) MissingMobs.INK_CRANE.get()).m_20615_(world);
	}
}
