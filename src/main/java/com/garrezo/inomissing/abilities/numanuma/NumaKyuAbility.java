/*
 * Traps one visible foe in a mud sphere. A can-use check refuses the ability unless a fightable
 * living entity is in the user's line of sight within REACH. The use event then looks the target
 * up again and spawns a NumaSphereEntity bound to that target and the user. The sphere receives
 * the core and both damage values, so its own code applies them; this class only spawns it, starts
 * a short animation, plays a sound at the target and starts the cooldown. Mob users reach the same
 * path through a projectile-style AI goal capped at REACH.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.NumaSphereEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * A sphere of mud traps the target in sight, holds it, blinds it and
 * smothers it.
 */
public class NumaKyuAbility extends Ability {

    /**
     * One value drives targeting, the range tooltip and the AI goal's maximum distance, so
     * changing it changes all three together.
     */
    private static final float REACH = 16.0F;
    /**
     * Both damage values go straight into the sphere's constructor; this class does not apply them
     * itself.
     */
    private static final float CLOSE_DAMAGE = 3.0F;
    private static final float SMOTHER_DAMAGE = 2.0F;
    private static final float COOLDOWN = 300.0F;
    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<NumaKyuAbility>> INSTANCE = MissingRegistry.registerAbility("numa_kyu", "Numa Kyu",
            (name, abilityRes) -> {
                Component[] descTitle = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of(
                        "Traps the enemy the user is looking at inside a sphere of mud, which holds it, blinds it and suffocates it", null));

                return new AbilityCore.Builder<NumaKyuAbility>(name, abilityRes, AbilityCategory.DEVIL_FRUITS, NumaKyuAbility::new)
                        .addDescriptionLine(descTitle)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(9.0F)),
                                ContinuousComponent.getTooltip(66.0F),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/numa_kyu.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(
                                (mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public NumaKyuAbility(final AbilityCore<NumaKyuAbility> core) {
        super(core);

        // Kept as a field so the use event can start the animation; addComponents attaches it to
        // this ability.
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);
        // Use is refused with the needs_target message when no target is found, so the use event
        // is normally reached with one in sight.
        this.addCanUseCheck(NumaKyuAbility::hasTarget);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns the first living entity AkumaTargeting finds in sight within REACH that also passes
     * AkumaAim.mayFight for this ability's core, or null when none does.
     */
    private static LivingEntity target(LivingEntity entity) {
        return AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()));
    }

    private static Result hasTarget(LivingEntity entity, IAbility ability) {
        return target(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The target is looked up again rather than carried over from the check, so the one used
        // is whoever is in sight at this moment.
        LivingEntity target = target(entity);

        // If the target is gone between the check and the use, the method returns before the
        // cooldown line, leaving the ability ready to use again.
        if (target == null)
            return;

        // Argument order matters to the sphere: type, level, target, then caster, core, close
        // damage and smother damage.
        entity.m_9236_().m_7967_(new NumaSphereEntity(
                MissingProjectiles.NUMA_SPHERE.get(), entity.m_9236_(), target, entity, this.getCore(),
                CLOSE_DAMAGE, SMOTHER_DAMAGE));
        this.animationComponent.start(entity, MissingAnimations.NUMA_KYU, ANIMATION_TICKS);
        // The sound is played at the target's position, not the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.4F, 0.5F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
