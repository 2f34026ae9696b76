/*
 * Raises a stone head beside a looked-at target and bites it. The ability can be used only while a
 * target is found within range and the user can afford the stone cost. Using it pays the cost,
 * raises the head aimed at the target, plays the bite animation and starts the cooldown. Range
 * doubles from 14 to 28 for awakened users. The same range function feeds both the usability check
 * and the target lookup, so the two agree. Mobs use it through a projectile goal wrapper capped at
 * the base range.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Bitestone: raise a stone head beside the targeted foe and snap it shut on it.
 */
public class BitestoneAbility extends Ability
{
	/**
	 * The cost is checked before use and paid in the use event. If payment fails, nothing is
	 * raised.
	 */
	private static final int COST = 10;
	private static final float RANGE = 14;
	private static final float AWAKENED_RANGE = 28;
	private static final float DAMAGE = 10;
	private static final float COOLDOWN = 240f;

	public static final RegistryObject<AbilityCore<BitestoneAbility>> INSTANCE = MissingRegistry.registerAbility("bitestone", "Bitestone",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BitestoneAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("Creates a giant stone head in front of the enemy the user is looking at, which bites it.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), Awakened.either(RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE), RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.LINE)), IshiStone.cost(COST), AkumaSourceTooltip.iconless())
					.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(RANGE))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/bitestone.png"))
					.setSourceType(SourceType.BLUNT)
					.setSourceHakiNature(SourceHakiNature.SPECIAL)
					.build("inomissing"));

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public BitestoneAbility(AbilityCore<BitestoneAbility> core)
	{
		super(core);
		this.addComponents(this.animationComponent);
		// This check only decides whether the ability may start. The target is looked up again
		// when it is used.
		this.addCanUseCheck((entity, ability) -> IshiHelper.hasTarget(entity, range(entity), INSTANCE.get()));
		this.addCanUseCheck(IshiStone.costing(COST));
		this.addUseEvent(this::onUseEvent);
	}


	private static float range(LivingEntity entity)
	{
		return Awakened.pick(entity, RANGE, AWAKENED_RANGE);
	}


	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		LivingEntity target = IshiHelper.target(entity, range(entity), INSTANCE.get());
		// The target is fetched again because it may have changed since the check. The cost is
		// paid only after the side and target checks pass, since the or-chain stops at the first
		// failing condition.
		if (!(entity.m_9236_() instanceof ServerLevel level) || target == null || !IshiStone.pay(entity, COST))
			return;

		// This is the horizontal vector from the target toward the user. Zeroing y keeps the head
		// level with the target.
		Vec3 d = entity.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
		// When the user stands directly above or below the target, the vector is near zero. The
		// reversed look direction is used instead, which points from the target back toward a user
		// who is looking at it.
		Vec3 dir = d.m_82556_() < 1.0E-4 ? entity.m_20154_().m_82490_(-1) : d.m_82541_();
		// The head stands off the target, towards the user, at a size-scaled distance.
		Vec3 spot = target.m_20182_().m_82549_(dir.m_82490_(SizeRule.reach(entity, INSTANCE.get(), 3)));
		// The head is placed at the spot and aimed at the target's position. It gets its own new
		// struck set.
		IshiHelper.raise(level, StoneConstructEntity.Kind.HEAD, spot, target.m_20182_(), entity, this.getCore(), DAMAGE, new HashSet<>(), true);

		// The animation and cooldown start only once the cost has been paid and the head raised.
		this.animationComponent.start(entity, MissingAnimations.BITESTONE, 26);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
