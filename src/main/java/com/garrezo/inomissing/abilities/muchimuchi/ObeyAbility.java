/*
 * Turns a lashed creature into a servant of the user for a while. Use needs the whip in hand.
 * Users that are not players face one more check: it passes only when the mob in sight can be
 * taken, so mobs do not fire the ability at nothing. On use the server aims again. A mob that can
 * be taken is lashed, recorded by MuchiServants.take and marked with particles before the full
 * cooldown starts. Any other outcome, a player or no target at all, still gets a lash for show, a
 * refusal message and a short cooldown.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Lashes the creature in sight so it serves the user for a while. Creatures
 * that cannot be taken, such as bosses or owned ones, refuse.
 */
public class ObeyAbility extends Ability
{
    /**
     * Full cooldown, started only after a successful take; refusals use 10 instead.
     */
    private static final float COOLDOWN = 300.0F;

    public static final RegistryObject<AbilityCore<ObeyAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_obey",
            "Obey", (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user lashes the creature they look at and it fights for them for a while. Three at most, never a boss", null),
                        Pair.of("Needs the whip in hand, take it out with Whip", null));
                // The goal wrapper lets mobs use the ability like a projectile, but only within
                // the whip reach of 12.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ObeyAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(MuchiHelper.REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_obey.png"))
                        .addGoalWrapper(((entity, core) -> new ProjectileAbilityWrapperGoal<>(entity, core).setMaxDistance(MuchiHelper.REACH)))
                        .build("inomissing");
            });

    public ObeyAbility(AbilityCore<ObeyAbility> core)
    {
        super(core);

        this.addCanUseCheck(MuchiHelper::whipInHand);
        GreyedSlots.unless(this, MuchiHelper::whipInHand);
        // Players always pass this check, so they reach the use event and get a refusal message
        // there. For any other user the check fails with a null message unless the aimed entity is
        // a Mob that MuchiServants.takes accepts.
        this.addCanUseCheck((user, ability) -> !(user instanceof Player) && (!(MuchiHelper.aim(user, INSTANCE.get()) instanceof Mob entity)
                || !MuchiServants.takes(user, entity)) ? Result.fail(null) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    private void refuse(LivingEntity user, String key)
    {
        WyHelper.sendMessage(user, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(user, 10);
    }

    private void onUseEvent(LivingEntity user, IAbility ability)
    {
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;

        // Aim runs again because the target may have changed since the check, and players skipped
        // that check.
        LivingEntity target = MuchiHelper.aim(user, INSTANCE.get());
        // A Player target falls through to the refusal below, since only a Mob can be taken.
        if (target instanceof Mob entity && MuchiServants.takes(user, entity))
        {
            MuchiHelper.lash(level, user, entity, entity.m_20182_());
            MuchiServants.take(level, user, entity);
            MuchiHelper.obeys(level, entity);
            this.cooldownComponent.startCooldown(user, COOLDOWN);
            return;
        }

        // Here the target is either null or cannot be taken. The lash ends on the target, or 7.2
        // blocks ahead of the eyes when there is none.
        MuchiHelper.lash(level, user, target, target != null ? target.m_20182_()
                : user.m_146892_().m_82549_(user.m_20154_().m_82490_(MuchiHelper.REACH * 0.6D)));
        // No target gets the no-creature message; a player, or a mob that cannot be taken, gets
        // the no-obey one.
        this.refuse(user, target == null ? "ability.inomissing.muchi.no_creature" : "ability.inomissing.muchi.no_obey");
    }
}
