/*
 * Defines an ability that traps one entity in a liquid sphere: it picks the first living entity
 * within REACH along the user's line of sight that AkumaAim.mayFight allows, then spawns a
 * ToroSphereEntity around it carrying the close and smother damage values. Registration builds the
 * core with its tooltip lines, blunt and indirect source types, and an AI goal wrapper so mobs can
 * use it as a projectile-style ability within the same reach. Two can-use checks gate it,
 * ToroHelper.free and the presence of a target, and the use event repeats the target search before
 * spawning, animating, playing a sound and starting the cooldown.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ToroSphereEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Toro Toro: Liquid Sphere. Traps the entity the user is looking at inside a
 * sphere of liquid.
 */
public class LiquidSphereAbility extends Ability
{
    /**
     * Shared by the sight search, the range tooltip and the AI goal's maximum distance, so
     * changing it moves all three together.
     */
    private static final float REACH = 12.0F;
    /**
     * These two values are handed to ToroSphereEntity in this order; the tooltip's damage figure
     * comes separately from scaledDamage(14) and not from them.
     */
    private static final float CLOSE_DAMAGE = 2.0F;
    private static final float SMOTHER_DAMAGE = 3.0F;
    /**
     * Used both for the cooldown tooltip and for startCooldown at the end of a successful use.
     */
    private static final float COOLDOWN = 360.0F;
    private static final int ANIMATION_TICKS = 16;

    public static final RegistryObject<AbilityCore<LiquidSphereAbility>> INSTANCE = MissingRegistry.registerAbility(
            "liquid_sphere", "Liquid Sphere", (id, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Traps the enemy the user is looking at inside a sphere of liquid, which holds it and drowns it.", null)
        );
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, LiquidSphereAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(14.0F)),
                        ToroHelper.duration(88),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/liquid_sphere.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, abl) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, abl).setMaxDistance(REACH))
                .build("inomissing");
    });

    /**
     * Kept as a field so onUseEvent starts the same component that the constructor registers.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public LiquidSphereAbility(AbilityCore<LiquidSphereAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent);

        // GreyedSlots is given only the free check, not the target check, so the slot's greying
        // depends only on ToroHelper.free.
        this.addCanUseCheck(ToroHelper::free);
        GreyedSlots.unless(this, ToroHelper::free);
        this.addCanUseCheck(LiquidSphereAbility::hasTarget);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns null when nothing in range passes mayFight for this ability; callers must check for
     * that.
     */
    private static LivingEntity target(LivingEntity entity)
    {
        return AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()));
    }

    /**
     * Can-use check that fails with the needs_target translation key whenever target finds no one.
     */
    private static Result hasTarget(LivingEntity entity, IAbility ability)
    {
        return target(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // The target is searched again at use time because the can-use check keeps no result; if
        // it has gone since, the use ends with no sphere, animation or cooldown.
        LivingEntity target = target(entity);
        if (target == null)
            return;

        // The sphere receives the target, the user as owner, this core and both damage values;
        // what it does with them is decided in that entity.
        entity.m_9236_().m_7967_(new ToroSphereEntity(MissingProjectiles.TORO_SPHERE.get(), entity.m_9236_(),
                target, entity, this.getCore(), CLOSE_DAMAGE, SMOTHER_DAMAGE));

        this.animationComponent.start(entity, MissingAnimations.TORO_LIQUID_SPHERE, ANIMATION_TICKS);
        // The sound plays at the target's block position rather than the user's, and the null
        // player means no one nearby is left out.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12277_,
                SoundSource.PLAYERS, 1.4F, 0.8F);

        // The cooldown starts only after a sphere has been spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
