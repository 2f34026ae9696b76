package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Flight shared by the Albatross Fly and Assault forms, each with its own
 * tuning; faster over water.
 */
public class AlbatrossFlightAbility extends TwoFormFlightAbility {

	/** Speed multiplier over water. */
	private static final float SEA = 1.3F;
	/** How many blocks below to look for water. */
	private static final int OVER_WATER = 32;
	/** Scale of the stamina change while hurt in flight. */
	private static final double KEPT = 2.0D / 3.0D;

	public static final RegistryObject<AbilityCore<AlbatrossFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
			"albatross_flight",
			"Albatross Flight",
			(abilityId, registryName) -> new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
					AlbatrossFlightAbility::new)
					.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							AbilityTooltipsHelper.getRequiredMorphTooltip(
									MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT,
									MissingMorphs.TORI_TORI_ALBATROSS_FLY))
					.setHidden()
					.addGoalWrapper(NpcFlight::flier)
					.build("inomissing"));

	public AlbatrossFlightAbility(AbilityCore<AlbatrossFlightAbility> core) {
		// The two forms differ only in their tuning numbers; the fly form gets the larger values.
		super(core, 128,
				new Form(AlbatrossFlyPointAbility.INSTANCE,
						MissingMorphs.TORI_TORI_ALBATROSS_FLY,
						0.9F, 0.6F, 0.006F, 0.004F),
				new Form(AlbatrossAssaultPointAbility.INSTANCE,
						MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT,
						0.68F, 0.45F, 0.0045F, 0.003F));
		// Hooks the hurt-in-flight stamina change onto the passive tick.
		this.addDuringPassiveEvent(this::endure);
	}

	/**
	 * Whether the entity is already wet, or has water below it within
	 * {@link #OVER_WATER} blocks with only air in between.
	 */
	public static boolean atSea(LivingEntity entity) {
		if (entity.m_20070_()) {
			return true;
		}
		var pos = entity.m_20183_().m_122032_();
		// Walks down one block per step, up to OVER_WATER steps, from a mutable copy of the block
		// position, so the entity's own position is not moved.
		for (int i = 0; i < OVER_WATER; i++) {
			pos.m_122184_(0, -1, 0);
			// Water is checked before solidity, so the first non-air block counts as "at sea" when
			// it holds water.
			if (entity.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
				return true;
			}
			// Any block that is neither water nor air ends the search, so water under a roof or a
			// ledge does not count.
			if (!entity.m_9236_().m_8055_(pos).m_60795_()) {
				return false;
			}
		}
		return false;
	}

	@Override
	protected float speedMultiplier(LivingEntity entity) {
		// Over water or while wet, the speed is multiplied by 1.3.
		return atSea(entity) ? SEA : 1F;
	}

	// Once a second while airborne in a form and hurt, alters stamina by the
	// share of missing health.
	private void endure(LivingEntity entity) {
		// Runs once every 20 ticks, and only while not recovering, in a form, off the ground and
		// below full health.
		if (entity.f_19797_ % 20 != 0 || this.isRecovering || this.activeForm(entity) == null
				|| entity.m_20096_() || entity.m_21223_() >= entity.m_21233_()) {
			return;
		}
		// Missing health share times 5 times KEPT. For example, at 10 of 20 health: 0.5 × 5 × 2/3
		// ≈ 1.67 per second.
		alterStamina((entity.m_21233_() - entity.m_21223_()) / entity.m_21233_() * 5D * KEPT);
	}

}
