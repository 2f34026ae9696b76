package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Cocoon: winds the nearest enemy that is already {@linkplain GumWebs#isCaught caught}
 * in a cocoon of silk, blocking its movement and poisoning it. Does nothing but a
 * short cooldown when no caught enemy is in reach.
 */
public class CocoonAbility extends Ability
{
	/**
	 * Box radius for the entity search. The per-target distance check uses the size-scaled reach
	 * instead, so a scaled reach above this value is cut off by the box.
	 */
	private static final double REACH = 6.0D;
	/** How long the wrapping keeps the prey blocked, poisoned and caught. */
	public static final int WRAP_TICKS = 120;
	/** The "arms pack the bundle" gesture played on the user when this fires. */
	public static final int GESTURE_TICKS = 10;
	/**
	 * Sixteen seconds at twenty ticks a second, so 320 ticks.
	 */
	private static final float COOLDOWN = 16 * 20.0F;

	public static final RegistryObject<AbilityCore<CocoonAbility>> INSTANCE = MissingRegistry.registerAbility("cocoon", "Cocoon", (abilityId, registryName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of("While in a spider form, the user winds a nearby enemy that is already caught in a web, a trap or Marianette in a cocoon of silk, it can't move and is poisoned for 6 seconds", null));
		return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, CocoonAbility::new)
			.addDescriptionLine(description)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE))
			.setIcon(new ResourceLocation("inomissing", "textures/abilities/cocoon.png"))
			// Close when the caught prey is within reach, then wrap it.
			.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH))
			.build("inomissing");
	});

	private final AnimationComponent animationComponent;

	public CocoonAbility(AbilityCore<CocoonAbility> core)
	{
		super(core);
		this.animationComponent = new AnimationComponent(this);
		this.addComponents(this.animationComponent);
		this.addCanUseCheck(RosaHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Effects, blocks and particles are applied only on the server side. On a client the use
		// does nothing.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// The reach is scaled by the user's size. The target's own width is then added, so a wide
		// prey counts as in range when its edge is within that distance.
		double reach = SizeRule.reach(entity, INSTANCE.get(), REACH);
		// Only the nearest caught, hostile enemy can be cocooned.
		LivingEntity prey = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(REACH),
				target -> target != entity && target.m_6084_() && GumWebs.isCaught(target)
						&& target.m_20270_(entity) <= reach + target.m_20205_()
						&& AkumaAim.mayFight(entity, target, INSTANCE.get())).stream()
						.min(Comparator.comparingDouble(target -> target.m_20280_(entity))).orElse(null);
		// A miss still starts a cooldown, but only a GESTURE_TICKS-long one, so the full cooldown
		// is spent only on a real wrap.
		if (prey == null)
		{
			if (entity instanceof Player player)
				player.m_5661_(Component.m_237115_("ability.inomissing.needs_caught_prey"), true);
			this.cooldownComponent.startCooldown(entity, (float) GESTURE_TICKS);
			return;
		}
		// The full cooldown starts before the effects are applied, so it is paid even if a later
		// step places nothing.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);

		// Wrapped tight: cannot move, and the silk carries poison.
		prey.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), WRAP_TICKS, 0, false, false, true), entity);
		// Vanilla poison, at amplifier 0, for the same 120 ticks as the movement block.
		prey.m_147207_(new MobEffectInstance(MobEffects.f_19614_, WRAP_TICKS, 0, false, true), entity);
		// The prey stays caught for the whole wrap, so the wrapped prey can be cocooned again
		// while the hold lasts. Merging with max never shortens a longer existing hold.
		GumWebs.markCaught(prey, WRAP_TICKS);

		// The cocoon itself: hard gum over the prey's full height; cells that
		// aren't free are skipped.
		BlockPos centre = prey.m_20183_();
		// Rounds height up to whole blocks, with at least one. For example, 1.8 gives 2 cells and
		// 0.5 gives 1.
		int cocoonHeight = Math.max(1, (int) Math.ceil(prey.m_20206_()));
		for (int i = 0; i < cocoonHeight; i++)
			GumWebs.lay(entity, centre.m_6630_(i), MissingBlocks.HARD_GUM.get().m_49966_(), WRAP_TICKS);

		// Gum dust over the wrapped prey.
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, MissingBlocks.HARD_GUM.get().m_49966_()),
				prey.m_20185_(), prey.m_20227_(0.5D), prey.m_20189_(), 40, prey.m_20205_() * 0.5D, prey.m_20206_() * 0.4D, prey.m_20205_() * 0.5D, 0.02D);
		// A low pitch of 0.5 deepens the sound. The null player means every nearby player hears
		// it, including the user.
		level.m_5594_(null, prey.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.4F, 0.5F);
		RosaHelper.ito(level, prey.m_20182_().m_82520_(0.0D, prey.m_20206_() * 0.5D, 0.0D), entity);

		// The "arms pack the bundle" gesture on the user.
		this.animationComponent.start(entity, MissingAnimations.ROSA_COCOON, GESTURE_TICKS);
	}
}
