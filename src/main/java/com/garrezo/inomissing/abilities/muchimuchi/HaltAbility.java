/*
 * Defines a whip order that pins its target in place. It passes its two durations, cooldown and
 * translation key to MuchiOrderAbility, registers a core with tooltip lines, an icon and a mob AI
 * goal, and overrides order to put a movement-blocking effect on the target.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class HaltAbility extends MuchiOrderAbility {

    /**
     * 60 ticks is 3 seconds at 20 ticks per second. The tooltip shows a literal 3 s, so change
     * both together.
     */
    private static final int PLAYER_TICKS = 60;
    /**
     * 100 ticks is 5 seconds, which the tooltip shows as a literal 5 s.
     */
    private static final int CREATURE_TICKS = 100;
    private static final float COOLDOWN = 320f;

    private static final Component STAT_PLAYER = MissingRegistry.stat("muchi_halt_player", "On a Player");
    private static final Component STAT_CREATURE = MissingRegistry.stat("muchi_halt_creature", "On a Creature");

    /**
     * Registers the core under muchi_halt. The lambda receives the registered name and id, builds
     * the localized description, and then adds the advanced tooltip lines, whose stat values are
     * typed-in seconds rather than values derived from the tick constants.
     */
    public static final RegistryObject<AbilityCore<HaltAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_halt", "Halt!", (abilityName, abilityId) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
            Pair.of("The user lashes the one they look at and it cannot move for a few seconds. " +
                "It can still fight back", null),
            Pair.of("Needs the whip in hand, take it out with Whip", null));

        // The 12-block line range in the tooltip and the AI goal's max distance are separate
        // literals, so keep them equal.
        return new AbilityCore.Builder<HaltAbility>(abilityName, abilityId, AbilityCategory.DEVIL_FRUITS, HaltAbility::new)
            .addDescriptionLine(description)
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                (e, a) -> new AbilityStat.Builder(STAT_PLAYER, 3)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_CREATURE, 5)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(MuchiHelper.STAT_ORDERS_WAIT, 4)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_halt.png"))
            .addGoalWrapper((mob, abilityCore) -> new ProjectileAbilityWrapperGoal<>(mob, abilityCore)
                .setMaxDistance(12.0F))
            .build("inomissing");
    });

    public HaltAbility(AbilityCore<HaltAbility> core) {
        // Both tick counts, the cooldown and the order's translation key go to the base
        // constructor unchanged.
        super(core, PLAYER_TICKS, CREATURE_TICKS, COOLDOWN, "ability.inomissing.muchi.order.halt");
    }

    @Override
    protected void order(LivingEntity user, LivingEntity target, int ticks) {
        // Only a non-player that StrongBodies.is accepts has its duration halved, using integer
        // division. For example, 100 ticks becomes 50 (2.5 s), and 101 would also become 50, while
        // any Player keeps the full ticks.
        int duration = !(target instanceof Player) && StrongBodies.is(target) ? ticks / 2 : ticks;
        // The effect has amplifier 0, is not ambient, hides its particles and shows its icon. It
        // lapses on its own when the duration runs out.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false, true));
    }

}
