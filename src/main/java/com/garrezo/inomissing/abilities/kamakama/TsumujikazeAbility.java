/*
 * Fires a slashing projectile after a short charge, in a single or a crossed form picked at the
 * moment of use. onUseEvent latches the form in cross and starts a RELEASE-tick charge. The
 * charge's start event plays the matching animation, and its end event, onRelease, asks
 * ChargeGuard whether the charge completed. A full charge builds and shoots the chosen
 * TsumujikazeProjectile and starts that form's full cooldown; an interrupted one stops the
 * animation and applies ChargeGuard's partial cooldown instead. Unlike the other Kama abilities,
 * no nail check is added.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.TsumujikazeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class TsumujikazeAbility extends Ability {

	/**
	 * Per-hit damage given to the single-form projectile; CROSS_DAMAGE is the crossed form's
	 * equivalent.
	 */
	private static final float DAMAGE = 3F;
	private static final float CROSS_DAMAGE = 5F;
	private static final float SPEED = 1.6F;
	private static final float COOLDOWN = 200F;
	private static final float CROSS_COOLDOWN = 300F;
	/**
	 * Animation length for both forms; it outlasts the 4-tick charge.
	 */
	private static final int ANIMATION_TICKS = 10;
	private static final int RELEASE = 4;
	/**
	 * Roll passed to rolled() for the single blade only; the crossed projectile is built without
	 * it.
	 */
	private static final float ROLL = -0.35F;

	public static final RegistryObject<AbilityCore<TsumujikazeAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_tsumujikaze", "Kama Kama no Tsumujikaze",
			(abilityId, registerName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
						ImmutablePair.of("Launches a big air blade that cuts through a few blocks, rock too, stays on the first enemy it hits and cuts it 3 times.", null),
						ImmutablePair.of("If used while crouching, launches two crossed blades instead which deals more damage", null));
				// The tooltip values are three times the per-hit damage before scaling: 3 × 3 = 9
				// for the single form and 5 × 3 = 15 for the crossed one. The single-form figure
				// uses the literal 3F, so changing DAMAGE does not update it.
				return new AbilityCore.Builder<TsumujikazeAbility>(abilityId, registerName, AbilityCategory.DEVIL_FRUITS, TsumujikazeAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN, CROSS_COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(3F * 3),
										AkumaAbilityHelper.scaledDamage(CROSS_DAMAGE * 3)),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/tsumujikaze.png"))
						.setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
						.setSourceElement(SourceElement.AIR)
						.setSourceHakiNature(SourceHakiNature.IMBUING)
						.addGoalWrapper(ProjectileAbilityWrapperGoal::new)
						.build("inomissing");
			});

	/**
	 * This factory builds the single rolled blade, but onRelease constructs its own projectile for
	 * either form and passes it to shoot directly.
	 */
	private final ProjectileComponent projectileComponent = new ProjectileComponent(
			this,
			entity -> new TsumujikazeProjectile(MissingProjectiles.TSUMUJIKAZE.get(), entity.m_9236_(),
					entity, this, DAMAGE).rolled(ROLL));
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The start event reads cross, so onUseEvent must set cross before calling startCharging.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent((entity, ability) -> this.animationComponent.start(entity,
					this.cross ? MissingAnimations.TSUMUJIKAZE_CROSS : MissingAnimations.TSUMUJIKAZE,
					ANIMATION_TICKS))
			.addEndEvent(this::onRelease);
	/**
	 * Wraps the charge component to tell a completed charge from an interrupted one and to scale
	 * the cooldown for the latter; it is not passed to addComponents.
	 */
	private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
	/**
	 * Form chosen at use and shared by the start event and onRelease; as instance state, it keeps
	 * the last use's choice until the next use.
	 */
	private boolean cross;

	public TsumujikazeAbility(AbilityCore<TsumujikazeAbility> core) {
		super(core);
		this.addComponents(this.projectileComponent, this.animationComponent, this.chargeComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Ignoring uses while charging keeps cross from being overwritten mid-charge, which would
		// let the animation and the released projectile disagree.
		if (this.chargeComponent.isCharging()) {
			return;
		}
		// Read once from m_6047_ here; later changes during the charge do not switch the form.
		this.cross = entity.m_6047_();
		this.chargeComponent.startCharging(entity, RELEASE);
	}

	private void onRelease(LivingEntity entity, IAbility ability) {
		// Copied into a local so every branch below uses one value.
		boolean cross = this.cross;
		// An incomplete charge fires nothing; its cooldown is ChargeGuard's partial share of the
		// form's full cooldown, 200 or 300.
		if (!this.chargeGuard.completed()) {
			this.animationComponent.stop(entity);
			this.cooldownComponent.startCooldown(entity,
					this.chargeGuard.partialCooldown(cross ? CROSS_COOLDOWN : COOLDOWN));
			return;
		}
		NuProjectileEntity projectile = cross
				? new TsumujikazeProjectile(MissingProjectiles.TSUMUJIKAZE_CROSS.get(), entity.m_9236_(),
						entity, this, CROSS_DAMAGE)
				: new TsumujikazeProjectile(MissingProjectiles.TSUMUJIKAZE.get(), entity.m_9236_(),
						entity, this, DAMAGE).rolled(ROLL);
		// The projectile is aimed with the user's m_146909_ and m_146908_ values at SPEED 1.6,
		// with a zero final argument.
		this.projectileComponent.shoot(projectile, entity, entity.m_146909_(), entity.m_146908_(),
				SPEED, 0.0F);
		// The last argument is 0.9 for the crossed form and 1.2 for the single one, so the two
		// releases sound different.
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
				SoundSource.PLAYERS, 1.2F, cross ? 0.9F : 1.2F);
		// The full cooldown starts only after a successful release: 200 for the single form, 300
		// for the crossed one.
		this.cooldownComponent.startCooldown(entity, cross ? CROSS_COOLDOWN : COOLDOWN);
	}
}
