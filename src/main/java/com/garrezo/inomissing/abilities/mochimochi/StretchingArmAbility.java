/*
 * Punches a single sighted enemy with a stretching mochi arm and sticks it briefly. On the server,
 * the use picks the nearest acceptable target within the size-scaled REACH and spawns a
 * hand-rooted tendril toward it. It then schedules the hit for LANDS later rather than dealing it
 * at once. The delayed task re-checks the situation and sticks the target only when the damage
 * actually lands. A miss sends a message and starts a short cooldown. NPCs use the projectile
 * wrapper goal, capped at REACH.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class StretchingArmAbility extends Ability {

    /**
     * Used unscaled for the tooltip and the NPC goal's distance cap, and size-scaled for the
     * actual target search.
     */
    private static final float REACH = 12f;
    private static final float DAMAGE = 7f;
    private static final float COOLDOWN = 120f;
    /**
     * Delay between spawning the arm and applying the hit.
     */
    private static final int LANDS = 3;
    /**
     * Stick duration applied after a landed hit. The tooltip shows a literal 1.5 s, which does not
     * follow changes to HOLD.
     */
    private static final int HOLD = 30;
    private static final Component STAT_HOLD = MissingRegistry.stat("mochi_arm_hold", "Stuck");

    public static final RegistryObject<AbilityCore<StretchingArmAbility>> INSTANCE =
            MissingRegistry.registerAbility("mochi_stretching_arm", "Stretching Arm", (key, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("The user's arm of soft mochi stretches and punches the enemy they look at from far away. The mochi sticks to the enemy and holds it a moment", null));
                return new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, StretchingArmAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HOLD, 1.5f).withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_stretching_arm.png"))
                        .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public StretchingArmAbility(AbilityCore<StretchingArmAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client this returns before any cooldown or effect, so the server pass does all
        // the work.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The mayFight predicate filters candidates during the search itself, so an ally in front
        // does not block the choice of a valid enemy.
        LivingEntity target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH), candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            // A miss costs only this short cooldown rather than COOLDOWN.
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }
        // The tendril aims at the target's position at cast time; it is only visual, while the
        // damage comes from the scheduled task below.
        level.m_7967_(new MochiTendrilEntity(MissingProjectiles.MOCHI_TENDRIL.get(), level, entity, MochiTendrilEntity.Root.HAND, target, target.m_20182_(), 0, 11));
        // the hit lands a few ticks later, once the arm has reached the target
        AkumaTickQueue.runIn(LANDS, () -> {
            // Everything is checked again because LANDS have passed. Either side may have died or
            // changed level, or may no longer be fightable. hurtBurst runs only if all of those
            // checks pass, and the stick follows only when it reports the damage applied.
            if (entity.m_6084_() && target.m_6084_() && target.m_9236_() == entity.m_9236_() && AkumaAim.mayFight(entity, target, INSTANCE.get())
                    && AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                MochiHelper.stick(entity, target, HOLD);
            }
        });
        // The animation, sound and full cooldown all start at cast time. If the delayed hit later
        // fails its checks, the cooldown is still spent.
        this.animationComponent.start(entity, MissingAnimations.STRETCHING_ARM, 12);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.2f, 0.8f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
