/*
 * Defines the Seiryu Bite ability on top of DragonBlowAbility, constructed with TICKS, STRIKE,
 * COOLDOWN and true. It overrides begin for start-up pose and sound, and strike for the hit, which
 * receives a BodyChain or null. strike hurts everyone SeiryuHelper.before returns in front of the
 * user and uses the larger damage when a chain is given. The amplified presentation switches the
 * icon and name between hybrid and dragon modes as setAmplified is called.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Seiryu Bite: bites the enemies right in front of the mouth. It reuses the
 * Dragon Blow swing; a strike made with a body chain deals more damage, and as
 * the dragon it is shown as Dragon Bite.
 */
public class DragonBiteAbility extends DragonBlowAbility implements IAmplifiableAbility
{
	/**
	 * TICKS is also the length of the pose animation started in begin.
	 */
	public static final int TICKS = 10;
	private static final int STRIKE = 5;
	private static final float DAMAGE = 22.0F;
	private static final float DRAGON_DAMAGE = 36.0F;
	/**
	 * Passed unchanged to SeiryuHelper.before to select targets.
	 */
	private static final double HALF = 35.0;
	private static final float COOLDOWN = 140.0F;

	private static final ResourceLocation ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_bite.png");
	private static final ResourceLocation DRAGON_ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_dragon_bite.png");
	private static final Component DRAGON_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("seiryu_bite.dragon", "Dragon Bite"));

	/**
	 * The tooltip ranges 6 and 15 are fixed literals here and are not taken from HALF or any value
	 * strike uses.
	 */
	public static final RegistryObject<AbilityCore<DragonBiteAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_bite", "Seiryu Bite", (id, name) -> {
		Component[] TEXT = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
				"The user bites the enemies right in front of the mouth. As the dragon it is Dragon Bite, the great jaws snapping on every enemy at the muzzle", null));

		return new AbilityCore.Builder<DragonBiteAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DragonBiteAbility::new).addDescriptionLine(TEXT)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE)),
						RangeComponent.getTooltip(6.0F, 15.0F, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
				.setIcon(ICON)
				.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<DragonBiteAbility>(mob, core).setActivationDistance(5.0F)))
				.build("inomissing");
	});

	/**
	 * Maps plain use to HYBRID mode and amplified use to DRAGON mode, each with its own icon, and
	 * the dragon mode shows the Dragon Bite name.
	 */
	private final AmplifiedPresentation<SeiryuHelper.Mode> presentation = AmplifiedPresentation.of(this, INSTANCE, SeiryuHelper.Mode.class, SeiryuHelper.Mode.HYBRID, SeiryuHelper.Mode.DRAGON, ICON, DRAGON_ICON, DRAGON_NAME);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public DragonBiteAbility(AbilityCore<DragonBiteAbility> core)
	{
		super(core, TICKS, STRIKE, COOLDOWN, true);
		this.addComponents(this.presentation.component(), this.animationComponent);
	}

	/**
	 * Delegates to the presentation so the displayed icon and name follow the amplified flag.
	 */
	@Override
	public void setAmplified(LivingEntity entity, boolean amplified)
	{
		this.presentation.setAmplified(entity, amplified);
	}

	@Override
	protected void begin(LivingEntity entity, ServerLevel level)
	{
		// Form only changes the start sound here: the dragon gets a different sound at pitch 1.2
		// instead of 0.7.
		boolean dragon = SeiryuHelper.isDragon(entity);
		this.animationComponent.start(entity, MissingAnimations.SEIRYU_POSES, TICKS);
		level.m_5594_(null, entity.m_20183_(), dragon ? SoundEvents.f_12363_ : SoundEvents.f_12316_, SoundSource.PLAYERS, 1.2F, dragon ? 1.2F : 0.7F);
	}

	@Override
	protected void strike(LivingEntity entity, ServerLevel level, @Nullable BodyChain chain)
	{
		// Damage follows whether a chain was passed, not the current form. A chained strike uses
		// 36 before scaling, otherwise 22, and it also makes the closing sound louder and lower
		// (volume 1.6, pitch 0.5 instead of 1.0 and 0.9).
		boolean chained = chain != null;
		Vec3 mouth = SeiryuHelper.mouth(entity);
		float damage = AkumaAbilityHelper.scaledDamage(chained ? DRAGON_DAMAGE : DAMAGE);

		// Particles appear only on targets for which hurtTarget reports a hit.
		for(LivingEntity target : SeiryuHelper.before(entity, HALF, INSTANCE.get()))
			if(this.dealDamageComponent.hurtTarget(entity, target, damage))
				level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 10, 0.4, 0.4, 0.4, 0.3);

		level.m_5594_(null, BlockPos.m_274446_(mouth), SoundEvents.f_11865_, SoundSource.PLAYERS, chained ? 1.6F : 1.0F, chained ? 0.5F : 0.9F);
	}
}
