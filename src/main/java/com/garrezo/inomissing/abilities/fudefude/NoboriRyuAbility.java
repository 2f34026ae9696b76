/*
 * Defines a ridden ink dragon on top of DrawnCreatureAbility. This class supplies only the
 * description, the constants and the entity to spawn. Both registered texts are added together,
 * followed by the cooldown, duration, passenger, brush and source tooltips.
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

public class NoboriRyuAbility extends DrawnCreatureAbility
{
	/**
	 * Run length in ticks; 1200 / 20 gives the 60 seconds in the description. It is both shown in
	 * the tooltip and passed to the base.
	 */
	private static final int LIFE = 1200;
	/**
	 * Cooldown of 500 ticks, 25 seconds, used for the tooltip and passed to the base.
	 */
	private static final float COOLDOWN = 500.0F;

	public static final RegistryObject<AbilityCore<NoboriRyuAbility>> INSTANCE = MissingRegistry
		.registerAbility("nobori_ryu", "Nobori Ryu", (name, displayName) -> {
			// Two texts, the drawing line and the dissolving rule, added in that order as plain
			// description lines.
			Component[] text = AbilityHelper.registerDescriptionText("inomissing", name,
				ImmutablePair.of("The user draws a long dragon of ink on the ground in front of them. After a short moment it comes to life with the user on its back, for " + (LIFE / 20)
						+ " seconds at most. It can't fly, but it climbs any wall it is ridden against.", null),
				ImmutablePair.of("Using the ability again dissolves the dragon. It also dissolves in water", null));
			return new AbilityCore.Builder<NoboriRyuAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, NoboriRyuAbility::new)
				.addDescriptionLine(text)
				.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(LIFE),
					FudeHelper.PASSENGER_LINE,
					FudeHelper.BRUSH_LINE,
					AkumaSourceTooltip.iconless()
				})
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/nobori_ryu.png"))
				.build("inomissing");
		});

	/**
	 * Passes 35, LIFE and COOLDOWN to the base; unlike Kazenbo, there is no life() override here.
	 */
	public NoboriRyuAbility(AbilityCore<NoboriRyuAbility> core) {
		super(core, 35.0F, LIFE, COOLDOWN);
	}

	/**
	 * Builds a new INK_DRAGON entity in the given level through m_20615_ and casts it unchecked to
	 * the caller's type; the result may be null, as annotated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Nullable
	protected <E extends Entity & InkLiving> E create(ServerLevel world) {
		return (E) ((EntityType<?>) MissingMobs.INK_DRAGON.get()).m_20615_(world);
	}
}
