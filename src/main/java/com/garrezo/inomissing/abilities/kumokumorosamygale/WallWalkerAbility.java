/*
 * Registers a passive, always-active ability that adds no components and holds no state. Its
 * behaviour lives in static helpers that other code can call. isClimbing decides when a
 * spider-form entity against a wall may climb. isOnCeiling decides when a Rosa entity stays stuck
 * under a ceiling. climbSpeed scales the base climb speed through SizeRule.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Lets the spider forms climb walls and walk on ceilings.
 */
public class WallWalkerAbility extends PassiveAbility {

    /**
     * Base climb speed, scaled in climbSpeed by SizeRule.reach for this ability.
     */
    public static final double CLIMB_SPEED = 0.18;
    public static final double HOLD_SPEED = 0D;
    /**
     * Offset used to probe for a ceiling above and free space below.
     */
    private static final double CEILING_GAP = 0.15;
    public static final double CLING_SPEED = 0.05;

    public static final RegistryObject<AbilityCore<WallWalkerAbility>> INSTANCE = MissingRegistry.registerAbility("wall_walker", "Wall Walker", (resource, entry) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                ImmutablePair.of("While in a spider form the user climbs the walls they walk against and holds on to them while crouching. Once under a ceiling they stay on it and walk upside down, crouching lets go", null));

        return new AbilityCore.Builder<>(resource, entry, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WallWalkerAbility::new)
                .addDescriptionLine(description)
                .addDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY, MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/wall_walker.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    public WallWalkerAbility(AbilityCore<WallWalkerAbility> core) {
        super(core);
    }

    // Climbable in the spider forms only.
    public static boolean isClimbing(LivingEntity entity) {
        // Requires a horizontal collision while out of water. The Onigumo walk form counts here
        // but not in isOnCeiling, so it climbs walls but never clings to ceilings.
        return entity.f_19862_
                && !entity.m_20069_()
                && (RosaHelper.isRosa(entity) || OnigumoHelper.isWalk(entity));
    }

    // Not crouching, a ceiling just above and free space just below.
    public static boolean isOnCeiling(LivingEntity entity) {
        // The box shifted up 0.15 must hit something and the box shifted down 0.15 must be free.
        // An entity standing on a floor under a low ceiling therefore fails the second test and is
        // not treated as on the ceiling.
        return !entity.m_6144_()
                && !entity.m_20069_()
                && RosaHelper.isRosa(entity)
                && !entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82386_(0, CEILING_GAP, 0))
                && entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82386_(0, -CEILING_GAP, 0));
    }
    
    public static double climbSpeed(LivingEntity entity) {
        // The base speed of 0.18 goes through SizeRule.reach, so the result follows the entity's
        // size rule for this ability.
        return SizeRule.reach(entity, INSTANCE.get(), CLIMB_SPEED);
    }
}
