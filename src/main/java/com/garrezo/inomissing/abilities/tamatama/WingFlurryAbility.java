/*
 * Defines a wing gust for the rooster form, built on GustAbility. Its constants feed both the
 * registered tooltips and the gust overrides, so the stats shown and the stats used come from one
 * place. Target selection is handed to TamaHelper, onGust adds only particles and sound, and
 * flurry turns the cooldown time already spent into a wing-beat strength.
 */
package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** The rooster's gust that throws enemies in front of the user back. */
public class WingFlurryAbility extends GustAbility
{
	/**
	 * Each of these is handed to GustAbility through one override below. The tooltips also read
	 * RANGE, COOLDOWN and DAMAGE, and the mob goal reads RANGE, so one edit changes both behaviour
	 * and display.
	 */
	private static final float RANGE = 5F;
	private static final float HALF_ANGLE = 80F;
	private static final float DAMAGE = 10F;
	private static final double PUSH = 1.6D;
	private static final float COOLDOWN = 200F;
	/**
	 * Used only by flurry, as the length of its fade window.
	 */
	private static final float BEAT_TICKS = 14F;

	public static final RegistryObject<AbilityCore<WingFlurryAbility>> INSTANCE = MissingRegistry.registerAbility("tama_wing_flurry", "Wing Flurry", (name, title) ->
	{
		Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("inomissing", name,
				ImmutablePair.of("As a rooster the user beats their wings and throws back all enemies in front of them", null));

		// Mobs get a one-shot close melee goal whose activation distance is RANGE, so they only
		// try the gust from within its reach.
		return new AbilityCore.Builder<>(name, title, AbilityCategory.DEVIL_FRUITS, WingFlurryAbility::new)
				.addDescriptionLine(DESCRIPTION)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
						RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/tama_wing_flurry.png"))
				.setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceElement(SourceElement.AIR)
				.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(RANGE))
				.build("inomissing");
	});

	public WingFlurryAbility(AbilityCore<WingFlurryAbility> core)
	{
		super(core);

		// TamaHelper.ROOSTER is added to the checks made before each use, so the gust is allowed
		// only when that check passes.
		this.addCanUseCheck(TamaHelper.ROOSTER);
	}

	/** Strength of the wing beat, fading out over the first ticks of the cooldown; 0 when not on cooldown. */
	public float flurry()
	{
		if (!this.cooldownComponent.isOnCooldown())
			return 0F;

		// The elapsed time is the starting cooldown minus the current one: with a start of 200 and
		// a current value of 190, fading gets 10 against a 14-tick window.
		return TamaHelper.fading(this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown(), BEAT_TICKS);
	}

	@Override
	protected float gustRange()
	{
		return RANGE;
	}

	@Override
	protected float gustHalfAngle()
	{
		return HALF_ANGLE;
	}

	@Override
	protected float gustDamage()
	{
		return DAMAGE;
	}

	@Override
	protected float gustCooldown()
	{
		return COOLDOWN;
	}

	@Override
	protected double gustPush()
	{
		return PUSH;
	}

	@Override
	protected boolean mayStrike(LivingEntity attacker, LivingEntity target)
	{
		// The shared helper decides, given this ability's core.
		return TamaHelper.mayStrike(attacker, target, INSTANCE.get());
	}

	@Override
	protected void onGust(ServerLevel level, LivingEntity entity)
	{
		/* particles in front of the user */
		Vec3 look = entity.m_20154_();
		// Twenty particles are centred two blocks ahead along the horizontal look components and
		// 0.4 below eye height, spread 1.2 by 0.6 by 1.2 with speed 0.08. Looking up or down
		// doesn't move them.
		level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_() + look.f_82479_ * 2D, entity.m_20188_() - 0.4D, entity.m_20189_() + look.f_82481_ * 2D,
				20, 1.2D, 0.6D, 1.2D, 0.08D);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.3F);
	}
}
