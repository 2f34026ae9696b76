/*
 * Strikes the entity the user looks at with the whip, and can only be used while
 * MuchiHelper.whipInHand passes. On the server, the aimed target takes scaled damage. If that hit
 * lands on a player who is still alive, order gives that player one random order and
 * MuchiHelper.obeys is called, then the full cooldown starts. With no target, the whip is still
 * drawn to a point ahead and refuse starts a short cooldown instead. The core in INSTANCE also
 * gives mobs a goal that uses the ability within 12 blocks.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class WhipLashAbility extends Ability
{
    private static final float COOLDOWN = 60;
    private static final float DAMAGE = 6.0f;
    /**
     * Duration of the movement-blocked effect given by the stop order: 40 ticks, which is two
     * seconds at 20 ticks per second.
     */
    private static final int ORDER = 40;

    public static final RegistryObject<AbilityCore<WhipLashAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_lash", "Lash",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WhipLashAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user lashes the enemy they look at with the whip. A player lashed obeys a short order, to stop, to step back or to drop what they hold", null),
                            Pair.of("Needs the whip in hand, take it out with Whip", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(12.0f, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_lash.png"))
                    .setSourceType(SourceType.BLUNT)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(12.0f))
                    .build("inomissing"));

    public WhipLashAbility(AbilityCore<WhipLashAbility> core)
    {
        super(core);
        // The same whip check is passed to GreyedSlots on the next line.
        this.addCanUseCheck(MuchiHelper::whipInHand);
        GreyedSlots.unless(this, MuchiHelper::whipInHand);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Starts a cooldown of only 10 rather than COOLDOWN, so a miss costs little wait.
     */
    private void refuse(LivingEntity entity, String key)
    {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Damage, orders, item drops and cooldowns all happen only on the server. On the client
        // this returns at once.
        if(!(entity.m_9236_() instanceof ServerLevel level))
            return;

        LivingEntity target = MuchiHelper.aim(entity, INSTANCE.get());
        // A null target means nothing was aimed at. The lash is then drawn to a point about 7.2
        // blocks along the look direction from the eyes, e.g. (7.2, 64, 0) for eyes at (0, 64, 0)
        // looking along +x.
        if(target == null)
        {
            // The whip still flies through the air but hits nothing.
            MuchiHelper.lash(level, entity, null, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(7.199999999999999)));
            refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        MuchiHelper.lash(level, entity, target, target.m_20182_());
        // An order is given only when hurtBurst reports the hit landed, the target is a Player,
        // and that player is still alive after the damage. A killing blow or a non-player target
        // gets damage only.
        if(AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                && target instanceof Player player && player.m_6084_())
        {
            order(entity, player);
            MuchiHelper.obeys(level, player);
        }
        // The full cooldown starts after every aimed strike, even one whose damage did not land.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Gives the lashed player one random short order. */
    private static void order(LivingEntity entity, Player player)
    {
        // The player's own random picks 0, 1 or 2, so the three orders are equally likely; 2 falls
        // through to default.
        switch(player.m_217043_().m_188503_(3))
        {
            case 0 ->
            {
                // Blocked movement has the player stand still.
                player.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ORDER, 0, false, false, true));
                player.m_5661_(Component.m_237115_("ability.inomissing.muchi.order.stop"), true);
            }
            // The push direction is the player's position minus the user's, pointing away from the
            // user. With the user at (0, 0, 0) and the player at (3, 0, 4), it is (3, 0, 4).
            case 1 ->
            {
                // A shove the other way tells the player to step back.
                AkumaMotion.shoveAlong(player, player.m_20182_().m_82546_(entity.m_20182_()), 1.1d, 0.3d);
                player.m_5661_(Component.m_237115_("ability.inomissing.muchi.order.back"), true);
            }
            default ->
            {
                // With an empty main hand nothing is dropped, but the drop message is still shown.
                // Otherwise the selected stack is taken out of the inventory and dropped.
                if(!player.m_21205_().m_41619_())
                    player.m_7197_(player.m_150109_().m_182403_(true), false, true);
                player.m_5661_(Component.m_237115_("ability.inomissing.muchi.order.drop"), true);
            }
        }
    }
}
