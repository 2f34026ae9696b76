/*
 * Makes the entity the user looks at unable to use several of its abilities for FORGET_TICKS. It
 * runs only on the server and needs shears. The target is the first LivingEntity in sight within
 * size-scaled reach that AkumaAim.mayFight allows, so it need not be a Mob. forget asks
 * MemoHelper.bar for the disableable abilities on the current combat bar, MemoHelper.pick chooses
 * 3 to 6 of them, and AbilityHelper.disableAbilities blocks those. If the target has nothing to
 * disable, the user gets a refusal and only a 10-tick cooldown. Otherwise film, particles, sound,
 * the animation and the full cooldown follow.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Memo-Memo — Forgotten Skill. The user cuts frames out of the memories of
 * the enemy they look at: 3 to 6 random abilities of the enemy's current bar
 * are disabled for a while. Needs shears.
 */
public class ForgottenSkillAbility extends Ability {

    /**
     * Full cooldown, shown in the tooltip and started only after at least one ability was
     * disabled.
     */
    private static final float COOLDOWN = 800;
    /**
     * Length of the disable; the tooltip shows 300 / 20 = 15 s.
     */
    private static final int FORGET_TICKS = 300;
    /**
     * Label for the tooltip stat line that shows how long the abilities stay disabled.
     */
    private static final Component STAT_FORGOTTEN = MissingRegistry.stat("memo_forgotten_time", "Abilities Forgotten");

    public static final RegistryObject<AbilityCore<ForgottenSkillAbility>> INSTANCE = MissingRegistry.registerAbility("memo_forgotten_skill", "Forgotten Skill",
            (asId, abilityId) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", asId,
                        Pair.of("The user pulls the memories of the enemy they look at as a film and cuts frames out. "
                                + "The enemy forgets 3 to 6 random abilities of their current bar and can't use them for "
                                + "a while. Needs shears in the bag.", null));
                // The tooltip range is the literal 5, while targeting uses MemoHelper.REACH scaled
                // by size. Mob users get a ProjectileAbilityWrapperGoal capped at 5 blocks, cast
                // to the AbilityWrapperGoal type the builder takes.
                return new AbilityCore.Builder<>(asId, abilityId, AbilityCategory.DEVIL_FRUITS, ForgottenSkillAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(5, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless(),
                                (e, a) -> new AbilityStat.Builder(STAT_FORGOTTEN, FORGET_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/memo_forgotten_skill.png"))
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(5.0f))
                        .build("inomissing");
            });

    /**
     * Registered in the constructor through addComponents; start is called on it only after a
     * successful use.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ForgottenSkillAbility(AbilityCore<ForgottenSkillAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Failure path: a translated message plus a 10-tick cooldown instead of the full 800.
     */
    private void refuse(LivingEntity user, String key) {
        WyHelper.sendMessage(user, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(user, 10);
    }

    /** Disables 3–6 random abilities of the target's equipped bar. */
    public static int forget(LivingEntity target) {
        // bar keeps only equipped abilities with a DISABLE component, and pick takes min(size, 3 +
        // random 0..3) of them after a shuffle. For example, 4 candidates and a roll of 5 give 4
        // picks, and 0 candidates give an empty list.
        List<IAbility> picked = MemoHelper.pick(MemoHelper.bar(target), target.m_217043_());
        // Skipping the call on an empty list leaves the target untouched; the predicate disables
        // exactly the picked abilities.
        if (!picked.isEmpty())
            AbilityHelper.disableAbilities(target, FORGET_TICKS, picked::contains);
        // The count lets the caller tell a useless use (0) from a real one.
        return picked.size();
    }

    private void onUseEvent(LivingEntity entity, IAbility abilityIn) {
        // Only the server side continues; the ServerLevel is needed for the film and particle
        // calls.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (!MemoHelper.hasShears(entity)) {
            this.refuse(entity, "ability.inomissing.memo.no_shears");
            return;
        }

        // Unlike Cut, the filter doesn't require a Mob, so players or any living entity that
        // mayFight allows can be chosen.
        LivingEntity target = SizeGrabs.firstInSight(entity, AkumaTargeting.sizedRange(entity, MemoHelper.REACH), INSTANCE.get(),
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()));
        if (target == null) {
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        int forgot = forget(target);
        // A target with no disableable abilities on its bar counts as a failure: no effects and
        // only the short cooldown.
        if (forgot == 0) {
            this.refuse(entity, "ability.inomissing.memo.nothing_to_forget");
            return;
        }

        MemoHelper.film(level, entity, target, MemoFilmEntity.Kind.CUT);
        MemoHelper.frames(level, target.m_146892_(), 14, 0.3);
        MemoHelper.glints(level, MemoHelper.cutAt(entity, target), MemoHelper.WHITE, 2, 0.05);
        // Same sound as Cut, but at pitch 0.9.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1, 0.9f);

        this.animationComponent.start(entity, MissingAnimations.MEMO_CUT, 16);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
