/*
 * Builds the Mochi Lump ability and fires it: each use on the server spawns one mochi lump
 * projectile along the user's look direction, then plays an animation and a sound and starts the
 * cooldown. The registered core supplies the description, the advanced tooltip lines (cooldown,
 * scaled damage, hold time in seconds), the blunt and projectile source types, and an AI goal
 * wrapper so mobs only use it on targets within 16 blocks.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.MochiLumpProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Mochi Lump: throws a lump of mochi that sticks the first enemy it hits. */
public class MochiLumpAbility extends Ability {

	/**
	 * Passed unscaled to the projectile, while the tooltip shows it through
	 * AkumaAbilityHelper.scaledDamage, so the two numbers can differ.
	 */
	private static final float DAMAGE = 4f;
	private static final float SPEED = 2f;
	/**
	 * In ticks; the same value feeds both the tooltip and startCooldown, so changing it keeps the
	 * two in step.
	 */
	private static final float COOLDOWN = 140;

	/**
	 * Public and in ticks; the tooltip multiplies by 0.05 seconds per tick, so 50 ticks shows as
	 * 2.5 s.
	 */
	public static final int HOLD = 50; // ticks

	private static final Component STAT_HOLD = MissingRegistry.stat("mochi_lump_hold", "Stuck");

	public static final RegistryObject<AbilityCore<MochiLumpAbility>> INSTANCE = MissingRegistry.registerAbility(
			"mochi_lump", "Mochi Lump",
			(id, name) -> {
		Component[] comps = AbilityHelper.registerDescriptionText(
				"inomissing",
				id,
				ImmutablePair.of("The user throws a lump of soft mochi where they look. The first enemy it hits "
						+ "is stuck in it. Water and rain free whoever is stuck, and a stuck player "
						+ "holds the use key to eat their way out", null));

		// The goal wrapper caps mob use at 16 blocks of distance; players have no such limit here.
		return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MochiLumpAbility::new)
				.addDescriptionLine(comps)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						AkumaSourceTooltip.iconless(),
						(entity, ability) -> new AbilityStat.Builder(
										STAT_HOLD, HOLD * 0.05F)
								.withUnit(Component.m_237113_("s")).build()
								.getStatDescription())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_lump.png"))
				.setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.addGoalWrapper((mob, core) ->
						(AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(16.0F))
				.build("inomissing");
	});

	private final AnimationComponent animationComponent;

	public MochiLumpAbility(AbilityCore<MochiLumpAbility> core) {
		super(core);
		this.animationComponent = new AnimationComponent(this);
		this.addComponents(this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility iability) {
		// Client-side calls return here, so the projectile, sound and cooldown only happen on the
		// server.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		MochiLumpProjectile projectile = new MochiLumpProjectile(MissingProjectiles.MOCHI_LUMP.get(), level, entity,
				this, DAMAGE);
		// Aims from the user's pitch and yaw with no roll offset, speed SPEED and zero inaccuracy,
		// so every lump flies straight where the user looks.
		projectile.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.0F);
		level.m_7967_(projectile);

		this.animationComponent.start(entity, MissingAnimations.MOCHI_LUMP, 10);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 1.2F, 1.2F);
		// The cooldown starts only after the projectile is in the world, and only on the server
		// path above.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
