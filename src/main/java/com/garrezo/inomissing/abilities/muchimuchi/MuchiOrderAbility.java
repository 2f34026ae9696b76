/*
 * Gives the whip order abilities one shared use path. The constructor makes the whip in hand a
 * condition of use and greys the slot without it, and each use aims at a player or mob within
 * reach. A miss lashes empty air and starts a short retry cooldown. A hit lashes the target, lets
 * the subclass lay its order for the player or creature duration, marks the target, starts the
 * shared order wait and then this ability's own cooldown. Subclasses supply only order and the
 * four constructor values.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.GreyedSlots;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The shape the whip order abilities share: lash whoever is in sight and lay
 * the order on them, with separate durations for players and creatures.
 */
abstract class MuchiOrderAbility extends Ability
{

    private final int playerTicks;
    private final int creatureTicks;
    private final float cooldown;
    private final String message;

    protected MuchiOrderAbility(AbilityCore<? extends IAbility> core, int playerTicks, int creatureTicks, float cooldown,
            String message)
    {
        super(core);
        this.playerTicks = playerTicks;
        this.creatureTicks = creatureTicks;
        this.cooldown = cooldown;
        this.message = message;
        // The use check and the greyed slot test the same whip condition, so a greyed slot and a
        // refused use agree.
        this.addCanUseCheck(MuchiHelper::whipInHand);
        GreyedSlots.unless(this, MuchiHelper::whipInHand);
        this.addUseEvent(this::onUseEvent);
    }

    /** Lays the order on whoever was taken by the whip, player or creature. */
    protected abstract void order(LivingEntity user, LivingEntity target, int ticks);

    /**
     * Sends the reason for the failure and starts a cooldown of 10 instead of the configured one,
     * so a missed lash can be retried soon.
     */
    private void refuse(LivingEntity user, String key)
    {
        WyHelper.sendMessage(user, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(user, 10);
    }

    private void onUseEvent(LivingEntity user, IAbility ability)
    {
        // Everything below spawns entities and plays sounds on a ServerLevel, so on the client the
        // use does nothing.
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;

        LivingEntity target = MuchiHelper.aim(user, this.getCore());
        if (target == null)
        {
            // With nobody in sight the lash still flies and ends 0.6 of the reach ahead of the
            // eyes: 12 * 0.6 = 7.2 blocks along the look direction.
            MuchiHelper.lash(level, user, null, user.m_146892_().m_82549_(user.m_20154_().m_82490_(MuchiHelper.REACH * 0.6D)));
            this.refuse(user, "ability.inomissing.nobody_to_touch");
            return;
        }

        MuchiHelper.lash(level, user, target, target.m_20182_());
        // Aim only returns a Player or a Mob, so every non-player target here is a mob and gets
        // creatureTicks.
        this.order(user, target, target instanceof Player ? this.playerTicks : this.creatureTicks);
        MuchiHelper.obeys(level, target);
        if (target instanceof Player player)
        {
            player.m_5661_(Component.m_237115_(this.message), true);
        }
        // The shared wait starts only on a hit, so a miss leaves the other orders free to use.
        MuchiHelper.ORDERS.hold(user, this, MuchiHelper.ORDERS_WAIT);
        this.cooldownComponent.startCooldown(user, this.cooldown);
    }
}
