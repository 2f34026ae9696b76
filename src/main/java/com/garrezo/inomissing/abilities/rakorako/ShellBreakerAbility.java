/*
 * Registers and runs a close-range grab. The registry lambda builds the tooltip, icon, source
 * settings and AI goal, and the constructor adds the inherited animation and cast components
 * alongside its own damage component. In cast, a target is sought only while RakoHelper.inForm
 * holds; with no target the user gets a 10-tick cooldown and nothing else happens. A landed hit
 * uses a half-piercing source, then wear() damages the target's armour, a movement block effect
 * pins it and its motion is set downward. Particles, two sounds and the full cooldown follow for
 * every found target.
 */
package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sea otter form grab: smashes the enemy in front into the ground, partly ignoring and wearing
 * its armour, and pins it in place.
 */
public class ShellBreakerAbility extends GestureCastAbility {

	public static final float DAMAGE = 15.0F;
	public static final float PIERCING = 0.5F;
	public static final float REACH = 2.5F;

	/**
	 * Pin length in ticks; the tooltip divides by 20 and shows 1.5 seconds.
	 */
	public static final int PIN_TICKS = 30;
	private static final float COOLDOWN = 200.0F;

	/**
	 * KEY_TICK goes both to the superclass and to the tooltip's cast line, so both read one value.
	 */
	public static final int KEY_TICK = 8;
	public static final int POSE_TICKS = 14;

	private static final Component STAT_PIERCING = MissingRegistry.stat("shell_breaker_piercing", "Through Armour");
	private static final Component STAT_WEAR = MissingRegistry.stat("shell_breaker_wear", "Armour Wear");
	private static final Component STAT_PIN = MissingRegistry.stat("shell_breaker_pin", "Pinned");

	public static final RegistryObject<AbilityCore<ShellBreakerAbility>> INSTANCE = MissingRegistry.registerAbility("shell_breaker",
			"Shell Breaker", (name, id) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
						ImmutablePair.of("While in a sea otter form, the user grabs the enemy in front and smashes it against the ground like a sea otter cracking a shell on a stone. The blow goes half through armour, wears the armour twice as fast and pins the enemy to the ground", null));
				// The percentage shown is PIERCING * 100 rounded, 50, while the 2x wear figure is
				// a literal that must be edited together with the factor of 2 in wear(). AI users
				// start the grab at REACH + 0.5, so 3.0 blocks.
				return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ShellBreakerAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ToshiHelper.castLine(KEY_TICK),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								(entity, ability) -> new AbilityStat.Builder(STAT_PIERCING, Math.round(PIERCING * 100)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
								(entity, ability) -> new AbilityStat.Builder(STAT_WEAR, 2f).withUnit(Component.m_237113_("x")).build().getStatDescription(),
								(entity, ability) -> new AbilityStat.Builder(STAT_PIN, PIN_TICKS / 20f).withUnit(Component.m_237113_(" seconds")).build().getStatDescription(),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/shell_breaker.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.PHYSICAL)
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<ShellBreakerAbility>(mob, core).setActivationDistance(REACH + 0.5F))
						.build("inomissing");
			});

	/**
	 * Supplies the damage source that cast adds piercing to.
	 */
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public ShellBreakerAbility(AbilityCore<ShellBreakerAbility> core) {
		super(core, MissingAnimations.RAKO_SHELL_BREAKER, POSE_TICKS, KEY_TICK);
		this.addComponents(animationComponent, castComponent, dealDamageComponent);
		this.addCanUseCheck(RakoHelper.EITHER_POINT);
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability) {
		// Server side only, and only while the user is alive; returning here starts no cooldown.
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		// Outside the form no search is made and the call falls into the missed-grab branch.
		LivingEntity target = RakoHelper.inForm(entity) ? AkumaAim.inSight(entity, REACH, INSTANCE.get()) : null;
		if (target == null) {
			// missed the grab: only a short cooldown
			this.cooldownComponent.startCooldown(entity, 10F);
			return;
		}

		AbilityDamageSource damageSource = dealDamageComponent.getDamageSource(entity);
		// The piercing is attached before the source reaches hurtBurst, so it counts for this hit.
		IDamageSourceHandler.getHandler(damageSource).addAbilityPiercing(PIERCING, this.getCore());

		float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
		// Wear, pin and push need hurtBurst to return true; when it returns false the particles,
		// sounds and full cooldown below still happen.
		if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage, damageSource)) {
			// Uses the unscaled DAMAGE, so armour loss does not follow damage scaling.
			wear(target, DAMAGE);
			target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 0, false, false, true), entity);
			// pin it: cancel its motion and push it down into the ground
			AbilityHelper.setDeltaMovement(target, 0.0D, -0.6D, 0.0D);
		}

		// Particle size is the target's width but never below 1.0.
		RakoFx.impact(level, target.m_20182_(), Math.max(1.0D, target.m_20205_()));
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 0.7F);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12534_, SoundSource.PLAYERS, 1.0F, 0.6F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/** Wear is the technique: every armour slot hit runs twice the normal damage. */
	static void wear(LivingEntity entity, float amount) {
		// Example: amount 15 gives 15 / 4 = 3.75, truncated to 3, doubled to 6 per stack; any
		// amount under 8 gives 2 through the max with 1.
		int extra = 2 * Math.max(1, (int) (amount / 4.0F));
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = entity.m_6844_(slot);
			// Only stacks in slots passing the slot check, non-empty and damageable are worn; the
			// callback runs when a stack breaks and reports that slot on the wearer.
			if (slot.m_254934_() && !stack.m_41619_() && stack.m_41763_())
				stack.m_41622_(extra, entity, shredded -> shredded.m_21166_(slot));
		}
	}
}
