/*
 * Giant-dog ability that launches the three head entities in scramble mode at enemies around the
 * user and waits for them. On a server-side use it gathers prey with preys, spawns the heads with
 * launch and runs a continuity of HUNT_TICKS plus 80 ticks. Each tick ends that continuity once
 * all heads are done, and the end event removes them with home and starts the cooldown. The
 * package-private static helpers act on a heads list owned by the caller; launch and home also
 * serve FlyingPackAbility.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Inu-Inu: Scramble (giant dog). The three heads fly out driven by jets of
 * flame and dive-bite the nearest enemies.
 */
public class ScrambleAbility extends Ability
{
	/**
	 * Damage per head and prey radius; the tooltip shows DAMAGE * 3, which is 60 before scaling.
	 */
	public static final float DAMAGE = 20;
	public static final float RANGE = 24;

	/**
	 * Hunting lifetime in ticks given to each head.
	 */
	private static final int HUNT_TICKS = 60;

	private static final float COOLDOWN = 700;
	
	public static final RegistryObject<AbilityCore<ScrambleAbility>> INSTANCE = 
		MissingRegistry.registerAbility("scramble", "Scramble", 
			(core, name) -> new AbilityCore.Builder<ScrambleAbility>(core, name, AbilityCategory.DEVIL_FRUITS, ScrambleAbility::new)
				.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", core,
					Pair.of("The three heads of the giant dog come off their necks and fly on jets of flame, then dive on the enemies nearby and bite them.", null),
					Pair.of("Only in the giant dog form", null)
				))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
					// Total damage of the three heads
					DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 3)),
					RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
					AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/scramble.png"))
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((mob, abilityCore) -> new OneShotGoals.Area<>(mob, abilityCore).setMinDistance(0).setMaxDistance(RANGE))
				.build("inomissing")
	);
	
	/**
	 * The continuity's state is what blocks a new launch while heads are out.
	 */
	private final ContinuousComponent continuousComponent;
	/**
	 * Heads from the latest launch; home clears it.
	 */
	private final List<CerberusHeadEntity> heads = new ArrayList<>();
	
	public ScrambleAbility(AbilityCore<ScrambleAbility> core)
	{
		super(core);
		this.continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
		this.addComponents(this.continuousComponent);
		this.addCanUseCheck(CerberusHelper.BEAST);
		this.addUseEvent(this::onUseEvent);
	}
	
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A use while heads are out does nothing; only the end of the continuity removes them.
		if (this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Heads take targets from this ordered list: the target in sight first, then the rest by
		// distance.
		List<LivingEntity> preys = preys(entity, RANGE, INSTANCE.get());
		launch(level, entity, INSTANCE.get(), CerberusHeadEntity.Mode.SCRAMBLE, DAMAGE, RANGE, HUNT_TICKS, preys, this.heads);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2F, 0.6F);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 2F, 0.6F);
		// 140 ticks in all, 80 ticks more than the heads' 60-tick hunt, as a fallback if the tick
		// check does not end it first.
		this.continuousComponent.startContinuity(entity, HUNT_TICKS + (20 * 4));
	}
	
	private void onTick(LivingEntity entity, IAbility ability)
	{
		if (entity.m_9236_().m_5776_())
			return;
		// Ends early once every head reports done; the heads list is non-empty after any launch,
		// since launch always adds three.
		if (this.heads.isEmpty() || this.heads.stream().allMatch(CerberusHeadEntity::isDone))
			this.continuousComponent.stopContinuity(entity);
	}
	
	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// Removes the heads before the cooldown starts, whatever ended the continuity.
		ScrambleAbility.home(this.heads);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
	
	/**
	 * Takes everything AkumaAim.around finds in range, sorts it nearest first by squared distance
	 * and moves the target in sight to the front. Removing that target first keeps it from
	 * appearing twice, and it is added even if around did not list it. The result is empty when
	 * nothing is found.
	 */
	static List<LivingEntity> preys(LivingEntity entity, float range, AbilityCore<?> core) {
		List<LivingEntity> preys = new ArrayList<>(AkumaAim.around(entity, range, core));
		preys.sort(Comparator.<LivingEntity>comparingDouble(e -> e.m_20280_(entity)));
		LivingEntity scrambleAimed = AkumaAim.inSight(entity, range, core);
		if (scrambleAimed != null) { preys.remove(scrambleAimed); preys.add(0, scrambleAimed); }
		return preys;
	}

	/**
	 * Removes any heads still listed from an earlier launch, then spawns three; head i takes prey
	 * i modulo the prey count. With two prey the heads get prey 0, 1, 0; with one prey all three
	 * share it; with none each gets null. Each head also gets its index, mode, damage, range and
	 * tick lifetime, and is added to the caller's list.
	 */
	static void launch(ServerLevel level, LivingEntity entity, AbilityCore<?> core, CerberusHeadEntity.Mode mode, float damage, float range, int ticks, List<LivingEntity> preys, List<CerberusHeadEntity> heads) {
		home(heads);
		for (int i = 0; i < 3; i++)
		{
			LivingEntity target = preys.isEmpty() ? null : preys.get(i % preys.size());
			CerberusHeadEntity head = new CerberusHeadEntity(MissingProjectiles.CERBERUS_HEAD.get(), level, entity, core, i, mode, damage, range, ticks, target);
			level.m_7967_(head);
			heads.add(head);
		}
	}

	/**
	 * Discards each head not already removed, then empties the list, so a later call finds nothing
	 * left; on an empty list it does nothing.
	 */
	static void home(List<CerberusHeadEntity> heads) {
		for (CerberusHeadEntity head : heads)
			if (!head.m_213877_()) head.m_146870_();
		heads.clear();
	}
}
