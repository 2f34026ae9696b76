/*
 * Raises two spiked stone pillars on either side of a targeted enemy. Two can-use checks require a
 * target within range and enough stone. onUseEvent finds the target again, pays, and takes the
 * horizontal direction from the user to the target. It turns that direction 90 degrees to get a
 * side offset and finds the ground under the target. It raises one PILLAR construct at ground
 * level on each side, aimed at the target point. The second pillar is marked follower. The
 * animation and the cooldown start only after both pillars are raised.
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

import org.apache.commons.lang3.tuple.Pair;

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

public class IshiusuAbility extends Ability
{
    private static final int COST = 12;
    private static final float RANGE = 16.0F;
    /**
     * Awakened entities use this range; the AI goal still caps its distance at RANGE.
     */
    private static final float AWAKENED_RANGE = 32.0F;

    private static final float DAMAGE = 14.0F;
    private static final float COOLDOWN = 300.0F;

    public static final RegistryObject<AbilityCore<IshiusuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ishiusu", "Ishiusu", (id, name) -> new AbilityCore.Builder<IshiusuAbility>(id, name, AbilityCategory.DEVIL_FRUITS, IshiusuAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("Creates two spiked stone pillars, one on each side of the enemy the user is looking at, which crush it between them.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            ContinuousComponent.getTooltip(20),
                            Awakened.either(
                                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                    RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.LINE)),
                            IshiStone.cost(COST),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((e, core) -> new ProjectileAbilityWrapperGoal(e, core).setMaxDistance(RANGE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishiusu.png"))
                    .setSourceType(SourceType.BLUNT).setSourceHakiNature(SourceHakiNature.SPECIAL).build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public IshiusuAbility(AbilityCore<IshiusuAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent);

        // Both checks must pass before use; the target check uses the same range as onUseEvent.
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
        // The target is looked up again here, and the short-circuit order makes pay the last step.
        // Stone is therefore taken only when a server-side target still exists.
        LivingEntity target = IshiHelper.target(entity, range(entity), INSTANCE.get());
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null || !IshiStone.pay(entity, COST))
            return;

        // Multiplying by (1, 0, 1) drops the vertical part, so height differences do not tilt the
        // pillar line.
        Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
        // When the horizontal distance squared is under 1.0E-4, for example a target almost
        // straight above, the flattened m_20154_ of the user gives the direction instead.
        Vec3 line = toTarget.m_82556_() < 1.0E-4
                ? entity.m_20154_().m_82542_(1, 0, 1)
                : toTarget.m_82541_();
        // Horizontal offset to either side of the target
        Vec3 perpendicular = new Vec3(-line.f_82481_, 0, line.f_82479_).m_82490_(SizeRule.reach(entity, INSTANCE.get(), 4.2));

        // The ground point under the target; both pillars use its height when searching for
        // ground, and it is the point they are aimed at.
        Vec3 at = IshiHelper.ground(level, target.m_20182_());
        // The same set goes to both raise calls, so the two pillars share it.
        HashSet raised = new HashSet<>();

        IshiHelper.raise(level, StoneConstructEntity.Kind.PILLAR,
                        IshiHelper.groundNear(level, at.m_82549_(perpendicular), at.f_82480_), at, entity, this.getCore(), DAMAGE, raised, false);

        // The mirror position uses minus the offset; follower() is called only on this second
        // construct.
        IshiHelper.raise(level, StoneConstructEntity.Kind.PILLAR,
                        IshiHelper.groundNear(level, at.m_82546_(perpendicular), at.f_82480_), at, entity, this.getCore(), DAMAGE, raised, false)
                .follower();

        // Reached only after a paid cast, so failed uses start neither the animation nor the
        // cooldown.
        this.animationComponent.start(entity, MissingAnimations.ISHIUSU, 22);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
