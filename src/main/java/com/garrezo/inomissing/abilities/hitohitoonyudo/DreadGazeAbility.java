/*
 * Runs a one-shot ability with no wind-up. On use it plays a sound and asks OnyudoHelper.watchers
 * for the entities within REACH that count as looking at the user. It then gives each of them two
 * timed effects, credited to the user, and a puff of particles. The cooldown depends on whether
 * that list came back empty, so a use that finds nobody only loses a short wait. The constructor's
 * use check and the registered description tell players and mobs when it may fire.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Nearby enemies looking at the user are weakened and slowed;
 * anyone looking away is left untouched.
 */
public class DreadGazeAbility extends Ability
{
	private static final float REACH = 21.0F;
	private static final int DREAD_TICKS = 120;
	private static final float COOLDOWN = 280.0F;

	/**
	 * Label for the custom tooltip stat built in INSTANCE; registered once, when the class loads.
	 */
	private static final Component STAT_DREAD_TIME = Component.m_237115_(
			MissingRegistry.registerAbilityName("stat.name.dread_time", "Dread Lasts")
	);

	/**
	 * Builds the core lazily through MissingRegistry. Mob AI gets an Area goal spanning 0 to
	 * REACH, so mobs fire it only at the same distance the watcher search covers.
	 */
	public static final RegistryObject<AbilityCore<DreadGazeAbility>> INSTANCE =
			MissingRegistry.registerAbility("dread_gaze", "Dread Gaze",
					(id, name) -> {
						Component[] descriptionCore = AbilityHelper.registerDescriptionText("inomissing", id,
								Pair.<String, Object>of("The user stares down the nearby enemies that are looking at them, weakening and slowing them. Enemies that look away are not affected", null));
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DreadGazeAbility::new)
								.addDescriptionLine(descriptionCore)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
										(e, a) -> new AbilityStat.Builder(STAT_DREAD_TIME, 6)
												.withUnit(Component.m_237113_("s"))
												.build().getStatDescription()
								)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/dread_gaze.png"))
								.addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(REACH))
								.build("inomissing");
					});

	public DreadGazeAbility(AbilityCore<DreadGazeAbility> core)
	{
		super(core);
		// OnyudoHelper.EITHER_POINT gates every use; a failing check means onUseEvent is never
		// reached.
		addCanUseCheck(OnyudoHelper.EITHER_POINT);

		addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity user, IAbility ability)
	{
		// All effects, sounds and cooldown happen server-side only; on a client level the event
		// returns before touching anything, including the cooldown.
		if (!(user.m_9236_() instanceof ServerLevel level))
			return;

		// Runs before the watcher search, so it happens on every server-side use, even one that
		// finds no watchers.
		MonksGuardAbility.open(user);

		level.m_5594_(null, user.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 0.8F, 0.6F);

		// The ability's own core is passed so the helper can apply its per-ability targeting
		// rules; the cast only widens the generic type.
		List<LivingEntity> watchers = OnyudoHelper.watchers(user, REACH,
				(AbilityCore<?>) INSTANCE.get());
		//Short cooldown when nobody was looking at the user
		this.cooldownComponent.startCooldown(user, watchers.isEmpty() ? 10.0F : COOLDOWN);

		for (LivingEntity watcher : watchers)
		{
			// Amplifier 0 (level I), visible, not ambient, for DREAD_TICKS; passing the user as
			// source credits the effect to them.
			watcher.m_147207_(new MobEffectInstance(MobEffects.f_19613_, DREAD_TICKS, 0, false, true), user);
			// Same duration as the first effect but amplifier 1, so this one lands at level II.
			watcher.m_147207_(new MobEffectInstance(MobEffects.f_19597_, DREAD_TICKS, 1, false, true), user);
			// Six particles per watcher with a small 0.2 spread, so each affected entity is marked
			// individually.
			level.m_8767_(ParticleTypes.f_235898_,
					watcher.m_20185_(), watcher.m_20188_(), watcher.m_20189_(),
					6, 0.2, 0.2, 0.2, 0.01);
		}
	}
}
