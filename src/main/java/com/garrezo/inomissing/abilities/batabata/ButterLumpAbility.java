/*
 * Registers a devil-fruit ranged ability and handles each use. A use plays a throw animation and
 * starts a short charge, and that charge's end event throws the lump, so it leaves partway through
 * the gesture. Everything after registration runs only on a ServerLevel. The cooldown begins only
 * once a lump has actually been spawned.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.BataLumpProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Ranged shot: after a short throwing gesture the user throws a
 * {@link BataLumpProjectile} of butter where they look.
 */
public class ButterLumpAbility extends Ability {

	/**
	 * Raw damage handed to the projectile; the tooltip instead shows this value passed through
	 * AkumaAbilityHelper.scaledDamage.
	 */
	private static final float DAMAGE = 5;
	private static final float SPEED = 1.8F;
	private static final float COOLDOWN = 80;

	/**
	 * The animation runs for GESTURE_TICKS while the charge ends after THROW_TICK, so with 8 and 4
	 * the lump leaves at the midpoint of the gesture.
	 */
	public static final int GESTURE_TICKS = 8;
	public static final int THROW_TICK = 4;
	public static final int STUCK = 60;

	public static final RegistryObject<AbilityCore<ButterLumpAbility>> INSTANCE =
			MissingRegistry.registerAbility("bata_lump", "Butter Lump", (id, name) -> {
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user throws a lump of butter where they look. It hits the first enemy in its way and slows it for a moment", null));
				// The 54.0F range in the tooltip is repeated as 54.0D in onThrow, so change both
				// together; mobs using the goal wrapper only try the ability within 20 blocks.
				return new AbilityCore.Builder<ButterLumpAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ButterLumpAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(54.0F, RangeComponent.RangeType.LINE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_lump.png"))
						.setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.addGoalWrapper((mob, ability) -> new ProjectileAbilityWrapperGoal(mob, ability).setMaxDistance(20))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::onThrow);

	public ButterLumpAbility(AbilityCore<ButterLumpAbility> core) {
		super(core);

		this.addComponents(this.animationComponent, this.castComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Ignoring uses while the charge runs keeps a second press from restarting the gesture and
		// delaying the throw.
		if(!(entity.m_9236_() instanceof ServerLevel) ||
				this.castComponent.isCharging())
			return ;

		// Stopping first makes the throw animation restart from its beginning even if this
		// component was already playing something.
		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.BATA_LUMP_THROW, GESTURE_TICKS);
		this.castComponent.startCharging(entity, THROW_TICK);
	}

	private void onThrow(LivingEntity entity, IAbility ability) {
		// If the user fails m_6084_ when the charge ends, nothing is thrown and no cooldown
		// starts, so the ability can be used again at once.
		if(!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level))
			return ;

		var lump = new BataLumpProjectile(MissingProjectiles.BATA_LUMP.get(), level, entity, this, DAMAGE);
		// The null target leaves the direction to throwFrom; 54.0D and SPEED go in as range and
		// speed, and the start point comes from BataHelper.hand.
		lump.throwFrom(entity, BataHelper.hand(entity, 1D, 0.05D, 0.4D), null, 54.0D, SPEED);

		level.m_7967_(lump);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11964_,
				SoundSource.PLAYERS, 1.2F, 1.2F);

		// The cooldown starts on the throw rather than on use, so the 4-tick charge is not counted
		// against it.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
