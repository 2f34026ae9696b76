package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Ame-Ame's logia body. An ordinary blow that passes through the body in close
 * combat sticks the attacker to the syrup for a moment, and a hit with wheat or
 * bread in hand dusts the user with flour, after which every hit lands.
 */
public class AmeLogiaAbility extends LogiaInvulnerabilityAbility {

	/** How long an ordinary blow holds to the syrup, in ticks. */
	private static final int HOLD_TICKS = 40;

	/**
	 * Punch bonus on an enemy stuck in the syrup, shown in the tooltip with a "+" sign.
	 */
	public static final float PUMMEL = 4.0F;

	private static final Component STAT_HELD = MissingRegistry.stat("ame_logia_held", "Striker Stuck");
	private static final Component STAT_FLOURED = MissingRegistry.stat("ame_floured", "Floured");
	private static final Component STAT_PUMMEL = MissingRegistry.stat("ame_pummel", "Punch Damage on a Stuck Enemy");

	/**
	 * Base reach in blocks, before SizeRule adjusts it for the user.
	 */
	private static final double HAND_REACH = 4.0D;

	public static final RegistryObject<AbilityCore<AmeLogiaAbility>> INSTANCE = MissingRegistry.registerAbility("logia_invulnerability_ame",
			"Logia Invulnerability Ame",
			(id, name) -> (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AmeLogiaAbility::new))
					.addDescriptionLine(DESCRIPTION).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("Whoever hits the user's syrup body in close combat without Haki is stuck in place for a moment. The user's punches hit harder on an enemy stuck in the syrup.", null),
							ImmutablePair.of("A hit with wheat or bread in hand, or one of them thrown at the user, covers the user in flour. For a while every hit lands on the syrup body, and it holds nobody.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							AmeHelper.seconds(STAT_HELD, HOLD_TICKS),
							AmeHelper.seconds(STAT_FLOURED, 200),
							(entity, ability) -> new AbilityStat.Builder(STAT_PUMMEL, PUMMEL).withSign("+").build().getStatDescription())
					.setSourceElement(SourceElement.NONE)
					.addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/logia_invulnerability_ame.png"))
					.build("inomissing"));

	/**
	 * Uses SourceImmunityAbility.EMPTY, so no damage element is singled out here.
	 */
	public AmeLogiaAbility(AbilityCore<? extends AmeLogiaAbility> core) {
		super(core, SourceImmunityAbility.EMPTY, MissingParticles.AME_LOGIA);
	}

	@Override
	public boolean isDamageTaken(LivingEntity entity, DamageSource source, float damageTaken) {
		// Flouring and sticking change state, so they run on the server only. The floured check
		// below runs on both sides.
		boolean server = !entity.m_9236_().m_5776_();
		// A self-inflicted or non-living source leaves no attacker, so it neither flours nor gets
		// stuck.
		LivingEntity attacker = source.m_7640_() instanceof LivingEntity living && living != entity ? living : null;

		// A hit with wheat or bread in hand dusts the body with flour and uses up
		// one of the held items, unless the attacker is in creative mode.
		if (server && attacker != null && attacker.m_21205_().m_204117_(AmeHelper.FLOUR) && !AmeHelper.isFloured(entity)) {
			// Creative players keep their wheat or bread.
			if (!(attacker instanceof Player player && player.m_7500_())) {
				// Only one item of the held stack is used up per flouring hit.
				attacker.m_21205_().m_41774_(1);
			}
			AmeHelper.flour(entity);
		}

		// While floured, ordinary attacks can actually reach the body.
		if (AmeHelper.isFloured(entity)) {
			// Returning before the parent check means a floured body never sticks anyone.
			return true;
		}

		boolean taken = super.isDamageTaken(entity, source, damageTaken);

		// Both sides of the comparison are squared, so no square root is taken.
		if (!taken && server && attacker != null && attacker.m_20280_(entity) <= reach(entity, attacker)) {
			stick(entity, attacker);
		}

		return taken;
	}

	/** The squared reach inside which an ordinary blow sticks to the syrup. */
	private static double reach(LivingEntity entity, LivingEntity attacker) {
		// Example: if SizeRule gives 4.0 and both widths are 0.6, reach is 4.0 + 0.6 = 4.6 and the
		// squared value is 21.16.
		double reach = SizeRule.reach(entity, INSTANCE.get(), HAND_REACH);
		// Half of each body's width is added, so the distance from centre to centre allows for
		// wide bodies.
		reach += (entity.m_20205_() + attacker.m_20205_()) * 0.5D;
		return reach * reach;
	}

	private static void stick(LivingEntity entity, LivingEntity attacker) {
		AmeHelper.hold(attacker, HOLD_TICKS);

		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_,
				SoundSource.PLAYERS, 1.2F, 0.7F);
	}
}
