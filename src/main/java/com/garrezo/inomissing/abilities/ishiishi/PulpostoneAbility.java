/*
 * Defines a devil-fruit ability that raises three stone tentacle constructs around a point and
 * aims them at it. The point is the target's position if one is found within range, or the aimed
 * point otherwise, and the tentacles are placed relative to it. Registration builds the tooltip
 * and gives mobs a goal wrapper. The constructor wires the animation component, a stone-cost check
 * and the use handler. On use, the handler pays the stone cost, spawns the tentacles, plays the
 * animation and starts the cooldown, in that order. Awakened users get double reach.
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
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Pulpostone
 * Raises three stone tentacles around the target's spot (or the aimed point) that strike it.
 * Awakened widens the range.
 */
public class PulpostoneAbility extends Ability {

    private static final int COST = 8;
    private static final float RANGE = 16.0F;
    private static final float AWAKENED_RANGE = 32.0F;
    private static final int TENTACLES = 3;
    private static final float DAMAGE = 8.0F;
    private static final float COOLDOWN = 200.0F;

    /**
     * Returns 16 normally or 32 when awakened. It is used both for the target search and for the
     * aim point.
     */
    private static float range(LivingEntity entity) {
        return Awakened.pick(entity, RANGE, AWAKENED_RANGE);
    }

    /**
     * The tooltip lists both ranges through Awakened.either. The mob goal is capped at the base 16
     * even for an awakened mob.
     */
    public static final RegistryObject<AbilityCore<PulpostoneAbility>> INSTANCE = MissingRegistry.registerAbility("pulpostone",
            "Pulpostone", (abilityID, ability) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing", abilityID,
                        ImmutablePair.of("Creates stone tentacles around the location the user is looking at, that smash down and hold in place the enemies they hit.", null));

                return new AbilityCore.Builder<>(abilityID, ability, AbilityCategory.DEVIL_FRUITS, PulpostoneAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                ContinuousComponent.getTooltip(50.0F),
                                Awakened.either(RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.LINE)),
                                IshiStone.cost(COST),
                                AkumaSourceTooltip.iconless())
                        // mobs use it from a distance, up to the base range
                        .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(RANGE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/pulpostone.png"))
                        .setSourceType(SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PulpostoneAbility(AbilityCore<PulpostoneAbility> core) {
        super(core);

        // The animation component has to be added here so that the start call at the end of the
        // use handler works on a registered component.
        this.addComponents(animationComponent);
        // This check only gates use on the cost. The stone itself is taken by IshiStone.pay in the
        // use handler.
        this.addCanUseCheck(IshiStone.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returns on the client, or when paying fails. In both cases no tentacle spawns and no
        // cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel) || !IshiStone.pay(entity, COST))
            return;

        // Sets the distance of each tentacle root from the struck spot: 3 blocks, scaled by
        // SizeRule.reach for the user and this core.
        double layRange = SizeRule.reach(entity, getCore(), 3.0);
        // strike where they stand when there is a target, the aimed point if not
        LivingEntity target = IshiHelper.target(entity, range(entity), getCore());
        Vec3 spot = IshiHelper.ground(serverLevel,
                target != null ? target.m_20182_() : IshiHelper.aim(entity, range(entity)));

        // One set is shared by every raise call below, so all three tentacles read and write the
        // same set.
        Set<UUID> spared = new HashSet<>();
        // Converts the yaw from degrees to radians, using π/180. For example, a yaw of 90 becomes
        // about 1.571.
        float facing = entity.m_146908_() * 0.017453292F;
        for (int i = 0; i < TENTACLES; i++) {
            // a spread fan in front of the user, swinging in to hit the spot
            double fan = facing + Math.PI + (i - 1) * 1.1;
            // The offset is (-sin, 0, cos) of the fan angle. With facing 0, the middle tentacle
            // has fan = π, so its root is spot + (0, 0, -layRange): on the user's side of the
            // spot, back toward the user.
            Vec3 root = spot.m_82520_(-Math.sin(fan) * layRange, 0, Math.cos(fan) * layRange);
            IshiHelper.raise(serverLevel, StoneConstructEntity.Kind.TENTACLE, root, spot,
                    entity, getCore(), DAMAGE, spared, true);
        }

        animationComponent.start(entity, MissingAnimations.PULPOSTONE, 22);
        // Reached only after a successful payment. Failed attempts return early and leave no
        // cooldown.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
