/*
 * Runs a two-phase strike in the giant guard form: WindUpStrikeAbility gets the total length,
 * strike tick and cooldown, onStart plays the wind-up sound and strike does the work. The strike
 * takes damage scaled by the held item, gathers candidates ahead of the user, keeps only those
 * inside a narrow strip near ground height, and for each that actually takes damage blocks its
 * movement and shoves it along the facing direction. It then walks the same line drawing block and
 * burst particles and plays the impact sound. Width, height band and particle length all go
 * through SizeRule, so a larger user gets a wider, taller, longer strip.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * While in the giant onyudo guard form, the user brings what they are
 * holding down on the ground, splitting it in a long line ahead.
 * Everyone on the line is damaged, knocked down and shoved along it.
 * A better weapon deals more damage.
 */
public class EarthSplitterAbility extends WindUpStrikeAbility
{
	/**
	 * BASE and CAP are the lower and upper damage values shown in the tooltip; OnyudoHelper.armed
	 * gets both plus SHARE to turn the held item into actual damage.
	 */
	private static final float BASE = 26.0F;
	private static final float CAP = 40.0F;
	private static final float SHARE = 1.0F;
	private static final float REACH = 24.0F;
	/**
	 * Sideways half-extent of the strip; the test also adds half of each target's m_20205_, so
	 * wide targets are caught slightly farther out.
	 */
	private static final double HALF_WIDTH = 2.0;
	//Targets higher than this above the user's feet are missed
	private static final double GROUND_BAND = 2.5;
	/**
	 * 40 ticks of MOVEMENT_BLOCKED for each target hurt.
	 */
	private static final int DOWN_TICKS = 40;

	/**
	 * Public, unlike STRIKE_TICK, so other code can read the full duration.
	 */
	public static final int TICKS = 34;
	private static final int STRIKE_TICK = 21;
	private static final float COOLDOWN = 640.0F;

	public static final RegistryObject<AbilityCore<EarthSplitterAbility>> INSTANCE =
			MissingRegistry.registerAbility("earth_splitter", "Earth Splitter",
					(id, name) -> {
						Component[] descriptionCore = AbilityHelper.registerDescriptionText("inomissing", id,
								Pair.<String, Object>of("While in the giant onyudo form, the user raises what they are holding above their head and brings it down, splitting the ground in a long line in front of them. Enemies on the line take heavy damage and are knocked down. A better weapon deals more damage", null));
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, EarthSplitterAbility::new)
								.addDescriptionLine(descriptionCore)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE), AkumaAbilityHelper.scaledDamage(CAP)),
										RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
										AkumaSourceTooltip.iconless()
								)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/earth_splitter.png"))
								.setSourceHakiNature(SourceHakiNature.HARDENING)
								.setSourceType(SourceType.PHYSICAL)
								.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
										.setActivationDistance(REACH - 1.0F))
								.build("inomissing");
					});

	/**
	 * Registered with the ability in the constructor; its hurtTarget result decides which targets
	 * get knocked down and shoved.
	 */
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public EarthSplitterAbility(AbilityCore<EarthSplitterAbility> core)
	{
		// The superclass receives total length, strike tick and cooldown; continuousComponent is
		// inherited and is registered next to the damage component.
		super(core, TICKS, STRIKE_TICK, COOLDOWN);
		addComponents(this.continuousComponent, this.dealDamageComponent);
		// GUARD_POINT is a stricter gate than the EITHER_POINT used by the other onyudo abilities,
		// matching inForm checking isGuard.
		addCanUseCheck(OnyudoHelper.GUARD_POINT);
	}

	@Override
	protected boolean inForm(LivingEntity user)
	{
		// Tells the superclass which form this strike requires.
		return OnyudoHelper.isGuard(user);
	}

	@Override
	protected void onStart(LivingEntity user)
	{
		user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6F, 0.4F);
	}

	@Override
	protected void strike(LivingEntity user, ServerLevel level)
	{
		float damage = OnyudoHelper.armed(user, BASE, SHARE, CAP);
		Vec3 look = AkumaAim.facing(user);

		// Both strip dimensions are scaled from the same core; with a scale of 1 the strip is 2
		// blocks to each side and 2.5 blocks tall.
		double halfWidth = SizeRule.reach(user, INSTANCE.get(), HALF_WIDTH);
		double groundBand = SizeRule.reach(user, INSTANCE.get(), GROUND_BAND);
		// AkumaAim.ahead does a coarse pick within REACH; the loop below narrows it to the actual
		// strip.
		for (LivingEntity target : AkumaAim.ahead(user, REACH, 0.3, 2.5, INSTANCE.get()))
		{
			// Offset from user to target with the vertical component zeroed, so height does not
			// affect the width test.
			Vec3 toTarget = target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0, 0.0, 1.0);
			// Subtracts the share of the offset that runs along look, leaving only the sideways
			// part. Example: halfWidth 2 and a target m_20205_ of 0.6 keep targets up to 2.3
			// blocks to the side.
			Vec3 lateral = toTarget.m_82546_(look.m_82490_(toTarget.m_82526_(look)));
			if (lateral.m_82553_() > halfWidth + target.m_20205_() / 2.0)
				continue;
			// Only targets above the band are dropped; targets below the user's feet are kept.
			if (target.m_20186_() > user.m_20186_() + groundBand)
				continue;
			// When hurtTarget reports failure, the target gets neither the knockdown nor the
			// shove.
			if (!dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(damage)))
				continue;
			target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), DOWN_TICKS, 0, false, false));
			// Shoved in the user's facing direction, not away from the user, so everyone moves the
			// same way down the line.
			AkumaMotion.shoveAlong(target, look, 0.4, 0.7);
		}

		//Block particles down the whole line, plus a burst every third block
		Vec3 at = user.m_20182_().m_82549_(look.m_82490_(user.m_20205_() / 2.0));
		// Truncated to whole steps: a scaled reach of 24.7 gives 24 samples.
		int span = (int) SizeRule.reach(user, INSTANCE.get(), REACH);
		for (int s = 1; s <= span; s++)
		{
			Vec3 point = at.m_82549_(look.m_82490_(s));
			// Samples just under the user's feet height at each point, not the terrain there, so
			// on slopes some samples hit air or buried blocks.
			BlockPos pos = BlockPos.m_274561_(point.f_82479_, user.m_20186_() - 0.2, point.f_82481_);
			BlockState state = level.m_8055_(pos);
			// Samples where m_60795_ is true emit nothing, so gaps appear where the line crosses
			// them.
			if (!state.m_60795_())
				level.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
						net.minecraft.core.particles.ParticleTypes.f_123794_, state),
						point.f_82479_, user.m_20186_() + 0.1, point.f_82481_,
						16, 0.6, 0.3, 0.6, 0.15);
			// Every third step (3, 6, 9 …) adds a single extra particle higher up.
			if (s % 3 == 0)
				level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_,
						point.f_82479_, user.m_20186_() + 0.6, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		}
		// Plays once at the user's position, after all hits and particles.
		level.m_5594_(null, user.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6F, 0.6F);
	}
}
