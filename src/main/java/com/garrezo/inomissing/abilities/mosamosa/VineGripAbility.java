/*
 * Defines a plant-based seize ability built on MosaSeizeAbility, with its own reach, cost, hold
 * duration and cooldown. The constructor hands those numbers to the parent. The raise override
 * creates the holding entity: a MosaVineEntity that grips the target and deals the seize damage.
 * The vine is anchored to the nearest plant found around the user, within a radius scaled by
 * SizeRule. When no plant is in that radius, the vine receives a null anchor.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.MosaVineEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class VineGripAbility extends MosaSeizeAbility {

	/**
	 * These plant units are passed to the parent constructor along with the reach, hold and
	 * cooldown.
	 */
	public static final int COST = 4;
	/**
	 * An 18-block reach is used for the parent, the line-range tooltip and the AI goal's
	 * activation distance alike.
	 */
	private static final float REACH = 18F;
	private static final float SEIZE_DAMAGE = 8F;
	/**
	 * This is the base plant search radius in blocks, before SizeRule scales it for the target.
	 */
	private static final int PLANT_REACH = 6;
	private static final float COOLDOWN = 280F;
	/**
	 * The hold duration is given to the parent and shown through the continuous tooltip.
	 */
	private static final int HOLD = 90;

    public static final RegistryObject<AbilityCore<VineGripAbility>> INSTANCE = MissingRegistry.registerAbility("vine_grip",
            "Vine Grip",
            (id, name) -> {
            	Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
            		ImmutablePair.of("A vine shoots out of the closest plant and wraps around the enemy the user is looking at, they are stuck in place but can still attack.", null),
            		ImmutablePair.of("Use the ability again to release the enemy", null)
            	);
                return new AbilityCore.Builder<VineGripAbility>(id, name, AbilityCategory.DEVIL_FRUITS, VineGripAbility::new)
                    .addDescriptionLine(components)
    				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
    						CooldownComponent.getTooltip(COOLDOWN),
    						ContinuousComponent.getTooltip(HOLD),
    						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE)),
    						RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
    						AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/vine_grip.png"))
					.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
					.setSourceHakiNature(SourceHakiNature.SPECIAL)
					.addGoalWrapper((mob, abCore) -> new OneShotGoals.CloseMelee<>(mob, abCore).setActivationDistance(REACH))
                    .build("inomissing");
            });

    public VineGripAbility(AbilityCore<VineGripAbility> core) {
        // The argument order is reach, cost, hold, cooldown, and it must match what the parent
        // constructor expects.
        super(core, REACH, COST, HOLD, COOLDOWN);
    }

	@Override
	protected HoldingSphereEntity raise(ServerLevel level, LivingEntity entity, LivingEntity target) {
		// The base radius of 6 is passed through SizeRule.reach together with the target and this
		// ability's core, so the search range can differ from the plain 6 blocks.
		double plantRange = SizeRule.reach(target, INSTANCE.get(), PLANT_REACH);
		// The scaled range is rounded up to a whole block radius; for example, 6.4 becomes 7, so
		// the scaled area is never cut short.
		int plantRadius = Mth.m_14165_(plantRange);
		// The search centres on the user's position, not the target's, and the result may be null
		// when no plant lies within the radius.
		var nearestPlant = MosaPlants.nearestPlant(level, entity.m_20182_(), plantRadius);
		// A found plant position is converted to a block position for the vine's anchor. With no
		// plant, null is passed, and the vine entity must cope without an anchor.
		return new MosaVineEntity(MissingProjectiles.MOSA_VINE.get(), level, entity, target, getCore(), SEIZE_DAMAGE, nearestPlant == null ? null : BlockPos.m_274446_(nearestPlant));
	}
}
