/*
 * Runs a short bite flurry: a use starts a continuous phase, each server tick advances a counter,
 * and bites fire on ticks 0, 4 and 8 of that phase. Each bite hurts the closest of the targets
 * that AkumaAim.ahead returns, with a longer reach and higher damage in the beast form. A
 * successful hit sets a flag shared across the flurry. On tick 11 the phase stops and the cooldown
 * is chosen from that flag: 160 ticks if any bite landed, 10 otherwise.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
 * Triple Bite: the user's three heads bite the enemy in front of them one after
 * the other.
 *
 * <p>
 * A {@link ContinuousComponent} of {@link #TICKS} ticks with a bite every
 * {@link #EVERY} ticks. The full cooldown only applies if at least one bite
 * landed. */
public class TripleBiteAbility extends Ability {

	/** Damage per bite outside the beast form. */
	public static final float DAMAGE = 6.0F;
	/** Damage per bite in the beast form. */
	public static final float BEAST_DAMAGE = 9.0F;
	/** Bite reach outside and in the beast form. */
	private static final float REACH = 3.0F;
	private static final float BEAST_REACH = 4.0F;
	/** A bite every this many ticks. */
	public static final int EVERY = 4;
	/** Total length: three bites. */
	public static final int TICKS = 3 * EVERY;
	/**
	 * Full cooldown in ticks; onTick applies it only when a bite landed and uses 10 ticks
	 * otherwise.
	 */
	private static final float COOLDOWN = 160.0F;

	public static final RegistryObject<AbilityCore<TripleBiteAbility>> INSTANCE = MissingRegistry.registerAbility("triple_bite", "Triple Bite", (name, id) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, Pair.of("The user's three heads bite one after the other the enemy in front of them.", null));
		// Tooltip damage is three times the per-bite value, which is the most one flurry can deal
		// when every bite lands.
		return new AbilityCore.Builder<TripleBiteAbility>(name, id, AbilityCategory.DEVIL_FRUITS, TripleBiteAbility::new).addDescriptionLine(description).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(3 * DAMAGE), AkumaAbilityHelper.scaledDamage(3 * BEAST_DAMAGE)), RangeComponent.getTooltip(REACH, BEAST_REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/triple_bite.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL).addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(6.0F)).build("inomissing");
	});

	/**
	 * Tick events drive the counter in onTick, and onUseEvent starts the component with a length
	 * of TICKS.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * Ticks elapsed in the current flurry, reset to 0 on each fresh use.
	 */
	private int ticks;
	/**
	 * Set when any bite of the current flurry deals damage; it picks the cooldown at the end.
	 */
	private boolean bit;
	
	public TripleBiteAbility(AbilityCore<TripleBiteAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);

		this.addCanUseCheck(CerberusHelper.ANY_FORM);

		this.addUseEvent(this::onUseEvent);
	}
	
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A use while a flurry is running is ignored, so the counter and flag are never reset
		// mid-flurry.
		if (this.continuousComponent.isContinuous()) {
			return;
		}

		/* Reset the flurry state. */
		this.ticks = 0;
		this.bit = false;

		this.continuousComponent.startContinuity(entity, TICKS);
	}
	
	private void onTick(LivingEntity entity, IAbility ability) {
		// Only the server side counts and bites; on the client the counter stays untouched.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// Post-increment, so i is the zero-based tick index while the field already holds the next
		// one.
		int i = this.ticks++;

		// With EVERY at 4, bites fire at i = 0, 4 and 8; the i <= 8 bound stops a fourth bite at i
		// = 12 if the phase ran on.
		if (i % EVERY == 0 && i <= 2 * EVERY) {
			bite(entity, level);
		}

		// TICKS - 1 is 11, the last index of the 12-tick phase, so the flurry ends and its
		// cooldown starts here.
		if (i >= TICKS - 1) {
			this.continuousComponent.stopContinuity(entity);
			/* Only a short cooldown if no bite landed. */
			this.cooldownComponent.startCooldown(entity, this.bit ? COOLDOWN : 10.0F);
		}
	}

	/** One bite: hurts the closest enemy ahead of the user. */
	private void bite(LivingEntity entity, ServerLevel level) {
		boolean beast = CerberusHelper.isBeast(entity);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, beast ? 0.6F : 0.9F);

		// Picks the candidate closest to the user by squared distance; with no candidates the
		// target is null and only the sound plays.
		LivingEntity target = AkumaAim.ahead(entity, beast ? BEAST_REACH : REACH, 1.0, 2.0, INSTANCE.get())
				.stream()
				.min(Comparator.comparingDouble(other -> other.m_20280_(entity)))
				.orElse(null);

		if (target == null) {
			return;
		}

		// Only a hurt that succeeds marks the flurry as landed and adds the hit particles and
		// sound.
		if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(beast ? BEAST_DAMAGE : DAMAGE))) {
			this.bit = true;
			level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.2);
			level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.0F, 0.9F);
		}
	}
}
