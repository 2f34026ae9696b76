/*
 * Spawns expanding rings of stone spikes around the point where the user stood when casting. A
 * cast that passes the cost check resets the per-cast state (struck set, next-ring index, centre,
 * ring table) and starts continuity. Each tick then fires, in order, every ring whose start time
 * has been reached. All spikes of one cast share one struck set. Awakened users get two extra,
 * wider rings and a longer hold. The cooldown starts when continuity ends.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Charlestone: a field of stone spikes that bursts up around the user, one ring after another.
 */
public class CharlestoneAbility extends Ability
{
	private static final int COST = 16;
	private static final float DAMAGE = 9;
	private static final float COOLDOWN = 300f;
	/**
	 * This must stay above the last ring time (16). If continuity ends first, the later rings
	 * never fire.
	 */
	private static final float HOLD = 18;
	// Each ring: {when in ticks, radius in blocks, spike count}.
	private static final int[][] RINGS = {{4, 2, 6}, {8, 4, 10}, {12, 6, 14}, {16, 9, 20}};
	/**
	 * Same first four rings, plus two more at 20 and 24 ticks. AWAKENED_HOLD (26) outlasts the
	 * last of them.
	 */
	private static final int[][] AWAKENED_RINGS = {{4, 2, 6}, {8, 4, 10}, {12, 6, 14}, {16, 9, 20}, {20, 12, 27}, {24, 15, 34}};
	private static final float AWAKENED_HOLD = 26;
	/**
	 * Used only for the tooltip. It matches the base outer ring radius of 9 blocks and is not
	 * scaled by the user's reach.
	 */
	private static final float REACH = 9;
	private static final float AWAKENED_REACH = 15;
	public static final RegistryObject<AbilityCore<CharlestoneAbility>> INSTANCE = MissingRegistry.registerAbility("charlestone", "Charlestone",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CharlestoneAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("Creates multiple waves of stone spikes from the ground around the user, launching into the air all the enemies caught.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE), RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.AOE)), IshiStone.cost(COST), AkumaSourceTooltip.iconless())
					.addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(9))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/charlestone.png"))
					.setSourceType(SourceType.BLUNT)
					.setSourceHakiNature(SourceHakiNature.SPECIAL)
					.build("inomissing"));

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	private Vec3 centre = Vec3.f_82478_;
	/**
	 * Index of the next ring still to fire. It is reset to 0 on each cast.
	 */
	private int next;
	/**
	 * A new set is created on each cast, and every spike of that cast receives this same set.
	 */
	private Set<UUID> struck = new HashSet<>();
	/**
	 * The table is chosen at cast time, so a change in awakened state during the cast does not
	 * switch tables.
	 */
	private int[][] rings = RINGS;

	public CharlestoneAbility(AbilityCore<CharlestoneAbility> core)
	{
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent);
		this.addCanUseCheck(IshiStone.costing(COST));
		this.addUseEvent((entity, ability) -> {
			// Using it again while active does nothing, so no cost is paid and no state is reset.
			if (this.continuousComponent.isContinuous())
				return;
			// The cost is paid only on the server. On the client the state is still reset and
			// continuity started.
			if (!entity.m_9236_().m_5776_() && !IshiStone.pay(entity, COST))
				return;
			this.struck = new HashSet<>();
			this.next = 0;
			this.centre = entity.m_20182_();
			this.rings = Awakened.isAwakened(entity) ? AWAKENED_RINGS : RINGS;
			this.continuousComponent.startContinuity(entity, Awakened.pick(entity, HOLD, AWAKENED_HOLD));
			this.animationComponent.start(entity, MissingAnimations.CHARLESTONE, 12);
		});
	}


	private void onTick(LivingEntity entity, IAbility ability)
	{
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		float time = this.continuousComponent.getContinueTime();
		// Ring radius and spike count grow with the user's reach.
		double reach = SizeRule.reach(entity, this.getCore(), 1);
		// Catches up on every ring whose time has passed, so one tick can fire several rings. For
		// example, if time goes from 7 to 12, the rings at 8 and 12 both fire.
		while (this.next < this.rings.length && time >= this.rings[this.next][0])
		{
			int[] ring = this.rings[this.next++];
			// The count scales with reach but never drops below the table value. For 14 spikes at
			// reach 1.5: ceil(21 − 1e-6) = 21. The epsilon keeps a product with tiny float error
			// above 21 from rounding up to 22.
			int amount = (int)Math.ceil(ring[2] * Math.max(1, reach) - 1.0E-6);
			for (int i = 0; i < amount; i++)
			{
				// Spikes are evenly spaced around the circle, each shifted at random by up to half
				// a step.
				double a = (i + level.f_46441_.m_188500_() * 0.5) * Math.PI * 2 / amount;
				// The radius jitters by ±0.4 blocks before scaling. At reach 1, the 4-block ring
				// lands between 3.6 and 4.4. Unlike the count, reach is not clamped here, so a
				// reach below 1 pulls the rings inward.
				double r = (ring[1] + (level.f_46441_.m_188500_() - 0.5) * 0.8) * reach;
				Vec3 base = this.centre.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
				// The facing point is one block further out, so each spike is aimed away from the
				// centre.
				Vec3 face = base.m_82520_(Math.cos(a), 0, Math.sin(a));
				// Each spike gets a random size of 0, 1 or 2.
				IshiHelper.raise(level, StoneConstructEntity.Kind.SPIKE, base, face, entity, this.getCore(), DAMAGE, this.struck, true).size(level.f_46441_.m_188503_(3));
			}
		}
	}
}
