/*
 * Lets a user strike a target with a stone fist raised from a stone surface near that target.
 * Three use checks run in the order the constructor adds them: a target must be in range, a stone
 * face must lie near that target, and the stone cost must be affordable. The use event looks up
 * the target and face again because the checks do not hand them on. It pays the cost, raises a
 * fist construct and starts the animation and the cooldown.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.StoneConstructEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Kobushi – Stone Fist. Raises a punching fist out of the nearest
 * stone near the target and swings it at them.
 */
public class IshiKobushiAbility extends Ability
{

    /**
     * Stone units, checked up front by IshiStone.costing and deducted by IshiStone.pay only once a
     * stone face has been found.
     */
    private static final int COST = 4;
    private static final float RANGE = 20F;
    private static final float AWAKENED_RANGE = 40F;
    /**
     * Base search radius in blocks around the target before SizeRule scales it in wallReach.
     */
    private static final int REACH = 4;   // stone sought near the target
    private static final float DAMAGE = 6F;
    private static final float COOLDOWN = 60F;

    /**
     * The tooltip shows the normal and awakened ranges through Awakened.either. The AI goal
     * wrapper caps its distance at the fixed RANGE, so NPC users never use the awakened 40-block
     * range.
     */
    public static final RegistryObject<AbilityCore<IshiKobushiAbility>> INSTANCE =
            MissingRegistry.registerAbility("ishi_kobushi", "Ishi Kobushi", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IshiKobushiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText(
                                    "inomissing", id,
                                    ImmutablePair.of("A stone fist comes out of the closest stone wall or floor "
                                            + "near the enemy the user is looking at and punches it.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    Awakened.either(
                                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                            RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.LINE)),
                                    IshiStone.cost(COST),
                                    AkumaSourceTooltip.iconless())
                            .addGoalWrapper((owner, core) -> OneShotGoals.offGlobalCooldown(
                                    new ProjectileAbilityWrapperGoal<>(owner, core).setMaxDistance(RANGE)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_kobushi.png"))
                            .setSourceType(SourceType.BLUNT)
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public IshiKobushiAbility(AbilityCore<IshiKobushiAbility> core)
    {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        // Order matters: with no target the next check passes on its own, so it relies on this one
        // to block use.
        this.addCanUseCheck((entity, ability) ->
                IshiHelper.hasTarget(entity, range(entity), INSTANCE.get()));
        this.addCanUseCheck(IshiKobushiAbility::stoneNearTarget);
        this.addCanUseCheck(IshiStone.costing(COST));

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Stone has to be near the *target*, not near the user.
     */
    private static Result stoneNearTarget(LivingEntity entity, IAbility ability)
    {
        // A null target returns success here; only a found target with no stone face near it
        // fails.
        LivingEntity target = IshiHelper.target(entity, range(entity), INSTANCE.get());
        if (target != null
                && IshiHelper.stoneFaceNear(entity.m_9236_(), target, wallReach(entity), fist(entity)) == null)
            return Result.fail(Component.m_237115_("ability.inomissing.needs_stone_near_target"));
        return Result.success();
    }

    private static float range(LivingEntity entity)
    {
        // Gives 20 blocks normally and 40 when awakened, and all target lookups share this value.
        return Awakened.pick(entity, RANGE, AWAKENED_RANGE);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        LivingEntity target = IshiHelper.target(entity, range(entity), INSTANCE.get());
        // On the client side, or when the target has left range since the checks ran, the method
        // returns early. No stone is paid and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null)
            return;
        IshiHelper.Face face = IshiHelper.stoneFaceNear(level, target, wallReach(entity), fist(entity));
        // Payment comes after the face search, so a missing face costs nothing. If payment fails,
        // no fist, animation or cooldown follows.
        if (face == null || !IshiStone.pay(entity, COST))
            return;

        if (face.floor())
        {
            // From the floor the fist is aimed one block ahead in the user's facing direction and thrown upward.
            Vec3 platformVel = face.at().m_82549_(Vec3.m_82498_(0.0F, entity.m_146908_()));
            IshiHelper.raise(level, StoneConstructEntity.Kind.FIST, face.at(), platformVel,
                    entity, getCore(), DAMAGE, new HashSet<>(), false)
                    .upward();
        }
        else
            IshiHelper.raise(level, StoneConstructEntity.Kind.FIST, face.at(), target.m_20182_(),
                    entity, getCore(), DAMAGE, new HashSet<>(), false);

        // The animation and cooldown start only after a fist has actually been raised.
        this.animationComponent.start(entity, MissingAnimations.ISHI_KOBUSHI, 14);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** The fist seeks stone this far from its target – wider as its size grows. */
    private static int wallReach(LivingEntity entity)
    {
        // The scaled reach is rounded to whole blocks with Math.round; for example 5.5 becomes 6
        // and 5.4 becomes 5.
        return (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), REACH));
    }

    /** Size-scaled extent of the fist, used by the stone search. */
    private static float fist(LivingEntity entity)
    {
        // This uses the same SizeRule scaling as wallReach but from a base of 1.0 and kept as a
        // float, so the fist's extent grows in step with the search radius.
        return (float) SizeRule.reach(entity, INSTANCE.get(), 1.0);
    }
}
