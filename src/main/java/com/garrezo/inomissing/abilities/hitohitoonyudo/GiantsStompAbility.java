/*
 * Implements a short wind-up stomp usable in either onyudo form, with guard form switching to
 * larger damage and radius. strike finds grounded targets in a box around the user, filters them
 * to a horizontal circle and a vertical band, and for each target it actually hurts, shoves it
 * outward and blocks its movement. A target whose size ratio to the user reaches BIG_RATIO is held
 * longer and also gets the ONYUDO_PINNED effect. The constructor adds a second use check that
 * rejects casting unless the user's own m_20096_ holds.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingEffects;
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
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The onyudo stomp: every nearby enemy standing on the ground is damaged
 * and knocked down for a moment. Targets at least twice as small as the
 * user stay pinned for longer. Stronger and wider in the guard form.
 */
public class GiantsStompAbility extends WindUpStrikeAbility
{
	private static final float DAMAGE = 12.0F;
	private static final float GUARD_DAMAGE = 18.0F;
	private static final float RADIUS = 5.0F;
	private static final float GUARD_RADIUS = 10.0F;
	private static final int DOWN_TICKS = 20;
	/**
	 * Compared with ≥, so a ratio of exactly 2.0 already counts as a giant hold.
	 */
	private static final float BIG_RATIO = 2.0F;
	/**
	 * Used both as the longer block duration and as the ONYUDO_PINNED duration, so the two always
	 * end together.
	 */
	public static final int BIG_DOWN_TICKS = 50;

	public static final int TICKS = 12;
	private static final int STRIKE_TICK = 6;
	private static final float COOLDOWN = 220.0F;

	/**
	 * The tooltip lists both damages and both radii as a range, since the form at cast time picks
	 * one.
	 */
	public static final RegistryObject<AbilityCore<GiantsStompAbility>> INSTANCE =
			MissingRegistry.registerAbility("giants_stomp", "Giant's Stomp",
					(id, name) -> {
						Component[] descriptionCore = AbilityHelper.registerDescriptionText("inomissing", id,
								Pair.<String, Object>of("The user stomps the ground, all nearby enemies standing on it are damaged and knocked down for a moment", null),
								Pair.<String, Object>of("A target at least twice as small as the user stays pinned to the ground for longer", null));
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GiantsStompAbility::new)
								.addDescriptionLine(descriptionCore)
								.addAdvancedDescriptionLine(
										AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(GUARD_DAMAGE)),
										RangeComponent.getTooltip(RADIUS, GUARD_RADIUS, RangeComponent.RangeType.AOE),
										AkumaSourceTooltip.iconless()
								)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/giants_stomp.png"))
								.setSourceType(SourceType.PHYSICAL)
								.setSourceHakiNature(SourceHakiNature.HARDENING)
								.addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(12.0F))
								.build("inomissing");
					});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public GiantsStompAbility(AbilityCore<GiantsStompAbility> core)
	{
		super(core, TICKS, STRIKE_TICK, COOLDOWN);
		// Damage is applied only through dealDamageComponent.hurtTarget in strike.
		addComponents(this.continuousComponent, this.dealDamageComponent);
		addCanUseCheck(OnyudoHelper.EITHER_POINT);
		// The caster must pass the same m_20096_ test that strike later applies to targets;
		// otherwise use fails with the needs_feet_on_ground message key.
		addCanUseCheck((entity, ability) -> entity.m_20096_()
				? Result.success()
				: Result.fail(Component.m_237115_(
				"ability.inomissing.needs_feet_on_ground")));
	}

	@Override
	protected boolean inForm(LivingEntity user)
	{
		// Either onyudo form qualifies, unlike EarthSplitterAbility which needs the guard form.
		return OnyudoHelper.isOnyudo(user);
	}

	@Override
	protected void strike(LivingEntity user, ServerLevel level)
	{
		boolean guard = OnyudoHelper.isGuard(user);
		// Scaled radius plus half the user's m_20205_, so it is measured from the user's edge.
		// Example: guard, scale 1, width 0.6 gives 10.3.
		double radius = SizeRule.reach(user, INSTANCE.get(), guard ? GUARD_RADIUS : RADIUS)
				+ user.m_20205_() / 2.0;
		// The box below is inflated by a fixed 1.5 vertically, so a larger scaled band is still
		// capped by the box height.
		double vertical = SizeRule.reach(user, INSTANCE.get(), 1.5);

		for (LivingEntity target : level.m_6443_(LivingEntity.class,
				user.m_20191_().m_82377_(radius, 1.5, radius),
				t -> AkumaAim.canStrike(user, t, INSTANCE.get()) && t.m_20096_()))
		{
			Vec3 toTarget = target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0, 0.0, 1.0);
			// The box has square corners; this distance test trims the catch to a circle. Example:
			// radius 5.3 and a target m_20205_ of 0.6 reach out to 5.6.
			if (toTarget.m_82553_() > radius + target.m_20205_() / 2.0)
				continue;
			if (Math.abs(target.m_20186_() - user.m_20186_()) > vertical)
				continue;
			// A target that hurtTarget reports as not hurt gets no shove and no hold.
			if (!dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(guard ? GUARD_DAMAGE : DAMAGE)))
				continue;

			// Pushes away from the user; when the target is almost exactly over the user's
			// position the offset cannot be normalised, so the user's facing is used instead.
			AkumaMotion.shoveAlong(target, toTarget.m_82556_() > 0.0001 ? toTarget.m_82541_() : AkumaAim.facing(user), 0.3, 0.45);
			// sizeRatio is asked with the user first, so a target half the user's size or smaller
			// gets the longer hold.
			boolean giant = AkumaSize.sizeRatio(user, target) >= BIG_RATIO;
			// Always applied: 50 ticks for giants, 20 for others, credited to the user.
			target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
					giant ? BIG_DOWN_TICKS : DOWN_TICKS, 0, false, false, true), user);
			if (giant)
				target.m_147207_(new MobEffectInstance(MissingEffects.ONYUDO_PINNED.get(), BIG_DOWN_TICKS, 0, false, false, false), user); //longer hold on much smaller targets
		}

		//Block particles from the ground under the user
		BlockPos underfoot = BlockPos.m_274561_(user.m_20185_(), user.m_20186_() - 0.2, user.m_20189_());
		BlockState state = level.m_8055_(underfoot);
		if (!state.m_60795_())
			level.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
							net.minecraft.core.particles.ParticleTypes.f_123794_, state),
					user.m_20185_(), user.m_20186_() + 0.1, user.m_20189_(),
					guard ? 280 : 110, radius * 0.5, 0.1, radius * 0.5, 0.15);
		// Louder in guard form; pitch is the same in both forms.
		level.m_5594_(null, user.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, guard ? 1.0F : 0.6F, 0.6F);
	}
}
