/*
 * Defines a drawn, flaming ink ghost that DrawnCreatureAbility brings to life. This class supplies
 * the entity type to spawn, the run length and NPC use. The description and the duration tooltip
 * each switch on awakening through Awakened, while the cooldown, damage, brush and source lines
 * are fixed. life() picks the run length per entity, so an awakened user gets AWAKENED_LIFE
 * instead of LIFE.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class KazenboAbility extends DrawnCreatureAbility
{
	/**
	 * Run length in ticks when not awakened; 800 / 20 gives the 40 seconds in the description.
	 */
	public static final int LIFE = 800;
	/**
	 * Awakened run length; 1200 / 20 gives 60 seconds, set off in the text by the §6 and §r
	 * formatting codes.
	 */
	public static final int AWAKENED_LIFE = 1200;
	/**
	 * Cooldown of 900 ticks, 45 seconds, passed to the base and shown in the tooltip.
	 */
	private static final float COOLDOWN = 900.0F;

	public static final RegistryObject<AbilityCore<KazenboAbility>> INSTANCE = MissingRegistry
		.registerAbility("kazenbo", "Kazenbo", (name, displayName) -> {
			// Registers three texts: 0 is the normal description, 1 the dissolving rule and 2 the
			// awakened description. Only text 1 is added on its own; Awakened.either picks between
			// texts 0 and 2.
			Component[] text = AbilityHelper.registerDescriptionText("inomissing", name,
				ImmutablePair.of("The user draws a huge ghost of ink wreathed in flames on the ground in front of them. After a short moment it comes to life, for "
						+ (LIFE / 20) + " seconds at most, it floats to the user's enemies through walls, damages every second the ones it touches and sets them on fire.", null),
				ImmutablePair.of("Using the ability again dissolves the ghost. It also dissolves in water", null),
				ImmutablePair.of("The user draws a huge ghost of ink wreathed in flames on the ground in front of them. After a short moment it comes to life, for §6"
						+ (AWAKENED_LIFE / 20) + "§r seconds at most, it floats to the user's enemies through walls, damages every second the ones it touches and sets them on fire.", null));
			// Marks the ability as fire, indirect and special haki, shows damage scaled from 7,
			// and adds an ActiveBuffAbilityWrapperGoal wrapper.
			return new AbilityCore.Builder<KazenboAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, KazenboAbility::new)
				.addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					Awakened.either((e, a) -> text[0], (e, a) -> text[2])
				})
				.addDescriptionLine(text[1])
				.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					Awakened.either(ContinuousComponent.getTooltip(LIFE), ContinuousComponent.getTooltip(AWAKENED_LIFE)),
					DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(7)),
					FudeHelper.BRUSH_LINE,
					AkumaSourceTooltip.iconless()
				})
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/kazenbo.png"))
				.setSourceType(SourceType.INDIRECT)
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceElement(SourceElement.FIRE)
				.addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
				.build("inomissing");
		});

	/**
	 * Passes 55, the unawakened LIFE and COOLDOWN to the base; life() below picks the run length
	 * per entity.
	 */
	public KazenboAbility(AbilityCore<KazenboAbility> core) {
		super(core, 55.0F, LIFE, COOLDOWN);
	}

	/**
	 * Picks by the entity's awakening, e.g. 800 ticks normally and 1200 when awakened.
	 */
	@Override
	protected int life(LivingEntity entity) {
		return Awakened.pick(entity, LIFE, AWAKENED_LIFE);
	}

	/**
	 * Returns true; the dragon and crane abilities do not override this.
	 */
	@Override
	protected boolean drawnByNpc() {
		return true;
	}

	/**
	 * Builds a new INK_KAZENBO entity in the given level through m_20615_ and casts it unchecked
	 * to the caller's type; the result may be null, as annotated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Nullable
	protected <E extends Entity & InkLiving> E create(ServerLevel world) {
		return (E) ((EntityType<?>) MissingMobs.INK_KAZENBO.get()).m_20615_(world);
	}
}
