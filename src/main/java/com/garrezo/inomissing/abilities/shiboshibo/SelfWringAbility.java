/*
 * Clears harmful effects from the user for a flat health cost. bad collects each harmful effect
 * whose curative items include Items.f_42455_, and the can-use check lets non-players use the
 * ability only when that list is not empty. On a ServerLevel, onUse calls wringOut and picks the
 * full or the short cooldown from its result. bad and wringOut are public and static and use no
 * instance state.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * Self Wring — the user wrings themself and every bad effect comes out of
 * their body at once, at the cost of a little health.
 */
public class SelfWringAbility extends Ability
{

    /**
     * 400 ticks, 20 seconds at 20 ticks a second, applied only after a wring that removed
     * something.
     */
    private static final float COOLDOWN = 20F * 20;
    /**
     * Health taken per wring; wringOut never lets it drop health below 1.
     */
    private static final float COST = 4F;

    private static final Component STAT_COST = MissingRegistry.stat("shibo_self_wring_cost", "Health Cost");

    public static final RegistryObject<AbilityCore<SelfWringAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shibo_self_wring", "Self Wring", (abilityId, properties) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user wrings themself and the poison and every bad effect comes out of their body with a bit of their health", null));

                return new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, SelfWringAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (user, ability) -> new AbilityStat.Builder(STAT_COST, COST).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shibo_self_wring.png"))
                        .addGoalWrapper(UseAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public SelfWringAbility(AbilityCore<SelfWringAbility> core)
    {
        super(core);

        this.addCanUseCheck((user, ability) ->
        {
            // Players can always use it and get a message when there is nothing to remove;
            // non-players fail with a null message when the list is empty, so they only use it
            // when it has work.
            if (!(user instanceof Player) && bad(user).isEmpty())
                return Result.fail(null);
            return Result.success();
        });

        this.addUseEvent(this::onUse);
    }

    /**
     * Every harmful effect on the user that milk would cure.
     */
    public static List<MobEffect> bad(LivingEntity user)
    {
        // The effects are gathered into a new list, and wringOut removes them only after this loop
        // is done, so the effect collection is not changed while it is iterated.
        List<MobEffect> list = new ArrayList<>();
        for (MobEffectInstance effect : user.m_21220_())
        {
            // Both tests must pass: a harmful effect whose curative items lack Items.f_42455_
            // stays, as does any effect outside the HARMFUL category.
            if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL && effect.getCurativeItems().stream()
                    .anyMatch(stack -> stack.m_150930_(Items.f_42455_)))
                list.add(effect.m_19544_());
        }
        return list;
    }

    private void onUse(LivingEntity user, IAbility ability)
    {
        // On any level other than a ServerLevel the use does nothing and no cooldown starts here.
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;

        if (!wringOut(level, user))
        {
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.shibo_nothing_to_wring"));
            // A use with nothing to remove costs 10 ticks of cooldown instead of the full 400.
            this.cooldownComponent.startCooldown(user, 10F);
            return;
        }

        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * Removes every bad effect from the user at a health cost. Returns false
     * when there was nothing to remove.
     */
    public static boolean wringOut(ServerLevel level, LivingEntity user)
    {
        List<MobEffect> bad = bad(user);
        if (bad.isEmpty())
            return false;

        // Health is set to max(1, health - 4): 10 health becomes 6 and 3 becomes 1, so the wring
        // itself never kills.
        bad.forEach(user::m_21195_);
        user.m_21153_(Math.max(1F, user.m_21223_() - COST));

        ShiboJuice.splash(level, user, 20);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11970_, SoundSource.PLAYERS, 1.2F, 0.5F);

        return true;
    }
}
